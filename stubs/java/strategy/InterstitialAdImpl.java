// Stand-in for the ad mediation SDK's "mix" strategy show counter (strategy.InterstitialAdImpl),
// which no registry here serves: ActualAd tells it each shown ad. No ad ever shows here, so it
// only logs.
package strategy;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;

public final class InterstitialAdImpl {
    private static final InterstitialAdImpl INSTANCE = new InterstitialAdImpl();

    private InterstitialAdImpl() {}

    public static InterstitialAdImpl getInstance() {
        return INSTANCE;
    }

    public void onAdShown(OptAdInfoInner adInfo) {
        AdLog.d("strategy", "mix shown: " + adInfo.getInstanceId());
    }
}
