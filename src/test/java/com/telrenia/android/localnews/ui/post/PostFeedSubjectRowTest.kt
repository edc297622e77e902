package com.telrenia.android.localnews.ui.post

import android.widget.TextView
import app.callbacks4.TopicViewHolder
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer
import java.io.File

/**
 * The Posts bottom tab draws the server's recommended subjects in their row; a tap on one opens that subject's posts.
 */
@RunWith(RobolectricTestRunner::class)
class PostFeedSubjectRowTest {

    @Test
    fun postsTabDrawsTheSubjectsAndATapOpensTheSubject() {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val fragment = tapBottomTab(activity, R.id.navigation_post, PostFeedFragment::class.java)

        var row: TopicViewHolder? = null
        // Re-read on each call because row changes while waiting; it gives null until a
        // TopicViewHolder holding the chip is bound.
        val subject = {
            row?.binding?.contentLayout?.let { layout ->
                (0 until layout.childCount).map { layout.getChildAt(it) as TextView }.firstOrNull { it.text.toString() == "#Riverside parks" }
            }
        }
        assertTrue("the subjects row is drawn with the server's subjects", waitUntil(30_000, advanceMs = 250) {
            val list = fragment.binding?.newsList
            val position = fragment.newsAdapter?.currentList?.indexOfFirst { it is NewsModel.RecommendSubjectItem } ?: -1
            // Scroll first, because an item that is not laid out has no holder. The as? cast gives
            // null for a holder of another type.
            if (list != null && position >= 0) list.scrollToPosition(position)
            row = if (position >= 0) list?.findViewHolderForAdapterPosition(position) as? TopicViewHolder else null
            subject() != null
        })

        tap(subject()!!)
        val opened = nextStarted(activity)!!
        assertEquals(SubjectNewsActivity::class.java.name, opened.component?.className)
        // 401 is the id of 'Riverside parks' in the subject data these tests use. The default 0
        // means a missing extra fails.
        assertEquals(401L, opened.getLongExtra(SubjectNewsActivity.KEY_SUBJECT_ID, 0L))
        controller.pause().stop().destroy()
    }
}
