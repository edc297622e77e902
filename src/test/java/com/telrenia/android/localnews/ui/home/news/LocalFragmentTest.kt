package com.telrenia.android.localnews.ui.home.news

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.location.CityLocator
import app.newsfeed.holder.NewsCoverHolder
import app.newsfeed.holder.ListenerItemHolder
import app.newsfeed.holder.NewsListHolder
import app.newsfeed.holder.TagCardViewHolder
import app.newsfeed.holder.TagImageViewHolder
import app.newsfeed.holder.TagTextViewHolder
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.tencent.mmkv.MMKV
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer
import kotlinx.coroutines.runBlocking
import news.repository.DbNewsRepository
import java.util.concurrent.TimeUnit

/**
 * The Local bottom tab: its first page lists the city's news from the stand-in server, drawn as rows; a pull to refresh reloads it;
 * after the city's third story, the short videos the server holds are drawn under the shorts row's title.
 * Its rows of the city's top news (a tap opens the story) and, after the tenth story, of the stories' search tags (a tap
 * searches the tag).
 * A first Local list offers the location row (the prompt once an install); its yes asks for the location (its no is NewsFeedAdapterTest's).
 * It starts from an empty Local cache, and its stories are the newest, so what earlier tests stored (here or on the server) doesn't move them.
 */
@RunWith(RobolectricTestRunner::class)
class LocalFragmentTest {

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

    private fun titles(fragment: LocalFragment): List<String> =
        fragment.feedAdapter!!.currentList.mapNotNull { (it as? NewsModel.CommonNewsItem)?.news?.title }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun news(id: Long, title: String, time: Long) = JsonObject().apply {
        addProperty("news_id", id)
        addProperty("title", title)
        addProperty("content", "$title.")
        addProperty("city_name", CityLocator.getCurrentCity().cityNameAscii)
        addProperty("state_name", CityLocator.getCurrentCity().stateNameAscii)
        addProperty("publish_time", time)
    }

    @Test
    fun localTabDrawsTheCitysNewsAndRefreshReloads() {
        // The app's own call that clears the stored Local rows (local_news).
        runBlocking { DbNewsRepository.clearLocalNews() }
        // The server holds news of the app's current city.
        val store = NewsServer.shared().store()
        store.addNews(news(9301L, "Metro adds late trains on weekends", System.currentTimeMillis()))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = bottomTabs(activity.window.decorView)!!
        val local = (0 until tabs.menu.size()).map { tabs.menu.getItem(it) }.first { it.title.toString().contains("Local") }
        tabs.selectedItemId = local.itemId

        var fragment: LocalFragment? = null
        // The story's row, scrolled into view below the tab's header rows.
        val drawn = {
            fragment = fragment ?: find(activity.supportFragmentManager)
            val list = fragment?.recyclerView
            val position = fragment?.feedAdapter?.currentList?.indexOfFirst { (it as? NewsModel.CommonNewsItem)?.news?.title == "Metro adds late trains on weekends" } ?: -1
            if (list != null && position >= 0) list.scrollToPosition(position)
            list != null && position >= 0 && list.findViewHolderForAdapterPosition(position) is NewsCoverHolder
        }
        repeat(40) {
            if (!drawn()) {
                Thread.sleep(250)
                ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
            }
        }
        assertTrue("the Local tab draws news rows", drawn())
        assertTrue("a Local row shows the city's news: ${titles(fragment!!)}", titles(fragment!!).contains("Metro adds late trains on weekends"))

        // A pull to refresh asks for the city's first page again, with a story added since.
        store.addNews(news(9302L, "Library opens a reading garden", System.currentTimeMillis()))
        val refresh = fragment!!.binding!!.root.findViewById<SwipeRefreshLayout>(com.telrenia.android.localnews.R.id.refresh_layout)
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        repeat(40) {
            if (!titles(fragment!!).contains("Library opens a reading garden")) {
                Thread.sleep(250)
                ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
            }
        }
        assertTrue("refresh shows the story added: ${titles(fragment!!)}", titles(fragment!!).contains("Library opens a reading garden"))
    }

