/*
 * Starts the app from the launcher on the sample server data and waits until the For You feed has
 * rows. It then opens the report sheet from an ordinary row and picks its own-reason entry. After
 * a reason is typed and submit is tapped, it polls NewsServer's store for a feedback report with
 * that exact text. Teardown dismisses the report dialog shared through LikeShareView and destroys
 * the opened screens.
 */
package com.telrenia.android.localnews.ui.dialog

import android.app.Activity
import app.ui.binding.SearchInputBinding
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.findForYou
import com.telrenia.android.localnews.ui.home.news.ordinaryRow
import com.telrenia.android.localnews.ui.home.news.reportSheet
import com.telrenia.android.localnews.ui.home.news.shownDialog
import com.telrenia.android.localnews.waitUntil
import com.telrenia.android.localnews.widget.LikeShareView
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer

/**
 * From the launcher, a For You row's report button: the report sheet's own-reason row opens the
 * reason dialog (CustomReportDialogFragment), whose typed reason its submit sends to the server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomReportDialogTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        // The dialog is held on LikeShareView rather than per row, so it is dismissed here lest it
        // stay added into the next test.
        if (LikeShareView.reportDialogFragment.isAdded) LikeShareView.reportDialogFragment.dismissAllowingStateLoss()
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun theOwnReasonRowSendsATypedReason() {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val main = startToMain(opened)
        assertTrue(waitUntil(15_000, advanceMs = 250) { (findForYou(main.supportFragmentManager)?.feedAdapter?.itemCount ?: 0) > 0 })
        val row = ordinaryRow(findForYou(main.supportFragmentManager)!!)

        tap(row.binding.likeShareView.binding.imageView)
        tap(reportSheet(main).actionCustomReport)
        val reason = shownDialog<CustomReportDialogFragment>(main).binding as SearchInputBinding
        // A user types once the dialog has cleared its input, 100 ms after it opened (clearInput).
        waitUntil(300) { false }
        reason.content.setText("The photo is from another town.")
        // Typing a reason must enable submit; the message shows only when it did not.
        assertTrue("submit stays disabled", reason.actionSubmit.isEnabled)
        tap(reason.actionSubmit)

        assertTrue("the server has no such reason", waitUntil(15_000) {
            // Matched on both kind and exact content, so other reports already in the shared store
            // do not satisfy it.
            NewsServer.shared().store().reports().any { r: JsonObject ->
                r.get("kind")?.asString == "feedback" && r.get("content")?.asString == "The photo is from another town."
            }
        })
    }
}
