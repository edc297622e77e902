/*
 * Orders ads by descending weighted eCPM and treats a null ad as 0.0. An optional rule makes any
 * two platform-4 ads compare equal.
 */
package app.ads;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import java.util.Comparator;

public final class WeightEcpmComparator implements java.util.Comparator {
    public final boolean skipPlatformFour;

    public WeightEcpmComparator(boolean skipPlatformFour) {
        this.skipPlatformFour = skipPlatformFour;
    }

    @Override
    public int compare(Object o1, Object o2) {
        OptAdInfoInner ad1 = (OptAdInfoInner) o1;
        OptAdInfoInner ad2 = (OptAdInfoInner) o2;
        boolean skipPlatformFour = this.skipPlatformFour;
        // With the flag on, two platform-4 ads tie whatever their eCPM, so a stable sort keeps
        // their input order.
        if (skipPlatformFour && ad1 != null && ad1.getPlatformId() == 4
                && ad2 != null && ad2.getPlatformId() == 4) {
            return 0; // Two platform-4 ads compare as equal
        }

        double value2 = ad1 != null ? ad1.getWeightEcpm() : 0.0;
        double value1 = ad2 != null ? ad2.getWeightEcpm() : 0.0;
        // ad1 at 1.5 and ad2 at 2.0 give 0.5 and a result of 1, which places ad2 first.
        double diff = value1 - value2;
        if (diff > 0) return 1;
        if (diff < 0) return -1;
        return 0;
    }
}
