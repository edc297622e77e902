package com.telrenia.android.localnews.ui.news.detail.image

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.holder.detail.ImageViewHolder
import app.newsdetail.NewsDetailLauncher
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.ImageModel
import com.telrenia.android.localnews.model.News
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
import standin.server.NewsServer

/**
 * A news whose text holds an image: the opened detail shows the image as its own row between the
 * paragraphs, and a tap on it opens ImageViewerActivity on that image of the news.
 */
@RunWith(RobolectricTestRunner::class)
class DetailImageViewerTest {

    @Test
    fun detailImageRowOpensTheImageViewerOnThatImage() {
        val server = NewsServer.shared()
        val imageUrl = System.getProperty("localnews.server.url") + "pictures/harbour.jpg"
        val id = server.store().addNews(JsonObject().apply {
            addProperty("title", "Harbour festival draws crowds")
            addProperty("content", "Boats lined the harbour.\n<image src=\"$imageUrl\">\nThe festival ends on Sunday.")
            addProperty("media_name", "Harbour Times")
        })
        val list = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        NewsDetailLauncher.openNewsDetail(list, Gson().fromJson("""{"news_id":$id}""", News::class.java))
        val detail = Robolectric.buildActivity(NewsDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()

        var image: ImageViewHolder? = null
        val deadline = System.currentTimeMillis() + 15_000
        while (image == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            val rows = (detail.contentFragment as NewsContentFragment?)?.contentRecyclerView as RecyclerView?
            if (rows != null) for (i in 0 until rows.childCount) {
                (rows.getChildViewHolder(rows.getChildAt(i)) as? ImageViewHolder)?.let { image = it }
            }
        }
        assertNotNull("no image row", image)
        assertEquals(imageUrl, image!!.imageUrl)

        image!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(detail).nextStartedActivity
        assertEquals(ImageViewerActivity::class.java.name, opened.component?.className)
        val viewer = Robolectric.buildActivity(ImageViewerActivity::class.java, opened).setup().get()
        val pages = ImageViewerActivity.imageModels.filterIsInstance<ImageModel.ImageBean>()
        val counter = viewer.findViewById<TextView>(R.id.image_num).text.toString()
        val shown = opened.getIntExtra("intent_current_index", -1)
        assertTrue("pages: $pages", pages.any { it.imageUrl == imageUrl && it.index == shown })
        assertEquals("${shown + 1}/${pages.size}", counter)
    }
}
