// Stand-in for the ad mediation SDK's TopOn helpers (ads.topon.AdNetworkUtils), which no registry here
// serves: a TopOn network firm id as the SDK's platform id, the AdMob eCPM of a loaded TopOn ad (from the
// AdMob eCPM averages the SDK keeps), and the paid record of an AdMob ad served through TopOn. The stand-in
// TopOn SDK registers no custom adapter, so no ad counts as coming from one.
package ads.topon;

import com.anythink.core.api.ATAdInfo;
import com.jalvator.ads.optAdApi.bean.OptAdPlatform;
import com.jalvator.ads.optUtils.AdmobEcpmUtil;

import java.util.Map;

import revenue.AdPaidRecord;

public final class AdNetworkUtils {
    private AdNetworkUtils() {}

    /** TopOn network firm id to the SDK's platform id: Meta 11, AdMob 4; -1 otherwise. */
    public static int toPlatformId(int networkFirmId) {
        if (networkFirmId == 1) return 11;
        if (networkFirmId == 2) return 4;
        return -1;
    }

    /** The AdMob eCPM recorded for the ad's source, 0 when none was; ad and field name the loaded ad. */
    public static double calculateEcpm(Object ad, ATAdInfo info, String field) {
        if (ad == null || info == null) return 0;
        String source = info.getAdsourceId();
        return source == null ? 0 : AdmobEcpmUtil.getInstance().getEcpm(source);
    }

    public static double computeEcpm(Object ad, ATAdInfo info, String field) {
        return calculateEcpm(ad, info, field);
    }

    public static double getEcpm(Object ad, ATAdInfo info, String field) {
        return calculateEcpm(ad, info, field);
    }

    /** The placement's recorded AdMob eCPM held within [min, max]. */
    public static double estimateEcpm(String placementId, double min, double max) {
        double ecpm = placementId == null ? 0 : AdmobEcpmUtil.getInstance().getEcpm(placementId);
        return Math.max(min, Math.min(max, ecpm));
    }

    public static boolean isCustomAdapter(Map<String, Object> extInfo) {
        return false;
    }

    /**
     * The paid record of an AdMob ad served through TopOn, at the ad's eCPM (adType is the format:
     * 1 banner, 2 interstitial, 5 splash).
     */
    public static AdPaidRecord buildRevenueInfo(ATAdInfo info, int adType) {
        double ecpm = info == null ? 0 : info.getEcpm();
        return new AdPaidRecord(ecpm, "USD", 0, OptAdPlatform.getPlatFormName(toPlatformId(info == null ? -1 : info.getNetworkFirmId())), -1);
    }

    public static AdPaidRecord buildImpressionInfo(ATAdInfo info, int adType) {
        return buildRevenueInfo(info, adType);
    }
}
