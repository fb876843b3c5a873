package com.dorrovio.keyboardsms.thememanager.addsManager;

import android.app.Activity;

/**
 * Native ad block of the mini interstitial screen. One instance per process: the first Activity
 * builds it (the main screen does, on resume, so the ad is loading before the screen opens); later
 * calls return it.
 */
public class AddsManager_MiniInterstitial extends AddsManager_Screen
{
    private static AddsManager_MiniInterstitial mInstance;

    public static synchronized AddsManager_MiniInterstitial getmInstance(Activity activity) {
        if (mInstance == null)
            mInstance = new AddsManager_MiniInterstitial(activity);
        return mInstance;
    }

    private AddsManager_MiniInterstitial(Activity activity)
    {
        super(activity, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID", "YOUR_ADMOB_MINI_INTERSTITIAL_AD_UNIT_ID", 55, 200, 5000);
    }
}
