/*
 * Declares one no-argument callback for carousel image touches, which the adapter takes in its
 * constructor.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.Tutorial2.customCarousel;

public interface MainCustomCarouselListener {
    void onCarouselImageTouch();
}
