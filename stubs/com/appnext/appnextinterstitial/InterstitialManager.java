// Stand-in for the Appnext interstitial SDK, which no registry serves: it shows no ad
// and reports it closed on a later turn of the main looper.
package com.appnext.appnextinterstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialManager {

    private static OnAdClosed onAdClosed;

    public static void cacheInterstitial(Context context, String placementId, int type) {
    }

    public static void setOnAdClosedCallback(OnAdClosed callback) {
        onAdClosed = callback;
    }

    public static void showInterstitial(Context context, String placementId, int type) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onAdClosed != null) {
                    onAdClosed.onAdClosed();
                }
            }
        });
    }
}
