/*
 * Stand-in for the anjlab billing library's TransactionDetails (com.anjlab.android.iab.v3):
 * the order id and purchase info of an owned product.
 */
package com.anjlab.android.iab.v3;

public class TransactionDetails {

    public final String orderId;
    public final PurchaseInfo purchaseInfo;

    TransactionDetails(String productId, String orderId) {
        this.orderId = orderId;
        this.purchaseInfo = new PurchaseInfo(productId, orderId);
    }
}
