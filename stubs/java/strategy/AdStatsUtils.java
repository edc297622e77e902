// Stand-in for the ad mediation SDK's per-instance stats store (strategy.AdStatsUtils), which no
// registry here serves: ActualAd updates an instance's stats after a load. No ad ever loads here,
// so it only logs.
package strategy;

import android.content.Context;

import com.jalvator.ads.admanager.log.AdLog;

public final class AdStatsUtils {
    private AdStatsUtils() {}

    public static void updateStats(Context context, long instanceId, int result) {
        AdLog.d("strategy", "stats of " + instanceId + ": " + result);
    }
}
