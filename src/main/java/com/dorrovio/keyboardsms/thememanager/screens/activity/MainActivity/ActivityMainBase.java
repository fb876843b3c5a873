/*
 * Hosts the main screen of the theme store: a drawer menu, a view pager of content fragments,
 * either a bottom tab bar or a set of card tabs, and a floating button that opens and closes the
 * soft keyboard over a hidden edit field. The setup methods fill the view fields that later
 * methods read, and initMeniuAndActionBar has to run before initViews because initViews looks up
 * the VIP icon inside bar. Static lists and page counters act as caches shared with the fragments,
 * and the installed themes, emoji packs and sticker packs are reloaded on every resume. Many
 * helpers post Handler callbacks that retry until the pager, a fragment or the purchase service
 * exists. VIP status read from the purchase service drives the icons, a stored preference, the
 * caches and the fragment reloads.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.SharedPreferencesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenor.VelneNor;
import com.velnenor.ui.settings.MainSettingsActivity;
import com.bumptech.glide.Glide;
import com.talnerix.keyboardplus.R;
import com.dorrovio.keyboardsms.thememanager.addsManager.AddsManager_MiniInterstitial;
import com.dorrovio.keyboardsms.thememanager.addsManager.AddsManager_Preview;
import com.dorrovio.keyboardsms.thememanager.ads.AdsListener;
import com.dorrovio.keyboardsms.thememanager.ads.InitInterstitial;
import com.dorrovio.keyboardsms.thememanager.events.OpenKeyBoard;
import com.dorrovio.keyboardsms.thememanager.events.RestartTutorial;
import com.dorrovio.keyboardsms.thememanager.observables.ListenerIsUserVip;
import com.dorrovio.keyboardsms.thememanager.observables.ObservableIsUserVip;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Emoji;
import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Sticker;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesCategories;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.screens.IAPServiceAccessBaseActivity;
import com.dorrovio.keyboardsms.thememanager.screens.activity.CustomKeyboard.CustomVipPurchaseActvity;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MenuLeft.AboutActivity;
import com.dorrovio.keyboardsms.thememanager.screens.activity.Tutorial2.IntroTutorial;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabBest2017.Best2017Fragment;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabEmoji.EmojiFragment;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabHome.HomeFragment;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLaunchers.LaunchersFragment;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLiveWall.LiveWallFragment;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSms.SmsFragment;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSticker.StickerFragment;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes.ThemesFragment;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardTheme;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardThemeFactory;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.emoji.theme.EmojiTheme;
import com.talnerix.emoji.theme.EmojiThemeFactory;
import com.talnerix.iapbridge.IAPBridgelInterface;
import com.talnerix.keyboardplus.iap.InAppPurchaseService;
import com.talnerix.lib.theme.StickerTheme;
import com.talnerix.lib.theme.StickerThemeFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import module.themejunky.com.tj_gae.Module_GoogleAnalyticsEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the drawer, click, service-connection, VIP-listener and ad-listener callbacks itself,
 * so this one instance is passed wherever any of those listeners is needed.
 */
public class ActivityMainBase extends IAPServiceAccessBaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, ServiceConnection, ListenerIsUserVip, AdsListener {

    /**
     * These action strings are launched with startActivity(new Intent(action)), so some activity
     * must declare each action in an intent filter or the launch fails.
     */
    public static final String VIP_POP = "com.talnerix.keyboardplus.iap.VIP_EXCLUSIVE_POPUP";
    public static final String VIP_ALLREAY = "com.talnerix.keyboardplus.iap.VIP_ALLREADY";
    public static final String VIP_PURCHASE_INTENT_ACTION = "com.talnerix.keyboardplus.iap.VIP_PURCHASE";public static int addWidth;
    public Module_GoogleAnalyticsEvents mGAE;
    public static boolean noInternet = false;

    public static int categoryId;
    public static MainApplication mainApplication;

    /**
     * Static caches shared by every instance of this activity and by the fragments. initViews
     * replaces each of them with a new empty list, so re-creating the activity drops any cached
     * listings.
     */
    public static List<GetThemesListingItem> cacheThemesBest;
    public static List<GetThemesListingItem> cacheThemesAnimated;
    public static List<GetThemesListingItem> cacheThemesByCategory;
    public static List<GetThemesCategories> cacheThemesCategories;
    public static List<GetThemesListingItem> cacheThemesExclusive;
    public static List<Sticker> cachecSmileysExclusiveSticker;
    public static List<Emoji> cachecSmileysExclusiveEmoji;
    public static List<Sticker> cachecSmileysBestSticker;
    public static List<Emoji> cachecSmileysBestEmoji;
    /**
     * Page counters kept next to the caches; infoIsUserVip passes themesExclusivePage when it asks
     * the themes presenter to reload both of its tabs.
     */
    public static int smileysBestEmojiPage;
    public static int smileysBestStickerPage;
    public static int smileysExclusiveEmojiPage;
    public static int smileysExclusiveStickerPage;
    public static int themesByCategoryPage;
    public static int themesExclusivePage;
    public static int themesAnimatedPage;
    public static int themesBestPage;
    /**
     * Installed themes, emoji packs and sticker packs, rebuilt by the loadInstalled methods on
     * each resume and pushed to the fragment adapters only when those methods get true.
     */
    public static List<KeyboardTheme> cacheThemesInstalled;
    public static List<EmojiTheme> smileysInstalledPacks;
    public static List<StickerTheme> smileysInstalledSticker;

    /**
     * Hidden edit field that takes focus so the soft keyboard can be toggled against its window
     * token; onStart and the floating button both use it.
     */
    protected EditText fakeedit;
    // Conatiner RL
    protected RelativeLayout contentMain;
    protected RelativeLayout content;
    // Bara de support
    protected AppBarLayout bar;
    protected AppBarLayout appBar;
    protected IntroTutorial introTutorial;
    protected int delay_tutorial = 5000;


    //-----------------------------------VIEW PAGER------------------------------------------------------

    protected ViewPager viewPager;
    protected TabLayout tabLayout;

    public static final int flag_delete_activity = 10;
    public static final int flag_uninstall_theme = 20;
    public static final int flag_uninstall_emoji = 30;
    public static final int flag_uninstall_sticker = 40;
    protected int beforeTab = -1;
    protected ImageView icon_vip, icon_settings;
    // Fragments
    protected Fragment instanceHome;
    protected Fragment instanceThemes;
    protected Fragment instanceEmoji;
    protected Fragment instanceSticker;
    protected Fragment instanceLaunchers;
    protected Fragment instanceSms;
    protected Fragment instanceLiveWall;
    protected Fragment instanceBest2017;

    /**
     * The fragment last passed to onChangeFragment. Its runtime type decides which stored instance
     * receives onCustomPause and onCustomResume.
     */
    public Fragment currentActiveFragment;
    public ThemesFragment themesInstance;

    // ISPS
    public InAppPurchaseService serviceIAPS;
    /**
     * Set once the service has been started and bound in initMeniuAndActionBar. It stops a second
     * bind and tells onDestroy whether to unbind.
     */
    public boolean serviceIAPSbind = false;

    /**
     * Cached VIP status. checkIfUserIsVip, resetVipBool and onIAPServiceReady overwrite it, and
     * onIAPServiceDisconnected clears it.
     */
    public boolean isUserVip = false;

    /**
     * Updated by the global layout listener in initViews from the visible display frame;
     * closeKeyboard, onPause, onResume and the floating button all branch on it.
     */
    public boolean isKeyBoardOpen = false;

    /**
     * Static, so it survives activity re-creation; onPause sets it and a RestartTutorial event
     * clears it.
     */
    public static boolean tutorialWasShown = false;

    /**
     * Pixel sizes filled by one-shot layout listeners in initMenuBottom. They stay 0 until the
     * first layout pass, so any code that reads them earlier sees 0.
     */
    protected Integer menuHeight = 0;
    protected Integer menuAnimatedWidth = 0;
    protected Integer menuCategoriesWidth = 0;

    /**
     * Value 1 makes the floating button toggle the keyboard; value 2 makes it act as a back
     * button, after which it returns to 1. In state 2, isThereBack chooses between asking
     * themesInstance to step back and the default back handling.
     */
    public int floatingButtonState = 1;
    public Boolean isThereBack = false;
    boolean firstCheckThemeInstall = false;

