/*
 * Puts three news of one category into NewsServer's store, opens the first through
 * NewsDetailLauncher from a bare FragmentActivity, and builds NewsDetailActivity from the intent
 * that call started. The test then drives the main looper until the content fragment's adapter
 * holds a RelatedNewsItem. It checks that the row's titles are exactly the other two news and that
 * the row comes after the NewsLastParagraph row. Last, it scrolls the list to that row so the row
 * is bound and its heading text can be found in the view tree.
 */
package com.telrenia.android.localnews.ui.news.detail

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.newsdetail.NewsDetailLauncher
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * Once an opened news shows its paragraphs, the server's related news (here: the other news of its
 * category) are added under its last paragraph.
 */
@RunWith(RobolectricTestRunner::class)
class NewsDetailRelatedNewsTest {

    /**
     * Collects the text of every non-empty TextView under v, whether shown or not, in depth-first
     * tree order; one list is passed down the recursion and returned.
     */
    private fun texts(v: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }

    /**
     * Finds the RecyclerView whose adapter is this very object (identity, not equality), trying
     * children in order and returning the first match, or null when none is attached.
     */
    private fun listShowing(adapter: Any?, v: View): RecyclerView? =
        (v as? RecyclerView)?.takeIf { it.adapter === adapter }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listShowing(adapter, g.getChildAt(it)) } }

    @Test
    fun relatedNewsOfTheSameCategoryFollowTheLastParagraph() {
        val store = NewsServer.shared().store()
        // A category id of the test's own, so only the three news added below share it.
        val category = 90_417L
        fun add(title: String) = store.addNews(JsonObject().apply {
            addProperty("title", title)
            addProperty("content", "$title, in full.")
            addProperty("category_id", category)
        })
        val id = add("Marathon closes the river road")
        val related = listOf("Runners gather at dawn", "Marathon route map released")
        related.forEach { add(it) }

        val list = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Under Robolectric the launch is only recorded on the list activity, so the detail is
        // built by hand from the next started intent.
        NewsDetailLauncher.openNewsDetail(list, Gson().fromJson("""{"news_id":$id}""", News::class.java))
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val rows = { (detail.contentFragment as NewsContentFragment?)?.adapter?.currentList.orEmpty() }
        val relatedRow = { rows().filterIsInstance<ParagraphModel.RelatedNewsItem>().firstOrNull() }
        val deadline = System.currentTimeMillis() + 15_000
        // Polls for up to 15 seconds, idling the main looper and sleeping 50 ms each turn, so work
        // posted from background loading can reach the adapter.
        while (relatedRow() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        // Both sides are sorted so the server's order doesn't matter; with no related row the
        // right side is null and the check fails.
        assertEquals(related.sorted(), relatedRow()?.list?.map { it.title }?.sorted())
        val last = rows().indexOfFirst { it is ParagraphModel.NewsLastParagraph }
        // indexOf compares row models by equality; the related row must come strictly after the
        // last-paragraph row, and -1 for a missing last row fails too.
        assertTrue("rows: ${rows()}", last >= 0 && rows().indexOf(relatedRow()) > last)
        // The row is drawn once the list scrolls to it (larger text can push it below the screen).
        val adapter = (detail.contentFragment as NewsContentFragment).adapter
        // Rows are only bound once on screen, and larger text can push this one below the first
        // screenful.
        listShowing(adapter, detail.window.decorView)!!.scrollToPosition(rows().indexOf(relatedRow()))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts(detail.window.decorView).contains(detail.getString(R.string.App_Detail_Relate_News)))
    }
}
