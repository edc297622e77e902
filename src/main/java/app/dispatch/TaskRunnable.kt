package app.dispatch

import app.ui.binding.RefreshListBinding as RecyclerRefreshBinding
import app.util2.postScrollToPosition
import com.telrenia.android.localnews.ui.home.news.LocalFragment
import kotlin.jvm.internal.Ref

/**
 * The meaning of owner and arg1 to arg3 depends on kind, and each branch casts them, so the values
 * must match the kind.
 *
 * Left out of the merged class: kind 1 and the last branch, library lambdas (ExoPlayer's media
 * source event dispatch and Maticoo's player load events) that no app code builds.
 */
class TaskRunnable(
    @JvmField val owner: Any,
    @JvmField val arg1: Any,
    @JvmField val arg2: Any,
    @JvmField val arg3: Any,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Arguments are reordered: restorePosition goes to arg1 and fragment to arg2, matching the
     * casts in branch 0.
     */
    constructor(
        scrollToTop: Ref.BooleanRef,
        fragment: LocalFragment,
        restorePosition: Ref.BooleanRef,
        position: Ref.IntRef,
    ) : this(scrollToTop, restorePosition, fragment, position, 0)

    override fun run() {

        when (kind) {
            0 -> {

                val scrollToTop = (owner as Ref.BooleanRef).element
                val fragment = arg2 as LocalFragment
                // The two flags are checked separately, so one run can both jump to the top and
                // restore a position.
                if (scrollToTop) {
                    (fragment.binding as RecyclerRefreshBinding?)?.recyclerView?.scrollToPosition(0)
                    // The feed's scroll tracker (EarthquakeViewModel.position), as ForyouFragment's
                    // commit callback resets it (app/ui/callback/CallbackTask kind 1).
                    fragment.exposureTracker?.position = 0
                }
                if ((arg1 as Ref.BooleanRef).element) {
                    (fragment.binding as RecyclerRefreshBinding?)?.recyclerView?.postScrollToPosition((arg3 as Ref.IntRef).element)
                }
                (fragment.binding as RecyclerRefreshBinding?)?.recyclerView?.postDelayed(PostRunnable(fragment, 0), 500L)
            }
        }
    }
}
