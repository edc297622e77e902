/*
 * Stand-in for the Play billing client (com.android.billingclient.api.BillingClient), which is not served here.
 * It answers unpaid: it connects, holds no purchase, answers a product query with the products
 * asked for (no offers, no prices, unless a test gave a product's price through setProductPriceForTest),
 * and a purchase flow ends as cancelled by the user. Only a test can put purchases in it, through
 * setPurchasesForTest.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;

        private BillingResponseCode() {
        }
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
        public static final String PRODUCT_DETAILS = "productDetails";

        private FeatureType() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    /** Purchases that only a test puts in, by product type. */
    private static final Map<String, List<Purchase>> testPurchases = new HashMap<>();

    /** Test hook: the purchases of the given type that queries answer from now on. */
    public static void setPurchasesForTest(String productType, List<Purchase> purchases) {
        synchronized (testPurchases) {
            if (purchases == null || purchases.isEmpty()) {
                testPurchases.remove(productType);
            } else {
                testPurchases.put(productType, new ArrayList<>(purchases));
            }
        }
    }

    /** Store prices that only a test gives, by product id. */
    private static final Map<String, ProductDetails.PricingPhase> testPrices = new HashMap<>();

    /** Test hook: the price (e.g. "$1.99", 1990000 micros, period "P1W") a product query answers for the product; null removes it. */
    public static void setProductPriceForTest(String productId, String formattedPrice, long priceAmountMicros, String billingPeriod) {
        synchronized (testPrices) {
            if (formattedPrice == null) {
                testPrices.remove(productId);
            } else {
                testPrices.put(productId, new ProductDetails.PricingPhase(priceAmountMicros, formattedPrice, billingPeriod));
            }
        }
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /**
     * The context is ignored here, unlike the library, which uses it to reach the Play Store
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Marks the client ready and calls back OK at once on the calling thread; the library binds to
     * the Play Store service and answers only after it connects.
     */
    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The feature name is ignored: any feature is OK while connected, where the library can answer
     * FEATURE_NOT_SUPPORTED.
     */
    public BillingResult isFeatureSupported(String feature) {
        return ready ? BillingResult.of(BillingResponseCode.OK, "")
                : BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
    }

    /** Short name: isFeatureSupported(FeatureType.PRODUCT_DETAILS). */
    public BillingResult c() {
        return isFeatureSupported(FeatureType.PRODUCT_DETAILS);
    }

    /**
     * Answers one entry for each product asked for, known or not, where the library leaves unknown
     * ids out of the list.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!ready) {
            listener.onProductDetailsResponse(
                    BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>());
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            ProductDetails.PricingPhase price;
            synchronized (testPrices) {
                price = testPrices.get(product.getProductId());
            }
            details.add(new ProductDetails(product.getProductId(), product.getProductType(), price));
        }
        listener.onProductDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), details);
    }

    /** queryProductDetailsAsync under its short name. */
    public void f(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        queryProductDetailsAsync(params, listener);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) {
            listener.onQueryPurchasesResponse(
                    BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), new ArrayList<>());
            return;
        }
        List<Purchase> purchases;
        synchronized (testPurchases) {
            List<Purchase> set = testPurchases.get(params.getProductType());
            purchases = set == null ? new ArrayList<>() : new ArrayList<>(set);
        }
        listener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""), purchases);
    }

    /** Nothing is bought here: the flow ends as if the user closed it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // No purchase screen opens: the listener hears USER_CANCELED with a null list before this
        // returns OK, where the library calls back only once the user leaves the flow.
        if (!ready) {
            return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        }
        if (purchasesUpdatedListener != null) {
            purchasesUpdatedListener.onPurchasesUpdated(
                    BillingResult.of(BillingResponseCode.USER_CANCELED, "No purchase in this build"), null);
        }
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    /**
     * The connection is not checked, unlike the library, and the stored purchase is left as it is,
     * so its isAcknowledged answer never changes.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        boolean owned = findTestPurchase(params.getPurchaseToken(), false);
        listener.onAcknowledgePurchaseResponse(owned ? BillingResult.of(BillingResponseCode.OK, "")
                : BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase"));
    }

    /**
     * The connection is not checked here either; a consumed test purchase is taken out of the
     * store, so later queries no longer return it.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean owned = findTestPurchase(params.getPurchaseToken(), true);
        listener.onConsumeResponse(owned ? BillingResult.of(BillingResponseCode.OK, "")
                : BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "No such purchase"), params.getPurchaseToken());
    }

    private static boolean findTestPurchase(String token, boolean remove) {
        synchronized (testPurchases) {
            for (List<Purchase> list : testPurchases.values()) {
                for (Iterator<Purchase> it = list.iterator(); it.hasNext(); ) {
                    Purchase purchase = it.next();
                    if (token != null && token.equals(purchase.getPurchaseToken())) {
                        if (remove) {
                            it.remove();
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
