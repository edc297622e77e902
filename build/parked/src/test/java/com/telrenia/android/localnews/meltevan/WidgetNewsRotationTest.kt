package com.telrenia.android.localnews.meltevan

import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/**
 * The news widgets' rotation (ShowNewsListContinuation): the news fetched for the widgets from the
 * server are shown one by one, each not shown again while others wait.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetNewsRotationTest {

    private val server = NewsServer.shared()

    private fun addNews(title: String): Long =
        server.store().addNews(JsonObject().apply {
            addProperty("title", title)
            addProperty("publish_time", System.currentTimeMillis())
        })

    @Test
    fun eachCallShowsNewsNotShownYet() = runBlocking {
        addNews("Bridge reopens")
        addNews("Library extends hours")
        addNews("Harbour festival")

        val first = ShowNewsListContinuation(1)()
        val second = ShowNewsListContinuation(1)()

        assertEquals(1, first.size)
        assertEquals(1, second.size)
        assertNotEquals(first[0].newsId, second[0].newsId)
    }
}
