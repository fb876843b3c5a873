// Stand-in for Facebook Audience Network InterstitialAdListener: the interstitial callbacks the app
// handles.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onInterstitialDismissed(Ad ad);
}
