/*
 * A VIP upgrade screen whose purchase button opens VIPPurchaseActivity. When the base activity
 * reports the purchase service ready, the VIP subscription items are fetched into vipItems. The
 * activity listens on the default EventBus between onResume and onDestroy and closes itself when a
 * ResetVipEvent arrives.
 */
package com.talnerix.keyboardplus.iap.vip.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ResetVipEvent;
import com.talnerix.iapbridge.IAPBridgelInterface;
import com.dorrovio.keyboardsms.thememanager.screens.IAPServiceAccessBaseActivity;
import com.talnerix.iapbridge.IAPSubscriptionItem;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.iap.vip.fragments.VIPPromoPageFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VIPUpgradeActivity extends IAPServiceAccessBaseActivity implements View.OnClickListener{
    /**
     * VIP item details array.
     */
    private ArrayList<IAPSubscriptionItem> vipItems;

    private int page = 0;
private TextView tvVIPKPlusTitle;
    private Toolbar toolbar;
    private Button purchaseVIPBtn;
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Unregistering first lets onResume run many times without a second register call, which
        // EventBus rejects for an already registered subscriber.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().isRegistered(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

                setContentView(R.layout.activity_upgrade);
        // Binds any ButterKnife-annotated members; the views used here are still looked up by id.
        butterknife.ButterKnife.bind(this);
        tvVIPKPlusTitle= (TextView) findViewById(R.id.tvVIPKPlusTitle);
        purchaseVIPBtn=(Button) findViewById(R.id.purchaseVIPBtn);
        purchaseVIPBtn.setOnClickListener(this);
        purchaseVIPBtn.setTypeface(Typeface.create("Montserrat-Bold_0.ttf",Typeface.BOLD));

    }

    @Override
    protected void onIAPServiceReady(IAPBridgelInterface iapBridgelInterface) {

        try {
            // The bridge result is cast to ArrayList; on a RemoteException the trace is printed
            // and vipItems keeps its previous value, null before the first success.
            vipItems = (ArrayList<IAPSubscriptionItem>)iapBridgelInterface.getVIPSubscriptions();

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onIAPServiceDisconnected() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.purchaseVIPBtn:

                Intent purchaseVIP=new Intent(this,VIPPurchaseActivity.class);
                startActivity(purchaseVIP);
                break;
        }

    }


    /**
     * Supplies exactly three promo pages, positions 0 to 2, each a VIPPromoPageFragment created
     * with its position.
     */
    private class ScreenSlidePagerAdapter extends FragmentPagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return VIPPromoPageFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().isRegistered(this);
        // Unregisters before super.onDestroy so no event reaches the activity once it is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Runs on the posting thread, EventBus's default mode, and ends this screen whenever a VIP
     * reset is posted.
     */
    @Subscribe
    public void resetVipBool(ResetVipEvent resetVipEvent) {
        finish();
    }
}
