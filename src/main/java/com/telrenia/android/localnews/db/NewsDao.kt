package com.telrenia.android.localnews.db

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.PushNewsRecord
import kotlinx.coroutines.sync.withLock
import logging.ErrorLogger
import m4.k_2

interface NewsDao {
    suspend fun insertNewsIfAbsent(news: News)

    suspend fun getNewsById(newsId: Long): News?

    suspend fun insertNewsArray(news: ArrayList<News>)

    suspend fun upsertNews(vararg news: News)

    suspend fun getNewsByMediaId(mediaId: Long): News?

    fun getAllNewsArray(): Array<News?>

    fun getNewsForMedia(mediaId: Long): List<News>

    fun deleteAllNewsRecords()

    fun getNewsByTypeList(typeList: Long, id: String): List<News>

    fun getNewsExcludingList(ids: String): List<News>

    suspend fun getRelatedNews(newsId: Long): News?

    suspend fun updateNewsRead(
        newsId: Long, s: String, content: String,
        coverImageUrl: String, author: String, publishTime: String, summary: String
    )

    suspend fun getPendingNews(): Array<News?>

    suspend fun updateNewsTop(newsId: Long)

    suspend fun insertNewsArray2(news: ArrayList<News>)

    suspend fun getNewsAll(): Array<News?>

    suspend fun getNewsByIdArray(idList: LongArray): Array<News?>

    suspend fun deleteNewsByTitle(id: Int)

    suspend fun deleteOldNews(news: ArrayList<News>)

    suspend fun deleteOutdatedNews()

    suspend fun getNewsPage(pageSize: String): Array<News?>

    suspend fun getNewsByOffset(pageNumber: Int, offset: Int): Array<News?>

    suspend fun markNewsUnreadByIds(news: ArrayList<News>)

    suspend fun getNewsByKeyword(keyword: String): Array<News?>

    suspend fun deletePushRecord(newsId: Int)

    // Merges the incoming news with any stored copy, serialized by the database mutex.
    suspend fun insertOrUpdate(news: News) {
        try {
            // The lock makes the lookup, the compare and the write below one step for every caller
            // that also holds NewsDb.mutex. Without it, two copies of one item could both find no
            // stored row and both insert.
            NewsDb.mutex.withLock {
                try {
                    when (news.objType) {
                        // Post and Discuss items take their newsId from the nested content. If
                        // that content is null, the item is dropped and nothing is written.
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
                        // A new row is written only when neither getNewsById nor getRelatedNews
                        // finds one for this newsId. Otherwise the call ends with no write.
                        if (getRelatedNews(news.newsId) == null) {
                            // The list fields are turned into their JSON columns here, before the
                            // row is written.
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
                    // This is reached when the row found has a different newsId from the one asked
                    // for. The incoming item is inserted only if its publishTime is later. The
                    // older row is then kept and marked with duplicateShow = 1.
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
                    // When isNewUpdate reports no change against the stored row, nothing is
                    // written.
                    if (!news.isNewUpdate(exist)) {
                        return@withLock
                    }
                    // Keep the local state and never lower the stored counters.
                    news.isRead = exist.isRead
                    news.isShown = exist.isShown
                    news.pushShown = exist.pushShown
                    news.duplicateShow = exist.duplicateShow
                    news.isLiked = exist.isLiked
                    if (news.showReactionCount < exist.showReactionCount) {
                        news.showLikeCount = exist.showReactionCount
                    }
                    if (news.showShareCount < exist.showShareCount) {
                        news.showShareCount = exist.showShareCount
                    }
                    if (news.showCommentCount < exist.showCommentCount) {
                        news.showCommentCount = exist.showCommentCount
                    }
                    if (news.readCount < exist.readCount) {
                        news.readCount = exist.readCount
                    }
                    // createTime stays that of the first insert, and only updateTime moves to now.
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
                    // Every stored row with this newsId is overwritten in turn, each keeping its
                    // own id and linkUrl. dayTime is taken from a row only while the incoming
                    // value is 0. Once the first row sets it, later rows do not change it.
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

    suspend fun getNewsWithImages(): Array<News?>

    suspend fun clearNews()

    suspend fun getRecommendedNews(
        idList: Long
    ): Array<News?>

    suspend fun getUnreadCount(): Int

    suspend fun updateNewsStatus(newsId: Int)

    suspend fun getNewsListById(newsId: Long): List<News>

    suspend fun reportNewsClick(newsId: Long)

    suspend fun updateNewsPushShown(newsId: Long)

    suspend fun updateNewsInterest(newsId: Long): News?

    suspend fun updateNewsType(
        newsId: Long, coverImageUrl: String, top: Int
    )

    suspend fun updateNewsVoice(newsId: Long, audio: Int)

    suspend fun updateNewsCover(newsId: Long, type: String)

    suspend fun updateNewsMedia(newsId: Long, mediaName: String, mediaLogo: String, mediaUrl: String, mediaType: String)

    suspend fun deleteNewsBefore(timestamp: Long)

    fun countNews(): Int

    suspend fun deleteAllNews()

    suspend fun deleteNewsOlderThan(cutoffTime: Long, limit: Long): Int

    suspend fun getHotNews(excludeId: String): Array<News?>?

    suspend fun getNewsByStatus(status: Int): Array<News?>?

    fun createNewsObservable(): k_2

    suspend fun updateNewsStats(
        idList: Long, cmtCount: Int, reactionCount: Int,
        likeCount: Int, shareCount: Int, readCount: Int,
        showCmtCount: Int, showLikeCount: Int, showShareCount: Int,
        showReadCount: Int
    )

    suspend fun getLatestNews(): Array<News?>?

    suspend fun getNewsExcluding(excludeId: String): Array<News?>?

    suspend fun getDuplicateNews(): Array<News?>?

    suspend fun clearReadNews()

    fun getVideoNews(id: Long): List<News>

    fun getPushNewsRecords(objTypeId: String): List<PushNewsRecord>

    suspend fun updateNewsTitle(newsId: Long, title: String, top: Int)

    suspend fun deleteExpiredNews()

    suspend fun clearPushRecords()

    suspend fun resetNewsShown()

    suspend fun deleteDuplicateNews()

    suspend fun deleteNewsByType(type: Int)

    suspend fun deleteVideoNews()

    suspend fun deleteNewsByStatus(status: Int)
}
