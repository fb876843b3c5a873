/*
 * Wraps one page of themes in a category together with the next_page number, which reads 0 if it
 * was never set.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.model;

import java.util.List;

public class GetThemesKeyboardByCategoryRoot {

    private int next_page;
    private List<GetThemesByCategoryData> data;

    public List<GetThemesByCategoryData> getData() {
        return data;
    }

    public int getNext_page() {
        return next_page;
    }
}
