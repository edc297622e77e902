package com.telrenia.android.localnews.ui.share

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.util2.openShareActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * A news shared from the app (openShareActivity) opens ShareAppActivity, which fetches the news
 * from the server and shows its share sheet; with nothing to share the screen closes at once.
 */
@RunWith(RobolectricTestRunner::class)
class ShareAppActivityTest {

    @Test
    fun sharedNewsOpensTheShareSheet() {
        val id = NewsServer.shared().store().addNews(JsonObject().apply { addProperty("title", "Market moves to the square") })
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openShareActivity(host, Gson().fromJson("""{"news_id":$id,"title":"Market moves to the square"}""", News::class.java))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ShareAppActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(ShareAppActivity::class.java, intent).setup().get()
        val tag = ShareDialog::class.java.toString()
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.supportFragmentManager.findFragmentByTag(tag) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertNotNull(activity.supportFragmentManager.findFragmentByTag(tag))
    }

    @Test
    fun nothingToShareClosesTheScreen() {
        val activity = Robolectric.buildActivity(ShareAppActivity::class.java).setup().get()

        assertTrue(activity.isFinishing)
    }
}
