// Stand-in for the ad mediation SDK's "mix lite" strategy bookkeeping (strategy.AdSourceHelper),
// which no registry here serves: ActualAd tells it each placement's strategy, load results and
// shows. No ad ever loads here, so it only logs what it is told.
package strategy;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;

public final class AdSourceHelper {
    private AdSourceHelper() {}

    public static void applyStrategy(OptAdInfoInner adInfo) {
        AdLog.d("strategy", "mix lite strategy: " + adInfo.getPlacementId());
    }

    public static void onLoadSuccess(OptAdInfoInner adInfo) {
        AdLog.d("strategy", "mix lite load success: " + adInfo.getInstanceId());
    }

    public static void onLoadFailed(OptAdInfoInner adInfo) {
        AdLog.d("strategy", "mix lite load failed: " + adInfo.getInstanceId());
    }

    /** One line for a log: each ad's instance id, platform and weighted eCPM, in list order. */
    public static String toLogString(java.util.List<OptAdInfoInner> ads) {
        if (ads == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < ads.size(); i++) {
            OptAdInfoInner ad = ads.get(i);
            if (i > 0) {
                sb.append(", ");
            }
            if (ad == null) {
                sb.append("null");
            } else {
                sb.append(ad.getInstanceId()).append('(').append(ad.getPlatformId()).append("):")
                        .append(ad.getWeightEcpm());
            }
        }
        return sb.append(']').toString();
    }

    public static void onAdShown(OptAdInfoInner adInfo) {
        AdLog.d("strategy", "mix lite shown: " + adInfo.getInstanceId());
    }
}
