/*
 * Preference screen that builds all of its settings from the prefs_keyboard_theme_tweaks XML
 * resource when it is created.
 */
package com.velnenor.ui.settings;

import android.os.Bundle;
import android.support.v4.preference.PreferenceFragment;

import com.talnerix.keyboardplus.R;

public class KeyboardThemeTweaksFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.prefs_keyboard_theme_tweaks);
    }
}
