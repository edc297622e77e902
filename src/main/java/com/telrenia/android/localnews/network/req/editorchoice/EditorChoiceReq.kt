/*
 * Serves editor's-choice news one item at a time, rotating through a list fetched once from the
 * API and kept in memory. getEditorChoiceNews first uses the cached list, re-checking each entry
 * against the local database and the block filter, then advances one of two independent cursors,
 * one for the news detail page and one for ForYou. It calls the API only when the cache is empty
 * and no successful request has happened yet. Fetched items are stored in the database, and the
 * chosen cursor starts at the first item. A mutex serialises this with resetEditorChoiceReq, which
 * clears the cache and the request flag so the next call fetches again.
 */
package com.telrenia.android.localnews.network.req.editorchoice

import app.api.ApiClient as NewsApiClient
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import app.network.safeApiCall as request
import news.repository.DbNewsRepository
import app.util2.BlockUserHelper
import app.util2.NewsCoroutines

/**
 * A singleton, so the cache and both cursors are shared by every caller in the process.
 */
object EditorChoiceReq {

    const val TAG = "EditorChoiceReq"

    private const val FOR_YOU_SUB_TAG = "[ForYou]"
    private const val DETAIL_SUB_TAG = "[Detail]"

    val repository = DbNewsRepository.INSTANCE

    /**
     * Guards all the mutable fields below. Both public methods hold it for their whole body.
     */
    private val loadMutex = Mutex()

    // Set once the editor's choice list has been requested successfully
    private var reqEditorChoice = false

    // Cache news and request position of Editor's Recommendation for ForYou
    private var forYouNewsId = 0L
    /**
     * Position of forYouNewsId in the list when it was last served. It is used as a fallback when
     * that news no longer survives filtering.
     */
    private var forYouIndex = 0

    // Cache news and request position of Editor's Recommended for news detail page
    private var detailNewsId = 0L
    /**
     * Same role as forYouIndex, but for detailNewsId.
     */
    private var detailIndex = 0

    // Cache List<News> is from getEditRecommendNews API
    private var editorChoiceNews: List<News> = ArrayList()

