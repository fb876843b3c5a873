/*
 * Shows the VIP introduction screen and opens VIPPurchaseActivity when the upgrade button is
 * tapped, logging the tap to analytics first. While the screen is resumed it is registered on the
 * default EventBus, and it finishes itself when a ResetVipEvent arrives. VIPPurchasedActivity
 * posts that event, so this screen closes after a purchase. The IAP service callbacks from the
 * base class do nothing here.
 */
package com.talnerix.keyboardplus.iap.vip.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ResetVipEvent;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.iapbridge.IAPBridgelInterface;
import com.dorrovio.keyboardsms.thememanager.screens.IAPServiceAccessBaseActivity;
import com.talnerix.keyboardplus.R;

import module.themejunky.com.tj_gae.Module_GoogleAnalyticsEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VIPKeyboardPlusActivity extends IAPServiceAccessBaseActivity implements View.OnClickListener {

    private Button purchaseVIPBtn;

    /**
     * Read from the application in onCreate; onClick dereferences it, so it must be set before any
     * tap.
     */
    public Module_GoogleAnalyticsEvents mGae;

    @Override
    protected void onResume() {
        super.onResume();
        // Unregistering first and registering only if absent leaves a single subscription after
        // repeated resumes.
        EventBus.getDefault().unregister(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_vip_1);
        ButterKnife.bind(this);
        // Must run after setContentView, because it looks up the button in the inflated layout.
        // The typeface call below needs purchaseVIPBtn to be set by it.
        init();

        mGae = ((MainApplication) getApplication()).mGAE;
        // Typeface.create treats the string as a family name, while the later texts load their
        // font file from the app's assets.
        purchaseVIPBtn.setTypeface(Typeface.create("Montserrat-Bold_0.ttf", Typeface.BOLD));

        TextView msg = ((TextView) findViewById(R.id.mVipText1));
        msg.setTypeface(Typeface.create("Montserrat-Bold_0.ttf", Typeface.BOLD));
        msg = ((TextView) findViewById(R.id.mVipText2));
        msg.setTypeface(Typeface.createFromAsset(getAssets(),"Montserrat-Regular.ttf"));
        msg = ((TextView) findViewById(R.id.mVipText3));
        msg.setTypeface(Typeface.createFromAsset(getAssets(),"Montserrat-Regular.ttf"));
        msg = ((TextView) findViewById(R.id.mVipText4));
        msg.setTypeface(Typeface.createFromAsset(getAssets(),"Montserrat-Regular.ttf"));

    }

    public void init() {
        purchaseVIPBtn = (Button) findViewById(R.id.purchaseVIPBtn);
        purchaseVIPBtn.setOnClickListener(this);
    }

    /**
     * The bridge is not used here; purchasing happens in VIPPurchaseActivity.
     */
    @Override
    protected void onIAPServiceReady(IAPBridgelInterface iapBridge) {


    }

    @Override
    protected void onIAPServiceDisconnected() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // This is the only case, so no break is needed.
            case R.id.purchaseVIPBtn:
                ((MainApplication) getApplication())
                        .setEvents(mGae, "FE-Vip", "Vip activity", "Clicked on Upgrade to VIP button");
                mGae.getEvents("Vip", "Vip activity", "Clicked on Upgrade to VIP button");
                startActivity(new Intent(this, VIPPurchaseActivity.class));
        }
    }

    @Override
    public void onDestroy() {

        // Unregisters before super.onDestroy so no event is delivered to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Receives the ResetVipEvent posted by VIPPurchasedActivity.onDestroy; finishing drops this
     * screen from the back stack.
     */
    @Subscribe
    public void resetVipBool(ResetVipEvent event){

        finish();
    }
}
