package com.telrenia.android.localnews.ui.election

import android.os.Looper
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telrenia.android.localnews.ui.post.PostActivity
import androidx.fragment.app.FragmentActivity
import app.ui.binding.TabPagerBinding
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ElectionCandidateDetailViewHolder
import app.callbacks2.ElectionCardHolder
import app.callbacks2.ElectionH2hHolder
import com.telrenia.android.localnews.widget.ElectionCartogramView
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.google.gson.JsonParser
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.telrenia.android.localnews.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer
import java.io.File

/**
 * The election home opened as a news detail opens it (ElectionActivity.start, first tab: the
 * candidates) draws the head-to-head card of the server's candidates; its second tab (the
 * schedule), tapped, draws the server's schedules with their news; opened on its third (the
 * discussion), the election posts.
 * The candidates' rows show the two candidates and the vote map; a schedule's row shows its title, and a tap
 * opens the schedule's page.
 */
@RunWith(RobolectricTestRunner::class)
class ElectionHomeScreenTest {

    /** The screens a case opened: closed after it, so no load of theirs lands in the next case's start. */
    private val opened = mutableListOf<ActivityController<ElectionActivity>>()

    @After
    fun closeScreens() {
        opened.forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** The election screen as [start] opens it from another screen (over the sample data unless told not to), idle. */
    private fun openElection(
        loadSample: Boolean = true,
        start: (FragmentActivity) -> Unit = { ElectionActivity.start(it, ElectionActivity.ElectionNavigator.ElectionSource.NewsDetail) }
    ): ActivityController<ElectionActivity> {
        if (loadSample) NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        start(host)
        val controller = Robolectric.buildActivity(ElectionActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        opened += controller
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    @Test
    fun theCandidatesTabShowsTheServersCandidates() {
        val screen = openElection().get()

        val home = screen.supportFragmentManager.fragments.filterIsInstance<ElectionHomeFragment>().single()
        val h2h = {
            home.candidateFragment.adapter?.currentList.orEmpty().filterIsInstance<NewsModel.ElectionCandidateH2hModel>().firstOrNull()
        }
        waitUntil { h2h() != null }

        assertEquals(listOf("Candidate A", "Candidate B"), h2h()!!.candidates.map { it.name })
        assertTrue("the candidates page draws no row", waitUntil(5_000) { drawsRows(home.candidateFragment) })
        screen.finish()
    }

    /** The page's list is on screen with a height and rows in it. */
    private fun drawsRows(page: NewsListFragment): Boolean {
        val list = page.binding?.newsList ?: return false
        return list.isShown && list.height > 0 && list.childCount > 0
    }

    @Test
    fun theScheduleTabShowsTheSchedulesAndTheirNews() {
        val screen = openElection().get()

        // The schedule's tab, tapped.
        val home = screen.supportFragmentManager.fragments.filterIsInstance<ElectionHomeFragment>().single()
        tap((home.binding as TabPagerBinding).tabs.getTabAt(1)!!.view)
        val shown = { home.scheduleFragment.adapter?.currentList.orEmpty() }
        waitUntil { shown().any { it is NewsModel.CommonNewsItem } }
        assertTrue("the schedule page draws no row", waitUntil(5_000) { drawsRows(home.scheduleFragment) })

        assertEquals(listOf("Town hall meetings"), shown().filterIsInstance<NewsModel.ElectionScheduleItem>().map { it.scheduleInfo.title }.distinct())
        assertEquals(true, shown().filterIsInstance<NewsModel.CommonNewsItem>().any { it.news.title == "Candidates meet voters in Springfield" })
        screen.finish()
    }

    @Test
    fun theDiscussionTabShowsTheElectionPosts() {
        val store = NewsServer.shared().store()
        store.addNews(JsonParser.parseString("""{"news_id": 880001, "title": "Post for the first side", "faction": "1", "election_content": {"news_id": 880001, "content": "Post for the first side"}}""").asJsonObject)
        store.addNews(JsonParser.parseString("""{"news_id": 880002, "title": "Post for the second side", "faction": "2", "election_content": {"news_id": 880002, "content": "Post for the second side"}}""").asJsonObject)
        store.addNews(JsonParser.parseString("""{"title": "Not a discussion post"}""").asJsonObject)
        val screen = openElection(loadSample = false) { ElectionActivity.start(it, ElectionActivity.ElectionNavigator.ElectionSource.Home, 2) }.get()

        val home = screen.supportFragmentManager.fragments.filterIsInstance<ElectionHomeFragment>().single()
        val titles = {
            home.discussFragment.adapter?.currentList.orEmpty().filterIsInstance<NewsModel.ElectionDiscussItem>().map { it.news.title }
        }
        waitUntil { titles().size >= 2 }

        assertEquals(true, titles().containsAll(listOf("Post for the first side", "Post for the second side")))
        assertEquals(false, titles().contains("Not a discussion post"))
    }

    /** A pull to refresh on the page's list, as a finger pulls it. */
    private fun pull(page: NewsListFragment) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(page.binding!!.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** After a first pull has loaded the candidates' news, a second pull brings the news the server gained since. */
    @Test
    fun aSecondPullOnTheCandidatesTabBringsTheNewerNews() {
        val screen = openElection().get()
        val page = screen.supportFragmentManager.fragments.filterIsInstance<ElectionHomeFragment>().single().candidateFragment
        val newsIds = { page.adapter?.currentList.orEmpty().filterIsInstance<NewsModel.CommonNewsItem>().map { it.news.newsId } }
        waitUntil { page.adapter?.currentList.orEmpty().any { it is NewsModel.ElectionCandidateH2hModel } }
        pull(page)
        assertTrue("the first pull brings no candidate news", waitUntil(10_000) { 5006L in newsIds() })

        NewsServer.shared().store().addNews(JsonParser.parseString("""{"news_id": 5107, "title": "Candidate A visits the harbour", "people_ids": [1]}""").asJsonObject)
        pull(page)
        assertTrue("the second pull brings no newer news", waitUntil(10_000) { 5107L in newsIds() })
        screen.finish()
    }

    /** An empty discussion hides the add button; once a pull lists a post, the button is back and opens the post screen. */
    @Test
    fun theAddButtonComesBackWhenAnEmptyDiscussionListsAPost() {
        val store = NewsServer.shared().store()
        val held = store.takeAllNews()
        try {
            val screen = openElection(loadSample = false) { ElectionActivity.start(it, ElectionActivity.ElectionNavigator.ElectionSource.Home, 2) }.get()
            val page = screen.supportFragmentManager.fragments.filterIsInstance<ElectionHomeFragment>().single().discussFragment
            assertTrue("the empty discussion shows the add button", waitUntil { page.fab.visibility == View.GONE })

            store.addNews(JsonParser.parseString("""{"news_id": 880011, "title": "A first post", "faction": "1", "election_content": {"news_id": 880011, "content": "A first post"}}""").asJsonObject)
            pull(page)
            assertTrue(waitUntil { page.adapter?.currentList.orEmpty().any { it is NewsModel.ElectionDiscussItem } })
            tap(page.fab)
            assertEquals(PostActivity::class.java.name, nextStarted(screen)?.component?.className)
        } finally {
            held.forEach { store.addNews(it) }
        }
    }

    /** The holder the page's list makes for its row at [position], bound as the list binds it. */
    private fun row(page: NewsListFragment, position: Int): RecyclerView.ViewHolder {
        val adapter = page.adapter!!
        val holder = adapter.createViewHolder(page.binding!!.newsList, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder
    }

    @Test
    fun theCandidateAndScheduleRowsShowTheirDataAndAScheduleOpensItsPage() {
        val controller = openElection()
        val screen = controller.get()
        val home = screen.supportFragmentManager.fragments.filterIsInstance<ElectionHomeFragment>().single()

        // The head-to-head card names both candidates; the vote map gets a cell for each place of its grid.
        val candidates = { home.candidateFragment.adapter?.currentList.orEmpty() }
        waitUntil { candidates().any { it is NewsModel.ElectionVoteResultModel } }
        val h2h = row(home.candidateFragment, candidates().indexOfFirst { it is NewsModel.ElectionCandidateH2hModel }) as ElectionH2hHolder
        assertEquals(setOf("Candidate A", "Candidate B"), setOf(h2h.binding.democratName.text.toString(), h2h.binding.republicName.text.toString()))
        val map = row(home.candidateFragment, candidates().indexOfFirst { it is NewsModel.ElectionVoteResultModel }).itemView as ElectionCartogramView
        assertEquals(88, map.findViewById<RecyclerView>(com.telrenia.android.localnews.R.id.rv_cartogram).adapter?.itemCount)

        // The schedule tab: the schedule's row shows its title; a tap opens its page.
        tap(home.requireView().findViewById<com.google.android.material.tabs.TabLayout>(com.telrenia.android.localnews.R.id.tab_layout).getTabAt(1)!!.view)
        val schedules = { home.scheduleFragment.adapter?.currentList.orEmpty() }
        waitUntil { schedules().any { it is NewsModel.ElectionScheduleItem } }
        val schedule = row(home.scheduleFragment, schedules().indexOfFirst { it is NewsModel.ElectionScheduleItem }) as ElectionCardHolder
        assertEquals("Town hall meetings", schedule.binding.tvTwo.text.toString())
        // The schedule's row as the list shows it, laid out once the tab's page is on screen.
        val list = home.scheduleFragment.binding!!.newsList
        val position = schedules().indexOfFirst { it is NewsModel.ElectionScheduleItem }
        assertTrue(waitUntil { list.findViewHolderForAdapterPosition(position)?.itemView?.let { it.isShown && it.height > 0 } == true })
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
        assertEquals(ElectionScheduleDetailActivity::class.java.name, nextStarted(screen)?.component?.className)
        assertEquals(31, ElectionScheduleDetailActivity.selectedSchedule?.id)
        controller.pause().stop().destroy()
    }

    /** A schedule's page whose news the server answers unreadably still ends its loading: the spinner stops on the page's end row. */
    @Test
    fun aSchedulesPageWhoseNewsFailsStillEndsItsLoading() {
        val controller = openElection()
        val home = controller.get().supportFragmentManager.fragments.filterIsInstance<ElectionHomeFragment>().single()
        tap((home.binding as TabPagerBinding).tabs.getTabAt(1)!!.view)
        val schedules = { home.scheduleFragment.adapter?.currentList.orEmpty() }
        waitUntil { schedules().any { it is NewsModel.ElectionScheduleItem } }
        val list = home.scheduleFragment.binding!!.newsList
        val position = schedules().indexOfFirst { it is NewsModel.ElectionScheduleItem }
        assertTrue(waitUntil { list.findViewHolderForAdapterPosition(position)?.itemView?.let { it.isShown && it.height > 0 } == true })
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
        val started = nextStarted(controller.get())!!

        // A news of this schedule whose title is no text: the page's news answer cannot be read.
        val store = NewsServer.shared().store()
        val special = ElectionScheduleDetailActivity.selectedSchedule!!.specialId
        store.addNews(JsonParser.parseString("""{"news_id": 880021, "title": {"text": "Unreadable"}, "special_id": "$special"}""").asJsonObject)
        val detail = Robolectric.buildActivity(ElectionScheduleDetailActivity::class.java, started).setup()
        try {
            val page = detail.get().supportFragmentManager.fragments.filterIsInstance<ElectionScheduleFragment>().single()
            assertTrue("the page keeps loading", waitUntil(10_000) { page.adapter?.currentList.orEmpty().any { it is NewsModel.ElectionScheduleBottomItem } })
            assertFalse(page.binding!!.swipeRefresh.isRefreshing)
        } finally {
            detail.pause().stop().destroy()
            store.takeAllNews().filter { it.get("news_id").asLong != 880021L }.forEach { store.addNews(it) }
            controller.pause().stop().destroy()
        }
    }

    /**
     * The democrat's side of the head-to-head card, tapped, opens the candidate's page: its header
     * row is the server's candidate with its follow button, and a tap on that button follows the
     * candidate on the server (the button then reads followed); a second tap unfollows.
     */
    @Test
    fun aCandidateTappedInTheCandidatesTabOpensTheCandidatesPage() {
        val controller = openElection()
        val screen = controller.get()
        val home = screen.supportFragmentManager.fragments.filterIsInstance<ElectionHomeFragment>().single()
        val h2h = { drawn(home.candidateFragment).filterIsInstance<ElectionH2hHolder>().firstOrNull()?.takeIf { it.candidateList.isNotEmpty() } }
        assertTrue("the candidates tab draws no head-to-head card", waitUntil(20_000, advanceMs = 100) { h2h() != null })
        tap(h2h()!!.binding.clDemocrat)

        val started = nextStarted(screen)!!
        assertEquals(ElectionCandidateActivity::class.java.name, started.component?.className)
        val candidateController = Robolectric.buildActivity(ElectionCandidateActivity::class.java, started).setup()
        try {
            val page = candidateController.get().supportFragmentManager.fragments.filterIsInstance<ElectionSingleCandidateFragment>().single()
            val header = { drawn(page).filterIsInstance<ElectionCandidateDetailViewHolder>().firstOrNull() }
            assertTrue("the candidate's page draws no header row", waitUntil(20_000, advanceMs = 100) { header() != null })
            val item = page.adapter!!.currentList.filterIsInstance<NewsModel.ElectionSingleCandidateItem>().single()
            assertEquals("Candidate B", item.candidate.name)
            assertEquals(2, item.candidate.id)
            val follow = screen.getString(com.telrenia.android.localnews.R.string.App_Common_Follow)
            val followed = screen.getString(com.telrenia.android.localnews.R.string.App_Me_Followed_Media)
            assertEquals(follow, header()!!.binding.followText.text.toString())

            tap(header()!!.binding.background)
            // The button takes one tap each 500 ms: the wait steps past that before the second tap.
            assertTrue("the follow tap shows no followed state", waitUntil(10_000, advanceMs = 600) { header()?.binding?.followText?.text?.toString() == followed })
            tap(header()!!.binding.background)
            assertTrue("the second tap does not unfollow", waitUntil(10_000, advanceMs = 100) { header()?.binding?.followText?.text?.toString() == follow })
        } finally {
            candidateController.pause().stop().destroy()
            controller.pause().stop().destroy()
        }
    }

    /** The holders of the rows the page's list draws. */
    private fun drawn(page: NewsListFragment): List<RecyclerView.ViewHolder> {
        val list = page.binding?.newsList ?: return emptyList()
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
    }
}
