package com.telrenia.android.localnews.ui.home.news

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.newsfeed.holder.NewsCoverHolder
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import org.robolectric.android.controller.ActivityController
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import standin.server.NewsServer
import java.io.File

/** The For You tests' start: the server holds the sample data, and the main screen shows For You with its news. */
fun startForYou(): Pair<MainActivity, ForyouFragment> {
    NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    var fragment: ForyouFragment? = null
    waitUntil(15_000, advanceMs = 250) {
        if (fragment == null) fragment = findForYou(activity.supportFragmentManager)
        (fragment?.feedAdapter?.itemCount ?: 0) > 0
    }
    assertTrue("For You shows the server's news", (fragment?.feedAdapter?.itemCount ?: 0) > 0)
    return activity to fragment!!
}

/**
 * From the app's start: the first ordinary For You row, whose news the server now holds with
 * [content], opened by a tap on the row. The main screen and the detail, both started.
 */
fun openForYouNews(content: String): Pair<MainActivity, NewsDetailActivity> {
    val (activity, fragment) = startForYou()
    val row = ordinaryRow(fragment)
    val news = row.news!!
    NewsServer.shared().store().addNews(JsonObject().apply {
        addProperty("news_id", news.newsId)
        addProperty("title", news.title)
        addProperty("content", content)
    })
    tap(row.itemView)
    val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, nextStarted(activity)).setup().get()
    return activity to detail
}

/** The main screen's bottom tab [itemId] tapped; the fragment of [type] it then shows, once there. */
fun <T : Fragment> tapBottomTab(activity: MainActivity, itemId: Int, type: Class<T>): T {
    tap(activity.findViewById<android.view.View>(itemId))
    var found: T? = null
    waitUntil(10_000, advanceMs = 100) {
        found = findIn(activity.supportFragmentManager, type)
        // Every tab's fragment is there, hidden, from the start: it shows once its view is shown and laid out.
        found?.view?.let { it.isShown && !it.isLayoutRequested } == true
    }
    return found!!
}

/** The home's tab of [type] tapped once the home lists it; the home. */
fun tapHomeTab(activity: MainActivity, type: Class<out HomeTabModel>): NewsFragment {
    val news = activity.supportFragmentManager.fragments.filterIsInstance<NewsFragment>().first()
    waitUntil { news.tabs.any { type.isInstance(it) } && (news.binding?.tabLayout?.tabCount ?: 0) == news.tabs.size }
    tap(news.binding!!.tabLayout.getTabAt(news.tabs.indexOfFirst { type.isInstance(it) })!!.view)
    return news
}

private fun <T : Fragment> findIn(fm: FragmentManager, type: Class<T>): T? {
    for (f: Fragment in fm.fragments) {
        if (type.isInstance(f)) return type.cast(f)
        findIn(f.childFragmentManager, type)?.let { return it }
    }
    return null
}

/**
 * The first ordinary news row (the editor's choice heads the list), or the row of [newsId], scrolled
 * into view; asked again while the server's page replaces the stored one.
 */
fun ordinaryRow(fragment: ForyouFragment, newsId: Long? = null): NewsCoverHolder {
    val wanted = { id: Long? -> newsId == null || id == newsId }
    // A news newer than the page the list shows comes with a pull to refresh, as a user pulls.
    if (newsId != null && fragment.feedAdapter!!.currentList.none { it is NewsModel.CommonNewsItem && it.news.newsId == newsId }) {
        val refresh = fragment.binding!!.refresh
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
    val list = fragment.binding!!.list
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        val position = fragment.feedAdapter!!.currentList.indexOfFirst { it is NewsModel.CommonNewsItem && !it.isEditorChoice && wanted(it.news.newsId) }
        list.scrollToPosition(position)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val holders = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        holders.firstOrNull { (it as? NewsCoverHolder)?.editorMode == false && wanted((it as NewsCoverHolder).news?.newsId) }?.let { return it as NewsCoverHolder }
        if (System.currentTimeMillis() > deadline) {
            throw AssertionError("no news row among ${holders.map { it.javaClass.simpleName }}, list ${list.width}x${list.height} shown=${list.isShown}")
        }
    }
}

fun findForYou(fm: FragmentManager): ForyouFragment? {
    for (f: Fragment in fm.fragments) {
        if (f is ForyouFragment) return f
        findForYou(f.childFragmentManager)?.let { return it }
    }
    return null
}

/** The home's search bar tapped (its clicks are throttled per view): the search screen it opens. */
fun openSearch(main: MainActivity): ActivityController<SearchActivity> {
    Thread.sleep(600)
    tap(main.newsFragment.binding!!.layoutTop.llSearch)
    return Robolectric.buildActivity(SearchActivity::class.java, nextStarted(main)).setup()
}
