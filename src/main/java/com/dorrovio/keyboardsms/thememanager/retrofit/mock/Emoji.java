/*
 * Holds an emoji pack's name, thumbnail and store URL; with no setters, each getter returns null
 * until the fields are filled.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.mock;

/**
 * An emoji pack of GET /emojithemes.
 */
public class Emoji {

    private String name;
    private String thumbnail;
    private String store_url;

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getStoreUrl() {
        return store_url;
    }
}
