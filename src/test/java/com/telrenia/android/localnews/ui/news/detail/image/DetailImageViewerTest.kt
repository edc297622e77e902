/*
 * Tests a news detail's image rows and ImageViewerActivity with PNG pictures uploaded to the test
 * server over HTTP. Each test puts blue pictures at server addresses, writes them into a news
 * content as image src tags, and opens the detail either through openForYouNews or by tapping the
 * news' row in the For You feed. imageRow then scrolls the content list until an ImageViewHolder
 * is bound. From there the tests check the row's address, height and loaded bitmap, the text
 * placed after an image, the viewer's intent and page counter, and the viewer's swipe, save button
 * and tap to close. Controllers put in opened are destroyed after each test.
 */
package com.telrenia.android.localnews.ui.news.detail.image

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.graphics.Bitmap
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.holder.detail.ImageViewHolder
import app.newsfeed.holder.ImageViewHolder as PhotoPage
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.nextStarted
import com.telrenia.android.localnews.startToMain
import app.ui.binding.ProgressPagerBinding
import com.telrenia.android.localnews.model.ImageModel
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.news.findForYou
import com.telrenia.android.localnews.ui.home.news.openForYouNews
import com.telrenia.android.localnews.ui.home.news.ordinaryRow
import com.telrenia.android.localnews.waitUntil
import com.telrenia.android.localnews.ui.news.detail.NewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer
import java.net.HttpURLConnection
import java.io.File
import java.net.URL

/**
 * A For You news whose text holds an image, opened by a tap on its row: the detail shows the image
 * as its own row between the paragraphs, with a height and the picture loaded, and a tap on it
 * opens ImageViewerActivity on that image of the news. From the launcher, after a swipe to the
 * next photo the viewer shows its save button for the loaded photo, and a tap on the photo closes
 * the viewer.
 */
