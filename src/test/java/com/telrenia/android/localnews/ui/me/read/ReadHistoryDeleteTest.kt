/*
 * Loads the sample data, starts from the launcher, and uses readThenOpenHistory to read a news
 * item and open History, getting back the screen and the news id. It then taps the menu, Select
 * and the bin in turn, and in the dialog, after checking Cancel can be tapped, presses OK. Success
 * means the news id no longer appears among the adapter's SmallNews.Item rows.
 */
package com.telrenia.android.localnews.ui.me.read

import android.app.Activity
import app.ui.binding.CommonDialogBinding
import app.ui.binding.MainBottomBarBinding
import com.google.gson.JsonParser
import com.telrenia.android.localnews.model.SmallNews
import com.telrenia.android.localnews.assertTappable
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.tapWhenShown
import com.telrenia.android.localnews.ui.dialog.CommonDialog
import com.telrenia.android.localnews.ui.home.news.shownDialog
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer

/** From the launcher, a news read, then Me → History, the bin, Select all, Delete and the dialog's OK: the row is gone. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadHistoryDeleteTest {

    /**
     * Every controller the test builds; tearDown destroys them in reverse and ignores failures.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun okInTheDeleteDialogTakesTheReadNewsOutOfTheHistory() {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val main = startToMain(opened)
        // Media id and name of the news to read; the returned pair is the History screen and that
        // news item's id.
        val (history, id) = readThenOpenHistory(main, opened, 95583, "Wrenfield Gazette")
        // Re-reads the adapter's current list on each call, so the wait after OK sees the row
        // leave.
        val listed = { history.newsFragment.adapter?.currentList.orEmpty().any { (it as? SmallNews.Item)?.news?.newsId == id } }
        assertTrue("History lists the news read", waitUntil(15_000, advanceMs = 250) { listed() })

        val bar = history.binding as MainBottomBarBinding
        // Each tap waits out the tap guard first, because the three views are tapped one after
        // another.
        for (view in listOf(history.toolbarBinding.actionRightMainMenu, bar.actionSelect, bar.mbDel)) {
            waitOutTapGuard()
            tapWhenShown(view)
        }
        val dialog = shownDialog<CommonDialog>(history).binding as CommonDialogBinding
        // Waits for OK to be laid out; the result is not asserted, and the tap below follows
        // anyway.
        waitUntil(5_000, advanceMs = 100) { dialog.btnOk.width > 0 }
        // Both buttons carry a word, so a finger can hit them (the Redeem dialog passes no text of its own).
        assertTappable(dialog.btnCancle)
        tap(dialog.btnOk)
        // The wait fails, with this message, while the row is still listed.
        assertTrue("the history keeps the deleted row", waitUntil(15_000, advanceMs = 250) { !listed() })
    }
}
