/*
 * A Robolectric test lets NewsDetailLauncher build the detail intent from a plain activity. It
 * retargets that intent at NewsDetailActivity2 and starts it while the shadow keyguard reports
 * itself locked. Success means that a walk of the window's views finds the stored content text and
 * that the activity holds the stored news id.
 */
package com.telrenia.android.localnews.ui.news.detail

import android.app.KeyguardManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.newsdetail.NewsDetailLauncher
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * The lock-screen news detail (NewsDetailActivity2, which nothing in the tree opens): started with
 * the intent a list gives the news detail, it shows the text the server holds for the news.
 */
@RunWith(RobolectricTestRunner::class)
class NewsDetailActivity2Test {

    /**
     * A depth-first walk that appends the text of every non-empty TextView under v, visiting each
     * ViewGroup's children in index order.
     */
    private fun texts(v: View, out: MutableList<String>) {
        if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
    }

    @Test
    fun showsTheServersTextOfTheNews() {
        val id = NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("title", "Night market opens")
            addProperty("content", "The night market opens on the quay this Friday.")
        })
        val list = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NewsDetailLauncher.openNewsDetail(list, Gson().fromJson("""{"news_id":$id,"title":"Night market opens"}""", News::class.java))
        // setClass keeps the launcher's extras but points the intent at NewsDetailActivity2 in
        // place of the class the launcher chose.
        val intent = shadowOf(list).nextStartedActivity.setClass(list, NewsDetailActivity2::class.java)
        // The screen shows over the lock screen
        val keyguard = shadowOf(list.getSystemService(KeyguardManager::class.java))
        keyguard.setKeyguardLocked(true)
        val controller = Robolectric.buildActivity(NewsDetailActivity2::class.java, intent).setup()
        val shown = mutableListOf<String>()
        // shown is cleared and refilled on every poll, so the failure message lists only the texts
        // of the last walk.
        assertTrue("shown: $shown", waitUntil {
            shown.clear()
            texts(controller.get().window.decorView, shown)
            shown.any { it.contains("opens on the quay") }
        })
        // The id the activity holds must equal the one addNews returned, not merely some news with
        // matching text.
        assertEquals(id, controller.get().news?.newsId)
        controller.destroy()
        keyguard.setKeyguardLocked(false)
    }
}
