package com.telrenia.android.localnews.core.push.task

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.splash.SplashActivity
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
 * An interactive push (notice_type 4: a reply to the user's comment) handed to the messaging
 * service goes through FCMService and BackgroundWorker to a notification with its title and
 * content, whose tap opens, through the splash, the news the reply is on; an unknown interactive
 * type shows nothing.
 */
@RunWith(RobolectricTestRunner::class)
class InteractivePushTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        NewsServer.shared()
        appInBackground()
    }

    private fun reply(type: String, newsId: Long = 0L) = mapOf(
        "notice_type" to "4",
        "type" to type,
        "push_id" to "p-$type",
        "news_id" to newsId.toString(),
        "title" to "Sam replied to your comment",
        "content" to "Agreed, the bridge should reopen"
    )

    @Test
    fun replyPushBecomesANotificationThatOpensItsNews() {
        val id = NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("title", "Council debates the bridge")
            addProperty("content", "The council met about the bridge tonight.")
        })
        deliverPush(reply("1", id))

        val posted = waitForNotifications()
        assertEquals(1, posted.size)
        val notification = posted[0]
        assertEquals("Sam replied to your comment", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Agreed, the bridge should reopen", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // The tap goes through the notification splash, which hands the click on as plain extras.
        val opened = tapNotification(notification)
        assertEquals("4", opened.getStringExtra("intent_key_notice_type"))
        // The splash opens the news the reply is on.
        val app = Robolectric.buildActivity(SplashActivity::class.java, opened).setup().get()
        val toDetail = nextStarted(app)!!
        assertEquals(NewsDetailActivity::class.java.name, toDetail.component?.className)
        val (detail, shown) = openedNews(toDetail, "The council met about the bridge tonight.")
        assertTrue("shown: $shown", shown.any { it.contains("The council met about the bridge tonight.") })
        assertEquals(id, detail.news?.newsId)
        detail.finish()
    }

    @Test
    fun unknownInteractiveTypeShowsNothing() {
        deliverPush(reply("9"))

        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
