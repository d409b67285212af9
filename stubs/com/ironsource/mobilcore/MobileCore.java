// Stand-in for the MobileCore ad SDK, which no registry serves: it shows no ads.
// An ad unit is ready once loadAdUnit was called for its trigger.
package com.ironsource.mobilcore;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class MobileCore {

    public enum LOG_TYPE { DEBUG }

    public enum AD_UNITS { INTERSTITIAL }

    public enum AD_UNIT_TRIGGER { BUTTON_CLICK, APP_EXIT }

    public static final Set<AD_UNIT_TRIGGER> loaded = new HashSet<AD_UNIT_TRIGGER>();

    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS adUnit) {
    }

    public static void loadAdUnit(AD_UNITS adUnit, AD_UNIT_TRIGGER... triggers) {
        for (AD_UNIT_TRIGGER trigger : triggers) {
            loaded.add(trigger);
        }
    }

    public static boolean isReady(AD_UNITS adUnit, AD_UNIT_TRIGGER trigger) {
        return loaded.contains(trigger);
    }

    public static void showInterstitial(Activity activity, AD_UNIT_TRIGGER trigger, CallbackResponse callback) {
        callback.onConfirmation(trigger, CallbackResponse.TYPE.INTERSTITIAL_CLOSED);
    }
}