    /**
     * Result of showMiniInterstitial; it stays null until that method first runs.
     */
    protected Boolean show_mini_interstitial;
    protected boolean isContactsAccepted;
    protected boolean isExteraulStorageAccepted;

    protected boolean isDontAskAgainContacts;
    protected boolean isDontAskExternalStorage;

    private int countAds = 0;
    /**
     * Guards infoIsUserVip so that its fragment reloads happen at most once per activity instance.
     */
    boolean isFirstTime = false;
    private List<String> flowAds;

    public LinearLayout noInternetLayout;


    //user prefrences
    public static String user_pref_menu_type;
    public static String user_pref_listing_type;

    public static boolean tutorialStep2WasShown = false;
    public static boolean tutorialStep3WasShown = false;


    /**
     * Arrays.asList gives a fixed-size list backed by the array, so flowAds holds exactly the two
     * ad network names in this order and cannot grow or shrink.
     */
    public ActivityMainBase(){


        flowAds = Arrays.asList("facebook", "admob");
    }



    /**
     * Reads the menu layout choice, which defaults to "0" when unset. Value "0" drives the bottom
     * bar views and "1" drives the card tabs, as the branches in setDefaultAllBottomMenuViews and
     * onChangeFragment show. It must run before any method that calls equals on
     * user_pref_menu_type, because that static field starts out null.
     */
    void userPreff(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        user_pref_menu_type = prefs.getString("user_pref_menu_type", "0");

    }

