/*
 * Stand-in for the anjlab billing library's PurchaseInfo (com.anjlab.android.iab.v3): the
 * purchase's response data and its parsed PurchaseData.
 */
package com.anjlab.android.iab.v3;

public class PurchaseInfo {

    public final String responseData;
    public final PurchaseData purchaseData;

    PurchaseInfo(String productId, String orderId) {
        this.responseData = "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + productId + "\",\"purchaseState\":0}";
        this.purchaseData = new PurchaseData(PurchaseState.PurchasedSuccessfully);
    }
}
