package ads.tradplus

import android.app.job.JobParameters
import android.content.Context
import android.os.Bundle
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.a_2
import ads.topon.AdNetworkUtils
import ads.topon.BannerSourceStatusListener
import com.anythink.core.api.ATAdInfo
import com.facebook.appevents.n_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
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

            1 -> {
                target as JobInfoSchedulerService

                data as JobParameters?
                val b = false
                // Passing false tells JobScheduler that the job does not need to be rescheduled.
                target.jobFinished(data, b)
            }

            2 -> {
                target as Context

                data as n_2
                val bundle = Bundle()
                val classNames =
                    arrayOf(
                        "com.facebook.core.Core",
                        "com.facebook.login.Login",
                        "com.facebook.share.Share",
                        "com.facebook.places.Places",
                        "com.facebook.messenger.Messenger",
                        "com.facebook.applinks.AppLinks",
                        "com.facebook.marketing.Marketing",
                        "com.facebook.gamingservices.GamingServices",
                        "com.facebook.all.All",
                        "com.android.billingclient.api.BillingClient",
                        "com.android.vending.billing.IInAppBillingService",
                    )
                val bundleKeys =
                    arrayOf(
                        "core_lib_included",
                        "login_lib_included",
                        "share_lib_included",
                        "places_lib_included",
                        "messenger_lib_included",
                        "applinks_lib_included",
                        "marketing_lib_included",
                        "gamingservices_lib_included",
                        "all_lib_included",
                        "billing_client_lib_included",
                        "billing_service_lib_included",
                    )
                // Bit i is set when classNames[i] can be loaded. For example, if only the Core and
                // Login classes are present, the mask is 0b11 = 3.
                var bitmask = 0
                var i = 0
                // Probes each kit class and records the present ones as bits of the mask
                while (true) {
                    val className = classNames[i]
                    val bundleKey = bundleKeys[i]
                    try {
                        Class.forName(className)
                        bundle.putInt(bundleKey, 1)
                        bitmask = bitmask or (1 shl i)
                    } catch (e: ClassNotFoundException) {
                    }
                    // The loop stops after index 10, the last of the eleven entries. classNames
                    // and bundleKeys must keep the same length and order, because index i pairs a
                    // class with its key.
                    if (i + 1 > 10) break
                    i++
                }
                val sharedPreferences =
                    target.getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                val i2 = sharedPreferences.getInt("kitsBitmask", 0)
                // The initialize event is logged only when the set of present kits differs from
                // the stored mask. On a first run where no kit is found, the mask 0 equals the
                // default, so nothing is logged.
                if (i2 != bitmask) {
                    sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply()
                    data.g(bundle, "fb_sdk_initialize")
                }
            }

            3 -> {
                CrashlyticsCore.c(target as CrashlyticsCore?, data as Throwable?)
            }

            4 -> {
                OmSession.c(target as OmSession?, data as OmFriendlyViewBean?)
            }

            5 -> {
                target as a_2

                val listener = target.b
                val config = data as AudioSink.a_2?
                listener.`this$0`.r.l(config)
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
