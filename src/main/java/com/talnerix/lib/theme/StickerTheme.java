package com.talnerix.lib.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.talnerix.emoji.addons.AddOnImplEmoji;
import com.talnerix.emoji.addons.ScreenshotHolder;

import java.io.Serializable;

/**
 * A sticker pack add-on. Its stickers are the names in the string array linksArray, and its icons
 * are resources of the package that published it.
 */
public class StickerTheme extends AddOnImplEmoji implements ScreenshotHolder, Serializable {

    private final int mScreenshotIconResId;
    private final int mTabIconResId;
    private final int mLinksArrayId;

    public StickerTheme(Context askContext, Context packageContext, String prefId, int creationOrder,
                        int screenshotIconResId, int tabIconResId, int linksArrayId) {
        super(askContext, packageContext, prefId, creationOrder);
        mScreenshotIconResId = screenshotIconResId;
        mTabIconResId = tabIconResId;
        mLinksArrayId = linksArrayId;
    }

    @Override
    public boolean hasScreenshotIcon() {
        return mScreenshotIconResId != 0;
    }

    @Override
    public Drawable getScreenshotIcon() {
        return hasScreenshotIcon() ? getPackageContext().getResources().getDrawable(mScreenshotIconResId) : null;
    }

    /**
     * Null when the pack declares no tab icon; the tab then uses the pack's "ic_tab" drawable.
     */
    public Drawable getTabIcon() {
        return mTabIconResId == 0 ? null : getPackageContext().getResources().getDrawable(mTabIconResId);
    }

    public int getLinksArrayId() {
        return mLinksArrayId;
    }
}
