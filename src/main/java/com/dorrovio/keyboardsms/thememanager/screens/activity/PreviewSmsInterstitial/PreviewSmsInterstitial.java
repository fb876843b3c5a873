/*
 * Shows a full-screen ad screen: it starts a frame-by-frame spinner animation and moves the shared
 * ad view from the AddsManager_SmsPreview singleton into the ad container. A layout listener on
 * that container logs its size in dp. Tapping the outer container closes the screen. Tapping the
 * spinner closes it and then opens the screen registered for the VIP purchase action.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.PreviewSmsInterstitial;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrovio.keyboardsms.thememanager.addsManager.AddsManager_SmsPreview;
import com.talnerix.keyboardplus.R;

public class PreviewSmsInterstitial extends AppCompatActivity implements View.OnClickListener {
    /**
     * Implicit intent action: the activity that declares this action in its intent filter handles
     * the spinner tap.
     */
    private static final String VIP_PURCHASE_INTENT_ACTIONS = "com.talnerix.keyboardplus.iap.VIP_PURCHASE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_interstitial);
        // Called after setContentView so the window fills the screen in both directions instead of
        // wrapping its content.
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT,ActionBar.LayoutParams.MATCH_PARENT);


        fetchViewsAndInits();

    }

    private void fetchViewsAndInits() {
        final RelativeLayout containerAdds = (RelativeLayout) findViewById(R.id.containerAddsSmsPreview);
        LinearLayout container = (LinearLayout) findViewById(com.kplayout2019.R.id.container);
        ImageView spinnerAnim = (ImageView) findViewById(R.id.spinner_anim_1);
        spinnerAnim.setOnClickListener(this);
        container.setOnClickListener(this);
        // The spinner's background in the layout must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable anim = (AnimationDrawable) spinnerAnim.getBackground();
        anim.start();

        ViewTreeObserver viewTreeObserver = containerAdds.getViewTreeObserver();
        // The listener is never removed, so it fires on every layout pass of the window. Dividing
        // pixels by density gives dp: a container 1080 px wide at density 3.0 logs 360.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DisplayMetrics displayMetrics = new DisplayMetrics();

                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                DisplayMetrics metrics = getResources().getDisplayMetrics();
                float width = containerAdds.getWidth() / metrics.density;
                float height = containerAdds.getHeight() / metrics.density;

                Log.d("dimensiune", String.valueOf(Math.round(width) + "/" + Math.round(height)));

            }
        });

        View finalAdds = AddsManager_SmsPreview.getmInstance(this).getFinalAdds();
        // A View can have only one parent, and the singleton returns the same ad view each time.
        // If an earlier instance of this screen still holds it, it is detached first, because
        // addView would otherwise throw IllegalStateException.
        if(finalAdds.getParent() != null){
            ((ViewGroup)finalAdds.getParent()).removeView(finalAdds);
        }
        containerAdds.addView(finalAdds);
    }

    @Override
    public void onClick(View v) {

        // The spinner branch calls finish before startActivity. The activity is still valid at
        // that point, so the launch goes ahead while this screen closes.
        if (v.getId() == com.kplayout2019.R.id.container) {
            finish();
        }else if(v.getId() == R.id.spinner_anim_1){
            Log.d("asdasdas", "click pe stop");
            finish();
            startActivity(new Intent(VIP_PURCHASE_INTENT_ACTIONS));
        }
    }

    @Override
    public void onPause() {

        super.onPause();
    }
}
