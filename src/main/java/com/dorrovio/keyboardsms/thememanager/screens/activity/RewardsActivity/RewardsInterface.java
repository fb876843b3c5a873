/*
 * Groups the callback contracts for three rewarded-video providers. Each nested interface pairs a
 * hook for when the ad closes with a hook for when the reward is earned. The AdMob and Supersonic
 * screens finish on close and unlock a theme on finish.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.RewardsActivity;

public interface RewardsInterface {

    public interface ViewAppnext {
        void onRewardsClosedAppnext();
        void onRewardsFinishedAppnext();
    }

    public interface ViewSupersonic {
        void onRewardsClosedSupersonic();
        void onRewardsFinishedSupersonic();

    }

    public interface ViewAdmob {
        void onRewardsClosedAdmob();
        void onRewardsFinishedAdmob();

    }
}
