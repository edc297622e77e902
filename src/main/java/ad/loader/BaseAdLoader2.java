/*
 * Loads ads for one placement until its cache counts as full. startWork or a cache interceptor
 * calls checkCache, which reads the placement rule and its binaryConfig bits, then either fetches
 * a new list (fullLoad) or reuses the remaining lists (partialLoad). groupAdsByPlatform splits
 * adList into bidding, non-bidding and platform-4 floor-priced lists. A parallel stage and a
 * serial stage then load them and block on stageLatch, which finished branches count down through
 * releaseStageLatch. endLoadProcess and finishLoadFlow close each cycle: they report, clear
 * checkingCache and, in auto mode, schedule the next check. Subclasses supply the cache manager
 * (getCache) and the concrete item (createAdItem).
 */
package ad.loader;

import ads.tradplus.AdEventRunnable;
import adbridge.ActionPopupMenu;
import admob.FillRateManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import app.ads.AdRequester;
import app.ads.BidUtils;
import app.bid.BidListener;
import app.bid.BidLossReason;
import app.bid.BidResult;
import app.config.AdConfigManager;
import app.dispatch.ActionRunnable;
import app.dispatch.DispatchRunnable;
import app.visibility.AppContextHolder;
import cache.AdCacheManager;
import cache.AdCacheItem;
import collection.PendingEvents;
import com.jalvator.ads.ad.data.ControllerData;
import com.jalvator.ads.ad.data.GlobalConfig;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.admanager.log.ThrowableLogHelper;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.listener.OptAdLoadExListener;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;
import com.jalvator.ads.optBean.net.AdPlacementData.AdPlacementRule;
import events.LoadEventRunnable;
import executor.ExecutorUtil;
import extra.AdExtraInfo;
import placement.AdExtraPlatformInfo;
import listener.AdLoadCallback;
import stats.StatsReporter;
import executor.TaskExecutor;
import work.data.LoadListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseAdLoader2<T extends AdCacheItem<?>, R extends AdCacheManager<T>> {
    public static final int MIX_STRATEGY_MODE = ControllerData.STRATEGY_MODE_MIX;

    /**
     * Created by loadAds for the platform-26 head when the floor mode is on in the parallel stage.
     * Counted down by that load's bid callbacks and by BidCheckTask, which waits on it for at most
     * 9 seconds.
     */
    public CountDownLatch toponLatch;
    /**
     * Age in milliseconds after lastCheckTime past which needFullLoad forces a full reload; 420000
     * ms is 7 minutes.
     */
    public long cacheTimeout;
    /**
     * True until the first checkCache run gets past the full-cache test, so the first check loads
     * even with a full cache.
     */
    public boolean firstCheck;
    /**
     * When set, finishLoadFlow schedules the next check 30 seconds later, and a successful load in
     * endLoadProcess can start a new cycle at once.
     */
    public boolean autoMode;
    /**
     * Cleared at the start of each checkCache run and set by handleLoadOutcome on any successful
     * load. It selects which notification finishLoadFlow posts.
     */
    public volatile boolean hasLoaded;
    public String extraData;
    /**
     * Distinct platform keys of the current list as rebuilt by groupAdsByPlatform. All bidding ads
     * share key 1001. isCacheFull compares the platforms found in the cache against this set.
     */
    public final PendingEvents<Integer> platformIds;
    public final Object lock;
    /**
     * Ads that failed with error -2009. partialLoad merges them back into nonBidAds. While any
     * remain, isCacheFull does not treat two high-priced cached items as full.
     */
    public final ArrayList<OptAdInfoInner> failedAds;
    public long startTime;
    /**
     * Latch of the stage now running. It is replaced at each stage with one count per branch that
     * stage waits for.
     */
    public CountDownLatch stageLatch;
    /**
     * Set to true when a cycle ends and cleared at the start of a check.
     */
    public final AtomicBoolean cacheCancelled;
    public final String placementId;
    public AdExtraInfo extraInfo;
    /**
     * 9-second task armed by onAdEvent and cancelled when notifyToponResult runs.
     */
    public RunnableScheduledFuture<?> fallbackTask;
    public volatile OptAdInfoInner firstLoadedAd;
    public final HashMap<String, Object> extras;
    public Handler handler;
    /**
     * Next scheduled check (30 s in auto mode); cancelled by stopWork, checkCache and
     * finishLoadFlow before a new one is set.
     */
    public RunnableScheduledFuture<?> workTask;
    public String instanceIds;
    /**
     * Set by onAdEvent, answered by notifyToponResult with a price or a failure, and released by
     * the load callback's onToponDetach.
     */
    public ActionPopupMenu toponCallback;
    /**
     * Scheduled 10 seconds after stopWork; each checkCache run cancels it first.
     */
    public RunnableScheduledFuture<?> cacheCheckTask;
    /**
     * Bit flags from the placement setting. Bit 0 forces full loads. Bit 1 clear turns on the
     * two-item cache checks in loadAds and isCacheFull. Bit 5 turns on the platform-4 floor mode.
     * Bit 6 is copied into extras for each load.
     */
    public int binaryConfig;
    /**
     * Ranked candidate list; isCacheFull re-sorts it in place. It is also the lock for the
     * sections that read or change it.
     */
    public final ArrayList<OptAdInfoInner> adList;
    public final AtomicBoolean checkingCache;
    public OptAdLoadListener loadListener;
    public final ArrayList<OptAdInfoInner> bidAds;
    /**
     * Count of external checks turned away while a check was running outside auto mode;
     * finishLoadFlow consumes one per cycle and reruns the check.
     */
    public int retryCount;
    public final ArrayList<OptAdInfoInner> nonBidAds;
    public final UUID sessionId;
    /**
     * Next virtual platform id handed to a platform-4 ad under bit 2; reset to 2001 on each
     * regrouping.
     */
    public int nextSortIndex;
    public final ArrayList<OptAdInfoInner> admobAds;
    /**
     * Set by startWork and cleared by stopWork. loadAds and runBidding do no work while it is
     * false and only release their latch count.
     */
    public volatile boolean working;
    /**
     * Bid result stored by PreloadCallback; notifyToponResult passes it on when it is higher than
     * the cached price.
     */
    public Double toponEcpm;
    /**
     * 50-second task set for each check and cancelled by finishLoadFlow.
     */
    public RunnableScheduledFuture<?> timeoutTask;
    /**
     * Highest cost reported by the platform-26 bid callbacks; reset to 0 at the start of each
     * parallel stage.
     */
    public Double maxBidEcpm;
    /**
     * One list per platform key, holding only ads priced above the best cached eCPM of that key;
     * each list is one parallel branch.
     */
    public final ArrayList<List<OptAdInfoInner>> groupedAds;
    /**
     * Time of the last parallel stage, which needFullLoad compares with cacheTimeout.
     */
    public long lastCheckTime;
    public final ArrayList<OptAdInfoInner> admobFallbackAds;

    /**
     * Calls getCache before any subclass constructor body runs, so getCache must work without
     * subclass fields. It registers a CacheListener under this placement id so that cache use can
     * trigger a new check.
     */
    public BaseAdLoader2(String placementId) {
        this.adList = new ArrayList();
        this.failedAds = new ArrayList();
        this.bidAds = new ArrayList();
        this.nonBidAds = new ArrayList();
        this.admobAds = new ArrayList();
        this.admobFallbackAds = new ArrayList();
        this.groupedAds = new ArrayList();
        this.platformIds = new PendingEvents<>(0);
        this.maxBidEcpm = 0.0d;
        this.toponEcpm = 0.0d;
        this.cacheTimeout = 420000L;
        this.lastCheckTime = 0L;
        this.lock = new Object();
        this.working = false;
        this.checkingCache = new AtomicBoolean(false);
        this.cacheCancelled = new AtomicBoolean(false);
        this.sessionId = UUID.randomUUID();
        this.startTime = 0L;
        this.hasLoaded = false;
        this.firstLoadedAd = null;
        this.instanceIds = "";
        this.binaryConfig = 0;
        this.nextSortIndex = 2001;
        this.retryCount = 0;
        this.firstCheck = false;
        this.toponCallback = null;
        this.extras = new HashMap();
        this.handler = new Handler(Looper.getMainLooper());
        this.firstCheck = true;
        this.placementId = placementId;

        CacheListener cacheListener = new CacheListener(this, placementId);
        this.getCache().interceptors.put(placementId, cacheListener);
    }

    /**
     * Builds the cache item that loadAds loads; loadAds casts the result to T.
     */
    public abstract AdCacheItem createAdItem(Context context, String str, String str2, OptAdInfoInner optAdInfoInner);

    /**
     * True only for the listed platform ids; platforms 35 and 14 need ad type 2, 4 or 5, and
     * platform 20 needs type 4. Null gives false. isCacheFull needs fewer cached items when
     * candidates pass this test.
     */
    public static boolean isHighPriorityAd(OptAdInfoInner ad) {
        return ad != null &&
                (ad.getPlatformId() == 10 ||
                        ad.getPlatformId() == 24 ||
                        ad.getPlatformId() == 12 ||
                        ad.getPlatformId() == 22 ||
                        ad.getPlatformId() == 7 ||
                        ad.getPlatformId() == 23 ||
                        ad.getPlatformId() == 17 ||
                        ad.getPlatformId() == 26 ||
                        (ad.getPlatformId() == 35 && (ad.getAdType() == 2 || ad.getAdType() == 4 || ad.getAdType() == 5)) ||
                        (ad.getPlatformId() == 14 && (ad.getAdType() == 2 || ad.getAdType() == 4 || ad.getAdType() == 5)) ||
                        (ad.getAdType() == 4 && ad.getPlatformId() == 20));
    }

    public final boolean isPreloadEnabled() {
        return this.autoMode;
    }

    /**
     * Kept in extras, which every item load in loadAds receives.
     */
    public void setContentUrl(String contentUrl) {
        this.extras.put("arg_ad_content_url", contentUrl);
    }

    /**
     * Closes a load cycle. If something loaded in auto mode while the cache is still short and no
     * platform is doubled, the cycle is marked ended and checkingCache is freed. The
     * checkCache(true) at the end can then start a new cycle at once.
     */
    public final void endLoadProcess() {
        boolean checkFlag = false;

        if (this.hasLoaded && this.autoMode && !this.isCacheFull() && !this.hasDuplicatePlatform()) {
            this.cacheCancelled.set(true);
            this.checkingCache.set(false);
            checkFlag = true;
        }

        try {
            // The first non-null ad counts as the winner. Each later ad with a bid listener gets
            // onLoss against it. Exceptions are swallowed so that loss reporting cannot stop the
            // finish.
            List<OptAdInfoInner> adListCopy = this.adList;
            synchronized (adListCopy) {
                if (!this.adList.isEmpty()) {
                    OptAdInfoInner lastAd = null;
                    int index = 0;
                    for (OptAdInfoInner ad : this.adList) {
                        if (ad == null) {
                            continue;
                        }
                        if (index == 0) {
                            lastAd = ad;
                        }
                        if (index > 0) {
                            BidResult bidResult = ad.getBidInfo();
                            if (bidResult != null) {
                                BidListener listener = bidResult.listener;
                                if (listener != null) {
                                    listener.onLoss(ad, lastAd, BidLossReason.LOST_TO_HIGHER_BIDDER);
                                }
                            }
                        }
                        index++;
                    }
                }
            }
        } catch (Exception ignored) {
        }

        // The duration is measured from startTime, which partialLoad sets. When not working, the
        // cycle ends without a notification.
        if (this.working) {
            long costTime = System.currentTimeMillis() - this.startTime;
            StatsReporter.reportLoadFlow(costTime, this.hasLoaded, this.extraInfo);
            finishLoadFlow(true, false);
        } else {
            finishLoadFlow(false, false);
        }

        // Runs after finishLoadFlow so that its flag and timer reset applies to the finished
        // cycle, not the new one.
        if (checkFlag) {
            checkCache(true);
        }
    }

    /**
     * First finds the best cached eCPM per platform key, then rebuilds every derived list from
     * adList. Example: cache holds platform 3 at 5.0 and a candidate of platform 3 weighs 4.0. The
     * candidate goes into nonBidAds and platformIds but not into groupedAds, so the parallel stage
     * skips it while the serial stage can still load it.
     */
    public final void groupAdsByPlatform() {
        if (this.adList.isEmpty()) {
            return;
        }

        HashMap<Integer, Double> highestEcpmMap = new HashMap();
        List<T> cachedAds = this.getCache().getCacheList(placementId);
        synchronized (cachedAds) {
            for (T cached : cachedAds) {
                int platformKey = this.getPlatformKey(cached);
                double ecpm = cached.getEcpm();
                Double existing = highestEcpmMap.get(platformKey);
                if (existing == null) {
                    highestEcpmMap.put(platformKey, ecpm);
                } else if (ecpm > existing) {
                    highestEcpmMap.put(platformKey, ecpm);
                }
            }
        }

        // All derived lists are cleared here, so the result depends only on the current adList and
        // cache.
        this.nextSortIndex = 2001;
        this.groupedAds.clear();
        this.platformIds.clear();
        this.bidAds.clear();
        this.nonBidAds.clear();
        this.admobAds.clear();
        this.admobFallbackAds.clear();

        HashMap<Integer, Integer> platformToGroupIndex = new HashMap();
        List<OptAdInfoInner> currentList = this.adList;
        synchronized (currentList) {
            int groupCount = 0;

            // Iterates over a copy, so changes to adList made during the loop do not break the
            // iteration.
            for (OptAdInfoInner ad : new ArrayList<>(this.adList)) {
                if (ad == null) {
                    continue;
                }

                // Only bid type 1 goes to bidAds; any other type is handled as non-bidding here.
                if (ad.getBidType() == 1) {
                    this.platformIds.add(1001);
                    this.bidAds.add(ad);
                } else {
                    int platformId;
                    // Floor mode off. Under bit 2, each platform-4 ad takes the next virtual id,
                    // so three such units become 2001, 2002 and 2003. Each then forms its own
                    // group and platform key.
                    if (!this.isAdmobFloorEnabled()) {
                        nonBidAds.add(ad);
                        platformId = ad.getPlatformId();
                        // bit 2: each Admob unit counts as its own platform
                        boolean flag = ((binaryConfig >> 2) & 1) == 1;
                        if (flag && platformId == 4) {
                            if (ad.getAdExtraPlatformInfo() == null) {
                                ad.setAdExtraPlatformInfo(new AdExtraPlatformInfo());
                            }
                            int sortIndex = nextSortIndex;
                            ad.getAdExtraPlatformInfo().virtualPlatformId = sortIndex;
                            nextSortIndex++;
                            platformId = sortIndex;
                        }
                    } else {
                        platformId = ad.getPlatformId();
                        if (platformId == 4) {
                            ad.setAdmobDynamicFloor(true);
                            admobAds.add(ad);
                            AdLog.d("admob动态底价", "[" + placementId + "] 分离Admob，id:" + ad.getAdId());
                        } else {
                            nonBidAds.add(ad);
                        }
                    }

                    platformIds.add(platformId);
                    Double existingMax = highestEcpmMap.get(platformId);
                    if (existingMax == null || ad.getWeightEcpm() > existingMax) {
                        if (platformId != 4 || !isAdmobFloorEnabled()) {
                            // Groups are numbered in order of first appearance, so the group order
                            // follows the ranking of adList.
                            if (!platformToGroupIndex.containsKey(platformId)) {
                                platformToGroupIndex.put(platformId, groupCount);
                                ArrayList<OptAdInfoInner> group = new ArrayList();
                                this.groupedAds.add(group);
                                ((List<OptAdInfoInner>) group).add(ad);
                                groupCount++;
                            } else {
                                Integer groupIndex = platformToGroupIndex.get(platformId);
                                if (groupIndex != null && groupIndex < groupedAds.size()) {
                                    groupedAds.get(groupIndex).add(ad);
                                }
                            }
                        }
                    }
                }
            }

            // With two or more platform-4 ads, the lowest-ranked one is kept as the fallback that
            // runSerialLoad tries when the cache stays empty.
            if (this.isAdmobFloorEnabled() &&
                    this.admobAds.size() > 1) {
                this.admobFallbackAds.add(this.admobAds.get(this.admobAds.size() - 1));
            }
        }
    }

    /**
     * With no bid ads or no work, it reports eCPM -1 and source -1 to the callback and releases
     * one latch count itself. Otherwise it passes a copy to AdRequester, so the request keeps its
     * own list even if bidAds is rebuilt.
     */
    public final void runBidding(Context context, AdPlacementRule rule, ResultCallback callback) {
        if (bidAds.isEmpty() || !working) {
            AdLog.d("algorithm", "[" + placementId + "] bid分支，无bid类型广告");
            callback.onResult(-1.0d, -1);
            releaseStageLatch();
            return;
        }
        AdLog.d("algorithm", "[" + placementId + "] Bid 前Bid列表：" + AdRequester.describe(bidAds));
        ArrayList<OptAdInfoInner> bidCopy = new ArrayList(bidAds);
        AdLog.d("algorithm", "[" + placementId + "] bid分支，开始bid");
        AdRequester.requestBid(context, rule, bidCopy, new BidCompleteCallback(this, bidCopy, callback, context));
    }

    /**
     * Latch counts: one per group, one for the bid branch, and one more for the platform-4 request
     * when the floor mode is on. Example: 3 groups with the floor mode on give 5 counts. The
     * calling thread blocks until all are counted down.
     */
    public final void runParallelLoad(Context context, AdPlacementRule rule) {
        // Resets the expiry window; needFullLoad measures from this time.
        this.cacheTimeout = 420000L;
        this.lastCheckTime = System.currentTimeMillis();

        int stageCount = this.groupedAds.size() + 1;
        boolean parallelAdmob = this.isAdmobFloorEnabled();
        if (parallelAdmob) {
            stageCount++;
        }

        // One-element array so that BidCheckTask, through PreloadCallback, can record that the
        // platform-4 request already ran.
        final boolean[] admobLoaded = {false};
        if (stageCount > 0) {
            this.maxBidEcpm = 0.0d;
            this.stageLatch = new CountDownLatch(stageCount);
            AdLog.d("algorithm", "[" + placementId + "] 开始全局并发，bid分支");

            // Topon (platform 26) is started first
            for (List<OptAdInfoInner> group : this.groupedAds) {
                AdLog.d("algorithm", "[" + placementId + "] 开始全局并发，非bid分支，Topon优先");
                if (group != null && !group.isEmpty() &&
                        group.get(0).getPlatformId() == 26) {
                    this.loadAds(context, group, -1.0d, true, false);
                    break;
                }
            }

            // Cleared before the bid result arrives, so notifyToponResult sees no price from an
            // earlier stage.
            this.toponEcpm = 0.0d;
            runBidding(context, rule, new PreloadCallback(this, admobLoaded, context, rule));

            for (List<OptAdInfoInner> group : this.groupedAds) {
                AdLog.d("algorithm", "[" + placementId + "] 开始全局并发，非bid分支，非Topon");
                // Null or empty groups still go to loadAds, which releases their count and keeps
                // the latch balanced; the platform-26 group started above is skipped.
                if (group == null || group.isEmpty() ||
                        group.get(0).getPlatformId() != 26) {
                    this.loadAds(context, group, -1.0d, true, false);
                }
            }

            try {
                // An interrupt is only printed; the stage then continues as if all branches had
                // finished.
                this.stageLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // If the bid branch never requested platform 4, it is requested now without a floor,
        // unless the cache already holds two platform-4 items.
        if (this.isAdmobFloorEnabled() && !admobLoaded[0]) {
            if (this.hasDuplicateAdmob()) {
                AdLog.d("admob动态底价", "[" + placementId + "] 并行阶段后置非Bid类型Admob平台有两个了，Pass");
            } else {
                AdLog.d("admob动态底价", "[" + placementId + "] 并行阶段后置请求Admob，开始");
                this.stageLatch = new CountDownLatch(1);
                this.loadAds(context, this.admobAds, -1.0d, false, false);

                try {
                    this.stageLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AdLog.d("admob动态底价", "[" + placementId + "] 并行阶段后置请求Admob，结束");
            }
        }

        AdLog.d("admob动态底价", "[" + placementId + "] 并行阶段结束");
        // The serial stage blocks on latches, so on the main thread it is handed to an executor.
        if (!isCacheFull()) {
            AdLog.d("algorithm", "[" + placementId + "] 全局并发结束，库存不够，开始串行(bid独立)");
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                ExecutorUtil.execute(new SerialLoadTaskV2(this, context, rule));
            } else {
                this.runSerialLoad(context, rule);
            }
        } else {
            AdLog.d("algorithm", "[" + placementId + "] 全局并发结束，库存够了或者非auto，结束");
            this.endLoadProcess();
        }
    }

    /**
     * Two latch counts, for the bid branch and the non-bid chain; the floor mode adds a third for
     * the platform-4 request that follows the bid result.
     */
    public final void runSerialLoad(Context context, AdPlacementRule rule) {
        AdLog.d("algorithm", "[" + this.placementId + "] 开始局部串行(bid独立)");

        if (this.isAdmobFloorEnabled()) {
            this.stageLatch = new CountDownLatch(3);
        } else {
            this.stageLatch = new CountDownLatch(2);
        }

        // When the floor mode is on, the price for platform 4 is the first non-bid ad's real eCPM
        // if it beats the bid eCPM, else the bid eCPM. Example: non-bid head 3.0 and bid 2.5 give
        // 3.0. loadAds then raises that price by 12% over the higher of it and the top cached
        // eCPM.
        this.runBidding(context, rule, new ResultCallback() {
            @Override
            public void onResult(double bidEcpm, int source) {
                BaseAdLoader2<T, R> loader = BaseAdLoader2.this;

                if (!loader.isAdmobFloorEnabled()) {
                    return;
                }

                if (loader.hasDuplicateAdmob()) {
                    AdLog.d("admob动态底价", "[" + loader.placementId + "] 串行阶段前置非Bid类型Admob平台有两个了，Pass");
                    loader.stageLatch.countDown();
                    return;
                }

                List<OptAdInfoInner> nonBidList = loader.nonBidAds;
                boolean useNonBid = false;

                if (!nonBidList.isEmpty() && nonBidList.get(0).getRealEcpm() > bidEcpm) {
                    useNonBid = true;
                }

                double floorPrice;
                if (useNonBid) {
                    floorPrice = nonBidList.get(0).getRealEcpm();
                    AdLog.d("admob动态底价", "[" + loader.placementId + "] 串行阶段前置请求Admob，开始。  使用列表,bidEcpm：" + bidEcpm);
                } else {
                    floorPrice = bidEcpm;
                    AdLog.d("admob动态底价", "[" + loader.placementId + "] 串行阶段前置请求Admob，开始。  使用bid,bidEcpm：" + bidEcpm);
                }

                loader.loadAds(context, loader.admobAds, floorPrice, false, false);
                AdLog.d("admob动态底价", "[" + loader.placementId + "] 串行阶段前置请求Admob，结束");
            }
        });

        // If two non-bid cached items already share a platform key, the non-bid chain is skipped
        // and its count released.
        if (this.hasDuplicatePlatform()) {
            AdLog.d("algorithm", "[" + this.placementId + "] 非Bid类型同一平台有两个了，无需请求非Bid类型: " + this.placementId);
            this.releaseStageLatch();
        } else {
            AdLog.d("algorithm", "[" + this.placementId + "] 非Bid 总列表：" + AdRequester.describe(this.nonBidAds));
            // loadAds loads the head of the list; onLoadResult moves on to the next ad after each
            // failure.
            this.loadAds(context, this.nonBidAds, -1.0d, false, false);
        }

        try {
            this.stageLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // With the floor mode on and the cache still empty, one more platform-4 request runs. With
        // no fallback, all of admobAds is tried at -2: the cache price is 0, so the mid segment at
        // 0.75 sets the floor. With a fallback, only that ad is tried at -3, which means a floor
        // of 0.
        if (this.isAdmobFloorEnabled()) {
            R cache = this.getCache();
            String placementId1 = this.placementId;
            List<T> cachedAds = cache.getCacheList(placementId1);
            int count = cachedAds.size();
            if (count <= 0) {
                AdLog.d("admob动态底价", "[" + this.placementId + "] 没缓存，串行阶段补充请求Admob，开始");
                this.stageLatch = new CountDownLatch(1);
                if (this.admobFallbackAds.isEmpty()) {
                    this.loadAds(context, this.admobAds, -2.0d, false, false);
                } else {
                    this.loadAds(context, this.admobFallbackAds, -3.0d, false, false);
                }

                try {
                    this.stageLatch.await();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }

                AdLog.d("admob动态底价", "[" + this.placementId + "] 没缓存，串行阶段补充请求Admob，结束");
            }
        }

        AdLog.d("admob动态底价", "[" + this.placementId + "] 串行阶段结束");
        AdLog.d("algorithm", "[" + this.placementId + "] 局部串行结束");
        this.endLoadProcess();
    }

    /**
     * Loads only adList's head; onLoadResult removes a failed head and calls back in for the next
     * one. Each early return releases exactly one count of the current stage latch.
     */
    public final void loadAds(Context context, List<OptAdInfoInner> adList, double admobFloor, boolean parallelFlag, boolean preloadFlag) {
        if (adList == null || adList.isEmpty() || !working) {
            releaseStageLatch();
            return;
        }

        OptAdInfoInner ad0 = adList.get(0);
        boolean filtered = false;

        if (parallelFlag) {
            if (ad0 == null) {
                releaseStageLatch();
                return;
            }

            // In the parallel stage with bit 1 clear, the head is skipped if two cached items are
            // priced at or above its weight eCPM. Example: head 2.0 against cached 3.0 and 2.5
            // gives a count of 2, so it is skipped.
            int largeCacheFlag = (binaryConfig >> 1) & 1;
            if (largeCacheFlag == 0) {
                List<T> cachedAds = this.getCache().getCacheList(this.placementId);
                if (cachedAds.size() >= 2) {
                    int count = 0;
                    for (T cached : cachedAds) {
                        if (ad0.getWeightEcpm() <= cached.getEcpm() && ++count > 1) {
                            filtered = true;
                            break;
                        }
                    }
                    if (filtered) {
                        releaseStageLatch();
                        return;
                    }
                }
            }
        }

        BidResult bidResult = ad0.getBidInfo();
        // An ad whose bid status is "not init" is not loaded.
        if (bidResult != null && bidResult.status != null && bidResult.status.equals("not init")) {
            releaseStageLatch();
            return;
        }

        boolean transparentMode = ((binaryConfig >> 6) & 1) == 1;
        this.extras.put("arg_transparent_for_admob", transparentMode);

        // Platform 26 gets a fresh toponLatch only in the parallel stage with the floor mode on;
        // it skips the floor pricing below.
        if (ad0.getPlatformId() == 26) {
            if (isAdmobFloorEnabled() && parallelFlag) {
                AdLog.d("admob动态底价", "[" + placementId + "] Topon 启动等待");
                toponLatch = new CountDownLatch(1);
            }
        } else {
            double floorValue2;

            // Platform 20 takes the second cached eCPM as its floor when two or more items are
            // cached, else the first, else 0. Example: cached [4.0, 3.0] gives 3.0.
            if (ad0.getPlatformId() == 20) {
                List<T> cachedAds2 = getCache().getCacheList(placementId);
                if (cachedAds2.size() > 1) {
                    floorValue2 = cachedAds2.get(1).getEcpm();
                } else if (cachedAds2.size() > 0) {
                    floorValue2 = cachedAds2.get(0).getEcpm();
                } else {
                    floorValue2 = 0.0d;
                }

                ad0.setCpmValueForFloor(floorValue2);
            } else if (ad0.getPlatformId() == 4 && isAdmobFloorEnabled()) {
                // A passed floor of -3 or lower gives a floor of 0; anything higher is priced
                // below.
                if (admobFloor > -3.0d) {
                    List<T> cachedAds2 = getCache().getCacheList(placementId);
                    double cachedMax = 0.0d;

                    if (cachedAds2.size() > 0) {
                        cachedMax = cachedAds2.get(0).getEcpm();
                    }

                    // The base is the larger of the passed floor and the first cached eCPM, raised
                    // 12% below 50 and 10% from 50 up. Example: passed 2.0 and cached 2.5 give 2.5
                    // × 1.12 = 2.8.
                    double comparisonPrice = admobFloor > cachedMax ? admobFloor : cachedMax;
                    double floorPrice;

                    if (comparisonPrice < 50.0d) {
                        floorPrice = (comparisonPrice * 1.12d);
                        AdLog.d("admob动态底价", "缓存中的底价：" + floorPrice);
                    } else {
                        floorPrice = (comparisonPrice * 1.1d);
                        AdLog.d("admob动态底价", "缓存中的底价：" + floorPrice);
                    }

                    // A positive floor is replaced by FillRateManager's high segment when that is
                    // higher. A floor of zero or less takes the mid segment at 0.75, or at 0.6
                    // when a fallback ad exists.
                    boolean useFillRate = false;
                    if (floorPrice > 0.0d) {
                        double fillRateFloor = FillRateManager.getInstance().getHighPriceSeg(ad0.getAdId());
                        if (fillRateFloor > floorPrice) {
                            useFillRate = true;
                            floorPrice = fillRateFloor;
                        }
                    } else {
                        floorPrice = admobFallbackAds.isEmpty() ?
                                FillRateManager.getInstance().getMidPriceSeg(0.75d, ad0.getAdId()) :
                                FillRateManager.getInstance().getMidPriceSeg(0.6d, ad0.getAdId());
                    }

                    // Floor is at least 0.01. The dynamic weight applies only above 0.01 and when
                    // the fill-rate price was not used. Example: 2.8 with weight 1.2 gives 3.36.
                    if (floorPrice < 0.01d) {
                        floorPrice = 0.01d;
                    }

                    if (floorPrice > 0.01d && !useFillRate && ad0.getAdmobDynamicWeight() > 1.0E-10d) {
                        floorPrice *= ad0.getAdmobDynamicWeight();
                        AdLog.d("admob动态底价", "动态底价系数：" + ad0.getAdmobDynamicWeight() + " 乘上系数后的底价：" + floorPrice);
                    }
                    ad0.setCpmValueForFloor(floorPrice);
                } else {
                    ad0.setCpmValueForFloor(0.0d);
                }
            }
        }

        AdLog.d("algorithm", "[" + placementId + "] 准备开始加载广告：" + ad0.getInstanceId());

        // Local start of this single load for the per-load stats; the field startTime is left
        // unchanged.
        long startTime = System.currentTimeMillis();
        AppContextHolder.getInstance();
        T adItem = (T) this.createAdItem(context, this.extraData, this.placementId, ad0);

        final OptAdInfoInner finalAd0 = ad0;
        final long finalStartTime = startTime;
        // One callback per load. Its finished flag makes onToponBidEnd skip notifyToponResult when
        // a success or failure callback has already called it.
        AdLoadCallback adEventListener = new AdLoadTimeoutTask(this) {

            public boolean finished = false;

            @Override
            public void onToponDetach() {
                BaseAdLoader2<T, R> loader = BaseAdLoader2.this;
                ActionPopupMenu callback = loader.toponCallback;
                if (callback != null) {
                    callback.release();
                    loader.toponCallback = null;
                }
            }

            @Override
            public void onRecache() {
                // Puts the same item back into this placement's cache.
                BaseAdLoader2.this.getCache().addCache(placementId, adItem);
            }

            @Override
            public void onToponBidSuccess(double cost) {
                AdLog.d("admob动态底价", "[" + placementId + "]  topon bid成功  ecpm:" + cost);
                if (cost > maxBidEcpm) {
                    maxBidEcpm = cost;
                }
                notifyToponResult();
                CountDownLatch latch = toponLatch;
                if (latch != null) {
                    latch.countDown();
                }
                finished = true;
            }

            @Override
            public void onToponBidEnd(double cost) {
                AdLog.d("admob动态底价", "[" + placementId + "]  topon bid结束");
                if (cost > maxBidEcpm) {
                    maxBidEcpm = cost;
                }
                CountDownLatch latch = toponLatch;
                if (latch != null) {
                    latch.countDown();
                }
                if (!finished) {
                    finished = true;
                    notifyToponResult();
                }
            }

            @Override
            public void onToponBidFail() {
                AdLog.d("admob动态底价", "[" + placementId + "]  topon bid失败");
                CountDownLatch latch = toponLatch;
                if (latch != null) {
                    latch.countDown();
                }
                notifyToponResult();
                finished = true;
            }

            @Override
            public void onLoadFailed(int errorCode, int errorSubCode, String message, String tag) {
                AppContextHolder.getInstance();
                if (AppContextHolder.isReportPlatform(finalAd0.getPlatformId())) {
                    long costTime = System.currentTimeMillis() - finalStartTime;
                    StatsReporter.reportLoad(finalAd0, costTime, false);
                }

                BidResult bidResult = finalAd0.getBidInfo();
                if (bidResult != null) {
                    BidListener listener = bidResult.listener;

                    // -2009 is handled as a timeout in onLoadResult and is not reported as a loss;
                    // other failures lose against the next ad of the chain list.
                    if (listener != null && errorCode != -2009) {
                        // The loss names the next ad of this chain list, or null if the failed ad
                        // was the last one.
                        if (adList.size() > 1) {
                            listener.onLoss(finalAd0, adList.get(1), BidLossReason.AD_LOAD_FAIL);
                        } else {
                            listener.onLoss(finalAd0, null, BidLossReason.AD_LOAD_FAIL);
                        }
                    }
                }

                BaseAdLoader2.onLoadResult(BaseAdLoader2.this, context, finalAd0, null, adList, false, parallelFlag, errorCode, errorSubCode, message, preloadFlag);

                // A platform-26 failure also releases toponLatch, so BidCheckTask does not wait
                // the full 9 seconds.
                if (finalAd0.getPlatformId() == 26 && isAdmobFloorEnabled() && parallelFlag) {
                    AdLog.d("admob动态底价", "[" + tag + "]  topon bid结束2");
                    CountDownLatch latch = toponLatch;
                    if (latch != null) {
                        latch.countDown();
                    }
                }
            }

            @Override
            public void onLoadSuccess(OptAdInfoInner loadedAd) {
                AppContextHolder.getInstance();
                if (AppContextHolder.isReportPlatform(loadedAd.getPlatformId())) {
                    long costTime = System.currentTimeMillis() - finalStartTime;
                    StatsReporter.reportLoad(finalAd0, costTime, true);
                }

                // The cache outcome uses the ad the callback reports, while the stats are charged
                // to this load's head ad.
                BaseAdLoader2.onLoadResult(BaseAdLoader2.this, context, loadedAd, adItem, adList, true, parallelFlag, 0, 0, "", preloadFlag);
            }

            @Override
            public void onAdShown(OptAdInfoInner shownAd) {
                // In auto mode while working, a platform-22 show posts a task to TaskExecutor. A
                // bidding ad reports a win against the next ad of the chain and is always counted
                // as shown; other ads are counted only for reporting platforms.
                if (autoMode && working && shownAd.getPlatformId() == 22) {
                    AdLog.d("algorithm", shownAd.getPlacementId() + " 展示成功Tradplus，准备重新检查");
                    TaskExecutor.getInstance().post(new ActionRunnable(this, 7));
                }

                if (shownAd != null) {
                    BidResult bidResult = shownAd.getBidInfo();
                    if (bidResult != null && bidResult.listener != null) {
                        if (adList.size() > 1) {
                            bidResult.listener.onWin(shownAd, adList.get(1));
                        } else {
                            bidResult.listener.onWin(shownAd, null);
                        }
                        StatsReporter.reportShow(shownAd);
                    } else {
                        AppContextHolder.getInstance();
                        if (AppContextHolder.isReportPlatform(shownAd.getPlatformId())) {
                            StatsReporter.reportShow(shownAd);
                        }
                    }
                }
            }

            @Override
            public void onAdShowFailed(OptAdInfoInner failedAd) {
                // In auto mode while working, a failed show on platform 22, or on platform 20 with
                // ad type 4, posts a task for this callback to TaskExecutor.
                if (autoMode && working && failedAd.getPlatformId() == 22) {
                    AdLog.d("algorithm", failedAd.getPlacementId() + " 展示失败Tradplus，准备重新检查");
                    TaskExecutor.getInstance().post(new com.amazon.device.ads.r_2(this, 5));
                }

                if (autoMode && working && failedAd.getPlatformId() == 20 && failedAd.getAdType() == 4) {
                    AdLog.d("algorithm", failedAd.getPlacementId() + " 展示失败Max Reward，准备重新检查");
                    TaskExecutor.getInstance().post(new androidx.emoji2.text.o_2(this, 5));
                }
            }

            @Override
            public void onAdClosed(OptAdInfoInner closedAd) {
                if (autoMode && working && closedAd.getPlatformId() == 20 && closedAd.getAdType() == 4) {
                    AdLog.d("algorithm", closedAd.getPlacementId() + " 关闭Max Reward，准备重新检查");
                    TaskExecutor.getInstance().post(new androidx.activity.d_2(this, 4));
                }
            }
        };

        // Bidding items start with the weight eCPM; non-bidding items other than platform 4 get it
        // on success in handleLoadOutcome.
        if (ad0.getBidType() != 0) {
            adItem.setEcpm(ad0.getWeightEcpm());
        }

        // isCacheFull counts cached bids by this flag, so the item's bid status comes from the
        // preloadFlag argument, not from the ad's bid type.
        adItem.isBid = preloadFlag;
        adItem.callback = adEventListener;
        // Loading starts here; the result arrives through the callback set on the line above.
        adItem.load(this.extras);
    }

    /**
     * The per-load callback of loadAd under the name r_2's re-check (kind 5, posted when a
     * TradPlus show fails) reaches its loader by: holder is the loader that made it.
     */
    public abstract static class AdLoadTimeoutTask implements AdLoadCallback {
        public final BaseAdLoader2<?, ?> holder;

        protected AdLoadTimeoutTask(BaseAdLoader2<?, ?> holder) {
            this.holder = holder;
        }
    }

    public final boolean isWorking() {
        return this.working;
    }

    /**
     * Always schedules cacheCheckTask, even when not working. Clearing working does not interrupt
     * a running cycle; later loadAds and runBidding calls only release their latch counts.
     */
    public final void stopWork() {
        this.cacheCheckTask = ExecutorUtil.schedule(new com.amazon.device.ads.c_2(this, 8), 10L, TimeUnit.SECONDS);
        Object lockObj = this.lock;
        synchronized (lockObj) {
            if (this.working) {
                AdLog.d("algorithm", "[" + this.placementId + "] stopWork");

                if (this.workTask != null) {
                    ExecutorUtil.cancel(this.workTask);
                }
                this.workTask = null;

                this.working = false;
            }
        }
    }

    /**
     * checkCache only hands the work to an executor, so the lock is held only briefly.
     */
    public final void startWork(boolean internal) {
        Object lockObj = this.lock;
        synchronized (lockObj) {
            if (!this.working) {
                this.working = true;
            }

            if (internal) {
                AdLog.d("algorithm", "[" + this.placementId + "] 内部startWork");
            } else {
                AdLog.d("algorithm", "[" + this.placementId + "] 外部startWork");
            }

            this.checkCache(internal);
        }
    }

    /**
     * Runs on an executor. checkingCache lets only one check run at a time. A check marks the
     * cycle open, arms a 50-second guard, loads the rule, and then ends early, preloads, or picks
     * a full or partial load.
     */
    public final void checkCache(boolean internal) {
        Context context = AppContextHolder.getInstance().getContext();
        ExecutorUtil.execute(() -> {
            if (cacheCheckTask != null) {
                ExecutorUtil.cancel(cacheCheckTask);
            }

            AdLog.d("algorithm", "[" + placementId + "] 调用检查缓存方法checkCache[自动模式]");

            if (!working) {
                return;
            }

            if (!checkingCache.compareAndSet(false, true)) {
                AdLog.d("algorithm", "[" + placementId + "] 缓存模组检查缓存中断，在运行中");

                // An external call during a running check posts a task, and outside auto mode also
                // queues a rerun that finishLoadFlow carries out.
                if (!internal) {
                    TaskExecutor.getInstance().post(new androidx.activity.l_2(this, 7));
                }

                if (!internal && !autoMode) {
                    ++retryCount;
                }
                return;
            }

            cacheCancelled.set(false);

            if (workTask != null) {
                ExecutorUtil.cancel(workTask);
            }

            if (timeoutTask != null) {
                ExecutorUtil.cancel(timeoutTask);
            }

            timeoutTask = ExecutorUtil.schedule(new com.amazon.device.ads.m_2(this, 10), 50L, TimeUnit.SECONDS);

            AdLog.d("algorithm", "[" + placementId + "] 开始检测缓存");
            // Cleared per check, so hasLoaded and firstLoadedAd describe only this cycle.
            hasLoaded = false;
            firstLoadedAd = null;

            try {
                AdPlacementRule rule = AdConfigManager.getInstance().getPlacementRule(context, placementId);

                // A missing rule ends the cycle with a notification, which also frees
                // checkingCache.
                if (rule == null) {
                    AdLog.d("algorithm", "[" + placementId + "] 获取配置异常");
                    finishLoadFlow(true, false);
                    return;
                }

                extraData = rule.getAdExtraInfo().extraData;
                extraInfo = rule.getAdExtraInfo();

                if (rule.getSetting() != null) {
                    binaryConfig = rule.getSetting().getBinaryConfig();
                }

                // Refreshed before the fullness tests so that they count the current cache.
                getCache().refresh();

                // bit 4: preload mode
                int binaryConfigBits = (binaryConfig >> 4) & 1;
                // Preload applies only to external calls outside auto mode and loads a new list
                // whatever the cache holds.
                if (binaryConfigBits == 1 && !autoMode && !internal) {
                    AdLog.d("algorithm", "[" + placementId + "] 预载模式");
                    firstCheck = false;
                    fullLoad(context, rule);
                    return;
                }

                // The first check never stops here. forceEnd makes finishLoadFlow post the had-ad
                // notification, but only for external calls.
                if (isCacheFull() && !firstCheck) {
                    AdLog.d("algorithm", "[" + placementId + "] 检测缓存时缓存已满，不进行加载，直接结束");
                    finishLoadFlow(!internal, true);
                    return;
                }

                firstCheck = false;

                if (needFullLoad(rule)) {
                    AdLog.d("algorithm", "[" + placementId + "] 缓存不满，需要完整加载");
                    fullLoad(context, rule);
                } else {
                    AdLog.d("algorithm", "[" + placementId + "] 缓存不满，需要局部加载补充");
                    partialLoad(context, rule);
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
                AdLog.d("algorithm", "[" + placementId + "] 算法流程报错：" + ThrowableLogHelper.exception(ex));
                finishLoadFlow(true, false);
            }
        });
    }

    /**
     * Asks AdRequester for a new candidate list; LoadListCallback continues with the placement
     * rule and context.
     */
    public final void fullLoad(Context context, AdPlacementRule rule) {
        AdLog.d("algorithm", "[" + placementId + "] 完整加载，开始获取加载列表");
        AdRequester.requestLoadList(context, rule, new LoadListCallback(this, context, rule));
    }

    /**
     * Puts timed-out ads back into nonBidAds without duplicates and re-sorts it, then numbers
     * adList in order. It runs the serial stage directly or, from the main thread, on an executor.
     */
    public final void partialLoad(Context context, AdPlacementRule rule) {
        if (!failedAds.isEmpty()) {
            List<OptAdInfoInner> nonBidCopy = this.nonBidAds;
            synchronized (nonBidCopy) {
                for (OptAdInfoInner ad : failedAds) {
                    if (!nonBidAds.contains(ad)) {
                        nonBidAds.add(ad);
                    }
                }
                BidUtils.sortAds(nonBidAds, this.isAdmobFloorEnabled());
            }
            failedAds.clear();
        } else {
            List<OptAdInfoInner> nonBidCopy = this.nonBidAds;
            synchronized (nonBidCopy) {
                BidUtils.sortAds(nonBidAds, this.isAdmobFloorEnabled());
            }
        }

        // With neither list holding ads, the cycle ends with a notification.
        if (nonBidAds.isEmpty() && bidAds.isEmpty()) {
            AdLog.d("algorithm", "[" + placementId + "] 局部加载，没有可用的广告list");
            finishLoadFlow(true, false);
            return;
        }

        int index = 0;
        for (OptAdInfoInner ad : adList) {
            ad.setIndex(index++);
        }

        startTime = System.currentTimeMillis();

        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ExecutorUtil.execute(new SerialLoadTaskV2(this, context, rule));
        } else {
            runSerialLoad(context, rule);
        }
    }

    /**
     * Matches the keys groupAdsByPlatform assigns: a virtual id for platform 4 under bit 2 when
     * extra info exists. An ad with bid info and a non-zero bid type gets 1001, checked after the
     * virtual id so it wins.
     */
    public final int getPlatformKey(T cacheItem) {
        OptAdInfoInner ad = cacheItem.adInfoInner;
        int platformId = ad.getPlatformId();

        if (((binaryConfig >> 2) & 1) == 1 &&
                platformId == 4 &&
                ad.getAdExtraPlatformInfo() != null) {
            platformId = ad.getAdExtraPlatformInfo().virtualPlatformId;
        }

        // all bidding ads share one key
        if (ad.getBidInfo() != null &&
                ad.getBidType() != 0) {
            return 1001;
        }

        return platformId;
    }

    /**
     * Answers toponCallback with the cached top eCPM (or toponEcpm if higher), else toponEcpm if
     * positive. Next it uses maxBidEcpm times a random factor in [0.85, 0.95), else reports
     * failure. Example: empty cache, no toponEcpm, maxBidEcpm 2.0 and factor 0.9 give 1.8.
     */
    public final void notifyToponResult() {
        if (fallbackTask != null) {
            ExecutorUtil.cancel(fallbackTask);
        }

        if (toponCallback == null) {
            return;
        }

        R cache = getCache();
        String placement = placementId;
        List<T> cachedList = cache.getCacheList(placement);

        if (cachedList.size() >= 1) {
            double maxCacheEcpm = cachedList.get(0).getEcpm();
            AdLog.d("algorithm", "[" + placement + "] 有缓存，ToponCustom 缓存ecpm：" + maxCacheEcpm);

            if (toponEcpm > maxCacheEcpm) {
                maxCacheEcpm = toponEcpm;
            }

            AdLog.d("algorithm", "[" + placement + "] 有缓存，ToponCustom 传价格：" + maxCacheEcpm);
            toponCallback.onBidSuccess(maxCacheEcpm);
        } else if (toponEcpm > 0.0d) {
            toponCallback.onBidSuccess(toponEcpm);
        } else if (maxBidEcpm > 0.0d) {
            Random random = new Random();
            double randomFactor = random.nextDouble() * 0.1 + 0.85;
            AdLog.d("algorithm", "[" + placement + "] 没有缓存，没有meta bid，ToponCustom 传admob bidding 随机值:" + randomFactor);
            toponCallback.onBidSuccess(maxBidEcpm * randomFactor);
        } else {
            AdLog.d("algorithm", "[" + placement + "] 没有缓存，没有meta bid，没有admob bidding 啥也没有传竞价失败");
            toponCallback.onBidFail();
        }
    }

    /**
     * More than 22 cached items is full. The method sorts adList in place, so it also reorders the
     * shared list. With an empty adList topPrice is -1, so every cached item counts as priced at
     * or above it.
     */
    public final boolean isCacheFull() {
        List<T> cacheList = getCache().getCacheList(placementId);
        AdLog.d("algorithm", "[" + placementId + "] isCacheFull count: " + cacheList.size());
        if (cacheList.size() > 22) {
            AdLog.d("algorithm", "[" + placementId + "] isCacheFull 防止意外，库存大于22个，满: " + placementId);
            return true;
        }

        double topPrice;

        List<OptAdInfoInner> adListFull = adList;

        synchronized (adListFull) {
            BidUtils.sortAds(adList, isAdmobFloorEnabled());
            List<OptAdInfoInner> copy = new ArrayList(adList);
            topPrice = !copy.isEmpty() ? copy.get(0).getWeightEcpm() : -1.0d;

            boolean hasBid = false;
            int bidIndex = 0;
            double topBidEcpm = -1.0d;
            OptAdInfoInner bidAd = null;
            for (int i = 0; i < copy.size(); i++) {
                OptAdInfoInner ad = copy.get(i);
                if (ad.getBidType() != 0) {
                    hasBid = true;
                    bidIndex = i;
                    topBidEcpm = ad.getWeightBidEcpm();
                    bidAd = ad;
                    break;
                }
            }

            int cachedBidCount = 0;
            double topCachedBidEcpm = -1.0d;
            for (T cacheItem : cacheList) {
                if (cacheItem.isBid) {
                    if (cacheItem.getEcpm() > topCachedBidEcpm) {
                        topCachedBidEcpm = cacheItem.getEcpm();
                    }
                    cachedBidCount++;
                }
            }

            // A leading bid ad priced above every cached bid means not full. Example: bid 3.0
            // against a cached best of 2.5. Otherwise, a first-ranked bid ad that is not high
            // priority needs two cached bids; any other case needs one.
            if (hasBid && topBidEcpm > -1.0d) {
                if (topBidEcpm > topCachedBidEcpm) {
                    return false;
                }
                if (bidIndex == 0 && cachedBidCount < 2 && !isHighPriorityAd(bidAd)) {
                    AdLog.d("algorithm", "[" + placementId + "] isCacheFull Bid 缓存不满，有Bid，Bid是第一名，需要两个Bid");
                    return false;
                }
                if (cachedBidCount < 1) {
                    AdLog.d("algorithm", "[" + placementId + "] isCacheFull Bid 缓存不满，有Bid，Bid不是第一名，需要一个Bid");
                    return false;
                }
            }
        }

        // bit 3: single cache mode
        int enableSingleFlag = (binaryConfig >> 3) & 1;
        // In single-cache mode, full depends only on whether the first candidate's ad id is in the
        // cache.
        if (enableSingleFlag == 1) {
            synchronized (cacheList) {
                if (cacheList.size() >= 1) {
                    for (T cacheItem : cacheList) {
                        OptAdInfoInner ad = cacheItem.adInfoInner;
                        if (!adList.isEmpty() && adList.get(0).getAdId() != null &&
                                adList.get(0).getAdId().equals(ad.getAdId())) {
                            AdLog.d("algorithm", "[" + placementId + "] isCacheFull 开启单一缓存模式，第一名在缓存中，缓存满:" +
                                    cacheList.size() + ", 第一名是：" + adList.get(0).getAdId());
                            return true;
                        }
                    }
                }
            }

            if (!adList.isEmpty() && adList.get(0).getAdId() != null) {
                AdLog.d("algorithm", "[" + placementId + "] isCacheFull 开启单一缓存模式，第一名不在缓存中，缓存不满，第一名是：" +
                        adList.get(0).getAdId());
            } else {
                AdLog.d("algorithm", "[" + placementId + "] isCacheFull 开启单一缓存模式，第一名不在缓存中，缓存不满");
            }
            return false;
        }

        PendingEvents<Integer> cachedPlatforms = new PendingEvents<>(0);
        synchronized (cacheList) {
            int largeCacheFlag = (binaryConfig >> 1) & 1;

            boolean skipDuplicateCheck = (largeCacheFlag == 0);

            // With bit 1 clear and at least two cached items and candidates, it is full when both
            // top candidates are cached, or the first one is cached twice.
            if (skipDuplicateCheck && cacheList.size() >= 2 && adList.size() >= 2) {
                boolean isFirstInCache = false;
                boolean isSecondInCache = false;

                for (T cached : cacheList) {
                    OptAdInfoInner ad = cached.adInfoInner;
                    if (adList.get(0).getAdId() != null &&
                            adList.get(0).getAdId().equals(ad.getAdId())) {
                        if (isFirstInCache) {
                            isSecondInCache = true;
                        }
                        isFirstInCache = true;
                    }
                    if (adList.get(1).getAdId() != null &&
                            adList.get(1).getAdId().equals(ad.getAdId())) {
                        isSecondInCache = true;
                    }
                    if (isFirstInCache && isSecondInCache) {
                        AdLog.d("algorithm", "[" + placementId + "] isCacheFull 非必要不请求，待请求列表前两名，或者两个第一名在缓存里");
                        return true;
                    }
                }
            }

            // Two cached items priced at or above the top candidate make it full, but only while
            // no timed-out ads are waiting. The loop also gathers which required platform keys the
            // cache covers.
            int mostHighEcpmAd = 0;
            for (T cacheItem : cacheList) {
                if (cacheItem.getEcpm() >= topPrice) {
                    ++mostHighEcpmAd;
                }

                if (mostHighEcpmAd >= 2 && failedAds.isEmpty()) {
                    AdLog.d("algorithm", "[" + placementId + "] isCacheFull 检测库存，已满，同一平台有两个");
                    return true;
                }

                int platformKey = getPlatformKey(cacheItem);
                if (platformIds.contains(platformKey)) {
                    cachedPlatforms.add(platformKey);
                }
            }

            if (!adList.isEmpty()) {
                boolean allHighPriority = true;
                for (OptAdInfoInner ad : adList) {
                    if (!isHighPriorityAd(ad)) {
                        allHighPriority = false;
                        break;
                    }
                }

                // When every candidate is high priority, one cached item is enough.
                if (allHighPriority && cacheList.size() >= 1) {
                    return true;
                }
            }
        }

        int requiredPlatformCount = platformIds.size;

        // Full when each key in platformIds has a cached item; with fewer than two keys this test
        // never passes.
        if (cachedPlatforms.size >= requiredPlatformCount && requiredPlatformCount >= 2) {
            AdLog.d("algorithm", "[" + placementId + "] isCacheFull 检测库存，已满，每个平台均有一个");
            return true;
        }

        AdLog.d("algorithm", "[" + placementId + "] isCacheFull 检测库存，库存不够");
        return false;
    }

    /**
     * Bit 5 of binaryConfig turns on the platform-4 floor mode.
     */
    public final boolean isAdmobFloorEnabled() {
        int bitValue = (binaryConfig >> 5) & 1;
        boolean enabled = bitValue == 1;

        return enabled;
    }

    /**
     * True when the cache holds two or more platform-4 items, counted by raw platform id, not by
     * virtual key.
     */
    public final boolean hasDuplicateAdmob() {
        List<T> cacheList = this.getCache().getCacheList(this.placementId);
        PendingEvents<Integer> seenPlatforms = new PendingEvents<>(0);

        for (T cacheItem : cacheList) {
            int platformId = cacheItem.adInfoInner.getPlatformId();
            if (platformId != 4) {
                continue;
            }

            if (seenPlatforms.contains(platformId)) {
                return true;
            }

            seenPlatforms.add(platformId);
        }

        return false;
    }

    /**
     * True when two non-bid cached items share a platform key; items flagged isBid are ignored.
     */
    public final boolean hasDuplicatePlatform() {
        List<T> cacheList = this.getCache().getCacheList(this.placementId);
        PendingEvents<Integer> seenPlatforms = new PendingEvents<>(0);

        for (T cacheItem : cacheList) {
            if (cacheItem.isBid) {
                continue;
            }

            int platformKey = this.getPlatformKey(cacheItem);
            if (seenPlatforms.contains(platformKey)) {
                return true;
            }

            seenPlatforms.add(platformKey);
        }

        return false;
    }

    /**
     * A full load is needed when no non-bid or failed ads remain, or bit 0 is set, or the window
     * expired. It is also needed when the global force flag is set, the cache is empty, or the
     * rule's instance ids changed.
     */
    public final boolean needFullLoad(AdPlacementRule rule) {
        boolean needFull = nonBidAds.isEmpty() && failedAds.isEmpty();

        int binaryConfig1 = (binaryConfig & 1);
        if (binaryConfig1 == 1) {
            needFull = true;
        }

        boolean expired = (System.currentTimeMillis() - lastCheckTime) > cacheTimeout;
        if (expired) {
            needFull = true;
        }

        String instanceKey = placementId;
        boolean configChanged = BidUtils.forceFullLoad;

        if (configChanged) {
            // The global flag is cleared here, so only the first loader that checks it is forced.
            BidUtils.forceFullLoad = false;
            needFull = true;
        }

        List<T> cachedAds = getCache().getCacheList(instanceKey);
        int cacheSize = cachedAds.size();
        if (cacheSize == 0) {
            needFull = true;
        }

        String ruleIds = rule.getInstanceIds() != null ? rule.getInstanceIds() : "";
        // instanceIds is updated whenever it differs, so the next check compares against the new
        // ids; a null in the rule counts as "".
        if (instanceIds != null && !instanceIds.equals(ruleIds)) {
            instanceIds = ruleIds;
            needFull = true;
        }

        return needFull;
    }

    /**
     * On success the item goes into the cache and listener events are posted. On failure an error
     * event is posted, and a long toast is shown for platforms in the test-mode list. The cache is
     * refreshed either way.
     */
    public final void handleLoadOutcome(Context context, OptAdInfoInner ad, T adItem, boolean success, int errorCode, int errorSubCode, String errorMsg) {
        if (success) {
            // Non-bid items other than platform 4 take the weight eCPM; platform-4 items keep the
            // eCPM they loaded with.
            if (ad.getBidType() == 0 && ad.getPlatformId() != 4) {
                adItem.setEcpm(ad.getWeightEcpm());
            }

            this.getCache().addCache(placementId, adItem);
            AdLog.d("algorithm", "[" + this.placementId + "] 加载广告成功：" + ad.getInstanceId());

            // The load event is posted only for the first success of a cycle, because hasLoaded is
            // set after this test.
            if (!hasLoaded) {
                OptAdInfo adInfo = adItem.adapter.optAdInfo;
                TaskExecutor.getInstance().post(new LoadEventRunnable(9, this, adInfo));
            }

            if (loadListener instanceof OptAdLoadExListener) {
                OptAdInfo adInfo = adItem.adapter.optAdInfo;
                TaskExecutor.getInstance().post(new AdEventRunnable(8, this, adInfo));
            }

            hasLoaded = true;

            if (firstLoadedAd == null) {
                firstLoadedAd = ad;
                System.currentTimeMillis();
            }
        } else {
            if (loadListener instanceof OptAdLoadExListener) {
                OptAdInfo errorInfo = new OptAdInfo();
                errorInfo.setValueFromInner(ad);
                TaskExecutor.getInstance().post(new BasePopup(this, errorInfo, errorCode, errorSubCode, errorMsg));
            }

            AdConfigManager configMgr = AdConfigManager.getInstance();
            GlobalConfig globalConfig = configMgr.getGlobalConfig();
            if (globalConfig != null &&
                    globalConfig.getTestModeAdnId() != null &&
                    globalConfig.getTestModeAdnId().contains(ad.getPlatformId())) {
                Toast.makeText(context,
                        "type:" + ad.getAdType() + " platform:" + ad.getPlatformId() + " error:" + errorMsg, 1).show();
            }
            AdLog.d("algorithm", "[" + placementId + "] 加载广告失败：" + ad.getInstanceId());
        }

        getCache().refresh();
    }

    /**
     * Marks the cycle ended, cancels its timeout and posts the had-ad or the no-ad notification
     * when asked; forceEnd counts as had-ad. While working, it schedules the next check or
     * consumes a queued rerun, and all errors are swallowed.
     */
    public final void finishLoadFlow(boolean notify, boolean forceEnd) {
        try {
            AdLog.d("algorithm", "[" + placementId + "] 算法流程结束，结束");
            AdLog.d("algorithm", "[" + placementId + "] =========================");
            boolean hasAd = hasLoaded || forceEnd;
            checkingCache.set(false);
            cacheCancelled.set(true);

            if (timeoutTask != null) {
                ExecutorUtil.cancel(timeoutTask);
            }

            if (notify) {
                if (hasAd) {
                    TaskExecutor.getInstance().post(new com.amazon.device.ads.g_2(this, 4));
                } else {
                    TaskExecutor.getInstance().post(new DispatchRunnable(this, 4));
                }
            }

            if (working) {
                if (workTask != null) {
                    ExecutorUtil.cancel(workTask);
                }

                // Auto mode with no queued rerun schedules a check in 30 seconds. A queued rerun
                // is consumed and runs at once instead. Example: retryCount 2 becomes 1 and
                // checkCache(false) starts now.
                boolean isAutoWithoutRetry = autoMode && retryCount == 0;
                if (isAutoWithoutRetry) {
                    workTask = ExecutorUtil.schedule(new com.amazon.device.ads.l_2(this, 5), 30L, TimeUnit.SECONDS);
                } else if (retryCount > 0) {
                    retryCount--;
                    if (retryCount < 0) {
                        retryCount = 0;
                    }
                    checkCache(false);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Counts down whichever latch the current stage installed; nothing happens before the first
     * stage.
     */
    public final void releaseStageLatch() {
        if (stageLatch != null) {
            stageLatch.countDown();
        }
    }

    /**
     * With loadListener null, the instanceof tests in handleLoadOutcome fail, so no extended
     * listener events are posted.
     */
    public final void destroy() {
        this.loadListener = null;
    }

    /**
     * Each call replaces the callback and restarts the 9-second task; notifyToponResult cancels
     * it.
     */
    public final void onAdEvent(ActionPopupMenu callback) {
        this.toponCallback = callback;

        if (this.fallbackTask != null) {
            ExecutorUtil.cancel(this.fallbackTask);
        }

        this.fallbackTask = ExecutorUtil.schedule(new com.amazon.device.ads.n_2(this, 11), 9L, TimeUnit.SECONDS);
    }

    /**
     * A success releases one latch count. A failure removes the ad from nonBidAds, adList and the
     * chain list, records a -2009 timeout, then loads the next chain ad or releases the latch.
     * Nothing happens for an ad that is in neither list.
     */
    public static void onLoadResult(BaseAdLoader2 loader, Context context, OptAdInfoInner ad,
                                    AdCacheItem adItem, List adList,
                                    boolean success, boolean isFirstRound, int errorCode,
                                    int errorSubCode, String errorMsg, boolean preloadFlag) {
        try {
            loader.handleLoadOutcome(context, ad, adItem, success, errorCode, errorSubCode, errorMsg);

            if (success) {
                loader.releaseStageLatch();
            } else {
                if (loader.adList.contains(ad) || adList.contains(ad)) {
                    synchronized (loader.nonBidAds) {
                        loader.nonBidAds.remove(ad);
                    }

                    synchronized (loader.adList) {
                        loader.adList.remove(ad);
                    }

                    // In the floor mode a platform-4 ad stays in the chain list, which is admobAds
                    // itself, so its units remain for later requests.
                    if (loader.isAdmobFloorEnabled()) {
                        if (ad.getPlatformId() != 4) {
                            adList.remove(ad);
                        }
                    } else {
                        adList.remove(ad);
                    }

                    boolean isTimeout = (errorCode == -2009);
                    if (isTimeout && !loader.failedAds.contains(ad)) {
                        loader.failedAds.add(ad);
                    }

                    // A platform-4 failure in the floor mode ends that branch after one try, since
                    // only its head is ever loaded.
                    if (adList.isEmpty() || (ad.getPlatformId() == 4 && loader.isAdmobFloorEnabled())) {
                        loader.releaseStageLatch();
                    } else {
                        // The next ad loads with floor -1, so any floor passed for the failed ad
                        // is not carried over.
                        loader.loadAds(context, adList, -1.0, isFirstRound, preloadFlag);
                    }
                }
            }
        } catch (Throwable e) {
            // Any error still releases the latch, so the waiting stage does not block forever.
            loader.releaseStageLatch();
        }
    }

    /**
     * Also called from the constructor to register the cache interceptor.
     */
    public abstract R getCache();

    /**
     * runBidding passes -1 and -1 when no bidding ran.
     */
    public interface ResultCallback {
        void onResult(double bidEcpm, int source);
    }

}
