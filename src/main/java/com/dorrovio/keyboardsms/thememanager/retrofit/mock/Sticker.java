/*
 * Holds a sticker pack's name, icon and store URL; with no setters, each getter returns null until
 * the fields are filled.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.mock;

/**
 * A sticker pack of GET /stickerthemes.
 */
public class Sticker {

    private String name;
    private String icon;
    private String store_url;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getStoreUrl() {
        return store_url;
    }
}
