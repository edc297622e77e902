package com.amazon.device.ads

import ad.loader.BaseAdLoader2
import ad.loader.NewAdLoadCallback
import com.appsflyer.AFLogger
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.tradplus.ads.base.network.BaseHttpRequest
import com.vungle.ads.internal.presenter.MRAIDPresenter

/**
 * Runs one deferred call chosen by action. The target must be the type that branch casts to, or
 * run throws ClassCastException.
 * Left out, as nothing builds them: kind 6 (a library `SessionManager` callback), kind 10 and its
 * constructor (`PlaybackAction`/`PlaybackController`), kind 13 (`InsertOrUpdateContinuation`),
 * kinds 14 and 15 and the default branch (MotionLayout's, media3's and a `ChipOverflowLayout`'s
 * scrambled internals): types that exist nowhere here; and kind 12, another version's PostActivity
 * (a PostQuoteBinding with `anchorView` and `scrollView`, which this version's lacks).
 */
class c_2(val target: Any?, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> DTBAdMRAIDBannerController.k(target as DTBAdMRAIDBannerController)
            1 -> DTBAdMRAIDInterstitialController.e(target as DTBAdMRAIDInterstitialController)
            2 -> AFLogger.b(target as Function1<*, *>)
            3 -> (target as com.facebook.internal.s_2.a_2).a()
            4 -> BaseHttpRequest.a(target as BaseHttpRequest)
            5 -> MRAIDPresenter.c(target as MRAIDPresenter)
            7 -> (target as NewAdLoadCallback).loader.checkCache(true)
            8 -> (target as BaseAdLoader2<*, *>).apply {
                checkingCache.set(false)
                cacheCancelled.set(true)
                androidx.fragment.app.l_2.g(
                    StringBuilder("["), placementId,
                    "] stopWork10s\u540e\u7ed3\u675f\u7011\u5e03\u6d41", "algorithm"
                )
            }
            9 -> (target as HotNewsActivity).reportVisibleItems()
            11 -> (target as TopNewsFragment).updateWidgetTip()
        }
    }
}
