/*
 * Runs one of four jobs, picked by the mode integer that the constructor sets: a ticker count-up,
 * a follow popup on a news list fragment, an undispatched coroutine resume, or a sequential ad
 * cache load. Each constructor stores its arguments in the untyped target and payload fields.
 * run() casts them back to the types the chosen branch expects, so the mode and the argument types
 * must agree or a ClassCastException follows.
 */
package app.task

import ad.loader.AdCacheLoader
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.dialog.FollowEventAutoDismissJob
import app.dialog.FollowEventPop
import app.util2.dpToPx
import app.ui.binding.FragmentNewsListBinding
import app.ui.binding.HomeLayoutBinding
import com.telrenia.android.localnews.ui.maps.EventNewsListFragment
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

class DispatchRunnable : Runnable {
    /**
     * Mode 0 is the ticker, 1 is the popup, 2 resumes the continuation, and any other value runs
     * the ad load.
     */
    private val mode: Int
    private val target: Any?
    private val payload: Any?

    constructor(target: CancellableContinuation<*>, dispatcher: CoroutineDispatcher) {
        mode = 2
        this.target = target
        payload = dispatcher
    }

    /**
     * The view is not stored. The caller's n becomes the mode: 0 expects a String target with a
     * HomeLayoutBinding, and 1 expects an EventNewsListFragment with a FragmentNewsListBinding.
     */
    constructor(view: View, t: Any?, binding: ViewBinding, n: Int) {
        mode = n
        target = t
        payload = binding
    }

    constructor(payload: AdCacheLoader<*, *>, target: Context) {
        mode = 3
        this.payload = payload
        this.target = target
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun run() {
        when (mode) {
            0 -> {
                // Copies the text with every digit turned into "0" and other characters kept, so
                // "12.5K" becomes "00.0K" and the layout stays the same width.
                val sb = StringBuffer()
                val s = target as String
                var j = 0
                while (j < s.length) {
                    val di = s[j]
                    if (di.isDigit()) {
                        sb.append("0")
                    } else {
                        sb.append(di)
                    }
                    j++
                }
                val binding = payload as HomeLayoutBinding
                // Show all digits as zero first, then animate to the real value
                binding.ticker.setText(sb.toString(), false)
                binding.ticker.setText(s, true)
            }
            1 -> {
                val eventNewsListFragment = target as EventNewsListFragment
                // requireActivity throws when the fragment is detached; the outer catch only
                // prints it, so run() never propagates errors from this branch.
                try {
                    val activity = eventNewsListFragment.requireActivity()
                    val dismiss:() -> Unit = {
                    }
                    val pop = FollowEventPop(activity, dismiss)
                    val binding = payload as FragmentNewsListBinding
                    val it = pop.activity
                    try {
                        // The popup is shown only on a live activity, but the auto-dismiss job
                        // below is launched either way.
                        if (!it.isFinishing && !it.isDestroyed) {
                            pop.showAtLocation(
                                binding.root,
                                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                                0,
                                80.dpToPx().toInt()
                            )
                        }
                        // Launching in the activity's lifecycleScope ties the dismiss job to the
                        // activity, which cancels it on destroy.
                        it.lifecycleScope.launch { FollowEventAutoDismissJob(pop).start() }
                    } catch (th: Throwable) {
                        th.printStackTrace()
                    }
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                with(target as CancellableContinuation<Unit>) {
                    (payload as CoroutineDispatcher).resumeUndispatched(Unit)
                }
            }
            else -> {
                (payload as AdCacheLoader<*, *>).loadSequential(target as Context)
            }
        }
    }
}
