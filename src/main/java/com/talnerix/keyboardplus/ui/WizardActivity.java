/*
 * Walks the user through two keyboard setup steps: enabling this keyboard in the system input
 * method settings, then choosing it as the default from the input method picker. Each button opens
 * the matching system screen and records that an attempt began. onResume and refreshUi then read
 * the real state through SetupSupport and show a check, an invalid icon with a warning, or a
 * neutral button. Two observers on secure settings drive the flow: while the activity is paused, a
 * change brings the app's launch task back, and while it runs, a change refreshes the buttons.
 * When both steps are done the activity finishes and may open TestActivity.
 */
package com.talnerix.keyboardplus.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talnerix.keyboardplus.R;
import com.velnenor.ui.settings.setup.SetupSupport;
import com.talnerix.keyboardplus.utils.Log;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * One onClick serves both setup buttons and the crouton view, told apart by view id.
 */
public class WizardActivity extends AppCompatActivity implements View.OnClickListener {

    private Button btnEnable;
    private Button btnSetActive;
    /**
     * Warnings under step one and step two; every onResume hides them, and only a failed attempt
     * shows them again.
     */
    private TextView txtWarnning;
    private TextView txtWarnning2;

    private Typeface mTypeface;
    private Crouton crouton;

    /**
     * Set once the settings screen has opened, and also by the step two button. onResume reads it
     * to choose the check or the invalid icon, then clears it.
     */
    private boolean hasStartedSetupOne;

    /**
     * Set when the input method picker is shown. onResume clears it after use, but refreshUi reads
     * it without clearing it.
     */
    private boolean hasStartedSetupTwo;

    /**
     * Built once in onCreate and shown by the back key while setup is incomplete.
     */
    private AlertDialog alert;

    /**
     * Code for mGetBackHereHandler only. mUiHandler uses the same value for its own code without
     * clashing, because each handler receives only the messages it obtained itself.
     */
    private static final int KEY_MESSAGE_RETURN_TO_APP = 446;

    /**
     * Posted 45000 ms after the enable button is tapped, to drop both settings observers.
     */
    private static final int KEY_MESSAGE_UNREGISTER_LISTENER = 447;

    /**
     * True between onResume and onPause; it decides which observer's work takes effect.
     */
    private boolean isRunning;

    /**
     * Only the dialog's OK button sets this, so onDismiss can tell OK apart from every other way
     * the dialog closes.
     */
    private boolean wasOk;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fully transparent window background.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        setContentView(R.layout.activity_wizard);

        mTypeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular_0.ttf");

        btnEnable = (Button) findViewById(R.id.btnEnable);

        btnSetActive = (Button) findViewById(R.id.btnSetActiveKeyboard);

        txtWarnning = (TextView) findViewById(R.id.warningTxt);

        txtWarnning2 = (TextView) findViewById(R.id.warningTxt2);

        btnEnable.setTypeface(mTypeface);

        btnSetActive.setTypeface(mTypeface);

        txtWarnning.setTypeface(mTypeface);

        txtWarnning2.setTypeface(mTypeface);

        // Kept for mGetBackHereHandler, which starts the relaunch intent from this context.
        mBaseContext = getBaseContext();

