/*
 * A scroll listener that drives paging, a refresh-reset event and two floating views for a
 * RecyclerView list. onScrolled adds up the vertical distance, slides the main screen's content
 * aside while the list moves, posts a RefreshResetEvent once per gesture and calls onLoadMore near
 * the end. onScrollStateChanged, on reaching idle, restores the slid view after a delay and may
 * reveal backToTopView. The flags below carry state between these calls, and reset or resetState
 * clears it. isLoading acts as the owner's busy flag: null or false lets a load start.
 */
package adapter

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.RefreshResetEvent
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import viewmodel.events.EventViewModelProvider
import extensions.getActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util2.AnalyticsReporter
import app.util2.dpToPx

open class EarthquakeViewModel(
    private val fromTag: String,
    private val onLoadMore: () -> Any?,
    private val backToTopView: View?
) : RecyclerView.OnScrollListener() {

    /** The load-more listener alone (the my-content lists): no back-to-top view. */
    constructor(onLoadMore: () -> Any?) : this("", onLoadMore, null)

    /**
     * Item count recorded when paging last re-armed. The check re-arms only after the count grows
     * past it.
     */
    private var lastScrollPosition: Int = 0
    /**
     * Set when the first downward scroll posts the event and cleared on idle and by resetState, so
     * the event is posted once per gesture.
     */
    private var hasReportedRefresh = false
    private var totalScrollY: Int = 0

    /** The scrolled distance (the back-to-top measure), under the name the list's owners reset. */
    var position: Int
        get() = totalScrollY
        set(value) {
            totalScrollY = value
        }
    var isLoading: Boolean? = null

    /**
     * Called once right after the listener is built (SearchNewsFragment; the compiled loaders'
     * c()). GUESS: no body in the tree; the feeds' shouldLoadData reads `isLoading == false` as a
     * started, idle list (it starts null), so starting marks it idle.
     */
    fun start() {
        isLoading = false
    }
    /**
     * Pending delayed restore of the slid view. It is cancelled when a newer idle or a new
     * slide-out begins.
     */
    private var loadMoreJob: Job? = null
    private var isLoadingAllowed = true
    /**
     * Number of extra items beyond the visible ones that still counts as near the end (see
     * onScrolled).
     */
    private val loadMoreThreshold = 5

    // Screen height in pixels, read once when the listener is created
    private val screenHeight: Int
    private var isBackTopShown: Boolean = true

    /**
     * The height comes from the application's display metrics, or is 1920 px if reading them
     * throws.
     */
    init {
        val context: Context = NewsApplication.getApplication()
        val size = Point()
        try {
            val metrics = context.resources.displayMetrics
            size.x = metrics.widthPixels
            size.y = metrics.heightPixels
        } catch (e: Exception) {
            size.x = 1080
            size.y = 1920
        }
        screenHeight = size.y
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE. Clearing isLoadingAllowed here re-arms the
        // near-end check for the next scroll.
        if (newState == 0) {
            hasReportedRefresh = false
            isLoadingAllowed = false

            recyclerView.context?.getActivity()?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    val coroutineScope: LifecycleCoroutineScope?
                    val viewToAnimate: View?

                    // Another version's news detail slid its toolbar include (toolbarInclude) here;
                    // this NewsDetailActivity's layout has none, so only the main screen's menu moves.
                    if (activity is MainActivity) {
                        coroutineScope = activity.lifecycleScope
                        viewToAnimate = activity.binding.content.root
                    } else {
                        viewToAnimate = null
                        coroutineScope = null
                    }

                    // The restore waits 1000 ms after scrolling stops and cancels any earlier
                    // pending restore. It also sets isBackTopShown again, so the next scroll can
                    // slide the view out once more.
                    if (viewToAnimate != null) {
                        loadMoreJob?.cancel()
                        loadMoreJob = coroutineScope?.launch {
                            delay(1000)
                            isBackTopShown = true
                            viewToAnimate.animate()
                                .translationX(0f)
                                .alpha(1f)
                                .setDuration(300)
                                .setInterpolator(DecelerateInterpolator())
                                .start()
                        }
                    }
                }
            }

            // The view appears only while it is hidden and the scrolled distance reaches twice
            // screenHeight. With a 1920 px screen that is 3840 px.
            val halfScreenHeightPx = screenHeight
            if (halfScreenHeightPx > 0 && backToTopView != null &&
                (backToTopView.visibility == View.GONE || backToTopView.visibility == View.INVISIBLE) &&
                totalScrollY >= halfScreenHeightPx * 2) {
                AnalyticsReporter.reportEventWithParams("Back_Top_Show", "From", fromTag)
                backToTopView.visibility = View.VISIBLE
                backToTopView.animate().alpha(1f).setDuration(200).start()
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Running total of vertical distance. It shrinks again as the user scrolls up, and
        // position exposes it so callers can reset it.
        totalScrollY += dy

        if (dy != 0) {
            recyclerView.context?.getActivity()?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    var viewToAnimate: View? = null

                    if (activity is MainActivity) {
                        viewToAnimate = activity.binding.content.root
                    }

                    // The flag is cleared here and set again when the view is restored, so this
                    // slide-out runs once per scroll.
                    if (viewToAnimate != null && isBackTopShown) {
                        loadMoreJob?.cancel()
                        isBackTopShown = false
                        viewToAnimate.animate()
                            .translationX(dpToPx(36).toFloat())
                            .alpha(0.5f)
                            .setDuration(300)
                            .setInterpolator(DecelerateInterpolator())
                            .withEndAction { backToTopView?.visibility = View.GONE }
                            .start()
                    }
                }
            }
        }

        val layoutManager = recyclerView.layoutManager
        // Only a downward move (dy > 0) posts the event.
        if (dy > 0 && !hasReportedRefresh) {
            val event = RefreshResetEvent()
            EventViewModelProvider.getEventViewModel()?.post(
                false,
                RefreshResetEvent::class.java.name,
                event
            )
            hasReportedRefresh = true
        }

        if (layoutManager is LinearLayoutManager) {
            val visibleItemCount = recyclerView.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

            // Once the list is back at its first row, a visible back-to-top view is hidden again.
            if (backToTopView != null && firstVisibleItem == 0 && backToTopView.visibility == View.VISIBLE) {
                backToTopView.visibility = View.INVISIBLE
            }

            // When the item count has grown past the recorded count, paging re-arms and the new
            // count is stored.
            if (isLoadingAllowed && totalItemCount > lastScrollPosition) {
                isLoadingAllowed = false
                lastScrollPosition = totalItemCount
            }

            // With no items and no children, the recorded count returns to 0 and the near-end
            // check is skipped.
            if (totalItemCount == 0 && visibleItemCount == 0) {
                lastScrollPosition = 0
                return
            }

            // Near-end test. For example, with 20 items, first visible 12 and 4 children, 20 − 12
            // = 8 < 5 + 4, so onLoadMore runs unless isLoading is true. The check then stays
            // disarmed until the count grows or the list goes idle.
            if (!isLoadingAllowed && totalItemCount - firstVisibleItem < loadMoreThreshold + visibleItemCount) {
                if (isLoading == null || isLoading == false) {
                    onLoadMore()
                }
                isLoadingAllowed = true
            }
        }
    }

    /** resetState under the name the lists' callers use. */
    fun reset() = resetState()

    /**
     * Leaves the near-end check armed (isLoadingAllowed false) and zeroes the recorded count, the
     * refresh flag and the scrolled distance.
     */
    fun resetState() {
        isLoadingAllowed = false
        hasReportedRefresh = false
        lastScrollPosition = 0
        totalScrollY = 0
    }
}
