/*
 * Scroll listener for a RecyclerView with three jobs. It slides a host activity's view aside while
 * the list moves and brings it back a second after scrolling stops. When allowed, it posts a
 * RefreshResetEvent once per scroll. It asks the subclass to load more when the last visible item
 * nears the end. The slide-out and the delayed return share job and actionMenuVisible.
 */
package app.news.view

import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.callback.EndActionRunnable
import app.util2.dpToPx
import app.util.ContextUtils
import com.telrenia.android.localnews.core.eventbus.RefreshResetEvent
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import viewmodel.events.EventViewModelProvider
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityNewsDetailBinding

/**
 * Another version's news detail slid its toolbar include here; this version's detail layout
 * (activity_news_detail) has none, so on the detail screen no view slides.
 */
private val ActivityNewsDetailBinding.toolbarInclude: ViewBinding? get() = null

/**
 * 监听 RecyclerView 加载更多
 *
 * @param threshold  RecyclerView 距离底部还剩几项开始加载更多
 */
abstract class PagingOnScrollListener(
    private val layoutManager: RecyclerView.LayoutManager?,
    private val threshold: Int
) : RecyclerView.OnScrollListener() {

    /**
     * Pending delayed return of the slid view; it is cancelled when a new slide starts or the list
     * goes idle again.
     */
    private var job: Job? = null
    /**
     * Limits the RefreshResetEvent to one post until scrolling next stops, which clears it.
     */
    private var refreshSent = false
    /**
     * The event is posted only while this is true.
     */
    var canRefresh = false
    /**
     * True while the view is in place; the slide-out starts only while it is true, so repeated
     * scroll callbacks don't restart the animation.
     */
    private var actionMenuVisible = true

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            refreshSent = false
            recyclerView.context?.let { c ->
                ContextUtils.getActivity(c)?.let { a ->
                    if (a.isFinishing && a.isDestroyed) return@let
                    var lc: LifecycleCoroutineScope? = null
                    var v: View? = null
                    if (a is MainActivity) {
                        lc = a.lifecycleScope
                        v = a.binding.content.root
                    } else if (a is NewsDetailActivity) {
                        lc = a.lifecycleScope
                        // Here toolbarInclude is null, so no view is found and nothing is
                        // scheduled.
                        v = a.binding.toolbarInclude?.root
                    }
                    if (v != null) {
                        job?.cancel()
                        // The job runs in the activity's lifecycleScope, so it is cancelled with
                        // the activity.
                        job = lc?.launch {
                            // Going idle again before this second passes cancels the job and
                            // restarts the wait.
                            delay(1000)
                            actionMenuVisible = true
                            v.animate().translationX(0f).alpha(1f)
                                .setDuration(300)
                                .setInterpolator(DecelerateInterpolator())
                                .start()
                        }
                    }
                }
            }
        }
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        // canScrollVertically(-1) is false only when the list can't move up, which means it is at
        // its top.
        if (!recyclerView.canScrollVertically(-1)) {
            setActionMenuVisible(true)
        } else {
            setActionMenuVisible(false)
        }
        // onScrolled can also arrive with dy 0, for example after a layout; those calls don't
        // slide the view.
        if (dy != 0) {
            recyclerView.context?.let { c ->
                ContextUtils.getActivity(c)?.let { a ->
                    if (a.isFinishing && a.isDestroyed) return@let
                    var v: View? = null
                    if (a is MainActivity) {
                        v = a.binding.content.root
                    } else if (a is NewsDetailActivity) {
                        v = a.binding.toolbarInclude?.root
                    }
                    if (v != null && actionMenuVisible) {
                        job?.cancel()
                        actionMenuVisible = false
                        // Slides the view 36dp to the right and dims it to half opacity over 300
                        // ms.
                        v.animate().translationX(dpToPx(36).toFloat()).alpha(0.5f)
                            .setDuration(300)
                            .setInterpolator(DecelerateInterpolator())
                            .withEndAction(EndActionRunnable(this, 10))
                            .start()
                    }
                }
            }
        }

        // Only downward scrolls, where dy is greater than 0, post the event.
        if (dy > 0 && !refreshSent && canRefresh) {
            EventViewModelProvider.getEventViewModel()?.post(
                false,
                RefreshResetEvent::class.java.name,
                RefreshResetEvent()
            )
            refreshSent = true
        }

        layoutManager?.let { lm ->
            var visibleItemCount = 0
            var totalItemCount = 0
            var lastVisibleItem = 0
            visibleItemCount = lm.childCount
            totalItemCount = lm.itemCount
            lastVisibleItem = when (lm) {
                is GridLayoutManager -> {
                    lm.findLastVisibleItemPosition()
                }
                is LinearLayoutManager -> {
                    lm.findLastVisibleItemPosition()
                }
                is StaggeredGridLayoutManager -> {
                    // For a staggered grid, the largest of the per-span last positions is used;
                    // spans ending at 7 and 9 give 9.
                    val spanSize: Int = lm.spanCount
                    val sli = lm.findLastVisibleItemPositions(null)
                    if (spanSize == 0) {
                        sli[0]
                    } else {
                        var mi = sli[0]
                        for (i in 1 until spanSize) {
                            if (mi < sli[i]) {
                                mi = sli[i]
                            }
                        }
                        mi
                    }
                }
                else -> {
                    // Any other layout manager returns early, so no load-more check runs.
                    return
                }
            }
            isLoading()
            isLastPage()
            if (!isLoading() && !isLastPage()) {
                // Example: 5 visible children, last visible position 12 and threshold 3 sum to 20.
                // A list of 20 items loads more; a list of 21 does not.
                if (visibleItemCount + lastVisibleItem + threshold >= totalItemCount) {
                    "load more condition match visibleItemCount ${visibleItemCount} + lastVisibleItemPosition ${lastVisibleItem} + threshold ${threshold} >= totalItemCount ${totalItemCount}"
                    loadMore()
                } else {
                    "condition not match visibleItemCount ${visibleItemCount} + lastVisibleItemPosition ${lastVisibleItem} + threshold ${threshold} < totalItemCount ${totalItemCount}"
                }
            } else {
                "not load more is last or loading"
            }
        }
    }

    abstract fun isLastPage(): Boolean

    abstract fun isLoading(): Boolean

    abstract fun loadMore()

    /**
     * Called on every scroll with true while the list is at its top.
     */
    abstract fun setActionMenuVisible(visible: Boolean)
}
