/*
 * An empty preference fragment whose creation only defers to the base class, loading no
 * preferences.
 */
package com.velnenor.ui.settings;

import android.os.Bundle;
import android.support.v4.preference.PreferenceFragment;

public class CustomFondsAndSounds extends PreferenceFragment{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
