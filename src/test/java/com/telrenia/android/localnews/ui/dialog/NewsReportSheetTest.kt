/*
 * Runs the report sheet's flows against NewsServer. Two tests start For You directly and put a
 * news of a chosen media id on screen, one as a feed row and one as its opened detail. They share
 * reportThenBlock, which files a picture report (type 2), a name report (type 3) and a block (type
 * 1), and checks that each lands in the server's store. The third test starts from the launcher on
 * sample data and uses the sheet's tags dialog to follow the media and open a tag's search.
 */
package com.telrenia.android.localnews.ui.dialog

import android.app.Activity
import android.view.View
import app.api.ApiClient
import app.newsfeed.holder.FollowButtonViewHolder
import app.newsfeed.holder.FollowTagViewHolder
import app.ui.binding.CardListBinding
import androidx.fragment.app.FragmentActivity
import app.popup.MenuItemType
import app.util2.BlockUserHelper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.news.confirmBlock
import com.telrenia.android.localnews.ui.home.news.findForYou
import com.telrenia.android.localnews.ui.home.news.ordinaryRow
import com.telrenia.android.localnews.ui.home.news.ownMediaDetail
import com.telrenia.android.localnews.ui.home.news.ownMediaRow
import com.telrenia.android.localnews.ui.home.news.reportSheet
import com.telrenia.android.localnews.ui.home.news.shownDialog
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.news.search.SearchNewsFragment
import com.telrenia.android.localnews.waitUntil
import com.telrenia.android.localnews.widget.LikeShareView
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer

/**
 * The report sheet (NewsReportDialogFragment), from a For You row's report button and from the
 * detail's menu, on a news of the test's own media: its report offers the report choices, whose
 * picture and name reports each reach the server; its block blocks the source on the server, and
 * the source's news leave For You.
 */
@RunWith(RobolectricTestRunner::class)
class NewsReportSheetTest {

    /**
     * Controllers of the screens opened by the launcher test, destroyed newest first in tearDown.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        // The report dialog is shared through LikeShareView, so one left added would carry into
        // the next test.
        if (LikeShareView.reportDialogFragment.isAdded) LikeShareView.reportDialogFragment.dismissAllowingStateLoss()
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * Counts the server's media reports for this media id and type; reportThenBlock looks for 2
     * and 3 from the two report choices and 1 from the block.
     */
    private fun media(kind: Int, mediaId: Int) = NewsServer.shared().store().reports().count { r: JsonObject ->
        r.get("kind")?.asString == "media" && r.get("media_id")?.asInt == mediaId && r.get("type")?.asInt == kind
    }

    /**
     * True while any common news item in the feed's current list comes from the media; other item
     * kinds are ignored.
     */
    private fun forYouHolds(fragment: ForyouFragment, mediaId: Int) =
        fragment.feedAdapter!!.currentList.any { it is NewsModel.CommonNewsItem && it.news.mediaId == mediaId }

    /**
     * On [screen], [openSheet] opens the report sheet of a news of the test's own media: the sheet's
     * report with the picture report of the report choices, then, opened again, with the name
     * report, then its block and the confirmation. The server keeps the reports and the block, and
     * the media's news leave For You.
     */
    private fun reportThenBlock(screen: FragmentActivity, fragment: ForyouFragment, mediaId: Int, openSheet: () -> Unit) {
        // Time of the last sheet opening; starting at 0 lets the first opening go at once, since
        // now minus 0 is far over 500 ms.
        var lastTap = 0L
        // The report button and the menu take one tap a half second (setDebouncedClickListener).
        val open = {
            waitUntil(2_000) { System.currentTimeMillis() - lastTap > 500 }
            lastTap = System.currentTimeMillis()
            openSheet()
        }
        // Each pair is the report type the server should record and the choice view that files it,
        // e.g. tv_report_header gives type 2.
        for ((type, choice) in listOf(2 to R.id.tv_report_header, 3 to R.id.tv_report_name)) {
            // The sheet is opened afresh for each choice, each time after the half-second gate.
            open()
            tap(reportSheet(screen).actionReport)
            tap(reportChoices(screen).root.findViewById<View>(choice))
            assertTrue("the server keeps the report of type $type", waitUntil(15_000) { media(type, mediaId) > 0 })
        }
        open()
        tap(reportSheet(screen).actionBlock)
        confirmBlock(screen)
        // The block must reach the server before the feed is checked.
        assertTrue("the server keeps the block", waitUntil(15_000) { media(1, mediaId) > 0 })
        // Waits up to 10 s for every item of the media to leave the feed's current list.
        assertTrue("the source's news leave For You", waitUntil(10_000) { !forYouHolds(fragment, mediaId) })
    }

