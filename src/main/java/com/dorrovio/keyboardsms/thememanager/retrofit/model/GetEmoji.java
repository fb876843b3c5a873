/*
 * Wraps the list of emoji packs; getItems returns null when no list was set.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.model;

import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Emoji;

import java.util.List;

/**
 * Reply of GET /emojithemes.
 */
public class GetEmoji {

    private List<Emoji> items;

    public List<Emoji> getItems() {
        return items;
    }
}
