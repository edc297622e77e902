package com.telrenia.android.daemon.service

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The keep-alive notification service, started as the system starts it. */
@RunWith(RobolectricTestRunner::class)
class WatchDogServiceTest {

    /** From Android 8 a foreground notification needs a channel (the app makes its resident one with the notification); without one the system ends the app. */
    @Test
    fun theNotificationServiceGoesForegroundOnTheAppsResidentChannel() {
        val service = Robolectric.buildService(WatchDogService.NotificationService::class.java).create().startCommand(0, 1).get()

        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("resident_notification_1", notification.channelId)
    }
}
