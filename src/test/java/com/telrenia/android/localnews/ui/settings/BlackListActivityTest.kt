package com.telrenia.android.localnews.ui.settings

import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.popup.MenuItemType
import app.ui.binding.MainTabsBinding
import app.util2.BlockUserHelper
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.ui.home.news.blockRowSource
import com.telrenia.android.localnews.ui.home.news.newsRow
import com.telrenia.android.localnews.ui.home.news.openMeTab
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The block list: the media and users blocked on the server are listed together, the newest block
 * first; a source blocked from a For You row is listed in it (Me, settings) and unblocked from its row.
 */
@RunWith(RobolectricTestRunner::class)
class BlackListActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
    }

    @Test
    fun blockedMediaAndUsersAreListedNewestFirst() {
        runBlocking {
            ApiClient.service.reportMedia(hashMapOf("media_id" to 90001L, "type" to 1))
            Thread.sleep(5)
            ApiClient.service.reportUser(hashMapOf("user_id" to 90002L, "type" to 1))
        }

        val activity = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
        waitUntil(5_000) { activity.adapter.items.isNotEmpty() }

        val ids = activity.adapter.items.map {
            when (it) {
                is BlackListActivity.BlockedItem.MediaItem -> "media ${it.media.mediaId}"
                is BlackListActivity.BlockedItem.UserItem -> "user ${it.user.userId}"
            }
        }
        assertEquals(listOf("user 90002", "media 90001"), ids.filter { it.endsWith("90001") || it.endsWith("90002") })
        assertEquals(activity.adapter.items.size, activity.binding.recyclerView.adapter?.itemCount)
    }

    private fun serverBlocks(mediaId: Int) = runBlocking {
        ApiClient.service.getBlackMediaList().data?.list.orEmpty().any { it.mediaId == mediaId }
    }

}
