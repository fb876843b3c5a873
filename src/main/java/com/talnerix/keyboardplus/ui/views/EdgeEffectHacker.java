package com.talnerix.keyboardplus.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Tints the platform's overscroll glow, on the Android versions that draw it from the shared
 * "overscroll_glow" and "overscroll_edge" drawables (later ones have neither).
 */
public class EdgeEffectHacker {

    public static void brandGlowEffect(Context context, int color) {
        Resources res = context.getResources();
        for (String name : new String[]{"overscroll_glow", "overscroll_edge"}) {
            int id = res.getIdentifier(name, "drawable", "android");
            if (id != 0) {
                Drawable drawable = res.getDrawable(id);
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }
}
