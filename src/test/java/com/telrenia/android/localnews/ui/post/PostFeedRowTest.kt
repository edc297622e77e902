/*
 * Follows one post, news 5408 under subject 401, through two screens: the Posts tab of the main
 * screen, and the subject's own list opened from the tab's recommended-subject chips. One helper
 * finds the row that a predicate picks and scrolls to it; another taps that row and expects a
 * NewsDetailActivity for 5408. Controllers are collected in opened so the teardown can close them:
 * startToMain is handed the list, and the subject screen is added by hand.
 */
package com.telrenia.android.localnews.ui.post

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.callbacks4.TopicViewHolder
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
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

/** From the launcher, a post on the Posts tab opens its news, and so does the same post in its subject's list. */
@RunWith(RobolectricTestRunner::class)
class PostFeedRowTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        // Closes the newest screens first; runCatching keeps one failing close from skipping the
        // rest.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** The drawn view of [list]'s item that [match] picks, once there (scrolled to). */
    private fun shown(list: NewsListFragment, match: (NewsModel) -> Boolean): View {
        var view: View? = null
        assertTrue("the list draws no such row", waitUntil(15_000, advanceMs = 250) {
            // -1 stands for no adapter yet, no list yet or no matching item, and it leaves view
            // null for this round.
            val at = list.newsAdapter?.currentList?.indexOfFirst(match) ?: -1
            // A row off screen has no view holder, so the list is scrolled to the item before
            // findViewHolderForAdapterPosition is asked for it.
            if (at >= 0) list.binding?.newsList?.scrollToPosition(at)
            view = if (at >= 0) list.binding?.newsList?.findViewHolderForAdapterPosition(at)?.itemView else null
            view != null
        })
        return view!!
    }

    /** A tap on [row] under [screen] opens the news of the post. */
    private fun opensThePost(screen: Activity, row: View) {
        waitOutTapGuard()
        tap(row)
        val detail = nextStarted(screen)
        assertEquals(NewsDetailActivity::class.java.name, detail?.component?.className)
        // 5408 is the news_id of the post this test loads, so another row or a missing extra
        // (default 0) fails here.
        assertEquals(5408L, detail!!.getLongExtra("intent_key_news_id", 0))
    }

    @Test
    fun aPostOpensItsNewsOnThePostsTabAndInItsSubject() {
        val store = NewsServer.shared().store()
        // Sample data goes in first, then the extra post, so both are in the store before the main
        // screen is started.
        store.load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        // A neighbour's post under the subject "Riverside parks" (401).
        store.load(JsonParser.parseString(
            """{"news":[{"news_id":5408,"obj_type":1,"title":"New benches in the park","content":"New benches in the park",
                "author":"Kim","poster_id":7008,"publish_time":1765706000000,"user_content":{"news_id":5408,
                "publish_time":1765706000000,"content":"New benches in the park","type":0,"content_total_length":23,
                "user_id":7008,"author":"Kim","head_url":"","area1":"","area2":"","area3":"","img_list":[],
                "subject_id_list":[{"id":401,"subject_id":401,"subject_name":"Riverside parks"}],"status":1}}]}"""
        ).asJsonObject)
        val main = startToMain(opened)
        val posts = tapBottomTab(main, R.id.navigation_post, PostFeedFragment::class.java)
        // True only for plain post items (NorPostItem) whose news is 5408; the subject row and
        // other item kinds give false.
        val isThePost = { m: NewsModel -> (m as? NewsModel.NorPostItem)?.news?.newsId == 5408L }
        opensThePost(main, shown(posts, isThePost))

        val subjects = shown(posts) { it is NewsModel.RecommendSubjectItem }
        val chips = (posts.binding!!.newsList.getChildViewHolder(subjects) as TopicViewHolder).binding.contentLayout
        // Chips carry a leading '#'. first throws if no chip reads exactly '#Riverside parks',
        // which fails the test.
        tap((0 until chips.childCount).map { chips.getChildAt(it) as TextView }.first { it.text.toString() == "#Riverside parks" })
        // The intent started by the chip is built into a real SubjectNewsActivity, and its
        // controller is recorded for teardown.
        val subject = Robolectric.buildActivity(SubjectNewsActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()
        val list = subject.supportFragmentManager.findFragmentById(subject.binding.fragmentContainerView.id) as NewsListFragment
        opensThePost(subject, shown(list, isThePost))
    }
}
