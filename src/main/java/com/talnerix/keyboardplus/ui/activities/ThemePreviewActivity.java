/*
 * Shows a swipeable screenshot preview of a keyboard theme and lets the user either open its store
 * page or make it the active keyboard theme. onCreate reads the intent: a theme id that
 * KeyboardThemeFactory resolves gives drawable screenshots shown by MainThemeAdapter, otherwise a
 * serialized Themes object gives screenshot URLs that MainAdapter loads with Picasso. onCreate
 * also updates visit counters in the default SharedPreferences, and onResume uses them to show an
 * ad on the third connected visit of a round, with the provider chosen by the stored ads_type.
 * While an ad is pending, shouldLoadAd makes back and up presses do nothing. Users with
 * subscribed_to_no_ads set get no ads and are never blocked.
 */
package com.talnerix.keyboardplus.ui.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.appnext.appnextsdk.Appnext;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.picasso.Picasso;
import com.talnerix.keyboardplus.KPlusApp;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.models.Themes;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardTheme;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardThemeFactory;
import com.talnerix.keyboardplus.utils.Log;
import com.talnerix.keyboardplus.utils.Util;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ThemePreviewActivity extends AppCompatActivity implements View.OnClickListener {


    private ViewPager mViewPager;
    private MainAdapter mAdapter;
    private CirclePageIndicator mIndicator;
    /**
     * Serialized Themes from the "data" extra, read only when dataTheme is null.
     */
    private Themes data;
    private Typeface mTypeface;
    private Button btnDownload;
    /**
     * Resolved from the "data_theme" id; non-null selects the installed-theme path in onCreate and
     * onClick.
     */
    private KeyboardTheme dataTheme;
    private String dataThemeId;
    /**
     * Up to five screenshots in theme order; MainThemeAdapter indexes into it and onDestroy clears
     * it.
     */
    private List<Drawable> listDrawable;
    private MainThemeAdapter mAdapterTheme;

    private SharedPreferences sp;
    /**
     * One editor shared by onCreate and onResume, committed after each batch of writes.
     */
    private SharedPreferences.Editor editor;
    /**
     * Mirrors theme_preview_seen: true once this round of visits has had its ad attempt.
     */
    private boolean themePreviewSeen;
    /**
     * Mirrors theme_preview_count: connected visits counted in the current round.
     */
    private int themePreviewCount;
    /**
     * Mirrors theme_seen_count: visits that reached the ad code, capped at 4 by onResume.
     */
    private int themeSeenCount;
    /**
     * True while an ad is due; onBackPressed and onOptionsItemSelected then refuse to close the
     * screen.
     */
    private boolean shouldLoadAd;
    private InterstitialAd interstitialAd;
    private Appnext appnext;
    private boolean mSubscribedToKeyboardPlus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // flurry:
        FlurryAgent.onStartSession(this, Util.FLURRY);
        FlurryAgent.setReportLocation(false);
        FlurryAgent.setLogEnabled(false);

        setContentView(R.layout.activity_theme_preview);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sp.edit();

        shouldLoadAd = false;
        // Missing keys give 0 and false, so a first launch starts a fresh round.
        themePreviewCount = sp.getInt("theme_preview_count", 0);
        themeSeenCount = sp.getInt("theme_seen_count", 0);
        themePreviewSeen = sp.getBoolean("theme_preview_seen", false);

        // Starts a new round after the ad attempt; for example, stored count 3 with seen true
        // becomes 0 and false, then the online bump below makes it 1.
        if(themePreviewSeen && themePreviewCount >= 3) {
            themePreviewCount = 0;
            themePreviewSeen = false;
        }

        // Only visits made while connected count towards the ad threshold. For example, a stored
        // count of 2 becomes 3 when online, which sets shouldLoadAd; offline it stays 2. Once four
        // visits have shown an ad, onResume shows none, so no ad is pending either.
        if (isNetworkAvailable())
            themePreviewCount++;

        if (themePreviewCount >= 3 && themeSeenCount < 4) {
            shouldLoadAd = true;
        }

        // Only the round state is written here; theme_seen_count is written by onResume when an ad
        // is attempted.
        editor.putInt("theme_preview_count", themePreviewCount);
        editor.putBoolean("theme_preview_seen", themePreviewSeen);
        editor.commit();

        // interstitial:
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

    // appnext
        appnext = new Appnext(this);
        appnext.setAppID("YOUR_APPNEXT_APP_ID"); // Set App ID
        appnext.setShouldOfferEmail(false);

    // interstitial
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("ADS", "loaded");
                // The interstitial is only requested in onResume's case 3, and that method moves
                // ads_type from 3 to 0 and commits it before the load completes, so this check
                // normally reads 0. That visit is the fourth to show an ad, so onResume has already
                // raised theme_seen_count to 4.
                if (themePreviewCount >= 3 && themeSeenCount <= 4) {
                   int adsType = sp.getInt("ads_type", 0);
                    switch (adsType) {
                        case 0:
                            interstitialAd.show();
                            shouldLoadAd = false;
                            // Only the in-memory count changes, as onCreate already stored it, so
                            // later onResume and onAdLoaded checks in this instance stop passing
                            // the >= 3 test.
                            themePreviewCount = 2;
                            break;
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // getErrorReason gives an empty label for codes it does not list.
                String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));

                Log.d("INTERSTITIAL", message);
                // No ad will open, so back and home may close the screen again.
                shouldLoadAd = false;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                shouldLoadAd = false;
                Log.d("ADS", "opened");
            }

            @Override
            public void onAdClosed() {

            }
        });


        // Font for the download button.
        mTypeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular_0.ttf");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // top padding of 73dp
            float topPaddingPx = 73 * getResources().getDisplayMetrics().density;
            int height = (int) Math.ceil(topPaddingPx);
            findViewById(R.id.mainLayout).setPadding(0, height, 0, 0);
        }
        try {
            // A missing or wrong extra leaves data null; the installed-theme path does not need
            // it.
            data = (Themes) getIntent().getSerializableExtra("data");
        }catch (Exception e) {}
        try {
            dataThemeId = getIntent().getStringExtra("data_theme");
            // Any failure leaves dataTheme null, which sends the rest of onCreate down the data
            // path.
            dataTheme = KeyboardThemeFactory.getSelectedKeyboardTheme(getApplicationContext(), dataThemeId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dataTheme != null) {
            listDrawable = new ArrayList<>();
            // Missing screenshots are skipped, so pages are numbered by what exists: a theme with
            // only screenshots 1 and 3 gives two pages.
            if (dataTheme.hasScreenshot1())
                listDrawable.add(dataTheme.getScreenshot1());
            if (dataTheme.hasScreenshot2())
                listDrawable.add(dataTheme.getScreenshot2());
            if (dataTheme.hasScreenshot3())
                listDrawable.add(dataTheme.getScreenshot3());
            if (dataTheme.hasScreenshot4())
                listDrawable.add(dataTheme.getScreenshot4());
            if (dataTheme.hasScreenshot5())
                listDrawable.add(dataTheme.getScreenshot5());
        }

        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        // This branch relies on the data extra being present, as both the title and MainAdapter
        // read it.
        if (dataTheme == null) {
            setTitle(data.getTitle());

            mAdapter = new MainAdapter();
            mViewPager.setAdapter(mAdapter);

        }
        else {
            setTitle(dataTheme.getName());

            mAdapterTheme = new MainThemeAdapter();
            mViewPager.setAdapter(mAdapterTheme);
        }
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mViewPager);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // Colours the status bar behind the translucent flag set just above.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.statusbar_bg);

        mTypeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular_0.ttf");

        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.actionbar_bg)));

        btnDownload = (Button) findViewById(R.id.downloadButton);
        btnDownload.setOnClickListener(this);
        btnDownload.setTypeface(mTypeface);

        // An already active theme hides the button with INVISIBLE, keeping its layout space;
        // otherwise the button is restyled to apply the theme, while the data path keeps the
        // layout's own button.
        if (dataTheme != null) {
            if (KeyboardThemeFactory.getCurrentKeyboardTheme(getApplicationContext()).getId().equals(dataThemeId)) {
                btnDownload.setVisibility(View.INVISIBLE);
            }else
            {
                btnDownload.setVisibility(View.VISIBLE);
                btnDownload.setBackgroundResource(R.drawable.btn_makeactive);
                btnDownload.setText("Activate theme");
            }
        }

        // Read last in onCreate, before onResume runs, which depends on it.
        mSubscribedToKeyboardPlus = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("subscribed_to_no_ads", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs on every focus change, gained or lost, setting up the interstitial unit that case 1
        // of onResume shows.
        MobileCore.init(this, getString(R.string.mobilecore), MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.INTERSTITIAL);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // An ad is shown on at most four visits, because this activity only ever raises
        // theme_seen_count, and once per visit, because the visit is then marked seen.
        if (themePreviewCount >= 3 && !themePreviewSeen && !mSubscribedToKeyboardPlus) {
            // onResume fires on every return to the screen, so themePreviewSeen set below keeps
            // this to one attempt per round.
            if ((themeSeenCount < 4)) {
                themeSeenCount++;
                themePreviewSeen = true;
                editor.putBoolean("theme_preview_seen", true);
                editor.putInt("theme_seen_count", themeSeenCount);
                editor.commit();

                int addType = sp.getInt("ads_type", 0);
                // ads_type rotates through 0 to 3, one step per shown visit. Cases 0 to 2 clear
                // shouldLoadAd at once, while case 3 leaves it set until the interstitial opens or
                // fails to load.
                switch (addType) {
                    case 0: // appnext
                        appnext.showBubble();
                        shouldLoadAd = false;
                        break;
                    case 1: // mobilecore
                        MobileCore.showInterstitial(this, new CallbackResponse() {
                            @Override
                            public void onConfirmation(TYPE type) {
                                KPlusApp.closeApp = false;
                            }
                        });
                        shouldLoadAd = false;
                        break;
                    case 2: // appnext
                        appnext.showBubble();
                        shouldLoadAd = false;
                        break;
                    case 3: // interstitial
                        loadInterstitial();
                        break;
                }

                addType++;
                // Wraps the rotation, so after case 3 the stored value is 0 again.
                if (addType == 4)
                    addType = 0;

                editor.putInt("ads_type", addType);
                editor.commit();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both are released only here, as onCreate alone starts the session and fills the list.
        FlurryAgent.onEndSession(this);
        if (listDrawable != null)
            listDrawable.clear();
    }

    /**
     * Turns an AdMob error code into a short label for the log line in onAdFailedToLoad.
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
        }
        return errorReason;
    }

    /**
     * No active network gives null and so false; only onCreate uses this, to decide whether the
     * visit counts.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The load is asynchronous, and the listener set in onCreate shows the ad from onAdLoaded;
     * emulators are marked as test devices.
     */
    public void loadInterstitial() {
        if (!mSubscribedToKeyboardPlus) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        //Make transparent status bar
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets and AND-NOT clears only the translucent-status bit, keeping the other window
            // flags.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The press is consumed either way; with an ad pending for a non-subscriber nothing
            // happens and the screen stays.
            if (!shouldLoadAd || mSubscribedToKeyboardPlus)
                finish();

            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.downloadButton: {
                /** DOWNLOAD MAIN APP */
                if (dataTheme == null) {
                    Log.d("DOWNLOAD", data.getStore_link());
                    String[] parse = data.getStore_link().split("details");
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details"+parse[1])));
                /** APPLY THEME */
                }else {
                    // Stores the theme id under the keyboard theme setting, then calls the app's
                    // preference listener directly with that key so the change is applied before
                    // the screen closes.
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString(getString(R.string.settings_key_keyboard_theme_key), dataTheme.getId());
                    editor.commit();

                    KPlusApp.app.onSharedPreferenceChanged(sp, getString(R.string.settings_key_keyboard_theme_key));
                    finish();
                }
            } break;
        }
    }

    @Override
    public void onBackPressed() {
        // A visible Appnext bubble takes the first back press; only a later press can close the
        // screen.
        if (appnext.isBubbleVisible()) {
            appnext.hideBubble();
        } else {
            // Closes when no ad is pending, the user is subscribed, or the device is offline, so
            // an ad that cannot arrive does not trap the user.
            if (!shouldLoadAd || mSubscribedToKeyboardPlus || !isOnline()) {
                super.onBackPressed();
            }
        }
    }

    private boolean isOnline() {
        boolean isOnline = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network the call on null throws, the catch swallows it, and the
            // result stays false; a connecting network counts as online.
            isOnline = cm.getActiveNetworkInfo().isConnectedOrConnecting();
        }catch (Exception e) {}

        return isOnline;
    }

    /**
     * Pages the locally loaded drawables in listDrawable, one inflated view per page.
     */
    private class MainThemeAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return listDrawable.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's view is its own key object, which is why instantiateItem returns the
            // view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then added with match-parent size, so the page fills
            // the pager.
            View view = getLayoutInflater().inflate(R.layout.pager_preview_layout, null);
            ImageView img = (ImageView) view.findViewById(R.id.imageView);
            img.setImageDrawable(listDrawable.get(position));
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }

    }

    /**
     * Pages the remote screenshots of data, one view per URL in getScreens.
     */
    private class MainAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return data.getScreens().length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getLayoutInflater().inflate(R.layout.pager_preview_layout, null);
            ImageView img = (ImageView) view.findViewById(R.id.imageView);
            // Picasso loads asynchronously, showing the placeholder until the image arrives.
            Picasso.with(ThemePreviewActivity.this).load(data.getScreens()[position]).placeholder(R.drawable.placeholder).into(img);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, as the pager discards pages it no
            // longer keeps.
            container.removeView((View)object);
        }

    }

}
