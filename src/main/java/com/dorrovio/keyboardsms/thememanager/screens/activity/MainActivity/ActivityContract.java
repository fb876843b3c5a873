/*
 * Nests a View callback that the main screen uses to report that there is no internet connection.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity;

public interface ActivityContract {
    interface View {
        void noInternetConnection();
    }
}
