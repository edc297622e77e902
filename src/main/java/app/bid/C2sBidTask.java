/*
 * Runs the client-side bids for one placement. It keeps the type-2 entries whose platform adapter
 * has a bid config. For each one it initialises the platform; on success it starts that config's
 * c2s bid and posts a 10-second timeout on the main looper. An instance counts as finished when
 * its TimeoutTask runs, either from that timeout or at once on init failure. Once timedOut holds
 * expectedCount instance IDs, the completed flag lets the callback fire a single time with
 * bidResults.
 */
package app.bid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import app.ads.callback.AdInitCallback;
import app.ads.callback.AdInitError;
import app.config.PlatformConfigHolder;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.BaseActualAdAdapter;
import com.jalvator.ads.optActualAd.ad.BaseBidConfig;

import app.visibility.AppContextHolder;

import app.adapter.AdapterRegistry;
import bidding.BidCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs client-side bids for entries of bid type 2. The shown completion report fires once, when
 * every expected instance has timed out or failed init.
 */
public final class C2sBidTask implements Runnable {
    public final ArrayList infos;
    public final C2sBidCallback callback;

    /**
     * This array is handed to the callback when every instance has finished.
     */
    public final LongSparseArray<BidResult> bidResults = new LongSparseArray<>();

    /**
     * 记录已超时的广告源实例ID
     */
    public final ConcurrentHashMap<Long, Boolean> timedOut = new ConcurrentHashMap<>();

    /**
     * Keeps the posted timeout per instance ID, so a TimeoutTask that runs early can cancel the
     * one still pending.
     */
    public final ConcurrentHashMap<Long, TimeoutTask> timeoutTasks = new ConcurrentHashMap<>();
    /**
     * Timeouts run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written once in run before any platform init starts, because TimeoutTask compares against
     * it.
     */
    public int expectedCount = 0;
    /**
     * Serves both as the lock for TimeoutTask and as the guard that lets the report fire only
     * once.
     */
    public final AtomicBoolean completed = new AtomicBoolean(false);
    public final String placementKey;

    public C2sBidTask(String placementKey, ArrayList infos, C2sBidCallback callback) {
        this.placementKey = placementKey;
        this.infos = infos;
        this.callback = callback;
    }

    public void run() {
        // Reporting null here still sets the c2s done flag on the collector.
        if (infos == null || infos.isEmpty()) {
            if (callback != null) {
                callback.onC2sBidsReceived(null);
            }
            return;
        }

        // Keyed by the entry object, so entries equal under OptAdInfoInner's equals collapse into
        // one and are counted once in expectedCount.
        HashMap<OptAdInfoInner, BaseBidConfig> map = new HashMap<>();
        for (Object info : infos) {
            OptAdInfoInner adInfo = (OptAdInfoInner) info;
            if (adInfo.getBidType() == 2) {
                BaseActualAdAdapter adapter = AdapterRegistry.getAdapter(adInfo.getPlatformId());
                if (adapter == null) {
                    continue;
                }
                BaseBidConfig baseBidConfig = adapter.getBaseBidConfig();
                if (baseBidConfig == null) {
                    continue;
                }
                map.put(adInfo, baseBidConfig);
            }
        }

        expectedCount = map.size();

        if (expectedCount == 0) {
            if (callback != null) {
                callback.onC2sBidsReceived(null);
            }
            return;
        }

        for (Map.Entry<OptAdInfoInner, BaseBidConfig> entry : map.entrySet()) {
            final OptAdInfoInner adInfo = entry.getKey();
            final BaseBidConfig bidConfig = entry.getValue();

            // Init results may arrive on whatever thread the platform uses, which is why
            // TimeoutTask synchronises.
            PlatformConfigHolder.getInstance().getPlatform(adInfo.getPlatformId()).init(new AdInitCallback() {
                @Override
                public void onInitSuccess(int platformId) {
                    long l = System.currentTimeMillis();

                    Context context = AppContextHolder.getInstance().getContext();
                    bidConfig.executeC2SBid(context, placementKey, adInfo, new C2sBidCallbackImpl());
                    // 初始化完成后开始执行超时计时器
                    TimeoutTask timeoutTask = timeoutTasks.get(adInfo.getInstanceId());
                    // An existing task is reused so that removeCallbacks later matches the exact
                    // Runnable that was posted.
                    if (timeoutTask == null) {
                        timeoutTask = new TimeoutTask(adInfo);
                        timeoutTasks.put(adInfo.getInstanceId(),timeoutTask);
                    }
                    handler.postDelayed(timeoutTask, 10000);
                }

                @Override
                public void onInitFailure(int platformId, @NonNull AdInitError adInitError) {
                    // Init failure counts the instance as finished through the completed flag, so
                    // the report waits for the remaining instances.
                    new TimeoutTask(adInfo).run();
                }
            });
        }
    }

    public final class TimeoutTask implements Runnable {

        public final OptAdInfoInner info;

        public TimeoutTask(OptAdInfoInner info) {
            this.info = info;
        }

        @Override
        public void run() {
            synchronized (completed) {
                // Only the key count matters, not the stored value. Putting an ID that is already
                // present does not grow the map, so completion needs expectedCount distinct
                // instance IDs.
                timedOut.put(info.getInstanceId(), false);

                // 忽略TimeoutTask == null的情况
                TimeoutTask timeoutTask = timeoutTasks.get(info.getInstanceId());
                // Cancels a timeout that is still pending when the task runs early, and drops the
                // mapping in either case.
                if (timeoutTask != null) {
                    handler.removeCallbacks(timeoutTask);
                    timeoutTasks.remove(info.getInstanceId());
                }

                // For example, with expectedCount 3, the third distinct instance ID brings the
                // size to 3 and triggers the report.
                if (expectedCount == timedOut.size()) {
                    // Later tasks that also see a full map fail this compareAndSet, so the
                    // callback is called only once.
                    if (completed.compareAndSet(false, true)) {
                        if (callback != null) {
                            callback.onC2sBidsReceived(bidResults);
                        }
                    }
                }
            }
        }
    }


    private static final class C2sBidCallbackImpl implements BidCallback {

    }
}
