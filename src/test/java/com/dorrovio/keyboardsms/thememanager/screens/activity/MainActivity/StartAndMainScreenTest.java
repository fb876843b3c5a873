/*
 * Robolectric tests for the launch path (FirstActivity, IntroTutorial, PrivacyActivityPopup) and
 * for ActivityMain's tabs, drawer, VIP label, update dialog and keyboard button. Every test runs
 * after prepareMainScreen, which pauses choreographer frames, starts ApiStandIn's server and
 * points NewService at it, and routes binds of the billing action to InAppPurchaseService's
 * binder. Tests follow the flow intent by intent: next pops the intent an activity started, or
 * fails if there is none, and that intent is built into the next activity. Several results arrive
 * only after the looper runs, so they are polled with ApiStandIn.await, up to 5 s.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.caldevo.android.velnenor.MainApplication;
import com.dorrovio.keyboardsms.thememanager.observables.ObservableStatus;
import com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MenuLeft.AboutActivity;
import com.dorrovio.keyboardsms.thememanager.screens.activity.Tutorial2.IntroTutorial;
import com.dorrovio.keyboardsms.thememanager.screens.activity.Tutorial2.utils.PrivacyActivityPopup;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.iap.InAppPurchaseService;
import com.velnenor.ui.settings.MainSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (FirstActivity, ManagerLayout, IntroTutorial) and the main screen's own parts: tabs,
 * drawer and the keyboard-preview button.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndMainScreenTest {

    private Context app;

    @Before
    public void setUp() {
        // This must run before any ActivityMain is built, since the main screen calls the API and
        // binds the billing service on opening.
        prepareMainScreen();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstLaunch_showsTutorial_goingThroughItReachesMainScreen() {
        // With no "firstApply" stored, FirstActivity starts IntroTutorial.
        Intent tutorial = next(launch(null));
        assertEquals(IntroTutorial.class.getName(), tutorial.getComponent().getClassName());

        ActivityController<IntroTutorial> intro = Robolectric.buildActivity(IntroTutorial.class, tutorial).setup();
        intro.get().findViewById(R.id.tutorialActivate).performClick();
        Intent privacy = next(intro.get());
        assertEquals(PrivacyActivityPopup.class.getName(), privacy.getComponent().getClassName());

        PrivacyActivityPopup popup = Robolectric.buildActivity(PrivacyActivityPopup.class, privacy).setup().get();
        popup.findViewById(R.id.okButtonId).performClick();
        // The OK button sends the user to the system's input method settings and closes the popup.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next(popup).getAction());
        assertTrue(popup.isFinishing());

        // Pausing and resuming stands for coming back from the system settings. On resume, the
        // tutorial is expected to open ActivityMain and finish.
        intro.pause().resume();
        assertEquals(ActivityMain.class.getName(), next(intro.get()).getComponent().getClassName());
        assertTrue(intro.get().isFinishing());
    }

    @Test
    public void laterLaunch_goesStraightToMainScreen() {
        tutorialDone();
        assertEquals(ActivityMain.class.getName(), next(launch(null)).getComponent().getClassName());
    }

    @Test
    public void themeNameLaunch_reachesMainScreenWithThatThemeApplied() {
        tutorialDone();
        // Even with the tutorial done, a "theme_name" launch goes through IntroTutorial, which
        // passes the name on to ActivityMain.
        Intent tutorial = next(launch("Black"));
        IntroTutorial intro = Robolectric.buildActivity(IntroTutorial.class, tutorial).setup().get();
        Intent main = next(intro);
        assertEquals("Black", main.getStringExtra("theme_name"));

        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class, main).setup().get();
        String key = app.getString(R.string.settings_key_keyboard_theme_key);
        // The theme preference is written only after main-looper work runs, so it is polled rather
        // than read once.
        assertTrue(ApiStandIn.await(() -> "2fbea491-15f6-4b40-black-06e21d9dba95".equals(
                PreferenceManager.getDefaultSharedPreferences(app).getString(key, null))));
        // Index 1 is the second tab, "Themes", by the order the next test checks.
        assertEquals(1, activity.viewPager.getCurrentItem());
    }

    @Test
    public void mainScreen_showsSixTabsInOrder() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        String[] titles = {"Home", "Themes", "Launchers", "Sms", "LiveWall", "Best2017"};
        // Checking the count first makes extra or missing tabs fail, not only wrong titles.
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
    }

    @Test
    public void drawerItems_openWhatTheirHandlersSay() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();

        activity.findViewById(R.id.nav_menu_1).performClick();
        // Not being VIP, the first drawer item sends the purchase action. Compare the VIP_ALLREADY
        // action once a subscription is owned, further down.
        assertEquals(ActivityMainBase.VIP_PURCHASE_INTENT_ACTION, next(activity).getAction());

        activity.findViewById(R.id.nav_menu_3).performClick();
        Intent about = next(activity);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version 2.122 (122)", ((TextView) aboutScreen.findViewById(R.id.about_app_version)).getText().toString());

        activity.findViewById(R.id.nav_menu_4).performClick();
        Intent faq = next(activity);
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        // The FAQ item opens the policy page with ACTION_VIEW.
        assertEquals("http://www.app-policy.example/keyboard-policy/", faq.getDataString());

        activity.findViewById(R.id.nav_menu_5).performClick();
        assertEquals(MainSettingsActivity.class.getName(), next(activity).getComponent().getClassName());

        activity.findViewById(R.id.nav_menu_6).performClick();
        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser does, so the test
        // unwraps it first.
        Intent email = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(email.getDataString().startsWith("mailto:support@helpdesk.example?subject=[Keyboard Plus] Help"));
        // The mail body data carries the app version as well as the subject prefix.
        assertTrue(email.getDataString().contains("Keyboard Plus version: 2.122"));
    }

    @Test
    public void mainScreen_showsTheVipStateTheBillingServiceReports() {
        ActivityMain plain = Robolectric.buildActivity(ActivityMain.class).setup().get();
        TextView label = plain.findViewById(R.id.vipTextId);
        // The label changes only after the bound billing service answers, so it is polled.
        assertTrue(ApiStandIn.await(() -> app.getString(R.string.menu_1).equals(label.getText().toString())));

        // Only a test marks a subscription owned in the billing stand-in.
        app.getSharedPreferences("iabv3_owned_subscriptions", Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.vip_monthly_subscription_prod_id), "order-1").commit();
        // A new activity binds again and reads the owned subscription. The label then switches to
        // menu_12 and the first drawer item sends VIP_ALLREADY.
        ActivityMain vip = Robolectric.buildActivity(ActivityMain.class).setup().get();
        TextView vipLabel = vip.findViewById(R.id.vipTextId);
        assertTrue(ApiStandIn.await(() -> app.getString(R.string.menu_12).equals(vipLabel.getText().toString())));
        vip.findViewById(R.id.nav_menu_1).performClick();
        assertEquals("com.talnerix.keyboardplus.iap.VIP_ALLREADY", next(vip).getAction());
    }

    @Test
    public void closedMainScreen_leavesNoVipObserverBehind() {
        ObservableStatus status = ((MainApplication) app).observableStatus;
        // Building and fully destroying an ActivityMain must leave the observer count where it
        // was. Otherwise the destroyed activity would still be registered with the shared
        // ObservableStatus.
        int before = status.countObservers();
        Robolectric.buildActivity(ActivityMain.class).setup().pause().stop().destroy();
        assertEquals(before, status.countObservers());
    }

    @Test
    public void newerStoreVersion_aDayAfterTheCheck_showsTheUpdateDialog_whoseUpdateOpensTheStorePage() {
        // The first check finds the store stand-in's newer version and records when.
        Robolectric.buildActivity(ActivityMain.class).setup();
        // The first screen's update check stores "lastUpdatedCheck" only after the store answer
        // arrives.
        assertTrue(ApiStandIn.await(() -> ActivityMain.getComplexPreferences(app).getObject("lastUpdatedCheck", Long.class) != null));
        long checked = ActivityMain.getComplexPreferences(app).getObject("lastUpdatedCheck", Long.class);
        // Moves the stored check back 2 × 86,400,000 ms = 172,800,000 ms (two days), so the next
        // screen's check counts as more than a day old.
        ActivityMain.getComplexPreferences(app).putObject("lastUpdatedCheck", checked - 2 * 86400000L);

        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Dialog[] update = new Dialog[1];
        // ShadowDialog keeps every dialog shown in the test, so the update dialog is picked out as
        // the one holding btnUpdate.
        assertTrue(ApiStandIn.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.findViewById(R.id.btnUpdate) != null) update[0] = d;
            return update[0] != null;
        }));
        update[0].findViewById(R.id.btnUpdate).performClick();
        assertEquals("market://details?id=com.talnerix.keyboardplus", next(activity).getDataString());
    }

    @Test
    public void keyboardButton_focusesTheHiddenEditorTheKeyboardOpensFor() {
        // Robolectric's InputMethodManager does not act on toggleSoftInputFromWindow, so the test
        // checks the part of the tap it can see: the hidden editor the keyboard opens for takes the
        // focus, and the button stays the keyboard button.
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        EditText editor = activity.findViewById(R.id.fakeedit);
        // Moving focus to the tabs first makes the editor's lack of focus a real starting point
        // for the tap.
        activity.findViewById(R.id.tablayout).requestFocus();
        assertFalse(editor.hasFocus());

        activity.floatingButton.performClick();
        assertTrue(editor.hasFocus());
        assertEquals(1, activity.floatingButtonState);
    }

    /** Launches FirstActivity as the launcher does, with the extra another app may add. */
    private Activity launch(String themeName) {
        // The activity built is always FirstActivity. The launch intent only supplies the
        // launcher's action and categories, plus the optional theme extra.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (themeName != null) launcher.putExtra("theme_name", themeName);
        return Robolectric.buildActivity(FirstActivity.class, launcher).setup().get();
    }

    private void tutorialDone() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("firstApply", true).commit();
    }

    private static Intent next(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The message names the screen that failed to start anything.
        assertFalse("nothing started from " + activity.getClass().getSimpleName(), started == null);
        return started;
    }

    /**
     * What opening the main screen needs in a test: frames wait for the clock (the main screen
     * lays itself out again on every frame), the API stand-in answers, and binding the billing
     * service by its action reaches InAppPurchaseService, as on a device.
     * Returns the API stand-in's address.
     */
    public static String prepareMainScreen() {
        // While paused, choreographer frame callbacks run only as the clock advances.
        ShadowChoreographer.setPaused(true);
        // ApiStandIn.start starts the server once per JVM but points NewService at it on every
        // call.
        String api = ApiStandIn.start();
        Context app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.talnerix.keyboardplus.iap.IAPService").setPackage(app.getPackageName());
        // The real service is created and its binder is registered for this exact intent, package
        // included. A bindService call with the billing action then connects to it.
        IBinder billing = Robolectric.buildService(InAppPurchaseService.class).create().get().onBind(bind);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, InAppPurchaseService.class), billing);
        return api;
    }
}
