/*
 * Shows a popup screen with a keyboard-selection image and a text whose "Privacy" part opens the
 * policy page in a WebView dialog. The OK button sends an analytics event and stores firstApply as
 * true in the default shared preferences. It then opens the system input-method settings and
 * finishes. The base context is wrapped by Calligraphy so fonts apply to inflated views.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.Tutorial2.utils;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.SharedPreferencesCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrivacyActivityPopup extends AppCompatActivity {

    private TextView textView;
    private ImageView selectKeyboard;
    private boolean is_first_entry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.privacy_popup);

        selectKeyboard = (ImageView) findViewById(R.id.selectKeyboardId);
        Glide.with(this).load(R.drawable.select_keyboard2).into(selectKeyboard);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PrivacyActivityPopup.this);
                WebView wv = new WebView(PrivacyActivityPopup.this);
                wv.loadUrl("https://privacy-site.example/keyboard-policy/");
                wv.getSettings().setDefaultFontSize(12);
                // Returning true after loading the URL keeps followed links inside this WebView
                // instead of handing them to an external browser.
                wv.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });

                // The handler is empty, and the dialog closes on its own when the button is
                // pressed.
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.setView(wv);
                builder.show();
            }
        };

        textView = (TextView) findViewById(R.id.textView);
        SpannableString ss = new SpannableString(textView.getText());
        try {
            // The span runs from the first "Privacy" to the end of the text. For "Read our Privacy
            // Policy" it covers 9 to 23. If the word is missing, indexOf gives -1, setSpan throws,
            // and the catch leaves the text plain.
            ss.setSpan(clickableSpan, String.valueOf(ss).indexOf("Privacy"), String.valueOf(ss).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A transparent highlight stops the tapped span from showing a colored background.
            textView.setHighlightColor(Color.TRANSPARENT);
            // ClickableSpan only gets clicks when the TextView uses LinkMovementMethod.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(ss, TextView.BufferType.SPANNABLE);
            textView.setLinkTextColor(Color.BLUE);
        }catch (Exception exp){
            Log.d("testing", "eroare");
        }

        findViewById(R.id.okButtonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainApplication) PrivacyActivityPopup.this.getApplication()).mGAE.getEvents("Tutorial","Dana","Click on ok button");

                final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(PrivacyActivityPopup.this).edit();
                editor.putBoolean("firstApply",true);
                // The editor compatibility helper commits the preference change without making the
                // click wait for the disk write.
                SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
                final Intent intent = new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS);
                // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out of the back
                // stack and the recent-apps list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(PrivacyActivityPopup.this, R.string.setup_wizard_step_one_action_error_no_settings_activity, Toast.LENGTH_LONG).show();
                }
                // The popup finishes whether or not the settings screen opened.
                finish();
            }
        });

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
