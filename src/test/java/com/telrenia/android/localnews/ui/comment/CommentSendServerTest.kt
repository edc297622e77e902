/*
 * Sends comments from NewsCommentActivity under sign-in and guideline states set in MMKV, then
 * checks NewsServer's store or a freshly opened comment list. openInput writes those keys before
 * the screen is built and waits for the Send listener, so each case starts from a known state.
 * When the guidelines are not yet agreed, the dialog Send shows is found after idling the main
 * looper. Its buttons are tapped only after a sleep past the click throttle. The server's
 * acceptance is read from the input screen finishing.
 */
package com.telrenia.android.localnews.ui.comment

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ui.binding.CommentInputBinding
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.CommentModel
import com.telrenia.android.localnews.ui.dialog.CommunityGuidelinesDialog
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.telrenia.android.localnews.ui.news.detail.interactionBar
import com.telrenia.android.localnews.ui.news.detail.openDetailFromForYou
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The comment input screen (NewsCommentActivity, its views set up by NewsCommentInitCoroutine):
 * the Send button asks for the community guidelines first; once they are agreed the comment goes
 * to the server and comes back in the news' comment list (CommentListActivity). The detail's bar
 * opens it through the comment list, which opens its writer at once.
 */
@RunWith(RobolectricTestRunner::class)
class CommentSendServerTest {

    /**
     * Agreement is always reset to false, and the sign-in record follows signedIn. The intent
     * carries the news id and obj_type 0, the same type the api calls in these tests send.
     */
    private fun openInput(newsId: Long, signedIn: Boolean): NewsCommentActivity {
        MMKV.defaultMMKV().encode("is_agree_community_guidelines", false)
        MMKV.defaultMMKV().encode("last_comment_news_do_login_time", 0L)
        MMKV.defaultMMKV().encode("third_auth_key", if (signedIn) """{"name":"Ann","avatar":"","type":1}""" else "")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val input = Intent(app, NewsCommentActivity::class.java).putExtra("EX_KEY_NEWS_ID", newsId).putExtra("EX_KEY_OBJ_TYPE", 0)
        val screen = Robolectric.buildActivity(NewsCommentActivity::class.java, input).setup().get()
        // The wait's result is not asserted, so this returns even if the listener never attaches.
        waitUntil(10_000) { (screen.binding as CommentInputBinding).tvSend.hasOnClickListeners() }
        return screen
    }

    @Test
    fun commentSentWithTheSendButtonComesBackInTheCommentList() {
        val id = NewsServer.shared().store().addNews(JsonObject().apply { addProperty("title", "a news to comment on") })
        val commentScreen = openInput(id, signedIn = true)
        val binding = commentScreen.binding as CommentInputBinding
        binding.etComment.setText("The bridge reopens on Monday.")

        tap(binding.tvSend)
        // Idling commits the dialog Send shows, so the lookup below finds it.
        shadowOf(Looper.getMainLooper()).idle()
        val guidelines = commentScreen.supportFragmentManager.fragments.filterIsInstance<CommunityGuidelinesDialog>().single()
        Thread.sleep(600) // the reader takes longer than the Send button's 500 ms click throttle
        tap(guidelines.binding!!.tvAgree)
        // The input screen closes once the server has accepted the comment.
        waitUntil(10_000) { commentScreen.isFinishing }
        // Asserted here because the waitUntil result above is discarded.
        assertTrue(commentScreen.isFinishing)

        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // A new comment list for the same news shows that the comment came back from the server,
        // not from the input screen.
        val list = CommentListActivity.Launcher.createIntent(app, 0, id, false, false, false)
        val listScreen = Robolectric.buildActivity(CommentListActivity::class.java, list).setup().get()
        val fragment = listScreen.supportFragmentManager.fragments.filterIsInstance<CommentListFragment>().single()
        val shown = { fragment.adapter.items.filterIsInstance<CommentModel.CommentMain>().map { it.comment.content } }
        waitUntil(10_000) { shown().isNotEmpty() }

        assertEquals(listOf("The bridge reopens on Monday."), shown())
    }

