package com.telrenia.android.localnews.ui.home.en

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.person.ui.PersonHolder
import com.google.android.material.tabs.TabLayout
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.telrenia.android.localnews.ui.home.news.tapHomeTab
import java.io.File
import com.google.gson.JsonParser
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import home.tabs.TabItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/**
 * The home's safety-warning tab (SafetyWarningHomeFragment, as the home's tab adapter makes it)
 * puts the list with the newest entry first: wanted warrants newer than the missing persons open
 * the wanted list, which shows the server's wanted persons. From the app's start, the home's safety tab draws the wanted
 * person's row (a tap opens the person's page as wanted) and the missing child's (a tap opens the child's page),
 * and stays the tab shown when the trend tab is added before it after the tap.
 */
@RunWith(RobolectricTestRunner::class)
class SafetyWarningHomeFragmentTest {

    @Test
    fun newerWantedWarrantsOpenTheWantedListFirst() {
        val now = System.currentTimeMillis()
        NewsServer.shared().store().load(JsonParser.parseString("""{"collections": {
            "missing_persons": [{"id": "mp-1", "title": "Seeking info: Sam Older", "publish_time": ${now - 86_400_000L}}],
            "wanted_warrants": [{"id": "ww-1", "title": "Wanted: Alex Newer", "publish_time": $now}]
        }}""").asJsonObject)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = SafetyWarningHomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        waitUntil { home.tabs.isNotEmpty() }

        assertTrue(home.tabs.first() is TabItem.TabWantedCriminal)
        val wanted = { home.childFragmentManager.fragments.filterIsInstance<WantedCriminalFragment>().firstOrNull() }
        val rows = { wanted()?.newsAdapter?.currentList.orEmpty().filterIsInstance<NewsModel.PersonDetail>() }
        waitUntil { rows().isNotEmpty() }

        assertEquals("ww-1", rows().first().personInfoDetail.id)
    }

    /** The row of [model] in [page]'s list, scrolled into view, once drawn. */
    private fun drawnRow(page: NewsListFragment?, model: (Any) -> Boolean): RecyclerView.ViewHolder? {
        val list = page?.binding?.newsList ?: return null
        val position = page.newsAdapter?.currentList?.indexOfFirst(model) ?: -1
        if (position < 0) return null
        list.scrollToPosition(position)
        return list.findViewHolderForAdapterPosition(position)
    }

    @Test
    fun theHomeSafetyTabDrawsThePersonAndChildRowsAndTheirTapsOpenTheirPages() {
        val store = NewsServer.shared().store()
        store.load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        // The server has daily trends, and the app's last trend check is forgotten, so the home
        // asks and adds the trend tab before the safety tab; the server answers nothing (its
        // store's methods are synchronized) until the safety tab is tapped. The tapped tab stays.
        store.load(JsonParser.parseString("""{"collections": {"daily_trends": [{"keywords": "Harvest festival", "list": []}]}}""").asJsonObject)
        MMKV.defaultMMKV().removeValueForKey("mmkv_key_google_trend_check_time")
        MMKV.defaultMMKV().removeValueForKey("mmkv_key_google_trend_check")
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        val activity = controller.get()
        val news = synchronized(store) { controller.setup(); tapHomeTab(activity, HomeTabModel.TabSafetyWarning::class.java) }
        waitUntil { news.tabs.any { it is HomeTabModel.TabGoogleTrend } }
        var home: SafetyWarningHomeFragment? = null
        waitUntil { home = news.childFragmentManager.fragments.filterIsInstance<SafetyWarningHomeFragment>().firstOrNull(); home?.tabs?.isNotEmpty() == true }
        val homeTabs = home!!.requireView().findViewById<TabLayout>(R.id.tab_layout)

        // The wanted list: the person's name and subject; a tap opens the page as a wanted person's.
        tap(homeTabs.getTabAt(home!!.tabs.indexOfFirst { it is TabItem.TabWantedCriminal })!!.view)
        val isWanted = { it: Any -> it is NewsModel.PersonDetail && it.personInfoDetail.id == "ww-401" }
        var person: PersonHolder? = null
        waitUntil(30_000, advanceMs = 250) {
            person = drawnRow(home!!.childFragmentManager.fragments.filterIsInstance<WantedCriminalFragment>().firstOrNull(), isWanted) as? PersonHolder
            person != null
        }
        assertEquals("Morgan Vale", person!!.binding.titleText.text.toString())
        assertEquals("Wanted for burglary", person!!.binding.subtitleText.text.toString())
        tap(person!!.binding.root)
        val personPage = nextStarted(activity)!!
        assertEquals(PersonDetailActivity::class.java.name, personPage.component?.className)
        assertEquals("ww-401", personPage.getStringExtra("key_intent_person_id"))
        assertEquals(false, personPage.getBooleanExtra("key_intent_is_miss_person_detail", true))

        // The missing children: the child's name and place; a tap opens the child's page.
        tap(homeTabs.getTabAt(home!!.tabs.indexOfFirst { it is TabItem.TabMissingChild })!!.view)
        val isChild = { it: Any -> it is NewsModel.ChildDetail && it.childInfoDetail.id == "mc-301" }
        var child: RecyclerView.ViewHolder? = null
        waitUntil(30_000, advanceMs = 250) {
            child = drawnRow(home!!.childFragmentManager.fragments.filterIsInstance<MissingChildFragment>().firstOrNull(), isChild)
            child != null
        }
        assertEquals("Casey Reed", child!!.itemView.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals("Springfield, IL", child!!.itemView.findViewById<TextView>(R.id.subtitle_text).text.toString())
        tap(child!!.itemView)
        val childPage = nextStarted(activity)!!
        assertEquals(ChildDetailActivity::class.java.name, childPage.component?.className)
        assertEquals("mc-301", childPage.getStringExtra("key_intent_person_id"))
        controller.pause().stop().destroy()
    }
}
