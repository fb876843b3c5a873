// Stand-in for Facebook Audience Network NativeAd (4.x API): one native ad handed out by
// NativeAdsManager. With no fill the manager hands none out, so none is ever loaded here.
package com.facebook.ads;

public class NativeAd {
    private boolean adLoaded;
    private String adCallToAction;
    private Image adIcon;
    private Image adCoverImage;

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public String getAdCallToAction() {
        return adCallToAction;
    }

    public Image getAdIcon() {
        return adIcon;
    }

    public Image getAdCoverImage() {
        return adCoverImage;
    }

    public static class Image {
    }
}
