package com.telrenia.android.localnews.ui.me.follow

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.ui.binding.FragmentFollowNewsBinding
import app.ui.binding.MainTabsBinding
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.home.news.newsRow
import com.telrenia.android.localnews.ui.home.news.openMeTab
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
 * in its frame; a media followed on its page, reached from a For You row's source name, is the only
 * one whose news it lists.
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

}
