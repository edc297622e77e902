package com.telrenia.android.localnews.ui.comment

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.platform.DispatchRunnable
import app.ui.binding.CommentInputBinding
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.CommentModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/**
 * A comment sent from the comment input screen (NewsCommentActivity's send, DispatchRunnable kind 12)
 * comes back in the news' comment list screen (CommentListActivity and its CommentListFragment).
 */
@RunWith(RobolectricTestRunner::class)
class CommentSendServerTest {

    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun postedCommentComesBackInTheCommentList() {
        val id = NewsServer.shared().store().addNews(JsonObject().apply { addProperty("title", "a news to comment on") })
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val input = Intent(app, NewsCommentActivity::class.java).putExtra("EX_KEY_NEWS_ID", id).putExtra("EX_KEY_OBJ_TYPE", 0)
        val commentScreen = Robolectric.buildActivity(NewsCommentActivity::class.java, input).setup().get()
        (commentScreen.binding as CommentInputBinding).etComment.setText("The bridge reopens on Monday.")

        DispatchRunnable(commentScreen, 12).run()
        // The input screen closes once the server has accepted the comment.
        waitFor { commentScreen.isFinishing }
        assertTrue(commentScreen.isFinishing)

        val list = CommentListActivity.Launcher.createIntent(app, 0, id, false, false, false)
        val listScreen = Robolectric.buildActivity(CommentListActivity::class.java, list).setup().get()
        val fragment = listScreen.supportFragmentManager.fragments.filterIsInstance<CommentListFragment>().single()
        val shown = { fragment.adapter.items.filterIsInstance<CommentModel.CommentMain>().map { it.comment.content } }
        waitFor { shown().isNotEmpty() }

        assertEquals(listOf("The bridge reopens on Monday."), shown())
    }
}
