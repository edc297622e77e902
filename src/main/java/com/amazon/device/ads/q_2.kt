package com.amazon.device.ads

import android.content.Intent
import android.util.Pair
import androidx.media3.exoplayer.audio.a_2
import com.anythink.core.api.ATAdInfo
import com.anythink.interstitial.api.ATInterstitial
import com.facebook.GraphRequest
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.messaging.FirebaseMessaging
import com.maticoo.sdk.utils.ThreadSwitcher
import com.jalvator.ads.admanager.log.AdLog
import graph.RequestBatch
import graph.RequestResult
import listeners.NetworkListener
import network.NetworkTypeProvider
import ads.topon.AdNetworkUtils
import ads.topon.ToponInterstitialAd

/** Runnable that runs one of several small tasks, chosen by its index. */
class q_2 : Runnable {

    /**
     * The mode picks the branch. Both target and param must match the types that branch casts to.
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
            4 -> (u as a_2).b.renderer.eventListener.onAudioCodecError(v as Exception)
            5 -> {
                val accessTokenCallbackAndRequest = u as ArrayList<Pair<*, *>>
                val response = v as RequestBatch
                // Each pair holds a callback first and its result second. All per-request
                // callbacks run before any batch callback gets the completed batch.
                for (pair in accessTokenCallbackAndRequest) {
                    (pair.first as GraphRequest.b_2).b(pair.second as RequestResult)
                }
                response.callbacks.forEach { callback -> callback.onBatchCompleted(response) }
            }
            6 -> {
                val networkType = (u as NetworkTypeProvider).networkType
                (v as NetworkListener).onNetworkTypeChanged(networkType)
            }
            else -> {
                val ad = (u as ToponInterstitialAd.LoadListener).owner
                val interstitial: ATInterstitial? = ad.interstitial
                // ECPM is computed only when both the interstitial and the ad info are present.
                // The return skips the 0.0 fallback, so notifyEcpm runs exactly once per call.
                if (interstitial != null) {
                    val info = v as ATAdInfo?
                    if (info != null) {
                        ad.ecpm = AdNetworkUtils.computeEcpm(interstitial, info, "f")
                        AdLog.d(
                                "third",
                                "[Topon] [插页] 计算ecpm1：${ad.ecpm}"
                        )
                        ad.notifyEcpm(ad.ecpm)
                        return
                    }
                }
                ad.notifyEcpm(0.0)
            }
        }
    }
}
