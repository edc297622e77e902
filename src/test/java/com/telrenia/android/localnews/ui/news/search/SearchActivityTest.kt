/*
 * The first three tests open the search screen directly with "INTENT_KEY_FROM" and a default key.
 * They switch the result pager to one page and poll that page's fragment list, found through
 * `supportFragmentManager`. The other tests go through `searchFromPosts`, which opens the main
 * screen on its Posts tab, taps its search bar and builds the search screen from the intent that
 * tap starts. Those tests type into `etKey`, fire the keyboard's search action and idle the main
 * looper. They then check `searchKeyLive`, the history, the follow list read back from the server,
 * or a media row's label. Each test finishes the screens it opened.
 */
package com.telrenia.android.localnews.ui.news.search

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.api.ApiClient
import app.newsfeed.holder.MediaFollowViewHolder
import app.ui.binding.ListFragmentBinding
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.telrenia.android.localnews.waitOutTapGuard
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

/**
 * Search (SearchActivity opened with a key): its news and media pages list what the server finds for
 * the key, and only that. Opened from the Posts tab's search bar: the keyboard's search with nothing
 * typed does nothing, after a typed search Follow follows the searched word on the server, and a search
 * that finds nothing clears the news page's rows and shows its empty state. Its buttons by touch: the
 * top news' more opens the hot news, the search button searches the typed word into the history, the
 * history's delete clears it and back closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
    }

    @Test
    fun theNewsPageListsTheServersMatchesForTheKey() {
        val store = NewsServer.shared().store()
        // `addNews` returns the news id that `found` is compared against. The second news lacks
        // the key, so an exact match of `[hit]` also shows it is left out.
        val hit = store.addNews(JsonObject().apply { addProperty("title", "Quorvale flood barrier finished") })
        store.addNews(JsonObject().apply { addProperty("title", "Council meets on Tuesday") })

        // The key is lower case while the title begins with a capital, and the test still expects
        // the match.
        val intent = Intent(ApplicationProvider.getApplicationContext(), SearchActivity::class.java)
            .putExtra("INTENT_KEY_FROM", 1)
            .putExtra("INTENT_KEY_DEFAULT_SEARCH_KEY", "quorvale")
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // A lambda is used so that every poll re-reads the fragments and their current lists.
        val found = {
            activity.supportFragmentManager.fragments.filterIsInstance<SearchNewsFragment>()
                .flatMap { page -> page.adapter?.currentList.orEmpty() }
                .filterIsInstance<NewsModel.SearchNewsItem>().map { it.news.newsId }
        }
        // The wait's result is not checked; the assertion after it shows what was found if nothing
        // came in time.
        waitUntil(5_000) { found().isNotEmpty() }
        assertEquals(listOf(hit), found())
    }

    @Test
    fun theMediaPageListsTheServersMediaForTheKey() {
        NewsServer.shared().store().addMedia(JsonObject().apply {
            addProperty("media_id", 95001L)
            addProperty("media_name", "Quorvale Courier")
        })

        val intent = Intent(ApplicationProvider.getApplicationContext(), SearchActivity::class.java)
            .putExtra("INTENT_KEY_FROM", 1)
            .putExtra("INTENT_KEY_DEFAULT_SEARCH_KEY", "quorvale")
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // The media page is the result pager's third page (news, video, media, posts).
        activity.binding.pagerResult.setCurrentItem(2, false)
        // Idling lets the pager create the media page's fragment before it is looked up.
        ShadowLooper.idleMainLooper()
        val found = {
            activity.supportFragmentManager.fragments.filterIsInstance<SearchMediasFragment>()
                .flatMap { page -> page.mAdapter.currentList }.map { it.mediaId.toLong() }
        }
        waitUntil(5_000) { found().isNotEmpty() }
        assertEquals(listOf(95001L), found())
    }

    @Test
    fun theVideoPageListsTheServersVideosForTheKey() {
        val store = NewsServer.shared().store()
        store.addNews(JsonObject().apply {
            addProperty("title", "Brindlemoor ferry crossing at dawn")
            // Only this news has a `video_url`. The second one shares the key without a video, so
            // the video page must list this title alone.
            addProperty("video_url", "https://video.example/brindlemoor.mp4")
        })
        store.addNews(JsonObject().apply { addProperty("title", "Brindlemoor ferry timetable changes") })

        val intent = Intent(ApplicationProvider.getApplicationContext(), SearchActivity::class.java)
            .putExtra("INTENT_KEY_FROM", 1)
            .putExtra("INTENT_KEY_DEFAULT_SEARCH_KEY", "brindlemoor")
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // The video page is the result pager's second page.
        activity.binding.pagerResult.setCurrentItem(1, false)
        // Idling creates the video page's fragment before `found` polls it.
        ShadowLooper.idleMainLooper()
        val found = {
            activity.supportFragmentManager.fragments.filterIsInstance<SearchVideoFragment>()
                .flatMap { page -> page.adapter.items }
                .filterIsInstance<NewsModel.CommonNewsItem>().map { it.news.title }
        }
        waitUntil(5_000) { found().isNotEmpty() }
        assertEquals(listOf("Brindlemoor ferry crossing at dawn"), found())
    }

    /** The main screen's Posts tab, its search bar tapped: the search screen it opens. */
    private fun searchFromPosts(): Pair<MainActivity, SearchActivity> {
        // A fresh main screen is built for each test that calls this.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.bottomBar.selectedItemId = R.id.navigation_post
        // Idling lets the Posts tab's fragment build its view, since `feedBinding` is read right
        // after.
        ShadowLooper.idleMainLooper()
        tap(main.postFeedFragment.feedBinding!!.llSearch)
        // The `!!` fails here if the tap started no screen.
        val intent = nextStarted(main)!!
        assertEquals(SearchActivity::class.java.name, intent.component?.className)
        return main to Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
    }

    @Test
    fun theKeyboardsSearchWithNothingTypedDoesNothingAndTheScreensButtonsWork() {
        val (main, search) = searchFromPosts()
        // The results area's visibility is kept, so the empty search can be shown to leave it as
        // it was.
        val results = search.binding.llyResult.visibility
        // `onEditorAction` with `IME_ACTION_SEARCH` acts as the keyboard's search key while the
        // field is empty.
        search.binding.etKey.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        ShadowLooper.idleMainLooper()
        assertEquals(results, search.binding.llyResult.visibility)
        // The search key stays empty and the field stays blank, so no search took place.
        assertEquals("", search.viewModel.searchKeyLive.value)
        assertEquals("", search.binding.etKey.text.toString())

        // The top news' more opens the hot news screen.
        tap(search.supportFragmentManager.findFragmentByTag(TopNewsFragment::class.java.name)!!.requireView().findViewById(R.id.hot_more))
        assertEquals(HotNewsActivity::class.java.name, nextStarted(search)?.component?.className)
        // The search button searches the typed word, which the history shows; its delete clears it.
        search.binding.etKey.setText("Quorvale")
        tap(search.binding.llBtn)
        ShadowLooper.idleMainLooper()
        assertEquals("Quorvale", search.viewModel.searchKeyLive.value)
        // Polls the drawn history rows until exactly one, the typed word, is shown.
        assertTrue("the history shows the word", waitUntil(5_000) { search.binding.rvHistory.childCount == 1 })
        tap(search.binding.ivHistoryDel)
        ShadowLooper.idleMainLooper()
        // The adapter's keys are emptied at once, while the drawn rows are polled until none
        // remain.
        assertEquals(listOf<String>(), search.mSearchHistoryAdapter.keys)
        assertTrue("the history is cleared", waitUntil(5_000) { search.binding.rvHistory.childCount == 0 })
        // Back closes search.
        tap(search.binding.ivBack)
        // `isFinishing` is true right after the back tap, so no polling is needed.
        assertTrue(search.isFinishing)
        main.finish()
    }

    @Test
    fun followAfterAKeyboardSearchFollowsTheSearchedWord() {
        val (main, search) = searchFromPosts()
        search.binding.etKey.setText("Quorvale")
        search.binding.etKey.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        ShadowLooper.idleMainLooper()
        assertEquals("Quorvale", search.viewModel.searchKeyLive.value)

        tap(search.binding.btnFollow)
        // Each call re-queries the server's follow list and takes the flow's first emission. A
        // null `data` gives an empty list.
        val followed = { runBlocking { ApiClient.api.getFollowTagList().first().data?.list.orEmpty().map { it.tag } } }
        assertTrue("the server holds the searched word: ${followed()}", waitUntil(5_000) { followed().contains("Quorvale") })
        // The earlier search text was never empty, and no empty tag reaches the server.
        assertTrue(!followed().contains(""))
        search.finish()
        main.finish()
    }

    @Test
    fun aMediaRowsFollowTappedReadsFollowing() {
        NewsServer.shared().store().addMedia(JsonObject().apply {
            addProperty("media_id", 95002L)
            addProperty("media_name", "Ostmere Herald")
        })
        val (main, search) = searchFromPosts()
        search.binding.etKey.setText("Ostmere")
        search.binding.etKey.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        ShadowLooper.idleMainLooper()
        // Tab 2 is the media tab, matching the pager order news, video, media, posts.
        tap(search.binding.tblResult.getTabAt(2)!!.view)
        // Only attached children are searched, so `row` stays null until the media's row is laid
        // out. Each child's holder is cast to `MediaFollowViewHolder`.
        val row = {
            search.supportFragmentManager.fragments.filterIsInstance<SearchMediasFragment>().firstOrNull()
                ?.let { (it.binding as ListFragmentBinding?)?.rv }
                ?.let { list -> (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as MediaFollowViewHolder } }
                ?.firstOrNull { it.binding.tvMedia.text.toString() == "Ostmere Herald" }
        }
        assertTrue("the media row is drawn", waitUntil(30_000, advanceMs = 100) { row()?.itemView?.isShown == true })
        // Before the tap the button reads Follow, so the later change to Following comes from the
        // tap.
        assertEquals(search.getString(R.string.App_Common_Follow), row()!!.binding.tvFollow.text.toString())

        // Waiting out the tap guard keeps the Follow tap from being dropped.
        waitOutTapGuard()
        tap(row()!!.binding.tvFollow)
        // Polls because the label changes only after the server's follow request completes.
        assertTrue("the row reads Following", waitUntil(10_000, advanceMs = 100) {
            row()?.binding?.tvFollow?.text.toString() == search.getString(R.string.App_Following)
        })
        search.finish()
        main.finish()
    }

    @Test
    fun aSearchThatFindsNothingClearsTheNewsAndShowsTheEmptyState() {
        NewsServer.shared().store().addNews(JsonObject().apply { addProperty("title", "Tessarind lighthouse relit") })
        val (main, search) = searchFromPosts()
        // The news page is the first `SearchNewsFragment`; reading it anew on each call follows
        // any replacement of the fragment.
        val page = { search.supportFragmentManager.fragments.filterIsInstance<SearchNewsFragment>().first() }
        val rows = {
            page().adapter?.currentList.orEmpty().filterIsInstance<NewsModel.SearchNewsItem>().map { it.news.title }
        }
        // The drawn child count is checked beside the adapter's rows, so the list's data and its
        // views are both seen to agree.
        val drawnRows = { (page().binding as ListFragmentBinding).recyclerView.childCount }
        // The news page's `searchBarView` showing is what the test treats as its empty state.
        val emptyShown = { page().searchBarView?.visibility == View.VISIBLE }
        // Sets the field and fires the keyboard search, as a user would, then idles so the new key
        // is applied.
        fun typeAndSearch(word: String) {
            search.binding.etKey.setText(word)
            search.binding.etKey.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            ShadowLooper.idleMainLooper()
        }

        typeAndSearch("tessarind")
        assertTrue("the news page draws the match", waitUntil(30_000, advanceMs = 100) { rows().isNotEmpty() && drawnRows() > 0 })
        assertEquals(listOf("Tessarind lighthouse relit"), rows())
        assertTrue(!emptyShown())

        // A word that no stored title contains, so the server finds nothing.
        typeAndSearch("zzqxvormelt")
        assertTrue("the empty state shows", waitUntil(30_000, advanceMs = 100) { emptyShown() })
        // An extra idle applies any pending list update before the rows and drawn children are
        // checked for zero.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<String>(), rows())
        assertEquals(0, drawnRows())
        assertEquals(search.getString(R.string.App_NoData),
            page().searchBarView!!.findViewById<TextView>(R.id.tv_empty_view).text.toString())

        // Searching the first word again must bring the rows back and hide the empty state.
        typeAndSearch("tessarind")
        assertTrue("a later search with results hides it", waitUntil(30_000, advanceMs = 100) { rows().isNotEmpty() && !emptyShown() })
        search.finish()
        main.finish()
    }
}
