/*
 * A Robolectric test stores a news with a video URL on the server, posts a comment on it through
 * ApiClient, and then opens MyContentActivity. From there it walks the UI: the second tab of
 * UserContentFragment, the visible MyContentCommentFragment, its video button, and the rows of the
 * video list. A row is found by its tv_content text matching the sent comment. That row is then
 * checked for a non-empty time and a laid-out cover.
 */
package com.telrenia.android.localnews.ui.mycontent

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.api.ApiClient
import app.ui.binding.FragmentUserContentBinding
import com.google.gson.JsonObject
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.tap
import com.telrenia.android.localnews.waitOutTapGuard
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/**
 * My content's comments, video toggle (MyContentCommentVideoFragment): the user's comment on a
 * video shows as a row with the comment and its time beside the video's cover.
 */
@RunWith(RobolectricTestRunner::class)
class MyContentCommentVideoTest {

    @Before
    fun setUp() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        NewsServer.shared()
    }

    @Test
    fun theUsersCommentOnAVideoIsARow() {
        // addNews returns the stored news' id, which is sent as news_id with the comment.
        val videoId = NewsServer.shared().store().addNews(JsonObject().apply {
            addProperty("title", "The Tidewater ferry crosses in the fog")
            addProperty("video_url", "https://video.example/tidewater-ferry.mp4")
        })
        val text = "The ferry horn at dawn beats any alarm clock."
        val sent = runBlocking { ApiClient.service.addComment(hashMapOf("news_id" to "$videoId", "content" to text)) }
        // A response code of 0 is required before the screen is opened.
        assertEquals(0, sent.code)

        // Nothing in the app opens My content, so its screen is started as itself.
        val activity = Robolectric.buildActivity(MyContentActivity::class.java).setup().get()
        val content = activity.supportFragmentManager.fragments.filterIsInstance<UserContentFragment>().single()
        waitOutTapGuard()
        tap((content.binding as FragmentUserContentBinding).tabLayout.getTabAt(1)!!.view)
        // The visible fragment is taken among the content's children. singleOrNull gives null
        // while none, or more than one, is visible.
        val comments = { content.childFragmentManager.fragments.filterIsInstance<MyContentCommentFragment>().singleOrNull { it.isVisible } }
        assertTrue(waitUntil(10_000) { comments()?.binding != null })
        tap(comments()!!.binding!!.btnVideo)

        val list = { comments()!!.videoFragment.binding?.recyclerView }
        // Only the RecyclerView's attached children are scanned, so the comment counts only once
        // its row has been laid out.
        val row = { list()?.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
            ?.firstOrNull { it.findViewById<TextView>(R.id.tv_content).text.toString() == text } }
        // isShown needs the row and all its parents to be visible, not just attached.
        assertTrue("the video comment is a row", waitUntil(10_000, advanceMs = 100) { row()?.isShown == true })
        assertTrue("its time shows", row()!!.findViewById<TextView>(R.id.tv_time).text.isNotEmpty())
        // A non-zero width and height show that the cover was laid out, not merely present in the
        // row.
        assertTrue("its cover has a size", row()!!.findViewById<View>(R.id.iv_cover).let { it.isShown && it.width > 0 && it.height > 0 })
        activity.finish()
    }
}
