/*
 * Merges client-side bid results into the owning collector's shared result array, sets the c2s
 * done flag and notifies listeners if the collector is complete. A null or empty array still sets
 * the flag, and an instance ID already present is overwritten.
 */
package app.bid;

import android.util.LongSparseArray;

import com.jalvator.ads.admanager.log.AdLog;

public final class C2sBidCallback {

    public final BidCollector owner;

    public C2sBidCallback(BidCollector collector) {
        this.owner = collector;
    }

    /**
     * @param bidResults key=广告源实例ID，value=bid结果
     */
    public void onC2sBidsReceived(LongSparseArray<BidResult> bidResults) {
        AdLog.d("bid", "[c2s] bid完成");

        LongSparseArray<BidResult> results = owner.results;
        if (bidResults != null && bidResults.size() > 0) {
            for (int i = 0; i < bidResults.size(); ++i) {
                results.put(bidResults.keyAt(i), bidResults.valueAt(i));
            }
        }

        owner.c2sDone.set(true);
        if (owner.isComplete()) owner.notifyListeners(results);
    }
}
