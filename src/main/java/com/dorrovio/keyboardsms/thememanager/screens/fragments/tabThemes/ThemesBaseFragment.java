/*
 * Holds the views, adapters and scheduling shared by the themes tabs. fetchViewsAndInits builds
 * the presenter, the category, theme and installed adapters, and an infinite-scroll listener that
 * requests the next page of the visible list. The entry points preInitialization,
 * preSwitchTabViews_Step1 and preShowNewKeyboard_Step1 post delayed Handler callbacks on the
 * calling thread's looper and repost themselves until getActivity supplies the hosting
 * ActivityMain, then run their second step. Page counters are statics in ActivityMainBase and the
 * page limits are statics here, so all instances share them. Tab switching relies on the subclass
 * ThemesFragment.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.SharedPreferencesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.Service;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.SlaveFragment;
import com.dorrovio.keyboardsms.thememanager.utils.LayoutManager.LayoutManagerGenerator;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.ArrayList;

public class ThemesBaseFragment extends SlaveFragment {
    public ThemesPresenter presenter;
    public AdapterThemeInstalled adapterInstalled;
    public SwipeRefreshLayout swipe;

    /**
     * Highest page each list may reach; the scroll listener stops requesting once the matching
     * ActivityMainBase counter equals it.
     */
    public static int themesExclusiveMaxPage;
    public static int themesAnimatedMaxPage;
    public static int themesBestMaxPage;
    public static int themesByCategoryMaxPage;

    protected boolean isShownFacebookOnAnimated;
    protected boolean isShownFacebookOnBest;
    protected boolean isShownFacebookOnCategories;
    protected ActivityMain activity;
    protected String nameCategory;
    protected RecyclerView list, listMenu3;

    protected AdapterThemesSecond adapterSecond;
    protected AdapterThemesFirst adapterFirst;
    protected AdapterThemesFromCategory adapterThemesFromCategory;
    protected ThemesEnum currentVisibleList;
    /**
     * Keeps the scroll listener from requesting another page while one has already been asked for.
     */
    protected Boolean isPaginating = false;
    protected int space;
    /**
     * When true, the next initializations call resets the installed adapter, forces the keyboard
     * open and clears the flag.
     */
    protected Boolean needRefresh = false;
    public int ThemesTab = 30;
    /**
     * AnimatedTab and BestTab are passed as the category argument of getThemeseByCategory for the
     * animated and best lists.
     */
    public int AnimatedTab = 56;
    public int BestTab = 57;
    public int currentTab = 0;

    // Scroll View Variables
    protected LinearLayoutManager linearLManagerFirst;
    protected RecyclerView.OnScrollListener listFirstScrollListener;

    // Menu 3 top
    private AdapterMenu menuTop;
    /**
     * Counts empty-list retries in preShowNewKeyboard_Step1. It is never reset in this class, so
     * the six-retry budget covers the fragment's lifetime.
     */
    private int countLoop = 0;

    public Boolean isPreviewShowing = false;

    protected void fetchViewsAndInits(View v) {
        // Starts the delayed wait for the activity. initializations runs at least 25 ms later,
        // after the views below exist, and leaves the bottom menu untouched.
        preInitialization(false);

        // calculate space between cards
        space = Math.round(7 * Resources.getSystem().getDisplayMetrics().density / 2);

        presenter = new ThemesPresenter(this, Service.getInstance(), NewService.getInstance());

        swipe = (SwipeRefreshLayout) v.findViewById(R.id.swipe);
        list = (RecyclerView) v.findViewById(R.id.list);
        // The horizontal top menu is only built for menu type "2"; otherwise listMenu3 and menuTop
        // stay null.
        if (ActivityMainBase.user_pref_menu_type.equals("2")) {
            listMenu3 = (RecyclerView) v.findViewById(R.id.menu_3);
            listMenu3.setVisibility(View.VISIBLE);
            this.menuTop = new AdapterMenu(1, this, getActivity());
            LayoutManagerGenerator.setList_LinearLayoutManager_Horizontal(listMenu3, menuTop, getActivity());
        }

        adapterFirst = new AdapterThemesFirst(new ArrayList<>(), this, getActivity());
        // linearLManagerFirst is the layout manager the scroll listener reads positions and counts
        // from.
        linearLManagerFirst = LayoutManagerGenerator.setList_GridLayoutManager_Vertical(list, adapterFirst, 2, space, getActivity(), false, true);
        adapterSecond = new AdapterThemesSecond(new ArrayList<>(), this, getActivity());
        adapterThemesFromCategory = new AdapterThemesFromCategory(new ArrayList<>(), this, getActivity(), this);
        adapterInstalled = new AdapterThemeInstalled(new ArrayList<>(), this, getActivity());
        LayoutManagerGenerator.setList_GridLayoutManager_Vertical(list, adapterInstalled, 2, space, getActivity(), false, false);

        // listeners
        listFirstScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reacts only to downward scrolls, and only once an item beyond index 0 is
                // visible.
                if (dy > 0 && linearLManagerFirst.findLastVisibleItemPosition() > 0) {
                    int itemCount = linearLManagerFirst.getItemCount();
                    // Check if end of list is reached
                    if (linearLManagerFirst.findLastVisibleItemPosition() >= (itemCount - 6) && !isPaginating) {
                        isPaginating = true;
                        // Each branch advances its list's shared page counter before requesting
                        // that page, and only while the counter is below the list's max page. The
                        // category list passes the stored categoryId and true instead of a fixed
                        // tab number.
                        if (currentVisibleList.equals(ThemesEnum.ANIMATED) && ActivityMainBase.themesAnimatedPage < themesAnimatedMaxPage) {
                            ActivityMainBase.themesAnimatedPage++;
                            presenter.getThemeseByCategory(ActivityMainBase.themesAnimatedPage, AnimatedTab, false);
                        } else if (currentVisibleList.equals(ThemesEnum.BEST) && ActivityMainBase.themesBestPage < themesBestMaxPage) {
                            ActivityMainBase.themesBestPage++;
                            presenter.getThemeseByCategory(ActivityMainBase.themesBestPage, BestTab, false);
                        } else if (currentVisibleList.equals(ThemesEnum.FROMCATEGORY) && ActivityMainBase.themesByCategoryPage < themesByCategoryMaxPage) {
                            ActivityMainBase.themesByCategoryPage++;
                            presenter.getThemeseByCategory(ActivityMainBase.themesByCategoryPage, ActivityMainBase.categoryId, true);
                        }
                    }
                }
            }
        };
        list.addOnScrollListener(listFirstScrollListener);
    }

    public void preSwitchTabViews_Step1(final int currentTab) {
        // Reposts every 200 ms until getActivity has supplied the activity, then switches tabs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    switchTabViews_Step2(currentTab);
                } else {
                    activity = (ActivityMain) getActivity();
                    preSwitchTabViews_Step1(currentTab);
                }
            }
        }, 200);

    }

    /**
     * Tabs 0 to 4 map to ThemesFragment methods, so this must be a ThemesFragment. Any other value
     * only resets the shared views.
     */
    private void switchTabViews_Step2(int currentTab) {
        // Shared views are reset before the switch, so each tab method starts from a hidden swipe
        // layout, a stopped spinner and the keyboard floating button. The bottom menu is activated
        // at currentTab + 1, so tab 0 activates 1.
        this.currentTab = currentTab;
        swipe.setVisibility(View.GONE);
        swipe.setRefreshing(false);
        activity.floatingButton.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.icon_keyboard2));
        activity.floatingButtonState = 1;
        activity.setDefaultAllBottomMenuViews();
        activity.activateTab(currentTab + 1);
        activity.noInternetLayout.setVisibility(View.GONE);
        Log.d("Adfdsfas", String.valueOf(currentTab));
        switch (currentTab) {
            case 0:
                ((ThemesFragment) this).tabExclusive();
                break;
            case 1:
                ((ThemesFragment) this).tabAnimated();
                break;
            case 2:
                ((ThemesFragment) this).tabBest();
                break;
            case 3:
                ((ThemesFragment) this).tabCategories();
                break;
            case 4:
                ((ThemesFragment) this).tabInstalled();
                break;
        }
    }

    public void preShowNewKeyboard_Step1(final String themeName) {
        // Polls every 25 ms, first until the activity is known and then while the installed list
        // is still empty. It makes at most six empty checks, counted by countLoop, and then moves
        // on to Step2 even with an empty list. Retries spent waiting for the activity do not use
        // up that count.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null && adapterInstalled != null) {
                    if (adapterInstalled.getItemCount() == 0 && countLoop < 6) {
                        Log.d("DataBaseTheme", "" + countLoop);
                        countLoop++;
                        preShowNewKeyboard_Step1(themeName);
                        Log.d("DataBaseTheme", "nume tema: " + themeName);

                    } else {
                        Log.d("DataBaseTheme", "intra in else");
                        showNewKeyboard_Step2(themeName);
                        Log.d("DataBaseTheme", "nume tema: " + themeName);

                    }
                } else {
                    activity = (ActivityMain) getActivity();
                    preShowNewKeyboard_Step1(themeName);
                }
            }
        }, 25);
    }

    public void showNewKeyboard_Step2(final String themeName) {
        // Switches to the installed tab (index 4), whose switch runs 200 ms later. It then polls
        // every 25 ms, with no retry limit, until the installed adapter has items before applying
        // themeName.
        preSwitchTabViews_Step1(4);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("DataBaseTheme", "intra in showNewKeyboard_Step2 ");

                if (adapterInstalled.getItemCount() == 0) {
                    showNewKeyboard_Step2(themeName);
                    Log.d("DataBaseTheme", "nume tema: " + themeName);

                } else {
                    // Runs the initialization with the bottom menu before applyTheme; this also
                    // consumes a pending reloadThemes flag or needRefresh.
                    initializations(true);
                    Log.d("DataBaseTheme", "intra in showNewKeyboard_Step2 else");
                    adapterInstalled.applyTheme(themeName);
                    Log.d("DataBaseTheme", "nume tema: " + themeName);
                    // the top menu exists only for menu type "2"
                    if (menuTop != null) {
                        menuTop.setMenuTab(4);
                    }
                }
            }
        }, 25);
    }

    protected void preInitialization(final Boolean initMeniuBotton) {
        // Same wait-for-activity loop as the other Step1 methods, at 25 ms, so initializations
        // never gets a null activity from this path.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    initializations(initMeniuBotton);
                } else {
                    activity = (ActivityMain) getActivity();
                    preInitialization(initMeniuBotton);
                }
            }
        }, 25);
    }

    protected void initializations(Boolean initMeniuBotton) {
        // activity must already be set, since it is used here before the null check below. A
        // stored "da" triggers one reload of installed themes and is overwritten with "nu", so the
        // reload happens once each time the flag is set. apply writes the change asynchronously.
        if ((PreferenceManager.getDefaultSharedPreferences(activity).getString("reloadThemes", "nu")).equals("da")) {
            activity.loadInstalledThemes(true);
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putString("reloadThemes", "nu");
            SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
        }

        isPreviewShowing = false;

        // The bottom menu, fragment registration and floating button are only set up when
        // requested, and only with a known activity.
        if (initMeniuBotton && activity != null) {
            activity.setDefaultAllBottomMenuViews();
            activity.onChangeFragment(this, this);
            activity.activateTab(currentTab + 1);
            activity.initMeniuFive(true);
            activity.floatingButton.show();
        }

        if (adapterInstalled != null && needRefresh) {
            Log.d("DataBaseTheme", " REFRESUIT");
            needRefresh = false;
            adapterInstalled.resetAdapterAfterApply();
            // After 500 ms, forces the soft keyboard open using the list's window token, so list
            // must have been found by fetchViewsAndInits by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // toggle for keyboard to show
                    InputMethodManager imeManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imeManager.toggleSoftInputFromWindow(list.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                }
            }, 500);
        } else {
            Log.d("DataBaseTheme", " NE-REFRESUIT");
        }
    }

    public void backFromThemesToCategories() {
        swipe.setVisibility(View.VISIBLE);
        // Puts the category adapter back on the list in a two-column grid with the card spacing,
        // then refills it from the categories cached in ActivityMainBase.
        LayoutManagerGenerator.setList_GridLayoutManager_Vertical(list, adapterSecond, 2, space, getActivity(), false, false);
        adapterSecond.setNewData(ActivityMainBase.cacheThemesCategories);
        // Pull to refresh reloads the grid again, not the category that was open.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getCategoriesThemes();
            }
        });
    }
}
