package com.telrenia.android.localnews.ui.topic

import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.savePicture
import com.telrenia.android.localnews.screenRect
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.MainActivity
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
 * tab, tapped, shows the topic's news.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TopicTabTest {

    private var opened: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        opened?.pause()?.stop()?.destroy()
        // Later tests' Home screens get no Topic tab from this one.
        NewsServer.shared().store().clearCollection("specials")
    }

    @Test
    fun theTopicTabShowsTheTopicsNews() {
        val store = NewsServer.shared().store()
        store.load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        store.addToCollection("specials", JsonObject().apply {
            addProperty("special_id", 7701)
            addProperty("name", "Harbour week")
        })
        val title = "Harbour week opens with a tall ships parade"
        store.addNews(JsonObject().apply {
            addProperty("title", title)
            addProperty("content", "Sailors from six ports bring their ships to the harbour.")
            addProperty("media_id", 101)
            addProperty("special_id", 7701)
        })
        // The app's own key: its last topic check is stale, so it asks the server.
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        MMKV.defaultMMKV().removeValueForKey("mmkv_key_topic_check_time")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        opened = controller
        val home = controller.get().newsFragment
        assertTrue("the Home screen adds a Topic tab: ${home.tabs}", waitUntil(15_000, advanceMs = 250) {
            home.tabs.any { it is HomeTabModel.TabTopic } && (home.binding?.tabLayout?.tabCount ?: 0) == home.tabs.size
        })
        val index = home.tabs.indexOfFirst { it is HomeTabModel.TabTopic }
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
        savePicture(controller.get(), "topic-tab")
    }
}
