/*
 * Opens the rating screen; getInstance keeps the first instance it is called on in a static field.
 */
package com.dorrovio.keyboardsms.thememanager.dialogs.rateUsAlert;

import android.app.Activity;
import android.content.Intent;

import com.dorrovio.keyboardsms.thememanager.screens.activity.RatingActivity.RatingActivity;

/**
 * Shows the rate prompt, which is the RatingActivity screen.
 */
public class RateUsStars {

    private static RateUsStars instance;

    /**
     * Returns that first instance, which is not necessarily the receiver.
     */
    public RateUsStars getInstance() {
        if (instance == null)
            instance = this;
        return instance;
    }

    public void showRate(Activity activity) {
        activity.startActivity(new Intent(activity, RatingActivity.class));
    }
}
