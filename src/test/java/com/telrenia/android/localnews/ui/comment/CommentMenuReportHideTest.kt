/*
 * Drives the report flow on a comment against the shared NewsServer. A comment is added through
 * ApiClient and the list activity is opened on its news. The menu is then opened by calling
 * ItemActionHandler directly with a copy marked as another user's. Both tests go through
 * reportDialog and differ only in the view tapped in the report dialog. listed reads the
 * fragment's adapter, reported reads the server's report store, and the controller kept in opened
 * is torn down after each test.
 */
package com.telrenia.android.localnews.ui.comment

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.news.hot.ItemActionHandler
import app.news.view.ClickEventType
import app.ui.binding.CommentMenuBinding
import app.ui.binding.DialogReportCommentBinding
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.CommentModel
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.CommentMenuDialog
import com.telrenia.android.localnews.ui.dialog.ReportCommentDialog
import com.telrenia.android.localnews.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer

/**
 * The comment list's menu on another user's comment (CommentMenuDialog, as the list's click handler
 * opens it): Report opens ReportCommentDialog, whose reason reaches the server and takes the comment
 * out of the list; its Hide takes the comment out without a report.
 */
@RunWith(RobolectricTestRunner::class)
class CommentMenuReportHideTest {

    /**
     * Set in reportDialog once the activity is built. It stays null if setup fails earlier, which
     * is why tearDown uses safe calls.
     */
    private var opened: ActivityController<CommentListActivity>? = null

    @After
    fun tearDown() {
        // Runs the list down through its lifecycle so no activity from one test stays alive into
        // the next.
        opened?.pause()?.stop()?.destroy()
    }

    /**
     * Only CommentMain rows count; any other row types in the adapter are skipped.
     */
    private fun listed(fragment: CommentListFragment, id: Long) =
        fragment.adapter.items.any { it is CommentModel.CommentMain && it.comment.id == id }

    /**
     * comment_id is compared through asString, so an id stored as the number 17 still matches
     * "17".
     */
    private fun reported(commentId: Long) = NewsServer.shared().store().reports()
        .any { it.get("kind")?.asString == "comment" && it.get("comment_id")?.asString == "$commentId" }

    /** A comment list with one comment, that comment's menu opened as on another user's comment, and its Report chosen. */
    private fun reportDialog(): Triple<CommentListFragment, Long, ReportCommentDialog> {
        val newsId = NewsServer.shared().store().addNews(JsonObject().apply { addProperty("title", "a news with comments") })
        // Posted through the API so the comment is on the server before the list makes its first
        // load.
        val commentId = runBlocking {
            ApiClient.api.addComment(hashMapOf("news_id" to "$newsId", "obj_type" to "0", "content" to "Cheap watches here")).data!!.comment!!.id
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val controller = Robolectric.buildActivity(
            CommentListActivity::class.java, CommentListActivity.Launcher.createIntent(app, 0, newsId, false, false, false)
        ).setup()
        opened = controller
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<CommentListFragment>().single()
        // Waits until the first page has come back and holds this comment.
        assertTrue(waitUntil { listed(fragment, commentId) })
        val shown = fragment.adapter.items.filterIsInstance<CommentModel.CommentMain>().first { it.comment.id == commentId }.comment
        // Another user's comment: the list's handler opens the menu rather than the delete dialog.
        val others: Comment = shown.copy(isSelf = 0, userId = 4242L, userName = "Bob")
        // Passes the copy, not the listed comment, with no view. Comment is a data class, so the
        // row's own item keeps isSelf and its user.
        ItemActionHandler(fragment, 1).invoke(null, others, ClickEventType.CLICK_COMMENT_MENU)
        // Idling lets the dialog's fragment transaction commit before the menu is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if no menu, or more than one, was added.
        val menu = fragment.childFragmentManager.fragments.filterIsInstance<CommentMenuDialog>().single()

        tap((menu.binding as CommentMenuBinding).llReport)
        // The report dialog is likewise added only once the looper has run.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<ReportCommentDialog>().single()
        assertTrue(dialog.dialog!!.isShowing)
        return Triple(fragment, commentId, dialog)
    }

    @Test
    fun reportReachesTheServerAndTakesTheCommentOut() {
        val (fragment, commentId, dialog) = reportDialog()

        // Chooses the violence reason; this is the step that should send the report.
        tap((dialog.binding as DialogReportCommentBinding).tvViolence)

        // waitUntil returns false when its time runs out, and the message then names what was
        // missing.
        assertTrue("the server has no report", waitUntil { reported(commentId) })
        // The comment must leave the list and the dialog must close, both within the same wait.
        assertTrue("the comment stays listed", waitUntil { !listed(fragment, commentId) && !dialog.isAdded })
    }

    @Test
    fun hideTakesTheCommentOutWithoutAReport() {
        val (fragment, commentId, dialog) = reportDialog()

        // Hide instead of a reason: the comment should leave the list without a report being sent.
        tap((dialog.binding as DialogReportCommentBinding).tvHide)

        assertTrue("the comment stays listed", waitUntil { !listed(fragment, commentId) && !dialog.isAdded })
        // Read after the list has dropped the comment, when hiding has finished its work.
        assertTrue(!reported(commentId))
    }
}
