/*
 * Turns each ad event into one debug line on AdLog under the stats tag; nothing is sent or stored.
 * The load overloads and aliases funnel into report or the three-argument reportLoad, and
 * reportShown funnels into reportShow. Show, click, fast click, reward and paid events each format
 * their own line, and every ad-level line names its ad through id.
 */
package stats;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptAdSceneType;

/**
 * The ad loaders' statistics: each placement load, ad load, show, click, reward and paid event,
 * written to the ad log under the "stats" tag (the mediation's statistics server can't be had).
 */
public final class StatsReporter {
    private static final String TAG = "stats";

    private StatsReporter() {
    }

    /**
     * Names an ad as placement/platform/instance; for example, placement p1 on platform 3 with
     * instance i9 gives "p1/3/i9". A null ad prints as "null", so a missing ad still gets a line
     * instead of failing here.
     */
    private static String id(OptAdInfoInner ad) {
        return ad == null ? "null" : ad.getPlacementId() + "/" + ad.getPlatformId() + "/" + ad.getInstanceId();
    }

    /** A placement's load round: how long it took and whether anything loaded. */
    public static void report(long costTime, boolean loaded, Object extraInfo) {
        AdLog.d(TAG, "placement load " + costTime + "ms loaded=" + loaded + " " + extraInfo);
    }

    /**
     * Logs exactly the line that report logs, so this entry point and reportLoad share one format.
     */
    public static void reportLoadFlow(long costTime, boolean loaded, Object extraInfo) {
        report(costTime, loaded, extraInfo);
    }

    public static void reportLoad(long costTime, boolean loaded, Object extraInfo) {
        report(costTime, loaded, extraInfo);
    }

    /** One ad's load. */
    public static void reportLoad(OptAdInfoInner ad, long costTime, boolean success) {
        AdLog.d(TAG, "ad load " + id(ad) + " " + costTime + "ms success=" + success);
    }

    /**
     * Drops the instance and logs the same ad-load line as the three-argument form.
     */
    public static void reportLoad(OptAdInfoInner ad, long costTime, OptAdInfoInner.WrappedInstance instance, boolean success) {
        reportLoad(ad, costTime, success);
    }

    public static void reportLoadResult(OptAdInfoInner ad, long costTime, boolean success) {
        reportLoad(ad, costTime, success);
    }

    /** One ad's show. */
    public static void reportShow(OptAdInfoInner ad) {
        AdLog.d(TAG, "ad show " + id(ad));
    }

    public static void reportShow(OptAdInfoInner ad, OptAdInfo info, String positionId, OptAdSceneType sceneType,
            double showDuration, String uuid, OptAdInfoInner.WrappedInstance instance, boolean success, Object extraInfo) {
        // Only the ad's id, the position, the scene, the duration and the success flag reach this
        // line. The info, uuid, instance and extraInfo arguments are left out.
        AdLog.d(TAG, "ad show " + id(ad) + " at " + positionId + " " + sceneType + " " + showDuration + "ms success=" + success);
    }

    public static void reportShown(OptAdInfoInner ad) {
        reportShow(ad);
    }

    public static void reportClick(OptAdInfoInner ad, String positionId, OptAdInfoInner.WrappedInstance instance,
            double clickDuration, double sinceLoad, Object extraInfo) {
        // The duration is printed as a double followed by "ms after show"; for example, 1500.0
        // gives "1500.0ms after show". The sinceLoad, instance and extraInfo arguments are not
        // written.
        AdLog.d(TAG, "ad click " + id(ad) + " at " + positionId + " " + clickDuration + "ms after show");
    }

    public static void reportFastClick(OptAdInfoInner ad, String positionId, OptAdInfoInner.WrappedInstance instance,
            double clickDuration, Object extraInfo) {
        AdLog.d(TAG, "ad fast click " + id(ad) + " at " + positionId + " " + clickDuration + "ms after show");
    }

    public static void reportReward(OptAdInfoInner ad, String positionId, OptAdInfoInner.WrappedInstance instance,
            Object amount, Object extraInfo) {
        AdLog.d(TAG, "ad reward " + id(ad) + " at " + positionId + " amount=" + amount);
    }

    public static void reportAdmobPaid(OptAdInfoInner ad, String positionId, OptAdSceneType sceneType, String uuid,
            double value, Object sourceInfo, OptAdInfoInner.WrappedInstance instance, Object extraInfo) {
        // The value and source are joined in as given, so a null sourceInfo prints as "null". The
        // scene, uuid, instance and extraInfo arguments are not written.
        AdLog.d(TAG, "admob paid " + id(ad) + " at " + positionId + " value=" + value + " source=" + sourceInfo);
    }
}
