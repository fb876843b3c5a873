/*
 * Finds sticker packs published by other installed packages and turns each declaration into a
 * StickerTheme. The base factory is given the receiver action and meta-data names and hands each
 * declaration to createConcreteAddOn. A single private instance serves every call to
 * getAllAvailableThemes.
 */
package com.talnerix.lib.theme;

import android.content.Context;
import android.util.AttributeSet;

import com.talnerix.emoji.addons.AddOnsEmojiFactory;

import java.util.ArrayList;

/**
 * Sticker packs published by installed packages with a receiver for
 * "com.smsplus.app.plugin.STICKER_THEME" whose meta-data "com.smsplus.app.plugindata.stickertheme"
 * lists them. This app builds in none.
 */
public class StickerThemeFactory extends AddOnsEmojiFactory<StickerTheme> {

    private static final StickerThemeFactory msInstance = new StickerThemeFactory();

    private StickerThemeFactory() {
        super("STICKER_LIB", "com.smsplus.app.plugin.STICKER_THEME", "com.smsplus.app.plugindata.stickertheme",
                "StickerThemes", "StickerTheme", 0, true);
    }

    public static ArrayList<StickerTheme> getAllAvailableThemes(Context askContext) {
        return msInstance.getAllAddOns(askContext);
    }

    @Override
    protected StickerTheme createConcreteAddOn(Context askContext, Context packageContext, String prefId,
                                               int index, AttributeSet attrs) {
        // The attributes are read with no namespace. A missing attribute reads as 0, which
        // StickerTheme treats as no screenshot or no tab icon.
        return new StickerTheme(askContext, packageContext, prefId, index,
                attrs.getAttributeResourceValue(null, "themeIcon", 0),
                attrs.getAttributeResourceValue(null, "tabIcon", 0),
                attrs.getAttributeResourceValue(null, "linksArray", 0));
    }
}
