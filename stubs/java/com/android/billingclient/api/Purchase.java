/*
 * Stand-in for the Play billing client (com.android.billingclient.api.Purchase), which is not served here.
 * A purchase read from its JSON (fields orderId, packageName, productId or productIds, purchaseTime,
 * purchaseState as a PurchaseState value, purchaseToken, quantity, acknowledged). Nothing here makes
 * one: only a test builds one and hands it to BillingClient.setPurchasesForTest. c is the parsed
 * JSON, c() the JSON text and b() the purchase state, under their short names.
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final String originalJson;
    private final String signature;
    /** The parsed JSON under its short name. */
    public final JSONObject c;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.c = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /** getOriginalJson under its short name. */
    public String c() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    public String getOrderId() {
        String id = c.optString("orderId");
        return id.isEmpty() ? null : id;
    }

    public String getPackageName() {
        return c.optString("packageName");
    }

    public List<String> getProducts() {
        List<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }

    public long getPurchaseTime() {
        return c.optLong("purchaseTime");
    }

    public int getPurchaseState() {
        return c.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE);
    }

    /** getPurchaseState under its short name. */
    public int b() {
        return getPurchaseState();
    }

    public String getPurchaseToken() {
        return c.optString("purchaseToken");
    }

    public int getQuantity() {
        return c.optInt("quantity", 1);
    }

    public boolean isAcknowledged() {
        return c.optBoolean("acknowledged", true);
    }
}
