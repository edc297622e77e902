package com.telrenia.android.localnews.ui.push

import android.app.Application
import android.app.KeyguardManager
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.mmkv.NewsCategoryRepository
import com.google.gson.JsonObject
import com.telrenia.android.localnews.AppState
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.assertTappable
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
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
 * The push screens shown over the lock screen that nothing in the tree starts (each is started with
 * the intent it takes): the retained-news card and the History Today card show the news that the
 * History Today push step (NewsCategoryRepository.showHistoryTodayPush) fetched from the stand-in
 * server and stored.
 */
/** News added by this class so far: each later one is newer. */
private var added = 0

@RunWith(RobolectricTestRunner::class)
class LockScreenPushScreensTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val keyguard get() = shadowOf(app.getSystemService(KeyguardManager::class.java))

    @Before
    fun locked() {
        keyguard.setKeyguardLocked(true)
        AppState.pushNewsId = null
    }

    @After
    fun unlocked() = keyguard.setKeyguardLocked(false)

    /** A news of this day a year ago on the server, fetched and stored as the History Today push does. */
    private fun historyTodayNews(title: String): News {
        // The last second of this day a year ago, so it is the newest of the day's news the server holds
        val yearAgo = java.time.LocalDate.now().minusYears(1).atTime(23, 59, 59)
            .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() + (++added)
        NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("news_id", 740_000L + (title.hashCode() and 0xffff))
            addProperty("title", title)
            addProperty("content", "$title, a year on")
            addProperty("publish_time", yearAgo)
        })
        val stored = runBlocking { NewsCategoryRepository().showHistoryTodayPush("lock-1", "2") }
        assertEquals(title, stored!!.title)
        return stored
    }

    @Test
    fun retainedNewsCardShowsTheStoredNews() {
        val news = historyTodayNews("Harbour festival returns")
        val intent = Intent(app, RetainNewsPushActivity::class.java).putExtra("intent_key_news", news.newsId)
        val controller = Robolectric.buildActivity(RetainNewsPushActivity::class.java, intent).setup()
        val screen = controller.get()
        assertTrue(waitUntil { screen.findViewById<TextView>(R.id.tv_title).text.toString() == news.title })
        assertEquals(news.content, screen.findViewById<TextView>(R.id.tv_content).text.toString())
        assertTappable(screen.findViewById(R.id.iv_close))
        controller.destroy()
    }

    @Test
    fun historyTodayCardShowsTheNewsThePushStored() {
        val news = historyTodayNews("Old bridge opened")
        val intent = Intent(app, HistoryTodayNewsLockActivity::class.java).putExtra("intent_key_push_id", "lock-1")
        val controller = Robolectric.buildActivity(HistoryTodayNewsLockActivity::class.java, intent).setup()
        val screen = controller.get()
        assertTrue(waitUntil { screen.findViewById<TextView>(R.id.tv_news_title).text.toString() == news.showTitle })
        assertEquals(app.getString(R.string.App_TodayInHistory), screen.findViewById<TextView>(R.id.tv_push_title).text.toString())
        controller.destroy()
    }
}
