/*
 * Shared static slots for up to three ads, each index pairing an ad with its title and thumbnail,
 * plus the API that reports ad clicks.
 */
package com.midenix.theme.lights;

import android.graphics.Bitmap;

import com.appnext.appnextsdk.API.AppnextAPI;
import com.appnext.appnextsdk.API.AppnextAd;

public class AdStore {
    public static AppnextAd[] ads = new AppnextAd[3];
    public static String[] titles = new String[3];
    public static Bitmap[] thumbnails = new Bitmap[3];
    public static AppnextAPI api;
}
