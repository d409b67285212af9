/*
 * Main screen activity that applies this theme to an external launcher, opens the rating flow,
 * more apps and wallpapers, and wraps several actions in interstitial ads. onCreate sets up the ad
 * SDKs only when online, wires four buttons to onClick, logs an analytics event, schedules a
 * one-time NS broadcast and registers an Appnext listener. onResume requests ads; the listener
 * fills the AdStore arrays and starts a BitmapLoadTask for each ad to fill its thumbnail.
 * pendingAction is shared between onClick, onBackPressed and the Appnext close callback, and tells
 * that callback what to open.
 */
package com.midenix.theme.lights;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.appnext.appnextinterstitial.InterstitialManager;
import com.appnext.appnextinterstitial.OnAdClosed;
import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;
import com.appnext.appnextsdk.API.AppnextAdRequest;
import com.google.android.gms.plus.PlusOneButton;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.parse.ParseAnalytics;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Two extends Activity implements View.OnClickListener {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy/MM/dd HH:mm:ss", Locale.getDefault());

    private static IntentFilter intentFilter = new IntentFilter();

    static {
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
    }

    /**
     * Sends the apply-theme broadcast with the package and theme name as extras. launchLauncher
     * returns true in every case, so the condition holds even when the launcher is not detected,
     * and the broadcast is always sent.
     */
    public static void applyTheme(Context context, String packagename, String name) {
        if (isLauncherRunning(context) || launchLauncher(context)) {
            Intent i = new Intent("home.solo.launcher.free.APPLY_THEME");
            i.putExtra("EXTRA_PACKAGENAME", packagename);
            i.putExtra("EXTRA_THEMENAME", name);
            context.sendBroadcast(i);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
                && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Caches an Appnext interstitial and sets its close callback. Closing the ad opens the
     * publisher search in the store when pendingAction is moreOption, opens Rate when it is
     * rateOption, and does nothing otherwise.
     */
    private void setupInterstitial() {
        InterstitialManager.cacheInterstitial(this,"YOUR_APPNEXT_PLACEMENT_ID", 0);
        InterstitialManager.setOnAdClosedCallback(new OnAdClosed() {
            public void onAdClosed() {
                Log.v("MainActivity","onAdClosed");
                // == compares references. It matches because pendingAction is assigned the
                // moreOption or rateOption field itself, so an equal string built elsewhere would
                // not match.
                if (pendingAction == moreOption){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:Acme Apps")));
                }
                if (pendingAction == rateOption){
                    startActivity(new Intent(Two.this, Rate.class));
                }
            }
        });
    }

    /**
     * Scans each running process's package list for the launcher package and returns true on the
     * first match.
     */
    public static boolean isLauncherRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
                .getRunningAppProcesses();
        for (int i = 0; i < procInfos.size(); i++) {
            String[] packageList = procInfos.get(i).pkgList;
            for (String p : packageList)
                if (p.equals("home.solo.launcher.free"))
                    return true;
        }
        return false;
    }

    private com.facebook.ads.AdView facebookBanner;

    private void setupFacebookBanner() {
        facebookBanner = new com.facebook.ads.AdView(this,
                "YOUR_FACEBOOK_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout bannerContainer = (LinearLayout) findViewById(R.id.fbBanner);
        bannerContainer.addView(facebookBanner);
        facebookBanner.loadAd();
    }


    /**
     * Tries the package's own launch intent first. Any throwable from that leads to an explicit
     * main/launcher intent for its launcher activity, and a second failure is swallowed. The
     * result is true regardless.
     */
    public static boolean launchLauncher(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            Intent intent = packageManager
                    .getLaunchIntentForPackage("home.solo.launcher.free");
            context.startActivity(intent);
        } catch (Throwable y) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName("home.solo.launcher.free",
                        "home.solo.launcher.free.Launcher"));
                context.startActivity(intent);
            } catch (Throwable t) {
            }

        }
        return true;
    }

    LinearLayout layout;
    SharedPreferences prefs;
    AppnextAPI appnextApi;
    private PlusOneButton plusOneButton;
    String firstOption = "1";
    String moreOption = "2";
    String thirdOption = "3";
    String rateOption = "4";
    String fifthOption = "5";

    PopupDialog popupDialog;
    String pendingAction = "";
    Calendar calendar = Calendar.getInstance();
    Map eventParams = new HashMap<String, String>();
    private boolean shown = false;

    /**
     * Sends the apply broadcast after 500 ms and brings the launcher forward after 1000 ms, so the
     * broadcast goes out before the launcher is shown. Both runnables run on the looper of the
     * thread that calls this.
     */
    private void applyThemeDelayed() {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                applyTheme(getBaseContext(), getBaseContext()
                                .getPackageName(),
                        getResources().getString(
                                R.string.app_name));

            }
        }, 500);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                launchLauncher(Two.this);
            }
        }, 1000);

    }

    /**
     * Applies the theme only when the launcher package resolves. Otherwise it offers to install
     * the launcher from the store.
     */
    private void applyThemeOrShowInstallDialog() {
        if (isPackageInstalled("home.solo.launcher.free")) {
            applyThemeDelayed();
        } else {
            showInstallDialog();
        }
    }

    private void showInstallDialog() {
        // Clears pendingAction so that a later interstitial close opens neither the more screen
        // nor the rate screen.
        pendingAction = "";
        popupDialog = new PopupDialog(Two.this);
        popupDialog.setTitle(R.string.popuptitle);
        popupDialog.setMessage(getResources().getString(
                R.string.popupcontent));
        popupDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources()
                .getString(R.string.popupok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id="
                                + "home.solo.launcher.free"));
                // Restricts the intent to the store app. If that app is absent, startActivity
                // throws and the exception is only printed.
                intent.setPackage("com.android.vending");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        popupDialog.show();
    }

    /**
     * Must run after setContentView, because the buttons are looked up in the current layout.
     */
    public void setClickListeners(){
        findViewById(R.id.set_theme_go).setOnClickListener(this);
        findViewById(R.id.rateBtn).setOnClickListener(this);
        findViewById(R.id.more).setOnClickListener(this);
        findViewById(R.id.bWallpapers).setOnClickListener(this);
    }

    /**
     * AlertDialog whose key handling defers straight to the default.
     */
    class PopupDialog extends AlertDialog {
        public PopupDialog(Context context) {
            super(context);
        }

        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // The banner exists only if onCreate took its online path, hence the null check.
        if (facebookBanner != null) {
            facebookBanner.destroy();
        }
        super.onDestroy();
    }

    /**
     * createPackageContext throws NameNotFoundException for a package that is not installed, which
     * maps to false.
     */
    public boolean isPackageInstalled(String packagename) {
        try {
            createPackageContext(packagename, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Each event gets a fresh map holding whether the device is online at that moment.
        eventParams = new HashMap<String, String>();
        eventParams.put("internet", String.valueOf(Two.isNetworkAvailable(Two.this)));
        ParseAnalytics.trackEventInBackground("Back_pressed", eventParams);
        // Online with a ready exit interstitial, the ad shows; its confirmation runs the default
        // back handling, then opens Rate. Online without one, the Appnext ad shows and rateOption
        // is queued, so closing it opens Rate and the activity stays. Offline, the activity just
        // finishes.
        if (isNetworkAvailable(this)) {
            if (MobileCore.isReady(MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNIT_TRIGGER.APP_EXIT)) {
                MobileCore.showInterstitial(this, MobileCore.AD_UNIT_TRIGGER.APP_EXIT, new CallbackResponse() {

                    @Override
                    public void onConfirmation(MobileCore.AD_UNIT_TRIGGER arg0, CallbackResponse.TYPE arg1) {
                        Log.d("MobileCore CLOSED", "MobileCore CLOSED");
                        Two.super.onBackPressed();
                        startActivity(new Intent(Two.this, Rate.class));
                    }
                });
            }else {
                InterstitialManager.showInterstitial(this,"YOUR_APPNEXT_PLACEMENT_ID", 0);
                pendingAction = rateOption;
            }
        }else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bWallpapers:
                startActivity(new Intent(Two.this, wallp.class));
                break;
            case R.id.set_theme_go:
                eventParams = new HashMap<String, String>();
                eventParams.put("internet", String.valueOf(Two.isNetworkAvailable(Two.this)));
                ParseAnalytics.trackEventInBackground("Buton_Apply_theme", eventParams);
                // Online, applying waits for the MobileCore button-click interstitial when that ad
                // is ready. Otherwise, and when offline, it runs at once.
                if (isNetworkAvailable(this)) {
                    if (MobileCore.isReady(MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNIT_TRIGGER.BUTTON_CLICK)) {
                        MobileCore.showInterstitial(this, MobileCore.AD_UNIT_TRIGGER.BUTTON_CLICK, new CallbackResponse() {
                            @Override
                            public void onConfirmation(MobileCore.AD_UNIT_TRIGGER arg0, CallbackResponse.TYPE arg1) {
                                applyThemeOrShowInstallDialog();
                            }
                        });
                    } else {
                        applyThemeOrShowInstallDialog();
                    }
                } else {
                    pendingAction = "";
                    applyThemeOrShowInstallDialog();
                }
                break;
            case R.id.rateBtn:
                eventParams = new HashMap<String, String>();
                eventParams.put("internet", String.valueOf(Two.isNetworkAvailable(Two.this)));
                ParseAnalytics.trackEventInBackground("Buton_Rate_app", eventParams);
                // Rating goes through Service_anim, which opens the store page and plays its
                // overlay.
                Intent intent = new Intent(this,
                        Service_anim.class);
                intent.putExtra("MENU_BUTTON", true);
                startService(intent);
                break;
            case R.id.more:
                eventParams = new HashMap<String, String>();
                eventParams.put("internet", String.valueOf(Two.isNetworkAvailable(Two.this)));
                ParseAnalytics.trackEventInBackground("Buton_Get_More_Themes", eventParams);
                // Online, the store search opens only after the Appnext interstitial closes,
                // through moreOption. Offline, it opens straight away.
                if (isNetworkAvailable(this)) {
                    InterstitialManager.showInterstitial(this,"YOUR_APPNEXT_PLACEMENT_ID", 0);
                    pendingAction = moreOption;
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:Acme Apps")));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        layout = (LinearLayout) findViewById(R.id.ll);
        // The ad SDKs, the Appnext close callback and the banner are set up only when the device
        // is online at creation. Offline, a toast is shown instead.
        if (isNetworkAvailable(Two.this)) {
            startActivity(new Intent(Two.this, Enter.class));
        MobileCore.init(this,"YOUR_MOBILECORE_DEV_HASH", MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL);
            // Loads interstitials for the button-click and app-exit triggers, the two that onClick
            // and onBackPressed check with isReady.
            MobileCore.loadAdUnit(MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNIT_TRIGGER.BUTTON_CLICK, MobileCore.AD_UNIT_TRIGGER.APP_EXIT);
            setupInterstitial();
            setupFacebookBanner();

        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.connect), Toast.LENGTH_LONG).show();
        }
        prefs = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
        eventParams = new HashMap<String, String>();
        eventParams.put("internet", String.valueOf(Two.isNetworkAvailable(Two.this)));
        ParseAnalytics.trackEventInBackground("Aplicatie_deschisa", eventParams);
        setClickListeners();
        SharedPreferences notifSharedPrefs = this.getSharedPreferences("NOTIF",
                Context.MODE_PRIVATE);
        // The NOTIF_ACTIVATED flag makes this a one-time setup. 60000 * 10 = 600000 ms puts the NS
        // broadcast ten minutes after the first launch, and later launches skip it.
        if (!notifSharedPrefs.getBoolean("NOTIF_ACTIVATED", false)) {
            Intent myIntent = new Intent(this, NS.class);
            PendingIntent pendingIntent = PendingIntent.
                    getBroadcast(this, 192837, myIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (60000 * 10), pendingIntent);
            notifSharedPrefs.edit().putBoolean("NOTIF_ACTIVATED", true).commit();
        }

        appnextApi = new AppnextAPI(this, "YOUR_APPNEXT_API_PLACEMENT_ID");
        appnextApi.setAdListener(new AppnextAPI.AppnextAdListener() {
            @Override
            public void onAdsLoaded(ArrayList<AppnextAd> apps) {
                // Store each loaded ad and start fetching its image
                for(int i=0; i<apps.size(); i++){
                    // Ad i goes to slot i of AdStore.ads and AdStore.titles, and its
                    // BitmapLoadTask later fills AdStore.thumbnails[i]. With three ads returned,
                    // slots 0 to 2 are filled, and RecommendAdapter reads them by item rating.
                    AdStore.ads[i] = apps.get(i);
                    final String url = apps.get(i).getImageURL();
                    AdStore.titles[i] = apps.get(i).getAdTitle();
                    new BitmapLoadTask(i).execute(new String[] { url });
                    AdStore.api = appnextApi;
                }
            }
            @Override
            public void onError(String error){
                Log.d("ERRRROR", error.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("RESUME", "RESUME Two");
        // onCreate assigns appnextApi and plusOneButton and runs before onResume, so both are set
        // here. Ads are requested, three at a time, on every resume while online.
        if (isNetworkAvailable(Two.this)){
            plusOneButton.initialize("https://market.android.com/details?id=" + getPackageName(),
                    9000);
            appnextApi.loadAds(new AppnextAdRequest().setCount(3));
        }
    }

    /**
     * Downloads one ad image off the main thread. onPostExecute, on the main thread, stores the
     * image at its ad's index in AdStore.thumbnails; a failed download stores null.
     */
    private class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
        int position = 0;

        public BitmapLoadTask(int position){
            this.position = position;
        }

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

        protected void setBitmap(Bitmap b) {
            AdStore.thumbnails[position] = b;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return loadBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            setBitmap(result);
        }
    }
}
