/*
 * Wraps the account_internal_ads list of GetHomeBanners; the getter returns that same list, or
 * null if it was never filled.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.model;

import java.util.List;

public class GetHome {

    private List<GetHomeBanners> account_internal_ads;

    public List<GetHomeBanners> getAccount_internal_ads() {
        return account_internal_ads;
    }
}
