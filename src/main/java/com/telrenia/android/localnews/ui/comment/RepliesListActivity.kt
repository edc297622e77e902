/*
 * An activity shown as a dialog that displays one top-level comment with its replies. initViews
 * reads the news and comment ids from the intent and closes the screen if either is missing.
 * initData registers the replies observer and the event observers, then starts the first load.
 * loadData runs a single CommentViewModel load on IO through viewModel.loadJob, and the replies
 * LiveData feeds renderReplies. renderReplies fills the header, replaces or merges the adapter
 * rows, advances pageNo and hasMore, and then calls afterRepliesRendered. The hide, block, delete
 * and like events edit adapter.comments in place, or close the screen when they concern the top
 * comment itself.
 */
package com.telrenia.android.localnews.ui.comment

import app.api.UserManager
import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.news.view.BaseDialogActivity
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.CommentLikeChangeEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.HiddenCommentEvent
import com.telrenia.android.localnews.core.eventbus.OpenMainVideoEvent
import com.telrenia.android.localnews.model.CommentModel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import com.telrenia.android.localnews.network.rsp.comment.ReplyList
import adapter.CommentAdapter
import commentlist.LoadMoreScrollListener
import app.ui.binding.ActivityRepliesListBinding
import viewmodel.events.EventViewModelProvider
import app.comment2.ReplyViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.newsdetail.NewsDetailLauncher
import app.callbacks2.ActionDispatcher
import app.comment.CommentViewModel
import app.comment.ReplyActionHandler
import app.comment.ScrollArrowListener
import app.util2.BlockUserHelper
import app.util2.FormatUtils
import app.util2.setDebouncedClickListener as click
import app.localnews.widget.EmptyView

class RepliesListActivity : BaseDialogActivity<ActivityRepliesListBinding>() {
    /**
     * -1 means the id was not passed; initViews finishes the activity if this or commentId is
     * still -1 after reading the intent.
     */
    var newsId = -1L
    var commentId = -1L
    /**
     * Created by afterRepliesRendered only the first time the list turns out empty, then reused.
     * onBackPressed reads its visibility to fill result_key_is_empty.
     */
    private var emptyView: EmptyView? = null

    var news: News? = null
    /**
     * The top comment, set by renderReplies on page 1. It stays null until then, so the write
     * button does nothing before the first page arrives. blockedUserRemove compares its author
     * with blocked users.
     */
    var comment: Comment? = null
    var replyComment: ReplyComment? = null
    /**
     * Picks both the load path and the back behaviour. 0 (the default) loads pages of replies and
     * any other value loads around one reply. Only 1 makes back open the news or video instead of
     * returning a result.
     */
    private val actionType by lazy {
        intent.getIntExtra("extra_key_type", 0)
    }

    private val viewModel by viewModels<CommentViewModel>()

    /**
     * A value of 1 sends hotSearch = true with each paged load.
     */
    val sourceFlag by lazy {
        intent.getIntExtra("extra_key_source", 0)
    }

    private val fromType by lazy {
        intent.getIntExtra("extra_key_from", 0)
    }

    /**
     * 0 means no target reply; with needScrollToReply set, afterRepliesRendered then opens the
     * reply dialog on the top comment instead of a reply row.
     */
    private val replyId by lazy {
        intent.getLongExtra("extra_key_reply_id", 0L)
    }

    private val needScrollToReply by lazy {
        intent.getBooleanExtra("extra_key_scroll_to_reply", false)
    }

    /**
     * afterRepliesRendered runs after every render, including refreshes and later pages; this flag
     * limits the jump to the target reply to the first non-empty render.
     */
    private var scrollToReplyDone = false

    /**
     * Requests the next page only while hasMore is true. loadData(true) calls reset() on it so
     * paging can start again from page 1.
     */
    private val loadMoreListener by lazy {
        LoadMoreScrollListener {
            if (hasMore) {
                loadData(false)
            }
        }
    }

    var replyDialog: CommentMenuDialog2? = null

    /**
     * Built on first access, which happens when the list is set up in initViews after objType has
     * been read. The adapter therefore gets the intent's object type, not 0.
     */
    val adapter: CommentAdapter by lazy {
        CommentAdapter(objType, ReplyActionHandler(this, 0))
    }
    var objType = 0

