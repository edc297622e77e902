/*
 * Seeds a comment with replies in NewsServer's store and drives RepliesListActivity's rows.
 * Results are checked in the store or through the api's reply list. repliesList posts the comment
 * through the api as the session user and adds one reply by another user straight to the store. It
 * then opens the replies list and scrolls to its last row, so a ReplyViewHolder is attached. The
 * launcher case builds its own chain of screens into screens. tearDown destroys the replies list
 * held in opened, then those screens in reverse.
 */
package com.telrenia.android.localnews.ui.comment

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.comment2.ReplyViewHolder
import app.holder.CommentMoreHintViewHolder
import app.ui.binding.CommentMenuBinding
import app.ui.binding.DialogReportCommentBinding
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.CommentModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.CommentMenuDialog
import com.telrenia.android.localnews.ui.dialog.ReportCommentDialog
import com.telrenia.android.localnews.ui.home.news.confirmBlock
import com.telrenia.android.localnews.ui.home.news.findForYou
import com.telrenia.android.localnews.ui.home.news.ordinaryRow
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.waitOutTapGuard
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
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer
import java.io.File

/**
 * A reply row of RepliesListActivity, as the comment list's "more replies" opens it: its like
 * reaches the server, and its menu button on another user's reply
 * offers Report, which reaches the server and takes the reply out of the list. From the launcher, a
 * reply quoting a user blocked from the list shows a hint for the quote, whose tip's "see" shows it.
 */
@RunWith(RobolectricTestRunner::class)
class RepliesRowActionsTest {

    /**
     * Holds only the controller repliesList builds; the launcher case uses screens.
     */
    private var opened: ActivityController<RepliesListActivity>? = null
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        opened?.pause()?.stop()?.destroy()
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * Ids and screen that repliesList hands back, so a case can query the server for this comment
     * and reply.
     */
    private class Opened(val newsId: Long, val commentId: Long, val replyId: Long, val screen: RepliesListActivity)

    /**
     * The first page of the comment's replies as the api returns them.
     */
    private fun repliesOf(newsId: Long, commentId: Long) = runBlocking {
        ApiClient.api.getReplyList(hashMapOf("news_id" to "$newsId", "comment_id" to "$commentId", "page_no" to "1")).data!!.list
    }

    /** A comment with one reply by another user on the server, and its replies list open with the reply's row laid out. */
    private fun repliesList(): Opened {
        val newsId = NewsServer.shared().store().addNews(JsonObject().apply { addProperty("title", "a news with replies") })
        val commentId = runBlocking {
            ApiClient.api.addComment(hashMapOf("news_id" to "$newsId", "obj_type" to "0", "content" to "Market opens at nine")).data!!.comment!!.id
        }
        NewsServer.shared().store().addReplyBy(newsId, commentId, "Carol", "It opens at eight now")
        // single() also checks that the store holds exactly one reply before the screen opens.
        val replyId = repliesOf(newsId, commentId).single().id
        val app = ApplicationProvider.getApplicationContext<Application>()
        val controller = Robolectric.buildActivity(
            RepliesListActivity::class.java, RepliesListActivity.Navigator.createIntent(app, 0, newsId, commentId, 0)
        ).setup()
        opened = controller
        val screen = controller.get()
        // The reply is below the comment's own row: scrolled into view, as a user scrolls.
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
        // An itemCount above 1 means at least one row follows the comment's own row.
        waitUntil { (list.adapter?.itemCount ?: 0) > 1 }
        // The last position holds the only reply, so scrolling there brings its row in.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue("no reply row", waitUntil { row(screen) != null })
        return Opened(newsId, commentId, replyId, screen)
    }

