/*
 * Runs the news database's repository and DAOs against the shared Room database, clearing every
 * table before each test: news rows and their read state, read history split by type, favourites,
 * the hot list with its clearing action, and per-city pages with their clearing action.
 */
package news.repository

import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.CityNews
import com.telrenia.android.localnews.model.FavorNews
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.TopNews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The news database's jobs as the app joins them: NewsDb.getDatabase builds the Room database
 * (NewsDb_Impl, NewsDbCallback's schema), and the repository and DAOs write and read it back.
 */
@RunWith(RobolectricTestRunner::class)
class NewsDbJobsTest {
    private val db = NewsDb.getDatabase(ApplicationProvider.getApplicationContext())
    private val repository = DbNewsRepository(db)

    /** The process keeps one database across tests: each test starts from empty tables. */
    @Before
    fun emptyTables() = runBlocking(Dispatchers.IO) { db.clearAllTables() }

    /**
     * Built from JSON like a server item; the publish time is a fixed base plus the id, so each
     * item's time is distinct and stable.
     */
    private fun news(id: Long, title: String, objType: Int = ObjTypeEnum.New.type): News = Gson().fromJson(
        """{"news_id":$id,"title":"$title","obj_type":$objType,"publish_time":${1_700_000_000_000L + id}}""",
        News::class.java
    )

    @Test
    fun newsSavedAndReadBack() = runBlocking {
        repository.insertOrUpdateNews(news(101L, "City council meets"))

        val stored = repository.getNews(101L)
        assertEquals("City council meets", stored?.title)
        // The JSON holds no create time, so saving must fill it in.
        assertTrue(stored!!.createTime > 0)
        // An id never stored reads back as null, not an empty item.
        assertNull(repository.getNews(999L))
    }

    @Test
    fun savingAgainKeepsReadStateAndTakesNewCounts() = runBlocking {
        repository.insertOrUpdateNews(news(401L, "Count story").apply { likeCount = 1 })
        repository.updateNewsReadState(401L)

        // Saved again with the same id and a new like count.
        repository.insertOrUpdateNews(news(401L, "Count story").apply { likeCount = 5 })

        val stored = repository.getNews(401L)!!
        assertEquals(5, stored.likeCount)
        // The read flag set between the two saves survives the second save.
        assertEquals(1, stored.isRead)
        // Still a single row for 401, so the second save updated the row rather than adding one.
        assertEquals(1, repository.queryNewsList(401L)?.size)
    }

    @Test
    fun readHistoryListsReadNewsByType() = runBlocking {
        repository.insertOrUpdateNews(news(201L, "Read article"))
        repository.insertOrUpdateNews(news(202L, "Unread article"))
        repository.insertOrUpdateNews(news(203L, "Read video", ObjTypeEnum.Video.type))

        repository.updateNewsReadState(201L)
        repository.updateNewsReadState(203L)

        // The read history's news tab (loadVideoNews) and its video tab (loadVideoList).
        assertEquals(listOf(201L), repository.loadVideoNews()?.map { it.newsId })
        assertEquals(listOf(203L), repository.loadVideoList()?.map { it.newsId })
    }

    @Test
    fun favouritesSavedReadBackAndRemoved() = runBlocking {
        repository.insertOrUpdateNews(news(301L, "Saved story"))
        repository.insertOrUpdateNews(news(302L, "Other story"))

        // queryFavor filters on the second value: 1 finds this row and 0 finds nothing.
        db.favorNewsDao().insert(arrayListOf(FavorNews(301L, 1)))

        assertEquals(listOf(301L), db.favorNewsDao().queryFavor(1).map { it.newsId })
        assertTrue(db.favorNewsDao().queryFavor(0).isEmpty())

        db.favorNewsDao().delete(301)
        assertTrue(db.favorNewsDao().queryFavor(1).isEmpty())
    }

    @Test
    fun hotListStoredReadAndClearedOnRefresh() = runBlocking {
        repository.insertOrUpdateNews(news(501L, "Hot one"))
        repository.insertOrUpdateNews(news(502L, "Hot two"))
        // Stored in the order 502, 501, and read back in that same order.
        repository.reportPushClicked(listOf(TopNews(502L, 0, 0), TopNews(501L, 0, 0)))

        assertEquals(listOf(502L, 501L), db.topNewsDao().queryTopNews().map { it.newsId })

        // Built and invoked at once, as a refresh would.
        ClearTopNewsLambda(repository)()
        assertTrue(db.topNewsDao().queryTopNews().isEmpty())
    }

    @Test
    fun aCitysFirstPageClearsOnlyThatCitysNews() = runBlocking {
        // One stored entry each for two different cities.
        db.newsEntryDao().insertAll(arrayListOf(CityNews(601L, "Springfield"), CityNews(602L, "Shelbyville")))

        // A city's first page clears what was stored for it (FollowCityNewsJob), not the other cities'.
        ClearCityNewsAction(repository, "Springfield")()

        // Springfield's page is empty after the clear while Shelbyville's still returns 602.
        assertTrue(db.newsEntryDao().loadNewsPage("Springfield", -1).isEmpty())
        assertEquals(listOf(602L), db.newsEntryDao().loadNewsPage("Shelbyville", -1).map { it.newsId })
    }
}
