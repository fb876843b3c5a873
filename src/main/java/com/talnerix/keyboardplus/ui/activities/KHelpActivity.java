/*
 * Shows a help screen with a button that opens the system Settings app and a close button. Each
 * time the screen resumes, it asks SetupSupport whether this keyboard is enabled and whether it is
 * the default input method. Only when both checks pass does it cancel notification 784512 through
 * the NotificationManager obtained in onCreate. onResume runs again when the user comes back from
 * Settings, so the notification is cleared as soon as those steps are done there.
 */
package com.talnerix.keyboardplus.ui.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.talnerix.keyboardplus.R;
import com.velnenor.ui.settings.setup.SetupSupport;

public class KHelpActivity extends AppCompatActivity implements
        View.OnClickListener {

    private Button close, settings;
    private Typeface mTypeface;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private NotificationManager mNotificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove title bar
        // getSupportActionBar can return null; the exception is swallowed so a missing action bar
        // does not stop onCreate.
        try {
            this.getSupportActionBar().hide();
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_khelp);

        // new Font for buttons
        mTypeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular_0.ttf");
        sp = PreferenceManager
                .getDefaultSharedPreferences(KHelpActivity.this);
        editor = sp.edit();

        close = (Button) findViewById(R.id.close);
        settings = (Button) findViewById(R.id.settings);
        close.setOnClickListener(this);
        settings.setOnClickListener(this);
        close.setTypeface(mTypeface);
        settings.setTypeface(mTypeface);

        // Stored here because onResume, which always runs after onCreate, uses it.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both conditions must hold; with only one done, the notification stays.
        if (isStepOneCompleted() && isStepTwoCompleted()) {
            mNotificationManager.cancel(784512);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings:
                // Coming back from Settings triggers onResume, which checks the setup steps again.
                startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
                break;
            case R.id.close:
                finish();
                break;
            default:
                break;
        }
    }

    private boolean isStepOneCompleted() {
        return SetupSupport.isThisKeyboardEnabled(this);
    }

    private boolean isStepTwoCompleted() {
        return SetupSupport.isThisKeyboardSetAsDefaultIME(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
