/*
 * On any broadcast, builds the notification layout's views and hands them to an image task with
 * the configured link and image address.
 */
package com.midenix.theme.lights;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class NS extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);
        new NotificationImageTask(remoteViews, context, context.getString(R.string.notif_link))
                .execute(new String[] { context.getString(R.string.notif_image) });
    }
}
