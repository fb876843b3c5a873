/*
 * Preference fragment that adds nothing to the base PreferenceFragment.
 */
package com.velnenor.ui.settings;

import android.support.v4.preference.PreferenceFragment;

public class LayoutsFragment extends PreferenceFragment  {
}
