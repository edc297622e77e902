/*
 * Wraps the Room database NewsDb in suspend functions. Each method makes one or more DAO calls on
 * db inside runCatching or try/catch and turns any thrown error into null, an empty list, 0 or no
 * effect, so callers never see a database exception. Reads hand back the DAO result, sometimes
 * with nulls filtered out or the list truncated. Writes that take List<Any> or ArrayList<Any> cast
 * to the entity type before the DAO call. A few methods chain several DAO calls in a fixed order,
 * so a failure part way through skips the remaining steps. One shared instance lives in the
 * companion object, built from the application's database.
 */
package news.repository

import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.NoticeBadgeRefreshEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.CityNews
import com.telrenia.android.localnews.model.CommentRecord
import com.telrenia.android.localnews.model.DetailNewsReqRecord
import com.telrenia.android.localnews.model.FollowNews
import com.telrenia.android.localnews.model.ForyouNews
import com.telrenia.android.localnews.model.HeadlinesNews
import androidx.room.util.performSuspending
import com.telrenia.android.localnews.model.LocalNews
import com.telrenia.android.localnews.model.LocalPush
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.PreferenceNews
import com.telrenia.android.localnews.model.PushNewsRecord
import com.telrenia.android.localnews.model.ReadingReports
import com.telrenia.android.localnews.model.ResidentPush
import com.telrenia.android.localnews.model.SearchNews
import com.telrenia.android.localnews.model.SearchVideoNews
import com.telrenia.android.localnews.model.TopNews
import com.telrenia.android.localnews.model.TopicNews
import com.telrenia.android.localnews.network.event.MediaNewsEvent
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The class is open because the companion object extends it. The companion is built when
 * DbNewsRepository is first initialized, so NewsApplication.getApplication() must already return
 * the application by then.
 */
open class DbNewsRepository(@JvmField val db: NewsDb) {
    /**
     * The shared repository is the companion itself, so callers reach it both as INSTANCE and by
     * calling its members on the class name (DbNewsRepository.getNewsByNewsId(id)).
     */
    companion object : DbNewsRepository(NewsDb.getDatabase(NewsApplication.getApplication())) {
        @JvmField
        val INSTANCE: DbNewsRepository = this

        /** The same repository under the name the Kotlin callers read. */
        val instance: DbNewsRepository get() = INSTANCE
    }

    /**
     * 根据新闻 ID 获取本地 News 实体，失败时返回 null。
     */
    suspend fun getNews(newsId: Long): News? {
        // A null result covers both a missing row and a failed query. onFailure only evaluates the
        // message and logs nothing.
        return runCatching { db.newsDao().getNewsById(newsId) }
            .onFailure { it.message }
            .getOrNull()
    }

    /**
     * 根据新闻 ID 获取本地 News 实体，失败时返回 null。
     */
    suspend fun getNewsByNewsId(newsId: Long): News? {
        // Same null-on-failure rule as getNews, but this reads through loadRequestNews rather than
        // getNewsById.
        return runCatching { db.newsDao().loadRequestNews(newsId) }
            .onFailure { it.message }
            .getOrNull()
    }

    /**
     * 根据新闻 ID 查询新闻列表，失败时返回 null。
     */
    suspend fun queryNewsList(newsId: Long): List<News>? {
        // Null here means the query threw, while an empty list is whatever the DAO returns when
        // nothing matches.
        return runCatching { db.newsDao().getNewsListById(newsId) }
            .onFailure { it.message }
            .getOrNull()
    }

    suspend fun loadNewsPage(pageKey: Int, useCache: Boolean): List<News> {
        return runCatching {
            // useCache only chooses between the two DAO page queries, and pageKey goes to either
            // one unchanged. Failure becomes an empty list, so an empty page and a failed read
            // look the same.
            if (useCache) db.newsDao().loadPageCached(pageKey) else db.newsDao().loadPageFresh(pageKey)
        }.onFailure { it.message }.getOrNull() ?: emptyList()
    }

    suspend fun loadNewsListByType(type: Int): List<PreferenceNews> {
        return runCatching {
            // type is passed straight through as the category argument. Failure yields an empty
            // list.
            db.preferenceNewsDao().getPreferenceNewsByCategory(type)
        }.onFailure { it.message }.getOrNull() ?: emptyList()
    }

