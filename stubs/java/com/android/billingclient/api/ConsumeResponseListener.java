/*
 * Stand-in for the Play billing client (com.android.billingclient.api.ConsumeResponseListener), which is not served here.
 * The listener interface.
 */
package com.android.billingclient.api;

import java.util.List;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
