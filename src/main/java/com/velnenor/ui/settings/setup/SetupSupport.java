/*
 * Answers whether this app's own package is the default input method and whether it is among the
 * enabled ones. Each public method reads from the Context and delegates to a package-private
 * overload marked for tests. Both checks compare only package names, so any input method service
 * in this package counts.
 */
package com.velnenor.ui.settings.setup;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class SetupSupport {

    public static boolean isThisKeyboardSetAsDefaultIME(Context context) {
        final String defaultInputMethod = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        return isThisKeyboardSetAsDefaultIME(defaultInputMethod, context.getPackageName());
    }

    /**
     * The setting holds a flattened component such as "com.example.ime/.MyIme"; unflattening
     * yields package "com.example.ime", which is compared with packageName. A null or empty
     * setting returns false.
     */
    @VisibleForTesting
    static boolean isThisKeyboardSetAsDefaultIME(String defaultInputMethod, String packageName) {
        if (TextUtils.isEmpty(defaultInputMethod)) return false;
        final ComponentName componentName = ComponentName.unflattenFromString(defaultInputMethod);
        if (componentName.getPackageName().equals(packageName)) {
            return true;
        }

        return false;
    }

    public static boolean isThisKeyboardEnabled(@NonNull Context context) {
        final String inputMethods = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
        return isThisKeyboardEnabled(inputMethods, context.getPackageName(),context);
    }

    // the enabled list is read from the InputMethodManager; inputMethods is not consulted
    @VisibleForTesting
    static boolean isThisKeyboardEnabled(String inputMethods, String packageName, Context context) {
        InputMethodManager mImputMethodManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the system's enabled list; an empty list returns false before the loop.
        final List<InputMethodInfo> inputMethodProperties = mImputMethodManager.getEnabledInputMethodList();
        final int N = inputMethodProperties.size();
        if (N == 0) return false;

        Boolean enableThisKeyboard = false;

        // Scans every entry without breaking early; the result is true if any entry's package
        // matches.
        for (int i = 0; i < N; ++i) {
            InputMethodInfo imi = inputMethodProperties.get(i);
            if (imi.getPackageName().equals(packageName)) {
                enableThisKeyboard = true;
            }
        }
        return enableThisKeyboard;
    }
}
