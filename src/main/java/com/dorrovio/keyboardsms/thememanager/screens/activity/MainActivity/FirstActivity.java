/*
 * Launch screen that only routes the user. If the intent carries a non-empty theme_name, it opens
 * IntroTutorial directly and forwards that name. Otherwise it hands IntroTutorial and ActivityMain
 * to ManagerLayout.INSTANCE.redirect, which picks the next screen.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.dorrovio.keyboardsms.thememanager.screens.activity.Tutorial2.IntroTutorial;
import com.kplayout2019.ManagerLayout;
import com.talnerix.keyboardplus.R;

public class FirstActivity extends AppCompatActivity {

    private boolean is_user_agree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        Log.d("Aefsdf", "onCreate - FirstActivity");

        Intent introTutorialIntent = new Intent(FirstActivity.this, IntroTutorial.class);

        // Both a missing extra and an empty string take the redirect branch; only a non-empty
        // theme name is forwarded.
        if(getIntent().getStringExtra("theme_name") != null
                && getIntent().getStringExtra("theme_name").length() > 0){
            Log.d("Aefsdf", getIntent().getStringExtra("theme_name") );

            introTutorialIntent.putExtra("theme_name", getIntent().getStringExtra("theme_name"));
            startActivity(introTutorialIntent);
        }else{
            Log.d("Aefsdf", "null");
            ManagerLayout.INSTANCE.redirect(FirstActivity.this, IntroTutorial.class, ActivityMain.class);
        }
    }
}
