/*
 * Hosts a rotating banner ad inside a LinearLayout: the constructor inflates and checks the
 * layout, then styles it by a position id read from XML. The companion showBanner fills the inner
 * frame with whichever of two Novamob sources reports the higher eCPM: a banner ad or a native
 * fallback. A RefreshCountDownTimer calls showBanner again when it finishes. startBannerTimer
 * either starts that timer or, once consecutiveFailures reaches 3, holds it back behind an
 * hour-long coroutine wait. The timers, the cooldown job and the displayed ad are fields shared by
 * these paths, and destroy releases all of them.
 */
package com.telrenia.android.localnews.ui.ad

import ads3.AdManager
import ads3.BannerAdStatsListener
import ads3.NativeAdStatsListener
import ads3.Releasable
import android.app.ActivityManager
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import ui.ads.BannerAdTimer
import ui.ads.BannerShowReason
import ads3.RenderViewWrapper as BannerAdReleasable
import androidx.viewbinding.ViewBindings
import com.telrenia.android.localnews.NewsApplication
import com.jalvator.ads.optAdApi.bean.OptAdSceneType
import compat.ColorCompat
import databinding.FrameBannerAdContainerBinding
import device.MemoryInfoHelper
import app.ads.support.AdHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads3.RenderViewWrapper as NativeAdReleasable
import ad.novamob.BannerRenderShowListener
import ad.novamob.NovamobAdUtil
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.R as ThemeR
import app.util2.AnalyticsReporter
import app.util2.DeviceModelHelper
import app.util2.NewsCoroutines

class BannerAdContainer : LinearLayout {

    val binding: FrameBannerAdContainerBinding

    /**
     * Wall-clock millis of the last accepted showBanner call; starting at 0 lets the first call
     * pass the 1.5-second debounce.
     */
    var lastShowTime = 0L
    /**
     * Checked against 3 in startBannerTimer to choose the long cooldown; a BANNER_RESUME show or
     * the end of the cooldown resets it to 0.
     */
    var consecutiveFailures = 0
    /**
     * The ad now on screen, destroyed before a replacement is shown and kept when an attempt
     * yields nothing.
     */
    var currentAd: Releasable? = null
    var refreshTimer: RefreshCountDownTimer? = null
    var cooldownTimer: BannerAdTimer? = null
    /**
     * Coroutine for the hour-long wait; it is kept so a resume or a normal timer start can cancel
     * it.
     */
    var refreshJob: Job? = null

