/*
 * Two tests of UserHomePageActivity. The report test adds a post by user 95401 to the store and
 * finds its row in the Posts tab, then taps the avatar to open the author's page. For each report
 * choice it opens the toolbar menu, picks report and then the choice, and polls the store for a
 * user report of the matching type. The failure test opens the page for an author the store lacks,
 * then opens it again with the API base URL pointed at a local port where nothing listens.
 * Activities are finished or destroyed in finally blocks so a failed assert leaves none open.
 */
package com.telrenia.android.localnews.ui.user

import android.view.View
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import app.api.ApiDispatcher
import app.newsfeed.holder.NewsItemViewHolder
import app.popup.MenuItemType
import app.popup.MenuPopup
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.reportChoices
import com.telrenia.android.localnews.ui.dialog.serverReports
import com.telrenia.android.localnews.ui.dialog.waitForMenuTap
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.home.news.tapBottomTab
import com.telrenia.android.localnews.ui.post.PostFeedFragment
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer
import java.net.ServerSocket

/**
 * A post author's page (UserHomePageActivity): its menu's report offers the picture and the name
 * report, each sent to the server; a page that can't load says so (no data, or no network).
 */
@RunWith(RobolectricTestRunner::class)
class UserHomePageReportTest {

    @Test
    fun theAuthorsPageReportsThePictureAndTheName() {
        val userId = 95401L
        // The feed is started first and the post added after, so the Posts tab must fetch it when
        // that tab is opened.
        val (main, _) = startForYou()
        val postId = 954011L
        val question = "Who runs the Saturday market stall by the old mill?"
        val now = System.currentTimeMillis()
        NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("news_id", postId)
            addProperty("publish_time", now)
            addProperty("title", question)
            addProperty("content", question)
            addProperty("obj_type", 1)
            addProperty("author", "Wren Halloway")
            addProperty("poster_id", userId)
            // The nested user content repeats the post's id, time, content, author and user id
            // 95401, which the avatar tap later opens the page for.
            add("user_content", JsonObject().apply {
                addProperty("news_id", postId)
                addProperty("publish_time", now)
                addProperty("content", question)
                addProperty("type", 0)
                addProperty("content_total_length", question.length)
                addProperty("user_id", userId)
                addProperty("author", "Wren Halloway")
                addProperty("head_url", "")
                add("img_list", JsonArray())
                add("subject_id_list", JsonArray())
                addProperty("status", 1)
            })
        })
        // tapBottomTab switches to the Posts tab and returns its fragment, whose newsList is
        // searched for the post.
        val list = tapBottomTab(main, R.id.navigation_post, PostFeedFragment::class.java).binding!!.newsList
        var row: NewsItemViewHolder? = null
        assertTrue("the Posts tab shows the test's post", waitUntil(15_000, advanceMs = 250) {
            // Only attached child views are scanned, so the row is found once the list has laid
            // out the post.
            row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .filterIsInstance<NewsItemViewHolder>().firstOrNull { it.news?.newsId == postId }
            row != null
        })
        // The avatar tap starts the author's page; nextStarted(main) supplies the intent it was
        // started with.
        tap(row!!.itemView.findViewById<View>(R.id.avatar_view))
        val page = Robolectric.buildActivity(UserHomePageActivity::class.java, nextStarted(main)).setup().get()
        try {
            // Starts at 0 for the first round; the value waitForMenuTap returns in each round is
            // handed to the next round.
            var menuTap = 0L
            // Report type 2 pairs with the picture choice and type 3 with the name choice; each
            // type is then looked for on the server.
            for ((type, choice) in listOf(2 to R.id.tv_report_header, 3 to R.id.tv_report_name)) {
                menuTap = waitForMenuTap(menuTap)
                tap(page.toolbarBinding.actionRightMainMenu)
                ShadowLooper.idleMainLooper()
                // The menu is a popup window rather than a view inside the page, so it is taken
                // from the application shadow's latest popup.
                val menu = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow as MenuPopup
                tap(menu.contentView.findViewWithTag<View>(MenuItemType.REPORT))
                tap(reportChoices(page).root.findViewById<View>(choice))
                // serverReports counts stored reports with target "user", field user_id, this
                // author's id and the round's type; any count above 0 passes.
                assertTrue("the server keeps the report of type $type", waitUntil(15_000) { serverReports("user", "user_id", userId, type) > 0 })
            }
        } finally {
            page.finish()
            main.finish()
        }
    }

    @Test
    fun aPageThatCannotLoadShowsItsNoDataOrNoNetworkView() {
        NewsServer.shared()
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val open = { userId: Long ->
            UserHomePageActivity.start(app, "Wren Halloway", userId, "Post")
            Robolectric.buildActivity(UserHomePageActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        }
        // An author the server doesn't know: it answers an error.
        val unknown = open(95499L)
        try {
            val page = unknown.get()
            // The top section is hidden once the load has failed; the wait allows up to 15 seconds
            // for that.
            assertTrue("the load fails", waitUntil(15_000) { !page.binding.llTop.isVisible })
            assertTrue("the page says it has no data", page.emptyView.isShown)
            assertTrue(page.emptyView.binding.label.text.toString() == app.getString(R.string.App_NoData))
        } finally {
            unknown.pause().stop().destroy()
        }
        // The current base URL setting is saved so the finally block can put it back.
        val setting = System.getProperty(ApiDispatcher.BASE_URL_SETTING)
        // ServerSocket(0) binds a free port and use closes it at once, so the URL points at a port
        // nothing listens on and the page's requests fail to connect.
        System.setProperty(ApiDispatcher.BASE_URL_SETTING, "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        val offline = open(95401L)
        try {
            val page = offline.get()
            assertTrue("the load fails", waitUntil(15_000) { !page.binding.llTop.isVisible })
            // A failed connection shows the loading view as the no-network view, not the empty
            // view used for the error answer above.
            assertTrue("the page shows its no-network view", page.loadingView.isShown)
        } finally {
            System.setProperty(ApiDispatcher.BASE_URL_SETTING, setting)
            offline.pause().stop().destroy()
        }
    }
}
