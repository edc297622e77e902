/*
 * Robolectric tests of the read history screen. Each test writes its own News rows straight
 * through the NewsDb DAO, starts the app on the Me tab, taps the history entry and builds
 * ReadNewsActivity from the intent that tap started. Listed ids are read from the history
 * fragment's adapter list. Only SmallNews.Item rows count, and only ids in the test's own range,
 * so waits and assertions see this test's rows alone.
 */
package com.telrenia.android.localnews.ui.me.read

import androidx.test.core.app.ApplicationProvider
import app.ui.binding.MainBottomBarBinding
import app.callbacks2.CallbackDispatcher
import app.ui.binding.SwipeListBinding
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.SmallNews
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.startOnMeTab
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

/** The read history (ReadNewsActivity, from the Me tab's history entry): the news stored as read are listed, the last read
 *  first; unread news are not; select all marks every row and cancel clears them.
 *  The database outlives a test in the sandbox, so only this test's news are looked at. */
@RunWith(RobolectricTestRunner::class)
class ReadNewsActivityTest {

    @Before
    fun setUp() {
        // MMKV is initialized before the app code reads its key-value store. NewsServer.shared()
        // is called only for its effect, and its result is dropped.
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
    }

    /**
     * Builds a News whose constructor fields are all zero or empty except the id and the last read
     * time. It then sets isRead and a title of the form "news <id>".
     */
    private fun news(id: Long, read: Int, readTime: Long) = News(
        newsId = id, publishTime = 0L, createTime = 0L, updateTime = 0L, tags = "", categoryId = 0,
        areaKeywords = "", imageSize = "", hotCommentJson = "", isWebView = 0, articleTag = "",
        coverListJson = "", customInfoJson = "", hotTags = "", categoryTags = "", pushGroup = 0,
        commentatorListJson = "", lastReadTime = readTime, showContentType = 0, resId = 0, showFragment = 0,
        areaListJson = "", summary = "", objType = 0, userContentJson = "", electionContentJson = "",
        aiNewsFlag = 0, newsSourceTitle = "", dayTime = 0L, description = "", similarityFlag = 0,
        collectionCount = 0
    ).apply { isRead = read; title = "news $id" }

    @Test
    fun theNewsStoredAsReadAreListedLastReadFirstAndSelectAllAndCancelMarkThem() {
        val dao = NewsDb.getInstance(ApplicationProvider.getApplicationContext()).newsDao()
        runBlocking {
            // Read times a minute past the clock place these rows ahead of earlier-read rows left
            // by other tests. 94002 is read 1000 ms after 94001, so last-read-first order gives
            // [94002, 94001]. 94003 is unread with read time 0 and must not appear.
            val now = System.currentTimeMillis() + 60_000
            dao.insertNews(news(94001L, 1, now))
            dao.insertNews(news(94002L, 1, now + 1000))
            dao.insertNews(news(94003L, 0, 0L))
        }

        val (main, me) = startOnMeTab()
        tap(me.binding!!.layoutRead)
        val activity = Robolectric.buildActivity(ReadNewsActivity::class.java, nextStarted(main)).setup().get()
        // The 94001..94003 range filter keeps rows inserted by other tests out of the comparison.
        val listed = { activity.newsFragment.adapter?.currentList.orEmpty().filterIsInstance<SmallNews.Item>().map { it.news.newsId }.filter { it in 94001L..94003L } }
        // The wait's result is not asserted, so a timeout shows up as a list mismatch in the next
        // assertion.
        waitUntil(5_000) { listed().isNotEmpty() }
        assertEquals(listOf(94002L, 94001L), listed())
        // The list draws its rows (fragment_read_news's list has its layout manager).
        val list = (activity.newsFragment.binding as SwipeListBinding).recyclerView
        assertTrue("the read news are not drawn", waitUntil(5_000) { list.childCount > 0 })

        val bar = activity.binding as MainBottomBarBinding
        // distinct() collapses the rows' select flags. [true] means the list is non-empty and
        // every row is selected, while a mix of rows would give two values.
        val marks = { activity.newsFragment.adapter?.currentList.orEmpty().filterIsInstance<SmallNews.Item>().map { it.select }.distinct() }
        tap(bar.actionSelect)
        assertEquals(listOf(true), marks())
        tap(bar.actionCancel)
        assertEquals(listOf(false), marks())
        main.finish()
    }

    @Test
    fun aBlockedUsersPostLeavesTheHistoryList() {
        val dao = NewsDb.getInstance(ApplicationProvider.getApplicationContext()).newsDao()
        runBlocking {
            // Two minutes ahead of the clock, these rows sort before the first test's rows when
            // both stay in the database.
            val now = System.currentTimeMillis() + 120_000
            // Only 94011 names an author, user 94777, in its user content JSON, and 94012 has
            // none. Blocking 94777 should therefore drop 94011 alone.
            dao.insertNews(news(94011L, 1, now).apply { userContentJson = "{\"user_id\":94777}" })
            dao.insertNews(news(94012L, 1, now + 1000))
        }

        val (main, me) = startOnMeTab()
        tap(me.binding!!.layoutRead)
        val activity = Robolectric.buildActivity(ReadNewsActivity::class.java, nextStarted(main)).setup().get()
        val listed = { activity.newsFragment.adapter?.currentList.orEmpty().filterIsInstance<SmallNews.Item>().map { it.news.newsId }.filter { it in 94011L..94012L } }
        // Waiting for both rows makes sure the list is loaded before the block. The order check
        // expects 94012 first because it was read 1000 ms later.
        waitUntil(5_000) { listed().size == 2 }
        assertEquals(listOf(94012L, 94011L), listed())

        // The history's block handler (CallbackDispatcher 12) for the post's author.
        CallbackDispatcher(activity.newsFragment, 12)(BlockUserEvent(94777L))
        // After the event the list must shrink from two rows to one, and the remaining row is
        // 94012.
        waitUntil(5_000) { listed().size == 1 }
        assertEquals(listOf(94012L), listed())
        main.finish()
    }
}
