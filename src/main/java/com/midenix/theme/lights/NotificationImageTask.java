/*
 * Fetches an image from a URL off the main thread and posts it as a notification built around a
 * supplied RemoteViews. The caller builds the task with the views, a context and a link, then
 * calls execute with the image URL as the first argument. doInBackground hands that URL to
 * loadBitmap. onPostExecute then runs on the main thread and passes the result to
 * showNotification. A failed download yields null, and the notification is still posted with that
 * null image.
 */
package com.midenix.theme.lights;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.net.URL;

public class NotificationImageTask extends AsyncTask<String, Void, Bitmap> {
    RemoteViews remoteViews;
    Context context;
    String link;

    public NotificationImageTask(RemoteViews remoteViews, Context context, String link) {
        this.remoteViews = remoteViews;
        this.context = context;
        this.link = link;
    }

    /**
     * Catches any Exception from a malformed URL, a failed connection or a failed decode, so such
     * failures reach showNotification as null rather than ending the task.
     */
    protected Bitmap loadBitmap(String... params) {
        String url = params[0];
        Bitmap res = null;
        try {
            res = BitmapFactory.decodeStream(new URL(url).openStream());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    protected void showNotification(Bitmap b) {
        remoteViews.setImageViewBitmap(R.id.iv, b);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        Intent notificationIntent = new Intent(context, Two.class);
        // A non-empty link swaps in an intent that views the link and starts in a new task. An
        // empty link keeps the intent that opens Two.
        if (!link.equals("")) {
            notificationIntent.putExtra("web_link", link);
            notificationIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(link));
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent intent = PendingIntent.getActivity(context, 0,
                notificationIntent, 0);
        Uri ringTone = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationBuilder.setSmallIcon(R.drawable.icon)
                .setContentIntent(intent).setWhen(0).setAutoCancel(true)
                .setSound(ringTone)
                .setContent(remoteViews);
        Notification notification = notificationBuilder.build();
        notification.contentView = remoteViews;
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is fixed at 0, so each notification posted here replaces the previous one.
        notificationManager.notify(0, notification);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showNotification(result);
    }
}
