package com.talnerix.keyboardplus.models;

import java.io.Serializable;

/**
 * A theme of the store listing: its title, screenshot urls and store link.
 */
public class Themes implements Serializable {

    private String title;
    private String[] screens;
    private String store_link;

    public String getTitle() {
        return title;
    }

    public String[] getScreens() {
        return screens;
    }

    public String getStore_link() {
        return store_link;
    }
}
