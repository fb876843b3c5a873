/*
 * Robolectric tests for the settings screens. Each test builds an activity through its full
 * lifecycle, clicks its views, and checks what landed in the default SharedPreferences or which
 * activity or action was started next. The public static helpers are imported by
 * SettingsKPlusPopupsTest as well, so a change to their behaviour or signature affects both
 * classes. setUpKeyboard decides which setup steps count as done. Without it no input method is
 * enabled, and the wizard then shows its "step one first" path.
 */
package com.talnerix.keyboardplus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.talnerix.keyboardplus.KPlusApp;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.iap.vip.activities.VIPUpgradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsKPlusScreensTest {

    /**
     * Runs main-looper work posted within the next 500 ms of fake time. Tasks delayed beyond that
     * horizon stay queued.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * The same default preferences store that the screens under test read and write.
     */
    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Pops one intent from the activity's started-activities queue, so two calls return two
     * consecutive starts. It gives the target class name, or the action for an implicit intent
     * with no component, such as a system settings screen, or null when nothing was started.
     */
    public static String startedClass(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    /**
     * Enables the input method the manifest declares, as the system reads it (the service bound
     * with BIND_INPUT_METHOD and its android.view.im meta-data), and, when asked, makes it the
     * default one, as SetupSupport reads it.
     */
    public static void setUpKeyboard(boolean asDefault) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the service in this package that answers the input method interface, with its
        // meta-data, and takes the first match. This throws if the manifest declares none.
        ResolveInfo service = app.getPackageManager().queryIntentServices(new Intent(InputMethod.SERVICE_INTERFACE)
                .setPackage(app.getPackageName()), PackageManager.GET_META_DATA).get(0);
        InputMethodInfo info = new InputMethodInfo(app, service);
        // Pins the resolved service name, because the default-method string below is built from
        // the same name and would otherwise point at nothing.
        assertEquals("com.velnenor.VelneNor", info.getServiceName());
        // This one input method is reported as the only enabled one, which is what counts as the
        // keyboard being enabled.
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(info));
        if (asDefault) {
            // The default-method setting is written as "package/serviceClass". When asDefault is
            // false the keyboard is enabled but not selected.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                    app.getPackageName() + "/com.velnenor.VelneNor");
        }
    }

    /**
     * A ListView creates no child rows until it is measured and laid out. The exact 480x4000 px
     * size leaves room for every row the tests reach, so getChildAt returns them. Rows beyond 4000
     * px would stay null.
     */
    public static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    public static void clickRow(ListView list, int position) {
        layout(list);
        // Lays the list out first, so the child at this position exists. The position is passed as
        // both position and id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void generalSettingsRowsOpenTheirScreens() {
        GeneralSettingsActivity activity = Robolectric.buildActivity(GeneralSettingsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // Seven rows are expected. Rows 4 and 6 are not clicked here, so their targets are
        // unchecked.
        assertEquals(7, list.getAdapter().getCount());

        clickRow(list, 0);
        assertEquals(VIPUpgradeActivity.class.getName(), startedClass(activity));
        clickRow(list, 1);
        assertEquals(ActivityMain.class.getName(), startedClass(activity));
        // The row that opens ActivityMain also sets the static KPlusApp.closeApp flag.
        assertTrue(KPlusApp.closeApp);
        clickRow(list, 2);
        assertEquals(KeyboardSettingsActivity.class.getName(), startedClass(activity));
        clickRow(list, 3);
        assertEquals(FAQActivity.class.getName(), startedClass(activity));
        clickRow(list, 5);
        assertEquals(AboutInfoActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void keyboardSettingsToggleAndSizeAreStored() {
        // Big text starts stored as true, so the row should show its "on" summary, and one click
        // must store false.
        prefs().edit().putBoolean(RuntimeEnvironment.getApplication().getString(R.string.settings_key_use_big_text_size), true).commit();
        KeyboardSettingsActivity activity = Robolectric.buildActivity(KeyboardSettingsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        layout(list);
        // Row order after layout: 1 holds the font button, 2 the key-size buttons, 3 the big-text
        // toggle.
        View sizeRow = list.getChildAt(2);
        View bigTextRow = list.getChildAt(3);

        sizeRow.findViewById(R.id.btnBig).performClick();
        // Choosing the big size stores zoom factor 2 and marks that button selected.
        assertEquals(2, prefs().getInt(activity.getString(R.string.settings_key_zoom_factor_keys), -1));
        assertTrue(sizeRow.findViewById(R.id.btnBig).isSelected());

        TextView bigTextSummary = (TextView) bigTextRow.findViewById(R.id.summary);
        assertEquals(activity.getString(R.string.use_big_text_size_on_summary), bigTextSummary.getText().toString());
        bigTextRow.findViewById(R.id.button).performClick();
        assertFalse(prefs().getBoolean(activity.getString(R.string.settings_key_use_big_text_size), true));

        list.getChildAt(1).findViewById(R.id.button).performClick();
        assertEquals(ChangeFontActivity.class.getName(), startedClass(activity));

        // The first row, bound to a view recycled from the auto caps row, toggles nothing.
        View recycled = list.getAdapter().getView(0, list.getAdapter().getView(9, null, list), list);
        recycled.findViewById(R.id.button).performClick();
        assertTrue(prefs().getBoolean("auto_caps", true));
    }

    @Test
    public void defaultFontIsStoredAndTheScreenRestarts() {
        ChangeFontActivity activity = Robolectric.buildActivity(ChangeFontActivity.class).setup().get();
        // With no stored font choice, the theme-font radio starts checked.
        assertTrue(((RadioButton) activity.findViewById(R.id.themeFont)).isChecked());

        ((RadioButton) activity.findViewById(R.id.defaultFont)).setChecked(true);

        // Checking the default-font radio acts at once through its listener. It stores false,
        // swaps the app-wide typeface, and restarts the screen by finishing and starting
        // ChangeFontActivity again.
        assertFalse(prefs().getBoolean(activity.getString(R.string.settings_theme_font), true));
        assertSame(Typeface.DEFAULT, KPlusApp.selectedTypeface);
        assertTrue(activity.isFinishing());
        assertEquals(ChangeFontActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void aboutScreensShowVersionAndCopyright() {
        AboutInfoActivity info = Robolectric.buildActivity(AboutInfoActivity.class).setup().get();
        // The about text combines the version name with the version code in parentheses.
        assertEquals("Version 2.122 (122)", ((TextView) info.findViewById(R.id.about_app_version)).getText().toString());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        idle();
        TextView copyright = (TextView) about.findViewById(R.id.about_copyright);
        assertTrue(copyright.getText().toString().contains("Keyboard Plus"));
    }

    @Test
    public void wizardOpensInputSettingsAndAsksForStepOneFirst() {
        WizardActivity activity = Robolectric.buildActivity(WizardActivity.class).setup().get();

        // No keyboard is set up in this test, so step two only toasts.
        activity.findViewById(R.id.btnSetActiveKeyboard).performClick();
        assertEquals("Please review step one first", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btnEnable).performClick();
        // The system input-method settings intent is read from the application's
        // started-activities queue.
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());
    }

    @Test
    public void wizardWithBothStepsDoneOpensTheTestScreenOnce() throws Exception {
        // Both steps done: enabled and selected as default.
        setUpKeyboard(true);
        WizardActivity activity = Robolectric.buildActivity(WizardActivity.class).setup().get();

        // The wizard skips straight to the test screen during creation and finishes itself. It
        // also stores first_time_test as false, which is what limits this jump to once.
        assertEquals(TestActivity.class.getName(), startedClass(activity));
        assertTrue(activity.isFinishing());
        assertFalse(prefs().getBoolean("first_time_test", true));
    }
}
