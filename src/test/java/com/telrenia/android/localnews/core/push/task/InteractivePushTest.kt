package com.telrenia.android.localnews.core.push.task

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.FirebaseMessagingService
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.ui.NotifySplashActivity
import com.telrenia.android.localnews.service.FCMService
import com.telrenia.android.localnews.ui.splash.SplashActivity
import com.tencent.mmkv.MMKV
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
        MMKV.defaultMMKV().encode("KEY_HAS_ACCEPT_PERMISSION", true)
        // Screens that earlier tests in this JVM left started would count the app as in front (a
        // news push is then only stored, a tap goes straight to the main screen): it is in the
        // background here, as after LocalNewsActivityLifecycle's last stop.
        LocalNewsActivityLifecycle.isForeground = false
        NewsApplication.hasLaunchedOnce = false
    }

    private fun deliver(data: Map<String, String>) {
        val intent = Intent(context, FCMService::class.java).setAction(FirebaseMessagingService.ACTION_RECEIVE)
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        Robolectric.buildService(FCMService::class.java, intent).create().startCommand(0, 1)
    }

    private fun waitForNotifications(): List<Notification> {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            val posted = shadowOf(manager).allNotifications
            if (posted.isNotEmpty()) return posted
            Thread.sleep(50)
        }
        return shadowOf(manager).allNotifications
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
        deliver(reply("1"))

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
        deliver(reply("9"))

        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