    @Test
    fun aRowsReportButtonReportsAndBlocksItsSource() {
        val (activity, fragment) = startForYou()
        // Each test uses its own media id (95304, 95305, 95308), so one test's block or follow
        // does not touch another test's rows.
        val mediaId = 95304
        val row = ownMediaRow(fragment, mediaId, "Dunmore Dispatch")
        try {
            reportThenBlock(activity, fragment, mediaId) { tap(row.binding.likeShareView.binding.imageView) }
        } finally {
            // Runs even when an assertion failed, so the media is not left blocked; runBlocking
            // waits for it before the activity closes.
            runBlocking { BlockUserHelper.unblockMedia(mediaId) }
            activity.finish()
        }
    }

    @Test
    fun theDetailsMenuReportsAndBlocksTheSource() {
        val (activity, fragment) = startForYou()
        val mediaId = 95305
        val detail = ownMediaDetail(activity, fragment, mediaId, "Elmstead Echo").get()
        try {
            // The sheet acts on the detail's news, so the test waits until that news has loaded.
            assertTrue(waitUntil(15_000) { detail.news != null })
            reportThenBlock(detail, fragment, mediaId) {
                tap(detail.toolbarBinding.actionRightMainMenu)
                // The menu's window is laid out on the next frame.
                waitUntil(3_000) { detail.shareHelper!!.contentView.findViewWithTag<android.view.View>(MenuItemType.MENU_REPORT).width > 0 }
                // The report entry is found by its MenuItemType tag in the share helper's menu
                // view.
                tap(detail.shareHelper!!.contentView.findViewWithTag<android.view.View>(MenuItemType.MENU_REPORT))
            }
        } finally {
            runBlocking { BlockUserHelper.unblockMedia(mediaId) }
            detail.finish()
            activity.finish()
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fromTheLauncher_theSheetsTagsFollowTheMediaAndOpenTheTagsNews() {
        val store = NewsServer.shared().store()
        store.load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val main = startToMain(opened)
        var fragment: ForyouFragment? = null
        assertTrue("For You shows no news", waitUntil(15_000, advanceMs = 250) {
            // The fragment is kept once found, so later polls check the same instance.
            fragment = fragment ?: findForYou(main.supportFragmentManager)
            (fragment?.feedAdapter?.itemCount ?: 0) > 0
        })
        val mediaId = 95308
        // addNews returns the new news id, which is used to find its row and then its search
        // result.
        val newsId = store.addNews(JsonObject().apply {
            addProperty("media_id", mediaId)
            addProperty("media_name", "Fenwick Courier")
            addProperty("title", "Fenwick Courier: lanterns line the canal")
            addProperty("tags", "Brindle lantern walk")
        })
        val row = ordinaryRow(fragment!!, newsId)
        tap(row.binding.likeShareView.binding.imageView)
        tap(reportSheet(main).actionTag)
        val list = (shownDialog<NewsTagsDialogFragment>(main).binding as CardListBinding).tags
        // A lambda, so each call reads the tag list's children as they are at that moment and maps
        // them to their view holders.
        val rows = { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) } }
        // At least two rows: the media's follow row and the tag row used below.
        assertTrue("the sheet shows no tags", waitUntil(10_000) { rows().size >= 2 })

        // The follow row is picked by the media name given to the added news.
        tap(rows().filterIsInstance<FollowButtonViewHolder>().single { it.binding.tagName.text.toString() == "Fenwick Courier" }.itemView)
        assertTrue("the server keeps the follow", waitUntil(15_000) {
            // The follow is checked through the app's own getMediaInfo call; it passes once
            // followStatus is 1.
            runBlocking { ApiClient.service.getMediaInfo(hashMapOf("media_id" to mediaId)).data?.mediaInfo?.followStatus == 1 }
        })

        // single() needs exactly one tag row, matching the one tag given to the news.
        tap(rows().filterIsInstance<FollowTagViewHolder>().single().binding.tagName)
        val intent = nextStarted(main)
        assertEquals(SearchActivity::class.java.name, intent?.component?.className)
        // Built from the intent the tag started, so the search runs on the tag that intent
        // carries; it is added to opened for teardown.
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().also { opened += it }.get()
        // Collects news ids from the current lists of all SearchNewsFragments, keeping only search
        // news items.
        val found = {
            search.supportFragmentManager.fragments.filterIsInstance<SearchNewsFragment>()
                .flatMap { it.adapter?.currentList.orEmpty() }.filterIsInstance<NewsModel.SearchNewsItem>().map { it.news.newsId }
        }
        assertTrue("the tag's search shows its news", waitUntil(15_000) { newsId in found() })
    }
}
