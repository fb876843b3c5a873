package com.dorrovio.keyboardsms.thememanager.ads;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.talnerix.keyboardplus.utils.Log;

/**
 * AdMob native ads for list rows, the home carousel and the preview screen. Each call requests one
 * ad for its container; the ad view joins the container only once its ad has loaded, so with no
 * ad the container keeps what it had.
 */
public class AdmobNativeAds
{
    private static AdmobNativeAds mInstance;

    private final Context context;
    private final String adUnitId;

    /**
     * The first call's ad unit wins; later calls return the same instance.
     */
    public static synchronized AdmobNativeAds getInstance(Context context, String adUnitId)
    {
        if (mInstance == null)
            mInstance = new AdmobNativeAds(context.getApplicationContext(), adUnitId);
        return mInstance;
    }

    private AdmobNativeAds(Context context, String adUnitId)
    {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void initAdmobNativeAdvance(final RelativeLayout container)
    {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Width in dp minus 15 dp of margins, as for the listing ads.
        int width = Math.round(displayMetrics.widthPixels / displayMetrics.density - 15);

        final NativeExpressAdView adView = new NativeExpressAdView(context);
        adView.setAdSize(new AdSize(width, 250));
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (adView.getParent() != null)
                    ((ViewGroup) adView.getParent()).removeView(adView);
                container.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("AdmobNativeAds", "failed : " + errorCode);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
