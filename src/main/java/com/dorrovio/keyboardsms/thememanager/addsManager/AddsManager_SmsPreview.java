package com.dorrovio.keyboardsms.thememanager.addsManager;

import android.app.Activity;

/**
 * Native ad block of the SMS preview interstitial. One instance per process: the first Activity
 * builds it; later calls return it.
 */
public class AddsManager_SmsPreview extends AddsManager_Screen
{
    private static AddsManager_SmsPreview mInstance;

    public static synchronized AddsManager_SmsPreview getmInstance(Activity activity) {
        if (mInstance == null)
            mInstance = new AddsManager_SmsPreview(activity);
        return mInstance;
    }

    private AddsManager_SmsPreview(Activity activity)
    {
        super(activity, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID", "YOUR_ADMOB_SMS_PREVIEW_AD_UNIT_ID", 55, 250, 2000);
    }
}