    /**
     * For actionType 1 the screen leads back to the content rather than to the caller. A video
     * item posts OpenMainVideoEvent, but only once news has loaded; other types open the news
     * detail. Every other actionType returns RESULT_OK with whether the list is empty and the root
     * comment id.
     */
    override fun onBackPressed() {
        if (actionType == 1) {
            if (objType == ObjTypeEnum.Video.type) {
                news?.let {
                    clearToolbarElevation()
                    val event = OpenMainVideoEvent(newsId)
                    EventViewModelProvider.getEventViewModel()
                        ?.postEvent(true, OpenMainVideoEvent::class.java.name, event)
                }
            } else {
                NewsDetailLauncher.openFcmPush(this, newsId, "4", objType)
            }
            finish()
        } else {
            setResult(Activity.RESULT_OK, Intent().apply {
                if (emptyView != null && emptyView?.visibility == View.VISIBLE) {
                    putExtra("result_key_is_empty", true)
                } else {
                    putExtra("result_key_is_empty", false)
                }
                putExtra("result_key_comment_id", commentId)
            })
            super.onBackPressed()
        }
    }

    override fun createBinding(container: ViewGroup?): ActivityRepliesListBinding {
        return ActivityRepliesListBinding.inflate(layoutInflater, container, false)
    }

    override fun initViews() {
        intent.apply {
            newsId = getLongExtra("extra_key_news_id", -1L)
            commentId = getLongExtra("extra_key_comment_id", -1L)
            objType = getIntExtra("extra_key_news_obj_type", 0)
            // Both ids are needed by every load and event filter, so the screen ends here before
            // any view setup.
            if (newsId == -1L || commentId == -1L) {
                finish()
                return
            }
        }
        // news stays null until this finishes. Until then the share menu and the return-to-video
        // path do nothing, and commentEventName returns "". The view model is taken on the main
        // thread: viewModels() is not thread-safe, and a second one built on the IO thread took
        // the loads while the replies observer watched the first.
        val model = viewModel
        // The write happens on the IO dispatcher; readers on the main thread just see null until
        // it lands.
        lifecycleScope.launch(Dispatchers.IO) {
            news = model.getNews(newsId)
        }
        setToolbarTitle(getString(R.string.App_Comment_Reply))
        replyDialog = CommentMenuDialog2(this, CommentMenuDialog2.CommentMenuMode.REPLIES)
        toolbarBinding.actionRightMainMenu.visibility = View.GONE
        binding.apply {
            val colorIds = intArrayOf(ContextCompat.getColor(this@RepliesListActivity, R.color.c5))
            swipeRefresh.setColorSchemeColors(*colorIds)
            // The spinner shows at once because initData ends with loadData(true).
            swipeRefresh.isRefreshing = true
            list.apply {
                // With no item animator, the notifyItemChanged and full-list refreshes below
                // redraw rows without change animations.
                itemAnimator = null
                addOnScrollListener(loadMoreListener)
                addOnScrollListener(ScrollArrowListener(binding))
                adapter = this@RepliesListActivity.adapter
            }
            // The fold arrow jumps straight back to the first row, which is the top comment.
            ivFold.click { list.scrollToPosition(0) }
        }

    }

