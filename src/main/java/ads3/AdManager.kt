/*
 * Decides whether ads may appear, preloads and shows ad placements through AdLoader, and splices
 * ad placeholder items into news lists. Ads are skipped for VIP users and while a reward-earned
 * ad-free period runs; that period's end time, the last app-open eCPM and the last insert show
 * times are kept in MMKV keys that several methods here read and write. Most load and show paths
 * first check initialized and network, then report a skip or should-show analytics event with a
 * memory bucket. Where two ads are ready, the one with the higher eCPM is shown. showInsertAd
 * additionally gates by days since first open, a cooldown and an eCPM ratio taken from a local
 * override or the cached remote config.
 */
package ads3

import app.ads2.AdConfigStore
import ad.novamob.AdLoadLogger
import ad.novamob.AdLoadMonitor
import ad.novamob.AdLoadObserver
import ad.novamob.AdLoadRecorder
import ad.novamob.AdLoadReporter
import ad.novamob.AdLoadTracker
import ad.novamob.AdLoadWatcher
import ad.novamob.NovamobAdUtil as AdLoader
import ad.novamob.RewardShowCallback
import android.app.Activity
import android.app.ActivityManager
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import com.telrenia.analysis.TimeUtils
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.RewardBlockedAdEvent
import com.telrenia.android.localnews.model.AdConfigBean
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.settings.BrowserModeActivity
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.bean.OptAdPlatform
import com.jalvator.ads.optAdApi.bean.OptAdSceneType
import com.tencent.mmkv.MMKV
import device.MemoryInfoHelper
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import json.JsonHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import location.LocationHelper
import net.NetworkUtils
import app.settings.RemoteConfigReader
import com.telrenia.android.localnews.R
import app.api.UserManager
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import app.util2.DeviceModelHelper
import app.util2.NewsCoroutines
import java.util.Calendar
import java.util.concurrent.atomic.AtomicBoolean

object AdManager {

    var isAppOpenLoaded = false
    var isInsertAdLoaded = false
    /**
     * Incremented on every showInsertAd call, including calls where ads are skipped.
     */
    var appOpenCount = 0
    /**
     * Lets the expiry branch in isRewardBlockExpired run only once per process, for the first
     * expiry seen with a nonzero end time.
     */
    var rewardBlockExpireLogged = false
    /**
     * Set by showInsertAd when no positive app-open eCPM is stored; cleared once the backup
     * interstitial's eCPM has been handed to saveAppOpenEcpm.
     */
    var appOpenEcpmMissing = false
    /**
     * Pending insert skips: set to 1 or 2 after an insert shows, set to 1 by
     * updateInsertShowCount(true), lowered by decrementInsertSkipCount and tested by
     * hasPendingInsertSkip.
     */
    var insertSkipCount = 0

    /**
     * While false, the preload methods return at once and the show and native paths report the
     * skip type initFailed.
     */
    val initialized = AtomicBoolean(false)
    /**
     * Makes preloadInterstitialAds issue its four loads only once; it is set after the loads are
     * started.
     */
    val interstitialPreloaded = AtomicBoolean(false)
    /**
     * Set only by preloadAppOpenAds calls with onceOnly true; calls with onceOnly false neither
     * check nor set it.
     */
    val appOpenPreloaded = AtomicBoolean(false)
    /**
     * Fixed mode; the code here only reads its name.
     */
    val appOpenMode: AdOpenMode = AdOpenMode.COMPARE_APP_OPEN_MODE

    /**
     * With skipNext false, takes what MMKV.l().f returns for the daily insert key (0 if it
     * throws), adds one and passes it to MMKV.l().o under the same key, so 3 becomes 4; with
     * skipNext true the daily value is not touched.
     */
    fun updateInsertShowCount(skipNext: Boolean) {
        if (!skipNext) {
            var count = 0
            try {
                count = MMKV.l().f(0, "mmkv_key_insert_scene_show_number_one_day")
            } catch (e: Exception) {
                e.toString()
            }
            // If the first MMKV call throws, count stays 0, so 1 is passed on regardless of any
            // earlier value.
            val newCount = count + 1
            try {
                MMKV.l().o(newCount, "mmkv_key_insert_scene_show_number_one_day")
            } catch (e: Exception) {
                e.toString()
            }
        } else {
            // Replaces any pending skip count with 1, even when it was 2.
            insertSkipCount = 1
        }
    }

    /**
     * Browser mode 0 gives the BigMagic tag and any other mode NoMagic; the tag is sent with the
     * native ad analytics events.
     */
    fun getNewsModelTag(): String {
        return if (BrowserModeActivity.loadBrowserMode() == 0) "News_BigMagic" else "News_NoMagic"
    }

    /**
     * True only for a positive value under ad_app_open_ecpm; an exception counts as 0.0, and the
     * 0.0 passed by saveAppOpenEcpm(clear = true) also gives false.
     */
    fun hasAppOpenEcpm(): Boolean {
        val ecpm = try {
            MMKV.l().c("ad_app_open_ecpm")
        } catch (e: Exception) {
            e.toString()
            0.0
        }
        return ecpm > 0.0
    }

