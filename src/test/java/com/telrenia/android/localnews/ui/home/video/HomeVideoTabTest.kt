package com.telrenia.android.localnews.ui.home.video

import adapter.VideoPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.video.VideoDetailActivity
import com.telrenia.android.localnews.ui.video.VideoSearchDetailFragment
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.news.search.SearchVideoFragment
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import android.content.Intent
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/**
 * The Video bottom tab pages through the server's videos; a video grid's tap (the search's video
 * page) opens the video detail at the tapped video, whose back closes it.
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
        // An hour old: below the hot list's first page, as in VideoPageActionsTest, yet newer than
        // the later Video tab tests' day-old videos, so their pages stay more than one swipe in
        // (a one-page swipe after five opens the subscription guide, whose layout is a placeholder).
        addProperty("publish_time", System.currentTimeMillis() - 3_600_000L)
    }

    private fun titles(fragment: BaseVideoFragment) = fragment.adapter.videoItems.mapNotNull { (it as? app.video.VideoItem)?.news?.title }

    @Test
    fun videoTabShowsTheServersVideosAndTheDetailOpensTheChosenOne() {
        val store = NewsServer.shared().store()
        store.addNews(video(9401L, "Harbor fireworks from the pier"))
        store.addNews(video(9402L, "Marathon finish line replay"))
        // An earlier start's Video tab keeps its next page's token; a fresh install has none.
        com.tencent.mmkv.MMKV.defaultMMKV().removeValueForKey("MMKV_VIDEO_TOKEN")
        // Nor the ad-free time an earlier test's reward granted (the top-news card shows while ads do).
        com.tencent.mmkv.MMKV.defaultMMKV().removeValueForKey("mmkv_key_reward_block_ads_benefit_end_time")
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

        // The top-news card, shown while the banner has no ad: its next button puts a top news on
        // it, and the card's tap opens that news.
        val views = tab.binding!!
        assertTrue("the top-news card shows", waitUntil(15_000, advanceMs = 250) { views.newsContent.isShown && tab.newsList.isNotEmpty() })
        waitOutTapGuard()
        tap(views.mbView)
        assertTrue("the card shows a top news", waitUntil { views.tvTitle.text.isNotEmpty() })
        waitOutTapGuard()
        tap(views.newsContent)
        assertEquals(NewsDetailActivity::class.java.name, nextStarted(activity)?.component?.className)

        // A video grid's tap (the search's video page) opens the detail at the tapped video.
        val search = Robolectric.buildActivity(SearchActivity::class.java, Intent(activity, SearchActivity::class.java)
            .putExtra("INTENT_KEY_FROM", 1).putExtra("INTENT_KEY_DEFAULT_SEARCH_KEY", "marathon")).setup().get()
        search.binding.pagerResult.setCurrentItem(1, false)
        var grid: RecyclerView? = null
        waitUntil(15_000, advanceMs = 250) {
            grid = search.supportFragmentManager.fragments.filterIsInstance<SearchVideoFragment>().firstOrNull()?.binding?.newsList
            grid?.findViewHolderForAdapterPosition(0) != null
        }
        tap(grid!!.findViewHolderForAdapterPosition(0)!!.itemView)
        val intent = nextStarted(search)
        assertEquals(VideoDetailActivity::class.java.name, intent?.component?.className)
        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().get()
        var fragment: VideoSearchDetailFragment? = null
        waitUntil(15_000, advanceMs = 250) {
            fragment = detail.supportFragmentManager.fragments.filterIsInstance<VideoSearchDetailFragment>().firstOrNull()
            fragment != null && titles(fragment!!).isNotEmpty()
        }
        val shown = fragment?.let { titles(it).getOrNull(it.binding!!.viewPager.currentItem) }
        assertEquals("the detail shows the tapped video: ${fragment?.let { titles(it) }}", "Marathon finish line replay", shown)
        // Its back closes it.
        waitOutTapGuard()
        tap(detail.binding.ivBack)
        assertTrue("the back closes the detail", detail.isFinishing)
    }
}
