package com.telrenia.android.localnews.ui.home.news

import android.os.SystemClock
import android.view.MotionEvent
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/** The Home tab's For You feed against the stand-in server: a tapped row opens its news in the detail screen; a tap on a row's like reaches the server. */
@RunWith(RobolectricTestRunner::class)
class ForyouFragmentTest {

    @Test
    fun tappedRowOpensItsNewsInTheDetailScreen() {
        val (activity, fragment) = startForYou()
        val holder = ordinaryRow(fragment)
        val news = holder.news!!

        tap(holder.itemView)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(NewsDetailActivity::class.java.name, started?.component?.className)
        assertEquals(news.newsId, started.getLongExtra("intent_key_news_id", -1))
        assertEquals(1, news.isRead)
    }

    @Test
    fun tapOnARowsLikeIsCountedByTheServer() {
        val (_, fragment) = startForYou()
        val holder = ordinaryRow(fragment)
        val news = holder.news!!
        val like = holder.binding.hotCommentView.binding.interactionView.emojiDeckBarAnchorView!!

        val store = NewsServer.shared().store()
        val before = store.likeCount(news.newsId)
        // A tap: the like button's gesture detector sees a down and an up in the same place.
        val now = SystemClock.uptimeMillis()
        like.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        like.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))

        val deadline = System.currentTimeMillis() + 30_000
        while (store.likeCount(news.newsId) == before && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(before + 1, store.likeCount(news.newsId))
        assertTrue("the row shows the like", news.isLiked > 0)
    }
}
