package com.dorrovio.keyboardsms.thememanager.screens.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrovio.keyboardsms.thememanager.customViews.CustomCarousel;
import com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn;
import com.dorrovio.keyboardsms.thememanager.retrofit.NewService;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetHomeBanners;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesByCategoryData;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.StartAndMainScreenTest;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabBest2017.Best2017Fragment;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabHome.HomeFragment;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLaunchers.LaunchersFragment;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLiveWall.LiveWallFragment;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLiveWall.LiveWallPresenter;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSms.SmsFragment;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes.ThemesFragment;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardTheme;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardThemeFactory;
import com.dorrovio.keyboardsms.thememanager.threadPool.Callables.ThemesInsertAdds;
import com.dorrovio.keyboardsms.thememanager.threadPool.Callables.tabHome.tapHome;
import com.dorrovio.keyboardsms.thememanager.threadPool.Callables.tabSms.tapSms;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.talnerix.keyboardplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The six tabs of the main screen, each fed by the API stand-in: what each lists and where a tap
 * on an item leads. Ad rows (one after every 8 themes for a user who is not VIP) count as items.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Rebuilt before every test; one test replaces it with a second activity, and the helpers then
     * use that one.
     */
    private ActivityMain activity;

    @Before
    public void startMainScreen() {
        StartAndMainScreenTest.prepareMainScreen();
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    @Test
    public void home_listsRecommendedAndTopApps_tapOpensDestination() throws Exception {
        List<String[]> home = ApiStandIn.catalogue("home", "com.talnerix.keyboardplus");
        // The recommended list should hold one item per home row tagged type_normal, and Top Apps
        // one per row tagged type_icon.
        RecyclerView recommended = showTab(0, HomeFragment.class, R.id.bestStickers, count(home, "type_normal"));
        RecyclerView topApps = fragment(HomeFragment.class).getView().findViewById(R.id.ourTopApps);
        assertTrue(ApiStandIn.await(() -> topApps.getAdapter().getItemCount() == count(home, "type_icon")));

        Intent opened = tap(recommended, 0, R.id.image);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The first recommended row opens a VIEW intent whose data is the link in column 6 of the
        // first type_normal row.
        assertEquals(first(home, "type_normal")[6], opened.getDataString());
    }

    @Test
    public void home_loadAgainOnThePool_showsCachedSections_andTheOfflineToast() throws Exception {
        // Once the list shows, the same posted step has added the carousel of the cached banners.
        showTab(0, HomeFragment.class, R.id.bestStickers, count(ApiStandIn.catalogue("home", "com.talnerix.keyboardplus"), "type_normal"));
        HomeFragment home = (HomeFragment) fragment(HomeFragment.class);
        // The child count after the first load is the baseline; running tapHome again on the pool
        // must add exactly one carousel view.
        int views = home.containerCarousel.getChildCount();
        ActivityMainBase.mainApplication.addToPool(new tapHome(activity, home));
        assertTrue(ApiStandIn.await(() -> home.containerCarousel.getChildCount() == views + 1));

        // The static flag steers tapHome into its offline branch, which shows the toast; it is
        // reset at the end so later tests see it cleared.
        ActivityMainBase.noInternet = true;
        ActivityMainBase.mainApplication.addToPool(new tapHome(activity, home));
        assertTrue(ApiStandIn.await(() -> activity.getString(R.string.noInternetToast).equals(ShadowToast.getTextOfLatestToast())));
        ActivityMainBase.noInternet = false;
    }

    @Test
    public void themes_listsAnimatedThemes_tapOpensPreview() throws Exception {
        int animated = 0;
        // The regex matches 56 only as a whole entry of the comma list: "56", "3,56" and "56,7"
        // match, "156" does not.
        for (String[] r : ApiStandIn.catalogue("theme", "2"))
            if (r[2].matches("(.*,)?56(,.*)?")) animated++;
        // Rows are themes plus ad rows, counted as animated/9. For 18 themes this gives 18 + 2 =
        // 20, the same total the ThemesInsertAdds test checks.
        RecyclerView list = showTab(1, ThemesFragment.class, R.id.list, animated + animated / 9);
        // The name at row 0 is read so the preview opened by the tap can be matched to the tapped
        // theme.
        String name = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString();

        assertPreviewOf(name, tap(list, 0, R.id.image));

        // The ad row after the eighth theme asks the ads stand-in, which has no fill.
        int asked = ShadowLog.getLogsForTag("AdmobNativeAds").size();
        // Position 8 is the first ad row, so binding it logs under "AdmobNativeAds".
        list.scrollToPosition(8);
        assertTrue(ApiStandIn.await(() -> ShadowLog.getLogsForTag("AdmobNativeAds").size() > asked));
    }

    @Test
    public void themes_exclusiveItemIsHighlighted_listsExclusiveThemes() throws Exception {
        // -1 accepts any non-empty list.
        RecyclerView list = showTab(1, ThemesFragment.class, R.id.list, -1);
        // The menu gets its click listener only after loading, so the test waits for it before
        // clicking; the wait's result is not asserted.
        ApiStandIn.await(() -> activity.menuExclusive.hasOnClickListeners());
        activity.menuExclusive.performClick();
        int exclusive = 0;
        for (String[] r : ApiStandIn.catalogue("theme", "2"))
            if (("," + r[2] + ",").contains(",30,")) exclusive++;
        final int rows = exclusive + exclusive / 9;
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getItemCount() == rows));
        assertEquals(ContextCompat.getColor(activity, R.color.active_tab), activity.menuExclusiveText.getCurrentTextColor());
    }

    @Test
    public void themes_categoriesItemIsHighlighted_categoryOpensItsThemes() throws Exception {
        RecyclerView list = showTab(1, ThemesFragment.class, R.id.list, -1);
        ApiStandIn.await(() -> activity.menuCategories.hasOnClickListeners());
        activity.menuCategories.performClick();
        List<String[]> categories = ApiStandIn.catalogue("category", "2");
        // Recommended rows (flag "y") are dropped because the categories grid lists only the
        // others.
        categories.removeIf(r -> r[3].equals("y"));
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getItemCount() == categories.size()
                && list.findViewHolderForAdapterPosition(0) != null));
        assertEquals(ContextCompat.getColor(activity, R.color.active_tab), activity.menuCategoriesText.getCurrentTextColor());

        // For a category row, column 2 is its own id; themes are counted by that id in their comma
        // lists, and ad rows are added as in the animated case.
        String id = categories.get(0)[2];
        int themes = 0;
        for (String[] r : ApiStandIn.catalogue("theme", "2"))
            if (("," + r[2] + ",").contains("," + id + ",")) themes++;
        final int rows = themes + themes / 9;
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getItemCount() == rows));
        // The activity records state 2 once a category's themes are shown in place of the grid.
        assertEquals(2, activity.floatingButtonState);

        // Pull to refresh loads the opened category again.
        int loads = ShadowLog.getLogsForTag("categorieee").size();
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // through it triggers a refresh without a swipe gesture.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(fragment(ThemesFragment.class).getView().findViewById(R.id.swipe))).onRefresh();
        assertTrue(ApiStandIn.await(() -> ShadowLog.getLogsForTag("categorieee").size() > loads));

        // Back on the grid (the floating button), pull to refresh loads the categories again.
        activity.findViewById(R.id.floatingButton).performClick();
        // The static cache is emptied so that the wait can only pass once the refresh has refilled
        // it to the number of categories.
        ActivityMainBase.cacheThemesCategories.clear();
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(fragment(ThemesFragment.class).getView().findViewById(R.id.swipe))).onRefresh();
        assertTrue(ApiStandIn.await(() -> ActivityMainBase.cacheThemesCategories.size() == categories.size()));
    }

    @Test
    public void themes_categoriesFailedOffline_retryLoadsTheCategoriesAgain() throws Exception {
        showTab(1, ThemesFragment.class, R.id.list, -1);
        ApiStandIn.pointAtClosedPort();
        // Reassigned because the fragment helper reads this field.
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(1).select();
        RecyclerView list = fragment(ThemesFragment.class).getView().findViewById(R.id.list);
        assertTrue(ApiStandIn.await(() -> activity.menuCategories.hasOnClickListeners()
                && activity.noInternetLayout.getVisibility() == View.VISIBLE));
        activity.menuCategories.performClick();
        // The two waits run in order: the click hides the offline layout while it retries, and the
        // failed load shows the layout again.
        assertTrue(ApiStandIn.await(() -> activity.noInternetLayout.getVisibility() == View.GONE));
        assertTrue(ApiStandIn.await(() -> activity.noInternetLayout.getVisibility() == View.VISIBLE));

        activity.noInternetLayout.performClick();
        // Tapping the offline layout switches the list to the categories adapter at once; the
        // check follows the click without any wait.
        assertEquals("AdapterThemesSecond", list.getAdapter().getClass().getSimpleName());
    }

    @Test
    public void themes_installedListAppliesTheTappedTheme() throws Exception {
        RecyclerView list = showTab(1, ThemesFragment.class, R.id.list, -1);
        ApiStandIn.await(() -> activity.menuInstalled.hasOnClickListeners());
        activity.menuInstalled.performClick();
        // The expected rows come from the same factory list, so its last entry matches the last
        // row.
        List<KeyboardTheme> installed = KeyboardThemeFactory.getAllAvailableThemes(activity);
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getItemCount() == installed.size()
                && list.findViewHolderForAdapterPosition(installed.size() - 1) != null));

        KeyboardTheme last = installed.get(installed.size() - 1);
        list.findViewHolderForAdapterPosition(installed.size() - 1).itemView.findViewById(R.id.click).performClick();
        // Tapping an installed theme stores its id under the keyboard theme setting key.
        assertEquals(last.getId(), PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(activity.getString(R.string.settings_key_keyboard_theme_key), null));
    }

    @Test
    public void sms_listsRecommendedSmsThemes_tapOpensPreview_scrollLoadsNextPage() throws Exception {
        List<String[]> sms = ApiStandIn.catalogue("theme", "1");
        // Only recommended SMS themes (category "1", flag "y") are kept, since the tab pages
        // through those.
        sms.removeIf(r -> !r[3].equals("y"));
        RecyclerView list = showTab(3, SmsFragment.class, R.id.list, 20 + 2);
        assertPreviewOf(null, tap(list, 0, R.id.image));

        // Scrolling far past the end triggers loading of the next page.
        list.scrollBy(0, 4000);
        // After paging, the list holds every recommended SMS theme plus the same two extra items
        // the first page had on top of its 20.
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getItemCount() == sms.size() + 2));
    }

    @Test
    public void sms_loadAgainOnThePoolOffline_showsTheToast() {
        showTab(3, SmsFragment.class, R.id.list, 20 + 2);
        SmsFragment tab = (SmsFragment) fragment(SmsFragment.class);
        ActivityMainBase.noInternet = true;
        ActivityMainBase.mainApplication.addToPool(new tapSms(activity, tab, 8));
        assertTrue(ApiStandIn.await(() -> activity.getString(R.string.noInternetToast).equals(ShadowToast.getTextOfLatestToast())));
        ActivityMainBase.noInternet = false;
    }

    @Test
    public void themesAdRows_oneForEachNineThemes() throws Exception {
        List<GetThemesByCategoryData> themes = new ArrayList<>();
        for (int i = 0; i < 18; i++) themes.add(new GetThemesByCategoryData());
        // 18 blank themes gain two ad rows, giving 20. With the first ad after the eighth theme at
        // index 8, the second lands at index 17.
        new ThemesInsertAdds(null, themes, 8).call();
        assertEquals(20, themes.size());
        assertEquals("adds", themes.get(17).getType());
    }

    @Test
    public void launchers_listsLaunchers_tapOpensPreview() throws Exception {
        RecyclerView list = showTab(2, LaunchersFragment.class, R.id.list, ApiStandIn.catalogue("theme", "16").size());
        assertPreviewOf(null, tap(list, 0, R.id.image));
    }

    @Test
    public void launchers_rowBindsItsOwnLauncher_reCreatedViewListsTheFirstPageAgain() throws Exception {
        int launchers = ApiStandIn.catalogue("theme", "16").size();
        RecyclerView list = showTab(2, LaunchersFragment.class, R.id.list, launchers);
        LaunchersFragment tab = (LaunchersFragment) fragment(LaunchersFragment.class);
        // Rebinding a row after the adapter was asked for another row's type binds its own launcher.
        GetThemesListingItem second = (GetThemesListingItem) tap(list, 1, R.id.image).getSerializableExtra("model");
        // The adapter is asked for row 0's type between the two taps, so any per-call state left
        // by that query would show up in the rebind of row 1.
        list.getAdapter().getItemViewType(0);
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(1), 1);
        assertEquals(second.getName(), ((GetThemesListingItem) tap(list, 1, R.id.image).getSerializableExtra("model")).getName());

        tab.launcherMaxPage = 1; // as for a server counting a second page
        int answers = ShadowLog.getLogsForTag("vitezaTest").size();
        // Detaching and attaching rebuilds the fragment's view. The wait requires a new
        // "vitezaTest" answer and a cache back at exactly the first page's size, so pages are not
        // appended onto the old list.
        activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        assertTrue(ApiStandIn.await(() -> ShadowLog.getLogsForTag("vitezaTest").size() > answers
                && tab.cacheLauncher.size() == launchers));
    }

    @Test
    public void liveWall_failedNextPageIsAskedAgainOnTheNextScroll() throws Exception {
        RecyclerView list = showTab(4, LiveWallFragment.class, R.id.list, ApiStandIn.catalogue("theme", "14").size());
        LiveWallFragment tab = (LiveWallFragment) fragment(LiveWallFragment.class);
        tab.lockersMaxPage = 1; // as for a server counting a second page
        String api = ApiStandIn.start();
        ApiStandIn.pointAtClosedPort();
        // A new presenter is built so that the next-page request goes through the service at the
        // closed port.
        tab.presenter = new LiveWallPresenter(tab, NewService.getInstance());
        list.scrollBy(0, 4000);
        // The failed page request sets the static noInternet flag.
        assertTrue(ApiStandIn.await(() -> ActivityMainBase.noInternet));

        NewService.setBaseUrl(api);
        tab.presenter = new LiveWallPresenter(tab, NewService.getInstance());
        // Scrolling up and then down again is needed to trigger another pagination request after
        // the failure.
        list.scrollBy(0, -100);
        list.scrollBy(0, 4000);
        // Success means page 1 loaded, pagination is no longer in progress, and the offline flag
        // is cleared.
        assertTrue(ApiStandIn.await(() -> tab.lockersPage == 1 && !tab.isPaginating && !ActivityMainBase.noInternet));
    }

    @Test
    public void liveWall_listsWallpapers_tapOpensStoreOrSetsFallingHearts() throws Exception {
        List<String[]> walls = ApiStandIn.catalogue("theme", "14");
        RecyclerView list = showTab(4, LiveWallFragment.class, R.id.list, walls.size());

        assertEquals(walls.get(1)[6], tap(list, 1, R.id.image).getDataString());
        // Row 0 is the falling-hearts wallpaper: its catalogue link points to the store, yet its
        // tap opens the live wallpaper chooser instead.
        assertEquals("https://play.google.com/store/apps/details?id=com.livewallpaper.redhearts", walls.get(0)[6]);
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, tap(list, 0, R.id.image).getAction());
    }

    @Test
    public void homeLink_thatNothingOpens_offersTheChooserInsteadOfCrashing() {
        List<Intent> started = new ArrayList<>();
        // The wrapper throws for every VIEW intent and records all others, so a fallback must be
        // the first intent recorded.
        Stuff.marketGooglePlayRedirectHome(new ContextWrapper(activity) {
            @Override
            public void startActivity(Intent intent) {
                if (Intent.ACTION_VIEW.equals(intent.getAction())) throw new ActivityNotFoundException();
                started.add(intent);
            }
        }, "https://play.google.com/store/apps/details?id=x");
        assertEquals(Intent.ACTION_CHOOSER, started.get(0).getAction());
    }

    @Test
    public void homeCarousel_refreshedWhileTurning_stillTurnsOnePagePerPeriod() {
        List<GetHomeBanners> banners = new ArrayList<>(Arrays.asList(new GetHomeBanners(), new GetHomeBanners(), new GetHomeBanners()));
        CustomCarousel carousel = new CustomCarousel(banners, activity, null);
        // startEngine returns the carousel's view, which holds the pager.
        ViewPager pager = carousel.startEngine().findViewById(R.id.ViewPagerr);
        carousel.notifyDataChanged();
        // Refreshing while the carousel turns must not add a second schedule: after three seconds
        // of main looper time the pager must be on page 1, one turn from page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void best2017_listsThemes_tapOpensPreview() throws Exception {
        // The expected count is every catalogue row of theme category "13".
        RecyclerView list = showTab(5, Best2017Fragment.class, R.id.list, ApiStandIn.catalogue("theme", "13").size());
        assertPreviewOf(null, tap(list, 0, R.id.image));
    }

    /** Selects the tab and waits until its list holds count items (any, if -1) with the first one shown. */
    private RecyclerView showTab(int tab, Class<? extends Fragment> type, int listId, int count) {
        ((TabLayout) activity.findViewById(R.id.tablayout)).getTabAt(tab).select();
        RecyclerView list = fragment(type).getView().findViewById(listId);
        // count < 0 accepts any non-empty list. The row at position 0 must also be laid out so
        // that tap can reach its views.
        assertTrue("tab " + tab, ApiStandIn.await(() -> list.getAdapter() != null
                && (count < 0 ? list.getAdapter().getItemCount() > 0 : list.getAdapter().getItemCount() == count)
                && list.findViewHolderForAdapterPosition(0) != null));
        return list;
    }

    private Fragment fragment(Class<? extends Fragment> type) {
        // A one-element array lets the lambda hand its result out. The last matching fragment that
        // has a view wins, and the wait covers fragments created only after the tab is selected.
        Fragment[] found = new Fragment[1];
        assertTrue(type.getSimpleName() + " is not on the main screen", ApiStandIn.await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        }));
        return found[0];
    }

    private Intent tap(RecyclerView list, int position, int viewId) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        // getNextStartedActivity takes the intent from the shadow's queue, so each tap reads only
        // what that click started.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    private static void assertPreviewOf(String name, Intent preview) {
        GetThemesListingItem model = (GetThemesListingItem) preview.getSerializableExtra("model");
        assertNotNull(model);
        if (name != null) assertEquals(name, model.getName());
        // The test user is not VIP, so each preview must carry isUserVip false.
        assertEquals(Boolean.FALSE, preview.getSerializableExtra("isUserVip"));
    }

    private static int count(List<String[]> rows, String tag) {
        int n = 0;
        // A substring match on column 4, so a row's tag only needs to contain the given text.
        for (String[] r : rows) if (r[4].contains(tag)) n++;
        return n;
    }

    private static String[] first(List<String[]> rows, String tag) {
        for (String[] r : rows) if (r[4].contains(tag)) return r;
        // null when no row carries the tag.
        return null;
    }
}
