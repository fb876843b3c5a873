// Stand-in for ironSource mobileCore: initialises the ad units and shows an interstitial. Here no
// interstitial is ever ready: showInterstitial answers INTERSTITIAL_NOT_READY at once.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {
    public enum LOG_TYPE {
        DEBUG,
        PRODUCTION
    }

    public enum AD_UNITS {
        INTERSTITIAL
    }

    private static String devHash;

    public static void init(Activity activity, String developerHash, LOG_TYPE logType, AD_UNITS... adUnits) {
        devHash = developerHash;
    }

    public static void showInterstitial(Activity activity, CallbackResponse callback) {
        if (callback != null)
            callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_NOT_READY);
    }
}