    @Test
    fun commentWrittenFromTheDetailsBarReachesTheServer() {
        val (detail, id) = openDetailFromForYou()
        // For You's row may be a news an earlier case commented on: only the comments sent here count.
        val before = NewsServer.shared().store().commentsOf(id).size
        // The bar's input starts the comment list, not the writer; the list then starts the
        // writer.
        tap(interactionBar(detail.get()).binding!!.inputComment)
        val list = Robolectric.buildActivity(CommentListActivity::class.java, nextStarted(detail.get())!!).setup()

        // The list opens with its writer.
        val input = sendComment(nextStarted(list.get())!!, "Will there be fireworks this year?")

        // drop(before) leaves only the comments sent in this case.
        assertEquals(listOf("Will there be fireworks this year?"), NewsServer.shared().store().commentsOf(id).drop(before).map { it.get("content").asString })
        // This class has no tearDown, so the three screens are destroyed here, the last started
        // first.
        listOf(input, list, detail).forEach { it.pause().stop().destroy() }
    }

    @Test
    fun guidelinesAgreedOnTheirFullPageLetTheCommentGo() {
        val id = NewsServer.shared().store().addNews(JsonObject().apply { addProperty("title", "the summer fair") })
        val commentScreen = openInput(id, signedIn = true)
        val binding = commentScreen.binding as CommentInputBinding
        binding.etComment.setText("See you at the fair.")
        tap(binding.tvSend)
        shadowOf(Looper.getMainLooper()).idle()
        val guidelines = commentScreen.supportFragmentManager.fragments.filterIsInstance<CommunityGuidelinesDialog>().single()

        // View all opens AllCommunityGuidelinesActivity instead of agreeing in the dialog.
        tap(guidelines.binding!!.tvViewAll)
        val page = shadowOf(commentScreen).nextStartedActivity
        assertEquals(AllCommunityGuidelinesActivity::class.java.name, page.component?.className)
        val fullPage = Robolectric.buildActivity(AllCommunityGuidelinesActivity::class.java, page).setup().get()
        // The full page's agree control is binding.text; it must be shown before it is tapped, and
        // tapping it finishes the page.
        val agree = fullPage.binding.text
        assertTrue(agree.isShown)
        tap(agree)
        assertTrue(fullPage.isFinishing)

        // Send again: no guidelines now, the comment goes to the server.
        Thread.sleep(600) // past the Send button's 500 ms click throttle
        tap(binding.tvSend)
        waitUntil(10_000) { commentScreen.isFinishing }
        // This news is new, so exactly one stored comment shows that the first Send posted nothing
        // and the second posted once.
        assertEquals(listOf("See you at the fair."), NewsServer.shared().store().commentsOf(id).map { it.get("content").asString })
    }

    @Test
    fun sendWithoutSignInOpensLoginAndPostsNothing() {
        val id = NewsServer.shared().store().addNews(JsonObject().apply { addProperty("title", "another news") })
        val commentScreen = openInput(id, signedIn = false)
        // Agreement is set to true after setup, so only the missing sign-in can keep this Send
        // from posting.
        MMKV.defaultMMKV().encode("is_agree_community_guidelines", true)
        val binding = commentScreen.binding as CommentInputBinding
        binding.etComment.setText("Is the bridge open?")

        tap(binding.tvSend)
        // Login is started for a result, so the for-result queue is polled until it holds an
        // intent.
        waitUntil(10_000) { shadowOf(commentScreen).peekNextStartedActivityForResult() != null }

        assertEquals(LoginActivity::class.java.name, shadowOf(commentScreen).nextStartedActivityForResult.intent.component?.className)
        // Nothing for this news reached the store.
        assertTrue(NewsServer.shared().store().commentsOf(id).isEmpty())
    }
}
