/*
 * Checks that a push whose push_conf has screen_status 6 is held back when delivered and posted
 * only after a later broadcast. Each test first waits until the app has registered the matching
 * receiver, then delivers the push with the app marked as in the background. It checks that
 * nothing is posted within 1.5 seconds, then sends the broadcast and polls the
 * NotificationManager's shadow for the one notification.
 */
package app.factory

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.core.push.task.appInBackground
import com.telrenia.android.localnews.core.push.task.deliverPush
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A news push configured for the unlock (screen_status 6) is stored and not posted when it
 * arrives; the app's screen-on receiver, registered at start, posts it once the user unlocks, and
 * its battery receiver does so once power is connected.
 */
@RunWith(RobolectricTestRunner::class)
class UnlockPushTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Posted notifications are read through this manager's Robolectric shadow.
     */
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        // Puts the app in the background state before any push is delivered.
        appInBackground()
    }

    private fun deliverUnlockPush(pushId: String) {
        // Every payload value is a string; push_conf is a nested JSON string that carries
        // screen_status 6.
        val data = mapOf(
            "notice_type" to "3",
            "push_id" to pushId,
            "news_id" to "1002",
            "obj_type" to "0",
            "title" to "Harbour festival",
            "content" to "Boats and music all weekend",
            "push_conf" to "{\"start_time\":0,\"end_time\":86400000,\"screen_status\":6,\"show_expire\":0}"
        )
        deliverPush(data)
    }

    /** Runs the main looper until the app's start-up has registered [type]. */
    private fun waitForReceiver(type: Class<*>) {
        // Polls up to 100 times, 50 ms apart, idling the main looper each time so start-up work
        // can run between checks.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(app).registeredReceivers.any { type.isInstance(it.broadcastReceiver) }) return
            Thread.sleep(50)
        }
        // Fails with the receiver's name if it never appears.
        throw AssertionError("${type.simpleName} is not registered")
    }

    /**
     * Polls until at least one notification is posted or millis have passed, then returns the
     * count; a result of 0 means nothing was posted in the whole window.
     */
    private fun postedAfter(millis: Long): Int {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(manager).allNotifications.isNotEmpty()) break
            Thread.sleep(50)
        }
        return shadowOf(manager).allNotifications.size
    }

    @Test
    fun anUnlockPushIsPostedWhenTheUserUnlocks() {
        waitForReceiver(ScreenOnReceiver::class.java)
        deliverUnlockPush("u-1")
        assertEquals(0, postedAfter(1500))

        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))

        assertEquals(1, postedAfter(5000))
        // The notification's android.text extra holds the push title.
        assertEquals("Harbour festival", shadowOf(manager).allNotifications[0].extras.getCharSequence("android.text").toString())
    }

    @Test
    fun anUnlockPushIsPostedWhenPowerIsConnected() {
        waitForReceiver(BatteryReceiver::class.java)
        deliverUnlockPush("u-2")
        // Same check as the other test's assertEquals(0, …): nothing is posted within 1.5 seconds
        // before power is connected.
        assertTrue(postedAfter(1500) == 0)

        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))

        assertEquals(1, postedAfter(5000))
    }
}
