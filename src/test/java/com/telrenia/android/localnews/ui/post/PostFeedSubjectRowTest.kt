package com.telrenia.android.localnews.ui.post

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.callbacks4.TopicViewHolder
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.ui.MainActivity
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

    private fun find(fm: FragmentManager): PostFeedFragment? {
        for (f: Fragment in fm.fragments) {
            if (f is PostFeedFragment) return f
            find(f.childFragmentManager)?.let { return it }
        }
        return null
    }

    private fun bottomTabs(view: View): BottomNavigationView? {
        if (view is BottomNavigationView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) bottomTabs(view.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun postsTabDrawsTheSubjectsAndATapOpensTheSubject() {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val tabs = bottomTabs(activity.window.decorView)!!
        val posts = activity.getString(R.string.App_Posts)
        tabs.selectedItemId = (0 until tabs.menu.size()).map { tabs.menu.getItem(it) }.first { it.title.toString() == posts }.itemId

        var row: TopicViewHolder? = null
        val subject = {
            row?.binding?.contentLayout?.let { layout ->
                (0 until layout.childCount).map { layout.getChildAt(it) as TextView }.firstOrNull { it.text.toString() == "#Riverside parks" }
            }
        }
        assertTrue("the subjects row is drawn with the server's subjects", waitUntil(30_000, advanceMs = 250) {
            val fragment = find(activity.supportFragmentManager)
            val list = fragment?.binding?.newsList
            val position = fragment?.newsAdapter?.currentList?.indexOfFirst { it is NewsModel.RecommendSubjectItem } ?: -1
            if (list != null && position >= 0) list.scrollToPosition(position)
            row = if (position >= 0) list?.findViewHolderForAdapterPosition(position) as? TopicViewHolder else null
            subject() != null
        })

        subject()!!.performClick()
        val opened = nextStarted(activity)!!
        assertEquals(SubjectNewsActivity::class.java.name, opened.component?.className)
        assertEquals(401L, opened.getLongExtra(SubjectNewsActivity.KEY_SUBJECT_ID, 0L))
        controller.pause().stop().destroy()
    }
}
