/*
 * Stand-in for the Facebook core SDK (com.facebook.FacebookSdk). The app uses it only for the
 * application context: the app hands its context over at start (sdkInitialize) and the adapters
 * read it back with getApplicationContext(). No Facebook service is contacted.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
