package com.telrenia.android.localnews.ui.news.detail.image

import android.os.Looper
import android.widget.TextView
import android.graphics.Bitmap
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.holder.detail.ImageViewHolder
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.ImageModel
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.ui.home.news.openForYouNews
import com.telrenia.android.localnews.waitUntil
import com.telrenia.android.localnews.ui.news.detail.NewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import standin.server.NewsServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * A For You news whose text holds an image, opened by a tap on its row: the detail shows the image
 * as its own row between the paragraphs, with a height and the picture loaded, and a tap on it
 * opens ImageViewerActivity on that image of the news.
 */
@RunWith(RobolectricTestRunner::class)
class DetailImageViewerTest {

    @Test
    fun detailImageRowOpensTheImageViewerOnThatImage() {
        NewsServer.shared()
        val imageUrl = System.getProperty("localnews.server.url") + "pictures/harbour.png"
        // The picture on the server (its files are put with PUT and read back with GET).
        (URL(imageUrl).openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"
            doOutput = true
            outputStream.use { out ->
                Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                    .compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            responseCode
        }
        val (main, detail) = openForYouNews("Boats lined the harbour.\n<image src=\"$imageUrl\">\nThe festival ends on Sunday.")

        var image: ImageViewHolder? = null
        val deadline = System.currentTimeMillis() + 15_000
        while (image == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            val rows = (detail.contentFragment as NewsContentFragment?)?.contentRecyclerView as RecyclerView?
            // The rows below the header come on screen as the reader scrolls.
            if (rows != null) for (i in 0 until (rows.adapter?.itemCount ?: 0)) {
                if (image != null) break
                rows.scrollToPosition(i)
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                (rows.findViewHolderForAdapterPosition(i) as? ImageViewHolder)?.let { image = it }
            }
        }
        assertNotNull("no image row", image)
        assertEquals(imageUrl, image!!.imageUrl)
        // The row has a height, so it is on screen and its picture loads.
        assertTrue("image row ${image!!.itemView.height} px high", image!!.itemView.height > 0)
        assertTrue("the picture is not loaded", waitUntil(15_000, advanceMs = 100) { image!!.bitmapCache != null })

        tap(image!!.itemView)
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(detail).nextStartedActivity
        assertEquals(ImageViewerActivity::class.java.name, opened.component?.className)
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, opened).setup().get()
        val pages = ImageViewerActivity.imageModels.filterIsInstance<ImageModel.ImageBean>()
        val counter = viewer.findViewById<TextView>(R.id.image_num).text.toString()
        val shown = opened.getIntExtra("intent_current_index", -1)
        assertTrue("pages: $pages", pages.any { it.imageUrl == imageUrl && it.index == shown })
        assertEquals("${shown + 1}/${pages.size}", counter)
        viewer.finish()
        detail.finish()
        main.finish()
    }
}
