/*
 * Contract between the launchers screen and its presenter, which loads pages and reports results
 * or failures back.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLaunchers;

import com.dorrovio.keyboardsms.thememanager.retrofit.mock.Launchers;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetLaunchers;

public interface LaunchersContact {

    interface  View {
        void onLaunchersClick(Launchers item);

        void showLaunchers(GetLaunchers body);

        void noInternetConnection();
    }

    interface Presenter{
        /**
         * Zero-based page index.
         */
        void geLaunchers(int page);
    }

}
