/*
 * Concrete SMS tab screen that receives results from SmsPresenter and background jobs. Loading
 * starts by queuing a tapSms job on the application's thread pool. Delivered pages go, with the ad
 * index and the user's VIP flag, to an SmsInsertAdds job instead of being bound here. Custom
 * resume and pause calls switch thumbnail priority between high and low. A failed load shows the
 * activity's no-internet layout, and tapping it retries the load.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Priority;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingRoot;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.threadPool.Callables.tabSms.SmsInsertAdds;
import com.dorrovio.keyboardsms.thememanager.threadPool.Callables.tabSms.tapSms;
import com.dorrovio.keyboardsms.thememanager.threadPool.Model.ThreadInfoSms;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

public class SmsFragment extends SmsBaseFragment implements SmsContract.View {

    /**
     * Passed unchanged to both the load job and the ad insertion job.
     */
    int currentAdIndex = 8;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View layoutView = inflater.inflate(R.layout.fragment_tab_sms, container, false);
        fetchViewsAndInits(layoutView);                                     // Basic Inits
        // Tab 1 makes tabSms run after the 800 ms wait for the activity.
        preSwitchTabViews_Step1(1);

        return layoutView;
    }


    /* Ciclu de viata al fragmentului */
    public void onCustomResume()
    {
        Log.d("testactivity", "onCustomResume sms ");
        // Runs initializations with true, which also resets the preview guard.
        preInitialization(true);
    }

    public void onCustomPause() {
        activity.invalidateMenuClicks();
        if (adapter != null) {
            adapter.setGlidePriority(Priority.LOW);
        }
    }

    void tabSms() {
        android.util.Log.d("smstest", "tabSms");
        ActivityMainBase.mainApplication.addToPool(new tapSms(getActivity(),this, currentAdIndex));
    }

    /**********************************************************************************************/
    /************************                  CALLBACKS             **********************************/
    /**********************************************************************************************/

    @Override
    public void onSmsClick(GetThemesListingItem item)
    {
        // Taps are ignored while a preview is already showing.
        if (isPreviewShowing == false) {
            isPreviewShowing = true;
                // Start the preview for current theme
            Stuff.previewThemeSms(item, getActivity());
        }
    }

    @Override
    public void showSms(GetThemesListingRoot data)
    {
        swipe.setRefreshing(false);
        // The refresh spinner stops first, and the page is then processed on the thread pool.
        ActivityMainBase.mainApplication.addToPool(new SmsInsertAdds(this, data, currentAdIndex, activity.isUserVip));
    }

    /**
     * Call to inflate the Net Block Notice
     */
    @Override
    public void noInternetConnection()
    {
        // A failed next page is asked again on the next scroll.
        if (isPaginating) {
            smsPage--;
            isPaginating = false;
        }
        activity.noInternetLayout.setVisibility(View.VISIBLE);
        // Tapping the notice retries the load, hides the notice and clears the global no-internet
        // flag set below.
        activity.noInternetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabSms();
                swipe.setRefreshing(false);
                ActivityMainBase.noInternet = false;
                activity.noInternetLayout.setVisibility(View.GONE);
            }
        });
        ActivityMainBase.noInternet = true;
    }

    public void sendData(ThreadInfoSms data)
    {

    }
}
