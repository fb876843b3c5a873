/*
 * Carries one theme category entry; only the cover URL, name and integer category id can be read,
 * and no field is assigned within the class.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.model;

public class GetCategoriesThemesData {

    private String cover_url;
    private String name;
    private String nr_likes;
    private String nr_themes;
    private int category_id;

    public String getCover_url() {
        return cover_url;
    }

    public String getName() {
        return name;
    }

    public int getCategory_id() {
        return category_id;
    }
}
