/*
 * Defines the callbacks the home adapters and presenter use to reach the home fragment; the
 * Presenter side declares no methods.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabHome;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetHomeBanners;

public interface HomeContract {
    interface View {

        void noInternetConnection();

        void onClickImageListener();

        void onOurTopApps(GetHomeBanners item);

        void onBestStickersClick(GetHomeBanners item);
    }

    interface Presenter {

    }
}
