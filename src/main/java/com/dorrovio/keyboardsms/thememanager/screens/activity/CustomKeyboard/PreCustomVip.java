/*
 * Checks with the billing library whether the custom keyboard product is already owned, and routes
 * the user accordingly; it sets no layout of its own. onCreate only opens a BillingProcessor. Once
 * billing reports it is ready, owners go to InstructionsActivity with their order id, others go to
 * CustomVipPurchaseActvity, and this activity finishes in both cases. If billing is not ready, a
 * toast is shown and the activity stays open.
 */
package com.dorrovio.keyboardsms.thememanager.screens.activity.CustomKeyboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.List;

public class PreCustomVip extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    private static final String TAG = "PreCustomVip";
    private BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initBilling();

    }

    /**
     * Releases any earlier processor before creating a new one; a failed release is printed and
     * ignored.
     */
    private void initBilling() {
        try {
            if (bp != null) {
                bp.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        bp = new BillingProcessor(PreCustomVip.this, getString(R.string.iap_license_key), this);
    }

    @Override
    public void onBillingInitialized() {

        // When the processor is not initialized, only the error toast runs and the activity stays
        // on screen.
        if (bp != null && bp.isInitialized()) {
            final List<String> productList = bp.listOwnedProducts();
            final Intent i = new Intent(this, InstructionsActivity.class);
            Boolean purchase = false;

            // Scans every owned product id for the custom product; other products and duplicates
            // leave the result unchanged.
            for (String value : productList) {
                if (value.equals(getResources().getString(R.string.custom_google_billing_purchase_id))) {
                    purchase = true;
                }
            }

            if (purchase) {

                TransactionDetails transactionDetails = bp.getPurchaseTransactionDetails(getResources().getString(R.string.custom_google_billing_purchase_id));

                // When the details are null, the instructions screen still opens, but without the
                // "orderId" extra, so it shows no order id.
                if (transactionDetails != null) {
                    String orderId = transactionDetails.orderId;

                    FirebaseMessaging.getInstance().subscribeToTopic(orderId);

                    i.putExtra("orderId", orderId);

                    Log.d(TAG, orderId);
                }

                // finish runs before startActivity; the new screen still starts because finish
                // only schedules this activity's removal.
                finish();
                startActivity(i);

            } else {
                startActivity(new Intent(this, CustomVipPurchaseActvity.class));
                finish();
            }

        } else {
            Toast.makeText(this, "Error... Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        if (details != null) {
            Intent i = new Intent(this, InstructionsActivity.class);

            InstructionsActivity.orderId = details.orderId;
            FirebaseMessaging.getInstance().subscribeToTopic(InstructionsActivity.orderId);

            i.putExtra("orderId", InstructionsActivity.orderId);
            Log.d(TAG, InstructionsActivity.orderId);

            startActivity(i);
        } else {
            Log.d(TAG, "TransactionDetails is null");
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.d("TestPurchased", "onPurchaseHistoryRestored");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.d(TAG, "onBillingError: " + error.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards purchase results to the processor; any other result gets the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