    /**
     * Ticks do nothing; only onFinish matters. It passes fromUserVisible as true, so every refresh
     * is reported with type "Manual".
     */
    inner class RefreshCountDownTimer(millisInFuture: Long) :
        CountDownTimer(millisInFuture, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            showBanner(this@BannerAdContainer, true, showFrom = BannerShowReason.BANNER_REFRESH)
        }
    }

    /**
     * Filled from the banner_position_id attribute, defaulting to "Banner". It picks the styling
     * and is sent as Location in every analytics event.
     */
    var positionId = ""
    // Its own JVM setter name: setBannerShowListener(listener) below already takes that name.
    @set:JvmName("assignBannerShowListener")
    var bannerShowListener: BannerShowListener? = null

    /**
     * Refresh interval of 30 s; the cooldown below is 60 × 60 × 1000 = 3,600,000 ms, one hour.
     */
    val BANNER_FRESH_DURATION = 30000L
    val BANNER_LONG_COOLDOWN_DURATION = 60 * 60 * 1000L
    var refreshDuration = BANNER_FRESH_DURATION
    var fallbackNotified = false

    /**
     * IO dispatcher for the cooldown wait; SupervisorJob keeps one failed child from cancelling
     * the scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob() + NewsCoroutines.exceptionHandler)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Inflated with attachToRoot false and then added by hand, so the inflated LinearLayout
        // itself is the root passed to the binding.
        val view = LayoutInflater.from(context).inflate(R.layout.banner_ad_view, this, false)
        addView(view)
        val adContent = view as LinearLayout
        // missingId always holds the last id looked up, so the exception names the first required
        // child that is missing.
        var missingId = R.id.line
        val line: View? = ViewBindings.findChildViewById(view, missingId)
        var lineBottom: View? = null
        var rlAd: FrameLayout? = null
        if (line != null) {
            missingId = R.id.line_bottom
            lineBottom = ViewBindings.findChildViewById(view, missingId)
            if (lineBottom != null) {
                missingId = R.id.rl_ad
                rlAd = ViewBindings.findChildViewById<FrameLayout>(view, missingId)
            }
        }
        if (line == null || lineBottom == null || rlAd == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // adContent is passed twice, as the binding root and as the adContent view.
        binding = FrameBannerAdContainerBinding(adContent, adContent, line, lineBottom, rlAd)
        positionId = ""
        val a = getContext().obtainStyledAttributes(attrs, R.styleable.BannerAdContainer)
        try {
            positionId = a.getString(R.styleable.BannerAdContainer_banner_position_id) ?: "Banner"
            // "Banner_Video" hides both lines on a black background, "Banner_Safe_Event" shows
            // both lines, and "Banner_Listen" uses a translucent white top line. Any other id
            // shows only the top line in colour c3.
            when (positionId) {
                "Banner_Video" -> {
                    binding.line.visibility = View.GONE
                    binding.lineBottom.visibility = View.GONE
                    binding.root.setBackgroundColor(0xff000000.toInt())
                }
                "Banner_Safe_Event" -> {
                    binding.lineBottom.visibility = View.VISIBLE
                    binding.line.setBackgroundColor(ColorCompat.getColor(getContext(), ThemeR.color.c3))
                }

                "Banner_Listen" -> {
                    binding.line.setBackgroundColor(ColorCompat.getColor(getContext(), R.color.white_30))
                    binding.lineBottom.visibility = View.GONE
                }
                else -> {
                    binding.lineBottom.visibility = View.GONE
                    binding.line.setBackgroundColor(ColorCompat.getColor(getContext(), ThemeR.color.c3))
                }
            }
        } finally {
            // The TypedArray is recycled even when reading the attribute throws.
            a.recycle()
        }
    }

    fun setBannerShowListener(listener: BannerShowListener) {
        this.bannerShowListener = listener
    }

    /**
     * Called at the end of a showBanner attempt that produced no ad, unless fallbackNotified is
     * set.
     */
    interface BannerShowListener {
        fun onAdUnavailable()
    }

    /**
     * Releases everything, unlike cancelTimers, and nulls each field so later calls find nothing
     * to cancel.
     */
    fun destroy() {
        currentAd?.destroy()
        currentAd = null
        refreshTimer?.cancel()
        refreshTimer = null
        cooldownTimer?.cancel()
        cooldownTimer = null
        refreshJob?.cancel()
        refreshJob = null
    }

    /**
     * Keeps both timer references and leaves refreshJob running, so a pending cooldown can still
     * start refreshTimer after its hour.
     */
    fun cancelTimers() {
        refreshTimer?.cancel()
        cooldownTimer?.cancel()
    }

    fun startBannerTimer() {
        refreshTimer?.cancel()
        val timer = RefreshCountDownTimer(refreshDuration)
        refreshTimer = timer
        // With 3 or more failures the new timer is stored but not started; the cooldown coroutine
        // starts it later.
        if (consecutiveFailures >= 3) {
            timer.cancel()
            // A second call during an active cooldown does not launch another wait or restart the
            // hour.
            if (refreshJob == null || refreshJob?.isActive != true) {
                refreshJob = scope.launch {
                    try {
                        delay(BANNER_LONG_COOLDOWN_DURATION)
                        // Back on the main thread, the failure count is cleared and whichever
                        // refreshTimer is current at that moment is started.
                        withContext(Dispatchers.Main) {
                            consecutiveFailures = 0
                            refreshTimer?.start()
                        }
                    } catch (e: CancellationException) {
                        // A cancelled cooldown simply ends.
                    } catch (t: Throwable) {
                        t.message
                    }
                }
            }
        } else {
            // A normal start ends any pending cooldown so two paths never start the timer.
            refreshJob?.cancel()
            refreshJob = null
            timer.start()
        }
    }

    /** showBanner for this container, in the member form the screens call. */
    fun showBanner(
        fromUserVisible: Boolean = false,
        reason: BannerShowReason = BannerShowReason.BANNER_RESUME,
        shouldReportEvent: Boolean = true,
    ) = showBanner(this, fromUserVisible, shouldReportEvent, reason)

    companion object {
        // Shows or refreshes the banner for a container; all member calls and timer refreshes end
        // up here.
        fun showBanner(
            container: BannerAdContainer,
            fromUserVisible: Boolean = false,
            shouldReportEvent: Boolean = true,
            showFrom: BannerShowReason = BannerShowReason.BANNER_RESUME,
        ) {
            // Debounce: with lastShowTime 10,000 and a call at 11,200, the 1,200 ms gap is within
            // 1,500, so the call returns at once.
            if (System.currentTimeMillis() - container.lastShowTime <= 1_500) {
                return
            }
            container.lastShowTime = System.currentTimeMillis()
            // A resume starts over: the failure count is cleared and any hour-long wait is
            // dropped.
            if (showFrom == BannerShowReason.BANNER_RESUME) {
                container.consecutiveFailures = 0
                container.refreshJob?.cancel()
                container.refreshJob = null
            }
            // When ads are skipped, the whole container is hidden and no listener is told.
            if (AdManager.shouldSkipAds()) {
                container.binding.adContent.visibility = View.GONE
                return
            }
            // The pending refresh is stopped here; a new one has to be started through
            // startBannerTimer.
            container.refreshTimer?.cancel()
            val bannerNovamobAd = NovamobAdUtil.bannerNovamobAd
            val bannerFallbackAd = NovamobAdUtil.nativeBackupAd
            val adContent = container.binding.adContent
            val rlAd = container.binding.rlAd
            // The old view and ad are cleared only when at least one source has an ad ready.
            if (bannerNovamobAd.isReady() != null || bannerFallbackAd.isReady() != null) {
                adContent.visibility = View.VISIBLE
                try {
                    if (rlAd.childCount > 0) {
                        rlAd.removeView(rlAd.getChildAt(0))
                    }
                } catch (e: Throwable) {
                    e.message
                }
                container.currentAd?.destroy()
                container.currentAd = null
            }
            val positionId = container.positionId
            val adListener = BannerAdCallback(container)
            var ad: Releasable? = null
            if (AdManager.shouldSkipAds()) {
                adListener.onAdStateChanged(false)
            } else {
                // An eCPM stays at -1.0 when its source has nothing ready or reading it throws.
                var novamobBannerEcpm = -1.0
                try {
                    if (bannerNovamobAd.isReady() != null) {
                        novamobBannerEcpm = bannerNovamobAd.isReady()!!.ecpm
                    }
                } catch (t: Throwable) {
                    t.message
                    novamobBannerEcpm = -1.0
                }
                var novamobNativeEcpm = -1.0
                try {
                    if (bannerFallbackAd.isReady() != null) {
                        novamobNativeEcpm = bannerFallbackAd.isReady()!!.ecpm
                    }
                } catch (t: Throwable) {
                    t.message
                    novamobNativeEcpm = -1.0
                }
                // Index of the ad source with the highest eCPM, or -1 when none
                val ecpmValues = doubleArrayOf(
                    novamobBannerEcpm, novamobNativeEcpm
                )
                // The first index holding the maximum wins. With banner 1.2 and native 1.5 the
                // result is 1, the native path; on a tie the banner at index 0 is used.
                val maxValue = ecpmValues.maxOrNull()
                var ecpmResult = -1
                if (maxValue != null && !maxValue.isNaN()) {
                    for (index in ecpmValues.indices) {
                        if (ecpmValues[index] == maxValue) {
                            ecpmResult = index
                            break
                        }
                    }
                }
                // Initialisation is checked before network, so only one skip type is reported per
                // call.
                val skipReason = when {
                    !AdManager.initialized.get() -> "initFailed"
                    !AdHelper.isNetworkAvailable(NewsApplication.getApp().applicationContext) -> "NotNetwork"
                    else -> null
                }
                if (skipReason != null) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_Banner_Skip",
                        "Location", positionId, "SkipType", skipReason
                    )
                    adListener.onAdStateChanged(false)
                } else {
                    val adType = if (fromUserVisible) "Manual" else "usually"
                    if (shouldReportEvent) {
                        // Total memory is read once and cached: 3,221,225,472 bytes /
                        // 1,073,741,824 gives 3.0 GB, which is reported as "3G_UP"; 2.0 or less
                        // gives "2G_UP".
                        val memoryGb = DeviceModelHelper.memoryGb
                        if (memoryGb == -1.0 || memoryGb == 0.0) {
                            val service = NewsApplication.getApp().getSystemService(Context.ACTIVITY_SERVICE)
                            val activityManager = service as ActivityManager?
                            if (activityManager != null) {
                                DeviceModelHelper.memoryGb =
                                    MemoryInfoHelper.getMemoryInfo(activityManager).totalMem / 1_073_741_824.toDouble() // 转换为GB
                            }
                        }
                        AnalyticsReporter.reportEventWithArgs(
                            "Sum_Banner_Should_Show",
                            "Location",
                            positionId,
                            "type",
                            adType,
                            "Phone_memory",
                            when {
                                DeviceModelHelper.memoryGb <= 2.0 -> "2G_UP"
                                else -> "3G_UP"
                            }
                        )
                    }
                    when (ecpmResult) {
                        0 -> {
                            val bannerStatsListener = BannerAdStatsListener(adListener, positionId, adType, rlAd)
                            if (shouldReportEvent) {
                                // The should-show mark for this position is sent only when events
                                // are being reported.
                                bannerNovamobAd.shouldShow(positionId)
                            }
                            if (bannerNovamobAd.isReady() != null) {
                                // onAdPrepare is signalled only when the banner source still
                                // reports an ad ready just before show.
                                bannerStatsListener.onAdPrepare()
                            }
                            val banner = bannerNovamobAd.show(
                                rlAd,
                                ColorCompat.getColor(rlAd.context, ThemeR.color.c1),
                                positionId,
                                OptAdSceneType.BANNER,
                                BannerRenderShowListener(bannerStatsListener, positionId, bannerNovamobAd, rlAd)
                            )
                            // A null result from show counts as a failure through the same
                            // callback as the other failures.
                            if (banner != null) {
                                ad = BannerAdReleasable(banner)
                            } else {
                                adListener.onAdStateChanged(false)
                            }
                        }
                        1 -> {
                            // The frame is made visible before the native ad is put into it.
                            rlAd.visibility = View.VISIBLE
                            val bannerAdView = NovamobAdUtil.showNative(
                                rlAd,
                                positionId,
                                R.layout.layout_ad_native_banner,
                                NativeAdStatsListener(adListener, positionId, adType, rlAd),
                                OptAdSceneType.BANNER,
                                shouldReportEvent,
                                bannerFallbackAd,
                            )
                            if (bannerAdView != null) {
                                ad = NativeAdReleasable(bannerAdView)
                            } else {
                                adListener.onAdStateChanged(false)
                            }
                        }
                        else -> {
                            // Reached only when ecpmResult stays -1, which happens when the
                            // maximum is NaN.
                            adListener.onAdStateChanged(false)
                            if (shouldReportEvent) {
                                bannerNovamobAd.shouldShow(positionId)
                            }
                        }
                    }
                }
            }
            // A failed attempt that removed no view keeps the banner on screen, and its ad.
            if (ad != null) container.currentAd = ad
            // Only fallbackNotified suppresses this call; a failure on any earlier branch still
            // notifies.
            if (ad == null && !container.fallbackNotified) {
                container.bannerShowListener?.onAdUnavailable()
            }
        }
    }
}
