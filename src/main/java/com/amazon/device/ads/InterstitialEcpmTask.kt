package com.amazon.device.ads

import android.content.Intent
import com.anythink.core.api.ATAdInfo
import com.anythink.interstitial.api.ATInterstitial
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.messaging.FirebaseMessaging
import com.maticoo.sdk.utils.ThreadSwitcher
import com.jalvator.ads.admanager.log.AdLog
import ads.topon.AdNetworkUtils
import ads.topon.ToponInterstitialAd

/** Runnable that runs one of several small tasks, chosen by its index. */
class InterstitialEcpmTask : Runnable {

    /**
     * The mode picks the branch. Both target and param must match the types that branch casts to.
     * Left out, as nothing builds them: kinds 4 to 6, library internals over types that exist
     * nowhere here (media3's scrambled audio `a_2`, the Facebook SDK's graph-request batch
     * `graph.RequestBatch`/`RequestResult`, a `network.NetworkTypeProvider`/`NetworkListener`).
     */
    constructor(mode: Int, target: Any?, param: Any?) {
        this.n = mode
        this.u = target
        this.v = param
    }

    @JvmField
    val n: Int

    @JvmField
    val u: Any?

    @JvmField
    val v: Any?

    override fun run() {
        val v = this.v
        val u = this.u
        when (n) {
            0 -> DTBMetricsProcessor.a(u as DTBMetricsProcessor, v as List<String>)
            1 -> CrashlyticsCore.d(u as CrashlyticsCore, v as String)
            2 -> FirebaseMessaging.f(u as FirebaseMessaging, v as TaskCompletionSource<Intent>)
            3 -> ThreadSwitcher.a(u as ThreadSwitcher, v)
            else -> {
                val ad = (u as ToponInterstitialAd.LoadListener).owner
                val interstitial: ATInterstitial? = ad.interstitialAd
                // ECPM is computed only when both the interstitial and the ad info are present.
                // The return skips the 0.0 fallback, so notifyEcpm runs exactly once per call.
                if (interstitial != null) {
                    val info = v as ATAdInfo?
                    if (info != null) {
                        ad.lastEcpm = AdNetworkUtils.computeEcpm(interstitial, info, "f")
                        AdLog.d(
                                "third",
                                "[Topon] [插页] 计算ecpm1：${ad.lastEcpm}"
                        )
                        ad.notifyEcpm(ad.lastEcpm)
                        return
                    }
                }
                ad.notifyEcpm(0.0)
            }
        }
    }
}
