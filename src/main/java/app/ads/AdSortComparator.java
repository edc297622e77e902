package app.ads;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import java.util.Comparator;

/** Orders a placement's waterfall for PlacementFloorCache.sortAds: highest weighted eCPM first. */
// GUESS: the tree holds no body for this; only its call site (the flag is kept, the order is the
// same either way)
public final class AdSortComparator implements Comparator<OptAdInfoInner> {
    public final boolean isNewAlgorithm;

    public AdSortComparator(boolean isNewAlgorithm) {
        this.isNewAlgorithm = isNewAlgorithm;
    }

    @Override
    public int compare(OptAdInfoInner first, OptAdInfoInner second) {
        return Double.compare(second.getWeightEcpm(), first.getWeightEcpm());
    }
}
