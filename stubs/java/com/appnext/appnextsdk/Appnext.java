// Stand-in for the Appnext SDK's bubble ad (a pop-up app wall). Here no ad fills it: showBubble()
// shows nothing, so the bubble is never visible.
package com.appnext.appnextsdk;

import android.content.Context;

public class Appnext {
    private final Context context;
    private String appId;
    private boolean shouldOfferEmail;
    private boolean bubbleVisible;

    public Appnext(Context context) {
        this.context = context;
    }

    public void setAppID(String appId) {
        this.appId = appId;
    }

    public void setShouldOfferEmail(boolean shouldOfferEmail) {
        this.shouldOfferEmail = shouldOfferEmail;
    }

    public void showBubble() {
        bubbleVisible = false;
    }

    public boolean isBubbleVisible() {
        return bubbleVisible;
    }

    public void hideBubble() {
        bubbleVisible = false;
    }
}
