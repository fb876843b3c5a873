/*
 * Theme preview screen fed by a serialized theme listing item and a VIP flag from the launching
 * intent. Setup derives the store link and a package id from the item, places the shared ad view
 * for non-VIP users or hides the container for VIP users, then empties that container and loads an
 * AdMob native ad into it, and shows the theme thumbnail. Download starts an interstitial with
 * this activity as its listener, and the isInterstitialClosed callback opens the store page. Share
 * sends the store link, and the apply branch saves themeToApplyId, which a repeating check against
 * the main screen's installed-theme cache fills in. Download and share also log analytics that
 * name the tab the theme came from.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.PreviewActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.SharedPreferencesCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dorrovio.keyboardsms.thememanager.addsManager.AddsManager_Preview;
import com.dorrovio.keyboardsms.thememanager.ads.AdmobNativeAds;
import com.dorrovio.keyboardsms.thememanager.ads.AdsListener;
import com.dorrovio.keyboardsms.thememanager.ads.InitInterstitial;
import com.dorrovio.keyboardsms.thememanager.events.OpenKeyBoard;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardTheme;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;

import java.util.Timer;
import java.util.TimerTask;

import module.themejunky.com.tj_gae.Module_GoogleAnalyticsEvents;

import org.greenrobot.eventbus.EventBus;

public class PreviewActivity extends AppCompatActivity implements View.OnClickListener, AdsListener {


    private LinearLayout download;
    private LinearLayout apply;
    private String storeLink;
    private String themeToApplyId;
    private RelativeLayout containerAdds;
    private Timer timer;
    private TimerTask timerTask;
    private Boolean start = false;
    private Boolean isUserVip;
    private ImageView mImageShake;
    private String myThemeStoreLink;
    private String videoId = null;
    private GetThemesListingItem model;

    private Module_GoogleAnalyticsEvents mGAE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fetchViewsAndInits();
        isThemeInstalled();

        // Google Analytics Events Module
        mGAE =((MainApplication)this.getApplication()).mGAE;

        ((MainApplication)this.getApplication())
                .startShakeImage(this,
                        mImageShake,
                        1000,
                        2000);


    }

    private void fetchViewsAndInits() {
        // Both extras must be present: model is dereferenced right below and isUserVip is unboxed
        // in the VIP check, so a missing extra throws NullPointerException.
        model = (GetThemesListingItem) getIntent().getSerializableExtra("model");
        isUserVip = (Boolean) getIntent().getSerializableExtra("isUserVip");
        storeLink = model.getStore_link();
        if (model.getStore_link().split(" ").length > 1) {
            videoId = model.getStore_link().split(" ")[1];
        }
        videoId = null;
        // Drops the language parameter, so a link ending in "details?id=com.x.theme&hl=en" ends in
        // "details?id=com.x.theme" instead.
        storeLink = storeLink.replace("&hl=en", "");
        // Takes the text after the single '=' as the package id: "...details?id=com.x.theme"
        // splits into two parts and yields "com.x.theme"; a link with no '=' or with more than one
        // yields an empty id.
        myThemeStoreLink = storeLink.split("=").length == 2 ? storeLink.split("=")[1] : "";
        // If the id splits on spaces into exactly two parts, only the first is kept, so
        // "com.x.theme abc" becomes "com.x.theme"; any other split leaves the id as it is.
        myThemeStoreLink = myThemeStoreLink.split(" ").length == 2 ? myThemeStoreLink.split(" ")[0] : myThemeStoreLink;
        mImageShake = (ImageView) findViewById(R.id.nImageShake);

        download = findViewById(R.id.download);
        download.setOnClickListener(this);
        RelativeLayout share = (RelativeLayout) findViewById(R.id.share);
        share.setOnClickListener(this);
        containerAdds = (RelativeLayout) findViewById(R.id.containerAdds);
        if (!isUserVip) {
            // Detach the shared ad view from its previous parent before adding it here.
            View child = AddsManager_Preview.getmInstance(this).getFinalAdds();
            if (child.getParent() != null)
                ((ViewGroup) child.getParent()).removeView(child);
            containerAdds.addView(child);
        } else {
            containerAdds.setVisibility(View.GONE);
        }

        // Finds the same container again; removeAllViews empties it, including any shared ad view
        // added above, before the native ad is loaded into it, and for VIP users it stays GONE.
        RelativeLayout containerAdds = (RelativeLayout) findViewById(R.id.containerAdds);
        containerAdds.removeAllViews();

        AdmobNativeAds admobNativeAds = AdmobNativeAds.getInstance(this.getApplicationContext(),"YOUR_ADMOB_NATIVE_AD_UNIT_ID");
        admobNativeAds.initAdmobNativeAdvance(containerAdds);

        ImageView ivKeyboard = (ImageView) findViewById(R.id.ivKeyboard);
        // Glide with the application context ties the request to the application's lifecycle
        // rather than to this activity's.
        Glide.with(this.getApplicationContext()).load(model.getThumbnail()).into(ivKeyboard);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.download) {
            String activeTab = "default";
            // Maps the listing's tab index to a label used only in the analytics text; any index
            // outside 0 to 4 leaves "default".
            switch (this.model.getExtraInfoCurrentTab()) {
                case 0:
                    activeTab = "Best 2018";
                    break;
                case 1:
                    activeTab = "VIP";
                    break;
                case 2:
                    activeTab = "Animated";
                    break;
                case 3:
                    activeTab = "Best";
                    break;
                case 4:
                    activeTab = "Categories";
                    break;
            }


            // This activity is passed as the interstitial's AdsListener; this click does not open
            // the store itself, since goMarket runs only from isInterstitialClosed.
            InitInterstitial initInterstitial = new InitInterstitial
                    (
                            "YOUR_INTERSTITIAL_PLACEMENT_ID",
                            "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID",
                            this
                    );
            initInterstitial.loadingFirstAdManager(this, "TestInfoInterstitial");
            ((MainApplication)this.getApplication())
                    .setEvents(this.mGAE, "FE-Themes","Preview","Downloaded "+model.getName()+" from "+activeTab+" tab");
            this.mGAE.getEvents("Themes", "Preview","Downloaded "+model.getName()+" from "+activeTab+" tab");


        } else if (v.getId() == R.id.share) {
            String activeTab = "default";
            // Same tab mapping as the download branch, kept separate here so the share event gets
            // its own label.
            switch (this.model.getExtraInfoCurrentTab()) {
                case 0:
                    activeTab = "Best 2018";
                    break;
                case 1:
                    activeTab = "VIP";
                    break;
                case 2:
                    activeTab = "Animated";
                    break;
                case 3:
                    activeTab = "Best";
                    break;
                case 4:
                    activeTab = "Categories";
                    break;
            }
            ((MainApplication)this.getApplication())
                    .setEvents(this.mGAE, "FE-Themes","Preview","Shared "+model.getName()+" from "+activeTab+" tab");
            this.mGAE.getEvents("Themes", "Preview","Shared "+model.getName()+" from "+activeTab+" tab");
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Keyboard Plus Theme");
            // Shares the full store link with the language parameter removed, not the extracted
            // package id.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, storeLink);
            startActivity(Intent.createChooser(sharingIntent, "Share Theme URL"));
        } else if (v.getId() == R.id.apply) {
            // Stores themeToApplyId under the keyboard-theme settings key; it stays null until the
            // installed-theme check finds a match, and a null value is written if none has been
            // found.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putString(getResources().getString(R.string.settings_key_keyboard_theme_key),
                    themeToApplyId);
            // EditorCompat.apply writes the change without blocking the main thread where the
            // platform supports it.
            SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
            finish();
            // finish only schedules teardown, so the OpenKeyBoard event posted afterwards still
            // reaches EventBus subscribers.
            EventBus.getDefault().post(new OpenKeyBoard("Ok"));

        }


    }

    private void goMarket() {
        // The market scheme is handled by an installed store app; if none can handle it,
        // startActivity throws ActivityNotFoundException and the web URL with the same id is
        // opened instead.
        Uri marketUri = Uri.parse("market://details?id=" + myThemeStoreLink);
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        // NO_HISTORY keeps the launched store screen out of the history stack once the user leaves
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + myThemeStoreLink)));
        }
    }

    /**
     * Re-posts itself every 250 ms on the main thread for as long as the main screen's static
     * installed-theme cache is null. Once the cache is set, it scans the cache once for a theme
     * whose name contains this model's name. The posted runnable refers to this activity through
     * model.
     */
    private void isThemeInstalled() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (ActivityMainBase.cacheThemesInstalled == null) {
                    isThemeInstalled();
                } else {
                    Boolean isThemeInstalled = false;
                    for (KeyboardTheme theme : ActivityMainBase.cacheThemesInstalled) {
                        // Substring match, and later matches overwrite earlier ones: a model named
                        // "Neon" matches both "Neon" and "Neon Blue", and whichever comes last in
                        // the cache supplies the id.
                        if (theme.getName().contains(model.getName())) {
                            themeToApplyId = theme.getId();
                            isThemeInstalled = true;
                        }
                    }
                    if (!isThemeInstalled) {
                    } else {
                    }
                }
            }
        }, 250);
    }

    @Override
    public void isInterstitialClosed() {
        goMarket();
    }
}
