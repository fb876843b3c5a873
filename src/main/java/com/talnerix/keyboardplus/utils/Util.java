package com.talnerix.keyboardplus.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * Shared helpers: the analytics and push sender keys and the screen density
 * check used before loading add-on screenshots.
 */
public class Util {

    public static final String FLURRY = "KPLUS_FLURRY_KEY";
    public static final String GCMSenderId = "KPLUS_GCM_SENDER";

    public static final int LOWDPI = 1;
    public static final int MEDIUMDPI = 2;
    public static final int HIGHDPI = 3;

    /**
     * HIGHDPI for hdpi and above, MEDIUMDPI for mdpi, LOWDPI below.
     */
    public static int checkDensity(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi >= DisplayMetrics.DENSITY_HIGH)
            return HIGHDPI;
        if (dpi >= DisplayMetrics.DENSITY_MEDIUM)
            return MEDIUMDPI;
        return LOWDPI;
    }

    /**
     * Decodes the drawable at half size, for screens below hdpi.
     */
    public static Drawable decodeSampledDrawableFromResource(Resources res, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        if (bitmap == null)
            return res.getDrawable(resId);
        return new BitmapDrawable(res, bitmap);
    }
}
