/*
 * Stand-in for EasyPrefs (com.pixplicity.easyprefs.library.Prefs), which no registry here serves.
 * A working replacement over SharedPreferences: the app sets it up once with Prefs.Builder, then
 * reads through the static methods. Ordered string sets are kept as EasyPrefs keeps them:
 * the size under "<key>#LENGTH" and each item under "<key>[i]".
 */
package com.pixplicity.easyprefs.library;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

public final class Prefs {

    private static final String LENGTH = "#LENGTH";

    private static SharedPreferences mPrefs;

    private Prefs() {
    }

    private static SharedPreferences getPreferences() {
        if (mPrefs == null) {
            throw new RuntimeException("Prefs is not set up: call new Prefs.Builder()...build() in the Application first");
        }
        return mPrefs;
    }

    /**
     * The items stored under key, in the order they were stored, or defValue when none are.
     */
    public static Set<String> getOrderedStringSet(String key, Set<String> defValue) {
        SharedPreferences prefs = getPreferences();
        if (!prefs.contains(key + LENGTH)) {
            return defValue;
        }
        LinkedHashSet<String> set = new LinkedHashSet<>();
        int length = prefs.getInt(key + LENGTH, 0);
        for (int i = 0; i < length; i++) {
            set.add(prefs.getString(key + "[" + i + "]", null));
        }
        return set;
    }

    public static final class Builder {

        private Context mContext;
        private String mKey;
        private int mMode = -1;
        private boolean mUseDefault;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setMode(int mode) {
            mMode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            mKey = prefsName;
            return this;
        }

        /**
         * True uses the app's default preferences file ("<package>_preferences"), the one
         * PreferenceManager.getDefaultSharedPreferences opens.
         */
        public Builder setUseDefaultSharedPreference(boolean useDefault) {
            mUseDefault = useDefault;
            return this;
        }

        public void build() {
            if (mContext == null) {
                throw new RuntimeException("Context not set, please set context before building the Prefs instance.");
            }
            if (mKey == null || mKey.isEmpty()) {
                mKey = mContext.getPackageName();
            }
            if (mUseDefault) {
                mKey = mContext.getPackageName() + "_preferences";
            }
            if (mMode == -1) {
                mMode = ContextWrapper.MODE_PRIVATE;
            }
            mPrefs = mContext.getSharedPreferences(mKey, mMode);
        }
    }
}
