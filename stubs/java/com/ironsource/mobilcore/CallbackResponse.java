// Stand-in for ironSource mobileCore CallbackResponse: tells the app how a shown interstitial ended.
package com.ironsource.mobilcore;

public interface CallbackResponse {
    enum TYPE {
        INTERSTITIAL_BACK,
        INTERSTITIAL_QUIT,
        INTERSTITIAL_NOT_READY
    }

    void onConfirmation(TYPE type);
}
