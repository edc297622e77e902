/*
 * Shows the comments and replies of one news item in a pull-to-refresh list and keeps that list in
 * step with events posted elsewhere in the app. initView reads the news id, object type and
 * keyboard flag from the arguments and sets up the list. initData then registers the view-model
 * observers, a fragment-result listener for the comment menu and the event-bus observers, and
 * loads page one. Pages go from loadComments through the view model into onCommentsLoaded. Add,
 * reply, like, hide, delete and block events edit adapter.items in place and notify the adapter.
 * commentCount is the shared running total: every change goes through updateCommentCount, which
 * posts it on the bus, retitles the screen and saves it.
 */
package com.telrenia.android.localnews.ui.comment

import adapter.CommentItemDecoration
import adapter.CommentListAdapter
import app.news.hot.ItemActionHandler
import app.comment.removeComment
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.core.os.bundleOf
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.showToastResource
import com.telrenia.android.localnews.ui.dialog.ReportCommentDialog
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.api.ApiClient
import eventbus.EventBusProvider as MessageBus
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.CommentLikeChangeEvent
import com.telrenia.android.localnews.core.eventbus.CommentListActivityUpdateCommentCountEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.HiddenCommentEvent
import com.telrenia.android.localnews.core.translate.TranslateHelper
import com.telrenia.android.localnews.model.CommentModel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.dialog.NoticePermissionTipDialogFragment
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.comment.CommentMenuDialog2 as CommentMenuDialog
import com.tencent.mmkv.MMKV
import app.ui.binding.FragmentCommentListBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.requestFlow
import app.util2.FormatUtils as CommonUtils
import app.util2.DateUtils
import app.util2.MmkvHelper
import app.util2.setDebouncedClickListener
import app.comment.CommentListViewModel
import app.comment.getCommentList
import app.localnews.widget.EmptyView

/**
 * The binding is typed as ViewBinding and cast to FragmentCommentListBinding wherever a view is
 * touched, so a null binding turns those steps into no-ops.
 */
class CommentListFragment : BaseBindingFragment<ViewBinding>() {

    /**
     * Built in initView in REPLIES mode; the write button opens it with objType and newsId.
     */
    var commentMenuDialog: CommentMenuDialog? = null

    var objType = 0
    /**
     * -1 means no id was passed: initView then finishes the activity, and loadComments returns
     * without a request.
     */
    var newsId = -1L

    /** The id of the item the comments belong to (the comment dialog's target): the news id. */
    val correlationObjId get() = newsId

    /** Takes a hidden comment (replyId 0) or reply out of the list, as a deleted one is. */
    suspend fun removeHiddenComment(commentId: Long, replyId: Long) = removeComment(this, replyId, commentId)
    /**
     * Replaced when the view model reports a count, and moved by one for each added comment or
     * reply.
     */
    private var commentCount = 0
    /**
     * From the arguments; when true, updateEmptyView clicks the write button once after the first
     * update.
     */
    private var showSoftKeyboard = false
    /**
     * Set before each automatic click of the write button in updateEmptyView, so that click
     * happens at most once per fragment instance.
     */
    private var softKeyboardShown = false
    var news: News? = null
    /**
     * When set, updateTitle passes titles here instead of to the hosting CommentListActivity's
     * toolbar.
     */
    var titleUpdater: ((String) -> Unit)? = null
    /**
     * Holds the dialog shown by showRateDialogIfNeeded so that a second one is not opened; dropped
     * in onDestroy.
     */
    private var rateDialog: RateDialogFragment? = null
    private val viewModel by viewModels<CommentListViewModel>()

    /**
     * Created the first time the list is empty, then only shown or hidden.
     */
    var emptyView: EmptyView? = null
    /**
     * Targets of the comment menu's actions: onCommentMenuAction uses replyComment when the menu
     * was opened on a reply, else comment.
     */
    var replyComment: ReplyComment? = null
    var comment: Comment? = null

    override fun createBinding(): ViewBinding {
        val inflate = FragmentCommentListBinding.inflate(layoutInflater)
        return inflate
    }

