package ads.tradplus;

import android.content.Context;

import com.jalvator.ads.optAdApi.bean.OptAdPlatform;
import com.tradplus.ads.base.bean.TPAdInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import revenue.AdPaidRecord;

/**
 * The TradPlus helpers that the platform ads and their listeners share, under the name they call
 * them by: the ad ids whose default config was already handed to the SDK, each id's bundled
 * default config (assets/tradplus/ADID.json, none when absent), a loaded ad's eCPM, its network as
 * the mediation SDK's platform id, and the AdMob paid record of an ad served through TradPlus.
 */
public final class ActivityFollowedMediaBinding {
    /** Ad ids whose default config was already applied; later loads skip reading it again. */
    public static final Set<String> configuredAdIds = Collections.synchronizedSet(new HashSet<>());
    public static final Set<String> resolvedAdIds = configuredAdIds;

    private ActivityFollowedMediaBinding() {}

    public static void markConfigured(String adId) {
        if (adId != null) configuredAdIds.add(adId);
    }

    public static void markResolved(String adId) {
        markConfigured(adId);
    }

    public static void checkAdId(String adId) {
        markConfigured(adId);
    }

    /** The default config bundled for adId, or null when the app ships none. */
    public static String loadDefaultConfig(Context context, String adId) {
        if (context == null || adId == null || adId.isEmpty()) return null;
        try (InputStream in = context.getAssets().open("tradplus/" + adId + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String fetchDefaultConfig(Context context, String adId) {
        return loadDefaultConfig(context, adId);
    }

    public static String resolveAdId(Context context, String adId) {
        return loadDefaultConfig(context, adId);
    }

    /** The loaded ad's eCPM; 0 when TradPlus gave none or not a number. */
    public static double getEcpm(TPAdInfo info) {
        if (info == null || info.ecpm == null) return 0;
        try {
            return Double.parseDouble(info.ecpm.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double readEcpm(TPAdInfo info) {
        return getEcpm(info);
    }

    /** TradPlus network id to the mediation SDK's platform id: Meta 11, AdMob 4; -1 otherwise. */
    public static int toPlatformId(String adNetworkId) {
        if ("1".equals(adNetworkId)) return 11;
        if ("2".equals(adNetworkId)) return 4;
        return -1;
    }

    /**
     * The paid record of an AdMob ad served through TradPlus, at the load's eCPM (adType is the
     * format: 1 banner, 2 interstitial, 3 native, 4 rewarded, 5 splash, 10 video).
     */
    public static AdPaidRecord buildRevenue(TPAdInfo info, int adType, double ecpm) {
        return new AdPaidRecord(ecpm, "USD", 0, OptAdPlatform.getPlatFormName(toPlatformId(info == null ? null : info.adNetworkId)), -1);
    }

    public static AdPaidRecord buildEvent(TPAdInfo info, int adType, double ecpm) {
        return buildRevenue(info, adType, ecpm);
    }

    public static AdPaidRecord buildRevenueEvent(TPAdInfo info, int adType, double ecpm) {
        return buildRevenue(info, adType, ecpm);
    }
}
