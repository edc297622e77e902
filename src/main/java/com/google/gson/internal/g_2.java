package com.google.gson.internal;

import android.util.Base64;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;

/**
 * A small helper. The AdMob callbacks use roundPrice(), which brings a price to the three decimal
 * places that a paid event's value carries (AdmobUtils.createPaidInfo), so a load price and a paid
 * value compare equal when they are the same amount.
 */
public final class g_2 {
    public static double roundPrice(double price) {
        return BigDecimal.valueOf(price).setScale(3, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The text a deep-link or share parameter carries (deep_link_sub2, the share link's args),
     * which the splash parses as JSON. GUESS: nothing in the tree encodes these; read as URL-safe
     * Base64 of UTF-8 text. Null when the value is not such Base64.
     */
    public static String decodeUrlSafeBase64(String value) {
        try {
            return new String(Base64.decode(value, Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
