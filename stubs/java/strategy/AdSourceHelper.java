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

    public static void onAdShown(OptAdInfoInner adInfo) {
        AdLog.d("strategy", "mix lite shown: " + adInfo.getInstanceId());
    }
}
