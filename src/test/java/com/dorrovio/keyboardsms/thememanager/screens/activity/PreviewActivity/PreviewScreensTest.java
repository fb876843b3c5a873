/*
 * Robolectric tests that open previews from ActivityMain and follow them to the store. In each,
 * mainScreen builds the screen, tab selects a tab by index, and fragment polls until a fragment of
 * the given class has its view. firstRow then polls for the first list row with a visible image,
 * filled from ApiStandIn's server answer, and next pops the started intent or fails. The intent a
 * tap starts is built into the preview activity, and its download result is compared with a market
 * URL made from the model's store link by pkg. Two further tests drive the VIP promo icon, and the
 * uninstall path through WhyUninstall.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.PreviewActivity;

import static com.dorrovio.keyboardsms.thememanager.retrofit.ApiStandIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMainBase;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.StartAndMainScreenTest;
import com.dorrovio.keyboardsms.thememanager.screens.activity.WhyUninstall.WhyUninstall;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSms.SmsFragment;
import com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes.ThemesFragment;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardTheme;
import com.talnerix.keyboardplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Theme previews opened from the main screen's tabs, and the store page their download ends in. */
@RunWith(RobolectricTestRunner.class)
public class PreviewScreensTest {

    /**
     * Set by mainScreen, which every test calls before using the helpers below.
     */
    private ActivityMain main;

    @Before
    public void setUp() {
        // Same preparation as the main-screen tests: paused frames, the API server, and the
        // billing binder.
        StartAndMainScreenTest.prepareMainScreen();
    }

    private void mainScreen(Intent intent) {
        main = Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
    }

    @Test
    public void keyboardTheme_fromThemesTab_showsItsPicture_andDownloadOpensItsStorePage() {
        mainScreen(null);
        // Tab 1 is "Themes" and tab 3 is "Sms", in the order the main-screen test checks.
        tab(1);
        View row = firstRow(fragment(ThemesFragment.class));
        String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
        row.findViewById(R.id.image).performClick();

        Intent start = next(main);
        assertEquals(PreviewActivity.class.getName(), start.getComponent().getClassName());
        // The tapped row's model travels to the preview serialized under "model". Its name must
        // match the row text.
        GetThemesListingItem model = (GetThemesListingItem) start.getSerializableExtra("model");
        assertEquals(name, model.getName());
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, start).setup().get();
        ImageView picture = preview.findViewById(R.id.ivKeyboard);
        // The picture loads asynchronously. Polling waits until a bitmap replaces whatever was
        // shown first.
        assertTrue(await(() -> picture.getDrawable() instanceof BitmapDrawable));

