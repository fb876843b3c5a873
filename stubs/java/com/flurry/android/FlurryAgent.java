/*
 * Stand-in for Flurry Analytics (com.flurry.android.FlurryAgent); the Flurry versions served lack
 * the API the app calls. Sends nothing: each call is written to the log under the tag "Flurry".
 */
package com.flurry.android;

import android.content.Context;

import com.talnerix.keyboardplus.utils.Log;

public final class FlurryAgent {

    private static final String TAG = "Flurry";

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
        Log.d(TAG, "onStartSession " + context.getClass().getSimpleName());
    }

    public static void onEndSession(Context context) {
        Log.d(TAG, "onEndSession " + context.getClass().getSimpleName());
    }

    public static void setReportLocation(boolean reportLocation) {
        Log.d(TAG, "setReportLocation " + reportLocation);
    }

    public static void setLogEnabled(boolean logEnabled) {
        Log.d(TAG, "setLogEnabled " + logEnabled);
    }
}
