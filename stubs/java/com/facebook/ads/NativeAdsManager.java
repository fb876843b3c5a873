// Stand-in for Facebook Audience Network NativeAdsManager: loads a batch of native ads for a
// placement. Here no ad fills the batch: loadAds() ends in Listener.onAdError(AdError.NO_FILL) on
// the main thread, isLoaded() stays false and nextNativeAd() has none to give.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int numAdsRequested;
    private final List<NativeAd> nativeAds = new ArrayList<>();
    private Listener listener;
    private boolean loaded;

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        this.context = context;
        this.placementId = placementId;
        this.numAdsRequested = numAdsRequested;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onAdError(AdError.NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public NativeAd nextNativeAd() {
        return nativeAds.isEmpty() ? null : nativeAds.remove(0);
    }
}
