package app.ui.callback

import ads.tradplus.DispatchRunnable
import app.ui.binding.ForYouNewsBinding
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import kotlin.jvm.internal.Ref

/**
 * Runs one of several deferred callbacks, chosen by [kind]. The merged class's other kinds (0, 2
 * and the default) ran library code (ExoPlayer's media source list, the Amazon and Vungle ad SDKs)
 * that no app code starts: they stay out.
 */
class CallbackTask(@JvmField val source: Any, @JvmField val first: Any, @JvmField val second: Any, @JvmField val third: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val isNav = (source as Ref.BooleanRef).element
                var fragment = first as ForyouFragment
                // When isNav is set, the list scrolls to position 0 and the earthquake position is
                // reset to 0. Either step is skipped if its binding, list or model is null.
                if (isNav) {
                    var foryouBinding = fragment.binding as ForYouNewsBinding?
                    if (foryouBinding != null) {
                        val recyclerView = foryouBinding.list
                        if (recyclerView != null) {
                            recyclerView.scrollToPosition(0)
                        }
                    }
                    val earthquakeViewModel = fragment.exposureTracker
                    if (earthquakeViewModel != null) {
                        earthquakeViewModel.position = 0
                    }
                }
                val needsScroll = (second as Ref.BooleanRef).element
                // The follow-up runs later on the list's message queue, not inline.
                if (needsScroll) {
                    val foryouBinding2 = fragment.binding as ForYouNewsBinding?
                    if (foryouBinding2 != null) {
                        val recyclerView = foryouBinding2.list
                        if (recyclerView != null) {
                            recyclerView.post(DispatchRunnable(1, fragment, third as kotlin.jvm.internal.Ref.IntRef))
                        }
                    }
                }
                // This runs whatever the two flags are. Nothing is posted when the binding or list
                // is null.
                val binding = fragment.binding as ForYouNewsBinding?
                if (binding != null) {
                    val recyclerView = binding.list
                    if (recyclerView != null) {
                        // The task is posted with a 500 ms delay.
                        recyclerView.postDelayed({ fragment.reportVisibleItems() }, 500)
                    }
                }
            }
        }
    }
}
