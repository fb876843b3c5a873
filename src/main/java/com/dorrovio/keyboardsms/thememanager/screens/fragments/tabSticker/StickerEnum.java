/*
 * Tags which store list an adapter is showing, and so which click callback it calls.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSticker;

public enum StickerEnum {
    EXCLUSIVE_STICKER, BEST_STICKER
}
