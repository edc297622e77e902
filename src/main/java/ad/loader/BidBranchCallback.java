/*
 * Runs when a bid round for one placement finishes and rewrites the loader's shared adList to
 * match its outcome. Bid entries (bidType not 0) that did not win again are removed, winners are
 * merged in without duplicates, and the list is re-sorted, all under the adList lock. The callback
 * then hears the top bid's weighted eCPM and platform, or -1.0 and -1 when nothing came back.
 * Last, the loader either loads the bid ads or has its latch released, and no path does both.
 */
package ad.loader;

import android.content.Context;

import app.ads.PlacementFloorCache;
import app.bid.BidCollector;
import cache.AdCacheItem;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import strategy.AdListFormatter;

/**
 * The end of BaseAdCache's bid branch: the ads that got a bid join the waterfall, and they are
 * loaded when the cache holds fewer than two bids at that price or the bid beats the list's head.
 */
// GUESS: the tree holds no body for this; only its call site (the steps of BaseAdLoader2's
// BidCompleteCallback, on BaseAdCache's members)
public final class BidBranchCallback implements BidCollector.Listener {
    /**
     * The loader whose adList is shared with other threads, so every edit below holds its lock;
     * bidList holds OptAdInfoInner entries and is read as such.
     */
    public final BaseAdCache<?, ?> loader;
    public final ArrayList bidList;
    public final BaseAdCache.BidCallback callback;
    public final Context context;

    public BidBranchCallback(BaseAdCache<?, ?> loader, ArrayList bidList, BaseAdCache.BidCallback callback, Context context) {
        this.loader = loader;
        this.bidList = bidList;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onBidComplete(List validList) {
        AdLog.d("algorithm", "[" + loader.placementId + "] bid分支，bid完成");
        // An empty bid list leaves only entries of bidType 0 in the waterfall. The callback hears
        // -1.0 and -1, and the latch is released with no load.
        if (bidList.isEmpty()) {
            synchronized (loader.adList) {
                Iterator<OptAdInfoInner> it = loader.adList.iterator();
                while (it.hasNext()) {
                    if (it.next().getBidType() != 0) {
                        it.remove();
                    }
                }
            }
            callback.onResult(-1.0, -1);
            loader.releaseLatch();
            return;
        }
        // Bid entries that won again stay and the others go; contains uses OptAdInfoInner's
        // equals, so an equal winner is not added twice. The sort restores the order
        // PlacementFloorCache gives the list after the appends.
        synchronized (loader.adList) {
            Iterator<OptAdInfoInner> it = loader.adList.iterator();
            while (it.hasNext()) {
                OptAdInfoInner info = it.next();
                if (info.getBidType() != 0 && !bidList.contains(info)) {
                    it.remove();
                }
            }
            for (Object o : bidList) {
                OptAdInfoInner info = (OptAdInfoInner) o;
                if (!loader.adList.contains(info)) {
                    loader.adList.add(info);
                }
            }
            PlacementFloorCache.sortAds(loader.adList, loader.isAdmobDynamic());
        }
        AdLog.d("algorithm", "[" + loader.placementId + "] Bid 后总列表：" + AdListFormatter.format(loader.adList));
        AdLog.d("algorithm", "[" + loader.placementId + "] Bid 后Bid列表：" + AdListFormatter.format(bidList));
        // bidList is known non-empty here, so its first entry is the price reported to the
        // callback and compared below.
        OptAdInfoInner first = (OptAdInfoInner) bidList.get(0);
        callback.onResult(first.getWeightEcpm(), first.getPlatformId());
        double bidEcpm = first.getWeightEcpm();
        // adList was just sorted and may have the bid itself as its head; then bidEcpm equals
        // headEcpm and only the cache count can trigger a load.
        double headEcpm = loader.adList.get(0).getWeightEcpm();
        int bidCached = 0;
        List cached = loader.getCache().getItems(loader.placementId);
        // Counts cached bid ads already worth at least this bid. Example: bidEcpm 2.0 with cached
        // bid items at 2.5, 2.0 and 1.0 gives bidCached 2, so a load follows only if 2.0 beats the
        // head.
        for (Object o : cached) {
            AdCacheItem item = (AdCacheItem) o;
            if (item.isBid && item.getEcpm() >= bidEcpm) {
                bidCached++;
            }
        }
        // When neither holds, nothing is loaded and the latch is released here, as on the empty
        // branch.
        if (bidCached < 2 || bidEcpm > headEcpm) {
            loader.loadAds(context, bidList, -1.0, false, true);
        } else {
            loader.releaseLatch();
        }
    }
}