    /**
     * Every observer is registered before the final loadData(true), so the first replies result
     * already reaches renderReplies.
     */
    override fun initData() {

        // Any result from the comment menu dialog reloads the thread from page 1, once the menu's
        // row (copy, report, report or block the user) is done by its handler (CallbackAdapter).
        supportFragmentManager.setFragmentResultListener("comment_menu_dialog", this) { key, result ->
            app.tensor.CallbackAdapter(this, 0).onFragmentResult(key, result)
            loadData(true)
        }
        // renderReplies suspends, so each emission is rendered in a main-thread coroutine of the
        // activity.
        viewModel.replies.observe(this) {
            lifecycleScope.launch {
                renderReplies(it)
            }
        }
        // A new reply anywhere reloads this thread from page 1. The load is not filtered by news
        // or comment id.
        EventViewModelProvider.getEventViewModel()
            ?.observeEvent(
                this, AddReplyEvent::class.java.name, Lifecycle.State.CREATED,
                Dispatchers.Main.immediate, false
            ) { _: AddReplyEvent ->
                loadData(true)
            }
        EventViewModelProvider.getEventViewModel()
            ?.observeEvent(
                this, HiddenCommentEvent::class.java.name, Lifecycle.State.CREATED,
                Dispatchers.Main.immediate, false
            ) { event: HiddenCommentEvent ->
                lifecycleScope.launch { hiddenCommentRemove(event) }
            }
        // BlockUserEvent has two observers. This one, active from CREATED, closes the screen or
        // drops that user's replies. The one below re-checks every reply against BlockUserHelper
        // only while the screen is RESUMED.
        EventViewModelProvider.getEventViewModel()
            ?.observeEvent(
                this, BlockUserEvent::class.java.name, Lifecycle.State.CREATED,
                Dispatchers.Main.immediate, false
            ) { event: BlockUserEvent ->
                lifecycleScope.launch { blockedUserRemove(event) }
            }
        EventViewModelProvider.getEventViewModel()
            ?.observeEvent(
                this, DelCommentEvent::class.java.name, Lifecycle.State.CREATED,
                Dispatchers.Main.immediate, false
            ) { event: DelCommentEvent ->
                lifecycleScope.launch { delCommentRemove(event) }
            }
        EventViewModelProvider.getEventViewModel()
            ?.observeEvent(
                this, BlockUserEvent::class.java.name, Lifecycle.State.RESUMED,
                Dispatchers.Main.immediate, false
            ) { _: BlockUserEvent ->
                lifecycleScope.launch { refreshBlocked() }
            }
        EventViewModelProvider.getEventViewModel()
            ?.observeEvent(
                this, CommentLikeChangeEvent::class.java.name, Lifecycle.State.CREATED,
                Dispatchers.Main.immediate, false
            ) { event: CommentLikeChangeEvent ->
                lifecycleScope.launch { updateTopCommentLike(event) }
            }
        // The like button is enabled again, and the animation view hidden, only when the like
        // animation ends.
        binding.animLike.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.actionLike.isEnabled = true
                binding.animLike.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }


        })
        binding.swipeRefresh.setOnRefreshListener { loadData(true) }
        // Replying needs the top comment's text and author, so the tap does nothing until page 1
        // has rendered.
        binding.actionWrite.click {
            comment?.let {
                replyDialog?.show(objType, newsId, commentId, it.content, it.userName, it.userId)
            }
        }
        // The share sheet opens only after news has loaded. Save, hide and report are turned off,
        // and an empty share URL is passed as null.
        binding.actionMenu.click {
            news?.let {
                ShareDialog.Builder.create(this@RepliesListActivity).apply {
                    showSave = false
                    showHide = false
                    showReport = false
                    newsId = news?.id
                    shareUrl = if (!TextUtils.isEmpty(news?.shareUrl)) news?.shareUrl else null
                    commentId = this@RepliesListActivity.commentId
                    replyObjType = ObjTypeEnum.CommentReply.type
                }.build().show(supportFragmentManager, "")
            }
        }
        // The top comment's like is sent and counted, with the animation on a like (ActionDispatcher
        // kind 16).
        binding.actionLike.click(ActionDispatcher(this, 16))
        loadData(true)
    }

    /**
     * The next page to request. It is reset to 1 on refresh and set to reply.nextPageNo after each
     * non-null render.
     */
    var pageNo = 1
    var hasMore = true

    /**
     * Maps the loaded news object type to an event name. Unknown types get the same empty result
     * as a news item that is not loaded yet.
     */
    fun commentEventName(): String {
        return when (news?.objType) {
            ObjTypeEnum.Post.type -> "Post_Comment"
            ObjTypeEnum.Discuss.type -> "Election_Comment"
            ObjTypeEnum.New.type -> "News_Comment"
            ObjTypeEnum.Video.type -> "Video_Comment"
            else -> ""
        }
    }

    /**
     * A refresh cancels the running load first, so the guard below lets the new page-1 load start.
     * A non-refresh call made while a load is still active is dropped, not queued.
     */
    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            binding.swipeRefresh.isRefreshing = true
            loadMoreListener.reset()
            viewModel.loadJob?.cancel()
            pageNo = 1
        }
        if (actionType == 0) {
            // The fields are copied into locals before the launch, so the IO coroutine uses the
            // page and ids as they were when the call was made.
            val type = objType
            val id = newsId
            val rootCommentId = commentId
            val page = pageNo
            val hotSearch = sourceFlag == 1
            // Only one load may run at a time
            val job = viewModel.loadJob
            if (job == null || !job.isActive) {
                viewModel.loadJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.loadReplies(page, id, rootCommentId, type, hotSearch)
                }
            }
        } else {
            // The reply-context load takes no page number; it loads around targetReplyId using the
            // from value.
            val type = objType
            val id = newsId
            val rootCommentId = commentId
            val targetReplyId = replyId
            val from = fromType
            val job = viewModel.loadJob
            if (job == null || !job.isActive) {
                viewModel.loadJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.loadReplyContext(id, rootCommentId, type, targetReplyId, from)
                }
            }
        }
    }

    /**
     * Worked case: with pageNo 1 and nextPageNo 2, hasMore is true and pageNo becomes 2. If page 2
     * comes back with nextPageNo 2, hasMore is false and the no-more hint row is appended. A null
     * reply only stops the spinner and runs afterRepliesRendered.
     */
    private suspend fun renderReplies(reply: ReplyList?) {
        if (reply != null) {
            val models = buildReplyModels(reply).toMutableList()
            hasMore = pageNo != reply.nextPageNo
            if (!hasMore) {
                val noMoreTip = getString(R.string.App_Comment_No_More)
                models.add(CommentModel.CommentNoMoreHint(noMoreTip))
            }
            // Page 1 replaces every row. It puts the top comment at index 0 and refreshes the
            // header from it.
            if (pageNo == 1) {
                val main = reply.comment
                models.add(0, CommentModel.CommentMain(main))
                binding.tvLike.text = main.likeCount.toString()
                if (main.isLike()) {
                    binding.icLike.setImageResource(R.drawable.ic_fabulous_selector)
                } else {
                    binding.icLike.setImageResource(R.drawable.ic_fabulous_normal)
                }
                // The avatar background colour is chosen from the user id. When there is no avatar
                // image, the name initial is shown, or "U" when there is no name.
                val avatarRes = com.android.billingclient.api.AvatarPalette.background(main.userId)
                val layoutTop = binding.layoutTop
                layoutTop.ivAvatar.setBackgroundResource(avatarRes)
                layoutTop.viewAvatarBg.setBackgroundResource(R.color.c1_1)
                if (main.hasAvatar()) {
                    Glide.with(layoutTop.ivAvatar)
                        .load(main.avatar)
                        .into(layoutTop.ivAvatar)
                } else {
                    if (main.hasUserName()) {
                        layoutTop.tvAvatar.text = main.nameAsAvatar
                    } else {
                        layoutTop.tvAvatar.text = "U"
                    }
                }
                layoutTop.tvName.text = main.userName
                val user = UserManager.getUser()
                // The "me" tag shows only when a user is logged in and wrote this comment.
                layoutTop.tvMe.visibility =
                    if (user != null && main.userId == user.id) View.VISIBLE else View.GONE
                layoutTop.tvTime.text = FormatUtils.formatRelativeTime(binding.root.context, main.createTime)
                layoutTop.tvContent.text = main.content
                updateLikeState(main)
                comment = main
                adapter.updateComments(models)
            } else {
                // Later pages are appended and then de-duplicated by class name plus comment id,
                // keeping the first copy. Example: [Main#5, Sec#7] plus [Sec#7, Sec#8, Hint] gives
                // [Main#5, Sec#7, Sec#8, Hint]. Other rows are keyed by class name alone, so only
                // one row of each such kind is kept.
                val offset = adapter.comments
                val data = ArrayList<CommentModel>()
                data.addAll(offset)
                data.addAll(models)
                val mergedData = data.distinctBy {
                    when (it) {
                        is CommentModel.CommentMain -> {
                            it::class.java.name + it.comment.id
                        }
                        is CommentModel.CommentSecondary -> {
                            it::class.java.name + it.comment.id
                        }
                        else -> {
                            it::class.java.name + ""
                        }
                    }
                }
                adapter.comments.clear()
                adapter.comments.addAll(mergedData)
                adapter.notifyDataSetChanged()
            }
            // Advances only when a reply list arrived; a null result leaves the page unchanged.
            pageNo = reply.nextPageNo
        }
        binding.swipeRefresh.isRefreshing = false
        afterRepliesRendered()
    }

    private suspend fun buildReplyModels(reply: ReplyList): List<CommentModel> {
        return withContext(Dispatchers.IO) {
            // Duplicate ids within one page are dropped before each reply is wrapped as a
            // secondary row.
            reply.list.distinctBy { it.id }.map { CommentModel.CommentSecondary(it) }
        }
    }

    /**
     * Switches between the empty view and the list. On the first non-empty render it also handles
     * the target reply.
     */
    private fun afterRepliesRendered() {
        if (adapter.comments.isEmpty()) {
            if (emptyView == null) {
                emptyView = EmptyView(this).apply {
                    setTipTxt(R.string.App_commet_notexist)
                    attachTo(binding.root)
                }
            }
            emptyView?.visibility = View.VISIBLE
            binding.list.visibility = View.GONE
        } else {
            emptyView?.visibility = View.GONE
            binding.list.visibility = View.VISIBLE

            if (needScrollToReply && !scrollToReplyDone) {
                scrollToReplyDone = true
                if (replyId == 0L) {
                    comment?.let {
                        replyDialog?.show(objType, newsId, commentId, it.content, it.userName, it.userId)
                    }
                } else {
                    // Waits for the first layout pass and then 500 ms. It checks adapter positions
                    // 0 until the list's child count and clicks the first reply row whose id
                    // matches replyId. If no row matches, nothing happens.
                    binding.list.doOnPreDraw {
                        // Open the reply this screen was started for once its row is laid out
                        binding.list.postDelayed({
                            val childCount = binding.list.childCount
                            for (i in 0 until childCount) {
                                val holder = binding.list.findViewHolderForAdapterPosition(i)
                                if (holder is ReplyViewHolder) {
                                    val reply = holder.reply
                                    if (reply != null && reply.id == replyId) {
                                        holder.binding.root.performClick()
                                        return@postDelayed
                                    }
                                }
                            }
                        }, 500L)
                    }
                }
            }
        }
    }

    /**
     * Events for other threads are ignored. replyId 0 means the top comment itself was hidden, so
     * the screen closes. Otherwise the id is recorded in the view model and the matching row, if
     * present, is removed.
     */
    suspend fun hiddenCommentRemove(event: HiddenCommentEvent) {
        if (event.newsId != this.newsId || event.commentId != this.commentId) return
        if (event.replyId == 0L) {
            finish()
            return
        }
        viewModel.hiddenReplyIds.add(event.replyId)
        findHiddenReplyIndex(event).let { pos ->
            if (pos != -1) {
                adapter.run {
                    comments.removeAt(pos)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Returns the index of the first reply row with this root comment and reply id, or -1 if there
     * is none.
     */
    private suspend fun findHiddenReplyIndex(event: HiddenCommentEvent): Int {
        return withContext(Dispatchers.IO) {
            adapter.comments.indexOfFirst {
                it is CommentModel.CommentSecondary
                        && it.comment.commentId == event.commentId
                        && it.comment.id == event.replyId
            }
        }
    }

    /**
     * If the blocked user wrote the top comment, the screen closes. Otherwise a copy of the rows
     * without that user's replies is passed to updateComments.
     */
    fun blockedUserRemove(event: BlockUserEvent) {
        if (comment?.userId == event.userId) {
            finish()
            return
        }
        adapter.comments.toMutableList().run {
            removeIf {
                it is CommentModel.CommentSecondary && it.comment.userId == event.userId
            }
            adapter.updateComments(this)
        }

    }

    /**
     * Same filtering and handling as hiddenCommentRemove, but the deleted id is not recorded in
     * the view model.
     */
    suspend fun delCommentRemove(event: DelCommentEvent) {
        if (event.newsId != this.newsId || event.commentId != this.commentId) return
        if (event.replyId == 0L) {
            finish()
            return
        }
        findDeletedReplyIndex(event).let { pos ->
            if (pos != -1) adapter.run {
                comments.removeAt(pos)
                notifyDataSetChanged()
            }
        }
    }

    private suspend fun findDeletedReplyIndex(event: DelCommentEvent): Int {
        return withContext(Dispatchers.IO) {
            adapter.comments.indexOfFirst {
                it is CommentModel.CommentSecondary
                        && it.comment.commentId == event.commentId
                        && it.comment.id == event.replyId
            }
        }
    }

    /**
     * Rebuilds the rows from filterBlocked and hands them to the adapter in one updateComments
     * call.
     */
    suspend fun refreshBlocked() {
        filterBlocked().let {
            adapter.updateComments(it)
        }
    }

    /**
     * Keeps the top comment and hint rows, and drops each reply whose author BlockUserHelper
     * reports as blocked.
     */
    private suspend fun filterBlocked(): List<CommentModel> = withContext(Dispatchers.IO) {
        adapter.comments.filter {
            when (it) {
                is CommentModel.CommentSecondary -> {
                    !BlockUserHelper.isUserBlocked(it.comment.userId)
                }
                else -> true
            }
        }
    }

    /**
     * Example: a reply with likeCount 3 and a like event becomes 4 with like 1; an unlike from 3
     * gives 2 with like 0. Only that row is redrawn, and the redraw happens on the main thread.
     */
    private suspend fun updateCommentLike(event: CommentLikeChangeEvent) {
        withContext(Dispatchers.IO) {
            adapter.comments.find {
                it is CommentModel.CommentSecondary && it.comment.commentId == event.commentId && it.comment.id == event.replyId
            }?.also { comment ->
                if (comment is CommentModel.CommentSecondary) {
                    if (event.isLike) {
                        comment.comment.likeCount += 1
                        comment.comment.like = 1
                    } else {
                        comment.comment.likeCount -= 1
                        comment.comment.like = 0
                    }
                }
                val pos = adapter.comments.indexOf(comment)
                if (pos >= 0) {
                    withContext(Dispatchers.Main) {
                        adapter.notifyItemChanged(pos)
                    }
                }
            }
        }
    }

    /**
     * Only events for this root comment count. replyId 0 updates the header's top comment; any
     * other id updates the matching reply row.
     */
    suspend fun updateTopCommentLike(event: CommentLikeChangeEvent) {
        if (event.commentId == this.commentId) {
            if (event.replyId == 0L) {
                comment?.also {
                    if (event.isLike) {
                        it.likeCount += 1
                        it.setLike(1)
                    } else {
                        it.likeCount -= 1
                        it.setLike(0)
                    }
                    updateLikeState(it)
                }
            } else {
                updateCommentLike(event)
            }
        }
    }

    /**
     * The count is shown in compact form and hidden when it is 0. This replaces the raw count that
     * renderReplies writes just before calling it.
     */
    private fun updateLikeState(main: Comment) {
        if (!main.isLike()) {
            binding.icLike.setImageResource(R.drawable.ic_fabulous_normal)
        } else {
            binding.icLike.setImageResource(R.drawable.ic_fabulous_selector)
        }
        binding.tvLike.text = FormatUtils.formatCompactNumber(main.likeCount.toLong())
        binding.tvLike.visibility =
            if (main.likeCount == 0) View.GONE else View.VISIBLE
    }

    /**
     * The rendering of a loaded reply list as a launch block, the compiler's name for it
     * (app.comment.RepliesCallback kind 0); the continuation it is built with is unused.
     */
    class LoadRepliesCoroutine(
        private val reply: ReplyList?,
        private val activity: RepliesListActivity,
        completion: Any?
    ) : suspend (CoroutineScope) -> Unit {
        /**
         * Running this instance does the same as the observer's launch body: it renders the held
         * reply list into the activity.
         */
        override suspend fun invoke(scope: CoroutineScope) = activity.renderReplies(reply)
    }

    /**
     * Builds the launch intent from the object type, ids and source. It sets no action type, reply
     * id or scroll flag, so the screen uses paged loading and returns a result on back.
     * FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, because Android
     * requires it to start an activity from such a context.
     */
    object Navigator {
        @JvmStatic
        fun createIntent(context: Context, objType: Int, newsId: Long, commentId: Long, from: Int): Intent {
            val intent = Intent(context, RepliesListActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("extra_key_news_id", newsId)
            intent.putExtra("extra_key_news_obj_type", objType)
            intent.putExtra("extra_key_comment_id", commentId)
            intent.putExtra("extra_key_from", from)
            return intent
        }
    }
}
