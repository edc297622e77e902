package com.amazon.device.ads

import com.maticoo.sdk.utils.ThreadSwitcher
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.news.detail.NewsContentHtmlFragment
import com.vungle.ads.internal.session.UnclosedAdDetector

/** Runnable that runs one of several small tasks, chosen by its index. */
class r_2 : Runnable {

    /**
     * The mode picks the branch.
     * Left out, as nothing builds them: kind 3 and the default branch (the ad player's scrambled
     * ExoPlayer internals `analytics.e_2` and `source.F`, which exist nowhere here), kind 8 (a
     * CommentListBottomDialog sheet set up through BottomSheetBehavior's scrambled `G`/`H`/`I`; this
     * version's dialog expands its sheet itself) and kind 9, another version's PostActivity (a
     * PostQuoteBinding with `etContent`, which this version's lacks). Also left out: kinds 4 and 5,
     * built only by the ad mediation SDK's waterfall loaders (`ad.loader` BaseAdLoader2, BaseAdCache, AdCacheLoader and their callbacks: three copies of one loader that nothing in the app calls, left out of the build).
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
