package com.dorrovio.keyboardsms.thememanager.ads;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talnerix.keyboardplus.utils.Log;

/**
 * One interstitial shown before the caller's next step: Facebook first, then AdMob when Facebook
 * has none. The listener's isInterstitialClosed() runs when the shown ad is closed, and also when
 * neither source has an ad, because callers continue their flow (e.g. the store page) there.
 */
public class InitInterstitial
{
    private final String facebookPlacementId;
    private final String admobAdUnitId;
    private final AdsListener listener;

    private Activity activity;
    private String tag;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private InterstitialAd admobInterstitial;

    public InitInterstitial(String facebookPlacementId, String admobAdUnitId, AdsListener listener)
    {
        this.facebookPlacementId = facebookPlacementId;
        this.admobAdUnitId = admobAdUnitId;
        this.listener = listener;
    }

    /**
     * Loads the Facebook interstitial and shows it as soon as it arrives; on error it moves on to
     * AdMob. The tag is only used for logging.
     */
    public void loadingFirstAdManager(Activity activity, String tag)
    {
        this.activity = activity;
        this.tag = tag;
        facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, facebookPlacementId);
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(InitInterstitial.this.tag, "facebook : loaded");
                facebookInterstitial.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(InitInterstitial.this.tag, "facebook : error : " + adError.getErrorMessage());
                facebookInterstitial.destroy();
                loadingSecondAdManager();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                facebookInterstitial.destroy();
                interstitialClosed();
            }
        });
        facebookInterstitial.loadAd();
    }

    private void loadingSecondAdManager()
    {
        admobInterstitial = new InterstitialAd(activity);
        admobInterstitial.setAdUnitId(admobAdUnitId);
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(tag, "admob : loaded");
                admobInterstitial.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // AdMob is the last source, so the caller's flow goes on without an ad.
                Log.d(tag, "admob : failed : " + errorCode);
                interstitialClosed();
            }

            @Override
            public void onAdClosed() {
                interstitialClosed();
            }
        });
        admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    private void interstitialClosed()
    {
        if (listener != null)
            listener.isInterstitialClosed();
    }
}
