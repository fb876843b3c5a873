/*
 * Drives the sticker screen's three tabs. Exclusive and best stickers are fetched page by page
 * from the server, and installed sticker themes come from a static list on ActivityMainBase.
 * Fetched pages are kept in static caches on ActivityMainBase, so returning to a tab shows the
 * cache instead of refetching. An empty cache, a swipe refresh or a no-internet retry resets the
 * page to 1 and asks the presenter again. Results arrive in showExclusiveSticker or
 * showBestSticker, which rebuild the cache and push it to the shared adapter, or in
 * noInternetConnection, which shows a retry layout.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSticker;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Sticker;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetStickers;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.talnerix.keyboardplus.R;
import com.talnerix.lib.theme.StickerTheme;

public class StickerFragment extends StickerBaseFragment {

    public StickerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tab_emoji, container, false);
        fetchViewsAndInits(v);
        // Opens on the exclusive tab; fetchViewsAndInits must come first because switchTabViews
        // uses activity, presenter, swipe and list.
        switchTabViews(1);

        return v;
    }

    /**
     * Re-reads the activity and, after 250 ms, either runs initializations(true) or, if no
     * activity is attached yet, starts over. It retries every 250 ms until an activity is
     * attached.
     */
    public void onCustomResume() {
        activity = (ActivityMain) getActivity();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (activity == null) {
                    onCustomResume();
                } else {
                    initializations(true);
                }
            }
        }, 250);
    }

    /**
     * Uses the activity field without a null check, so onCreateView or onCustomResume must have
     * set it first.
     */
    public void onCustomPause() {
        activity.invalidateMenuClicks();
    }

    /**
     * Logs tabs 1 and 2 before switching; any other id switches without logging.
     */
    @Override
    public void onMenuTopStikerClick(int tab) {
        switch (tab) {
            case 1:
                ((ActivityMain) getActivity()).mGAE.getEvents("Stickers", "Tabs", "Clicked on VIP tab from other tabs");
                break;
            case 2:
                ((ActivityMain) getActivity()).mGAE.getEvents("Stickers", "Tabs", "Clicked on Best tab from other tabs");
                break;

        }
        switchTabViews(tab);
    }

    @Override
    public void onClick(View v) {

        // A bottom menu item and its card both map to the same tab.
        if (v.equals(activity.menuExclusive) || v.equals(activity.cardExclusive)) {
            switchTabViews(1);
        } else if (v.equals(activity.menuBest) || v.equals(activity.cardBest)) {
            switchTabViews(2);
        } else if (v.equals(activity.menuInstalled) || v.equals(activity.cardInstalled)) {
            switchTabViews(3);
        }
    }

    void tabExclusive() {
        list.setAdapter(adapter);
        currentVisibleList = StickerEnum.EXCLUSIVE_STICKER;

        // A non-empty cache is shown as it is, with a toast if the last request failed; an empty
        // one restarts paging at page 1. The noInternet flag is cleared by the next successful
        // page.
        if (ActivityMainBase.cachecSmileysExclusiveSticker.size() != 0) {
            adapter.setNewData(ActivityMainBase.cachecSmileysExclusiveSticker, StickerEnum.EXCLUSIVE_STICKER);

            if (ActivityMainBase.noInternet) {
                Toast.makeText(activity, activity.getString(R.string.noInternetToast), Toast.LENGTH_SHORT).show();
            }
        } else {
            ActivityMainBase.smileysExclusiveStickerPage = 1;
            presenter.getExclusiveSticker(ActivityMainBase.smileysExclusiveStickerPage);
        }

        // The same list is reused across tabs, so it is scrolled back to the top on each switch.
        list.scrollToPosition(0);

        // Replaces the previous tab's refresh listener and restarts at page 1, so the response
        // clears the cache instead of appending to it.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                ActivityMainBase.smileysExclusiveStickerPage = 1;
                presenter.getExclusiveSticker(ActivityMainBase.smileysExclusiveStickerPage);
            }
        });
    }

    void tabBest() {
        list.setAdapter(adapter);
        currentVisibleList = StickerEnum.BEST_STICKER;

        if (ActivityMainBase.cachecSmileysBestSticker.size() != 0) {
            adapter.setNewData(ActivityMainBase.cachecSmileysBestSticker, StickerEnum.BEST_STICKER);

            if (ActivityMainBase.noInternet) {
                Toast.makeText(activity, activity.getString(R.string.noInternetToast), Toast.LENGTH_SHORT).show();
            }
        } else {
            ActivityMainBase.smileysBestStickerPage = 1;
            presenter.getBestSticker(ActivityMainBase.smileysBestStickerPage);
        }

        list.scrollToPosition(0);

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                ActivityMainBase.smileysBestStickerPage = 1;
                presenter.getBestSticker(ActivityMainBase.smileysBestStickerPage);
            }
        });
    }

    /**
     * Leaves currentVisibleList and the swipe listener unchanged, so they keep the values from the
     * last store tab.
     */
    public void tabInstalled() {
        list.setAdapter(adapterInstalled);
        Log.d("stickeres_inst", "" + ActivityMainBase.smileysInstalledSticker.size());
        adapterInstalled.setNewData(ActivityMainBase.smileysInstalledSticker);
    }

    @Override
    public void onExclusiveStikerClick(Sticker data) {
        Stuff.goMarket(getActivity(), data.getStoreUrl());
    }

    @Override
    public void onBestStikerClick(Sticker data) {
        Stuff.goMarket(getActivity(), data.getStoreUrl());
    }

    @Override
    public void onUninstall(StickerTheme data) {
        Stuff.uninstall(getActivity(), data.getPackageName(), ActivityMainBase.flag_uninstall_sticker);
    }

    @Override
    public void showExclusiveSticker(GetStickers data) {
        isPaginating = false;
        ActivityMainBase.noInternet = false;

        // Only a page of exactly 12 items sets posibleNextPage; pages of other sizes leave it as
        // it was.
        if(data.getItems().size() == 12) {
            posibleNextPage = true;
        }

        // Page 1 replaces the cache; higher pages append. For example, a 12-item page 3 added to
        // 24 cached rows gives 36.
        if (ActivityMainBase.smileysExclusiveStickerPage == 1) {
            ActivityMainBase.cachecSmileysExclusiveSticker.clear();
        }

        ActivityMainBase.cachecSmileysExclusiveSticker.addAll(data.getItems());

        adapter.setNewData(ActivityMainBase.cachecSmileysExclusiveSticker, StickerEnum.EXCLUSIVE_STICKER);
        swipe.setRefreshing(false);
    }

    @Override
    public void showBestSticker(GetStickers data) {
        isPaginating = false;
        ActivityMainBase.noInternet = false;
        if(data.getItems().size() == 12) {
            posibleNextPage = true;
        }

        if (ActivityMainBase.smileysBestStickerPage == 1) {
            ActivityMainBase.cachecSmileysBestSticker.clear();
        }

        ActivityMainBase.cachecSmileysBestSticker.addAll(data.getItems());

        adapter.setNewData(ActivityMainBase.cachecSmileysBestSticker, StickerEnum.BEST_STICKER);
        swipe.setRefreshing(false);
    }

    /**
     * Shows the no-internet layout and raises the noInternet flag. Tapping the layout reruns the
     * tab method for currentVisibleList, stops the spinner, clears the flag and hides the layout.
     */
    @Override
    public void noInternetConnection() {
        activity.noInternetLayout.setVisibility(View.VISIBLE);
        activity.noInternetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // currentVisibleList must already be set by a tab method; onCreateView's switch to
                // tab 1 does this.
                if (currentVisibleList.equals(StickerEnum.EXCLUSIVE_STICKER)) {
                    tabExclusive();
                } else if (currentVisibleList.equals(StickerEnum.BEST_STICKER)) {
                    tabBest();
                }

                swipe.setRefreshing(false);
                ActivityMainBase.noInternet = false;
                activity.noInternetLayout.setVisibility(View.GONE);
            }
        });

        ActivityMainBase.noInternet = true;
    }
}
