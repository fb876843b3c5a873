/*
 * Stand-in for the anjlab in-app billing library (com.anjlab.android.iab.v3.BillingProcessor).
 * Answers as a device whose purchases never go through: it initialises (onBillingInitialized,
 * posted to the main thread as the real library reports it), gives the store listings of the data
 * file listings.txt beside it (product id|price|currency), and ends every purchase and
 * subscription unpaid (onBillingError with BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE).
 * No license key is used or checked.
 *
 * Ownership: products and subscriptions count as owned only when listed in the SharedPreferences
 * files "iabv3_owned_products" and "iabv3_owned_subscriptions" (key = product id, String value =
 * order id). Nothing in the app writes them; only test code does, to mark a product owned.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.talnerix.keyboardplus.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingProcessor {

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private static final String TAG = "iabv3";
    private static final String OWNED_PRODUCTS = "iabv3_owned_products";
    private static final String OWNED_SUBSCRIPTIONS = "iabv3_owned_subscriptions";
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private final SharedPreferences ownedProducts;
    private final SharedPreferences ownedSubscriptions;
    private final Map<String, SkuDetails> listings = readListings();
    private IBillingHandler eventHandler;
    private boolean initialized;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        Context appContext = context.getApplicationContext();
        ownedProducts = appContext.getSharedPreferences(OWNED_PRODUCTS, Context.MODE_PRIVATE);
        ownedSubscriptions = appContext.getSharedPreferences(OWNED_SUBSCRIPTIONS, Context.MODE_PRIVATE);
        eventHandler = handler;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (eventHandler != null) {
                    initialized = true;
                    eventHandler.onBillingInitialized();
                }
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void release() {
        initialized = false;
        eventHandler = null;
    }

    public boolean loadOwnedPurchasesFromGoogle() {
        return initialized;
    }

    public List<String> listOwnedProducts() {
        return new ArrayList<>(ownedProducts.getAll().keySet());
    }

    public List<String> listOwnedSubscriptions() {
        return new ArrayList<>(ownedSubscriptions.getAll().keySet());
    }

    public boolean isSubscribed(String productId) {
        return ownedSubscriptions.contains(productId);
    }

    public TransactionDetails getPurchaseTransactionDetails(String productId) {
        if (!ownedProducts.contains(productId)) {
            return null;
        }
        return new TransactionDetails(productId, ownedProducts.getString(productId, null));
    }

    public boolean consumePurchase(String productId) {
        if (!ownedProducts.contains(productId)) {
            return false;
        }
        ownedProducts.edit().remove(productId).apply();
        return true;
    }

    /** The listing of listings.txt for the product, or null when it has none. */
    public SkuDetails getSubscriptionListingDetails(String productId) {
        return listings.get(productId);
    }

    /** The store listings of listings.txt by product id, read once per processor. */
    private static Map<String, SkuDetails> readListings() {
        Map<String, SkuDetails> listings = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                BillingProcessor.class.getResourceAsStream("listings.txt"), "UTF-8"))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] listing = line.split("\\|");
                if (!line.startsWith("#") && listing.length == 3) {
                    listings.put(listing[0], new SkuDetails(listing[0], listing[1] + " " + listing[2],
                            Double.valueOf(listing[1]), listing[2]));
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "listings.txt unreadable", e);
        }
        return listings;
    }

    public boolean purchase(Activity activity, String productId) {
        return unpaid(productId);
    }

    public boolean subscribe(Activity activity, String productId) {
        return unpaid(productId);
    }

    /** No purchase flow is ever started, so no activity result belongs to this processor. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private boolean unpaid(String productId) {
        Log.d(TAG, "no billing service: " + productId + " not bought");
        if (eventHandler != null) {
            eventHandler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    new IllegalStateException("Billing service unavailable"));
        }
        return false;
    }
}
