package ads.tradplus

import app.visibility.AppContextHolder
import ads.admanager.RewardedAdWrapper
import ads.admanager.RewardedLoadCallback
import ad.loader.BaseAdLoader2
import ads.topon.AdNetworkUtils
import ads.topon.SplashSourceStatusListener
import com.anythink.core.api.ATAdInfo
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.jalvator.ads.admanager.log.AdLog
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.jalvator.ads.optAdApi.bean.OptStatus
import com.jalvator.ads.optAdApi.listener.OptAdLoadExListener
import com.tradplus.ads.base.bean.TPAdInfo

/**
 * Runnable whose action depends on mode. target and data are cast per branch, and a mismatch
 * throws ClassCastException.
 * Left out, as nothing builds them: kinds 1 to 7, ad-network internals copied into this class
 * (TradPlus's native, impression and VAST tracker helpers, Firebase's crash core, Maticoo's OM
 * session and player pieces, media3's audio sink, an install-ping sender), reached through scrambled
 * members and classes (`ondevice.*`, `tasks.SdkTaskRunnable`...) that exist nowhere here.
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
