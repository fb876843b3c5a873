/*
 * Shows a language info screen with a text and one button in the asset font, and closes when that
 * button or back is pressed.
 */
package com.talnerix.keyboardplus.ui.activities;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talnerix.keyboardplus.R;

public class KLanguageInfoActivity extends AppCompatActivity implements
        View.OnClickListener {

    private Button btnRate, btnLater, btnNever;
    private Typeface mTypeface;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove title bar
        try {
            // getSupportActionBar can return null; the exception is swallowed so the screen still
            // opens.
            this.getSupportActionBar().hide();
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_klanguageinfo);

        // new Font for buttons
        mTypeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular_0.ttf");

        btnRate = (Button) findViewById(R.id.btnYes);
        btnRate.setOnClickListener(this);
        ((TextView) findViewById(R.id.rateText)).setTypeface(mTypeface);
        btnRate.setTypeface(mTypeface);
        sp = PreferenceManager
                .getDefaultSharedPreferences(KLanguageInfoActivity.this);
        editor = sp.edit();
        // Forced visible and raised above overlapping sibling views, whatever the layout sets for
        // it.
        btnRate.setVisibility(View.VISIBLE);
        btnRate.bringToFront();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnYes:
                // Closing is the only action; nothing is written to preferences.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
