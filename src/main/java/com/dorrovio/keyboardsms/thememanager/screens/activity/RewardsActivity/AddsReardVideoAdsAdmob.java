/*
 * Hosts an AdMob rewarded video. onCreate asks the RewardVideoAdAdmob singleton to show the video
 * and passes this activity as the callback target. When the reward is earned, the theme id from
 * the "idTheme" extra is unlocked in DB and saved as the selected keyboard theme. When the video
 * closes, the screen finishes.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.RewardsActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.SharedPreferencesCompat;
import android.support.v7.app.AppCompatActivity;

import com.dorrovio.keyboardsms.thememanager.addsManager.RewardVideoAdAdmob;
import com.dorrovio.keyboardsms.thememanager.database.DB;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.lang.ref.WeakReference;

public class AddsReardVideoAdsAdmob extends AppCompatActivity implements RewardsInterface.ViewAdmob {
    private String themeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adds_reard_video_ads);
        RewardVideoAdAdmob.getmInstance(this).showRewardedVideo(this);
    }

    @Override
    public void onRewardsClosedAdmob() {
        Log.d("reclama_vid", "finis?");
        finish();
    }

    @Override
    public void onRewardsFinishedAdmob() {
        // The id is read at reward time from the intent that launched this screen. unlockTheme
        // receives it even when it is null, and only the preference write below checks for null.
        themeId = getIntent().getStringExtra("idTheme");

        DB.getInstance(new WeakReference<Context>(this)).unlockTheme(themeId);

        if (themeId != null) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            // The id is stored under the keyboard theme settings key, so the theme that was just
            // unlocked also becomes the selected one.
            editor.putString(getResources().getString(R.string.settings_key_keyboard_theme_key), themeId);
            SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
        }
    }
}
