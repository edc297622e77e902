/*
 * Each test builds the screens it needs from intents that an earlier screen started, read back
 * with `shadowOf(...).nextStartedActivity` or `nextStarted`. It then polls with `waitUntil`,
 * because the header, the pages and the server's report count all fill in asynchronously. The
 * first test adds its own media to the shared server store. The other two reach a media through
 * the For You helpers `startForYou`, `ownMediaRow` and `ownMediaDetail`, each with its own media
 * id and name. The report test runs the same menu path twice, once per report type, and checks the
 * server's stored reports for that media id.
 */
package com.telrenia.android.localnews.ui.news.media

import android.app.Application
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.popup.MenuItemType
import app.popup.MenuPopup
import app.ui.binding.MainTabsBinding
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.reportChoices
import com.telrenia.android.localnews.ui.dialog.serverReports
import com.telrenia.android.localnews.ui.dialog.waitForMenuTap
import com.telrenia.android.localnews.ui.home.news.ownMediaDetail
import com.telrenia.android.localnews.ui.home.news.ownMediaRow
import com.telrenia.android.localnews.ui.home.news.startForYou
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.detail.detailHeader
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer

/**
 * A media's home (MediaHomeActivity), opened with the intent its Launcher builds, shows the server's
 * media in its header and its pages; a news detail's source name opens the page of the news' media,
 * whose menu's report offers the picture and the name report, each sent to the server.
 */
@RunWith(RobolectricTestRunner::class)
class MediaHomeActivityTest {

    /**
     * The application context is used both to initialize MMKV and, in the report test, to read the
     * latest popup window through its shadow.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // The screens read settings from MMKV, so it is initialized before each test builds any
        // activity.
        MMKV.initialize(app)
        // Called only for its effect of obtaining the shared server before any screen makes a
        // request.
        NewsServer.shared()
    }

    @Test
    fun showsTheServersMediaInItsHeader() {
        // Each test uses its own media id (95101, 95302, 95306), so media left in the shared store
        // by other tests do not match these assertions.
        NewsServer.shared().store().addMedia(JsonObject().apply {
            addProperty("media_id", 95101L)
            addProperty("media_name", "Larkfield Ledger")
        })

        // A bare FragmentActivity serves only as a context for the Launcher. Robolectric records
        // the intent it starts instead of launching it.
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        MediaHomeActivity.Launcher.start(host, 95101, false)
        val intent = shadowOf(host).nextStartedActivity
        // Building the screen from the recorded intent checks that the extras the Launcher writes
        // are enough to open it.
        val activity = Robolectric.buildActivity(MediaHomeActivity::class.java, intent).setup().get()
        val binding = activity.binding as MainTabsBinding

        // Polls until the header's name matches the stored media, since the name arrives from the
        // server after setup.
        assertTrue(waitUntil { binding.headerBinding.tvMediaName.text.toString() == "Larkfield Ledger" })
        // The pager has no pages until the media's data has loaded.
        assertTrue(waitUntil { (binding.pager.adapter?.itemCount ?: 0) > 0 })
        assertEquals(false, activity.isFinishing)
    }

    @Test
    fun theDetailsSourceNameOpensItsMediaPage() {
        val (main, fragment) = startForYou()
        val mediaId = 95302
        val row = ownMediaRow(fragment, mediaId, "Brookmere Bulletin")
        tap(row.itemView)
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, nextStarted(main)).setup().get()

        // `detailHeader` finds the detail's header row for this source name; its `sourceName` view
        // is what the tap targets.
        tap(detailHeader(detail, "Brookmere Bulletin").binding.sourceName)
        val started = nextStarted(detail)
        assertEquals(MediaHomeActivity::class.java.name, started?.component?.className)
        // The default of 0 makes a missing "intent_media" extra fail the check instead of passing
        // silently.
        assertEquals(mediaId, started!!.getIntExtra("intent_media", 0))
        detail.finish()
        main.finish()
    }

    @Test
    fun theMediaPagesMenuReportsThePictureAndTheName() {
        val (main, fragment) = startForYou()
        val mediaId = 95306
        val detail = ownMediaDetail(main, fragment, mediaId, "Ashcombe Courier").get()
        tap(detailHeader(detail, "Ashcombe Courier").binding.sourceName)
        val page = Robolectric.buildActivity(MediaHomeActivity::class.java, nextStarted(detail)).setup().get()
        try {
            var menuTap = 0L
            // Each pair holds the report type that `serverReports` counts and the id of the choice
            // that sends it: 2 for the header picture, 3 for the name.
            for ((type, choice) in listOf(2 to R.id.tv_report_header, 3 to R.id.tv_report_name)) {
                // The previous `menuTap` value goes in and the returned one is kept for the next
                // round, so the second round waits relative to the first tap.
                menuTap = waitForMenuTap(menuTap)
                tap((page.binding as MainTabsBinding).actionRightMainMenu)
                // Idling lets the popup show before `latestPopupWindow` is read.
                ShadowLooper.idleMainLooper()
                val menu = shadowOf(app).latestPopupWindow as MenuPopup
                // The report entry is found by its `MenuItemType` tag, not by its position.
                tap(menu.contentView.findViewWithTag<View>(MenuItemType.MENU_REPORT_USER))
                tap(reportChoices(page).root.findViewById<View>(choice))
                // Polls the server for up to 15 s for at least one report of this type against
                // this media id.
                assertTrue("the server keeps the report of type $type", waitUntil(15_000) { serverReports("media", "media_id", mediaId.toLong(), type) > 0 })
            }
        } finally {
            // The finally block closes the screens even when an assertion fails, newest first.
            page.finish()
            detail.finish()
            main.finish()
        }
    }
}
