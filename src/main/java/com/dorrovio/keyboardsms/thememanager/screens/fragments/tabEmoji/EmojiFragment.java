/*
 * Runs the emoji screen's three tabs on top of EmojiBaseFragment. The exclusive and best lists
 * come from static caches on ActivityMainBase, or from the presenter when a cache is empty.
 * Presenter results return through showExclusiveEmoji and showBestEmoji, which refill the cache
 * and push it to the shared adapter. The installed tab switches the list to the installed adapter.
 * Taps on the activity's menu and card views, the top menu and the no-connection overlay all end
 * in switchTabViews or a tab method, and item taps open the item's store address.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabEmoji;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Emoji;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetEmoji;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.talnerix.emoji.theme.EmojiTheme;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

public class EmojiFragment extends EmojiBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tab_stickers, container, false);

        fetchViewsAndInits(v);
        // Opens on the exclusive tab every time the view is created.
        switchTabViews(1);

        return v;
    }

    /**
     * Retries every 250 ms until the fragment has an activity, then restores the activity's menus
     * through initializations(true).
     */
    public void onCustomResume() {
        activity = (ActivityMain) getActivity();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                // Each retry rereads the activity in the outer call and posts a fresh delayed
                // check.
                if (activity == null) {
                    onCustomResume();
                } else {
                    initializations(true);
                }
            }
        }, 250);
    }

    /**
     * Logs an event for ids 1 and 2, then uses menu_id directly as the tab number. Id 3 therefore
     * opens the installed tab without a log event.
     */
    @Override public void onMenuTopEmojiClick(int menu_id) {
        switch (menu_id) {
            case 1:
                ((ActivityMain)getActivity()).mGAE.getEvents("Emoji","Tabs","Clicked on Vip tab from other tabs");
                break;
            case 2:
                ((ActivityMain)getActivity()).mGAE.getEvents("Emoji","Tabs","Clicked on Best tab from other tabs");
                break;
        }
        switchTabViews(menu_id);
    }

    public void onCustomPause() {
        activity.invalidateMenuClicks();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the badge first. The checks below map each pair of menu and card
        // views to tab 1, 2 or 3.
        super.onClick(v);

        if (v.equals(activity.menuExclusive) || v.equals(activity.cardExclusive)) {
            switchTabViews(1);
        } else if (v.equals(activity.menuBest) || v.equals(activity.cardBest)) {
            switchTabViews(2);
        } else if (v.equals(activity.menuInstalled) || v.equals(activity.cardInstalled)) {
            switchTabViews(3);
        }
    }

    void tabExclusive() {
        currentVisibleList = EmojiEnum.EXCLUSIVE_EMOJI;
        list.setAdapter(adapter);

        // An empty cache means a first load: the page resets to 1 and the presenter is asked for
        // it. Otherwise the cached items are shown at once, and a toast warns if the last request
        // reported no connection.
        if (ActivityMainBase.cachecSmileysExclusiveEmoji.size() == 0) {
            ActivityMainBase.smileysExclusiveEmojiPage = 1;
            presenter.getExclusiveEmoji(ActivityMainBase.smileysExclusiveEmojiPage);
        } else {
            adapter.setNewData(ActivityMainBase.cachecSmileysExclusiveEmoji, EmojiEnum.EXCLUSIVE_EMOJI);
            if (ActivityMainBase.noInternet)
                Toast.makeText(activity, activity.getString(com.kplayout2019.R.string.noInternetToast), Toast.LENGTH_SHORT).show();
        }

        list.scrollToPosition(0);
        // Pull to refresh always restarts from page 1. The handler is replaced each time a tab
        // opens, so it follows the visible tab.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                ActivityMainBase.smileysExclusiveEmojiPage = 1;
                presenter.getExclusiveEmoji(ActivityMainBase.smileysExclusiveEmojiPage);
            }
        });
    }

    void tabBest() {
        currentVisibleList = EmojiEnum.BEST_EMOJI;
        list.setAdapter(adapter);

        if (ActivityMainBase.cachecSmileysBestEmoji.size() == 0) {
            ActivityMainBase.smileysBestEmojiPage = 1;
            presenter.getBestEmoji(ActivityMainBase.smileysBestEmojiPage);
        } else {
            adapter.setNewData(ActivityMainBase.cachecSmileysBestEmoji, EmojiEnum.BEST_EMOJI);
            if (ActivityMainBase.noInternet)
                Toast.makeText(activity, activity.getString(com.kplayout2019.R.string.noInternetToast), Toast.LENGTH_SHORT).show();
        }

        list.scrollToPosition(0);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                ActivityMainBase.smileysBestEmojiPage = 1;
                presenter.getBestEmoji(ActivityMainBase.smileysBestEmojiPage);
            }
        });
    }

    /**
     * Takes the installed packs list from ActivityMainBase. setNewDataEmoji copies it into the
     * adapter's own list.
     */
    public void tabInstalled() {
        list.setAdapter(adapterInstalled);
        adapterInstalled.setNewDataEmoji(ActivityMainBase.smileysInstalledPacks);
    }

    @Override public void onExclusiveEmojiClick(Emoji item) {
        Stuff.goMarket(getActivity(), item.getStoreUrl());
    }

    @Override
    public void onBestEmojiClick(Emoji item) {
        Stuff.goMarket(getActivity(), item.getStoreUrl());
    }

    @Override
    public void onUninstall(EmojiTheme item) {
        Stuff.uninstall(getActivity(), item.getPackageName(), ActivityMainBase.flag_uninstall_emoji);
    }

    /**
     * Result handler for the exclusive list. It clears the no-connection flag because a response
     * arrived.
     */
    @Override
    public void showExclusiveEmoji(GetEmoji getEmoji) {
        isPaginating = false;
        ActivityMainBase.noInternet = false;

        // a full page of 12 items means another page may follow
        if (getEmoji.getItems().size() == 12) posibleNextPage = true;
        // For pages 1 and 2 the cache is cleared before adding, so a refresh from page 1 replaces
        // the old items instead of appending. From page 3 on, items are appended: with 12 items on
        // page 2 and 8 on page 3, the cache ends at 20.
        if (ActivityMainBase.smileysExclusiveEmojiPage <= 2) ActivityMainBase.cachecSmileysExclusiveEmoji.clear();

        Log.d("testEmoji", "Result:" + String.valueOf(getEmoji.getItems().size()));
        ActivityMainBase.cachecSmileysExclusiveEmoji.addAll(getEmoji.getItems());
        Log.d("testEmoji", String.valueOf(ActivityMainBase.cachecSmileysExclusiveEmoji.size()));
        adapter.setNewData(ActivityMainBase.cachecSmileysExclusiveEmoji, EmojiEnum.EXCLUSIVE_EMOJI);
        swipe.setRefreshing(false);
    }

    @Override
    public void showBestEmoji(GetEmoji getEmoji) {
        isPaginating = false;
        ActivityMainBase.noInternet = false;

        // Applies the same page rules as the exclusive handler to the best cache and page counter.
        if (getEmoji.getItems().size() == 12) posibleNextPage = true;
        if (ActivityMainBase.smileysBestEmojiPage <= 2) ActivityMainBase.cachecSmileysBestEmoji.clear();

        ActivityMainBase.cachecSmileysBestEmoji.addAll(getEmoji.getItems());
        adapter.setNewData(ActivityMainBase.cachecSmileysBestEmoji, EmojiEnum.BEST_EMOJI);
        swipe.setRefreshing(false);
    }

    /**
     * Shows the overlay and sets noInternet. A tap on the overlay reloads the list that was last
     * shown, then clears the flag and hides the overlay.
     */
    @Override public void noInternetConnection() {
        activity.noInternetLayout.setVisibility(View.VISIBLE);
        activity.noInternetLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The installed tab leaves currentVisibleList unchanged, so after visiting it this
                // reloads the last remote list shown.
                if (currentVisibleList.equals(EmojiEnum.EXCLUSIVE_EMOJI)) {
                    tabExclusive();
                } else if (currentVisibleList.equals(EmojiEnum.BEST_EMOJI)) {
                    tabBest();
                }
                swipe.setRefreshing(false);
                ActivityMainBase.noInternet = false;
                activity.noInternetLayout.setVisibility(View.GONE);
            }
        });
        // Set after the overlay listener is installed. The tab methods read it to show a toast
        // when they display cached data.
        ActivityMainBase.noInternet = true;
    }
}
