// Stand-in for the Appnext native ads SDK, which no registry serves. It serves no ads of its own:
// loadAds delivers, on the main looper, at most the request's count of the ads in served.
package com.appnext.appnextsdk.API;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class AppnextAPI {

    public interface AppnextAdListener {
        void onAdsLoaded(ArrayList<AppnextAd> ads);

        void onError(String error);
    }

    public static final ArrayList<AppnextAd> served = new ArrayList<AppnextAd>();

    private Context context;
    private AppnextAdListener listener;

    public AppnextAPI(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(AppnextAdListener listener) {
        this.listener = listener;
    }

    public void loadAds(final AppnextAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (served.isEmpty()) {
                    listener.onError("No ads");
                } else {
                    listener.onAdsLoaded(new ArrayList<AppnextAd>(
                            served.subList(0, Math.min(request.count, served.size()))));
                }
            }
        });
    }

    public void adClicked(AppnextAd ad) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
