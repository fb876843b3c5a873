/*
 * Describes one keyboard theme by resource IDs that belong to its own package: the keyboard and
 * popup styles, a screenshot icon and up to five preview screenshots. The getters hand the IDs
 * back as they are, while the drawable getters resolve them through the package context from the
 * add-on base class, because the IDs only mean something in that package. An ID of 0 stands for
 * "none" throughout, and the has methods test for it.
 */
package com.dorrovio.keyboardsms.thememanager.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.talnerix.emoji.addons.AddOnImplEmoji;
import com.talnerix.emoji.addons.ScreenshotHolder;

import java.io.Serializable;

/**
 * A keyboard theme add-on: built into this app or published by an installed theme package. Its
 * style, screenshot and preview pictures are resources of that package.
 */
public class KeyboardTheme extends AddOnImplEmoji implements ScreenshotHolder, Serializable {

    private final int mThemeResId;
    private final int mPopupThemeResId;
    private final int mThemeScreenshotIconResId;
    private final boolean mShowHint;
    /**
     * Read at indexes 0 to 4, so the array needs at least five entries, with 0 wherever a
     * screenshot is missing.
     */
    private final int[] mScreenshotResIds;

    public KeyboardTheme(Context askContext, Context packageContext, String prefId, int creationOrder,
                         int themeResId, int popupThemeResId, int screenshotIconResId,
                         boolean showHint, int[] screenshotResIds) {
        super(askContext, packageContext, prefId, creationOrder);
        mThemeResId = themeResId;
        mPopupThemeResId = popupThemeResId;
        mThemeScreenshotIconResId = screenshotIconResId;
        mShowHint = showHint;
        mScreenshotResIds = screenshotResIds;
    }

    public int getThemeResId() {
        return mThemeResId;
    }

    public int getPopupThemeResId() {
        return mPopupThemeResId;
    }

    public int getThemeScreenshotIconResId() {
        return mThemeScreenshotIconResId;
    }

    public boolean getShowHint() {
        return mShowHint;
    }

    @Override
    public boolean hasScreenshotIcon() {
        // Android never assigns a resource ID of 0, so 0 means the theme has no icon.
        return mThemeScreenshotIconResId != 0;
    }

    @Override
    public Drawable getScreenshotIcon() {
        // Resolved through the theme package's resources, since the ID comes from that package and
        // not from this app.
        return hasScreenshotIcon() ? getPackageContext().getResources().getDrawable(mThemeScreenshotIconResId) : null;
    }

    private Drawable getScreenshot(int index) {
        // Returns null for a 0 entry; with {a, 0, b, c, d}, getScreenshot(1) is null and the other
        // four are drawables.
        return mScreenshotResIds[index] == 0 ? null : getPackageContext().getResources().getDrawable(mScreenshotResIds[index]);
    }

    /**
     * Each has method checks one fixed slot; with an array shorter than five, the higher slots
     * throw ArrayIndexOutOfBoundsException.
     */
    public boolean hasScreenshot1() { return mScreenshotResIds[0] != 0; }
    public boolean hasScreenshot2() { return mScreenshotResIds[1] != 0; }
    public boolean hasScreenshot3() { return mScreenshotResIds[2] != 0; }
    public boolean hasScreenshot4() { return mScreenshotResIds[3] != 0; }
    public boolean hasScreenshot5() { return mScreenshotResIds[4] != 0; }

    public Drawable getScreenshot1() { return getScreenshot(0); }
    public Drawable getScreenshot2() { return getScreenshot(1); }
    public Drawable getScreenshot3() { return getScreenshot(2); }
    public Drawable getScreenshot4() { return getScreenshot(3); }
    public Drawable getScreenshot5() { return getScreenshot(4); }
}
