/*
 * Checks the notification path. The alarm Two schedules on first start ends in a notification that
 * reopens Two, and NotificationImageTask posts a notification showing its loaded image, whose tap
 * views the given link.
 */
package com.midenix.theme.lights;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NSTest extends AppTest {

    /**
     * Fails unless exactly one notification was posted, then returns it.
     */
    private Notification posted() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void theFirstLaunchAlarmPostsANotificationThatOpensTwo() {
        startTwo();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Fires the scheduled alarm directly instead of waiting for its time; idle then lets work
        // posted to the main looper finish.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle();
        Intent tap = shadowOf(posted().contentIntent).getSavedIntent();
        assertEquals(Two.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void theTaskShowsTheLoadedImageAndItsTapOpensTheLink() throws Exception {
        RemoteViews views = new RemoteViews(app.getPackageName(), R.layout.notification);
        new NotificationImageTask(views, app, "market://details?id=com.acme.theme.one")
                .execute(new String[] { EnterTest.png(5, 3) });
        idle();
        Notification notification = posted();
        // Applying the RemoteViews inflates the notification layout, whose root the test expects
        // to be the ImageView.
        ImageView image = (ImageView) notification.contentView.apply(app, new FrameLayout(app));
        // Width 5 comes from the 5 by 3 PNG passed to the task.
        assertEquals(5, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("market://details?id=com.acme.theme.one", tap.getDataString());
    }
}