    suspend fun fetchPushConfig(name: String, type: Int): PushConfig? {
        // Returns whatever updateRecommendType(name, type) yields, typed as PushConfig?. This
        // group of push-config calls prints the stack trace on failure instead of discarding the
        // message.
        return runCatching { db.newsDao2().updateRecommendType(name, type) }
            .onFailure { it.printStackTrace() }
            .getOrNull()
    }

    /**
     * 读取推送配置列表中的第一项。
     */
    suspend fun loadPushConfig(name: String): PushConfig? {
        return runCatching {
            // The safe call handles a null result from the DAO, and firstOrNull handles an empty
            // one. For [a, b] the method returns a, and for null or [] it returns null.
            val configs = db.newsDao2().getNewsByTopic(name)
            configs?.firstOrNull()
        }.onFailure { it.printStackTrace() }.getOrNull()
    }

    suspend fun fetchPushConfigByType(name: String, type: Int): PushConfig? {
        // Same shape as fetchPushConfig, but delegating to updateReadFlag.
        return runCatching { db.newsDao2().updateReadFlag(name, type) }
            .onFailure { it.printStackTrace() }
            .getOrNull()
    }

    suspend fun loadVideoNews(): List<News>? {
        // ObjTypeEnum.Video.type is the filter value handed to loadRankedNews.
        return runCatching { db.newsDao().loadRankedNews(ObjTypeEnum.Video.type) }
            .onFailure { it.message }
            .getOrNull()
    }

    suspend fun fetchAllNews(): List<News>? {
        // toList copies the DAO's array into a new List.
        return runCatching { db.newsDao().getAllNewsArray().toList() }
            .onFailure { it.message }
            .getOrNull()
    }

    suspend fun loadVideoList(): List<News>? {
        // Same Video type filter as loadVideoNews, but through loadReaderNewsByCount.
        return runCatching { db.newsDao().loadReaderNewsByCount(ObjTypeEnum.Video.type) }
            .onFailure { it.message }
            .getOrNull()
    }

    suspend fun getReadingReports(newsId: Long): ReadingReports? {
        return runCatching { db.readingReportsDao().findReportByNewsId(newsId) }
            .onFailure { it.message }
            .getOrNull()
    }

    suspend fun saveLocalPushRecords(list: List<Any>) {
        // The generic cast only checks that the argument is a List; element types are not checked
        // at this point.
        runCatching { db.newsDao2().insertAll(list as List<PushConfig>) }
            .onFailure { it.printStackTrace() }
    }

    suspend fun reportNewsRead(list: ArrayList<Any>) {
        runCatching { db.newsEntryDao().insertAll(list as ArrayList<CityNews>) }
            .onFailure { it.message }
    }

    suspend fun reportNewsClick(list: List<Any>) {
        try {
            // catch (Exception) catches less than runCatching, which catches every Throwable, so
            // an Error thrown here propagates to the caller.
            db.detailNewsDao().insertAll(list as List<DetailNewsReqRecord>)
        } catch (e: Exception) {
            e.message
        }
    }

    /** The detail page's related-news request records, under the name its caller uses. */
    suspend fun insertDetailReqRecords(records: List<DetailNewsReqRecord>) = reportNewsClick(records)

    suspend fun reportNewsExposure(list: ArrayList<Any>) {
        // The unchecked cast to ArrayList<FollowNews> needs the caller to pass an ArrayList of
        // FollowNews.
        runCatching { db.followNewsDao().insertAll(list as ArrayList<FollowNews>) }
            .onFailure { it.message }
    }

    suspend fun reportNewsFeedback(list: List<ForyouNews>) {
        // Already typed, so no cast is needed; failure is discarded.
        runCatching { db.newsRecordDao().saveAll(list) }
            .onFailure { it.message }
    }

    suspend fun saveHeadlines(list: List<Any>) {
        // Casts the caller's list to List<HeadlinesNews> for insertMediaNewsList.
        runCatching { db.mediaNewsDao().insertMediaNewsList(list as List<HeadlinesNews>) }
            .onFailure { it.message }
    }

    /** Clears local_news before a refreshed local page is stored (its DAO names the DELETE countRecords). */
    suspend fun clearLocalNews() {
        runCatching { db.recordDao().countRecords() }
            .onFailure { it.message }
    }

