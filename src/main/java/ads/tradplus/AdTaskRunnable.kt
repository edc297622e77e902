package ads.tradplus

import ads.topon.AdNetworkUtils
import ads.topon.BannerSourceStatusListener
import com.anythink.core.api.ATAdInfo
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.maticoo.sdk.om.OmFriendlyViewBean
import com.maticoo.sdk.om.OmSession
import com.maticoo.sdk.video.exo.A
import com.maticoo.sdk.video.exo.E
import com.jalvator.ads.admanager.log.AdLog
import com.tradplus.ads.base.bean.TPAdInfo

/**
 * Runnable whose action depends on mode. Each branch casts target and data to the types it
 * expects, so a mismatched pair throws ClassCastException.
 * Left out, as nothing builds them: kind 1 (the Firebase transport's JobInfoSchedulerService,
 * which no served library holds), kind 2 (the Facebook SDK's kit probe, logged through a scrambled
 * `n_2.g` that the stand-in lacks) and kind 5 (media3's scrambled audio sink `a_2`).
 */
class AdTaskRunnable(
    val mode: Int,
    val target: Any?,
    val data: Any?,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                target as VideoAdListener

                data as TPAdInfo
                val i: String? = data.adNetworkId
                val networkType = ActivityFollowedMediaBinding.toPlatformId(i)
                target.owner.onRealPlatformIdResolved(networkType)
            }

            3 -> {
                CrashlyticsCore.c(target as CrashlyticsCore?, data as Throwable?)
            }

            4 -> {
                OmSession.c(target as OmSession?, data as OmFriendlyViewBean?)
            }

            6 -> {
                target as A

                data as E?
                target.a(data)
            }

            else -> {
                target as BannerSourceStatusListener

                val it = data as ATAdInfo?

                val owner = target.owner

                val bannerView = owner.bannerView
                // Without a banner view or ad info, an ecpm of 0.0 is reported instead.
                if (bannerView != null && it != null) {
                    owner.lastEcpm = AdNetworkUtils.calculateEcpm(
                        bannerView,
                        it,
                        "d"
                    )

                    AdLog.d("third", "[Topon] [Banner] " + "计算ecpm1：${owner.lastEcpm}")
                    owner.reportEcpm(owner.lastEcpm)
                } else {
                    owner.reportEcpm(0.0)
                }
            }
        }
    }
}
