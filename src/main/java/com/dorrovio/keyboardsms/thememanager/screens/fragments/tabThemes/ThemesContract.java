/*
 * Declares the callbacks of the themes screen. The show methods take loaded theme listings or
 * categories, the click and installed methods take taps passed up from the adapters, and
 * noInternetConnection reports a failed load. ThemesBaseFragment passes itself as this View to
 * each adapter it builds and to the presenter; Presenter declares no methods.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabThemes;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesCategories;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingRoot;
import com.dorrovio.keyboardsms.thememanager.theme.KeyboardTheme;

import java.util.List;

public interface ThemesContract {
    interface View {
        void showThemesExclusive(GetThemesListingRoot mGetThemesListingRoot);

        void showThemesAnimated(GetThemesListingRoot mGetThemesListingRoot);

        void showThemesBests(GetThemesListingRoot mGetThemesListingRoot);

        void showThemesByCategory(GetThemesListingRoot mGetThemesListingRoot);

        void showThemesCategories(List<GetThemesCategories> themesCategories);

        Boolean onInstalledApply(KeyboardTheme theme);

        void onInstalledUninstal(KeyboardTheme theme);

        void onExclusiveClick(GetThemesListingItem item);

        void onAnimatedClick(GetThemesListingItem item);

        void onBestClick(GetThemesListingItem item);

        /**
         * AdapterThemesSecond calls this when a category image is tapped, after sending its
         * analytics events.
         */
        void onCategoriesClick(GetThemesCategories category);

        void onMenuTopClick(int position);

        void noInternetConnection();
    }

    interface Presenter {
    }
}
