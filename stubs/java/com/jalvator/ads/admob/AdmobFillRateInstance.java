// Stand-in for the ad mediation SDK's AdMob fill-rate record (com.jalvator.ads), which no registry
// here serves: per ad unit, how often requests at each floor price filled, and the paid prices
// seen. Plain fields, so the app can save it as JSON.
package com.jalvator.ads.admob;

import java.util.HashMap;
import java.util.Map;

public class AdmobFillRateInstance {
    private static final double MIN_PRICE = 0.01;

    public String key;
    /** Floor price (as text) to {filled, unfilled} request counts. */
    public HashMap<String, int[]> requests = new HashMap<>();
    public double highestPaid;
    public double resetPrice;

    public AdmobFillRateInstance(String key) {
        this.key = key;
    }

    public void onRequestSuccess(double price) {
        count(price)[0]++;
    }

    public void onRequestFailed(double price) {
        count(price)[1]++;
    }

    public void onPaidSuccess(double price) {
        if (price > highestPaid) {
            highestPaid = price;
        }
    }

    public void onResetPrice(double price) {
        resetPrice = price;
    }

    public double getResetPrice() {
        return resetPrice;
    }

    /** Forgets the request counts and paid prices; the reset price stays. */
    public void clearPrice() {
        requests.clear();
        highestPaid = 0;
    }

    /** The highest paid price seen, at least the minimum price. */
    public double getHighPriceSeg() {
        return Math.max(highestPaid, MIN_PRICE);
    }

    /**
     * The highest floor price whose requests filled at least fillRate of the time (0.75 = three in
     * four), or the minimum price when none did.
     */
    public double getMidPriceSeg(double fillRate) {
        double best = MIN_PRICE;
        for (Map.Entry<String, int[]> e : requests.entrySet()) {
            int[] c = e.getValue();
            int total = c[0] + c[1];
            double price = Double.parseDouble(e.getKey());
            if (total > 0 && (double) c[0] / total >= fillRate && price > best) {
                best = price;
            }
        }
        return best;
    }

    private int[] count(double price) {
        String k = String.valueOf(price);
        int[] c = requests.get(k);
        if (c == null) {
            c = new int[2];
            requests.put(k, c);
        }
        return c;
    }
}
