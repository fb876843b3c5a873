// Stand-in for Google Mobile Ads (AdMob) MobileAds: the entry point that hands out the rewarded
// video ad, one per process as in the SDK.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null)
            rewardedVideoAd = new RewardedVideoAd(context.getApplicationContext());
        return rewardedVideoAd;
    }
}