    /**
     * First ad goes after the first news item (firstAdIndex 1), later ads every
     * getInsertAdFrequency items, all as NewsModel.AdItem placeholders.
     */
    fun addAdItems(list: ArrayList<NewsModel>, news: List<NewsModel>, startIndex: Int, firstAdPosition: String, otherAd: String) {
        insertAdItems(list, news, startIndex, firstAdPosition, otherAd, 1, getInsertAdFrequency()) { NewsModel.AdItem(it) }
    }

    /**
     * Builds the interleaved news and ad items, then inserts them into list at startIndex, so
     * items already there after that point shift down. index numbers news items from startIndex,
     * so a later page continues the count. Trace with startIndex 0, firstAdIndex 1, interval 6,
     * otherAd "X": after item 0 next is 1, which adds the first ad; item 6 has offset 7 - 1 = 6,
     * which adds "X1"; item 12 adds "X2". interval must be nonzero, since offset % interval would
     * throw.
     */
    fun insertAdItems(
        list: ArrayList<NewsModel>,
        news: List<NewsModel>,
        startIndex: Int,
        firstAdPosition: String,
        otherAd: String,
        firstAdIndex: Int,
        interval: Int,
        onCreateAdItem: (String) -> NewsModel
    ) {
        val items = ArrayList<NewsModel>()
        var firstIndex = firstAdIndex
        var index = startIndex
        var firstAdInserted = false
        for (model in news) {
            // a news item may mark where the first native ad goes
            if (model.isFirstNativeBelowThisNewModel() && !firstAdInserted) {
                // The marker item takes the first ad. firstIndex becomes 0, so later offsets count
                // from 0, and continue skips the index increment, so the marker itself is not
                // counted.
                items.add(model)
                items.add(onCreateAdItem(firstAdPosition))
                firstAdInserted = true
                firstIndex = 0
                continue
            }
            items.add(model)
            val next = index + 1
            // A positional first ad is placed only when no marker item placed it earlier; a marker
            // seen after this point is then treated as a plain item.
            if (next == firstIndex && !firstAdInserted) {
                items.add(onCreateAdItem(firstAdPosition))
                firstAdInserted = true
            }
            // Only items past firstIndex can be followed by a repeating ad, numbered offset /
            // interval (1, 2, ...) after otherAd.
            if (index > firstIndex) {
                val offset = next - firstIndex
                // Legacy devices get the first ad but no repeating ads.
                if (offset % interval == 0 && !DeviceModelHelper.isLegacyDevice) {
                    items.add(onCreateAdItem(otherAd + offset / interval))
                }
            }
            index = next
        }
        // addAll with an index needs startIndex to be no greater than list.size or it throws.
        list.addAll(startIndex, items)
    }

    fun addAdItemsByPosition(list: ArrayList<NewsModel>, news: List<NewsModel>, startIndex: Int, enum: AdPosition) {
        addAdItems(list, news, startIndex, enum.firstAdPosition, enum.otherAd)
    }

    /**
     * Returns a new list and leaves the input untouched; an empty input gives an empty result. The
     * interval is fixed at 6 whatever the browser mode: first ad after item 0, then ads after
     * items 6, 12, ... named otherAd + 1, otherAd + 2.
     */
    fun insertAdsIntoList(list: ArrayList<NewsModel>, enum: AdPosition): ArrayList<NewsModel> {
        val firstAdPosition = enum.firstAdPosition
        val result = ArrayList<NewsModel>()
        list.forEachIndexed { index, item ->
            result.add(item)
            if (index + 1 == 1) {
                result.add(NewsModel.AdItem(firstAdPosition))
            }
            if (index != 0 && index % 6 == 0 && !DeviceModelHelper.isLegacyDevice) {
                val adIndex = index / 6
                result.add(NewsModel.AdItem(enum.otherAd + adIndex))
            }
        }
        return result
    }

    /**
     * Appends to the end of list with no first ad. With interval 6, the item at index 5 gives
     * count 6, so an ad named otherAd + 1 follows the sixth item. Numbering restarts at 1 on each
     * call, and on legacy devices index never advances, so no ads are added.
     */
    fun addCommonNewsWithAds(list: MutableList<NewsModel>, news: List<News>, enum: AdPosition) {
        val interval = getInsertAdFrequency()
        var index = 0
        for (item in news) {
            list.add(NewsModel.CommonNewsItem(item))
            if (!DeviceModelHelper.isLegacyDevice) {
                if (index != 0) {
                    val count = index + 1
                    if (count % interval == 0) {
                        list.add(NewsModel.AdItem(enum.otherAd + count / interval))
                    }
                }
                index++
            }
        }
    }

    /** true while a reward-based ad block runs (ShowStartupDialogs offers the block-ads guide only otherwise). */
    fun isRewardBlockActive(): Boolean = !isRewardBlockExpired()

