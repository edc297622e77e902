/*
 * Starts from the launcher with sample data loaded plus three additions: a media (95421), a news
 * of that media in the app's current city, and a user post whose content lists one subject (402).
 * On the Local tab it taps the news row, the row's source name and the post's first subject chip,
 * and checks after each tap that the next started intent targets the right screen with the
 * expected id extra. The generic row helper scrolls to the first item that matches and waits for
 * its holder. tearDown closes every controller collected in opened.
 */
package com.telrenia.android.localnews.ui.home.news

import android.app.Activity
import app.location.CityLocator
import androidx.recyclerview.widget.RecyclerView
import app.newsfeed.holder.NewsCoverHolder
import app.newsfeed.holder.NewsItemViewHolder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.post.SubjectNewsActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer

/** From the launcher, the Local tab: a row opens its news, its source name the media's page, a post's "#subject" chip its subject. */
@RunWith(RobolectricTestRunner::class)
class LocalRowTest {

    /**
     * Collects each controller the test starts, so tearDown can close it.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        // Closes the newest first; runCatching keeps one failure from skipping the rest.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** The Local row of the first item [item] accepts, scrolled into view once listed. */
    private inline fun <reified T : RecyclerView.ViewHolder> row(local: LocalFragment, crossinline item: (NewsModel) -> Boolean): T {
        // Assigned inside the polled lambda; after a successful wait it holds the holder that was
        // found.
        var row: T? = null
        // The message shown if no matching holder appears within 30_000 ms.
        assertTrue("the Local tab shows no such ${T::class.java.simpleName}", waitUntil(30_000, advanceMs = 250) {
            // Gives -1 until the adapter lists a matching item; orEmpty covers an adapter that is
            // still null.
            val position = local.feedAdapter?.currentList.orEmpty().indexOfFirst { item(it) }
            // Scrolls first, so RecyclerView lays out a holder at that position.
            if (position >= 0) local.recyclerView?.scrollToPosition(position)
            // The reified cast gives null while the position has no holder or has a holder of
            // another type, so the wait goes on.
            row = local.recyclerView?.findViewHolderForAdapterPosition(position) as? T
            row != null
        })
        // Cannot be null here, because the assertTrue above passed only when row was set.
        return row!!
    }

    @Test
    fun aLocalRowOpensItsNewsItsSourceNameTheMediaPageAndAPostsSubjectChipTheSubject() {
        // Builds the server state for this test: the sample data, then the three additions below.
        val store = NewsServer.shared().store()
        store.load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        store.addMedia(JsonObject().apply {
            addProperty("media_id", 95421)
            addProperty("media_name", "Tamberly Post")
        })
        // The news id comes from addNews, and the same value is later looked for in the detail
        // intent's extra.
        val id = store.addNews(JsonObject().apply {
            addProperty("media_id", 95421)
            addProperty("media_name", "Tamberly Post")
            addProperty("title", "Tamberly's ferry pier reopens")
            addProperty("content", "The pier takes boats again from Friday.")
            // Carries the app's current city and state, the same values the Local stories are
            // given in this package's tests.
            addProperty("city_name", CityLocator.getCurrentCity().cityNameAscii)
            addProperty("state_name", CityLocator.getCurrentCity().stateNameAscii)
            addProperty("publish_time", System.currentTimeMillis())
        })
        val text = "Anyone going to the school board vote at the pier hall?"
        // A post, marked by obj_type 1 and by its user_content; the returned id is what the
        // NorPostItem row is matched against.
        val post = store.addNews(JsonObject().apply {
            addProperty("news_id", 95422)
            addProperty("title", text)
            addProperty("content", text)
            addProperty("obj_type", 1)
            addProperty("poster_id", 7004)
            addProperty("city_name", CityLocator.getCurrentCity().cityNameAscii)
            addProperty("publish_time", System.currentTimeMillis())
            add("user_content", JsonObject().apply {
                addProperty("news_id", 95422)
                addProperty("content", text)
                addProperty("user_id", 7004)
                addProperty("author", "Kit")
                add("img_list", JsonArray())
                add("subject_id_list", JsonArray().apply {
                    // The post's only subject, so the first chip is this one, and its id 402 is
                    // expected in the subject intent.
                    add(JsonObject().apply { addProperty("subject_id", 402); addProperty("subject_name", "School board") })
                })
                addProperty("status", 1)
            })
        })
        // Passes opened so that the main screen's controllers are closed in tearDown.
        val main = startToMain(opened)
        val local = tapBottomTab(main, R.id.navigation_local, LocalFragment::class.java)
        // A first visit to the tab offers the location guide (once an install); it is left unopened.
        while (shadowOf(main).nextStartedActivity != null) Unit
        // The loop above empties the queue of started activities, so each nextStarted below gives
        // the intent of the tap just made.
        val row = row<NewsCoverHolder>(local) { (it as? NewsModel.CommonNewsItem)?.news?.newsId == id }

        tap(row.itemView)
        val detail = nextStarted(main)
        assertEquals(NewsDetailActivity::class.java.name, detail?.component?.className)
        // Defaults to 0, so a missing or different news id fails the check.
        assertEquals(id, detail!!.getLongExtra("intent_key_news_id", 0))

        waitOutTapGuard()
        // The source name sits inside the row's likeShareView binding, apart from the item view
        // tapped above.
        tap(row.binding.likeShareView.binding.tvMediaName)
        val media = nextStarted(main)
        assertEquals(MediaHomeActivity::class.java.name, media?.component?.className)
        assertEquals(95421, media!!.getIntExtra("intent_media", 0))

        // A post's "#subject" chip opens its subject.
        val chips = row<NewsItemViewHolder>(local) { (it as? NewsModel.NorPostItem)?.news?.newsId == post }.itemView.findViewById<RecyclerView>(R.id.list_select_tag)
        // The chip list fills only after the post row is bound, so the test waits for a first
        // child before it taps.
        assertTrue("the post shows its subject", waitUntil(5_000) { chips.childCount > 0 })
        waitOutTapGuard()
        tap(chips.getChildAt(0))
        val subject = nextStarted(main)
        assertEquals(SubjectNewsActivity::class.java.name, subject?.component?.className)
        // Read as a Long with 0L as the default, matching the Long key under which the id is
        // checked.
        assertEquals(402L, subject!!.getLongExtra(SubjectNewsActivity.KEY_SUBJECT_ID, 0L))
    }
}
