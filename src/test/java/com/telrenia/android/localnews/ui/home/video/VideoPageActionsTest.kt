package com.telrenia.android.localnews.ui.home.video

import ad.novamob.NovamobAdUtil
import adapter.VideoPagerAdapter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.FrameLayout
import ads3.AdManager
import app.video.VideoAdItem
import com.google.gson.JsonObject
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.dialog.CommentListBottomDialog
import com.telrenia.android.localnews.ui.dialog.NewsReportDialogFragment
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.server.NewsServer

/**
 * From the app's start, the Video tab's page of an own video: its comment, media name, share, more
 * and like each do what the detail's do. An ad page, recycled and shown again, holds no destroyed ad.
 */
@RunWith(RobolectricTestRunner::class)
class VideoPageActionsTest {

    private val newsId = 93_731L
    private val mediaId = 93_732
    private val savedToken = MMKV.defaultMMKV().decodeString("MMKV_VIDEO_TOKEN")
    private var main: ActivityController<MainActivity>? = null

    @After
    fun putBack() {
        main?.pause()?.stop()?.destroy()
        NovamobAdUtil.nativeAd.setReadyForTest(null)
        AdManager.initialized.set(false)
        if (savedToken == null) MMKV.defaultMMKV().removeValueForKey("MMKV_VIDEO_TOKEN")
        else MMKV.defaultMMKV().encode("MMKV_VIDEO_TOKEN", savedToken)
    }

    /** The main screen, its Video tab tapped and turned to the own video's page. */
    private fun openVideoPage(): Pair<MainActivity, VideoPagerAdapter.ExoVideoViewHolder> {
        val store = NewsServer.shared().store()
        store.addMedia(JsonObject().apply {
            addProperty("media_id", mediaId)
            addProperty("media_name", "Lantern Bay Courier")
            addProperty("media_icon", "")
        })
        store.addNews(JsonObject().apply {
            addProperty("news_id", newsId)
            addProperty("title", "Lantern Bay regatta from the breakwater")
            addProperty("obj_type", 3)
            addProperty("video_url", "https://videos.invalid/$newsId.mp4")
            addProperty("img_url", "https://videos.invalid/$newsId.jpg")
            addProperty("media_id", mediaId)
            addProperty("media_name", "Lantern Bay Courier")
            // A day old, so the hot news that the tab's top card fetches beside its list don't
            // hold it: that fetch stores the news it gets without the video type, and a store
            // between the list's own and its read back would drop the video from the list.
            addProperty("publish_time", System.currentTimeMillis() - 86_400_000L)
        })
        // The tab starts from its first page, as on a fresh install.
        MMKV.defaultMMKV().removeValueForKey("MMKV_VIDEO_TOKEN")
        // An ad id read that an earlier test's app began ends on a main-looper post, which that test's
        // end drops; left marked under way, it would hold this tab's load in its queue for good.
        ads.id.AdIdManager.isLoading.set(false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        val tab = tapBottomTab(activity, R.id.navigation_video, HomeVideoFragment::class.java)
        return activity to videoPage(tab, 30_000, "the Video tab lists the own video") { it.newsId == newsId }
    }

    @Test
    fun commentOpensTheVideosCommentDialog() {
        val (activity, page) = openVideoPage()
        tap(page.binding.commonAction.actionComment)
        var dialog: CommentListBottomDialog? = null
        assertTrue("the comment dialog shows", waitUntil(5_000, advanceMs = 100) {
            dialog = activity.supportFragmentManager.fragments.filterIsInstance<CommentListBottomDialog>().firstOrNull()
            dialog?.dialog?.isShowing == true
        })
        assertEquals(newsId, dialog!!.requireArguments().getLong("newsId"))
    }

    @Test
    fun mediaNameOpensTheMediasPage() {
        val (activity, page) = openVideoPage()
        val name = page.binding.commonAction.tvMedia
        assertEquals("the media's name shows", "Lantern Bay Courier", name.text.toString())
        tap(name)
        val intent = nextStarted(activity)
        assertEquals(MediaHomeActivity::class.java.name, intent?.component?.className)
        assertEquals(mediaId, intent!!.getIntExtra("intent_media", 0))
    }

    @Test
    fun shareOpensTheShareScreenOfTheVideo() {
        val (activity, page) = openVideoPage()
        tap(page.binding.commonAction.actionShare)
        val intent = nextStarted(activity)
        assertEquals(ShareAppActivity::class.java.name, intent?.component?.className)
        assertEquals(newsId, intent!!.getLongExtra("EXTRA_KEY_NEWS_ID", 0L))
    }

    @Test
    fun moreOpensTheVideosReportSheet() {
        val (activity, page) = openVideoPage()
        tap(page.binding.commonAction.actionMore)
        var sheet: NewsReportDialogFragment? = null
        assertTrue("the more sheet shows", waitUntil(5_000, advanceMs = 100) {
            sheet = activity.supportFragmentManager.fragments.filterIsInstance<NewsReportDialogFragment>().firstOrNull()
            sheet?.dialog?.isShowing == true
        })
        assertEquals(newsId, sheet!!.news?.newsId)
        // The sheet is one for the whole app: closed again, as a user closes it.
        sheet!!.dismissAllowingStateLoss()
        waitUntil(5_000, advanceMs = 100) { !sheet!!.isAdded }
    }

    @Test
    fun likeReachesTheServerAndShowsTheCount() {
        val (_, page) = openVideoPage()
        val action = page.binding.commonAction
        tap(action.actionLike)
        assertTrue("the server counts the like", waitUntil(5_000, advanceMs = 100) {
            NewsServer.shared().store().likeCount(newsId) == 1
        })
        assertEquals("1", action.tvLike.text.toString())
        // The like taken back (a second tap, past the button's 500 ms guard), as the user's likes were.
        Thread.sleep(600)
        tap(action.actionLike)
        assertTrue("the server drops the like", waitUntil(5_000, advanceMs = 100) {
            NewsServer.shared().store().likeCount(newsId) == 0
        })
    }

    @Test
    fun aRecycledAdPageResumedWithNoAdReadyHoldsNoDestroyedAd() {
        // No list puts an ad page in the pager yet: the adapter's own ad page, in the main screen.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        NovamobAdUtil.initAd(activity.application)
        MMKV.defaultMMKV().removeValueForKey("mmkv_key_reward_block_ads_benefit_end_time")
        val cm = activity.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        NovamobAdUtil.nativeAd.setReadyForTest(OptAdInfo().apply { platformId = 1; ecpm = 2.5 })
        val adapter = VideoPagerAdapter(arrayListOf(VideoAdItem("Video_Native")))
        val page = adapter.onCreateViewHolder(FrameLayout(activity), R.layout.ad_video_item) as VideoPagerAdapter.AdViewHolder
        adapter.onBindViewHolder(page, 0)
        adapter.onBindViewHolder(page, 0, mutableListOf<Any>(adapter.playPayload))
        assertTrue("the ad shows", page.nativeAd != null && page.binding.root.childCount > 0)

        // Paged away (the page recycled), then back while no new ad is ready.
        NovamobAdUtil.nativeAd.setReadyForTest(null)
        adapter.onViewRecycled(page)
        adapter.onBindViewHolder(page, 0)
        adapter.onBindViewHolder(page, 0, mutableListOf<Any>(adapter.playPayload))
        assertNull("the page keeps no destroyed ad", page.nativeAd)
    }
}
