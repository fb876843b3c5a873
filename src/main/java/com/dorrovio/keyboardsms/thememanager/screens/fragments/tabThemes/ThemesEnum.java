/*
 * Names the theme lists; the scroll listener pages only ANIMATED, BEST and FROMCATEGORY.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes;

enum ThemesEnum {
    EXCLUSIVE, ANIMATED, BEST, FROMCATEGORY
}