    /** Clears foryou_news after the first For You page (its DAO names the DELETE insertNews). */
    suspend fun cleanForyouNews() {
        runCatching { db.newsRecordDao().insertNews() }
            .onFailure { it.message }
    }

    suspend fun reportNewsClose(list: List<LocalNews>) {
        // saveRecords is called with a new ArrayList copied from the list, not with the caller's
        // list.
        runCatching { db.recordDao().saveRecords(ArrayList(list)) }
            .onFailure { it.message }
    }

    suspend fun reportNewsLocalPush(list: List<Any>) {
        // On failure the stack trace is printed; the toString result is computed and dropped.
        runCatching { db.newsMediaDao().insertAll(list as List<NewsMediaV2>) }
            .onFailure { it.printStackTrace(); it.toString() }
    }

    suspend fun reportNewsDetail(list: List<PreferenceNews>) {
        runCatching { db.preferenceNewsDao().insertPreferenceNewsList(list) }
            .onFailure { it.message }
    }

    /**
     * 保存阅读报表。
     */
    suspend fun insertReadingReports(list: ReadingReports) {
        runCatching { db.readingReportsDao().insertReport(list) }
            .onFailure { it.message }
    }

    suspend fun reportPushArrived(list: ArrayList<Any>) {
        // The unchecked cast expects SearchNews elements; insertSearchNews below relies on this.
        runCatching { db.searchNewsDao().insertAll(list as ArrayList<SearchNews>) }
            .onFailure { it.message }
    }

    suspend fun reportNewsPushed(list: ArrayList<Any>) {
        // Expects SearchVideoNews elements; insertSearchVideos below relies on this.
        runCatching { db.newsQueryApi().insert(list as ArrayList<SearchVideoNews>) }
            .onFailure { it.message }
    }

    suspend fun reportPushClicked(list: List<Any>) {
        // Casts to List<TopNews> for the videoNewsSink insert.
        runCatching { db.videoNewsSink().insert(list as List<TopNews>) }
            .onFailure { it.message }
    }

    suspend fun reportDisplayed(list: List<TopicNews>) {
        // insertNewsList is called with a new ArrayList copied from the TopicNews list.
        runCatching { db.newsListDao().insertNewsList(ArrayList(list)) }
            .onFailure { it.message }
    }

    /** 清理本地常驻推送新闻 (before the newly fetched ones are stored). */
    suspend fun clearResidentNewsPush() = ClearResidentNewsPushLambda(this)()

    /** 删除超过缓存天数（配置 clearCacheDays，默认 7 天）的新闻 (once a day, from PushWorker). */
    suspend fun deleteNewsForWeekAgo() = withContext(Dispatchers.IO) {
        // this@DbNewsRepository passes the repository, while the bare this is the CoroutineScope
        // of withContext. The work runs on Dispatchers.IO.
        DeleteNewsForWeekAgoLambda(this@DbNewsRepository)(this)
    }

    /**
     * 根据阅读记录设置已读状态；未展示且未读的推送新闻写入本地推送与常驻推送，
     * 返回写入的数量。
     */
    suspend fun markPushNewsRead(list: List<News>): Int {
        // If any step throws, the rows already written for earlier items stay, yet the method
        // returns 0 from getOrDefault.
        return runCatching {
            var successCount = 0
            list.forEach { news ->
                val reads = db.newsDao().loadNewsById(news.newsId)
                // isRead becomes 1 when loadNewsById returns a non-empty list, and 0 when it
                // returns null or an empty list. Any previous isRead value is overwritten.
                news.isRead = reads?.takeIf { it.isNotEmpty() }?.let { 1 } ?: 0

                // Only a push that has not been shown and has not been read gets local and
                // resident push rows. Example: for three news where the first has reads, the
                // second has pushShown 0, no reads and pushType 16, and the third has pushShown 1,
                // the method returns 1 and posts one media event.
                if (news.pushShown == 0 && news.isRead == 0) {
                    val n = news.pushType.toString()
                    val localPush = LocalPush(news.newsId, news.pushType, news.pushShown)
                    db.localPushDao().insert(localPush)
                    // pushType is compared as a string, so only the values 15, 16 and 17 post the
                    // "recieve" media event.
                    when (n) {
                        "15", "16", "17" -> {
                            MediaNewsEvent.onMediaNewsEvent("recieve", news)
                        }
                    }
                    // The count goes up before the resident insert, so a failing resident insert
                    // ends the whole run with 0.
                    successCount++
                    val resident = ResidentPush(news.newsId, news.pushShown)
                    db.residentPushDao().insert(resident)
                }
                // Every news in the list is written back with its recomputed isRead, whether or
                // not it qualified for a push row.
                db.newsDao().insertOrUpdate(news)
            }
            successCount
        }.onFailure { it.message }.getOrDefault(0)
    }

