/*
 * Splits the live wallpaper tab into a presenter that fetches pages and a view that shows them,
 * reports clicks and handles failures.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabLiveWall;

import com.dorrovio.keyboardsms.thememanager.retrofit.mock.LiveWall;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetLiveWall;

public interface LiveWallContract {

    interface ViewPresenter {
        void getLiveWall(int page);
    }

    interface View {
        void showLiveWall(GetLiveWall response);
        void onLiveWallClick(LiveWall item);
        void noInternetConnection();
    }

}
