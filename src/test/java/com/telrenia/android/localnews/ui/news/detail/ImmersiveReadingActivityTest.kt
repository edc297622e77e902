package com.telrenia.android.localnews.ui.news.detail

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.ui.binding.WebContentBinding
import com.google.gson.JsonObject
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/**
 * Immersive reading, opened with the intent the read-original page builds for a VIP reader
 * (immersive_news_id): it shows the title of the news' pure details from the server, and a news the
 * server doesn't hold shows the error view instead of the text.
 */
@RunWith(RobolectricTestRunner::class)
class ImmersiveReadingActivityTest {

    private fun open(newsId: Long): WebContentBinding {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(app, ImmersiveReadingActivity::class.java).putExtra("immersive_news_id", newsId)
        val screen = Robolectric.buildActivity(ImmersiveReadingActivity::class.java, intent).setup().get()
        return screen.binding as WebContentBinding
    }

    @Test
    fun showsTheServersPureDetailsTitle_orTheErrorViewForAnUnknownNews() {
        val id = NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("title", "Night trains return in spring")
            addProperty("content", "The night line runs again from April.")
        })
        val shown = open(id)
        waitUntil(10_000) { shown.textView.text.isNotEmpty() }
        assertEquals("Night trains return in spring", shown.textView.text.toString())
        assertEquals(View.VISIBLE, shown.scrollView.visibility)

        val missing = open(Long.MAX_VALUE - 7)
        waitUntil(10_000) { missing.scrollView.visibility == View.GONE }
        assertEquals(View.GONE, missing.scrollView.visibility)
        assertEquals("", missing.textView.text.toString())
    }
}
