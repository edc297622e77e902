package com.telrenia.android.localnews.ui.me.follow

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.ui.binding.FragmentFollowNewsBinding
import app.ui.binding.MainTabsBinding
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.home.news.openMeTab
import com.telrenia.android.localnews.ui.home.news.ownMediaRow
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * The followed media screen (FollowedMediaActivity) opens with the followed media's feed (FollowFragment)
 * in its frame; a media followed on its page, reached from a For You row's source name, has its news
 * listed there, beside none but those of media the server says the user follows.
 */
@RunWith(RobolectricTestRunner::class)
class FollowedMediaActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
    }

    @Test
    fun theFollowedMediaScreenHoldsTheFollowFeed() {
        // The intent that the Me tab's followed entry builds (MeFragmentCallback kind 1).
        val intent = Intent(ApplicationProvider.getApplicationContext(), FollowedMediaActivity::class.java)
            .putExtra("intent_param_arg", "Me")
        val followed = Robolectric.buildActivity(FollowedMediaActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val feed = followed.supportFragmentManager.findFragmentByTag(FollowFragment::class.java.name)
        assertTrue(feed is FollowFragment && feed.isAdded && feed.view != null)
    }

    private fun post(path: String, body: String): String =
        (java.net.URL(NewsServer.shared().baseUrl().trimEnd('/') + path).openConnection() as java.net.HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write(body.toByteArray()) }
            inputStream.use { String(it.readBytes()) }
        }

    private fun serverFollows(mediaId: Int) = runBlocking {
        ApiClient.service.getMediaInfo(hashMapOf("media_id" to mediaId)).data?.mediaInfo?.followStatus == 1
    }

    @Test
    fun aMediaFollowedFromARowsSourceNameIsListedWithOnlyFollowedMedia() {
        val (main, fragment) = startForYou()
        val mediaId = 95303
        val row = ownMediaRow(fragment, mediaId, "Cinder Hollow Times")
        row.binding.likeShareView.binding.tvMediaName.performClick()
        val started = nextStarted(main)
        assertEquals(MediaHomeActivity::class.java.name, started?.component?.className)
        val media = Robolectric.buildActivity(MediaHomeActivity::class.java, started).setup().get()
        val header = (media.binding as MainTabsBinding).headerBinding
        assertTrue(waitUntil(10_000) { header.tvMediaName.text.toString() == "Cinder Hollow Times" })
        try {
            header.llyFollow.performClick()
            assertTrue("the server keeps the follow", waitUntil(15_000) { serverFollows(mediaId) })
            media.finish()

            openMeTab(main).binding!!.layoutFollow.performClick()
            val followed = Robolectric.buildActivity(FollowedMediaActivity::class.java, nextStarted(main)).setup().get()
            ShadowLooper.idleMainLooper()
            val feed = followed.supportFragmentManager.findFragmentByTag(FollowFragment::class.java.name) as FollowFragment
            val news = { feed.feedAdapter?.currentList.orEmpty().filterIsInstance<NewsModel.CommonNewsItem>().map { it.news } }
            assertTrue("the followed media's news are listed", waitUntil(15_000, advanceMs = 100) { news().any { it.mediaId == mediaId } })
            // Earlier tests may have left other media followed: each listed news is of a media the server says is followed.
            assertEquals(listOf<Int>(), news().map { it.mediaId }.distinct().filterNot { serverFollows(it) })
            val list = (feed.binding as FragmentFollowNewsBinding).list
            assertTrue("the list draws rows", waitUntil(5_000) { list.childCount > 0 })
            followed.finish()
        } finally {
            post("/api/user/unFollow", "{\"media_id\":$mediaId}")
            main.finish()
        }
    }
}
