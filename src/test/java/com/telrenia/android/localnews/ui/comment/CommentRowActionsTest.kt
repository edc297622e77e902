/*
 * Drives the comment list and the replies list through Robolectric against NewsServer's store.
 * Each case seeds a news and a comment, either in the store or through ApiClient.api. It then
 * builds a screen, acts on a row and polls the server or the adapter until the expected state
 * shows. Screens a row starts are read back as intents from the shadow of the screen that started
 * them, and built by hand from those intents. Every controller a case builds goes into opened, so
 * tearDown can destroy them all.
 */
package com.telrenia.android.localnews.ui.comment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.holder.CommentMainViewHolder
import app.holder.CommentMoreHintViewHolder
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.CommentModel
import app.ui.binding.CommentInputBinding
import app.ui.binding.DialogDelCommentBinding
import app.ui.binding.ActivityRepliesListBinding
import com.telrenia.android.localnews.ui.dialog.DelCommentDialog
import com.telrenia.android.localnews.ui.dialog.CommunityGuidelinesDialog
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.news.detail.openDetailFromForYou
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer

/**
 * A comment row of the comment list (CommentListActivity, as the detail opens it): its like reaches
 * the server, its author's name opens the author's home page, its reply button opens the comment
 * input on that comment, and the row under a comment with more replies than the list shows opens
 * the comment's replies (RepliesListActivity).
 */
@RunWith(RobolectricTestRunner::class)
class CommentRowActionsTest {

