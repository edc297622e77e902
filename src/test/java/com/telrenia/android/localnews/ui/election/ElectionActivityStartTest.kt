package com.telrenia.android.localnews.ui.election

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.saveElectionFlag
import app.api.UserManager
import app.callbacks2.ElectionH2hHolder
import app.newsfeed.holder.ClickCardViewHolder
import app.ui.binding.TabPagerBinding
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.news.findForYou
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.server.NewsServer
import standin.server.NewsStore
import java.io.File

/**
 * The election home opens with the place it was opened from: a push opens it with source index
 * 2, which the screen keeps as fromSource for its show event.
 */
@RunWith(RobolectricTestRunner::class)
class ElectionActivityStartTest {

    @Test
    fun pushOpensTheElectionHomeWithItsSource() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        ElectionActivity.open(host, ElectionActivity.ElectionNavigator.ElectionSource.Fcm)

        val started = shadowOf(host).nextStartedActivity
        assertEquals(ElectionActivity::class.java.name, started.component?.className)
        assertEquals(2, started.getIntExtra("election_activity_from", -1))
        val election = Robolectric.buildActivity(ElectionActivity::class.java, started).setup()
        assertEquals(2, ElectionActivity.fromSource)
        election.pause().stop().destroy()
    }

    /**
     * A signed-in user whom the server gives an election flag: the app's start fetches the user's
     * info and keeps the flag (the city update it sends answers the flag again), For You shows the
     * election banner (there is no election schedule),
     * and a tap on it opens the election home from the banner (source index 4, Foryou_Banner),
     * whose head-to-head card's side, tapped, opens the candidate's page.
     */
    @Test
    fun forYouElectionBannerOpensTheElectionHome() {
        val sample = JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject
        val store = NewsServer.shared().store()
        store.load(sample)
        store.clearCollection("election_schedules")
        signInWithElectionFlag(store)
        val opened = mutableListOf<ActivityController<out Activity>>()
        try {
            val activity = startToMain(opened)
            val (_, banner) = forYouRow(activity, "For You shows the election banner") { it is NewsModel.ForyouElectionBannerItem }
            assertTrue(banner is ClickCardViewHolder)
            tap(banner.itemView)

            val started = nextStarted(activity)!!
            assertEquals(ElectionActivity::class.java.name, started.component?.className)
            val election = Robolectric.buildActivity(ElectionActivity::class.java, started).setup().also { opened += it }.get()
            assertEquals(ElectionActivity.ElectionNavigator.ElectionSource.Foryou_Banner.ordinal, ElectionActivity.fromSource)

            // The candidates' tab, tapped: its head-to-head card's republican side, tapped, opens
            // that candidate's page.
            val home = election.supportFragmentManager.fragments.filterIsInstance<ElectionHomeFragment>().single()
            waitOutTapGuard()
            tap((home.binding as TabPagerBinding).tabs.getTabAt(0)!!.view)
            val candidates = home.candidateFragment
            val list = { candidates.binding?.newsList }
            val h2h = { list()?.let { l -> (0 until l.childCount).map { l.getChildViewHolder(l.getChildAt(it)) } }.orEmpty().filterIsInstance<ElectionH2hHolder>().firstOrNull()?.takeIf { it.candidateList.isNotEmpty() } }
            assertTrue("the candidates tab draws the head-to-head card", waitUntil(20_000, advanceMs = 100) { h2h() != null })
            waitOutTapGuard()
            tap(h2h()!!.binding.clRepublic)
            assertEquals(ElectionCandidateActivity::class.java.name, nextStarted(election)?.component?.className)
        } finally {
            cleanUp(opened, store, sample)
        }
    }

    /**
     * A signed-in user whom the server gives an election flag, as in the banner's case, with the
     * server's schedules kept: For You shows the day's schedules (the schedule row, with its
     * titles) in place of the banner.
     */
    @Test
    fun forYouShowsTheElectionSchedulesInPlaceOfTheBanner() {
        val sample = JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject
        val store = NewsServer.shared().store()
        store.load(sample)
        store.clearCollection("election_schedules")
        store.addToCollection("election_schedules", JsonParser.parseString("""{"id": 880281, "title": "Early voting opens", "special_id": 880281}""").asJsonObject)
        signInWithElectionFlag(store)
        val opened = mutableListOf<ActivityController<out Activity>>()
        try {
            val activity = startToMain(opened)
            val (shown, row) = forYouRow(activity, "For You shows the election schedules") { it is NewsModel.ForyouElectionScheduleItem }
            assertEquals(false, shown.any { it is NewsModel.ForyouElectionBannerItem })
            assertEquals(app.resource.LayoutRes.item_election_schedule_today, row.itemViewType)
            assertEquals("Early voting opens", row.itemView.findViewById<TextView>(com.telrenia.android.localnews.R.id.title).text.toString())
        } finally {
            cleanUp(opened, store, sample)
        }
    }

    /** The user signed in on an earlier launch: the login holds the server's user and no flag; the server gives the flag. */
    private fun signInWithElectionFlag(store: NewsStore) {
        store.setElectionFlag("US")
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        MMKV.defaultMMKV().encode("key_auth_model", JsonObject().apply {
            add("user", store.sessionUserInfo()!!.apply { remove("election_flag") })
            addProperty("token", "u" + get("user").asJsonObject.get("id").asLong)
        }.toString())
        UserManager.clearUser()
    }

    /** Closes the screens and puts back the flag, the login and the sample's schedules. */
    private fun cleanUp(opened: List<ActivityController<out Activity>>, store: NewsStore, sample: JsonObject) {
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        store.setElectionFlag(null)
        (null as String?).saveElectionFlag()
        MMKV.defaultMMKV().removeValueForKey("key_auth_model")
        UserManager.clearUser()
        UserManager.visibleConfig = null
        UserManager.clearUserPower()
        store.clearCollection("election_schedules")
        store.load(JsonObject().apply { add("collections", JsonObject().apply { add("election_schedules", sample.getAsJsonObject("collections").get("election_schedules")) }) })
    }

    /**
     * For You's items once one [matches], and the drawn row of the first such item, scrolled to
     * again while the server's page replaces the stored one.
     */
    private fun forYouRow(activity: MainActivity, message: String, matches: (NewsModel) -> Boolean): Pair<List<NewsModel>, RecyclerView.ViewHolder> {
        var fragment: ForyouFragment? = null
        assertTrue(message, waitUntil(20_000, advanceMs = 250) {
            fragment = fragment ?: findForYou(activity.supportFragmentManager)
            fragment?.feedAdapter?.currentList?.any(matches) == true
        })
        val list = fragment!!.binding!!.list
        var items: List<NewsModel> = emptyList()
        var row: RecyclerView.ViewHolder? = null
        assertTrue("$message: its row is drawn", waitUntil(20_000, advanceMs = 100) {
            items = fragment!!.feedAdapter!!.currentList
            val position = items.indexOfFirst(matches)
            row = list.findViewHolderForAdapterPosition(position)
            if (row == null && position >= 0) list.scrollToPosition(position)
            row != null
        })
        return items to row!!
    }
}
