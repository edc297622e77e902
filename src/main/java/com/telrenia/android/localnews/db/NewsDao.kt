/*
 * Declares the store of news rows: abstract queries and updates, plus default methods that either
 * forward an alias name to one of those queries or merge an incoming item into storage.
 * insertOrUpdate runs inside NewsDb.mutex. It resolves the item's newsId, then takes one of three
 * paths: insert a new row, handle a stored row whose newsId differs, or merge local state into the
 * item and write it over every stored row with that newsId. Errors inside it are logged through
 * ErrorLogger and are not rethrown, so callers always see a normal return.
 */
package com.telrenia.android.localnews.db

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.PushNewsRecord
import kotlinx.coroutines.sync.withLock
import logging.ErrorLogger
import kotlinx.coroutines.flow.Flow

interface NewsDao {
    /**
     * insertOrUpdate calls this after finding no row by getNewsById and none by getRelatedNews,
     * and also on the newer-publishTime branch when the stored newsId differs.
     */
    suspend fun insertNewsIfAbsent(news: News)

    /**
     * This Long overload is the one that insertOrUpdate and the alias lookups below resolve to;
     * the Int overload is a separate query.
     */
    suspend fun getNewsById(newsId: Long): News?

    suspend fun getNewsById(id: Int): News?

    /** The insert and lookups under the names the screens call. */
    suspend fun insertNews(news: News) = insertOrUpdate(news)

    /**
     * getNews and findNewsById both forward unchanged to getNewsById(Long).
     */
    suspend fun getNews(newsId: Long) = getNewsById(newsId)

    suspend fun findNewsById(newsId: Long) = getNewsById(newsId)

    /**
     * insert and insertNews both go through insertOrUpdate, so they wait on NewsDb.mutex and may
     * write nothing at all.
     */
    suspend fun insert(news: News) = insertOrUpdate(news)

    /**
     * The list is converted to a LongArray so the call resolves to the abstract LongArray query
     * instead of back to this method.
     */
    suspend fun getNewsByIds(ids: List<Long>) = getNewsByIds(ids.toLongArray())

    /**
     * A vararg Long parameter is already a LongArray, so this reaches the abstract getNewsByIds
     * directly.
     */
    suspend fun queryByIds(vararg ids: Long) = getNewsByIds(ids)

    /** The hot list: top_news (scene 0) JOIN news. */
    suspend fun queryTopNews() = loadListNews()

    /**
     * Forwards to searchVideos, not to searchNews.
     */
    suspend fun searchNewsByKey(key: String) = searchVideos(key)

    /**
     * This alias is not suspending because getVideoNews is not.
     */
    fun loadRelatedNews(newsId: Long) = getVideoNews(newsId)

    /**
     * The argument is passed on as the excluded value.
     */
    fun findByTag(exclude: String) = getNewsByExcludedId(exclude)

    /**
     * insertOrUpdate writes through this both for the flagged stored row and for each merged copy.
     */
    suspend fun upsertNews(vararg news: News)

    /**
     * Can return several rows for one newsId; the merge loop in insertOrUpdate writes once per
     * returned row.
     */
    suspend fun getNewsListById(newsId: Long): List<News>

    /**
     * A non-null result here stops insertOrUpdate from inserting an item that getNewsById did not
     * find.
     */
    suspend fun getRelatedNews(newsId: Long): News?

    fun getAllNewsArray(): Array<News>

    fun loadHistoryNews(mediaId: Long): List<News>

    fun deleteAllNewsRecords()

    fun loadDetailNews(typeList: Long, id: String): List<News>

    fun getNewsByExcludedId(exclude: String): List<News>

    suspend fun updateNewsRead(
        newsId: Long, s: String, content: String,
        coverImageUrl: String, author: String, publishTime: String, summary: String
    )

    suspend fun updateNewsRead(id: Long)

    suspend fun loadPendingNews(): List<News>

    suspend fun loadLatestNews(): List<News>

    suspend fun updateNewsTop(value: Int)

    suspend fun loadNewsByIds(ids: ArrayList<Long>): List<News>

    suspend fun loadNewsByIdsByPublishTime(ids: ArrayList<Long>): List<News>

    suspend fun getNewsByIds(ids: LongArray): List<News>

    suspend fun markTypeThreeNewsUnread(ids: ArrayList<Long>)

    suspend fun markOtherNewsUnread(ids: ArrayList<Long>)

    suspend fun loadNewsByIndex(index: Int): List<News>

    suspend fun getNewsByIndexNullable(index: Int): News?

