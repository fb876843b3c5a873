/*
 * Names the two remote emoji lists, used to tag adapter data and route taps.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabEmoji;

enum EmojiEnum {
    EXCLUSIVE_EMOJI,
    BEST_EMOJI
}
