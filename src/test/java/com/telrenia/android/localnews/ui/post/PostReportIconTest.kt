/*
 * Loads the sample data, reaches the main screen through startToMain and taps the report icon of
 * the first post row drawn on the Posts tab. The report sheet must belong to the main activity,
 * carry that row's news and offer both the report and the block actions. The sheet's fragment is
 * reached through LikeShareView rather than through an activity, so the teardown dismisses it
 * before closing the screens.
 */
package com.telrenia.android.localnews.ui.post

import android.app.Activity
import android.view.View
import app.newsfeed.holder.NewsItemViewHolder
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.assertTappable
import com.telrenia.android.localnews.startToMain
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.reportSheet
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.waitUntil
import com.telrenia.android.localnews.widget.LikeShareView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer

/** From the launcher, the Posts tab: another user's post's report icon opens the report sheet of the post. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PostReportIconTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        // The fragment is held on LikeShareView itself, not on a screen, so it is dismissed here
        // to keep it from lasting past this test. dismissAllowingStateLoss avoids the state-loss
        // error once the activity has saved its state.
        if (LikeShareView.reportDialogFragment.isAdded) LikeShareView.reportDialogFragment.dismissAllowingStateLoss()
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    @Test
    fun aPostsReportIconOpensTheReportSheet() {
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val main = startToMain(opened)
        val list = tapBottomTab(main, R.id.navigation_post, PostFeedFragment::class.java).binding!!.newsList
        var row: NewsItemViewHolder? = null
        assertTrue("the Posts tab shows no post", waitUntil(15_000, advanceMs = 250) {
            row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<NewsItemViewHolder>().firstOrNull()
            row != null
        })

        tap(row!!.itemView.findViewById<View>(R.id.iv_report))

        val sheet = reportSheet(main)
        assertTrue("the sheet is on the main screen", LikeShareView.reportDialogFragment.activity === main)
        // Equality with the row's own news ties the sheet to the tapped post, not just to any
        // post.
        assertEquals(row!!.news, LikeShareView.reportDialogFragment.news)
        assertTappable(sheet.actionReport)
        assertTappable(sheet.actionBlock)
    }
}
