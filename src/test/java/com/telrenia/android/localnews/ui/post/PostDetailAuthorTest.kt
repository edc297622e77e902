/*
 * Loads the sample data, starts the main screen and switches to the Posts tab. It then finds news
 * 5007 in the feed adapter's list, scrolls to it and taps its row. In the detail page it picks the
 * list whose adapter is the content fragment's adapter, taps the avatar of its first
 * PostViewHolder, and checks that the started intent names UserHomePageActivity with user 7001.
 * shown polls a list for the first holder of type T that passes which and is on screen.
 */
package com.telrenia.android.localnews.ui.post

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.holder.detail.PostViewHolder
import app.newsfeed.holder.NewsItemViewHolder
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.listDown
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer

/** From the launcher, a post of the Posts tab opened: in its detail, the author's avatar opens the author's page. */
@RunWith(RobolectricTestRunner::class)
class PostDetailAuthorTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * reified lets the holders be filtered by T, and crossinline is needed because both lambdas
     * run inside the polling lambda; the wait lasts up to 15 s in 250 ms steps.
     */
    private inline fun <reified T : RecyclerView.ViewHolder> shown(crossinline list: () -> RecyclerView?, crossinline which: (T) -> Boolean): T {
        var found: T? = null
        assertTrue("no ${T::class.java.simpleName} is shown", waitUntil(15_000, advanceMs = 250) {
            found = list()?.let { l -> (0 until l.childCount).map { l.getChildViewHolder(l.getChildAt(it)) } }?.filterIsInstance<T>()?.firstOrNull { which(it) }
            found?.itemView?.isShown == true
        })
        return found!!
    }

    @Test
    fun aPostsAuthorAvatarInItsDetailOpensTheAuthorsPage() {
        // The sample's post (news 5007) is Dana's (user 7001).
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val main = startToMain(opened)
        val posts = tapBottomTab(main, R.id.navigation_post, PostFeedFragment::class.java)
        var row: NewsItemViewHolder? = null
        assertTrue("the Posts tab shows the post", waitUntil(15_000, advanceMs = 250) {
            // Searches the adapter's data rather than the views, since the row may sit off screen;
            // the result is -1 when the post is absent.
            val position = posts.newsAdapter?.currentList.orEmpty().indexOfFirst { (it as? NewsModel.NorPostItem)?.news?.newsId == 5007L }
            // Scrolling lays out the row so findViewHolderForAdapterPosition can return its
            // holder; with -1 it returns null and polling goes on.
            if (position >= 0) posts.binding?.newsList?.scrollToPosition(position)
            row = posts.binding?.newsList?.findViewHolderForAdapterPosition(position) as? NewsItemViewHolder
            row != null
        })
        waitOutTapGuard()
        tap(row!!.itemView)
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()

        // Identity with the content fragment's adapter picks the detail's post list; { true }
        // takes the first PostViewHolder shown.
        tap(shown<PostViewHolder>({ listDown(detail.window.decorView) { it.adapter === detail.contentFragment?.adapter } }) { true }.binding.avatarView)
        val page = nextStarted(detail)
        assertEquals(UserHomePageActivity::class.java.name, page?.component?.className)
        assertEquals(7001L, page!!.getLongExtra("EX_KEY_USER_ID", 0))
    }
}
