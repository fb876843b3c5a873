/*
 * Robolectric tests for MainSettingsActivity. The screen shows a list of pages, and each page
 * opens as a fragment in the settings container. openPage clicks a list row, idles the looper so
 * the fragment transaction commits, and returns whatever fragment then sits in the container.
 * Tests then click views inside that fragment's view, or the dialogs it opens, and read the values
 * stored in default preferences.
 */
package com.velnenor.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.ui.ChangeFontActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentsTest {

    private MainSettingsActivity open(Intent intent) {
        return Robolectric.buildActivity(MainSettingsActivity.class, intent).setup().get();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private Fragment openPage(MainSettingsActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.settingsList);
        // The ListView itself is passed as the clicked view, so only the position and id pick the
        // page.
        list.performItemClick(list, position, position);
        idle();
        // Idling first matters: before the transaction commits, the container may still be empty
        // or hold the previous page.
        return activity.getSupportFragmentManager().findFragmentById(R.id.settingsContainer);
    }

    private SharedPreferences prefs(MainSettingsActivity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Test
    public void openTabResizeOpensSizeSettingsAndBackReturnsToTheList() {
        Intent intent = new Intent().putExtra("openTab", "resize");
        // The openTab extra "resize" opens the size page directly and hides the page list. Back
        // brings the list back.
        MainSettingsActivity activity = Robolectric.buildActivity(MainSettingsActivity.class, intent).setup().get();
        idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.settingsContainer) instanceof KeyboardSizeSettings);
        assertEquals(View.GONE, activity.findViewById(R.id.settingsList).getVisibility());
        activity.onBackPressed();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settingsList).getVisibility());
    }

    @Test
    public void sizeDotStoresMultiplierAndFlipsReset() {
        MainSettingsActivity activity = open(new Intent());
        Fragment page = openPage(activity, 0);

        page.getView().findViewById(R.id.dot5Id).performClick();
        // Both values are stored as strings. The fifth dot stores multiplier "1.3" with reset "2";
        // the third dot stores "1" and "1".
        assertEquals("1.3", prefs(activity).getString("key_height_multiply", null));
        assertEquals("2", prefs(activity).getString("dictionary_reset_keyboard", null));

        page.getView().findViewById(R.id.dot3Id).performClick();
        assertEquals("1", prefs(activity).getString("key_height_multiply", null));
        assertEquals("1", prefs(activity).getString("dictionary_reset_keyboard", null));
    }

    @Test
    public void pickedSoundIsStoredUnderTheKeyGroupThatOpenedTheDialog() {
        MainSettingsActivity activity = open(new Intent());
        Fragment page = openPage(activity, 1);

        page.getView().findViewById(R.id.soundSpace).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.list);
        assertEquals(10, list.getAdapter().getItemCount());
        // The RecyclerView makes no holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition(3) would return null without this step.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.name).performClick();
        dialog.findViewById(R.id.pick).performClick();

        // The sound is stored as its raw resource id, only under the space-key setting that opened
        // the dialog. The key-press setting keeps its default of 0.
        assertEquals(R.raw.mechanical_pen, prefs(activity).getInt(activity.getString(R.string.settings_key_sound_on_space), 0));
        assertEquals(0, prefs(activity).getInt(activity.getString(R.string.settings_key_sound_on_key), 0));
    }

    @Test
    public void pickBeforeAnySoundIsTappedStoresNothing() {
        MainSettingsActivity activity = open(new Intent());
        openPage(activity, 1).getView().findViewById(R.id.soundKey).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pick with nothing tapped closes the dialog without writing any key.
        dialog.findViewById(R.id.pick).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(prefs(activity).contains(activity.getString(R.string.settings_key_sound_on_key)));
    }

    @Test
    public void keyboardFontsOpensTheFontScreen() {
        MainSettingsActivity activity = open(new Intent());
        openPage(activity, 1).getView().findViewById(R.id.keyboardFonts).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeFontActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void gestureChoiceIsStoredAndTitleSet() {
        MainSettingsActivity activity = open(new Intent());
        Fragment page = openPage(activity, 2);
        assertEquals(activity.getString(R.string.swipe_tweak_group), activity.getTitle().toString());

        ListView list = (ListView) page.getView().findViewById(android.R.id.list);
        assertEquals(4, list.getAdapter().getCount());
        // Row 0 opens an alert dialog of actions. Choosing item 4 stores the string "hide" for the
        // swipe-left action.
        list.performItemClick(list, 0, 0);
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        idle();

        assertEquals("hide", prefs(activity).getString(activity.getString(R.string.settings_key_swipe_left_action), null));
    }

    @Test
    public void themeTweakToggleIsStoredUnderTheKeyboardKey() {
        MainSettingsActivity activity = open(new Intent());
        Fragment page = openPage(activity, 3);
        ListView list = (ListView) page.getView().findViewById(android.R.id.list);
        String key = activity.getString(R.string.settings_key_rainbow);
        assertNotNull(list.getAdapter());

        // Clicking row 2 of page 3 turns on the rainbow setting, stored as a boolean under that
        // key.
        list.performItemClick(list, 2, 2);
        assertTrue(prefs(activity).getBoolean(key, false));
    }
}
