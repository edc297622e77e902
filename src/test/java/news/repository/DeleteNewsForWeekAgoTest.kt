/*
 * Stores three news items with publish times set in days before now, marks one read, runs the
 * week-old clean-up and checks which ids survive.
 */
package news.repository

import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * PushWorker's daily clean-up: DbNewsRepository.deleteNewsForWeekAgo drops the unread news published
 * before the cache days (7 without a stored app config) and keeps newer and read ones.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteNewsForWeekAgoTest {
    private val db = NewsDb.getDatabase(ApplicationProvider.getApplicationContext())
    private val repository = DbNewsRepository(db)
    /**
     * One day in milliseconds.
     */
    private val day = 86_400_000L

    private fun news(id: Long, daysAgo: Long): News = Gson().fromJson(
        """{"news_id":$id,"title":"News $id","publish_time":${System.currentTimeMillis() - daysAgo * day}}""",
        News::class.java
    )

    @Test
    fun unreadNewsOlderThanAWeekIsDeleted() = runBlocking {
        // Id 1 is unread and 8 days old, the only one that should go.
        repository.insertOrUpdateNews(news(1L, 8))
        // Id 2 is unread but only a day old.
        repository.insertOrUpdateNews(news(2L, 1))
        repository.insertOrUpdateNews(news(3L, 8))
        // Id 3 is as old as id 1 but read, which is what keeps it.
        repository.updateNewsReadState(3L)

        repository.deleteNewsForWeekAgo()

        assertNull(repository.getNews(1L))
        assertNotNull(repository.getNews(2L))
        assertNotNull(repository.getNews(3L))
    }
}
