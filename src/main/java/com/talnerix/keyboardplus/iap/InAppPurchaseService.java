/*
 * Runs a bound service that owns one billing processor and answers two binder calls: whether the
 * user holds any VIP subscription, and which VIP subscriptions are offered. Creating the service
 * builds the processor. Once the processor reports it is initialized, owned purchases are loaded
 * and the static offer list is rebuilt. The list holds the three products of the stage saved in
 * default shared preferences. Binding while the list is empty rebuilds the processor, so its
 * initialization callback can refill the list.
 */
package com.talnerix.keyboardplus.iap;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.talnerix.iapbridge.IAPBridgelInterface;
import com.talnerix.iapbridge.IAPSubscriptionItem;
import com.talnerix.keyboardplus.R;
import com.talnerix.keyboardplus.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class InAppPurchaseService extends Service implements BillingProcessor.IBillingHandler {
    private static final String TAG = "InAppPurchaseService";
    /**
     * Static, so every instance and any caller of setupVIPItems share it. setupVIPItems clears and
     * refills it, and getVIPSubscriptions hands out this same object. An empty list means no stage
     * product has been loaded yet.
     */
    public static final List<IAPSubscriptionItem> vipItems = new ArrayList<>();
    /**
     * Replaced on each initBilling call; the binder methods dereference it, so they rely on
     * onCreate having set it first.
     */
    private BillingProcessor bp;

    public InAppPurchaseService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initBilling();
    }

    /**
     * Releases any old processor before building a new one; a failure while releasing is only
     * printed, so a new processor is still created. The new processor reports back through this
     * service's handler methods, where onBillingInitialized fills vipItems.
     */
    public void initBilling() {
        try {
            if (bp != null) bp.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        bp = new BillingProcessor(this, getString(R.string.iap_license_key), this);
    }

    @Override
    public void onDestroy() {
        // The null check covers a service torn down before initBilling assigned a processor.
        if (bp != null) {
            bp.release();
        }

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // An empty list means setup never ran to completion or found no products, so binding
        // retries by rebuilding the processor; a non-empty list keeps the current one.
        if(vipItems.isEmpty()) {
            initBilling();
        }

        return mBinder;
    }

    private final IAPBridgelInterface.Stub mBinder = new IAPBridgelInterface.Stub() {
        @Override
        public boolean isUserSubscribedToVIP() throws RemoteException {
            // Stays false while the processor is not initialized, so an early call reports no
            // subscription instead of waiting.
            boolean isSubscribe = false;
            if(bp.isInitialized()) {
                // Fills the offer list here too when it is still empty, so a following
                // getVIPSubscriptions call has data.
                if(vipItems.isEmpty()) {
                    setupVIPItems(InAppPurchaseService.this, bp);
                }
                // Checks every regular, seasonal and stage product id, not only the current
                // stage's three, so a subscription to any of them counts. The chain of ORs stops
                // at the first match.
                isSubscribe = bp.isSubscribed(getString(R.string.vip_monthly_subscription_prod_id))
                        || bp.isSubscribed(getString(R.string.vip_three_month_subscription_prod_id))
                        || bp.isSubscribed(getString(R.string.vip_annually_subscription_prod_id))

                        || bp.isSubscribed(getString(R.string.vip_monthly_subscription_prod_id_black_friday))
                        || bp.isSubscribed(getString(R.string.vip_three_month_subscription_prod_id_black_friday))
                        || bp.isSubscribed(getString(R.string.vip_annually_subscription_prod_id_black_friday))

                        || bp.isSubscribed(getString(R.string.vip_monthly_subscription_christmas))
                        || bp.isSubscribed(getString(R.string.vip_three_month_subscription_christam))
                        || bp.isSubscribed(getString(R.string.vip_annually_subscription_chrismas))

                        || bp.isSubscribed(getString(R.string.vip_month_summer_sales))
                        || bp.isSubscribed(getString(R.string.vip_year_summer_sales))

                        || bp.isSubscribed(getString(R.string.vip_s2_annually_subscription))
                        || bp.isSubscribed(getString(R.string.vip_s2_three_month_subscription))
                        || bp.isSubscribed(getString(R.string.vip_s2_monthly_subscription))
                        
                        || bp.isSubscribed(getString(R.string.vip_s3_annually_subscription))
                        || bp.isSubscribed(getString(R.string.vip_s3_three_month_subscription))
                        || bp.isSubscribed(getString(R.string.vip_s3_monthly_subscription))
                ;
            }
            return isSubscribe;
        }

        @Override
        public List<IAPSubscriptionItem> getVIPSubscriptions() throws RemoteException {
            // Returns the shared list itself. It is empty before billing initializes, and also
            // when no product of the current stage has listing details.
            return vipItems;
        }
    };

    @Override
    public void onProductPurchased(final String productId, TransactionDetails details) {
        Log.d(TAG, "IAP Billing Product Purchased: " + productId);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.d(TAG, "IAP Billing Purchase history restored");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Log.e(TAG, "IAP Billing error: " + errorCode, error);
    }

    @Override
    public void onBillingInitialized() {
        Log.d(TAG, "IAP Billing initialized");
        // Refreshes the owned purchases held by the processor, which the isSubscribed checks read.
        bp.loadOwnedPurchasesFromGoogle();

        setupVIPItems(this, bp);
    }

    /**
     * Builds the offer list for the stage stored under vip_stage, which defaults to stage_1 when
     * the key is absent. Each stage maps to a monthly, a three-month and an annual product, stored
     * with durations 1, 3 and 12. A product whose listing details come back null is skipped.
     * Example: stage_2 with the three-month details missing yields two items, with durations 1 and
     * 12. An unknown stage value leaves the list empty.
     */
    public static void setupVIPItems(Context context, BillingProcessor bp) {
        // Cleared first, so repeated calls from initialization and from the binder never add
        // duplicates.
        vipItems.clear();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String stage = sharedPref.getString("vip_stage", "stage_1");

        android.util.Log.d("testareeee", "stage 1 : " + stage);

        if (stage.equals("stage_1")) {
            SkuDetails monthlyDetails = bp.getSubscriptionListingDetails(context.getString(R.string.vip_monthly_subscription_prod_id));
            if (monthlyDetails != null) {
                IAPSubscriptionItem item = new IAPSubscriptionItem(monthlyDetails.productId, 1,
                        monthlyDetails.priceText, monthlyDetails.priceValue, monthlyDetails.currency);

                vipItems.add(item);
            }

            SkuDetails threeMonthDetails = bp.getSubscriptionListingDetails(context.getString(R.string.vip_three_month_subscription_prod_id));
            if (threeMonthDetails != null) {
                IAPSubscriptionItem item = new IAPSubscriptionItem(threeMonthDetails.productId, 3,
                        threeMonthDetails.priceText, threeMonthDetails.priceValue, threeMonthDetails.currency);

                vipItems.add(item);
            }
            SkuDetails annuallyDetails = bp.getSubscriptionListingDetails(context.getString(R.string.vip_annually_subscription_prod_id));
            if (annuallyDetails != null) {
                IAPSubscriptionItem item = new IAPSubscriptionItem(annuallyDetails.productId, 12,
                        annuallyDetails.priceText, annuallyDetails.priceValue, annuallyDetails.currency);

                vipItems.add(item);
            }
        } else if (stage.equals("stage_2")) {
            // vip_s2_monthly_subscription
            // vip_s2_three_month_subscription
            // vip_s2_annually_subscription

            resetWasWarnedPopup(sharedPref);

            // Stages 2 and 3 set was_warned back to false on every call before looking up
            // products; stage_1 leaves it untouched.
            SkuDetails monthlyDetails = bp.getSubscriptionListingDetails(context.getString(R.string.vip_s2_monthly_subscription));
            if (monthlyDetails != null) {
                IAPSubscriptionItem item = new IAPSubscriptionItem(monthlyDetails.productId, 1,
                        monthlyDetails.priceText, monthlyDetails.priceValue, monthlyDetails.currency);

                vipItems.add(item);
            }

            SkuDetails threeMonthDetails = bp.getSubscriptionListingDetails(context.getString(R.string.vip_s2_three_month_subscription));
            if (threeMonthDetails != null) {
                IAPSubscriptionItem item = new IAPSubscriptionItem(threeMonthDetails.productId, 3,
                        threeMonthDetails.priceText, threeMonthDetails.priceValue, threeMonthDetails.currency);

                vipItems.add(item);
            }

            SkuDetails annuallyDetails = bp.getSubscriptionListingDetails(context.getString(R.string.vip_s2_annually_subscription));
            if (annuallyDetails != null) {
                IAPSubscriptionItem item = new IAPSubscriptionItem(annuallyDetails.productId, 12,
                        annuallyDetails.priceText, annuallyDetails.priceValue, annuallyDetails.currency);

                vipItems.add(item);
            }

        } else if (stage.equals("stage_3")) {
            // vip_s3_monthly_subscription
            // vip_s3_three_month_subscription
            // vip_s3_annually_subscription

            resetWasWarnedPopup(sharedPref);

            SkuDetails monthlyDetails = bp.getSubscriptionListingDetails(context.getString(R.string.vip_s3_monthly_subscription));
            if (monthlyDetails != null) {
                IAPSubscriptionItem item = new IAPSubscriptionItem(monthlyDetails.productId, 1,
                        monthlyDetails.priceText, monthlyDetails.priceValue, monthlyDetails.currency);

                vipItems.add(item);
            }

            SkuDetails threeMonthDetails = bp.getSubscriptionListingDetails(context.getString(R.string.vip_s3_three_month_subscription));
            if (threeMonthDetails != null) {
                IAPSubscriptionItem item = new IAPSubscriptionItem(threeMonthDetails.productId, 3,
                        threeMonthDetails.priceText, threeMonthDetails.priceValue, threeMonthDetails.currency);

                vipItems.add(item);
            }

            SkuDetails annuallyDetails = bp.getSubscriptionListingDetails(context.getString(R.string.vip_s3_annually_subscription));
            if (annuallyDetails != null) {
                IAPSubscriptionItem item = new IAPSubscriptionItem(annuallyDetails.productId, 12,
                        annuallyDetails.priceText, annuallyDetails.priceValue, annuallyDetails.currency);

                vipItems.add(item);
            }

        }
    }

    /**
     * apply queues the write without waiting for it to reach disk.
     */
    private static void resetWasWarnedPopup(SharedPreferences sharedPref) {
        sharedPref.edit().putBoolean("was_warned", false).apply();
    }

}
