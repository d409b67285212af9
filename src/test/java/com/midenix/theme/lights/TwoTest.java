/*
 * Checks Two's behaviour on start, apply theme, rate, more themes and back, both online and
 * offline. Online launches open Enter and offline ones do not, so online tests drain that start
 * with nextStarted before checking what follows. Alarms are read from the shadow alarm manager:
 * getNextScheduledAlarm removes what it returns, while peekNextScheduledAlarm only looks.
 */
package com.midenix.theme.lights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.ironsource.mobilcore.MobileCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TwoTest extends AppTest {

    /**
     * Package of the launcher the theme is applied to; tests install it to make it present.
     */
    private static final String SOLO = "home.solo.launcher.free";

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void startOnlineOpensEnterAndSchedulesTheNotificationOnce() {
        // Read before the start, so any trigger time computed during it is at least ten minutes
        // (600000 ms) past now.
        long now = System.currentTimeMillis();
        startTwo();
        assertEquals(Enter.class.getName(), nextStarted().getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(NS.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(alarm.getTriggerAtMs() >= now + 10 * 60000);
        startTwo();
        // The second start schedules nothing, leaving no alarm behind.
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void startOfflineAsksForAConnection() {
        offline();
        startTwo();
        assertEquals(app.getString(R.string.connect), ShadowToast.getTextOfLatestToast());
        // Offline, no activity is started at all.
        assertNull(nextStarted());
    }

    private void installSolo() {
        PackageInfo solo = new PackageInfo();
        solo.packageName = SOLO;
        shadowOf(app.getPackageManager()).installPackage(solo);
    }

    @Test
    public void applyThemeWithSoloLauncherBroadcastsAndStartsIt() {
        installSolo();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        // Reports SOLO's package as running in a process.
        process.pkgList = new String[] { SOLO };
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        Two two = startTwo();
        // Drains the Enter start of the online launch.
        nextStarted();
        two.findViewById(R.id.set_theme_go).performClick();
        // Advances the main looper's clock one second so posts delayed up to that long have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent apply = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(SOLO + ".APPLY_THEME", apply.getAction());
        assertEquals(app.getPackageName(), apply.getStringExtra("EXTRA_PACKAGENAME"));
        assertEquals(app.getString(R.string.app_name), apply.getStringExtra("EXTRA_THEMENAME"));
        // After the broadcast the launcher itself is started.
        assertEquals(SOLO, nextStarted().getComponent().getPackageName());
    }

    @Test
    public void applyThemeBeforeTheInterstitialIsReadyStartsSoloLauncherWithTheTheme() {
        installSolo();
        Two two = startTwo();
        nextStarted();
        // Emptying MobileCore.loaded makes isReady false for every trigger, so no interstitial
        // counts as ready.
        MobileCore.loaded.clear();
        two.findViewById(R.id.set_theme_go).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(SOLO + ".APPLY_THEME", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertEquals(SOLO, nextStarted().getComponent().getPackageName());
    }

    @Test
    public void applyThemeWithoutSoloLauncherOffersItsStorePage() {
        // Offline keeps Enter from opening, so the next started activity is the store page; with
        // SOLO not installed, the test expects the dialog.
        offline();
        Two two = startTwo();
        two.findViewById(R.id.set_theme_go).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = nextStarted();
        assertEquals("market://details?id=" + SOLO, store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        // Without the launcher, no theme broadcast is sent.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void rateOpensTheStorePageWithTheOverlayAndSetsTheAlarms() {
        Two two = startTwo();
        two.findViewById(R.id.rateBtn).performClick();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(Service_anim.class.getName(), service.getComponent().getClassName());
        // Read after the click but before the service is created, so alarms set in its onCreate
        // are measured from here.
        long now = System.currentTimeMillis();
        // Robolectric records startService without running the service, so it is created here by
        // hand.
        Robolectric.buildService(Service_anim.class, service).create();
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(
                (WindowManager) app.getSystemService(Context.WINDOW_SERVICE));
        // The most recently added window view is taken as the overlay.
        View overlay = windows.getViews().get(windows.getViews().size() - 1);
        assertNotNull(overlay.findViewById(R.id.iv1));
        // the ten-minute, one-day and six-day reminders each keep their own alarm
        assertTrue(alarms().getNextScheduledAlarm().getTriggerAtMs() < now + AlarmManager.INTERVAL_DAY);
        long oneDay = alarms().getNextScheduledAlarm().getTriggerAtMs();
        assertTrue(oneDay >= now + AlarmManager.INTERVAL_DAY && oneDay < now + 2 * AlarmManager.INTERVAL_DAY);
        assertTrue(alarms().getNextScheduledAlarm().getTriggerAtMs() >= now + 6 * AlarmManager.INTERVAL_DAY);
        // Ten seconds of main looper time is enough for the overlay to be removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(windows.getViews().contains(overlay));
        // Peek finding none shows every alarm was taken above and this second create added none.
        Robolectric.buildService(Service_anim.class, service).create();
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void moreThemesOpensThePublisherAfterTheInterstitial() {
        Two two = startTwo();
        nextStarted();
        two.findViewById(R.id.more).performClick();
        // Online, the click opens nothing until the main looper runs.
        assertNull(nextStarted());
        idle();
        assertEquals("market://search?q=pub:Acme Apps", nextStarted().getDataString());
    }

    @Test
    public void moreThemesOfflineOpensThePublisherAtOnce() {
        offline();
        Two two = startTwo();
        two.findViewById(R.id.more).performClick();
        // Offline, the publisher page opens within the click.
        assertEquals("market://search?q=pub:Acme Apps", nextStarted().getDataString());
    }

    /**
     * Sends a full back press, down then up, then runs pending main looper work.
     */
    private void back(Two two) {
        two.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        two.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void backOnlineOpensRate() {
        Two two = startTwo();
        nextStarted();
        back(two);
        assertTrue(two.isFinishing());
        assertEquals(Rate.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backOfflineFinishes() {
        offline();
        Two two = startTwo();
        back(two);
        assertTrue(two.isFinishing());
        // Offline back finishes without starting Rate.
        assertNull(nextStarted());
    }
}
