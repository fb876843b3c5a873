/*
 * Holds one theme category with a string id, name, image URL and theme count, all read-only.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.model;

public class GetThemesCategories {

    private String id;
    private String name;
    private String image_url;
    private String nr_themes;

    public String getId() {
        return id;
    }

    /**
     * Parses the string id on every call; a null id or non-numeric text such as "12a" throws
     * NumberFormatException.
     */
    public int getId_integer() {
        return Integer.parseInt(id);
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getNr_themes() {
        return nr_themes;
    }
}
