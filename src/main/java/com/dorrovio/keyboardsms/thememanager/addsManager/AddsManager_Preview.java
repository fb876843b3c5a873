package com.dorrovio.keyboardsms.thememanager.addsManager;

import android.app.Activity;

/**
 * Native ad block of the keyboard theme preview. One instance per process: the first Activity
 * builds it (the main screen does, on resume, so the ad is loading before the screen opens); later
 * calls return it.
 */
public class AddsManager_Preview extends AddsManager_Screen
{
    private static AddsManager_Preview mInstance;

    public static synchronized AddsManager_Preview getmInstance(Activity activity) {
        if (mInstance == null)
            mInstance = new AddsManager_Preview(activity);
        return mInstance;
    }

    private AddsManager_Preview(Activity activity)
    {
        super(activity, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID", "YOUR_ADMOB_PREVIEW_AD_UNIT_ID", 15, 250, 2000);
    }
}
