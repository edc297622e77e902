package com.telrenia.android.localnews.widget

import app.api.ApiClient
import app.network.safeApiCall
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.DockEmojiEnum
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.ForyouNewsReq
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/** The app's like (LikeShareView.upLoadNewsLike) of a news item from the For You list, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class LikeUploadServerTest {

    private val server = NewsServer.shared()

    /** The news of the For You list with this id, paging through the list as the app does. */
    private suspend fun forYouNews(id: Long): News {
        var token = ""
        var mode = 0
        while (true) {
            val page = safeApiCall(ApiClient) { getForUserNews(ForyouNewsReq("", mode, token)) }.data!!.data!!
            page.list!!.firstOrNull { it.newsId == id }?.let { return it }
            check(page.hasNext()) { "news $id not in the For You list" }
            token = page.token
            mode = 1
        }
    }

    @Test
    fun likeOfAForYouNewsIsCountedByTheServer() = runBlocking {
        val id = server.store().addNews(JsonObject().apply { addProperty("title", "liked from the feed") })
        val news = forYouNews(id)

        news.isLiked = DockEmojiEnum.THUMBS.type
        LikeShareView.upLoadNewsLike(news)

        // The upload runs on the IO dispatcher.
        val deadline = System.currentTimeMillis() + 5_000
        while (server.store().likeCount(id) == 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(1, server.store().likeCount(id))
    }
}
