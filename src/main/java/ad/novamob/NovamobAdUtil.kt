package ad.novamob

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import app.util2.AnalyticsReporter
import app.visibility.AppContextHolder
import ads3.AdManager
import ads3.NativeAdCallback
import com.jalvator.ads.optAdApi.OptAdSdk
import com.jalvator.ads.optAdApi.ad.OptBanner
import com.jalvator.ads.optAdApi.ad.OptInterstitial
import com.jalvator.ads.optAdApi.ad.OptNative
import com.jalvator.ads.optAdApi.ad.OptReward
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.bean.OptAdSceneType
import com.jalvator.ads.optAdApi.listener.OptAdShowListener
import com.jalvator.ads.optAdApi.renderview.IRenderView
import com.tencent.mmkv.MMKV

/**
 * The app's ad slots, one placement object per kind (app open, interstitial and its backup,
 * reward, banner, native and its backup), with the show helpers the screens call and the
 * user-earn tracking that reports each TROAS threshold the user's ad revenue passes.
 */
object NovamobAdUtil {
    private const val KEY_USER_EARN = "KEY_USER_EARN"

    @JvmStatic
    val appOpenAd: OptInterstitial by lazy { OptInterstitial("AppOpen") }

    @JvmStatic
    val interstitialAd: OptInterstitial by lazy { OptInterstitial("Interstitial") }

    @JvmStatic
    val interstitialBackupAd: OptInterstitial by lazy { OptInterstitial("Interstitial_Backup") }

    @JvmStatic
    val rewardAd: OptReward by lazy { OptReward("Reward") }

    @JvmStatic
    val bannerAd: OptBanner by lazy { OptBanner("Banner") }

    /** The banner slot under the name the banner container uses. */
    @JvmStatic
    val bannerNovamobAd: OptBanner
        get() = bannerAd

    @JvmStatic
    val nativeAd: OptNative by lazy { OptNative("Native") }

    @JvmStatic
    val nativeBackupAd: OptNative by lazy { OptNative("Native_Backup") }

    /** The user's ad revenue so far, in USD. */
    @JvmStatic
    val userEarn: Float
        get() = MMKV.defaultMMKV().decodeFloat(KEY_USER_EARN)

    @JvmStatic
    fun initAd(app: Application) {
        OptAdSdk.init(app)
        // AdManager's placements skip as "initFailed" until this flag tells them the SDK is up.
        AdManager.initialized.set(true)
    }

    /** Starts the ad SDK (and with it its networks) when it is not running yet. */
    @JvmStatic
    fun initPlatforms() {
        if (!OptAdSdk.isInitialize()) {
            val context = AppContextHolder.getInstance().getContext()
            if (context != null) {
                initAd(context.applicationContext as Application)
            }
        }
    }

    @JvmStatic
    fun isInterstitialReady(): Boolean = interstitialAd.isReady() != null || interstitialBackupAd.isReady() != null

    @JvmStatic
    fun isInterstitialBackupReady(): Boolean = interstitialBackupAd.isReady() != null

    @JvmStatic
    fun isNativeReady(): Boolean = nativeAd.isReady() != null || nativeBackupAd.isReady() != null

    /**
     * Shows the interstitial when it has an ad ready; returns whether a show was started. The
     * callback hears the show's events; an interstitial shown as an insert (not in place of a
     * reward ad) also keeps its eCPM as the app-open eCPM.
     */
    @JvmStatic
    @JvmOverloads
    fun showInterstitial(
        activity: Activity?,
        positionId: String,
        callback: NativeAdCallback,
        sceneType: OptAdSceneType = OptAdSceneType.INTERSTITIAL,
        interstitial: OptInterstitial = interstitialAd
    ): Boolean {
        interstitial.shouldShow(positionId)
        if (activity == null || interstitial.isReady() == null) {
            return false
        }
        val trackEcpm = sceneType != OptAdSceneType.REWARD
        interstitial.show(activity, positionId, sceneType, InterstitialShowListener(interstitial, callback, trackEcpm))
        return true
    }

    /** Renders the native slot into group with layoutId; null when it has no ad ready. */
    @JvmStatic
    fun renderNativeAd(
        group: ViewGroup,
        positionId: String,
        layoutId: Int,
        callback: NativeAdCallback?,
        sceneType: OptAdSceneType,
        reportEvent: Boolean,
        native: OptNative
    ): IRenderView? {
        if (reportEvent) {
            native.shouldShow(positionId)
        }
        if (native.isReady() == null) {
            return null
        }
        return native.show(group, layoutId, positionId, sceneType, NativeShowListener(callback))
    }

