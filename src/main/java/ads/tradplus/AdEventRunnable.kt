package ads.tradplus

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.media3.exoplayer.audio.a_2
import app.ads.support.VastTrackerHelper
import app.visibility.AppContextHolder
import app.display.VastMediaHelper
import ads.admanager.RewardedAdWrapper
import ads.admanager.RewardedLoadCallback
import ad.loader.BaseAdLoader2
import ads.topon.AdNetworkUtils
import ads.topon.SplashSourceStatusListener
import com.anythink.core.api.ATAdInfo
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.maticoo.sdk.bean.AdBean
import com.maticoo.sdk.om.OmSession
import com.maticoo.sdk.video.exo.video.w_2
import com.jalvator.ads.admanager.log.AdLog
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.bean.OptStatus
import com.jalvator.ads.optAdApi.listener.OptAdLoadExListener
import com.tp.adx.sdk.InnerNativeMgr
import com.tp.adx.sdk.bean.TPNativeInfo
import com.tp.adx.sdk.common.InnerTaskManager
import com.tp.adx.sdk.util.InnerLog
import com.tp.common.InnerImpressionUtils
import com.tp.vast.VastManager
import com.tradplus.ads.base.bean.TPAdInfo
import app.fensatix.CrashGuard
import ondevice.InstallPingSender
import ondevice.RemoteEventSender
import tasks.SdkTaskRunnable

/**
 * Runnable whose action depends on mode. target and data are cast per branch, and a mismatch
 * throws ClassCastException.
 */
