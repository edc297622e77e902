package com.telrenia.android.localnews.ui.home.video

import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.assertLaidOutApart
import com.telrenia.android.localnews.savePicture
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/** A page of the Video tab, from the app's start: its title and actions lie apart, pictured in target/screens. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoPageLayoutTest {

    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        opened.reversed().forEach { it.pause().stop().destroy() }
    }

    @Test
    fun videoPageTextsAndActionsLieApart() {
        val title = "Tall ships sail into the harbour"
        NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("title", title)
            addProperty("obj_type", 3)
            addProperty("video_url", "https://videos.invalid/9292.mp4")
            addProperty("img_url", "https://videos.invalid/9292.jpg")
            addProperty("media_id", 9291)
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
