/*
 * Shows the testers_version layout as a single screen and closes the activity whenever
 * onCloseClicked is invoked, whatever view is passed.
 */
package com.velnenor.ui.tutorials;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.talnerix.keyboardplus.R;

public class TestersNoticeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testers_version);
    }

    public void onCloseClicked(View view) {
        finish();
    }
}
