/*
 * Covers SubjectNewsActivity in two ways. Opened straight from an intent, it must show the
 * subject's name, host a SubjectNewsFragment given the subject id, and close on back. Opened from
 * the Posts tab's subject row, a pull to refresh after the first load must also list a newer post
 * of the subject. addSubjectPost copies sample post 5007 into new posts for a subject.
 * openSubjectFromPosts is internal, so other tests in this module can use it, and it walks from
 * app start to the subject screen.
 */
package com.telrenia.android.localnews.ui.post

import android.content.Intent
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.callbacks4.TopicViewHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer
import java.io.File

/**
 * The server holds a post of subject [subjectId] with [content], [minutesOld] minutes old: the
 * sample data's post 5007 with these.
 */
private fun addSubjectPost(subjectId: Long, content: String, minutesOld: Long): Long {
    // Reads sample-data.json afresh and takes news 5007 as a template; first throws if that post
    // is absent.
    val sample = JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject
        .getAsJsonArray("news").map { it.asJsonObject }.first { it.get("news_id").asLong == 5007L }
    // Example: minutesOld 30 puts the post 1 800 000 ms before now.
    val time = System.currentTimeMillis() - minutesOld * 60_000
    // Gives each age its own id: 30 gives 5 007 030 and 1 gives 5 007 001. Two calls with the same
    // minutesOld would share an id.
    val id = 5007L * 1000 + minutesOld
    // The nested user_content is edited in place and then attached again below, so the news and
    // its post carry the same id, time and text.
    val post = sample.getAsJsonObject("user_content").apply {
        addProperty("news_id", id)
        addProperty("publish_time", time)
        addProperty("content", content)
        addProperty("content_total_length", content.length)
        // The app reads a subject's subject_id; the stand-in server matches a subject's id.
        add("subject_id_list", JsonArray().apply {
            add(JsonObject().apply { addProperty("subject_id", subjectId); addProperty("id", subjectId) })
        })
    }
    // Returns the id that addNews reports for the stored news.
    return NewsServer.shared().store().addNews(sample.apply {
        addProperty("news_id", id)
        addProperty("publish_time", time)
        addProperty("title", content)
        addProperty("content", content)
        add("user_content", post)
    })
}

/** From the app's start: the Posts tab's subject row, the subject [name] tapped; the main screen and the subject's screen. */
internal fun openSubjectFromPosts(name: String): Pair<MainActivity, SubjectNewsActivity> {
    val (main, _) = startForYou()
    val fragment = tapBottomTab(main, R.id.navigation_post, PostFeedFragment::class.java)
    var row: TopicViewHolder? = null
    val subject = {
        row?.binding?.contentLayout?.let { layout ->
            (0 until layout.childCount).map { layout.getChildAt(it) as TextView }.firstOrNull { it.text.toString() == "#$name" }
        }
    }
    // The subject row may be off screen or not yet loaded, so each round scrolls to it and reads
    // its holder again.
    assertTrue("the subjects row is drawn", waitUntil(30_000, advanceMs = 250) {
        val list = fragment.binding?.newsList
        val position = fragment.newsAdapter?.currentList?.indexOfFirst { it is NewsModel.RecommendSubjectItem } ?: -1
        if (list != null && position >= 0) list.scrollToPosition(position)
        row = if (position >= 0) list?.findViewHolderForAdapterPosition(position) as? TopicViewHolder else null
        subject() != null
    })
    tap(subject()!!)
    // The started intent is built into a real SubjectNewsActivity. Its controller is not kept, so
    // callers finish both screens themselves.
    return main to Robolectric.buildActivity(SubjectNewsActivity::class.java, nextStarted(main)).setup().get()
}

/**
 * A subject opened from a feed (SubjectNewsActivity.Launcher.start) shows its name over the list of
 * its posts, and that list asks for the subject's id; back closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class SubjectNewsActivityTest {

    @Test
    fun subjectScreenShowsItsNameAndListsItsPosts() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), SubjectNewsActivity::class.java)
            .putExtra(SubjectNewsActivity.KEY_SUBJECT_ID, 42L)
            .putExtra(SubjectNewsActivity.KEY_SUBJECT_NAME, "Road works")
        val activity = Robolectric.buildActivity(SubjectNewsActivity::class.java, intent).setup().get()

        assertEquals("Road works", activity.binding.title.text.toString())
        val list = activity.supportFragmentManager.findFragmentById(activity.binding.fragmentContainerView.id)
        assertTrue(list is SubjectNewsFragment)
        // The fragment's arguments must carry the id from the intent, 42 here.
        assertEquals(42L, list!!.requireArguments().getLong(SubjectNewsActivity.KEY_SUBJECT_ID))

        tap(activity.binding.actionBack)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPullAfterTheLastPageListsTheSubjectsNewPost() {
        val first = addSubjectPost(401L, "Riverside park paths are open again.", 30)
        val (main, screen) = openSubjectFromPosts("Riverside parks")
        val fragment = screen.supportFragmentManager.findFragmentById(screen.binding.fragmentContainerView.id) as SubjectNewsFragment
        // Ids of the plain post items now in the adapter; the list is empty while there is no
        // adapter or no list.
        val shown = { fragment.newsAdapter?.currentList.orEmpty().mapNotNull { (it as? NewsModel.NorPostItem)?.news?.newsId } }
        assertTrue("the subject's post is listed", waitUntil(15_000, advanceMs = 100) { first in shown() })

        // A newer post of the subject, and a pull, as a user pulls the list.
        val second = addSubjectPost(401L, "New benches by the riverside playground.", 1)
        val refresh = fragment.binding!!.swipeRefresh
        // Setting isRefreshing from code does not call the refresh listener. So the private
        // mListener is read by reflection and its onRefresh is called by hand, as a user's pull
        // would call it.
        refresh.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        assertTrue("the pull lists both posts", waitUntil(15_000, advanceMs = 100) { shown().containsAll(listOf(second, first)) })
        // The spinner must be off once the refreshed list has arrived.
        assertFalse(refresh.isRefreshing)
        screen.finish()
        main.finish()
    }
}
