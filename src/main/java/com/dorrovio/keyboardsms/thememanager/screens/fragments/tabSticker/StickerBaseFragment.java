/*
 * Holds the shared views and state for the sticker screen: one RecyclerView whose adapter is
 * swapped between the store list and the installed list, an optional horizontal top menu, a
 * swipe-to-refresh and a badge. The badge either opens an SMS app package or sends the user to
 * that package's store page. fetchViewsAndInits must run first, because it sets activity and
 * presenter through initializations before any view work. switchTabViews then records the tab,
 * resets the activity's bottom menu and no-internet layout, and calls the matching StickerFragment
 * method.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSticker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.SlaveFragment;
import com.dorrovio.keyboardsms.thememanager.utils.LayoutManager.LayoutManagerGenerator;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;

import java.util.ArrayList;

public class StickerBaseFragment extends SlaveFragment {
    /**
     * The fragment itself is a View.OnClickListener; initializations hands it to
     * activity.onChangeFragment on resume.
     */
    private View.OnClickListener onClickListener = this;
    /**
     * Stays 0 until switchTabViews first runs; 1, 2 and 3 mean exclusive, best and installed.
     */
    protected int currentTab = 0;

    protected RecyclerView list, listMenu3;
    protected StickerPresenter presenter;
    protected AdapterSticker adapter;
    public AdapterStickerInstalled adapterInstalled;
    protected SwipeRefreshLayout swipe;
    protected LinearLayoutManager linearLManager;
    protected ActivityMain activity;
    protected Boolean posibleNextPage = false;
    protected Boolean isPaginating = false;
    /**
     * Only tabExclusive and tabBest set this, so it names the last network list shown; the
     * no-internet retry reads it.
     */
    protected StickerEnum currentVisibleList;
    private RelativeLayout badgeSticker, badgeEmoji;
    private TextView textStickerBar;
    private Intent intent;

    public void fetchViewsAndInits(View v) {
        // Sets activity and presenter for later use. On the fragment's first creation badgeSticker
        // is still null here, so the badge text is only set by a later initializations call.
        initializations(false);

        swipe = (SwipeRefreshLayout) v.findViewById(R.id.swipe);
        list = (RecyclerView) v.findViewById(R.id.list);
        adapter = new AdapterSticker(new ArrayList<>(), this, getActivity());
        // Both network lists share this one adapter; the installed tab swaps adapterInstalled into
        // the same list.
        linearLManager = LayoutManagerGenerator.setList_GridLayoutManager_Vertical(list, adapter, 1, 20, getActivity(), true, false);

        // The horizontal top menu is built only when the stored menu type is "2"; otherwise
        // listMenu3 stays null.
        if (ActivityMainBase.user_pref_menu_type.equals("2")) {
            listMenu3 = (RecyclerView) v.findViewById(R.id.menu_3);
            listMenu3.setVisibility(View.VISIBLE);
            AdapterStikerMenu adapterMenu3 = new AdapterStikerMenu(3, this, getActivity());
            LayoutManagerGenerator.setList_LinearLayoutManager_Horizontal(listMenu3, adapterMenu3, getActivity());
        }

        badgeSticker = (RelativeLayout) v.findViewById(R.id.badgeSticker);
        badgeSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the package is not installed, its store page opens; if it is installed, it is
                // started through its launch intent. Both branches log which case occurred.
                if (!isPackageInstalled()) {
                    Stuff.marketGooglePlayRedirect(activity, "com.smsplus.app");
                    ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) getActivity()).mGAE, "FE-Sticker",
                            "Yellow band",
                            "No SMS installed");
                    ((ActivityMain) getActivity()).mGAE.getEvents("Sticker",
                            "Yellow band",
                            "No SMS installed");
                } else {
                    ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) getActivity()).mGAE,
                            "FE-Sticker",
                            "Yellow band",
                            "SMS installed");
                    ((ActivityMain) getActivity()).mGAE.getEvents("Sticker",
                            "Yellow band",
                            "SMS installed");
                    intent = getContext().
                            getPackageManager()
                            .getLaunchIntentForPackage("com.smsplus.app");
                    startActivity(intent);
                }

            }
        });
        textStickerBar = (TextView) v.findViewById(R.id.stickerTextId);

        adapterInstalled = new AdapterStickerInstalled(new ArrayList<>(), this, getActivity());
    }

    /**
     * The badge is made visible in both cases and only its text changes: sticker_text when the
     * package is missing, sticker_text2 when it is present.
     */
    public void showOrNotBadge() {
        if (badgeSticker != null) {
            if (!isPackageInstalled()) {
                badgeSticker.setVisibility(View.VISIBLE);
                textStickerBar.setText(R.string.sticker_text);
            } else {
                badgeSticker.setVisibility(View.VISIBLE);
                textStickerBar.setText(R.string.sticker_text2);
            }
        }
    }

    /**
     * Asks the PackageManager for the package's info; a NameNotFoundException leaves the result
     * false. It needs activity to be set.
     */
    protected boolean isPackageInstalled() {
        PackageManager pm = activity.getPackageManager();
        boolean receivedAppInstalled = false;
        try {
            pm.getPackageInfo("com.smsplus.app", 0);
            receivedAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return receivedAppInstalled;
    }

    /**
     * Maps tab 1 to activity tab 1, tab 2 to tab 3 and tab 3 to tab 5, then calls the
     * StickerFragment method for that tab, so this must be a StickerFragment or the cast fails.
     * Any other value still updates currentTab, resets the bottom menu, hides the no-internet
     * layout and stops the refresh spinner.
     */
    protected void switchTabViews(int tab) {
        currentTab = tab;
        activity.setDefaultAllBottomMenuViews();
        activity.noInternetLayout.setVisibility(View.GONE);
        swipe.setRefreshing(false);

        switch (tab) {
            case 1:
                activity.activateTab(1);
                ((StickerFragment) this).tabExclusive();
                break;
            case 2:
                activity.activateTab(3);
                ((StickerFragment) this).tabBest();
                break;
            case 3:
                activity.activateTab(5);
                ((StickerFragment) this).tabInstalled();
                break;
        }
    }

    /**
     * Re-reads the activity and builds a fresh presenter on every call. With isOnResume true, it also
     * rebuilds the bottom menu, re-highlights currentTab with the same 1/3/5 mapping, and
     * registers this fragment as its click listener.
     */
    public void initializations(Boolean isOnResume) {
        activity = (ActivityMain) getActivity();
        presenter = new StickerPresenter(this, NewService.getInstance());
        showOrNotBadge();

        if (isOnResume) {
            activity.setDefaultAllBottomMenuViews();
            activity.initMeniuThree();
            switch (currentTab) {
                case 1:
                    activity.activateTab(1);
                    break;
                case 2:
                    activity.activateTab(3);
                    break;
                case 3:
                    activity.activateTab(5);
                    break;
            }
            activity.onChangeFragment(this, onClickListener);
        }
    }
}
