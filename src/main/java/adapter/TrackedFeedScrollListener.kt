/*
 * Reports exposures of feed rows. When a feed whose tag is on a fixed list stops scrolling, the
 * listener walks the rows the LinearLayoutManager shows, takes the News from each fully visible
 * row's holder, and posts one NewsRunnable per News to a shared main-thread handler. The holder
 * type also sets a "from" label that each runnable receives by reference. Scroll handling in the
 * base class still runs first for every tag.
 */
package adapter

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.newsfeed.holder.ListenerItemHolder
import app.newsfeed.holder.NewsCardHolder
import app.newsfeed.holder.NewsCoverHolder
import app.newsfeed.holder.NewsSmallViewHolder
import app.newsfeed.holder.NewsItemViewHolder
import app.newsfeed.holder.NewsListHolder
import app.util2.isViewFullyVisible
import com.telrenia.android.localnews.model.News
import kotlin.jvm.internal.Ref
import newsfeed.item.NewsRankViewHolder
import newsfeed.item.NewsTitleViewHolder
import tasks.NewsRunnable

class TrackedFeedScrollListener(val fromTag: String, onLoadMore: () -> Any?) : EarthquakeViewModel(fromTag, onLoadMore, null) {

    /**
     * The notice list's form: [keyOf] maps a row (its item in [TrackedItem.data]) and its position
     * to the key its exposure is tracked by.
     */
    // GUESS: the tree holds no body for this; only its call site (CommentNoticeFragment)
    constructor(fromTag: String, keyOf: (TrackedItem, Int) -> Any?) : this(fromTag, {}) {
        // This form passes an onLoadMore that does nothing to the primary constructor, then stores
        // keyOf.
        this.keyOf = keyOf
    }

    /** A row as [keyOf] sees it: the adapter's item at its position. */
    class TrackedItem(val data: Any?)

    var keyOf: ((TrackedItem, Int) -> Any?)? = null

    /** Whether exposures are tracked; the notice list turns it on at each fetch. */
    // GUESS: the tree holds no body for this; only its call site
    var isEnable: Boolean = true

    var logEnabled: Boolean = false

    // GUESS: the tree holds no body for this; only its call site
    fun enableLog() {
        logEnabled = true
    }

    companion object {
        /**
         * The handler is shared by every instance and runs posted exposure tasks on the main
         * thread in the order they were posted.
         */
        private val handler = object : Handler(Looper.getMainLooper()) {}
    }

    /**
     * Only feeds whose fromTag is one of these report exposures, and any other tag stops right
     * after the base class call.
     */
    private val trackedTags = arrayListOf(
        "foryouNews", "localNews",
        "preferenceNews", "topicNews",
        "headLinesNews", "HotNews"
    )

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (!trackedTags.contains(fromTag)) return
        when (newState) {

            // Only the idle state reports, so exposures are counted where scrolling stops, not for
            // rows passed mid-fling.
            RecyclerView.SCROLL_STATE_IDLE -> {
                val layoutManager = recyclerView.layoutManager
                // Any other layout manager reports nothing.
                if (layoutManager is LinearLayoutManager) {

                    // On an empty list both positions are RecyclerView.NO_POSITION (-1), so the
                    // loop runs once, finds no view and skips.
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                    reportVisibleItems(
                        recyclerView,
                        firstVisibleItemPosition,
                        lastVisibleItemPosition,
                        layoutManager
                    )
                }

            }
        }
    }

    /**
     * The range is inclusive at both ends, so first 3 and last 5 check rows 3, 4 and 5.
     */
    fun reportVisibleItems(
        recyclerView: RecyclerView,
        firstVisibleItemPosition: Int,
        lastVisibleItemPosition: Int,
        layoutManager: LinearLayoutManager
    ) {
        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            // Rows without a laid-out view or a holder at that adapter position are skipped.
            val childAt = layoutManager.findViewByPosition(i) ?: continue
            val holder = recyclerView.findViewHolderForAdapterPosition(i) ?: continue
            // A new reference is made for each row because the runnables receive the reference
            // itself, and a shared one could be relabelled by a later row before earlier tasks
            // run.
            val from = Ref.ObjectRef<String>()
            // Only fully visible items contribute news to post
            val newsss: List<News?> = if (isViewFullyVisible(childAt)) {
                // "feed" is the default label, and the branches below override it for some holder
                // types.
                from.element = "feed"
                when (holder) {
                    is NewsCoverHolder -> {
                        if(holder.editorMode){
                            from.element = "feed_edited"
                        }

                        listOf(holder.news)
                    }

                    is NewsSmallViewHolder -> {
                        listOf(holder.news)
                    }

                    is NewsCardHolder -> {
                        listOf(holder.news)
                    }

                    is NewsItemViewHolder -> {
                        listOf(holder.news)
                    }

                    is ListenerItemHolder -> {
                        from.element = "LocalTop"
                        // One holder of this type can yield several News, and any items that are
                        // not News are dropped.
                        holder.items.filterIsInstance<News>()
                    }

                    is NewsRankViewHolder -> {
                        from.element = "top"
                        listOf(holder.currentNews)
                    }

                    is NewsTitleViewHolder -> {
                        from.element = "top"
                        listOf(holder.currentNews)
                    }

                    is NewsListHolder -> {
                        // This holder sends its own exposures and adds nothing to the list posted
                        // here.
                        holder.sendVisibleExposures()
                        listOf()
                    }
                    else -> listOf()
                }
            } else {
                // Every branch here yields an empty list, so a partly visible row posts nothing.
                when (holder) {
                    is NewsListHolder -> {
                        listOf()
                    }

                    else -> listOf()
                }
            }
            // Null entries are skipped, and each remaining News gets its own task carrying this
            // row's label reference.
            newsss.forEach { news ->
                news?.let {
                    handler.post(
                        NewsRunnable(
                            this,
                            from,
                            it,
                            1
                        )
                    )
                }
            }
        }
    }
}
