/*
 * Keeps the rows of a feed list in step with app-wide events and manages the feed's visibility
 * tracking across pause and resume. initListener registers one observer per event type on the
 * shared EventViewModel, and each observer launches the matching handler in lifecycleScope.
 * Handlers work in one of two ways: they change matching rows in place and redraw them with
 * notifyItemChanged and a payload string, or they build a filtered copy of the list and pass it to
 * submitList. A subclass must assign feedAdapter, and must assign exposureTracker and call
 * bindRecyclerView before exposure reports can run.
 */
package com.telrenia.android.localnews.ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.MainActivity
import androidx.viewbinding.ViewBinding as a_2
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import adapter.NewsFeedAdapter
import adapter.TrackedFeedScrollListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Generic over the subclass's view binding type. The handlers and the pause and resume logic all
 * read the public fields below, which stay null until a subclass sets them.
 */
abstract class BaseOldFeedFragment<T : a_2>(
) : BaseBindingFragment<T>() {

    /**
     * While this is null, every event handler and the adapter calls in onPause and onResume do
     * nothing.
     */
    var feedAdapter: NewsFeedAdapter? = null
    /**
     * Set in onPause, and read and cleared in onResume, so onResume can tell a return from a pause
     * apart from the first resume.
     */
    var paused: Boolean = false
    /**
     * Passed once to resumeNativeAd in onResume, then reset to false, so a request to refresh only
     * holds for the next resume.
     */
    var refreshOnResume = false
    /**
     * Only assigned through bindRecyclerView. reportVisibleItems stops early while it is null.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Not assigned in this class. reportVisibleItems does nothing until a subclass sets it.
     */
    var exposureTracker: TrackedFeedScrollListener? = null

    /**
     * Registers eight observers, each keyed by the event class's name and using
     * Lifecycle.State.CREATED and Dispatchers.Main.immediate. If EventViewModelProvider.get()
     * yields null, the safe calls skip every registration and no events reach this fragment. The
     * handlers are suspend functions, so each callback starts them with lifecycleScope.launch.
     */
    override fun initListener() {
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this,
            LikeShareEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
        ) { event: LikeShareEvent ->
            lifecycleScope.launch { onLikeShare(event) }
        }
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this,
            AddCommentEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
        ) { event: AddCommentEvent ->
            lifecycleScope.launch { onAddComment(event) }
        }
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this,
            AddReplyEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
        ) { event: AddReplyEvent ->
            lifecycleScope.launch { onAddReply(event) }
        }
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this,
            DelCommentEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
        ) { event: DelCommentEvent ->
            lifecycleScope.launch { onDelComment(event) }
        }
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this,
            NoInterestedEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
        ) { event: NoInterestedEvent ->
            lifecycleScope.launch { onNoInterested(event) }
        }
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this,
            BlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
        ) { event: BlockMediaEvent ->
            lifecycleScope.launch { onBlockMedia(event) }
        }
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this,
            BlockUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
        ) { event: BlockUserEvent ->
            lifecycleScope.launch { onBlockUser(event) }
        }
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this,
            DelUserContentEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
        ) { event: DelUserContentEvent ->
            lifecycleScope.launch { onDelUserContent(event) }
        }
    }

    /** Updates the reactions on the rows of its news (the LikeShareEvent observer runs this). */
    suspend fun onLikeShare(event: LikeShareEvent) {
        // withIndex supplies the adapter position for notifyItemChanged. The result of map is
        // thrown away, so map only serves as a loop. Every matching row is updated, not just the
        // first: if news 42 sits at positions 3 and 7, both rows are changed and both are
        // notified.
        feedAdapter?.currentList?.withIndex()?.map { dataValue ->
            when (dataValue.value) {
                is NewsModel.CommonNewsItem -> {
                    // For a CommonNewsItem, the copying of reaction state is left to
                    // updateReactionInfo with the event's news.
                    if (event.news.newsId == (dataValue.value as NewsModel.CommonNewsItem).news.newsId) {
                        (dataValue.value as NewsModel.CommonNewsItem).news.updateReactionInfo(event.news)
                        feedAdapter?.notifyItemChanged(dataValue.index, "like_share")
                    }
                }
                is NewsModel.ElectionDiscussItem -> {
                    // For election rows, four fields are copied by hand from the event's news: the
                    // raw content JSON, the parsed content, the liked flag and the read flag.
                    if (event.news.newsId == (dataValue.value as NewsModel.ElectionDiscussItem).news.newsId) {
                        (dataValue.value as NewsModel.ElectionDiscussItem).news.electionContentJson = event.news.electionContentJson
                        (dataValue.value as NewsModel.ElectionDiscussItem).news.electionContent = event.news.electionContent
                        (dataValue.value as NewsModel.ElectionDiscussItem).news.isLiked = event.news.isLiked
                        (dataValue.value as NewsModel.ElectionDiscussItem).news.isRead = event.news.isRead
                        feedAdapter?.notifyItemChanged(dataValue.index, "like_share")
                    }
                }
                is NewsModel.NorPostItem -> {
                    // For user posts, the same four kinds of fields are copied, but from the
                    // user-content JSON and parsed user content.
                    if (event.news.newsId == (dataValue.value as NewsModel.NorPostItem).news.newsId) {
                        (dataValue.value as NewsModel.NorPostItem).news.userContentJson = event.news.userContentJson
                        (dataValue.value as NewsModel.NorPostItem).news.userContent = event.news.userContent
                        (dataValue.value as NewsModel.NorPostItem).news.isLiked = event.news.isLiked
                        (dataValue.value as NewsModel.NorPostItem).news.isRead = event.news.isRead
                        feedAdapter?.notifyItemChanged(dataValue.index, "like_share")
                    }
                }
                else -> {}
            }
        }
    }

    /** Takes a deleted comment off its news' count (the DelCommentEvent observer runs this). */
    suspend fun onDelComment(event: DelCommentEvent) {
        // Only CommonNewsItem rows are checked here. Each matching row loses one comment per
        // event, so two delete events for news 7 lower its count by two.
        feedAdapter?.currentList?.withIndex()?.map { dataValue ->
            when (dataValue.value) {
                is NewsModel.CommonNewsItem -> {
                    if (event.newsId == (dataValue.value as NewsModel.CommonNewsItem).news.newsId) {
                        (dataValue.value as NewsModel.CommonNewsItem).news.commentCountAdd(-1)
                        // The "del_comment" payload lets the adapter redraw just the changed part
                        // of the row instead of rebinding the whole item.
                        feedAdapter?.notifyItemChanged(dataValue.index, "del_comment")
                    }
                }
                else -> {}
            }
        }
    }

    /** Counts a new comment on the rows of its news (the AddCommentEvent observer runs this). */
    suspend fun onAddComment(event: AddCommentEvent) {
        // A new comment is matched by commentInfo.newId against CommonNewsItem and NorPostItem
        // rows. ElectionDiscussItem rows are not counted here, unlike in onAddReply.
        feedAdapter?.currentList?.withIndex()?.map { dataValue ->
            when (dataValue.value) {
                is NewsModel.CommonNewsItem -> {
                    if (event.commentInfo.newId == (dataValue.value as NewsModel.CommonNewsItem).news.newsId) {
                        (dataValue.value as NewsModel.CommonNewsItem).news.commentCountAdd(1)
                        // Uses the same "add_comment" payload as the reply handler, so the adapter
                        // treats comments and replies alike.
                        feedAdapter?.notifyItemChanged(dataValue.index, "add_comment")
                    }
                }
                is NewsModel.NorPostItem -> {
                    if (event.commentInfo.newId == (dataValue.value as NewsModel.NorPostItem).news.newsId) {
                        (dataValue.value as NewsModel.NorPostItem).news.commentCountAdd(1)
                        feedAdapter?.notifyItemChanged(dataValue.index, "add_comment")
                    }
                }
                else -> {}
            }
        }
    }

    /** Counts a new reply on the rows of its news (the AddReplyEvent observer runs this). */
    suspend fun onAddReply(event: AddReplyEvent) {
        // A reply also raises the news item's comment count by one, and here all three row types
        // are matched through replyInfo.newId.
        feedAdapter?.currentList?.withIndex()?.map { dataValue ->
            when (dataValue.value) {
                is NewsModel.CommonNewsItem -> {
                    if (event.replyInfo.newId == (dataValue.value as NewsModel.CommonNewsItem).news.newsId) {
                        (dataValue.value as NewsModel.CommonNewsItem).news.commentCountAdd(1)
                        feedAdapter?.notifyItemChanged(dataValue.index, "add_comment")
                    }
                }
                is NewsModel.ElectionDiscussItem -> {
                    if (event.replyInfo.newId == (dataValue.value as NewsModel.ElectionDiscussItem).news.newsId) {
                        (dataValue.value as NewsModel.ElectionDiscussItem).news.commentCountAdd(1)
                        feedAdapter?.notifyItemChanged(dataValue.index, "add_comment")
                    }
                }
                is NewsModel.NorPostItem -> {
                    if (event.replyInfo.newId == (dataValue.value as NewsModel.NorPostItem).news.newsId) {
                        (dataValue.value as NewsModel.NorPostItem).news.commentCountAdd(1)
                        feedAdapter?.notifyItemChanged(dataValue.index, "add_comment")
                    }
                }
                else -> {}
            }
        }
    }

    /** Drops the rows of news marked not interested (the NoInterestedEvent observer runs this). */
    suspend fun onNoInterested(event: NoInterestedEvent) {
        // Builds a new list rather than removing rows in place. Kept rows stay in their original
        // order, and rows of any other NewsModel type are always kept.
        val datas = arrayListOf<NewsModel>()
        feedAdapter?.currentList?.map { dataValue ->
            when (dataValue) {
                is NewsModel.CommonNewsItem -> {
                    // A row is kept only when its id differs. For example, with rows [A(id 1),
                    // B(id 2), C(id 1)] and event.newsId 1, only B remains.
                    if (event.newsId != (dataValue as NewsModel.CommonNewsItem).news.newsId) {
                        datas.add(dataValue)
                    }
                }
                is NewsModel.ElectionDiscussItem -> {
                    if (event.newsId != (dataValue as NewsModel.ElectionDiscussItem).news.newsId) {
                        datas.add(dataValue)
                    }
                }
                is NewsModel.NorPostItem -> {
                    if (event.newsId != (dataValue as NewsModel.NorPostItem).news.newsId) {
                        datas.add(dataValue)
                    }
                }
                else -> {
                    datas.add(dataValue)
                }
            }
        }

        // Hands the filtered list to the adapter. When feedAdapter is null, the list is built from
        // nothing and nothing is submitted.
        feedAdapter?.submitList(datas)
    }

    /** Drops the blocked media's news (the BlockMediaEvent observer runs this). */
    suspend fun onBlockMedia(event: BlockMediaEvent) {
        // Only CommonNewsItem rows carry a mediaId check. Every other row type passes through,
        // whatever its source.
        val datas = arrayListOf<NewsModel>()
        feedAdapter?.currentList?.map { dataValue ->
            when (dataValue) {
                is NewsModel.CommonNewsItem -> {
                    if (event.mediaId != (dataValue as NewsModel.CommonNewsItem).news.mediaId) {
                        datas.add(dataValue)
                    }
                }
                else -> {
                    datas.add(dataValue)
                }
            }
        }

        feedAdapter?.submitList(datas)
    }

    /** Drops the blocked user's posts (the BlockUserEvent observer runs this). */
    suspend fun onBlockUser(event: BlockUserEvent) {
        val datas = arrayListOf<NewsModel>()
        feedAdapter?.currentList?.map { dataValue ->
            when (dataValue) {
                is NewsModel.ElectionDiscussItem -> {
                    val content = (dataValue as NewsModel.ElectionDiscussItem).news.realElectionContent
                    // A row whose election content is null is kept, so rows whose author can't be
                    // read are never dropped by a block.
                    if (content == null || event.userId != content.userId) {
                        datas.add(dataValue)
                    }
                }
                is NewsModel.NorPostItem -> {
                    // The post's author is read by parsing the stored JSON through
                    // getUserContentFromJson, and a null result keeps the row.
                    val content = (dataValue as NewsModel.NorPostItem).news.getUserContentFromJson()
                    if (content == null || event.userId != content.userId) {
                        datas.add(dataValue)
                    }
                }
                else -> {
                    datas.add(dataValue)
                }
            }
        }

        feedAdapter?.submitList(datas)
    }

    /** Drops the deleted user content's rows (the DelUserContentEvent observer runs this). */
    suspend fun onDelUserContent(event: DelUserContentEvent) {
        // Filters by newsId across the same three row types as onNoInterested, keeping every row
        // whose id doesn't match.
        val datas = arrayListOf<NewsModel>()
        feedAdapter?.currentList?.map { dataValue ->
            when (dataValue) {
                is NewsModel.CommonNewsItem -> {
                    if (event.newsId != (dataValue as NewsModel.CommonNewsItem).news.newsId) {
                        datas.add(dataValue)
                    }
                }
                is NewsModel.ElectionDiscussItem -> {
                    if (event.newsId != (dataValue as NewsModel.ElectionDiscussItem).news.newsId) {
                        datas.add(dataValue)
                    }
                }
                is NewsModel.NorPostItem -> {
                    if (event.newsId != (dataValue as NewsModel.NorPostItem).news.newsId) {
                        datas.add(dataValue)
                    }
                }
                else -> {
                    datas.add(dataValue)
                }
            }
        }

        feedAdapter?.submitList(datas)
    }

    /**
     * Only stores the view for reportVisibleItems. The from argument is not used in this class.
     */
    fun bindRecyclerView(
        recyclerView: RecyclerView,
        from: String,
    ) {
        this.recyclerView = recyclerView
    }

    /**
     * Stops without reporting if there is no tracker, no bound view, or a layout manager that is
     * not a LinearLayoutManager. When no item is visible, LinearLayoutManager returns
     * RecyclerView.NO_POSITION (-1) for both bounds, and that value is passed on as is.
     */
    fun reportVisibleItems() {
        val tracker = exposureTracker ?: return
        val rv = recyclerView ?: return
        val lm = rv.layoutManager as? LinearLayoutManager ?: return
        tracker.reportVisibleItems(rv, lm.findFirstVisibleItemPosition(), lm.findLastVisibleItemPosition(), lm)
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // Turns off impression tracking while the fragment is not in the foreground, so rows
        // aren't counted as seen while hidden.
        feedAdapter?.impressionTracker?.enabled = false
        if (MainActivity.isFromPush) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Turns impression tracking back on before reportVisibleItems runs at the end of this
        // method.
        feedAdapter?.impressionTracker?.enabled = true
        // When the app was opened from a push and this is a return from a pause, the push flag is
        // cleared and resumeNativeAd is skipped for this resume only. On a first resume, with
        // paused still false, the else branch runs and the push flag stays set.
        if (MainActivity.isFromPush && paused) {
            MainActivity.isFromPush = false
        } else {
            feedAdapter?.resumeNativeAd(refreshOnResume)
        }
        // Both flags are reset only after the branch above has read them. Clearing them earlier
        // would send every resume down the else branch with no refresh.
        paused = false
        refreshOnResume = false
        // Reports the rows already on screen when the fragment returns, since no scroll may follow
        // to trigger a report.
        reportVisibleItems()
    }
}
