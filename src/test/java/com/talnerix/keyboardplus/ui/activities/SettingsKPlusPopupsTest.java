/*
 * Robolectric tests for the popup-style screens: the grouped settings list, the emoji picker, help
 * and info dialogs, the randomizer, the rate prompt and the theme preview. The tests reuse the
 * static helpers of SettingsKPlusScreensTest for prefs, layout, row clicks, idling and reading
 * started activities. GeneralSettingsActivity here is the class in this test's own package,
 * ui.activities, not the one tested in the ui package. Tests that need the grouped list call
 * setUpKeyboard(true) first, because without an enabled default keyboard that screen hands off to
 * the wizard.
 */
package com.talnerix.keyboardplus.ui.activities;

import static com.talnerix.keyboardplus.ui.SettingsKPlusScreensTest.clickRow;
import static com.talnerix.keyboardplus.ui.SettingsKPlusScreensTest.idle;
import static com.talnerix.keyboardplus.ui.SettingsKPlusScreensTest.layout;
import static com.talnerix.keyboardplus.ui.SettingsKPlusScreensTest.prefs;
import static com.talnerix.keyboardplus.ui.SettingsKPlusScreensTest.setUpKeyboard;
import static com.talnerix.keyboardplus.ui.SettingsKPlusScreensTest.startedClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.talnerix.keyboardplus.KPlusInputMethodService;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.ui.WizardActivity;
import com.velnenor.ui.tutorials.TestersNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsKPlusPopupsTest {

    @Test
    public void groupedSettingsWithoutKeyboardSetUpGoToTheWizard() {
        // No keyboard is enabled, so the screen finishes itself during setup and starts the wizard
        // instead of showing its list.
        GeneralSettingsActivity activity = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(WizardActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void groupedSettingsStoreTogglesAndSliders() throws Exception {
        setUpKeyboard(true);
        GeneralSettingsActivity activity = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.listViewExpandable);
        // Child views are built with a null convertView, so each call inflates a fresh row bound
        // to the current stored values.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(4, adapter.getGroupCount());

        adapter.getChildView(0, 2, false, null, list).findViewById(R.id.button).performClick();
        // The auto_caps default read here is true, so false proves that the click wrote the value.
        assertFalse(prefs().getBoolean("auto_caps", true));

        adapter.getChildView(2, 1, false, null, list).findViewById(R.id.button).performClick();
        // The children count of group 2 is checked after its second child's toggle was clicked.
        assertEquals(4, adapter.getChildrenCount(2));
        SeekBar volume = (SeekBar) adapter.getChildView(2, 2, false, null, list).findViewById(R.id.seekbar);
        volume.setProgress(30);
        // setProgress alone does not call onStopTrackingTouch, which is where the slider writes
        // its value. The test therefore calls the listener itself to store 30.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals(30, prefs().getInt(activity.getString(R.string.settings_custom_sound_intensity), 0));

        adapter.getChildView(1, 3, false, null, list).findViewById(R.id.button).performClick();
        assertEquals(KEmojiSelectActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void emojiCardsStoreTheChoiceOrOpenTheStore() {
        // A stored choice of "other" makes the default card start out not in use, so the click
        // must change both the stored value and the label.
        prefs().edit().putString("current_kplus_emoji", "other").commit();
        KEmojiSelectActivity activity = Robolectric.buildActivity(KEmojiSelectActivity.class).setup().get();

        activity.findViewById(R.id.googleEmojid).performClick();
        assertEquals("default", prefs().getString("current_kplus_emoji", null));
        assertEquals(activity.getString(R.string.currently_in_use), ((Button) activity.findViewById(R.id.googleEmojid)).getText().toString());

        activity.findViewById(R.id.c2).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // This card's theme is not selected in place. Its click opens a store page by market URI
        // instead.
        assertEquals("market://details?id=com.keyboard.plus.emoji.color", store.getDataString());

        // Without a store app the theme's web page opens instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.keyboard.plus.emoji.keyboardplus"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "web.browser";
        browser.activityInfo.name = "web.browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        activity.findViewById(R.id.c3).performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void emojiListAndCardsShowTheSameChoice() {
        prefs().edit().putString("current_kplus_emoji", "other").commit();
        KEmojiSelectActivity activity = Robolectric.buildActivity(KEmojiSelectActivity.class).setup().get();
        // Row 0 of the list and the default card stand for the same choice. Clicking the row must
        // relabel the card as in use.
        clickRow((ListView) activity.findViewById(R.id.emojiListView), 0);
        assertEquals(activity.getString(R.string.currently_in_use), ((Button) activity.findViewById(R.id.googleEmojid)).getText().toString());

        // The choice is reset and the screen rebuilt, to test the other direction: card to list.
        prefs().edit().putString("current_kplus_emoji", "other").commit();
        activity = Robolectric.buildActivity(KEmojiSelectActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.emojiListView);
        layout(list);
        activity.findViewById(R.id.c1).performClick();
        // Lays the list out again after the card click, so row 0 is rebound and shows the new
        // checked state.
        layout(list);
        assertTrue(((CheckedTextView) list.getChildAt(0)).isChecked());
    }

    @Test
    public void helpOpensSystemSettingsAndInfoScreensClose() {
        KHelpActivity help = Robolectric.buildActivity(KHelpActivity.class).setup().get();
        help.findViewById(R.id.settings).performClick();
        // The settings button starts an implicit intent, so startedClass returns its action rather
        // than a class name.
        assertEquals(Settings.ACTION_SETTINGS, startedClass(help));
        help.findViewById(R.id.close).performClick();
        assertTrue(help.isFinishing());

        for (Class<? extends Activity> type : new Class[]{KInfoActivity.class, KLanguageInfoActivity.class}) {
            Activity info = Robolectric.buildActivity(type).setup().get();
            info.findViewById(R.id.btnYes).performClick();
            assertTrue(info.isFinishing());
        }

        Activity notice = Robolectric.buildActivity(TestersNoticeActivity.class).setup().get();
        // The notice's close control is found by position, as the last child of the content root,
        // since the test uses no id for it.
        ViewGroup root = (ViewGroup) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void randomizerNeedsANonZeroInterval() {
        KRandomizeActivity activity = Robolectric.buildActivity(KRandomizeActivity.class).setup().get();

        // With no interval entered, back is refused: the screen stays open and shows the randomize
        // toast.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.randomize_tost), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edit)).setText("15");
        activity.findViewById(R.id.btnYes).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The interval is stored as the typed string, not as a number.
        assertEquals("15", prefs().getString("randomizer_interval", null));
    }

    @Test
    public void rateYesStoresAndOpensStoreLaterRestartsCounting() {
        KRateActivity rate = Robolectric.buildActivity(KRateActivity.class).setup().get();
        rate.findViewById(R.id.btnYes).performClick();
        assertTrue(prefs().getBoolean("alert_rate", false));
        // Yes stores alert_rate as true and opens the store page for this app's package.
        assertEquals("market://details?id=com.talnerix.keyboardplus", shadowOf(rate).getNextStartedActivity().getDataString());

        // Set to 7 beforehand, so the reset to 0 by "later" can be seen.
        KPlusInputMethodService.keyCountSwipe = 7;
        KRateActivity later = Robolectric.buildActivity(KRateActivity.class).setup().get();
        later.findViewById(R.id.btnLater).performClick();
        assertTrue(KPlusInputMethodService.countKeysForSwipe);
        assertEquals(0, KPlusInputMethodService.keyCountSwipe);
        assertTrue(later.isFinishing());
    }

    @Test
    public void previewActivatesAnInstalledTheme() {
        String black = "2fbea491-15f6-4b40-black-06e21d9dba95";
        Intent intent = new Intent().putExtra("data_theme", black);
        ThemePreviewActivity activity = Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup().get();
        // The theme id in the data_theme extra decides the title and whether the activate button
        // is shown.
        assertEquals("Black", activity.getTitle().toString());
        Button activate = (Button) activity.findViewById(R.id.downloadButton);
        assertEquals(View.VISIBLE, activate.getVisibility());

        activate.performClick();
        // Activating stores the same id string under the keyboard theme key, then closes the
        // preview.
        assertEquals(black, prefs().getString(activity.getString(R.string.settings_key_keyboard_theme_key), null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewShowsOneAdPerVisitAndBackStillCloses() {
        Intent intent = new Intent().putExtra("data_theme", "2fbea491-15f6-4b40-black-06e21d9dba95");
        // The third online visit of an interstitial round whose ad gets no fill.
        prefs().edit().putInt("theme_preview_count", 2).putInt("ads_type", 3).commit();
        ThemePreviewActivity activity = Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup().get();
        idle();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A bubble round: resuming within the visit shows no second ad.
        prefs().edit().clear().putInt("theme_preview_count", 2).commit();
        ActivityController<ThemePreviewActivity> visit = Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup();
        // Pausing and resuming within one visit must not count a second ad. The seen count stays
        // at 1.
        visit.pause().resume();
        assertEquals(1, prefs().getInt("theme_seen_count", 0));

        // After four visits with an ad, none is pending, so back closes the screen.
        prefs().edit().clear().putInt("theme_preview_count", 2).putInt("theme_seen_count", 4).commit();
        activity = Robolectric.buildActivity(ThemePreviewActivity.class, intent).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