    /**
     * 写入或更新本地新闻。
     */
    suspend fun insertOrUpdateNews(news: News) {
        runCatching { db.newsDao().insertOrUpdate(news) }
            .onFailure { it.message }
    }

    /** The search screen's cache calls, under the names SearchViewModel uses. */
    suspend fun insertNews(news: News) = insertOrUpdateNews(news)

    /**
     * Search-cache clearing goes to deleteExpiredNews, which empties the searchNewsDao table.
     */
    suspend fun clearSearchNews() = deleteExpiredNews()

    /**
     * ArrayList is invariant, so ArrayList<SearchNews> is copied into an ArrayList<Any> to match
     * reportPushArrived's parameter.
     */
    suspend fun insertSearchNews(list: ArrayList<SearchNews>) = reportPushArrived(ArrayList<Any>(list))

    /**
     * Delegates to clearPushRecords, which calls newsQueryApi().query().
     */
    suspend fun clearSearchVideos() = clearPushRecords()

    /**
     * Copied into ArrayList<Any> for the same invariance reason as insertSearchNews.
     */
    suspend fun insertSearchVideos(list: ArrayList<SearchVideoNews>) = reportNewsPushed(ArrayList<Any>(list))

    suspend fun refreshCachedNews() {
        runCatching {
            db.mediaNewsDao().clearMediaNews()
            // Runs only after clearMediaNews returns without throwing, and its result is
            // discarded.
            db.mediaNewsDao().loadMediaNews()
        }.onFailure { it.message }
    }

    /**
     * 按新闻 ID 依次处理新闻、本地推送与常驻推送记录。
     */
    suspend fun syncPushRecords(newsId: Long) {
        // The three calls run in this order, and an exception in one skips the ones after it. The
        // result of loadNoticeNewsById is not used.
        runCatching {
            db.newsDao().loadNoticeNewsById(newsId)
            db.localPushDao().deleteById(newsId)
            db.residentPushDao().deleteById(newsId)
        }.onFailure { it.message }
    }

    suspend fun removeNewsById(id: Int) {
        runCatching {
            db.preferenceNewsDao().deletePreferenceNews(id)
            // Runs only if deletePreferenceNews(id) did not throw.
            db.preferenceNewsDao().clearPreferenceNews()
        }.onFailure { it.message }
    }

    suspend fun updateNewsReadState(newsId: Long) {
        // Only the id reaches the DAO; the call's effect is decided by updateRequestNews.
        runCatching { db.newsDao().updateRequestNews(newsId) }
            .onFailure { it.message }
    }

