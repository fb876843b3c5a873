/*
 * Shared base for the home tab: it owns the views, adapters, presenter and the yellow permission
 * banner, while HomeFragment supplies the click and network handling. After the layout is
 * inflated, fetchViewsAndInits must run first, because it creates the caches, adapters and
 * carousel. The delayed entry points, preSwitchTabViews_Step1 and preInitialization, then wait in
 * 500 ms steps until getActivity() returns a host before going on. The banner's visibility is
 * recomputed from permission rationale checks, both at start-up and in a two-second polling loop
 * that runs until showBadge is cleared.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabHome;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.dorrovio.keyboardsms.thememanager.ads.AdmobNativeAds;
import com.dorrovio.keyboardsms.thememanager.customViews.CustomCarousel;
import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetHomeBanners;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.SlaveFragment;
import com.dorrovio.keyboardsms.thememanager.utils.LayoutManager.LayoutManagerGenerator;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.talnerix.keyboardplus.R;

import java.util.ArrayList;
import java.util.List;

public class HomeBaseFragment extends SlaveFragment implements HomeContract.View {

    /**
     * Resolved lazily from getActivity() by the retry methods below. It stays null until one of
     * them has run with an attached host.
     */
    protected ActivityMain activity;

    public List<GetHomeBanners> cacheTypeBanners;
    public List<GetHomeBanners> cacheTypeIcons;
    public List<GetHomeBanners> cacheTypeNormal;
    public HomePresenter presenter;

    public LinearLayout outTopAppsContainer;
    public RecyclerView bestStickers;
    public AdapterOurTopApps adapter_OurTopApps;
    public AdapterBestStickers adapter_bestStickers;
    public RelativeLayout containerCarousel, container;
    protected RecyclerView ourTopApps;

    /**
     * Keeps the showAndHideBadge polling loop alive. The loop stops once this is false.
     */
    protected boolean showBadge = true;
    public CustomCarousel customCarousel;

    public LinearLayout containerActivate;
    public RelativeLayout activateClose;
    protected TextView activateKeyBoard;
    /**
     * Set to true by both branches of yellowBadgeManager, so after any banner refresh
     * showAndHideBadge reports the keyboard status as true.
     */
    private boolean isKeyboardActivated = false;
    public ImageView mBannerImage;

    /**
     * Runs after inflation. Each call replaces the caches and adapters, discarding earlier
     * contents.
     */
    protected void fetchViewsAndInits(View v) {
        cacheTypeBanners = new ArrayList<>();
        cacheTypeIcons = new ArrayList<>();
        cacheTypeNormal = new ArrayList<>();

        outTopAppsContainer = v.findViewById(R.id.outTopAppsContainer);
        containerCarousel = v.findViewById(R.id.containerCarousel);
        container = v.findViewById(R.id.container);
        ourTopApps = v.findViewById(R.id.ourTopApps);
        bestStickers = v.findViewById(R.id.bestStickers);
        containerActivate = v.findViewById(R.id.containerActivate);
        activateKeyBoard = v.findViewById(R.id.activateKeyBoard);
        activateClose = v.findViewById(R.id.activateClose);
        mBannerImage = v.findViewById(R.id.nBannerImage);

        // Cleared first so that a repeated call does not stack a second ad view and carousel
        // inside the container.
        containerCarousel.removeAllViews();

        // The native ad is set up on containerCarousel before the carousel view is added to the
        // same container.
        AdmobNativeAds.getInstance(FacebookSdk.getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX").initAdmobNativeAdvance(containerCarousel);

        // The carousel starts with an empty list and receives its content later, like the two
        // adapters below.
        customCarousel = new CustomCarousel(new ArrayList<GetHomeBanners>(0), getActivity(), this);
        containerCarousel.addView(customCarousel.startEngine());

        Log.d("testhome", "fetchViewsAndInits");

        adapter_OurTopApps = new AdapterOurTopApps(new ArrayList<GetHomeBanners>(0), this, getActivity());
        adapter_bestStickers = new AdapterBestStickers(new ArrayList<GetHomeBanners>(0), this, getActivity());

        activateKeyBoard.setOnClickListener(this);
        activateClose.setOnClickListener(this);
        containerCarousel.setOnClickListener(this);

        // bestStickers shows a two-column vertical grid, and ourTopApps shows a horizontal list.
        LayoutManagerGenerator.setList_GridLayoutManager_Vertical(bestStickers, adapter_bestStickers, 2, 20, getActivity(), false, false);
        LayoutManagerGenerator.setList_LinearLayoutManager_Horizontal(ourTopApps, adapter_OurTopApps, getActivity());

        presenter = new HomePresenter(this, NewService.getInstance());

        yellowBadgeManager();
    }

    /**
     * Shows the banner when the system would show a rationale for either READ_CONTACTS or
     * WRITE_EXTERNAL_STORAGE, and hides it otherwise. Both branches cancel the same notification.
     */
    protected void yellowBadgeManager() {
        if (shouldShowRequestPermissionRationale(android.Manifest.permission.READ_CONTACTS) ||
                shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            isKeyboardActivated = true;
            activateKeyBoard.setText(getActivity().getResources().getString(R.string.home_sub_tabs_text3));
            activateKeyBoard.setVisibility(View.VISIBLE);
            activateClose.setVisibility(View.VISIBLE);
            containerActivate.setVisibility(View.VISIBLE);
            Stuff.cancelNotification(getActivity(), 784512);
        } else {
            isKeyboardActivated = true;
            activateKeyBoard.setVisibility(View.GONE);
            activateClose.setVisibility(View.GONE);
            containerActivate.setVisibility(View.GONE);
            Stuff.cancelNotification(getActivity(), 784512);
        }
    }

    /**
     * Retries every 500 ms while activity is still null, storing getActivity() each time. So if
     * the fragment never attaches, it keeps re-posting itself until a host appears.
     */
    public void preSwitchTabViews_Step1(final int tabActive) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    com.talnerix.keyboardplus.utils.Log.d("testhome", "preSwitchTabViews_Step1 - null");

                    activity = (ActivityMain) getActivity();
                    preSwitchTabViews_Step1(tabActive);
                } else {
                    com.talnerix.keyboardplus.utils.Log.d("testhome", "preSwitchTabViews_Step1 - Nu este null");
                    switchTabViews_Step2(tabActive);
                }
            }
        }, 500);
    }

    /**
     * Only tab 1 does anything. It casts this to HomeFragment, so another subclass would throw
     * ClassCastException here.
     */
    private void switchTabViews_Step2(int tabActive) {
        switch (tabActive) {
            case 1:
                ((HomeFragment) this).tabHome();
                showAndHideBadge();
                break;
            default:
                break;
        }
    }

    /**
     * Resolves activity once from getActivity() and then forwards the request to the activity.
     */
    public void redirectToBest2017(int from) {
        if (activity == null) {

            activity = (ActivityMain) getActivity();
            redirectToBest2017(from);
        } else {
            activity.redirectToBest2017(from);
        }
    }

    /**
     * Uses the same 500 ms retry pattern as preSwitchTabViews_Step1, but ends in initializations()
     * instead of a tab switch.
     */
    protected void preInitialization() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    activity = (ActivityMain) getActivity();
                    preInitialization();
                } else {
                    initializations();
                }
            }
        }, 500);
    }

    /**
     * Builds a new presenter on every call but keeps existing caches, creating only the ones that
     * are null. It then registers this fragment with the activity and refreshes the banner.
     */
    protected void initializations() {
        presenter = new HomePresenter(this, NewService.getInstance());

        if (cacheTypeBanners == null) {
            cacheTypeBanners = new ArrayList<>();
        }

        if (cacheTypeIcons == null) {
            cacheTypeIcons = new ArrayList<>();
        }

        if (cacheTypeNormal == null) {
            cacheTypeNormal = new ArrayList<>();
        }

        activity.onChangeFragment(this, null);

        yellowBadgeManager();
    }

    /**
     * Each call that finds showBadge set schedules one check two seconds later. That check
     * refreshes the banner and calls this method again, which forms a loop. The loop ends when the
     * fragment detaches or when showBadge is false at either check, and calling this method twice
     * starts two loops.
     */
    public void showAndHideBadge() {
        com.talnerix.keyboardplus.utils.Log.d("MessageNotification", "showAndHideBadge " + isKeyboardActivated);

        if (showBadge) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        if (showBadge) {
                            yellowBadgeManager();
                            showAndHideBadge();
                        }
                    }
                }
            }, 2000);

            if (isKeyboardActivated) {
                com.talnerix.keyboardplus.utils.Log.d("MessageNotification", "keyboard is activated");
                Stuff.set_keyboard_status(true, getActivity());
            }
        }
    }

    /**
     * Does nothing here. HomeFragment overrides it to show the activity's offline overlay.
     */
    @Override
    public void noInternetConnection() {
    }

    @Override
    public void onClickImageListener() {
        // Sends the same redirect code as a tap on the carousel container in HomeFragment.
        redirectToBest2017(4);
    }

    /**
     * Empty here, and HomeFragment supplies the store redirect for this and the next callback.
     */
    @Override
    public void onOurTopApps(GetHomeBanners item) {

    }

    @Override
    public void onBestStickersClick(GetHomeBanners item) {

    }
}
