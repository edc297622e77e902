/*
 * Runs one of several unrelated operations, chosen by the integer given at construction. Four
 * cases take a SQLite connection and run fixed SQL, two take a View, and every other index wraps a
 * string in an ad item. The two queries join a link table to news and keep only rows that pass the
 * duplicate and interest filters. Each matching row becomes a News object, with every column read
 * by name. The two updates reset a badge flag and an autoincrement counter, and each statement is
 * closed in a finally block. The argument's runtime type must match the chosen case, because every
 * branch casts it without checking.
 */
package adapter

import android.view.View
import kotlinx.coroutines.CoroutineScope
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.dialog.PushControlTestDialog
import coroutine.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import androidx.sqlite.SQLiteConnection as SqlConnection
import androidx.sqlite.SQLiteStatement as SqlStatement
import app.util2.NewsCoroutines
import androidx.room.util.getColumnIndex

/**
 * Acts as a plain one-argument function, so an instance can be passed to any API that expects
 * (Any?) -> Any. caseIndex is fixed for the life of the instance and picks the private operation
 * that every call performs.
 */
class NewsDbAction(val caseIndex: Int) : (Any?) -> Any {
    /**
     * Returns Unit for cases 0, 3, 4 and 5, a MutableList<News> for cases 1 and 2, and a
     * NewsModel.AdItem for any other index. Callers must cast the result to the type their case
     * produces.
     */
    override fun invoke(arg: Any?): Any {
        // Any index outside 0 to 5, including negative ones, falls to the else branch. For
        // example, caseIndex 6 and caseIndex -1 both treat the argument as a String.
        return when (caseIndex) {
            // Case 0 expects a View and returns Unit.
            0 -> {do_nothing_else(arg)}
            // Case 1 expects a SQLiteConnection and returns the news list linked from local_news.
            1 -> {local(arg)}
            // Case 2 expects a SQLiteConnection and returns the news list linked from
            // headlines_news, built with the same mapping as case 1.
            2 -> {toList(arg)}
            // Case 3 expects a SQLiteConnection and resets the pop_recommend_news counter in
            // sqlite_sequence.
            3 -> {resetPopSeq(arg)}
            // Case 4 expects a SQLiteConnection and clears badge_shown on every push_news_record
            // row.
            4 -> {resetBadgeShown(arg)}
            // Case 5 expects a View and starts a background coroutine, returning before that
            // coroutine runs.
            5 -> {button(arg)}
            else -> {toAdItem(arg)}
        }
    }
    /**
     * Only checks that the argument is a View and returns Unit. A null or non-View argument makes
     * the cast throw.
     */
    private fun do_nothing_else(view: Any?): Unit {
        view as View
    }
    /**
     * Reads the news items linked from local_news and returns them as a list in local_news.id
     * order. The join keeps only news with duplicate_show equal to 0 and is_interest not equal to
     * 1. GROUP BY news.news_id emits one row per news item, even when several local_news rows
     * point at it. An empty join yields an empty list, not null.
     */
    private fun local(connection: Any?): Any {
        // The caller owns the connection; this method neither opens nor closes it and starts no
        // transaction.
        val _connection=connection as SqlConnection
        // SQL evaluates NULL != 1 as unknown, so news rows whose is_interest is NULL are dropped
        // just like rows where it is 1. When several local_news rows share a news_id, SQLite takes
        // local_news.id and res_id for the grouped row from one of them. Which res_id appears, and
        // where the item sorts, is therefore not fixed by this statement.
        val _stmt : SqlStatement = _connection.prepare("SELECT news.*, local_news.res_id as res_id FROM local_news INNER JOIN news ON local_news.news_id = news.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id ORDER BY local_news.id ASC")
        try {
            // Column positions are resolved by name once, before stepping, so each row is then
            // read by index instead of by repeated name lookups. Every read below depends on these
            // names matching the columns produced by news.* plus the res_id alias.
            val _columnIndexOfNewsId= getColumnIndex(_stmt,"news_id")
            val _columnIndexOfTitle= getColumnIndex(_stmt,"title")
            val _columnIndexOfOrgImgUrl= getColumnIndex(_stmt,"org_img_url")
            val _columnIndexOfImgUrl= getColumnIndex(_stmt,"img_url")
            val _columnIndexOfContent= getColumnIndex(_stmt,"content")
            val _columnIndexOfLinkUrl= getColumnIndex(_stmt,"link_url")
            val _columnIndexOfAuthor= getColumnIndex(_stmt,"author")
            val _columnIndexOfType= getColumnIndex(_stmt,"type")
            val _columnIndexOfNewsType= getColumnIndex(_stmt,"news_type")
            val _columnIndexOfLikeCount= getColumnIndex(_stmt,"like_count")
            // publish_time is kept as a full Long and is not narrowed to Int.
            val _columnIndexOfPublishTime= getColumnIndex(_stmt,"publish_time")
            val _columnIndexOfVideoId= getColumnIndex(_stmt,"video_id")
            val _columnIndexOfMediaId= getColumnIndex(_stmt,"media_id")
            val _columnIndexOfMediaName= getColumnIndex(_stmt,"media_name")
            val _columnIndexOfMediaIconUrl= getColumnIndex(_stmt,"media_icon_url")
            val _columnIndexOfFollowed= getColumnIndex(_stmt,"followed")
            val _columnIndexOfCommentCount= getColumnIndex(_stmt,"comment_count")
            val _columnIndexOfIsRead= getColumnIndex(_stmt,"is_read")
            val _columnIndexOfIsShown= getColumnIndex(_stmt,"is_shown")
            val _columnIndexOfMediaHomeUrl= getColumnIndex(_stmt,"media_home_url")
            val _columnIndexOfContentTotalLength= getColumnIndex(_stmt,"content_total_length")
            val _columnIndexOfFullContent= getColumnIndex(_stmt,"full_content")
            val _columnIndexOfVoiceId= getColumnIndex(_stmt,"voice_id")
            val _columnIndexOfPushShown= getColumnIndex(_stmt,"push_shown")
            val _columnIndexOfThumbnailUrl= getColumnIndex(_stmt,"thumbnail_url")
            val _columnIndexOfTopicId= getColumnIndex(_stmt,"topic_id")
            // duplicate_show is part of the join condition, so every row this query returns
            // carries 0 in this column.
            val _columnIndexOfDuplicateShow= getColumnIndex(_stmt,"duplicate_show")
            val _columnIndexOfHotWordFlag= getColumnIndex(_stmt,"hot_word_flag")
            val _columnIndexOfShareCount= getColumnIndex(_stmt,"share_count")
            val _columnIndexOfIsLiked= getColumnIndex(_stmt,"is_liked")
            val _columnIndexOfReadCount= getColumnIndex(_stmt,"read_count")
            val _columnIndexOfCreateTime= getColumnIndex(_stmt,"create_time")
            val _columnIndexOfUpdateTime= getColumnIndex(_stmt,"update_time")
            val _columnIndexOfTags= getColumnIndex(_stmt,"tags")
            val _columnIndexOfCategoryId= getColumnIndex(_stmt,"category_id")
            val _columnIndexOfAreaKeywords= getColumnIndex(_stmt,"area_keywords")
            val _columnIndexOfImageSize= getColumnIndex(_stmt,"image_size")
            val _columnIndexOfHotComment= getColumnIndex(_stmt,"hot_comment")
            val _columnIndexOfIsWebView= getColumnIndex(_stmt,"is_web_view")
            val _columnIndexOfArticleTags= getColumnIndex(_stmt,"article_tags")
            val _columnIndexOfCoverList= getColumnIndex(_stmt,"cover_list")
            val _columnIndexOfCustomInfo= getColumnIndex(_stmt,"custom_info")
            val _columnIndexOfHotTags= getColumnIndex(_stmt,"hot_tags")
            val _columnIndexOfCategoryTags= getColumnIndex(_stmt,"category_tags")
            val _columnIndexOfPushGroup= getColumnIndex(_stmt,"push_group")
            val _columnIndexOfCommentatorList= getColumnIndex(_stmt,"commentator_list")
            val _columnIndexOfLastReadTime= getColumnIndex(_stmt,"last_read_time")
            val _columnIndexOfContentType= getColumnIndex(_stmt,"content_type")
            // res_id resolves to the alias the SELECT defines for local_news.res_id.
            val _columnIndexOfResId= getColumnIndex(_stmt,"res_id")
            val _columnIndexOfShowFragment= getColumnIndex(_stmt,"show_fragment")
            val _columnIndexOfAreaList= getColumnIndex(_stmt,"area_list")
            val _columnIndexOfSummary= getColumnIndex(_stmt,"summary")
            val _columnIndexOfObjType= getColumnIndex(_stmt,"obj_type")
            val _columnIndexOfUserContent= getColumnIndex(_stmt,"user_content")
            val _columnIndexOfElectionContent= getColumnIndex(_stmt,"election_content")
            val _columnIndexOfAiRewriteFlag= getColumnIndex(_stmt,"ai_rewrite_flag")
            val _columnIndexOfNewsSourceTitle= getColumnIndex(_stmt,"news_source_title")
            val _columnIndexOfDayTime= getColumnIndex(_stmt,"day_time")
            val _columnIndexOfDescription= getColumnIndex(_stmt,"description")
            val _columnIndexOfSimilarityFlag= getColumnIndex(_stmt,"similarity_flag")
            val _columnIndexOfCollectionCount= getColumnIndex(_stmt,"collection_count")
            val _columnIndexOfNeedReporting= getColumnIndex(_stmt,"need_reporting")
            val _columnIndexOfPushType= getColumnIndex(_stmt,"push_type")
            val _columnIndexOfEventId= getColumnIndex(_stmt,"event_id")
            val _columnIndexOfRecommendType= getColumnIndex(_stmt,"recommend_type")
            val _columnIndexOfStateName= getColumnIndex(_stmt,"state_name")
            val _columnIndexOfCityName= getColumnIndex(_stmt,"city_name")
            val _columnIndexOfIso= getColumnIndex(_stmt,"iso")
            // Because of the join filter, is_interest in these rows is never 1 and never NULL.
            val _columnIndexOfIsInterest= getColumnIndex(_stmt,"is_interest")
            val _columnIndexOfIsHistory= getColumnIndex(_stmt,"is_history")
            val _columnIndexOfBatchId= getColumnIndex(_stmt,"batch_id")
            val _columnIndexOfCopyrighted= getColumnIndex(_stmt,"copyrighted")
            val _columnIndexOfEndText= getColumnIndex(_stmt,"end_text")
            val _columnIndexOfClickReport= getColumnIndex(_stmt,"click_report")
            val _columnIndexOfAngryCount= getColumnIndex(_stmt,"angry_count")
            val _columnIndexOfInterestedCount= getColumnIndex(_stmt,"interested_count")
            val _columnIndexOfNotInterestedCount= getColumnIndex(_stmt,"not_interested_count")
            val _columnIndexOfSurprisedCount= getColumnIndex(_stmt,"surprised_count")
            val _columnIndexOfIsFake= getColumnIndex(_stmt,"is_fake")
            val _columnIndexOfMediaType= getColumnIndex(_stmt,"media_type")
            // id and requestId are looked up like the other columns, but they are applied to the
            // News after construction instead of being passed to its constructor.
            val _columnIndexOfId= getColumnIndex(_stmt,"id")
            val _columnIndexOfRequestId= getColumnIndex(_stmt,"requestId")
            // Rows are appended in the order the statement returns them, which is the ORDER BY
            // local_news.id order.
            val _result : MutableList<News> = mutableListOf()
            // step() advances to the next row and returns false once the result is exhausted, so a
            // query with no matches skips the loop entirely.
            while (_stmt.step()) {
                val _item: News
                val _tmpNewsId: Long
                // news_id is kept as a full 64-bit Long, unlike most of the integer columns below.
                _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
                val _tmpTitle: String
                _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                val _tmpOrgImgUrl: String
                _tmpOrgImgUrl = _stmt.getText(_columnIndexOfOrgImgUrl)
                val _tmpImgUrl: String
                _tmpImgUrl = _stmt.getText(_columnIndexOfImgUrl)
                val _tmpContent: String
                _tmpContent = _stmt.getText(_columnIndexOfContent)
                val _tmpLinkUrl: String
                _tmpLinkUrl = _stmt.getText(_columnIndexOfLinkUrl)
                val _tmpAuthor: String
                _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
                val _tmpType: String
                _tmpType = _stmt.getText(_columnIndexOfType)
                val _tmpNewsType: String
                _tmpNewsType = _stmt.getText(_columnIndexOfNewsType)
                val _tmpLikeCount: Int
                // Integer columns are read as Long and narrowed with toInt(), which keeps only the
                // low 32 bits. For example, a stored 4294967297 becomes 1, and 2147483648 becomes
                // -2147483648.
                _tmpLikeCount = _stmt.getLong(_columnIndexOfLikeCount).toInt()
                val _tmpPublishTime: Long
                _tmpPublishTime = _stmt.getLong(_columnIndexOfPublishTime)
                val _tmpVideoId: String
                _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
                val _tmpMediaId: Int
                _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId).toInt()
                val _tmpMediaName: String
                _tmpMediaName = _stmt.getText(_columnIndexOfMediaName)
                val _tmpMediaIconUrl: String
                _tmpMediaIconUrl = _stmt.getText(_columnIndexOfMediaIconUrl)
                val _tmpFollowed: Int
                _tmpFollowed = _stmt.getLong(_columnIndexOfFollowed).toInt()
                val _tmpCommentCount: Int
                _tmpCommentCount = _stmt.getLong(_columnIndexOfCommentCount).toInt()
                val _tmpIsRead: Int
                _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt()
                val _tmpIsShown: Int
                _tmpIsShown = _stmt.getLong(_columnIndexOfIsShown).toInt()
                val _tmpMediaHomeUrl: String
                _tmpMediaHomeUrl = _stmt.getText(_columnIndexOfMediaHomeUrl)
                val _tmpContentTotalLength: Int
                _tmpContentTotalLength = _stmt.getLong(_columnIndexOfContentTotalLength).toInt()
                // full_content is one of only two columns checked with isNull. A SQL NULL here
                // becomes a Kotlin null instead of being read as text.
                val _tmpFullContent: String?
                if (_stmt.isNull(_columnIndexOfFullContent)) {
                    _tmpFullContent = null
                } else {
                    _tmpFullContent = _stmt.getText(_columnIndexOfFullContent)
                }
                val _tmpVoiceId: String
                _tmpVoiceId = _stmt.getText(_columnIndexOfVoiceId)
                val _tmpPushShown: Int
                _tmpPushShown = _stmt.getLong(_columnIndexOfPushShown).toInt()
                val _tmpThumbnailUrl: String
                _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
                val _tmpTopicId: String
                _tmpTopicId = _stmt.getText(_columnIndexOfTopicId)
                val _tmpDuplicateShow: Int
                _tmpDuplicateShow = _stmt.getLong(_columnIndexOfDuplicateShow).toInt()
                val _tmpHotWordFlag: Int
                _tmpHotWordFlag = _stmt.getLong(_columnIndexOfHotWordFlag).toInt()
                val _tmpShareCount: Int
                _tmpShareCount = _stmt.getLong(_columnIndexOfShareCount).toInt()
                val _tmpIsLiked: Int
                _tmpIsLiked = _stmt.getLong(_columnIndexOfIsLiked).toInt()
                val _tmpReadCount: Int
                _tmpReadCount = _stmt.getLong(_columnIndexOfReadCount).toInt()
                val _tmpCreateTime: Long
                // create_time and update_time stay as Long values, like publish_time.
                _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                val _tmpUpdateTime: Long
                _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                val _tmpTags: String
                _tmpTags = _stmt.getText(_columnIndexOfTags)
                val _tmpCategoryId: Int
                _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
                val _tmpAreaKeywords: String
                _tmpAreaKeywords = _stmt.getText(_columnIndexOfAreaKeywords)
                val _tmpImageSize: String
                _tmpImageSize = _stmt.getText(_columnIndexOfImageSize)
                val _tmpHotComment: String
                _tmpHotComment = _stmt.getText(_columnIndexOfHotComment)
                val _tmpIsWebView: Int
                _tmpIsWebView = _stmt.getLong(_columnIndexOfIsWebView).toInt()
                val _tmpArticleTags: String
                _tmpArticleTags = _stmt.getText(_columnIndexOfArticleTags)
                val _tmpCoverList: String
                _tmpCoverList = _stmt.getText(_columnIndexOfCoverList)
                val _tmpCustomInfo: String
                _tmpCustomInfo = _stmt.getText(_columnIndexOfCustomInfo)
                val _tmpHotTags: String
                _tmpHotTags = _stmt.getText(_columnIndexOfHotTags)
                val _tmpCategoryTags: String
                _tmpCategoryTags = _stmt.getText(_columnIndexOfCategoryTags)
                val _tmpPushGroup: Int
                _tmpPushGroup = _stmt.getLong(_columnIndexOfPushGroup).toInt()
                val _tmpCommentatorList: String
                _tmpCommentatorList = _stmt.getText(_columnIndexOfCommentatorList)
                val _tmpLastReadTime: Long
                // last_read_time is read as a Long without narrowing.
                _tmpLastReadTime = _stmt.getLong(_columnIndexOfLastReadTime)
                val _tmpContentType: Int
                _tmpContentType = _stmt.getLong(_columnIndexOfContentType).toInt()
                val _tmpResId: Int
                _tmpResId = _stmt.getLong(_columnIndexOfResId).toInt()
                val _tmpShowFragment: Int
                _tmpShowFragment = _stmt.getLong(_columnIndexOfShowFragment).toInt()
                val _tmpAreaList: String
                _tmpAreaList = _stmt.getText(_columnIndexOfAreaList)
                val _tmpSummary: String
                _tmpSummary = _stmt.getText(_columnIndexOfSummary)
                val _tmpObjType: Int
                _tmpObjType = _stmt.getLong(_columnIndexOfObjType).toInt()
                val _tmpUserContent: String
                _tmpUserContent = _stmt.getText(_columnIndexOfUserContent)
                val _tmpElectionContent: String
                _tmpElectionContent = _stmt.getText(_columnIndexOfElectionContent)
                val _tmpAiRewriteFlag: Int
                _tmpAiRewriteFlag = _stmt.getLong(_columnIndexOfAiRewriteFlag).toInt()
                val _tmpNewsSourceTitle: String
                _tmpNewsSourceTitle = _stmt.getText(_columnIndexOfNewsSourceTitle)
                val _tmpDayTime: Long
                _tmpDayTime = _stmt.getLong(_columnIndexOfDayTime)
                val _tmpDescription: String
                _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                val _tmpSimilarityFlag: Int
                _tmpSimilarityFlag = _stmt.getLong(_columnIndexOfSimilarityFlag).toInt()
                val _tmpCollectionCount: Int
                _tmpCollectionCount = _stmt.getLong(_columnIndexOfCollectionCount).toInt()
                // need_reporting is tested for NULL before it is read, so NULL maps to a null Int
                // rather than to a number. The other integer columns are read directly, without
                // that check.
                val _tmpNeedReporting: Int?
                if (_stmt.isNull(_columnIndexOfNeedReporting)) {
                    _tmpNeedReporting = null
                } else {
                    _tmpNeedReporting = _stmt.getLong(_columnIndexOfNeedReporting).toInt()
                }
                val _tmpPushType: Int
                _tmpPushType = _stmt.getLong(_columnIndexOfPushType).toInt()
                val _tmpEventId: String
                _tmpEventId = _stmt.getText(_columnIndexOfEventId)
                val _tmpRecommendType: String
                _tmpRecommendType = _stmt.getText(_columnIndexOfRecommendType)
                val _tmpStateName: String
                _tmpStateName = _stmt.getText(_columnIndexOfStateName)
                val _tmpCityName: String
                _tmpCityName = _stmt.getText(_columnIndexOfCityName)
                val _tmpIso: String
                _tmpIso = _stmt.getText(_columnIndexOfIso)
                val _tmpIsInterest: Int
                _tmpIsInterest = _stmt.getLong(_columnIndexOfIsInterest).toInt()
                val _tmpIsHistory: String
                // is_history is read with getText, so the News receives it as a String, not as a
                // number.
                _tmpIsHistory = _stmt.getText(_columnIndexOfIsHistory)
                val _tmpBatchId: String
                _tmpBatchId = _stmt.getText(_columnIndexOfBatchId)
                val _tmpCopyrighted: Int
                _tmpCopyrighted = _stmt.getLong(_columnIndexOfCopyrighted).toInt()
                val _tmpEndText: String
                _tmpEndText = _stmt.getText(_columnIndexOfEndText)
                val _tmpClickReport: Int
                _tmpClickReport = _stmt.getLong(_columnIndexOfClickReport).toInt()
                val _tmpAngryCount: Int
                _tmpAngryCount = _stmt.getLong(_columnIndexOfAngryCount).toInt()
                val _tmpInterestedCount: Int
                _tmpInterestedCount = _stmt.getLong(_columnIndexOfInterestedCount).toInt()
                val _tmpNotInterestedCount: Int
                _tmpNotInterestedCount = _stmt.getLong(_columnIndexOfNotInterestedCount).toInt()
                val _tmpSurprisedCount: Int
                _tmpSurprisedCount = _stmt.getLong(_columnIndexOfSurprisedCount).toInt()
                val _tmpIsFake: Int
                _tmpIsFake = _stmt.getLong(_columnIndexOfIsFake).toInt()
                val _tmpMediaType: Int
                _tmpMediaType = _stmt.getLong(_columnIndexOfMediaType).toInt()
                // The constructor receives its values by position, so this argument order must
                // match the News constructor exactly. Swapping two arguments of the same type here
                // would compile and silently mix fields.
                _item =
                    News(_tmpNewsId,_tmpTitle,_tmpOrgImgUrl,_tmpImgUrl,_tmpContent,_tmpLinkUrl,_tmpAuthor,_tmpType,_tmpNewsType,_tmpLikeCount,_tmpPublishTime,_tmpVideoId,_tmpMediaId,_tmpMediaName,_tmpMediaIconUrl,_tmpFollowed,_tmpCommentCount,_tmpIsRead,_tmpIsShown,_tmpMediaHomeUrl,_tmpContentTotalLength,_tmpFullContent,_tmpVoiceId,_tmpPushShown,_tmpThumbnailUrl,_tmpTopicId,_tmpDuplicateShow,_tmpHotWordFlag,_tmpShareCount,_tmpIsLiked,_tmpReadCount,_tmpCreateTime,_tmpUpdateTime,_tmpTags,_tmpCategoryId,_tmpAreaKeywords,_tmpImageSize,_tmpHotComment,_tmpIsWebView,_tmpArticleTags,_tmpCoverList,_tmpCustomInfo,_tmpHotTags,_tmpCategoryTags,_tmpPushGroup,_tmpCommentatorList,_tmpLastReadTime,_tmpContentType,_tmpResId,_tmpShowFragment,_tmpAreaList,_tmpSummary,_tmpObjType,_tmpUserContent,_tmpElectionContent,_tmpAiRewriteFlag,_tmpNewsSourceTitle,_tmpDayTime,_tmpDescription,_tmpSimilarityFlag,_tmpCollectionCount,_tmpNeedReporting,_tmpPushType,_tmpEventId,_tmpRecommendType,_tmpStateName,_tmpCityName,_tmpIso,_tmpIsInterest,_tmpIsHistory,_tmpBatchId,_tmpCopyrighted,_tmpEndText,_tmpClickReport,_tmpAngryCount,_tmpInterestedCount,_tmpNotInterestedCount,_tmpSurprisedCount,_tmpIsFake,_tmpMediaType)
                val _tmpId: Long
                _tmpId = _stmt.getLong(_columnIndexOfId)
                // id is set through a mutable property after the object exists.
                _item.id = _tmpId
                val _tmpRequestId: String
                _tmpRequestId = _stmt.getText(_columnIndexOfRequestId)
                // requestId is also set through its property. It is read as text, like the other
                // non-null string columns.
                _item.requestId = _tmpRequestId
                // Each row produces a new News object. No deduplication is done here beyond the
                // SQL GROUP BY.
                _result.add(_item)
            }
            // Returning inside try still runs the finally block, so the statement is closed before
            // the caller receives the list.
            return _result
        } finally {
            // Closing releases the prepared statement even when a read throws partway through the
            // rows. In that case the exception propagates and the partial list is never returned.
            _stmt.close()
        }
    }
    /**
     * Uses the View argument only for the cast; the view is not passed to the launched task. The
     * scope is created fresh on every call and is not stored, so nothing here can cancel the task
     * later.
     */
    private fun button(v: Any?) {
        v as View
        // Dispatchers.IO runs the task on a shared pool meant for blocking work, off the caller's
        // thread. It is combined below with NewsCoroutines.exceptionHandler into one context.
        val dispatcher = Dispatchers.IO
        // Starts the push test task on a background scope.
        CoroutineLauncher.launch(CoroutineScope(dispatcher + NewsCoroutines.exceptionHandler), null, null, PushControlTestDialog.ClearUpdateTimeTask(2, null), 3)
    }
    /**
     * Builds the same kind of News list as local, with the same filters, grouping and column
     * mapping. It reads the link rows from headlines_news and orders by headlines_news.id. A
     * change to the News columns must be made in both methods.
     */
    private fun toList(connection: Any?): Any {
        val _connection=connection as SqlConnection
        // Rows whose is_interest is NULL fail the != 1 test and are excluded, along with rows set
        // to 1. Each grouped row takes headlines_news.id and res_id from one of its matching
        // headlines_news rows, chosen by SQLite.
        val _stmt : SqlStatement = _connection.prepare("SELECT news.*, headlines_news.res_id as res_id FROM headlines_news INNER JOIN news ON headlines_news.news_id = news.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id ORDER BY headlines_news.id ASC")
        try {
            // The name-to-position lookups run once per call. Each name must match a result column
            // of news.* or the res_id alias for the read below to find it.
            val _columnIndexOfNewsId= getColumnIndex(_stmt,"news_id")
            val _columnIndexOfTitle= getColumnIndex(_stmt,"title")
            val _columnIndexOfOrgImgUrl= getColumnIndex(_stmt,"org_img_url")
            val _columnIndexOfImgUrl= getColumnIndex(_stmt,"img_url")
            val _columnIndexOfContent= getColumnIndex(_stmt,"content")
            val _columnIndexOfLinkUrl= getColumnIndex(_stmt,"link_url")
            val _columnIndexOfAuthor= getColumnIndex(_stmt,"author")
            val _columnIndexOfType= getColumnIndex(_stmt,"type")
            val _columnIndexOfNewsType= getColumnIndex(_stmt,"news_type")
            val _columnIndexOfLikeCount= getColumnIndex(_stmt,"like_count")
            val _columnIndexOfPublishTime= getColumnIndex(_stmt,"publish_time")
            val _columnIndexOfVideoId= getColumnIndex(_stmt,"video_id")
            val _columnIndexOfMediaId= getColumnIndex(_stmt,"media_id")
            val _columnIndexOfMediaName= getColumnIndex(_stmt,"media_name")
            val _columnIndexOfMediaIconUrl= getColumnIndex(_stmt,"media_icon_url")
            val _columnIndexOfFollowed= getColumnIndex(_stmt,"followed")
            val _columnIndexOfCommentCount= getColumnIndex(_stmt,"comment_count")
            val _columnIndexOfIsRead= getColumnIndex(_stmt,"is_read")
            val _columnIndexOfIsShown= getColumnIndex(_stmt,"is_shown")
            val _columnIndexOfMediaHomeUrl= getColumnIndex(_stmt,"media_home_url")
            val _columnIndexOfContentTotalLength= getColumnIndex(_stmt,"content_total_length")
            val _columnIndexOfFullContent= getColumnIndex(_stmt,"full_content")
            val _columnIndexOfVoiceId= getColumnIndex(_stmt,"voice_id")
            val _columnIndexOfPushShown= getColumnIndex(_stmt,"push_shown")
            val _columnIndexOfThumbnailUrl= getColumnIndex(_stmt,"thumbnail_url")
            val _columnIndexOfTopicId= getColumnIndex(_stmt,"topic_id")
            // This column is always 0 in this result, because the join requires duplicate_show =
            // 0.
            val _columnIndexOfDuplicateShow= getColumnIndex(_stmt,"duplicate_show")
            val _columnIndexOfHotWordFlag= getColumnIndex(_stmt,"hot_word_flag")
            val _columnIndexOfShareCount= getColumnIndex(_stmt,"share_count")
            val _columnIndexOfIsLiked= getColumnIndex(_stmt,"is_liked")
            val _columnIndexOfReadCount= getColumnIndex(_stmt,"read_count")
            val _columnIndexOfCreateTime= getColumnIndex(_stmt,"create_time")
            val _columnIndexOfUpdateTime= getColumnIndex(_stmt,"update_time")
            val _columnIndexOfTags= getColumnIndex(_stmt,"tags")
            val _columnIndexOfCategoryId= getColumnIndex(_stmt,"category_id")
            val _columnIndexOfAreaKeywords= getColumnIndex(_stmt,"area_keywords")
            val _columnIndexOfImageSize= getColumnIndex(_stmt,"image_size")
            val _columnIndexOfHotComment= getColumnIndex(_stmt,"hot_comment")
            val _columnIndexOfIsWebView= getColumnIndex(_stmt,"is_web_view")
            val _columnIndexOfArticleTags= getColumnIndex(_stmt,"article_tags")
            val _columnIndexOfCoverList= getColumnIndex(_stmt,"cover_list")
            val _columnIndexOfCustomInfo= getColumnIndex(_stmt,"custom_info")
            val _columnIndexOfHotTags= getColumnIndex(_stmt,"hot_tags")
            val _columnIndexOfCategoryTags= getColumnIndex(_stmt,"category_tags")
            val _columnIndexOfPushGroup= getColumnIndex(_stmt,"push_group")
            val _columnIndexOfCommentatorList= getColumnIndex(_stmt,"commentator_list")
            val _columnIndexOfLastReadTime= getColumnIndex(_stmt,"last_read_time")
            val _columnIndexOfContentType= getColumnIndex(_stmt,"content_type")
            // res_id comes from headlines_news through the alias in the SELECT, not from a news
            // column.
            val _columnIndexOfResId= getColumnIndex(_stmt,"res_id")
            val _columnIndexOfShowFragment= getColumnIndex(_stmt,"show_fragment")
            val _columnIndexOfAreaList= getColumnIndex(_stmt,"area_list")
            val _columnIndexOfSummary= getColumnIndex(_stmt,"summary")
            val _columnIndexOfObjType= getColumnIndex(_stmt,"obj_type")
            val _columnIndexOfUserContent= getColumnIndex(_stmt,"user_content")
            val _columnIndexOfElectionContent= getColumnIndex(_stmt,"election_content")
            val _columnIndexOfAiRewriteFlag= getColumnIndex(_stmt,"ai_rewrite_flag")
            val _columnIndexOfNewsSourceTitle= getColumnIndex(_stmt,"news_source_title")
            val _columnIndexOfDayTime= getColumnIndex(_stmt,"day_time")
            val _columnIndexOfDescription= getColumnIndex(_stmt,"description")
            val _columnIndexOfSimilarityFlag= getColumnIndex(_stmt,"similarity_flag")
            val _columnIndexOfCollectionCount= getColumnIndex(_stmt,"collection_count")
            val _columnIndexOfNeedReporting= getColumnIndex(_stmt,"need_reporting")
            val _columnIndexOfPushType= getColumnIndex(_stmt,"push_type")
            val _columnIndexOfEventId= getColumnIndex(_stmt,"event_id")
            val _columnIndexOfRecommendType= getColumnIndex(_stmt,"recommend_type")
            val _columnIndexOfStateName= getColumnIndex(_stmt,"state_name")
            val _columnIndexOfCityName= getColumnIndex(_stmt,"city_name")
            val _columnIndexOfIso= getColumnIndex(_stmt,"iso")
            val _columnIndexOfIsInterest= getColumnIndex(_stmt,"is_interest")
            val _columnIndexOfIsHistory= getColumnIndex(_stmt,"is_history")
            val _columnIndexOfBatchId= getColumnIndex(_stmt,"batch_id")
            val _columnIndexOfCopyrighted= getColumnIndex(_stmt,"copyrighted")
            val _columnIndexOfEndText= getColumnIndex(_stmt,"end_text")
            val _columnIndexOfClickReport= getColumnIndex(_stmt,"click_report")
            val _columnIndexOfAngryCount= getColumnIndex(_stmt,"angry_count")
            val _columnIndexOfInterestedCount= getColumnIndex(_stmt,"interested_count")
            val _columnIndexOfNotInterestedCount= getColumnIndex(_stmt,"not_interested_count")
            val _columnIndexOfSurprisedCount= getColumnIndex(_stmt,"surprised_count")
            val _columnIndexOfIsFake= getColumnIndex(_stmt,"is_fake")
            val _columnIndexOfMediaType= getColumnIndex(_stmt,"media_type")
            // id and requestId are read from the same row but set on the News after it is
            // constructed.
            val _columnIndexOfId= getColumnIndex(_stmt,"id")
            val _columnIndexOfRequestId= getColumnIndex(_stmt,"requestId")
            // Holds the items in headlines_news.id order, as the statement returns them.
            val _result : MutableList<News> = mutableListOf()
            // A result with no rows leaves the list empty, and it is returned as is.
            while (_stmt.step()) {
                val _item: News
                val _tmpNewsId: Long
                _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
                val _tmpTitle: String
                _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                val _tmpOrgImgUrl: String
                _tmpOrgImgUrl = _stmt.getText(_columnIndexOfOrgImgUrl)
                val _tmpImgUrl: String
                _tmpImgUrl = _stmt.getText(_columnIndexOfImgUrl)
                val _tmpContent: String
                _tmpContent = _stmt.getText(_columnIndexOfContent)
                val _tmpLinkUrl: String
                _tmpLinkUrl = _stmt.getText(_columnIndexOfLinkUrl)
                val _tmpAuthor: String
                _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
                val _tmpType: String
                _tmpType = _stmt.getText(_columnIndexOfType)
                val _tmpNewsType: String
                _tmpNewsType = _stmt.getText(_columnIndexOfNewsType)
                val _tmpLikeCount: Int
                // toInt() keeps only the low 32 bits. For example, a like_count of 3000000000
                // becomes -1294967296.
                _tmpLikeCount = _stmt.getLong(_columnIndexOfLikeCount).toInt()
                val _tmpPublishTime: Long
                _tmpPublishTime = _stmt.getLong(_columnIndexOfPublishTime)
                val _tmpVideoId: String
                _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
                val _tmpMediaId: Int
                _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId).toInt()
                val _tmpMediaName: String
                _tmpMediaName = _stmt.getText(_columnIndexOfMediaName)
                val _tmpMediaIconUrl: String
                _tmpMediaIconUrl = _stmt.getText(_columnIndexOfMediaIconUrl)
                val _tmpFollowed: Int
                _tmpFollowed = _stmt.getLong(_columnIndexOfFollowed).toInt()
                val _tmpCommentCount: Int
                _tmpCommentCount = _stmt.getLong(_columnIndexOfCommentCount).toInt()
                val _tmpIsRead: Int
                _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt()
                val _tmpIsShown: Int
                _tmpIsShown = _stmt.getLong(_columnIndexOfIsShown).toInt()
                val _tmpMediaHomeUrl: String
                _tmpMediaHomeUrl = _stmt.getText(_columnIndexOfMediaHomeUrl)
                val _tmpContentTotalLength: Int
                _tmpContentTotalLength = _stmt.getLong(_columnIndexOfContentTotalLength).toInt()
                // As in local, only full_content and need_reporting are null-checked. A NULL here
                // becomes null in the News object.
                val _tmpFullContent: String?
                if (_stmt.isNull(_columnIndexOfFullContent)) {
                    _tmpFullContent = null
                } else {
                    _tmpFullContent = _stmt.getText(_columnIndexOfFullContent)
                }
                val _tmpVoiceId: String
                _tmpVoiceId = _stmt.getText(_columnIndexOfVoiceId)
                val _tmpPushShown: Int
                _tmpPushShown = _stmt.getLong(_columnIndexOfPushShown).toInt()
                val _tmpThumbnailUrl: String
                _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
                val _tmpTopicId: String
                _tmpTopicId = _stmt.getText(_columnIndexOfTopicId)
                val _tmpDuplicateShow: Int
                _tmpDuplicateShow = _stmt.getLong(_columnIndexOfDuplicateShow).toInt()
                val _tmpHotWordFlag: Int
                _tmpHotWordFlag = _stmt.getLong(_columnIndexOfHotWordFlag).toInt()
                val _tmpShareCount: Int
                _tmpShareCount = _stmt.getLong(_columnIndexOfShareCount).toInt()
                val _tmpIsLiked: Int
                _tmpIsLiked = _stmt.getLong(_columnIndexOfIsLiked).toInt()
                val _tmpReadCount: Int
                _tmpReadCount = _stmt.getLong(_columnIndexOfReadCount).toInt()
                val _tmpCreateTime: Long
                _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                val _tmpUpdateTime: Long
                _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                val _tmpTags: String
                _tmpTags = _stmt.getText(_columnIndexOfTags)
                val _tmpCategoryId: Int
                _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
                val _tmpAreaKeywords: String
                _tmpAreaKeywords = _stmt.getText(_columnIndexOfAreaKeywords)
                val _tmpImageSize: String
                _tmpImageSize = _stmt.getText(_columnIndexOfImageSize)
                val _tmpHotComment: String
                _tmpHotComment = _stmt.getText(_columnIndexOfHotComment)
                val _tmpIsWebView: Int
                _tmpIsWebView = _stmt.getLong(_columnIndexOfIsWebView).toInt()
                val _tmpArticleTags: String
                _tmpArticleTags = _stmt.getText(_columnIndexOfArticleTags)
                val _tmpCoverList: String
                _tmpCoverList = _stmt.getText(_columnIndexOfCoverList)
                val _tmpCustomInfo: String
                _tmpCustomInfo = _stmt.getText(_columnIndexOfCustomInfo)
                val _tmpHotTags: String
                _tmpHotTags = _stmt.getText(_columnIndexOfHotTags)
                val _tmpCategoryTags: String
                _tmpCategoryTags = _stmt.getText(_columnIndexOfCategoryTags)
                val _tmpPushGroup: Int
                _tmpPushGroup = _stmt.getLong(_columnIndexOfPushGroup).toInt()
                val _tmpCommentatorList: String
                _tmpCommentatorList = _stmt.getText(_columnIndexOfCommentatorList)
                val _tmpLastReadTime: Long
                _tmpLastReadTime = _stmt.getLong(_columnIndexOfLastReadTime)
                val _tmpContentType: Int
                _tmpContentType = _stmt.getLong(_columnIndexOfContentType).toInt()
                val _tmpResId: Int
                _tmpResId = _stmt.getLong(_columnIndexOfResId).toInt()
                val _tmpShowFragment: Int
                _tmpShowFragment = _stmt.getLong(_columnIndexOfShowFragment).toInt()
                val _tmpAreaList: String
                _tmpAreaList = _stmt.getText(_columnIndexOfAreaList)
                val _tmpSummary: String
                _tmpSummary = _stmt.getText(_columnIndexOfSummary)
                val _tmpObjType: Int
                _tmpObjType = _stmt.getLong(_columnIndexOfObjType).toInt()
                val _tmpUserContent: String
                _tmpUserContent = _stmt.getText(_columnIndexOfUserContent)
                val _tmpElectionContent: String
                _tmpElectionContent = _stmt.getText(_columnIndexOfElectionContent)
                val _tmpAiRewriteFlag: Int
                _tmpAiRewriteFlag = _stmt.getLong(_columnIndexOfAiRewriteFlag).toInt()
                val _tmpNewsSourceTitle: String
                _tmpNewsSourceTitle = _stmt.getText(_columnIndexOfNewsSourceTitle)
                val _tmpDayTime: Long
                _tmpDayTime = _stmt.getLong(_columnIndexOfDayTime)
                val _tmpDescription: String
                _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                val _tmpSimilarityFlag: Int
                _tmpSimilarityFlag = _stmt.getLong(_columnIndexOfSimilarityFlag).toInt()
                val _tmpCollectionCount: Int
                _tmpCollectionCount = _stmt.getLong(_columnIndexOfCollectionCount).toInt()
                // A NULL need_reporting stays null. Any stored integer is narrowed to Int, like
                // the other counts.
                val _tmpNeedReporting: Int?
                if (_stmt.isNull(_columnIndexOfNeedReporting)) {
                    _tmpNeedReporting = null
                } else {
                    _tmpNeedReporting = _stmt.getLong(_columnIndexOfNeedReporting).toInt()
                }
                val _tmpPushType: Int
                _tmpPushType = _stmt.getLong(_columnIndexOfPushType).toInt()
                val _tmpEventId: String
                _tmpEventId = _stmt.getText(_columnIndexOfEventId)
                val _tmpRecommendType: String
                _tmpRecommendType = _stmt.getText(_columnIndexOfRecommendType)
                val _tmpStateName: String
                _tmpStateName = _stmt.getText(_columnIndexOfStateName)
                val _tmpCityName: String
                _tmpCityName = _stmt.getText(_columnIndexOfCityName)
                val _tmpIso: String
                _tmpIso = _stmt.getText(_columnIndexOfIso)
                val _tmpIsInterest: Int
                _tmpIsInterest = _stmt.getLong(_columnIndexOfIsInterest).toInt()
                val _tmpIsHistory: String
                _tmpIsHistory = _stmt.getText(_columnIndexOfIsHistory)
                val _tmpBatchId: String
                _tmpBatchId = _stmt.getText(_columnIndexOfBatchId)
                val _tmpCopyrighted: Int
                _tmpCopyrighted = _stmt.getLong(_columnIndexOfCopyrighted).toInt()
                val _tmpEndText: String
                _tmpEndText = _stmt.getText(_columnIndexOfEndText)
                val _tmpClickReport: Int
                _tmpClickReport = _stmt.getLong(_columnIndexOfClickReport).toInt()
                val _tmpAngryCount: Int
                _tmpAngryCount = _stmt.getLong(_columnIndexOfAngryCount).toInt()
                val _tmpInterestedCount: Int
                _tmpInterestedCount = _stmt.getLong(_columnIndexOfInterestedCount).toInt()
                val _tmpNotInterestedCount: Int
                _tmpNotInterestedCount = _stmt.getLong(_columnIndexOfNotInterestedCount).toInt()
                val _tmpSurprisedCount: Int
                _tmpSurprisedCount = _stmt.getLong(_columnIndexOfSurprisedCount).toInt()
                val _tmpIsFake: Int
                _tmpIsFake = _stmt.getLong(_columnIndexOfIsFake).toInt()
                val _tmpMediaType: Int
                _tmpMediaType = _stmt.getLong(_columnIndexOfMediaType).toInt()
                // Arguments are positional, so their order must follow the News constructor. The
                // list is identical to the one in local, and both must change together.
                _item =
                    News(_tmpNewsId,_tmpTitle,_tmpOrgImgUrl,_tmpImgUrl,_tmpContent,_tmpLinkUrl,_tmpAuthor,_tmpType,_tmpNewsType,_tmpLikeCount,_tmpPublishTime,_tmpVideoId,_tmpMediaId,_tmpMediaName,_tmpMediaIconUrl,_tmpFollowed,_tmpCommentCount,_tmpIsRead,_tmpIsShown,_tmpMediaHomeUrl,_tmpContentTotalLength,_tmpFullContent,_tmpVoiceId,_tmpPushShown,_tmpThumbnailUrl,_tmpTopicId,_tmpDuplicateShow,_tmpHotWordFlag,_tmpShareCount,_tmpIsLiked,_tmpReadCount,_tmpCreateTime,_tmpUpdateTime,_tmpTags,_tmpCategoryId,_tmpAreaKeywords,_tmpImageSize,_tmpHotComment,_tmpIsWebView,_tmpArticleTags,_tmpCoverList,_tmpCustomInfo,_tmpHotTags,_tmpCategoryTags,_tmpPushGroup,_tmpCommentatorList,_tmpLastReadTime,_tmpContentType,_tmpResId,_tmpShowFragment,_tmpAreaList,_tmpSummary,_tmpObjType,_tmpUserContent,_tmpElectionContent,_tmpAiRewriteFlag,_tmpNewsSourceTitle,_tmpDayTime,_tmpDescription,_tmpSimilarityFlag,_tmpCollectionCount,_tmpNeedReporting,_tmpPushType,_tmpEventId,_tmpRecommendType,_tmpStateName,_tmpCityName,_tmpIso,_tmpIsInterest,_tmpIsHistory,_tmpBatchId,_tmpCopyrighted,_tmpEndText,_tmpClickReport,_tmpAngryCount,_tmpInterestedCount,_tmpNotInterestedCount,_tmpSurprisedCount,_tmpIsFake,_tmpMediaType)
                val _tmpId: Long
                _tmpId = _stmt.getLong(_columnIndexOfId)
                // id is set after construction through its property.
                _item.id = _tmpId
                val _tmpRequestId: String
                _tmpRequestId = _stmt.getText(_columnIndexOfRequestId)
                _item.requestId = _tmpRequestId
                _result.add(_item)
            }
            // The finally block closes the statement before this list reaches the caller.
            return _result
        } finally {
            // Runs on both normal completion and exceptions, so the statement is released before
            // this method returns or throws.
            _stmt.close()
        }
    }
    /**
     * Clears badge_shown on every row of push_news_record, because the UPDATE has no WHERE clause.
     * On an empty table it changes nothing and still succeeds.
     */
    private fun resetBadgeShown(connection: Any?): Any {
        val _connection=connection as SqlConnection
        // Declared without a value and assigned inside try, so it is only returned when step() did
        // not throw.
        val _result: Unit
        val _stmt: SqlStatement = _connection.prepare("UPDATE push_news_record SET badge_shown = 0")
        try {
            // A single step() executes the UPDATE. The statement produces no rows, so the Boolean
            // that step() returns is not needed.
            _stmt.step()
            _result=Unit
        } finally {
            // Closes the statement whether or not the update failed.
            _stmt.close()
        }
        return _result
    }
    /**
     * Resets the AUTOINCREMENT counter that SQLite keeps in sqlite_sequence for
     * pop_recommend_news. SQLite takes the larger of that counter and the table's current maximum
     * rowid, then adds one. So if the table is empty, the next insert gets id 1; if rows up to id
     * 10 remain, it gets 11. If pop_recommend_news has no entry in sqlite_sequence, nothing is
     * updated.
     */
    private fun resetPopSeq(connection: Any?): Any {
        val _connection=connection as SqlConnection
        // Uses the same pattern as resetBadgeShown: the value is assigned only after step()
        // returns.
        val _result: Unit
        val _stmt: SqlStatement = _connection.prepare("UPDATE sqlite_sequence SET seq = 0 WHERE name='pop_recommend_news'")
        try {
            // Executes the UPDATE in one step; no rows are read back.
            _stmt.step()
            _result=Unit
        } finally {
            _stmt.close()
        }
        return _result
    }
    /**
     * Reached for every caseIndex outside 0 to 5. The argument must be a non-null String, or the
     * cast throws before any AdItem is built.
     */
    private fun toAdItem(str: Any?): NewsModel.AdItem {
        // Shadowing the parameter with the cast result means the rest of the method sees only the
        // String.
        val str=str as String
        return NewsModel.AdItem(str)
    }
}
