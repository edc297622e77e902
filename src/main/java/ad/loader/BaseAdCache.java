/*
 * Keeps one placement's ad cache stocked by running load passes. checkCache claims the checking
 * flag on a background executor and chooses between a full load and a partial load. A full load
 * fetches a fresh candidate list, classifies it, runs a parallel phase and then, if needed, a
 * serial phase; a partial load runs the serial phase only. Each phase arms the shared
 * CountDownLatch with one count per branch and blocks until the loadAds and runBidding chains
 * count it down, while isCacheFull decides whether more loading is needed. finishAlgorithm and
 * finishLoad close the pass and schedule what runs next; a separate probing path moves testPrice
 * between initialTestPrice and failedTestPrice across passes.
 */
package ad.loader;

import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cache.AdCacheItem;
import cache.AdCacheManager;
import app.visibility.AppContextHolder;
import app.bid.BidListener;
import app.bid.BidLossReason;
import app.bid.BidRequestDispatcher;
import app.bid.BidResult;
import collection.PendingEvents;
import com.amazon.device.ads.InstanceLoadEndTask;
import com.google.android.exoplayer2.AdLogParts;
import com.jalvator.ads.ad.data.ControllerData;
import com.jalvator.ads.ad.data.GlobalConfig;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.admanager.log.ThrowableLogHelper;
import com.jalvator.ads.admob.AdmobFillRateInstance;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.listener.OptAdLoadExListener;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;
import com.jalvator.ads.optBean.net.AdPlacementData;
import app.config.AdConfigManager;
import app.config.PlatformConfigHolder;
import app.dispatch.ActionRunnable;
import app.dispatch.DeferredTaskRunnable;
import app.dispatch.PostRunnable;
import executor.ExecutorUtil;
import admob.FillRateManager;
import logging.LogHelper;
import executor.TaskExecutor;
import extra.AdExtraInfo;
import placement.AdExtraPlatformInfo;
import app.storage.KeyValueStore;
import report.ErrorReporter;
import stats.StatsReporter;
import storage.FillRateStore;
import app.ads.AdConsumptionUtils;
import strategy.AdListFormatter;
import app.bid.BidCollector;
import strategy.InstanceFailureLimit;
import strategy.InstanceRequestLimit;
import app.ads.PlacementFloorCache;
import strategy.ShowFrequencyLimit;
import text.StringBuilders;
import text.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseAdCache<T extends AdCacheItem<?>, R extends AdCacheManager<T>> {
	public static final int STRATEGY_MODE = ControllerData.STRATEGY_MODE_MIX_LITE;
	public final String placementId;
	/**
	 * Next virtual platform id for a platform-4 unit in mix mode; classifyAds resets it each pass,
	 * so the first such unit gets 2001, the second 2002, and so on.
	 */
	public int sequence = 2001;
	/**
	 * Candidate list for the current pass, guarded by its own monitor; fullLoad numbers it and
	 * handleLoadResult removes each candidate whose load failed.
	 */
	public final ArrayList<OptAdInfoInner> adList = new ArrayList<>();
	/**
	 * Units whose load failed with error code -2009; partialLoad merges them back into nonBidAds
	 * and then clears this list.
	 */
	public final ArrayList<OptAdInfoInner> failedAds = new ArrayList<>();
	/**
	 * Units with bidType 1; runBidding requests them as one branch.
	 */
	public final ArrayList<OptAdInfoInner> bidAds = new ArrayList<>();
	/**
	 * Non-bid units loaded one after another by the serial phase; under dynamic flooring,
	 * platform-4 units are kept out of it.
	 */
	public final ArrayList<OptAdInfoInner> nonBidAds = new ArrayList<>();
	/**
	 * Platform-4 units split off by classifyAds when isAdmobDynamic is on; they get their own
	 * floor-priced requests.
	 */
	public final ArrayList<OptAdInfoInner> admobAds = new ArrayList<>();
	/**
	 * Holds at most one unit, the last entry of admobAds when there is more than one, used by
	 * runAdmobProbe.
	 */
	public final ArrayList<OptAdInfoInner> probeAds = new ArrayList<>();
	/**
	 * One list per virtual platform for the parallel phase, in order of first appearance in
	 * adList; each list is loaded as its own chain.
	 */
	public final ArrayList<ArrayList<OptAdInfoInner>> platformGroups = new ArrayList<>();
	/**
	 * Virtual platform of every classified candidate, with 1001 for bid units; isCacheFull
	 * compares its size with the platforms already cached.
	 */
	public final PendingEvents<Integer> platformIds = new PendingEvents<>(0);
	/**
	 * Seven minutes in milliseconds; shouldReload forces a full load once more than this has
	 * passed since lastCheckTime.
	 */
	public long cacheTimeout = 7 * 60 * 1000L;
	public long lastCheckTime = 0;
	public final Object lock = new Object();
	/**
	 * Set by startWork and cleared by stopWork; while it is false, loadAds and runBidding start
	 * nothing and only release their latch count.
	 */
	public volatile boolean working = false;
	/**
	 * Claimed with compareAndSet in checkCache so that only one pass runs at a time; finishLoad
	 * and finishAlgorithm clear it.
	 */
	public final AtomicBoolean checking = new AtomicBoolean(false);
	public final AtomicBoolean stopped = new AtomicBoolean(false);
	public final UUID uuid;
	public long startTime = 0;
	/**
	 * Reset at the start of each pass and set by the first successful load; finishLoad treats it
	 * as the pass result.
	 */
	public volatile boolean hasLoaded = false;
	public volatile OptAdInfoInner firstLoaded = null;
	/**
	 * Instance ids seen in the last placement rule; shouldReload forces a full load when the
	 * rule's value differs.
	 */
	public String instanceIds = "";
	/**
	 * Bit flags from the placement setting: bit 0 forces a full load, a clear bit 1 allows the
	 * skip-when-two-cached-ads checks, bit 2 enables virtual ids, bit 3 selects single-cache mode,
	 * bit 4 enables preload mode, bit 5 enables dynamic flooring and bit 6 is passed to loads as
	 * arg_transparent_for_admob.
	 */
	public int configFlags = 0;
	/**
	 * Counts external checkCache calls that hit a running pass outside auto mode; finishLoad
	 * replays them one at a time.
	 */
	public int retryCount = 0;
	/**
	 * True until the first check, so that check loads even when isCacheFull already reports true.
	 */
	public boolean preload = true;
	/**
	 * Probe bounds and current probe price: a probe that fills raises initialTestPrice to
	 * testPrice, and a probe that fails sets failedTestPrice to it; all three start at 0.01.
	 */
	public double initialTestPrice = 1.0 / 100;
	public double failedTestPrice = 1.0 / 100;
	public double testPrice = 1.0 / 100;
	public boolean needProbe = false;
	/**
	 * Ad id of the DYNAMIC platform-4 unit; it is the key for FillRateManager price lookups and
	 * updates.
	 */
	public String admobAdId = "";
	public final HashMap<String, Object> extraArgs = new HashMap<>();
	/**
	 * workFuture holds the follow-up task from finishLoad, checkFuture the task scheduled by
	 * stopWork (cancelled when the next check runs), and timeoutFuture the task scheduled 50
	 * seconds after a pass starts (finishLoad cancels it).
	 */
	public RunnableScheduledFuture<?> workFuture;
	public RunnableScheduledFuture<?> checkFuture;
	public RunnableScheduledFuture<?> timeoutFuture;
	/**
	 * Recreated for each phase; every branch of that phase must count it down exactly once or the
	 * phase thread waits forever.
	 */
	public CountDownLatch latch;
	public String extraKey;
	public AdExtraInfo extraInfo;
	public Handler handler;
	public boolean autoMode;
	public OptAdLoadListener listener;

	/**
	 * The constructor calls the abstract getCache, which runs before subclass field initializers,
	 * so a subclass must return its manager without relying on its own instance fields.
	 */
	public BaseAdCache(String placementId) {
		this.uuid = UUID.randomUUID();
		this.handler = new Handler(Looper.getMainLooper());
		this.placementId = placementId;
		// Registers a CacheCallback under this placement so that cache events can start internal
		// rechecks.
		this.getCache().interceptors.put(placementId, new CacheCallback(this, placementId));
	}

	public abstract R getCache();

	public abstract AdCacheItem createAdInstance(Context context, String extraKey, String placementId, OptAdInfoInner adData);

	/**
	 * Ends or continues one load chain after a unit's load completes. A success releases the
	 * latch, which ends the branch; a failure drops the unit and loads the next unit of the batch.
	 * For example, a batch [A, B, C] where A fails becomes [B, C] and B is loaded; if B then
	 * succeeds the latch is released and C is never requested. Probe results only adjust probe
	 * prices and never touch the latch.
	 */
	public static void handleLoadResult(BaseAdCache self, Context context, OptAdInfoInner adData, AdCacheItem item, List<OptAdInfoInner> batch, boolean success, boolean parallel, int errorCode, int subCode, String errorMsg, boolean bidFlag) {
		try {
			self.onLoadFinished(context, adData, item, success, errorCode, subCode, errorMsg);
			if (success) {
				// A probe that filled raises the lower bound and stores testPrice as the unit's
				// reset price, which loadAds later prefers over a lower computed floor.
				if (adData.getAdmobDynamicFlag() == OptAdInfoInner.AdmobDynamicFlag.DYNAMIC_TEST) {
					self.initialTestPrice = self.testPrice;
					AdLog.d("admob探测", "[" + self.placementId + "] 开始探测，探测成功，探测单元ID:" + adData.getAdId() + " 探测价格：" + self.testPrice);
					if (!self.admobAdId.isEmpty()) {
						FillRateManager manager = FillRateManager.getInstance();
						String adId = self.admobAdId;
						double price = self.testPrice;
						HashMap instances = manager.instances;
						AdmobFillRateInstance instance;
						if (instances.containsKey(adId)) {
							instance = (AdmobFillRateInstance) instances.get(adId);
						} else {
							instance = new AdmobFillRateInstance(adId);
							instances.put(adId, instance);
						}
						if (instance != null) {
							instance.onResetPrice(price);
							FillRateStore.save(adId, instance);
						}
					}
					return;
				}

				self.releaseLatch();
				return;
			}

			// A probe that failed lowers the upper bound; the next probe then takes the midpoint
			// between the two bounds.
			if (adData.getAdmobDynamicFlag() == OptAdInfoInner.AdmobDynamicFlag.DYNAMIC_TEST) {
				self.failedTestPrice = self.testPrice;
				AdLog.d("admob探测", "[" + self.placementId + "] 开始探测，探测失败，探测单元ID:" + adData.getAdId() + " 探测价格：" + self.testPrice + " 初始价格：" + self.initialTestPrice);
				return;
			}

			// A result for a unit that is already in neither adList nor batch is ignored, so it
			// cannot continue a chain a second time.
			if (!self.adList.contains(adData) && !batch.contains(adData)) {
				return;
			}

			synchronized (self.nonBidAds) {
				self.nonBidAds.remove(adData);
			}

			synchronized (self.adList) {
				self.adList.remove(adData);
			}

			// Under dynamic flooring, platform-4 units stay in their batch; the check below then
			// ends the chain instead of trying the next unit.
			if (self.isAdmobDynamic()) {
				if (adData.getPlatformId() != 4) {
					batch.remove(adData);
				}
			} else {
				batch.remove(adData);
			}

			if (errorCode == -2009 && !self.failedAds.contains(adData)) {
				self.failedAds.add(adData);
			}

			// Loads the next head of the shrunken batch on the same latch count; an empty batch or
			// a dynamic-floor platform-4 failure releases the count instead.
			if (!batch.isEmpty() && (adData.getPlatformId() != 4 || !self.isAdmobDynamic())) {
				self.loadAds(context, batch, -1.0D, parallel, bidFlag);
				return;
			}

			self.releaseLatch();
		} catch (Exception e) {
			self.releaseLatch();
		}
	}

	/**
	 * Records one load result in the cache and in the listeners; probe units are handled only by
	 * handleLoadResult.
	 */
	public final void onLoadFinished(Context context, OptAdInfoInner adData, T item, boolean success, int errorCode, int subCode, String errorMsg) {
		if (adData.getAdmobDynamicFlag() == OptAdInfoInner.AdmobDynamicFlag.DYNAMIC_TEST) {
			return;
		}

		if (success) {
			// Non-bid units other than platform 4 are priced at their weighted eCPM; bid units
			// already got their price in loadAds.
			if (adData.getBidType() == 0 && adData.getPlatformId() != 4) {
				item.setEcpm(adData.getWeightEcpm());
			}

			this.getCache().addAd(this.placementId, item);
			AdLog.d("algorithm", "[" + this.placementId + "] 加载广告成功：" + adData.getInstanceId());
			// Only the first success of a pass posts this task, because checkCache resets
			// hasLoaded when a pass starts.
			if (!this.hasLoaded) {
				OptAdInfo optAdInfo = item.ad.optAdInfo;
				TaskExecutor.getInstance().post(new androidx.lifecycle.e_2(7, this, optAdInfo));
			}

			if (this.listener instanceof OptAdLoadExListener) {
				OptAdInfo optAdInfo = item.ad.optAdInfo;
				TaskExecutor.getInstance().post(new InstanceLoadEndTask(7, this, optAdInfo));
			}

			this.hasLoaded = true;
			if (this.firstLoaded == null) {
				this.firstLoaded = adData;
				System.currentTimeMillis();
			}
		} else {
			if (this.listener instanceof OptAdLoadExListener) {
				OptAdInfo optAdInfo = new OptAdInfo();
				optAdInfo.setValueFromInner(adData);
				TaskExecutor.getInstance().post(new ExLoadFailTask(this, optAdInfo, errorCode, subCode, errorMsg));
			}

			GlobalConfig config = AdConfigManager.getInstance().getGlobalConfig();
			// In test mode, a Toast with the error is shown only for the platform ids listed in
			// the global config.
			if (config != null && config.getTestModeAdnId() != null && config.getTestModeAdnId().contains(adData.getPlatformId())) {
				Toast.makeText(context, "type:" + adData.getAdType() + " platform:" + adData.getPlatformId() + " error:" + errorMsg, Toast.LENGTH_LONG).show();
			}

			AdLog.d("algorithm", "[" + this.placementId + "] 加载广告失败：" + adData.getInstanceId());
		}

		// Refresh runs after both success and failure.
		this.getCache().refresh();
	}

	/**
	 * Returns true for platforms 10, 24, 12, 22, 7, 23, 17 and 26 with any ad type, for platform
	 * 14 only with ad type 2, 4 or 5, and for platform 20 only with ad type 4; returns false for
	 * null.
	 */
	public static boolean isHighPriority(OptAdInfoInner data) {
		if (data == null) {
			return false;
		} else {
			return data.getPlatformId() == 10
					|| data.getPlatformId() == 24
					|| data.getPlatformId() == 12
					|| data.getPlatformId() == 22 || data.getPlatformId() == 7
					|| data.getPlatformId() == 23 || data.getPlatformId() == 17
					|| data.getPlatformId() == 26 || data.getPlatformId() == 14
					&& (data.getAdType() == 2
					|| data.getAdType() == 4
					|| data.getAdType() == 5)
					|| data.getAdType() == 4
					&& data.getPlatformId() == 20;
		}
	}

	/**
	 * Closes the parallel or serial phase: sends loss notices, finishes the load and, when
	 * required, starts another check at once.
	 */
	public final void finishAlgorithm() {
		boolean needCheck;
		// If something loaded in auto mode while the cache is still not full and no non-bid
		// platform is cached twice, the flags are cleared early so that the checkCache call below
		// can claim checking again.
		if (this.hasLoaded && this.autoMode && !this.isCacheFull() && !this.hasDuplicatePlatform()) {
			this.stopped.set(true);
			this.checking.set(false);
			needCheck = true;
		} else {
			needCheck = false;
		}

		try {
			synchronized (this.adList) {
				int index = 0;
				OptAdInfoInner first = null;
				if (!this.adList.isEmpty()) {
					// The first non-null entry counts as the winner; every later entry that has
					// bid info reports its loss to that entry.
					Iterator<OptAdInfoInner> iter = this.adList.iterator();

					while (true) {
						if (!iter.hasNext()) {
							break;
						}

						OptAdInfoInner wInner = iter.next();
						if (wInner == null) {
							continue;
						}

						if (index == 0) {
							first = wInner;
						}

						// 排在第一名之后的 bid 广告通知竞价失败
						if (index > 0) {
							BidResult info = wInner.getBidInfo();
							if (info != null) {
								BidListener listener = info.listener;
								if (listener != null) {
									listener.onBidResult(wInner, first, BidLossReason.LOST_TO_HIGHER_BIDDER);
								}
							}
						}

						++index;
					}
				}
			}
		} catch (Exception e) {
		}

		// A pass that ends while working reports its duration and posts the result; otherwise it
		// finishes without posting.
		if (this.working) {
			StatsReporter.reportLoad(System.currentTimeMillis() - this.startTime, this.hasLoaded, this.extraInfo);
			this.finishLoad(true, false);
		} else {
			this.finishLoad(false, false);
		}

		if (needCheck) {
			this.checkCache(true);
		}
	}

	/**
	 * Rebuilds every branch list from a copy of adList. A non-bid unit joins a platform group only
	 * if its weighted eCPM beats the best cached ad of the same sort platform; for example, with
	 * platform 7 cached at 2.0, a platform-7 unit weighted 1.5 is left out of platformGroups but
	 * still stays in nonBidAds and platformIds.
	 */
	public final void classifyAds() {
		if (!this.adList.isEmpty()) {
			HashMap<Integer, Double> maxEcpmMap = new HashMap<>();
			// Highest cached eCPM per getSortPlatform id, so in mix mode each platform-4 unit is
			// compared only with items under its own virtual id.
			List<T> cache = this.getCache().getAds(this.placementId);
			synchronized (cache) {
				Iterator<T> iter = cache.iterator();

				while (true) {
					if (!iter.hasNext()) {
						break;
					}

					T item = iter.next();
					int platform = this.getSortPlatform(item);
					double ecpm = item.getEcpm();
					if (maxEcpmMap.containsKey(platform)) {
						Double existing = maxEcpmMap.get(platform);
						if (existing != null && ecpm > existing) {
							maxEcpmMap.put(platform, ecpm);
						}
					} else {
						maxEcpmMap.put(platform, ecpm);
					}
				}
			}

			// All derived lists restart empty, so units dropped from adList since the last pass
			// disappear from every branch.
			this.sequence = 2001;
			this.platformGroups.clear();
			this.platformIds.clear();
			this.bidAds.clear();
			this.nonBidAds.clear();
			this.admobAds.clear();
			this.probeAds.clear();
			HashMap<Integer, Integer> platformIndexMap = new HashMap<>();
			int groupCounter = 0;
			synchronized (this.adList) {
				Iterator<OptAdInfoInner> iter = new ArrayList<>(this.adList).iterator();

				while (true) {
					if (!iter.hasNext()) {
						break;
					}

					OptAdInfoInner wInner = iter.next();
					if (wInner == null) {
						continue;
					}

					if (wInner.getBidType() == 1) {
						this.platformIds.add(1001);
						this.bidAds.add(wInner);
					} else {
						int virtualPlatform;
						if (!this.isAdmobDynamic()) {
							this.nonBidAds.add(wInner);
							virtualPlatform = wInner.getPlatformId();
							// In mix mode each platform-4 unit gets its own virtual id and
							// therefore its own group, instead of all platform-4 units sharing one
							// chain.
							boolean isMixMode = (this.configFlags >> 2 & 1) == 1;
							if (isMixMode && virtualPlatform == 4) {
								if (wInner.getAdExtraPlatformInfo() == null) {
									wInner.setAdExtraPlatformInfo(new AdExtraPlatformInfo());
								}

								// 每个 Admob 单元分配独立的虚拟平台 id
								AdExtraPlatformInfo platformInfo = wInner.getAdExtraPlatformInfo();
								int current = this.sequence;
								platformInfo.virtualPlatformId = current;
								virtualPlatform = current;
								++this.sequence;
							}
						} else {
							// Under dynamic flooring the platform-4 units go only to admobAds; the
							// continue below keeps them out of the platform groups too.
							virtualPlatform = wInner.getPlatformId();
							if (virtualPlatform == 4) {
								if (wInner.getAdmobDynamicFlag() == OptAdInfoInner.AdmobDynamicFlag.DYNAMIC) {
									this.admobAdId = wInner.getAdId();
								}

								wInner.setAdmobDynamicFloor(true);
								this.admobAds.add(wInner);
								AdLog.d("admob动态底价", "[" + this.placementId + "] 分离Admob，id:" + wInner.getAdId());
							} else {
								this.nonBidAds.add(wInner);
							}
						}

						this.platformIds.add(virtualPlatform);
						if (maxEcpmMap.containsKey(virtualPlatform)) {
							Double maxPrice = maxEcpmMap.get(virtualPlatform);
							if (maxPrice != null && wInner.getWeightEcpm() <= maxPrice) {
								continue;
							}
						}

						if (virtualPlatform == 4 && this.isAdmobDynamic()) {
							continue;
						}

						// A new virtual platform opens a group at the next index; later units of
						// the same platform are appended to that group in adList order.
						if (!platformIndexMap.containsKey(virtualPlatform)) {
							platformIndexMap.put(virtualPlatform, groupCounter);
							ArrayList<OptAdInfoInner> newGroup = new ArrayList<>();
							this.platformGroups.add(newGroup);
							newGroup.add(wInner);
							++groupCounter;
						} else {
							Integer idx = platformIndexMap.get(virtualPlatform);
							if (idx != null && idx < this.platformGroups.size()) {
								this.platformGroups.get(idx).add(wInner);
							}
						}
					}
				}

				// With two or more dynamic-floor units, the last one is kept as the probe unit.
				if (this.isAdmobDynamic() && this.admobAds.size() > 1) {
					this.probeAds.add(this.admobAds.get(this.admobAds.size() - 1));
				}

			}
		}
	}


	/**
	 * Runs one branch per platform group at the same time as the bid branch and waits for all of
	 * them. For example, three groups with dynamic flooring give a latch count of 3 + 1 + 1 = 5,
	 * and each chain releases exactly one count.
	 */
	public final void runParallelPhase(Context context, AdPlacementData.AdPlacementRule rule) {
		// Resets the full-reload timer that shouldReload compares against.
		this.cacheTimeout = 7 * 60 * 1000L;
		this.lastCheckTime = System.currentTimeMillis();

		final boolean[] hasBidFlag = {false};

		final ArrayList<ArrayList<OptAdInfoInner>> groups = this.platformGroups;

		// 每个平台分组一个，bid 分支一个
		int totalLatch = groups.size() + 1;
		if (this.isAdmobDynamic()) {
			totalLatch += 1;
		}

		if (totalLatch > 0) {
			this.latch = new CountDownLatch(totalLatch);

			AdLog.d("algorithm", "[" + this.placementId + "] 开始全局并发，bid分支");

			this.runBidding(context, rule, new ParallelAdmobBidCallback(this, hasBidFlag, context, rule));

			for (List<OptAdInfoInner> group : groups) {
				AdLogParts.d("[", this.placementId, "] 开始全局并发，非bid分支", "algorithm");
				this.loadAds(context, group, -1.0D, true, false);
			}

			try {
				// Blocks the calling thread, which is why fullLoad moves this method off the main
				// thread before calling it.
				latch.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// When the bid callback has not set hasBidFlag, dynamic-floor platform-4 units get one
		// request of their own after the parallel phase, unless two platform-4 ads are already
		// cached.
		if (this.isAdmobDynamic() && !hasBidFlag[0]) {
			if (this.hasDuplicateAdmob()) {
				AdLogParts.d("[", this.placementId, "] 并行阶段后置非Bid类型Admob平台有两个了，Pass", "admob动态底价");
			} else {
				AdLog.d("admob动态底价", "[" + this.placementId + "] 并行阶段后置请求Admob，开始");
				latch = new CountDownLatch(1);

				this.loadAds(context, this.admobAds, -1.0D, false, false);
				try {
					latch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				AdLogParts.d("[", this.placementId, "] 并行阶段后置请求Admob，结束", "admob动态底价");
			}
		}
		AdLog.d("admob动态底价", "[" + this.placementId + "] 并行阶段结束");

		// The serial phase also blocks on a latch, so when this method runs on the main thread it
		// is moved onto the executor.
		if (!this.isCacheFull()) {
			AdLog.d("algorithm", "[" + this.placementId + "] 全局并发结束，库存不够，开始串行(bid独立)");
			if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
				ExecutorUtil.execute(new SerialLoadTask(this, context, rule));
			} else {
				this.runSerialPhase(context, rule);
			}
		} else {
			AdLog.d("algorithm", "[" + this.placementId + "] 全局并发结束，库存够了或者非auto，结束");
			this.finishAlgorithm();
			runAdmobProbe(context);
		}
	}

	/**
	 * Runs the bid branch and a single non-bid chain over nonBidAds with one latch, counting 2 or
	 * 3 with dynamic flooring. The non-bid chain loads one unit at a time and stops at its first
	 * success.
	 */
	public final void runSerialPhase(Context context, AdPlacementData.AdPlacementRule rule) {
		AdLog.d("algorithm", "[" + this.placementId + "] 开始局部串行(bid独立)");

		if (this.isAdmobDynamic()) {
			this.latch = new CountDownLatch(3);
		} else {
			this.latch = new CountDownLatch(2);
		}

		this.runBidding(context, rule, new SerialAdmobBidCallback(this, context, rule));

		// When a non-bid platform is already cached twice, its count is released directly instead
		// of loading.
		if (this.hasDuplicatePlatform()) {
			AdLog.d("algorithm", "[" + this.placementId + "] 非Bid类型同一平台有两个了，无需请求非Bid类型: " + this.placementId);
			this.releaseLatch();
		} else {
			StringBuilder logBuilder = new StringBuilder("[").append(this.placementId).append("] 非Bid 总列表：");

			ArrayList<OptAdInfoInner> allAds = this.nonBidAds;
			AdLog.d("algorithm", logBuilder.append(AdListFormatter.format(allAds)).toString());

			this.loadAds(context, allAds, -1.0D, false, false);
		}

		try {
			this.latch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// 没有缓存时补充请求 Admob
		if (this.isAdmobDynamic() && this.getCache().getAds(this.placementId).size() <= 0) {
			AdLog.d("admob动态底价", "[" + this.placementId + "] 没缓存，串行阶段补充请求Admob，开始");
			this.latch = new CountDownLatch(1);
			this.loadAds(context, this.admobAds, -2.0D, false, false);
			try {
				this.latch.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			AdLogParts.d("[", this.placementId, "] 没缓存，串行阶段补充请求Admob，结束", "admob动态底价");
		}

		AdLog.d("admob动态底价", "[" + this.placementId + "] 串行阶段结束");
		AdLog.d("algorithm", "[" + this.placementId + "] 局部串行结束");

		// The pass finishes before any probe starts, and the probe does not create a latch of its
		// own.
		this.finishAlgorithm();

		runAdmobProbe(context);
	}

	/**
	 * Sends one probe request at floor price -3.0, which makes loadAds skip the cache-based floor
	 * and take the probe-price branch.
	 */
	public final void runAdmobProbe(Context context) {
		if (!this.isAdmobDynamic()) {
			return;
		}

		ArrayList<OptAdInfoInner> probes = this.probeAds;
		if (probes.isEmpty()) {
			return;
		}

		// A probe needs a known admobAdId and a mid price segment above 0.01, the price floor used
		// throughout.
		if (this.needProbe && !this.admobAdId.isEmpty() && FillRateManager.getInstance().getMidPriceSeg(0.7, this.admobAdId) > 1.0 / 100) {
			AdLog.d("admob探测", new StringBuilder("[").append(this.placementId).append("] 准备开始探测，探测单元ID:")
					.append(probes.get(0).getAdId()).toString());
			loadAds(context, probes, -3.0D, false, false);
		} else {
			AdLogParts.d("[", this.placementId, "] 探测条件不符合", "admob探测");
		}
	}

	public final boolean isWorking() {
		return this.working;
	}

	/**
	 * Marks the cache as working under the lock and starts a check; fromPlayer is passed on as the
	 * internal flag.
	 */
	public final void startWork(boolean fromPlayer) {
		synchronized (this.lock) {
			if (!this.working) {
				this.working = true;
			}

			if (fromPlayer) {
				AdLog.d("algorithm", "[" + this.placementId + "] 内部startWork");
			} else {
				AdLog.d("algorithm", "[" + this.placementId + "] 外部startWork");
			}

			this.checkCache(fromPlayer);
		}
	}

	/**
	 * The task is scheduled 10 seconds ahead even when nothing is working; the next checkCache run
	 * cancels it.
	 */
	public final void stopWork() {
		this.checkFuture = ExecutorUtil.schedule(new com.amazon.device.ads.o_2(this, 7), 10L, TimeUnit.SECONDS);
		synchronized (this.lock) {
			if (this.working) {
				AdLog.d("algorithm", "[" + this.placementId + "] stopWork");
				if (this.workFuture != null) {
					ExecutorUtil.cancel(this.workFuture);
				}

				this.workFuture = null;
				// A pass already in progress continues, but from now on loadAds and runBidding
				// refuse new requests and only release their counts.
				this.working = false;
			}
		}
	}

	public final void destroy() {
		this.listener = null;
	}

	/**
	 * Captures the app context on the caller's thread and does all the work on the executor.
	 */
	public final void checkCache(final boolean internal) {
		final Context appContext = AppContextHolder.getInstance().getContext();

		ExecutorUtil.execute(new Runnable() {
			@Override
			public final void run() {
				if (BaseAdCache.this.checkFuture != null) {
					ExecutorUtil.cancel(BaseAdCache.this.checkFuture);
				}

				androidx.fragment.app.l_2.g(new StringBuilder("["), BaseAdCache.this.placementId,
						"] 调用检查缓存方法checkCache[自动模式-Lite]", "algorithm");
				// Does nothing while the cache is not working, so a check requested before
				// startWork is dropped.
				if (BaseAdCache.this.working) {
					// A check that finds a pass running posts a notice for external callers;
					// outside auto mode it also increments retryCount so that finishLoad runs the
					// check again later.
					if (!BaseAdCache.this.checking.compareAndSet(false, true)) {
						androidx.fragment.app.l_2.g(new StringBuilder("["), BaseAdCache.this.placementId,
								"] 缓存模组检查缓存中断，在运行中", "algorithm");
						if (!internal) {
							TaskExecutor.getInstance().post(new PostRunnable(BaseAdCache.this, 9));
						}

						if (!internal && !BaseAdCache.this.autoMode) {
							++BaseAdCache.this.retryCount;
						}
					} else {
						BaseAdCache.this.stopped.set(false);
						if (BaseAdCache.this.workFuture != null) {
							ExecutorUtil.cancel(BaseAdCache.this.workFuture);
						}

						if (BaseAdCache.this.timeoutFuture != null) {
							ExecutorUtil.cancel(BaseAdCache.this.timeoutFuture);
						}

						// Restarts the 50-second task for the new pass; finishLoad cancels it when
						// the pass ends.
						BaseAdCache.this.timeoutFuture = ExecutorUtil.schedule(new DeferredTaskRunnable(BaseAdCache.this, 8), 50L, TimeUnit.SECONDS);
						androidx.fragment.app.l_2.g(new StringBuilder("["), BaseAdCache.this.placementId,
								"] 开始检测缓存", "algorithm");
						BaseAdCache.this.hasLoaded = false;
						BaseAdCache.this.firstLoaded = null;

						try {
							AdPlacementData.AdPlacementRule adPlacementInfo = AdConfigManager.getInstance().getPlacementRule(appContext, BaseAdCache.this.placementId);
							if (adPlacementInfo == null) {
								AdLog.d("algorithm", "[" + BaseAdCache.this.placementId + "] 获取配置异常");
								// A missing placement rule ends the pass at once with a failure
								// result.
								BaseAdCache.this.finishLoad(true, false);
								return;
							}

							BaseAdCache.this.extraKey = adPlacementInfo.getAdExtraInfo().key;
							BaseAdCache.this.extraInfo = adPlacementInfo.getAdExtraInfo();
							if (adPlacementInfo.getSetting() != null) {
								BaseAdCache.this.configFlags = adPlacementInfo.getSetting().getBinaryConfig();
							}

							BaseAdCache.this.getCache().refresh();
							// Preload mode applies only to external calls outside auto mode; it
							// always runs a full load and clears preload.
							if ((BaseAdCache.this.configFlags >> 4 & 1) == 1 && !BaseAdCache.this.autoMode && !internal) {
								AdLog.d("algorithm", "[" + BaseAdCache.this.placementId + "] 预载模式");
								BaseAdCache.this.preload = false;
								BaseAdCache.this.fullLoad(appContext, adPlacementInfo);
								return;
							}

							// The very first check loads even with a full cache, because preload
							// starts as true.
							if (!BaseAdCache.this.isCacheFull() || BaseAdCache.this.preload) {
								BaseAdCache.this.preload = false;
								if (BaseAdCache.this.shouldReload(adPlacementInfo)) {
									AdLog.d("algorithm", "[" + BaseAdCache.this.placementId + "] 缓存不满，需要完整加载");
									BaseAdCache.this.fullLoad(appContext, adPlacementInfo);
									return;
								}

								AdLog.d("algorithm", "[" + BaseAdCache.this.placementId + "] 缓存不满，需要局部加载补充");
								BaseAdCache.this.partialLoad(appContext, adPlacementInfo);
								return;
							}

							AdLog.d("algorithm", "[" + BaseAdCache.this.placementId + "] 检测缓存时缓存已满，不进行加载，直接结束");
							// A full cache ends the pass as successful; the result is posted only
							// for external calls.
							BaseAdCache.this.finishLoad(!internal, true);
							return;
						} catch (Throwable throwable) {
							throwable.printStackTrace();
							AdLog.d("algorithm", "[" + BaseAdCache.this.placementId + "] 算法流程报错：" + ThrowableLogHelper.exception(throwable));
							BaseAdCache.this.finishLoad(true, false);
						}
					}
				}

			}
		});
	}

	/**
	 * Replaces adList with a freshly filtered and sorted list, numbers each entry from 0,
	 * classifies the branches, and starts the parallel phase. An exception while fetching the list
	 * yields an empty list, which ends the pass.
	 */
	public final void fullLoad(Context context, AdPlacementData.AdPlacementRule rule) {
		AdLog.d("algorithm", "[" + this.placementId + "] 完整加载，开始获取加载列表");

		AdLog.d("n".concat("===============start==========================="));

		// 获取过滤和排序后的广告列表
		List<OptAdInfoInner> list;
		try {
			list = PlacementFloorCache.getLoadList(rule);
			AdLog.d("n".concat("===============doCloudSmith end==========================="));
		} catch (Exception e) {
			list = new ArrayList<>();
			ErrorReporter.getInstance();
			AdLog.d("algorithm", "[" + this.placementId + "] 完整加载，获取加载列表异常：" + ThrowableLogHelper.exception(e));
		}

		BaseAdCache<?, ?> cache = this;
		Context loadContext = context;
		AdPlacementData.AdPlacementRule loadRule = rule;
		// classifyAds takes the same adList monitor again; Java monitors are reentrant, so this
		// cannot deadlock.
		synchronized (cache.adList) {
			cache.failedAds.clear();
			cache.adList.clear();
			cache.adList.addAll(list);
			AdLog.d("algorithm", "[" + cache.placementId + "] 完整加载，获取加载列表成功");
			if (cache.adList.isEmpty()) {
				AdLog.d("algorithm", "[" + cache.placementId + "] 完整加载，加载列表为空");
				cache.finishLoad(true, false);
				return;
			}

			int index = 0;
			for (OptAdInfoInner adData : cache.adList) {
				adData.setIndex(index);
				index++;
			}

			cache.classifyAds();
			if (cache.isAdmobDynamic()) {
				// Probing is decided here, once per full load, before runAdmobProbe reads
				// needProbe.
				cache.updateProbeFlag();
			}
		}

		cache.startTime = System.currentTimeMillis();
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			ExecutorUtil.execute(new ParallelLoadTask(cache, loadContext, loadRule));
		} else {
			cache.runParallelPhase(loadContext, loadRule);
		}
	}

	/**
	 * Reuses the branch lists from the last classifyAds without fetching a new list; units that
	 * failed earlier are merged back into nonBidAds without duplicates and then re-sorted.
	 */
	public final void partialLoad(Context context, AdPlacementData.AdPlacementRule rule) {
		// 之前加载失败的广告重新放入非Bid列表（去重）
		if (!this.failedAds.isEmpty()) {
			synchronized (this.nonBidAds) {
				for (OptAdInfoInner failedAd : this.failedAds) {
					if (!this.nonBidAds.contains(failedAd)) {
						this.nonBidAds.add(failedAd);
					}
				}

				PlacementFloorCache.sortAds(this.nonBidAds, this.isAdmobDynamic());

			}
			this.failedAds.clear();
		} else {
			synchronized (this.nonBidAds) {
				PlacementFloorCache.sortAds(this.nonBidAds, this.isAdmobDynamic());
			}
		}

		// With neither non-bid nor bid units left there is nothing to load, so the pass ends with
		// a failure result.
		if (this.nonBidAds.isEmpty() && this.bidAds.isEmpty()) {
			androidx.fragment.app.l_2.g(new StringBuilder("["), this.placementId,
					"] 局部加载，没有可用的广告list", "algorithm");
			this.finishLoad(true, false);
			return;
		}

		int index = 0;
		for (OptAdInfoInner adData : this.adList) {
			adData.setIndex(index++);
		}

		this.startTime = System.currentTimeMillis();

		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			ExecutorUtil.execute(new SerialLoadTask(this, context, rule));
		} else {
			this.runSerialPhase(context, rule);
		}
	}

	/**
	 * Returns the id used to group cached items. For example, in mix mode a platform-4 unit with
	 * virtual id 2003 maps to 2003, and any unit with bid info and a nonzero bidType maps to 1001,
	 * because the bid check runs last.
	 */
	public final int getSortPlatform(T item) {
		OptAdInfoInner data = item.adInfo;
		// 获取广告平台id
		int id = data.getPlatformId();
		if ((configFlags >> 2 & 1) == 1) {
			// Admob 使用分配的虚拟平台 id
			AdExtraPlatformInfo info = data.getAdExtraPlatformInfo();
			if (id == 4 && info != null) {
				id = info.virtualPlatformId;
			}
		}
		// 区分bid
		if ((data.getBidInfo() != null) && (data.getBidType() != 0)) {
			id = 1001;
		}

		return id;
	}


	/**
	 * Requests prices for a copy of bidAds after dropping units blocked by the show-rate, failure,
	 * request-count or frequency limits; bidAds itself stays unchanged. With no bid units, or when
	 * not working, the callback gets (-1, -1) and the branch count is released immediately.
	 */
	public final void runBidding(
			Context context,
			AdPlacementData.AdPlacementRule rule,
			BidCallback callback
	) {
		if (bidAds.isEmpty() || !working) {
			androidx.fragment.app.l_2.g(new StringBuilder("["), placementId, "] bid分支，无bid类型广告", "algorithm");
			callback.onResult(-1.0D, -1);
			releaseLatch();
			return;
		}
		AdLog.d("algorithm", "[" + placementId + "] Bid 前Bid列表：" + AdListFormatter.format(bidAds));
		ArrayList<OptAdInfoInner> live = new ArrayList<>(bidAds);
		AdLog.d("algorithm", "[" + placementId + "] bid分支，开始bid");

		BidBranchCallback localCallback = new BidBranchCallback(this, live, callback, context);

		Iterator<OptAdInfoInner> it = live.iterator();
		while (it.hasNext()) {
			OptAdInfoInner item = it.next();
			String extraId = rule.getAdExtraInfo().extraId;

			HashMap placementStates = PlacementFloorCache.placementStates;
			if (AdConsumptionUtils.isShowRateExceeded(context, item)) {
				// 被限制了，移除
				AdLog.d(StringBuilders.of("f", "  doCloudSmith 平台被限制 : ").append(item.getInstanceId()).toString());
				item.getInstanceId();
				it.remove();
			} else if (InstanceFailureLimit.isLimited(context, item)) {
				AdLog.d(StringBuilders.of("f", "  doCloudSmith 单个instance请求失败的限制 : ").append(item.getInstanceId()).toString());
				item.getInstanceId();
				it.remove();
			} else if (!InstanceRequestLimit.canRequest(context, item)) {
				AdLog.d(StringBuilders.of("f", "  doCloudSmith 单个instance请求次数的限制 : ").append(item.getInstanceId()).toString());
				item.getInstanceId();
				it.remove();
			} else if (ShowFrequencyLimit.getInstance().isTooFrequent(item)) {
				AdLog.d(StringBuilders.of("f", "  doCloudSmith 展示频率过高的限制 : ").append(item.getInstanceId()).toString());
				item.getInstanceId();
				it.remove();
			}
			// For platform 10, an uninitialized platform gets a placeholder BidResult with payload
			// "not init", which loadAds skips; once the platform initializes, a leftover
			// placeholder is cleared.
			if (item.getPlatformId() == 10) {
				// 平台还未初始化成功，就直接赋值不再请求
				ActualAdPlatform adPlatformInfo = PlatformConfigHolder.getInstance().getPlatform(10);
				if (adPlatformInfo != null && !adPlatformInfo.isInitSucceed()) {
					item.setBidInfo(new BidResult(1.0E-4D, "USD", "not init", null));
				} else if (item.getBidInfo() != null && item.getBidInfo().payload != null && item.getBidInfo().payload.equals("not init")) {
					item.setBidInfo(null);
				}
			}
		}

		// 统一调度所有bid广告的请求
		BidRequestDispatcher.dispatchBids(rule, live, new BidCollector(live, localCallback));
	}

	/**
	 * Receives the bid branch result; runBidding passes (-1, -1) when no bid was requested.
	 */
	public interface BidCallback {
		void onResult(double ecpm, int platformId);
	}

	/**
	 * While probing, stops once both bounds are above 1.0 and less than 10% apart (low 2.0, high
	 * 2.1 gives a gap of 0.05) and stores the stop time. Otherwise it probes only if more than 24
	 * hours have passed since the stored time, which reads as 0 when absent, so the first check
	 * probes.
	 */
	public final void updateProbeFlag() {
		if (this.needProbe) {
			AdLogParts.d("[", this.placementId, "] 需要探测", "admob探测");
			double highPrice = this.failedTestPrice;
			if (highPrice > 1.0) {
				double lowPrice = this.initialTestPrice;
				if (lowPrice > 1.0 && !((highPrice - lowPrice) / lowPrice >= 0.1)) {
					this.needProbe = false;
					long currentTime = System.currentTimeMillis();
					String timeKey = Strings.concat("key_last_dynamic_test_time_", this.placementId);

					try {
						KeyValueStore.getInstance().putLong(currentTime, timeKey);
					} catch (Exception ignored) {
					}
					AdLogParts.d("[", this.placementId, "] 探测价格相邻太近结束，不需要探测", "admob探测");
				}
			}
			return;
		}

		String timeKey = Strings.concat("key_last_dynamic_test_time_", this.placementId);
		long lastTestTime = 0L;

		try {
			lastTestTime = KeyValueStore.getInstance().getLong(0L, timeKey);
		} catch (Exception ignored) {
		}

		long repeatInterval = 86400000L;
		long currentTimeMillis = System.currentTimeMillis();

		// 距上次探测超过一天才重新探测
		if (currentTimeMillis - lastTestTime <= repeatInterval) {
			this.needProbe = false;
			AdLogParts.d("[", this.placementId, "] 不需要探测", "admob探测");
		} else {
			this.needProbe = true;
			AdLogParts.d("[", this.placementId, "] 需要探测", "admob探测");
		}
	}

	/**
	 * Checks whether the cache is full, in this order. More than 22 items is full. A pending bid
	 * unit priced above every cached bid, or one that needs more cached bids, is not full. In
	 * single-cache mode the cache is full only when adList's head is cached. Otherwise it is full
	 * when the top two candidates are cached, when two items match the head's price, when every
	 * candidate is high priority, or when the cache covers all classified platforms.
	 */
	public final boolean isCacheFull() {
		List<T> cacheItems = this.getCache().getAds(this.placementId);
		AdLog.d("algorithm", "[" + this.placementId + "] isCacheFull count: " + cacheItems.size());

		// 防止意外超过22个广告，直接判定为缓存已满
		if (cacheItems.size() > 22) {
			LogHelper.appendAndLog(new StringBuilder("[").append(this.placementId)
					.append("] isCacheFull 防止意外，库存大于22个，满: "), this.placementId, "algorithm");
			return true;
		}

		double topCandidateEcpm;

		synchronized (this.adList) {
			// Sorts adList in place, so the head used by the checks below is the current top
			// candidate.
			PlacementFloorCache.sortAds(this.adList, this.isAdmobDynamic());
			List<OptAdInfoInner> waitList = new ArrayList<>(this.adList);

			// 待请求列表第一名的ECPM
			topCandidateEcpm = !waitList.isEmpty() ? waitList.get(0).getWeightEcpm() : -1.0D;

			// 查找待请求列表中第一个bid广告
			double topBidEcpm = -1.0D;
			int topBidIndex = 0;
			OptAdInfoInner topBidAd = null;
			boolean hasBid = false;
			for (int i = 0; i < waitList.size(); ++i) {
				OptAdInfoInner candidate = waitList.get(i);
				if (candidate.getBidType() != 0) {
					hasBid = true;
					topBidIndex = i;
					topBidAd = candidate;
					topBidEcpm = topBidAd.getWeightBidEcpm();
					break;
				}
			}

			// 统计缓存里bid广告数量及最高ECPM
			int bidCount = 0;
			double maxBidEcpm = -1.0D;

			for (T cacheItem : cacheItems) {
				if (cacheItem.bidAd) {
					double price = cacheItem.getEcpm();
					if (price > maxBidEcpm) {
						maxBidEcpm = price;
					}
					++bidCount;
				}
			}

			if (hasBid && topBidEcpm > -1.0D) {
				if (topBidEcpm > maxBidEcpm) {
					return false;
				}

				// A bid unit at the very top needs two cached bid ads unless it is high priority;
				// a bid unit further down needs only one.
				if (topBidIndex == 0 && bidCount < 2 && !isHighPriority(topBidAd)) {
					AdLog.d("algorithm", "[" + this.placementId + "] isCacheFull Bid 缓存不满，有Bid，Bid是第一名，需要两个Bid");
					return false;
				}

				if (bidCount < 1) {
					AdLog.d("algorithm", "[" + this.placementId + "] isCacheFull Bid 缓存不满，有Bid，Bid不是第一名，需要一个Bid");
					return false;
				}
			}
		}

		// 单一缓存模式
		if ((this.configFlags >> 3 & 1) == 1) {
			synchronized (cacheItems) {
				if (cacheItems.size() >= 1) {
					for (T cacheItem : cacheItems) {
						OptAdInfoInner topCacheAd = cacheItem.adInfo;
						if (this.adList.size() > 0 &&
								this.adList.get(0).getAdId() != null &&
								this.adList.get(0).getAdId().equals(topCacheAd.getAdId())) {
							AdLog.d("algorithm", "[" + this.placementId + "] isCacheFull 开启单一缓存模式，第一名在缓存中，缓存满:" + cacheItems.size() +
									", 第一名是：" + this.adList.get(0).getAdId());
							return true;
						}
					}
				}
			}
			if (this.adList.size() > 0 && this.adList.get(0).getAdId() != null) {
				AdLog.d("algorithm", "[" + this.placementId + "] isCacheFull 开启单一缓存模式，第一名不在缓存中，缓存不满，第一名是：" + this.adList.get(0).getAdId());
			} else {
				androidx.fragment.app.l_2.g(new StringBuilder("["), this.placementId,
						"] isCacheFull 开启单一缓存模式，第一名不在缓存中，缓存不满", "algorithm");
			}
			return false;
		}

		PendingEvents<Integer> cachePlatforms = new PendingEvents<>(0);
		synchronized (cacheItems) {
			// 待请求列表前两名（或两个第一名）都在缓存里时不再请求
			if ((this.configFlags >> 1 & 1) == 0 && cacheItems.size() >= 2 && this.adList.size() >= 2) {
				boolean contains1 = false;
				boolean contains2 = false;
				for (T cacheItem : cacheItems) {
					OptAdInfoInner cacheAd = cacheItem.adInfo;
					if (this.adList.get(0).getAdId() != null &&
							this.adList.get(0).getAdId().equals(cacheAd.getAdId())) {
						// A second cached copy of adList's head also sets contains2, so two copies
						// of the first candidate count as full.
						if (contains1) contains2 = true;
						contains1 = true;
					}
					if (this.adList.get(1).getAdId() != null &&
							this.adList.get(1).getAdId().equals(cacheAd.getAdId())) {
						contains2 = true;
					}
					if (contains1 && contains2) {
						AdLog.d("algorithm", "[" + this.placementId + "] isCacheFull 非必要不请求，待请求列表前两名，或者两个第一名在缓存里");
						return true;
					}
				}
			}

			// 缓存中有两个不低于第一名价格的广告即为满
			int atTopPriceCount = 0;
			// For example, with a top candidate at 3.0 and cached items at 3.5, 1.0 and 3.0, the
			// count reaches 2 at the third item; platforms are collected only for items visited
			// before such a return.
			for (T cacheItem : cacheItems) {
				double price = cacheItem.getEcpm();
				if (price >= topCandidateEcpm) {
					++atTopPriceCount;
				}
				if (atTopPriceCount >= 2) {
					AdLog.d("algorithm", "[" + this.placementId + "] isCacheFull 检测库存，已满，同一平台有两个");
					return true;
				}
				cachePlatforms.add(getSortPlatform(cacheItem));
			}

			// 待请求列表全部是高优先级平台且缓存非空，算缓存已满
			if (!this.adList.isEmpty()) {
				Iterator<OptAdInfoInner> iterator = this.adList.iterator();
				// Exhausting the iterator means every candidate passed isHighPriority; the first
				// candidate that is not high priority ends the loop through the while condition.
				do {
					if (!iterator.hasNext()) {
						if (cacheItems.size() >= 1) {
							return true;
						}
						break;
					}
				} while (isHighPriority(iterator.next()));
			}
		}

		int platformCount = this.platformIds.size;
		// Full when the cached items cover at least as many sort platforms as classifyAds
		// recorded, provided there are at least two.
		if (cachePlatforms.size >= platformCount && platformCount >= 2) {
			androidx.fragment.app.l_2.g(new StringBuilder("["), this.placementId,
					"] isCacheFull 检测库存，已满，每个平台均有一个", "algorithm");
			return true;
		}

		androidx.fragment.app.l_2.g(new StringBuilder("["), this.placementId,
				"] isCacheFull 检测库存，库存不够", "algorithm");
		return false;
	}

	public final boolean isAdmobDynamic() {
		// Bit 5 of configFlags turns on dynamic floors and probing for platform-4 units.
		return (this.configFlags >> 5 & 1) == 1;
	}

	/** isAdmobDynamic under the name the Admob bid callbacks call it by. */
	public final boolean isAdmobFloorEnabled() {
		return isAdmobDynamic();
	}

	/**
	 * Returns true once a second cached item with real platform id 4 is found; virtual ids are not
	 * consulted.
	 */
	public final boolean hasDuplicateAdmob() {
		List<T> cache = this.getCache().getAds(this.placementId);
		PendingEvents<Integer> ids = new PendingEvents<>(0);
		for (T item : cache) {
			int pid = item.adInfo.getPlatformId();
			if (pid != 4) {
				continue;
			}
			if (!ids.contains(pid)) {
				ids.add(pid);
				continue;
			}
			return true;
		}
		return false;
	}

	/**
	 * Bid items are skipped; in mix mode each platform-4 unit has its own virtual id, so two such
	 * units do not count as duplicates.
	 */
	public final boolean hasDuplicatePlatform() {
		List<T> cache = this.getCache().getAds(this.placementId);
		PendingEvents<Integer> ids = new PendingEvents<>(0);
		for (T item : cache) {
			if (item.bidAd) {
				continue;
			}
			int pid = this.getSortPlatform(item);
			if (!ids.contains(pid)) {
				ids.add(pid);
				continue;
			}
			return true;
		}
		return false;
	}

	public final boolean shouldReload(AdPlacementData.AdPlacementRule rule) {
		// A full load is needed when nonBidAds and failedAds are both empty, when config bit 0 is
		// set, when the timeout has passed, when the placement's floor state was adjusted, when
		// the cache is empty, or when the rule's instance ids changed.
		final boolean[] needReload = new boolean[]{this.nonBidAds.isEmpty() && this.failedAds.isEmpty()};

		if ((this.configFlags & 1) == 1) {
			needReload[0] = true;
		}

		final long currentTime = System.currentTimeMillis();
		if (currentTime - this.lastCheckTime > this.cacheTimeout) {
			needReload[0] = true;
		}

		final String key = this.placementId;
		if (PlacementFloorCache.placementStates == null) {
			PlacementFloorCache.placementStates = new HashMap();
		} else if (PlacementFloorCache.placementStates.containsKey(key)) {
			PlacementFloorCache.PlacementFloorState ps = (PlacementFloorCache.PlacementFloorState) PlacementFloorCache.placementStates.get(key);
			if (ps != null) {
				// The adjusted flag is consumed here, so each adjustment triggers only one full
				// load.
				if (ps.adjusted) {
					ps.adjusted = false;
					needReload[0] = true;
				}
			} else {
				ps = new PlacementFloorCache.PlacementFloorState();
				PlacementFloorCache.placementStates.put(key, ps);
			}
		} else {
			PlacementFloorCache.PlacementFloorState ps = new PlacementFloorCache.PlacementFloorState();
			PlacementFloorCache.placementStates.put(key, ps);
		}

		List<T> cacheList = this.getCache().getAds(this.placementId);
		if (cacheList.size() == 0) {
			needReload[0] = true;
		}

		// A null instance id string in the rule is compared as "", so the first check against the
		// initial "" does not force a reload.
		if (this.instanceIds != null && !this.instanceIds.equals(rule.getInstanceIds() == null ? "" : rule.getInstanceIds())) {
			this.instanceIds = rule.getInstanceIds() == null ? "" : rule.getInstanceIds();
			needReload[0] = true;
		}

		return needReload[0];
	}

	/**
	 * Starts loading only the head of batch; handleLoadResult continues with later entries. A
	 * null, empty or non-working batch, or a skipped head, releases one latch count instead, so
	 * every call accounts for exactly one count.
	 */
	public final void loadAds(Context context, List<OptAdInfoInner> batch, double floorPrice, boolean parallel, boolean bidFlag) {
		if (batch != null && !batch.isEmpty() && this.working) {
			boolean shouldSkip = false;
			OptAdInfoInner data = batch.get(0);

			// 并行加载时，缓存中已有两个不低于当前价格的广告则跳过
			if (parallel) {
				if (data == null) {
					shouldSkip = true;
				} else if ((this.configFlags >> 1 & 1) == 0) {
					List<T> cache = this.getCache().getAds(this.placementId);
					if (cache.size() >= 2) {
						int cnt = 0;
						for (T item : cache) {
							if (data.getWeightEcpm() <= item.getEcpm() && ++cnt > 1) {
								shouldSkip = true;
								break;
							}
						}
					}
				}
			}

			if (!shouldSkip) {
				// Units carrying the "not init" placeholder from runBidding are never loaded.
				boolean notInit = (data.getBidInfo() != null &&
						"not init".equals(data.getBidInfo().payload));
				if (notInit) {
					shouldSkip = true;
				}
			}

			if (!shouldSkip) {
				boolean transFlag = (this.configFlags >> 6 & 1) == 1;
				this.extraArgs.put("arg_transparent_for_admob", transFlag);

				// For platform 20 the floor is the eCPM of the second cached item, else of the
				// first, else 0, in the order getAds returns them.
				if (data.getPlatformId() == 20) {
					double cacheFloor = 0.0D;
					List<T> gCache = this.getCache().getAds(this.placementId);
					if (gCache.size() > 1) {
						cacheFloor = gCache.get(1).getEcpm();
					} else if (gCache.size() > 0) {
						cacheFloor = gCache.get(0).getEcpm();
					}
					data.setCpmValueForFloor(cacheFloor);
				} else if (data.getPlatformId() == 4 && this.isAdmobDynamic()) {
					// Admob 动态底价
					if (data.getAdmobDynamicFlag() == OptAdInfoInner.AdmobDynamicFlag.DYNAMIC) {
						this.admobAdId = data.getAdId();
					}
					// Normal dynamic floor: the larger of floorPrice and the first cached eCPM,
					// raised by 15% below 50 or 10% from 50 up. For example, a cache top of 10.0
					// with floorPrice -1 gives 11.5; a stored reset price of 12 replaces it and
					// skips the weight, otherwise a weight of 0.9 gives 10.35. A zero floor falls
					// back to the mid price segment, and the result is never below 0.01.
					if (floorPrice > -3.0D) {
						List<T> cache = this.getCache().getAds(this.placementId);
						double cacheFloor = cache.size() > 0 ? cache.get(0).getEcpm() : 0.0D;
						if (floorPrice > cacheFloor) {
							cacheFloor = floorPrice;
						}
						double admobFloor;
						if (cacheFloor < 50.0D) {
							admobFloor = cacheFloor * 1.15D;
							AdLog.d("admob动态底价", "缓存中的底价：" + admobFloor);
						} else {
							admobFloor = cacheFloor * 1.1D;
							AdLog.d("admob动态底价", "缓存中的底价：" + admobFloor);
						}
						boolean usedResetPrice = false;
						if (admobFloor > 0.0D) {
							double resetPrice = FillRateManager.getInstance().getResetPrice(data.getAdId());
							if (resetPrice > admobFloor) {
								admobFloor = resetPrice;
								usedResetPrice = true;
							}
						} else {
							admobFloor = FillRateManager.getInstance().getMidPriceSeg(0.7, data.getAdId());
						}
						if (admobFloor < 1.0D / 100.0D) {
							admobFloor = 1.0D / 100.0D;
						}
						if (admobFloor > 1.0D / 100.0D && !usedResetPrice && data.getAdmobDynamicWeight() > 1e-10D) {
							admobFloor *= data.getAdmobDynamicWeight();
							AdLog.d("admob动态底价", "动态底价系数：" + data.getAdmobDynamicWeight() + " 乘上系数后的底价：" + admobFloor);
						}
						data.setCpmValueForFloor(admobFloor);
					} else if (data.getAdmobDynamicFlag() == OptAdInfoInner.AdmobDynamicFlag.DYNAMIC_TEST) {
						// admob 探测逻辑
						double lowPrice = this.initialTestPrice;
						if (lowPrice > 1.0D) {
							double highPrice = this.failedTestPrice;
							if (highPrice > 1.0D) {
								if ((highPrice - lowPrice) / lowPrice >= 0.1) {
									this.testPrice = (highPrice + lowPrice) / 2.0D;
									AdLog.d("admob探测", "[" + placementId + "] 开始探测，阶段1，探测到最高价，开始二分探测，探测单元ID:" + data.getAdId() + " 探测价格：" + testPrice);
									data.setCpmValueForFloor(testPrice);
								} else {
									androidx.fragment.app.l_2.g(new StringBuilder("["), placementId,
											"] 探测结束===============", "admob探测");
									String id = placementId;
									long currentTimeMillis = System.currentTimeMillis();
									String timeKey = Strings.concat("key_last_dynamic_test_time_", id);
									try {
										KeyValueStore.getInstance().putLong(currentTimeMillis, timeKey);
									} catch (Exception ignored) {
									}
									needProbe = false;
									data.setCpmValueForFloor(testPrice = initialTestPrice);
								}
							} else {
								// With no upper bound yet, the price climbs: the lower bound
								// becomes at least the mid price segment, the probe tries 1.5
								// times that value, and the lower bound drops to 0.7 times it. For
								// example, a lower bound of 2.0 probes at 3.0 with a new lower
								// bound of 1.4.
								double midPrice = FillRateManager.getInstance().getMidPriceSeg(0.7, this.admobAdId);
								if (midPrice > this.initialTestPrice) {
									this.initialTestPrice = midPrice;
								}
								double basePrice = this.initialTestPrice;
								this.testPrice = basePrice * 1.5D;
								this.initialTestPrice = basePrice * 0.7D;
								AdLog.d("admob探测", "[" + placementId + "] 开始探测，阶段1，还未探测到最高价，探测单元ID:" + data.getAdId() + " 探测价格：" + testPrice + " 探测下限修改：" + initialTestPrice);
								data.setCpmValueForFloor(testPrice);
							}
						} else {
							// With no lower bound above 1.0 yet, probing starts from the mid price
							// segment (2.0 gives a probe at 3.0 and a lower bound of 1.4); a mid
							// price of 0.01 or less loads at the 0.01 floor without probing.
							double midPrice = FillRateManager.getInstance().getMidPriceSeg(0.7, this.admobAdId);
							if (midPrice > 1.0D / 100.0D) {
								this.initialTestPrice = 0.7 * midPrice;
								this.testPrice = midPrice * 1.5D;
								AdLog.d("admob探测", "[" + placementId + "] 开始探测，阶段0，还未有数据，探测单元ID:" + data.getAdId() + " 探测价格：" + testPrice + " 初始价格：" + initialTestPrice);
								data.setCpmValueForFloor(testPrice);
							} else {
								androidx.fragment.app.l_2.g(new StringBuilder("["), placementId,
										"] 开始探测，阶段0，还未有数据，未有初始价格，不探测", "admob探测");
								data.setCpmValueForFloor(1.0D / 100.0D);
							}
						}
					} else {
						data.setCpmValueForFloor(1.0D / 100.0D);
					}
				}

				// 正式发起加载请求
				AdLog.d("algorithm", "[" + this.placementId + "] 准备开始加载广告：" + data.getInstanceId());
				final long starttime = System.currentTimeMillis();
				AppContextHolder.getInstance();
				data.getPlatformId();
				// The callback carries the batch and the parallel and bid flags so that
				// handleLoadResult can continue the same chain.
				AdCacheItem adItem = createAdInstance(context, extraKey, placementId, data);
				AdLoadCallback adLoadCallback = new AdLoadCallback(this, data, starttime, context, adItem, batch, parallel, bidFlag);
				if (data.getBidType() != 0) {
					double bidEcpm = data.getWeightEcpm();
					adItem.setEcpm(bidEcpm);
				}
				// isCacheFull and hasDuplicatePlatform read bidAd, which is set from the caller's
				// bidFlag and not from the unit's bidType.
				adItem.bidAd = bidFlag;
				adItem.loadListener = adLoadCallback;
				adItem.load(extraArgs);
				return;
			}

			this.releaseLatch();
		} else {
			this.releaseLatch();
		}
	}

	/**
	 * Ends a pass: the result is a success if anything loaded or forceSuccess is set. It clears
	 * checking, sets stopped, cancels the 50-second task, optionally posts the result, and while
	 * working either schedules a follow-up 30 seconds later in auto mode with no pending retries
	 * or replays one pending retry at once. Any Throwable is swallowed.
	 */
	public final void finishLoad(boolean postInternalResult, boolean forceSuccess) {
		try {
			AdLog.d("algorithm", "[" + this.placementId + "] 算法流程结束，结束");
			AdLog.d("algorithm", "[" + this.placementId + "] =========================");
			boolean success = this.hasLoaded || forceSuccess;
			this.checking.set(false);
			this.stopped.set(true);
			if (this.timeoutFuture != null) {
				ExecutorUtil.cancel(this.timeoutFuture);
			}

			if (postInternalResult) {
				if (success) {
					TaskExecutor.getInstance().post(new com.amazon.device.ads.r_2(this, 4));
				} else {
					TaskExecutor.getInstance().post(new androidx.emoji2.text.o_2(this, 4));
				}
			}

			if (this.working) {
				if (this.workFuture != null) {
					ExecutorUtil.cancel(this.workFuture);
				}

				boolean doRetry = this.autoMode && this.retryCount == 0;
				if (doRetry) {
					// A follow-up is scheduled only in auto mode when retryCount is 0; outside
					// auto mode, pending retries run below instead.
					this.workFuture = ExecutorUtil.schedule(new ActionRunnable(this, 6), 30L, TimeUnit.SECONDS);
				} else if (this.retryCount > 0) {
					--this.retryCount;
					if (this.retryCount < 0) {
						this.retryCount = 0;
					}

					this.checkCache(false);
				}
			}
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Needs a latch from a current or earlier phase; countDown on a latch already at zero has no
	 * effect.
	 */
	public final void releaseLatch() {
		this.latch.countDown();
	}

	public final boolean isPreloadEnabled() {
		return this.autoMode;
	}

	public void setContentUrl(String contentUrl) {
		// Stored in extraArgs, so it is passed to every later adItem.load call.
		this.extraArgs.put("arg_ad_content_url", contentUrl);
	}

	public final void onAdEvent(BidProgressListener adListener) {
	}
}
