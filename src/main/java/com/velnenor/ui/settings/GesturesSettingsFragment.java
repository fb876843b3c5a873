/*
 * Displays gesture preferences loaded from an XML resource and titles the host activity with the
 * swipe group label.
 */
package com.velnenor.ui.settings;

import android.os.Bundle;
import android.support.v4.preference.PreferenceFragment;

import com.talnerix.keyboardplus.R;

public class GesturesSettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.prefs_gestures_prefs);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen restores its title.
        MainSettingsActivity.setActivityTitle(this, getString(R.string.swipe_tweak_group));
    }
}
