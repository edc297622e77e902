/*
 * Stand-in for the Play billing client (com.android.billingclient.api.PurchasesResponseListener), which is not served here.
 * The listener interface.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
