/*
 * Carries, in a final field, the name of a theme to apply.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity;

public class ApplyThemeEvent {

    public final String themeName;

    public ApplyThemeEvent(String themeName) {
        this.themeName =  themeName;
    }
}
