/*
 * Acts as a tab-title strategy, a fragment-result listener and a task-completion listener at once,
 * with target supplying the host object each callback works on. onConfigureTab uses tag to choose
 * between news and video titles for the read and favourite screens, or reaction and post titles
 * for a user's home page. onFragmentResult handles the menu actions report, copy, report_user and
 * block for a RepliesListActivity, acting on either its reply comment or its top comment depending
 * on the result bundle. onComplete only forwards a fixed true to a callback held in target.
 */
package app.tensor

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.dialog.ReportCommentDialog
import com.telrenia.android.localnews.ui.me.favor.FavorActivity
import com.telrenia.android.localnews.ui.me.read.ReadNewsActivity
import com.telrenia.android.localnews.ui.user.UserHomePageActivity

import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.showToastResource

import kotlin.jvm.functions.Function1

/**
 * One adapter serves many listener interfaces. Each method casts target, and sometimes its
 * argument, to the type its tag implies, so a target of the wrong type fails with
 * ClassCastException when the callback fires. The merged class's other listeners (ExoPlayer's
 * download requirements, Maticoo's player, a playback relay, the on-device rule model download)
 * were library internals that no app code hands it to: they stay out.
 */
class CallbackAdapter(
    val target: Any?,
    val tag: Int
) : TabLayoutMediator.TabConfigurationStrategy,
    OnCompleteListener<Any?>,
    FragmentResultListener {

    /**
     * TabLayoutMediator calls this once per tab position. Only positions 0 and 1 have their own
     * titles, and any other position falls back to the position 0 title, so position 2 with tag 7
     * still shows App_Tab_News.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Tags 7 and 5 select the read-news and favourite screens, which share the same two
        // titles. Every other tag value, including 0, is treated as the user home page.
        when (this.tag) {
            7 -> {
                val activity = target as ReadNewsActivity

                tab.setText(
                    when (position) {
                        0 -> activity.getString(StringRes.App_Tab_News)
                        1 -> activity.getString(StringRes.App_Home_Video)
                        else -> activity.getString(StringRes.App_Tab_News)
                    }
                )
            }
            5 -> {
                val activity = target as FavorActivity

                tab.setText(
                    when (position) {
                        0 -> activity.getString(StringRes.App_Tab_News)
                        1 -> activity.getString(StringRes.App_Home_Video)
                        else -> activity.getString(StringRes.App_Tab_News)
                    }
                )
            }
            else -> {
                val activity = target as UserHomePageActivity

                tab.setText(
                    when (position) {
                        0 -> activity.getString(StringRes.App_Me_Reaction)
                        1 -> activity.getString(StringRes.App_Post_24)
                        else -> activity.getString(StringRes.App_Me_Reaction)
                    }
                )
            }
        }
    }

    /**
     * requestKey is ignored, so every request routed here is handled the same way. A bundle
     * without "from_comment" reads as false and takes the top-comment branch. An absent or unknown
     * "action" is null or unmatched, so the when block does nothing.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val action = result.getString("action")
        val isFromComment =
            result.getBoolean("from_comment", false)
        val activity = target as RepliesListActivity
        if (isFromComment) {
            // If no reply comment is selected, the whole result is dropped without showing
            // anything.
            val comment = activity.replyComment ?: return
            when (action) {
                "report" -> {
                    val type = activity.objType
                    val newId = activity.newsId
                    // For a reply, comment_id carries the parent comment's id taken from the
                    // reply, and reply_id carries the reply's own id.
                    val commentId = comment.commentId
                    val replyId = comment.id
                    // The report dialog takes all of its context from these four argument keys, so
                    // they must be filled before showDialog is called.
                    val reportCommentDialog = ReportCommentDialog()
                    val b = Bundle()
                    b.putInt("obj_type", type)
                    b.putLong("news_id", newId)
                    b.putLong(
                        "comment_id",
                        commentId
                    )
                    b.putLong(
                        "reply_id",
                        replyId
                    )
                    reportCommentDialog.arguments = b
                    reportCommentDialog.showDialog(
                        activity.supportFragmentManager
                    )
                }
                "copy" -> {
                    // In this branch, each action except report logs its own analytics event
                    // before it runs.
                    AnalyticsReporter.reportEvent("Comment_More_Copy")
                    val systemService =
                        activity.getSystemService(Context.CLIPBOARD_SERVICE)
                    // The clipboard service is cast directly to ClipboardManager, and the copied
                    // text is the selected comment's content.
                    val shoutcontent =
                        systemService as ClipboardManager
                    shoutcontent.setPrimaryClip(
                        ClipData.newPlainText(
                            "",
                            comment.content
                        )
                    )
                    // The toast is shown only after the clip has been set.
                    showToastResource(StringRes.App_Share_Copied)
                }
                "report_user" -> {
                    AnalyticsReporter.reportEvent("Comment_More_ReportUsers_Click")
                    // The "ReplyList" string identifies the calling screen to the helper, and the
                    // lifecycleScope ties the dialog's work to this activity.
                    BlockUserHelper.showReportUserDialog(
                        comment.userId,
                        activity.supportFragmentManager,
                        activity.lifecycleScope,
                        "ReplyList"
                    )
                }
                "block" -> {
                    AnalyticsReporter.reportEvent("Comment_More_BlockUsers_Click")
                    BlockUserHelper.blockUserChange(
                        activity.supportFragmentManager,
                        activity,
                        comment.userId,
                        "ReplyList"
                    )
                }
            }
        } else {
            // The top-comment branch reads activity.comment instead of replyComment and also stops
            // if it is null.
            val comment = activity.comment ?: return
            when (action) {
                "report" -> {
                    val type = activity.objType
                    val newId = activity.newsId
                    // Here the comment id comes from the activity itself rather than from the
                    // comment object.
                    val commentId =
                        activity.commentId
                    val reportCommentDialog = ReportCommentDialog()
                    val b = Bundle()
                    b.putInt("obj_type", type)
                    b.putLong("news_id", newId)
                    b.putLong(
                        "comment_id",
                        commentId
                    )
                    // In this branch reply_id is always 0, whereas the reply branch passes the
                    // reply's own id.
                    b.putLong("reply_id", 0)
                    reportCommentDialog.arguments = b
                    reportCommentDialog.showDialog(
                        activity.supportFragmentManager
                    )
                }
                "copy" -> {
                    val systemService =
                        activity.getSystemService(Context.CLIPBOARD_SERVICE)
                    val shoutcontent =
                        systemService as ClipboardManager
                    shoutcontent.setPrimaryClip(
                        ClipData.newPlainText(
                            "",
                            comment.content
                        )
                    )
                    showToastResource(StringRes.App_Share_Copied)
                }
                "report_user" -> {
                    // Both branches pass the same "ReplyList" source string, so the helper cannot
                    // tell reply actions from top-comment actions.
                    BlockUserHelper.showReportUserDialog(
                        comment.userId,
                        activity.supportFragmentManager,
                        activity.lifecycleScope,
                        "ReplyList"
                    )
                }
                "block" -> {
                    BlockUserHelper.blockUserChange(
                        activity.supportFragmentManager,
                        activity,
                        comment.userId,
                        "ReplyList"
                    )
                }
            }
        }
    }

    /**
     * The task's result and its success are never read, so target receives true even when the task
     * failed. A null target makes this a no-op.
     */
    override fun onComplete(callback: Task<Any?>) {
        // Because of generic erasure this cast checks only for Function1. A target that is not a
        // function throws ClassCastException here.
        val block = target as Function1<Boolean, Unit>?
        if (block != null) {
            block.invoke(true)
        }
    }
}
