/*
 * Runs when a bid round of a BaseAdLoader2 ends. It merges the round's bids into the loader's
 * shared adList and decides whether to load them. adList is edited only while its monitor is held,
 * and it is re-sorted through BidUtils after the merge. The result callback gets the top bid's
 * weighted eCPM and platform, or -1 values when the list is empty. Each path ends either by
 * starting a bid-type load through loadAds or by calling releaseStageLatch.
 */
package ad.loader;

import android.content.Context;

import app.ads.AdRequester;
import app.ads.BidUtils;
import cache.AdCacheItem;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * bid 请求结果回调
 */
public final class BidCompleteCallback implements AdRequester.BidCompleteListener {

    public final BaseAdLoader2 loader;
    /**
     * Bids from this round; element 0 is used as the top bid for the reported eCPM and for the
     * comparisons below.
     */
    public final ArrayList bidList;
    public final BaseAdLoader2.ResultCallback listener;
    public final Context context;

    public BidCompleteCallback(BaseAdLoader2 loader, ArrayList list, BaseAdLoader2.ResultCallback listener,
                        Context context) {
        this.loader = loader;
        this.bidList = list;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onBidComplete(List validList) {
        BaseAdLoader2 loader = this.loader;
        ArrayList bidList = this.bidList;
        BaseAdLoader2.ResultCallback listener = this.listener;
        Context context = this.context;
        AdLog.d("algorithm", "[" + loader.placementId + "] bid分支，bid完成");
        // An empty result drops every adList entry with a nonzero bid type, so only entries with
        // bid type 0 remain.
        if (bidList.isEmpty()) {
            AdLog.d("algorithm", "[" + loader.placementId + "] bid分支，bid完成，加载列表为空");
            // 清全部bid信息
            synchronized (loader.adList) {
                Iterator iterator = loader.adList.iterator();
                while (iterator.hasNext()) {
                    OptAdInfoInner info = (OptAdInfoInner) iterator.next();
                    if (info.getBidType() != 0) {
                        iterator.remove();
                    }
                }
            }
            // -1.0 and -1 are sent in place of an eCPM and a platform id.
            listener.onResult(-1.0, -1);
            loader.releaseStageLatch();
        } else {
            synchronized (loader.adList) {
                Iterator iterator = loader.adList.iterator();
                while (iterator.hasNext()) {
                    OptAdInfoInner info = (OptAdInfoInner) iterator.next();
                    // Bid entries that are missing from this round's results are removed; entries
                    // with bid type 0 always stay.
                    if (info.getBidType() != 0 && !bidList.contains(info)) {
                        iterator.remove();
                    }
                }
                // 添加新增的 bid 记录
                for (Iterator iterator2 = bidList.iterator(); iterator2.hasNext(); ) {
                    OptAdInfoInner info = (OptAdInfoInner) iterator2.next();
                    // contains relies on OptAdInfoInner equality, so a result that is already in
                    // adList is not added twice.
                    if (!loader.adList.contains(info)) {
                        loader.adList.add(info);
                    }
                }

                // The sort runs after the merge, so get(0) below reads the head of the merged
                // order; the Admob floor setting is passed to the sorter.
                BidUtils.sortAds(loader.adList, loader.isAdmobFloorEnabled());
            }
            AdLog.d("algorithm", "[" + loader.placementId + "] " +
                    "Bid 后总列表：" + AdRequester.formatAds(loader.adList));
            AdLog.d("algorithm", "[" + loader.placementId + "] " +
                    "Bid 后Bid列表：" + AdRequester.formatAds(bidList));
            listener.onResult(((OptAdInfoInner) bidList.get(0)).getWeightEcpm(),
                    ((OptAdInfoInner) bidList.get(0)).getPlatformId());
            // The top bid's weighted eCPM, which is compared with cached bid items and with the
            // head of the merged list.
            double minLoadedEcpm = ((OptAdInfoInner) bidList.get(0)).getWeightEcpm();
            double minLoadedOrCachedFloor = ((OptAdInfoInner) loader.adList.get(0)).getWeightEcpm();
            int bidAvailableCount = 0;
            // Counts cached bid items for this placement whose eCPM is at least the top bid's; the
            // list is iterated under its own lock.
            List list = loader.getCache().getItems(loader.placementId);
            // 统计当前bid广告缓存平台数目
            synchronized (list) {
                Iterator iteratorBid = list.iterator();
                while (iteratorBid.hasNext()) {
                    AdCacheItem tt = (AdCacheItem) iteratorBid.next();
                    if (tt.isBid && tt.getEcpm() >= minLoadedEcpm) {
                        bidAvailableCount++;
                    }
                }
            }
            // 可用的 bid 缓存少于 2 个，或 bid 价格高于列表首位时，加载 bid 广告
            if (bidAvailableCount < 2.0 ||
                    (minLoadedEcpm > minLoadedOrCachedFloor)
            ) {
                // Example: with one qualifying cached bid item the count is 1, which is below 2,
                // so the bids load. With two or more, they load only if the top bid exceeds the
                // weighted eCPM at adList[0].
                AdLog.d("algorithm", "[" + loader.placementId + "] Bid " +
                        "需要执行Bid类型加载并缓存");
                // 走bid 类型的加载
                loader.loadAds(context, bidList, -1.0, false, true);
            } else {
                AdLog.d("algorithm", "[" + loader.placementId + "] Bid " +
                        "不 需要执行Bid类型加载并缓存 线程结束");
                // Skipping the load still releases the stage latch, as the empty-list path does.
                loader.releaseStageLatch();
            }
        }
    }
}
