/*
 * Calls the app's ApiClient through safeApiCall against the shared NewsServer, whose store the
 * tests fill directly and then read back. One test pages the for-you feed by passing the first
 * page's token. One likes and then unlikes a news item, checking the stored count after each call.
 * One checks that a refused call comes back as an ApiException in the result. All tests use the
 * same server, so each test adds its own items instead of assuming an empty store.
 */
package app.api

import app.network.safeApiCall
import com.common.android.coroutinehttp.lib.ApiException
import com.google.gson.JsonObject
import com.telrenia.android.localnews.network.req.ForyouNewsReq
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/**
 * The app's client (ApiClient, NewsApi, app.network's safeApiCall) against the stand-in server, whose
 * address reaches the client through the setting that NewsServer.shared() sets (localnews.server.url).
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientServerTest {

    /**
     * The single server used by all tests in this class; items are added to its store and counts
     * are read from it.
     */
    private val server = NewsServer.shared()

    /**
     * Returns the id the store assigns to the new item, which the asserts compare with each
     * newsId.
     */
    private fun addNews(title: String, publishTime: Long): Long =
        server.store().addNews(JsonObject().apply {
            addProperty("title", title)
            addProperty("publish_time", publishTime)
        })

    @Test
    fun forYouPagesThroughTheStoredNewsNewestFirst() = runBlocking {
        // The base time is far ahead of now, so newest first these 12 items come before other
        // stored news; item 12 gets base + 12 and is listed first.
        val base = System.currentTimeMillis() + 1_000_000_000L
        val ids = (1..12).map { addNews("for you $it", base + it) }

        val first = safeApiCall(ApiClient) { getForUserNews(ForyouNewsReq("", 0, "")) }
        val page = first.data!!.data!!
        // The first page holds 10 items: the ids of items 12 down to 3.
        assertEquals(ids.reversed().take(10), page.list!!.map { it.newsId })
        assertTrue(page.hasNext())

        // The second request asks for page 1 and passes the token from the first page.
        val second = safeApiCall(ApiClient) { getForUserNews(ForyouNewsReq("", 1, page.token)) }
        val rest = second.data!!.data!!
        // Item 2 (ids.reversed()[10]) opens the second page; the size is only checked as at least
        // 2 because older stored news may follow items 2 and 1.
        assertEquals(ids.reversed()[10], rest.list!!.first().newsId)
        assertTrue(rest.list!!.size >= 2)
    }

    @Test
    fun likeIsCountedAndTakenBack() = runBlocking {
        val id = addNews("liked", System.currentTimeMillis())
        // cancel 0 adds a like; the second call below, with cancel 1, takes it back and brings the
        // count to 0.
        val like = safeApiCall(ApiClient) {
            likeNews(hashMapOf("news_id" to id, "cancel" to 0, "op_type" to 3))
        }
        assertEquals(null, like.error)
        assertEquals(1, server.store().likeCount(id))

        safeApiCall(ApiClient) { likeNews(hashMapOf("news_id" to id, "cancel" to 1, "op_type" to 0)) }
        assertEquals(0, server.store().likeCount(id))
    }

    @Test
    fun refusedCallComesBackAsApiException() = runBlocking {
        val result = safeApiCall(ApiClient) {
            // safeApiCall does not throw for the refused call; it reports it through result.error
            // as an ApiException with a non-zero code.
            likeNews(hashMapOf("news_id" to -1L, "cancel" to 0, "op_type" to 1))
        }
        val error = result.error
        assertTrue(error is ApiException && error.code != 0)
    }
}
