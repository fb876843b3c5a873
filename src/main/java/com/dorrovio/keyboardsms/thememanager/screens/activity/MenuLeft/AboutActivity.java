package com.dorrovio.keyboardsms.thememanager.screens.activity.MenuLeft;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.caldevo.android.velnenor.BuildConfig;
import com.talnerix.keyboardplus.R;

import java.util.Calendar;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested after super.onCreate but before setContentView, because window features have
        // to be set before any content is added to the window.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_activity);
        // Overrides the window's default size so the page fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final TextView copyrightText = (TextView) findViewById(R.id.about_copyright);
        // The year is read from the device clock once at creation and fills the string's single
        // format argument, so it only changes when the screen is created again.
        copyrightText.setText(getString(R.string.about_copyright_text, Calendar.getInstance().get(Calendar.YEAR)));
        copyrightText.setTextColor(getResources().getColor(com.kplayout2019.R.color.black));

        final TextView appVersion = (TextView) findViewById(R.id.about_app_version);
        // Version name and version code fill the string's two format arguments, in that order.
        appVersion.setText(getString(R.string.version_text, BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE));

        appVersion.setTextColor(getResources().getColor(com.kplayout2019.R.color.black));
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
