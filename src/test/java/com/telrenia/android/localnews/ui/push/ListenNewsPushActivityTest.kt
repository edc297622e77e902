package com.telrenia.android.localnews.ui.push

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.core.push.task.appInBackground
import com.telrenia.android.localnews.core.push.task.deliverPush
import com.telrenia.android.localnews.core.push.task.waitForNotifications
import com.telrenia.android.localnews.model.PushClickParameter
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.NotifySplashActivity
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * A morning paper push (notice_type 5) handed to the messaging service is posted and keeps its
 * news for the full-screen listen push, which shows them; its read button opens the notification
 * splash. Nothing in the tree opens the listen push screen, so the test starts it as a push would.
 */
@RunWith(RobolectricTestRunner::class)
class ListenNewsPushActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun pushedNewsShowAndReadOpensTheNotifySplash() {
        NewsServer.shared()
        appInBackground()
        deliverPush(
            mapOf(
                "notice_type" to "5",
                "push_id" to "listen-1",
                "news_list" to "[{\"news_id\":\"1001\",\"title\":\"Bridge reopens\"},{\"news_id\":\"1002\",\"title\":\"Library extends hours\"}]",
                "push_conf" to "{\"start_time\":0,\"end_time\":86400000,\"screen_status\":0}"
            )
        )
        assertTrue(waitForNotifications().isNotEmpty())

        // The screen shows over the lock screen; unlocked, it closes on resume.
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val intent = Intent(context, ListenNewsPushActivity::class.java)
            .putExtra("KEY_LISTEN_TYPE", 1)
            .putExtra("KEY_PUSH_FROM_FCM", true)
            .putExtra("intent_key_push_id", "listen-1")
        val activity = Robolectric.buildActivity(ListenNewsPushActivity::class.java, intent).setup().get()
        val rows = activity.binding
        assertTrue(waitUntil { rows.layoutNews0.tvTitle.text.toString() == "Bridge reopens" })
        assertEquals("Library extends hours", rows.layoutNews1.tvTitle.text.toString())
        assertEquals(android.view.View.GONE, rows.layoutNews2.root.visibility)

        tap(rows.btnRead)
        val started = nextStarted(activity)!!
        assertEquals(NotifySplashActivity::class.java.name, started.component?.className)
        @Suppress("DEPRECATION")
        val click = started.getParcelableExtra<PushClickParameter>("intent_param_click")!!
        assertEquals("listen-1", click.pushId)
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(false)
    }
}
