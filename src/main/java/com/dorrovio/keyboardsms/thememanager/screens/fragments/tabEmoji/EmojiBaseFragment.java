/*
 * Holds the shared state and setup for the emoji screen: the presenter, the list with its two
 * adapters, the refresh control, and a badge bar that either launches a companion package or sends
 * the user to its store page. fetchViewsAndInits wires the views once. initializations recreates
 * the presenter and, on resume, restores the activity's bottom menu to match currentTab.
 * switchTabViews records a tab and hands the work to the EmojiFragment subclass, so this code
 * assumes the host activity is an ActivityMain and the instance is an EmojiFragment.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabEmoji;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Emoji;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.SlaveFragment;
import com.dorrovio.keyboardsms.thememanager.utils.LayoutManager.LayoutManagerGenerator;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.talnerix.emoji.theme.EmojiTheme;
import com.talnerix.keyboardplus.R;

import java.util.ArrayList;

public class EmojiBaseFragment extends SlaveFragment {

    protected EmojiPresenter presenter;
    protected ActivityMain activity;
    protected RecyclerView list;
    protected RecyclerView listMenu3;
    protected SwipeRefreshLayout swipe;

    /**
     * Selected tab: 1 is exclusive, 2 is best and 3 is installed. It stays 0 until switchTabViews
     * first runs.
     */
    protected int currentTab = 0;
    protected EmojiEnum currentVisibleList;

    /**
     * Set true by the subclass's result handlers when a page comes back with 12 items.
     */
    protected Boolean posibleNextPage = false;
    protected Boolean isPaginating = false;

    protected LinearLayoutManager linearLManager;
    protected AdapterEmoji adapter;

    public AdapterEmojiInstalled adapterInstalled;

    /**
     * The fragment itself is the click listener handed to the activity in initializations.
     */
    protected View.OnClickListener onClickListener = this;

    private RelativeLayout badgeEmoji;
    private TextView textEmojiBar;
    private Intent intent;

    /**
     * Builds a new presenter on every call, so each resume replaces the previous presenter.
     */
    public void initializations(Boolean isOnResume) {
        activity = (ActivityMain) getActivity();

        presenter = new EmojiPresenter(this, NewService.getInstance());
        showOrNotBadge();

        if (isOnResume) {
            activity.setDefaultAllBottomMenuViews();
            activity.initMeniuThree();

            // Tab numbers map to the activity's tab indexes 1, 3 and 5. When currentTab is 0, no
            // tab is activated.
            switch(currentTab) {
                case 1: activity.activateTab(1); break;
                case 2: activity.activateTab(3); break;
                case 3: activity.activateTab(5); break;
            }

            activity.onChangeFragment(this, onClickListener);
        }
    }

    /**
     * Does nothing until fetchViewsAndInits has found the badge. This matters because
     * initializations calls this method before the views are looked up on first setup.
     */
    public void showOrNotBadge(){

        if (badgeEmoji == null) return;

        // The badge is made visible in both branches. Only its text depends on whether the
        // companion package is installed.
        if (isPackageInstalled()) {
            badgeEmoji.setVisibility(View.VISIBLE);
            textEmojiBar.setText(R.string.emoji_text2);
        } else {
            badgeEmoji.setVisibility(View.VISIBLE);
            textEmojiBar.setText(R.string.emoji_text);

        }
    }

    /**
     * Asks the package manager for the hard-coded package. A NameNotFoundException counts as not
     * installed.
     */
    protected boolean isPackageInstalled() {
        PackageManager pm = activity.getPackageManager();
        String packageName = "com.smsplus.app";
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void fetchViewsAndInits(View view) {
        // Runs first so that activity and presenter exist before the views are set up. The
        // showOrNotBadge call inside it returns early here because the badge has not been found
        // yet.
        initializations(false);

        swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        list = (RecyclerView) view.findViewById(R.id.list);

        adapter = new AdapterEmoji(new ArrayList<Emoji>(), this, getActivity());
        linearLManager = LayoutManagerGenerator.setList_GridLayoutManager_Vertical(list, adapter, 1, 20, getActivity(), true, false);

        badgeEmoji = (RelativeLayout) view.findViewById(R.id.badgeEmoji);
        badgeEmoji.setOnClickListener(this);
        textEmojiBar = (TextView) view.findViewById(R.id.emojiTextId);

        // Created now, but attached to the list only when the installed tab is shown.
        adapterInstalled = new AdapterEmojiInstalled(new ArrayList<EmojiTheme>(), this, getActivity());

        // The horizontal third menu is built only when the stored menu type preference is the
        // string "2".
        if (ActivityMainBase.user_pref_menu_type.equals("2")) {
            listMenu3 = (RecyclerView) view.findViewById(R.id.menu_3);
            listMenu3.setVisibility(View.VISIBLE);
            LayoutManagerGenerator.setList_LinearLayoutManager_Horizontal(listMenu3, new AdapterEmojiMenu(2, this, getActivity()), getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the badge is handled here. The subclass handles the menu and card views after
        // calling this method.
        if (v.equals(badgeEmoji)){
            if (isPackageInstalled()) {
                ((ActivityMain)getActivity()).mGAE.getEvents("Emoji","Yellow band","SMS installed");
                intent = getContext().getPackageManager().getLaunchIntentForPackage("com.smsplus.app");
                startActivity(intent);
            } else{
                Stuff.marketGooglePlayRedirect(activity, "com.smsplus.app");
                ((ActivityMain)getActivity()).mGAE.getEvents("Emoji","Yellow band","No SMS installed");
            }
        }
    }

    /**
     * Resets the bottom menu, hides the no-connection overlay and stops any refresh spinner before
     * the new tab loads, so state from the previous tab does not linger.
     */
    protected void switchTabViews(int tabSelected) {
        currentTab = tabSelected;

        activity.setDefaultAllBottomMenuViews();
        activity.noInternetLayout.setVisibility(View.GONE);
        swipe.setRefreshing(false);

        switch (tabSelected) {
            case 1: activity.activateTab(1); ((EmojiFragment)this).tabExclusive(); break;
            case 2: activity.activateTab(3); ((EmojiFragment)this).tabBest(); break;
            case 3: activity.activateTab(5); ((EmojiFragment)this).tabInstalled(); break;
        }
    }
}
