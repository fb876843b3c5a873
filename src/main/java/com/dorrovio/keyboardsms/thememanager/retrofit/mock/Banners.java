/*
 * Immutable pair of an int image value and an app package name, both set in the constructor and
 * only read afterwards.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.mock;

public class Banners {
    private int image;
    private String appPackageName;

    public int getImage() {
        return image;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public Banners(int image, String appPackageName) {
        this.image = image;
        this.appPackageName = appPackageName;
    }
}
