package app.newsdetail

import news.repository.DbNewsRepository

/**
 * The related news request's filter_news_list (GetRelateNewsContinuation): the ids of the last ten
 * read news, from NewsDao.loadAllNewsRows, which nothing else calls.
 * GUESS: the tree names no body for fetchList; the popup recommendation sends fetchAllNews instead.
 */
suspend fun DbNewsRepository.fetchList(): List<Long> = db.newsDao().loadAllNewsRows()
