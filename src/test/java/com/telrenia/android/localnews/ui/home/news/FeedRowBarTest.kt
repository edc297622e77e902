package com.telrenia.android.localnews.ui.home.news

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.post.PostFeedFragment
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.waitUntil
import com.telrenia.android.localnews.widget.interaction.InteractionView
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

/**
 * From the launcher, a feed row's comment opens its news' comments and its share the share screen
 * of its news: on Home's For You and Latest, on the Posts tab and on a media's page.
 */
@RunWith(RobolectricTestRunner::class)
class FeedRowBarTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** The main screen from the launcher, once For You shows the server's news. */
    private fun forYou(): Pair<MainActivity, ForyouFragment> {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val main = startToMain(opened)
        var fragment: ForyouFragment? = null
        assertTrue("For You shows no news", waitUntil(15_000, advanceMs = 250) {
            fragment = fragment ?: findForYou(main.supportFragmentManager)
            (fragment?.feedAdapter?.itemCount ?: 0) > 0
        })
        return main to fragment!!
    }

    private fun shownBar(v: View): InteractionView? = (v as? InteractionView)?.takeIf { it.isShown && it.width > 0 && it.news != null }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shownBar(g.getChildAt(it)) } }

    /** The bar of the first row under [page] that shows a news, once drawn. */
    private fun rowBar(page: () -> View?): InteractionView {
        var bar: InteractionView? = null
        assertTrue("no row's bar is shown", waitUntil(15_000, advanceMs = 250) {
            bar = page()?.let { shownBar(it) }
            bar != null
        })
        return bar!!
    }

    /** On [screen], the row's comments open the comments of its news, its share the share screen of its news. */
    private fun commentAndShare(screen: Activity, bar: InteractionView) {
        val id = bar.news!!.newsId
        tap(bar.binding!!.llComment)
        val comments = nextStarted(screen)
        assertEquals(CommentListActivity::class.java.name, comments?.component?.className)
        assertEquals(id, comments!!.getLongExtra("extra_key_news_id", 0))
        tap(bar.binding!!.llShare)
        val share = nextStarted(screen)
        assertEquals(ShareAppActivity::class.java.name, share?.component?.className)
        assertEquals(id, share!!.getLongExtra("EXTRA_KEY_NEWS_ID", 0))
    }

    @Test
    fun homeRowsCommentAndShareOpenTheirNewsCommentsAndTheShareScreen() {
        val (main, fragment) = forYou()
        commentAndShare(main, rowBar { fragment.binding?.list })

        val home = tapHomeTab(main, HomeTabModel.TabHeadlines::class.java)
        commentAndShare(main, rowBar { home.childFragmentManager.fragments.filterIsInstance<HeadlinesFragment>().firstOrNull()?.view })
    }

    @Test
    fun postsAndMediaPageRowsCommentAndShareOpenTheirNewsCommentsAndTheShareScreen() {
        val (main, fragment) = forYou()
        // A news of the test's own media, whose page lists it; its source name opens the page.
        tap(ownMediaRow(fragment, 95411, "Wrenford Gazette").binding.likeShareView.binding.tvMediaName)
        val page = Robolectric.buildActivity(MediaHomeActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()
        commentAndShare(page, rowBar { page.window.decorView })

        val posts = tapBottomTab(main, R.id.navigation_post, PostFeedFragment::class.java)
        commentAndShare(main, rowBar { posts.view })
    }
}
