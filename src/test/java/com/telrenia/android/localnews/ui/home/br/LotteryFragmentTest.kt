/*
 * Tests for LotteryFragment run it inside a bare FragmentActivity against the NewsServer store,
 * which each test loads first with a small JSON lottery collection. The fragment is added with
 * commitNow, so its binding, pager and lotteryItems can be read on the following lines. Each test
 * then polls with waitUntil until a page's adapter shows rows, and reads those rows through
 * shownIds, a bound view holder or the page's view model. A lottery's own page is found by its
 * index in lotteryItems, and that index is used both to select the pager page and to fetch the
 * page with getFragmentAt.
 */
package com.telrenia.android.localnews.ui.home.br

import adapter.LotteryMixedAdapter
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import com.telrenia.android.localnews.model.LotteryMixedItem
import com.telrenia.android.localnews.model.LotteryType
import app.ui.binding.HorizontalTabsBinding
import app.ui.binding.RefreshListBinding
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/**
 * The home's lottery tab (LotteryFragment, as the home's tab adapter makes it): its first page
 * lists the server's draws of every lottery, and a lottery's own page lists that lottery's draws; a page the
 * server answers with an error posts the page's error status.
 */
@RunWith(RobolectricTestRunner::class)
class LotteryFragmentTest {

    /**
     * Keeps only the lottery rows of the mixed list and returns their ids. A null fragment, a null
     * adapter or an empty list gives an empty list, so waitUntil can poll this before the page
     * exists.
     */
    private fun shownIds(fragment: LotteryListFragment?): List<String> =
        (fragment?.adapter as LotteryMixedAdapter?)?.currentList.orEmpty()
            .filterIsInstance<LotteryMixedItem.LotteryItem>().map { it.lotteryData.id }

    @Test
    fun theFirstPageListsEveryLotteryAndALotterysPageItsOwnDraws() {
        NewsServer.shared().store().load(JsonParser.parseString("""{"collections": {"lottery": [
            {"id": "lt-double-1", "lottery_type": 2, "draw_time": 1765000000000},
            {"id": "lt-luck-1", "lottery_type": 1, "draw_time": 1765100000000}
        ]}}""").asJsonObject)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = LotteryFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        // The wait ends as soon as any lottery row is shown, so the next assert needs both draws
        // to be on that same first load.
        waitUntil { shownIds(home.getFragmentAt(0)).isNotEmpty() }

        // containsAll rather than equality, so other rows on the first page do not fail the check.
        assertEquals(true, shownIds(home.getFragmentAt(0)).containsAll(listOf("lt-double-1", "lt-luck-1")))

        // indexOfFirst gives the DayOfLuck tab's position, which serves both as the pager item to
        // select and as the page index for getFragmentAt.
        val luckPosition = home.lotteryItems.indexOfFirst { it.lotteryType == LotteryType.DayOfLuck.value }
        (home.binding as HorizontalTabsBinding).pager.setCurrentItem(luckPosition, false)
        waitUntil { shownIds(home.getFragmentAt(luckPosition)).isNotEmpty() }

        // Only ids with this test's prefix are compared, and the page must list lt-luck-1 alone,
        // without lt-double-1.
        assertEquals(listOf("lt-luck-1"), shownIds(home.getFragmentAt(luckPosition)).filter { it.startsWith("lt-") })
    }

    @Test
    fun aDrawWhoseNumbersAreNotOutYetIsShown() {
        NewsServer.shared().store().load(JsonParser.parseString("""{"collections": {"lottery": [
            {"id": "draw-luck-open", "lottery_type": 1, "draw_time": 1765200000000,
             "lucky_day_data": {"numeroDoConcurso": 2801, "dezenas": []}}
        ]}}""").asJsonObject)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = LotteryFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        // Waits for this exact draw, not just any row, because its row index is looked up next.
        waitUntil { "draw-luck-open" in shownIds(home.getFragmentAt(0)) }

        val page = home.getFragmentAt(0)!!
        // The index is taken over the whole currentList, non-lottery items included, so it matches
        // the adapter position the RecyclerView uses.
        val row = (page.adapter as LotteryMixedAdapter).currentList.indexOfFirst {
            (it as? LotteryMixedItem.LotteryItem)?.lotteryData?.id == "draw-luck-open"
        }
        val list = (page.binding as RefreshListBinding).recyclerView
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled first and then polled until the holder exists.
        list.scrollToPosition(row)
        waitUntil { list.findViewHolderForAdapterPosition(row) != null }

        // The cast also checks that this draw is bound with the lucky-day holder. endsWith accepts
        // any text placed before the contest number.
        val shown = (list.findViewHolderForAdapterPosition(row) as LotteryMixedAdapter.LuckyDayViewHolder).binding
        assertEquals(true, shown.tvContestNumber.text.endsWith("2801"))
    }

    @Test
    fun aLotterysPageTheServerAnswersWithAnErrorPostsTheErrorStatus() {
        val store = NewsServer.shared().store()
        // A draw whose lottery_type is no number: the server answers a lottery's own page with an error.
        store.load(JsonParser.parseString("""{"collections": {"lottery": [{"id": "lt-bad", "lottery_type": "x"}]}}""").asJsonObject)
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val home = LotteryFragment()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
            val luckPosition = home.lotteryItems.indexOfFirst { it.lotteryType == LotteryType.DayOfLuck.value }
            (home.binding as HorizontalTabsBinding).pager.setCurrentItem(luckPosition, false)
            // Reads the status from the view model of the page at luckPosition; it stays null
            // until that page posts a status.
            val status = { home.getFragmentAt(luckPosition)?.viewModel?.statusLiveData?.value }
            waitUntil(5_000) { status() != null }

            // Compares against that same view model's errorStatus, so the test holds whatever
            // value errorStatus has.
            assertEquals(home.getFragmentAt(luckPosition)?.viewModel?.errorStatus, status())
        } finally {
            // Removes the bad draw even when an assert above fails, so it does not stay in the
            // store.
            store.clearCollection("lottery")
        }
    }
}