        // Null when the package has no launcher entry; the handler checks for that before
        // relaunching.
        mReLaunchTaskIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());

        // Both observers watch every secure setting, descendants included, and stay registered
        // while the user is in the system screens until unregisterSettingsObserverNow runs.
        getApplicationContext().getContentResolver()
                .registerContentObserver(Settings.Secure.CONTENT_URI, true, mSecureSettingsChanged);

        getApplicationContext().getContentResolver()
                .registerContentObserver(Settings.Secure.CONTENT_URI, true, mSecureSettingsChanged2);

        View view = getLayoutInflater().inflate(R.layout.quicksettings_row, null);

        crouton = Crouton.make(this, view, R.id.alternate_view_group);

        // The crouton stays visible for 3000 ms.
        Configuration croutonConfig = new Configuration.Builder().setDuration(3000).build();

        crouton.setConfiguration(croutonConfig);

        btnEnable.setOnClickListener(this);

        btnSetActive.setOnClickListener(this);

        crouton.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        TextView msg = new TextView(this);

        msg.setText("You did not set Keyboard Plus. Go back and set Keyboard Plus?");
        msg.setPadding(10, 10, 10, 10);
        msg.setGravity(Gravity.CENTER);
        msg.setTextSize(18.0f);
        // The text is set to white only below API level 11.
        if (Build.VERSION.SDK_INT < 11) {
            msg.setTextColor(getResources().getColor(android.R.color.white));
        }
        builder.setView(msg);

        builder.setCancelable(true)
                .setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Set before cancel, because cancel triggers the dismiss listener, which
                        // reads this flag.
                        wasOk = true;

                        dialog.cancel();
                    }
                })
                .setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel finishes here; the dismiss listener then sees wasOk false and
                        // calls finish again.
                        finish();
                    }
                });
        alert = builder.create();

        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any close other than OK (cancel, the back key, or a touch outside, since the
                // dialog is cancelable) leaves wasOk false and finishes the activity. The flag is
                // reset either way, so the next showing starts from false.
                if (!wasOk) {
                    WizardActivity.this.finish();
                    wasOk = false;
                } else {
                    wasOk = false;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Created with no looper argument while the activity is constructed, so its messages run on
     * that thread. Returning to the app starts the saved launch intent, which brings the app's
     * task forward while the user is still in system settings.
     */
    private Handler mGetBackHereHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                //get back to this settings
                case KEY_MESSAGE_RETURN_TO_APP:
                    // Now re-activate the task.
                    if (mReLaunchTaskIntent != null && mBaseContext != null)
                        mBaseContext.startActivity(mReLaunchTaskIntent);
                    break;
                case KEY_MESSAGE_UNREGISTER_LISTENER:
                    unregisterSettingsObserverNow();
                    break;
            }
        }
    };
    /**
     * Built without a handler, so onChange may arrive off the main thread and only posts a
     * message. It acts only while the activity is paused. Removing any pending return message
     * before posting a new one 50 ms later collapses a burst of setting writes into one relaunch,
     * and onResume cancels whatever is still pending.
     */
    private final ContentObserver mSecureSettingsChanged = new ContentObserver(null) {
        @Override
        public boolean deliverSelfNotifications() {
            return false;
        }

        @Override
        public void onChange(boolean selfChange) {

            if (!isRunning) {
                Log.d("CHANGE", "CHANGE_1");
                mGetBackHereHandler.removeMessages(KEY_MESSAGE_RETURN_TO_APP);
                mGetBackHereHandler.sendMessageDelayed(mGetBackHereHandler.obtainMessage(KEY_MESSAGE_RETURN_TO_APP), 50);
            }
        }
    };
    /**
     * Posts in any state, but mUiHandler drops the work unless the activity is running. The
     * buttons therefore refresh when a setting changes with the wizard in front, for example after
     * a choice in the input method picker. It uses the same 50 ms debounce.
     */
    private final ContentObserver mSecureSettingsChanged2 = new ContentObserver(null) {
        @Override
        public boolean deliverSelfNotifications() {
            return false;
        }

        @Override
        public void onChange(boolean selfChange) {
            Log.d("CHANGE", "CHANGE_2");
            mUiHandler.removeMessages(KEY_MESSAGE_UPDATE_FRAGMENTS);
            mUiHandler.sendMessageDelayed(mUiHandler.obtainMessage(KEY_MESSAGE_UPDATE_FRAGMENTS), 50);

        }
    };

    private static final int KEY_MESSAGE_UPDATE_FRAGMENTS = 446;

    private final Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case KEY_MESSAGE_UPDATE_FRAGMENTS:

                    // Refresh only while in front; onResume brings a paused wizard up to date
                    // instead.
                    if (isRunning) {
                        refreshUi();
                    }
                    break;
            }
        }
    };

    private Context mBaseContext = null;

    private Intent mReLaunchTaskIntent = null;

    @Override
    protected void onResume() {
        super.onResume();

        // The activity is back in front, so a relaunch still pending from the first observer is no
        // longer needed.
        mGetBackHereHandler.removeMessages(KEY_MESSAGE_RETURN_TO_APP);

        isRunning = true;

        Log.d("WIZARD", "on_resume");

        txtWarnning.setVisibility(View.GONE);

        txtWarnning2.setVisibility(View.GONE);

        // The neutral pass: a check when the step is done, otherwise a plain clickable button.
        if (isStepOneCompleted()) {
            btnEnable.setSelected(true);

            btnEnable.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0);
            btnEnable.setClickable(false);
        } else {
            btnEnable.setSelected(false);
            btnEnable.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btnEnable.setClickable(true);
        }

        if (isStepTwoCompleted()) {
            btnSetActive.setSelected(true);

            btnSetActive.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0);
            btnSetActive.setClickable(false);

        } else {
            btnSetActive.setSelected(false);
            btnSetActive.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btnSetActive.setClickable(true);
        }

        // After a return from the input method settings, the outcome of the attempt overrides the
        // neutral state set above. A failed attempt shows the invalid icon and the warning. The
        // flags are cleared so the warning appears once per attempt.
        if (hasStartedSetupOne) {
            if (!isStepOneCompleted()) {
                btnEnable.setSelected(true);

                btnEnable.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_invalid, 0, 0, 0);
                txtWarnning.setVisibility(View.VISIBLE);
                btnEnable.setClickable(true);
            } else {
                btnEnable.setSelected(true);

                btnEnable.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0);
                btnEnable.setClickable(false);
            }

            hasStartedSetupOne = false;
        }
        if (hasStartedSetupTwo) {
            if (!isStepTwoCompleted()) {
                btnSetActive.setSelected(true);

                btnSetActive.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_invalid, 0, 0, 0);
                txtWarnning2.setVisibility(View.VISIBLE);
                btnSetActive.setClickable(true);

            } else {
                btnSetActive.setSelected(true);

                btnSetActive.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0);
                btnSetActive.setClickable(false);
            }

            hasStartedSetupTwo = false;
        }

        // Example: on the first completion, first_time_test is unset and reads as true, so
        // TestActivity opens without history and false is stored. Later completions only finish.
        if (isStepOneCompleted() && isStepTwoCompleted()) {

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sp.edit();

            boolean isFirstTime = sp.getBoolean("first_time_test", true);

            if (isFirstTime) {
                Intent intent = new Intent(this, com.talnerix.keyboardplus.ui.TestActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                finish();
                startActivity(intent);

                editor.putBoolean("first_time_test", false);
                // commit writes synchronously, before onResume returns.
                editor.commit();

            } else {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With isRunning false, the first observer relaunches the app on a settings change and
        // mUiHandler skips refreshes.
        isRunning = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops both observers with the activity and drops any pending timed unregister.
        unregisterSettingsObserverNow();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnEnable:

                // Each tap restarts the 45 s limit. Once it passes, both observers are removed,
                // and only onCreate registers them.
                mGetBackHereHandler.removeMessages(KEY_MESSAGE_UNREGISTER_LISTENER);
                mGetBackHereHandler.sendMessageDelayed(mGetBackHereHandler.obtainMessage(KEY_MESSAGE_UNREGISTER_LISTENER), 45000);

                Intent startSettings = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
                // The start goes through the application context rather than an activity, so the
                // new-task flag is needed.
                startSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    getApplicationContext().startActivity(startSettings);

                    // Set only after the start succeeds, so a missing settings screen gives the
                    // toast without a warning on return.
                    hasStartedSetupOne = true;

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), R.string.setup_wizard_step_one_action_error_no_settings_activity, Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.btnSetActiveKeyboard:
                // The picker is offered only after step one, since it lists enabled input methods.
                if (isStepOneCompleted()) {

                    InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    mgr.showInputMethodPicker();

                    // Both flags are set so the next onResume judges both steps against the real
                    // state.
                    hasStartedSetupTwo = true;
                    hasStartedSetupOne = true;

                } else {
                    Toast.makeText(this, "Please review step one first", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Called through mUiHandler while running. Unlike onResume, it has no neutral state for step
     * one: it always shows a check, or the invalid icon with its warning. Step two is judged only
     * when hasStartedSetupTwo is set, and that flag is left set.
     */
    private void refreshUi() {

        if (!isStepOneCompleted()) {
            btnEnable.setSelected(true);

            btnEnable.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_invalid, 0, 0, 0);
            txtWarnning.setVisibility(View.VISIBLE);
            btnEnable.setClickable(true);
        } else {
            btnEnable.setSelected(true);

            btnEnable.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0);
            btnEnable.setClickable(false);
        }

        hasStartedSetupOne = false;

        if (isStepTwoCompleted()) {
            btnSetActive.setSelected(true);

            btnSetActive.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0);
            btnSetActive.setClickable(false);

        } else {
            btnSetActive.setSelected(false);
            btnSetActive.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btnSetActive.setClickable(true);
        }

        if (hasStartedSetupTwo) {
            if (!isStepTwoCompleted()) {
                btnSetActive.setSelected(true);

                btnSetActive.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_invalid, 0, 0, 0);
                txtWarnning2.setVisibility(View.VISIBLE);
                btnSetActive.setClickable(true);

            } else {
                btnSetActive.setSelected(true);

                btnSetActive.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0);
                btnSetActive.setClickable(false);
            }
        }

        // first_time_test is not read here: any completion seen on this path opens TestActivity
        // and then stores false.
        if (isStepOneCompleted() && isStepTwoCompleted()) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sp.edit();

            Intent intent = new Intent(WizardActivity.this, com.talnerix.keyboardplus.ui.TestActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            finish();
            startActivity(intent);

            editor.putBoolean("first_time_test", false);
            editor.commit();

        }
    }


    /**
     * True when SetupSupport reports this keyboard as enabled in system settings.
     */
    private boolean isStepOneCompleted() {
        if (SetupSupport.isThisKeyboardEnabled(this)) {
            return true;
        }
        return false;
    }

    /**
     * True when SetupSupport reports this keyboard as the default input method.
     */
    private boolean isStepTwoCompleted() {

        if (SetupSupport.isThisKeyboardSetAsDefaultIME(this)) {
            return true;
        }
        return false;
    }

    private void unregisterSettingsObserverNow() {
        // Removing the pending message first means an earlier call from onDestroy cancels the
        // timed call.
        mGetBackHereHandler.removeMessages(KEY_MESSAGE_UNREGISTER_LISTENER);
        if (this.getApplicationContext() != null) {
            this.getApplicationContext().getContentResolver().unregisterContentObserver(WizardActivity.this.mSecureSettingsChanged);
            this.getApplicationContext().getContentResolver().unregisterContentObserver(WizardActivity.this.mSecureSettingsChanged2);
        }
    }

    @Override
    public void onBackPressed() {
        // With setup complete, back finishes the activity, opens the home screen and ends the
        // whole process with System.exit. Otherwise the dialog asks whether to keep setting up.
        if (isStepOneCompleted() && isStepTwoCompleted()) {
            finish();

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            System.exit(0);
        } else {
            alert.show();
        }
    }

}
