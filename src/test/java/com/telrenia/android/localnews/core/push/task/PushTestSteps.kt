package com.telrenia.android.localnews.core.push.task

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.FirebaseMessagingService
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.service.FCMService
import com.telrenia.android.localnews.ui.NotifySplashActivity
import com.telrenia.android.localnews.ui.splash.SplashActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/*
 * The push tests' shared steps: the app in the background with notifications allowed, a push
 * handed to the messaging service, and the notifications it posts.
 */

private val context: Context get() = ApplicationProvider.getApplicationContext()

private val manager get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

/**
 * Notifications allowed, and the app in the background: screens that earlier tests in this JVM
 * left started would count it as in front (a news push is then only stored, a tap goes straight
 * to the main screen), so it is as after LocalNewsActivityLifecycle's last stop.
 */
fun appInBackground() {
    MMKV.defaultMMKV().encode("KEY_HAS_ACCEPT_PERMISSION", true)
    LocalNewsActivityLifecycle.isForeground = false
    NewsApplication.hasLaunchedOnce = false
}

/** Hands [data] to FCMService as the messaging library delivers a push. */
fun deliverPush(data: Map<String, String>) {
    val intent = Intent(context, FCMService::class.java).setAction(FirebaseMessagingService.ACTION_RECEIVE)
    data.forEach { (key, value) -> intent.putExtra(key, value) }
    Robolectric.buildService(FCMService::class.java, intent).create().startCommand(0, 1)
}

/** The notifications posted within 5 s. */
fun waitForNotifications(): List<Notification> {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(manager).allNotifications
        if (posted.isNotEmpty()) return posted
        Thread.sleep(50)
    }
    return shadowOf(manager).allNotifications
}

/**
 * A tap on [notification]: its content intent opens the notification splash, which hands the push
 * on to the splash; the intent that starts the splash.
 */
fun tapNotification(notification: Notification): Intent {
    // NotifySplashActivity drops a tap within 1.5 s of the last one (an earlier test's).
    Thread.sleep(1600)
    val tap = shadowOf(notification.contentIntent).savedIntent
    val notifySplash = Robolectric.buildActivity(NotifySplashActivity::class.java, tap).setup().get()
    val toSplash = nextStarted(notifySplash)!!
    assertEquals(SplashActivity::class.java.name, toSplash.component?.className)
    return toSplash
}

/** The news detail that [intent] opens, once it shows [text] (within 15 s), with what it shows. */
fun openedNews(intent: Intent, text: String): Pair<NewsDetailActivity, List<String>> {
    val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
    val shown = mutableListOf<String>()
    fun texts(v: View) {
        if (v is TextView && v.text.isNotEmpty()) shown += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i))
    }
    val deadline = System.currentTimeMillis() + 15_000
    while (shown.none { it.contains(text) } && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
        shown.clear()
        texts(detail.window.decorView)
    }
    return detail to shown
}
