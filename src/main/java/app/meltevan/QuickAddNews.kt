package app.meltevan

import com.telrenia.android.localnews.db.NewsDao
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import news.repository.DbNewsRepository

/*
 * The quick-add screen's widget previews (MelteVanNewsLoader, NewsListLoadContinuation) read the
 * widgets' news under these names.
 * GUESS: the tree holds no body for these; only their call sites. The previews show the hot list
 * (top_news JOIN news), else the news of the preference category they name.
 */

/** The repository's database under the name NewsListLoadContinuation reads. */
val DbNewsRepository.database: NewsDb
    get() = db

suspend fun NewsDao.getNewsList(): List<News> = loadListNews()

suspend fun NewsDao.loadNewsTopics(): List<News> = loadListNews()

suspend fun NewsDao.getNewsByType(type: Int): List<News> = loadPageFresh(type)

suspend fun NewsDao.loadNewsListByType(type: Int): List<News> = loadPageFresh(type)
