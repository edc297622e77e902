package com.telrenia.android.localnews.ui.dialog

import androidx.fragment.app.FragmentActivity
import app.popup.MenuItemType
import app.ui.binding.DialogReportUserBinding
import app.util2.BlockUserHelper
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.news.confirmBlock
import com.telrenia.android.localnews.ui.home.news.newsRow
import com.telrenia.android.localnews.ui.home.news.reportSheet
import com.telrenia.android.localnews.ui.home.news.shownDialog
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/**
 * The report sheet (NewsReportDialogFragment), from a For You row's report button and from the
 * detail's menu: its report sends the source's report and its block blocks the source on the
 * server, and the source's news leave For You.
 */
@RunWith(RobolectricTestRunner::class)
class NewsReportSheetTest {

    private fun media(kind: Int, mediaId: Int) = NewsServer.shared().store().reports().count { r: JsonObject ->
        r.get("kind")?.asString == "media" && r.get("media_id")?.asInt == mediaId && r.get("type")?.asInt == kind
    }

    private fun forYouHolds(fragment: ForyouFragment, mediaId: Int) =
        fragment.feedAdapter!!.currentList.any { it is NewsModel.CommonNewsItem && it.news.mediaId == mediaId }

    /** The sheet's report, then the picture report of the report choices. */
    private fun report(activity: FragmentActivity) {
        reportSheet(activity).actionReport.performClick()
        (shownDialog<ReportUserDialog>(activity).binding as DialogReportUserBinding).root.performClick()
    }

    private fun reportedAndBlocked(fragment: ForyouFragment, mediaId: Int, reportsBefore: Int, blocksBefore: Int) {
        assertTrue("the server keeps the report", waitUntil(15_000) { media(2, mediaId) > reportsBefore })
        assertTrue("the server keeps the block", waitUntil(15_000) { media(1, mediaId) > blocksBefore })
        assertTrue("the source's news leave For You", waitUntil(10_000) { !forYouHolds(fragment, mediaId) })
    }

    @Test
    fun aRowsReportButtonReportsAndBlocksItsSource() {
        val (activity, fragment) = startForYou()
        val row = newsRow(fragment)
        val mediaId = row.news!!.mediaId
        val reports = media(2, mediaId)
        val blocks = media(1, mediaId)
        try {
            val firstTap = System.currentTimeMillis()
            row.binding.likeShareView.binding.imageView.performClick()
            report(activity)
            waitUntil(15_000) { media(2, mediaId) > reports }
            // The button takes one tap a half second (setDebouncedClickListener).
            waitUntil(1_000) { System.currentTimeMillis() - firstTap > 500 }
            row.binding.likeShareView.binding.imageView.performClick()
            reportSheet(activity).actionBlock.performClick()
            confirmBlock(activity)

            reportedAndBlocked(fragment, mediaId, reports, blocks)
        } finally {
            runBlocking { BlockUserHelper.unblockMedia(mediaId) }
            activity.finish()
        }
    }

    @Test
    fun theDetailsMenuReportsAndBlocksTheSource() {
        val (activity, fragment) = startForYou()
        val row = newsRow(fragment)
        val mediaId = row.news!!.mediaId
        val reports = media(2, mediaId)
        val blocks = media(1, mediaId)
        row.itemView.performClick()
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, nextStarted(activity)).setup().get()
        try {
            assertTrue(waitUntil(15_000) { detail.news != null })
            fun menuReport() {
                detail.toolbarBinding.actionRightMainMenu.performClick()
                detail.shareHelper!!.contentView.findViewWithTag<android.view.View>(MenuItemType.MENU_REPORT).performClick()
            }
            val firstTap = System.currentTimeMillis()
            menuReport()
            report(detail)
            waitUntil(15_000) { media(2, mediaId) > reports }
            // The menu takes one tap a half second (setDebouncedClickListener).
            waitUntil(1_000) { System.currentTimeMillis() - firstTap > 500 }
            menuReport()
            reportSheet(detail).actionBlock.performClick()
            confirmBlock(detail)

            reportedAndBlocked(fragment, mediaId, reports, blocks)
        } finally {
            runBlocking { BlockUserHelper.unblockMedia(mediaId) }
            detail.finish()
            activity.finish()
        }
    }
}
