package com.dorrovio.keyboardsms.thememanager.lwp;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.talnerix.keyboardplus.utils.Log;

/**
 * Sets the falling-hearts live wallpaper: opens the system live-wallpaper chooser, where the user
 * picks and applies it.
 */
public class ManagerFallingHeartsLwp {

    private final Activity activity;

    public ManagerFallingHeartsLwp(Activity activity) {
        this.activity = activity;
    }

    public void set() {
        try {
            activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        } catch (ActivityNotFoundException e) {
            Log.d("ManagerFallingHeartsLwp", "No live wallpaper chooser: " + e.getMessage());
        }
    }
}
