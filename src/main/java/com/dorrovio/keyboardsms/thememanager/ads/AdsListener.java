/*
 * Declares one no-argument callback, isInterstitialClosed, for implementers to receive.
 */
package com.dorrovio.keyboardsms.thememanager.ads;

public interface AdsListener {
    void isInterstitialClosed();
}
