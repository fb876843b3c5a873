/*
 * Full-screen ad overlay that borrows the shared ad view held by the mini-interstitial ads
 * manager, places it in its own container, and plays a looping frame animation on a stop-ads
 * image. A tap on the outer container closes the screen without logging. A tap on the stop-ads
 * image logs the same event twice, once through the application helper and once through the events
 * module, then closes the screen and fires the VIP purchase intent. A tap on the dismiss area logs
 * a dismiss event the same way and closes. The analytics module is taken from the application in
 * onCreate, before any click can reach it.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.MiniInterstitial;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrovio.keyboardsms.thememanager.addsManager.AddsManager_MiniInterstitial;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.keyboardplus.R;

import module.themejunky.com.tj_gae.Module_GoogleAnalyticsEvents;

public class MiniInterstitial extends AppCompatActivity implements View.OnClickListener {

    /**
     * Implicit action resolved by the system to an activity whose intent filter declares it;
     * startActivity throws ActivityNotFoundException if none does.
     */
    private static final String VIP_PURCHASE_INTENT_ACTIONS =
            "com.talnerix.keyboardplus.iap.VIP_PURCHASE";
    private Module_GoogleAnalyticsEvents mGae;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Google Analytics Events Module
        mGae = ((MainApplication)getApplication()).mGAE;
        setContentView(R.layout.activity_mini_interstitial);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fetchViewsAndInits();
    }

    /**
     * Wires all three click targets to onClick in this class, which tells them apart by view id.
     */
    private void fetchViewsAndInits() {
        RelativeLayout containerAdds = findViewById(R.id.containerAdds);
        RelativeLayout container = findViewById(com.kplayout2019.R.id.container);
        ImageView stopAds = findViewById(R.id.spinner_anim_1);
        RelativeLayout containerDismis = findViewById(R.id.containerDismis);

        stopAds.setOnClickListener(this);
        container.setOnClickListener(this);
        containerDismis.setOnClickListener(this);
        // Get the background, which has been compiled to an AnimationDrawable object.
        AnimationDrawable frameAnimation =
                (AnimationDrawable) stopAds.getBackground();

        // Start the animation (looped playback by default).
        frameAnimation.start();
        View finalAdds = AddsManager_MiniInterstitial.getmInstance(this).getFinalAdds();
        // A view can have only one parent, and the ad view is a shared instance that may still sit
        // in another screen's container; adding it without detaching it first would throw
        // IllegalStateException.
        if (finalAdds.getParent() != null)
            ((ViewGroup) finalAdds.getParent()).removeView(finalAdds);
        containerAdds.addView(finalAdds);
        
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == com.kplayout2019.R.id.container){
            finish();
        } else if (v.getId() == R.id.spinner_anim_1){
            ((MainApplication)this.getApplication()).
                    setEvents(this.mGae,"FE-MiniInterstitial",
                            "Stop Ads","Click on Stop Ads");

            this.mGae.getEvents("MiniInterstitial",
                    "Stop Ads","Click on Stop Ads");
            // finish only schedules this activity's teardown, so the purchase screen is still
            // launched by the next line.
            finish();
            startActivity(new Intent(VIP_PURCHASE_INTENT_ACTIONS));
        } else if(v.getId() == R.id.containerDismis){
            ((MainApplication)this.getApplication()).
                    setEvents(this.mGae,"FE-MiniInterstitial","Dismiss","Click on Dismiss button");

            this.mGae.getEvents("MiniInterstitial",
                    "Dismiss","Click on Dismiss button");
            finish();
        }


    }
}
