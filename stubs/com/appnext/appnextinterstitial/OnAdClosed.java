// Stand-in for the Appnext interstitial SDK's callback, which no registry serves.
package com.appnext.appnextinterstitial;

public interface OnAdClosed {
    void onAdClosed();
}
