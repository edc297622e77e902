package com.telrenia.android.localnews.core.push.task

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.util2.MmkvHelper
import com.google.gson.JsonObject
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.NotifySplashActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.splash.SplashActivity
import com.telrenia.android.localnews.nextStarted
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
 * A news push (notice_type 3) handed to the messaging service is stored, taken from the push
 * queue and posted as the news notification; its tap goes through the notification splash and
 * the splash to the main screen, which opens the pushed news. Outside its configured hours it is not posted.
 */
@RunWith(RobolectricTestRunner::class)
class FcmNewsPushTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        NewsServer.shared()
        appInBackground()
    }

    private fun deliver(pushId: String, endTime: Long, newsId: Long = 1001L) {
        val data = mapOf(
            "notice_type" to "3",
            "push_id" to pushId,
            "news_id" to newsId.toString(),
            "obj_type" to "0",
            "title" to "Bridge reopens",
            "content" to "The river crossing is open again",
            "push_conf" to "{\"start_time\":0,\"end_time\":$endTime,\"screen_status\":0}"
        )
        deliverPush(data)
    }

    @Test
    fun newsPushIsPostedAndItsTapShowsTheNews() {
        val id = NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("title", "Bridge reopens")
            addProperty("content", "The river crossing reopened this morning.")
        })
        deliver("n-1", 24 * 3600 * 1000L, id)

        val posted = waitForNotifications()
        assertEquals(1, posted.size)
        assertEquals("Bridge reopens", posted[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        val toSplash = tapNotification(posted[0])
        assertEquals("n-1", toSplash.getStringExtra("intent_key_push_id"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, toSplash).setup().get()
        val toMain = nextStarted(splash)!!
        assertEquals(MainActivity::class.java.name, toMain.component?.className)
        // The main screen opens the pushed news (click type 3), which shows the server's text.
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup().get()
        val toDetail = nextStarted(main)!!
        assertEquals(NewsDetailActivity::class.java.name, toDetail.component?.className)
        val (detail, shown) = openedNews(toDetail, "The river crossing reopened this morning.")
        assertTrue("shown: $shown", shown.any { it.contains("The river crossing reopened this morning.") })
        assertEquals(id, detail.news?.newsId)
        detail.finish()
        main.finish()
    }

    @Test
    fun aSecondTapOnTheNotificationWithinADebounceClosesItsSplash() {
        val id = NewsServer.shared().store().addNews(JsonObject().apply { addProperty("title", "Bridge reopens") })
        // A push shown by an earlier test would hold this one back for its show interval.
        MmkvHelper.remove("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_ANY_STATUS")
        deliver("n-3", 24 * 3600 * 1000L, id)
        val tap = shadowOf(waitForNotifications()[0].contentIntent).savedIntent
        Thread.sleep(1600) // past an earlier test's tap
        Robolectric.buildActivity(NotifySplashActivity::class.java, tap).setup()

        // A second tap at once is dropped; its own notification splash does not stay open.
        val again = Robolectric.buildActivity(NotifySplashActivity::class.java, tap).setup().get()
        assertTrue(again.isFinishing)
    }

    @Test
    fun newsPushOutsideItsHoursIsNotPosted() {
        deliver("n-2", 0L)

        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
