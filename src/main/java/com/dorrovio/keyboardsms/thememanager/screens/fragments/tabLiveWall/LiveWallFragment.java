/*
 * Concrete live wallpaper tab: builds its view through the base class, then merges each page of
 * results into cacheLockers before passing the whole list to the adapter. onCustomResume resolves
 * the activity and switches the bottom menu. onCustomPause needs that activity to be set already.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLiveWall;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetLiveWall;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

public class LiveWallFragment extends LiveWallBaseFragment {
    public SwipeRefreshLayout swipe;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent, the container's layout params are not applied to the root.
        View view = inflater.inflate(R.layout.fragment_tab_lockers, null, false);
        Log.d("TestLockers", "intra in onCreateView");
        fetchViewsAndInits(view);
        return view;
    }

    public void onCustomResume() {
        android.util.Log.d("testes", "in LiveWall onCustomResume");

        activity = (ActivityMain) getActivity();
        final Handler handlerCustomResume = new Handler();
        handlerCustomResume.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Same retry as preInitialization, every 250 ms, but initializations gets true.
                if (activity == null) {
                    activity = (ActivityMain) getActivity();
                    onCustomResume();
                } else {
                    initializations(true);
                }
            }
        }, 250);

    }


    public void onCustomPause() {
        android.util.Log.d("testes", "save lockers frag " + "onCustomPause");
        activity.invalidateMenuClicks();
    }


    @Override
    public void showLiveWall(GetLiveWall response) {
        Log.d("testpag", " intra in showLiveWall  ");
        // Clearing the flag here lets the scroll listener ask for the next page.
        isPaginating = false;
        ActivityMainBase.noInternet = false;

        // With 20 items per page, a count of 45 gives 2, so pages 0 to 2 can be asked.
        lockersMaxPage = (int) Math.floor(response.getCount() / 20);


        if (lockersPage == 0) {
            cacheLockers.clear();
            cacheLockers.addAll(response.getResults());
        } else {
            cacheLockers.addAll(response.getResults());
        }

        adapter.setNewData(cacheLockers);
    }


}
