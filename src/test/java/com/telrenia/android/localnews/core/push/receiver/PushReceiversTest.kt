/*
 * Each test starts from a background app with the last push show time cleared, and waits until the
 * start has registered its receivers. The held-push tests deliver a push with screen_status 6,
 * check that nothing is posted, then send a system broadcast and read the posted notification's
 * text. The shortcut test makes a conversation shortcut, fires its delete pending intent and
 * checks that the shortcut is gone.
 */
package com.telrenia.android.localnews.core.push.receiver

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.factory.BatteryReceiver
import app.factory.ScreenOnReceiver
import app.push.NotificationHelper
import app.push.PushIntentFactory
import app.util2.MmkvHelper
import com.telrenia.android.localnews.core.push.task.appInBackground
import com.telrenia.android.localnews.core.push.task.deliverPush
import com.telrenia.android.localnews.core.push.task.waitForNotifications
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The receivers the app's start registers: a news push held for the screen-on moment
 * (screen_status 6) is posted once the user unlocks the screen (ScreenOnReceiver) or plugs the
 * charger in (BatteryReceiver), and a push notification's delete intent removes its conversation
 * shortcut (ShortcutPushDeleteReceiver).
 */
@RunWith(RobolectricTestRunner::class)
class PushReceiversTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        NewsServer.shared()
        // Allows notifications and marks the app as not in front; if the app counted as in front,
        // a news push would only be stored.
        appInBackground()
        // Without this, a push shown by an earlier test would hold back this test's push for its
        // show interval.
        MmkvHelper.remove("KEY_FCM_PUSH_LAST_SHOW_TIME_FOR_ANY_STATUS")
        // The start registers its receivers a second after the application is created.
        assertTrue(waitUntil(10_000, advanceMs = 200) {
            // Only the battery receiver is waited for, since both receivers are registered in the
            // same start step. Each step moves the looper clock on by 200 ms, so that delayed post
            // gets to run.
            shadowOf(app).registeredReceivers.any { it.broadcastReceiver is BatteryReceiver }
        })
    }

    /** A news push for the screen-on moment: stored, not posted, when it arrives. */
    private fun deliverHeldPush(pushId: String, title: String) {
        // The show window runs from 0 to 86,400,000 ms (24 h) with show_expire 0, so only
        // screen_status 6 keeps the push from being posted.
        deliverPush(mapOf(
            "notice_type" to "3",
            "push_id" to pushId,
            "news_id" to "1002",
            "obj_type" to "0",
            "title" to title,
            "content" to "Details inside",
            "push_conf" to "{\"start_time\":0,\"end_time\":86400000,\"screen_status\":6,\"show_expire\":0}"
        ))
        // Gives the off-main-thread push handling time to finish, then drains the main looper. The
        // empty check proves the push is held, so any later notification can only come from the
        // broadcast.
        Thread.sleep(1500)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    /**
     * Reads the text of the first notification posted within 5 s, or null if none was posted.
     */
    private fun postedText(): String? =
        waitForNotifications().firstOrNull()?.extras?.getCharSequence("android.text")?.toString()

    @Test
    fun unlockingTheScreenPostsTheHeldPush() {
        // The current time in the push id makes each run's id unique.
        deliverHeldPush("on-" + System.currentTimeMillis(), "Ferry timetable changes")
        // Checked here because setUp only waited for the battery receiver.
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver is ScreenOnReceiver })

        // ACTION_USER_PRESENT is the broadcast sent when the screen is unlocked.
        app.sendBroadcast(Intent(Intent.ACTION_USER_PRESENT))

        assertEquals("Ferry timetable changes", postedText())
    }

    @Test
    fun pluggingTheChargerInPostsTheHeldPush() {
        deliverHeldPush("pw-" + System.currentTimeMillis(), "Night market returns")

        // The charger broadcast alone must release the held push.
        app.sendBroadcast(Intent(Intent.ACTION_POWER_CONNECTED))

        assertEquals("Night market returns", postedText())
    }

    @Test
    fun aPushNotificationsDeleteIntentRemovesItsShortcut() {
        val shortcuts = app.getSystemService(ShortcutManager::class.java)
        val shortcutId = NotificationHelper.createShortcut(app, "4", 77L, "Ann", null)
        // The shortcut has to exist first, or its later absence would prove nothing.
        assertTrue(shortcuts.dynamicShortcuts.any { it.id == shortcutId })

        // The !! fails the test if no pending intent is returned. The idle that follows runs the
        // delete receiver on the main looper before the check.
        PushIntentFactory.getShortcutDeletePendingIntent(app, 4001, shortcutId)!!.send()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(shortcuts.dynamicShortcuts.none { it.id == shortcutId })
    }
}
