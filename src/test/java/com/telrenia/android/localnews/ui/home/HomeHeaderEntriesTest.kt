package com.telrenia.android.localnews.ui.home

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.follow.NewsHotKeyRepository
import app.ui.binding.SearchHeaderBinding
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.savePicture
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.post.PostFeedFragment
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer

/**
 * The main screen's top bar on Home, Local and Posts, from the app's start: Home loads the server's
 * search words; on each tab the search box shows its tip, and a tap on it, on the post entry and on
 * the VIP card opens search, the composer and the VIP page; Posts also shows its date entry.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeHeaderEntriesTest {

    private val word = "Marrowby night market"

    @Test
    fun eachTabsBarShowsItsTipAndOpensSearchPostAndVip() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared().store().load(JsonParser.parseString("""{"collections": {"daily_trends": [
            {"keywords": "$word", "hot": 5000, "search_count": "5K+", "list": []}]}}""").asJsonObject)
        // A new process holds no search words yet; earlier tests in this one loaded theirs.
        NewsHotKeyRepository.searchWordUpdateTime = 0L
        val (activity, _) = startForYou()
        // What the start opened before the taps is no tap's.
        while (shadowOf(activity).nextStartedActivity != null) Unit

        assertTrue("Home's bar loads the server's search words", waitUntil(10_000, advanceMs = 100) {
            NewsHotKeyRepository.searchWords.firstOrNull() == word
        })
        checkBar(activity, activity.newsFragment.binding!!.layoutTop, "Foryou_VIPIcon")
        savePicture(activity, "home_top_bar")
        val local = tapBottomTab(activity, R.id.navigation_local, MainLocalFragment::class.java)
        checkBar(activity, local.binding!!.headerBinding, null)
        val posts = tapBottomTab(activity, R.id.navigation_post, PostFeedFragment::class.java)
        checkBar(activity, posts.feedBinding!!, null)
        // Posts' date entry shows the date, and takes a tap.
        assertTrue(posts.feedBinding!!.tvStartTip.text.isNotEmpty())
        tap(posts.feedBinding!!.clStart)
        activity.finish()
    }

    /** The bar's tip is shown (a search word, or the default tip before one); its three entries open their screens. */
    private fun checkBar(activity: MainActivity, bar: SearchHeaderBinding, vipFrom: String?) {
        val tip = { (bar.tvSuggestion.currentView as TextView?)?.text?.toString().orEmpty() }
        assertTrue("the search box shows its tip: '${tip()}'", waitUntil(10_000, advanceMs = 100) {
            tip() in NewsHotKeyRepository.searchWords + activity.getString(R.string.search_tip)
        })
        assertTrue(bar.tvSuggestion.currentView!!.height > 0)
        waitOutTapGuard()
        tap(bar.llSearch)
        assertEquals(SearchActivity::class.java.name, nextStarted(activity)?.component?.className)
        waitOutTapGuard()
        tap(bar.clPost)
        assertEquals(PostActivity::class.java.name, nextStarted(activity)?.component?.className)
        waitOutTapGuard()
        tap(bar.cardVip)
        val vip = nextStarted(activity)
        assertEquals(ProductionActivity::class.java.name, vip?.component?.className)
        vipFrom?.let { assertEquals(it, vip?.getStringExtra("from")) }
    }
}
