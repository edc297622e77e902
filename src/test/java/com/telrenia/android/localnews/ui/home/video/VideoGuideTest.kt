package com.telrenia.android.localnews.ui.home.video

import android.app.Activity
import app.ui.binding.DialogVideoHotNewsBinding
import app.ui.binding.DialogVideoSubscriptionGuideBinding
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.VideoHotNewsDialogFragment
import com.telrenia.android.localnews.ui.dialog.VideoSubscriptionGuideDialogFragment
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.server.NewsServer

/**
 * From the app's first launch, paging on in the Video tab opens the subscription guide with its
 * texts; its close opens the top news, whose row opens its news.
 */
@RunWith(RobolectricTestRunner::class)
// A phone's height: the guide, with no scroll, runs past the default 470 dp screen, cutting off its close.
@Config(qualifiers = "h640dp")
class VideoGuideTest {

    private val kv = MMKV.defaultMMKV()
    private val token = kv.decodeString("MMKV_VIDEO_TOKEN")
    private val times = listOf("mmkv_key_show_subs_ad_guide_time", "mmkv_key_show_hot_news_guide_time").associateWith { kv.decodeLong(it) }
    private val boots = listOf("boot_time", "key_boot_first_timestamp").associateWith { kv.decodeInt(it) }
    private val pagesSeen = BaseVideoFragment.sInstanceCount
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun putBack() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        BaseVideoFragment.sInstanceCount = pagesSeen
        if (token == null) kv.removeValueForKey("MMKV_VIDEO_TOKEN") else kv.encode("MMKV_VIDEO_TOKEN", token)
        times.forEach { (key, at) -> if (at == 0L) kv.removeValueForKey(key) else kv.encode(key, at) }
        boots.forEach { (key, value) -> if (value == 0) kv.removeValueForKey(key) else kv.encode(key, value) }
    }

    @Test
    fun pagingOnOpensTheGuideAndItsCloseTheTopNews() {
        // Two days old: after the other Video tab tests' videos, so their pages stay where they were.
        for (i in 1..7) NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("news_id", 93_800L + i)
            addProperty("title", "Ferry crossing in the fog, part $i")
            addProperty("obj_type", 3)
            addProperty("video_url", "https://videos.invalid/${93_800 + i}.mp4")
            addProperty("publish_time", System.currentTimeMillis() - 172_800_000L - i)
        })
        // A fresh install: no launch counted, no page token, neither guide shown yet. Its first
        // launch, from the launcher, stores the first-boot time that the top news ask for.
        (boots.keys + times.keys + "MMKV_VIDEO_TOKEN").forEach { kv.removeValueForKey(it) }
        ads.id.AdIdManager.isLoading.set(false)
        val activity = startToMain(opened)
        val tab = tapBottomTab(activity, R.id.navigation_video, HomeVideoFragment::class.java)
        videoPage(tab, 30_000, "the Video tab lists the videos") { it.newsId == 93_801L }

        // Paged on one video at a time, as a user swipes, until the guide opens.
        var guide: VideoSubscriptionGuideDialogFragment? = null
        val shown = { guide = tab.childFragmentManager.fragments.filterIsInstance<VideoSubscriptionGuideDialogFragment>().firstOrNull(); guide?.dialog?.isShowing == true }
        for (step in 1..8) {
            if (shown()) break
            tab.binding!!.viewPager.currentItem = tab.binding!!.viewPager.currentItem + 1
            waitUntil(3_000, advanceMs = 100, done = shown)
        }
        assertTrue("paging on opens the subscription guide", shown())
        val guideViews = guide!!.binding as DialogVideoSubscriptionGuideBinding
        assertTrue("the guide is laid out", waitUntil(3_000, advanceMs = 100) { guideViews.cardAction.width > 0 })
        assertEquals("@" + activity.getString(R.string.App_Name), guideViews.tvApp.text.toString())
        assertTrue(guideViews.textBecomeVipTitle.text.contains(activity.getString(R.string.App_VIP_Title2)))
        assertTrue(guideViews.textFeature1.text.contains(activity.getString(R.string.App_VIP_Tip1)))

        // Its close opens the top news, whose rows show the server's hot news.
        waitOutTapGuard()
        tap(guideViews.tvUp)
        var topNews: VideoHotNewsDialogFragment? = null
        assertTrue("the guide's close opens the top news", waitUntil(15_000, advanceMs = 250) {
            topNews = tab.childFragmentManager.fragments.filterIsInstance<VideoHotNewsDialogFragment>().firstOrNull()
            (topNews?.binding as DialogVideoHotNewsBinding?)?.top1?.binding?.textView2?.text?.isNotEmpty() == true
        })
        val row = (topNews!!.binding as DialogVideoHotNewsBinding).top1
        val title = row.binding.textView2.text.toString()
        assertTrue("the top news row is shown", row.isShown && row.height > 0)

        // A row's tap opens its news.
        waitOutTapGuard()
        tap(row.binding.root)
        val intent = nextStarted(activity)
        assertEquals(NewsDetailActivity::class.java.name, intent?.component?.className)
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().also { opened += it }
        assertTrue("the detail shows the row's news", waitUntil(15_000, advanceMs = 250) {
            detail.get().news?.title == title
        })
    }
}
