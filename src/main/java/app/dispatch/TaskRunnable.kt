package app.dispatch

import android.util.Pair
import app.ui.binding.RefreshListBinding as RecyclerRefreshBinding
import app.util2.postScrollToPosition
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.maticoo.sdk.video.exo.o0
import com.maticoo.sdk.video.exo.source.k_2
import com.maticoo.sdk.video.exo.source.p_2
import com.telrenia.android.localnews.ui.home.news.LocalFragment
import kotlin.jvm.internal.Ref

/**
 * The meaning of owner and arg1 to arg3 depends on kind, and each branch casts them, so the values
 * must match the kind.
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
                    fragment.earthquakeViewModel?.scrollOffset = 0
                }
                if ((arg1 as Ref.BooleanRef).element) {
                    (fragment.binding as RecyclerRefreshBinding?)?.recyclerView?.postScrollToPosition((arg3 as Ref.IntRef).element)
                }
                (fragment.binding as RecyclerRefreshBinding?)?.recyclerView?.postDelayed(PostRunnable(fragment, 0), 500L)
            }
            1 -> {

                val mediaPeriodId = arg2 as MediaSource.MediaPeriodId
                val mediaLoadData = arg3 as MediaLoadData
                MediaSourceEventListener.EventDispatcher.d(
                    owner as MediaSourceEventListener.EventDispatcher,
                    arg1 as MediaSourceEventListener,
                    mediaPeriodId,
                    mediaLoadData,
                )
            }
            else -> {

                val loadInfo = arg2 as k_2
                val loadData = arg3 as p_2
                (owner as o0).a(arg1 as Pair<*, *>, loadInfo, loadData)
            }
        }
    }
}
