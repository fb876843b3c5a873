package com.talnerix.emoji.addons;

import android.graphics.drawable.Drawable;

/**
 * An add-on that may carry a screenshot icon from its own package.
 */
public interface ScreenshotHolder {

    boolean hasScreenshotIcon();

    Drawable getScreenshotIcon();
}
