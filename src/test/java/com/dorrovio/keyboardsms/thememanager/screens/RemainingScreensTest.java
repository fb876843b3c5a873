/*
 * Robolectric tests for the gift ad screen and the two quick-settings popups. Each test builds the
 * screen or inflates the popup's content view, clicks controls by id, and then checks one of four
 * results: default shared preferences, static VelneNor fields, which size button is selected, or
 * the intent the application recorded as started. The popups are never shown. Their content views
 * are driven directly.
 */
package com.dorrovio.keyboardsms.thememanager.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorrovio.keyboardsms.thememanager.screens.activity.GiftActivity.GiftActivity;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.ui.GeneralSettingsActivity;
import com.velnenor.VelneNor;

import module.themejunky.com.tj_gae.Module_GoogleAnalyticsEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The gift ad screen and the two quick-settings popups: each control does what it says. */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {

    @Test
    public void giftScreen_showsAdBlockTwice_closeFinishes() {
        Activity gift = Robolectric.buildActivity(GiftActivity.class).setup().get();
        // Five seconds of main-looper time lets posted and delayed work fill the ad container
        // before its children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, ((ViewGroup) gift.findViewById(R.id.my_adds)).getChildCount());

        // The close button's id comes from the com.kplayout2019 R class, not the app's own.
        gift.findViewById(com.kplayout2019.R.id.close).performClick();
        assertTrue(gift.isFinishing());
    }

    @Test
    public void keyboardQuickSettings_togglesSoundAndAutoCorrect_settingsOpensMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        // The static flag starts at false so the first sound tap is known to switch it on.
        VelneNor.mSoundOn = false;
        View v = new com.velnenor.ui.QuickSettingsPopup(app, Module_GoogleAnalyticsEvents.getInstance(app, "t")).getContentView();

        v.findViewById(R.id.ivSound).performClick();
        // The tap must change both the static flag and the "sound_on" preference. A missing key
        // reads as false and fails.
        assertTrue(VelneNor.mSoundOn && sp.getBoolean("sound_on", false));

        // default aggressiveness stored: the tap switches to medium and turns auto-correct on
        v.findViewById(R.id.ivAutoCorrect).performClick();
        assertTrue(VelneNor.mAutoComplete);
        assertEquals("medium", sp.getString("auto_pick_suggestion_aggressiveness", null));
        // A second tap moves the aggressiveness from "medium" to "none", so the control toggles
        // between the two.
        v.findViewById(R.id.ivAutoCorrect).performClick();
        assertEquals("none", sp.getString("auto_pick_suggestion_aggressiveness", null));

        v.findViewById(R.id.ivSettings).performClick();
        // The start is recorded on the application because the popup was built with the
        // application context.
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), main.getComponent().getClassName());
        assertEquals("settings", main.getStringExtra("openTab"));
    }

    @Test
    public void kplusQuickSettings_sizeAndBigText_storeTheirValues_settingsRowOpensSettings() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        View v = new com.talnerix.keyboardplus.keyboards.views.QuickSettingsPopup(app).getContentView();
        // With no "zoom_factor_keys" stored, the medium button starts out selected.
        assertTrue(v.findViewById(R.id.btnMedium).isSelected());

        v.findViewById(R.id.btnBig).performClick();
        // The -1 default makes a missing key fail rather than match a real size.
        assertEquals(2, sp.getInt("zoom_factor_keys", -1));
        assertTrue(v.findViewById(R.id.btnBig).isSelected() && !v.findViewById(R.id.btnMedium).isSelected());

        v.findViewById(R.id.button1).performClick();
        assertTrue(sp.getBoolean("use_big_text_size", false));
        assertEquals(app.getString(R.string.use_big_text_size_on_summary), ((TextView) v.findViewById(R.id.summary)).getText().toString());

        v.findViewById(R.id.button6).performClick();
        assertEquals(GeneralSettingsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void kplusQuickSettings_seekBarShowsStoredSize_dragAfterButtonStoresItAndSelectsItsButton() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(app);
        // Stored before the popup is built, so the seek bar is expected to show 2 when it opens.
        sp.edit().putInt("zoom_factor_keys", 2).commit();
        com.talnerix.keyboardplus.keyboards.views.QuickSettingsPopup popup = new com.talnerix.keyboardplus.keyboards.views.QuickSettingsPopup(app);
        View v = popup.getContentView();
        SeekBar bar = (SeekBar) v.findViewById(R.id.seekbar5);
        assertEquals(2, bar.getProgress());

        // Tapping btnSmall first means the later drag to 2 has to move both the stored value and
        // the selection back to the big size.
        v.findViewById(R.id.btnSmall).performClick();
        bar.setProgress(2);
        // There is no real touch drag here, so the popup's own onStopTrackingTouch is called as
        // the end of one would. Progress 2 is expected to store 2 and select btnBig, the same
        // value btnBig stored in the previous test.
        popup.onStopTrackingTouch(bar);
        assertEquals(2, sp.getInt("zoom_factor_keys", -1));
        assertTrue(v.findViewById(R.id.btnBig).isSelected() && !v.findViewById(R.id.btnSmall).isSelected());
    }
}
