/*
 * Shared setup for the SMS tab fragment: it wires the list, adapter, presenter, pull-to-refresh
 * view and an install badge from a layout inflated by the subclass. Work that needs the hosting
 * ActivityMain is posted on a Handler and retried until getActivity() returns one. As a result,
 * initialization runs only after fetchViewsAndInits has returned and every view is assigned.
 * Scrolling down near the end of the list asks the presenter for the next page, guarded by
 * isPaginating and the smsPage and smsMaxPage counters. The badge appears when a companion package
 * is missing and opens its store page when tapped.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSms;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Priority;
import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.SlaveFragment;
import com.dorrovio.keyboardsms.thememanager.utils.LayoutManager.LayoutManagerGenerator;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.talnerix.keyboardplus.R;

import java.util.ArrayList;
import java.util.List;

public class SmsBaseFragment extends SlaveFragment {

    // Controler
    protected ActivityMain activity;
    public SmsPresenter presenter;
    /**
     * smsPage is the current zero-based page and smsMaxPage the bound it is compared against;
     * pagination only proceeds while smsPage is below smsMaxPage.
     */
    public int smsPage = 0;
    public int smsMaxPage = 0;

    // Ui
    public RecyclerView list;
    public AdapterSms adapter;
    protected RelativeLayout badge;

    protected LinearLayoutManager linearLManager;
    public SwipeRefreshLayout swipe;

    /**
     * Set before a next-page request so that later scroll events do not start another one; the
     * failure path in SmsFragment resets it.
     */
    public Boolean isPaginating = false;
    /**
     * Blocks a second preview while one is showing. initializations resets it, so a resume allows
     * a new preview.
     */
    public Boolean isPreviewShowing = false;

    // Data
    public List<GetThemesListingItem> cachecSms;

    protected RecyclerView.OnScrollListener listFirstScrollListener;     // Controle for first screen

    /**
     * Used as a second constructor
     */
    protected void fetchViewsAndInits(View layoutView) {
        // The posted initialization runs only after this method returns, so the badge and the
        // other views assigned below are already set when it uses them.
        preInitialization(false);

        swipe = (SwipeRefreshLayout) layoutView.findViewById(R.id.swipe);

        list = (RecyclerView) layoutView.findViewById(R.id.list);
        badge = (RelativeLayout)layoutView.findViewById(R.id.badge);
        badge.setOnClickListener(this);

        cachecSms = new ArrayList<GetThemesListingItem>();
        // The adapter gets its own empty list, and cachecSms is a separate list not shared with
        // it.
        adapter = new AdapterSms(new ArrayList<GetThemesListingItem>(), this, getActivity());
        linearLManager = LayoutManagerGenerator.setList_GridLayoutManager_Vertical(list, adapter, 2, 10, getActivity(), false, true);
        presenter = new SmsPresenter(this, NewService.getInstance());

        listFirstScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can load a page. For example, with 40 items the threshold
                // is 40 - 19 = 21, so once the last visible position reaches 21 the next page is
                // requested, provided smsPage is below smsMaxPage.
                if (dy > 0) {
                    // Paginate
                    if (linearLManager.findLastVisibleItemPosition() > 0) {
                        int itemCount = linearLManager.getItemCount();
                        if (linearLManager.findLastVisibleItemPosition() >= itemCount - 19 &&
                                smsPage < smsMaxPage && !isPaginating) {
                            // The counter and the flag are updated before the call, so a scroll
                            // event that arrives during the request cannot start a duplicate.
                            smsPage++;
                            isPaginating = true;
                            presenter.getSms(smsPage);
                        }
                    }
                }
            }
        };
        list.addOnScrollListener(listFirstScrollListener);
    }

    /**
     *
     * @param initMeniuBotton - If true, also refreshes the bottom menu and raises the image priority.
     */
    protected void preInitialization(final Boolean initMeniuBotton)
    {
        // Polls every 5 ms on the current thread's looper. While activity is unset it is read from
        // getActivity() and the check is posted again, so initializations only runs once activity
        // is non-null.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                // If activity is not setted, just wait more for this
                if (activity == null) {
                    activity = (ActivityMain) getActivity();
                    preInitialization(initMeniuBotton);         // Recall this method with a new activity
                    return;
                }

                initializations(initMeniuBotton);
            }
        }, 5);
    }

    protected void initializations(final Boolean initMeniuBotton)
    {
        isPreviewShowing = false;

        presenter = new SmsPresenter(this, NewService.getInstance());

        showOrNotBadge();

        // Only the resume path (true) reports the fragment change, refreshes the bottom menu and
        // raises thumbnail priority; the creation path skips all three.
        if (initMeniuBotton && activity != null) {
            activity.onChangeFragment(this, null);
            activity.initMeniuFive(false);
            if (adapter != null) {
                adapter.setGlidePriority(Priority.HIGH);
            }

        }

        if (cachecSms == null)
            cachecSms = new ArrayList<>();
    }

    /**
     * Waits for the activity, then switches to the given tab
     */
    public void preSwitchTabViews_Step1(final int activeTab)
    {
        // Uses the same wait-for-activity loop as preInitialization, but with an 800 ms delay
        // before the requested tab is loaded.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                // If activity is not setted, just wait more for this
                if (activity == null) {
                    activity = (ActivityMain) getActivity();
                    preSwitchTabViews_Step1(activeTab);         // Recall this method with a new activity
                    return;
                }

                Log.d("smstest", "preSwitchTabViews_Step1");

                switchTabViews_Step2(activeTab);
            }
        }, 800);
    }

    /**
     * Loads the sms tab when activeTab is 1
     */
    private void switchTabViews_Step2(int activeTab)
    {
        // Tab 1 is the only value handled, and the cast requires this instance to be an
        // SmsFragment.
        if (activeTab == 1) {
            Log.d("smstest", "switchTabViews_Step2");
            ((SmsFragment) this).tabSms();
        }
    }



    /**********************************************************************************************/
    /************************                  EXTRA                 **********************************/
    /**********************************************************************************************/

    /**
     * Shows the badge when the sms app is not installed.
     */
    public void showOrNotBadge()
    {
        // Does nothing until the badge view exists. bringToFront keeps the visible badge above the
        // list.
        if (badge != null) {
            if (!isPackageInstalled()) {
                badge.setVisibility(View.VISIBLE);
                badge.bringToFront();
            } else {
                badge.setVisibility(View.GONE);
            }
        }
    }
    protected boolean isPackageInstalled()
    {
        // Reads activity, so this is only reached after the polling has set it.
        // NameNotFoundException means the package is not installed.
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo("com.smsplus.app", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**********************************************************************************************/
    /************************                  CLICKS                **********************************/
    /**********************************************************************************************/
    @Override
    public void onClick(View v) {
        // Only the badge is handled: a tap opens the store listing for the companion package and
        // logs an analytics event.
        if (v.equals(badge)) {
            Stuff.marketGooglePlayRedirect(activity, "com.smsplus.app");
            ((ActivityMain)getActivity()).mGAE.getEvents("Sms", "Yellow band", "Clicked on yellow band");
        }
    }


}
