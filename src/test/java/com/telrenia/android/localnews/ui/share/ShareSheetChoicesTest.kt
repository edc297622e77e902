package com.telrenia.android.localnews.ui.share

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import com.google.gson.JsonParser
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.screenRect
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.home.news.findForYou
import com.telrenia.android.localnews.ui.home.news.ordinaryRow
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.detail.interactionBar
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer

/**
 * From the launcher, a For You news' detail: its Share opens the share sheet, whose choices lie on
 * the sheet; "More" hands the server's short link to the system's share, "Copy link" copies it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareSheetChoicesTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** The share sheet that the detail's Share opens. */
    private fun shareSheet(detail: NewsDetailActivity): Pair<ShareAppActivity, ShareDialog> {
        Thread.sleep(600) // past the Share button's 500 ms click throttle
        waitOutTapGuard()
        tap(interactionBar(detail).binding!!.llShare)
        // A permission request started earlier can come before the share screen.
        val intent = generateSequence { nextStarted(detail) }.first { it.component?.className == ShareAppActivity::class.java.name }
        val screen = Robolectric.buildActivity(ShareAppActivity::class.java, intent).setup().also { opened += it }.get()
        val tag = ShareDialog::class.java.toString()
        assertTrue("no share sheet", waitUntil(10_000) { (screen.supportFragmentManager.findFragmentByTag(tag) as ShareDialog?)?.binding != null })
        return screen to screen.supportFragmentManager.findFragmentByTag(tag) as ShareDialog
    }

    /** A finger's tap on a choice of [sheet]: it lies on the sheet's window ([tap] checks its size). */
    private fun tapOnSheet(sheet: ShareDialog, choice: View) {
        val window = screenRect(sheet.dialog!!.window!!.decorView)
        assertTrue("${choice.resources.getResourceEntryName(choice.id)} ${screenRect(choice)} lies off the sheet $window", window.contains(screenRect(choice)))
        tap(choice)
    }

    /** The news id the server keeps under the short link's code. */
    private fun newsOf(link: String): Long {
        assertTrue(link, link.startsWith(NewsServer.shared().baseUrl() + "s/"))
        return NewsServer.shared().store().shareOf(link.substringAfterLast('/'))!!.get("news_id").asLong
    }

    /** From the launcher, the first For You row's detail and its news id. */
    private fun detailFromLauncher(): Pair<NewsDetailActivity, Long> {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val main = startToMain(opened)
        assertTrue(waitUntil(15_000, advanceMs = 250) { (findForYou(main.supportFragmentManager)?.feedAdapter?.itemCount ?: 0) > 0 })
        val row = ordinaryRow(findForYou(main.supportFragmentManager)!!)
        tap(row.itemView)
        return Robolectric.buildActivity(NewsDetailActivity::class.java, nextStarted(main)).setup().also { opened += it }.get() to row.news!!.newsId
    }

    @Test
    fun theSheetsMoreAndCopyLinkShareTheServersLink() {
        val (detail, id) = detailFromLauncher()

        val (screen, sheet) = shareSheet(detail)
        tapOnSheet(sheet, sheet.binding!!.itemMore)
        // A permission request started earlier can come before the system's share.
        val chooser = generateSequence { nextStarted(screen) }.first { it.action == Intent.ACTION_CHOOSER }
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(id, newsOf(sent.getStringExtra(Intent.EXTRA_TEXT)!!.lines().last()))

        val (again, sheetAgain) = shareSheet(detail)
        tapOnSheet(sheetAgain, sheetAgain.binding!!.itemCopyLink)
        val clipboard = again.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertTrue("nothing copied", waitUntil(10_000) { clipboard.primaryClip?.getItemAt(0)?.text?.isNotEmpty() == true })
        assertEquals(id, newsOf(clipboard.primaryClip!!.getItemAt(0).text.toString()))
    }

    @Test
    fun theShareImagesCloseClosesIt() {
        val (detail, _) = detailFromLauncher()
        val (screen, sheet) = shareSheet(detail)
        tapOnSheet(sheet, sheet.binding!!.itemShareImage)
        assertTrue("no share image", waitUntil(10_000) { screen.shareImageDialog?.binding != null })
        val image = screen.shareImageDialog!!

        tap(image.binding!!.actionClose)
        assertTrue("the share image stays open", waitUntil(5_000) { !image.isAdded })
    }
}
