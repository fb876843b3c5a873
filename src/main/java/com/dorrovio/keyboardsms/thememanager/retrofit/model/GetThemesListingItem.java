/*
 * Represents one theme listing entry with a name, screenshot list, store link, icon, thumbnail,
 * type and family, and is Serializable so the whole object can travel in serialized form. type
 * defaults to "theme" and family to "sms"; callers can overwrite type and store an extra-info tab
 * index on the item.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.model;

import java.io.Serializable;
import java.util.ArrayList;

public class GetThemesListingItem implements Serializable{

    private String type = "theme";
    private String name;
    private ArrayList<String> screenshots;
    private String store_link;
    private String icon;
    private String thumbnail;
    /**
     * Tab index set only by callers; it starts at 0 and, not being transient, is part of the
     * serialized state.
     */
    private int ExtraInfoCurrentTab;
    private String family = "sms";

    public GetThemesListingItem() {
    }

    /**
     * Builds an entry by hand; icon and thumbnail stay null and type stays "theme". The
     * screenshots list is stored by reference, so later changes to the caller's list show up here.
     */
    public GetThemesListingItem(String name, ArrayList<String> screenshots, String store_link, String family) {

        this.name = name;
        this.screenshots = screenshots;
        this.store_link = store_link;
        this.family = family;
    }

    public void setExtraInfoCurrentTab(int tab){
        ExtraInfoCurrentTab =tab;
    }

    public int getExtraInfoCurrentTab(){
        return ExtraInfoCurrentTab;
    }

    public String getType() {
        return type;
    }

    public String getStore_link() {
        return store_link;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setType(String type) {
        this.type = type;
   	}

    public ArrayList<String> getScreenshots() {
        return screenshots;
    }

    public String getFamily() {
        return family;
    }
}
