/*
 * Stand-in for the anjlab billing library's PurchaseState (com.anjlab.android.iab.v3).
 */
package com.anjlab.android.iab.v3;

public enum PurchaseState {
    PurchasedSuccessfully,
    Canceled
}
