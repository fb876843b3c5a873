// Stand-in for Google Mobile Ads (AdMob) RewardedVideoAdListener: the rewarded video callbacks the
// app handles.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
