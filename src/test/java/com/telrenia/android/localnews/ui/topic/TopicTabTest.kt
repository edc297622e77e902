/*
 * Builds a MainActivity whose server store holds the sample data plus special topic 7701 and a
 * news item tied to it. Startup then waits until the Home fragment lists a TabTopic and its tab
 * layout holds as many tabs as the fragment's tab list. Both tests tap that tab and poll the
 * TopicFragment among the Home fragment's children. They count a news row as shown only when it
 * has a size and its left edge lies inside the pager's width, so rows on neighbouring pages don't
 * count. tearDown destroys the activity and clears the "specials" collection, which the shared
 * store would otherwise keep for later tests.
 */
package com.telrenia.android.localnews.ui.topic

import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.savePicture
import com.telrenia.android.localnews.screenRect
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer
import java.io.File

/**
 * A special topic the server holds gives the Home screen a Topic tab under the topic's name; the
 * tab, tapped, shows the topic's news, and a tapped tag of the topic shows the tag's news.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TopicTabTest {

    /**
     * Kept so tearDown can destroy the activity after a failed assert too.
     */
    private var opened: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        opened?.pause()?.stop()?.destroy()
        // Later tests' Home screens get no Topic tab from this one.
        NewsServer.shared().store().clearCollection("specials")
    }

    /** The server holds the special topic (with [tags]) and its news; the Home screen, started. */
    private fun startWithTopic(vararg tags: String): NewsFragment {
        val store = NewsServer.shared().store()
        // The sample data is read through a relative path, so it resolves against the directory
        // the tests run in.
        store.load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        store.addToCollection("specials", JsonObject().apply {
            addProperty("special_id", 7701)
            addProperty("name", "Harbour week")
            // Each tag name becomes an object {"name": tag}; a call with no tags gives the topic
            // an empty tag list.
            add("tag_list", JsonArray().apply { tags.forEach { add(JsonObject().apply { addProperty("name", it) }) } })
        })
        store.addNews(JsonObject().apply {
            // The title property is declared further down the class, but it is set when the test
            // instance is built, so it is filled before this method runs.
            addProperty("title", title)
            addProperty("content", "Sailors from six ports bring their ships to the harbour.")
            addProperty("media_id", 101)
            // special_id 7701 ties this news to the topic added above, which is what puts it in
            // the Topic tab.
            addProperty("special_id", 7701)
        })
        // The app's own key: its last topic check is stale, so it asks the server.
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        MMKV.defaultMMKV().removeValueForKey("mmkv_key_topic_check_time")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        opened = controller
        val home = controller.get().newsFragment
        // Polls for up to 15 seconds in 250 ms steps; the count check also waits for the tab
        // layout to catch up with the fragment's tab list.
        assertTrue("the Home screen adds a Topic tab: ${home.tabs}", waitUntil(15_000, advanceMs = 250) {
            home.tabs.any { it is HomeTabModel.TabTopic } && (home.binding?.tabLayout?.tabCount ?: 0) == home.tabs.size
        })
        return home
    }

    /**
     * One title shared by the news that startWithTopic adds and by both tests' checks.
     */
    private val title = "Harbour week opens with a tall ships parade"

    /** The titles of the Topic tab's news rows that lie on the screen. */
    private fun shownTitles(home: NewsFragment, topic: TopicFragment): List<String> {
        // With no binding yet the result is empty, so a caller's wait simply tries again.
        val list = topic.binding?.rvTopicNews ?: return emptyList()
        // mapNotNull keeps only CommonNewsItem rows whose view is on screen, in the adapter's
        // order; every other row is dropped.
        return topic.feedAdapter?.currentList.orEmpty().withIndex().mapNotNull { (position, item) ->
            val row = list.findViewHolderForAdapterPosition(position)?.itemView
            (item as? NewsModel.CommonNewsItem)?.news?.title?.takeIf {
                // A row on a neighbouring page of the pager has its left edge below 0 or at the
                // pager's width or beyond, so it fails this range.
                row != null && row.width > 0 && row.height > 0 && screenRect(row).left in 0 until home.binding!!.pager.width
            }
        }
    }

    @Test
    fun theTopicTabShowsTheTopicsNews() {
        val home = startWithTopic()
        val index = home.tabs.indexOfFirst { it is HomeTabModel.TabTopic }
        // The index found in home.tabs is valid in the tab layout, because startWithTopic waited
        // until both held the same number of tabs.
        val tab = home.binding!!.tabLayout.getTabAt(index)!!
        assertEquals("Harbour week", tab.text.toString())

        tap(tab.view)
        var topic: TopicFragment? = null
        val shown = {
            topic = home.childFragmentManager.fragments.filterIsInstance<TopicFragment>().firstOrNull()
            val list = topic?.binding?.rvTopicNews
            val position = topic?.feedAdapter?.currentList.orEmpty()
                .indexOfFirst { it is NewsModel.CommonNewsItem && it.news.title == title }
            val row = if (position >= 0) list?.findViewHolderForAdapterPosition(position)?.itemView else null
            // The pager has settled on the tab: the row lies on the screen.
            row != null && row.width > 0 && row.height > 0 && screenRect(row).left in 0 until home.binding!!.pager.width
        }
        assertTrue("the Topic tab shows the topic's news: ${topic?.feedAdapter?.currentList}", waitUntil(15_000, advanceMs = 250, done = shown))
        // Under the class's NATIVE graphics mode the screen is really drawn, so the saved
        // "topic-tab" picture shows actual pixels.
        savePicture(home.requireActivity(), "topic-tab")
    }

    @Test
    fun aTappedTagShowsTheTagsNews() {
        val home = startWithTopic("Regatta")
        // This news has no special_id, so before the tag is tapped the Topic tab must list only
        // the topic's one title.
        NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("title", "Regatta crews train at dawn")
            addProperty("content", "Eight crews row the bay before the week's races.")
            addProperty("media_id", 101)
        })
        tap(home.binding!!.tabLayout.getTabAt(home.tabs.indexOfFirst { it is HomeTabModel.TabTopic })!!.view)
        var topic: TopicFragment? = null
        var tagRow: TopicFragment.ItemHolder? = null
        assertTrue("the Topic tab shows its tag row and news", waitUntil(15_000, advanceMs = 250) {
            topic = home.childFragmentManager.fragments.filterIsInstance<TopicFragment>().firstOrNull()
            val tags = topic?.binding?.listTag
            tagRow = tags?.findViewHolderForAdapterPosition(0) as? TopicFragment.ItemHolder
            // Holds once the first tag row exists and the shown titles are exactly [title].
            tagRow != null && topic?.let { shownTitles(home, it) } == listOf(title)
        })
        assertEquals("Regatta", tagRow!!.binding.tvName.text.toString())

        tap(tagRow!!.binding.llContent)
        assertTrue("the tag's news replace the topic's: ${shownTitles(home, topic!!)}", waitUntil(15_000, advanceMs = 250) {
            // After the tap the shown titles must be exactly the tag's one news; the topic's title
            // is no longer among them.
            shownTitles(home, topic!!) == listOf("Regatta crews train at dawn")
        })
        assertTrue("the tapped tag is the highlighted one", tagRow!!.binding.tvName.isSelected)
    }
}
