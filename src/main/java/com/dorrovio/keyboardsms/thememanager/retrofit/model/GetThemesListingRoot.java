/*
 * Wraps a count and a list of listing items; both keep their defaults, 0 and null, unless filled
 * from outside.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.model;

import java.util.List;

public class GetThemesListingRoot {

    private int count;
    private List<GetThemesListingItem> results;

    public int getCount() {
        return count;
    }

    public List<GetThemesListingItem> getResults() {
        return results;
    }
}
