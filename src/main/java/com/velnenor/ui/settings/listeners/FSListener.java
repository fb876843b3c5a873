/*
 * Callback through which the sounds list reports a tapped item and its adapter position.
 */
package com.velnenor.ui.settings.listeners;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetSounds;

public interface FSListener {
    void onTapOnSound(GetSounds sound, int pos);
}
