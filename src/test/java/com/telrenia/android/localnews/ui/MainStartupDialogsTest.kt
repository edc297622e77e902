package com.telrenia.android.localnews.ui

import androidx.test.core.app.ApplicationProvider
import android.app.Application
import android.content.Intent
import com.google.gson.JsonParser
import com.telrenia.android.localnews.ui.dialog.HistoryTodayDialogFragment
import com.telrenia.android.localnews.ui.dialog.UpgradedDialogFragment
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/**
 * MainActivity's startup dialogs (ShowStartupDialogs, run when the update check ends): after an
 * upgrade the server's upgrade notice shows, and once it is closed the history-today dialog.
 */
@RunWith(RobolectricTestRunner::class)
class MainStartupDialogsTest {

    @Test
    fun afterAnUpgradeTheNoticeShowsThenHistoryToday() {
        NewsServer.shared().store().load(JsonParser.parseString("""{"config": {"upgrade_notice": {"info":
            {"title": "New", "content": "Faster news", "app_version": "10221000", "client_version": "10.22.1"}}}}""").asJsonObject)
        val kv = MMKV.defaultMMKV()
        // An older version was installed before; the shortcut offer, the rating and the block-ads
        // guide are done.
        val done = listOf("key_has_try_add_app_short_cut", "grade_done", "mmkv_key_ad_block_guide_show")
        kv.encode("upgraded_version_latest", 10220000)
        done.forEach { kv.encode(it, true) }
        try {
            upgradeNoticeThenHistoryToday()
        } finally {
            done.forEach { kv.removeValueForKey(it) }
        }
    }

    private fun upgradeNoticeThenHistoryToday() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        val fm = main.supportFragmentManager

        assertTrue("the upgrade notice shows", waitUntil {
            fm.fragments.any { it is UpgradedDialogFragment && it.dialog?.isShowing == true }
        })
        val notice = fm.fragments.first { it is UpgradedDialogFragment } as UpgradedDialogFragment
        notice.binding!!.actionKnow.performClick()
        assertTrue("the history-today dialog follows", waitUntil {
            fm.fragments.any { it is HistoryTodayDialogFragment && it.dialog?.isShowing == true }
        })
    }
}
