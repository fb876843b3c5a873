/*
 * Shows the purchase confirmation screen, whose button opens ActivityMain. When this screen is
 * destroyed and VIPPurchaseActivity.activity is set, it finishes that purchase screen and posts a
 * ResetVipEvent. The registered VIP screens answer that event by finishing themselves.
 */
package com.talnerix.keyboardplus.iap.vip.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ActivityMain;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ResetVipEvent;
import com.talnerix.keyboardplus.R;

import org.greenrobot.eventbus.EventBus;

public class VIPPurchasedActivity extends AppCompatActivity {

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_vip_purchased);
        findViewById(R.id.btn_successPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, ActivityMain.class));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Because the field is static, this is skipped only if no purchase screen was created in
        // this process; it runs even when that screen has already finished.
        if(VIPPurchaseActivity.activity!=null){
            VIPPurchaseActivity.activity.finish();
            EventBus.getDefault().post(new ResetVipEvent("ok"));
        }
    }
}
