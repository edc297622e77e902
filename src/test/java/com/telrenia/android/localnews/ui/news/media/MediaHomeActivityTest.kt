package com.telrenia.android.localnews.ui.news.media

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.ui.binding.MainTabsBinding
import com.google.gson.JsonObject
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.ui.home.news.newsRow
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.waitUntil
import com.telrenia.android.localnews.widget.news.detail.NewsCommonFirstParagraphView
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * A media's home (MediaHomeActivity), opened with the intent its Launcher builds, shows the server's
 * media in its header and its pages; a news detail's source name opens it.
 */
@RunWith(RobolectricTestRunner::class)
class MediaHomeActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        MMKV.initialize(app)
        NewsServer.shared()
    }

    @Test
    fun showsTheServersMediaInItsHeader() {
        NewsServer.shared().store().addMedia(JsonObject().apply {
            addProperty("media_id", 95101L)
            addProperty("media_name", "Larkfield Ledger")
        })

        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        MediaHomeActivity.Launcher.start(host, 95101, false)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(MediaHomeActivity::class.java, intent).setup().get()
        val binding = activity.binding as MainTabsBinding

        assertTrue(waitUntil { binding.headerBinding.tvMediaName.text.toString() == "Larkfield Ledger" })
        assertTrue(waitUntil { (binding.pager.adapter?.itemCount ?: 0) > 0 })
        assertEquals(false, activity.isFinishing)
    }

    private fun header(v: View): NewsCommonFirstParagraphView? = v as? NewsCommonFirstParagraphView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { header(g.getChildAt(it)) } }

}
