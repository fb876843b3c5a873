/*
 * Concrete launchers tab that inflates its layout and lets the base class do all setup. It merges
 * each fetched page into the shared cache and refreshes the adapter.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLaunchers;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetLaunchers;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.talnerix.keyboardplus.R;

public class LaunchersFragment extends LaunchersBaseFragment {

    public LaunchersFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_launchers, container, false);
        fetchViewsAndInits(view);
        return view;
    }

    /**
     * Retries every 250 ms until an activity is present, then runs preInitialization(true) to
     * register this fragment and set up the menu.
     */
    public void onCustomResume() {
        activity = (ActivityMain) getActivity();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    activity = (ActivityMain) getActivity();
                    onCustomResume();
                } else {
                    preInitialization(true);
                }

            }
        }, 250);

    }

    public void onCustomPause() {
        // Needs activity already set, for example by an earlier onCustomResume.
        activity.invalidateMenuClicks();
    }

    @Override
    public void showLaunchers(GetLaunchers body) {
        swipe.setRefreshing(false);
        isPaginating = false;
        ActivityMainBase.noInternet = false;
        // With a count of 45, 45 / 20 gives 2, so pages 0 to 2 hold 20, 20 and 5 items. With a
        // count of 40, page 2 is still allowed and comes back empty.
        launcherMaxPage = (int) Math.floor(body.getCount() / 20);
        // Page 0 replaces the cache; every later page is appended.
        if (launcherPage == 0) {
            cacheLauncher.clear();
            cacheLauncher.addAll(body.getResults());
        } else {
            cacheLauncher.addAll(body.getResults());
        }
        Log.d("launcheradsTest", "currentAdIndexLauncher: "+currentAdIndexLauncher);
        Log.d("launcheradsTest", "isuserVip: "+((ActivityMain) getActivity()).isUserVip);

        adapter.setNewData(cacheLauncher);
    }

}
