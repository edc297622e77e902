/*
 * Stand-in for the Play billing client (com.android.billingclient.api.AcknowledgePurchaseResponseListener), which is not served here.
 * The listener interface.
 */
package com.android.billingclient.api;

import java.util.List;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
