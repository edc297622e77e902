package com.telrenia.android.localnews.ui.home.news

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.location.CityLocator
import app.newsfeed.holder.NewsListHolder
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.waitUntil
import kotlinx.coroutines.runBlocking
import news.repository.DbNewsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/**
 * The Local tab's shorts row: after the city's third story, the short videos the server holds,
 * drawn under the row's title with each video's title.
 */
@RunWith(RobolectricTestRunner::class)
class LocalShortsRowTest {

    private fun find(fm: FragmentManager): LocalFragment? {
        for (f: Fragment in fm.fragments) {
            if (f is LocalFragment) return f
            find(f.childFragmentManager)?.let { return it }
        }
        return null
    }

    private fun bottomTabs(view: View): BottomNavigationView? {
        if (view is BottomNavigationView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) bottomTabs(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun news(id: Long, title: String) = JsonObject().apply {
        addProperty("news_id", id)
        addProperty("title", title)
        addProperty("content", "$title.")
        addProperty("city_name", CityLocator.getCurrentCity().cityNameAscii)
        addProperty("state_name", CityLocator.getCurrentCity().stateNameAscii)
        addProperty("publish_time", System.currentTimeMillis())
    }

    @Test
    fun localTabDrawsTheShortVideosRow() {
        runBlocking { DbNewsRepository.clearLocalNews() }
        val store = NewsServer.shared().store()
        store.addNews(news(9321L, "Council approves new bike lanes"))
        store.addNews(news(9322L, "Farmers market moves to the square"))
        store.addNews(news(9323L, "Old mill turns into a museum"))
        store.addNews(news(9324L, "Kayak race on the river, in short").apply {
            addProperty("video_url", "https://example.org/kayak.mp4")
        })
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val tabs = bottomTabs(activity.window.decorView)!!
        val local = (0 until tabs.menu.size()).map { tabs.menu.getItem(it) }.first { it.title.toString().contains("Local") }
        tabs.selectedItemId = local.itemId

        var row: NewsListHolder? = null
        val drawn = waitUntil(30_000, advanceMs = 250) {
            val fragment = find(activity.supportFragmentManager)
            val list = fragment?.recyclerView
            val position = fragment?.feedAdapter?.currentList?.indexOfFirst { it is NewsModel.ShortsVideoItem } ?: -1
            if (list != null && position >= 0) list.scrollToPosition(position)
            row = if (position >= 0) list?.findViewHolderForAdapterPosition(position) as? NewsListHolder else null
            row?.let { texts(it.itemView).contains("Kayak race on the river, in short") } == true
        }
        assertTrue("the Local tab draws the shorts row with the video's title: ${row?.let { texts(it.itemView) }}", drawn)
        assertEquals("News interested", row!!.binding.title.text.toString())
        // Closed, so its Local tab no longer reloads on a later test's city change.
        controller.pause().stop().destroy()
    }
}
