/*
 * Fills one ad container by walking an ordered list of sources, Facebook first and AdMob second,
 * and stopping at the first source it can show. The constructor inflates the view, starts loading
 * a batch of Facebook ads and configures the AdMob view, then schedules the walk after a delay.
 * restartAddsFlow resets the position and runNextInAddsFlow advances it; showFacebook falls back
 * to the next entry when its batch is not ready, while showAdmob ends the walk. getFinalAdds
 * restarts the same walk, so each call shows a fresh Facebook ad or reissues the AdMob request in
 * the same container.
 */
package com.dorrovio.keyboardsms.thememanager.addsManager;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The native ad block of one ad screen (mini interstitial, preview, SMS preview): the
 * adds_mini_interstitial view, filled by Facebook first and then AdMob, as AddsManager_Listing
 * does, but with a container of its own per screen manager.
 */
abstract class AddsManager_Screen
{
    /**
     * One container per instance, returned by getFinalAdds; only one of the two inner containers
     * is visible at a time.
     */
    private RelativeLayout container;
    private LinearLayout ContainerAdmob;
    private CardView ContainerFacebook;

    private NativeExpressAdView Manager_Admob;
    private NativeAdsManager Manager_Facebook;

    private List<String> addsFlow;
    /**
     * Index into addsFlow of the source being tried; -1 before a walk starts.
     */
    private int next = 0;

    /**
     * widthMarginsDp is taken off the screen width in dp. The flow runs once after delayMillis, so
     * the Facebook batch has had time to load. Needs a Looper thread.
     */
    AddsManager_Screen(Activity activity, String facebookNativeKey, String admobNativeKey, int widthMarginsDp, int heightDp, long delayMillis)
    {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Screen width in dp less the margins; a 1080 px screen at density 3 is 360 dp, so with 55
        // dp margins the AdMob view is 305 dp wide.
        int width = Math.round(displayMetrics.widthPixels / displayMetrics.density - widthMarginsDp);

        addsFlow = new ArrayList<>();
        addsFlow.add(AddsConstants.addFacebook);
        addsFlow.add(AddsConstants.addAdmob);

        View view = LayoutInflater.from(activity).inflate(R.layout.adds_mini_interstitial, null);
        container = (RelativeLayout) view.findViewById(R.id.container);
        ContainerAdmob = (LinearLayout) container.findViewById(R.id.container_admob);
        ContainerFacebook = (CardView) container.findViewById(R.id.custom_native_frame_facebook);

        // Asks for a batch of 5 so that each walk can take the next ad from it.
        Manager_Facebook = new NativeAdsManager(activity.getApplicationContext(), facebookNativeKey, 5);
        Manager_Facebook.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                Log.d("Adss", " facebook : onAdsLoaded() : ok");
            }

            @Override
            public void onAdError(AdError adError) {
                Log.d("Adss", " facebook : onAdsLoaded() : error : " + adError.getErrorMessage());
            }
        });
        // Starts loading now, so by the time the delayed walk runs isLoaded may already be true.
        Manager_Facebook.loadAds();

        Manager_Admob = new NativeExpressAdView(activity);
        Manager_Admob.setAdSize(new AdSize(width, heightDp));
        Manager_Admob.setAdUnitId(admobNativeKey);
        Manager_Admob.setAdListener(new AdListener() {
            // Only logs. AdMob is the last entry, so there is no next one to try.
            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("Adss", " admob : failed : " + i);
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                restartAddsFlow();
            }
        }, delayMillis);
    }

    private void restartAddsFlow()
    {
        // Set to -1 because runNextInAddsFlow increments first, making the first entry tried index
        // 0.
        next = -1;
        runNextInAddsFlow();
    }

    private void runNextInAddsFlow()
    {
        next ++;
        // Past the last entry the walk just stops, leaving whatever the container already shows.
        if(next < addsFlow.size())
            switch (addsFlow.get(next))
            {
                case AddsConstants.addAdmob:
                    showAdmob();
                    break;
                case AddsConstants.addFacebook:
                    showFacebook();
                    break;
                // An unknown entry is skipped by recursing to the next index.
                default:
                    runNextInAddsFlow();
                    break;
            }
    }

    private void showAdmob()
    {
        ContainerFacebook.setVisibility(View.GONE);
        ContainerAdmob.setVisibility(View.VISIBLE);

        // A view can have only one parent, and addView throws if it already has one, so the AdMob
        // view is detached before it is added again.
        if (Manager_Admob.getParent() != null)
            ((ViewGroup) Manager_Admob.getParent()).removeView(Manager_Admob);

        ContainerAdmob.addView(Manager_Admob);
        // Each call sends a new request into the same view.
        Manager_Admob.loadAd(new AdRequest.Builder().build());
    }

    private void showFacebook()
    {
        // When the batch has not loaded yet, the walk moves on to AdMob.
        if (Manager_Facebook.isLoaded())
            loadFacebook(Manager_Facebook.nextNativeAd());
        else
            runNextInAddsFlow();
    }

    private void loadFacebook(NativeAd nativeAd)
    {
        ContainerAdmob.setVisibility(View.GONE);
        ContainerFacebook.setVisibility(View.VISIBLE);
        // Only the call-to-action text is set from the ad; a null or unloaded ad leaves the
        // Facebook card shown as it is.
        if (nativeAd != null && nativeAd.isAdLoaded())
        {
            TextView install_button = (TextView) ContainerFacebook.findViewById(R.id.native_ad_call_to_action);
            install_button.setText(nativeAd.getAdCallToAction());
        }
    }

    /**
     * Starts the flow immediately and returns the container before any ad arrives.
     */
    public View getFinalAdds()
    {
        restartAddsFlow();
        return container;
    }
}
