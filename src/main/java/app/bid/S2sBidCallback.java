/*
 * Merges server-side bid results into the owning collector's result array, sets the s2s done flag
 * and notifies listeners once the collector reports complete. A null or empty array only sets the
 * flag.
 */
package app.bid;

import android.util.LongSparseArray;

public final class S2sBidCallback {

    public final BidCollector owner;

    public S2sBidCallback(BidCollector collector) {
        this.owner = collector;
    }

    /**
     * @param bidResults key=广告源实例ID，value=bid结果
     */
    public void onS2sBidsReceived(LongSparseArray<BidResult> bidResults) {
        LongSparseArray<BidResult> results = owner.results;
        if (bidResults != null && bidResults.size() > 0) {
            for (int i = 0; i < bidResults.size(); ++i) {
                results.put(bidResults.keyAt(i), bidResults.valueAt(i));
            }
        }

        owner.s2sDone.set(true);
        if (owner.isComplete()) owner.notifyListeners(results);
    }
}
