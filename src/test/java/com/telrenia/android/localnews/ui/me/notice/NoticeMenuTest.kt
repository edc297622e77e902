package com.telrenia.android.localnews.ui.me.notice

import androidx.recyclerview.widget.LinearLayoutManager
import app.notice.scrollToNewsIdPost
import app.popup.MenuItemType
import app.ui.binding.FragmentNoticeBinding
import adapter.NoticeState
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.push.task.appInBackground
import com.telrenia.android.localnews.core.push.task.deliverPush
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.tapMenuRow
import com.telrenia.android.localnews.ui.home.NoticeFragment
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import com.telrenia.android.localnews.waitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * The notices screen's news page (Me, Notices) lists a push the app received; its menu's
 * "Notification setting" opens the news notification settings and its "Delete" empties the list,
 * opening no screen.
 */
@RunWith(RobolectricTestRunner::class)
class NoticeMenuTest {

    @Test
    fun theNewsPageListsAReceivedPushAndItsMenuOpensTheSettingsAndDeletesThePushes() {
        val opened = mutableListOf<ActivityController<out android.app.Activity>>()
        val main = startToMain(opened)
        // A "this day in history" push, received while the app is in the background.
        appInBackground()
        deliverPush(mapOf(
            "notice_type" to "7", "push_id" to "h-51", "news_id" to "5151", "obj_type" to "0",
            "title" to "Harbour lighthouse first lit", "content" to "On this day the harbour light shone",
            "push_conf" to "{\"start_time\":0,\"end_time\":86400000,\"screen_status\":0}"
        ))
        // The app stores the push for the notices after showing it; the page reads what is stored when it opens.
        val db = NewsDb.getDatabase(main)
        assertTrue("the push is stored", waitUntil(15_000, advanceMs = 100) {
            runBlocking(Dispatchers.IO) { db.newsDao().getPushNewsRecords("resident_push").any { it.newsId == 5151L } }
        })

        main.binding.bottomBar.selectedItemId = R.id.navigation_me
        ShadowLooper.idleMainLooper()
        tap(main.meFragment.binding!!.layoutNotice)
        val screen = Robolectric.buildActivity(NoticeActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()
        val page = screen.supportFragmentManager.findFragmentById(R.id.fragment_content) as NoticeFragment
        val pushes = page.newsFragment
        fun listed() = pushes.adapter?.items.orEmpty().filterIsInstance<NoticeState.PushNews>().map { it.news.newsId }
        assertTrue("the news page lists the push", waitUntil(15_000, advanceMs = 100) { 5151L in listed() })
        // The page scrolls its list to a listed push (scrollToNewsIdPost).
        val scrolled = mutableListOf<Int>()
        pushes.binding!!.list.layoutManager = object : LinearLayoutManager(screen) {
            override fun scrollToPosition(position: Int) { scrolled += position; super.scrollToPosition(position) }
        }
        val at = pushes.adapter!!.items.indexOfFirst { (it as? NoticeState.PushNews)?.news?.newsId == 5151L }
        pushes.scrollToNewsIdPost(at)
        ShadowLooper.idleMainLooper()
        assertEquals(at, scrolled.firstOrNull())

        fun choose(type: MenuItemType) {
            // The menu button takes one tap each half second.
            Thread.sleep(500)
            tap((page.binding as FragmentNoticeBinding).menu)
            tapMenuRow(screen, type)
        }
        choose(MenuItemType.MENU_NEWS_NOTIFICATION)
        assertEquals(NewsNotificationSettingsActivity::class.java.name, nextStarted(screen)?.component?.className)

        // Set aside: the system's notification permission request, started before the menu's Delete.
        generateSequence { shadowOf(screen).nextStartedActivity }.forEach { _ -> }
        choose(MenuItemType.MENU_NEWS_NOTIFICATION_CLEAN)
        assertTrue("Delete empties the list", waitUntil(15_000, advanceMs = 100) { listed().isEmpty() })
        assertTrue("the page shows its empty state", pushes.emptyStateBinding!!.root.isShown)
        assertNull("Delete opens no screen", shadowOf(screen).nextStartedActivity)
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }
}
