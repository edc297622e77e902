/*
 * Starts the app from the launcher with native graphics, so text layouts and view positions are
 * real. It reaches the report screen through onlineSafetyReport and taps the tip's link with
 * synthesized touch events rather than calling the span. Every activity controller it starts goes
 * into one list, which teardown destroys. The dialog check polls until the dialog is showing and
 * its detail text is filled, because the report loads asynchronously.
 */
package com.telrenia.android.localnews.ui.dialog

import android.app.Activity
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView
import app.ui.binding.UserItemBinding
import com.telrenia.android.localnews.assertTappable
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.maps.onlineSafetyReport
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * From the launcher: Home's map button, Report, and the link in the tip under the report open the
 * add-widget tip (AddZalveVanWidgetTipDialog), which shows the report of the report's city; its
 * buttons carry a size, and its close closes it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AddZalveVanWidgetTipDialogTest {

    /**
     * Controllers of each screen the test opens, filled by startToMain and by the
     * onlineSafetyReport callback.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        // Reversed so the newest screen is torn down first; runCatching keeps one failing
        // controller from stopping the rest.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** A finger's tap on the linked words of [text]: down and up in the middle of the link, once the text has a size. */
    private fun tapLink(text: TextView) {
        assertTappable(text)
        val spanned = text.text as Spanned
        val link = spanned.getSpans(0, spanned.length, ClickableSpan::class.java).single()
        // Character offset in the middle of the link, e.g. a span from 40 to 50 gives 45, which
        // always lies inside the span.
        val at = (spanned.getSpanStart(link) + spanned.getSpanEnd(link)) / 2
        val line = text.layout.getLineForOffset(at)
        val x = text.totalPaddingLeft + text.layout.getPrimaryHorizontal(at)
        // The line's vertical centre plus the text's top padding puts the point in the view's own
        // coordinates, which dispatchTouchEvent expects.
        val y = text.totalPaddingTop + (text.layout.getLineTop(line) + text.layout.getLineBottom(line)) / 2f
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down and up share one timestamp, so the pair reads as an instant tap; each obtained
            // event is recycled after dispatch.
            MotionEvent.obtain(time, time, action, x, y, 0).also { text.dispatchTouchEvent(it) }.recycle()
        }
    }

    @Test
    fun theReportsLinkOpensTheTipWithTheCitysReport_closeClosesIt() {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val main = startToMain(opened)
        onlineSafetyReport(main) { map, reportScreen ->
            opened += map
            opened += reportScreen
            val report = reportScreen.get()
            val tip = report.binding.tvAddWidgetTip
            assertTrue("the report is shown", waitUntil(10_000, advanceMs = 100) { tip.isShown && tip.height > 0 })
            // The city shown at the top of the report is the text the dialog's detail line must
            // contain.
            val city = report.binding.layoutTop.startTipText.text.toString()
            assertTrue("the report names its city", city.isNotBlank())

            waitOutTapGuard()
            tapLink(tip)
            var dialog: AddZalveVanWidgetTipDialog? = null
            assertTrue("the tip opens with its report", waitUntil(10_000, advanceMs = 100) {
                dialog = report.supportFragmentManager.fragments.filterIsInstance<AddZalveVanWidgetTipDialog>().firstOrNull()
                // Both parts are checked, because the dialog can be showing before its detail text
                // is bound.
                dialog?.dialog?.isShowing == true && (dialog?.binding as UserItemBinding?)?.itemBinding?.detail1Text?.text?.isNotEmpty() == true
            })
            val views = dialog!!.binding as UserItemBinding
            // The tip's report names the report's city, laid out in the dialog.
            assertTrue(views.itemBinding.detail1Text.text.toString().contains(city))
            assertTappable(views.itemBinding.detail1Text)
            assertTappable(views.tvAdd)
            assertTappable(views.tvMore)

            waitOutTapGuard()
            tap(views.actionClose)
            ShadowLooper.idleMainLooper()
            assertFalse(dialog!!.isAdded)
        }
    }
}
