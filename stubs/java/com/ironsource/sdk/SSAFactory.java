// Stand-in for ironSource's SSAFactory: the advertiser-side reporter to which the app reports its
// start. Nothing is sent from this device; it only records that the app started.
package com.ironsource.sdk;

import android.content.Context;

public class SSAFactory {
    private static final Advertiser advertiser = new Advertiser();

    public static Advertiser getAdvertiserInstance() {
        return advertiser;
    }

    public static class Advertiser {
        private String startedPackage;

        public void reportAppStarted(Context context) {
            startedPackage = context.getPackageName();
        }
    }
}
