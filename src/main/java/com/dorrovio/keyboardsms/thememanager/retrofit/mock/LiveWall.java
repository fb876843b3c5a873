/*
 * Serializable listing item shaped like Best2017. type starts as "theme", and the other fields are
 * never assigned within this class.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.mock;

import java.io.Serializable;
import java.util.ArrayList;

public class LiveWall implements Serializable {
    private String type = "theme";
    private String store_link;
    private String icon;
    private String name;
    private String thumbnail;
    private ArrayList<String> screenshots;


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

    /**
     * The only mutator; it overrides the initial "theme".
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the field directly, so any changes the caller makes affect this object.
     */
    public ArrayList<String> getScreenshots() {
        return screenshots;
    }

}
