package com.telrenia.android.localnews.ui.news.detail

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.newsdetail.NewsDetailLauncher
import app.ui.binding.TypeFaceFontBinding
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.dialog.TypeFaceFontDialogFragment
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer
import java.time.Duration

/**
 * The detail's font size button opens the font size dialog; the largest step chosen on its
 * selector is stored and the open news' paragraphs are drawn larger.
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
    fun largestStepOfTheFontSizeDialogEnlargesTheParagraphs() {
        // The default step, as a first start has it.
        MMKV.defaultMMKV().encode("news_content_font_gear", 2)
        val paragraph = "The library opens a new reading room on Saturday."
        val id = NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("title", "Library adds a reading room")
            addProperty("content", paragraph)
        })
        val list = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NewsDetailLauncher.openNewsDetail(list, Gson().fromJson("""{"news_id":$id}""", News::class.java))
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        waitFor("the paragraph is not shown") { find(detail.window.decorView, paragraph) != null }
        val before = find(detail.window.decorView, paragraph)!!.textSize

        detail.findViewById<View>(R.id.action_right_vice_menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = detail.supportFragmentManager.fragments.filterIsInstance<TypeFaceFontDialogFragment>().singleOrNull()
        assertNotNull("no font size dialog", dialog)
        // The dialog sets up its selector 100 ms after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val selector = (dialog!!.binding as TypeFaceFontBinding).typeFaceView
        val now = SystemClock.uptimeMillis()
        // A touch at the selector's far end picks its last step.
        selector.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, selector.width + 1000f, selector.height / 2f, 0))
        selector.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, selector.width + 1000f, selector.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(8, MMKV.defaultMMKV().decodeInt("news_content_font_gear", 2))
        waitFor("the paragraph keeps its size $before") {
            (find(detail.window.decorView, paragraph)?.textSize ?: 0f) > before
        }
        MMKV.defaultMMKV().encode("news_content_font_gear", 2)
    }
}
