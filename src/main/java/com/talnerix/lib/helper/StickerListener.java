package com.talnerix.lib.helper;

import com.talnerix.lib.theme.StickerTheme;

/**
 * Receives the sticker the user picks and the pack tab the user selects.
 */
public interface StickerListener {

    void sendSticker(int resId);

    void sendSticker(String path);

    void stickerPackSelected(StickerTheme stickerTheme);
}