    suspend fun searchNews(text: String): List<News>

    suspend fun searchVideos(text: String): List<News>

    suspend fun loadNewsMatching(text: String): List<News>

    suspend fun loadNewsForText(text: String): List<News>

    suspend fun loadPageCached(category: Int): List<News>

    suspend fun loadPageFresh(category: Int): List<News>

    // Merges the incoming news with any stored copy, serialized by the database mutex.
    suspend fun insertOrUpdate(news: News) {
        // The inner catch handles Exception thrown inside the locked block, and the outer catch
        // handles any Throwable, including one raised while taking the lock. Both only log.
        // return@withLock leaves the locked block, and the function then returns Unit.
        try {
            NewsDb.mutex.withLock {
                try {
                    // Only Post, Discuss, New and Video items go further; any other objType is
                    // dropped without a write. Post and Discuss items take their newsId from their
                    // nested content, overwriting the incoming value, and are skipped when that
                    // content is null.
                    when (news.objType) {
                        ObjTypeEnum.Post.type -> {
                            if (news.userContent == null) {
                                return@withLock
                            }
                            news.newsId = news.userContent!!.newsId
                        }
                        ObjTypeEnum.Discuss.type -> {
                            if (news.electionContent == null) {
                                return@withLock
                            }
                            news.newsId = news.electionContent!!.newsId
                        }
                        ObjTypeEnum.New.type, ObjTypeEnum.Video.type -> {
                        }
                        else -> return@withLock
                    }
                    val exist = getNewsById(news.newsId)
                    if (exist == null) {
                        // For a new row, createTime is set to now and the list fields are
                        // serialized into their JSON columns before the insert; Post and Discuss
                        // items also serialize their nested content.
                        if (getRelatedNews(news.newsId) == null) {
                            news.createTime = System.currentTimeMillis()
                            news.hotCommentJson = news.hotCommentToJson()
                            news.customInfoJson = news.customInfoToJson()
                            news.coverListJson = news.coverListToJson()
                            news.commentatorListJson = news.commentatorListToJson()
                            news.areaListJson = news.areaListToJson()
                            when (news.objType) {
                                ObjTypeEnum.Post.type -> {
                                    news.userContentJson = news.userContentToJson()
                                }
                                ObjTypeEnum.Discuss.type -> {
                                    news.electionContentJson = news.electionContentToJson()
                                }
                            }
                            news.newsId
                            insertNewsIfAbsent(news)
                        }
                        return@withLock
                    }
                    // This runs when the stored row's newsId differs from the incoming one, and it
                    // writes only if the incoming publishTime is strictly later. Example: incoming
                    // 200 and stored 150 leads to an insert of the item, and the stored row gets
                    // duplicateShow = 1 plus the incoming JSON lists. With both at 150, nothing is
                    // written.
                    if (news.newsId != exist.newsId) {
                        exist.toUpdateString()
                        if (news.publishTime > exist.publishTime) {
                            news.toUpdateString()
                            news.createTime = System.currentTimeMillis()
                            insertNewsIfAbsent(news)
                            exist.duplicateShow = 1
                            exist.updateTime = System.currentTimeMillis()
                            exist.hotCommentJson = news.hotCommentToJson()
                            exist.customInfoJson = news.customInfoToJson()
                            exist.coverListJson = news.coverListToJson()
                            exist.commentatorListJson = news.commentatorListToJson()
                            exist.areaListJson = news.areaListToJson()
                            when (news.objType) {
                                ObjTypeEnum.Post.type -> {
                                    news.userContentJson = news.userContentToJson()
                                }
                                ObjTypeEnum.Discuss.type -> {
                                    news.electionContentJson = news.electionContentToJson()
                                }
                            }
                            news.newsId
                            upsertNews(exist)
                        }
                        return@withLock
                    }
                    // isNewUpdate decides whether the stored row is replaced; false ends the call
                    // with no write.
                    if (!news.isNewUpdate(exist)) {
                        return@withLock
                    }
                    // Keep the local state and never lower the stored counters.
                    news.isRead = exist.isRead
                    news.isShown = exist.isShown
                    news.pushShown = exist.pushShown
                    news.duplicateShow = exist.duplicateShow
                    news.isLiked = exist.isLiked
                    if (news.getShowReactionCount() < exist.getShowReactionCount()) {
                        news.setShowLikeCount(exist.getShowReactionCount())
                    }
                    if (news.getShowShareCount() < exist.getShowShareCount()) {
                        news.setShowShareCount(exist.getShowShareCount())
                    }
                    if (news.getShowCommentCount() < exist.getShowCommentCount()) {
                        news.setShowCommentCount(exist.getShowCommentCount())
                    }
                    // Example: an incoming readCount of 10 against a stored 12 is raised to 12,
                    // and an incoming 15 stays 15.
                    if (news.readCount < exist.readCount) {
                        news.readCount = exist.readCount
                    }
                    // Keeping the stored createTime preserves the original insert time, while
                    // updateTime records this merge.
                    news.createTime = exist.createTime
                    news.updateTime = System.currentTimeMillis()
                    news.hotCommentJson = news.hotCommentToJson()
                    news.customInfoJson = news.customInfoToJson()
                    news.coverListJson = news.coverListToJson()
                    news.commentatorListJson = news.commentatorListToJson()
                    news.areaListJson = news.areaListToJson()
                    when (news.objType) {
                        ObjTypeEnum.Post.type -> {
                            news.userContentJson = news.userContentToJson()
                        }
                        ObjTypeEnum.Discuss.type -> {
                            news.electionContentJson = news.electionContentToJson()
                        }
                    }
                    // The same news object is reused for each row. It takes that row's id and
                    // linkUrl, and it takes the row's dayTime only while its own is 0. Example:
                    // with incoming dayTime 0 and rows holding 5 and 9, the first write sets 5,
                    // and the second row is then written with 5 as well.
                    for (item in getNewsListById(news.newsId)) {
                        news.id = item.id
                        if (news.dayTime == 0L) {
                            news.dayTime = item.dayTime
                        }
                        news.linkUrl = item.linkUrl
                        news.newsId
                        item.id
                        upsertNews(news)
                    }
                } catch (e: Exception) {
                    e.toString()
                    ErrorLogger.logError("insertOrUpdate", e)
                }
            }
        } catch (e: Throwable) {
            e.toString()
            ErrorLogger.logError("insertOrUpdate", e)
        }
    }

