/*
 * Finds out at construction whether the user owns the custom-keyboard product through the billing
 * library, records that purchase's order id, and lets callers consume the product afterwards. The
 * BillingProcessor callback methods all have empty bodies.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.CustomKeyboard;

import android.content.Context;
import android.util.Log;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.talnerix.keyboardplus.R;

public class ConsumePurchase implements BillingProcessor.IBillingHandler {

    private final Context context;
    /**
     * Becomes true only when the owned-products list contains the configured purchase id;
     * consumePurchase depends on it.
     */
    private Boolean userHasPurchase = false;
    private BillingProcessor bp;
    /**
     * Order id of the owned purchase; it stays null when the product is not owned.
     */
    public String orderId;

    public ConsumePurchase(Context context) {
        this.context = context;

        try {
            if (bp != null) {
                bp.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This object is passed as the handler, so billing events go to the empty callbacks below.
        bp = new BillingProcessor(context, context.getString(R.string.iap_license_key), this);

        if (bp != null) {
            // Compares each owned product id with the purchase id resource; a match anywhere in
            // the list sets the flag, and a repeated id only sets it again.
            for (String list : bp.listOwnedProducts()) {
                if (list.equals(context.getResources().getString(R.string.custom_google_billing_purchase_id))) {
                    userHasPurchase = true;
                }
            }
            if(userHasPurchase){
                // Runs only after a match; it looks up the stored transaction for the same product
                // id and keeps its order id.
                TransactionDetails transactionDetail = bp.getPurchaseTransactionDetails(context.getResources().getString(R.string.custom_google_billing_purchase_id));
                orderId = transactionDetail.orderId;
            }
        }

    }

    /**
     * Consumes the product only when the constructor found it owned; otherwise it does nothing.
     */
    public void consumePurchase(){
        if(userHasPurchase){
            Log.d("iabv3", "S-a apaleat consumePurchase");
            bp.consumePurchase(context.getResources().getString(R.string.custom_google_billing_purchase_id));
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }
}
