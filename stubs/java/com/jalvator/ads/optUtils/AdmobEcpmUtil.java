// Stand-in for the ad mediation SDK's AdMob eCPM cache (com.jalvator.ads), which no registry here
// serves: keeps, per key (an ad unit id, or "<adId>_<network id>"), the average of the eCPMs
// recorded for it, in memory.
package com.jalvator.ads.optUtils;

import java.util.HashMap;
import java.util.Map;

public final class AdmobEcpmUtil {
    private static final AdmobEcpmUtil INSTANCE = new AdmobEcpmUtil();

    private final Map<String, double[]> sums = new HashMap<>();

    private AdmobEcpmUtil() {}

    public static AdmobEcpmUtil getInstance() {
        return INSTANCE;
    }

    /** The average eCPM recorded under key, or 0 when none was. */
    public synchronized double getEcpm(String key) {
        double[] s = sums.get(key);
        return s == null || s[1] == 0 ? 0 : s[0] / s[1];
    }

    /** Records ecpm under key and returns the key's new average. */
    public synchronized double calculateEcpm(String key, double ecpm) {
        double[] s = sums.get(key);
        if (s == null) {
            s = new double[2];
            sums.put(key, s);
        }
        s[0] += ecpm;
        s[1] += 1;
        return s[0] / s[1];
    }
}
