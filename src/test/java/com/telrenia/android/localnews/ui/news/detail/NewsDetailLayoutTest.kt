package com.telrenia.android.localnews.ui.news.detail

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import app.newsfeed.holder.NewsCoverHolder
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.waitUntil
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/**
 * A For You row opened in the detail: the header's title, source name and follow button are laid
 * out apart (not drawn over one another), and the interaction bar's like, comment and share can be
 * tapped (they have a size).
 */
@RunWith(RobolectricTestRunner::class)
class NewsDetailLayoutTest {

    private var opened: ActivityController<NewsDetailActivity>? = null

    @After
    fun tearDown() {
        opened?.pause()?.stop()?.destroy()
    }

    private fun shownView(v: View, id: Int): View? {
        if (v.id == id && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) shownView(v.getChildAt(i), id)?.let { return it }
        return null
    }

    private fun rect(v: View): Rect {
        val at = IntArray(2)
        v.getLocationOnScreen(at)
        return Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
    }

    /** The row of the first plain news with a source (a header with source name and follow button). */
    private fun newsRow(fragment: ForyouFragment): NewsCoverHolder {
        val list = fragment.binding!!.list
        var row: NewsCoverHolder? = null
        waitUntil(10_000, advanceMs = 250) {
            val position = fragment.feedAdapter!!.currentList.indexOfFirst {
                it is NewsModel.CommonNewsItem && !it.isEditorChoice && it.news.objType == 0 && it.news.mediaName.isNotEmpty()
            }
            list.scrollToPosition(position)
            val id = (fragment.feedAdapter!!.currentList.getOrNull(position) as? NewsModel.CommonNewsItem)?.news?.newsId
            row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .firstOrNull { (it as? NewsCoverHolder)?.let { h -> !h.editorMode && h.news?.newsId == id } == true } as NewsCoverHolder?
            row != null
        }
        return row!!
    }

    @Test
    fun headerTextsLieApartAndTheInteractionBarHasASize() {
        val (main, fragment) = startForYou()
        newsRow(fragment).itemView.performClick()
        val controller = Robolectric.buildActivity(NewsDetailActivity::class.java, nextStarted(main)).setup()
        opened = controller
        val decor = controller.get().window.decorView
        val headerIds = listOf(R.id.news_title, R.id.source_name, R.id.action_follow)
        val barIds = listOf(R.id.ll_like, R.id.ll_comment, R.id.ll_share)
        val laidOut = { root: View?, ids: List<Int> -> root != null && ids.all { shownView(root, it)?.let { v -> v.width > 0 && v.height > 0 } == true } }
        assertTrue("the header's texts are shown", waitUntil { laidOut(shownView(decor, R.id.header), headerIds) })

        val header = shownView(decor, R.id.header)!!
        val rects = headerIds.map { rect(shownView(header, it)!!) }
        for (i in rects.indices) for (j in i + 1 until rects.size) {
            assertFalse("${rects[i]} and ${rects[j]} overlap", Rect.intersects(rects[i], rects[j]))
        }
        assertTrue("the interaction bar's like, comment and share have a size",
            waitUntil { laidOut(shownView(decor, R.id.interaction_view), barIds) })
    }
}
