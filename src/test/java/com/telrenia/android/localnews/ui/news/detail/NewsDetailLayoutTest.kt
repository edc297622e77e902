package com.telrenia.android.localnews.ui.news.detail

import app.api.ApiClient
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.assertLaidOutApart
import com.telrenia.android.localnews.savePicture
import com.telrenia.android.localnews.shownView
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.commentListFromTheBar
import com.telrenia.android.localnews.ui.comment.commentRow
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.ui.home.video.HomeVideoFragment
import com.telrenia.android.localnews.ui.home.video.videoPage
import com.telrenia.android.localnews.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * Screens opened from the app's start whose texts were drawn over one another at the top-left: the
 * news detail's header (title, source name, follow button) and body text, a comment row of its
 * comment list, and a page of the Video tab. Each is laid out apart, and pictured in target/screens.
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

    @Test
    fun videoPageTextsAndActionsLieApart() {
        val media = ownMedia()
        val title = "Tall ships sail into the harbour"
        NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("title", title)
            addProperty("obj_type", 3)
            addProperty("video_url", "https://videos.invalid/9292.mp4")
            addProperty("img_url", "https://videos.invalid/9292.jpg")
            addProperty("media_id", media)
            addProperty("media_name", "Harbour Herald")
            // A day old, below the hot list's first page, as in VideoPageActionsTest.
            addProperty("publish_time", System.currentTimeMillis() - 86_400_000L)
        })
        // The tab starts from its first page, as in VideoPageActionsTest (the saved token is dropped).
        com.tencent.mmkv.MMKV.defaultMMKV().removeValueForKey("MMKV_VIDEO_TOKEN")
        ads.id.AdIdManager.isLoading.set(false)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }
        val activity = controller.get()
        // The finger comes once the main screen has run what its start posted.
        ShadowLooper.idleMainLooper()
        val tab = tapBottomTab(activity, R.id.navigation_video, HomeVideoFragment::class.java)
        val page = videoPage(tab, 30_000, "the Video tab lists the server's video") { it.title == title }
        savePicture(activity, "video-page")
        assertLaidOutApart(page.itemView, R.id.tv_title, R.id.action_like, R.id.action_comment, R.id.action_share)
    }
}
