/*
 * Adds two news items to the server, asks NewsViewModel for the topic "kirra" and idles the main
 * looper until the topic live data holds a value, then checks that only the matching item is
 * listed.
 */
package home

import android.os.Looper
import com.google.gson.JsonObject
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.NewsServer

/** The topic tab's news (NewsViewModel.getTopicNewsList) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class TopicNewsListTest {

    private val server = NewsServer.shared()

    /**
     * Each item is published now, so the query's results do not depend on publish time.
     */
    private fun addNews(title: String): Long =
        server.store().addNews(JsonObject().apply {
            addProperty("title", title)
            addProperty("publish_time", System.currentTimeMillis())
        })

    @Test
    fun topicNewsAreTheNewsWhoseTitleHoldsTheTag() {
        val storm = addNews("Storm Kirra reaches the coast")
        addNews("Markets close higher")
        val viewModel = NewsViewModel()

        viewModel.getTopicNewsList("kirra")

        var data: NewsLiveData? = null
        // Up to 100 rounds of idling plus 50 ms sleep, about five seconds, since the load does not
        // finish on the main looper alone.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            data = viewModel.topicNewsLiveData.value
            if (data != null) return@repeat
            Thread.sleep(50)
        }
        assertNotNull(data)
        // The tag is lower case and the title has "Kirra", so the match must ignore case; "Markets
        // close higher" must not appear.
        assertEquals(listOf(storm), data!!.news.map { (it as NewsModel.CommonNewsItem).news.newsId })
    }
}
