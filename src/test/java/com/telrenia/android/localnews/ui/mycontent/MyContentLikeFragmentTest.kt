/*
 * Two Robolectric tests of MyContentActivity's likes page. Both reach it by setting the pager to
 * item 2 and finding MyContentLikeFragment among UserContentFragment's child fragments. The first
 * test records a like through LikeShareView.LikeShareHelper, waits until the server store counts
 * it, and then looks for the news' id and title in the news list's adapter items. The second
 * recreates the activity and counts the content fragments and the likes page's children, so copies
 * restored twice would fail it.
 */
package com.telrenia.android.localnews.ui.mycontent

import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.DockEmojiEnum
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.waitUntil
import com.telrenia.android.localnews.widget.LikeShareView
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/** My content's likes tab (MyContentActivity, MyContentLikeFragment): a like made through the app is listed on its news list;
 *  a turned screen holds one content page and, on the likes tab, one list of each kind. */
@RunWith(RobolectricTestRunner::class)
class MyContentLikeFragmentTest {

    /**
     * NewsServer.shared() gives the server whose store both tests seed and read.
     */
    private val server = NewsServer.shared()

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
    }

    @Test
    fun aLikeMadeInTheAppIsListed() {
        val id = server.store().addNews(JsonObject().apply { addProperty("title", "Harbour lights festival returns") })
        // The like is sent with the THUMBS type. The wait below makes sure the server has it
        // before the screen loads its list.
        LikeShareView.LikeShareHelper.upLoadNewsLike(News().apply { newsId = id; isLiked = DockEmojiEnum.THUMBS.type })
        assertTrue(waitUntil(5_000) { server.store().likeCount(id) == 1 })

        val activity = Robolectric.buildActivity(MyContentActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // Passing false switches the pager to item 2 at once, without a smooth scroll.
        activity.findViewById<ViewPager2>(R.id.pager).setCurrentItem(2, false)
        val likes = { activity.supportFragmentManager.fragments.filterIsInstance<UserContentFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<MyContentLikeFragment>().singleOrNull() }
        assertTrue(waitUntil(5_000) { likes() != null })
        // Checking btn_news selects the news list, whose adapter items are searched next.
        likes()!!.binding!!.toggleGroup.check(R.id.btn_news)
        val listed = { likes()!!.norFragment.adapter.value.items.any { it.newsId == id && it.newsTitle == "Harbour lights festival returns" } }
        // listed is passed as the done condition, so the wait ends as soon as the liked news
        // appears.
        assertTrue(waitUntil(5_000, done = listed))
    }

    @Test
    fun aTurnedScreenHoldsOneListOfEach() {
        val controller = Robolectric.buildActivity(MyContentActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        controller.get().findViewById<ViewPager2>(R.id.pager).setCurrentItem(2, false)
        val content = { controller.get().supportFragmentManager.fragments.filterIsInstance<UserContentFragment>() }
        val likes = { content().single().childFragmentManager.fragments.filterIsInstance<MyContentLikeFragment>().singleOrNull() }
        assertTrue(waitUntil(5_000) { likes()?.binding != null })

        // recreate() tears the activity down and rebuilds it, and its fragments come back from
        // saved state.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        assertEquals(1, content().size)
        // Two children are expected on the likes page, one list of each kind. A list added again
        // on top of a restored one would raise the count.
        assertEquals(2, likes()!!.childFragmentManager.fragments.size)
        controller.get().finish()
    }
}
