package com.telrenia.android.localnews.ui.me.favor

import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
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
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/** The favourites screen (FavorActivity), opened from the Me tab: its news page lists the news the user collected on the server. */
@RunWith(RobolectricTestRunner::class)
class FavorActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
    }

    @Test
    fun aCollectedNewsIsListedOnTheNewsPage() {
        val id = NewsServer.shared().store().addNews(JsonObject().apply { addProperty("title", "Bridge reopens after repairs") })
        runBlocking { ApiClient.service.addCollection(CommonNewsIdReq(id, 0)).first() }

        val activity = Robolectric.buildActivity(FavorActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val listed = {
            activity.supportFragmentManager.fragments.filterIsInstance<FavorNewsFragment>().any { page ->
                // The news page shows its favourites as small items.
                page.newsAdapter?.currentList.orEmpty().any { it is NewsModel.CommonSmallItem && it.news.newsId == id }
            }
        }
        waitUntil(5_000) { listed() }
        assertTrue(listed())
    }

    @Test
    fun theMeTabsFavouritesEntryOpensTheFavourites() {
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val me = com.telrenia.android.localnews.ui.home.MeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, me).commitNow()
        ShadowLooper.idleMainLooper()

        tap(me.binding!!.layoutFavor)

        assertEquals(FavorActivity::class.java.name, org.robolectric.Shadows.shadowOf(host).nextStartedActivity?.component?.className)
    }
}
