package com.telrenia.android.localnews.ui.home.video

import adapter.VideoPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.video.VideoDetailActivity
import com.telrenia.android.localnews.ui.video.VideoSingleDetailFragment
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The Video bottom tab pages through the server's videos; the video detail, opened with the intent
 * that the app's lists build (VideoDetailActivity.Launcher), shows the chosen video first.
 */
@RunWith(RobolectricTestRunner::class)
class HomeVideoTabTest {

    private fun video(id: Long, title: String) = JsonObject().apply {
        addProperty("news_id", id)
        addProperty("title", title)
        addProperty("obj_type", 3)
        addProperty("video_url", "https://videos.invalid/$id.mp4")
        addProperty("img_url", "https://videos.invalid/$id.jpg")
        addProperty("media_id", 101)
        addProperty("publish_time", System.currentTimeMillis())
    }

    private fun titles(fragment: BaseVideoFragment) = fragment.adapter.videoItems.mapNotNull { (it as? app.video.VideoItem)?.news?.title }

    @Test
    fun videoTabShowsTheServersVideosAndTheDetailOpensTheChosenOne() {
        val store = NewsServer.shared().store()
        store.addNews(video(9401L, "Harbor fireworks from the pier"))
        store.addNews(video(9402L, "Marathon finish line replay"))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        activity.binding.bottomBar.selectedItemId = R.id.navigation_video
        val tab = activity.videoFragment
        waitUntil(15_000, advanceMs = 250) { titles(tab).containsAll(listOf("Harbor fireworks from the pier", "Marathon finish line replay")) }
        assertTrue("the Video tab lists the server's videos: ${titles(tab)}",
            titles(tab).containsAll(listOf("Harbor fireworks from the pier", "Marathon finish line replay")))
        // The pager draws the current video's page with its title.
        val pages = tab.binding!!.viewPager.getChildAt(0) as RecyclerView
        waitUntil(15_000, advanceMs = 250) { pages.findViewHolderForAdapterPosition(0) != null }
        val page = pages.findViewHolderForAdapterPosition(0) as VideoPagerAdapter.ExoVideoViewHolder
        assertEquals(titles(tab)[0], page.binding.commonAction.tvTitle.text.toString())

        // A list's tap opens the detail through the launcher; the detail pages from the chosen video.
        VideoDetailActivity.Launcher.start(activity, "My_Content", 9402L)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, intent.component?.className)
        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().get()
        var fragment: VideoSingleDetailFragment? = null
        waitUntil(15_000, advanceMs = 250) {
            fragment = detail.supportFragmentManager.fragments.filterIsInstance<VideoSingleDetailFragment>().firstOrNull()
            fragment != null && titles(fragment!!).isNotEmpty()
        }
        assertEquals("the detail starts at the chosen video: ${fragment?.let { titles(it) }}",
            "Marathon finish line replay", titles(fragment!!).firstOrNull())
    }
}
