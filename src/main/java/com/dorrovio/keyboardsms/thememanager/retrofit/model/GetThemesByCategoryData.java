/*
 * Represents one theme in a category listing and is Serializable, so the whole object can be
 * stored or passed on in serialized form. type defaults to "theme" and can be overwritten through
 * setType; the other fields are either filled from outside or set by the three-argument
 * constructor.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.model;

import java.io.Serializable;

public class GetThemesByCategoryData implements Serializable{

    private String theme_id;
    private String icon_link;
    private String preview_url;
    private String store_link;
    private String name;
    private String type = "theme";

    /**
     * Leaves every field except type at null.
     */
    public GetThemesByCategoryData() {
    }

    /**
     * Builds an entry by hand; theme_id and icon_link stay null, and type keeps its "theme"
     * default.
     */
    public GetThemesByCategoryData(String name, String preview_url, String store_link) {

        this.name = name;
        this.preview_url = preview_url;
        this.store_link = store_link;
    }

    public String getTheme_id() {
        return theme_id;
    }

    public String getIcon_link() {
        return icon_link;
    }

    public String getPreview_url() {
        return preview_url;
    }

    public String getStore_link() {
        return store_link;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
