/*
 * `setUp` empties the offline table so that each test sees only its own download. `downloadFrom`
 * taps the download and blocks on `OfflineDownloader.isDownloading`. `openOfflineList` builds the
 * list screen from the intent its Launcher starts. `rows` and `titles` read the list's adapter
 * contents rather than its drawn views. The first test goes from download to list, from list row
 * to detail, and from delete to an empty reopened list. The second picks the smallest count and
 * checks that exactly that many rows arrive.
 */
package com.telrenia.android.localnews.ui.news.offline

import android.content.DialogInterface
import android.os.Looper
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import dialog.ConfirmDialog
import kotlinx.coroutines.runBlocking
import news.repository.DbNewsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * Offline news: the settings screen's download saves the server's newest news into offline_news,
 * and the offline list (opened with the intent its Launcher builds) reads them back. Nothing in the
 * tree opens the offline list, and only the list opens the settings: both are opened by intent.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineNewsDownloadTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
        // The clear runs blocking, so the table is empty before any screen reads it.
        runBlocking { DbNewsRepository.db.offlineNewsDao().clearOfflineNews() }
    }

    /** Taps the settings screen's download and waits until the download has ended. */
    private fun downloadFrom(settings: OfflineSettingActivity) {
        // Waiting out the tap guard keeps the download tap from being ignored right after the
        // screen opened.
        waitOutTapGuard()
        tap(settings.binding.btnDownload)
        // Idling first lets the download begin, so `isDownloading` is not read as false before it
        // has started, which would end the wait at once.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the download ends", waitUntil { !OfflineDownloader.isDownloading })
    }

    private fun openOfflineList(from: OfflineSettingActivity): OfflineNewsActivity {
        // The Launcher only starts the intent; `nextStarted` reads it back so Robolectric can
        // build the screen.
        OfflineNewsActivity.Launcher.start(from)
        return Robolectric.buildActivity(OfflineNewsActivity::class.java, nextStarted(from)).setup().get()
    }

    /**
     * Reads the adapter's `currentList`, so the rows are checked whether or not they are laid out.
     */
    private fun OfflineNewsActivity.rows(): List<NewsModel> =
        (binding.listOfflineNews.adapter as adapter.NewsFeedAdapter).currentList

    /**
     * Rows other than `CommonNewsItem`, and news without a title, are dropped by `mapNotNull`.
     */
    private fun List<NewsModel>.titles() = mapNotNull { (it as? NewsModel.CommonNewsItem)?.news?.title }

    @Test
    fun theSettingsDownloadShowsInTheOfflineListAndTheDeleteEmptiesIt() {
        // With the stored count removed, the screen's default count applies rather than one stored
        // by an earlier test.
        MMKV.defaultMMKV().removeValueForKey("count_download_key")
        NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("news_id", 9811L)
            addProperty("title", "Ferry timetable changes for the winter")
            // A publish time of now makes this the newest news, so it falls inside the downloaded
            // count.
            addProperty("publish_time", System.currentTimeMillis())
        })
        val settings = Robolectric.buildActivity(OfflineSettingActivity::class.java).setup().get()
        downloadFrom(settings)

        val list = openOfflineList(settings)
        assertTrue(
            "the offline list shows the downloaded news: ${list.rows().titles()}",
            waitUntil { list.rows().titles().contains("Ferry timetable changes for the winter") }
        )

        // A tap on the saved news' row opens it in the news detail.
        val row = list.rows().indexOfFirst { (it as? NewsModel.CommonNewsItem)?.news?.newsId == 9811L }
        // Scrolling to the row and then polling gives it a view holder, which stays null until the
        // row is laid out.
        list.binding.listOfflineNews.scrollToPosition(row)
        assertTrue("the row is laid out", waitUntil { list.binding.listOfflineNews.findViewHolderForAdapterPosition(row) != null })
        tap(list.binding.listOfflineNews.findViewHolderForAdapterPosition(row)!!.itemView)
        val detail = nextStarted(list)
        assertEquals(NewsDetailActivity::class.java.name, detail?.component?.className)

        // The delete button asks first; its OK removes the saved news.
        tap(list.binding.btnDel)
        shadowOf(Looper.getMainLooper()).idle()
        // `single()` fails if the delete shows no confirm dialog or more than one.
        val confirm = list.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        tap((confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue("the list empties", waitUntil { list.rows().isEmpty() })
        val reopened = openOfflineList(settings)
        // The wait's result is ignored on purpose: it gives late rows up to 2 s to appear, and the
        // next assertion fails if any do.
        waitUntil(2_000) { reopened.rows().isNotEmpty() }
        assertTrue("nothing is saved any more", reopened.rows().isEmpty())
    }

    @Test
    fun theCountChosenOnTheSettingsScreenLimitsTheDownload() {
        // More news than the smallest count, older than any other test's news.
        repeat(25) {
            NewsServer.shared().store().addNews(JsonObject().apply {
                // The ids run from 9820 to 9844. The publish times are 1_000_000_000_000 plus the
                // index, far older than the current-time news other tests add.
                addProperty("news_id", 9820L + it)
                addProperty("title", "Archive bulletin $it")
                addProperty("publish_time", 1_000_000_000_000L + it)
            })
        }
        val settings = Robolectric.buildActivity(OfflineSettingActivity::class.java).setup().get()
        // Tapping the radio button selects the count; the assertion confirms the group took it
        // before the download runs.
        tap(settings.findViewById<RadioButton>(R.id.rb_20))
        assertEquals(R.id.rb_20, settings.binding.radioGroup.checkedRadioButtonId)
        downloadFrom(settings)

        val list = openOfflineList(settings)
        // After waiting for at least 20 rows, the exact check shows that 25 stored news were cut
        // to the chosen 20.
        waitUntil { list.rows().size >= 20 }
        assertEquals(20, list.rows().size)
    }
}
