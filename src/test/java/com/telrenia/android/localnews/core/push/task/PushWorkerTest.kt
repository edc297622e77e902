package com.telrenia.android.localnews.core.push.task

import android.app.Application
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The app's start schedules the push worker every 15 minutes. A news push for the unlocked screen
 * (screen_status 2) that arrives while the screen is locked is stored, not posted; the push worker
 * posts it once the screen is unlocked.
 */
@RunWith(RobolectricTestRunner::class)
class PushWorkerTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Before
    fun setUp() {
        appInBackground()
    }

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
    fun aPushForTheUnlockedScreenIsPostedByTheWorkerOnceUnlocked() {
        // A start cancels the push work it scheduled before and enqueues it anew: one stays scheduled.
        fun scheduled() = WorkManager.getInstance(app).getWorkInfosByTag("PushWorker").get().filter { !it.state.isFinished }
        var pending = scheduled()
        // The work of an earlier start may show beside the new one until its cancel lands.
        repeat(200) {
            if (pending.size != 1) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
                pending = scheduled()
            }
        }
        assertEquals(1, pending.size)
        assertEquals(TimeUnit.MINUTES.toMillis(15), pending[0].periodicityInfo?.repeatIntervalMillis)

        val keyguard = shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
        keyguard.setKeyguardLocked(true)
        val data = mapOf(
            "notice_type" to "3",
            "push_id" to "w-1",
            "news_id" to "1003",
            "obj_type" to "0",
            "title" to "Library extends hours",
            "content" to "Open until ten on weekdays",
            "push_conf" to "{\"start_time\":0,\"end_time\":86400000,\"screen_status\":2,\"show_expire\":0}"
        )
        deliverPush(data)
        assertEquals(0, postedAfter(1500))

        keyguard.setKeyguardLocked(false)
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequestBuilder<PushWorker>().build())

        assertEquals(1, postedAfter(5000))
        assertEquals("Library extends hours", shadowOf(manager).allNotifications[0].extras.getCharSequence("android.text").toString())
    }
}
