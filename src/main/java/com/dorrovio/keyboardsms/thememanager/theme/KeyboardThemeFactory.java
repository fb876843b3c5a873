/*
 * Builds KeyboardTheme objects from XML add-on lists and picks the one the settings select. The
 * shared factory parses the built-in list and the lists of installed theme packages on every
 * lookup. createConcreteAddOn turns each "KeyboardTheme" node inside a "KeyboardThemes" root into
 * a theme. getCurrentKeyboardTheme reads the stored id from the default shared preferences and
 * resolves it through getSelectedKeyboardTheme, retrying with the default id when the stored one
 * finds nothing.
 */
package com.dorrovio.keyboardsms.thememanager.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.talnerix.emoji.addons.AddOnsEmojiFactory;
import com.talnerix.keyboardplus.R;

import java.util.ArrayList;

/**
 * Keyboard themes: the ones built into this app (R.xml.keyboard_themes) and the ones installed
 * theme packages publish with a receiver for "com.smsplus.app.plugin.KEYBOARD_THEME" whose
 * meta-data "com.smsplus.app.plugindata.keyboardtheme" lists them. The keyboard uses the theme
 * whose id is stored under R.string.settings_key_keyboard_theme_key.
 */
public class KeyboardThemeFactory extends AddOnsEmojiFactory<KeyboardTheme> {

    /**
     * Single factory behind all the static methods; it keeps no list between calls, so each lookup
     * parses every list again.
     */
    private static final KeyboardThemeFactory msInstance = new KeyboardThemeFactory();

    private KeyboardThemeFactory() {
        // The final true makes getAllAddOns also scan other installed packages, after the built-in
        // list.
        super("KEYBOARD_THEME", "com.smsplus.app.plugin.KEYBOARD_THEME", "com.smsplus.app.plugindata.keyboardtheme",
                "KeyboardThemes", "KeyboardTheme", R.xml.keyboard_themes, true);
    }

    public static ArrayList<KeyboardTheme> getAllAvailableThemes(Context askContext) {
        return msInstance.getAllAddOns(askContext);
    }

    /**
     * The stored theme, or the default one when the stored id matches no installed theme.
     */
    public static KeyboardTheme getCurrentKeyboardTheme(Context askContext) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(askContext);
        String selectedThemeId = prefs.getString(askContext.getString(R.string.settings_key_keyboard_theme_key),
                askContext.getString(R.string.settings_default_keyboard_theme_key));
        KeyboardTheme selected = getSelectedKeyboardTheme(askContext, selectedThemeId);
        // If the default id matches no theme either, the result is null.
        if (selected == null)
            selected = getSelectedKeyboardTheme(askContext, askContext.getString(R.string.settings_default_keyboard_theme_key));
        return selected;
    }

    public static KeyboardTheme getSelectedKeyboardTheme(Context askContext, String selectedTheme) {
        if (selectedTheme != null) {
            // Linear search over a freshly built list; with duplicate ids the first match wins,
            // and built-in themes come before external ones.
            for (KeyboardTheme addOn : msInstance.getAllAddOns(askContext)) {
                if (selectedTheme.equals(addOn.getId()))
                    return addOn;
            }
        }
        return null;
    }

    @Override
    protected KeyboardTheme createConcreteAddOn(Context askContext, Context packageContext, String prefId,
                                                int index, AttributeSet attrs) {
        // Five slots filled from the attributes screenshot1 to screenshot5; a missing attribute
        // leaves 0, so a node with only screenshot1 and screenshot2 gives {a, b, 0, 0, 0}.
        int[] screenshots = new int[5];
        for (int i = 0; i < screenshots.length; i++)
            screenshots[i] = attrs.getAttributeResourceValue(null, "screenshot" + (i + 1), 0);
        return new KeyboardTheme(askContext, packageContext, prefId, index,
                attrs.getAttributeResourceValue(null, "themeRes", 0),
                attrs.getAttributeResourceValue(null, "popupThemeRes", 0),
                attrs.getAttributeResourceValue(null, "themeScreenshot", 0),
                attrs.getAttributeBooleanValue(null, "showHint", true),
                screenshots);
    }
}
