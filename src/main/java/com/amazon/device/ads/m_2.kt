package com.amazon.device.ads

import com.maticoo.sdk.core.imp.banner.BannerImp
import com.telrenia.android.localnews.widget.webview.video.NewsWebView
import com.tp.adx.sdk.tracking.InnerTrackingManager
import com.tp.adx.sdk.util.InnerLog
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.util.ThreadUtil
import ad.loader.BaseAdLoader2
import ad.loader.NewAdLoadCallback
import request.PendingRequest

/**
 * Runnable that runs one of several small tasks, chosen by its index.
 * Left out, as nothing builds them and their bodies reach members that exist nowhere here: kinds 6
 * (NewsWebView's load timeout, `loadListener.onLoadFailed`), 7 (`state.FragmentState`), 8
 * (TopicFragment `refresh`), 11 to 13 (another version's CommentListFragment, LocationGuideBinding
 * and PostQuoteBinding views), 14 (the Maticoo player's `mediacodec.f_2`) and the default
 * (`widget.ChipOverflowLayout`). The ad loaders build kinds 9 and 10.
 */
class m_2 : Runnable {

    /**
     * Mode is fixed at 6, the NewsWebView branch. The tag argument is neither stored nor used.
     */
    constructor(view: NewsWebView?, tag: String?) {
        this.n = 6
        this.u = view
    }

    /**
     * The mode picks the branch in run. The target must have the type that branch casts to, or run
     * throws ClassCastException.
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
            9 -> {
                (u as NewAdLoadCallback).loader.checkCache(true)
            }
            10 -> {
                val loader = u as BaseAdLoader2<*, *>
                // Checking is cleared and cancelled is set before the log line. The log uses tag
                // "algorithm" and puts the placement id in brackets.
                loader.checkingCache.set(false)
                loader.cacheCancelled.set(true)
                androidx.fragment.app.l_2.g(
                        StringBuilder("["),
                        loader.placementId,
                        "] 50s后直接结束瀑布流",
                        "algorithm"
                )
            }
        }
    }
}