    // true once the reward-based ad block period is over (or was never granted)
    fun isRewardBlockExpired(): Boolean {
        // An exception or a missing end time gives 0, so any current time counts as expired; now
        // equal to endTime still counts as active.
        val now = TimeUtils.currentTimeMillis()
        val endTime = try {
            MMKV.l().i("mmkv_key_reward_block_ads_benefit_end_time")
        } catch (e: Exception) {
            e.toString()
            0L
        }
        ((endTime - now) / 60000).toInt().toString()
        return if (now > endTime) {
            // Reached only for a real stored end time, and only once per process because of
            // rewardBlockExpireLogged.
            if (endTime != 0L && !rewardBlockExpireLogged) {
                rewardBlockExpireLogged = true
                DateUtils.formatDateTime(endTime)
                DateUtils.formatDateTime(now)
            }
            true
        } else {
            false
        }
    }

    fun decrementInsertSkipCount(from: String) {
        // Never lowers the count below 0.
        if (insertSkipCount > 0) {
            insertSkipCount--
        }
    }

    fun getPlatformName(platformId: Int): String {
        return OptAdPlatform.getPlatFormName(platformId)
    }

    /**
     * Uses the same browser-mode test as getNewsModelTag: 6 items between ads in mode 0, 5
     * otherwise.
     */
    fun getInsertAdFrequency(): Int {
        return if (BrowserModeActivity.loadBrowserMode() == 0) 6 else 5
    }

    fun shouldSkipAds(): Boolean {
        // Both checks are evaluated on every call, so the one-time expiry branch in
        // isRewardBlockExpired can run here.
        val isVip = UserManager.isVip()
        val rewardBlockExpired = isRewardBlockExpired()
        return isVip || !rewardBlockExpired
    }

    fun hasPendingInsertSkip(): Boolean {
        return insertSkipCount > 0
    }

    /**
     * Gates in order: initialized, then shouldSkipAds, then the once-only flag. It starts the
     * app-open load, then one interstitial load chosen from remote config.
     */
    fun preloadAppOpenAds(from: String, onceOnly: Boolean) {
        if (!initialized.get()) {
            return
        }
        if (shouldSkipAds()) {
            return
        }
        val preloaded = appOpenPreloaded
        if (onceOnly && preloaded.get()) {
            return
        }
        val appOpenAd = AdLoader.appOpenAd
        appOpenAd.placementId
        appOpenAd.loadAd(false, AdLoadLogger())
        val fromPush = from == "push"
        var loadOpenInterstitial = true
        try {
            // A null config counts as "1"; an exception keeps the default true, so only another
            // value on a non-push origin picks the backup interstitial.
            val config = RemoteConfigReader.getConfigString("OpenInterstitialLoad")
            loadOpenInterstitial = (config ?: "1") == "1"
        } catch (e: Exception) {
        }
        if (!loadOpenInterstitial && !fromPush) {
            val backupAd = AdLoader.interstitialBackupAd
            backupAd.placementId
            backupAd.loadAd(true, AdLoadReporter())
        } else {
            val interstitialAd = AdLoader.interstitialAd
            interstitialAd.placementId
            interstitialAd.loadAd(false, AdLoadTracker())
        }
        // The flag is set after the loads are issued, so a onceOnly call made while it is still
        // false loads again.
        if (onceOnly) {
            preloaded.set(true)
        }
    }

    /**
     * No shouldSkipAds check here, so the reward ad is loaded for VIP users and during an ad-free
     * period as well; VIP users also get the backup interstitial loaded.
     */
    fun preloadRewardAds() {
        if (!initialized.get()) {
            return
        }
        if (UserManager.isVip()) {
            val rewardAd = AdLoader.rewardAd
            rewardAd.placementId
            rewardAd.loadAd(false, AdLoadObserver())
            val backupAd = AdLoader.interstitialBackupAd
            backupAd.placementId
            backupAd.loadAd(false, AdLoadReporter())
        } else {
            val rewardAd = AdLoader.rewardAd
            rewardAd.placementId
            rewardAd.loadAd(false, AdLoadObserver())
        }
    }

    /**
     * Returns true after reporting a skip, testing initFailed before NotNetwork; otherwise reports
     * a should-show event with the memory bucket and returns false. showInsertAd also calls it
     * only for this reporting.
     */
    fun shouldSkipFullScreenAd(position: String, isInterstitial: Boolean): Boolean {
        val skipType: String? = if (!initialized.get()) {
            "initFailed"
        } else if (!NetworkUtils.isNetworkAvailable(NewsApplication.getApplication())) {
            "NotNetwork"
        } else {
            null
        }
        if (skipType != null) {
            if (isInterstitial) {
                AnalyticsReporter.reportEventWithVarArgs("Sum_InterstitialAd_Skip", "Location", position, "SkipType", skipType)
            } else {
                AnalyticsReporter.reportEventWithVarArgs("Sum_OpenScreen_Skip", "Location", position, "SkipType", skipType)
            }
            return true
        }
        if (!isInterstitial) {
            val memorySize = DeviceModelHelper.memoryGb
            // A memoryGb of -1.0 or 0.0 means unknown. Total memory is converted at 2^30 bytes
            // per GB, so 4294967296 bytes gives 4.0, and the result is cached. If the
            // ActivityManager is null the value stays unknown and falls in the "2G_UP" bucket,
            // since it is <= 2.0.
            if (memorySize == -1.0 || memorySize == 0.0) {
                val activityManager = NewsApplication.getApplication().getSystemService("activity") as ActivityManager?
                if (activityManager != null) {
                    DeviceModelHelper.memoryGb = MemoryInfoHelper.getMemoryInfo(activityManager).totalMem / 1.073741824E9
                }
            }
            AnalyticsReporter.reportEventWithArgs(
                "Sum_OpenScreen_Should_Show", "Location", position,
                "Phone_memory", if (DeviceModelHelper.memoryGb <= 2.0) "2G_UP" else "3G_UP"
            )
        } else {
            // Same memory lookup and caching as the branch above; only the event name differs.
            val memorySize = DeviceModelHelper.memoryGb
            if (memorySize == -1.0 || memorySize == 0.0) {
                val activityManager = NewsApplication.getApplication().getSystemService("activity") as ActivityManager?
                if (activityManager != null) {
                    DeviceModelHelper.memoryGb = MemoryInfoHelper.getMemoryInfo(activityManager).totalMem / 1.073741824E9
                }
            }
            AnalyticsReporter.reportEventWithArgs(
                "Sum_InterstitialAd_Should_Show", "Location", position,
                "Phone_memory", if (DeviceModelHelper.memoryGb <= 2.0) "2G_UP" else "3G_UP"
            )
        }
        return false
    }

