/*
 * Wraps a list of GetCategoriesThemesData under one data field; getData returns that same list, or
 * null if it was never set.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.model;

import java.util.List;

public class GetCategoriesThemesRoot {

    private List<GetCategoriesThemesData> data;

    public List<GetCategoriesThemesData> getData() {
        return data;
    }
}
