/*
 * Shows the keyboard-theme tabs (exclusive, animated, best, categories with a per-category theme
 * list, and installed) in one shared list, swapping adapters and layout managers as the user picks
 * a tab. The tab methods first reuse the static caches kept on ActivityMainBase, and ask the
 * presenter for data when a cache is empty or the user pulls to refresh. The presenter's show
 * callbacks fill the matching cache, insert ad placeholder items into it for non-VIP users, and
 * pass it to the adapter. Before a page-0 load, the page counters on ActivityMainBase and the
 * ad-slot fields here must be reset together, because the callbacks use the page to choose between
 * replacing and appending. Adapter callbacks open previews, apply or uninstall installed themes,
 * and open a category's theme list.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.SharedPreferencesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dorrovio.keyboardsms.thememanager.ads.AdsListener;
import com.dorrovio.keyboardsms.thememanager.ads.InitInterstitial;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesCategories;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingRoot;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardTheme;
import com.dorrovio.keyboardsms.thememanager.utils.IntentStarter;
import com.dorrovio.keyboardsms.thememanager.utils.LayoutManager.LayoutManagerGenerator;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.caldevo.android.velnenor.MainApplication;
import com.pixplicity.easyprefs.library.Prefs;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements AdsListener so that it can be passed as the listener to each InitInterstitial created
 * in onMenuTopClick.
 */
public class ThemesFragment extends ThemesBaseFragment implements AdsListener {

    /**
     * These are the next ad slot for each list, not counts. They live on across pages, so appended
     * pages continue the 9-step pattern. The refresh listeners and a page-0 category load set
     * theirs back to 8.
     */
    int currentAdIndexExclusive = 8,
            currentAdIndexAnimated = 8,
            currentAdIndexBest = 8,
            currentAdIndexByCategory = 8;

