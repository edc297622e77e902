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
}
