/*
 * Keeps one placement's ad cache filled by running check rounds on a background executor. Each
 * round reads the placement rule and either fetches a fresh load list (full load) or re-bids the
 * remembered candidates (local load); loadAllGroups and loadSequential then load ads, each through
 * a subclass-made cache item whose callback reports back into dispatchLoadResult. Count-down
 * latches tie those asynchronous results to the blocking loops that wait on them, and the checking
 * flag keeps rounds from overlapping. finishLoad ends every round: it reports to the listener,
 * clears checking and either schedules a follow-up, replays a queued manual check, or does nothing
 * once stopped.
 */
package ad.loader;

import app.coroutine.AppInitHelper;

import android.content.Context;
import android.widget.Toast;

import com.jalvator.ads.ad.data.ControllerData;
import com.jalvator.ads.ad.data.GlobalConfig;
import com.jalvator.ads.ad.data.GroupData;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.admanager.log.ThrowableLogHelper;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.listener.OptAdLoadExListener;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;
import com.jalvator.ads.optBean.net.AdPlacementData;

import cache.AdCacheItem;
import cache.AdCacheManager;
import app.ads.AdRequester;
import app.ads.BidUtils;
import executor.ExecutorUtil;
import app.visibility.AppContextHolder;
import app.bid.BidListener;
import app.bid.BidLossReason;
import app.bid.BidResult;
import extra.AdExtraInfo;
import stats.StatsReporter;
import app.config.AdConfigManager;
import app.bridge.CallbackAdapter;
import app.helper.MultiAdapter;
import app.dispatch2.RunnableDispatch;
import adbridge.ActionPopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Generic over the cache item type and the store holding those items; every fullness test, success
 * write and floor-price lookup goes through getCacheStore keyed by placementId, so the subclass
 * decides where the cache lives.
 */
public abstract class AdCacheLoader<T extends AdCacheItem<?>, R extends AdCacheManager<T>> {

    public static final int WATERFALL_MODE = ControllerData.STRATEGY_MODE_WATERFALL;

    /**
     * Stamped by loadAllGroups; checkCache forces a full load when more than 60 s have passed, and
     * because it starts at 0 the first check of a loader is always a full load.
     */
    public long lastRequestTime = 0;
    public final String placementId;
    /**
     * When true, a used cache triggers an auto recheck, finishCheck rechecks while the cache is
     * not full, and finishLoad schedules a follow-up 30 s later.
     */
    public boolean preloadEnabled;

    // 核心监听器：向上层汇报加载结果
    public OptAdLoadListener loadListener;

    // 运行状态控制
    public volatile boolean working = false;
    /**
     * Set by compareAndSet at the start of a round and cleared only in finishLoad, so every round
     * path must reach finishLoad or later checks are refused as busy.
     */
    public final AtomicBoolean checking = new AtomicBoolean(false);
    /**
     * False while a round runs and set back to true by finishLoad.
     */
    public final AtomicBoolean idle = new AtomicBoolean(false);

    // 唯一标识
    public final UUID sessionId = UUID.randomUUID();

    public String extraTag;
    
    /**
     * Counts manual checks refused because a round was running; finishLoad replays one per
     * finished round, and while it is above zero the 30 s follow-up is not scheduled.
     */
    public int pendingChecks = 0;
    /**
     * The pending 30 s follow-up; cancelled at each round start, in stopWork and in finishLoad
     * before any rescheduling, so at most one is queued.
     */
    public RunnableScheduledFuture<?> timeoutFuture;

    // 记录首个加载成功的广告实例
    public volatile boolean firstLoaded = false;
    /**
     * First ad that loaded successfully in the current round; reset with firstLoaded whenever a
     * round starts.
     */
    public volatile OptAdInfoInner firstAd = null;

    /**
     * Count of 1, created by loadAllGroups and loadSequential; their thread blocks on it until
     * releaseLatch(false, false) is called.
     */
    public CountDownLatch loadLatch;

