/*
 * Defines what the SMS tab view must accept: a loaded page of listing data, a connection failure
 * notice, or a tapped item; the presenter side declares no methods.
 */
package com.dorrovio.keyboardsms.thememanager.screens.fragments.tabSms;

import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingItem;
import com.dorrovio.keyboardsms.thememanager.retrofit.model.GetThemesListingRoot;

public interface SmsContract
{
    interface View
    {
        void showSms(GetThemesListingRoot data);
        void noInternetConnection();
        void onSmsClick(GetThemesListingItem item);
    }

    interface Presenter
    {
    }
}
