/*
 * Implements the NewsDao interface on a Room database by handing each method's work to a Room
 * runner: performSuspending for suspend methods, performBlocking for the other non-suspend
 * methods, and createFlow for observeNews. Reads mostly run read-only outside a transaction and
 * cast the block's result with as to the declared return type. Writes run on a writable connection
 * inside a transaction, so a block that throws rolls back. Methods that take a list of ids build
 * their SQL at call time with one placeholder per id and pass the SQL and the ids to the block
 * together. Two nested adapters bind a News field by field in one shared column order, and the
 * insert adapter also supplies the INSERT OR REPLACE text.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow
import app.action.EventDbFunction as ArchiveBlocks
import app.bridge.UpsertAdapter
import app.news.db.NewsContentUpdate as NewsDetailsUpdateBlock
import app.news.db.NewsContentUpdater as NewsMediaUpdateBlock
import app.news.db.NewsCountsUpdate as NewsStatsUpdateBlock
import app.news.db.NewsDbAction as NewsIndexQueryBlock
import app.news.db.NewsDbAction2 as LatestNewsQueryBlock
import app.news.db.NewsActionFunction as PendingNewsQueryBlock
import app.news.db.NewsListQuery2 as NewsTextQueryBlock
import app.news.db.NewsTransaction as NewsForTextQueryBlock
import app.news.db.DetailNewsQuery as NewsTypeListQueryBlock
import app.news.db.NewsFollowedUpdater as NewsIntPairUpdateBlock
import app.news.db.NewsUpdateTransaction as NewsTextUpdateBlock
import app.news.db.UpdateCommentCount as NewsStatusUpdateBlock
import app.news.db.UpdateReadTimeTransaction as NewsTimesUpdateBlock
import app.news.db.NewsDbAction3 as NewsTopUpdateBlock
import app.news.db.NewsHistoryLoader as MediaNewsListQueryBlock
import app.news.db.NewsInterestUpdater as NewsSummaryUpdateBlock
import app.news.db.ReadNewsQuery as NewsByIdQueryBlock
import app.news.db.UpdateNewsFlagOrFetch as NewsByIdUpdateBlock
import app.news.NewsLookupFunction as CounterBlocks
import app.newsdetail.NewsByIdQuery as NewsByIntIdQueryBlock
import app.news.ops.UiDbTaskFunction as CoreBlocks
import app.news.ops.NewsDbQuery as CoreFlowBlocks
import app.news.ops.DbTaskFunction as CoreQueryBlocks
import app.newsdetail.NewsListQuery as DetailBlocks
import app.notice.NewsQueryFunction as DetailIdBlocks
import app.notice.DispatchFunction as DetailIdListBlocks
import app.notice.NewsTaskFunction as DetailQueryBlocks
import app.callbacks3.ActionFunction as ListBlocks
import app.callbacks4.DispatchingAction as LookupBlocks
import app.mycontent.NewsIdDbOperation as MediaBlocks
import app.mycontent.MyContentDataAction as MediaUpdateBlocks
import app.notice.NoticeDbFunction as NoticeBlocks
import app.notice.NewsQueryFunction as NoticeIdBlocks
import app.task.NewsQuery as RankBlocks
import adapter.NewsDbAction as ReaderBlocks
import app.util2.DbQueryFunction as ReaderCountBlocks
import app.util2.NewsQueryFunction as RecordBlocks
import app.search.ActionFunction as SearchBlocks
import app.share.ActionFunction as SelectArrayBlocks
import app.share.SwitchLambda as SelectListBlocks
import app.share.ShareClickHandler2 as SelectUpdateBlocks
import app.callbacks2.ClickHandler as StoreEntityBlocks
import app.callbacks2.TaskType as StoreRecordBlocks
import app.callbacks2.ActionDispatcher as StoreTextBlocks
import app.callbacks2.DispatchLambda as StoreWriteBlocks
import com.telrenia.android.localnews.db.NewsDao
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushNewsRecord
import com.telrenia.android.localnews.network.req.NewsQueryFunction as RequestQueryBlock
import com.telrenia.android.localnews.network.req.NewsStatusUpdater as RequestUpdateBlock

/**
 * Holds no per-call state: apart from db and the two adapters, every method works only from its
 * arguments and a connection the runner lends for that call.
 */
