/*
 * Stand-in for the anjlab billing library's SkuDetails (com.anjlab.android.iab.v3): a store
 * listing, as BillingProcessor reads it from listings.txt.
 */
package com.anjlab.android.iab.v3;

public class SkuDetails {

    public final String productId;
    public final String priceText;
    public final Double priceValue;
    public final String currency;

    public SkuDetails(String productId, String priceText, Double priceValue, String currency) {
        this.productId = productId;
        this.priceText = priceText;
        this.priceValue = priceValue;
        this.currency = currency;
    }
}