    suspend fun reportNewsEvent(newsId: Long, type: String) {
        try {
            // The query result is discarded and failures print a stack trace, so the call has no
            // effect visible to the caller.
            db.detailNewsDao().findByDetailNewsAndType(newsId, type)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 保存新闻列表到本地。
     */
    suspend fun saveNewsList(list: ArrayList<Any>) {
        // The elements are handed to markOtherNewsUnread as Long ids.
        runCatching { db.newsDao().markOtherNewsUnread(list as ArrayList<Long>) }
            .onFailure { it.message }
    }

    suspend fun loadNewsFromCache() {
        runCatching {
            db.followNewsDao().deleteAll()
            // Runs only if deleteAll did not throw.
            db.followNewsDao().clearAll()
        }.onFailure { it.message }
    }

    suspend fun deleteNewsList(list: ArrayList<Any>) {
        // Like saveNewsList, the list is taken as Long ids, here for markTypeThreeNewsUnread.
        runCatching { db.newsDao().markTypeThreeNewsUnread(list as ArrayList<Long>) }
            .onFailure { it.message }
    }

    /** Removes the news row by its news_id (the video page takes a news that fails to play out of the store). */
    suspend fun deleteNews(news: News) {
        runCatching {
            // The arguments false and true ask Room for a writable connection inside a
            // transaction.
            performSuspending(db, false, true) { connection ->
                connection.prepare("DELETE FROM news WHERE news_id = ?").use { statement ->
                    statement.bindLong(1, news.newsId)
                    // The bind index is 1-based. A newsId with no row deletes nothing, and use
                    // closes the statement even if step throws.
                    statement.step()
                }
            }
        }.onFailure { it.message }
    }

    suspend fun deleteExpiredNews() {
        // Empties the searchNewsDao table, which clearSearchNews also uses.
        runCatching { db.searchNewsDao().deleteAll() }
            .onFailure { it.message }
    }

    /**
     * 短视频新闻写入推送记录，并发送角标刷新事件。
     */
    suspend fun insertPushNewsRecord(news: News) {
        runCatching {
            // A news that is not a short video is skipped, with no record and no badge event.
            if (news.isNewsShortVideo()) {
                // The record stores the current time in milliseconds and the constant 1, and keeps
                // like and read counts as strings.
                db.pushNewsDao().insert(
                    PushNewsRecord(
                        news.newsId,
                        news.title,
                        news.content,
                        news.imgUrl,
                        news.commentCount,
                        news.newsType,
                        news.type,
                        System.currentTimeMillis(),
                        1,
                        news.objType,
                        news.mediaName,
                        news.likeCount.toString(),
                        news.readCount.toString(),
                        news.userContentJson,
                        news.electionContentJson
                    )
                )
                // The badge event is posted only after the insert succeeds. It is keyed by the
                // event's class name and is skipped if getEventViewModel returns null.
                val event = NoticeBadgeRefreshEvent()
                EventViewModelProvider.getEventViewModel()?.post(
                    false,
                    NoticeBadgeRefreshEvent::class.java.getName(),
                    event
                )
            }
        }.onFailure {
            // Prints the stack trace; the toString on the next line is dropped.
            it.printStackTrace()
            it.toString()
        }
    }

    suspend fun clearPushRecords() {
        // The query result is discarded.
        runCatching { db.newsQueryApi().query() }
            .onFailure { it.message }
    }

    suspend fun clearNewsCache() {
        // The result of queryAll is discarded.
        runCatching { db.newsMediaDao().queryAll() }
            .onFailure { it.message }
    }

    suspend fun clearLocalPushRecords() {
        runCatching {
            // The load after the delete runs only if the delete did not throw, and its result is
            // dropped.
            db.newsListDao().deleteNewsList()
            db.newsListDao().loadNewsList()
        }.onFailure { it.message }
    }

    /**
     * 评论点赞/点踩行为落库；无记录时新建。
     */
    suspend fun updateCommentLike(commentId: Long, newsId: Long, commentUserId: Long, type: Int) {
        runCatching {
            // Looks up records by the comment, news and comment-user ids, and only the first match
            // is reused.
            val records = db.commentRecordDao().updateCommentRecord(commentId, newsId, commentUserId)
            val record = if (records.isNotEmpty()) {
                records[0]
            } else {
                // When nothing matches, a new record is built from the three ids with 1 and type.
                CommentRecord(commentId, newsId, commentUserId, 1, type)
            }
            // setLike(type) is applied to both an existing and a new record before the insert.
            record.setLike(type)
            db.commentRecordDao().insertCommentRecord(record)
        }.onFailure { it.message }
    }

    suspend fun loadNewsByType(id: Long) {
        try {
            // The same lookup as reportNewsEvent with the type fixed to "video"; the result is
            // discarded.
            db.detailNewsDao().findByDetailNewsAndType(id, "video")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun updateNewsRecord(news: News) {
        // Only news.newsId is used; the other fields of news do not reach the DAO.
        runCatching { db.newsDao().updateNewsById(news.newsId) }
            .onFailure { it.message }
    }

    suspend fun removePushRecords() {
        // The count is discarded, and failures print a stack trace.
        runCatching { db.newsDao2().getNewsCount() }
            .onFailure { it.printStackTrace() }
    }

    /**
     * 更新推送状态。
     */
    suspend fun updatePushState(newsId: Long, pushType: Int) {
        // pushType is passed as the second argument of updateCommentCount.
        runCatching { db.newsDao().updateCommentCount(newsId, pushType) }
            .onFailure { it.message }
    }

    suspend fun loadCachedNewsList(): List<News>? {
        // Null means the query threw.
        return runCatching { db.newsDao().loadCoreNews() }
            .onFailure { it.message }
            .getOrNull()
    }

    /**
     * 写入新闻正文与媒体信息，AI 新闻额外写入来源标题与链接。
     */
    suspend fun upsertNews(news: News) {
        runCatching {
            // AI news also stores newsSourceTitle and linkUrl, while other news stores only
            // content and media fields.
            if (news.isAiNews()) {
                // A null fullContent is stored as an empty string in both branches.
                db.newsDao().updateNewsRead(
                    news.newsId, news.fullContent ?: "", news.mediaHomeUrl, news.mediaName,
                    news.mediaIconUrl, news.newsSourceTitle, news.linkUrl
                )
            } else {
                db.newsDao().updateNewsMedia(
                    news.newsId,
                    news.fullContent ?: "",
                    news.mediaHomeUrl,
                    news.mediaName,
                    news.mediaIconUrl
                )
            }
        }.onFailure { it.message }
    }

    /**
     * 按 ID 批量读取新闻。
     */
    suspend fun loadNewsByIds(list: ArrayList<Any>): List<News?> {
        return runCatching {
            // The elements must be Long ids. The returned list may contain null entries.
            db.newsDao().loadNewsByIds(list as ArrayList<Long>)
        }.onFailure { it.message }.getOrNull() ?: emptyList()
    }

    /**
     * 按内容类型更新某篇新闻的互动数据。
     */
    suspend fun updateNewsCounts(news: News) {
        runCatching {
            // Discuss items update the election JSON and liked flag, Post items update the
            // user-content JSON and liked flag, and all other types update the counters.
            if (news.objType == ObjTypeEnum.Discuss.type) {
                // The return value is unused. The call runs before electionContentToJson so the
                // JSON is built after it has run.
                news.getRealElectionContent()
                db.newsDao().replaceNewsTextAndValue(
                    news.newsId,
                    news.electionContentToJson(),
                    news.isLiked
                )
            } else if (news.objType == ObjTypeEnum.Post.type) {
                // Same ordering as the Discuss branch: getRealPostContent runs before
                // userContentToJson.
                news.getRealPostContent()
                db.newsDao().updateNewsTextAndValue(news.newsId, news.userContentToJson(), news.isLiked)
            } else {
                val id: Long = news.newsId
                val likes = news.likeCount
                val angrys = news.angryCount
                val interesteds = news.interestedCount
                val notInteresteds = news.notInterestedCount
                val liked = news.isLiked
                // Writes every counter together with the liked flag, including share, read and
                // collection counts.
                db.newsDao().updateNewsStats(
                    id, likes, angrys, interesteds, notInteresteds,
                    news.surprisedCount, liked, news.shareCount, news.readCount,
                    news.collectionCount
                )
            }
        }.onFailure { it.message }
    }

    suspend fun loadNewsChannel(channel: String, useCache: Boolean): List<News?> {
        return runCatching {
            // useCache chooses between loadNewsForText and loadNewsMatching for the same channel
            // string.
            if (useCache) db.newsDao().loadNewsForText(channel) else db.newsDao().loadNewsMatching(channel)
        }.onFailure { it.message }.getOrNull() ?: emptyList()
    }

    suspend fun saveHistoryToday(news: News) {
        runCatching {
            // The literal "historyToday" is the value written for this news id.
            db.newsDao().updateNewsSummary(news.newsId, "historyToday")
        }.onFailure { it.message }
    }

    suspend fun loadNewsByChannel(channel: String, page: Int): List<CityNews> {
        return runCatching {
            // channel and page pass through unchanged, and failure gives an empty list.
            db.newsEntryDao().loadNewsPage(channel, page)
        }.onFailure { it.message }.getOrNull() ?: emptyList()
    }

    suspend fun updateNewsPosition(newsId: Long, position: Long) {
        runCatching {
            // position goes to updateNewsTimes as the second argument.
            db.newsDao().updateNewsTimes(newsId, position)
        }.onFailure { it.message }
    }

    suspend fun loadNewsTopics(): List<News> {
        // filterNotNull drops null rows, and a null or failed result becomes an empty list.
        return runCatching { db.newsListDao().loadNewsList() }
            .onFailure { it.message }
            .getOrNull()?.filterNotNull() ?: emptyList()
    }

    /** The followed media's stored news: follow_news (which FollowNewsPageCollector fills) JOIN news. */
    suspend fun loadNewsTopList(): List<News?> {
        // Failure or a null result gives an empty list; entries themselves may be null.
        return runCatching { db.newsDao().loadPendingNews() }
            .onFailure { it.message }
            .getOrNull() ?: emptyList()
    }

    suspend fun loadNewsSpecialTopics(): List<NewsMediaV2> {
        // Failure gives an empty list.
        return runCatching { db.newsMediaDao().queryPage() }
            .onFailure { it.message }
            .getOrNull() ?: emptyList()
    }

    suspend fun loadNewsFeeds(): List<News?> {
        // The entries may be null, unlike loadNewsCollections, which filters them out.
        return runCatching { db.newsDao().loadNoticeNews() }
            .onFailure { it.message }
            .getOrNull() ?: emptyList()
    }

    /** The first [channel] rows of foryou_news (app.task.NewsQuery mode 2: "SELECT * FROM foryou_news LIMIT ?"). */
    suspend fun loadNewsFeedByType(channel: Int): List<ForyouNews> {
        return runCatching {
            // The arguments true and false request a read-only connection with no transaction. The
            // cast to List<ForyouNews> is unchecked.
            @Suppress("UNCHECKED_CAST")
            androidx.room.util.performSuspending(db, true, false) { app.task.NewsQuery(channel, 2)(it) as List<ForyouNews> }
        }
            .onFailure { it.message }
            .getOrNull() ?: emptyList()
    }

    suspend fun loadNewsCollections(flag: Boolean): List<News> {
        return runCatching {
            // flag chooses between loadNoticeNews and loadRecordNews, and null rows are dropped.
            if (flag) db.newsDao().loadNoticeNews() else db.newsDao().loadRecordNews()
        }.onFailure { it.message }.getOrNull()?.filterNotNull() ?: emptyList()
    }

    /** The first [count] cached headlines rows, in the cache's order (HeadlinesPageLoader compares their ids). */
    suspend fun loadLocalNews(count: Int): List<HeadlinesNews> {
        // take(count) returns every row when count exceeds the row count and none for 0. A
        // negative count makes take throw IllegalArgumentException, which is caught here and gives
        // an empty list.
        return runCatching { db.mediaNewsDao().loadMediaNews().take(count) }
            .onFailure { it.message }
            .getOrNull() ?: emptyList()
    }

    suspend fun loadRecommendNews(): List<HeadlinesNews> {
        // The same query as loadLocalNews without the take limit.
        return runCatching { db.mediaNewsDao().loadMediaNews() }
            .onFailure { it.message }
            .getOrNull() ?: emptyList()
    }

    suspend fun loadHotNews(): List<News?> {
        // Entries may be null.
        return runCatching { db.newsDao().loadReaderNewsList() }
            .onFailure { it.message }
            .getOrNull() ?: emptyList()
    }

    suspend fun loadVideoRecommend(useCache: Boolean): List<News?> {
        return runCatching {
            // useCache chooses loadReaderNewsList, which loadHotNews also uses; otherwise the
            // method reads loadDetailNews.
            if (useCache) db.newsDao().loadReaderNewsList() else db.newsDao().loadDetailNews()
        }.onFailure { it.message }.getOrNull() ?: emptyList()
    }

    suspend fun loadNewsTrending(useCache: Boolean): List<News> {
        return runCatching {
            // Null rows are dropped from either query's result.
            if (useCache) db.newsDao().loadReaderNews() else db.newsDao().loadSearchNewsList()
        }.onFailure { it.message }.getOrNull()?.filterNotNull() ?: emptyList()
    }

    suspend fun loadMediaNews(mediaId: Int): NewsMediaV2? {
        // Returns whatever deleteById(mediaId) yields, typed as NewsMediaV2?, or null on failure.
        return runCatching { db.newsMediaDao().deleteById(mediaId) }
            .onFailure { it.message }
            .getOrNull()
    }

}
