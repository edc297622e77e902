package com.telrenia.android.localnews.ui.home.en

import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.waitUntil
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
 * the wanted list, which shows the server's wanted persons.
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
}
