/*
 * Delivers a user-blocked push, checks that exactly one notification is posted with the click
 * prompt at the end of its text, and then replays its tap hop by hop. The tap goes from the
 * content intent into NotifySplashActivity, from the intent that screen starts into
 * SplashActivity, and from there into NoticeActivity. The class is asserted at each hop. The setup
 * and the delivery and wait steps are shared with the other push tests in this package.
 */
package com.telrenia.android.localnews.core.push.task

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.ui.me.notice.NoticeActivity
import com.telrenia.android.localnews.ui.NotifySplashActivity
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
 * A user-blocked push (notice_type 33) handed to the messaging service is posted at once as the
 * ban notice, with the ban's days; its tap goes through the notification splash and the splash to
 * the notices screen, which opens.
 */
@RunWith(RobolectricTestRunner::class)
class UserBlockedPushTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        NewsServer.shared()
        // If the app counted as in front, the push would not be posted the same way.
        appInBackground()
    }

    private fun deliver() {
        // black_end_time is now plus 3 × 24 × 3600 × 1000 = 259,200,000 ms, in epoch milliseconds.
        // The 1000L turns the product into a Long at the last step.
        val data = mapOf(
            "notice_type" to "33",
            "push_id" to "b-1",
            "obj_type" to "0",
            "black_type" to "1",
            "black_end_time" to (System.currentTimeMillis() + 3 * 24 * 3600 * 1000L).toString()
        )
        deliverPush(data)
    }

    @Test
    fun blockedPushIsPostedAndItsTapOpensTheNotices() {
        deliver()

        val posted = waitForNotifications()
        assertEquals(1, posted.size)
        val text = posted[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        // Only the suffix is checked, because the part before it carries the ban's days. The
        // failure message is the full text.
        assertTrue(text, text.endsWith(context.getString(R.string.App_UserBlocked_Click)))

        // NotifySplashActivity drops a tap within 1.5 s of the last one (an earlier test's).
        Thread.sleep(1600)
        // savedIntent is the intent that the notification's PendingIntent wraps, so this stands in
        // for the user's tap.
        val tap = shadowOf(posted[0].contentIntent).savedIntent
        val notifySplash = Robolectric.buildActivity(NotifySplashActivity::class.java, tap).setup().get()
        // nextStarted moves the looper clock on in real time for up to 30 s; the !! fails the test
        // if the screen starts nothing.
        val toSplash = nextStarted(notifySplash)!!
        assertEquals(SplashActivity::class.java.name, toSplash.component?.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, toSplash).setup().get()
        val toNotices = nextStarted(splash)!!
        assertEquals(NoticeActivity::class.java.name, toNotices.component?.className)
        val notices = Robolectric.buildActivity(NoticeActivity::class.java, toNotices).setup().get()
        // A NoticeActivity that is not finishing has stayed open instead of closing itself
        // straight away.
        assertTrue(!notices.isFinishing)
    }
}
