package com.telrenia.android.localnews.core.push.task

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.ui.NotifySplashActivity
import com.telrenia.android.localnews.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * An interactive push (notice_type 4: a reply to the user's comment) handed to the messaging
 * service goes through FCMService and BackgroundWorker to a notification with its title and
 * content, whose tap opens the app with the push's click parameter; an unknown interactive type
 * shows nothing.
 */
@RunWith(RobolectricTestRunner::class)
class InteractivePushTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        appInBackground()
    }

    private fun reply(type: String) = mapOf(
        "notice_type" to "4",
        "type" to type,
        "push_id" to "p-$type",
        "title" to "Sam replied to your comment",
        "content" to "Agreed, the bridge should reopen"
    )

    @Test
    fun replyPushBecomesANotificationThatOpensTheApp() {
        deliverPush(reply("1"))

        val posted = waitForNotifications()
        assertEquals(1, posted.size)
        val notification = posted[0]
        assertEquals("Sam replied to your comment", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Agreed, the bridge should reopen", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        // The tap goes through the notification splash, which hands the click on as plain extras.
        // NotifySplashActivity drops a tap within 1.5 s of the last one (an earlier test's).
        Thread.sleep(1600)
        val tap = shadowOf(notification.contentIntent).savedIntent
        val splash = Robolectric.buildActivity(NotifySplashActivity::class.java, tap).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val opened = shadowOf(splash).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, opened.component?.className)
        assertEquals("4", opened.getStringExtra("intent_key_notice_type"))
        assertEquals("p-1", opened.getStringExtra("intent_key_push_id"))
    }

    @Test
    fun unknownInteractiveTypeShowsNothing() {
        deliverPush(reply("9"))

        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
