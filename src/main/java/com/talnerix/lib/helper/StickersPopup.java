package com.talnerix.lib.helper;

/**
 * The sticker picker of this library. Its listener is where the adapters built without one
 * (StickerAdapter, StickerTabsAdapter) send the picked sticker and the selected pack.
 */
public class StickersPopup {

    public static StickerListener stickerListener;
}
