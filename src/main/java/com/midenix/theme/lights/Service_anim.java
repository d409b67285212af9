/*
 * Started service that sends the user to this app's store page and, when online, plays a short
 * animated overlay on top of it before stopping itself. All work happens in onCreate. Offline, it
 * opens the store page, asks to stop, and schedules an NS broadcast ten minutes out. Online, it
 * schedules two further NS broadcasts, each at most once, using flags in the NOTIF preferences. It
 * then opens the store page and shows a toast and a full-screen overlay; the overlay's chained
 * animations end by removing it and stopping the service.
 */
package com.midenix.theme.lights;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class Service_anim extends Service {

    private Context baseContext;
    private ViewGroup overlayView;
    private ViewGroup rateLayout;
    boolean enabled = true;

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    /**
     * Reports online only when an active network exists and is both available and connected. No
     * active network gives false.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        baseContext = getBaseContext();

        if (!isNetworkAvailable(getBaseContext())) {
            // Tries the store app through a market URI and falls back to a browser search for the
            // package name when no activity can handle it.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.ro/#q=" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            // This only requests the stop; onCreate keeps running, so the alarm below is still
            // set.
            stopService(new Intent(baseContext,
                    Service_anim.class));
            Intent myIntent2 = new Intent(getBaseContext(), NS.class);
            PendingIntent pendingIntent2 = PendingIntent.
                    getBroadcast(getBaseContext(), 192837, myIntent2,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager2 = (AlarmManager) getBaseContext().getSystemService(Context.ALARM_SERVICE);
            // 1000 * 60 * 10 = 600000 ms, ten minutes from now. Request code 192837 with NS
            // matches the PendingIntent built in Two.onCreate, so this alarm replaces any alarm
            // from there that is still pending.
            alarmManager2.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (1000 * 60 * 10), pendingIntent2);
        } else {
            SharedPreferences sharedPreferences = getBaseContext().getSharedPreferences("NOTIF",
                    Context.MODE_PRIVATE);
            // Each flag is written right after its alarm is set. As a result the one-day alarm
            // (request code 192838) is armed only on the first online run, and later runs skip it.
            if (!sharedPreferences.getBoolean("SECOND_NOTIF", false)) {
                final Intent myIntent2 = new Intent(getBaseContext(), NS.class);
                PendingIntent pendingIntent2 = PendingIntent.
                        getBroadcast(getBaseContext(), 192838, myIntent2,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager2 = (AlarmManager) getBaseContext().getSystemService(Context.ALARM_SERVICE);
                alarmManager2.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, pendingIntent2);
                sharedPreferences.edit().putBoolean("SECOND_NOTIF", true).commit();
            }

            if (!sharedPreferences.getBoolean("THIRD_NOTIF", false)) {
                final Intent myIntent2 = new Intent(getBaseContext(), NS.class);
                PendingIntent pendingIntent2 = PendingIntent.
                        getBroadcast(getBaseContext(), 192839, myIntent2,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager2 = (AlarmManager) getBaseContext().getSystemService(Context.ALARM_SERVICE);
                // INTERVAL_DAY * 6 puts this broadcast six days out. Its own request code, 192839,
                // keeps it from replacing the one-day alarm.
                alarmManager2.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (AlarmManager.INTERVAL_DAY * 6),
                        pendingIntent2);
                sharedPreferences.edit().putBoolean("THIRD_NOTIF", true).commit();
            }
            // Opens the store page as the offline branch does. The toast and overlay steps in this
            // try run only if that start succeeds; the catch skips them all.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                Toast.makeText(getBaseContext(), getString(R.string.sliderate), Toast.LENGTH_LONG).show();

                // full-screen overlay window above the store page
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
                final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // rateLayout is still null in a new instance, so the layout is inflated without a
                // parent and left unattached. It is added to the overlay further down.
                rateLayout = (RelativeLayout) li.inflate(R.layout.rate_animation, rateLayout, false);
                overlayView = new FrameLayout(baseContext);
                // The empty FrameLayout goes into the window first. The animated layout goes in
                // only after the listeners are built.
                wm.addView(overlayView, params);
                try {
                    // onCreate runs on the main thread, so this 1.5 s pause blocks it before the
                    // animations are set up.
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The chain runs as follows: fadein on iv1 for 1000 ms, then R.anim.anim on iv2,
                // then that animation again on iv2 while iv1 fades out over 1000 ms after a 1500
                // ms offset. fadeOut's end tears everything down.
                Animation fadein = new AlphaAnimation(0, 1);

                fadein.setInterpolator(new DecelerateInterpolator());
                fadein.setDuration(1000);
                final Animation fadeOut = new AlphaAnimation(1, 0);
                fadeOut.setInterpolator(new AccelerateInterpolator());
                fadeOut.setStartOffset(1500);
                fadeOut.setDuration(1000);

                fadeOut.setAnimationListener(new Animation.AnimationListener() {

                    // Called when the animation starts
                    public void onAnimationStart(Animation animation) {

                    }

                    // Called when the animation is finished
                    public void onAnimationEnd(Animation animation) {
                        // Removes the layout, then the overlay window, then stops the service. The
                        // service therefore ends only after the last animation finishes.
                        overlayView.removeView(rateLayout);
                        wm.removeView(overlayView);
                        stopService(new Intent(baseContext,
                                Service_anim.class));
                    }

                    // Called when the animation repeats itself
                    public void onAnimationRepeat(Animation animation) {

                    }

                });

                final Animation animation = AnimationUtils.loadAnimation(baseContext, R.anim.anim);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    // Called when the animation starts
                    public void onAnimationStart(Animation animation) {

                    }

                    // Called when the animation is finished
                    public void onAnimationEnd(Animation animation) {
                        // A freshly loaded copy is used for iv2 rather than the finished instance,
                        // whose listener would start this step again.
                        overlayView.findViewById(R.id.iv2).startAnimation(AnimationUtils.loadAnimation(baseContext, R.anim.anim));
                        overlayView.findViewById(R.id.iv1).startAnimation(fadeOut);
                    }

                    // Called when the animation repeats itself
                    public void onAnimationRepeat(Animation animation) {

                    }

                });

                fadein.setAnimationListener(new Animation.AnimationListener() {

                    // Called when the animation starts
                    public void onAnimationStart(Animation anim) {

                    }

                    // Called when the animation is finished
                    public void onAnimationEnd(Animation anim) {
                        overlayView.findViewById(R.id.iv2).startAnimation(animation);
                    }

                    // Called when the animation repeats itself
                    public void onAnimationRepeat(Animation anim) {

                    }

                });
                // rateLayout must be inside overlayView before the next line, because iv1 and iv2
                // are found through overlayView.
                overlayView.addView(rateLayout);

                overlayView.findViewById(R.id.iv1).startAnimation(fadein);

            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.ro/#q=" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }


}
