package com.amazon.device.ads

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.ui.binding.PostQuoteBinding
import cache.AdCacheItem
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.maticoo.sdk.utils.ThreadSwitcher
import com.maticoo.sdk.video.exo.analytics.e_2
import com.maticoo.sdk.video.exo.source.F
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.dialog.CommentListBottomDialog
import com.telrenia.android.localnews.ui.news.detail.NewsContentHtmlFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum
import com.jalvator.ads.optAdApi.bean.OptStatus
import com.vungle.ads.internal.session.UnclosedAdDetector
import ad.loader.BaseAdCache
import ad.loader.BaseAdLoader2

/** Runnable that runs one of several small tasks, chosen by its index. */
class r_2 : Runnable {

    /**
     * The mode picks the branch. Any mode outside 0 to 9 falls to the F branch.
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
            0 -> DTBMetricsProcessor.b(u as DTBMetricsProcessor)
            1 -> ThreadSwitcher.b(u as ThreadSwitcher)
            2 -> UnclosedAdDetector.c(u as UnclosedAdDetector)
            3 -> {
                (u as e_2).e()
            }
            4 -> {
                // Nothing is reported when loadListener is null.
                with(u as BaseAdCache<*, *>) {
                    val cacheResultList = getCache().getAds(placementId)
                    // An empty cache reports failure with the no-ad waterfall error and 0 as the
                    // second code. Otherwise the first cached item's ad info is reported as
                    // success.
                    if (0 == cacheResultList.size) {
                        listener?.onAdLoadEnd(
                                OptStatus.STATUS_FAILED,
                                null,
                                OptAdError(
                                        OptAdErrorEnum.ERROR_LOAD_WF_NO_AD.code,
                                        0,
                                        OptAdErrorEnum.ERROR_LOAD_WF_NO_AD.msg
                                )
                        )
                    } else {
                        listener?.onAdLoadEnd(
                                OptStatus.STATUS_SUCCESS,
                                (cacheResultList[0] as AdCacheItem<*>).adapter.adInfo,
                                null
                        )
                    }
                }
            }
            5 -> (u as BaseAdLoader2.AdLoadTimeoutTask).holder.checkCache(true)
            6 -> (u as NewsContentHtmlFragment).uiHandler.sendEmptyMessage(1)
            7 -> {
                val fragment = u as CommentListFragment
                // Nothing happens when commentMenuDialog is null. The animation runs for 400 ms.
                fragment.commentMenuDialog?.openTextChangeAnimate(
                        fragment.objType,
                        fragment.newsId,
                        duration = 400L
                )
            }
            8 -> {
                (u as CommentListBottomDialog).view?.let {
                    val bottomSheet = (it.parent as View)
                    val params: CoordinatorLayout.LayoutParams =
                            bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
                    val behavior = params.behavior as BottomSheetBehavior<*>
                    behavior.G(false)
                    // The measured height is 0 until the view has been measured.
                    behavior.H(it.measuredHeight)
                    behavior.I(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
            9 -> ((u as PostActivity).binding as PostQuoteBinding).run {
                // Moves the caret to the end of the text. Null text gives position 0.
                etContent.setSelection(etContent.text?.length ?: 0)
            }
            else -> (u as F).j()
        }
    }
}
