package com.telrenia.android.localnews.core.push.task

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.model.FcmPush
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An interactive push (a reply to the user's comment) is posted as a notification with its title
 * and content, once the user has accepted notifications; an unknown interactive type shows nothing.
 */
@RunWith(RobolectricTestRunner::class)
class InteractivePushTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun push(interactiveType: String) = FcmPush(
        title = "Sam replied to your comment",
        content = "Agreed, the bridge should reopen",
        pushId = "p-1",
        newsList = "",
        isShortVideo = "0",
        mediaId = 0,
        userId = 42L,
        newsEvent = "",
        stateName = "",
        cityName = "",
        iso = "",
        userContentJson = "",
        electionContentJson = "",
        crimeMapReportJson = "",
        dataId = "",
        approxTraffic = "",
        interactiveType = interactiveType
    )

    private fun waitForNotifications(): List<Notification> {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            val posted = shadowOf(manager).allNotifications
            if (posted.isNotEmpty()) return posted
            Thread.sleep(50)
        }
        return shadowOf(manager).allNotifications
    }

    @Test
    fun replyPushIsPostedWithItsTitleAndContent() {
        MMKV.defaultMMKV().encode("KEY_HAS_ACCEPT_PERMISSION", true)

        PushNotifyTask.showInteractivePush(push("1"))

        val posted = waitForNotifications()
        assertEquals(1, posted.size)
        assertEquals("Sam replied to your comment", posted[0].extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Agreed, the bridge should reopen", posted[0].extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun unknownInteractiveTypeShowsNothing() {
        MMKV.defaultMMKV().encode("KEY_HAS_ACCEPT_PERMISSION", true)

        PushNotifyTask.showInteractivePush(push("9"))

        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