    /**
     * All four loads are passed true as their first argument, unlike the false used for the main
     * interstitial in preloadAppOpenAds.
     */
    fun preloadInterstitialAds(from: String) {
        if (initialized.get() && !shouldSkipAds()) {
            val preloaded = interstitialPreloaded
            preloaded.get()
            if (!preloaded.get()) {
                val backupAd = AdLoader.interstitialBackupAd
                backupAd.placementId
                backupAd.loadAd(true, AdLoadReporter())
                val bannerAd = AdLoader.bannerAd
                bannerAd.placementId
                bannerAd.loadAd(true, AdLoadMonitor())
                val nativeBackupAd = AdLoader.nativeBackupAd
                nativeBackupAd.placementId
                nativeBackupAd.loadAd(true, AdLoadRecorder())
                val nativeAd = AdLoader.nativeAd
                nativeAd.placementId
                nativeAd.loadAd(true, AdLoadWatcher())
                preloaded.set(true)
            }
        }
    }

    /**
     * Returns null on a skip, or when AdLoader.renderNativeAd produces no view; it does not check
     * shouldSkipAds itself, which loadNativeAdForPosition and loadDetailNativeAd do before calling
     * it.
     */
    fun loadNativeAd(group: ViewGroup, position: String, layoutId: Int, type: Int, listener: NativeAdCallback?): RenderViewWrapper? {
        val skipType: String? = if (!initialized.get()) {
            "initFailed"
        } else if (!NetworkUtils.isNetworkAvailable(NewsApplication.getApplication())) {
            "NotNetwork"
        } else {
            null
        }
        if (skipType != null) {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_NativeAd_Skip",
                "Location", position, "SkipType", skipType,
                "Model", getNewsModelTag()
            )
            return null
        }
        val model = getNewsModelTag()
        val memorySize = DeviceModelHelper.memoryGb
        // The GB value computed here is cached in DeviceModelHelper.memoryGb, so later calls skip
        // the ActivityManager lookup.
        if (memorySize == -1.0 || memorySize == 0.0) {
            val activityManager = NewsApplication.getApplication().getSystemService("activity") as ActivityManager?
            if (activityManager != null) {
                DeviceModelHelper.memoryGb = MemoryInfoHelper.getMemoryInfo(activityManager).totalMem / 1.073741824E9
            }
        }
        AnalyticsReporter.reportEventWithArgs(
            "Sum_NativeAd_Should_Show",
            "Location",
            position,
            "Model",
            model,
            "Phone_memory",
            if (DeviceModelHelper.memoryGb <= 2.0) "2G_UP" else "3G_UP"
        )
        // NativeAdTracker receives listener, position, the container and type, so ad callbacks
        // reach the caller through it.
        val renderView = AdLoader.renderNativeAd(
            group,
            position,
            layoutId,
            NativeAdTracker(listener, position, group, type),
            OptAdSceneType.NATIVE,
            true,
            AdLoader.nativeAd
        )
        return if (renderView != null) RenderViewWrapper(renderView) else null
    }

    /**
     * Both branches pass type 0; only the layout differs between detail and normal placements.
     */
    fun loadNativeAdForPosition(parent: ViewGroup, positionId: String, listener: NativeAdCallback?, isDetail: Boolean): RenderViewWrapper? {
        if (shouldSkipAds()) {
            return null
        }
        return if (isDetail) {
            loadNativeAd(parent, positionId, R.layout.layout_ad_native_detail, 0, listener)
        } else {
            loadNativeAd(parent, positionId, R.layout.layout_ad_native_normal, 0, listener)
        }
    }

    fun loadDetailNativeAd(parent: FrameLayout, positionId: String, listener: NativeAdCallback?): RenderViewWrapper? {
        if (shouldSkipAds()) {
            return null
        }
        return loadNativeAd(parent, positionId, R.layout.layout_ad_native_detail, 0, listener)
    }

    /**
     * On any skip, or when no ad can be shown, the listener gets onAdStateChanged(false), so
     * callers always hear a result. Otherwise it compares the ready backup interstitial's eCPM
     * with the reward ad's and shows the higher one.
     */
    fun showRewardAd(activity: Activity?, positionId: String, listener: NativeAdCallback) {
        val skipType: String? = if (!initialized.get()) {
            "initFailed"
        } else if (!NetworkUtils.isNetworkAvailable(NewsApplication.getApplication())) {
            "NotNetwork"
        } else {
            null
        }
        if (skipType != null) {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_RewardedAd_Skip",
                "Location", positionId, "SkipType", skipType
            )
            listener.onAdStateChanged(false)
        } else {
            val memorySize = DeviceModelHelper.memoryGb
            if (memorySize == -1.0 || memorySize == 0.0) {
                val activityManager = NewsApplication.getApplication().getSystemService("activity") as ActivityManager?
                if (activityManager != null) {
                    DeviceModelHelper.memoryGb = MemoryInfoHelper.getMemoryInfo(activityManager).totalMem / 1.073741824E9
                }
            }
            AnalyticsReporter.reportEventWithArgs(
                "Sum_RewardedAd_Should_Show",
                "Location",
                positionId,
                "Phone_memory",
                if (DeviceModelHelper.memoryGb <= 2.0) "2G_UP" else "3G_UP"
            )
            val interstitialEcpm = try {
                // Any throw while reading the backup eCPM counts as -1.0, the same as not ready.
                if (AdLoader.isInterstitialBackupReady()) {
                    AdLoader.interstitialBackupAd.isReady().ecpm
                } else {
                    -1.0
                }
            } catch (e: Throwable) {
                e.message
                -1.0
            }
            // Stays -1.0 unless the reward ad reports a ready value.
            var rewardEcpm = -1.0
            try {
                val rewardAd = AdLoader.rewardAd
                if (rewardAd.isReady() != null) {
                    rewardEcpm = rewardAd.isReady().ecpm
                }
            } catch (e: Throwable) {
                e.message
            }
            // show whichever ad offers the higher eCPM
            val ecpms = doubleArrayOf(interstitialEcpm, rewardEcpm)
            // With two elements maxOrNull never returns null; only a NaN maximum leaves index at
            // -1. A tie, including both at -1.0, picks index 0, the interstitial: backup 2.5
            // against reward 1.8 also gives 0.
            val maxEcpm = ecpms.maxOrNull()
            var index = -1
            if (maxEcpm != null && !maxEcpm.isNaN()) {
                index = ecpms.indexOfFirst { it == maxEcpm }
            }
            if (index != 0) {
                // Index -1 (NaN case): shouldShow is still called for the position before failure
                // is reported.
                if (index != 1) {
                    AdLoader.rewardAd.shouldShow(positionId)
                    listener.onAdStateChanged(false)
                } else {
                    // An empty positionId shows nothing and falls through to the false callback.
                    if (!TextUtils.isEmpty(positionId)) {
                        val rewardAd = AdLoader.rewardAd
                        rewardAd.shouldShow(positionId)
                        if (rewardAd.isReady() != null) {
                            rewardAd.show(activity, positionId, OptAdSceneType.REWARD, RewardShowCallback(listener, positionId))
                            // Returns so the listener is not also told false; from here
                            // RewardShowCallback carries the callbacks.
                            return
                        }
                    }
                    listener.onAdStateChanged(false)
                }
            } else {
                // The wrapper reports impression and revenue with the Interstitial label before
                // forwarding each callback to listener.
                val shown = AdLoader.showInterstitial(activity, positionId, object : NativeAdCallback {
                    override fun onAdClick() {
                        listener.onAdClick()
                    }

                    override fun onAdShow(info: OptAdInfo?) {
                        AdLoader.reportAdImpression(info?.platformId ?: 0, positionId, "Interstitial")
                        listener.onAdShow(info)
                    }

                    override fun onAdRevenue(ecpm: Double, platformId: Int) {
                        AdLoader.reportAdRevenue(platformId, positionId, "Interstitial")
                        listener.onAdRevenue(ecpm, platformId)
                    }

                    // Reward callbacks from the interstitial itself are ignored; the reward is
                    // granted only through a true state change.
                    override fun onAdReward(info: OptAdInfo?, type: Int) {}

                    override fun onAdStateChanged(show: Boolean) {
                        // an interstitial shown in place of a reward ad still grants the reward
                        if (show) {
                            listener.onAdReward(null, 1)
                        }
                        listener.onAdStateChanged(show)
                    }
                }, OptAdSceneType.REWARD)
                // A show that does not start still ends with a false state for the listener.
                if (!shown) {
                    listener.onAdStateChanged(false)
                }
            }
        }
    }

    /**
     * An expired block starts fresh at now + 30 minutes; an active one is extended from its old
     * end, so 10 minutes left become 40. The RewardBlockedAdEvent is posted under the event class
     * name only when an event view model exists.
     */
    fun extendRewardBlock() {
        // each reward adds 30 minutes without ads
        if (isRewardBlockExpired()) {
            val endTime = TimeUtils.currentTimeMillis() + 1800000L
            DateUtils.formatDateTime(endTime)
            try {
                MMKV.l().p(endTime, "mmkv_key_reward_block_ads_benefit_end_time")
            } catch (e: Exception) {
                e.toString()
            }
        } else {
            // If this read throws, oldEndTime is 0, so the new end is 30 minutes after the epoch
            // and the block reads as expired.
            val oldEndTime = try {
                MMKV.l().i("mmkv_key_reward_block_ads_benefit_end_time")
            } catch (e: Exception) {
                e.toString()
                0L
            }
            DateUtils.formatDateTime(oldEndTime)
            val endTime = oldEndTime + 1800000L
            DateUtils.formatDateTime(endTime)
            try {
                MMKV.l().p(endTime, "mmkv_key_reward_block_ads_benefit_end_time")
            } catch (e: Exception) {
                e.toString()
            }
        }
        val event = RewardBlockedAdEvent()
        val eventViewModel = EventViewModelProvider.getEventViewModel() as EventViewModel?
        if (eventViewModel != null) {
            val name = RewardBlockedAdEvent::class.java.name
            eventViewModel.postEvent(false, name, event)
        }
    }

    /**
     * With clear, 0.0 is passed under ad_app_open_ecpm, which makes hasAppOpenEcpm false;
     * otherwise only a positive ecpm is passed, so 0 or a negative value makes no MMKV call and
     * the earlier value stays.
     */
    fun saveAppOpenEcpm(ecpm: Double, clear: Boolean = false) {
        val mode = appOpenMode
        if (clear) {
            try {
                MMKV.l().m(0.0, "ad_app_open_ecpm")
            } catch (e: Exception) {
                e.toString()
            }
            mode.name
            return
        }
        if (ecpm > 0.0) {
            try {
                MMKV.l().m(ecpm, "ad_app_open_ecpm")
            } catch (e: Exception) {
                e.toString()
            }
            mode.name
        } else {
            mode.name
        }
    }

    /**
     * The key written here is the one showInsertAd's cooldown check reads, so each call restarts
     * the cooldown.
     */
    fun saveAppOpenInsertShowTime() {
        val currentTimeMillis = System.currentTimeMillis()
        try {
            MMKV.l().p(currentTimeMillis, "app_open_insert_last_show_time")
        } catch (e: Exception) {
            e.toString()
        }
        DateUtils.formatDateTime(currentTimeMillis)
    }

    /**
     * Shows a full-screen (interstitial) ad for positionId when one is ready and ads aren't
     * skipped; onClosed runs when the show ends (InterstitialShowListener reports a close as
     * state true, a failed show as false). Returns false when nothing is shown, so the caller moves
     * on itself (LoginActivity's new-user path).
     */
    fun showAd(activity: Activity, positionId: String, onClosed: () -> Unit): Boolean =
        !shouldSkipAds() && AdLoader.showInterstitial(activity, positionId, object : NativeAdCallback {
            override fun onAdStateChanged(isLoading: Boolean) = onClosed()
        })

    /** The app-open insert that the back-press placements ask for by this name. */
    fun showAppOpenAd(activity: Activity, positionId: String, listener: NativeAdCallback) = showInsertAd(activity, positionId, listener)

    /**
     * Every path that shows nothing ends at the final onAdStateChanged(false). A show needs either
     * no stored app-open eCPM (forced), or enough days since first open, a passed cooldown and an
     * interstitial eCPM meeting the configured share of the app-open eCPM.
     */
    fun showInsertAd(activity: Activity, positionId: String, listener: NativeAdCallback) {
        appOpenCount++
        if (!shouldSkipAds()) {
            appOpenMode.name
            val firstOpenTime = try {
                MMKV.l().i("first_open_app_time")
            } catch (e: Exception) {
                e.toString()
                0L
            }
            val currentTimeMillis = System.currentTimeMillis()
            // Both times are cut to local midnight before subtracting, so first open at 23:00 and
            // now at 01:00 the next day gives 1. A missing first-open time of 0 counts days from
            // the epoch.
            var daysSinceFirstOpen = 0L
            try {
                val start = Calendar.getInstance()
                start.timeInMillis = firstOpenTime
                val end = Calendar.getInstance()
                end.timeInMillis = currentTimeMillis
                start.set(Calendar.HOUR_OF_DAY, 0)
                start.set(Calendar.MINUTE, 0)
                start.set(Calendar.SECOND, 0)
                start.set(Calendar.MILLISECOND, 0)
                end.set(Calendar.HOUR_OF_DAY, 0)
                end.set(Calendar.MINUTE, 0)
                end.set(Calendar.SECOND, 0)
                end.set(Calendar.MILLISECOND, 0)
                daysSinceFirstOpen = (end.timeInMillis - start.timeInMillis) / 86400000
            } catch (e: Throwable) {
            }
            // Stays Int.MAX_VALUE unless the ratio config yields a number.
            var insertRatio = Int.MAX_VALUE
            // config values are "region:value;default:value" unless a local override exists
            val beginDay = try {
                // A missing cache starts an IO load and this call goes on without it; the remote
                // string is then empty, "".split(":") has no parts[1], the throw is caught and the
                // result is Int.MAX_VALUE.
                if (AdConfigStore.cachedConfig == null) {
                    CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch {
                        AdConfigStore.loadAdConfig()
                    }
                }
                val countryCode = LocationHelper.getCountryCode()
                val localBean = try {
                    val json = try {
                        MMKV.l().j("mmkv_ad_config") ?: ""
                    } catch (e: Exception) {
                        e.toString()
                        ""
                    }
                    JsonHelper.getInstance().fromJson(json, AdConfigBean::class.java) as AdConfigBean?
                } catch (e: Exception) {
                    e.toString()
                    null
                }
                val localValue = localBean?.config?.insertBeginDayJson
                val isLocalEmpty = TextUtils.isEmpty(localValue)
                val remoteValue = AdConfigStore.cachedConfig?.insertBeginDayJson ?: ""
                // A nonempty local value wins over the remote map. Remote "US:3;default:7" with
                // country US gives 3; any other country gives 7.
                val beginDayValue = if (!isLocalEmpty) {
                    localValue?.toInt() ?: Int.MAX_VALUE
                } else {
                    val map = remoteValue.split(";").associate {
                        val parts = it.split(":")
                        parts[0] to parts[1]
                    }
                    (map[countryCode]?.trim() ?: map["default"]?.trim())?.toInt() ?: Int.MAX_VALUE
                }
                // The value is lowered by one: 3 becomes 2, so inserts start on the second day
                // after first open. A configured 0 becomes -1, which fails the beginDay >= 0 test
                // below, and a negative value becomes Int.MAX_VALUE.
                if (beginDayValue >= 0) beginDayValue - 1 else Int.MAX_VALUE
            } catch (e: Throwable) {
                e.message
                Int.MAX_VALUE
            }
            // Int.MAX_VALUE days is never reached, so a missing begin-day config blocks inserts
            // unless no app-open eCPM is stored.
            if (!hasAppOpenEcpm() || beginDay >= 0 && daysSinceFirstOpen >= beginDay) {
                val forceShow: Boolean
                // Forcing bypasses both the cooldown and the eCPM ratio below, and flags that the
                // backup's eCPM should be saved as the app-open eCPM.
                if (!hasAppOpenEcpm()) {
                    appOpenEcpmMissing = true
                    forceShow = true
                } else {
                    forceShow = false
                }
                val now = System.currentTimeMillis()
                val lastShowTime = try {
                    MMKV.l().i("app_open_insert_last_show_time")
                } catch (e: Exception) {
                    e.toString()
                    0L
                }
                // Same config parsing as the begin day, but the value is used as seconds with no
                // adjustment; Int.MAX_VALUE blocks unless forced.
                val coolDownSeconds = try {
                    if (AdConfigStore.cachedConfig == null) {
                        CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch {
                            AdConfigStore.loadAdConfig()
                        }
                    }
                    val countryCode = LocationHelper.getCountryCode()
                    val localBean = try {
                        val json = try {
                            MMKV.l().j("mmkv_ad_config") ?: ""
                        } catch (e: Exception) {
                            e.toString()
                            ""
                        }
                        JsonHelper.getInstance().fromJson(json, AdConfigBean::class.java) as AdConfigBean?
                    } catch (e: Exception) {
                        e.toString()
                        null
                    }
                    val localValue = localBean?.config?.insertColdDownTime
                    val isLocalEmpty = TextUtils.isEmpty(localValue)
                    val remoteValue = AdConfigStore.cachedConfig?.insertColdDownTime ?: ""
                    if (isLocalEmpty) {
                        val map = remoteValue.split(";").associate {
                            val parts = it.split(":")
                            parts[0] to parts[1]
                        }
                        (map[countryCode]?.trim() ?: map["default"]?.trim())?.toInt() ?: Int.MAX_VALUE
                    } else {
                        localValue?.toInt() ?: Int.MAX_VALUE
                    }
                } catch (e: Throwable) {
                    e.message
                    Int.MAX_VALUE
                }
                // A cooldown of 300 with the last show 200 seconds ago waits; a missing last-show
                // time of 0 gives a huge elapsed time and passes.
                if ((now - lastShowTime) / 1000L >= coolDownSeconds || forceShow) {
                    var appOpenEcpm = 0.0
                    // Here an unready backup counts as 0.0, not the -1.0 used in the comparisons.
                    val interstitialEcpm = try {
                        if (AdLoader.isInterstitialBackupReady()) {
                            AdLoader.interstitialBackupAd.isReady().ecpm
                        } else {
                            0.0
                        }
                    } catch (e: Throwable) {
                        e.message
                        0.0
                    }
                    try {
                        appOpenEcpm = MMKV.l().c("ad_app_open_ecpm")
                    } catch (e: Exception) {
                        e.toString()
                    }
                    // If parsing throws, the factor stays 100 (a hundred times the app-open eCPM).
                    var ratioFactor = 100.0f
                    try {
                        if (AdConfigStore.cachedConfig == null) {
                            CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch {
                                AdConfigStore.loadAdConfig()
                            }
                        }
                        val countryCode = LocationHelper.getCountryCode()
                        val localBean = try {
                            val json = try {
                                MMKV.l().j("mmkv_ad_config") ?: ""
                            } catch (e: Exception) {
                                e.toString()
                                ""
                            }
                            JsonHelper.getInstance().fromJson(json, AdConfigBean::class.java) as AdConfigBean?
                        } catch (e: Exception) {
                            e.toString()
                            null
                        }
                        val localValue = localBean?.config?.insertAdRatioJson
                        val isLocalEmpty = TextUtils.isEmpty(localValue)
                        val remoteValue = AdConfigStore.cachedConfig?.insertAdRatioJson ?: ""
                        if (!isLocalEmpty) {
                            if (localValue != null) {
                                insertRatio = localValue.toInt()
                            }
                        } else {
                            val map = remoteValue.split(";").associate {
                                val parts = it.split(":")
                                parts[0] to parts[1]
                            }
                            val value = map[countryCode]?.trim() ?: map["default"]?.trim()
                            if (value != null) {
                                insertRatio = value.toInt()
                            }
                        }
                        // The config is a percentage: 80 gives 0.8. If no value is found,
                        // insertRatio stays Int.MAX_VALUE, making the factor about 21474836.
                        ratioFactor = insertRatio / 100.0f
                    } catch (e: Throwable) {
                        e.message
                    }
                    val precision = 1000.0
                    // the interstitial must pay at least the configured share of the app-open eCPM
                    if (interstitialEcpm >= Math.rint(appOpenEcpm * ratioFactor * precision) / precision || forceShow) {
                        val insertCallback = object : NativeAdCallback {
                            // Passes the show time under insert_last_show_time, restarts the
                            // cooldown through saveAppOpenInsertShowTime, and sets the pending
                            // skips: 2 for NewsDetails_HomeBack, 1 for other positions, none for
                            // the last-picture and read-original positions.
                            override fun onAdShow(info: OptAdInfo?) {
                                listener.onAdShow(info)
                                val showTime = System.currentTimeMillis()
                                try {
                                    MMKV.l().p(showTime, "insert_last_show_time")
                                } catch (e: Exception) {
                                    e.toString()
                                }
                                saveAppOpenInsertShowTime()
                                val position = positionId
                                if (position != "NewsDetails_LastPicture" && position != "NewsDetails_ReadOriginal") {
                                    insertSkipCount = if (position == "NewsDetails_HomeBack") 2 else 1
                                }
                            }

                            override fun onAdClick() {
                                listener.onAdClick()
                            }

                            override fun onAdRevenue(ecpm: Double, platformId: Int) {
                                listener.onAdRevenue(ecpm, platformId)
                            }

                            override fun onAdReward(info: OptAdInfo?, type: Int) {}

                            override fun onAdStateChanged(show: Boolean) {
                                listener.onAdStateChanged(show)
                                // After forwarding a true state it starts ProductionActivity for
                                // this position.
                                if (show) {
                                    ProductionActivity.Navigator.start(activity, positionId)
                                }
                            }
                        }
                        val backupEcpm = try {
                            if (AdLoader.isInterstitialBackupReady()) {
                                AdLoader.interstitialBackupAd.isReady().ecpm
                            } else {
                                -1.0
                            }
                        } catch (e: Throwable) {
                            e.message
                            -1.0
                        }
                        var mainEcpm = -1.0
                        try {
                            val interstitialAd = AdLoader.interstitialAd
                            if (interstitialAd.isReady() != null) {
                                mainEcpm = interstitialAd.isReady().ecpm
                            }
                        } catch (e: Throwable) {
                            e.message
                        }
                        // show whichever interstitial offers the higher eCPM
                        val ecpms = doubleArrayOf(backupEcpm, mainEcpm)
                        // Same choice as in showRewardAd: a tie, including both unready at -1.0,
                        // picks index 0, the backup interstitial; only NaN leaves -1.
                        val maxEcpm = ecpms.maxOrNull()
                        var index = -1
                        if (maxEcpm != null && !maxEcpm.isNaN()) {
                            index = ecpms.indexOfFirst { it == maxEcpm }
                        }
                        val shown: Boolean
                        if (!shouldSkipFullScreenAd(positionId, true)) {
                            if (index == 0 || index == 1) {
                                // If the backup is unready its -1.0 is ignored by saveAppOpenEcpm,
                                // but the missing flag is cleared anyway.
                                if (appOpenEcpmMissing) {
                                    saveAppOpenEcpm(backupEcpm, false)
                                    appOpenEcpmMissing = false
                                }
                                val interstitial = if (index == 0) AdLoader.interstitialBackupAd else AdLoader.interstitialAd
                                // InterstitialReportCallback wraps insertCallback, so the
                                // show-time, skip-count and navigation steps run through it.
                                shown = AdLoader.showInterstitial(activity, positionId, InterstitialReportCallback(insertCallback, positionId), interstitial = interstitial)
                            } else {
                                AdLoader.interstitialBackupAd.shouldShow(positionId)
                                shown = false
                            }
                        } else {
                            shown = false
                        }
                        if (!shown) {
                            listener.onAdStateChanged(false)
                        }
                        // Returning here keeps the final false from reaching the listener a second
                        // time.
                        return
                    }
                    // The ratio check failed; this call only reports the should-show or skip
                    // event, its result is not used, and control falls through to the false
                    // callback.
                    shouldSkipFullScreenAd(positionId, true)
                }
            }
        }
        // Reached when ads are skipped or any gate fails.
        listener.onAdStateChanged(false)
    }
}
