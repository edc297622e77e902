package app.ads;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import java.util.ArrayList;
import java.util.List;

/**
 * The loaders' waterfall helpers under the name they call them by: the sort is
 * PlacementFloorCache.sortAds (in place, its head the highest price), and forceFullLoad is the shared
 * flag that makes the next loader that reads it run a full load (that loader clears it).
 */
public final class BidUtils {
    public static volatile boolean forceFullLoad;

    private BidUtils() {}

    public static List<OptAdInfoInner> sortAds(ArrayList<OptAdInfoInner> ads, boolean newAlgorithm) {
        return PlacementFloorCache.sortAds(ads, newAlgorithm);
    }

    public static List<OptAdInfoInner> sort(ArrayList<OptAdInfoInner> ads, boolean newAlgorithm) {
        return sortAds(ads, newAlgorithm);
    }

    /**
     * The mediation SDK's "mix" strategy record of a finished load, which ActualAd writes (a
     * stand-in: the strategy's store is the SDK's and isn't served here; no ad loads, so it logs).
     */
    public static void saveLoadResult(android.content.Context context, OptAdInfoInner adInfo, long instanceId,
                                      boolean success) {
        com.jalvator.ads.admanager.log.AdLog.d("strategy", "mix load result of " + instanceId + ": " + success);
    }
}