    private Boolean testare = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tab_themes, container, false);

        // Views must be fetched and set up before the first tab switch, which uses them.
        fetchViewsAndInits(v);

        // Opens tab 1, which onClick maps to the Animated menu entry and card, as the starting
        // tab.
        preSwitchTabViews_Step1(1);
        return v;
    }

    public void onCustomResume() {
        //avem nevoie de mic delay , ca sa ruleze dupa onCreate ( care initializeaza activity)
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the activity is still null, the runnable stores getActivity() and calls
                // onCustomResume again, which posts a fresh 50 ms retry, until a non-null activity
                // is found.
                if (activity == null) {
                    activity = (ActivityMain) getActivity();
                    onCustomResume();
                } else {
                    // After an uninstall started from onInstalledUninstal, the installed list is
                    // reloaded before the normal resume setup runs.
                    if (ActivityMain.isUninstallTheme) {
                        ((ActivityMain) getActivity()).loadInstalledThemes(true);
                    }
                    initializations(true);
                }
            }
        }, 50);
    }

    public void onCustomPause() {
        activity.invalidateMenuClicks();

    }

    @Override
    public void onClick(View v) {

        // Both the menu entry and the card of a tab map to the same tab number, 0 to 4.
        if (v.equals(activity.menuExclusive) || v.equals(activity.cardExclusive)) {
            preSwitchTabViews_Step1(0);
        } else if (v.equals(activity.menuAnimated) || v.equals(activity.cardAnimated)) {
            preSwitchTabViews_Step1(1);
        } else if (v.equals(activity.menuBest) || v.equals(activity.cardBest)) {
            preSwitchTabViews_Step1(2);
        } else if (v.equals(activity.menuCategories) || v.equals(activity.cardCategories)) {
            preSwitchTabViews_Step1(3);
        } else if (v.equals(activity.menuInstalled) || v.equals(activity.cardInstalled)) {
            preSwitchTabViews_Step1(4);
        }


    }

    @Override
    public void onMenuTopClick(int whichTab) {

        Log.d("wwwwqqqq", "isShownFacebookOnAnimated "+isShownFacebookOnAnimated );
        Log.d("wwwwqqqq", "isShownFacebookOnBest "+isShownFacebookOnBest );
        Log.d("wwwwqqqq", "isShownFacebookOnCategories "+isShownFacebookOnCategories );
        ((MainApplication) activity.getApplication()).nrTabSelected = whichTab;
        // Tabs 1 to 3 each load an interstitial when their isShownFacebookOn flag is false and log
        // the tab click to both event sinks. Tabs 0 and 4 skip the ad and the events and go
        // straight to the switch.
        switch (whichTab) {
            case 1:
                if (isShownFacebookOnAnimated ==false){
                    new InitInterstitial("YOUR_INTERSTITIAL_APP_KEY","ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",this).loadingFirstAdManager(activity,"TestInfoInterstitial");
                }
                Log.d("wwwwqqqq", "isShownFacebookOnAnimated 2 "+isShownFacebookOnAnimated );
                ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) getActivity()).mGAE, "FE-Themes", "Tabs", "Clicked on Animated tab from other tabs");
                ((ActivityMain) getActivity()).mGAE.getEvents("Themes", "Tabs", "Clicked on Animated tab from other tabs");
                break;
            case 2:
                if (isShownFacebookOnBest ==false){
                    new InitInterstitial("YOUR_INTERSTITIAL_APP_KEY","ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",this).loadingFirstAdManager(activity,"TestInfoInterstitial");
                }
                Log.d("wwwwqqqq", "isShownFacebookOnBest 2 "+isShownFacebookOnBest );
                ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) getActivity()).mGAE, "FE-Themes", "Tabs", "Clicked on Best tab from other tabs");
                ((ActivityMain) getActivity()).mGAE.getEvents("Themes", "Tabs", "Clicked on Best tab from other tabs");
                break;
            case 3:
                if (isShownFacebookOnCategories ==false){
                    new InitInterstitial("YOUR_INTERSTITIAL_APP_KEY","ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",this).loadingFirstAdManager(activity,"TestInfoInterstitial");
                }
                Log.d("wwwwqqqq", "isShownFacebookOnCategories 2" +isShownFacebookOnCategories );
                ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) getActivity()).mGAE, "FE-Themes", "Tabs", "Clicked on Categories tab from other tabs");
                ((ActivityMain) getActivity()).mGAE.getEvents("Themes", "Tabs", "Clicked on Categories tab from other tabs");
                break;
        }
        preSwitchTabViews_Step1(whichTab);
    }

    // ************************************************************************************** MENUS SECTION
    // ************************************************************************************** MENUS SECTION
    // ************************************************************************************** MENUS SECTION

    //********************************************* TAB EXCLUSIVE *************************************************
    void tabExclusive() {
        // currentVisibleList decides which tab the no-internet retry in noInternetConnection
        // reloads.
        currentVisibleList = ThemesEnum.EXCLUSIVE;
        swipe.setVisibility(View.VISIBLE);
        linearLManagerFirst = LayoutManagerGenerator.setList_GridLayoutManager_Vertical(list, adapterFirst, 2, space, getActivity(), false, true);

        // A non-empty cache is shown directly without a network call. If the last request failed,
        // noInternet is still true and the toast warns that the data shown is cached.
        if (ActivityMainBase.cacheThemesExclusive.size() != 0) {
            adapterFirst.setNewData(ActivityMainBase.cacheThemesExclusive, ThemesEnum.EXCLUSIVE, true);
            if (ActivityMainBase.noInternet) {
                Toast.makeText(activity, activity.getString(com.kplayout2019.R.string.noInternetToast), Toast.LENGTH_SHORT).show();
            }
        } else {
            // The page is set to 0 before the request, so showThemesExclusive clears the cache
            // instead of appending to it.
            ActivityMainBase.themesExclusivePage = 0;
            presenter.getThemeseByCategory(0, ThemesTab, false);
        }


        // Each time the tab opens, the list returns to the top.
        list.scrollToPosition(0);
        // The pull-to-refresh listener is replaced on every tab switch, so a refresh always
        // reloads the tab that is showing. Resetting the ad slot to 8 together with the page keeps
        // ads off the positions used by the old list.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentAdIndexExclusive = 8;
                ActivityMainBase.themesExclusivePage = 0;
                presenter.getThemeseByCategory(0, ThemesTab, false);
            }
        });
    }

    //********************************************* TAB ANIMATED *************************************************
    void tabAnimated() {

        currentVisibleList = ThemesEnum.ANIMATED;
        swipe.setVisibility(View.VISIBLE);
        linearLManagerFirst = LayoutManagerGenerator.setList_GridLayoutManager_Vertical
                (list, adapterFirst, 2, space, getActivity(), false, true);

        if (ActivityMainBase.cacheThemesAnimated.size() != 0) {
            // The third argument is false here, while the Exclusive and Best tabs pass true.
            adapterFirst.setNewData(ActivityMainBase.cacheThemesAnimated, ThemesEnum.ANIMATED, false);
            if (ActivityMainBase.noInternet) {
                Toast.makeText(activity, activity.getString(com.kplayout2019.R.string.noInternetToast), Toast.LENGTH_SHORT).show();
            }
        } else {
            ActivityMainBase.themesAnimatedPage = 0;
            presenter.getThemeseByCategory(0, AnimatedTab, false);
        }

        list.scrollToPosition(0);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("adsinfo", "setOnRefreshListener");
                // This resets the ad slot and the page together, for the same reason as in the
                // Exclusive refresh listener.
                currentAdIndexAnimated = 8;
                ActivityMainBase.themesAnimatedPage = 0;
                presenter.getThemeseByCategory(0, AnimatedTab, false);
            }
        });
    }


    //********************************************* TAB BEST *************************************************
    void tabBest() {
        currentVisibleList = ThemesEnum.BEST;
        swipe.setVisibility(View.VISIBLE);
        linearLManagerFirst = LayoutManagerGenerator.setList_GridLayoutManager_Vertical(list, adapterFirst, 2, space, getActivity(), false, true);

        // Unlike the Exclusive and Animated tabs, an empty cache goes to getBestThemes, which
        // takes no page argument.
        if (ActivityMainBase.cacheThemesBest.size() != 0) {
            adapterFirst.setNewData(ActivityMainBase.cacheThemesBest, ThemesEnum.BEST, true);

            if (ActivityMainBase.noInternet) {
                Toast.makeText(activity, activity.getString(com.kplayout2019.R.string.noInternetToast), Toast.LENGTH_SHORT).show();
            }
        } else
            presenter.getBestThemes();

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The ad slot and the page go back to 8 and 0, so showThemesBests rebuilds the
                // cache from scratch.
                currentAdIndexBest = 8;
                ActivityMainBase.themesBestPage = 0;
                presenter.getBestThemes();
            }
        });

    }

    //********************************************* TAB CATEGORIES *************************************************
    void tabCategories() {

        currentVisibleList = ThemesEnum.FROMCATEGORY;
        swipe.setVisibility(View.VISIBLE);
        // The categories grid uses adapterSecond, and the returned layout manager is not kept in
        // linearLManagerFirst.
        LayoutManagerGenerator.setList_GridLayoutManager_Vertical(list, adapterSecond, 2, space, getActivity(), false, false);

        if (ActivityMainBase.cacheThemesCategories.size() != 0) {
            adapterSecond.setNewData(ActivityMainBase.cacheThemesCategories);

            if (ActivityMainBase.noInternet) {
                Toast.makeText(activity, activity.getString(com.kplayout2019.R.string.noInternetToast), Toast.LENGTH_SHORT).show();
            }
        } else {
            // No page counter is involved, because showThemesCategories always clears and refills
            // the category cache.
            presenter.getCategoriesThemes();
        }


        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getCategoriesThemes();
            }
        });
    }

    //********************************************* TAB INSTALLLED *************************************************
    void tabInstalled() {
        // The installed list is always drawn from cacheThemesInstalled, with no presenter call.
        LayoutManagerGenerator.setList_GridLayoutManager_Vertical(list, adapterInstalled, 2, space, getActivity(), false, false);

        adapterInstalled.setNewData(ActivityMainBase.cacheThemesInstalled);
        swipe.setVisibility(View.VISIBLE);
    }

    //**** LISTENERS ( from adapters and presenter) AND UI
    //**** LISTENERS ( from adapters and presenter) AND UI
    //**** LISTENERS ( from adapters and presenter) AND UI

    @Override
    public void onExclusiveClick(GetThemesListingItem exclusiveTheme) {
        // isPreviewShowing stops a double tap from opening two previews. It stays true after this
        // call, so the three click handlers open nothing until it is cleared again.
        if (!isPreviewShowing) {
            isPreviewShowing = true;
            // The item is tagged with the tab it came from before it is handed to the preview.
            exclusiveTheme.setExtraInfoCurrentTab(currentTab);
            Stuff.previewTheme(exclusiveTheme, getActivity());
        }
    }

    @Override
    public void onAnimatedClick(GetThemesListingItem animatedTheme) {
        if (!isPreviewShowing) {
            isPreviewShowing = true;
            animatedTheme.setExtraInfoCurrentTab(currentTab);
            Stuff.previewTheme(animatedTheme, getActivity());
        }
    }

    @Override
    public void onBestClick(GetThemesListingItem bestTheme) {
        if (!isPreviewShowing) {
            isPreviewShowing = true;
            bestTheme.setExtraInfoCurrentTab(currentTab);
            Stuff.previewTheme(bestTheme, getActivity());
        }
    }

    @Override
    public Boolean onInstalledApply(KeyboardTheme installedTheme) {
        Log.d("DataBaseTheme", "intra in apply");
        // This fixed id is applied when installedTheme is null, and a non-null theme overrides it
        // with its own id.
        String themeId = "ali8e270-7a57-4c5d-908e-0190948a4020";

        if (installedTheme != null) {
            String packageName = installedTheme.getPackageName();
            themeId = installedTheme.getId();
            Log.d("DataBaseTheme", "packageName: " + packageName + " /// themeId: " + themeId);
        }


        ArrayList<String> themesPackagesList = new ArrayList<>();
        Set<String> packagesList = Prefs.getOrderedStringSet("exclusive_theme_packages", new HashSet<String>());
        themesPackagesList.addAll(packagesList);

        //************* APPLY THEME

        final SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // The id is written under the keyboard-theme settings key in the default
        // SharedPreferences. apply() makes the write asynchronous.
        sp.putString(activity.getResources().getString(R.string.settings_key_keyboard_theme_key), themeId);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(sp);


        // Bring back the keyboard
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(list.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
            }
        }, 500);

        // The result is true on every path.
        return true;
    }

    @Override
    public void onInstalledUninstal(KeyboardTheme installedTheme) {
        IntentStarter intentStarter = new IntentStarter();
        // flag_uninstall_theme goes along with the uninstall request. onCustomResume checks
        // ActivityMain.isUninstallTheme to reload the installed list on return.
        intentStarter.showWhyUninstall(getActivity(), installedTheme.getPackageName(), ActivityMainBase.flag_uninstall_theme);
    }

    @Override
    public void onCategoriesClick(GetThemesCategories categoryItem) {
        nameCategory = categoryItem.getName();
        Log.d("testests", nameCategory);

        // The floating button switches to a back icon with state 2, and isThereBack is set, so the
        // activity can return from the category theme list to the categories grid.
        activity.floatingButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_button_back));
        activity.floatingButtonState = 2;
        activity.isThereBack = true;

        linearLManagerFirst = LayoutManagerGenerator.setList_GridLayoutManager_Vertical(list, adapterThemesFromCategory, 2, space, getActivity(), false, true);

        currentVisibleList = ThemesEnum.FROMCATEGORY;

        // Reopening the category that is already loaded reuses its cache. A different category
        // replaces categoryId and starts over from page 0.
        if (ActivityMainBase.categoryId == categoryItem.getId_integer()) {

            if (ActivityMainBase.cacheThemesByCategory.size() != 0) {
                adapterThemesFromCategory.setNewData(ActivityMainBase.cacheThemesByCategory);
            } else {
                // The cache is cleared even though it is already empty, along with resetting the
                // ad slot and page, because showThemesByCategory only ever appends.
                ActivityMainBase.cacheThemesByCategory.clear();
                currentAdIndexByCategory = 8;
                ActivityMainBase.themesByCategoryPage = 0;
                presenter.getThemeseByCategory(0, categoryItem.getId_integer(), true);
            }
            list.scrollToPosition(0);

        } else {

            ActivityMainBase.categoryId = categoryItem.getId_integer();
            // Clearing first matters here, because showThemesByCategory has no page-0 branch and
            // would otherwise append the new category's themes to the old ones.
            ActivityMainBase.cacheThemesByCategory.clear();
            currentAdIndexByCategory = 8;
            ActivityMainBase.themesByCategoryPage = 0;
            presenter.getThemeseByCategory(0, categoryItem.getId_integer(), true);
        }

        // The refresh listener captures categoryItem, so pulling down reloads the category that
        // was tapped, starting from a cleared cache and page 0.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ActivityMainBase.cacheThemesByCategory.clear();
                Log.d("dasdasd", "adfasdf");
                currentAdIndexByCategory = 8;
                ActivityMainBase.themesByCategoryPage = 0;
                presenter.getThemeseByCategory(0, categoryItem.getId_integer(), true);
            }
        });
    }

    @Override
    public void showThemesExclusive(GetThemesListingRoot response) {
        // Clearing isPaginating allows the next page request, and a successful response resets the
        // no-internet flag.
        isPaginating = false;
        ActivityMainBase.noInternet = false;
        // Stores the highest page index, assuming 20 items per page. For example, a count of 45
        // gives 2, so pages 0 to 2 exist.
        themesExclusiveMaxPage = (int) Math.floor((response.getCount()) / 20);


        // Page 0 replaces the cache, and any later page is appended to it.
        if (ActivityMainBase.themesExclusivePage == 0) {
            ActivityMainBase.cacheThemesExclusive.clear();
            ActivityMainBase.cacheThemesExclusive.addAll(response.getResults());
        } else {
            ActivityMainBase.cacheThemesExclusive.addAll(response.getResults());
        }


        // Ads go into every ninth position: eight themes and then one ad. With 20 themes on page
        // 0, the loop runs 20/9 = 2 times. An ad goes in at 8, making the size 21, and then at 17,
        // making it 22, leaving the next slot at 26. When page 1 appends 20 themes, the size is 42
        // and the loop runs 4 times. Ads go in at 26 and 35, and the next slot, 44, equals the
        // size 44, so the last two passes do nothing.
        if (!activity.isUserVip) {

            GetThemesListingItem item;
            int toBeReached = 0;
            // The loop count comes from the size before any ad is inserted. The index check inside
            // the loop is what actually bounds the inserts, so extra passes do nothing.
            toBeReached = ActivityMainBase.cacheThemesExclusive.size() / 9;

            for (int i = 0; i < toBeReached; i++) {
                item = new GetThemesListingItem();
                item.setType("adds");
                if (currentAdIndexExclusive < ActivityMainBase.cacheThemesExclusive.size()) {
                    Log.d("adadadas", "" + currentAdIndexExclusive);
                    ActivityMainBase.cacheThemesExclusive.add(currentAdIndexExclusive, item);
                    currentAdIndexExclusive = currentAdIndexExclusive + 9;
                }
            }
        }

        adapterFirst.setNewData(ActivityMainBase.cacheThemesExclusive, ThemesEnum.EXCLUSIVE, true);

        // Stops the refresh spinner whether the load came from a pull or from a tab switch.
        swipe.setRefreshing(false);
    }

    @Override
    public void showThemesAnimated(GetThemesListingRoot response) {
        // The swipe container is made visible again here, in case it was hidden while the data
        // loaded.
        swipe.setVisibility(View.VISIBLE);
        Log.d("adsinfo", "showThemesAnimated");
        isPaginating = false;
        ActivityMainBase.noInternet = false;


        // The max page is computed in the same way as for the exclusive list, at 20 items per
        // page.
        themesAnimatedMaxPage = (int) Math.floor((response.getCount()) / 20);
        if (ActivityMainBase.themesAnimatedPage == 0) {
            Log.d("adsinfo", "themesAnimatedPage 1 ");
            ActivityMainBase.cacheThemesAnimated.clear();
            Log.d("adsinfo", "themesAnimatedPage 2 ");
            ActivityMainBase.cacheThemesAnimated.addAll(response.getResults());
            Log.d("adsinfo", "themesAnimatedPage 3 ");
        } else {
            Log.d("adsinfo", "themesAnimatedPage else ");
            ActivityMainBase.cacheThemesAnimated.addAll(response.getResults());
            Log.d("adsinfo", "themesAnimatedPage else 1 ");
        }
        // The ad insertion follows the same every-ninth-position scheme as showThemesExclusive,
        // using currentAdIndexAnimated.
        if (!activity.isUserVip) {
            GetThemesListingItem item;
            int toBeReached = 0;
            toBeReached = ActivityMainBase.cacheThemesAnimated.size() / 9;
            for (int i = 0; i < toBeReached; i++) {
                item = new GetThemesListingItem();
                item.setType("adds");
                if (currentAdIndexAnimated < ActivityMainBase.cacheThemesAnimated.size()) {
                    ActivityMainBase.cacheThemesAnimated.add(currentAdIndexAnimated, item);
                    currentAdIndexAnimated = currentAdIndexAnimated + 9;
                }
            }
        }
        Log.d("adsinfo", " 5");
        adapterFirst.setNewData(ActivityMainBase.cacheThemesAnimated, ThemesEnum.ANIMATED, false);
        Log.d("adsinfo", " 6");
        swipe.setRefreshing(false);
        Log.d("adsinfo", " 7");
    }

    @Override
    public void showThemesBests(GetThemesListingRoot response) {
        isPaginating = false;
        ActivityMainBase.noInternet = false;


        // The max page is computed in the same way as for the exclusive list, at 20 items per
        // page.
        themesBestMaxPage = (int) Math.floor((response.getCount()) / 20);

        if (ActivityMainBase.themesBestPage == 0) {
            ActivityMainBase.cacheThemesBest.clear();
            ActivityMainBase.cacheThemesBest.addAll(response.getResults());
        } else {
            ActivityMainBase.cacheThemesBest.addAll(response.getResults());
        }


        // The ad insertion follows the same every-ninth-position scheme as showThemesExclusive,
        // using currentAdIndexBest.
        if (!activity.isUserVip) {
            GetThemesListingItem item;
            int toBeReached = 0;
            toBeReached = ActivityMainBase.cacheThemesBest.size() / 9;

            for (int i = 0; i < toBeReached; i++) {
                item = new GetThemesListingItem();
                item.setType("adds");
                if (currentAdIndexBest < ActivityMainBase.cacheThemesBest.size()) {
                    ActivityMainBase.cacheThemesBest.add(currentAdIndexBest, item);
                    currentAdIndexBest = currentAdIndexBest + 9;
                }
            }
        }

        adapterFirst.setNewData(ActivityMainBase.cacheThemesBest, ThemesEnum.BEST, true);

        swipe.setRefreshing(false);
    }

    @Override
    public void showThemesCategories(List<GetThemesCategories> response) {
        ActivityMainBase.noInternet = false;

        // Categories are not paged, so each response replaces the whole cache.
        ActivityMainBase.cacheThemesCategories.clear();
        ActivityMainBase.cacheThemesCategories.addAll(response);

        adapterSecond.setNewData(ActivityMainBase.cacheThemesCategories);
        swipe.setRefreshing(false);
    }

    @Override
    public void showThemesByCategory(GetThemesListingRoot response) {
        Log.d("categorieee", "da");
        ActivityMainBase.noInternet = false;
        // Registers this fragment with the activity and keeps the back state set while a category
        // list is showing.
        activity.themesInstance = this;
        activity.isThereBack = true;
        isPaginating = false;

        themesByCategoryMaxPage = (int) Math.floor((response.getCount()) / 20);

         // The response is always appended. The callers that load page 0 clear
         // cacheThemesByCategory first.
         ActivityMainBase.cacheThemesByCategory.addAll(response.getResults());



        // The ad insertion follows the same every-ninth-position scheme as showThemesExclusive,
        // using currentAdIndexByCategory.
        if (!activity.isUserVip) {
            GetThemesListingItem item;
            int toBeReached = 0;
            toBeReached = ActivityMainBase.cacheThemesByCategory.size() / 9;
            for (int i = 0; i < toBeReached; i++) {
                item = new GetThemesListingItem();
                item.setType("adds");
                if (currentAdIndexByCategory < ActivityMainBase.cacheThemesByCategory.size()) {
                    ActivityMainBase.cacheThemesByCategory.add(currentAdIndexByCategory, item);
                    currentAdIndexByCategory = currentAdIndexByCategory + 9;
                }
            }
        }

        adapterThemesFromCategory.setNewData(ActivityMainBase.cacheThemesByCategory);
        swipe.setRefreshing(false);
    }

    @Override
    public void noInternetConnection() {
        activity.noInternetLayout.setVisibility(View.VISIBLE);

        // A tap on the no-internet layout reruns the method of the tab named by
        // currentVisibleList. FROMCATEGORY leads to tabCategories, so a category theme list
        // retries as the categories grid. Because the tab methods reuse non-empty caches, the
        // retry only hits the network for tabs whose cache is empty.
        activity.noInternetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentVisibleList.equals(ThemesEnum.EXCLUSIVE))
                    tabExclusive();
                else if (currentVisibleList.equals(ThemesEnum.ANIMATED))
                    tabAnimated();
                else if (currentVisibleList.equals(ThemesEnum.BEST))
                    tabBest();
                else if (currentVisibleList.equals(ThemesEnum.FROMCATEGORY))
                    tabCategories();
                swipe.setRefreshing(false);
                ActivityMainBase.noInternet = false;

                activity.noInternetLayout.setVisibility(View.GONE);
            }
        });

        // While noInternet is true, the tab methods show a toast when they serve cached data. The
        // next successful show callback sets it back to false.
        ActivityMainBase.noInternet = true;

    }

    public void showPromoTheme() {
        // Nothing happens when the fragment is detached, because the preview needs an activity.
        if (getActivity() != null) {
            Stuff.previewThemePromo(getActivity(), "Electric");
            sendElecttricEvents();
        }
    }


    /**
     * Closing an interstitial triggers no action in this fragment.
     */
    @Override
    public void isInterstitialClosed() {
    }
    public void sendElecttricEvents() {
        // Uses the same 50 ms retry as onCustomResume, re-posting itself until the activity is
        // available, and then logs the promo click to both event sinks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    activity = (ActivityMain) getActivity();
                    sendElecttricEvents();
                } else {
                    ((MainApplication) activity.getApplication()).setEvents(((ActivityMain) getActivity()).mGAE, "FE-Promo", "Themes", "Clicked on Electric");
                    ((ActivityMain) getActivity()).mGAE.getEvents("Promo", "Themes", "Clicked on Electric");
                }
            }
        }, 50);
    }
}
