package app.ads;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import java.util.Comparator;

/**
 * Orders the Admob units waiting to be picked as a tier: highest real eCPM first, the order that
 * PlacementFloorCache.findAdByEcpm walks.
 */
public final class CandidateComparator implements Comparator<OptAdInfoInner> {
    @Override
    public int compare(OptAdInfoInner first, OptAdInfoInner second) {
        return Double.compare(second.getRealEcpm(), first.getRealEcpm());
    }
}
