/*
 * Checks VIPThemesPopupActivity's watch-video button when no rewarded video loads. Online, the
 * theme is unlocked in DB and set as the keyboard theme with no toast. Offline, a no-internet
 * toast shows and neither the unlock state nor the stored theme changes. Two popups are built for
 * different theme ids, and the default network is turned off between the two clicks.
 */
package com.talnerix.keyboardplus.iap.vip.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.dorrovio.keyboardsms.thememanager.database.DB;
import com.talnerix.keyboardplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;

/**
 * Exclusive-theme popup when no rewarded video is available (the ad stand-ins have no fill).
 */
@RunWith(RobolectricTestRunner.class)
public class VipRewardUnlockTest {

    /**
     * The ThemeId extra names the theme that the popup unlocks.
     */
    private static VIPThemesPopupActivity popup(String themeId) {
        return Robolectric.buildActivity(VIPThemesPopupActivity.class,
                new Intent().putExtra("ThemeId", themeId)).setup().get();
    }

    @Test
    public void withoutAVideoTheCodeAppliesTheThemeOnlineAndLeavesItLockedOffline() {
        Context app = RuntimeEnvironment.getApplication();
        String themeKey = app.getString(R.string.settings_key_keyboard_theme_key);
        // Both screens are built first: the clicks themselves run no queued main-thread work.
        VIPThemesPopupActivity online = popup("theme-online");
        VIPThemesPopupActivity offline = popup("theme-offline");
        // The same DB instance is read for both themes.
        DB db = DB.getInstance(new WeakReference<Context>(app));

        online.findViewById(R.id.btnWatchVideoAd).performClick();
        // Online, the click finishes the popup without a toast and both unlocks and selects the
        // theme.
        assertTrue(online.isFinishing());
        assertNull(ShadowToast.getLatestToast());
        assertTrue(db.checIfThemeIsUnlocked("theme-online"));
        assertEquals("theme-online", PreferenceManager.getDefaultSharedPreferences(app).getString(themeKey, null));

        // Turning the default network off makes the second click take the offline branch.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        offline.findViewById(R.id.btnWatchVideoAd).performClick();
        assertEquals(app.getString(R.string.noInternetToast), ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isFinishing());
        assertNull(shadowOf(offline).getNextStartedActivity());
        assertFalse(db.checIfThemeIsUnlocked("theme-offline"));
        // The stored theme is still the online one, so the offline click changed nothing.
        assertEquals("theme-online", PreferenceManager.getDefaultSharedPreferences(app).getString(themeKey, null));
    }
}