    @JvmStatic
    fun showNative(
        group: ViewGroup,
        positionId: String,
        layoutId: Int,
        callback: NativeAdCallback?,
        sceneType: OptAdSceneType,
        reportEvent: Boolean,
        native: OptNative
    ): IRenderView? = renderNativeAd(group, positionId, layoutId, callback, sceneType, reportEvent, native)

    /** Loads every slot, each kept loading after its shows. */
    @JvmStatic
    fun loadAllAd() {
        for (slot in listOf(appOpenAd, interstitialAd, interstitialBackupAd, rewardAd, bannerAd, nativeAd, nativeBackupAd)) {
            slot.loadAd(true, null)
        }
    }

    @JvmStatic
    fun trackAdShow(platformId: Int, positionId: String?, format: String, fullScreen: Boolean) {
        AnalyticsReporter.reportEventWithVarArgs("Ad_Show", "Platform", platformId, "Location", positionId, "Format", format, "FullScreen", fullScreen)
    }

    @JvmStatic
    fun trackAdClick(platformId: Int, positionId: String?, format: String, fullScreen: Boolean) {
        AnalyticsReporter.reportEventWithVarArgs("Ad_Click", "Platform", platformId, "Location", positionId, "Format", format, "FullScreen", fullScreen)
    }

    @JvmStatic
    fun reportAdImpression(platformId: Int, positionId: String, format: String) {
        AnalyticsReporter.reportEventWithVarArgs("Ad_Impression", "Platform", platformId, "Location", positionId, "Format", format)
    }

    @JvmStatic
    fun reportAdRevenue(platformId: Int, positionId: String, format: String) {
        AnalyticsReporter.reportEventWithVarArgs("Ad_Revenue", "Platform", platformId, "Location", positionId, "Format", format)
    }

    /**
     * Adds one shown ad's revenue (its eCPM / 1000) to the user's earnings. Admob ads count on
     * their ping-back (pingBack true), the other networks on show success. Each threshold event
     * keeps its own sum; once the sum reaches the threshold, the event is reported and its sum
     * starts again from 0.
     */
    @JvmStatic
    fun trackUserEarn(info: OptAdInfo?, pingBack: Boolean) {
        if (info == null || info.isAdmob != pingBack || info.ecpm <= 0.0) {
            return
        }
        val revenue = (info.ecpm / 1000.0).toFloat()
        val mmkv = MMKV.defaultMMKV()
        mmkv.encode(KEY_USER_EARN, mmkv.decodeFloat(KEY_USER_EARN) + revenue)
        for (event in ThresholdEvents.events) {
            val sum = mmkv.decodeFloat(event.mmkvKey) + revenue
            if (sum >= event.threshold) {
                AnalyticsReporter.reportEventWithVarArgs(event.eventName, "value", sum, "currency", "USD")
                mmkv.encode(event.mmkvKey, 0f)
            } else {
                mmkv.encode(event.mmkvKey, sum)
            }
        }
    }

    /** Passes a native slot's show events to the screen's callback. */
    private class NativeShowListener(val callback: NativeAdCallback?) : OptAdShowListener {
        override fun onAdShowSuccess(info: OptAdInfo?) {
            info?.let { trackUserEarn(it, false) }
            callback?.onAdShow(info)
        }

        override fun onAdShowFailed(info: OptAdInfo?, error: OptAdError?) {
            callback?.onAdStateChanged(false)
        }

        override fun onAdClicked(info: OptAdInfo?) {
            callback?.onAdClick(info?.ecpm ?: 0.0, info?.platformId ?: -1)
        }

        override fun onAdClose(info: OptAdInfo?) {
        }

        override fun onAdReward(info: OptAdInfo?, amount: Int) {
            callback?.onAdReward(info, amount)
        }

        override fun onAdmobPingBack(info: OptAdInfo?) {
            trackUserEarn(info, true)
        }
    }
}

/** The user-earn tracking under the name the show listeners of this package call. */
fun trackUserEarn(info: OptAdInfo?, pingBack: Boolean) = NovamobAdUtil.trackUserEarn(info, pingBack)
