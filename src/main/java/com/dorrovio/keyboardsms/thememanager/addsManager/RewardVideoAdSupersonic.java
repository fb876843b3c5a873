/*
 * Wraps the IronSource rewarded-video SDK for the app. Construction looks up the advertiser ID on
 * a background thread, then on the main thread initializes IronSource with that ID as user ID, or
 * a fixed fallback, and registers this object as the rewarded-video listener. showRewardSupersonic
 * stores a view callback and plays a video only when one is available; the SDK's close and reward
 * callbacks are then forwarded to that stored callback. getmInstance keeps one shared instance,
 * built from the first context passed, which must be an ActivityMain because init casts it.
 */
package com.dorrovio.keyboardsms.thememanager.addsManager;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.ironsource.sdk.SSAFactory;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.RewardsActivity.RewardsInterface;

public class RewardVideoAdSupersonic implements RewardedVideoListener {
    private final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    /**
     * User ID sent to IronSource when the advertiser ID lookup returns null or an empty string.
     */
    private static final String FALLBACK_USER_ID = "userId";
    private final Context context;
    private static final String TAG = "RewardVideoAdSupersonic";
    private static RewardVideoAdSupersonic instance;
    /**
     * Set by showRewardSupersonic; the close and reward callbacks call into whichever listener was
     * stored last.
     */
    private RewardsInterface.ViewSupersonic listener;

    public RewardVideoAdSupersonic(Context context) {
        this.context = context;
        startIronSourceInitTask();
    }

    /**
     * The listener is stored before showing so this show's callbacks reach it; when no video is
     * available only a log line is written and the listener gets no call.
     */
    public void showRewardSupersonic(RewardsInterface.ViewSupersonic listener) {
        this.listener = listener;
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo();
        } else {
            Log.d(TAG, "is not loaded");
        }
    }

    private void startIronSourceInitTask() {
        // The advertiser ID is fetched off the main thread, and onPostExecute then runs the SDK
        // init back on the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return IronSource.getAdvertiserId(context);
            }

            @Override
            protected void onPostExecute(String advertiserId) {
                String userId = advertiserId;
                // TextUtils.isEmpty is true for both null and zero-length results, so either case
                // falls back to the fixed ID.
                if (TextUtils.isEmpty(userId)) {
                    userId = FALLBACK_USER_ID;
                    Log.d(TAG, FALLBACK_USER_ID);
                }
                initIronSource(APP_KEY, userId);
            }
        }.execute();
    }

    /**
     * The listener, client-side callback flag and user ID are all set before IronSource.init, so
     * they are in place when the SDK starts; the cast throws ClassCastException if the context is
     * not an ActivityMain.
     */
    private void initIronSource(String appKey, String userId) {
        SSAFactory.getAdvertiserInstance().reportAppStarted(context);
        IronSource.setRewardedVideoListener(this);
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        IronSource.setUserId(userId);
        IronSource.init((ActivityMain) this.context, appKey);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.d(TAG, "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.d(TAG, "onRewardedVideoAdClosed");
        listener.onRewardsClosedSupersonic();
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        Log.d(TAG, "onRewardedVideoAvailabilityChanged " + available);
    }

    @Override
    public void onRewardedVideoAdStarted() {
        Log.d(TAG, "onRewardedVideoAdStarted");
    }

    @Override
    public void onRewardedVideoAdEnded() {
        Log.d(TAG, "onRewardedVideoAdEnded");
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        Log.d(TAG, "onRewardedVideoAdRewarded " + placement);
        // Reward and close arrive as separate callbacks, so the listener hears about the finished
        // reward apart from the closed screen.
        listener.onRewardsFinishedSupersonic();

    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onRewardedVideoAdShowFailed " + ironSourceError);
    }

    /**
     * Synchronized so two first calls at once still create one instance; later calls ignore their
     * context argument.
     */
    public static synchronized RewardVideoAdSupersonic getmInstance(Context context) {
        if (instance == null) {
            instance = new RewardVideoAdSupersonic(context);
        }
        return instance;
    }

    public boolean isLoaded() {
        if (IronSource.isRewardedVideoAvailable()) {
            return true;
        } else {
            return false;
        }
    }

}