class NewsDaoImpl(
    val db: RoomDatabase,
) : NewsDao {
    /**
     * Its statement is INSERT OR REPLACE, so inserting a News that clashes with an existing row on
     * a primary or unique key deletes that row and writes the new one instead of failing.
     */
    val insertAdapter: EntityInsertAdapter<News> = NewsInsertAdapter()

    val upsertAdapter: UpsertAdapter<News> =
        NewsUpsertAdapter(10)

    /** The update adapter under the name the update-or-replace block reads. */
    val __upsertAdapterOfNews: UpsertAdapter<News> get() = upsertAdapter

    override suspend fun updateNewsTextAndValue(id: Long, text: String, value: Int) {
        // NewsTextUpdateBlock also backs replaceNewsTextAndValue; the two calls differ only in the
        // constant second argument, 1 here and 0 there.
        performSuspending(db, isReadOnly = false, inTransaction = true, block = NewsTextUpdateBlock(value, 1, text, id))
    }

    override suspend fun loadListNews(): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { ListBlocks(7)(it) as List<News> }

    override suspend fun loadReaderNews(): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { ReaderBlocks(1)(it) as List<News> }

    override suspend fun loadNewsById(id: Long): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { NewsByIdQueryBlock(id)(it) as List<News> }

    override suspend fun getNewsListById(id: Long): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { MediaBlocks(id, 1)(it) as List<News> }

    override suspend fun loadNewsByIds(ids: ArrayList<Long>): List<News> {
        // Example: ids = [5, 9, 12] gives "...where news_id in (?,?,?)  GROUP BY news_id", and the
        // same list goes to the block, so the placeholder count and the list size agree by
        // construction. An empty list gives "in ()", which SQLite accepts and which matches no
        // rows.
        val builder = StringBuilder("SELECT news.* FROM news where news_id in (")
        appendPlaceholders(builder, ids.size)
        // GROUP BY news_id folds rows that share a news_id into one result row, so a news_id
        // stored more than once comes back once.
        val sql = builder.append(")  GROUP BY news_id").toString()
        // A very long list can go past SQLite's limit on bound parameters, and the statement then
        // fails when it is prepared.
        return performSuspending(db, isReadOnly = true, inTransaction = false) { DetailIdListBlocks(2, sql, ids)(it) as List<News> }
    }

    override suspend fun loadSearchNews(): Unit =
        performSuspending(db, isReadOnly = false, inTransaction = true) { SearchBlocks(1)(it) }

    override suspend fun loadReaderNewsByCount(count: Int): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { ReaderCountBlocks(count, 1)(it) as List<News> }

    override suspend fun loadNewsByIndex(index: Int): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { NewsIndexQueryBlock(index, 0)(it) as List<News> }

    override suspend fun getRelatedNews(id: Long): News? =
        performSuspending(db, isReadOnly = true, inTransaction = false) { CounterBlocks(id, 2)(it) as News? }

    override suspend fun loadNoticeNews(): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { NoticeBlocks(2)(it) as List<News> }

    override suspend fun updateNewsTimes(first: Long, second: Long) {
        // The block takes the arguments swapped, second before first; keep that order if either
        // signature changes.
        performSuspending(db, isReadOnly = false, inTransaction = true, block = NewsTimesUpdateBlock(second, first))
    }

    override suspend fun insertOrUpdate(news: News) {
        // Runs the interface's own insertOrUpdate body inside a single transaction, so all
        // the writes it makes commit together or roll back together if any of them throws.
        performInTransactionSuspending(db) {
            // super@NewsDaoImpl picks NewsDao's own default body; an unqualified insertOrUpdate
            // call would re-enter this override and recurse without end.
            super@NewsDaoImpl.insertOrUpdate(news)
        }
    }

    override suspend fun loadLatestNews(): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { LatestNewsQueryBlock(0)(it) as List<News> }

    override suspend fun loadNewsByIdsByPublishTime(ids: ArrayList<Long>): List<News> {
        val builder = StringBuilder("SELECT news.* FROM news where news_id in (")
        appendPlaceholders(builder, ids.size)
        // Newest publish_time comes first. With no GROUP BY, every row sharing a listed news_id is
        // returned, unlike loadNewsByIds.
        val sql = builder.append(") ORDER BY publish_time DESC").toString()
        return performSuspending(db, isReadOnly = true, inTransaction = false) { SelectListBlocks(4, sql, ids)(it) as List<News> }
    }

    override suspend fun upsertNews(vararg newsArray: News) {
        // The whole vararg array is written in one transaction, so a failure partway through
        // leaves none of it stored.
        performSuspending(db, isReadOnly = false, inTransaction = true, block = StoreWriteBlocks(6, this, newsArray))
    }

    override suspend fun updateFollowStatus(id: Int, pushShown: Int) {
        // The block receives pushShown first and then id, the reverse of this method's parameter
        // order.
        performSuspending(db, isReadOnly = false, inTransaction = true, block = NewsIntPairUpdateBlock(pushShown, id))
    }

    override suspend fun searchNews(text: String): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { LookupBlocks(text, 27)(it) as List<News> }

    override suspend fun markTypeThreeNewsUnread(ids: ArrayList<Long>) {
        // Example: ids = [7, 8] gives "UPDATE news SET is_read = 0 WHERE obj_type = 3 AND news_id
        // in (?,?)". A listed row of any other obj_type keeps its is_read.
        val builder = StringBuilder("UPDATE news SET is_read = 0 WHERE obj_type = 3 AND news_id in (")
        appendPlaceholders(builder, ids.size)
        val sql = builder.append(")").toString()
        // The same block class serves upsertNews, and the leading constant tells the calls apart:
        // 6 there with the DAO, 5 here with the SQL and ids.
        performSuspending(db, isReadOnly = false, inTransaction = true, block = StoreWriteBlocks(5, sql, ids))
    }

    override suspend fun deleteAllNews() {
        performSuspending(db, isReadOnly = false, inTransaction = true, block = k4.ClearAllBlock(2))
    }

    override suspend fun clearPushNews() {
        // The push news PushNewsFragment lists (getPushNewsRecords: obj_type other than 3, the videos').
        performSuspending(db, isReadOnly = false, inTransaction = true) {
            // Rows with obj_type 3 survive, and so do rows whose obj_type is NULL, because NULL !=
            // 3 is not true in SQL.
            it.prepare("DELETE FROM push_news_record WHERE obj_type != ?").use { statement ->
                statement.bindLong(1, 3)
                // One step runs the DELETE and removes every matching row at once; use closes the
                // statement even if step throws.
                statement.step()
            }
        }
    }

    override suspend fun updateCommentCount(id: Long, status: Int) {
        // The block takes status before id, the reverse of this method's parameter order.
        performSuspending(db, isReadOnly = false, inTransaction = true, block = NewsStatusUpdateBlock(status, id))
    }

    override fun loadHistoryNews(id: Long): List<News> =
        performBlocking(db, isReadOnly = true, inTransaction = false, block = MediaNewsListQueryBlock(id))

    override suspend fun replaceNewsTextAndValue(id: Long, text: String, value: Int) {
        performSuspending(db, isReadOnly = false, inTransaction = true, block = NewsTextUpdateBlock(value, 0, text, id))
    }

    override fun getPushNewsRecords(exclude: String): List<PushNewsRecord> =
        performBlocking(db, isReadOnly = true, inTransaction = false) { StoreRecordBlocks(exclude, 18)(it) as List<PushNewsRecord> }

    override fun deleteAllNewsRecords() {
        // A write on the blocking path: the caller's thread is held for the whole transaction,
        // which rolls back if the block throws.
        performBlocking(db, isReadOnly = false, inTransaction = true, block = { CoreBlocks(5)(it) })
    }

    override suspend fun updateNewsRead(
        id: Long,
        text1: String,
        text2: String,
        text3: String,
        text4: String,
        text5: String,
        text6: String,
    ) {
        // The six strings go to the block in parameter order, ahead of id. Because all six are
        // String, swapping two of them here compiles and silently writes values into the wrong
        // columns.
        performSuspending(
            db,
            isReadOnly = false,
            inTransaction = true,
            block = NewsDetailsUpdateBlock(text1, text2, text3, text4, text5, text6, id)
        )
    }

    override suspend fun updateNewsRead(id: Long) {
        // The one-argument overload of updateNewsRead. Kotlin picks it by argument count, and it
        // runs a different block from the seven-argument form.
        performSuspending(db, isReadOnly = false, inTransaction = true, block = DetailIdBlocks(id, 1))
    }

    override suspend fun markOtherNewsUnread(ids: ArrayList<Long>) {
        // The complement of markTypeThreeNewsUnread. Between the two methods every listed row can
        // be reset except a row with NULL obj_type, which matches neither obj_type = 3 nor
        // obj_type != 3.
        val builder = StringBuilder("UPDATE news SET is_read = 0 WHERE obj_type != 3 AND news_id in (")
        appendPlaceholders(builder, ids.size)
        val sql = builder.append(")").toString()
        performSuspending(db, isReadOnly = false, inTransaction = true, block = SelectUpdateBlocks(5, sql, ids))
    }

    override suspend fun updateNewsTop(value: Int) {
        performSuspending(db, isReadOnly = false, inTransaction = true, block = NewsTopUpdateBlock(value, 1))
    }

    override suspend fun loadNewsMatching(text: String): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { StoreTextBlocks(text, 20)(it) as List<News> }

    override suspend fun loadReaderNewsList(): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { ReaderBlocks(2)(it) as List<News> }

    override suspend fun searchVideos(text: String): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { NewsTextQueryBlock(text, 0)(it) as List<News> }

    override fun loadDetailNews(newsId: Long, type: String): List<News> =
        performBlocking(db, isReadOnly = true, inTransaction = false, block = NewsTypeListQueryBlock(newsId, type))

    override suspend fun loadDetailNews(): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { DetailBlocks(2)(it) as List<News> }

    override fun getNewsByExcludedId(exclude: String): List<News> =
        performBlocking(db, isReadOnly = true, inTransaction = false, block = NewsTextQueryBlock(exclude, 1))

    override suspend fun loadNoticeNewsById(id: Long): Unit =
        performSuspending(db, isReadOnly = false, inTransaction = true) { NoticeIdBlocks(id, 1)(it) }

    override suspend fun loadCoreNews(): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { CoreQueryBlocks(3)(it) as List<News> }

    override suspend fun updateRequestNews(id: Long) {
        performSuspending(db, isReadOnly = false, inTransaction = true, block = RequestUpdateBlock(id, 2))
    }

    override suspend fun updateNewsMedia(
        id: Long,
        text1: String,
        text2: String,
        text3: String,
        text4: String,
    ) {
        // As in updateNewsRead, the strings come before id in the block call and share one type,
        // so a change in their order compiles without error.
        performSuspending(
            db,
            isReadOnly = false,
            inTransaction = true,
            block = NewsMediaUpdateBlock(text1, text2, text3, text4, id)
        )
    }

    override suspend fun loadAllNewsRows(): List<Long> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { CoreFlowBlocks(4)(it) as List<Long> }

    override suspend fun deleteOlderThan(id: Long) {
        performSuspending(db, isReadOnly = false, inTransaction = true, block = MediaUpdateBlocks(id, 2))
    }

    override suspend fun loadPendingNews(): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { PendingNewsQueryBlock(0)(it) as List<News> }

    override suspend fun updateNewsById(id: Long) {
        performSuspending(db, isReadOnly = false, inTransaction = true, block = NewsByIdUpdateBlock(id, 0))
    }

    override suspend fun getNewsById(id: Long): News? =
        performSuspending(db, isReadOnly = true, inTransaction = false) { DetailQueryBlocks(id, 3)(it) as News? }

    override suspend fun updateNewsSummary(id: Long, summary: String) {
        // Here the block takes id before summary, matching the parameter order, unlike several
        // other update blocks in this class.
        performSuspending(db, isReadOnly = false, inTransaction = true, block = NewsSummaryUpdateBlock(id, summary))
    }

    override fun observeNews(): Flow<Int> =
        createFlow(db, inTransaction = false, tableNames = arrayOf("news")) { CoreFlowBlocks(3)(it) as Int }

    override suspend fun getNewsByIndexNullable(index: Int): News? =
        performSuspending(db, isReadOnly = true, inTransaction = false) { queryNews(it, "SELECT * FROM news LIMIT 1 OFFSET ?", index).firstOrNull() }

    override suspend fun loadArchiveNews(): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { ArchiveBlocks(4)(it) as List<News> }

    override suspend fun loadSearchNewsList(): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { SearchBlocks(2)(it) as List<News> }

    override suspend fun loadNoticeNewsList(): List<Int> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { NoticeBlocks(1)(it) as List<Int> }

    override fun getVideoNews(id: Long): List<News> =
        performBlocking(db, isReadOnly = true, inTransaction = false) { DetailIdBlocks(id, 2)(it) as List<News> }

    override suspend fun updateNewsStats(
        id: Long,
        value1: Int,
        value2: Int,
        value3: Int,
        value4: Int,
        value5: Int,
        value6: Int,
        value7: Int,
        value8: Int,
        value9: Int,
    ) {
        performSuspending(
            db,
            isReadOnly = false,
            inTransaction = true,
            block = NewsStatsUpdateBlock(value1, value2, value3, value4, value5, value6, value7, value8, value9, id)
        )
    }

    override suspend fun loadNewsForText(text: String): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { NewsForTextQueryBlock(text, 1)(it) as List<News> }

    override fun getAllNewsArray(): Array<News> =
        performBlocking(db, isReadOnly = true, inTransaction = false) { queryNews(it, "SELECT * FROM news").toTypedArray() }

    override suspend fun getNewsById(id: Int): News? =
        performSuspending(db, isReadOnly = true, inTransaction = false) { NewsByIntIdQueryBlock(id.toLong(), 1)(it) as News? }

    override suspend fun loadRecordNews(): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { RecordBlocks(2)(it) as List<News> }

    override suspend fun getNewsByIds(ids: LongArray): List<News> {
        val builder = StringBuilder("SELECT * FROM news WHERE news_id IN (")
        appendPlaceholders(builder, ids.size)
        // Example: ids = [3, 4] gives "...IN (?,?) AND news.duplicate_show = 0 AND
        // news.is_interest != 1 AND is_read = 0 GROUP BY news.news_id". A listed row comes back
        // only if it passes all three checks, and a row whose is_interest is NULL fails the != 1
        // test.
        val sql = builder.append(") AND news.duplicate_show = 0 AND news.is_interest != 1 AND is_read = 0 GROUP BY news.news_id")
            .toString()
        return performSuspending(db, isReadOnly = true, inTransaction = false) { SelectArrayBlocks(3, sql, ids)(it) as List<News> }
    }

    override suspend fun insertNewsIfAbsent(news: News) {
        // The block gets the DAO itself and the entity and runs in one write transaction, so any
        // rows it writes commit together.
        performSuspending(db, isReadOnly = false, inTransaction = true, block = StoreEntityBlocks(4, this, news))
    }

    override suspend fun loadRequestNews(id: Long): News? =
        performSuspending(db, isReadOnly = true, inTransaction = false) { RequestQueryBlock(id, 2)(it) as News? }

    override suspend fun loadPageCached(category: Int): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { NewsListQuery(category, 1)(it) as List<News> }

    override suspend fun loadPageFresh(category: Int): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { PreferenceNewsQuery(category)(it) }

    override suspend fun loadRankedNews(count: Int): List<News> =
        performSuspending(db, isReadOnly = true, inTransaction = false) { RankBlocks(count, 3)(it) as List<News> }

    override fun countNews(): Int =
        performBlocking(db, isReadOnly = true, inTransaction = false, block = { CoreBlocks(4)(it) as Int })

    // Binds every column, then the id again as the last argument for the WHERE clause.
    private class NewsUpsertAdapter(
        importance: Int,
    ) : UpsertAdapter<News>(importance) {
        // Indices 1 to 82 follow the column order of NewsInsertAdapter exactly. A column added to
        // the insert list has to be bound here at the same index, and the trailing id has to move
        // up by one.
        override fun bind(statement: SQLiteStatement, entity: News) {
            // toLong only widens each numeric field for bindLong, and SQLite keeps 64-bit
            // integers, so no bound value changes.
            statement.bindLong(index = 1, value = entity.newsId.toLong())
            statement.bindText(index = 2, value = entity.title)
            statement.bindText(index = 3, value = entity.orgImgUrl)
            statement.bindText(index = 4, value = entity.imgUrl)
            statement.bindText(index = 5, value = entity.content)
            statement.bindText(index = 6, value = entity.linkUrl)
            statement.bindText(index = 7, value = entity.author)
            statement.bindText(index = 8, value = entity.type)
            statement.bindText(index = 9, value = entity.newsType)
            statement.bindLong(index = 10, value = entity.likeCount.toLong())
            statement.bindLong(index = 11, value = entity.publishTime.toLong())
            statement.bindText(index = 12, value = entity.videoId)
            statement.bindLong(index = 13, value = entity.mediaId.toLong())
            statement.bindText(index = 14, value = entity.mediaName)
            statement.bindText(index = 15, value = entity.mediaIconUrl)
            statement.bindLong(index = 16, value = entity.followed.toLong())
            statement.bindLong(index = 17, value = entity.commentCount.toLong())
            statement.bindLong(index = 18, value = entity.isRead.toLong())
            statement.bindLong(index = 19, value = entity.isShown.toLong())
            statement.bindText(index = 20, value = entity.mediaHomeUrl)
            statement.bindLong(index = 21, value = entity.contentLength.toLong())
            val fullContent = entity.fullContent
            // fullContent can be null, so it is bound with bindNull. bindText takes only a
            // non-null String, and the other text fields go to it directly.
            if (fullContent == null) {
                statement.bindNull(index = 22)
            } else {
                statement.bindText(index = 22, value = fullContent)
            }
            statement.bindText(index = 23, value = entity.voiceId)
            statement.bindLong(index = 24, value = entity.pushShown.toLong())
            statement.bindText(index = 25, value = entity.thumbnailUrl)
            statement.bindText(index = 26, value = entity.topicId)
            statement.bindLong(index = 27, value = entity.duplicateShow.toLong())
            statement.bindLong(index = 28, value = entity.hotWordFlag.toLong())
            statement.bindLong(index = 29, value = entity.shareCount.toLong())
            statement.bindLong(index = 30, value = entity.isLiked.toLong())
            statement.bindLong(index = 31, value = entity.readCount.toLong())
            statement.bindLong(index = 32, value = entity.createTime.toLong())
            statement.bindLong(index = 33, value = entity.updateTime.toLong())
            statement.bindText(index = 34, value = entity.tags)
            statement.bindLong(index = 35, value = entity.categoryId.toLong())
            statement.bindText(index = 36, value = entity.areaKeywords)
            statement.bindText(index = 37, value = entity.imageSize)
            statement.bindText(index = 38, value = entity.hotCommentJson)
            statement.bindLong(index = 39, value = entity.isWebView.toLong())
            statement.bindText(index = 40, value = entity.articleTag)
            statement.bindText(index = 41, value = entity.coverListJson)
            statement.bindText(index = 42, value = entity.customInfoJson)
            statement.bindText(index = 43, value = entity.hotTags)
            statement.bindText(index = 44, value = entity.categoryTags)
            statement.bindLong(index = 45, value = entity.pushGroup.toLong())
            statement.bindText(index = 46, value = entity.commentatorListJson)
            statement.bindLong(index = 47, value = entity.lastReadTime.toLong())
            statement.bindLong(index = 48, value = entity.showContentType.toLong())
            statement.bindLong(index = 49, value = entity.resId.toLong())
            statement.bindLong(index = 50, value = entity.showFragment.toLong())
            statement.bindText(index = 51, value = entity.areaListJson)
            statement.bindText(index = 52, value = entity.summary)
            statement.bindLong(index = 53, value = entity.objType.toLong())
            statement.bindText(index = 54, value = entity.userContentJson)
            statement.bindText(index = 55, value = entity.electionContentJson)
            statement.bindLong(index = 56, value = entity.aiNewsFlag.toLong())
            statement.bindText(index = 57, value = entity.newsSourceTitle)
            statement.bindLong(index = 58, value = entity.dayTime.toLong())
            statement.bindText(index = 59, value = entity.description)
            statement.bindLong(index = 60, value = entity.similarityFlag.toLong())
            statement.bindLong(index = 61, value = entity.collectionCount.toLong())
            val needReporting = entity.needReporting
            // needReporting is nullable too: null is stored as SQL NULL, and any other value as
            // its integer, so 1 is stored as 1.
            if (needReporting == null) {
                statement.bindNull(index = 62)
            } else {
                statement.bindLong(index = 62, value = needReporting.toLong())
            }
            statement.bindLong(index = 63, value = entity.pushType.toLong())
            statement.bindText(index = 64, value = entity.eventId)
            statement.bindText(index = 65, value = entity.recommendType)
            statement.bindText(index = 66, value = entity.stateName)
            statement.bindText(index = 67, value = entity.cityName)
            statement.bindText(index = 68, value = entity.iso)
            statement.bindLong(index = 69, value = entity.isInterest.toLong())
            statement.bindText(index = 70, value = entity.isHistory)
            statement.bindText(index = 71, value = entity.batchId)
            statement.bindLong(index = 72, value = entity.copyrighted.toLong())
            statement.bindText(index = 73, value = entity.endText)
            statement.bindLong(index = 74, value = entity.clickReport.toLong())
            statement.bindLong(index = 75, value = entity.angryCount.toLong())
            statement.bindLong(index = 76, value = entity.interestedCount.toLong())
            statement.bindLong(index = 77, value = entity.notInterestedCount.toLong())
            statement.bindLong(index = 78, value = entity.surprisedCount.toLong())
            statement.bindLong(index = 79, value = entity.isFake.toLong())
            statement.bindLong(index = 80, value = entity.mediaType.toLong())
            statement.bindLong(index = 81, value = entity.id.toLong())
            statement.bindText(index = 82, value = entity.requestId)
            statement.bindLong(index = 83, value = entity.id.toLong())
        }
    }

    /**
     * Supplies both the SQL and the binder for inserts. The 82 placeholders in createQuery must
     * line up one to one with the 82 bind calls below.
     */
    private class NewsInsertAdapter : EntityInsertAdapter<News>() {
        /**
         * On a key clash INSERT OR REPLACE deletes the old row and writes a fresh one, so a column
         * left out of this list would take its default instead of keeping the old value. The id
         * slot is wrapped in nullif(?, 0), so an id of 0 is written as NULL and an id of 42 as 42.
         */
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `news` (`news_id`,`title`,`org_img_url`,`img_url`,`content`,`link_url`,`author`,`type`,`news_type`,`like_count`,`publish_time`,`video_id`,`media_id`,`media_name`,`media_icon_url`,`followed`,`comment_count`,`is_read`,`is_shown`,`media_home_url`,`content_total_length`,`full_content`,`voice_id`,`push_shown`,`thumbnail_url`,`topic_id`,`duplicate_show`,`hot_word_flag`,`share_count`,`is_liked`,`read_count`,`create_time`,`update_time`,`tags`,`category_id`,`area_keywords`,`image_size`,`hot_comment`,`is_web_view`,`article_tags`,`cover_list`,`custom_info`,`hot_tags`,`category_tags`,`push_group`,`commentator_list`,`last_read_time`,`content_type`,`res_id`,`show_fragment`,`area_list`,`summary`,`obj_type`,`user_content`,`election_content`,`ai_rewrite_flag`,`news_source_title`,`day_time`,`description`,`similarity_flag`,`collection_count`,`need_reporting`,`push_type`,`event_id`,`recommend_type`,`state_name`,`city_name`,`iso`,`is_interest`,`is_history`,`batch_id`,`copyrighted`,`end_text`,`click_report`,`angry_count`,`interested_count`,`not_interested_count`,`surprised_count`,`is_fake`,`media_type`,`id`,`requestId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)"

        /**
         * Indices are 1-based SQLite parameter positions in the order of the column list above: 1
         * is news_id, 81 feeds the nullif for id, and 82 is requestId.
         */
        override fun bind(statement: SQLiteStatement, entity: News) {
            statement.bindLong(index = 1, value = entity.newsId.toLong())
            statement.bindText(index = 2, value = entity.title)
            statement.bindText(index = 3, value = entity.orgImgUrl)
            statement.bindText(index = 4, value = entity.imgUrl)
            statement.bindText(index = 5, value = entity.content)
            statement.bindText(index = 6, value = entity.linkUrl)
            statement.bindText(index = 7, value = entity.author)
            statement.bindText(index = 8, value = entity.type)
            statement.bindText(index = 9, value = entity.newsType)
            statement.bindLong(index = 10, value = entity.likeCount.toLong())
            statement.bindLong(index = 11, value = entity.publishTime.toLong())
            statement.bindText(index = 12, value = entity.videoId)
            statement.bindLong(index = 13, value = entity.mediaId.toLong())
            statement.bindText(index = 14, value = entity.mediaName)
            statement.bindText(index = 15, value = entity.mediaIconUrl)
            statement.bindLong(index = 16, value = entity.followed.toLong())
            statement.bindLong(index = 17, value = entity.commentCount.toLong())
            statement.bindLong(index = 18, value = entity.isRead.toLong())
            statement.bindLong(index = 19, value = entity.isShown.toLong())
            statement.bindText(index = 20, value = entity.mediaHomeUrl)
            statement.bindLong(index = 21, value = entity.contentLength.toLong())
            val fullContent = entity.fullContent
            if (fullContent == null) {
                // Same null handling as the upsert adapter: full_content receives SQL NULL when
                // the field is null.
                statement.bindNull(index = 22)
            } else {
                statement.bindText(index = 22, value = fullContent)
            }
            statement.bindText(index = 23, value = entity.voiceId)
            statement.bindLong(index = 24, value = entity.pushShown.toLong())
            statement.bindText(index = 25, value = entity.thumbnailUrl)
            statement.bindText(index = 26, value = entity.topicId)
            statement.bindLong(index = 27, value = entity.duplicateShow.toLong())
            statement.bindLong(index = 28, value = entity.hotWordFlag.toLong())
            statement.bindLong(index = 29, value = entity.shareCount.toLong())
            statement.bindLong(index = 30, value = entity.isLiked.toLong())
            statement.bindLong(index = 31, value = entity.readCount.toLong())
            statement.bindLong(index = 32, value = entity.createTime.toLong())
            statement.bindLong(index = 33, value = entity.updateTime.toLong())
            statement.bindText(index = 34, value = entity.tags)
            statement.bindLong(index = 35, value = entity.categoryId.toLong())
            statement.bindText(index = 36, value = entity.areaKeywords)
            statement.bindText(index = 37, value = entity.imageSize)
            statement.bindText(index = 38, value = entity.hotCommentJson)
            statement.bindLong(index = 39, value = entity.isWebView.toLong())
            statement.bindText(index = 40, value = entity.articleTag)
            statement.bindText(index = 41, value = entity.coverListJson)
            statement.bindText(index = 42, value = entity.customInfoJson)
            statement.bindText(index = 43, value = entity.hotTags)
            statement.bindText(index = 44, value = entity.categoryTags)
            statement.bindLong(index = 45, value = entity.pushGroup.toLong())
            statement.bindText(index = 46, value = entity.commentatorListJson)
            statement.bindLong(index = 47, value = entity.lastReadTime.toLong())
            statement.bindLong(index = 48, value = entity.showContentType.toLong())
            statement.bindLong(index = 49, value = entity.resId.toLong())
            statement.bindLong(index = 50, value = entity.showFragment.toLong())
            statement.bindText(index = 51, value = entity.areaListJson)
            statement.bindText(index = 52, value = entity.summary)
            statement.bindLong(index = 53, value = entity.objType.toLong())
            statement.bindText(index = 54, value = entity.userContentJson)
            statement.bindText(index = 55, value = entity.electionContentJson)
            statement.bindLong(index = 56, value = entity.aiNewsFlag.toLong())
            statement.bindText(index = 57, value = entity.newsSourceTitle)
            statement.bindLong(index = 58, value = entity.dayTime.toLong())
            statement.bindText(index = 59, value = entity.description)
            statement.bindLong(index = 60, value = entity.similarityFlag.toLong())
            statement.bindLong(index = 61, value = entity.collectionCount.toLong())
            val needReporting = entity.needReporting
            if (needReporting == null) {
                statement.bindNull(index = 62)
            } else {
                statement.bindLong(index = 62, value = needReporting.toLong())
            }
            statement.bindLong(index = 63, value = entity.pushType.toLong())
            statement.bindText(index = 64, value = entity.eventId)
            statement.bindText(index = 65, value = entity.recommendType)
            statement.bindText(index = 66, value = entity.stateName)
            statement.bindText(index = 67, value = entity.cityName)
            statement.bindText(index = 68, value = entity.iso)
            statement.bindLong(index = 69, value = entity.isInterest.toLong())
            statement.bindText(index = 70, value = entity.isHistory)
            statement.bindText(index = 71, value = entity.batchId)
            statement.bindLong(index = 72, value = entity.copyrighted.toLong())
            statement.bindText(index = 73, value = entity.endText)
            statement.bindLong(index = 74, value = entity.clickReport.toLong())
            statement.bindLong(index = 75, value = entity.angryCount.toLong())
            statement.bindLong(index = 76, value = entity.interestedCount.toLong())
            statement.bindLong(index = 77, value = entity.notInterestedCount.toLong())
            statement.bindLong(index = 78, value = entity.surprisedCount.toLong())
            statement.bindLong(index = 79, value = entity.isFake.toLong())
            statement.bindLong(index = 80, value = entity.mediaType.toLong())
            // This value passes through nullif in createQuery, so entity.id = 0 ends up as NULL in
            // the id column.
            statement.bindLong(index = 81, value = entity.id.toLong())
            statement.bindText(index = 82, value = entity.requestId)
        }
    }
}
