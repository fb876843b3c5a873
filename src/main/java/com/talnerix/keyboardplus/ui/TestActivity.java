package com.talnerix.keyboardplus.ui;

import android.app.Activity;
import android.os.Bundle;

import com.talnerix.keyboardplus.R;

/**
 * A text field to try the keyboard in once the setup wizard is done; the manifest shows the
 * keyboard on entry.
 */
public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
