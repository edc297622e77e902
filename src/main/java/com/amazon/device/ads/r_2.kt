package com.amazon.device.ads

import cache.AdCacheItem
import com.maticoo.sdk.utils.ThreadSwitcher
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.news.detail.NewsContentHtmlFragment
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum
import com.jalvator.ads.optAdApi.bean.OptStatus
import com.vungle.ads.internal.session.UnclosedAdDetector
import ad.loader.BaseAdCache
import ad.loader.BaseAdLoader2

/** Runnable that runs one of several small tasks, chosen by its index. */
class r_2 : Runnable {

    /**
     * The mode picks the branch.
     * Left out, as nothing builds them: kind 3 and the default branch (the ad player's scrambled
     * ExoPlayer internals `analytics.e_2` and `source.F`, which exist nowhere here), kind 8 (a
     * CommentListBottomDialog sheet set up through BottomSheetBehavior's scrambled `G`/`H`/`I`; this
     * version's dialog expands its sheet itself) and kind 9, another version's PostActivity (a
     * PostQuoteBinding with `etContent`, which this version's lacks).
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
        }
    }
}
