/*
 * Finds the emoji theme add-ons and decides which one is in use. A single private instance,
 * msInstance, supplies the add-on list through the inherited getAllAddOns and getAllStickers, and
 * each static lookup searches that list by id. createConcreteAddOn turns one entry's XML
 * attributes into an EmojiTheme. The user's choice is stored in the default SharedPreferences
 * under the settings_key_emoji_theme string, and getCurrentKeyboardTheme repairs a missing or
 * unknown choice by storing the first add-on's id. isEventRequiresViewReset reports true when an
 * intent's data names the current theme's package.
 */
package com.talnerix.emoji.theme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.talnerix.emoji.R;
import com.talnerix.emoji.addons.AddOnsEmojiFactory;
import com.talnerix.keyboardplus.utils.Log;

import java.util.ArrayList;

public class EmojiThemeFactory extends
		AddOnsEmojiFactory<EmojiTheme> {

	private static final String XML_POPUP_THEME_RES_ID_ATTRIBUTE = "themeRes";
	private static final String XML_POPUP_THEME_SCREENSHOTICON_RES_ID_ATTRIBUTE = "themeIcon";
	private static final String XML_POPUP_THEME_LINKS_ARRAY_RES_ID_ATTRIBUTE = "linksArray";

	private static final EmojiThemeFactory msInstance = new EmojiThemeFactory();

	/**
	 * Looks up the stored theme id, which defaults to the settings_default_emoji_theme_key string,
	 * by a linear scan of the add-ons. If no add-on matches, it returns the first add-on and
	 * writes that add-on's id back with commit, which saves synchronously, so later calls match it
	 * directly. An empty add-on list makes get(0) throw IndexOutOfBoundsException.
	 */
	public static EmojiTheme getCurrentKeyboardTheme(Context askContext) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(askContext);
		String prefKey_currentTheme = askContext
				.getString(R.string.settings_key_emoji_theme);
		String selectedThemeId = prefs.getString(
				prefKey_currentTheme,
				askContext
						.getString(R.string.settings_default_emoji_theme_key));
		ArrayList<EmojiTheme> allAddOns = msInstance.getAllAddOns(askContext);
		EmojiTheme selectedAddOn = null;

		try {
			if (selectedThemeId != null) {
				for (EmojiTheme addOn : allAddOns) {
					if (addOn.getId().equals(selectedThemeId)) {
						selectedAddOn = addOn;
						break;
					}
				}
			}
		} catch (Exception e) {
			// we will take default (below)
		}

		if (selectedAddOn == null) {
			// selecting the first addon
			selectedAddOn = allAddOns.get(0);
			// updating prefs
			SharedPreferences.Editor editPrefs = prefs.edit();
			editPrefs.putString(prefKey_currentTheme, selectedAddOn.getId());
			editPrefs.commit();
		}

		return selectedAddOn;
	}

	/**
	 * Unlike getCurrentKeyboardTheme, it neither falls back nor writes preferences: a null or
	 * unknown id returns null.
	 */
	public static EmojiTheme getSelectedKeyboardTheme(Context askContext, String selectedTheme) {
		ArrayList<EmojiTheme> allAddOns = msInstance.getAllAddOns(askContext);
		EmojiTheme selectedAddOn = null;

		if (selectedTheme != null) {
			for (EmojiTheme addOn : allAddOns) {
				if (addOn.getId().equals(selectedTheme)) {
					selectedAddOn = addOn;
					break;
				}
			}
		}

		return selectedAddOn;
	}

	public static ArrayList<EmojiTheme> getAllAvailableThemes(
			Context askContext) {
		return msInstance.getAllAddOns(askContext);
	}

	public static ArrayList<EmojiTheme> getAllAvailableStickers(
			Context askContext) {
		return msInstance.getAllStickers(askContext);
	}

	/**
	 * Private, so msInstance is the only instance and every public entry point is a static method
	 * that delegates to it.
	 */
	private EmojiThemeFactory() {
		super("EMOJI_LIB", "com.smsplus.app.plugin.EMOJI_THEME", "com.smsplus.app.plugindata.emojitheme", "EmojiThemes", "EmojiTheme", R.xml.emojis, true);
	}

	@Override
	protected EmojiTheme createConcreteAddOn(Context askContext,
			Context packageContext, String prefId, int index,
			AttributeSet themeAttributes) {
		// Each attribute that is absent from the add-on's XML comes back as the default 0.
		int keyboardThemeResId = themeAttributes.getAttributeResourceValue(null,
				XML_POPUP_THEME_RES_ID_ATTRIBUTE, 0);
		int keyboardThemeScreenshotResId = themeAttributes
				.getAttributeResourceValue(null,
						XML_POPUP_THEME_SCREENSHOTICON_RES_ID_ATTRIBUTE, 0);
		int linksArrayId = themeAttributes.getAttributeResourceValue(null, XML_POPUP_THEME_LINKS_ARRAY_RES_ID_ATTRIBUTE, 0);
		// verifying all data is here
		if (keyboardThemeResId == -1) {
			throw new RuntimeException(
					String.format(
							"Missing details for creating Keyboard currentTheme! prefId %s, keyboardThemeResId: %d, keyboardThemeScreenshotResId: %d",
							prefId, keyboardThemeResId,
							keyboardThemeScreenshotResId));
		}

		return new EmojiTheme(askContext, packageContext, prefId, index,
				keyboardThemeResId, keyboardThemeScreenshotResId, linksArrayId);
	}

	/**
	 * Prefers the add-on whose id equals the default theme key, whatever the user has stored. If
	 * none matches, it defers to getCurrentKeyboardTheme, which can overwrite the stored choice
	 * with the first add-on's id.
	 */
	static public EmojiTheme getFallbackTheme(Context askContext) {
		String unknownAppFallback = askContext.getString(R.string.settings_default_emoji_theme_key);
		ArrayList<EmojiTheme> themes = msInstance.getAllAddOns(askContext);
		if (unknownAppFallback != null) {
			for (EmojiTheme addOn : themes) {
				if (addOn.getId().equals(unknownAppFallback))
					return addOn;
			}
		}

		return getCurrentKeyboardTheme(askContext.getApplicationContext());
	}

	@Override
	protected boolean isEventRequiresViewReset(Intent eventIntent,
			Context askContext) {
		// This call can itself rewrite the theme preference when the stored id no longer matches
		// an add-on.
		EmojiTheme currentTheme = getCurrentKeyboardTheme(askContext
				.getApplicationContext());
		if (currentTheme != null) {
			try {
				// For intent data such as "package:some.theme.pkg", the scheme-specific part is
				// "some.theme.pkg", and that is compared with the theme's package name. A null
				// getData() throws inside the try and ends in false.
				if (currentTheme.getPackageName().equals(
						eventIntent.getData().getSchemeSpecificPart())) {
					Log.d(TAG,
							"It seems that selected keyboard currentTheme has been changed. I need to reload view!");
					return true;
				}
			} catch (Exception e) {
				// malformed intent, return false
			}
		}

		return false;
	}
}