    /**
     * Controllers in build order; tearDown walks them backwards, so a screen goes before the one
     * built ahead of it.
     */
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // Screens left open would keep answering the app-wide events of later tests.
        opened.reversed().forEach { it.pause().stop().destroy() }
    }

    /**
     * Fixed-message form; it delegates to the lambda form, so both fail through the same
     * assertion.
     */
    private fun waitFor(what: String, done: () -> Boolean) = waitFor({ what }, done)

    /**
     * Fails the test with the message when waitUntil, given 15_000 as its limit, returns false.
     */
    private fun waitFor(what: () -> String, done: () -> Boolean) = assertTrue(what(), waitUntil(15_000, done = done))

    /**
     * Collects the text of every non-empty TextView under v, depth first in child order, into one
     * shared list. Assertions then search by content without knowing which view holds a string. A
     * view with no text gives an empty list.
     */
    private fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    /** A news with one comment (and its replies) on the server, and its comment list open. */
    private fun commentList(comment: String, replies: List<String> = emptyList()): Triple<CommentListActivity, Long, Long> {
        // The news goes straight into the store, but the comment and replies go through
        // ApiClient.api, the same calls the app makes, so the session user is their author.
        val newsId = NewsServer.shared().store().addNews(JsonObject().apply { addProperty("title", "a news with comments") })
        val commentId = runBlocking {
            // The double-bang on data and comment makes a failed request fail here; the returned
            // id ties the replies and later server queries to this comment.
            val id = ApiClient.api.addComment(hashMapOf("news_id" to "$newsId", "obj_type" to "0", "content" to comment)).data!!.comment!!.id
            // Replies are sent only after the comment exists, since each needs its id.
            for (r in replies) ApiClient.api.replyComment(hashMapOf("news_id" to "$newsId", "comment_id" to "$id", "content" to r))
            id
        }
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // setup() takes the activity through create, start and resume, so its fragment and list
        // exist when this returns.
        val controller = Robolectric.buildActivity(
            CommentListActivity::class.java, CommentListActivity.Launcher.createIntent(app, 0, newsId, false, false, false)
        ).setup()
        opened += controller
        // Returns the screen with both ids, so a case can ask the server about this comment.
        return Triple(controller.get(), newsId, commentId)
    }

    /**
     * Returns the first attached row whose holder is an H, or null when the fragment has no view
     * or no such row is laid out. A row scrolled off screen is not found. The single() call fails
     * if the screen holds no comment list fragment or more than one.
     */
    private inline fun <reified H : RecyclerView.ViewHolder> row(screen: CommentListActivity): H? {
        val list = screen.supportFragmentManager.fragments.filterIsInstance<CommentListFragment>().single()
            .view?.let { findList(it) } ?: return null
        for (i in 0 until list.childCount) (list.getChildViewHolder(list.getChildAt(i)) as? H)?.let { return it }
        return null
    }

    /**
     * Depth-first search returning the first RecyclerView under v, v itself included, or null.
     */
    private fun findList(v: View): RecyclerView? {
        if (v is RecyclerView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findList(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun likeOnACommentRowIsCountedByTheServer() {
        val (screen, newsId, commentId) = commentList("The new bus line starts in May")
        waitFor("no comment row") { row<CommentMainViewHolder>(screen) != null }
        val main = row<CommentMainViewHolder>(screen)!!
        // Confirms the row shows the seeded comment before the like is tapped.
        assertTrue(texts(main.itemView).contains("The new bus line starts in May"))

        tap(main.itemView.findViewById<View>(R.id.action_like))

        // Reads the like count from the comment header of the reply list's first page, which is
        // the server's count, not the row's.
        val likes = {
            runBlocking {
                ApiClient.api.getReplyList(hashMapOf("news_id" to "$newsId", "comment_id" to "$commentId", "page_no" to "1"))
                    .data!!.comment.likeCount
            }
        }
        // Polled because the like may reach the server after the tap returns; exactly 1 means one
        // like was recorded.
        waitFor("the server counts no like") { likes() == 1 }
    }

    @Test
    fun authorsNameOpensTheirHomePage() {
        val (screen, _, _) = commentList("Roadworks end on Friday")
        waitFor("no comment row") { row<CommentMainViewHolder>(screen) != null }
        // The comment was posted through the api as the session user, so that user's id is the
        // author expected on the home page.
        val author = NewsServer.shared().store().sessionUserInfo()!!.get("id").asLong

        // The click is followed by idling the main looper, so work the click posts runs before the
        // started intent is read.
        row<CommentMainViewHolder>(screen)!!.itemView.findViewById<View>(R.id.name).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // nextStartedActivity takes the recorded intent; the home page is then built from it by
        // hand.
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(UserHomePageActivity::class.java.name, intent.component?.className)
        val controller = Robolectric.buildActivity(UserHomePageActivity::class.java, intent).setup()
        opened += controller
        val home = controller.get()
        // The user arrives after setup, so the ids are compared only once it is set.
        waitFor("the home page shows no user") { home.user != null }
        assertEquals(author, home.user!!.id)
    }

    @Test
    fun moreRepliesRowOpensTheCommentsReplies() {
        // Four replies are seeded so a CommentMoreHint item follows the comment.
        val replies = listOf("First reply", "Second reply", "Third reply", "Fourth reply")
        val (screen, _, commentId) = commentList("Who else saw the fireworks?", replies)
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<CommentListFragment>().single()
        // Index of the first CommentMoreHint item, or -1 while the page has not loaded.
        val hint = { fragment.adapter.items.indexOfFirst { it is CommentModel.CommentMoreHint } }
        // The failure message lists the adapter's item class names.
        waitFor({ "no more-replies row: ${fragment.adapter.items.map { it.javaClass.simpleName }}" }) {
            // The row under the comment's shown replies, scrolled into view.
            if (hint() >= 0) findList(fragment.requireView())!!.scrollToPosition(hint())
            row<CommentMoreHintViewHolder>(screen) != null
        }

        // The first attached more-hint row, left in view by the scroll inside the wait above.
        tap(row<CommentMoreHintViewHolder>(screen)!!.itemView)
        shadowOf(Looper.getMainLooper()).idle()

        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(RepliesListActivity::class.java.name, intent.component?.className)
        // The comment's id must travel in the intent under this extra.
        assertEquals(commentId, intent.getLongExtra("extra_key_comment_id", 0))
        val controller = Robolectric.buildActivity(RepliesListActivity::class.java, intent).setup()
        opened += controller
        // Every reply the server holds is a row of the list, and the first ones are drawn.
        val rows = { controller.get().adapter.comments.filterIsInstance<CommentModel.CommentSecondary>().map { it.comment.content } }
        waitFor({ "reply rows: ${rows()}" }) { rows().sorted() == replies.sorted() }
        // The replies are below the comment's own row: scrolled into view, as a user scrolls.
        controller.get().findViewById<RecyclerView>(R.id.list).scrollToPosition(1)
        // Idling lets the layout pass attach the scrolled rows before texts reads the decor view.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(controller.get().window.decorView).any { it.contains(replies.first()) })
    }

    @Test
    fun deletingOwnCommentTakesItsRepliesOutOfTheList() {
        // The comment and replies are added after the detail opens, so the list opened next loads
        // them from the server.
        val (detail, newsId) = openDetailFromForYou()
        opened += detail
        val commentId = runBlocking {
            val id = ApiClient.api.addComment(hashMapOf("news_id" to "$newsId", "obj_type" to "0", "content" to "Is the market open on Sunday?")).data!!.comment!!.id
            for (r in listOf("Yes", "Only until noon")) ApiClient.api.replyComment(hashMapOf("news_id" to "$newsId", "comment_id" to "$id", "content" to r))
            id
        }
        val list = commentListFromTheBar(detail.get())
        opened += list
        val screen = list.get()
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<CommentListFragment>().single()
        // Counts replies of this comment, that is CommentSecondary items whose commentId is the
        // parent's id; 2 means both have loaded.
        val replyRows = { fragment.adapter.items.count { it is CommentModel.CommentSecondary && it.comment.commentId == commentId } }
        waitFor("no reply rows") { replyRows() == 2 }

        // A long press on one's own comment opens the delete dialog.
        commentRow(screen, commentId).itemView.performLongClick()
        // Idling commits the delete dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is in the fragment's childFragmentManager, not the activity's.
        val dialog = fragment.childFragmentManager.fragments.filterIsInstance<DelCommentDialog>().single()
        tap((dialog.binding as DialogDelCommentBinding).llDel)

        // Passes only once the comment's own row and every reply row of it are gone from the
        // adapter.
        waitFor({ "rows: ${fragment.adapter.items.map { it.javaClass.simpleName }}" }) {
            fragment.adapter.items.none { it is CommentModel.CommentMain && it.comment.id == commentId } && replyRows() == 0
        }
    }

    @Test
    fun repliesListStopsItsSpinnerOnceLoaded() {
        val (screen, newsId, commentId) = commentList("Does the ferry run at night?", listOf("Not after ten"))
        // The replies list is built straight from its Navigator intent, without the more-replies
        // row.
        val controller = Robolectric.buildActivity(
            RepliesListActivity::class.java, RepliesListActivity.Navigator.createIntent(screen, 0, newsId, commentId, 0)
        ).setup()
        opened += controller
        val replies = controller.get()
        // comment turns non-null once the page has loaded; only then is the refresh indicator
        // expected to stop.
        waitFor("the comment is not loaded") { replies.comment != null }

        waitFor("the spinner keeps spinning") { !(replies.binding as ActivityRepliesListBinding).swipeRefresh.isRefreshing }
    }

    @Test
    fun replyOnAnotherUsersRowInTheDetailsCommentListReachesTheServer() {
        val (detail, newsId) = openDetailFromForYou()
        opened += detail
        // addCommentBy puts a comment by another author straight into the store, so the reply
        // button targets someone else's comment.
        val commentId = NewsServer.shared().store().addCommentBy(newsId, "Bob", "Is the harbour road closed?")
        val list = commentListFromTheBar(detail.get())
        opened += list

        // action_comment is the row's reply button; the input screen it starts carries the comment
        // id, which makes the sent text a reply.
        tap(commentRow(list.get(), commentId).itemView.findViewById<View>(R.id.action_comment))
        val input = nextStarted(list.get())!!
        assertEquals(commentId, input.getLongExtra("EX_KEY_COMMENT_ID", 0))
        opened += sendComment(input, "Only on Sunday morning.")

        // The first page of the comment's replies must then hold exactly the one reply sent.
        val stored = runBlocking {
            ApiClient.api.getReplyList(hashMapOf("news_id" to "$newsId", "comment_id" to "$commentId", "page_no" to "1")).data!!.list.map { it.content }
        }
        assertEquals(listOf("Only on Sunday morning."), stored)
    }

    @Test
    fun replyWrittenFromTheRepliesListReachesTheServerAndShowsThere() {
        val (screen, newsId, commentId) = commentList("Is the pool open this weekend?")
        val repliesIntent = RepliesListActivity.Navigator.createIntent(screen, 0, newsId, commentId, 0)
        val repliesController = Robolectric.buildActivity(RepliesListActivity::class.java, repliesIntent).setup()
        opened += repliesController
        val replies = repliesController.get()
        waitFor("the comment is not loaded") { replies.comment != null }

        // The write button of the replies list starts the input screen for its top comment.
        tap(replies.findViewById<View>(R.id.action_write))
        shadowOf(Looper.getMainLooper()).idle()
        val input = shadowOf(replies).nextStartedActivity
        assertEquals(NewsCommentActivity::class.java.name, input.component?.className)
        assertEquals(commentId, input.getLongExtra("EX_KEY_COMMENT_ID", 0))

        // A signed-in user who has not yet agreed to the community guidelines.
        MMKV.defaultMMKV().encode("is_agree_community_guidelines", false)
        MMKV.defaultMMKV().encode("last_comment_news_do_login_time", 0L)
        MMKV.defaultMMKV().encode("third_auth_key", """{"name":"Ann","avatar":"","type":1}""")
        // The values above are written before the writer is built; agreement is false, so Send
        // shows CommunityGuidelinesDialog first.
        val inputController = Robolectric.buildActivity(NewsCommentActivity::class.java, input).setup()
        opened += inputController
        val writer = inputController.get()
        val binding = writer.binding as CommentInputBinding
        // The Send listener is attached after setup, so the test waits for it before typing.
        waitFor("no send button") { binding.tvSend.hasOnClickListeners() }
        binding.etComment.setText("Yes, from ten until six.")
        tap(binding.tvSend)
        shadowOf(Looper.getMainLooper()).idle()
        val guidelines = writer.supportFragmentManager.fragments.filterIsInstance<CommunityGuidelinesDialog>().single()
        Thread.sleep(600) // past the Send button's 500 ms click throttle
        tap(guidelines.binding!!.tvAgree)
        // The input screen finishing is the sign that the server took the reply.
        waitFor("the input screen stays open") { writer.isFinishing }

        val stored = runBlocking {
            ApiClient.api.getReplyList(hashMapOf("news_id" to "$newsId", "comment_id" to "$commentId", "page_no" to "1")).data!!.list.map { it.content }
        }
        assertEquals(listOf("Yes, from ten until six."), stored)
        // The sign-in record is removed so it does not carry into later tests.
        MMKV.defaultMMKV().removeValueForKey("third_auth_key")
        // The new reply is below the comment's own row: scrolled into view, as a user scrolls.
        val list = replies.findViewById<RecyclerView>(R.id.list)
        // Waits for more than the comment's row, then scrolls to position 1 on each poll, so a
        // reload is scrolled again. Its result is not asserted; the waitFor below is.
        waitUntil { (list.adapter?.itemCount ?: 0) > 1 && run { list.scrollToPosition(1); texts(list).any { it.contains("Yes, from ten until six.") } } }
        waitFor({ "replies list: ${texts(replies.window.decorView)}" }) {
            texts(replies.window.decorView).any { it.contains("Yes, from ten until six.") }
        }
    }
}
