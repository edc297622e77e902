package com.telrenia.android.localnews.ui.home.video

import adapter.VideoPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue

/**
 * The Video tab's page of the first video that [matches]: once the tab's list holds it (within
 * [listWaitMs], else [message] fails), the pager turned to it and the page drawn at the pager's size.
 */
fun videoPage(tab: HomeVideoFragment, listWaitMs: Long, message: String, matches: (News) -> Boolean): VideoPagerAdapter.ExoVideoViewHolder {
    val index = { tab.adapter.videoItems.indexOfFirst { (it as? app.video.VideoItem)?.news?.let(matches) == true } }
    assertTrue(message, waitUntil(listWaitMs, advanceMs = 250) { index() >= 0 })
    val position = index()
    tab.binding!!.viewPager.setCurrentItem(position, false)
    val pages = tab.binding!!.viewPager.getChildAt(0) as RecyclerView
    var page: VideoPagerAdapter.ExoVideoViewHolder? = null
    assertTrue("the video's page is drawn", waitUntil(15_000, advanceMs = 250) {
        page = pages.findViewHolderForAdapterPosition(position) as? VideoPagerAdapter.ExoVideoViewHolder
        page?.itemView?.let { it.width > 0 && it.height > 0 } == true
    })
    // One video a screen: the page takes the pager's whole size.
    val pager = tab.binding!!.viewPager
    assertEquals("the page fills the pager", "${pager.width}x${pager.height}", "${page!!.itemView.width}x${page!!.itemView.height}")
    return page!!
}
