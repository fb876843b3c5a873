/*
 * Offers two ways to get a locked theme: opening the VIP upgrade screen or watching a reward
 * video. onCreate builds the untitled popup and routes both buttons to onClick. The video path
 * asks the primary ad helper first and the fallback helper second. The first one with an ad loaded
 * gets its activity started, with the theme id from this intent's "ThemeId" extra. If neither has
 * an ad, an offline device gets a toast, while an online one has the theme unlocked in DB and
 * saved as the keyboard theme without a reward.
 */
package com.talnerix.keyboardplus.iap.vip.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.SharedPreferencesCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrovio.keyboardsms.thememanager.addsManager.RewardVideoAdAdmob;
import com.dorrovio.keyboardsms.thememanager.addsManager.RewardVideoAdSupersonic;
import com.dorrovio.keyboardsms.thememanager.database.DB;
import com.dorrovio.keyboardsms.thememanager.screens.activity.RewardsActivity.AddsReardVideoAdsAdmob;
import com.dorrovio.keyboardsms.thememanager.screens.activity.RewardsActivity.AddsReardVideoAdsSupersonic;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.iap.utils.SpannableBuilder;
import com.talnerix.keyboardplus.utils.Log;

import java.lang.ref.WeakReference;

import module.themejunky.com.tj_gae.Module_GoogleAnalyticsEvents;

public class VIPThemesPopupActivity extends AppCompatActivity implements View.OnClickListener {

    private Typeface mTypeface;
    private CardView popupCardView;
    private Button btnUpgrade;
    private Module_GoogleAnalyticsEvents mGAE;
    private TextView exclusiveTv2;
    private Button btnWatchVideo;
    private TextView exclusiveTv1;
    private String themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, since the framework rejects
        // feature requests once content is set.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // With no title the support action bar can be absent; any exception from hiding it is
        // swallowed so the popup still opens.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {

        }
        setContentView(R.layout.activity_exclusive_popup);

        mTypeface = Typeface.createFromAsset(getAssets(), "Montserrat-Bold.ttf");
        popupCardView = (CardView) findViewById(R.id.popupCardView);
        btnUpgrade = (Button) findViewById(R.id.btnUpgradeVIP);
        btnWatchVideo = (Button) findViewById(R.id.btnWatchVideoAd);
        btnWatchVideo.setOnClickListener(this);
        exclusiveTv1 = (TextView) findViewById(R.id.exclusiveTv);

        // Reuses the application's analytics module; each click below reports through
        // MainApplication.setEvents with an "FE-" category and again directly on mGAE.
        mGAE = ((MainApplication) getApplication()).mGAE;

