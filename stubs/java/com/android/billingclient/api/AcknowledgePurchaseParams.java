/*
 * Stand-in for the Play billing client (com.android.billingclient.api.AcknowledgePurchaseParams), which is not served here.
 * The token of the purchase to acknowledge.
 */
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {

    private final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
