package com.telrenia.android.localnews.ui.settings

import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.popup.MenuItemType
import app.ui.binding.MainTabsBinding
import app.util2.BlockUserHelper
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.tapMenuRow
import com.telrenia.android.localnews.ui.home.news.blockRowSource
import com.telrenia.android.localnews.ui.home.news.openMeTab
import com.telrenia.android.localnews.ui.home.news.ownMediaRow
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
import standin.server.NewsServer

/**
 * The block list: the media and users blocked on the server are listed together, the newest block
 * first; a source blocked from a For You row is listed in it (Me, settings) and unblocked from its row
 * (the row opens the media's page, whose menu unblocks it).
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
            // The short sleep puts time between the two blocks, so the user block is the newer one
            // and is expected first below.
            Thread.sleep(5)
            ApiClient.service.reportUser(hashMapOf("user_id" to 90002L, "type" to 1))
        }

        val activity = Robolectric.buildActivity(BlackListActivity::class.java).setup().get()
        // The result is not asserted; this only waits up to 5 s for the list to load.
        waitUntil(5_000) { activity.adapter.items.isNotEmpty() }

        val ids = activity.adapter.items.map {
            when (it) {
                is BlackListActivity.BlockedItem.MediaItem -> "media ${it.media.mediaId}"
                is BlackListActivity.BlockedItem.UserItem -> "user ${it.user.userId}"
            }
        }
        // Only these two ids are kept, so other entries the list holds do not affect the order
        // check.
        assertEquals(listOf("user 90002", "media 90001"), ids.filter { it.endsWith("90001") || it.endsWith("90002") })
        // The RecyclerView's adapter must report as many rows as adapter.items holds.
        assertEquals(activity.adapter.items.size, activity.binding.recyclerView.adapter?.itemCount)
    }

    private fun serverBlocks(mediaId: Int) = runBlocking {
        // Asks the server's black media list whether it holds mediaId; null data or an empty list
        // counts as not blocked.
        ApiClient.service.getBlackMediaList().data?.list.orEmpty().any { it.mediaId == mediaId }
    }

    @Test
    fun aSourceBlockedFromARowIsUnblockedInSettingsBlockList() {
        val (main, fragment) = startForYou()
        val mediaId = 95301
        val row = ownMediaRow(fragment, mediaId, "Ashgrove Gazette")
        blockRowSource(main, row)
        // Waits until the local helper and the server both report the source as blocked before
        // going on.
        assertTrue(waitUntil(15_000) { BlockUserHelper.isMediaBlocked(mediaId) && serverBlocks(mediaId) })

        tap(openMeTab(main).binding!!.ivSetting)
        val settings = Robolectric.buildActivity(AppSettingActivity::class.java, nextStarted(main)).setup().get()
        tap(settings.binding.menuBlack)
        val blockList = Robolectric.buildActivity(BlackListActivity::class.java, nextStarted(settings)).setup().get()
        fun listed() = blockList.adapter.items.any { it is BlackListActivity.BlockedItem.MediaItem && it.media.mediaId == mediaId }
        assertTrue("the block list shows the source", waitUntil(10_000) { listed() })
        val list = blockList.binding.recyclerView
        // Only rows laid out as children are searched, and first throws if none of them holds the
        // media.
        val holder = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as BlackListActivity.BlockItem }
            .first { it.media?.mediaId == mediaId }

        // Its row opens the media's page, whose menu unblocks it.
        tap(holder.binding.infoContainer)
        val media = Robolectric.buildActivity(MediaHomeActivity::class.java, nextStarted(blockList)).setup().get()
        val tabs = media.binding as MainTabsBinding
        assertTrue(waitUntil(15_000) { tabs.headerBinding.tvMediaName.text.toString() == "Ashgrove Gazette" })
        tap(tabs.actionRightMainMenu)
        tapMenuRow(media, MenuItemType.MENU_BLOCK_USER)

        // Both the server and the local helper must report the source as unblocked.
        assertTrue("the server no longer blocks it", waitUntil(15_000) { !serverBlocks(mediaId) && !BlockUserHelper.isMediaBlocked(mediaId) })
        assertTrue("the block list drops it", waitUntil(10_000) { !listed() })
        // Finishes the activities in the reverse order they were opened.
        media.finish()
        blockList.finish()
        settings.finish()
        main.finish()
    }
}
