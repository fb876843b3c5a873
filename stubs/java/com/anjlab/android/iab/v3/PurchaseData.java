/*
 * Stand-in for the anjlab billing library's PurchaseData (com.anjlab.android.iab.v3): the state
 * of a purchase.
 */
package com.anjlab.android.iab.v3;

public class PurchaseData {

    public final PurchaseState purchaseState;

    PurchaseData(PurchaseState purchaseState) {
        this.purchaseState = purchaseState;
    }
}
