/*
 * Shows a full-screen page that fills two ad containers with native banners and closes when its
 * close button is tapped. onCreate stretches the window to the whole screen, tints the status bar,
 * then calls fetchViewsAndInits. That method sizes the ads from the screen width, builds one
 * AddsManager, and calls runNativeBanners on the same two containers twice: once right away and
 * once more two seconds later.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.GiftActivity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dorrovio.keyboardsms.thememanager.addsManager.AddsManager;
import com.dorrovio.keyboardsms.thememanager.utils.Stuff;
import com.talnerix.keyboardplus.R;

public class GiftActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        Stuff.setStatusBar(this, R.drawable.gradient_angle);
        fetchViewsAndInits();
    }


    private void fetchViewsAndInits() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);


        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();

        // Screen width in dp, minus a 74 dp margin. For example, 1080 px at density 3.0 gives 360
        // dp, and 360 - 74 = 286. The division is done in float, and Math.round of a float returns
        // an int.
        final int adds_layout_width = Math.round((displayMetrics.widthPixels / displayMetrics.density)) - 74;

        final LinearLayout admob_native_frame = (LinearLayout) findViewById(R.id.my_adds);
        final CardView custom_native_frame = (CardView) findViewById(R.id.custom_native_frame);

        // The ads are laid out 250 high and as wide as the value computed above; the same manager
        // is reused by the delayed call below.
        final AddsManager addsManager = new AddsManager(this, adds_layout_width, 250);

        addsManager.runNativeBanners(admob_native_frame, custom_native_frame);


        // Handler() with no argument binds to the looper of the thread calling onCreate, which is
        // the UI thread. So the second runNativeBanners call also runs there, 2000 ms after the
        // first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addsManager.runNativeBanners(admob_native_frame, custom_native_frame);
            }
        }, 2000);

        // The close button id comes from the com.kplayout2019 resources, not from this app's R.
        findViewById(com.kplayout2019.R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftActivity.this.finish();
            }
        });
    }
}
