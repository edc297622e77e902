package com.telrenia.android.localnews.ui

import androidx.test.core.app.ApplicationProvider
import android.app.Application
import android.content.Intent
import android.content.pm.ShortcutManager
import app.api.ApiDispatcher
import app.update.checkUpdate
import android.view.View
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.HistoryTodayDialogFragment
import com.telrenia.android.localnews.ui.dialog.UpdateDialogFragment
import com.telrenia.android.localnews.ui.dialog.UpgradedDialogFragment
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import standin.server.NewsServer
import java.net.ServerSocket
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/**
 * MainActivity's startup dialogs (ShowStartupDialogs, run when the update check ends), shown in
 * turn by the popup queue: after an upgrade the server's upgrade notice, then the history-today
 * step (the home page's tip with the server's news of this day in an earlier year; its close lets
 * the queue end); on a first
 * launch the add-shortcut request, then the server's newer version, and not the shortcut again on a
 * later launch; and a launch without the server goes on to the stored news.
 */
@RunWith(RobolectricTestRunner::class)
class MainStartupDialogsTest {

    @After
    fun tearDown() {
        // The shared server keeps its config: no newer version is left for later tests.
        NewsServer.shared().store().load(JsonParser.parseString("""{"config": {"latest_version": null}}""").asJsonObject)
    }

    private fun loadNewerVersion() = NewsServer.shared().store().load(JsonParser.parseString("""{"config": {"latest_version":
        {"remind_type": 1, "force_update": 0, "update_method": 0, "title": "Update", "content": "Faster maps",
         "client_version": "10.23.0", "new_package_name": "", "splash_class_name": ""}}}""").asJsonObject)

    private fun shownUpdate(main: MainActivity): UpdateDialogFragment? = main.supportFragmentManager.fragments
        .firstOrNull { it is UpdateDialogFragment && it.dialog?.isShowing == true } as UpdateDialogFragment?

    /** The startup dialogs were queued, and the queue has gone past their last step, history today. */
    private fun pastHistoryToday(main: MainActivity) = main.dialogQueue2.fragmentManager != null &&
        main.dialogQueue2.current !is HistoryTodayDialogFragment && main.dialogQueue2.queue.none { it is HistoryTodayDialogFragment }

