package app.ui.callback

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.resource.StringRes
import app.share.SwitchLambda
import app.ui.binding.SearchMediasBinding
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.showToastResource
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.maticoo.sdk.video.exo.A
import com.maticoo.sdk.video.exo.A0
import com.maticoo.sdk.video.exo.audio.V
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.dialog.ReportCommentDialog
import com.telrenia.android.localnews.ui.news.search.SearchMediasFragment
import events.Consumer
import events.ListenerGroup
import net.NetworkUtils
import playback.LoadListener
import prompt.Prompt
import prompt.PromptCallback
import scheduling.UploadJob
import source.LoadData
import source.LoadInfo
import sync.SyncGuard
import tasks.TaskSnapshot
import java.io.IOException

/**
 * Shared callback; [kind] selects the behaviour where one interface serves several targets.
 */
class ActionDispatcher(val target: Any, val kind: Int) :
    SyncGuard.Section,
    ListenerSet.Event<Any?>,
    ListenerGroup.Event,
    com.maticoo.sdk.video.exo.util.q_2,
    com.maticoo.sdk.video.exo.audio.q_2,
    PromptCallback,
    Consumer,
    androidx.fragment.app.FragmentResultListener,
    SwipeRefreshLayout.f_2
{
    // Only loadData is kept, with kind 3, so invoke later takes its default branch and hands that
    // LoadData to a LoadListener. The dispatcher, load info, error and cancelled flag do not
    // change that call.
    constructor(
        dispatcher: LoadListener.Dispatcher,
        loadInfo: LoadInfo,
        loadData: LoadData,
        error: IOException,
        cancelled: Boolean
    ) : this(loadData, 3)

    override fun c() {
        (target as SearchMediasFragment).apply {
            // Refresh steps: show loading with the current connectivity state, scroll the list
            // back to position 0, then reload. A null binding skips only the scroll.
            val isNetError = !NetworkUtils.isAvailable(NewsApplication.appContext())
            showLoading(isNetError)
            (binding as SearchMediasBinding?)?.list?.i0(0)
            onPrepare()
        }
    }

    override fun invoke(listener: Any?) {

        // Only kind 2 goes to the analytics collector. Every other kind falls through and needs a
        // LoadListener listener and a LoadData target, or the casts throw ClassCastException.
        when(kind) {
            2 -> {
                AnalyticsCollector.F(target as AnalyticsListener.EventTime, listener as AnalyticsListener)
                return
            }
        }

        (listener as LoadListener).onLoadData(target as LoadData)
    }

    override fun a(value: Any?) {
        // Kind 4 goes to A.g. Any other kind is routed to the analytics handler, so target and
        // value must then have those analytics types.
        when(kind) {
            4 -> {
                A.g(target as com.maticoo.sdk.video.exo.v0_2, value as A0)

            }
            else -> {
                com.maticoo.sdk.video.exo.analytics.e_2.a(
                    target as com.maticoo.sdk.video.exo.analytics.a_2,
                    value as com.maticoo.sdk.video.exo.analytics.c_2
                )
            }
        }
    }

    // Returns null because this section only empties the job's store and produces no value.
    override fun execute(): Any? {
        (target as UploadJob).store.clear()
        return null
    }

    override fun accept(value: Any?) {
        val taskSnapshot = value as TaskSnapshot
        (target as com.google.common.collect.ImmutableList.Builder<TaskSnapshot>).add(taskSnapshot)
    }

    override fun onResult(prompt: Prompt) {
        val target = target as SwitchLambda
        // Every prompt result, whatever it holds, is reported to the lambda as -2.
        target(-2)
    }

    override fun a(event: com.maticoo.sdk.video.exo.audio.l_2) {
        (target as V).a(event)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {

        val action = result.getString("action")
        // A missing from_comment key counts as false, so the top-level comment is handled. If the
        // selected reply or comment is null, or the action is unknown, nothing happens.
        val fromReply = result.getBoolean("from_comment", false)
        target as CommentListFragment
        if (fromReply) {
            target.replyComment?.let { reply ->
                when (action) {
                    "copy" -> {
                        AnalyticsReporter.reportEvent("Comment_More_Copy")
                        val clipboard =
                            target.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // The clip label is left empty; only the text content matters for pasting.
                        val clip = ClipData.newPlainText("", reply.content)
                        clipboard.setPrimaryClip(clip)
                        showToastResource(StringRes.App_Share_Copied)
                    }
                    "report" -> {
                        val objType = target.objType
                        val newsId = target.newsId
                        // A reply report carries both the parent comment id and the reply's own
                        // id.
                        val commentId = reply.commentId
                        val replyId = reply.id
                        val dialog = ReportCommentDialog()
                        val bundle = Bundle()
                        bundle.putInt("obj_type", objType)
                        bundle.putLong("news_id", newsId)
                        bundle.putLong("comment_id", commentId)
                        bundle.putLong("reply_id", replyId)
                        dialog.arguments = bundle
                        dialog.showDialog(target.childFragmentManager)
                    }
                    "report_user" -> {
                        AnalyticsReporter.reportEvent("Comment_More_ReportUsers_Click")
                        // The "ReplyList" and "CommentList" source tags let the shared helpers
                        // tell the two lists apart.
                        BlockUserHelper.showReportUserDialog(reply.userId, target.childFragmentManager, target.lifecycleScope, "ReplyList")
                    }
                    "block" -> {
                        AnalyticsReporter.reportEvent("Comment_More_BlockUsers_Click")
                        // Blocking needs an attached activity. When the fragment is detached, the
                        // action is skipped without any message.
                        target.activity?.let {
                            BlockUserHelper.blockUserChange(target.childFragmentManager, it, reply.userId, "ReplyList")
                        }
                    }
                }
            }
        } else {
            target.comment?.let { comment ->
                when (action) {
                    "copy" -> {
                        AnalyticsReporter.reportEvent("Comment_More_Copy")
                        val clipboard =
                            target.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText("", comment.content)
                        clipboard.setPrimaryClip(clip)
                        showToastResource(StringRes.App_Share_Copied)
                    }
                    "report" -> {
                        val objType = target.objType
                        val newsId = target.newsId
                        val commentId = comment.id
                        val dialog = ReportCommentDialog()
                        val bundle = Bundle()
                        bundle.putInt("obj_type", objType)
                        bundle.putLong("news_id", newsId)
                        bundle.putLong("comment_id", commentId)
                        // Here the report targets the comment itself, so the reply id is 0 instead
                        // of a reply's id.
                        bundle.putLong("reply_id", 0L)
                        dialog.arguments = bundle
                        dialog.showDialog(target.childFragmentManager)
                    }
                    "report_user" -> {
                        AnalyticsReporter.reportEvent("Comment_More_ReportUsers_Click")
                        BlockUserHelper.showReportUserDialog(comment.userId, target.childFragmentManager, target.lifecycleScope, "CommentList")
                    }
                    "block" -> {
                        AnalyticsReporter.reportEvent("Comment_More_BlockUsers_Click")
                        target.activity?.let {
                            BlockUserHelper.blockUserChange(target.childFragmentManager, it, comment.userId, "CommentList")
                        }
                    }
                }
            }
        }

    }
}
