/*
 * Wraps the list of sticker packs; getItems returns null when no list was set.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.model;

import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Sticker;

import java.util.List;

/**
 * Reply of GET /stickerthemes.
 */
public class GetStickers {

    private List<Sticker> items;

    public List<Sticker> getItems() {
        return items;
    }
}