    @Test
    fun afterAnUpgradeTheNoticeShowsThenHistoryToday() {
        NewsServer.shared().store().load(JsonParser.parseString("""{"config": {"upgrade_notice": {"info":
            {"title": "New", "content": "Faster news", "app_version": "10221000", "client_version": "10.22.1"}}}}""").asJsonObject)
        // The server's news of this day a year ago, the newest of that day it holds.
        val yearAgo = LocalDate.now().minusYears(1).atTime(23, 59, 59, 900_000_000).atZone(ZoneId.systemDefault())
        val historyNews = { time: java.time.ZonedDateTime -> NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("news_id", 741_001L)
            addProperty("title", "Town hall clock first rang")
            addProperty("content", "The clock rang, a year ago today")
            addProperty("publish_time", time.toInstant().toEpochMilli())
        }) }
        historyNews(yearAgo)
        val kv = MMKV.defaultMMKV()
        val firstOpen = kv.decodeLong("first_open_app_time")
        // An older version was installed before, first opened a day ago; the shortcut offer, the
        // rating and the block-ads guide are done. No history tip or fetched history news today yet.
        val done = listOf("key_has_try_add_app_short_cut", "grade_done", "mmkv_key_ad_block_guide_show")
        val history = listOf("key_last_tip_history_news_time", "key_last_check_history_news_open_time", "key_last_check_history_news_news")
        kv.encode("upgraded_version_latest", 10220000)
        kv.encode("first_open_app_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))
        done.forEach { kv.encode(it, true) }
        history.forEach { kv.removeValueForKey(it) }
        try {
            upgradeNoticeThenHistoryToday("Town hall clock first rang")
        } finally {
            done.forEach { kv.removeValueForKey(it) }
            history.forEach { kv.removeValueForKey(it) }
            kv.encode("first_open_app_time", firstOpen)
            // Later tests find it a day earlier: it is no news of this day for them.
            historyNews(yearAgo.minusDays(1))
        }
    }

    private fun upgradeNoticeThenHistoryToday(historyTitle: String) {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val fm = main.supportFragmentManager

        assertTrue("the upgrade notice shows", waitUntil {
            fm.fragments.any { it is UpgradedDialogFragment && it.dialog?.isShowing == true }
        })
        val notice = fm.fragments.first { it is UpgradedDialogFragment } as UpgradedDialogFragment
        tap(notice.binding!!.actionKnow)
        assertTrue("the history-today tip is made", waitUntil { main.newsFragment.tipPopup != null })
        // It shows when its anchor is next drawn. The host draws no frame by itself here: the next
        // frame's pre-draw is dispatched, as a device's next frame does.
        main.window.decorView.viewTreeObserver.dispatchOnPreDraw()
        assertTrue("the history-today tip follows", waitUntil { main.newsFragment.tipPopup?.isShowing == true })
        val tip = main.newsFragment.tipPopup!!
        assertEquals(historyTitle, tip.binding.label.text.toString())
        assertFalse("the queue waits for the tip", pastHistoryToday(main))
        // The tip's window is laid out on the next frame.
        waitUntil(3_000) { tip.contentView.findViewById<View>(R.id.iv_close).width > 0 }
        tap(tip.contentView.findViewById<View>(R.id.iv_close))
        assertTrue("the history-today step follows and lets the queue go on", waitUntil { pastHistoryToday(main) })
        assertFalse("no blank history dialog", fm.fragments.any { it is HistoryTodayDialogFragment })
        main.finish()
    }

    @Test
    fun aFirstLaunchOffersTheShortcutThenTheUpdateAndALaterLaunchNoShortcut() {
        loadNewerVersion()
        // As the splash records on a first launch: the app was first opened today.
        MMKV.defaultMMKV().encode("first_open_app_time", System.currentTimeMillis())
        val app = ApplicationProvider.getApplicationContext<Application>()
        val shortcuts = app.getSystemService(ShortcutManager::class.java)

        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue("the launcher is asked to pin the app's shortcut", waitUntil {
            shortcuts.pinnedShortcuts.any { it.id == "app_short_cut_id" }
        })
        assertTrue("the update waits behind the shortcut", shownUpdate(first.get()) == null)
        // The launcher's confirmation covers the main screen; coming back lets the queue go on.
        first.pause().resume()
        assertTrue("the newer version is offered next", waitUntil { shownUpdate(first.get()) != null })
        val update = shownUpdate(first.get())!!
        assertEquals("10.23.0", update.binding!!.versionName.text.toString())
        assertEquals("Faster maps", update.binding!!.updateItems.text.toString())
        // The dialog's window is laid out on the next frame.
        waitUntil(3_000) { update.binding!!.actionNextTime.width > 0 }
        tap(update.binding!!.actionNextTime)
        assertTrue("the history-today step follows and lets the queue go on", waitUntil { pastHistoryToday(first.get()) })
        first.pause().stop().destroy()

        // A later launch starts with the update: no shortcut step holds the queue.
        val later = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue("a later launch offers the update without the shortcut", waitUntil { shownUpdate(later.get()) != null })
        later.pause().stop().destroy()
    }

    @Test
    fun aLaunchWithoutTheServerShowsTheStoredNews() {
        val (first, _) = startForYou()
        first.finish()
        val setting = System.getProperty(ApiDispatcher.BASE_URL_SETTING)
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty(ApiDispatcher.BASE_URL_SETTING, "http://127.0.0.1:$closedPort/")
        try {
            val offline = Robolectric.buildActivity(MainActivity::class.java).setup()
            val main = offline.get()
            assertTrue("the failed update check ends and the startup dialogs run", waitUntil(15_000, advanceMs = 250) {
                main.dialogQueue2.fragmentManager != null
            })
            val forYou = { main.newsFragment.childFragmentManager.fragments.filterIsInstance<ForyouFragment>().firstOrNull() }
            assertTrue("For You shows the stored news", waitUntil(30_000, advanceMs = 250) {
                (forYou()?.feedAdapter?.itemCount ?: 0) > 0
            })
            offline.pause().stop().destroy()
        } finally {
            System.setProperty(ApiDispatcher.BASE_URL_SETTING, setting)
        }
    }

    @Test
    fun aNewerVersionFoundInTheBackgroundOnAXiaomiPhoneAsksItsLauncherForTheBadge() {
        loadNewerVersion()
        ShadowBuild.setBrand("Xiaomi")
        val kv = MMKV.defaultMMKV()
        val accepted = kv.decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
        val checked = listOf("last_check_update_time_show", "last_check_update_time")
        // Notifications accepted, the app in the background and no check made yet: the check is due.
        kv.encode("KEY_HAS_ACCEPT_PERMISSION", true)
        checked.forEach { kv.removeValueForKey(it) }
        LocalNewsActivityLifecycle.isForeground = false
        try {
            runBlocking { checkUpdate() }
        } finally {
            kv.encode("KEY_HAS_ACCEPT_PERMISSION", accepted)
            checked.forEach { kv.removeValueForKey(it) }
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val badge = shadowOf(app).broadcastIntents.last { it.action == "android.intent.action.APPLICATION_MESSAGE_UPDATE" }
        // The launcher, another app, takes it: it is not held to this app's own package.
        assertNull(badge.`package`)
    }
}