// initialize dimensions for low density screens
        float scale = getResources().getDisplayMetrics().density;
        float selectWidth = 0, fontSize = 15, selectHeight = 0;

        // Maps screen density to sizes: density 2.0 falls in the (1.5, 2] branch and gives
        // fontSize 16, while a density below 1 other than 0.75 matches no branch and keeps 0, 15,
        // 0.
        if (scale == 0.75f) {
            selectWidth = 25;
            selectHeight = 25;
        } else if (scale >= 1 && scale < 1.5f) {
            fontSize = 15;
            selectWidth = 25;
            selectHeight = 25;
        } else if (scale == 1.5f) {
            fontSize = 15;
            selectWidth = 25;
            selectHeight = 25;
        } else if (scale > 1.5f && scale <= 2) {
            fontSize = 16;
            selectWidth = 25;
            selectHeight = 25;
        } else if (scale > 2) {
            fontSize = 16;
            selectWidth = 25;
            selectHeight = 25;
        }

        btnUpgrade.setOnClickListener(this);

    }

    /**
     * Wraps fullText with SpannableBuilder so boldSubstring is bold and black, then shows the
     * result on textView.
     */
    private void boldSubstringForTextView(TextView textView, String fullText, String boldSubstring) {
        SpannableBuilder text = SpannableBuilder.init(fullText).makeBold(boldSubstring).setColor(boldSubstring, Color.BLACK);
        textView.setText(text.create());
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnUpgradeVIP:
                ((MainApplication) getApplication()).setEvents(mGAE, "FE-Vip", "Vip Unlock Themes", "Clicked on Vip button");
                mGAE.getEvents("Vip", "Vip Unlock Themes", "Clicked on Vip button");
                Intent intent = new Intent(this, VIPKeyboardPlusActivity.class);
                startActivity(intent);
                // Finishing removes the popup from the back stack, so it is not shown again on
                // return from the VIP screen.
                finish();
                break;
            case R.id.btnWatchVideoAd:
                ((MainApplication) getApplication()).setEvents(mGAE, "FE-Unlock Themes", "Reward", "Clicked on unlock button");
                mGAE.getEvents("Unlock Themes", "Reward", "Clicked on unlock button");

                String idTheme = null;
                Bundle bundle = getIntent().getExtras();
                // Read from the extras the caller placed on this intent; the same value is read
                // again for the ad activities.
                idTheme = bundle.getString("ThemeId");
                boolean isAdmobAdsLoaded = true;
                RewardVideoAdAdmob mAnalyticsInstance = RewardVideoAdAdmob.getmInstance(getApplicationContext());
                if (!mAnalyticsInstance.isLoaded())
                    isAdmobAdsLoaded = false;
                if (isAdmobAdsLoaded) {
                    Intent intentAdmob = new Intent(this, AddsReardVideoAdsAdmob.class);
                    // Forwards the id under the key "idTheme", not the "ThemeId" key it arrived
                    // with.
                    intentAdmob.putExtra("idTheme", getIntent().getExtras().getString("ThemeId"));
                    startActivity(intentAdmob);
                    finish();
                } else {
                    boolean isSuperSonicAdsLoaded = false;
                    RewardVideoAdSupersonic mAnalyticsInstanceSL = RewardVideoAdSupersonic.getmInstance(getApplicationContext());
                    // Fallback helper, tried only when the primary has no ad loaded.
                    if (mAnalyticsInstanceSL.isLoaded()) {
                        isSuperSonicAdsLoaded = true;
                        Intent intentSuperSonic = new Intent(this, AddsReardVideoAdsSupersonic.class);
                        intentSuperSonic.putExtra("idTheme", getIntent().getExtras().getString("ThemeId"));
                        startActivity(intentSuperSonic);
                        finish();
                    }

                    // Neither helper had an ad, so connectivity decides between closing with a
                    // toast and granting the theme for free.
                    if (!isSuperSonicAdsLoaded) {

                        if (!isNetworkAvailable(this)) {
                            // show toast
                            Toast.makeText(this, R.string.noInternetToast, Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            ((MainApplication) getApplication()).setEvents(mGAE, "FE-Unlock Themes", "Reward", "Theme was applied without reward");
                            mGAE.getEvents("Unlock Themes", "Reward", "Theme was applied without reward");

                            // Passes idTheme to DB.unlockTheme before the null check below, so
                            // only the preference write and the finish depend on idTheme being
                            // present.
                            DB.getInstance(new WeakReference<Context>(this)).unlockTheme(idTheme);
                            // apply theme
                            if (idTheme != null) {
                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString(getResources().getString(R.string.settings_key_keyboard_theme_key), idTheme);
                                // The compat helper applies the edit, so the new theme id is
                                // written to preferences without blocking the click handler.
                                SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);

                                this.finish();
                            }
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Logs, then leaves the default back behaviour in place, which finishes the popup.
        Log.d("bug_trace", " ceva 2");
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("bug_trace", "tester 3");
        // Consuming the menu key stops it reaching the default handling; other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true as soon as any network reported by the connectivity service is CONNECTED:
     * mobile DISCONNECTED plus Wi-Fi CONNECTED gives true. A missing service or a null or empty
     * list gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo[] infos = cm.getAllNetworkInfo();
        if (infos != null) {
            for (int i = 0; i < infos.length; i++) {
                if (infos[i].getState() == NetworkInfo.State.CONNECTED) return true;
            }
        }
        return false;
    }
}
