/*
 * Stand-in for the Play billing client (com.android.billingclient.api.BillingClientStateListener), which is not served here.
 * The listener interface.
 */
package com.android.billingclient.api;

import java.util.List;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
