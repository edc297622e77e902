package com.telrenia.android.localnews.ui.news.detail

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.binding.TypeFaceFontBinding
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.TypeFaceFontDialogFragment
import com.telrenia.android.localnews.ui.home.news.openForYouNews
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The detail's font size button opens the font size dialog; the largest step, tapped on its
 * selector, is stored, the open news' paragraphs are drawn larger, and the next launch's detail
 * keeps that size.
 */
@RunWith(RobolectricTestRunner::class)
class NewsDetailFontSizeTest {

    private fun waitFor(what: String, done: () -> Boolean) = assertTrue(what, waitUntil(15_000, done = done))

    private fun find(v: View, text: String): TextView? {
        if (v is TextView && v.text.contains(text)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun largestStepTappedInTheFontSizeDialogIsKeptAtTheNextLaunch() {
        // The default step, as a first start has it.
        MMKV.defaultMMKV().encode("news_content_font_gear", 2)
        val paragraph = "The library opens a new reading room on Saturday."
        val (main, detail) = openForYouNews(paragraph)
        waitFor("the paragraph is not shown") { find(detail.window.decorView, paragraph) != null }
        val before = find(detail.window.decorView, paragraph)!!.textSize

        tap(detail.findViewById<View>(R.id.action_right_vice_menu))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = detail.supportFragmentManager.fragments.filterIsInstance<TypeFaceFontDialogFragment>().singleOrNull()
        assertNotNull("no font size dialog", dialog)
        // The dialog sets up its selector 100 ms after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val selector = (dialog!!.binding as TypeFaceFontBinding).typeFaceView
        // A tap on the dialog's window, at the selector's last step.
        val at = IntArray(2)
        selector.getLocationInWindow(at)
        val x = at[0] + selector.width - 2f
        val y = at[1] + selector.height / 2f
        val window = dialog.dialog!!.window!!.decorView
        val now = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(8, MMKV.defaultMMKV().decodeInt("news_content_font_gear", 2))
        waitFor("the paragraph keeps its size $before") {
            (find(detail.window.decorView, paragraph)?.textSize ?: 0f) > before
        }
        val larger = find(detail.window.decorView, paragraph)!!.textSize
        detail.finish()
        main.finish()

        // The next launch shows the news at the picked size.
        val (nextMain, nextDetail) = openForYouNews(paragraph)
        waitFor("the next launch draws the paragraph at ${find(nextDetail.window.decorView, paragraph)?.textSize}, not $larger") {
            find(nextDetail.window.decorView, paragraph)?.textSize == larger
        }
        nextDetail.finish()
        nextMain.finish()
        MMKV.defaultMMKV().encode("news_content_font_gear", 2)
    }
}
