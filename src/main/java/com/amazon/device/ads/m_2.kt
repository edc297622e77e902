package com.amazon.device.ads

import com.maticoo.sdk.core.imp.banner.BannerImp
import com.tp.adx.sdk.tracking.InnerTrackingManager
import com.tp.adx.sdk.util.InnerLog
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.util.ThreadUtil
import request.PendingRequest

/** Runnable that runs one of several small tasks, chosen by its index. */
class m_2 : Runnable {

    /**
     * The mode picks the branch in run. The target must have the type that branch casts to, or run
     * throws ClassCastException.
     * Left out, as nothing builds them: kind 6 and its (NewsWebView, String) constructor (a load
     * listener's `onLoadFailed`, which this NewsWebView's listener lacks), kinds 7, 14 and the default
     * branch (library internals: `state.FragmentState`, the ad player's scrambled
     * `mediacodec.f_2`, a `ChipOverflowLayout` with `hideAnimator`, none of which exist here),
     * kind 11 (LinearLayoutManager's scrambled `j1`) and another version's screens: kind 8
     * (`TopicFragment.refresh`), kind 12 (a LocationGuideBinding with `tvCity`), kind 13 (a
     * PostQuoteBinding with `etContent`). Also left out: kinds 9 and 10, built only by
     * the ad mediation SDK's waterfall loaders (`ad.loader` BaseAdLoader2, BaseAdCache, AdCacheLoader and their callbacks: three copies of one loader that nothing in the app calls, left out of the build).
     */
    constructor(target: Any?, mode: Int) {
        this.n = mode
        this.u = target
    }

    @JvmField
    val n: Int

    @JvmField
    val u: Any?

    override fun run() {
        val u = this.u
        when (n) {
            0 -> DTBAdMRAIDInterstitialController.g(u as DTBAdMRAIDInterstitialController)
            1 -> DtbOmSdkSessionManager.g(u as DtbOmSdkSessionManager)
            2 -> BannerImp.e(u as BannerImp)
            3 -> VungleInitializer.b(u as VungleInitializer)
            4 -> ThreadUtil.b(u as () -> Unit)
            5 -> {
                val pendingRequest = u as PendingRequest
                // A failure in start is not rethrown. It goes to the tracking listener with code 2
                // and the exception message, which may be null. With no callback or no listener,
                // it is dropped silently.
                try {
                    pendingRequest.start(pendingRequest.params)
                } catch (th: Throwable) {
                    val str: String? = th.message
                    val callback = pendingRequest.callback
                    if (callback != null) {
                        InnerLog.d("request start error")
                        val listener: InnerTrackingManager.InnerTrackingListener? = callback.listener
                        listener?.onFailed(2, str)
                    }
                }
            }
        }
    }
}
