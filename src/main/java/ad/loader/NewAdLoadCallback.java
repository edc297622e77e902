/*
 * Receives the load and show events for one ad instance that an AdCacheLoader started loading,
 * reports timing and bid outcomes, and passes each result to AdCacheLoader.onLoadResult. The
 * candidates, serial flag, cache origin and prebid flag captured at construction go along with
 * that result. Failure and success both end in that one static handler. Show-fail, Max Reward
 * close and Tradplus-shown events queue a recheck on TaskExecutor while the loader has preloading
 * enabled and is working. Start, bid-progress, bid-update and cancel events are ignored.
 */
package ad.loader;

import android.content.Context;

import app.bid.BidLossReason;
import app.bid.BidResult;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import cache.AdCacheItem;
import track.TrackUtil;
import event.LoadEventListener;
import executor.TaskExecutor;
import stats.StatsReporter;

import java.util.ArrayList;

public final class NewAdLoadCallback implements LoadEventListener {

    public final AdCacheLoader loader;
    /**
     * Wall-clock millis when the load began; load-result stats report the current time minus this
     * value.
     */
    public final long startTime;
    public final OptAdInfoInner adInfo;
    public final Context context;
    /**
     * Entry that is put back into the cache store on retry and handed to the handler on success;
     * failures pass null.
     */
    public final AdCacheItem slot;
    public final boolean serial;
    /**
     * Ordered candidates; index 0 is taken as this ad, and index 1, when present, as the
     * competitor in bid reports.
     */
    public final ArrayList candidates;
    public final boolean fromCache;
    /**
     * Carried unchanged into every onLoadResult call made by this callback.
     */
    public final boolean prebid;

    public NewAdLoadCallback(AdCacheLoader loader, OptAdInfoInner adInfo, long startTime, Context context,
                      AdCacheItem slot, ArrayList candidates, boolean serial, boolean fromCache, boolean prebid) {
        this.loader = loader;
        this.adInfo = adInfo;
        this.startTime = startTime;
        this.context = context;
        this.slot = slot;
        this.candidates = candidates;
        this.serial = serial;
        this.fromCache = fromCache;
        this.prebid = prebid;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onBidProgress(double progress) {
    }

    @Override
    public void onBidUpdate(double weightEcpm) {
    }

    @Override
    public void onLoadCancel() {
    }

    @Override
    public void onLoadRetry() {
        // A retry puts the slot back into the loader's cache store under the loader's placement
        // id.
        loader.getCacheStore().put(loader.placementId, slot);
    }

    @Override
    public void onLoadFail(int code, int subCode, String message, String detail) {
        // Load-time stats are sent only for platforms that TrackUtil tracks.
        if (TrackUtil.getInstance().isTrackPlatform(adInfo.getPlatformId())) {
            StatsReporter.reportLoadResult(adInfo, System.currentTimeMillis() - startTime, false);
        }
        BidResult bidInfo = adInfo.getBidInfo();
        if (bidInfo != null && bidInfo.listener != null) {
            // Code -2009 sends no bid notice; any other failure reports AD_LOAD_FAIL to the bid
            // listener, when one is set.
            if (code != -2009) {
                if (candidates.size() > 1) {
                    // The next candidate (the first is this ad) is reported as the competitor.
                    // With none, null is passed.
                    bidInfo.listener.onBidResult(adInfo, (OptAdInfoInner) candidates.get(1), BidLossReason.AD_LOAD_FAIL);
                } else {
                    bidInfo.listener.onBidResult(adInfo, null, BidLossReason.AD_LOAD_FAIL);
                }
            }
        }
        // Passes a null slot, success false and the error fields, along with the prebid flag.
        AdCacheLoader.onLoadResult(loader, context, adInfo, null,
                candidates, false, serial, code, subCode, message, fromCache, prebid);
    }

    @Override
    public void onLoadSuccess(OptAdInfoInner optAdInfoInner) {
        // The tracking check uses the loaded ad's platform, while the stats record is the adInfo
        // given at construction.
        if (TrackUtil.getInstance().isTrackPlatform(optAdInfoInner.getPlatformId())) {
            long timeCost = System.currentTimeMillis() - startTime;
            StatsReporter.reportLoadResult(adInfo, timeCost, true);
        }
        // Success passes the loaded ad and the slot, with zero codes and an empty message.
        AdCacheLoader.onLoadResult(loader, context, optAdInfoInner, slot, candidates,
                true, serial, 0, 0, "", fromCache, prebid);
    }

    @Override
    public void onShowFail(OptAdInfoInner optAdInfoInner) {
        // Platform 22 is the one the log names Tradplus; the recheck needs preloadEnabled and
        // working to be true.
        if (loader.preloadEnabled && loader.working &&
                optAdInfoInner.getPlatformId() == 22) {
            AdLog.d("algorithm", optAdInfoInner.getPlacementId() + " 展示失败Tradplus，准备重新检查");
            TaskExecutor.getInstance().execute(
                    new com.amazon.device.ads.n_2(this, 10));
        }
        // 如果Max Reward 展示失败，则准备重新检查
        if (loader.preloadEnabled && loader.working &&
                optAdInfoInner.getPlatformId() == 20 &&
                optAdInfoInner.getAdType() == 4) {
            AdLog.d("algorithm", optAdInfoInner.getPlacementId() + " 展示失败Max Reward，准备重新检查");
            // Platform 20 with ad type 4 is the case the log names Max Reward; its recheck is
            // queued on TaskExecutor.
            TaskExecutor.getInstance().execute(
                    new com.amazon.device.ads.c_2(this, 7));
        }
    }

    @Override
    public void onMaxRewardClose(OptAdInfoInner optAdInfoInner) {
        // Uses the same gate as the Max Reward show-fail path, so closing such an ad also queues a
        // recheck.
        if (loader.preloadEnabled && loader.working &&
                optAdInfoInner.getPlatformId() == 20 &&
                optAdInfoInner.getAdType() == 4) {
            AdLog.d("algorithm", optAdInfoInner.getPlacementId() + " 关闭Max Reward，准备重新检查");
            TaskExecutor.getInstance().execute(
                    new com.amazon.device.ads.m_2(this, 9));
        }
    }

    @Override
    public void onTradplusShown(OptAdInfoInner optAdInfoInner) {
        if (loader.preloadEnabled && loader.working &&
                optAdInfoInner.getPlatformId() == 22) {
            AdLog.d("algorithm", optAdInfoInner.getPlacementId() + " 展示成功Tradplus，准备重新检查");
            // The task queued here is built the same way as the one queued on Max Reward close.
            TaskExecutor.getInstance().execute(
                    new com.amazon.device.ads.m_2(this, 9));
        }
        if (optAdInfoInner != null) {
            BidResult bidInfo = optAdInfoInner.getBidInfo();
            // With a bid listener, only onBidLoss is called, with the second candidate or null,
            // and no show is reported. Without one, the show is reported for tracked platforms.
            if (bidInfo != null && bidInfo.listener != null) {
                if (candidates.size() > 1) {
                    bidInfo.listener.onBidLoss(optAdInfoInner, (OptAdInfoInner) candidates.get(1));
                } else {
                    bidInfo.listener.onBidLoss(optAdInfoInner, null);
                }
            } else if (TrackUtil.getInstance().isTrackPlatform(optAdInfoInner.getPlatformId())) {
                StatsReporter.reportShown(optAdInfoInner);
            }
        }
    }
}