    /**
     * First attached ReplyViewHolder, or null; only laid-out rows are searched.
     */
    private fun row(screen: RepliesListActivity): ReplyViewHolder? {
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list) ?: return null
        for (i in 0 until list.childCount) (list.getChildViewHolder(list.getChildAt(i)) as? ReplyViewHolder)?.let { return it }
        return null
    }

    @Test
    fun likeOnAReplyRowIsCountedByTheServer() {
        val t = repliesList()

        tap(row(t.screen)!!.itemView.findViewById<View>(R.id.action_like))

        // The like is read back from the reply list, where single() is the one seeded reply.
        assertTrue("the server counts no like", waitUntil { repliesOf(t.newsId, t.commentId).single().likeCount == 1 })
    }

    @Test
    fun likeOnTheTopCommentIsCountedByTheServerAndShown() {
        val t = repliesList()

        // actionLike on the screen's binding is the top comment's like, not a row's.
        tap(t.screen.binding.actionLike)

        // The top comment's count comes from the comment field of the reply list response.
        val count = { runBlocking {
            ApiClient.api.getReplyList(hashMapOf("news_id" to "${t.newsId}", "comment_id" to "${t.commentId}", "page_no" to "1")).data!!.comment.likeCount
        } }
        assertTrue("the server counts no like", waitUntil { count() == 1 })
        // The shown count must also read 1, so the header is updated after the like.
        assertTrue("the count shows no like", waitUntil { t.screen.binding.tvLike.text.toString() == "1" })
    }

    @Test
    fun reportFromAnotherUsersReplyMenuReachesTheServerAndTakesTheReplyOut() {
        val t = repliesList()
        // The row's menu opens CommentMenuDialog in the activity's fragment manager; idling
        // commits it before the lookup.
        tap(row(t.screen)!!.itemView.findViewById<View>(R.id.action_menu))
        shadowOf(Looper.getMainLooper()).idle()
        val menu = t.screen.supportFragmentManager.fragments.filterIsInstance<CommentMenuDialog>().single()
        tap((menu.binding as CommentMenuBinding).llReport)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = t.screen.supportFragmentManager.fragments.filterIsInstance<ReportCommentDialog>().single()
        // Choosing a reason is what sends the report.
        tap((dialog.binding as DialogReportCommentBinding).tvViolence)

        // Matches a stored report by both ids as strings; get gives null for a missing field, and
        // the safe calls skip it.
        val reported = {
            NewsServer.shared().store().reports().any {
                it.get("comment_id")?.asString == "${t.commentId}" && it.get("reply_id")?.asString == "${t.replyId}"
            }
        }
        assertTrue("the server has no report", waitUntil { reported() })
        val listed = { t.screen.adapter.comments.any { it is CommentModel.CommentSecondary && it.comment.id == t.replyId } }
        // Waits for the reply to leave the adapter and the report dialog to be removed, both in
        // one condition.
        assertTrue("the reply stays listed", waitUntil { !listed() && !dialog.isAdded })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fromTheLauncher_aReplyQuotingABlockedUserShowsTheQuoteByItsTipsSee() {
        val store = NewsServer.shared().store()
        store.load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val main = startToMain(screens)
        assertTrue(waitUntil(15_000, advanceMs = 250) { (findForYou(main.supportFragmentManager)?.feedAdapter?.itemCount ?: 0) > 0 })
        val row = ordinaryRow(findForYou(main.supportFragmentManager)!!)
        val newsId = row.news!!.newsId
        // A comment by another user with a first reply, a second reply that quotes the first, and
        // two more replies, so the comment list shows a more-replies row.
        val commentId = store.addCommentBy(newsId, "Bob", "Is the ferry running today?")
        val carol = store.addReplyBy(newsId, commentId, "Carol", "Every hour until six")
        val dave = store.addReplyBy(newsId, commentId, carol, "Dave", "Not on Sundays")
        for (name in listOf("Erin", "Finn")) store.addReplyBy(newsId, commentId, name, "Thanks")
        tap(row.itemView)
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, nextStarted(main)).setup().also { screens += it }.get()
        val comments = commentListFromTheBar(detail).also { screens += it }.get()
        val more = { comments.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)?.let { l ->
            (0 until l.childCount).map { l.getChildViewHolder(l.getChildAt(it)) }.filterIsInstance<CommentMoreHintViewHolder>().firstOrNull() } }
        // commentRow scrolls the comment into view on each poll, so the more-replies row under it
        // gets attached.
        assertTrue("no more-replies row", waitUntil(15_000) { commentRow(comments, commentId); more() != null })
        tap(more()!!.itemView)
        val replies = Robolectric.buildActivity(RepliesListActivity::class.java, nextStarted(comments)).setup().also { screens += it }.get()
        val list = replies.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
        // Finds an attached reply row by reply id, or null.
        val replyRow = { id: Long -> (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<ReplyViewHolder>().firstOrNull { it.reply.id == id } }
        // Scrolling to 1 on every poll keeps the first replies attached while the page loads.
        assertTrue("no row of Carol's reply", waitUntil(15_000) { list.scrollToPosition(1); replyRow(carol) != null })

        tap(replyRow(carol)!!.itemView.findViewById<View>(R.id.action_menu))
        shadowOf(Looper.getMainLooper()).idle()
        // Blocks the first reply's author from that reply's menu; confirmBlock answers the
        // confirmation that follows.
        tap((replies.supportFragmentManager.fragments.filterIsInstance<CommentMenuDialog>().single().binding as CommentMenuBinding).llBlockUser)
        confirmBlock(replies)
        // The quoting reply's quote view, read again on each call because rows can be rebound.
        val quote = { replyRow(dave)?.binding?.tvReferContent }
        val hint = replies.getString(R.string.App_Comment_Hint)
        // With the quoted author blocked, the quote shows the App_Comment_Hint text in place of
        // the quoted content.
        assertTrue("Dave's quote shows no hint", waitUntil(15_000) { quote()?.text?.toString() == hint })
        waitOutTapGuard()
        tap(quote()!!)
        // The tip is the latest PopupWindow Robolectric recorded; R.id.tv is the view tapped to
        // see the quote.
        val tip = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow.contentView.findViewById<View>(R.id.tv)
        // The tip's window is laid out on the next frame.
        waitUntil(3_000) { tip.width > 0 }
        tap(tip)

        // Tapping it puts the quoted reply's own text back in the quote.
        assertTrue("the quote stays hidden", waitUntil(5_000) { quote()?.text?.toString() == "Every hour until six" })
    }
}
