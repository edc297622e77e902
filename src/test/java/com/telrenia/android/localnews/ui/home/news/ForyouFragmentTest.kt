package com.telrenia.android.localnews.ui.home.news

import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.newsfeed.holder.NewsCoverHolder
import com.google.gson.JsonParser
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer
import java.io.File
import java.util.concurrent.TimeUnit

/** The Home tab's For You feed against the stand-in server: a tapped row opens its news in the detail screen; a tap on a row's like reaches the server. */
@RunWith(RobolectricTestRunner::class)
class ForyouFragmentTest {

    private val sample = JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject

    private fun startForYou(): Pair<MainActivity, ForyouFragment> {
        NewsServer.shared().store().load(sample)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var fragment: ForyouFragment? = null
        repeat(60) {
            if (fragment == null) fragment = find(activity.supportFragmentManager)
            if ((fragment?.feedAdapter?.itemCount ?: 0) == 0) {
                Thread.sleep(250)
                ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
            }
        }
        assertTrue("For You shows the server's news", (fragment?.feedAdapter?.itemCount ?: 0) > 0)
        return activity to fragment!!
    }

    private fun find(fm: FragmentManager): ForyouFragment? {
        for (f: Fragment in fm.fragments) {
            if (f is ForyouFragment) return f
            find(f.childFragmentManager)?.let { return it }
        }
        return null
    }

    /**
     * The first ordinary news row (the editor's choice heads the list), scrolled into view; asked
     * again while the server's page replaces the stored one.
     */
    private fun ordinaryRow(fragment: ForyouFragment): NewsCoverHolder {
        val list = fragment.binding!!.list
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            val position = fragment.feedAdapter!!.currentList.indexOfFirst { it is NewsModel.CommonNewsItem && !it.isEditorChoice }
            list.scrollToPosition(position)
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            val holders = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            holders.firstOrNull { (it as? NewsCoverHolder)?.editorMode == false }?.let { return it as NewsCoverHolder }
            if (System.currentTimeMillis() > deadline) {
                throw AssertionError("no news row among ${holders.map { it.javaClass.simpleName }}, list ${list.width}x${list.height} shown=${list.isShown}")
            }
        }
    }

    @Test
    fun tappedRowOpensItsNewsInTheDetailScreen() {
        val (activity, fragment) = startForYou()
        val holder = ordinaryRow(fragment)
        val news = holder.news!!

        holder.itemView.performClick()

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
