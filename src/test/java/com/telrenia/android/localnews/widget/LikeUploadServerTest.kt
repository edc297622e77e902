/*
 * Stores a news item on the server, marks it liked and sends the like, then polls the server's
 * count until it changes or ten seconds pass.
 */
package com.telrenia.android.localnews.widget

import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.DockEmojiEnum
import com.telrenia.android.localnews.model.News
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/** The screens' like (LikeShareView.LikeShareHelper.upLoadNewsLike) of a stored news, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LikeUploadServerTest {

    private val server = NewsServer.shared()

    @Test
    fun likeOfANewsIsCountedByTheServer() {
        val id = server.store().addNews(JsonObject().apply { addProperty("title", "liked from the feed") })
        // The like state the upload sends is the THUMBS emoji's type.
        val news = News().apply { newsId = id; isLiked = DockEmojiEnum.THUMBS.type }

        LikeShareView.LikeShareHelper.upLoadNewsLike(news)

        // The upload runs on the IO dispatcher.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 20 ms; the loop stops at the first non-zero count, and the assertion then
        // requires exactly one, so a repeated upload fails.
        while (server.store().likeCount(id) == 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(1, server.store().likeCount(id))
    }
}