    suspend fun getEditorChoiceNews(isFromDetail: Boolean = false): News? {
        // Locking before the switch to IO keeps the whole load, network call included, under the
        // mutex. Concurrent callers wait, then find the cache already filled.
        loadMutex.lock()
        try {
            return withContext(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                // Any failure, whether database, network or indexing, becomes a null result rather
                // than an exception.
                try {
                    // Has cache news
                    if (editorChoiceNews.isNotEmpty()) {
                        val cacheIds = ArrayList<Long>().apply {
                            editorChoiceNews.forEach { add(it.newsId) }
                        }
                        // Re-reads the cached ids from the database so that entries now deleted or
                        // blocked drop out. The filter runs over editorChoiceNews, so the cached
                        // order is kept.
                        val cacheAll = repository.db.newsDao().getNewsByIds(cacheIds.toLongArray())
                            .filter { !BlockUserHelper.isNewsBlocked(it) }
                        editorChoiceNews = editorChoiceNews.filter { news ->
                            cacheAll.find { it.newsId == news.newsId } != null
                        }

                        cacheIds.clear()
                        editorChoiceNews.forEach {
                            cacheIds.add(it.newsId)
                        }

                        // When filtering empties the cache, this returns null and does not fall
                        // through to a new request.
                        if (editorChoiceNews.isEmpty()) {
                            return@withContext null
                        } else {
                            // The detail path always returns inside this block. The ForYou logic
                            // below runs only for other callers.
                            if (isFromDetail) {
                                if (detailNewsId == 0L) {
                                    detailNewsId = editorChoiceNews[0].newsId
                                    detailIndex = 0
                                    return@withContext editorChoiceNews[0]
                                } else {
                                    // get last news info
                                    val currentNewsIndex =
                                        editorChoiceNews.indexOfFirst { it.newsId == detailNewsId }
                                    // Example: the list is [A,B,C], detailNewsId is B and
                                    // detailIndex is 1. If B is blocked, the list becomes [A,C]. B
                                    // is not found and 1 < 2, so C is returned: the item that
                                    // followed B. detailIndex stays 1.
                                    if (currentNewsIndex == -1) {
                                        // Last news deleted
                                        if (detailIndex >= editorChoiceNews.size) {
                                            detailNewsId = editorChoiceNews[0].newsId
                                            detailIndex = 0
                                            return@withContext editorChoiceNews[0]
                                        } else {
                                            detailNewsId = editorChoiceNews[detailIndex].newsId

                                            return@withContext editorChoiceNews[detailIndex]
                                        }
                                    } else {
                                        // Example: in [A,B,C] with C last shown, 2 + 1 >= 3, so
                                        // the rotation wraps back to A.
                                        if ((currentNewsIndex + 1) >= editorChoiceNews.size) {
                                            detailNewsId = editorChoiceNews[0].newsId
                                            detailIndex = 0
                                            return@withContext editorChoiceNews[0]
                                        } else {
                                            detailIndex = currentNewsIndex + 1
                                            detailNewsId = editorChoiceNews[detailIndex].newsId
                                            return@withContext editorChoiceNews[detailIndex]
                                        }
                                    }
                                }
                            }

                            // Same rotation as the detail path, using the ForYou cursor, so the
                            // two pages advance independently.
                            if (forYouNewsId == 0L) {
                                forYouNewsId = editorChoiceNews[0].newsId
                                forYouIndex = 0
                                return@withContext editorChoiceNews[0]
                            } else {
                                // get last news info
                                val currentNewsIndex =
                                    editorChoiceNews.indexOfFirst { it.newsId == forYouNewsId }
                                if (currentNewsIndex == -1) {
                                    // Last news deleted
                                    if (forYouIndex >= editorChoiceNews.size) {
                                        forYouNewsId = editorChoiceNews[0].newsId
                                        forYouIndex = 0
                                        return@withContext editorChoiceNews[0]
                                    } else {
                                        forYouNewsId = editorChoiceNews[forYouIndex].newsId

                                        return@withContext editorChoiceNews[forYouIndex]
                                    }
                                } else {
                                    if ((currentNewsIndex + 1) >= editorChoiceNews.size) {
                                        forYouNewsId = editorChoiceNews[0].newsId
                                        forYouIndex = 0
                                        return@withContext editorChoiceNews[0]
                                    } else {
                                        forYouIndex = currentNewsIndex + 1
                                        forYouNewsId = editorChoiceNews[forYouIndex].newsId
                                        return@withContext editorChoiceNews[forYouIndex]
                                    }
                                }
                            }
                        }
                    }

                    // After one successful request the API is not called again until
                    // resetEditorChoiceReq, even if that request yielded no usable news.
                    if (reqEditorChoice) {
                        return@withContext null
                    }

                    val editRecommendNewsRsp =
                        request(NewsApiClient) { it.getEditRecommendNews() }
                    // The flag is set only when the call returned no error, so a failed request is
                    // retried on the next call.
                    if (editRecommendNewsRsp.error != null) {
                        return@withContext null
                    } else {
                        reqEditorChoice = true
                    }

                    val newsRsp: BaseResponse<PageResponse<News>>? = editRecommendNewsRsp.data
                    val newsList = newsRsp?.data?.list
                    if (newsList.isNullOrEmpty()) {
                        return@withContext null
                    }

                    // keep the response order
                    val originNews = mutableListOf<News>().apply {
                        addAll(newsList)
                    }

                    val ids = mutableListOf<Long>()

                    // Each item is written to the database before the read-back. The read-back
                    // then keeps only stored news that is not blocked.
                    newsList.forEach {
                        repository.insertOrUpdateNews(it)
                        ids.add(it.newsId)
                    }

                    val cacheAll = repository.db.newsDao().getNewsByIds(ids.toLongArray()).filter {
                        !BlockUserHelper.isNewsBlocked(it)
                    }

                    editorChoiceNews = originNews.filter { news ->
                        cacheAll.find { it.newsId == news.newsId } != null
                    }

                    ids.clear()
                    editorChoiceNews.forEach {
                        ids.add(it.newsId)
                    }

                    // Only the requesting page's cursor restarts at the first item. The other
                    // keeps its old id and index and falls back to that index if the id is absent
                    // from the new list.
                    if (editorChoiceNews.isEmpty()) {
                        return@withContext null
                    } else {
                        if (isFromDetail) {
                            detailNewsId = editorChoiceNews[0].newsId
                            detailIndex = 0
                        } else {
                            forYouNewsId = editorChoiceNews[0].newsId
                            forYouIndex = 0
                        }

                        return@withContext editorChoiceNews[0]
                    }
                } catch (t: Throwable) {
                    return@withContext null
                }
            }
        } finally {
            loadMutex.unlock()
        }
    }

    /**
     * Also takes the mutex, so it cannot clear state in the middle of a load. The news ids are
     * kept, so a cursor whose id is still present in the refetched list resumes after it.
     */
    suspend fun resetEditorChoiceReq() {
        loadMutex.lock()
        try {
            reqEditorChoice = false
            forYouIndex = 0
            detailIndex = 0
            editorChoiceNews = ArrayList()
        } finally {
            loadMutex.unlock()
        }
    }

}
