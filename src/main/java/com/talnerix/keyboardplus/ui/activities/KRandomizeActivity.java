/*
 * Asks for a randomizer interval and saves the typed text under "randomizer_interval" only when it
 * parses to a non-zero int. The OK button and the back key run the same check. On 0 or unparsable
 * input a toast is shown and the screen stays open. Otherwise the screen sets RESULT_OK, commits
 * the text and finishes, so back cannot close it until a valid value is entered.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnerix.keyboardplus.R;

public class KRandomizeActivity extends AppCompatActivity implements
        View.OnClickListener {

    private Button btnRate;
    private Typeface mTypeface;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private EditText edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE); // Remove title bar
        try {
            this.getSupportActionBar().hide();
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_krandomize);

        // new Font for buttons
        mTypeface = Typeface.createFromAsset(getAssets(), "Montserrat-Regular_0.ttf");

        btnRate = (Button) findViewById(R.id.btnYes);
        edit = (EditText) findViewById(R.id.edit);
        btnRate.setOnClickListener(this);
        ((TextView) findViewById(R.id.rateText)).setTypeface(mTypeface);
        ((TextView) findViewById(R.id.infoTitle)).setTypeface(mTypeface);
        edit.setTypeface(mTypeface);
        btnRate.setTypeface(mTypeface);
        sp = PreferenceManager
                .getDefaultSharedPreferences(KRandomizeActivity.this);
        editor = sp.edit();
        btnRate.setVisibility(View.VISIBLE);
        btnRate.bringToFront();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnYes:
                // A value of 0 marks invalid input, because check returns 0 for both "0" and text
                // that does not parse.
                int value = check();
                if (value == 0) {
                    Toast.makeText(KRandomizeActivity.this,
                            getString(R.string.randomize_tost), Toast.LENGTH_LONG).show();
                } else {
                    setResult(RESULT_OK);
                    // Saves the raw text, not the parsed int, so "007" is stored as "007" although
                    // it parsed as 7.
                    editor.putString("randomizer_interval", edit.getText().toString());
                    editor.commit();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Integer.parseInt throws on empty text, letters, spaces or numbers outside int range, and
     * each of these yields 0. Example: "15" gives 15 and passes; "-5" gives -5, which is non-zero
     * and also passes.
     */
    private int check() {
        int i = 0;
        try {
            i = Integer.parseInt(edit.getText().toString());
        } catch (Exception e) {
        }
        return i;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back only finishes through the valid branch below.
        int value = check();
        if (value == 0) {
            Toast.makeText(KRandomizeActivity.this,
                    getString(R.string.randomize_tost), Toast.LENGTH_LONG).show();
        } else {
            setResult(RESULT_OK);
            editor.putString("randomizer_interval", edit.getText().toString());
            editor.commit();
            finish();
        }
    }

}
