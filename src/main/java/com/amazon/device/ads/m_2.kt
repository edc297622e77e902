package com.amazon.device.ads

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LocationGuideBinding
import app.ui.binding.PostQuoteBinding
import app.ui.binding.RefreshListBinding5
import com.maticoo.sdk.core.imp.banner.BannerImp
import com.maticoo.sdk.video.exo.mediacodec.f_2
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.topic.TopicFragment
import com.telrenia.android.localnews.widget.webview.video.NewsWebView
import com.tp.adx.sdk.tracking.InnerTrackingManager
import com.tp.adx.sdk.util.InnerLog
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.util.ThreadUtil
import ad.loader.BaseAdLoader2
import ad.loader.NewAdLoadCallback
import app.location.CityLocator
import request.PendingRequest
import state.FragmentState
import widget.ChipOverflowLayout

/** Runnable that runs one of several small tasks, chosen by its index. */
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
     * throws ClassCastException. Any mode outside 0 to 14 falls to the ChipOverflowLayout branch.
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
            6 -> {
                // Stop a page that has not finished loading in time
                val view = u as NewsWebView
                // Progress 100 means the page finished, so nothing happens then. Below 100 the
                // load is stopped and reported as failed with code -1 and "Timeout".
                if (view.progress < 100) {
                    view.stopLoading()
                    view.loadListener?.onLoadFailed(-1, "Timeout")
                }
            }
            7 -> {
                val fragmentState = (u as FragmentState)
                // The flag is set before applyUpdate, so that call already sees it as true.
                fragmentState.pendingUpdate = true
                fragmentState.applyUpdate()
            }
            8 -> {
                (u as TopicFragment).refresh()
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
            // Every step tolerates null. With no binding, no recycler view or a layout manager
            // that is not a LinearLayoutManager, nothing happens.
            11 -> {
                // 滑到顶部
                val viewBinding: RefreshListBinding5? =
                        (u as CommentListFragment).binding as RefreshListBinding5?
                val rv: RecyclerView? =
                        if (viewBinding != null) {
                            viewBinding.recyclerView
                        } else null
                val manager: RecyclerView.LayoutManager? =
                        if (viewBinding != null && rv != null) {
                            rv.layoutManager
                        } else null
                (manager as? LinearLayoutManager)?.j1(0, 0)
            }
            // The city is read when this runs, not when the task is created.
            12 -> {
                (u as LocationGuideBinding).tvCity.text = CityLocator.Companion.currentCity().cityName
            }
            13 -> {
                val activity = u as PostActivity
                // The binding must be a PostQuoteBinding, or this throws ClassCastException.
                val etContent: AppCompatEditText = (activity.binding as PostQuoteBinding).etContent
                activity.showKeyboard(etContent)
            }
            14 -> {
                (u as f_2).b()
            }
            else -> (u as ChipOverflowLayout).hideAnimator.start()
        }
    }
}