@RunWith(RobolectricTestRunner::class)
class DetailImageViewerTest {

    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun tearDown() {
        // Reverse order takes down the viewer before the detail and the detail before the main
        // screen; runCatching lets the rest go on when taking one down throws.
        opened.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** A blue picture put on the server (its files are put with PUT and read back with GET); its address. */
    private fun picture(name: String): String {
        // The base address comes from the localnews.server.url system property and must end with a
        // slash, since the path is appended to it directly.
        val imageUrl = System.getProperty("localnews.server.url") + "pictures/$name.png"
        (URL(imageUrl).openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            outputStream.use { out ->
                Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                    .compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            // Reading responseCode sends the request and waits for the server's answer; the code
            // itself is dropped.
            responseCode
        }
        return imageUrl
    }

    /** The detail's first image row, scrolled into view as the reader scrolls, once shown. */
    private fun imageRow(detail: NewsDetailActivity): ImageViewHolder? {
        var image: ImageViewHolder? = null
        val deadline = System.currentTimeMillis() + 15_000
        // Each outer turn idles the looper and sleeps 50 ms, then tries every adapter position in
        // turn; after 15 seconds without an image holder it gives null.
        while (image == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            val rows = (detail.contentFragment as NewsContentFragment?)?.contentRecyclerView as RecyclerView?
            if (rows != null) for (i in 0 until (rows.adapter?.itemCount ?: 0)) {
                // Stops at the first image holder, so a news with two images gives its upper one.
                if (image != null) break
                // A RecyclerView only binds holders for positions on screen, so
                // findViewHolderForAdapterPosition is null for the rest until scrolled to and
                // idled 100 ms.
                rows.scrollToPosition(i)
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                (rows.findViewHolderForAdapterPosition(i) as? ImageViewHolder)?.let { image = it }
            }
        }
        return image
    }

    @Test
    fun fromTheLauncher_afterASwipeTheSaveButtonShowsAndATapOnThePhotoClosesTheViewer() {
        // The sample data fills the For You feed; the path is read relative to the directory the
        // tests run in.
        NewsServer.shared().store().load(JsonParser.parseString(File("stubs/server/sample-data.json").readText()).asJsonObject)
        val first = picture("quay")
        val second = picture("lighthouse")
        val main = startToMain(opened)
        var fragment: ForyouFragment? = null
        // Keeps the first ForyouFragment found and waits, advancing 250 ms a turn, until its feed
        // adapter holds at least one item.
        assertTrue(waitUntil(15_000, advanceMs = 250) { fragment = fragment ?: findForYou(main.supportFragmentManager); (fragment?.feedAdapter?.itemCount ?: 0) > 0 })
        val newsId = NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("title", "The quay and the lighthouse, repainted")
            // Two images, each on its own line between text lines, so the viewer has a photo after
            // the first one.
            addProperty("content", "The quay.\n<image src=\"$first\">\nThe lighthouse.\n<image src=\"$second\">\nBoth open on Sunday.")
        })
        tap(ordinaryRow(fragment!!, newsId).itemView)
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, nextStarted(main)).setup().also { opened += it }.get()
        val image = imageRow(detail)
        assertNotNull("no image row", image)
        // bitmapCache stays null until the row's picture has loaded.
        assertTrue("the picture is not loaded", waitUntil(15_000, advanceMs = 100) { image!!.bitmapCache != null })
        tap(image!!.itemView)
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, nextStarted(detail)).setup().also { opened += it }.get()
        val binding = viewer.binding as ProgressPagerBinding
        val pager = binding.viewPager
        // The page after the one the viewer opened on; the next assert requires it to be an image
        // model before any swipe.
        val next = pager.currentItem + 1
        assertTrue(ImageViewerActivity.imageModels[next] is ImageModel.ImageBean)

        // A finger's swipe to the next photo.
        pager.beginFakeDrag()
        // A negative drag of 60 percent of the width moves the content left past half a page, so
        // the pager settles on the next item instead of snapping back.
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        assertTrue("the swipe shows no next photo", waitUntil(5_000, advanceMs = 100) { pager.currentItem == next })
        // The pager's first child is the RecyclerView holding its pages; the holder at next is
        // null while that page is not bound.
        val photo = { ((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(next) as PhotoPage?) }
        // The page's progress view going gone is taken as the photo having loaded.
        assertTrue("the photo is not loaded", waitUntil(15_000, advanceMs = 100) { photo()?.binding?.progress?.visibility == View.GONE })
        assertTrue("the save button is hidden", waitUntil(5_000, advanceMs = 100) { binding.actionDownload.isShown })

        tap(photo()!!.binding.defaultImg)
        // The tap must have called finish on the viewer, which isFinishing reports.
        assertTrue("the viewer stays open", viewer.isFinishing)
    }

    /** Whether a row of the detail, each scrolled into view in turn, shows [text]. */
    private fun showsText(detail: NewsDetailActivity, text: String): Boolean {
        // Local recursive search: true if v or any view below it is a TextView containing the
        // text.
        fun find(v: View): Boolean = (v is TextView && v.text.contains(text)) ||
            (v is ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
        // With no fragment or list yet it answers false, so the caller's waitUntil tries again.
        val rows = (detail.contentFragment as NewsContentFragment?)?.contentRecyclerView as RecyclerView? ?: return false
        return (0 until (rows.adapter?.itemCount ?: 0)).any { i ->
            rows.scrollToPosition(i)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // any stops at the first row that shows the text, leaving the list scrolled there.
            rows.findViewHolderForAdapterPosition(i)?.itemView?.let { find(it) } == true
        }
    }

    @Test
    fun textRightAfterAnImageOnItsLineShowsUnderTheImage() {
        NewsServer.shared()
        val imageUrl = picture("pier")
        // No newline after the image tag: the text on the same line as the image must still reach
        // a row of its own.
        val (main, detail) = openForYouNews("The pier reopens.\n<image src=\"$imageUrl\">Boats may moor there from Monday.")

        val image = imageRow(detail)
        assertNotNull("no image row", image)
        assertEquals(imageUrl, image!!.imageUrl)
        // showsText scrolls through every row on each try, so the text is found wherever it lands
        // in the list.
        assertTrue("the text after the image is lost", waitUntil(10_000, advanceMs = 100) { showsText(detail, "Boats may moor there from Monday.") })
        detail.finish()
        main.finish()
    }

    @Test
    fun detailImageRowOpensTheImageViewerOnThatImage() {
        NewsServer.shared()
        val imageUrl = picture("harbour")
        val (main, detail) = openForYouNews("Boats lined the harbour.\n<image src=\"$imageUrl\">\nThe festival ends on Sunday.")

        val image = imageRow(detail)
        assertNotNull("no image row", image)
        assertEquals(imageUrl, image!!.imageUrl)
        // The row has a height, so it is on screen and its picture loads.
        assertTrue("image row ${image!!.itemView.height} px high", image!!.itemView.height > 0)
        // Advances the clock 100 ms a turn for up to 15 seconds while the picture loads.
        assertTrue("the picture is not loaded", waitUntil(15_000, advanceMs = 100) { image!!.bitmapCache != null })

        tap(image!!.itemView)
        shadowOf(Looper.getMainLooper()).idle()
        // Under Robolectric the tap only records the viewer's intent on the detail; the viewer is
        // built from it below.
        val opened = shadowOf(detail).nextStartedActivity
        assertEquals(ImageViewerActivity::class.java.name, opened.component?.className)
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, opened).setup().get()
        val pages = ImageViewerActivity.imageModels.filterIsInstance<ImageModel.ImageBean>()
        val counter = viewer.findViewById<TextView>(R.id.image_num).text.toString()
        // The intent's index must belong to the image bean with this address.
        val shown = opened.getIntExtra("intent_current_index", -1)
        assertTrue("pages: $pages", pages.any { it.imageUrl == imageUrl && it.index == shown })
        // The counter is one-based: with shown 0 and two image beans, it must read 1/2.
        assertEquals("${shown + 1}/${pages.size}", counter)
        viewer.finish()
        detail.finish()
        main.finish()
    }
}
