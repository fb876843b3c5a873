/*
 * Shows a rate prompt with three buttons. Yes and Never both set the boolean preference
 * "alert_rate" to true and finish, and Yes also passes this app's package name to
 * Stuff.marketGooglePlayRedirect. Later and the back key both go through onBackPressed, which
 * finishes via super and then calls later(). later() writes two static fields of
 * KPlusInputMethodService without touching preferences.
 */
package com.talnerix.keyboardplus.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.talnerix.keyboardplus.KPlusInputMethodService;
import com.talnerix.keyboardplus.R;

public class KRateActivity extends AppCompatActivity implements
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
            this.getSupportActionBar().hide();
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_krate);

        // new Font for buttons
        mTypeface = Typeface.createFromAsset(getAssets(), "Montserrat-Bold_0.ttf");

        btnRate = (Button) findViewById(R.id.btnYes);
        btnLater = (Button) findViewById(R.id.btnLater);
        btnNever = (Button) findViewById(R.id.btnNever);
        btnRate.setOnClickListener(this);
        btnLater.setOnClickListener(this);
        btnNever.setOnClickListener(this);
        ((TextView) findViewById(R.id.rateText)).setTypeface(mTypeface);
        btnRate.setTypeface(mTypeface);
        btnLater.setTypeface(mTypeface);
        btnNever.setTypeface(mTypeface);
        sp = PreferenceManager
                .getDefaultSharedPreferences(KRateActivity.this);
        editor = sp.edit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnYes:
                yes();
                finish();
                break;
            case R.id.btnLater:
                // Later reuses onBackPressed so it finishes and runs later() the same way as the
                // back key.
                onBackPressed();
                break;
            case R.id.btnNever:
                never();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finish does not end this method, so later() still runs after the activity starts
        // closing.
        super.onBackPressed();
        later();
    }

    private void later() {
        // Sets the service's static flag and resets its static counter to 0; nothing is stored in
        // preferences here.
        KPlusInputMethodService.countKeysForSwipe = true;
        KPlusInputMethodService.keyCountSwipe = 0;
    }

    private void never() {
        // Yes and Never store the same value, so the preference alone cannot tell which one was
        // chosen.
        editor.putBoolean("alert_rate", true);
        editor.commit();
    }

    private void yes() {
        // Committed before the redirect call, so the flag is stored whatever the redirect does.
        editor.putBoolean("alert_rate", true);
        editor.commit();
        Stuff.marketGooglePlayRedirect(this, "com.talnerix.keyboardplus");
    }

}
