/*
 * Runs the subscription purchase screen. onCreate picks the banner and headline from an optional
 * "discount" extra, saves that extra as the "vip_stage" preference, and creates a
 * BillingProcessor. When billing is ready, InAppPurchaseService.setupVIPItems prepares the items,
 * and onVIPInAppItemsUpdated draws one VIPSubscriptionItemViewAdapter row per item, with this
 * activity as the selection listener. The purchase button subscribes to the selected row's id; a
 * successful purchase posts VIPPurchased, opens VIPPurchasedActivity and finishes this screen. A
 * back press at stage_2 or stage_3 may first show a one-time offer dialog.
 */
package com.talnerix.keyboardplus.iap.vip.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseState;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.dorrovio.keyboardsms.thememanager.screens.activity.MainActivity.ResetVipEvent;
import com.caldevo.android.velnenor.MainApplication;
import com.talnerix.iapbridge.IAPSubscriptionItem;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.events.VIPPurchased;
import com.talnerix.keyboardplus.iap.InAppPurchaseService;
import com.talnerix.keyboardplus.iap.vip.VIPSubscriptionItemViewAdapter;
import com.talnerix.keyboardplus.utils.Log;
import com.talnerix.lib.theme.Util;

import module.themejunky.com.tj_gae.Module_GoogleAnalyticsEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VIPPurchaseActivity extends AppCompatActivity implements VIPSubscriptionItemViewAdapter.SelectionListener,
        BillingProcessor.IBillingHandler,
        View.OnClickListener {


    /**
     * Set in onCreate so VIPPurchasedActivity can finish this screen when it is destroyed.
     */
    public static VIPPurchaseActivity activity;

    private final static String TAG = "VIPPurchaseActivity";

    private BillingProcessor bp;

    private LinearLayout subscriptionItemsLinear;
    private Button purchaseVIPBtn;
    private ImageView noInternetIv;
    /**
     * The row whose item is bought on the purchase tap. It is set to the 12-month row when rows
     * are drawn, and to the tapped row in onSelected; while it is null, the purchase tap only
     * logs.
     */
    VIPSubscriptionItemViewAdapter selectedVIPAdapter;

    private Module_GoogleAnalyticsEvents mGae;

    /**
     * The BillingProcessor consumes the result of the purchase flow it started. Any result it does
     * not handle goes to the default handling.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.new_vip_2);
            TextView msg = ((TextView) findViewById(R.id.mMessage));
            msg.setTypeface(Typeface.create("Montserrat-Bold_0.ttf", Typeface.BOLD));

            Intent in = getIntent();
            // The extra's value is saved as vip_stage, which onBackPressed reads later. A value
            // other than stage_1, stage_2 or stage_3 shows the promo image without changing its
            // picture or the text. A present but null extra changes nothing and is only logged.
            if (in.hasExtra("discount")) {
                String key = in.getStringExtra("discount");
                if(key!=null){
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("vip_stage", key).apply();
                    findViewById(R.id.mImagePromo).setVisibility(View.VISIBLE);
                    findViewById(R.id.mImage).setVisibility(View.GONE);
                    if(key.equals("stage_1")){
                        ((ImageView)findViewById(R.id.mImagePromo)).setImageResource(R.drawable.banner_vip_1);
                        ((TextView)findViewById(R.id.mMessage)).setText("Get rid of ads and unlock amazing themes!");
                    } else if(key.equals("stage_2")){
                        ((ImageView)findViewById(R.id.mImagePromo)).setImageResource(R.drawable.banner_vip_2);
                        ((TextView)findViewById(R.id.mMessage)).setText("Limited Offer! Here's a 30% discount just for you!");
                    }else if(key.equals("stage_3")){
                        ((ImageView)findViewById(R.id.mImagePromo)).setImageResource(R.drawable.banner_vip_3);
                        ((TextView)findViewById(R.id.mMessage)).setText("Final deal! 70% off for VIP. If you'll exit you lose this offer!");
                    }
                }
                Log.d("testare_discount", key+"/"+System.currentTimeMillis());
            }else {
                // Without the extra, the default banner stays, and the stored vip_stage keeps any
                // earlier value.
                findViewById(R.id.mImagePromo).setVisibility(View.GONE);
                findViewById(R.id.mImage).setVisibility(View.VISIBLE);
                Log.d("testare_discount", "Nu are/"+System.currentTimeMillis());
            }

        subscriptionItemsLinear = (LinearLayout) findViewById(R.id.subscriptionItems);
        purchaseVIPBtn = (Button) findViewById(R.id.purchaseVIPBtn);
        purchaseVIPBtn.setOnClickListener(this);
        noInternetIv = (ImageView) findViewById(R.id.vipNoInternet);

        ButterKnife.bind(this);

        activity=VIPPurchaseActivity.this;

        purchaseVIPBtn.setTypeface(Typeface.create("Montserrat-Bold_0.ttf", Typeface.BOLD));
        // Stays unclickable until onVIPInAppItemsUpdated finds at least one item.
        purchaseVIPBtn.setClickable(false);

        // Setup finishes asynchronously in onBillingInitialized, which is where the rows are first
        // drawn.
        initBilling();

        mGae = ((MainApplication) getApplication()).mGAE;

    }



    private void initBilling(){
        // Any earlier processor is released before it is replaced; a failure while releasing is
        // printed and ignored.
        try{ if (bp != null) {bp.release();} } catch(Exception e ) {e.printStackTrace();}
        bp = new BillingProcessor(this,this.getString(R.string.iap_license_key),this);
    }

    @Override
    public void onBackPressed() {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing was_warned counts as true and a missing vip_stage as stage_1. The dialog
        // therefore shows only at stage_2 or stage_3 with was_warned stored as false; for example,
        // stage_2 with no stored was_warned just goes back.
        boolean wasWarned = mPrefs.getBoolean("was_warned", true);
        String key = mPrefs.getString("vip_stage", "stage_1");
        if( key.equals("stage_2") || key.equals("stage_3") ){
            if( wasWarned == false )
                showOneTimeVipOffer();
            else
                super.onBackPressed();
        } else
            super.onBackPressed();

    }

    /**
     * "Refuse Offer" resets vip_stage to stage_1 and sets was_warned, redraws the item rows,
     * restores the default banner and leaves the screen. "Upgrade" and cancelling only close the
     * dialog, so the user stays on this screen.
     */
    private void showOneTimeVipOffer(){
        final SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        final Context mContext = this;
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        alertbox.setTitle("Don't leave, you will miss out on this ONE TIME deal!");
        alertbox.setCancelable(true);
        alertbox.setNegativeButton("Refuse Offer", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString("vip_stage", "stage_1");
                // commit writes both values synchronously, before the items are set up again.
                editor.putBoolean("was_warned", true).commit();
                InAppPurchaseService.setupVIPItems(mContext, bp);
                onVIPInAppItemsUpdated();
                ((TextView)findViewById(R.id.mMessage)).setText("Expect more. Pay less!");
                ((ImageView)findViewById(R.id.mImage)).setImageResource(R.drawable.banner_vip_1);
                findViewById(R.id.mImagePromo).setVisibility(View.GONE);
                findViewById(R.id.mImage).setVisibility(View.VISIBLE);
                dialog.dismiss();
                // Calls the superclass directly, which skips the stage check in this class's
                // onBackPressed.
                VIPPurchaseActivity.super.onBackPressed();
            }
        });
        alertbox.setPositiveButton("Upgrade", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        alertbox.show();
    }

    /**
     * Called after billing setup, on resume and after the offer is refused. Offline, it only
     * switches to the offline state. Online, it removes the old rows before adding new ones, so
     * repeated calls never duplicate rows.
     */
    @Subscribe
    public void onVIPInAppItemsUpdated(){
        if(!Util.isOnline(this)){
            setOffline();
            return;
        }

        noInternetIv.setVisibility(View.GONE);
        purchaseVIPBtn.setClickable(!InAppPurchaseService.vipItems.isEmpty());
        subscriptionItemsLinear.setVisibility(InAppPurchaseService.vipItems.isEmpty() ? View.GONE : View.VISIBLE);
        subscriptionItemsLinear.removeAllViews();

        for(IAPSubscriptionItem subscriptionItem : InAppPurchaseService.vipItems){
            // A row is drawn checked only when its item has 0 months, while the purchase target is
            // the 12-month row. For example, with items of 1, 12 and 0 months, the 0 row is drawn
            // checked and selectedVIPAdapter holds the 12 row.
            VIPSubscriptionItemViewAdapter vipSubscriptionItemViewAdapter = new VIPSubscriptionItemViewAdapter(this,
                    subscriptionItem, subscriptionItem.getMonths() == 0, mGae);
            vipSubscriptionItemViewAdapter.setSelectionListener(this);
            if (subscriptionItem.getMonths() == 12)
                selectedVIPAdapter = vipSubscriptionItemViewAdapter;
            subscriptionItemsLinear.addView(vipSubscriptionItemViewAdapter.getItemView());
        }
    }

    @Override
    public void onDestroy() {
        // Releases the billing processor and drops the EventBus registration before the activity
        // is destroyed.
        if (bp != null)  bp.release();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offline hides the rows. Online, an empty item list restarts billing so
        // onBillingInitialized refills it; otherwise the existing items are drawn again.
        if (!Util.isOnline(this)) setOffline();
        else {
            subscriptionItemsLinear.setVisibility(View.VISIBLE);
            if(InAppPurchaseService.vipItems.isEmpty()) initBilling();
            else onVIPInAppItemsUpdated();
        }

        // Unregistering first and registering only if absent leaves one registration after
        // repeated resumes.
        EventBus.getDefault().unregister(this);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }


    /**
     * Receives the ResetVipEvent posted by VIPPurchasedActivity when it is destroyed.
     */
    @Subscribe
    public void resetVipBool(ResetVipEvent event){
        finish();
    }

    /**
     * Rows stay in the container but are hidden until a later online update shows them again.
     */
    private void setOffline(){
        noInternetIv.setVisibility(View.VISIBLE);
        purchaseVIPBtn.setClickable(false);
        subscriptionItemsLinear.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.purchaseVIPBtn:
                ((MainApplication) getApplication())
                        .setEvents(mGae, "FE-Vip", "Vip activity", "Clicked on Become Vip Member");
                mGae.getEvents("Vip", "Vip activity", "Clicked on Become Vip Member");
                // The chosen row's subscription id starts the billing flow, whose result comes
                // back through onActivityResult and then onProductPurchased.
                if(selectedVIPAdapter!=null)
                    bp.subscribe(VIPPurchaseActivity.this,selectedVIPAdapter.getSubscriptionItem().getSubscriptionID());
                break;
        }

    }

    @Override
    public void onSelected(final VIPSubscriptionItemViewAdapter viewAdapter) {
        if(selectedVIPAdapter!=null){
            selectedVIPAdapter.setSelected(viewAdapter==selectedVIPAdapter);
        }
        selectedVIPAdapter=viewAdapter;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Log.d(TAG, "IAP Billing Product Purchased: " + productId + " ==> " + details.purchaseInfo.responseData);

        // Only a successful purchase state moves on; a cancelled or any other state leaves the
        // screen as it is.
        if(details.purchaseInfo.purchaseData.purchaseState== PurchaseState.PurchasedSuccessfully){
            EventBus.getDefault().post(new VIPPurchased());
            startActivity(new Intent(VIPPurchaseActivity.this, VIPPurchasedActivity.class));
            finish();
        } else {
            if(details.purchaseInfo.purchaseData.purchaseState==PurchaseState.Canceled){

            }
        }

    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.d(TAG, "IAP Billing Purchase history restored");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.e(TAG, "IAP Billing error: " + errorCode);
    }

    @Override
    public void onBillingInitialized() {
        Log.d(TAG, "IAP Billing initialized");
        bp.loadOwnedPurchasesFromGoogle();
        Log.d("TestDiscount", "intra in if");
        InAppPurchaseService.setupVIPItems(this,bp);
        onVIPInAppItemsUpdated();
    }
}
