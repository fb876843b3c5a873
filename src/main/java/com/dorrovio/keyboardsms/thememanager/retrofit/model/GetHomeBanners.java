/*
 * Describes one banner with a destination URL, display text and image value; each can be read but
 * none is assigned inside the class.
 */
package com.dorrovio.keyboardsms.thememanager.retrofit.model;

public class GetHomeBanners {

    private String destination_url;
    private String text;
    private String image;

    public String getDestination_url() {
        return destination_url;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }
}
