package com.telrenia.android.localnews

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.factory.BatteryReceiver
import app.factory.ScreenOnReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** NewsApplication.onCreate's startup sequence: receivers after 1 s, the delayed components 3 s later. */
@RunWith(RobolectricTestRunner::class)
class StartupSequenceTest {

    @Test
    fun theStartRegistersItsReceiversAndSchedulesThePushWork() {
        val app = ApplicationProvider.getApplicationContext<NewsApplication>()
        val workManager = WorkManager.getInstance(app)
        val live = setOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)
        val pushWork = { workManager.getWorkInfosByTag("PushWorker").get().filter { it.state in live } }
        // The sequence runs on IO; its receiver step waits for the main looper. The work of an
        // earlier test's start may show beside the new one until its cancel lands.
        waitUntil(10_000, advanceMs = 200) { pushWork().size == 1 }

        assertEquals("one periodic push work", 1, pushWork().size)
        val receivers = shadowOf(app as android.app.Application).registeredReceivers.map { it.broadcastReceiver.javaClass.name }
        assertTrue("screen-on receiver registered: $receivers", ScreenOnReceiver::class.java.name in receivers)
        assertTrue("battery receiver registered: $receivers", BatteryReceiver::class.java.name in receivers)
    }
}
