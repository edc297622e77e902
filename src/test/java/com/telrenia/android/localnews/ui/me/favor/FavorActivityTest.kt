/*
 * Checks the favourites screen against NewsServer's store through ApiClient. Favourites are added
 * or cancelled with CommonNewsIdReq, and runBlocking with first() waits for each response. One
 * test reaches FavorActivity from MeFragment's favour entry, and another checks the tab titles.
 * The last test switches the shadow network capabilities offline, online and offline again, and
 * checks what the news page shows at each step. It fires NetworkAvailableCallback and the pull
 * listener itself, and restores the network in finally.
 */
package com.telrenia.android.localnews.ui.me.favor

import android.net.ConnectivityManager
import android.view.View
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.resource.NetworkAvailableCallback
import com.google.android.material.tabs.TabLayout
import com.telrenia.android.localnews.R
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.req.CommonNewsIdReq
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/** The favourites screen (FavorActivity), opened from the Me tab: its news page lists the news the user collected on the server. */
@RunWith(RobolectricTestRunner::class)
class FavorActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        // Called only for the shared instance. Its result is dropped.
        NewsServer.shared()
    }

    @Test
    fun aCollectedNewsIsListedOnTheNewsPage() {
        // addNews returns the new news id, and the favourite is then added with object type 0.
        val id = NewsServer.shared().store().addNews(JsonObject().apply { addProperty("title", "Bridge reopens after repairs") })
        runBlocking { ApiClient.service.addCollection(CommonNewsIdReq(id, 0)).first() }

        val activity = Robolectric.buildActivity(FavorActivity::class.java).setup().get()
        // Runs the main-thread tasks that setup posted before the page is searched.
        ShadowLooper.idleMainLooper()
        val listed = {
            activity.supportFragmentManager.fragments.filterIsInstance<FavorNewsFragment>().any { page ->
                // The news page shows its favourites as small items.
                page.newsAdapter?.currentList.orEmpty().any { it is NewsModel.CommonSmallItem && it.news.newsId == id }
            }
        }
        // The wait's result is ignored, and the assertion below rechecks the list.
        waitUntil(5_000) { listed() }
        assertTrue(listed())
    }

    @Test
    fun theMeTabsFavouritesEntryOpensTheFavourites() {
        // A bare FragmentActivity is enough to host MeFragment on its own.
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val me = com.telrenia.android.localnews.ui.home.MeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, me).commitNow()
        ShadowLooper.idleMainLooper()

        tap(me.binding!!.layoutFavor)

        // When no activity was started, the safe calls give null and the comparison fails.
        assertEquals(FavorActivity::class.java.name, org.robolectric.Shadows.shadowOf(host).nextStartedActivity?.component?.className)
    }

    @Test
    fun theTabsAreNamedForTheirPages() {
        val activity = Robolectric.buildActivity(FavorActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // The tabs are expected in this order: news first, then video.
        assertEquals(
            listOf(activity.getString(R.string.App_Tab_News), activity.getString(R.string.App_Home_Video)),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text?.toString() }
        )
    }

    /** Offline with no favourites, online with one, then offline with none again: the no-network view stands alone. */
    @Test
    fun offlineAgainAfterTheListShowedTheNoNetworkViewTakesTheListsPlace() {
        // Cancels every existing favourite so the page starts empty. A page_size of 1000 fetches
        // them in one request, and data!! throws if the response has no data.
        runBlocking {
            ApiClient.service.getCollectionList(hashMapOf("page_size" to 1000)).first().data!!.list.orEmpty()
                .forEach { ApiClient.service.cancelCollection(CommonNewsIdReq(it.newsId, 0)).first() }
        }
        val cm = ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(ConnectivityManager::class.java)
        val online = cm.getNetworkCapabilities(cm.activeNetwork)
        // An empty capability set has no internet capability, so the device is treated as offline.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        try {
            val activity = Robolectric.buildActivity(FavorActivity::class.java).setup().get()
            val page = activity.supportFragmentManager.fragments.filterIsInstance<FavorNewsFragment>().single()
            // With no network and no favourites, the page shows its no-network view.
            assertTrue(waitUntil(5_000) { page.noNetworkView?.isVisible == true })

            val id = NewsServer.shared().store().addNews(JsonObject().apply { addProperty("title", "Library extends its hours") })
            runBlocking { ApiClient.service.addCollection(CommonNewsIdReq(id, 0)).first() }
            // Brings the network back and delivers the network-available event by calling
            // onAvailable directly.
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
            NetworkAvailableCallback().onAvailable(cm.activeNetwork!!)
            // The page reloads, showing the list with the new favourite.
            assertTrue(waitUntil(5_000) { page.binding!!.newsList.isVisible && !page.newsAdapter?.currentList.isNullOrEmpty() })

            runBlocking { ApiClient.service.cancelCollection(CommonNewsIdReq(id, 0)).first() }
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
            // The same private-listener refresh as in SafetyReportTipsTest, run now that the
            // network is off again and the favourite has been removed.
            val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (pull.get(page.binding!!.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            assertTrue(waitUntil(5_000) { page.noNetworkView?.isVisible == true })
            // The no-network view replaces the list instead of lying over it: the list is GONE
            // while the scroll container that holds the view is VISIBLE.
            assertEquals(View.GONE, page.binding!!.newsList.visibility)
            assertEquals(View.VISIBLE, page.binding!!.scroll.visibility)
        } finally {
            // Restores the capabilities found at the start, whether the test passed or failed.
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        }
    }
}
