package com.velnenor.ui.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Host of the keyboard settings fragments of this package, opened from the main screen's
 * Settings item and with extra "openTab" = "resize" for the size settings.
 */
public class MainSettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
