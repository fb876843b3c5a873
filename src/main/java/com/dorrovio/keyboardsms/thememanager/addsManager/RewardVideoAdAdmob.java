package com.dorrovio.keyboardsms.thememanager.addsManager;

import android.content.Context;

import com.dorrovio.keyboardsms.thememanager.screens.activity.RewardsActivity.RewardsInterface;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.talnerix.keyboardplus.utils.Log;

/**
 * Rewarded-video wrapper for AdMob, the sibling of RewardVideoAdSupersonic: loads a video as soon
 * as it is created and again after each one is closed.
 */
public class RewardVideoAdAdmob implements RewardedVideoAdListener {
    private static final String AD_UNIT_ID = "YOUR_ADMOB_REWARDED_AD_UNIT_ID";
    private static final String TAG = "RewardVideoAdAdmob";
    private static RewardVideoAdAdmob instance;
    private final RewardedVideoAd rewardedVideoAd;
    private RewardsInterface.ViewAdmob listener;

    private RewardVideoAdAdmob(Context context) {
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideo();
    }

    /**
     * The first context wins; later calls return the existing instance.
     */
    public static synchronized RewardVideoAdAdmob getmInstance(Context context) {
        if (instance == null) {
            instance = new RewardVideoAdAdmob(context);
        }
        return instance;
    }

    private void loadRewardedVideo() {
        rewardedVideoAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
    }

    /**
     * The listener is stored even when no video is ready. In that case nothing is shown and the
     * listener gets no callback, as with RewardVideoAdSupersonic.
     */
    public void showRewardedVideo(RewardsInterface.ViewAdmob listener) {
        this.listener = listener;
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            Log.d(TAG, "is not loaded");
        }
    }

    public boolean isLoaded() {
        return rewardedVideoAd.isLoaded();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d(TAG, "onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.d(TAG, "onRewardedVideoAdClosed");
        listener.onRewardsClosedAdmob();
        loadRewardedVideo();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Log.d(TAG, "onRewarded " + reward.getType());
        listener.onRewardsFinishedAdmob();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.d(TAG, "onRewardedVideoAdFailedToLoad " + errorCode);
    }
}
