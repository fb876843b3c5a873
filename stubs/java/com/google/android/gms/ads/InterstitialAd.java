// Stand-in for Google Mobile Ads (AdMob) InterstitialAd: a full-screen ad loaded ahead of showing.
// Here no ad ever loads: the listener gets onAdFailedToLoad(NO_FILL) and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null)
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        NoFill.answer(adListener);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            Log.w("Ads", "The interstitial has not loaded.");
    }
}
