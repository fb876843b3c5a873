/*
 * Concrete home tab: it inflates the layout, runs the base set-up, and then schedules the switch
 * to tab 1. That switch ends in tabHome(), which submits the tapHome task to the application's
 * pool. It handles taps on the carousel, on the yellow banner's activate and close controls, and
 * on tiles, which open the entry's destination through Stuff. When the network fails, it shows the
 * activity's offline overlay and sets the shared noInternet flag, and a tap on that overlay
 * retries tabHome().
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabHome;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetHomeBanners;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.screens.activity.Tutorial2.IntroTutorial;
import com.dorrovio.keyboardsms.thememanager.threadPool.Callables.tabHome.tapHome;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;

import java.util.Timer;

public class HomeFragment extends HomeBaseFragment implements HomeContract.View {

    private Timer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fetchViewsAndInits must run before preSwitchTabViews_Step1, because the tab switch
        // relies on the views and adapters it creates.
        View view = inflater.inflate(R.layout.fragment_tab_home3, container, false);
        fetchViewsAndInits(view);
        preSwitchTabViews_Step1(1);

        return view;
    }

    /**
     * Not a framework lifecycle method, so it runs only when something calls it. It re-resolves
     * the activity, then re-registers the fragment and refreshes the banner.
     */
    public void onCustomResume() {
        preInitialization();
    }

    public void onCustomPause() {
        // Uses activity, so this depends on an earlier retry having already set that field.
        activity.invalidateMenuClicks();
    }

    void tabHome() {
        // Passes the hosting activity and this fragment to a tapHome task, which runs in the
        // application's pool instead of inline.
        ActivityMainBase.mainApplication.addToPool(new tapHome(getActivity(), this));
    }

    @Override
    public void onOurTopApps(GetHomeBanners item) {
        Log.d("testourbest", item.getDestination_url());
        // Opens the tile's destination_url through Stuff's store redirect helper, as
        // onBestStickersClick does.
        Stuff.marketGooglePlayRedirectHome(getActivity(), item.getDestination_url());
    }

    @Override
    public void onBestStickersClick(GetHomeBanners item) {
        Stuff.marketGooglePlayRedirectHome(getActivity(), item.getDestination_url());

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The base class set this fragment as the click listener for
        // the carousel container, activateKeyBoard and activateClose.
        switch (v.getId()) {
            case R.id.containerCarousel:

                Log.d("terte", "se da click");

                ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) getActivity()).mGAE,
                        "FE-Home", "Live Wallpaperes", "Clicked on it ");

                ((ActivityMain) getActivity()).mGAE.getEvents("Home","Live Wallpaperes", "Clicked on it ");
                // Uses the same redirect code 4 as onClickImageListener in the base class.
                redirectToBest2017(4);

                break;

            case R.id.activateKeyBoard:
                Log.d("adwadas", "se da click pe activateKeyBoard 1");

                ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) getActivity()).mGAE,
                        "FE-Tutorial", "Yellow banner", "Clicked on it ");

                ((ActivityMain) getActivity()).mGAE.getEvents("Tutorial",
                        "Yellow banner", "Clicked on it ");

                Log.d("adwadas", "se da click pe activateKeyBoard 2");
                // Hands the permission request to a newly created IntroTutorial, using the hosting
                // activity.
                new IntroTutorial().askPermission(activity);
                Log.d("adwadas", "se da click pe activateKeyBoard 3");

                Log.d("adwadas", "se da click pe activateKeyBoard 4");
                break;
            case R.id.activateClose:
                //Close de alert
                activateKeyBoard.setVisibility(View.GONE);
                activateClose.setVisibility(View.GONE);
                containerActivate.setVisibility(View.GONE);

                // Clearing this stops the showAndHideBadge polling at its next check, so the
                // banner is not shown again.
                showBadge = false;

                break;
            default:
                break;
        }
    }

    @Override
    public void noInternetConnection() {
        // Shows the activity's offline overlay. A tap on it retries the home request, clears the
        // shared flag and hides the overlay.
        activity.noInternetLayout.setVisibility(View.VISIBLE);

        activity.noInternetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabHome();
                ActivityMainBase.noInternet = false;
                activity.noInternetLayout.setVisibility(View.GONE);
            }
        });

        // Static flag on ActivityMainBase, shared across the app, and it stays true until the
        // overlay is tapped.
        ActivityMainBase.noInternet = true;
    }
}
