/*
 * Stand-in for the Play billing client (com.android.billingclient.api.ProductDetailsResponseListener), which is not served here.
 * The listener interface.
 */
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
