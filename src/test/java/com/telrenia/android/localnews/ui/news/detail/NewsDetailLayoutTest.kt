package com.telrenia.android.localnews.ui.news.detail

import app.api.ApiClient
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.assertLaidOutApart
import com.telrenia.android.localnews.savePicture
import com.telrenia.android.localnews.shownView
import com.telrenia.android.localnews.ui.comment.commentListFromTheBar
import com.telrenia.android.localnews.ui.comment.commentRow
import com.telrenia.android.localnews.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer

/**
 * Screens opened from the app's start whose texts were drawn over one another at the top-left: the
 * news detail's header (title, source name, follow button) and body text, a comment row of its
 * comment list (the Video tab's page: VideoPageLayoutTest). Each is laid out apart, and pictured in
 * target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NewsDetailLayoutTest {

    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        opened.reversed().forEach { it.pause().stop().destroy() }
    }

    /** A news source of this test's own, not followed (its follow button shows). */
    private fun ownMedia(): Long {
        NewsServer.shared().store().addMedia(JsonObject().apply {
            addProperty("media_id", 9291)
            addProperty("media_name", "Harbour Herald")
            addProperty("media_icon", "")
        })
        return 9291
    }

    private fun openDetail(): Pair<NewsDetailActivity, Long> {
        val media = ownMedia()
        val (controller, id) = openDetailFromForYou {
            addProperty("media_id", media)
            addProperty("media_name", "Harbour Herald")
        }
        opened += controller
        return controller.get() to id
    }

    @Test
    fun detailHeaderAndBodyLieApart() {
        val (detail, _) = openDetail()
        val decor = detail.window.decorView
        assertTrue("the detail shows its header and body", waitUntil(15_000) {
            listOf(R.id.news_title, R.id.source_name, R.id.action_follow, R.id.news_content)
                .all { id -> shownView(decor, id)?.let { it.width > 0 && it.height > 0 } == true }
        })
        savePicture(detail, "news-detail")
        assertLaidOutApart(decor, R.id.news_title, R.id.source_name, R.id.action_follow, R.id.news_content)
    }

    @Test
    fun commentRowTextsLieApart() {
        val (detail, newsId) = openDetail()
        val commentId = runBlocking {
            ApiClient.api.addComment(hashMapOf("news_id" to "$newsId", "obj_type" to "0", "content" to "The parade was lovely this year")).data!!.comment!!.id
        }
        val screen = commentListFromTheBar(detail).also { opened += it }.get()
        val row = commentRow(screen, commentId)
        waitUntil(5_000) { row.itemView.width > 0 }
        savePicture(screen, "comment-list")
        // The author here has no name: its initial stands in the avatar. The comment's text is drawn
        // by the like view (CommentViewHolder hands it to CommentLikeView).
        assertLaidOutApart(row.itemView, R.id.text_avatar, R.id.time, R.id.like_view)
    }
}
