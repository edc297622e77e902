/*
 * Adds one video news item to the shared NewsServer store and clears the video page token and the
 * ad id loading flag. It then starts the app to its main screen and switches to the Video bottom
 * tab until a page for that news shows. It taps the page's comment action, waits for
 * CommentListBottomDialog to show on the main activity, taps the sheet's cardView and expects the
 * dialog fragment to be removed. putBack destroys every opened activity and restores the token
 * that was read when the test instance was built.
 */
package com.telrenia.android.localnews.ui.home.video

import android.app.Activity
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.CommentListBottomDialog
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer

/** From the launcher, a Video tab page's comment: the video's comment sheet closes with its close. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoCommentCloseTest {

    private val newsId = 93_741L
    /**
     * Read when the test instance is built, before the test removes the key, so putBack can put
     * back what an earlier test left.
     */
    private val savedToken = MMKV.defaultMMKV().decodeString("MMKV_VIDEO_TOKEN")
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun putBack() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // A null saved token means the key was absent, so it is removed rather than encoded.
        if (savedToken == null) MMKV.defaultMMKV().removeValueForKey("MMKV_VIDEO_TOKEN")
        else MMKV.defaultMMKV().encode("MMKV_VIDEO_TOKEN", savedToken)
    }

    @Test
    fun theCommentSheetsCloseClosesIt() {
        NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("news_id", newsId)
            addProperty("title", "Night market lanterns along the quay")
            addProperty("obj_type", 3)
            addProperty("video_url", "https://videos.invalid/$newsId.mp4")
            // A day old, as VideoPageActionsTest's video: the tab's top card's fetch doesn't hold it.
            addProperty("publish_time", System.currentTimeMillis() - 86_400_000L)
        })
        // The tab starts from its first page; an ad id read an earlier test began is not under way.
        MMKV.defaultMMKV().removeValueForKey("MMKV_VIDEO_TOKEN")
        ads.id.AdIdManager.isLoading.set(false)
        val main = startToMain(opened)
        val tab = tapBottomTab(main, R.id.navigation_video, HomeVideoFragment::class.java)
        // Gives the tab a 30 000 ms limit and a failure message, and picks the page whose item's
        // newsId matches this video.
        val page = videoPage(tab, 30_000, "the Video tab lists the video") { it.newsId == newsId }

        tap(page.binding.commonAction.actionComment)
        var sheet: CommentListBottomDialog? = null
        assertTrue("no comment sheet", waitUntil(5_000, advanceMs = 100) {
            sheet = main.supportFragmentManager.fragments.filterIsInstance<CommentListBottomDialog>().firstOrNull()
            sheet?.dialog?.isShowing == true
        })
        // The sheet's close (action_close).
        tap(sheet!!.binding!!.cardView)
        // isAdded turning false shows the fragment was removed, not only hidden; the message is
        // what a failure reports.
        assertTrue("the comment sheet stays open", waitUntil(5_000, advanceMs = 100) { !sheet!!.isAdded })
    }
}
