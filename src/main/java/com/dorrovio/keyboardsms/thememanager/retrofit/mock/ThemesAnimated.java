/*
 * Immutable holder of one int image value given at construction.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.mock;

public class ThemesAnimated {
    private int image;

    public int getImage() {
        return image;
    }

    public ThemesAnimated(int image) {
        this.image = image;
    }
}
