package com.telrenia.android.localnews.ui.news.detail

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.holder.detail.NewsLastParagraphViewHolder
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.assertTappable
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.ordinaryRow
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.waitUntil
import com.telrenia.android.localnews.widget.interaction.InteractionCommentView
import com.telrenia.android.localnews.widget.news.detail.NewsCommonFirstParagraphView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer

/**
 * A news the server holds, opened as a user opens it: the app started on For You, the news' row
 * tapped, its detail screen started. Gives the detail's controller (to close it) and the news id.
 */
fun openDetailFromForYou(news: JsonObject.() -> Unit = {}): Pair<ActivityController<NewsDetailActivity>, Long> {
    val (main, fragment) = startForYou()
    val row = ordinaryRow(fragment)
    // The row's news, as the server now holds it.
    val id = NewsServer.shared().store().addNews(JsonObject().apply {
        addProperty("news_id", row.news!!.newsId)
        addProperty("media_id", row.news!!.mediaId)
        addProperty("title", "Harbour festival returns this summer")
        addProperty("content", "Boats, music and food stalls fill the harbour for three days in July.")
        news()
    })
    tap(row.itemView)
    val intent = shadowOf(main).nextStartedActivity
    assertEquals(NewsDetailActivity::class.java.name, intent?.component?.className)
    main.finish()
    return Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup() to id
}

private fun listShowing(adapter: Any?, v: View): RecyclerView? =
    (v as? RecyclerView)?.takeIf { it.adapter === adapter }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listShowing(adapter, g.getChildAt(it)) } }

private fun firstParagraph(v: View): NewsCommonFirstParagraphView? = v as? NewsCommonFirstParagraphView
    ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstParagraph(g.getChildAt(it)) } }

/** The detail's header (title, source, Follow), once it shows [mediaName] as the news' source. */
fun detailHeader(detail: NewsDetailActivity, mediaName: String): NewsCommonFirstParagraphView {
    var header: NewsCommonFirstParagraphView? = null
    assertTrue("the detail shows no source $mediaName", waitUntil(15_000) {
        header = firstParagraph(detail.window.decorView)
        header?.binding?.sourceName?.text?.toString() == mediaName
    })
    return header!!
}

/** The row under the news' last paragraph, scrolled into view once the detail shows the news. */
fun lastParagraphRow(detail: NewsDetailActivity): NewsLastParagraphViewHolder {
    var row: NewsLastParagraphViewHolder? = null
    assertTrue("the detail shows no last paragraph", waitUntil(15_000) {
        val adapter = detail.contentFragment?.adapter
        val last = adapter?.currentList.orEmpty().indexOfFirst { it is ParagraphModel.NewsLastParagraph }
        val list = listShowing(adapter, detail.window.decorView)
        if (last >= 0 && list != null) {
            list.scrollToPosition(last)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            row = list.findViewHolderForAdapterPosition(last) as? NewsLastParagraphViewHolder
        }
        row?.binding?.interactionView?.news != null
    })
    return row!!
}

/** The detail's interaction bar (like, comment input, comments, share) under the last paragraph. */
fun interactionBar(detail: NewsDetailActivity): InteractionCommentView = lastParagraphRow(detail).binding.interactionView as InteractionCommentView

/** A tap on a view that takes touches itself (the bar's like): a down and an up in the same place. */
fun touchTap(view: View) {
    assertTappable(view)
    val now = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
}
