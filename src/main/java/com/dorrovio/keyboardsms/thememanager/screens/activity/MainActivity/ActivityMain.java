/*
 * Main tabbed screen. onCreate wires app-wide pieces (a messaging topic, reward video ads, the
 * fonts), creates the six tab fragments, and runs the base-class setup methods in a fixed order.
 * setUpViewPager then puts the fragments into the ViewPager, and the intent extras decide the
 * starting tab or dialog. After that, the page-change listener drives the rest: it shows a mini
 * interstitial on backward swipes, switches menus based on user_pref_menu_type, and calls each
 * fragment's onCustomResume and analytics events. onActivityResult finishes the screen or reloads
 * installed themes, emoji or stickers. Most of the state it uses (viewPager, tabLayout, beforeTab,
 * the fragment instances) lives in ActivityMainBase.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.content.SharedPreferencesCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import com.google.firebase.messaging.FirebaseMessaging;
import com.dorrovio.keyboardsms.thememanager.addsManager.RewardVideoAdAdmob;
import com.dorrovio.keyboardsms.thememanager.addsManager.RewardVideoAdSupersonic;
import com.dorrovio.keyboardsms.thememanager.ads.AdmobNativeAds;
import com.dorrovio.keyboardsms.thememanager.dialogs.rateUsAlert.RateUsStars;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabBest2017.Best2017Fragment;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabHome.HomeFragment;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLaunchers.LaunchersFragment;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLiveWall.LiveWallFragment;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSms.SmsFragment;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes.ThemesFragment;
import com.dorrovio.keyboardsms.thememanager.services.DialogPusNotification;
import com.dorrovio.keyboardsms.thememanager.utils.GetVersionCode.ComplexPreferences;
import com.dorrovio.keyboardsms.thememanager.utils.GetVersionCode.GetVersionCode;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.dorrovio.keyboardsms.thememanager.utils.mainTabs.MainTabs;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ActivityMain extends ActivityMainBase implements NavigationView.OnNavigationItemSelectedListener {

    public AdmobNativeAds admobNativeAds;
    public static boolean isUninstallTheme = false;
    /**
     * Static, so other classes can read the font through ActivityMain.mainFont once onCreate has
     * loaded it from assets.
     */
    public static Typeface mainFont;
    private boolean exit;
    private boolean isFirstEntry;
    private boolean isShuffle;
    private ArrayList<Integer> nrOfTabs = new ArrayList<>();
    int nrLauncherTab = 1;
    int nrBestTab = 5;
    private List<Integer> nrMainTabs = Arrays.asList(2, 3,4,5,6);
    public List<MainTabs> myTabs;

    /**
     * Lazily filled cache; see getComplexPreferences.
     */
    public static ComplexPreferences complexPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView below. Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Log.d("testhome", "ActivityMain - onConfigurationChanged");


        Log.d("Aefsdf", "onCreate - ActivityMain");

        FirebaseMessaging.getInstance().subscribeToTopic("KeyboardPlus");
        // Copies the application's native-ads reference; the next line registers this activity on
        // the application object.
        admobNativeAds = ((MainApplication) getApplication()).admobNativeAds;

        ((MainApplication) getApplication()).activityMain = this;

        RewardVideoAdAdmob.getmInstance(this);
        RewardVideoAdSupersonic.getmInstance(this);

        setContentView(R.layout.menu_left_list);

        mainApplication = (MainApplication) getApplication();

        // The fragments must exist before setUpViewPager adds them to the adapter. The tab-change
        // listener later casts these same instances to call onCustomResume.
        instanceHome = new HomeFragment();
        instanceThemes = new ThemesFragment();
        instanceSms = new SmsFragment();
        instanceLaunchers = new LaunchersFragment();
        instanceLiveWall = new LiveWallFragment();
        instanceBest2017 = new Best2017Fragment();


        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Montserrat-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        mainFont = Typeface.createFromAsset(getApplicationContext().getAssets(), "Montserrat-Regular.ttf");


        userPreff();


        initMeniuAndActionBar();



        initViews();



        checkVersion();

        initMeniuRight();

        initMenuBottom();

        checkIfWeNeedToShowRateUs();

        // Must run before the intent handling further down, because that code calls
        // viewPager.setCurrentItem.
        setUpViewPager();

        loadingAnimationStart();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();

        // Usable width in dp minus 14. For example, 1080 px at density 3.0 gives 360 - 14 = 346.
        addWidth = Math.round((displayMetrics.widthPixels / displayMetrics.density))-14;

        new DialogPusNotification(this, mGAE);

        // Updates the default theme on a separate thread, so onCreate does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Stuff.updateDefaultTheme(ActivityMain.this);
            }
        }).start();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getBoolean("redirectToThemes", false)) {
                redirectToThemesVip();
            }
        }
        // schedule the Live Wallpapers push notification (delay in ms)
        String title = "Live Wallpapers";
        String subtitle = "Check our amazing Live Wallpapers!";
        // 30000 ms, which is 30 seconds.
        int nr_of_secconds_to_show_push_message = 30000;
        boolean will_be_auto_cancel_push_notification = true;
        Context context = ActivityMain.this;
        // Tapping the notification reopens this same activity.
        Intent redirect_activity = new Intent(context, ActivityMain.class);
        Stuff.showPushNotification(nr_of_secconds_to_show_push_message, will_be_auto_cancel_push_notification, ActivityMain.this, title, subtitle, redirect_activity);


        // PushNotification live wallpapers
        boolean isFromPN = getIntent().getBooleanExtra("fromPNLiveWallpaper", false);
        // Index 4 is LiveWallFragment, following the order in which setUpViewPager adds the tabs.
        if (isFromPN)
            viewPager.setCurrentItem(4);

        boolean toWall = getIntent().getBooleanExtra("toLiveWallpaper", false);
        if (toWall)
            viewPager.setCurrentItem(4);

        Log.d("asdfasdf", String.valueOf(getIntent().getBooleanExtra("fromPNRATE",false)));
        // Same flag as above. It re-selects tab 4 and, only for the push-notification case, also
        // records an analytics event.
        if (isFromPN) {
            viewPager.setCurrentItem(4);
            ((MainApplication) getApplication()).setEvents(mGAE, "FE-PushNotification", "LiveWallpaper Live", "Clicked on live wallpaper push notification");
        }
    }


    /**
     * The first call creates the instance with the key "noKey" and mode 0, then caches it in the
     * static field. Every later call returns that cached instance and ignores its context
     * argument.
     */
    public static ComplexPreferences getComplexPreferences(Context context) {

        if (complexPreferences != null) {
            return complexPreferences;
        }

        ActivityMain.complexPreferences = ComplexPreferences.getComplexPreferences(context, "noKey", 0);
        return ActivityMain.complexPreferences;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d("testhome", "ActivityMain - onResume");

        // Reads the EXIT flag from the intent that started this activity. When it is true, the
        // screen finishes as soon as it resumes.
        exit = getIntent().getBooleanExtra("EXIT", false);
        if (exit) {
            finish();
        }

    }

    /**
     * Shows the rate dialog only when the extra is present and true; a missing or false flag does
     * nothing.
     */
    private void checkIfWeNeedToShowRateUs() {
        Intent intent = getIntent();
        if (intent.hasExtra("rate_us_flag")) {
            boolean rate_us_flag = intent.getBooleanExtra("rate_us_flag", false);
            if (rate_us_flag) {
                RateUsStars rateUsStars = new RateUsStars();
                rateUsStars.getInstance().showRate(this);
            }
        }

    }


    /**
     * The order of addFragment calls fixes the tab positions 0 to 5 (Home, Themes, Launchers, Sms,
     * LiveWall, Best2017) that onPageSelected switches on.
     */
    private void setUpViewPager() {
        AdapterTabViewPager adapter = new AdapterTabViewPager(getSupportFragmentManager());
        adapter.addFragment(instanceHome, getString(R.string.tab_home));
        adapter.addFragment(instanceThemes, getString(R.string.tab_themes));
        adapter.addFragment(instanceLaunchers, getString(R.string.tab_launchers));
        adapter.addFragment(instanceSms, getString(R.string.tab_sms));
        adapter.addFragment(instanceLiveWall, getString(R.string.tab_lockers));
        adapter.addFragment(instanceBest2017, getString(R.string.tab_best2017));
        // If setAdapter throws, only the message is logged and setup continues with the tab layout
        // and listener.
        try{
            viewPager.setAdapter(adapter);
        }catch (Exception e){
            Log.d("marele_bug", " este : "+e.getMessage() );

        }


        tabLayout.setupWithViewPager(viewPager);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset > 0 && positionOffset < 1) {
                    if (user_pref_menu_type.equals("0")) {
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // A mini interstitial is tried only when moving to a lower index, for example from
                // tab 3 to tab 1 but not from 1 to 3. If show_mini_interstitial is set, the time
                // is stored under "last_mini_interstitial".
                if (beforeTab > position) {
                    showMiniInterstitial();

                    if (show_mini_interstitial) {
                        //add time when you showed last interstitial
                        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(ActivityMain.this);
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        editor.putLong("last_mini_interstitial", System.currentTimeMillis());
                        // apply() queues the preference write instead of blocking the UI thread.
                        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
                    }

                }
                // Updated after the comparison, so the next selection compares against this tab.
                beforeTab = position;

                // Every tab starts hidden, and only the Themes branch with menu type "1" shows the
                // themes tabs again.
                hideAllTabs();

                // initMeniuFive(true) is called only on Themes with menu type "0". Home does the
                // same check with false, tabs 2 and 3 call it with false whatever the menu type,
                // and tabs 4 and 5 do not call it.
                if (position == 0) {
                    Log.d("testactivity", "onposition 0");
                    if (user_pref_menu_type.equals("0")) {
                        initMeniuFive(false);
                    }
                    ((HomeFragment) instanceHome).onCustomResume();
                    ((MainApplication) getApplication()).setEvents(mGAE, "FE-Main Tabs", "Opened Tab", "Swiped/Clicked on Home from other tab");
                    ((MainApplication) getApplication()).mGAE.getEvents("Main Tabs", "Opened Tab", "Swiped/Clicked on Home from other tab");
                } else if (position == 1) {
                    Log.d("testactivity", "onposition 1");
                    if (user_pref_menu_type.equals("0")) {
                        initMeniuFive(true);
                    } else if (user_pref_menu_type.equals("1")) {
                        showThemesTabs();
                    }
                    ((ThemesFragment) instanceThemes).onCustomResume();
                    ((MainApplication) getApplication()).setEvents(mGAE, "FE-Main Tabs", "Opened Tab", "Swiped/Clicked on Themes from other tab");
                    ((MainApplication) getApplication()).mGAE.getEvents("Main Tabs", "Opened Tab", "Swiped/Clicked on Themes from other tab");
                } else if (position == 2) {
                    Log.d("testactivity", "onposition 2");
                    initMeniuFive(false);
                    ((LaunchersFragment) instanceLaunchers).onCustomResume();
                    ((MainApplication) getApplication()).setEvents(mGAE, "FE-Main Tabs", "Opened Tab", "Swiped/Clicked on Launcher from other tab");
                    ((MainApplication) getApplication()).mGAE.getEvents("Main Tabs", "Opened Tab", "Swiped/Clicked on Launcher from other tab");
                } else if (position == 3) {
                    Log.d("testactivity", "onposition 3");
                    initMeniuFive(false);
                    ((SmsFragment) instanceSms).onCustomResume();
                    ((MainApplication) getApplication()).setEvents(mGAE, "FE-Main Tabs", "Opened Tab", "Swiped/Clicked on Sms from other tab");
                    ((MainApplication) getApplication()).mGAE.getEvents("Main Tabs", "Opened Tab", "Swiped/Clicked on Sms from other tab");
                } else if (position == 4) {
                    Log.d("testactivity", "onposition 4");
                    ((LiveWallFragment) instanceLiveWall).onCustomResume();
                    ((MainApplication) getApplication()).setEvents(mGAE, "FE-Main Tabs", "Opened Tab", "Swiped/Clicked on LiveWall from other tab");
                    ((MainApplication) getApplication()).mGAE.getEvents("Main Tabs", "Opened Tab", "Swiped/Clicked on LiveWall from other tab");
                } else if (position == 5) {
                    Log.d("testactivity", "onposition 5");
                    ((Best2017Fragment) instanceBest2017).onCustomResume();
                    ((MainApplication) getApplication()).setEvents(mGAE, "FE-Main Tabs", "Opened Tab", "Swiped/Clicked on Best2017 from other tab");
                    ((MainApplication) getApplication()).mGAE.getEvents("Main Tabs", "Opened Tab", "Swiped/Clicked on Best2017 from other tab");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on Home. An offscreen limit of 6 is more than the five other pages, so all six
        // fragments are kept alive once created.
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(6);
        floatingButton.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        android.util.Log.d("tesada", String.valueOf(requestCode));
        android.util.Log.d("tesada", String.valueOf(resultCode));
        // The request code picks the action and the result code is ignored. The delete flag
        // finishes the screen, the uninstall flags reload the matching installed list, and any
        // other code does nothing.
        switch (requestCode) {
            case flag_delete_activity:
                finish();
                break;
            case flag_uninstall_theme:
                loadInstalledThemes(true);
                break;
            case flag_uninstall_emoji:
                loadInstalledEmoji(true);
                break;
            case flag_uninstall_sticker:
                loadInstalledStickers(true);
                break;

        }
    }

    private void checkVersion() {
        Log.d("pafasda", getPackageName());
        // Starts a version check for this package; the activity is passed twice, once as context
        // and once as the receiver.
        new GetVersionCode(getPackageName(), this, this).execute();
    }


    /**
     * intValue truncates toward zero, so 2.9 becomes 2 and -1.5 becomes -1. A null element throws
     * NullPointerException when unboxed.
     */
    public List<Integer> convertDoubleInIntList(List<Double> numberList) {
        List<Integer> intList = new ArrayList<>();
        for (Double num : numberList) {
            intList.add(num.intValue());
        }
        return intList;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("testhome", "ActivityMain - onPause");
    }

}
