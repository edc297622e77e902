/*
 * Stand-in for the Play billing client (com.android.billingclient.api.ProductDetails), which is not served here.
 * A product as the stand-in client answers it: its id and type, with no offers and no prices unless
 * a test gave the store its price.
 */
package com.android.billingclient.api;

import java.util.List;

public final class ProductDetails {

    private final String productId;
    private final String productType;
    private final List<SubscriptionOfferDetails> offers;

    ProductDetails(String productId, String productType) {
        this(productId, productType, null);
    }

    /** A product whose price a test gave the store: one offer of one paid phase. */
    ProductDetails(String productId, String productType, PricingPhase price) {
        this.productId = productId;
        this.productType = productType;
        this.offers = price == null ? null
                : List.of(new SubscriptionOfferDetails("offer-" + productId, new PricingPhases(List.of(price))));
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /** No offers are known here, unless a test gave the product a price (BillingClient.setProductPriceForTest). */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        private SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        private PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final long priceAmountMicros;
        private final String formattedPrice;
        private final String billingPeriod;

        PricingPhase(long priceAmountMicros, String formattedPrice, String billingPeriod) {
            this.priceAmountMicros = priceAmountMicros;
            this.formattedPrice = formattedPrice;
            this.billingPeriod = billingPeriod;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }
    }
}
