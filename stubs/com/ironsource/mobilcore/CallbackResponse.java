// Stand-in for the MobileCore ad SDK's callback, which no registry serves.
package com.ironsource.mobilcore;

public interface CallbackResponse {

    enum TYPE { INTERSTITIAL_CLOSED }

    void onConfirmation(MobileCore.AD_UNIT_TRIGGER trigger, TYPE type);
}