    public long startTime = 0;
    /**
     * Target number of cached ads from the rule setting; isCacheFull compares the store size
     * against it, so 0 makes the cache count as full at once.
     */
    public int cacheCount = 1;
    public AdExtraInfo extraInfo;
    public boolean floorPreload = false;
    /**
     * Seconds to wait before loading fallbackAd; 0 or less loads it immediately.
     */
    public int floorPreloadInterval = 0;
    /**
     * Floor ad taken out of the waterfall groups by prepareGroups and loaded on its own path,
     * which never touches the latches.
     */
    public OptAdInfoInner fallbackAd;
    public RunnableScheduledFuture<?> floorFuture;

    /**
     * Recreated for every waterfall group with one count per ad in that group.
     */
    public CountDownLatch groupLatch;

    /**
     * Waterfall groups built by prepareGroups, each a list of non-bid candidates; loadAllGroups
     * iterates them under their own lock.
     */
    public final ArrayList adGroups = new ArrayList();
    /**
     * Candidate ads for the round; writers lock on the list itself, failed ads are removed in
     * dispatchLoadResult, and finishCheck treats its first non-null entry as the winning bid.
     */
    public final ArrayList cachedAds = new ArrayList();
    public final ArrayList bidAds = new ArrayList();
    public final ArrayList nonBidAds = new ArrayList();
    // 请求异常的广告
    public final ArrayList retryAds = new ArrayList();

    // 全局附加参数
    public final HashMap extras = new HashMap();

