/*
 * Concrete tab fragment: it inflates the layout, runs the base setup and turns each presenter
 * response into the cached list shown by the adapter. onCustomResume and onCustomPause attach and
 * detach the activity's menu handling.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabBest2017;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingRoot;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.talnerix.keyboardplus.R;

public class Best2017Fragment extends Best2017BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_best2017, container, false);
        fetchViewsAndInits(view);
        return view;
    }

    /**
     * Re-checks every 250 ms until getActivity() returns an activity. Then it calls
     * preInitialization(true), which registers this fragment and its menu.
     */
    public void onCustomResume() {
        activity = (ActivityMain) getActivity();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(activity == null){
                    activity = (ActivityMain) getActivity();
                    onCustomResume();
                } else {
                    preInitialization(true);
                }
            }
        }, 250);
    }

    public void onCustomPause() {
        // activity must already be set by onCustomResume or preInitialization, or this throws a
        // NullPointerException.
        activity.invalidateMenuClicks();
    }

    @Override
    public void showBest2017(GetThemesListingRoot response) {
        swipe.setRefreshing(false);
        isPaginating = false;
        ActivityMainBase.noInternet = false;

        // The division is done on whole numbers before floor. For example, count 45 gives 45 / 20
        // = 2, so pages 0 to 2 can be requested.
        best2017MaxPage = (int) Math.floor(response.getCount() / 20);
        // Page 0 replaces the cache, and each later page is added to its end.
        if(best2017Page == 0){
            cacheBest2017.clear();
            cacheBest2017.addAll(response.getResults());
        } else{
            cacheBest2017.addAll(response.getResults());
        }

        // The cache is empty only when this response had no results, so the adapter is handed that
        // empty list.
        if(cacheBest2017.size() == 0){
            adapter.setNewData(response.getResults());
        } else {
            adapter.setNewData(cacheBest2017);
        }
    }
}
