/*
 * Immutable holder of one int image value fixed at construction.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.mock;

public class ThemesExclusive {
    private int image;

    public int getImage() {
        return image;
    }

    public ThemesExclusive(int image) {
        this.image = image;
    }
}