    override fun initView() {
        arguments?.run {
            newsId = getLong("extra_key_news_id", -1L)
            objType = getInt("extra_key_news_obj_type", 0)
            showSoftKeyboard = getBoolean(
                "extra_key_show_soft_keyboard",
                false
            )
        }
        // Without an id nothing else is set up: the activity closes and the return skips the
        // coroutines and list wiring below.
        if (newsId == -1L) {
            requireActivity().finish()
            return
        }
        lifecycleScope.launch(Dispatchers.IO) { app.comment.CommentListInit(this@CommentListFragment)() }

        lifecycleScope.launch(Dispatchers.IO) {
            // The two strings are read on the main path and handed to TranslateHelper on the IO
            // dispatcher, away from the main thread.
            val translateArr = mutableListOf<String>(
                this@CommentListFragment.getString(R.string.App_Replies),
                this@CommentListFragment.getString(R.string.App_NewschanchanLive_Report),
            )
            TranslateHelper.appTranslate(translateArr, true)
        }
        commentMenuDialog =
            CommentMenuDialog(
                requireActivity(),
                CommentMenuDialog.CommentMenuMode.REPLIES
            )

        (binding as FragmentCommentListBinding?)?.apply {
            swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(
                    this@CommentListFragment.requireContext(),
                    R.color.c5
                )
            )
            // The spinner stays on until the commentListLiveData observer turns it off when a page
            // arrives.
            swipeRefresh.isRefreshing = true
            // With no item animator, the notifyItemChanged and notifyDataSetChanged calls in this
            // class redraw rows without change animations.
            list.itemAnimator = null
            list.addItemDecoration(itemDecoration)
            // First access of the lazy adapter happens here, after objType has been read from the
            // arguments, so the adapter is built with that type.
            list.adapter = adapter
        }
    }

    /**
     * A row of the comment menu, on [replyComment] when it was opened on a reply, else on
     * [comment]: copy the text, report it (ReportCommentDialog, which also offers to hide it), report
     * or block its author. The body of app.ui.callback.ActionDispatcher's result listener, which
     * stays out (its other kinds are player and ad SDK internals).
     */
    fun onCommentMenuAction(action: String?, fromReply: Boolean) {
        // A reply action returns early when no reply is stored, and a comment action when no
        // comment is stored; past these lines exactly one of reply and main is non-null, which the
        // !! below depend on.
        val reply = if (fromReply) replyComment ?: return else null
        val main = if (fromReply) null else comment ?: return
        val userId = reply?.userId ?: main!!.userId
        // Passed to BlockUserHelper to tell the two menus apart.
        val from = if (fromReply) "ReplyList" else "CommentList"
        when (action) {
            "copy" -> {
                AnalyticsReporter.reportEvent("Comment_More_Copy")
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the reply's text or the comment's text under an empty clip label.
                clipboard.setPrimaryClip(ClipData.newPlainText("", reply?.content ?: main!!.content))
                showToastResource(StringRes.App_Share_Copied)
            }
            "report" -> {
                // A reply's report carries its comment's id and its own; a comment's, reply id 0.
                val dialog = ReportCommentDialog()
                dialog.arguments = bundleOf(
                    "obj_type" to objType,
                    "news_id" to newsId,
                    "comment_id" to (reply?.commentId ?: main!!.id),
                    "reply_id" to (reply?.id ?: 0L),
                )
                dialog.showDialog(childFragmentManager)
            }
            "report_user" -> {
                AnalyticsReporter.reportEvent("Comment_More_ReportUsers_Click")
                BlockUserHelper.showReportUserDialog(userId, childFragmentManager, lifecycleScope, from)
            }
            "block" -> {
                AnalyticsReporter.reportEvent("Comment_More_BlockUsers_Click")
                // Skipped when the fragment is no longer attached to an activity.
                activity?.let { BlockUserHelper.blockUserChange(childFragmentManager, it, userId, from) }
            }
        }
    }

    /** A comment's like changed elsewhere: its row's count and state (the like-change observer's body). */
    suspend fun onCommentLikeChange(event: CommentLikeChangeEvent) {
        // The search runs on the IO dispatcher; only the adapter notification switches back to
        // Main.
        withContext(Dispatchers.IO) {
            // Reply id 0 marks a top-level comment; any other value is matched against reply rows.
            if (event.replyId == 0L) {
                val target = adapter.items.firstOrNull { commentModel ->
                    commentModel is CommentModel.CommentMain
                            && commentModel.comment.id == event.commentId
                }
                if (target != null) {
                    if (target is CommentModel.CommentMain) {
                        // Each event moves the count by one and sets the flag: a count of 5 with
                        // isLike true becomes 6 with like = 1.
                        if (event.isLike) {
                            target.comment.likeCount++
                            target.comment.like = 1
                        } else {
                            target.comment.likeCount--
                            target.comment.like = 0
                        }
                    }
                    // Only the matched row is redrawn, not the whole list.
                    val targetIndex = adapter.items.indexOf(target)
                    if (targetIndex >= 0) {
                        withContext(Dispatchers.Main) {
                            adapter.notifyItemChanged(targetIndex)
                        }
                    }
                }
            } else {
                // A reply row must match both its parent comment id and its own id.
                val target = adapter.items.firstOrNull { commentModel ->
                    commentModel is CommentModel.CommentSecondary
                            && commentModel.comment.commentId == event.commentId
                            && commentModel.comment.id == event.replyId
                }
                if (target != null) {
                    if (target is CommentModel.CommentSecondary) {
                        if (event.isLike) {
                            target.comment.likeCount++
                            target.comment.like = 1
                        } else {
                            target.comment.likeCount--
                            target.comment.like = 0
                        }
                    }
                    val targetIndex = adapter.items.indexOf(target)
                    if (targetIndex >= 0) {
                        withContext(Dispatchers.Main) {
                            adapter.notifyItemChanged(targetIndex)
                        }
                    }
                }
            }
        }
    }

    /** A loaded page of comments into the list (the comment list observer's body). */
    suspend fun onCommentsLoaded(result: Triple<Boolean, MutableList<CommentModel>, Int>) {
        // first: whether more pages exist, third: the loaded page number
        val (stop, list, type) = result
        // The no-more hint is appended only to a non-empty page whose first value is false; a page
        // of 20 rows then becomes 21.
        if (list.isNotEmpty() && !stop) {
            list.add(
                CommentModel.CommentNoMoreHint(
                    getString(R.string.App_Comment_No_More)
                )
            )
        }
        // Page 1 replaces the adapter's data, so a refresh drops old rows; any other page number
        // appends.
        if (type == 1) {
            adapter.initData(list)
        } else {
            adapter.addList(list)
        }
        // Runs after every page, which is also what triggers the automatic write-button click.
        updateEmptyView()
    }

    /**
     * Lazy because objType is known only after initView reads the arguments.
     */
    val adapter: CommentListAdapter by lazy { CommentListAdapter(objType, ItemActionHandler(this, 1)) }
    /**
     * Lazy because requireContext needs the fragment attached; loadComments resets it on each
     * fresh load.
     */
    private val itemDecoration by lazy {
        CommentItemDecoration(requireContext())
    }

    override fun initData() {

        // The menu (CommentMenuDialog) sends its row under "action" and, under "from_comment",
        // whether it was opened on a reply; the reply or comment it acts on was stored here before
        // it opened, so a result without "data" keeps it.
        childFragmentManager.setFragmentResultListener(
            "comment_menu_dialog",
            this
        ) { _, bundle ->
            replyComment = bundle.getSerializable("data") as? ReplyComment ?: replyComment
            onCommentMenuAction(bundle.getString("action"), bundle.getBoolean("from_comment", false))
        }

        // isSet makes the view model's value replace the running count.
        viewModel.commentCount.observe(this) {
            updateCommentCount(it, isSet = true)
        }

        // The spinner is turned off here, and onCommentsLoaded is suspend, so it runs in a
        // coroutine.
        viewModel.commentListLiveData.observe(this, Observer { result ->
            (binding as FragmentCommentListBinding?)?.swipeRefresh?.isRefreshing = false
            lifecycleScope.launch { onCommentsLoaded(result) }
        })

        MessageBus.getCore()?.observeEvent(
            this, AddCommentEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { event: AddCommentEvent ->
            lifecycleScope.launch(Dispatchers.Main) {
                // isIncreasing adds one; the -1 is ignored when isSet is false.
                updateCommentCount(-1, isIncreasing = true)
                // A new comment goes to the top of the list.
                adapter.items.add(
                    0,
                    CommentModel.CommentMain(event.commentInfo)
                )
                // When it is the only row, a no-more hint is added under it, as onCommentsLoaded
                // does for a non-empty page.
                if (adapter.items.size == 1) {
                    adapter.items.add(
                        CommentModel.CommentNoMoreHint(
                            getString(R.string.App_Comment_No_More)
                        )
                    )
                }
                adapter.notifyDataSetChanged()
                updateEmptyView()
                // The scroll waits 600 ms in its own coroutine, so the dialogs below are not held
                // up by the delay.
                lifecycleScope.launch {
                    delay(600)
                    (binding as FragmentCommentListBinding?)?.list?.scrollToPosition(0)
                }
                val tipDialog = NoticePermissionTipDialogFragment()
                val bundle = Bundle()
                // Type 1 here; the reply path in addReply uses 3.
                bundle.putInt("arg_type", 1)
                tipDialog.arguments = bundle
                tipDialog.showDialog(childFragmentManager)
                showRateDialogIfNeeded()
            }
        }

        MessageBus.getCore()?.observeEvent(
            this, AddReplyEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { event: AddReplyEvent ->
            lifecycleScope.launch(Dispatchers.Main) {
                addReply(event)
            }
        }

        // The only observer registered at RESUMED; the others use CREATED.
        MessageBus.getCore()?.observeEvent(
            this, BlockUserEvent::class.java.name, Lifecycle.State.RESUMED,
            Dispatchers.Main.immediate, false
        ) { event: BlockUserEvent ->
            lifecycleScope.launch(Dispatchers.Main) { handleBlockUser(event) }
        }

        MessageBus.getCore()?.observeEvent(
            this, HiddenCommentEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { event: HiddenCommentEvent ->
            lifecycleScope.launch(Dispatchers.Main) {
                // Set when a top-level comment row is marked hidden, so the adapter is notified
                // only when something changed.
                var needUpdate = false
                withContext(Dispatchers.IO) {
                    adapter.items.forEach { commentModel ->
                        if (commentModel is CommentModel.CommentMain) {
                            if (commentModel.comment.id == event.commentId) {
                                commentModel.isHidden = true
                                needUpdate = true
                                // return@forEach ends only the current lambda call, so the scan
                                // goes on over the rest of the items.
                                return@forEach
                            }
                        }
                    }
                }
                if (needUpdate) {
                    adapter.notifyDataSetChanged()
                }
                // The hide rule: the hidden comment, or reply, leaves the list (kind 13).
                app.dispatch.CallbackDispatcher(this@CommentListFragment, 13)(event)
            }
        }

        MessageBus.getCore()?.observeEvent(
            this, DelCommentEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { event: DelCommentEvent ->
            lifecycleScope.launch(Dispatchers.Main) {
                var delMain = false
                var delReply = false
                withContext(Dispatchers.Main) {
                    var target: CommentModel? = null
                    // Deleting a top-level comment also removes the reply and more-hint rows that
                    // follow it. For [A, a1, a2, moreA, B], deleting A leaves [B]: each removal
                    // shifts the next row into the same index.
                    if (event.replyId == 0L) {
                        adapter.items.forEach { commentModel ->
                            if (commentModel is CommentModel.CommentMain) {
                                if (commentModel.comment.id == event.commentId) {
                                    target = commentModel
                                    return@forEach
                                }
                            }
                        }
                        if (target != null) {
                            val index = adapter.items.indexOf(target!!)
                            if (index >= 0) {
                                adapter.items.remove(target!!)
                                while (index < adapter.items.size
                                    && (adapter.items[index] is CommentModel.CommentSecondary
                                            || adapter.items[index] is CommentModel.CommentMoreHint)
                                ) {
                                    adapter.items.removeAt(index)
                                }
                                delMain = true
                            }
                        }
                    } else {
                        adapter.items.forEach { commentModel ->
                            if (commentModel is CommentModel.CommentSecondary) {
                                if (commentModel.comment.commentId == event.commentId
                                    && commentModel.comment.id == event.replyId
                                ) {
                                    target = commentModel
                                    return@forEach
                                }
                            }
                        }
                        if (target != null) {
                            val index = adapter.items.indexOf(target!!)
                            // A reply row is removed only when it is not the first row.
                            if (index > 0) {
                                adapter.items.remove(target!!)
                                delReply = true
                            }
                        }
                    }
                }
                if (delMain || delReply) {
                    // A single remaining row is cleared so that the empty view appears.
                    if (adapter.items.size == 1) {
                        adapter.items.clear()
                    }
                    adapter.notifyDataSetChanged()
                    updateEmptyView()
                }
            }
        }

        MessageBus.getCore()?.observeEvent(
            this, CommentLikeChangeEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false
        ) { event: CommentLikeChangeEvent ->

            lifecycleScope.launch(Dispatchers.Main) { onCommentLikeChange(event) }
        }

        (binding as FragmentCommentListBinding?)?.swipeRefresh?.setOnRefreshListener {
            loadComments(true)
        }

        (binding as FragmentCommentListBinding?)?.actionWrite?.setDebouncedClickListener {
            // Debounced, so rapid taps open the menu dialog once.
            commentMenuDialog?.show(objType, newsId)
        }

        loadComments(true)

    }

    private fun updateEmptyView() {

        // The click is posted to the root view so that it runs after the current layout pass.
        if (showSoftKeyboard && !softKeyboardShown) {
            softKeyboardShown = true
            (binding as FragmentCommentListBinding?)?.root?.post {
                (binding as FragmentCommentListBinding?)?.actionWrite?.performClick()
            }
        }

        // The empty view is made and attached once. The bottom bar is brought to the front so that
        // it stays above the empty view.
        if (adapter.items.size == 0) {
            if (emptyView == null) {
                emptyView = EmptyView(requireContext()).apply {
                    showEmpty(R.string.App_commet_notexist, R.drawable.no_noticie, R.color.i1_4)
                }
                emptyView?.attachTo((binding as FragmentCommentListBinding?)?.root)
                (binding as FragmentCommentListBinding?)?.clBottom?.bringToFront()
            }
            emptyView?.visibility = View.VISIBLE
            (binding as FragmentCommentListBinding?)?.list?.visibility = View.GONE
            // An empty list opens the write dialog once even when the keyboard flag was false.
            if (!softKeyboardShown) {
                softKeyboardShown = true
                (binding as FragmentCommentListBinding?)?.root?.post {
                    (binding as FragmentCommentListBinding?)?.actionWrite?.performClick()
                }
            }
        } else {
            emptyView?.visibility = View.GONE
            (binding as FragmentCommentListBinding?)?.list?.visibility = View.VISIBLE
        }
    }

    /**
     * Maps the news item's objType to one of four labels; no news, or any other type, takes the
     * else branch.
     */
    val commentType get():String{
       return   when(news?.objType){
           ObjTypeEnum.Post.type->"Post_Comment"
           ObjTypeEnum.Discuss.type->"Election_Comment"
           ObjTypeEnum.New.type->"News_Comment"
           ObjTypeEnum.Video.type->"Video_Comment"
           else ->{
               return ""
           }
       }
    }

    fun loadComments(isFresh: Boolean) {
        if (newsId == -1L) {
            return
        }
        // A fresh load shows the spinner and resets the item decoration before any request is
        // sent.
        if (isFresh) {
            (binding as FragmentCommentListBinding?)?.swipeRefresh?.isRefreshing = true
            itemDecoration.reset()
        }
        val value = viewModel
        val type = objType
        val id = newsId
        // skip while a page is loading, or when paging past the last page
        if (!value.loading && (isFresh || value.hasMore)) {
            value.loading = true
            if (isFresh) {
                // A fresh load restarts at page 1 and assumes more pages; paging moves one page
                // on, so pageNo 2 sends page_no "3".
                value.pageNo = 1
                value.hasMore = true
            } else {
                value.pageNo++
            }
            val params = HashMap<String, String>()
            params["obj_type"] = type.toString()
            params["news_id"] = id.toString()
            params["page_no"] = value.pageNo.toString()
            // The flow is built here but collected inside getCommentList.
            val flow = requestFlow(ApiClient.api) { it.getCommentList(params) }
            // Launched in the view model's scope on IO, so the request is tied to the view model
            // rather than to the fragment's lifecycle scope.
            value.viewModelScope.launch(Dispatchers.IO) {
                getCommentList(isFresh, value, id, flow, params)
            }
        }
    }

    override fun onDestroy() {
        // Drops the reference so that the check in showRateDialogIfNeeded does not outlive the
        // fragment.
        rateDialog = null
        super.onDestroy()
    }

    private fun showRateDialogIfNeeded() {
        // True only when system notifications are enabled and the stored KEY_HAS_ACCEPT_PERMISSION
        // lookup gives true; an exception from that lookup counts as false.
        var isNotificationEnabled = false
        with(requireActivity().applicationContext) {
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            isNotificationEnabled = notificationManager.areNotificationsEnabled()
            if (isNotificationEnabled) {
                isNotificationEnabled = try {
                    val kv = MMKV.defaultMMKV()
                    kv.b(
                        "KEY_HAS_ACCEPT_PERMISSION",
                        false
                    )
                } catch (e: Exception) {
                    e.toString()
                    false
                }
            }
        }
        if (isNotificationEnabled) {
            // Written before the checks below, so the read of the same key in the first branch
            // sees true.
            MmkvHelper.putBoolean("grade_review_from_comment_action", true)

            // Proceeds only when grading is not marked done and the formatted dismiss time differs
            // from the formatted current time.
            if (!MmkvHelper.getBooleanOrDefault("grade_done", false)

                && DateUtils.formatDate(
                    MmkvHelper.getLongOrDefault(
                        "grade_review_dismiss_time",
                        0L
                    )
                )
                != (DateUtils.formatDate(System.currentTimeMillis()))
            ) {
                MmkvHelper.getBooleanOrDefault("grade_review_from_comment_action", true)
                MmkvHelper.getBooleanOrDefault("grade_review_comment_done", false)

                // With the key just set, this branch depends on grade_review_comment_done alone.
                if (MmkvHelper.getBooleanOrDefault("grade_review_from_comment_action", true)
                    && MmkvHelper.getBooleanOrDefault("grade_review_comment_done", false)
                ) {
                    // A dialog already held in rateDialog is not shown again.
                    if (rateDialog == null) {
                        val dialog = RateDialogFragment()
                        rateDialog = dialog
                        dialog.showDialog(childFragmentManager)
                    }
                } else if (!MmkvHelper.getBoolean("grade_view")
                    && MmkvHelper.getBoolean("show_guide_review")
                ) {
                    if (rateDialog == null) {
                        val dialog = RateDialogFragment()
                        rateDialog = dialog
                        dialog.showDialog(childFragmentManager)
                    }
                } else {
                    // Neither condition held, so the reference is cleared.
                    rateDialog = null
                }
            }
        }
    }


    fun updateTitle(title: String) {
        // Titles go to titleUpdater when it is set; otherwise they go to the toolbar, and only
        // when the host is a CommentListActivity.
        val action = titleUpdater
        if (action == null) {
            (requireActivity() as? CommentListActivity)?.setToolbarTitle(title)
        } else {
            action.invoke(title)
        }
    }

    fun updateCommentCount(count: Int, isSet: Boolean = false, isIncreasing: Boolean = false) {

        // count is used only with isSet; otherwise the total moves by one, so 4 with isIncreasing
        // becomes 5, and 4 without it becomes 3.
        if (isSet) {
            commentCount = count
        } else {
            if (isIncreasing) {
                commentCount += 1
            } else {
                commentCount -= 1
            }
        }

        // Posts the new total with the news id so that listeners can update their own count.
        val event = CommentListActivityUpdateCommentCountEvent(
            newsId,
            commentCount
        )
        MessageBus.getCore()?.postEvent(
            false,
            CommentListActivityUpdateCommentCountEvent::class.java.name,
            event
        )


        // Zero shows the singular string alone and one shows "1" with the singular string. Any
        // other count uses the compact number format with the plural string.
        if (commentCount != 0) {
            if (commentCount != 1) {
                updateTitle(
                    "${CommonUtils.formatCompactNumber(commentCount.toLong())} ${
                        getString(
                            R.string.App_Comment_Commentstotle
                        )
                    }"
                )
            } else {
                updateTitle(
                    "${commentCount} ${getString(R.string.App_Comment_Commentstotle_Odd)}"
                )
            }

        } else {
            updateTitle(getString(R.string.App_Comment_Commentstotle_Odd))
        }
        // The new total is saved through the view model on the IO dispatcher.
        val value = viewModel
        val type = objType
        val id = newsId
        val count = commentCount
        value.viewModelScope.launch(Dispatchers.IO) {
            value.saveCommentCount(type, id, count)
        }
    }

    /** The AddReplyEvent observer's body: the reply goes under its comment and the count grows. */
    suspend fun addReply(event: AddReplyEvent) {
        // The total grows even when the parent comment is not in the list.
        updateCommentCount(-1, isIncreasing = true)
        var targetIndex = -1

        withContext(Dispatchers.IO) {
            // position right after the replied comment
            var position = 0
            for (commentModel in adapter.items) {
                position++
                if (commentModel !is CommentModel.CommentMain) {
                    continue
                }
                if (commentModel.comment.id == event.replyInfo.commentId) {
                    // The parent's reply count is raised along with the insert.
                    commentModel.comment.replyCount++
                    targetIndex = position
                    break
                }
            }
        }

        // When no parent comment row was found, nothing is inserted.
        if (targetIndex != -1) {
            adapter.items.add(
                targetIndex,
                CommentModel.CommentSecondary(event.replyInfo)
            )
            adapter.notifyDataSetChanged()
        }

        val tipDialog = NoticePermissionTipDialogFragment()
        val bundle = Bundle()
        // Type 3 here; a new comment uses 1.
        bundle.putInt("arg_type", 3)
        tipDialog.arguments = bundle
        tipDialog.showDialog(childFragmentManager)
        showRateDialogIfNeeded()
    }

    /**
     * Rebuilds the list without the blocked user's comments and replies (the BlockUserEvent
     * observer's body).
     */
    suspend fun handleBlockUser(event: BlockUserEvent) {
        // Filled on IO from a copy of the items and then handed to the adapter on the caller's
        // dispatcher.
        val filteredComment = ArrayList<CommentModel>()
        withContext(Dispatchers.IO) {
            val data = adapter.items.toMutableList()
            if (data.isNotEmpty()) {
                val tempList = ArrayList<CommentModel>()
                // Only top-level comments by other users are kept; hint rows and reply rows are
                // dropped here and rebuilt below.
                data.forEach { commentModel ->
                    if (commentModel is CommentModel.CommentMain
                        && commentModel.comment.userId != event.userId
                    ) {
                        tempList.add(commentModel)
                    }
                }
                for (commentModel in tempList) {
                    if (commentModel is CommentModel.CommentMain) {
                        filteredComment.add(commentModel)
                        val topReply = commentModel.comment
                        // show at most three replies of unblocked users
                        var replyCount = 0
                        // Replies come from the comment's replyList rather than from existing
                        // rows. For a list [u1, blocked, u2, u3, u4], u1, u2 and u3 are added and
                        // the loop then stops.
                        for (replyItem in topReply.replyList) {
                            if (replyItem.userId != event.userId) {
                                replyCount++
                                filteredComment.add(CommentModel.CommentSecondary(replyItem))
                            }
                            if (replyCount == 3) break
                        }
                        // Tested on the stored reply count, which blocked users' replies do not
                        // lower.
                        if (topReply.replyCount > 3) {
                            filteredComment.add(CommentModel.CommentMoreHint(topReply))
                        }
                    }
                }
            }
            filteredComment
        }
        // Replaces the whole list, then shows or hides the empty view.
        adapter.initData(filteredComment)
        updateEmptyView()
    }
}