    /**
     * Wires the toolbar drawer toggle, the app bar icons, the drawer's custom rows and the
     * purchase service. It must run before initViews, which reads bar, and before the callback of
     * checkIfUserIsVip fires, since that callback reads menuItems and icon_settings.
     */
    void initMeniuAndActionBar() {

        Toolbar toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);


        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
            }

            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        // syncState after the toggle is attached draws the drawer indicator in the state that
        // matches the drawer.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    drawer.isDrawerOpen(GravityCompat.START);
                }
            }
        });

        // bar holds the settings and VIP icons, and animation_1 later fades it in.
        bar = (AppBarLayout) findViewById(R.id.app_bar);
        appBar = (AppBarLayout) findViewById(R.id.appTab);

        icon_settings = (ImageView) bar.findViewById(R.id.icon_settings);
        // Glide loads the animated drawable as a GIF into the settings icon. checkIfUserIsVip
        // replaces it with a static drawable for VIP users.
        Glide.with(this).asGif().load(R.drawable.ic_ads).into(icon_settings);
        icon_settings.setOnClickListener(this);


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The selection callback returns true and does nothing else; the drawer rows are handled
        // by the click listeners set on nav_menu_1 through nav_menu_6 below, which route to
        // onClick.
        navigationView.setNavigationItemSelectedListener(this);

        // A null tint list keeps the menu icons in their own colors instead of applying the
        // default tint.
        navigationView.setItemIconTintList(null);

        menuItems = navigationView.findViewById(R.id.menuItemsId);

        menuItems.findViewById(R.id.nav_menu_1).setOnClickListener(this);
        menuItems.findViewById(R.id.nav_menu_2).setOnClickListener(this);
        menuItems.findViewById(R.id.nav_menu_3).setOnClickListener(this);
        menuItems.findViewById(R.id.nav_menu_4).setOnClickListener(this);
        menuItems.findViewById(R.id.nav_menu_5).setOnClickListener(this);
        menuItems.findViewById(R.id.nav_menu_6).setOnClickListener(this);

        menu = navigationView.getMenu();

        // The service is started before binding because bindService with flags 0 does not create
        // the service on its own; starting it first gives the bind a running instance to attach
        // to. The flag prevents a second bind if this method runs again.
        if (!serviceIAPSbind) {
            startService(new Intent(this, InAppPurchaseService.class));
            serviceIAPSbind = true;
            bindService(new Intent(this, InAppPurchaseService.class), this, 0);
        }



    }

    //delay transition
    void loadingAnimationStart() {
        // After a one-second delay the app bar and the content fade to full alpha, but only if
        // instanceHome has been set by then. If it has not, this call fades nothing in.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                if (instanceHome != null) {
                    animation_1();
                    animation_2();
                }
            }
        }, 1000);
    }

    protected void animation_1() {
        // Fades the app bar to opaque over 1500 ms with a decelerating curve, so it slows toward
        // the end.
        bar.animate().alpha(1f).setDuration(1500).setInterpolator(
                new DecelerateInterpolator()).start();
    }

    protected void animation_2() {
        // bringToFront raises the pager container above its siblings before the content fades in,
        // so the pager is drawn on top.
        contentViewPager.bringToFront();
        content.animate().alpha(1f).setDuration(1500).setInterpolator(
                new DecelerateInterpolator()).start();
    }



    /**
     * Resets every static cache to an empty list, then finds the pager, tabs, containers and
     * floating button, registers for VIP status changes and starts the first installed-themes
     * load. bar must already be set. When a layout pass finds no keyboard, the layout listener
     * casts instanceThemes to ThemesFragment, so that field must hold a ThemesFragment by then.
     */
    protected void initViews() {
        Log.d("hdasd", "initViews");




        cacheThemesExclusive = new ArrayList<>();
        cacheThemesAnimated = new ArrayList<>();
        cacheThemesCategories = new ArrayList<>();
        cacheThemesBest = new ArrayList<>();

        cachecSmileysExclusiveEmoji = new ArrayList<>();
        cachecSmileysExclusiveSticker = new ArrayList<>();
        cachecSmileysBestSticker = new ArrayList<>();

        cacheThemesByCategory = new ArrayList<>();
        cachecSmileysBestEmoji = new ArrayList<>();

        cacheThemesInstalled = new ArrayList<>();
        smileysInstalledPacks = new ArrayList<>();
        smileysInstalledSticker = new ArrayList<>();


        icon_vip = (ImageView) bar.findViewById(R.id.icon_vip);
        icon_vip.setOnClickListener(this);

        Log.d("wewqe", "La init - --- isDontAskAgainContacts: " + isDontAskAgainContacts + " - isDontAskExternalStorage: " + isDontAskExternalStorage);

        //-----------------------------------VIEW PAGER------------------------------------------------------

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        fakeedit = (EditText) findViewById(R.id.fakeedit);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        contentMain = (RelativeLayout) findViewById(R.id.content_main);
        content = (RelativeLayout) findViewById(com.kplayout2019.R.id.content);
        noInternetLayout = (LinearLayout) findViewById(R.id.noInternetLayout);

        contentViewPager = (LinearLayout) findViewById(R.id.contentViewPager);

        floatingButton = (FloatingActionButton) findViewById(R.id.floatingButton);
        floatingButton.setOnClickListener(this);
        // The same observer object is removed from the application observable in onDestroy, so any
        // change to this registration has to be matched there.
        observableIsUserVip = new ObservableIsUserVip(((MainApplication) getApplication()).observableStatus, this);
        ((MainApplication) getApplication()).observableStatus.addObserver(observableIsUserVip);
        // This listener runs on every layout of the main content, not just once, so the keyboard
        // state follows the window each time it resizes.
        contentMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                contentMain.getWindowVisibleDisplayFrame(r);
                int screenHeight = contentMain.getRootView().getHeight();

                // The soft keyboard covers the bottom of the window, so the gap between the root
                // view height and the bottom of the visible frame estimates the keyboard height.
                // For example, a root of 1920 px with a visible bottom of 1100 px gives 820 px,
                // which is above the 150 px threshold, so the keyboard counts as open and the
                // floating button is lifted 820 px from the bottom.
                int keypadHeight = screenHeight - r.bottom;

                if (keypadHeight > 150) {
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) floatingButton.getLayoutParams();
                    rlp.setMargins(0, 0, 25, keypadHeight);
                    floatingButton.setLayoutParams(rlp);
                    floatingButton.show();
                    isKeyBoardOpen = true;
                } else {
                    isKeyBoardOpen = false;

                    ((ThemesFragment) instanceThemes).isPreviewShowing = false;

                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) floatingButton.getLayoutParams();
                    rlp.setMargins(0, 0, 25, menuHeight + 10);
                    floatingButton.setLayoutParams(rlp);
                    floatingButton.show();
                }
            }
        });

        // Passing false fills cacheThemesInstalled without pushing it into the themes adapter.
        // displayInstalledThemes still polls until the fragment and its adapter exist, and then
        // stops.
        loadInstalledThemes(false);
        // The click handlers call mGAE.getEvents directly, so they depend on this assignment
        // having run.
        mGAE = ((MainApplication) getApplication()).mGAE;


    }


    /**
     * Gives all five card tabs a flat, transparent, unselected look. activateTab later marks one
     * card selected, and setDefaultAllBottomMenuViews clears the selection when the card menu type
     * is active.
     */
    protected void initMeniuRight() {
        cardExclusive = (CardView) findViewById(R.id.cardTabExclusive);
        cardExclusive.setCardBackgroundColor(Color.TRANSPARENT);
        cardExclusive.setCardElevation(0f);
        cardExclusive.setSelected(false);


        cardAnimated = (CardView) findViewById(R.id.cardTabAnimated);
        cardAnimated.setCardBackgroundColor(Color.TRANSPARENT);
        cardAnimated.setCardElevation(0f);
        cardAnimated.setSelected(false);


        cardBest = (CardView) findViewById(R.id.cardTabBest);
        cardBest.setCardBackgroundColor(Color.TRANSPARENT);
        cardBest.setCardElevation(0f);
        cardBest.setSelected(false);


        cardCategories = (CardView) findViewById(R.id.cardTabCategories);
        cardCategories.setCardBackgroundColor(Color.TRANSPARENT);
        cardCategories.setCardElevation(0f);
        cardCategories.setSelected(false);


        cardInstalled = (CardView) findViewById(R.id.cardTabInstalled);
        cardInstalled.setCardBackgroundColor(Color.TRANSPARENT);
        cardInstalled.setCardElevation(0f);
        cardInstalled.setSelected(false);
    }

    /**
     * Only a view that is not already visible gets animated, so repeated calls do not restart the
     * slide. The offset delays the start of each view to produce a staggered entry.
     */
    private void showButtonTab(final View view, long offset) {

        if (view.getVisibility() != View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_right);
            animation.setStartOffset(offset);
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animation);
        }
    }

    protected void hideAllTabs() {

        hideButtonTab(cardExclusive, 0);
        hideButtonTab(cardAnimated, 0);
        hideButtonTab(cardBest, 0);
        hideButtonTab(cardCategories, 0);
        hideButtonTab(cardInstalled, 0);
    }

    /**
     * The view stays visible while it slides out and is set to GONE only when the animation ends.
     * Views that are already hidden are left alone.
     */
    protected void hideButtonTab(final View view, long offset) {

        if (view.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left);
            animation.setStartOffset(offset);
            view.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Waits 400 ms, then slides in all five cards 50 ms apart, from Exclusive at 0 ms to Installed
     * at 200 ms.
     */
    protected void showThemesTabs() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                showButtonTab(cardExclusive, 0);
                showButtonTab(cardAnimated, 50);
                showButtonTab(cardBest, 100);
                showButtonTab(cardCategories, 150);
                showButtonTab(cardInstalled, 200);

            }
        }, 400);
    }

    /**
     * Shows only three cards after the 400 ms wait: Installed at 0 ms, Exclusive at 50 ms and Best
     * at 100 ms. Animated and Categories are left in whatever state they were in.
     */
    protected void showEmojiTab() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showButtonTab(cardExclusive, 50);
                showButtonTab(cardBest, 100);

                showButtonTab(cardInstalled, 0);


            }
        }, 400);
    }

    /**
     * Uses the same three cards and the same timings as showEmojiTab; Animated and Categories are
     * not touched.
     */
    protected void showStikersTab() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                showButtonTab(cardExclusive, 50);
                showButtonTab(cardBest, 100);
                showButtonTab(cardInstalled, 0);

            }
        }, 400);
    }


    private ObservableIsUserVip observableIsUserVip;
    public FloatingActionButton floatingButton;
    public LinearLayout contentViewPager;

    public CardView cardExclusive;
    public CardView cardAnimated;
    public CardView cardBest;
    public CardView cardCategories;
    public CardView cardInstalled;

    /**
     * Root of the bottom menu. Setting its height to menuHeight shows it, and setting the height
     * to 0 collapses it.
     */
    public View menuContainer;

    public LinearLayout menuExclusive;
    public ImageView menuExclusiveImage;
    public TextView menuExclusiveText;

    public LinearLayout menuAnimated;
    public ImageView menuAnimatedImage;
    public TextView menuAnimatedText;

    public LinearLayout menuBest;
    public ImageView menuBestImage;
    public TextView menuBestText;

    public LinearLayout menuCategories;
    public ImageView menuCategoriesImage;
    public TextView menuCategoriesText;

    public LinearLayout menuInstalled;
    public ImageView menuInstalledImage;
    public TextView menuInstalledText;



    /**
     * Finds the five bottom menu entries with their icon and label, then registers one-shot layout
     * listeners. menuHeight is a fixed 65 dp converted with the system display density rather than
     * the measured height, so at density 3 it is 195 px. Each listener removes itself on its first
     * call, so the values are captured only once.
     */
    protected void initMenuBottom() {
        menuContainer = findViewById(R.id.menu_bottom);


        menuExclusive = (LinearLayout) menuContainer.findViewById(R.id.exclusive);
        menuExclusiveImage = (ImageView) menuExclusive.findViewById(R.id.exclusive_image);
        menuExclusiveText = (TextView) menuExclusive.findViewById(R.id.exclusive_text);

        menuAnimated = (LinearLayout) menuContainer.findViewById(R.id.animated);
        menuAnimatedImage = (ImageView) menuAnimated.findViewById(R.id.animated_image);
        menuAnimatedText = (TextView) menuAnimated.findViewById(R.id.animated_text);

        menuBest = (LinearLayout) menuContainer.findViewById(R.id.best);
        menuBestImage = (ImageView) menuBest.findViewById(R.id.best_image);
        menuBestText = (TextView) menuBest.findViewById(R.id.best_text);

        menuCategories = (LinearLayout) menuContainer.findViewById(R.id.categories);
        menuCategoriesImage = (ImageView) menuCategories.findViewById(R.id.categories_image);
        menuCategoriesText = (TextView) menuCategories.findViewById(R.id.categories_text);

        menuInstalled = (LinearLayout) menuContainer.findViewById(R.id.installed);
        menuInstalledImage = (ImageView) menuInstalled.findViewById(R.id.installed_image);
        menuInstalledText = (TextView) menuInstalled.findViewById(R.id.installed_text);
        menuContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                menuContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                menuHeight = Math.round(65 * Resources.getSystem().getDisplayMetrics().density);
            }
        });

        // The widths of the Animated and Categories entries come from their first layout and are
        // not updated afterwards.
        menuAnimated.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                menuAnimated.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                menuAnimatedWidth = menuAnimated.getWidth();
            }
        });

        menuCategories.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                menuCategories.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                menuCategoriesWidth = menuCategories.getWidth();
            }
        });

    }



    //Activate Menu With 3 Items
    public void initMeniuThree() {

        // Acts only for menu type "0". Exclusive, Best and Installed share the width through
        // weight 1, while Animated and Categories get weight 0, zero width and GONE. The lock is
        // this activity, the same monitor used by initMeniuFive and the synchronized
        // applyThemeByName.
        synchronized (this) {

            if (user_pref_menu_type.equals("0")) {
                // Width 0 with weight 1 makes the LinearLayout split the free space evenly, so
                // each of the three entries gets a third of the row.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                List<View> listToShow = new ArrayList<>(Arrays.asList(menuExclusive, menuBest, menuInstalled));

                for (View view : listToShow) {

                    view.setLayoutParams(layoutParams1);
                    view.requestLayout();
                    view.setAlpha(1);
                    view.requestLayout();
                }
                menuContainer.setAlpha(1);


                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                List<View> listToHide = new ArrayList<>(Arrays.asList(menuAnimated, menuCategories));

                for (View view : listToHide) {
                    view.setLayoutParams(layoutParams2);
                    view.requestLayout();
                }
                menuContainer.getLayoutParams().height = menuHeight;
                menuContainer.requestLayout();

                menuAnimated.getLayoutParams().width = 0;
                menuCategories.getLayoutParams().width = 0;

                menuAnimated.setVisibility(View.GONE);
                menuCategories.setVisibility(View.GONE);

                menuCategories.requestLayout();
                menuAnimated.requestLayout();
                menuContainer.getLayoutParams().height = menuHeight;
                menuContainer.requestLayout();
            }
        }
    }

    //Activate Menu With 5 Items
    public void initMeniuFive(Boolean b) {

        // Makes all five entries visible with equal weight, so each one takes a fifth of the row.
        // The container is shown at menuHeight only when b is true and the menu type is "0"; in
        // every other case its height is set to 0, which hides the bar without changing its
        // visibility.
        synchronized (this) {


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            List<View> list = new ArrayList<>(Arrays.asList(menuExclusive, menuAnimated, menuBest, menuCategories, menuInstalled));

            for (View view : list) {
                view.setLayoutParams(layoutParams);
                view.requestLayout();
                view.setAlpha(1);
                view.requestLayout();
                view.invalidate();
                view.setVisibility(View.VISIBLE);
            }

            if (b && user_pref_menu_type.equals("0")) {
                menuContainer.getLayoutParams().height = menuHeight;
                menuContainer.setVisibility(View.VISIBLE);
                menuContainer.setAlpha(1);
            } else {
                menuContainer.getLayoutParams().height = 0;
            }
            menuContainer.requestLayout();
        }
    }


    /**
     * Returns every tab to its inactive look before activateTab highlights one. Type "0" resets
     * the bottom icons and label colors, type "1" clears the card selection, and any other value
     * changes nothing.
     */
    public void setDefaultAllBottomMenuViews() {
        if (user_pref_menu_type.equals("0")) {
            menuExclusiveImage.setImageResource(R.drawable.themes_exclusive_off);
            menuAnimatedImage.setImageResource(R.drawable.themes_animated_off);
            menuBestImage.setImageResource(R.drawable.themes_best_off);
            menuCategoriesImage.setImageResource(R.drawable.themes_categories_off);
            menuInstalledImage.setImageResource(R.drawable.themes_installed_off);

            menuExclusiveText.setTextColor(ContextCompat.getColor(this, R.color.inactive_tab));
            menuAnimatedText.setTextColor(ContextCompat.getColor(this, R.color.inactive_tab));
            menuBestText.setTextColor(ContextCompat.getColor(this, R.color.inactive_tab));
            menuCategoriesText.setTextColor(ContextCompat.getColor(this, R.color.inactive_tab));
            menuInstalledText.setTextColor(ContextCompat.getColor(this, R.color.inactive_tab));
        } else if (user_pref_menu_type.equals("1")) {
            cardExclusive.setSelected(false);
            cardAnimated.setSelected(false);
            cardBest.setSelected(false);
            cardCategories.setSelected(false);
            cardInstalled.setSelected(false);
        }

    }

    /**
     * Values 1 to 5 map to Exclusive, Animated, Best, Categories and Installed, and values outside
     * that range change nothing. Both the bottom entry and the matching card are updated whichever
     * menu type is active, so setDefaultAllBottomMenuViews should run first to clear the previous
     * tab.
     */
    public void activateTab(int value) {

        if (value == 1) {
            menuExclusiveImage.setImageResource(R.drawable.themes_exclusive_on);
            menuExclusiveText.setTextColor(ContextCompat.getColor(this, R.color.active_tab));
            cardExclusive.setSelected(true);
        } else if (value == 2) {
            menuAnimatedImage.setImageResource(R.drawable.themes_animated_on);
            menuAnimatedText.setTextColor(ContextCompat.getColor(this, R.color.active_tab));
            cardAnimated.setSelected(true);
        } else if (value == 3) {
            menuBestImage.setImageResource(R.drawable.themes_best_on);
            menuBestText.setTextColor(ContextCompat.getColor(this, R.color.active_tab));
            cardBest.setSelected(true);
        } else if (value == 4) {
            menuCategoriesImage.setImageResource(R.drawable.themes_categories_on);
            menuCategoriesText.setTextColor(ContextCompat.getColor(this, R.color.active_tab));
            cardCategories.setSelected(true);
        } else if (value == 5) {
            menuInstalledImage.setImageResource(R.drawable.themes_installed_on);
            menuInstalledText.setTextColor(ContextCompat.getColor(this, R.color.active_tab));
            cardInstalled.setSelected(true);
        }

    }

    /**
     * Removes the listeners from the five bottom entries only; card listeners set by
     * onChangeFragment stay in place.
     */
    public void invalidateMenuClicks() {
        menuExclusive.setOnClickListener(null);
        menuAnimated.setOnClickListener(null);
        menuBest.setOnClickListener(null);
        menuCategories.setOnClickListener(null);
        menuInstalled.setOnClickListener(null);
    }

    /**
     * Pauses the previously active fragment, adjusts the bottom menu for the new one, records the
     * new one as active and routes menu clicks to oClick. Home collapses the bar through
     * initMeniuFive(false), Themes shows it with true, and any other fragment leaves the menu as
     * it was.
     */
    public void onChangeFragment(Fragment currentFragment, View.OnClickListener oClick) {

        Log.d("reclama_vid", "save frag");
        // Only the six types in this chain get onCustomPause; if the previous fragment was an
        // emoji or sticker fragment, it gets no call. The runtime type of currentActiveFragment
        // picks the branch, but the call goes to the stored instance field of that type.
        if (currentActiveFragment != null) {

            if (currentActiveFragment instanceof HomeFragment) {
                ((HomeFragment) instanceHome).onCustomPause();
            } else if (currentActiveFragment instanceof ThemesFragment) {
                ((ThemesFragment) instanceThemes).onCustomPause();
            } else if (currentActiveFragment instanceof LaunchersFragment) {
                ((LaunchersFragment) instanceLaunchers).onCustomPause();
            } else if (currentActiveFragment instanceof SmsFragment) {
                ((SmsFragment) instanceSms).onCustomPause();
            } else if (currentActiveFragment instanceof LiveWallFragment) {
                ((LiveWallFragment) instanceLiveWall).onCustomPause();
            } else if (currentActiveFragment instanceof Best2017Fragment) {
                ((Best2017Fragment) instanceBest2017).onCustomPause();
            }
        }


        if (currentFragment instanceof HomeFragment) {
            initMeniuFive(false);
        } else if (currentFragment instanceof ThemesFragment) {
            initMeniuFive(true);
        }

        currentActiveFragment = currentFragment;

        // Type "0" routes the bottom entries to oClick and type "1" routes the cards; the set that
        // is not chosen keeps whatever listener it had before.
        if (user_pref_menu_type.equals("0")) {
            menuExclusive.setOnClickListener(oClick);
            menuAnimated.setOnClickListener(oClick);
            menuBest.setOnClickListener(oClick);
            menuCategories.setOnClickListener(oClick);
            menuInstalled.setOnClickListener(oClick);
        } else if (user_pref_menu_type.equals("1")) {
            cardExclusive.setOnClickListener(oClick);
            cardAnimated.setOnClickListener(oClick);
            cardBest.setOnClickListener(oClick);
            cardCategories.setOnClickListener(oClick);
            cardInstalled.setOnClickListener(oClick);
        }
    }


    @Override
    public void onBackPressed() {
        // Back from any page other than the first returns to page 0 instead of leaving. The
        // default back handling runs only on page 0.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }



    /**
     * Decides show_mini_interstitial from the time stored under last_mini_interstitial. A stored 0
     * means no earlier show, so the flag becomes true. Otherwise the flag is true only when the
     * elapsed time, divided by 30 minutes with integer division, is above 1 and the user is not
     * VIP. For example, 45 minutes is 2,700,000 ms, which divided by 1,800,000 gives 1, so the
     * flag is false; 61 minutes gives 2, so it is true. A VIP user always ends with false.
     */
    protected void showMiniInterstitial() {

        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        Long last_mini_interstitial = sp.getLong("last_mini_interstitial", 0);
        show_mini_interstitial = false;

        Log.d("asdfasdf", "last_mini_interstitial " + last_mini_interstitial);
        Log.d("asdfasdf", "System.currentTimeMillis() - last_mini_interstitial) / (1000*60*30)) > 1 :  " + String.valueOf((System.currentTimeMillis() - last_mini_interstitial) / (1000 * 60 * 30) > 1));

        if (last_mini_interstitial == 0) {
            Log.d("asdfasdf", String.valueOf("1111111"));
            show_mini_interstitial = true;
        } else {
            if ((System.currentTimeMillis() - last_mini_interstitial) / (1000 * 60 * 30) > 1 && !isUserVip) {
                Log.d("asdfasdf", String.valueOf("222222"));
                show_mini_interstitial = true;
            }
        }
        if (isUserVip) {
            Log.d("asdfasdf", String.valueOf("3333333"));
            show_mini_interstitial = false;
        }

    }


    /**
     * Builds a readable device name from the build manufacturer and model, and uses only the model
     * when it already begins with the manufacturer. Manufacturer "acme" with model "acme X1" gives
     * "Acme X1", and with model "X1" it also gives "Acme X1". The prefix test is case-sensitive.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    /**
     * Upper-cases only the first character. Null or empty input gives an empty string, and a
     * string that already starts with an upper-case letter is returned unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its font handling applies to views inflated later,
        // which is why the wrap happens here, before any inflation.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }


    @Override
    public void onStart() {
        // Toggles the soft input against the hidden field's window token with SHOW_FORCED, so
        // fakeedit must already be set by initViews when the activity starts.
        super.onStart();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(fakeedit.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Metoda ce redirectioneaza userul in sectiunea Emoji-uri
     */
    private void redirectUserToEmoji() {
        // Polls every 250 ms until the pager exists, then selects page 2. Each retry posts a new
        // callback, so the wait never blocks the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (viewPager == null) {
                    redirectUserToEmoji();
                } else {
                    viewPager.setCurrentItem(2);
                }
            }
        }, 250);

    }

    /**
     * Waits for both the pager and the emoji fragment, then selects page 2 and switches that
     * fragment to its installed list.
     */
    private void redirectUserToEmojiInstalled() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (viewPager == null || instanceEmoji == null) {
                    redirectUserToEmojiInstalled();
                } else {
                    viewPager.setCurrentItem(2);
                    ((EmojiFragment) instanceEmoji).tabInstalled();
                }
            }
        }, 250);

    }

    /**
     * Waits for the pager and the sticker fragment, then selects page 2 and calls the sticker
     * fragment's tabInstalled.
     */
    private void redirectUserToStickerInstalled() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (viewPager == null || instanceSticker == null) {
                    redirectUserToStickerInstalled();
                } else {
                    viewPager.setCurrentItem(2);
                    ((StickerFragment) instanceSticker).tabInstalled();
                }
            }
        }, 250);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent is followed by onResume, so setIntent makes onResume read the extras of the
        // new intent instead of the intent that first started the activity.
        setIntent(intent);
    }

    /**
     * Resumes the active fragment, reloads installed themes, emoji and stickers, acts on the
     * openTab and theme_name extras, refreshes VIP status, re-registers with EventBus and asks
     * both ad manager singletons for their instance with this activity.
     */
    @Override
    public void onResume() {
        super.onResume();

        Log.d("reclama_vid", "0 : "+ currentActiveFragment + "/" +instanceHome + "/" + instanceThemes);

        // Only the six fragment types in this chain get onCustomResume, the same set that onPause
        // and onChangeFragment pause.
        if (currentActiveFragment instanceof HomeFragment) {
            ((HomeFragment) instanceHome).onCustomResume();
            Log.d("reclama_vid", "1");
        } else if (currentActiveFragment instanceof ThemesFragment) {
            ((ThemesFragment) instanceThemes).onCustomResume();
            Log.d("reclama_vid", "2");
        } else if (currentActiveFragment instanceof LaunchersFragment) {
            ((LaunchersFragment) instanceLaunchers).onCustomResume();
            Log.d("reclama_vid", "6");
        } else if (currentActiveFragment instanceof SmsFragment) {
            ((SmsFragment) instanceSms).onCustomResume();
            Log.d("reclama_vid", "5");
        } else if (currentActiveFragment instanceof LiveWallFragment) {
            ((LiveWallFragment) instanceLiveWall).onCustomResume();
            Log.d("reclama_vid", "7");
        } else if (currentActiveFragment instanceof Best2017Fragment) {
            ((Best2017Fragment) instanceBest2017).onCustomResume();
            Log.d("reclama_vid", "8");
        }

        floatingButton.show();

        loadInstalledThemes(false);
        loadInstalledEmoji(false);

        loadInstalledStickers(false);

        // Handles six openTab values: vip, emoji, emojiInstalled, stickerInstalled, settings and
        // resize. Any other value, including the empty string written at the end, does nothing.
        if (getIntent().getStringExtra("openTab") != null) {
            if (getIntent().getStringExtra("openTab").equals("vip")) {

                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
                // icon_type_vip selects the target. Value 1 opens the VIP purchase action, 2 opens
                // the themes promo, 3 opens the launchers promo, and 0 opens the custom purchase
                // screen; any other value only closes the keyboard.
                int icon_type_vip = sp.getInt("icon_type_vip", 0);

                if (icon_type_vip == 1) {
                    Log.d("iconulv", " 1 -> vip");
                    closeKeyboard();
                    ((MainApplication) getApplication()).setEvents(mGAE, "FE-Icon Keyboard", "VIP icon", "Click on it");
                    ((MainApplication) getApplication()).setEvents(mGAE, "FE-Vip", "Vip keyboard", "Open vip activity fom keyboard");

                    mGAE.getEvents("Icon Keyboard","VIP icon","Click on it");
                    mGAE.getEvents("Vip","Vip keyboard","Open vip activity fom keyboard");

                    startActivity(new Intent(VIP_PURCHASE_INTENT_ACTION));
                } else if (icon_type_vip == 2) {

                    ((MainApplication) getApplication()).setEvents(mGAE, "FE-Icon Keyboard", "Electric icon", "Click on it");
                    mGAE.getEvents("Icon Keyboard","Electric icon","Click on it");
                    Log.d("iconulv", " 2 -> theme - electric");
                    // While the button is in state 1, clicking it with the keyboard open runs its
                    // toggle branch, which hides the keyboard before the redirect.
                    if (isKeyBoardOpen) {
                        floatingButton.performClick();
                    }
                    redirectToThemes();
                } else if (icon_type_vip == 3) {
                    ((MainApplication) getApplication()).setEvents(mGAE, "FE-Icon Keyboard", "Velvet icon", "Click on it");
                    mGAE.getEvents("Icon Keyboard","Velvet icon","Click on it");
                    Log.d("iconulv", " 3 -> launcher - green");
                    if (isKeyBoardOpen) {
                        floatingButton.performClick();
                    }
                    redirectToLaunchers();
                } else if (icon_type_vip == 0) {
                    ((MainApplication) getApplication()).setEvents(mGAE, "FE-Icon Keyboard", "Custom icon", "Click on it");
                    mGAE.getEvents("Icon Keyboard","Custom icon","Click on it");
                    Log.d("iconulv", " 0 -> custom");
                    closeKeyboard();
                    if (mGAE != null) {
                        ((MainApplication) getApplication()).setEvents(mGAE, "FE-Custom", "Custom keyboard", "Open Custom Activity");
                        mGAE.getEvents("Custom","Custom keyboard","Open Custom Activity");
                    }
                    startActivity(new Intent(this, CustomVipPurchaseActvity.class));

                }
                // closeKeyboard is posted again after every icon type, and it does nothing when no
                // keyboard is open.
                closeKeyboard();

            } else if (getIntent().getStringExtra("openTab").equals("emoji")) {
                redirectUserToEmoji();
            } else if (getIntent().getStringExtra("openTab").equals("emojiInstalled")) {
                redirectUserToEmojiInstalled();
            } else if (getIntent().getStringExtra("openTab").equals("stickerInstalled")) {
                redirectUserToStickerInstalled();
            } else if (getIntent().getStringExtra("openTab").equals("settings")) {
                startActivity(new Intent(this, MainSettingsActivity.class));
            } else if (getIntent().getStringExtra("openTab").equals("resize")) {
                Intent intent = new Intent(this, MainSettingsActivity.class);
                intent.putExtra("openTab", "resize");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            // Overwriting the extra with an empty string keeps later resumes from repeating the
            // action, because the value is then non-null but matches no branch.
            getIntent().putExtra("openTab", "");

        }

        if (getIntent().getStringExtra("theme_name") != null) {
            // The theme name is applied only once: after the themes load, the pager moves to the
            // themes page and the preview for that name starts, and then the extra is blanked so
            // the next resume skips it.
            if (getIntent().getStringExtra("theme_name").length() > 0) {
                Log.d("ceintent", getIntent().getStringExtra("theme_name"));
                loadInstalledThemes(false);
                applyThemeByName(getIntent().getStringExtra("theme_name"));
                getIntent().putExtra("theme_name", "");
            }

        }


        checkIfUserIsVip();

        // Unregistering first and then registering only when not registered leaves exactly one
        // EventBus registration, however many times onResume runs.
        EventBus.getDefault().unregister(this);
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Each resume calls getmInstance with this activity, and the returned value is not kept in
        // this class.
        AddsManager_MiniInterstitial.getmInstance(this);
        AddsManager_Preview.getmInstance(this);


    }


    /**
     * Hides the keyboard by clicking the floating button after a 10 ms delay, polling until the
     * button exists. It relies on floatingButtonState being 1, where a click toggles the soft
     * input; in state 2 the same click would run back navigation instead.
     */
    public void closeKeyboard() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (floatingButton == null) {
                    closeKeyboard();
                } else {
                    if (isKeyBoardOpen) {
                        floatingButton.performClick();
                    }
                }
            }
        }, 10);
    }

    /**
     * Polls every second until the launchers fragment exists, then asks it to show its promo
     * theme. The pager page is not changed here.
     */
    private void redirectToLaunchers() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.getInt("NumberLauncherTab", 2);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (viewPager == null || instanceLaunchers == null) {
                    redirectToLaunchers();
                } else {
                    ((LaunchersFragment) instanceLaunchers).showPromoTheme();
                }
            }
        }, 1000);
    }

    /**
     * The argument is the pager index to select, not a tab inside the fragment. The method polls
     * every 20 ms until the pager and the Best2017 fragment exist.
     */
    public void redirectToBest2017(final int nrTabBest2017) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (viewPager == null || instanceBest2017 == null) {
                    redirectToBest2017(nrTabBest2017);
                } else {
                    viewPager.setCurrentItem(nrTabBest2017);
                }
            }
        }, 20);
    }

    /**
     * Polls every second until the themes fragment exists, then selects page 1 and asks the
     * fragment to show its promo theme.
     */
    public void redirectToThemes() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (viewPager == null || instanceThemes == null) {
                    redirectToThemes();
                } else {
                    viewPager.setCurrentItem(1);
                    ((ThemesFragment) instanceThemes).showPromoTheme();
                }
            }
        }, 1000);
    }

    /**
     * Checks at once and schedules a retry at 250 ms only when the pager or the themes fragment is
     * missing; once both exist it selects page 1.
     */
    public void redirectToThemesVip() {
        Log.d("sdada", "redirectToThemesVip");
        if (viewPager == null || instanceThemes == null) {
            // retry later instead of recursing on the same call stack
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    redirectToThemesVip();
                }
            }, 250);
        } else {

            viewPager.setCurrentItem(1);


        }

    }

    /**
     * Polls every 800 ms until the inherited iapService is set, then reads the VIP status and
     * applies it to the application observable, the settings icon, the drawer label, Stuff and
     * resetAppToVIP. A RemoteException leaves isUserVip as it was and ends the polling.
     */
    private void checkIfUserIsVip() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (iapService == null) {
                    checkIfUserIsVip();
                } else {
                    try {
                        isUserVip = iapService.isUserSubscribedToVIP();

                        // The drawer label reads menu_12 for VIP users and menu_1 for everyone
                        // else, and the settings icon is replaced only in the VIP branch.
                        TextView tvVip = (TextView) menuItems.findViewById(R.id.vipTextId);

                        ((MainApplication) ActivityMainBase.this.getApplication()).observableStatus.setValues(isUserVip);
                        if(isUserVip) {

                            icon_settings.setImageDrawable(getResources().getDrawable(R.drawable.icon_settings_quick));
                            tvVip.setText(R.string.menu_12);
                        }
                        else
                        {
                            tvVip.setText(R.string.menu_1);
                        }
                        Log.d("smstest", "checkIfUserIsVip " + isUserVip);
                        Stuff.set_user_vip(isUserVip);

                        resetAppToVIP(isUserVip);


                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 800);
    }

    /**
     * Undoes the registrations made in onResume, initViews and initMeniuAndActionBar, and unbinds
     * only if the bind flag was set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().isRegistered(this);
        EventBus.getDefault().unregister(this);
        ((MainApplication) getApplication()).observableStatus.deleteObserver(observableIsUserVip);
        if (serviceIAPSbind) {
            unbindService(this);
        }
        VelneNor.exitPopup();

        //SET LAST MINI INTERSTITIAL PREFERENCE
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        // Storing 0 makes the next showMiniInterstitial treat the interstitial as never shown, so
        // on a fresh start a non-VIP user gets the flag set.
        long last_mini_interstitial = 0;
        editor.putLong("last_mini_interstitial", last_mini_interstitial);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);

    }

    /**
     * Closes the keyboard if it is open, marks the tutorial as shown and pauses the active
     * fragment. closeKeyboard posts its click with a delay, so the click runs after onPause has
     * returned.
     */
    @Override
    public void onPause() {
        Log.d("onPause", "onPause");
        if (isKeyBoardOpen) {
            Log.d("onPause", "onPause 1");
            closeKeyboard();

        }
        tutorialWasShown = true;
        super.onPause();

        if (currentActiveFragment instanceof HomeFragment) {
            ((HomeFragment) instanceHome).onCustomPause();
        } else if (currentActiveFragment instanceof ThemesFragment) {
            ((ThemesFragment) instanceThemes).onCustomPause();
        } else if (currentActiveFragment instanceof LaunchersFragment) {
            ((LaunchersFragment) instanceLaunchers).onCustomPause();
        } else if (currentActiveFragment instanceof SmsFragment) {
            ((SmsFragment) instanceSms).onCustomPause();
        } else if (currentActiveFragment instanceof LiveWallFragment) {
            ((LiveWallFragment) instanceLiveWall).onCustomPause();
        } else if (currentActiveFragment instanceof Best2017Fragment) {
            ((Best2017Fragment) instanceBest2017).onCustomPause();
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        // Hides the soft input using the pager's window token, which needs viewPager to have been
        // set by initViews.
        VelneNor.exitPopup();

        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(viewPager.getWindowToken(), 0);
    }

    /**
     * Returning true marks the item as handled; the drawer rows do their real work through the
     * click listeners routed to onClick.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {


        return true;
    }


    private Snackbar snackbar;

    // Meniu left
    private DrawerLayout drawer;
    private SharedPreferences.Editor editor;
    private Menu menu;
    /**
     * Container of the drawer's custom rows; checkIfUserIsVip looks up the VIP label inside it.
     */
    private View menuItems;
    private MenuItem menuItem;



    @Override
    public void onClick(View v) {

        // A single dispatcher for the drawer rows, the app bar icons and the floating button. Ids
        // not listed here match no case and nothing happens.
        switch (v.getId()) {


            case R.id.nav_menu_1: {
                // VIP users are sent to the VIP_ALLREAY action and everyone else to the purchase
                // action; both paths log the click first.
                if (isUserVip) {


                    ((MainApplication) this.getApplication()).setEvents(mGAE, "FE-Home", "Left", "Clicked on Become VIP button - User Vip");
                    mGAE.getEvents("Home","Left","Clicked on Become VIP button - User Vip");
                    startActivity(new Intent(VIP_ALLREAY));

                } else {


                    ((MainApplication) this.getApplication()).setEvents(mGAE, "FE-Home", "Left", "Clicked on Become VIP button - User Non-Vip");
                    mGAE.getEvents("Home","Left","Clicked on Become VIP button - User Non-Vip");
                    startActivity(new Intent(VIP_PURCHASE_INTENT_ACTION));

                }
                break;
            }
            case R.id.nav_menu_2: {
                ((MainApplication) this.getApplication()).setEvents(mGAE, "FE-Home", "Left menu", "Clicked on Languages button");
                mGAE.getEvents("Home","Left menu","Clicked on Languages button");
              // The languages row only logs the click and shows a short toast.
              Toast.makeText(this, getString(R.string.menu_2_soom), Toast.LENGTH_SHORT).show();
                break;
            }
            case R.id.nav_menu_3: {
                ((MainApplication) this.getApplication()).setEvents(mGAE, "FE-Home", "Left menu", "Clicked on About button");
                mGAE.getEvents("Home","Left menu","Clicked on About button");
                startActivity(new Intent(this, AboutActivity.class));
                break;
            }
            case R.id.nav_menu_4: {
                ((MainApplication) this.getApplication()).setEvents(mGAE, "FE-Home", "Left menu", "Clicked on FAQ button");
                mGAE.getEvents("Home","Left menu","Clicked on FAQ button");
                // Opens the policy page in whatever app handles ACTION_VIEW for that web address.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-policy.example/keyboard-policy/")));
                break;
            }
            case R.id.nav_menu_5: {
                ((MainApplication) this.getApplication()).setEvents(mGAE, "FE-Home", "Left menu", "Clicked on Settings button");
                mGAE.getEvents("Home","Left menu","Clicked on Settings button");
                startActivity(new Intent(this, MainSettingsActivity.class));
                break;
            }
            case R.id.nav_menu_6: {
                ((MainApplication) this.getApplication()).setEvents(mGAE, "FE-Home", "Left menu", "Clicked on Help & Feedback button");
                mGAE.getEvents("Home","Left menu","Clicked on Help & Feedback button");
                // ACTION_SENDTO with a mailto URI limits the chooser to mail apps. The message
                // body carries the app's version name, the Android release and the name from
                // getDeviceName.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                PackageInfo packageInfo = null;
                try {
                    packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version_keyboard_to_string = packageInfo.versionName;
                Uri data = Uri.parse("mailto:support@helpdesk.example?subject=[Keyboard Plus] Help&body=Keyboard Plus version: " + version_keyboard_to_string + "\n" + "Android: " + Build.VERSION.RELEASE + "\nDevice: " + getDeviceName() + "\n" + "\n" + "Please describe your issue" + "\n");
                intent.setData(data);
                startActivity(Intent.createChooser(intent, "Send email"));
                break;
            }
            case R.id.icon_settings: {
                // VIP users go straight to settings. Other users get an interstitial loaded
                // through InitInterstitial, with this activity passed as the AdsListener.
                if (isUserVip) {
                    mGAE.getEvents("Home","Settings","Clicked on Settings button");
                    startActivity(new Intent(this, MainSettingsActivity.class));
                } else
                {
                    InitInterstitial initInterstitial = new InitInterstitial( "YOUR_FACEBOOK_PLACEMENT_ID", "YOUR_ADMOB_AD_UNIT_ID", this);
                    initInterstitial.loadingFirstAdManager(this, "TestInfoInterstitial");
                }
                break;
            }
            case R.id.icon_vip: {
                if (isUserVip) {

                    ((MainApplication) this.getApplication()).setEvents(mGAE, "FE-Vip", "Vip home button", "Clicked on VIP button - User Vip");
                    mGAE.getEvents("Vip","Vip home button","Clicked on VIP button - User Vip");
                    startActivity(new Intent(VIP_ALLREAY));


                } else {

                    ((MainApplication) this.getApplication()).setEvents(mGAE, "FE-Vip", "Vip home button", "Clicked on VIP button - User Non-Vip");
                    mGAE.getEvents("Vip","Vip home button","Clicked on VIP button - User Non-Vip");
                    startActivity(new Intent(VIP_PURCHASE_INTENT_ACTION));

                }

                break;


            }
            case R.id.floatingButton: {

                // State 1 focuses the hidden field and toggles the soft input in both branches.
                // The analytics event is sent only when the keyboard was closed before the click,
                // that is, when the click is opening it.
                if (floatingButtonState == 1) {


                    fakeedit.requestFocus();
                    fakeedit.requestFocusFromTouch();
                    if (isKeyBoardOpen) {

                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(fakeedit.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);


                    } else {

                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(fakeedit.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);

                        if (currentActiveFragment instanceof HomeFragment) {
                            ((MainApplication) this.getApplication()).setEvents(mGAE, "FE-Floating Button", "Opened in fragment", "Clicked on Floating Button from Home tab");
                            mGAE.getEvents("Floating Button","Opened in fragment","Clicked on Floating Button from Home tab");
                        } else if (currentActiveFragment instanceof ThemesFragment) {
                            ((MainApplication) this.getApplication()).setEvents(mGAE, "FE-Floating Button", "Opened in fragment", "Clicked on Floating Button from Themes tab");
                            mGAE.getEvents("Floating Button","Opened in fragment","Clicked on Floating Button from Themes tab");
                        } else if (currentActiveFragment instanceof EmojiFragment) {
                            ((MainApplication) this.getApplication()).setEvents(mGAE, "FE-Floating Button", "Opened in fragment", "Clicked on Floating Button from Emoji tab");
                            mGAE.getEvents("Floating Button","Opened in fragment","Clicked on Floating Button from Emoji tab");
                        } else if (currentActiveFragment instanceof StickerFragment) {
                            ((MainApplication) this.getApplication()).setEvents(mGAE, "FE-Floating Button", "Opened in fragment", "Clicked on Floating Button from Sticker tab");
                            mGAE.getEvents("Floating Button","Opened in fragment","Clicked on Floating Button from Sticker tab");
                        } else if (currentActiveFragment instanceof SmsFragment) {
                            ((MainApplication) this.getApplication()).setEvents(mGAE, "FE-Floating Button", "Opened in fragment", "Clicked on Floating Button from Sms tab");
                            mGAE.getEvents("Floating Button","Opened in fragment","Clicked on Floating Button from Sms tab");
                        } else if (currentActiveFragment instanceof LaunchersFragment) {
                            ((MainApplication) this.getApplication()).setEvents(mGAE, "FE-Floating Button", "Opened in fragment", "Clicked on Floating Button from Launcher tab");
                            mGAE.getEvents("Floating Button","Opened in fragment","Clicked on Floating Button from Launcher tab");
                        } else if (currentActiveFragment instanceof LiveWallFragment) {
                            ((MainApplication) this.getApplication()).setEvents(mGAE, "FE-Floating Button", "Opened in fragment", "Clicked on Floating Button from LiveWall tab");
                            mGAE.getEvents("Floating Button","Opened in fragment","Clicked on Floating Button from LiveWall tab");
                        }
                    }

                } else if (floatingButtonState == 2) {
                    // When isThereBack is set, the step back goes to themesInstance, which must be
                    // set by then; otherwise the default back handling runs. Either way the icon
                    // and the state return to keyboard mode.
                    if (isThereBack) {


                        isThereBack = false;
                        themesInstance.backFromThemesToCategories();

                        ((MainApplication) this.getApplication()).setEvents(mGAE, "FE-Themes", "Categories - Floating button", "Clicked on floating back button");
                        mGAE.getEvents("Themes","Categories - Floating button","Clicked on floating back button");
                    } else {
                        super.onBackPressed();
                    }

                    floatingButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.icon_keyboard2));
                    floatingButtonState = 1;
                }

            }
        }
    }


    /**
     * Nothing is read from this binding; VIP status comes from the inherited iapService field and
     * from onIAPServiceReady.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {


    }

    /**
     * After 250 ms, replaces cacheThemesInstalled with the factory's list. An empty result
     * schedules another attempt, so the method keeps polling every 250 ms until at least one theme
     * is found; a non-empty result goes to displayInstalledThemes with the same b.
     */
    public void loadInstalledThemes(final Boolean b) {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                cacheThemesInstalled = new ArrayList<KeyboardTheme>();
                cacheThemesInstalled.clear();
                cacheThemesInstalled = KeyboardThemeFactory.getAllAvailableThemes(ActivityMainBase.this);
                if (!firstCheckThemeInstall) {
                    firstCheckThemeInstall = true;
                }
                if (cacheThemesInstalled.size() == 0) {
                    loadInstalledThemes(b);
                } else {
                    displayInstalledThemes(b);
                }
            }
        }, 250);
    }


    /**
     * With b true and the themes adapter ready, the cached list goes to the adapter and the swipe
     * refresh spinner stops. If the fragment or its adapter is missing, the method retries every
     * 250 ms whatever b is. With b false and everything ready, it does nothing.
     */
    public void displayInstalledThemes(final Boolean b) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (b && instanceThemes != null && ((ThemesFragment) instanceThemes).adapterInstalled != null) {
                    if (cacheThemesInstalled != null) {
                        ((ThemesFragment) instanceThemes).adapterInstalled.setNewData(cacheThemesInstalled);
                        ((ThemesFragment) instanceThemes).swipe.setRefreshing(false);
                    }
                } else if (instanceThemes == null || ((ThemesFragment) instanceThemes).adapterInstalled == null) {
                    displayInstalledThemes(b);
                }
            }
        }, 250);
    }


    /**
     * Unlike the themes load, this runs at once on the calling thread, then hands the list to
     * displayInstalledEmoji.
     */
    public void loadInstalledEmoji(final Boolean b) {

        smileysInstalledPacks = new ArrayList<EmojiTheme>();
        smileysInstalledPacks.clear();
        smileysInstalledPacks = EmojiThemeFactory.getAllAvailableThemes(ActivityMainBase.this);
        displayInstalledEmoji(b);
    }


    /**
     * Only b true updates the adapter, retrying every 250 ms until the adapter exists; b false
     * returns without touching the fragment.
     */
    private void displayInstalledEmoji(final Boolean b) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (b && instanceEmoji != null && ((EmojiFragment) instanceEmoji).adapterInstalled != null) {
                    ((EmojiFragment) instanceEmoji).adapterInstalled.setNewDataEmoji(smileysInstalledPacks);
                } else if (b) {
                    displayInstalledEmoji(b);
                }
            }
        }, 250);
    }


    /**
     * Keeps every sticker pack except those whose package is this app's own, so the installed list
     * shows only external packs. For example, three packs with one from this package leave two.
     */
    public void loadInstalledStickers(final Boolean b) {
        smileysInstalledSticker = new ArrayList<StickerTheme>();
        smileysInstalledSticker.clear();

        List<StickerTheme> themes = StickerThemeFactory.getAllAvailableThemes(this);
        //remove keyboadplus stickers from installed
        List<StickerTheme> data = new ArrayList<>();
        for(StickerTheme theme: themes) {
            if(!theme.getPackageName().equals(getApplicationContext().getPackageName())){
                data.add(theme);
            }
        }
        smileysInstalledSticker = data;
        displayInstalledStickers(b);
    }

    /**
     * Only b true pushes the filtered list, retrying every 250 ms until the sticker adapter
     * exists; b false does nothing.
     */
    private void displayInstalledStickers(final Boolean b) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (b && instanceSticker != null && ((StickerFragment) instanceSticker).adapterInstalled != null) {
                    ((StickerFragment) instanceSticker).adapterInstalled.setNewData(smileysInstalledSticker);
                } else if (b) {
                    displayInstalledStickers(b);
                }
            }
        }, 250);
    }


    @Override
    public void onServiceDisconnected(ComponentName name) {
    }


    /**
     * Polls every 50 ms until the pager and the themes fragment exist, then selects page 1 and
     * starts the preview for the given name. The lock covers only the scheduling, because the
     * posted callback runs later on the main looper without it.
     */
    public synchronized void applyThemeByName(final String themeName) {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (viewPager == null || instanceThemes == null) {
                    applyThemeByName(themeName);
                } else {
                    viewPager.setCurrentItem(1);
                    ((ThemesFragment) instanceThemes).preShowNewKeyboard_Step1(themeName);
                }
            }
        }, 50);
    }


    /**
     * An EventBus handler that re-reads VIP status, polling every 250 ms until iapService is set,
     * and then applies it with resetAppToVIP. Unlike checkIfUserIsVip, it does not update the
     * drawer label, the settings icon or the application observable.
     */
    @Subscribe
    public void resetVipBool(final ResetVipEvent event) {


        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (iapService == null) {
                    resetVipBool(event);
                } else {
                    try {
                        isUserVip = iapService.isUserSubscribedToVIP();
                        resetAppToVIP(isUserVip);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 250);
    }

    /**
     * Stores the flag under isUserVip in the default preferences, then sets the VIP icon. For VIP
     * users, the theme caches and the SMS fragment's cache are replaced with empty lists, and any
     * exception in that step is sent as an analytics event instead of propagating.
     */
    private void resetAppToVIP(Boolean isUserVip) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isUserVip", isUserVip);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);

        if (isUserVip) {
            try {

                icon_vip.setImageResource(R.drawable.non_vip_btn);

                cacheThemesAnimated = new ArrayList<>();
                cacheThemesAnimated = new ArrayList<>();
                cacheThemesBest = new ArrayList<>();
                cacheThemesByCategory = new ArrayList<>();
                ((SmsFragment) instanceSms).cachecSms = new ArrayList<>();
            } catch (Exception es) {
                ((MainApplication) this.getApplication()).setEvents(mGAE, "FE-ThreadPool", "resetAppToVIP(ActivityMainBase)", "Error : " + es.getMessage());
                mGAE.getEvents("ThreadPool","resetAppToVIP(ActivityMainBase)","Error : " + es.getMessage());
            }
        } else {

            icon_vip.setImageResource(R.drawable.vip_btn);

        }
    }


    /**
     * Clearing the static flag lets the tutorial be treated as not yet shown until onPause sets
     * the flag again.
     */
    @Subscribe
    public void restartTutorial(final RestartTutorial event) {
        tutorialWasShown = false;
    }

    /**
     * Waits 250 ms, polling until the floating button exists, then clicks it; in state 1 that
     * click toggles the keyboard.
     */
    @Subscribe
    public void openKeyBoard(final OpenKeyBoard event) {

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (floatingButton == null) {
                    openKeyBoard(event);
                } else {
                    floatingButton.performClick();
                }
            }
        }, 250);


    }

    /**
     * Reads VIP status from the given bridge and applies it with resetAppToVIP. A RemoteException
     * leaves isUserVip unchanged.
     */
    @Override
    protected void onIAPServiceReady(IAPBridgelInterface iapBridge) {
        try {
            isUserVip = iapBridge.isUserSubscribedToVIP();
            resetAppToVIP(isUserVip);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Losing the service treats the user as non-VIP until the status is read again; icons and
     * preferences are not changed here.
     */
    @Override
    protected void onIAPServiceDisconnected() {
        isUserVip = false;
    }

    /**
     * The first time this runs while isUserVip is true, it asks the launchers, live wallpaper, SMS
     * and themes presenters to load again, the themes presenter for both of its tabs at
     * themesExclusivePage. isFirstTime then blocks repeats, while a call made when the user is not
     * VIP leaves it false so a later VIP call still reloads. All four fragment fields must be set
     * by then, because they are cast and used directly.
     */
    @Override
    public void infoIsUserVip() {
        if (!isFirstTime) {
            if (isUserVip) {

                ((LaunchersFragment) instanceLaunchers).presenter.geLaunchers(0);
                ((LiveWallFragment) instanceLiveWall).presenter.getLiveWall(0);
                ((SmsFragment) instanceSms).presenter.getSms(0);
                ((ThemesFragment) instanceThemes).presenter.getThemeseByCategory(themesExclusivePage, ((ThemesFragment) instanceThemes).ThemesTab, false);
                ((ThemesFragment) instanceThemes).presenter.getThemeseByCategory(themesExclusivePage, ((ThemesFragment) instanceThemes).AnimatedTab, false);

                isFirstTime = true;
            }
        }
        Log.d("listenerasad", String.valueOf(isUserVip));
    }

    @Override
    public void isInterstitialClosed() {
    }
}
