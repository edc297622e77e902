/*
 * Receives the load and show events for one ad instance that a BaseAdCache started loading,
 * reports timing and bid outcomes, and passes each load result to BaseAdCache.handleLoadResult.
 * The candidate list, serial flag and cache origin captured at construction go along with that
 * result. Load failure and load success both end in that one static handler. Show-fail, Max Reward
 * close and Tradplus-shown events queue a recheck task on TaskExecutor, but only while the loader
 * is in auto mode and working. Start, bid-progress, bid-update and cancel events are ignored.
 */
package ad.loader;

import android.content.Context;

import androidx.lifecycle.h0_2;

import app.dispatch.ActionRunnable2;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import cache.AdCacheItem;
import track.TrackUtil;
import event.LoadEventListener;
import executor.TaskExecutor;
import stats.StatsReporter;
import app.bid.BidLossReason;
import app.bid.BidResult;

import java.util.List;

/**
 * 广告加载回调
 */
public final class AdLoadCallback implements LoadEventListener {

    public final BaseAdCache loader;
    /**
     * Wall-clock millis when the load began; the load-result stats report the current time minus
     * this value as the time cost.
     */
    public final long startTime;
    public final OptAdInfoInner adInfo;
    public final Context context;
    /**
     * Cache entry that is put back on retry and handed to the handler on success; the failure path
     * passes null in its place.
     */
    public final AdCacheItem slot;
    public final boolean serial;
    /**
     * Ordered candidates for this load; index 0 is taken as this ad, and index 1, when present, as
     * the competitor named in bid reports.
     */
    public final List candidates;
    public final boolean fromCache;

    public AdLoadCallback(BaseAdCache loader, OptAdInfoInner adInfo, long startTime, Context context,
                   AdCacheItem slot, List candidates, boolean serial, boolean fromCache) {
        this.loader = loader;
        this.adInfo = adInfo;
        this.startTime = startTime;
        this.context = context;
        this.slot = slot;
        this.candidates = candidates;
        this.serial = serial;
        this.fromCache = fromCache;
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
        // A retry puts the slot back into the loader's cache under the loader's placement id.
        loader.getCache().put(loader.placementId, slot);
    }

    @Override
    public void onLoadFail(int code, int subCode, String message, String detail) {
        // Load-time stats are sent only for platforms that TrackUtil tracks.
        if (TrackUtil.getInstance().isTrackPlatform(adInfo.getPlatformId())) {
            StatsReporter.reportLoadResult(adInfo, System.currentTimeMillis() - startTime, false);
        }
        BidResult bidInfo = adInfo.getBidInfo();
        if (bidInfo != null && bidInfo.listener != null) {
            // A failure with code -2009 sends no bid notice; any other code reports AD_LOAD_FAIL
            // to the bid listener, when one is set.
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
        // The handler gets a null slot, success false and the error fields, so it receives this as
        // a failed attempt with the given codes.
        BaseAdCache.handleLoadResult(loader, context, adInfo, null,
                candidates, false, serial, code, subCode, message, fromCache);
    }

    @Override
    public void onLoadSuccess(OptAdInfoInner optAdInfoInner) {
        // The tracking check uses the loaded ad's platform, while the reported record is the
        // adInfo captured at construction.
        if (TrackUtil.getInstance().isTrackPlatform(optAdInfoInner.getPlatformId())) {
            long timeCost = System.currentTimeMillis() - startTime;
            StatsReporter.reportLoadResult(adInfo, timeCost, true);
        }
        // Success passes the loaded ad and the slot, with zero codes and an empty message.
        BaseAdCache.handleLoadResult(loader, context, optAdInfoInner, slot, candidates,
                true, serial, 0, 0, "", fromCache);
    }

    @Override
    public void onShowFail(OptAdInfoInner optAdInfoInner) {
        // Platform 22 is the one the log names Tradplus; the recheck needs both autoMode and
        // working to be true.
        if (loader.autoMode && loader.working &&
                optAdInfoInner.getPlatformId() == 22) {
            AdLog.d("algorithm", optAdInfoInner.getPlacementId() + " 展示失败Tradplus，准备重新检查");
            TaskExecutor.getInstance().execute(
                    new androidx.activity.j_2(this, 7)
            );
        }
        // 如果Max Reward 展示失败，则准备重新检查
        if (loader.autoMode && loader.working &&
                optAdInfoInner.getPlatformId() == 20 &&
                optAdInfoInner.getAdType() == 4) {
            AdLog.d("algorithm", optAdInfoInner.getPlacementId() + " 展示失败Max Reward，准备重新检查");
            // Platform 20 with ad type 4 is the case the log names Max Reward; its recheck is
            // queued on TaskExecutor, not run on the callback thread.
            TaskExecutor.getInstance().execute(
                    new ActionRunnable2(this, 6));
        }
    }

    @Override
    public void onMaxRewardClose(OptAdInfoInner optAdInfoInner) {
        // Uses the same gate as the Max Reward show-fail path, so closing such an ad also queues a
        // recheck.
        if (loader.autoMode && loader.working &&
                optAdInfoInner.getPlatformId() == 20 &&
                optAdInfoInner.getAdType() == 4) {
            AdLog.d("algorithm", optAdInfoInner.getPlacementId() + " 关闭Max Reward，准备重新检查");
            TaskExecutor.getInstance().execute(
                    new com.appsflyer.internal.d_2(this, 3));
        }
    }

    @Override
    public void onTradplusShown(OptAdInfoInner optAdInfoInner) {
        if (loader.autoMode && loader.working &&
                optAdInfoInner.getPlatformId() == 22) {
            AdLog.d("algorithm", optAdInfoInner.getPlacementId() + " 展示成功Tradplus，准备重新检查");
            TaskExecutor.getInstance().execute(
                    new h0_2(this, 8));
        }
        if (optAdInfoInner != null) {
            BidResult bidInfo = optAdInfoInner.getBidInfo();
            // With a bid listener, onBidLoss gets the shown ad and the second candidate (or null),
            // and then the show is reported. Without a listener, the show is reported only for
            // tracked platforms.
            if (bidInfo != null && bidInfo.listener != null) {
                if (candidates.size() > 1) {
                    bidInfo.listener.onBidLoss(optAdInfoInner, (OptAdInfoInner) candidates.get(1));
                } else {
                    bidInfo.listener.onBidLoss(optAdInfoInner, null);
                }
                StatsReporter.reportShown(optAdInfoInner);
            } else if (TrackUtil.getInstance().isTrackPlatform(optAdInfoInner.getPlatformId())) {
                StatsReporter.reportShown(optAdInfoInner);
            }
        }
    }

}
