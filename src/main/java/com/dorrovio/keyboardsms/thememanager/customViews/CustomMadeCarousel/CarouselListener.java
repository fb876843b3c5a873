/*
 * Callback that the carousel adapter invokes whenever a banner page is touched.
 */
package com.dorrovio.keyboardsms.thememanager.customViews.CustomMadeCarousel;

public interface CarouselListener {
    void onCarouselImageTouch();
}