        preview.findViewById(R.id.download).performClick();
        // Download starts nothing at once. peekNextStartedActivity then waits without removing the
        // intent, so next can still take it.
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertTrue(await(() -> shadowOf(preview).peekNextStartedActivity() != null));
        assertEquals("market://details?id=" + pkg(model.getStore_link()), next(preview).getDataString());
    }

    @Test
    public void smsTheme_fromSmsTab_showsNameAndScreenshots_andDownloadOpensItsStorePage() {
        mainScreen(null);
        tab(3);
        View row = firstRow(fragment(SmsFragment.class));
        row.findViewById(R.id.image).performClick();

        Intent start = next(main);
        assertEquals(PreviewSmsActivity.class.getName(), start.getComponent().getClassName());
        GetThemesListingItem model = (GetThemesListingItem) start.getSerializableExtra("model");
        PreviewSmsActivity preview = Robolectric.buildActivity(PreviewSmsActivity.class, start).setup().get();
        assertEquals(model.getName(), ((TextView) preview.findViewById(R.id.title)).getText().toString());
        View pager = preview.findViewById(R.id.viewpagersms);
        assertTrue(await(() -> {
            ImageView page = pager.findViewById(R.id.image);
            // The screenshot replaces the placeholder shape once it arrives from the API stand-in.
            return page != null && page.getDrawable() instanceof BitmapDrawable;
        }));
        // Swiping past the third page destroys the first one.
        for (int i = 1; i <= 3; i++) ((ViewPager) pager).setCurrentItem(i, false);
        assertEquals(3, ((ViewPager) pager).getCurrentItem());

        preview.findViewById(R.id.download).performClick();
        assertTrue(await(() -> shadowOf(preview).peekNextStartedActivity() != null));
        assertEquals("market://details?id=" + pkg(model.getStore_link()), next(preview).getDataString());
    }

    @Test
    public void promoThemes_fromTheKeyboardsPromoIcon_openTheirStorePages() {
        // Each entry is the "icon_type_vip" value, the expected "themeName" extra, and the
        // expected package.
        String[][] promos = {{"2", "Electric", "com.keyboardplus.voice"}, {"3", "GreenFlame", "com.keyboard.plus.theme.redhd"}};
        for (String[] promo : promos) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putInt("icon_type_vip", Integer.parseInt(promo[0])).commit();
            mainScreen(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class).putExtra("openTab", "vip"));
            Intent start = null;
            // Polls up to 30 × 100 ms = 3 s. Each started intent is popped once, and any that is
            // not PreviewPromoActivity is skipped.
            for (int i = 0; i < 30 && start == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent started = shadowOf(main).getNextStartedActivity();
                if (started != null && started.getComponent() != null
                        && started.getComponent().getClassName().equals(PreviewPromoActivity.class.getName())) start = started;
            }
            // The theme name as the message shows which promo failed.
            assertNotNull(promo[1], start);
            assertEquals(promo[1], start.getStringExtra("themeName"));
            PreviewPromoActivity preview = Robolectric.buildActivity(PreviewPromoActivity.class, start).setup().get();
            ImageView picture = preview.findViewById(R.id.ivKeyboard);
            assertTrue(await(() -> picture.getDrawable() != null));
            preview.findViewById(R.id.download).performClick();
            assertEquals("market://details?id=" + promo[2], next(preview).getDataString());
        }
    }

    @Test
    public void uninstallFromInstalledList_asksWhy_thenAsksTheSystemToRemoveThePackage() {
        mainScreen(null);
        // Overriding getPackageName gives the KeyboardTheme an installed-looking package without
        // installing anything.
        Context themePackage = new ContextWrapper(main) {
            @Override
            public String getPackageName() {
                return "com.example.kbneonblue";
            }
        };
        // Calls the fragment's uninstall handler directly. It must ask WhyUninstall for a result
        // under flag_uninstall_theme.
        fragment(ThemesFragment.class).onInstalledUninstal(new KeyboardTheme(main, themePackage, "neon-blue", 0, 0, 0, 0, true, new int[5]));
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(WhyUninstall.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(ActivityMainBase.flag_uninstall_theme, asked.requestCode);

        WhyUninstall why = Robolectric.buildActivity(WhyUninstall.class, asked.intent).setup().get();
        TextView warning = why.findViewById(R.id.text_nothing_selected);
        // With no reason chosen, the tap shows the first warning. With the fourth option checked
        // but the text empty, it shows the second and starts nothing.
        why.findViewById(R.id.btnRemoveTheme).performClick();
        assertEquals(why.getString(R.string.popup_uninstal_nothing_selected), warning.getText().toString());
        ((RadioButton) why.findViewById(R.id.fourthRadioButton)).setChecked(true);
        why.findViewById(R.id.btnRemoveTheme).performClick();
        assertEquals(why.getString(R.string.popup_uninstal_nothing_selected2), warning.getText().toString());
        assertNull(shadowOf(why).getNextStartedActivityForResult());

        ((EditText) why.findViewById(R.id.reason)).setText("Too bright");
        // With a reason typed, the tap starts ACTION_UNINSTALL_PACKAGE for the theme's package and
        // finishes the screen.
        why.findViewById(R.id.btnRemoveTheme).performClick();
        ShadowActivity.IntentForResult remove = shadowOf(why).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, remove.intent.getAction());
        assertEquals("package:com.example.kbneonblue", remove.intent.getDataString());
        assertTrue(why.isFinishing());
    }

    private static String pkg(String storeLink) {
        // Takes the text between the first and second "=", then cuts it at the first space. For
        // example, "details?id=com.a.b x" gives "com.a.b". A link without "=" throws
        // ArrayIndexOutOfBoundsException.
        return storeLink.split("=")[1].split(" ")[0];
    }

    private void tab(int index) {
        ((TabLayout) main.findViewById(R.id.tablayout)).getTabAt(index).select();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        // A one-element array lets the lambda hand back the match. If several fragments qualify,
        // the last one wins.
        Object[] found = new Object[1];
        assertTrue(await(() -> {
            // A fragment counts only once it has created its view, since firstRow reads from that
            // view.
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        }));
        return type.cast(found[0]);
    }

    /** The first theme row of the fragment's list once the API stand-in's answer is shown. */
    private static View firstRow(Fragment tab) {
        RecyclerView list = tab.getView().findViewById(R.id.list);
        View[] row = new View[1];
        assertTrue(await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                // isShown also requires every ancestor to be visible, so children with a hidden or
                // missing image are skipped.
                if (child.findViewById(R.id.image) != null && child.findViewById(R.id.image).isShown()) {
                    row[0] = child;
                    return true;
                }
            }
            return false;
        }));
        return row[0];
    }

    private static Intent next(Activity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Fails with the screen's name when nothing was started.
        assertNotNull("nothing started from " + activity.getClass().getSimpleName(), started);
        return started;
    }
}
