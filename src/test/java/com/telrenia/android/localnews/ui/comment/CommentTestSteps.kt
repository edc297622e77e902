package com.telrenia.android.localnews.ui.comment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.holder.CommentMainViewHolder
import app.ui.binding.CommentInputBinding
import com.telrenia.android.localnews.model.CommentModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.detail.interactionBar
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** The news' comment list, opened with the comments button of the detail's interaction bar. */
fun commentListFromTheBar(detail: NewsDetailActivity): ActivityController<CommentListActivity> {
    tap(interactionBar(detail).binding!!.llComment)
    val intent = nextStarted(detail)!!
    assertEquals(CommentListActivity::class.java.name, intent.component?.className)
    return Robolectric.buildActivity(CommentListActivity::class.java, intent).setup()
}

private fun findList(v: View): RecyclerView? {
    if (v is RecyclerView) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) findList(v.getChildAt(i))?.let { return it }
    return null
}

/** The row of the comment [commentId] in the comment list, scrolled into view once the server's page shows it. */
fun commentRow(screen: CommentListActivity, commentId: Long): CommentMainViewHolder {
    val fragment = screen.supportFragmentManager.fragments.filterIsInstance<CommentListFragment>().single()
    var row: CommentMainViewHolder? = null
    assertTrue("no row of comment $commentId", waitUntil(15_000) {
        val index = fragment.adapter.items.indexOfFirst { it is CommentModel.CommentMain && it.comment.id == commentId }
        val list = fragment.view?.let { findList(it) }
        if (index >= 0 && list != null) {
            list.scrollToPosition(index)
            row = list.findViewHolderForAdapterPosition(index) as? CommentMainViewHolder
        }
        row != null
    })
    return row!!
}

/**
 * The comment input screen started with [intent], where a signed-in user who has agreed to the
 * community guidelines writes [text] and sends it; returns once the server has taken it (the
 * screen closes).
 */
fun sendComment(intent: Intent, text: String): ActivityController<NewsCommentActivity> {
    assertEquals(NewsCommentActivity::class.java.name, intent.component?.className)
    MMKV.defaultMMKV().encode("is_agree_community_guidelines", true)
    MMKV.defaultMMKV().encode("last_comment_news_do_login_time", 0L)
    MMKV.defaultMMKV().encode("third_auth_key", """{"name":"Ann","avatar":"","type":1}""")
    val controller = Robolectric.buildActivity(NewsCommentActivity::class.java, intent).setup()
    val binding = controller.get().binding as CommentInputBinding
    assertTrue("no send button", waitUntil(10_000) { binding.tvSend.hasOnClickListeners() })
    binding.etComment.setText(text)
    tap(binding.tvSend)
    assertTrue("the input screen stays open", waitUntil(10_000) { controller.get().isFinishing })
    MMKV.defaultMMKV().removeValueForKey("third_auth_key")
    return controller
}
