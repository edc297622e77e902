package com.telrenia.android.localnews.ui.me.favor

import android.app.Activity
import app.api.ApiClient
import app.ui.binding.FourLayoutBinding
import com.google.gson.JsonObject
import com.telrenia.android.localnews.assertTappable
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.req.CommonNewsIdReq
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.openMeTab
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer

/**
 * From the launcher, Me → Favourites → Video: a long press on a favourite video opens its menu,
 * whose Share opens the share screen for it and whose Delete unfavours it on the server and drops
 * its row; Delete on a video news (not a short video) is committed by the News tab's listener.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FavorVideoMenuTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    private lateinit var favor: FavorActivity

    /** A favourite on the stand-in server, then from the launcher Me → Favourites → Video. */
    private fun openVideos(id: Long, objType: Int): FavorVideoFragment {
        val main = startToMain(opened)
        runBlocking { ApiClient.service.addCollection(CommonNewsIdReq(id, objType)).first() }
        assertTrue(NewsServer.shared().store().isFavourite(id))
        waitOutTapGuard()
        tap(openMeTab(main).binding!!.layoutFavor)
        favor = Robolectric.buildActivity(FavorActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()
        waitOutTapGuard()
        tap(favor.binding.tabLayout.getTabAt(1)!!.view)
        var videos: FavorVideoFragment? = null
        waitUntil(10_000, advanceMs = 100) {
            videos = favor.supportFragmentManager.fragments.filterIsInstance<FavorVideoFragment>().firstOrNull { it.isResumed }
            videos?.binding != null
        }
        return videos!!
    }

    private fun FavorVideoFragment.position(id: Long) =
        adapter.items.indexOfFirst { (it as? NewsModel.CommonNewsItem)?.news?.newsId == id }

    /** A finger's long press on the video's shown row, then its menu, once laid out. */
    private fun longPress(videos: FavorVideoFragment, id: Long): FourLayoutBinding {
        val list = videos.binding!!.newsList
        var row: android.view.View? = null
        assertTrue("the Video tab lists the favourite video", waitUntil(15_000, advanceMs = 100) {
            val position = videos.position(id)
            if (position >= 0) list.scrollToPosition(position)
            row = list.findViewHolderForAdapterPosition(position)?.itemView
            row?.let { it.isShown && it.width > 0 } == true
        })
        waitOutTapGuard()
        assertTappable(row!!)
        row!!.performLongClick()
        var menu: FourLayoutBinding? = null
        assertTrue("the long press opens the favourite's menu", waitUntil(5_000, advanceMs = 100) {
            menu = videos.favorNewsDialog?.takeIf { it.isResumed }?.binding as FourLayoutBinding?
            menu?.menuDelete?.let { it.isShown && !it.isLayoutRequested } == true
        })
        waitOutTapGuard()
        return menu!!
    }

    @Test
    fun aFavouriteVideosMenuSharesItAndDeleteUnfavoursItOnTheServer() {
        val store = NewsServer.shared().store()
        val id = store.addNews(JsonObject().apply {
            addProperty("title", "Harbour fireworks filmed from the pier")
            addProperty("video_url", "https://example.org/pier.mp4")
            addProperty("obj_type", 3)
        })
        val videos = openVideos(id, 3)

        tap(longPress(videos, id).menuShare)
        val share = nextStarted(favor)
        assertEquals(ShareAppActivity::class.java.name, share?.component?.className)
        assertEquals(id, share!!.getLongExtra("EXTRA_KEY_NEWS_ID", 0))

        tap(longPress(videos, id).menuDelete)
        // The unfavour is sent once the undo's 3 s have passed.
        assertTrue("the video is no longer a favourite on the server", waitUntil(15_000, advanceMs = 250) { !store.isFavourite(id) })
        assertTrue("the Video tab drops the deleted video", waitUntil(10_000, advanceMs = 250) { videos.position(id) < 0 })
    }

    @Test
    fun deleteOnAFavouriteVideoNewsUnfavoursItThroughTheNewsTab() {
        val store = NewsServer.shared().store()
        val id = store.addNews(JsonObject().apply {
            addProperty("title", "Ferry timetable change explained")
            addProperty("video_url", "https://example.org/ferry.mp4")
        })
        // A news (obj_type 0) with a video: its Delete goes to the News tab's listener.
        tap(longPress(openVideos(id, 0), id).menuDelete)
        assertTrue("the news is no longer a favourite on the server", waitUntil(15_000, advanceMs = 250) { !store.isFavourite(id) })
    }
}
