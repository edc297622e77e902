package com.telrenia.android.daemon.service

import android.app.NotificationManager
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The keep-alive notification service, started as the system starts it. */
@RunWith(RobolectricTestRunner::class)
class WatchDogServiceTest {

    /** From Android 8 a foreground notification needs a channel the app has made; without one the system ends the app. */
    @Test
    fun theNotificationServiceGoesForegroundWithAChannelThatExists() {
        val service = Robolectric.buildService(WatchDogService.NotificationService::class.java).create().startCommand(0, 1).get()

        val notification = shadowOf(service).lastForegroundNotification
        val manager = service.getSystemService(NotificationManager::class.java)
        assertNotNull("the notification names no channel the app has", notification.channelId?.let { manager.getNotificationChannel(it) })
    }
}
