/*
 * Contract between the theme tab and its presenter: the presenter fetches a page by number, and
 * the view receives the listing, item taps and failures.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabBest2017;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingRoot;

public interface Best2017Contact {
    interface View {
        void showBest2017(GetThemesListingRoot response);
        void onBest2017Click(GetThemesListingItem item);
        void noInternetConnection();
    }

    interface Presenter {
        void geBest2017(int page);
    }
}
