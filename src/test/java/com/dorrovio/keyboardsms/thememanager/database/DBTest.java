/*
 * Checks the theme unlock store: a fresh theme reads as locked, unlocking it twice leaves it
 * unlocked, and a different theme stays locked. DB is obtained through a weak reference to a
 * running activity.
 */
package com.dorrovio.keyboardsms.thememanager.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;

@RunWith(RobolectricTestRunner.class)
public class DBTest {

    @Test
    public void unlockedThemeStaysUnlockedAndOthersStayLocked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DB db = DB.getInstance(new WeakReference<>(activity));

        assertFalse(db.checIfThemeIsUnlocked("theme-1"));
        db.unlockTheme("theme-1");
        // The repeated call checks that unlocking an already unlocked theme is accepted.
        db.unlockTheme("theme-1");

        assertTrue(db.checIfThemeIsUnlocked("theme-1"));
        assertFalse(db.checIfThemeIsUnlocked("theme-2"));
    }
}
