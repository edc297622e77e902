package com.amazon.device.ads

import ad.loader.BaseAdLoader2
import ad.loader.NewAdLoadCallback
import androidx.constraintlayout.motion.widget.MotionLayout
import app.playback.PlaybackAction
import app.playback.PlaybackController
import app.session.SessionManager
import app.storage.InsertOrUpdateContinuation
import app.ui.binding.PostQuoteBinding
import app.widget.ChipOverflowLayout
import com.appsflyer.AFLogger
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.tradplus.ads.base.network.BaseHttpRequest
import com.vungle.ads.internal.presenter.MRAIDPresenter
import kotlin.jvm.functions.Function1

/**
 * Runs one deferred call chosen by action. The target must be the type that branch casts to, or
 * run throws ClassCastException.
 */
class c_2(val target: Any?, val action: Int) : Runnable {

    /**
     * Fixes the code to 10, so run calls execute on the action.
     */
    constructor(playbackAction: PlaybackAction, callback: PlaybackController.Callback) : this(playbackAction, 10)

    override fun run() {
        when (action) {
            0 -> DTBAdMRAIDBannerController.k(target as DTBAdMRAIDBannerController)
            1 -> DTBAdMRAIDInterstitialController.e(target as DTBAdMRAIDInterstitialController)
            2 -> AFLogger.b(target as Function1<*, *>)
            3 -> (target as com.facebook.internal.s_2.a_2).a()
            4 -> BaseHttpRequest.a(target as BaseHttpRequest)
            5 -> MRAIDPresenter.c(target as MRAIDPresenter)
            6 -> (target as SessionManager).apply {
                // Nothing is reported once the session is released.
                if (!isReleased) {
                    callback.onSessionUpdated(this)
                }
            }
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
            10 -> (target as PlaybackAction).execute()
            11 -> (target as TopNewsFragment).updateWidgetTip()
            12 -> {
                val activity = target as PostActivity
                val binding = activity.binding as PostQuoteBinding
                val top = (activity.binding as PostQuoteBinding).anchorView.top
                val scrollView = binding.scrollView
                // Offsets are relative to the current scroll: x returns to 0 and y moves to the
                // anchor's top.
                scrollView.u(0 - scrollView.scrollX, top - scrollView.scrollY, false)
            }
            13 -> (target as InsertOrUpdateContinuation).complete()
            // Any code outside 0 to 15 lands in the last branch.
            14 -> (target as MotionLayout).F()
            15 -> (target as androidx.media3.ui.b_2).f(false)
            else -> (target as ChipOverflowLayout).updateState(2)
        }
    }
}
