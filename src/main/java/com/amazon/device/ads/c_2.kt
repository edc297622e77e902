package com.amazon.device.ads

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
 * (a PostQuoteBinding with `anchorView` and `scrollView`, which this version's lacks). Also left
 * out: kinds 7 and 8, built only by the ad mediation SDK's waterfall loaders (`ad.loader` BaseAdLoader2, BaseAdCache, AdCacheLoader and their callbacks: three copies of one loader that nothing in the app calls, left out of the build).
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
            9 -> (target as HotNewsActivity).reportVisibleItems()
            11 -> (target as TopNewsFragment).updateWidgetTip()
        }
    }
}
