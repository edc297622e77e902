package com.google.gson.internal;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Scrambled name of a small number helper that the AdMob callbacks use: g() brings a price to the
 * three decimal places that a paid event's value carries (AdmobUtils.createPaidInfo), so a load
 * price and a paid value compare equal when they are the same amount.
 */
public final class g_2 {
    public static double g(double price) {
        return BigDecimal.valueOf(price).setScale(3, RoundingMode.HALF_UP).doubleValue();
    }
}
