package com.kplayout2019;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Start routing: the tutorial until the user has gone through it (it ends by opening the input
 * method settings, which stores "firstApply"), the main screen after that.
 */
public class ManagerLayout {

    public static final ManagerLayout INSTANCE = new ManagerLayout();

    private ManagerLayout() {
    }

    public void redirect(Activity activity, Class<?> tutorialScreen, Class<?> mainScreen) {
        boolean tutorialDone = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("firstApply", false);
        activity.startActivity(new Intent(activity, tutorialDone ? mainScreen : tutorialScreen));
    }
}
