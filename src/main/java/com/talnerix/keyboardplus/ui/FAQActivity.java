package com.talnerix.keyboardplus.ui;

import android.app.Activity;
import android.os.Bundle;

import com.talnerix.keyboardplus.R;

/**
 * Answers to the common questions about the keyboard.
 */
public class FAQActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
    }
}
