package com.talnerix.keyboardplus.utils;

import android.os.Build;

/**
 * Platform differences the settings screens check for.
 */
public class Workarounds {

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }
}