    /**
     * Backs queryTopNews.
     */
    suspend fun loadListNews(): List<News>

    suspend fun loadReaderNews(): List<News>

    suspend fun loadReaderNewsList(): List<News>

    suspend fun loadSearchNews()

    suspend fun loadSearchNewsList(): List<News>

    suspend fun loadNoticeNews(): List<News>

    suspend fun loadNoticeNewsList(): List<Int>

    suspend fun loadDetailNews(): List<News>

    suspend fun loadCoreNews(): List<News>

    suspend fun loadArchiveNews(): List<News>

    suspend fun loadRecordNews(): List<News>

    suspend fun loadNewsById(id: Long): List<News>

    suspend fun loadRequestNews(id: Long): News?

    suspend fun loadReaderNewsByCount(count: Int): List<News>

    suspend fun loadRankedNews(count: Int): List<News>

    suspend fun loadAllNewsRows(): List<Long>

    suspend fun loadNoticeNewsById(id: Long)

    suspend fun updateRequestNews(id: Long)

    suspend fun updateNewsById(id: Long)

    suspend fun deleteOlderThan(id: Long)

    suspend fun updateCommentCount(id: Long, status: Int)

    suspend fun updateFollowStatus(id: Int, pushShown: Int)

    suspend fun updateNewsTimes(first: Long, second: Long)

    suspend fun updateNewsSummary(id: Long, summary: String)

    suspend fun updateNewsTextAndValue(id: Long, text: String, value: Int)

    suspend fun replaceNewsTextAndValue(id: Long, text: String, value: Int)

    suspend fun updateNewsMedia(newsId: Long, mediaName: String, mediaLogo: String, mediaUrl: String, mediaType: String)

    fun countNews(): Int

    suspend fun deleteAllNews()

    /** Deletes the stored push news that PushNewsFragment lists (the notices' Delete). */
    suspend fun clearPushNews()

    fun observeNews(): Flow<Int>

    /**
     * The shown counters are passed in explicitly here. No default body exists, so the never-lower
     * comparison in insertOrUpdate does not apply to these values.
     */
    suspend fun updateNewsStats(
        idList: Long, cmtCount: Int, reactionCount: Int,
        likeCount: Int, shareCount: Int, readCount: Int,
        showCmtCount: Int, showLikeCount: Int, showShareCount: Int,
        showReadCount: Int
    )

    fun getVideoNews(id: Long): List<News>

    /**
     * The object type is given as a String, while insertOrUpdate compares objType against
     * ObjTypeEnum values.
     */
    fun getPushNewsRecords(objTypeId: String): List<PushNewsRecord>
}