    /**
     * 构造函数
     *
     * @param placementId 广告位ID
     */
    public AdCacheLoader(String placementId) {
        this.placementId = placementId;
        // 注册拦截器：缓存被使用时重新检查
        getCacheStore().interceptors.put(placementId, new AdCacheManager.CacheInterceptor() {
            @Override
            public boolean intercept(int who) {
                // Only with preload enabled and the loader working, and for any who other than 22,
                // does a cache use start an auto check and return true; every other case returns
                // false without checking.
                if (AdCacheLoader.this.preloadEnabled && AdCacheLoader.this.working) {
                    if (who != 22) {
                        AdLog.d("algorithm", "[" + placementId + "] 缓存被用，准备重新检查");
                        checkCache(true);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * A success stores the ad and ends this list's chain by releasing its latch. A failure of an
     * ad still in cachedAds or adList removes it and loads the new head of adList, so a list is
     * tried head-first until one ad succeeds: with [A, B, C], A failing loads B, and B succeeding
     * releases the latch without trying C.
     */
    public static void dispatchLoadResult(AdCacheLoader loader, Context context, OptAdInfoInner innerAd,
            AdCacheItem cacheItem, ArrayList adList, boolean isSuccess, boolean checkStatus, int errorCode,
            int retryCount, String errorMsg, boolean isGroup, boolean config) {
        try {
            loader.handleLoadResult(context, innerAd, cacheItem, isSuccess, errorCode, retryCount, errorMsg);
            if (isSuccess) {
                loader.releaseLatch(isGroup, config);
            } else if (loader.cachedAds.contains(innerAd) || adList.contains(innerAd)) {
                // cachedAds is also rewritten by loadLocal and finishCheck on other threads, so
                // removal holds its lock.
                synchronized (loader.cachedAds) {
                    loader.cachedAds.remove(innerAd);
                }
                adList.remove(innerAd);
                // 错误码 -2009 的广告留待下次局部加载时补回
                if (errorCode == -2009 && !loader.retryAds.contains(innerAd)) {
                    loader.retryAds.add(innerAd);
                }
                // The last entry failed, so nothing is left to load and the waiting thread must be
                // released here.
                if (adList.isEmpty()) {
                    loader.releaseLatch(isGroup, config);
                } else {
                    loader.loadAdList(context, adList, checkStatus, isGroup, config);
                }
            }
        } catch (Exception e) {
            // Any exception still releases the latch so the thread in loadAllGroups or
            // loadSequential is not left waiting.
            loader.releaseLatch(isGroup, config);
        }
    }

    /** dispatchLoadResult under the name NewAdLoadCallback calls it by. */
    public static void onLoadResult(AdCacheLoader loader, Context context, OptAdInfoInner innerAd,
            AdCacheItem cacheItem, ArrayList adList, boolean isSuccess, boolean checkStatus, int errorCode,
            int retryCount, String errorMsg, boolean isGroup, boolean config) {
        dispatchLoadResult(loader, context, innerAd, cacheItem, adList, isSuccess, checkStatus, errorCode,
                retryCount, errorMsg, isGroup, config);
    }

    public final boolean isWorking() {
        return working;
    }

    // 停止缓存管理
    public final void stopWork() {
        // Cancels the queued follow-up and any delayed floor load and clears working; loads
        // already in flight finish, but loadAdList starts no new ones and finishLoad schedules
        // nothing more.
        synchronized (this) {
            if (working) {
                AdLog.d("algorithm", "[" + placementId + "] stopWork");

                if (timeoutFuture != null) {
                    ExecutorUtil.cancel(timeoutFuture);
                }

                if (floorFuture != null) {
                    ExecutorUtil.cancel(floorFuture);
                }

                timeoutFuture = null;
                working = false;
            }
        }
    }

    /**
     * 释放加载监听器
     */
    public final void destroy() {
        // Listener calls are null-checked, so results arriving after this are dropped rather than
        // delivered.
        loadListener = null;
    }

    public void setContentUrl(String contentUrl) {
        // Stored in extras, which every cache item receives in load, so it applies to all later ad
        // loads of this placement.
        extras.put("arg_ad_content_url", contentUrl);
    }

    public final void onAdEvent(ActionPopupMenu actionPopupMenu) {
    }

    public final boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    /**
     * @param preloadEnabled true 表示内部调用，false 表示外部调用
     */
    public final void startWork(boolean preloadEnabled) {
        // The parameter only picks the log text and is passed to checkCache as its auto flag; it
        // does not change the preloadEnabled field.
        synchronized (this) {
            if (!working) {
                working = true;
            }
            if (preloadEnabled) {
                AdLog.d("algorithm", "[" + placementId + "] 内部startWork");
            } else {
                AdLog.d("algorithm", "[" + placementId + "] 外部startWork");
            }
            checkCache(preloadEnabled);
        }
    }

    /**
     * Submits one round to the executor. With auto true (internal) a busy loader drops the request
     * silently and a full cache ends without a listener call; with auto false the request is
     * queued in pendingChecks, the listener hears about the concurrency refusal, and a full cache
     * is still reported as a success.
     */
    public final void checkCache(boolean auto) {
        Context appContext = AppContextHolder.getInstance().getContext();

        ExecutorUtil.execute(new Runnable() {
            public final void run() {
                AdLog.d("algorithm", "[" + placementId + "] 调用检查缓存方法checkCache[手动模式]");

                if (!working) {
                    return;
                }

                boolean busy;
                synchronized (AdCacheLoader.this) {
                    // compareAndSet lets only one round run at a time; the pendingChecks increment
                    // happens under the same lock that finishLoad holds when it reads and
                    // decrements the counter.
                    busy = !checking.compareAndSet(false, true);
                    if (busy && !auto) {
                        pendingChecks++;
                    }
                }
                if (busy) {
                    AdLog.d("algorithm", "[" + placementId + "] 缓存模组检查缓存中断，在运行中");
                    if (loadListener != null && !auto) {
                        loadListener.cannotConcurrencyLoadByPlacementIsLoading();
                    }
                    return;
                }

                idle.set(false);

                if (timeoutFuture != null) {
                    ExecutorUtil.cancel(timeoutFuture);
                }

                // Reset per round so finishLoad's success test and the once-per-round
                // onAdLoadFirst call reflect only this round's loads.
                firstLoaded = false;
                firstAd = null;

                AdLog.d("algorithm", "[" + placementId + "] 开始检测缓存");
                try {
                    AdPlacementData.AdPlacementRule ruleInfo = AdConfigManager.getInstance().getPlacementRule(appContext, placementId);
                    if (ruleInfo == null) {
                        // No rule: with firstLoaded just reset and hasNewAd false, finishLoad
                        // reports ERROR_LOAD_WF_NO_AD to the listener.
                        finishLoad(true, false);
                        return;
                    }

                    AdExtraInfo adExtra = ruleInfo.getAdExtraInfo();
                    extraTag = adExtra.tag;
                    extraInfo = ruleInfo.getAdExtraInfo();

                    // Without a setting block, the values from the previous round are kept,
                    // starting from cacheCount 1, no floor ad and interval 0.
                    if (ruleInfo.getSetting() != null) {
                        cacheCount = ruleInfo.getSetting().getCacheCount();
                        floorPreload = ruleInfo.getSetting().getFloorPreload() == 1;
                        floorPreloadInterval = ruleInfo.getSetting().getFloorPreloadInterval();

                        AdLog.d("algorithm", "[" + placementId + "] 检测配置，缓存个数：" + cacheCount);
                        AdLog.d("algorithm", "[" + placementId + "] 检测配置，是否兜底：" + floorPreload);
                        AdLog.d("algorithm", "[" + placementId + "] 检测配置，兜底间隔：" + floorPreloadInterval);
                    }

                    AdCacheManager cc = getCacheStore();
                    cc.refresh();

                    if (!isCacheFull()) {
                        // 没有待加载的广告、距上次完整请求超过60秒、被要求强制刷新或缓存为空时，走完整加载
                        boolean notEnough = cachedAds.isEmpty() && retryAds.isEmpty();
                        if (System.currentTimeMillis() - lastRequestTime > 60 * 1000L) {
                            notEnough = true;
                        }

                        String pid = placementId;
                        boolean preloadUpdate;
                        // forceFullLoad is a static flag shared by all loaders; the first loader
                        // to read it clears it, so only one placement gets the forced full load.
                        if (BidUtils.forceFullLoad) {
                            BidUtils.forceFullLoad = false;
                            preloadUpdate = true;
                        } else {
                            preloadUpdate = false;
                        }

                        if (preloadUpdate) {
                            notEnough = true;
                        }

                        if (cc.getCache(pid).size() == 0) {
                            notEnough = true;
                        }

                        // Example: cache empty or last full request 61 s ago gives a full load; a
                        // partly filled cache with candidates left and a request 10 s ago gives a
                        // local load.
                        if (notEnough) {
                            AdLog.d("algorithm", "[" + placementId + "] 缓存不满，需要完整加载");
                            AdLog.d("algorithm", "[" + placementId + "] 完整加载，开始获取加载列表");
                            AdRequester.fetchLoadList(appContext, ruleInfo,
                                    new com.google.android.exoplayer2.analytics.FullLoadListListener(AdCacheLoader.this, appContext, ruleInfo));
                        } else {
                            AdLog.d("algorithm", "[" + placementId + "] 缓存不满，需要局部加载补充");
                            loadLocal(appContext, ruleInfo);
                        }
                    } else {
                        AdLog.d("algorithm", "[" + placementId + "] 检测缓存时缓存已满，不进行加载，直接结束");
                        // hasNewAd true makes finishLoad report the first cached item as the
                        // success result, but only for a manual check.
                        finishLoad(!auto, true);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    AdLog.d("algorithm", "[" + placementId + "] 算法流程报错：" + ThrowableLogHelper.exception(t));
                    // Any error ends the round as a failure, which also clears checking so later
                    // checks can run.
                    finishLoad(true, false);
                }
            }
        });
    }

    /**
     * Merges retry ads into cachedAds without duplicates, re-sorts the candidates with
     * BidUtils.sort and empties retryAds before starting the bid over cachedAds.
     */
    public final void loadLocal(Context context, AdPlacementData.AdPlacementRule playRulesList) {
        if (!retryAds.isEmpty()) {
            synchronized (cachedAds) {
                for (Object o : retryAds) {
                    OptAdInfoInner ad = (OptAdInfoInner) o;
                    if (!cachedAds.contains(ad)) {
                        cachedAds.add(ad);
                    }
                }
                BidUtils.sort(cachedAds, false);
            }
            retryAds.clear();
        }

        AdLog.d("algorithm", "[" + placementId + "] 局部加载，开始bid");
        AdRequester.startBid(context, playRulesList, cachedAds, new CallbackAdapter(AdCacheLoader.this, context));
    }

    public final boolean isCacheFull() {
        AdCacheManager cacheManager = getCacheStore();
        List list = cacheManager.getCache(placementId);
        // Example: cacheCount 2 with one cached item is not full; with two or more it is.
        return list.size() >= cacheCount;
    }

    /**
     * On success the item is stored with the ad's weighted eCPM as its price and reported to the
     * listener; on failure an instance failure is reported and, for test-mode platforms, shown as
     * a toast. The store is refreshed in both cases.
     */
    public final void handleLoadResult(Context context, OptAdInfoInner innerAd, T cacheItem, boolean isSuccess, int errorCode, int retryCount, String errorMsg) {
        AdCacheManager cacheManager = getCacheStore();
        if (isSuccess) {
            cacheItem.setEcpm(innerAd.getWeightEcpm());
            cacheManager.put(placementId, cacheItem);
            AdLog.d("algorithm", "[" + placementId + "] 加载广告成功：" + innerAd.getInstanceId());

            // firstLoaded is still false only for the round's first success, so onAdLoadFirst
            // fires once per round.
            if (!firstLoaded && loadListener != null) {
                loadListener.onAdLoadFirst(cacheItem.adapter.adInfo);
            }

            if (loadListener instanceof OptAdLoadExListener) {
                OptAdInfo info = cacheItem.adapter.adInfo;
                ((OptAdLoadExListener) loadListener).onInstanceLoadEnd(OptStatus.STATUS_SUCCESS, info, null);
            }

            firstLoaded = true;
            if (firstAd == null) {
                firstAd = innerAd;
                System.currentTimeMillis();
            }
        } else {
            if (loadListener instanceof OptAdLoadExListener) {
                OptAdInfo info = new OptAdInfo();
                info.setValueFromInner(innerAd);
                ((OptAdLoadExListener) loadListener).onInstanceLoadEnd(OptStatus.STATUS_FAILED, info, new OptAdError(errorCode, retryCount, errorMsg));
            }

            GlobalConfig gc = AdConfigManager.getInstance().getGlobalConfig();
            // The toast appears only when the global config lists the failing ad's platform id
            // among its test-mode platforms.
            if ((gc != null) && (gc.getTestModeAdnId() != null) && gc.getTestModeAdnId().contains(innerAd.getPlatformId())) {
                Toast.makeText(context, "type:" + innerAd.getAdType() + " platform:" + innerAd.getPlatformId() + " error:" + errorMsg, 1).show();
            }
            AdLog.d("algorithm", "[" + placementId + "] 加载广告失败：" + innerAd.getInstanceId());
        }

        cacheManager.refresh();
    }

    /**
     * 流程结束，更新状态并尝试启动下一轮调度
     */
    public final void finishLoad(boolean triggerListener, boolean hasNewAd) {
        AdLog.d("algorithm", "[" + placementId + "] 算法流程结束，结束");
        AdLog.d("algorithm", "[" + placementId + "] =========================");

        // hasNewAd covers a round that loaded nothing because the cache was already full; even
        // then success is reported only if the store still holds an item, otherwise the no-ad
        // error is sent.
        boolean hasAd = firstLoaded || hasNewAd;
        
        // Clearing checking here is what lets the next checkCache start a round.
        checking.set(false);
        idle.set(true);

        if (triggerListener) {
            if (hasAd) {
                AdCacheManager cacheManager = getCacheStore();
                List list = cacheManager.getCache(placementId);
                if (list.size() != 0) {
                    if (loadListener != null) {
                        AdCacheItem firstItem = (AdCacheItem) list.get(0);
                        OptAdInfo info = firstItem.adapter.adInfo;
                        loadListener.onAdLoadEnd(OptStatus.STATUS_SUCCESS, info, null);
                    }
                } else if (loadListener != null) {
                    OptAdErrorEnum error = OptAdErrorEnum.ERROR_LOAD_WF_NO_AD;
                    loadListener.onAdLoadEnd(OptStatus.STATUS_FAILED, null, new OptAdError(error.getCode(), 0, error.getMsg()));
                }
            } else if (loadListener != null) {
                OptAdErrorEnum error = OptAdErrorEnum.ERROR_LOAD_WF_NO_AD;
                loadListener.onAdLoadEnd(OptStatus.STATUS_FAILED, null, new OptAdError(error.getCode(), 0, error.getMsg()));
            }
        }

        // After stopWork the listener is still told the result, but no further round is scheduled
        // or replayed.
        if (!working) {
            return;
        }

        if (timeoutFuture != null) {
            ExecutorUtil.cancel(timeoutFuture);
        }

        // 预加载模式且没有排队的请求时，30秒后再次调度；否则处理一个排队的检查
        synchronized (this) {
            // Example: preload enabled and nothing queued schedules the follow-up 30 s out;
            // pendingChecks 2 becomes 1 and one manual check is replayed. checkCache only submits
            // a task, so calling it while holding the lock does not wait for the round.
            if (preloadEnabled && pendingChecks == 0) {
                timeoutFuture = ExecutorUtil.schedule(new com.appsflyer.internal.d_2(this, 2), 30L, TimeUnit.SECONDS);
            } else if (pendingChecks > 0) {
                pendingChecks--;
                if (pendingChecks < 0) pendingChecks = 0;
                checkCache(false);
            }
        }
    }

    /**
     * config true marks the floor-ad path, which never counts down a latch; isGroup chooses the
     * current group's latch over the run-wide loadLatch.
     */
    public final void releaseLatch(boolean isGroup, boolean config) {
        if (config) {
            return;
        }
        if (isGroup) {
            groupLatch.countDown();
        } else {
            CountDownLatch latch = loadLatch;
            latch.countDown();
        }
    }

    /**
     * needRecheck is decided before finishLoad, and checkCache is called only after finishLoad has
     * cleared checking, or the recheck would be refused as busy.
     */
    public final void finishCheck() {
        boolean needRecheck = false;
        if (firstLoaded && preloadEnabled && !isCacheFull()) {
            needRecheck = true;
        }

        // 通知排在首个广告之后的竞价者：输给了更高出价
        List list = cachedAds;
        boolean empty = list.isEmpty();
        if (!empty) {
            int size = list.size();
            int i = 0;
            int index = 0;
            OptAdInfoInner bestAd = null;
            while (true) {
                if (i >= size) {
                    break;
                }

                OptAdInfoInner ad = (OptAdInfoInner) list.get(i);
                if (ad != null) {
                    if (index == 0) {
                        bestAd = ad;
                    }

                    if (index > 0) {
                        BidResult bidInfo = ad.getBidInfo();
                        if (bidInfo != null) {
                            BidListener listener = bidInfo.listener;
                            if (listener != null) {
                                listener.onBidResult(ad, bestAd, BidLossReason.LOST_TO_HIGHER_BIDDER);
                            }
                        }
                    }
                    index++;
                }
                i++;
            }
        }

        if (working) {
            // Timing stats are reported only while working, as the time since startTime together
            // with whether anything loaded.
            long finishTime = System.currentTimeMillis();
            long elapsed = finishTime - startTime;
            StatsReporter.report(elapsed, firstLoaded, extraInfo);
            finishLoad(true, false);
        } else {
            finishLoad(false, false);
        }

        if (needRecheck) {
            checkCache(true);
        }
    }

    /**
     * Walks the rule's groups keeping only ads still in cachedAds: bid-type ads go to bidAds, the
     * rest to nonBidAds and to a per-group list, and groups left with no non-bid ads are not added
     * to adGroups.
     */
    public final void prepareGroups(AdPlacementData.AdPlacementRule playRulesList) {
        List groups;

        bidAds.clear();

        nonBidAds.clear();

        groups = playRulesList.getGroups();
        if (groups != null && !playRulesList.getGroups().isEmpty()) {
            for (GroupData groupData : playRulesList.getGroups()) {
                if (groupData.getAdList() != null && !groupData.getAdList().isEmpty()) {
                    ArrayList priorAds = new ArrayList();
                    for (OptAdInfoInner ad : groupData.getAdList()) {
                        if (cachedAds.contains(ad)) {
                            // 竞价类型的广告单独走bid分支
                            if (ad.getBidType() == 1) {
                                bidAds.add(ad);
                                continue;
                            }
                            nonBidAds.add(ad);
                            priorAds.add(ad);
                        }
                    }

                    if (!priorAds.isEmpty()) {
                        adGroups.add(priorAds);
                    }
                }
            }
        }

        // With floor preload on, the ad picked by AppInitHelper.getFromEnd and
        // MultiAdapter.fromEnd becomes fallbackAd and is removed from its group, dropping the
        // group if it is left empty, so the floor ad is requested only by the separate floor path.
        if (floorPreload) {
            if (!adGroups.isEmpty()) {
                List allAd = (List) AppInitHelper.getFromEnd(1, adGroups);
                if (allAd != null && !allAd.isEmpty()) {
                    fallbackAd = (OptAdInfoInner) MultiAdapter.fromEnd(1, allAd);
                    allAd.remove(fallbackAd);
                }

                if (allAd.isEmpty()) {
                    adGroups.remove(allAd);
                }
            }
        }
    }

    /**
     * Blocks the calling thread on latches, so it runs through CacheLoadTask rather than on the
     * caller's thread. Order: bid branch, floor ad, then each waterfall group in turn with its ads
     * in parallel, stopping early once the cache is full, and finally a wait on loadLatch before
     * finishCheck.
     */
    public final void loadAllGroups(Context context, AdPlacementData.AdPlacementRule playRulesList) {
        String pid;

        // Starts the 60 s window that checkCache uses to choose a local load over another full
        // load.
        lastRequestTime = System.currentTimeMillis();
        loadLatch = new CountDownLatch(1);

        pid = placementId;
        AdLog.d("algorithm", "[" + pid + "] 开始全局请求，先发起bid分支");

        boolean isBid = bidAds.isEmpty();
        // With no bid ads, or once stopped, no bid branch will release loadLatch, so it is
        // released right away; otherwise releasing it is left to the bid branch listener.
        if (!isBid && working) {
            AdLog.d("algorithm", "[" + placementId + "] bid分支，开始bid");
            AdRequester.startBid(context, playRulesList, bidAds,
                    new com.google.android.exoplayer2.analytics.BidBranchListener(3, this, context));
        } else {
            AdLog.d("algorithm", "[" + placementId + "] bid分支，无bid类型广告");
            releaseLatch(false, false);
        }

        if (fallbackAd != null) {
            ArrayList list = new ArrayList();
            list.add(fallbackAd);

            // Only one delayed floor load is kept pending; a new full load replaces the earlier
            // one.
            if (floorFuture != null) {
                ExecutorUtil.cancel(floorFuture);
            }

            // Example: interval 5 loads the floor ad 5 s later; interval 0 loads it at once with
            // config true, so neither latch waits for it.
            if (floorPreloadInterval > 0) {
                floorFuture = ExecutorUtil.schedule(new RunnableDispatch(this, context, list, 1), floorPreloadInterval, TimeUnit.SECONDS);
            } else {
                pid = placementId;
                AdLog.d("algorithm", "[" + pid + "] 立即开始兜底请求");
                loadAdList(context, list, true, false, true);
            }
        }

        synchronized (adGroups) {
            int i = 0;
            for (Object o : adGroups) {
                List group = (List) o;

                pid = placementId;
                AdLog.d("algorithm", "[" + pid + "] 第" + i + "组开始请求");

                // Each single-ad load releases this latch exactly once, whether it succeeds,
                // fails, is skipped for a full cache or is skipped after a stop, so the count
                // matches the group size.
                groupLatch = new CountDownLatch(group.size());
                for (Object o2 : group) {
                    OptAdInfoInner target = (OptAdInfoInner) o2;
                    ArrayList tempList = new ArrayList();
                    tempList.add(target);

                    // A one-element list per ad means a failure has no next entry to chain to, so
                    // the group's ads run in parallel and each finishes on its own; checkStatus
                    // true skips ads once the cache is full.
                    loadAdList(context, tempList, true, true, false);
                }

                try {
                    // An interrupt is only logged, and the loop moves on as if the group had
                    // finished.
                    groupLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                pid = placementId;
                AdLog.d("algorithm", "[" + pid + "] 第" + i + "组全部请求结束");

                // Remaining groups are not requested once the cache has reached cacheCount.
                if (isCacheFull()) {
                    AdLog.d("algorithm", "[" + placementId + "] 缓存满，跳出组循环");
                    break;
                }
                i++;
            }
        }

        try {
            // Waits for the bid branch, released earlier or by its listener, before the round is
            // closed.
            loadLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        finishCheck();
    }

    /**
     * Passes cachedAds itself as the chain list, so candidates are tried head-first, each failure
     * removing its ad, until one succeeds or the list runs out; checkStatus false means a full
     * cache does not stop it.
     */
    public final void loadSequential(Context context) {
        String placementId = this.placementId;
        AdLog.d("algorithm", "[" + placementId + "] 开始局部串行");

        loadLatch = new CountDownLatch(1);
        loadAdList(context, cachedAds, false, false, false);
        try {
            loadLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        
        placementId = this.placementId;
        AdLog.d("algorithm", "[" + placementId + "] 局部串行结束");
        
        finishCheck();
    }

    /**
     * Loads only the head of adList; the rest is reached through the failure chain in
     * dispatchLoadResult. An empty list, a stopped loader, a full cache when checkStatus is set,
     * or a head whose bid payload is "not init" releases the latch instead.
     */
    public final void loadAdList(Context context, ArrayList adList, boolean checkStatus, boolean isGroup, boolean config) {
        boolean empty = adList == null || adList.isEmpty();
        if (!empty && working) {
            OptAdInfoInner innerAd = (OptAdInfoInner) adList.get(0);
            if (checkStatus && isCacheFull()) {
                releaseLatch(isGroup, config);
            } else {
                // This release ends the chain for the whole list: later entries are not tried and
                // the head stays in the list.
                empty = innerAd.getBidInfo() != null && innerAd.getBidInfo().payload != null && innerAd.getBidInfo().payload.equals("not init");
                if (empty) {
                    releaseLatch(isGroup, config);
                    return;
                }

                // 平台 20 以缓存中第二个（不足时第一个）广告的价格作为底价
                if (innerAd.getPlatformId() == 20) {
                    AdCacheManager cacheManager = getCacheStore();
                    List adLevelList = cacheManager.getCache(placementId);
                    double targetValue = 0.0;
                    int size = adLevelList.size();
                    if (size > 1) {
                        targetValue = ((AdCacheItem) adLevelList.get(1)).getEcpm();
                    } else if (size > 0) {
                        targetValue = ((AdCacheItem) adLevelList.get(0)).getEcpm();
                    }
                    innerAd.setCpmValueForFloor(targetValue);
                }

                String pid;
                pid = placementId;
                AdLog.d("algorithm", "[" + pid + "] 准备开始加载广告：" + innerAd.getInstanceId());

                long startTime = System.currentTimeMillis();
                AppContextHolder holder = AppContextHolder.getInstance();
                innerAd.getPlatformId();
                
                AdCacheItem cacheItem = createInstance(context, extraTag, placementId, innerAd);
                AdCacheItem tempItem = cacheItem;
                // The callback keeps adList and the three flags so dispatchLoadResult can continue
                // the same chain and release the same latch; it is attached before load so no
                // result is missed.
                NewAdLoadCallback callback = new NewAdLoadCallback(this, innerAd, startTime, context, tempItem, adList, checkStatus, isGroup, config);
                cacheItem.loadCallback = callback;
                cacheItem.load(extras);
            }
        } else {
            releaseLatch(isGroup, config);
        }
    }

    /**
     * Store shared by the constructor's interceptor and every check; the interceptor is registered
     * in it under placementId.
     */
    public abstract R getCacheStore();

    /**
     * Builds the cache item that loads innerAd; loadAdList sets its callback and starts the load
     * with extras.
     */
    public abstract AdCacheItem createInstance(Context context, String extraTag, String placementId, OptAdInfoInner innerAd);
}