    @Test
    fun localTabDrawsTheShortVideosRow() {
        runBlocking { DbNewsRepository.clearLocalNews() }
        val store = NewsServer.shared().store()
        val now = System.currentTimeMillis()
        store.addNews(news(9321L, "Council approves new bike lanes", now))
        store.addNews(news(9322L, "Farmers market moves to the square", now))
        store.addNews(news(9323L, "Old mill turns into a museum", now))
        store.addNews(news(9324L, "Kayak race on the river, in short", now).apply {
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

    /** The holder of the first row of [type], scrolled into view (null until drawn). */
    private fun <T : RecyclerView.ViewHolder> drawnRow(fragment: LocalFragment?, type: Class<out NewsModel>, holder: Class<T>): T? {
        val list = fragment?.recyclerView ?: return null
        val position = fragment.feedAdapter?.currentList?.indexOfFirst { type.isInstance(it) } ?: -1
        if (position < 0) return null
        list.scrollToPosition(position)
        return list.findViewHolderForAdapterPosition(position)?.takeIf { holder.isInstance(it) }?.let { holder.cast(it) }
    }

    @Test
    fun localTabDrawsTheTopNewsAndTagRows() {
        runBlocking { DbNewsRepository.clearLocalNews() }
        val store = NewsServer.shared().store()
        val now = System.currentTimeMillis()
        // Tagged, and of the city's id, which the top news are asked by.
        (1..11).forEach {
            store.addNews(news(9340L + it, "Riverfest day $it on the waterfront", now + it).apply {
                addProperty("tags", "Riverfest")
                addProperty("city_id", CityLocator.getCurrentServiceCityId())
            })
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val tabs = bottomTabs(activity.window.decorView)!!
        tabs.selectedItemId = (0 until tabs.menu.size()).map { tabs.menu.getItem(it) }.first { it.title.toString().contains("Local") }.itemId
        val fragment = { find(activity.supportFragmentManager) }

        // The top news: the big card shows the first of the header's stories; a tap opens it.
        var top: ListenerItemHolder? = null
        assertTrue("the top news row is drawn: ${fragment()?.feedAdapter?.currentList?.map { it.javaClass.simpleName }}", waitUntil(30_000, advanceMs = 250) {
            top = drawnRow(fragment(), NewsModel.LocalTopHeaderItem::class.java, ListenerItemHolder::class.java)
            top != null
        })
        val header = fragment()!!.feedAdapter!!.currentList.filterIsInstance<NewsModel.LocalTopHeaderItem>().first()
        assertEquals(header.list[0].title, top!!.binding.bigNewsView.findViewById<TextView>(com.telrenia.android.localnews.R.id.title).text.toString())
        assertTrue(header.list[0].title.startsWith("Riverfest day"))
        tap(top!!.binding.bigNewsView)
        assertEquals(NewsDetailActivity::class.java.name, nextStarted(activity)?.component?.className)

        // The tags of the stories, after the tenth: a tap searches the tag.
        var tagView: TagImageViewHolder? = null
        assertTrue("the tag row is drawn with the stories' tag", waitUntil(10_000, advanceMs = 250) {
            val row = drawnRow(fragment(), NewsModel.LableItem::class.java, TagCardViewHolder::class.java)
            row?.binding?.recyclerView?.let { tagList ->
                (0 until tagList.childCount).map { tagList.getChildViewHolder(tagList.getChildAt(it)) }
                    .filterIsInstance<TagImageViewHolder>().firstOrNull { it.binding.textView.text.toString() == "Riverfest" }
            }.also { tagView = it } != null
        })
        tap(tagView!!.binding.root)
        val search = nextStarted(activity)
        assertEquals(SearchActivity::class.java.name, search?.component?.className)
        controller.pause().stop().destroy()
    }

    @Test
    fun localTabOffersTheLocationRowWhoseYesAsksForTheLocation() {
        runBlocking { DbNewsRepository.clearLocalNews() }
        // Coarse location is not granted, and the prompt not yet shown on this install (the app's own flag, which an earlier Local tab sets).
        MMKV.defaultMMKV().encode("show_foryou_location_item", false)
        NewsServer.shared().store().addNews(news(9361L, "Harbor lights festival returns", System.currentTimeMillis()))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val fragment = tapBottomTab(activity, com.telrenia.android.localnews.R.id.navigation_local, LocalFragment::class.java)

        var row: TagTextViewHolder? = null
        assertTrue("the location row is drawn: ${fragment.feedAdapter?.currentList?.map { it.javaClass.simpleName }}", waitUntil(30_000, advanceMs = 250) {
            row = drawnRow(fragment, NewsModel.ForyouLocationItem::class.java, TagTextViewHolder::class.java)
            row != null
        })
        assertEquals(activity.getString(com.telrenia.android.localnews.R.string.App_PermissionManagement_Location), row!!.binding.firstTextView.text.toString())
        // Yes asks for coarse location.
        tap(row!!.binding.actionView)
        assertTrue("yes asks for the location", waitUntil(10_000, advanceMs = 100) {
            shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.ACCESS_COARSE_LOCATION) == true
        })
        controller.pause().stop().destroy()
    }
}
