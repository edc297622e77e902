/*
 * Covers three ways into ShareAppActivity: a news passed to openShareActivity from a plain
 * FragmentActivity, a reading event whose ranking screen's share button starts it, and an intent
 * with no extras. In the first two, shareSheet builds the screen from the started intent and waits
 * for the ShareDialog fragment. A sheet choice is then tapped, and the intent wrapped inside the
 * started intent is inspected. sharedBy takes the link that was found, read from the image's QR
 * code or from the text's last line, and looks up the object the NewsServer store keeps under its
 * code, so the link is checked against the server rather than by its text.
 */
package com.telrenia.android.localnews.ui.share

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.util2.openShareActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.task.reading.CurrentTaskRankingListActivity
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.server.NewsServer
import java.io.File

/**
 * The app's share screen (ShareAppActivity), opened for a news (openShareActivity) or for a
 * reading event (its ranking page's share button): its share sheet sends the short link that the
 * server makes, as text or as the QR code of the share image; with nothing to share it closes.
 */
@RunWith(RobolectricTestRunner::class)
class ShareAppActivityTest {

    /**
     * Fails unless the intent targets ShareAppActivity, then waits up to 10 s for the dialog under
     * the tag equal to ShareDialog's class toString, and returns both.
     */
    private fun shareSheet(intent: Intent): Pair<ShareAppActivity, ShareDialog> {
        assertEquals(ShareAppActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(ShareAppActivity::class.java, intent).setup().get()
        val tag = ShareDialog::class.java.toString()
        assertTrue("no share sheet", waitUntil(10_000) { activity.supportFragmentManager.findFragmentByTag(tag) != null })
        return activity to activity.supportFragmentManager.findFragmentByTag(tag) as ShareDialog
    }

    /** The object the server keeps under the short link's code. */
    private fun sharedBy(link: String): JsonObject {
        // The link must begin with the server's base URL followed by s/, and the part after the
        // last slash is the code; if shareOf returns null, the !! throws and the test fails.
        assertTrue(link, link.startsWith(NewsServer.shared().baseUrl() + "s/"))
        return NewsServer.shared().store().shareOf(link.substringAfterLast('/'))!!
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun sharedNewsImageCarriesTheServersLink() {
        // The news must exist in the store so that the share's object can carry its id.
        val id = NewsServer.shared().store().addNews(JsonObject().apply { addProperty("title", "Market moves to the square") })
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Gson builds a News with the same id and title as the stored one.
        openShareActivity(host, Gson().fromJson("""{"news_id":$id,"title":"Market moves to the square"}""", News::class.java))
        val (activity, sheet) = shareSheet(shadowOf(host).nextStartedActivity)

        tap(sheet.binding!!.itemShareImage)
        // A hidden progress bar means the image is ready; a null dialog or binding keeps the wait
        // going, since null is not equal to false.
        assertTrue("the share image is not shown", waitUntil(30_000, advanceMs = 100) {
            activity.shareImageDialog?.binding?.progressBar?.isVisible == false
        })
        tap(activity.shareImageDialog!!.binding!!.itemImageMore)

        // The intent the app started wraps the intent to send in EXTRA_INTENT.
        val sent = nextStarted(activity)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val image = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream URI's path maps to a file under cacheDir: /cache/a.png, for example, gives
        // a.png, which is read directly.
        val bytes = File(activity.cacheDir, image.path!!.removePrefix("/cache/")).readBytes()
        val png = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // getPixels fills ARGB ints row by row, width pixels per row, which is the layout
        // RGBLuminanceSource takes.
        val pixels = IntArray(png.width * png.height).also { png.getPixels(it, 0, png.width, 0, 0, png.width, png.height) }
        // TRY_HARDER makes ZXing search the whole image more thoroughly; if no code is found,
        // decode throws and the test fails.
        val qr = QRCodeReader().decode(
            BinaryBitmap(HybridBinarizer(RGBLuminanceSource(png.width, png.height, pixels))),
            mapOf(DecodeHintType.TRY_HARDER to true)
        ).text
        // The server's object for the code must carry the id added above, compared as text.
        assertEquals("$id", sharedBy(qr).get("news_id").asString)
    }

    @Test
    fun readingEventSharedAsTextSendsTheServersLink() {
        // This class has no setUp, so MMKV is initialized here before the ranking screen runs.
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        // Seeds one reading event with id 602, the id passed to start below.
        NewsServer.shared().store().load(JsonParser.parseString(
            """{"collections":{"activities":[{"id":602,"activity_id":602,"name":"Spring reading","issue":"3","timezone":"UTC"}]}}"""
        ).asJsonObject)
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        CurrentTaskRankingListActivity.start(launcher, 602L)
        val ranking = Robolectric.buildActivity(CurrentTaskRankingListActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // The share button is tapped only after the ranking screen has loaded the event's info.
        waitUntil(10_000) { ranking.activityInfo != null }

        tap(ranking.binding.actionShare)
        val (activity, sheet) = shareSheet(shadowOf(ranking).nextStartedActivity)
        tap(sheet.binding!!.itemMore)

        val sent = nextStarted(activity)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text must hold the event's name followed by its issue in parentheses: name Spring
        // reading and issue 3 give "Spring reading(3)".
        assertTrue(text, text.contains("Spring reading(3)"))
        // The short link is the last line of the shared text.
        assertEquals("602", sharedBy(text.lines().last()).get("activity_id").asString)
    }

    @Test
    fun nothingToShareClosesTheScreen() {
        // An intent with no extras gives the screen nothing to share, so it must already be
        // finishing right after setup.
        val activity = Robolectric.buildActivity(ShareAppActivity::class.java).setup().get()

        assertTrue(activity.isFinishing)
    }
}
