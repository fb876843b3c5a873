/*
 * Does the same job as the AdMob reward screen but for Supersonic: onCreate asks
 * RewardVideoAdSupersonic to show its video with this activity as the callback target. A finished
 * callback unlocks the theme named by the "idTheme" extra and saves it as the keyboard theme. A
 * closed callback finishes the screen.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.RewardsActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.SharedPreferencesCompat;
import android.support.v7.app.AppCompatActivity;

import com.dorrovio.keyboardsms.thememanager.addsManager.RewardVideoAdSupersonic;
import com.dorrovio.keyboardsms.thememanager.database.DB;
import com.talnerix.keyboardplus.R;

import java.lang.ref.WeakReference;

public class AddsReardVideoAdsSupersonic extends AppCompatActivity implements RewardsInterface.ViewSupersonic {
    private String themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adds_reard_video_ads_supersonic);
        RewardVideoAdSupersonic.getmInstance(this).showRewardSupersonic(this);


    }

    @Override
    public void onRewardsClosedSupersonic() {
        finish();
    }

    @Override
    public void onRewardsFinishedSupersonic() {
        // The id comes from the launching intent's "idTheme" extra. A missing extra gives null,
        // which still reaches unlockTheme.
        themeId = getIntent().getStringExtra("idTheme");

        DB.getInstance(new WeakReference<Context>(this)).unlockTheme(themeId);

        // The id is saved as a preference only when it is present, under the same key the AdMob
        // screen uses, so either provider selects the theme in the same way.
        if (themeId != null) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(getResources().getString(R.string.settings_key_keyboard_theme_key), themeId);
            SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
        }
    }
}
