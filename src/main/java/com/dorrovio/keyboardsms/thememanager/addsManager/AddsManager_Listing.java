/*
 * Builds one native ad view for a listing, trying Facebook first and AdMob second, and hands it
 * out through getFinalAdds. The constructor inflates the layout, starts the Facebook load, creates
 * the AdMob view and, two seconds later, runs the source list once. runNextInAddsFlow steps
 * through addsFlow with next and moves on whenever Facebook has no ad loaded. The AdMob view and
 * the containers belong to each instance, while the source list and the Facebook manager are
 * static and replaced by each new instance.
 */
package com.dorrovio.keyboardsms.thememanager.addsManager;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.kplayout2019.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class AddsManager_Listing
{

    private Activity activity;

    /**
     * One per instance, so each listing gets its own ad view. addsFlow and Manager_Facebook are
     * static, so constructing a new instance replaces them for every instance.
     */
    private RelativeLayout container;

    private LinearLayout ContainerAdmob;
    private CardView ContainerFacebook;

    private NativeExpressAdView Manager_Admob;
    private static NativeAdsManager Manager_Facebook;

    private String facebookNativeKey;
    private String admobNativeKey;

    private static List<String> addsFlow;
    private int adds_width = 0;
    private int adds_height = 0;
    private int next = 0;

    /**
     * Creates a Handler, so it must run on a thread with a Looper. The activity supplies the
     * inflater, the screen metrics and the ad view's context.
     */
    public AddsManager_Listing(Activity activity)
    {
        Log.d("testadsinfos","init AddsManager_Listing");

        this.activity       = activity;

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_1");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_2");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_3");
        facebookNativeKey       = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
        admobNativeKey          = "YOUR_ADMOB_LISTING_AD_UNIT_ID";


        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();


        addsFlow  = new ArrayList<>();
        addsFlow.add(AddsConstants.addFacebook);
        addsFlow.add(AddsConstants.addAdmob);


        // Screen width in dp minus 15 dp. For example, 1080 px at density 3.0 gives 360 - 14 - 1 =
        // 345. The height is fixed at 350 dp.
        adds_width = Math.round(metrics.widthPixels / displayMetrics.density - 14 - 1 );
        adds_height = 350;

        inflate_Container();
        init_facebook();
        init_admob();

        // The 2 s delay gives the Facebook load time to finish. Whichever of this task and
        // getFinalAdds runs, each restarts the flow from Facebook.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                restartAddsFlow();
            }
        }, 2000);

    }

    /**
     * Uses the same layout as AddsManager's mini interstitial; the AdMob and Facebook containers
     * are looked up inside container.
     */
    private void inflate_Container()
    {
        LayoutInflater layoutInflater   = LayoutInflater.from(activity);
        View view                       = layoutInflater.inflate(com.talnerix.keyboardplus.R.layout.adds_mini_interstitial, null);
        container                       = (RelativeLayout) view.findViewById(R.id.container);
        ContainerAdmob                  = (LinearLayout) container.findViewById(com.talnerix.keyboardplus.R.id.container_admob);
        ContainerFacebook               = (CardView) container.findViewById(com.talnerix.keyboardplus.R.id.custom_native_frame_facebook);
    }

    private void init_facebook()
    {
        if(activity != null)
        {
            // Static, so every instance's showFacebook reads the manager of the newest instance.
            Manager_Facebook = new NativeAdsManager(activity.getApplicationContext(), facebookNativeKey, 5);
            Manager_Facebook.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                }

                @Override
                public void onAdError(AdError adError) {

                }
            });

            Manager_Facebook.loadAds();
        }
    }

    private void init_admob()
    {
        // Uses adds_width and adds_height, so the constructor must set them before calling this.
        Manager_Admob = new NativeExpressAdView(activity);
        Manager_Admob.setAdSize(new AdSize(adds_width, adds_height));
        Manager_Admob.setAdUnitId(admobNativeKey);
        Manager_Admob.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i)
            {
                super.onAdFailedToLoad(i);

                // Only logs. AdMob is the last source, so a failure ends the flow.
                Log.d("adasds", "faild : " + i);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                Log.d("adasds", "load : ");

            }
        });
    }

    private void restartAddsFlow()
    {
        // Restart from the first entry, since runNextInAddsFlow increments before reading.
        next    = -1;
        runNextInAddsFlow();
    }

    private void runNextInAddsFlow()
    {
        next ++;
        // With [facebook, admob], next 0 tries Facebook, 1 tries AdMob and 2 stops. Unknown
        // entries are skipped by recursing.
        if(next < addsFlow.size())
            if(activity != null)
            {

                switch (addsFlow.get(next))
                {

                    case AddsConstants.addAdmob:
                        showAdmob();
                        break;
                    case AddsConstants.addFacebook:
                        showFacebook();
                        break;
                    default:
                        runNextInAddsFlow();
                        break;
                }
            }
    }

    private void showAdmob() {
        if (activity != null) {
            if (ContainerFacebook != null)
                ContainerFacebook.setVisibility(View.GONE);
            if (ContainerAdmob != null)
                ContainerAdmob.setVisibility(View.VISIBLE);

            // A view may have only one parent, so it is detached before each re-add; addView would
            // otherwise throw.
            if (Manager_Admob.getParent() != null)
                ((ViewGroup) Manager_Admob.getParent()).removeView(Manager_Admob);

            ContainerAdmob.addView(Manager_Admob);
            AdRequest request = new AdRequest.Builder().build();
            Manager_Admob.loadAd(request);
        }
    }

    private void showFacebook()
    {
        // Falls through to AdMob when no Facebook ad has loaded yet.
        if(Manager_Facebook != null && Manager_Facebook.isLoaded())
            loadFacebook(Manager_Facebook.nextNativeAd());
        else
            runNextInAddsFlow();
    }

    /**
     * Each call restarts the flow, so the source shown may change, but it always returns this
     * instance's same container.
     */
    public View getFinalAdds()
    {
        restartAddsFlow();
        return container;
    }

    private void loadFacebook(NativeAd nativeAd)
    {
    }

}