class AdEventRunnable(
    val mode: Int,
    val target: Any?,
    val data: Any?,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                target as TradplusRewardListener

                data as TPAdInfo
                val i: String? = data.adNetworkId
                val networkType = ActivityFollowedMediaBinding.toPlatformId(i)
                target.owner.onRealPlatformIdResolved(networkType)
            }

            1 -> {
                target as Context

                data as String

                // Both CrashGuard checks skip their work once that class is flagged as crashing.
                // Errors are passed to CrashGuard instead of being thrown.
                if (!CrashGuard.isCrashing(InstallPingSender::class.java)) {
                    try {
                        val prefs = target.getSharedPreferences("com.facebook.sdk.attributionTracking", 0)
                        // There is one flag per id passed in data, and a stored value of 0 means
                        // no ping has been recorded yet.
                        val key = "pingForOnDevice" + data
                        // The install event is sent only once per application id
                        if (prefs.getLong(key, 0L) == 0L) {
                            if (!CrashGuard.isCrashing(RemoteEventSender::class.java)) {
                                try {
                                    RemoteEventSender.sendEvents(
                                        RemoteEventSender.EventType.MOBILE_APP_INSTALL,
                                        data,
                                        emptyList(),
                                    )
                                } catch (t: Throwable) {
                                    CrashGuard.handleCrash(RemoteEventSender::class.java, t)
                                }
                            }
                            // The timestamp is written even when sending was skipped or failed, so
                            // the ping is never retried for this id. A currentTimeMillis value is
                            // nonzero, which marks the ping as done.
                            val editor = prefs.edit()
                            editor.putLong(key, System.currentTimeMillis())
                            editor.apply()
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handleCrash(InstallPingSender::class.java, t)
                    }
                }
            }

            2 -> {
                com.anythink.core.common.r.a.a_2.c(
                    target as com.anythink.core.common.r.a.a_2?,
                    data as String?
                )
            }

            3 -> {
                CrashlyticsCore.h(target as CrashlyticsCore?, data as Throwable?)
            }

            4 -> {
                OmSession.b(target as OmSession?, data as AdBean?)
            }

            5 -> {
                target as a_2

                val player = target.b.`this$0`
                player.r.u(data as c2.f_2?)
            }

            6 -> {
                target as InnerNativeMgr
                data as ViewGroup

                val p = target.p
                // Prefers the image asset with id 201 and falls back to id 203. If neither is
                // found, the value stays null and a width and height of 0 are passed to isCover.
                var videoImage: TPNativeInfo.Asset.Img? = null
                if (p != null) {
                    for (asset in p.assets) {
                        if (201 == asset.id && null != asset.img) {
                            val img = asset.img
                            if (img != null) {
                                videoImage = img
                                break
                            }
                        }
                    }
                    if (videoImage == null) {
                        for (asset in p.assets) {
                            if (203 == asset.id && null != asset.img) {
                                videoImage = asset.img
                                break
                            }
                        }
                    }
                }

                // When visibility is required, the view is handed to target.a and processing stops
                // in three cases: the view is hidden, either side is 100 px or less, or it has no
                // visible on-screen rect.
                if (InnerImpressionUtils.needViewVisible(target.l)) {
                    if ((data.visibility != View.VISIBLE) || !data.isShown) {
                        InnerLog.v("InnerSDK", "view is not visible")
                        target.a(data)
                        return
                    } else {
                        if ((data.width <= 100) || (data.height <= 100)) {
                            target.a(data)
                            return
                        }
                        if (!data.getGlobalVisibleRect(Rect())) {
                            target.a(data)
                            return
                        }
                    }
                }

                val isCover = InnerImpressionUtils.isCover(
                    data,
                    target.l,
                    videoImage?.w ?: 0,
                    videoImage?.h ?: 0,
                )

                if (isCover) {
                    target.a(data)
                } else {
                    // target.x counts the checks the view has passed. The impression fires only
                    // when x reaches getValidCount, and earlier passes go to target.a. With a
                    // valid count of 3, the third passing call fires the impression.
                    target.x++
                    if (target.x >= InnerImpressionUtils.getValidCount(target.l)) {
                        // The view is stored before the main-thread task is queued, so the task
                        // can read it.
                        target.w = data
                        InnerTaskManager
                            .getInstance()
                            .runOnMainThread(SdkTaskRunnable(target, 1))
                        target.m?.sendShowEndAd(1)

                        VastTrackerHelper
                            .getInstance()
                            .fireCreativeViewTrackers(target.o.vastVideoConfig)

                        VastMediaHelper.fireImpression(
                            target.n,
                            target.m,
                            VastManager.getVastNetworkMediaUrl(target.o.vastVideoConfig)
                        )
                        target.e?.onAdImpression()
                    } else {
                        target.a(data)
                    }
                }
            }

            7 -> {
                target as w_2

                data as Exception?
                target.a(data)
            }

            8 -> {
                target as BaseAdLoader2<*, *>

                val listener = target.loadListener

                // Only listeners implementing OptAdLoadExListener are notified, and any other
                // listener gets no callback.
                if (listener is OptAdLoadExListener) listener.onInstanceLoadEnd(
                    OptStatus.STATUS_SUCCESS,
                    data as OptAdInfo?,
                    null
                )
            }

            9 -> {
                target as RewardedAdWrapper

                data as String
                AdLog.d("third", "[A4G] [激励] " + "开始加载，adId：$data")
                // The load uses the context held by AppContextHolder, not an activity. The
                // callback receives both the wrapper and the ad id.
                RewardedAd.load(
                    AppContextHolder.getInstance().getContext(),
                    data,
                    AdManagerAdRequest.Builder().build(),
                    RewardedLoadCallback(target, data)
                )
            }

            else -> {
                target as SplashSourceStatusListener

                val it = data as ATAdInfo?

                val splash = target.splash
                val splashAd = splash.splashAd
                // Without a splash ad or ad info, an ecpm of 0.0 is reported instead.
                if (splashAd != null && it != null) {
                    splash.fallbackEcpm = AdNetworkUtils.calculateEcpm(
                        splashAd,
                        it,
                        "c"
                    )

                    AdLog.d("third", "[Topon] [开屏] " + "计算ecpm1：${splash.fallbackEcpm}")

                    splash.reportEcpm(splash.fallbackEcpm)
                } else {
                    splash.reportEcpm(0.0)
                }
            }
        }
    }
}
