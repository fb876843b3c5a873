/*
 * Stand-in for the keyboard engine's shared state (com.talnerix.keyboardplus.KPlusApp), which is
 * not in this code: the flags and the quick-settings popup's look that the app reads and sets, and
 * the listener the settings screens report each changed preference to. The engine that would
 * react to a change is not here, so the listener only logs it.
 */
package com.talnerix.keyboardplus;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.talnerix.keyboardplus.utils.Log;

/**
 * The keyboard's shared state: the settings screens report each preference they change to
 * {@link #app}, and the keyboard's popups take their look from the style fields, which the
 * keyboard fills from its current theme (a null drawable leaves a view's own background).
 */
public class KPlusApp implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final KPlusApp app = new KPlusApp();

    /** Set when the settings leave for the theme screen, cleared when an ad is confirmed. */
    public static boolean closeApp;
    /** Set when a push message announces new themes. */
    public static boolean newThemes;
    /** The font of the keys: the theme's font or Typeface.DEFAULT. */
    public static Typeface selectedTypeface;

    // Quick settings popup
    public static Drawable quickBackround;
    public static Drawable quickCheck1, quickCheck2, quickCheck3, quickCheck4;
    public static Drawable quickButton1, quickButton2, quickButton3;
    public static int quickDivider = Color.LTGRAY;
    public static int quickFontColor = Color.BLACK;
    public static int quickTitle = Color.BLACK;
    public static int quickSummary = Color.DKGRAY;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.d("KPlusApp", "setting changed: " + key);
    }
}
