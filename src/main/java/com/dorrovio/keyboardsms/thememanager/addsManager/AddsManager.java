/*
 * Shows a native ad by walking an ordered list of ad sources, Facebook first and then AdMob, and
 * moving to the next source when the current one has nothing to show. There are two separate
 * flows. The singleton from getmInstance inflates its own mini-interstitial layout and starts its
 * flow after a delay. Instances from the public constructor fill the containers passed to
 * runNativeBanners. Both flows step with the same next index, which each run resets to -1 and each
 * step increments before reading. The source lists, both Facebook managers and the
 * mini-interstitial container are static, so building a new instance replaces them for every
 * instance.
 */
package com.dorrovio.keyboardsms.thememanager.addsManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.kplayout2019.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class AddsManager
{

    /**
     * Set only by the private constructor and null for instances from the public constructor, so
     * for those the activity checks in the mini-interstitial methods fail.
     */
    private Activity activity;
    private static AddsManager mInstance;

    private LinearLayout admob_container;
    private CardView custom_container;

    private NativeExpressAdView Manager_Admob_MiniInterstitial;
    private NativeExpressAdView mNativeAdmob;

    private String facebookNativeKey;
    private String admobNativeKey;

    /**
     * Order of sources tried by initBannerNative; every public-constructor call rebuilds it.
     */
    private static List<String> addsFlow;
    /**
     * Order of sources tried by initBannerNative_MiniInterstitial; every private-constructor call
     * rebuilds it.
     */
    private static List<String> addsFlowMiniInterstitial;

    /**
     * Both flows read and write this one field; each run starts it at -1.
     */
    private int next = 0;

    private AddsManagerListener listener;

    /**
     * Set only by the public constructor and null in the singleton, so runNativeBanners shows
     * nothing there.
     */
    private Context     context;
    private static NativeAdsManager FaceBookManager;
    private CardView Container;
    private int width;
    private int height;
    /**
     * showFacebook checks this only after FaceBookManager reports nothing loaded.
     */
    private NativeAd nativeFacebookSingle;


    // ----------- MiniInterstitial
    private static NativeAdsManager
            Manager_Facebook_MiniInterstitial;

    private static RelativeLayout containerMiniInterstitial;

    private LinearLayout ContainerAdmob_MiniInterstitial;
    private CardView Custom_native_frame_facebook;
    /**
     * Mini-interstitial AdMob size in dp, set in the private constructor before
     * initNativeAdmob_MiniIntestitial reads it.
     */
    private int addsMini_width = 0;
    private int addsMini_height = 0;


    /**
     * Keeps the Activity it is built with. Later calls return the same instance and ignore their
     * argument, until that Activity is finishing or being recreated: then it is built again.
     */
    public static synchronized AddsManager getmInstance(Activity activity) {
        // activity is never null here, because only the private constructor creates mInstance and
        // it always stores its argument.
        if (mInstance == null || mInstance.activity.isFinishing() || mInstance.activity.isChangingConfigurations())
            mInstance = new AddsManager(activity, "mini_interstitial");
        return mInstance;
    }


    /**
     * Only the mini_interstitial type is handled; any other value leaves the layout, the ad views
     * and the flow list unset.
     */
    private AddsManager(Activity activity, String type)
    {
        this.activity = activity;

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_1");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_2");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_3");
        facebookNativeKey       = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
        admobNativeKey          = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";


        // metrics gives the display's pixel width, and displayMetrics gives the density that turns
        // it into dp for AdSize.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();

        if(type.equals("mini_interstitial"))
        {
            addsFlowMiniInterstitial = new ArrayList<>();
            addsFlowMiniInterstitial.add(AddsConstants.addFacebook);
            addsFlowMiniInterstitial.add(AddsConstants.addAdmob);

            // Screen width in dp minus 55 dp. For example, 1080 px at density 3.0 gives 360 - 14 -
            // 40 - 1 = 305.
            addsMini_width = Math.round(metrics.widthPixels / displayMetrics.density - 14 - 40 - 1 );
            addsMini_height = 200;
            // All containers and both ad sources are created before the delayed task below starts
            // the flow, so each show method finds its views ready.
            inflate_MiniInterstitial_Container();
            initNativeFacebook_MiniInterstitial();
            initNativeAdmob_MiniIntestitial();

            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one, normally the main thread. The 5 s delay gives the asynchronous Facebook
            // load time to finish; if it has not, the flow falls through to AdMob.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    runNativeBanners_MiniInterstitial();
                }
            }, 5000);
        }
    }


    /**
     * Builds an instance for the runNativeBanners flow. activity stays null, so the
     * mini-interstitial path does nothing here. width and height become the AdMob size in dp.
     */
    public AddsManager(Context context, int width, int height)
    {

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_1");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_2");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_3");

        this.width  = width;
        this.height = height;
        this.context        = context;
        facebookNativeKey   = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
        admobNativeKey      = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
        // The same start value runNativeBanners uses, so the first increment points at index 0.
        next                = -1;

        // A width of 0 falls back to ActivityMain.addWidth; height has no fallback.
        if(this.width == 0)
            this.width = ActivityMain.addWidth;


        // addsFlow is static, so this replaces the list seen by every existing instance.
        addsFlow        = new ArrayList<>();
        addsFlow.add(AddsConstants.addFacebook);
        addsFlow.add(AddsConstants.addAdmob);

        // Starts the Facebook load now, so ads may be ready by the time runNativeBanners reaches
        // showFacebook.
        initNativeFacebook();
        initNativeAdmob();
    }

    /**
     * -------------  MiniInterstitial --------------
     * */

    private void inflate_MiniInterstitial_Container()
    {
        // Inflated with a null root, so nothing is attached and the root's layout params are not
        // applied. containerMiniInterstitial is the view that getMini hands out.
        LayoutInflater layoutInflater   = LayoutInflater.from(activity);
        View view                       = layoutInflater.inflate(com.talnerix.keyboardplus.R.layout.adds_mini_interstitial, null);
        containerMiniInterstitial       = (RelativeLayout) view.findViewById(R.id.container);
        ContainerAdmob_MiniInterstitial = (LinearLayout) containerMiniInterstitial.findViewById(com.talnerix.keyboardplus.R.id.container_admob);
        Custom_native_frame_facebook    = (CardView) containerMiniInterstitial.findViewById(com.talnerix.keyboardplus.R.id.custom_native_frame_facebook);
    }

    private void runNativeBanners_MiniInterstitial()
    {
        // Reset to -1 because initBannerNative_MiniInterstitial increments before reading, so the
        // first source tried is index 0, Facebook.
        next    = -1;
        initBannerNative_MiniInterstitial();
    }

    /**
     * Advances one step. With [facebook, admob], next 0 tries Facebook, next 1 tries AdMob, and
     * next 2 ends the flow. Unknown entries are skipped by recursing.
     */
    private void initBannerNative_MiniInterstitial()
    {
        next ++;
        if(next < addsFlowMiniInterstitial.size())
            if(activity != null)
                switch (addsFlowMiniInterstitial.get(next))
                {
                    case AddsConstants.addAdmob:
                        showAdmob_MiniInterstitial();
                        break;
                    case AddsConstants.addFacebook:
                        showFacebook_MiniInterstitial();
                        break;
                    default:
                        initBannerNative_MiniInterstitial();
                        break;
                }
    }

    /**
     * Hides the Facebook frame and shows the AdMob container before loading, so only one source is
     * visible at a time.
     */
    private void showAdmob_MiniInterstitial()
    {

        if(activity != null)
        {
            if(Custom_native_frame_facebook != null)
                Custom_native_frame_facebook.setVisibility(View.GONE);
            if(ContainerAdmob_MiniInterstitial != null)
                ContainerAdmob_MiniInterstitial.setVisibility(View.VISIBLE);

            // A View can have only one parent, and addView throws IllegalStateException for a view
            // that already has one. Detaching it first lets repeated runs reuse the same ad view.
            if(Manager_Admob_MiniInterstitial.getParent() != null)
                ((ViewGroup) Manager_Admob_MiniInterstitial.getParent()).removeView(Manager_Admob_MiniInterstitial);

            ContainerAdmob_MiniInterstitial.addView(Manager_Admob_MiniInterstitial);
            AdRequest request = new AdRequest.Builder().build();
            // Loads asynchronously. AdMob is the last source, so a failure here leaves nothing
            // else to try.
            Manager_Admob_MiniInterstitial.loadAd(request);
        }
    }

    private void initNativeAdmob_MiniIntestitial()
    {
        // The size comes from addsMini_width and addsMini_height, so this must run after the
        // constructor sets them.
        Manager_Admob_MiniInterstitial = new NativeExpressAdView(activity);
        Manager_Admob_MiniInterstitial.setAdSize(new AdSize(addsMini_width, addsMini_height));
        Manager_Admob_MiniInterstitial.setAdUnitId(admobNativeKey);
        Manager_Admob_MiniInterstitial.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * isLoaded is true only once loadAds has finished. Until then this step moves on to the next
     * source instead of waiting.
     */
    private void showFacebook_MiniInterstitial() {
        if(Manager_Facebook_MiniInterstitial.isLoaded())
            loadFaceBookAdds_MiniInterstiatial(Manager_Facebook_MiniInterstitial.nextNativeAd());
        else
            initBannerNative_MiniInterstitial();
    }

    /**
     * Shows the Facebook frame and hides AdMob even when nativeAd is null or not loaded; only a
     * loaded ad fills in the call-to-action text.
     */
    private void loadFaceBookAdds_MiniInterstiatial(NativeAd nativeAd) {
        if(activity != null)
        {
            if(Custom_native_frame_facebook != null)
                Custom_native_frame_facebook.setVisibility(View.VISIBLE);

            if(ContainerAdmob_MiniInterstitial != null)
                ContainerAdmob_MiniInterstitial.setVisibility(View.GONE);

            if (nativeAd != null) {
                if (nativeAd.isAdLoaded())
                {
                    TextView install_button = (TextView) Custom_native_frame_facebook.findViewById(com.talnerix.keyboardplus.R.id.native_ad_call_to_action);
                    install_button.setText(nativeAd.getAdCallToAction());

                    if(nativeAd.getAdIcon() != null)
                    {
                    }

                    if(nativeAd.getAdCoverImage() != null)
                    {
                    }

                }
            }
        }
    }


    /**
     * -------------  MiniInterstitial --------------
     * */








    public View getMini()
    {
        // Returns the static container of the most recently built singleton; it is null until
        // getmInstance has run once.
        return containerMiniInterstitial;
    }

    public void setListener(AddsManagerListener listener)
    {
        this.listener = listener;
    }

    /**
     * Starts the public-constructor flow: stores both containers, resets next to -1, then tries
     * Facebook and then AdMob. Does nothing when context is null, as in the singleton.
     */
    public void runNativeBanners(LinearLayout admob_container, CardView custom_container)
    {
        next    = -1;
        this.admob_container        = admob_container;
        this.custom_container       = custom_container;
        this.Container              = custom_container;
        initBannerNative();
    }

    private void initBannerNative()
    {
        next ++;
        // Same stepping as initBannerNative_MiniInterstitial but over addsFlow: with two entries,
        // next 2 ends the flow.
        if(next < addsFlow.size())
            if(context != null)
                switch (addsFlow.get(next))
                {
                    case AddsConstants.addAdmob:
                        showAdmob(admob_container);
                        break;
                    case AddsConstants.addFacebook:
                        showFacebook();
                        break;
                    default:
                        initBannerNative();
                        break;
                }
    }

    /**
     * Hides custom_container and shows admob_container, then moves the AdMob view into container,
     * which runNativeBanners passes as admob_container.
     */
    private void showAdmob(LinearLayout container)
    {

        if(context != null)
        {
            if(custom_container != null)
                custom_container.setVisibility(View.GONE);
            if(admob_container != null)
                admob_container.setVisibility(View.VISIBLE);

            // Detached first because a view may have only one parent, the same as in
            // showAdmob_MiniInterstitial.
            if(mNativeAdmob.getParent() != null)
               ((ViewGroup) mNativeAdmob.getParent()).removeView(mNativeAdmob);

            container.addView(mNativeAdmob);
            AdRequest request = new AdRequest.Builder().build();
            mNativeAdmob.loadAd(request);
        }
    }





    private void initNativeFacebook()
    {
        if(context != null)
        {
            // Requests up to 5 ads, which nextNativeAd hands out in turn once loaded.
            FaceBookManager = new NativeAdsManager(context.getApplicationContext(), facebookNativeKey, 5);
            FaceBookManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded()
                {
                }

                @Override
                public void onAdError(AdError adError)
                {

                }
            });
            // The load is asynchronous, so isLoaded stays false until it completes.
            FaceBookManager.loadAds();
        }
    }

    private void initNativeFacebook_MiniInterstitial()
    {
        if(activity != null)
        {

            // A separate static manager for the mini-interstitial flow; a new singleton replaces
            // it.
            Manager_Facebook_MiniInterstitial = new NativeAdsManager(activity.getApplicationContext(), facebookNativeKey, 5);
            Manager_Facebook_MiniInterstitial.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    Log.d("Adss", " facebook : onAdsLoaded() : ok");
                }

                @Override
                public void onAdError(AdError adError) {
                    Log.d("Adss", " facebook : onAdsLoaded() : error : " + adError.getErrorMessage());

                }
            });

            Manager_Facebook_MiniInterstitial.loadAds();
        }
    }

    private void initNativeAdmob()
    {
        // Size is width by height in dp from the constructor, after the zero-width fallback.
        mNativeAdmob = new NativeExpressAdView(context);
        mNativeAdmob.setAdSize(new AdSize(width, height));
        mNativeAdmob.setAdUnitId(admobNativeKey);
        mNativeAdmob.setAdListener(new AdListener(){
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // A failure advances the flow. AdMob is last in addsFlow, so next becomes
                        // 2 and the flow stops.
                        initBannerNative();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                    }
                });
    }



    /**
     * Tries three outcomes in order: an ad from FaceBookManager, then nativeFacebookSingle if it
     * is loaded, else the next source. Example: with nothing loaded, next goes from 0 to 1 and
     * AdMob is tried.
     */
    private void showFacebook()
    {
        if(FaceBookManager.isLoaded())
        {
            loadFaceBookAdds(FaceBookManager.nextNativeAd());

        }else{
            if(nativeFacebookSingle != null && nativeFacebookSingle.isAdLoaded())
            {
                loadFaceBookAdds(nativeFacebookSingle);
            }else{
                initBannerNative();
            }

        }
    }


    private void loadFaceBookAdds(NativeAd nativeAd)
    {
        if(context != null)
        {
        }
    }

    private void localUriOpenBrowser(String url)
    {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }








}
