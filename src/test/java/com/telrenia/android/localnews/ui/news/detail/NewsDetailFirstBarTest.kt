/*
 * A Robolectric test loads sample data into the NewsServer store, starts the app to its main
 * screen and opens an ordinary For You row's detail. firstBar scrolls the detail's list to the
 * FirstParagraph model and returns the InteractionCommentView bound in that row. The test then
 * taps the bar's comment, input and share parts in turn and checks each started intent's target
 * and news id. Controllers are kept in opened and destroyed in reverse in tearDown.
 */
package com.telrenia.android.localnews.ui.news.detail

import android.app.Activity
import app.holder.detail.ParagraphViewHolder
import com.google.gson.JsonParser
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.listDown
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.telrenia.android.localnews.ui.home.news.findForYou
import com.telrenia.android.localnews.ui.home.news.ordinaryRow
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.waitUntil
import com.telrenia.android.localnews.widget.interaction.InteractionCommentView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer

/**
 * From the launcher, a For You row's detail: the bar under its first paragraph opens the news'
 * comments, the comment list with its writer, and the share screen of the news.
 */
@RunWith(RobolectricTestRunner::class)
class NewsDetailFirstBarTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        // runCatching lets every remaining controller be destroyed even when one fails partway
        // through its lifecycle.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** The bar under the news' first paragraph, scrolled into view once the detail shows the news. */
    private fun firstBar(detail: NewsDetailActivity): InteractionCommentView {
        var bar: InteractionCommentView? = null
        assertTrue("the detail shows no first paragraph's bar", waitUntil(15_000) {
            val adapter = detail.contentFragment?.adapter
            // indexOfFirst gives -1 until the adapter holds a FirstParagraph, and while it does
            // the wait keeps polling.
            val first = adapter?.currentList.orEmpty().indexOfFirst { it is ParagraphModel.FirstParagraph }
            // The RecyclerView is matched by holding this very adapter instance, not one that is
            // merely equal to it.
            val shown = listDown(detail.window.decorView) { it.adapter === adapter }
            if (first >= 0 && shown != null) {
                // Scrolling and then idling the looper gets the row bound. Before that,
                // findViewHolderForAdapterPosition returns null and bar stays unset.
                shown.scrollToPosition(first)
                shadowOf(android.os.Looper.getMainLooper()).idle()
                bar = (shown.findViewHolderForAdapterPosition(first) as? ParagraphViewHolder)?.binding?.interactionView as? InteractionCommentView
            }
            // The bar must be shown with a width above 0, not just bound, before any tap is made
            // on it.
            bar?.isShown == true && bar?.width ?: 0 > 0
        })
        return bar!!
    }

    @Test
    fun theFirstParagraphsBarOpensTheCommentsTheWriterAndTheShareScreen() {
        // The sample data path is relative to the directory the tests run in, and the data gives
        // For You rows to open.
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val main = startToMain(opened)
        assertTrue(waitUntil(15_000, advanceMs = 250) { (findForYou(main.supportFragmentManager)?.feedAdapter?.itemCount ?: 0) > 0 })
        val row = ordinaryRow(findForYou(main.supportFragmentManager)!!)
        val id = row.news!!.newsId
        tap(row.itemView)
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()
        val bar = firstBar(detail).binding!!

        tap(bar.llComment)
        // Each tap's intent is taken right after the tap, so every check matches the intent that
        // tap started.
        val comments = nextStarted(detail)
        assertEquals(CommentListActivity::class.java.name, comments?.component?.className)
        assertEquals(id, comments!!.getLongExtra("extra_key_news_id", 0))

        // The input part also opens CommentListActivity with the same news id. That list is then
        // built to see whether it starts the writer.
        tap(bar.inputComment)
        val withWriter = nextStarted(detail)!!
        assertEquals(id, withWriter.getLongExtra("extra_key_news_id", 0))
        val list = Robolectric.buildActivity(CommentListActivity::class.java, withWriter).setup().also { opened += it }.get()
        // In the whole run a permission request started earlier can come before it.
        val writer = generateSequence { nextStarted(list) }.firstOrNull { it.component?.className == NewsCommentActivity::class.java.name }
        assertNotNull("the comment list opens no writer", writer)

        tap(bar.llShare)
        val share = nextStarted(detail)
        assertEquals(ShareAppActivity::class.java.name, share?.component?.className)
        // The share screen gets the news id under EXTRA_KEY_NEWS_ID, a different key from the
        // comment screens' extra_key_news_id.
        assertEquals(id, share!!.getLongExtra("EXTRA_KEY_NEWS_ID", 0))
    }
}
