/*
 * Holds one font name, fixed at construction and read through a getter; the field is
 * package-visible.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.model;

public class GetFonts {

    String fontName;

    public GetFonts(String fontName) {
        this.fontName = fontName;
    }

    public String getFontName() {
        return fontName;
    }
}
