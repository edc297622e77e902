/*
 * Runs one of several jobs, chosen by the mode fixed at construction, each time the object is
 * invoked as a one-argument function. Mode 0 handles a click by sending an analytics event and
 * showing a toast. Modes 1, 2 and 3, and every other value, each run a single SQLite query on an
 * androidx SQLiteConnection passed in as the argument and turn the rows into a list of News or
 * ForyouNews objects. The value in param is the one input every branch uses: either the day index
 * for the click or the single value bound to the query. Each query branch follows the same order:
 * prepare, bind param at index 1, resolve every column index once, step through the rows building
 * the list, then close the statement in a finally block. The object keeps no state between calls
 * besides its two fixed vals.
 */
package app.task

import android.view.View
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.showToastResource
import com.telrenia.android.localnews.model.ForyouNews
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.task.TaskActivity
import androidx.sqlite.SQLiteConnection as SqlConnection
import androidx.room.util.getColumnIndexOrThrow

/**
 * Shared function body: [mode] picks the work, [param] is its argument.
 * 0 handles a check-in click for day [param]; 1 to 4 run news queries bound to [param].
 */
class NewsQuery(val param: Int, val mode: Int) : Function1<Any?, Any?> {

    /**
     * Dispatch is a plain if/else chain on mode. The values 0, 1, 2 and 3 each get their own
     * branch, and any other value, including 4 or a negative number, falls into the final
     * pop_recommend_news query. Every branch begins by casting p1 with as, so passing a connection
     * in mode 0, a View in the other modes, or null makes the cast throw before any work is done.
     * The declared return type is Any?, so callers cast the result back to Unit or to the list
     * type of the branch they picked.
     */
    override fun invoke(p1: Any?): Any? {
        // Mode 0 does no database work. Each call sends one analytics event and shows one toast,
        // and nothing is remembered between calls, so two clicks produce two events and two
        // toasts.
        if (mode == 0) {
            val view = p1 as View
            // The day is reported one-based while param is zero-based: param 0 sends Day "1" and
            // param 6 sends Day "7". The number goes through toString, so the event parameter
            // carries text rather than a numeric value, and the event name and parameter key are
            // fixed literals here.
            AnalyticsReporter.reportEventWithParams(
                "TaskCenter_CheckIn_Click",
                "Day",
                (param + 1).toString()
            )
            // The toast text comes from a string resource key rather than a literal, so its
            // wording is changed in the resource table and not here. The event above is sent
            // first, so a problem while showing the toast does not stop the event from having been
            // reported.
            showToastResource(StringRes.App_Tasks47)
            // Returning Unit explicitly gives callers of this branch a non-null result, the same
            // value a Kotlin lambda typed to return Unit would produce.
            return Unit
        } else if (mode == 1) {
            // From here on p1 must be an androidx.sqlite SQLiteConnection. This branch prepares
            // and closes its own statement but never opens, closes or commits the connection, so
            // the caller keeps ownership of the connection and of any transaction around the call.
            val connection = p1 as SqlConnection
            // The join can match one news row to several election_news rows of the same type, and
            // GROUP BY news.news_id folds those into one row per article. Only rows that pass all
            // of these filters are kept: duplicate_show = 0, is_read = 0, and is_interest not
            // equal to 1. A NULL is_interest also fails the != test, so such rows are dropped too.
            // news.* already carries a res_id column, so the alias adds a second res_id taken from
            // election_news. Which of the two the res_id lookup resolves to is decided by
            // getColumnIndexOrThrow, so renaming either one changes what resId holds.
            val _sql = "SELECT news.*, election_news.res_id as res_id FROM election_news INNER JOIN news ON election_news.type=? AND election_news.news_id = news.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 AND is_read = 0 Group by news.news_id ORDER BY election_news.id ASC"
            // prepare compiles the SQL against the open connection. This call sits before the try,
            // so if it fails there is no statement yet and nothing for the finally block to close.
            val _stmt = connection.prepare(_sql)
            // The try covers binding, every column lookup and all row reads, so the finally below
            // closes the statement both when the list is returned normally and when something
            // throws partway, such as a failed column lookup or a cast in the loop.
            try {
                val _argIndex = 1
                // SQLite numbers parameters from 1, and the only ? in this query is the
                // election_news.type test, so param picks which type's rows are joined. With param
                // 3, only election_news rows whose type is 3 add articles. param is widened to
                // Long because bindLong is the integer binder, and any Int fits.
                _stmt.bindLong(_argIndex, param.toLong())
                // Every column index is resolved once, before the loop, and reused for each row,
                // so the work done per row is only plain reads. getColumnIndexOrThrow throws when
                // the name is not among the result columns. A column renamed in the table without
                // updating these strings therefore fails here rather than quietly reading the
                // wrong data.
                val _columnIndexOfNewsId = getColumnIndexOrThrow(_stmt, "news_id")
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfOrgImgUrl = getColumnIndexOrThrow(_stmt, "org_img_url")
                val _columnIndexOfImgUrl = getColumnIndexOrThrow(_stmt, "img_url")
                val _columnIndexOfContent = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfLinkUrl = getColumnIndexOrThrow(_stmt, "link_url")
                val _columnIndexOfAuthor = getColumnIndexOrThrow(_stmt, "author")
                // Only news.* and the aliased res_id are selected, so this "type" is the news
                // row's own type column. election_news.type appears only in the join condition and
                // is not part of the result.
                val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfNewsType = getColumnIndexOrThrow(_stmt, "news_type")
                val _columnIndexOfLikeCount = getColumnIndexOrThrow(_stmt, "like_count")
                val _columnIndexOfPublishTime = getColumnIndexOrThrow(_stmt, "publish_time")
                val _columnIndexOfVideoId = getColumnIndexOrThrow(_stmt, "video_id")
                val _columnIndexOfMediaId = getColumnIndexOrThrow(_stmt, "media_id")
                val _columnIndexOfMediaName = getColumnIndexOrThrow(_stmt, "media_name")
                val _columnIndexOfMediaIconUrl = getColumnIndexOrThrow(_stmt, "media_icon_url")
                val _columnIndexOfFollowed = getColumnIndexOrThrow(_stmt, "followed")
                val _columnIndexOfCommentCount = getColumnIndexOrThrow(_stmt, "comment_count")
                val _columnIndexOfIsRead = getColumnIndexOrThrow(_stmt, "is_read")
                val _columnIndexOfIsShown = getColumnIndexOrThrow(_stmt, "is_shown")
                val _columnIndexOfMediaHomeUrl = getColumnIndexOrThrow(_stmt, "media_home_url")
                val _columnIndexOfContentTotalLength = getColumnIndexOrThrow(_stmt, "content_total_length")
                val _columnIndexOfFullContent = getColumnIndexOrThrow(_stmt, "full_content")
                val _columnIndexOfVoiceId = getColumnIndexOrThrow(_stmt, "voice_id")
                val _columnIndexOfPushShown = getColumnIndexOrThrow(_stmt, "push_shown")
                val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(_stmt, "thumbnail_url")
                val _columnIndexOfTopicId = getColumnIndexOrThrow(_stmt, "topic_id")
                val _columnIndexOfDuplicateShow = getColumnIndexOrThrow(_stmt, "duplicate_show")
                val _columnIndexOfHotWordFlag = getColumnIndexOrThrow(_stmt, "hot_word_flag")
                val _columnIndexOfShareCount = getColumnIndexOrThrow(_stmt, "share_count")
                val _columnIndexOfIsLiked = getColumnIndexOrThrow(_stmt, "is_liked")
                val _columnIndexOfReadCount = getColumnIndexOrThrow(_stmt, "read_count")
                val _columnIndexOfCreateTime = getColumnIndexOrThrow(_stmt, "create_time")
                val _columnIndexOfUpdateTime = getColumnIndexOrThrow(_stmt, "update_time")
                val _columnIndexOfTags = getColumnIndexOrThrow(_stmt, "tags")
                val _columnIndexOfCategoryId = getColumnIndexOrThrow(_stmt, "category_id")
                val _columnIndexOfAreaKeywords = getColumnIndexOrThrow(_stmt, "area_keywords")
                val _columnIndexOfImageSize = getColumnIndexOrThrow(_stmt, "image_size")
                val _columnIndexOfHotComment = getColumnIndexOrThrow(_stmt, "hot_comment")
                val _columnIndexOfIsWebView = getColumnIndexOrThrow(_stmt, "is_web_view")
                val _columnIndexOfArticleTags = getColumnIndexOrThrow(_stmt, "article_tags")
                val _columnIndexOfCoverList = getColumnIndexOrThrow(_stmt, "cover_list")
                val _columnIndexOfCustomInfo = getColumnIndexOrThrow(_stmt, "custom_info")
                val _columnIndexOfHotTags = getColumnIndexOrThrow(_stmt, "hot_tags")
                val _columnIndexOfCategoryTags = getColumnIndexOrThrow(_stmt, "category_tags")
                val _columnIndexOfPushGroup = getColumnIndexOrThrow(_stmt, "push_group")
                val _columnIndexOfCommentatorList = getColumnIndexOrThrow(_stmt, "commentator_list")
                val _columnIndexOfLastReadTime = getColumnIndexOrThrow(_stmt, "last_read_time")
                val _columnIndexOfContentType = getColumnIndexOrThrow(_stmt, "content_type")
                val _columnIndexOfResId = getColumnIndexOrThrow(_stmt, "res_id")
                val _columnIndexOfShowFragment = getColumnIndexOrThrow(_stmt, "show_fragment")
                val _columnIndexOfAreaList = getColumnIndexOrThrow(_stmt, "area_list")
                val _columnIndexOfSummary = getColumnIndexOrThrow(_stmt, "summary")
                val _columnIndexOfObjType = getColumnIndexOrThrow(_stmt, "obj_type")
                val _columnIndexOfUserContent = getColumnIndexOrThrow(_stmt, "user_content")
                val _columnIndexOfElectionContent = getColumnIndexOrThrow(_stmt, "election_content")
                val _columnIndexOfAiRewriteFlag = getColumnIndexOrThrow(_stmt, "ai_rewrite_flag")
                val _columnIndexOfNewsSourceTitle = getColumnIndexOrThrow(_stmt, "news_source_title")
                val _columnIndexOfDayTime = getColumnIndexOrThrow(_stmt, "day_time")
                val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfSimilarityFlag = getColumnIndexOrThrow(_stmt, "similarity_flag")
                val _columnIndexOfCollectionCount = getColumnIndexOrThrow(_stmt, "collection_count")
                val _columnIndexOfNeedReporting = getColumnIndexOrThrow(_stmt, "need_reporting")
                val _columnIndexOfPushType = getColumnIndexOrThrow(_stmt, "push_type")
                val _columnIndexOfEventId = getColumnIndexOrThrow(_stmt, "event_id")
                val _columnIndexOfRecommendType = getColumnIndexOrThrow(_stmt, "recommend_type")
                val _columnIndexOfStateName = getColumnIndexOrThrow(_stmt, "state_name")
                val _columnIndexOfCityName = getColumnIndexOrThrow(_stmt, "city_name")
                val _columnIndexOfIso = getColumnIndexOrThrow(_stmt, "iso")
                // is_interest is read even though the join condition already drops rows whose
                // value is 1 or NULL, so isInterest is never 1 on any item this branch returns.
                val _columnIndexOfIsInterest = getColumnIndexOrThrow(_stmt, "is_interest")
                val _columnIndexOfIsHistory = getColumnIndexOrThrow(_stmt, "is_history")
                val _columnIndexOfBatchId = getColumnIndexOrThrow(_stmt, "batch_id")
                val _columnIndexOfCopyrighted = getColumnIndexOrThrow(_stmt, "copyrighted")
                val _columnIndexOfEndText = getColumnIndexOrThrow(_stmt, "end_text")
                val _columnIndexOfClickReport = getColumnIndexOrThrow(_stmt, "click_report")
                val _columnIndexOfAngryCount = getColumnIndexOrThrow(_stmt, "angry_count")
                val _columnIndexOfInterestedCount = getColumnIndexOrThrow(_stmt, "interested_count")
                val _columnIndexOfNotInterestedCount = getColumnIndexOrThrow(_stmt, "not_interested_count")
                val _columnIndexOfSurprisedCount = getColumnIndexOrThrow(_stmt, "surprised_count")
                val _columnIndexOfIsFake = getColumnIndexOrThrow(_stmt, "is_fake")
                val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "media_type")
                // id and requestId are looked up together with the other columns even though they
                // are not constructor arguments; they are copied onto each item after it is built.
                // Only news columns and res_id are selected, so this id is the news table's id.
                // election_news.id is used only in ORDER BY.
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                // requestId is the one camel-case name among the lookups. The string must match
                // the result column name as it is written in the table.
                val _columnIndexOfRequestId = getColumnIndexOrThrow(_stmt, "requestId")
                // The list grows by one item for each row stepped. When no row passes the filters
                // the loop body never runs and the branch returns an empty list, never null.
                val _result = ArrayList<News>()
                // step moves to the next result row and returns false once the rows run out, so
                // each pass of the loop reads exactly one row. The column reads inside the loop
                // are only meaningful while the statement is positioned on a row.
                while (_stmt.step()) {
                    val _item: News
                    val _tmpNewsId: Long
                    // news_id is kept as a full Long, while most numeric columns below are
                    // narrowed to Int with toInt, which keeps only the low 32 bits: a stored
                    // 4294967297 would arrive as 1. Counts, flags and ids read that way depend on
                    // their stored values staying within Int range.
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
                    _tmpLikeCount = _stmt.getLong(_columnIndexOfLikeCount).toInt()
                    val _tmpPublishTime: Long
                    // Timestamps such as publish_time, create_time, update_time, last_read_time
                    // and day_time are kept as Long with no narrowing, so their full stored value
                    // reaches the model.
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
                    // The query keeps only rows with is_read = 0 and duplicate_show = 0, so isRead
                    // and duplicateShow are 0 on every item this branch returns.
                    _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt()
                    val _tmpIsShown: Int
                    _tmpIsShown = _stmt.getLong(_columnIndexOfIsShown).toInt()
                    val _tmpMediaHomeUrl: String
                    _tmpMediaHomeUrl = _stmt.getText(_columnIndexOfMediaHomeUrl)
                    val _tmpContentTotalLength: Int
                    _tmpContentTotalLength = _stmt.getLong(_columnIndexOfContentTotalLength).toInt()
                    // full_content is one of only two columns checked with isNull before reading.
                    // A NULL here becomes a null fullContent, while the other text columns are
                    // read with getText straight into non-null String values.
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
                    // In this branch the index used here is the one getColumnIndexOrThrow returned
                    // for "res_id", so whichever res_id column that lookup settled on is the one
                    // that fills resId.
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
                    // need_reporting is the second nullable column and the only nullable integer.
                    // A NULL becomes a null Int rather than 0, so the model can tell an unset
                    // value apart from a stored 0.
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
                    // is_history is read as text and kept as a String, unlike the other is_
                    // columns, which are read as integers. The model field it fills is a String as
                    // well.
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
                    // Constructor arguments are passed by name, so their order here does not
                    // matter. Several names differ from the column names: content_total_length
                    // fills contentLength, hot_comment fills hotCommentJson, article_tags fills
                    // articleTag, content_type fills showContentType and ai_rewrite_flag fills
                    // aiNewsFlag. A rename on either side must keep these pairings intact.
                    _item =
                        News(
                            newsId = _tmpNewsId,
                            title = _tmpTitle,
                            orgImgUrl = _tmpOrgImgUrl,
                            imgUrl = _tmpImgUrl,
                            content = _tmpContent,
                            linkUrl = _tmpLinkUrl,
                            author = _tmpAuthor,
                            type = _tmpType,
                            newsType = _tmpNewsType,
                            likeCount = _tmpLikeCount,
                            publishTime = _tmpPublishTime,
                            videoId = _tmpVideoId,
                            mediaId = _tmpMediaId,
                            mediaName = _tmpMediaName,
                            mediaIconUrl = _tmpMediaIconUrl,
                            followed = _tmpFollowed,
                            commentCount = _tmpCommentCount,
                            isRead = _tmpIsRead,
                            isShown = _tmpIsShown,
                            mediaHomeUrl = _tmpMediaHomeUrl,
                            contentLength = _tmpContentTotalLength,
                            fullContent = _tmpFullContent,
                            voiceId = _tmpVoiceId,
                            pushShown = _tmpPushShown,
                            thumbnailUrl = _tmpThumbnailUrl,
                            topicId = _tmpTopicId,
                            duplicateShow = _tmpDuplicateShow,
                            hotWordFlag = _tmpHotWordFlag,
                            shareCount = _tmpShareCount,
                            isLiked = _tmpIsLiked,
                            readCount = _tmpReadCount,
                            createTime = _tmpCreateTime,
                            updateTime = _tmpUpdateTime,
                            tags = _tmpTags,
                            categoryId = _tmpCategoryId,
                            areaKeywords = _tmpAreaKeywords,
                            imageSize = _tmpImageSize,
                            hotCommentJson = _tmpHotComment,
                            isWebView = _tmpIsWebView,
                            articleTag = _tmpArticleTags,
                            coverListJson = _tmpCoverList,
                            customInfoJson = _tmpCustomInfo,
                            hotTags = _tmpHotTags,
                            categoryTags = _tmpCategoryTags,
                            pushGroup = _tmpPushGroup,
                            commentatorListJson = _tmpCommentatorList,
                            lastReadTime = _tmpLastReadTime,
                            showContentType = _tmpContentType,
                            resId = _tmpResId,
                            showFragment = _tmpShowFragment,
                            areaListJson = _tmpAreaList,
                            summary = _tmpSummary,
                            objType = _tmpObjType,
                            userContentJson = _tmpUserContent,
                            electionContentJson = _tmpElectionContent,
                            aiNewsFlag = _tmpAiRewriteFlag,
                            newsSourceTitle = _tmpNewsSourceTitle,
                            dayTime = _tmpDayTime,
                            description = _tmpDescription,
                            similarityFlag = _tmpSimilarityFlag,
                            collectionCount = _tmpCollectionCount,
                            needReporting = _tmpNeedReporting,
                            pushType = _tmpPushType,
                            eventId = _tmpEventId,
                            recommendType = _tmpRecommendType,
                            stateName = _tmpStateName,
                            cityName = _tmpCityName,
                            iso = _tmpIso,
                            isInterest = _tmpIsInterest,
                            isHistory = _tmpIsHistory,
                            batchId = _tmpBatchId,
                            copyrighted = _tmpCopyrighted,
                            endText = _tmpEndText,
                            clickReport = _tmpClickReport,
                            angryCount = _tmpAngryCount,
                            interestedCount = _tmpInterestedCount,
                            notInterestedCount = _tmpNotInterestedCount,
                            surprisedCount = _tmpSurprisedCount,
                            isFake = _tmpIsFake,
                            mediaType = _tmpMediaType,
                        )
                    // id and requestId are set as mutable properties after construction rather
                    // than passed to the constructor, so a News built elsewhere only through its
                    // constructor does not carry these two values.
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    _item.id = _tmpId
                    val _tmpRequestId: String
                    _tmpRequestId = _stmt.getText(_columnIndexOfRequestId)
                    _item.requestId = _tmpRequestId
                    // Items are added in step order, so the list follows ORDER BY election_news.id
                    // ascending, with one entry per news_id after the GROUP BY fold.
                    _result.add(_item)
                }
                // Returning from inside try still runs the finally block, so the statement is
                // closed after the list is complete and before the caller gets it. The list holds
                // plain objects and does not depend on the statement afterwards.
                return _result
            } finally {
                // Closing releases the prepared statement. It is never reused, so every call to
                // invoke prepares a fresh one.
                _stmt.close()
            }
        } else if (mode == 2) {
            // This branch reads only four columns of foryou_news and uses param as a row cap
            // rather than as a value to match against.
            val connection = p1 as SqlConnection
            // LIMIT ? caps the row count at param. For example, param 10 returns at most 10 items
            // and param 0 returns an empty list, while in SQLite a negative limit removes the cap.
            // The query has no ORDER BY, so SQLite's scan of the table decides which rows fall
            // under the cap and in what order they arrive.
            val _sql = "SELECT * FROM foryou_news LIMIT ?"
            val _stmt = connection.prepare(_sql)
            try {
                val _argIndex = 1
                _stmt.bindLong(_argIndex, param.toLong())
                val _columnIndexOfNewsId = getColumnIndexOrThrow(_stmt, "news_id")
                // The column named group shares its name with an SQL keyword. It needs no quoting
                // here because the query uses SELECT * and the lookup is done by name string.
                val _columnIndexOfGroup = getColumnIndexOrThrow(_stmt, "group")
                val _columnIndexOfResId = getColumnIndexOrThrow(_stmt, "res_id")
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _result = ArrayList<ForyouNews>()
                while (_stmt.step()) {
                    val _item: ForyouNews
                    val _tmpNewsId: Long
                    // news_id stays a Long, while group and res_id are narrowed to Int with toInt,
                    // so only the low 32 bits of those two reach the model.
                    _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
                    val _tmpGroup: Int
                    _tmpGroup = _stmt.getLong(_columnIndexOfGroup).toInt()
                    val _tmpResId: Int
                    _tmpResId = _stmt.getLong(_columnIndexOfResId).toInt()
                    // ForyouNews is built by position, so the arguments must stay in the order
                    // newsId, group, resId that its constructor expects. group and resId are both
                    // Int, so swapping them would still compile but would mix up the two values.
                    _item = ForyouNews(_tmpNewsId, _tmpGroup, _tmpResId)
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    // As with News, the row id is assigned after construction instead of through
                    // the constructor.
                    _item.id = _tmpId
                    _result.add(_item)
                }
                // The list holds at most param items, in the order the rows were stepped.
                return _result
            } finally {
                _stmt.close()
            }
        } else if (mode == 3) {
            // Mode 3 lists articles already marked read, most recently read first, and binds param
            // as an obj_type to leave out.
            val connection = p1 as SqlConnection
            // obj_type != ? excludes one object type: with param 2, rows whose obj_type is 2 are
            // dropped, and rows with NULL obj_type are dropped too, because a comparison with NULL
            // is never true. GROUP BY news_id keeps one row per id, and when a news_id repeats,
            // SQLite takes the non-aggregated columns from one of the grouped rows. Rows with
            // equal last_read_time are ordered by later publish_time first.
            val _sql =
                "SELECT * FROM news WHERE is_read = 1 AND obj_type != ? AND news.duplicate_show = 0 GROUP BY news_id ORDER BY last_read_time DESC, publish_time DESC"
            val _stmt = connection.prepare(_sql)
            try {
                val _argIndex = 1
                // The single placeholder is the obj_type comparison, bound at index 1.
                _stmt.bindLong(_argIndex, param.toLong())
                // The column set and row mapping that follow are the same as in the election_news
                // branch, but here every column, res_id and id included, comes from the news table
                // alone, since the query selects only from news.
                val _columnIndexOfNewsId = getColumnIndexOrThrow(_stmt, "news_id")
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfOrgImgUrl = getColumnIndexOrThrow(_stmt, "org_img_url")
                val _columnIndexOfImgUrl = getColumnIndexOrThrow(_stmt, "img_url")
                val _columnIndexOfContent = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfLinkUrl = getColumnIndexOrThrow(_stmt, "link_url")
                val _columnIndexOfAuthor = getColumnIndexOrThrow(_stmt, "author")
                val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfNewsType = getColumnIndexOrThrow(_stmt, "news_type")
                val _columnIndexOfLikeCount = getColumnIndexOrThrow(_stmt, "like_count")
                val _columnIndexOfPublishTime = getColumnIndexOrThrow(_stmt, "publish_time")
                val _columnIndexOfVideoId = getColumnIndexOrThrow(_stmt, "video_id")
                val _columnIndexOfMediaId = getColumnIndexOrThrow(_stmt, "media_id")
                val _columnIndexOfMediaName = getColumnIndexOrThrow(_stmt, "media_name")
                val _columnIndexOfMediaIconUrl = getColumnIndexOrThrow(_stmt, "media_icon_url")
                val _columnIndexOfFollowed = getColumnIndexOrThrow(_stmt, "followed")
                val _columnIndexOfCommentCount = getColumnIndexOrThrow(_stmt, "comment_count")
                val _columnIndexOfIsRead = getColumnIndexOrThrow(_stmt, "is_read")
                val _columnIndexOfIsShown = getColumnIndexOrThrow(_stmt, "is_shown")
                val _columnIndexOfMediaHomeUrl = getColumnIndexOrThrow(_stmt, "media_home_url")
                val _columnIndexOfContentTotalLength = getColumnIndexOrThrow(_stmt, "content_total_length")
                val _columnIndexOfFullContent = getColumnIndexOrThrow(_stmt, "full_content")
                val _columnIndexOfVoiceId = getColumnIndexOrThrow(_stmt, "voice_id")
                val _columnIndexOfPushShown = getColumnIndexOrThrow(_stmt, "push_shown")
                val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(_stmt, "thumbnail_url")
                val _columnIndexOfTopicId = getColumnIndexOrThrow(_stmt, "topic_id")
                val _columnIndexOfDuplicateShow = getColumnIndexOrThrow(_stmt, "duplicate_show")
                val _columnIndexOfHotWordFlag = getColumnIndexOrThrow(_stmt, "hot_word_flag")
                val _columnIndexOfShareCount = getColumnIndexOrThrow(_stmt, "share_count")
                val _columnIndexOfIsLiked = getColumnIndexOrThrow(_stmt, "is_liked")
                val _columnIndexOfReadCount = getColumnIndexOrThrow(_stmt, "read_count")
                val _columnIndexOfCreateTime = getColumnIndexOrThrow(_stmt, "create_time")
                val _columnIndexOfUpdateTime = getColumnIndexOrThrow(_stmt, "update_time")
                val _columnIndexOfTags = getColumnIndexOrThrow(_stmt, "tags")
                val _columnIndexOfCategoryId = getColumnIndexOrThrow(_stmt, "category_id")
                val _columnIndexOfAreaKeywords = getColumnIndexOrThrow(_stmt, "area_keywords")
                val _columnIndexOfImageSize = getColumnIndexOrThrow(_stmt, "image_size")
                val _columnIndexOfHotComment = getColumnIndexOrThrow(_stmt, "hot_comment")
                val _columnIndexOfIsWebView = getColumnIndexOrThrow(_stmt, "is_web_view")
                val _columnIndexOfArticleTags = getColumnIndexOrThrow(_stmt, "article_tags")
                val _columnIndexOfCoverList = getColumnIndexOrThrow(_stmt, "cover_list")
                val _columnIndexOfCustomInfo = getColumnIndexOrThrow(_stmt, "custom_info")
                val _columnIndexOfHotTags = getColumnIndexOrThrow(_stmt, "hot_tags")
                val _columnIndexOfCategoryTags = getColumnIndexOrThrow(_stmt, "category_tags")
                val _columnIndexOfPushGroup = getColumnIndexOrThrow(_stmt, "push_group")
                val _columnIndexOfCommentatorList = getColumnIndexOrThrow(_stmt, "commentator_list")
                val _columnIndexOfLastReadTime = getColumnIndexOrThrow(_stmt, "last_read_time")
                val _columnIndexOfContentType = getColumnIndexOrThrow(_stmt, "content_type")
                val _columnIndexOfResId = getColumnIndexOrThrow(_stmt, "res_id")
                val _columnIndexOfShowFragment = getColumnIndexOrThrow(_stmt, "show_fragment")
                val _columnIndexOfAreaList = getColumnIndexOrThrow(_stmt, "area_list")
                val _columnIndexOfSummary = getColumnIndexOrThrow(_stmt, "summary")
                val _columnIndexOfObjType = getColumnIndexOrThrow(_stmt, "obj_type")
                val _columnIndexOfUserContent = getColumnIndexOrThrow(_stmt, "user_content")
                val _columnIndexOfElectionContent = getColumnIndexOrThrow(_stmt, "election_content")
                val _columnIndexOfAiRewriteFlag = getColumnIndexOrThrow(_stmt, "ai_rewrite_flag")
                val _columnIndexOfNewsSourceTitle = getColumnIndexOrThrow(_stmt, "news_source_title")
                val _columnIndexOfDayTime = getColumnIndexOrThrow(_stmt, "day_time")
                val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfSimilarityFlag = getColumnIndexOrThrow(_stmt, "similarity_flag")
                val _columnIndexOfCollectionCount = getColumnIndexOrThrow(_stmt, "collection_count")
                val _columnIndexOfNeedReporting = getColumnIndexOrThrow(_stmt, "need_reporting")
                val _columnIndexOfPushType = getColumnIndexOrThrow(_stmt, "push_type")
                val _columnIndexOfEventId = getColumnIndexOrThrow(_stmt, "event_id")
                val _columnIndexOfRecommendType = getColumnIndexOrThrow(_stmt, "recommend_type")
                val _columnIndexOfStateName = getColumnIndexOrThrow(_stmt, "state_name")
                val _columnIndexOfCityName = getColumnIndexOrThrow(_stmt, "city_name")
                val _columnIndexOfIso = getColumnIndexOrThrow(_stmt, "iso")
                val _columnIndexOfIsInterest = getColumnIndexOrThrow(_stmt, "is_interest")
                val _columnIndexOfIsHistory = getColumnIndexOrThrow(_stmt, "is_history")
                val _columnIndexOfBatchId = getColumnIndexOrThrow(_stmt, "batch_id")
                val _columnIndexOfCopyrighted = getColumnIndexOrThrow(_stmt, "copyrighted")
                val _columnIndexOfEndText = getColumnIndexOrThrow(_stmt, "end_text")
                val _columnIndexOfClickReport = getColumnIndexOrThrow(_stmt, "click_report")
                val _columnIndexOfAngryCount = getColumnIndexOrThrow(_stmt, "angry_count")
                val _columnIndexOfInterestedCount = getColumnIndexOrThrow(_stmt, "interested_count")
                val _columnIndexOfNotInterestedCount = getColumnIndexOrThrow(_stmt, "not_interested_count")
                val _columnIndexOfSurprisedCount = getColumnIndexOrThrow(_stmt, "surprised_count")
                val _columnIndexOfIsFake = getColumnIndexOrThrow(_stmt, "is_fake")
                val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "media_type")
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfRequestId = getColumnIndexOrThrow(_stmt, "requestId")
                val _result = ArrayList<News>()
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
                    // The query keeps only is_read = 1 and duplicate_show = 0, so isRead is 1 and
                    // duplicateShow is 0 on every item this branch returns.
                    _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt()
                    val _tmpIsShown: Int
                    _tmpIsShown = _stmt.getLong(_columnIndexOfIsShown).toInt()
                    val _tmpMediaHomeUrl: String
                    _tmpMediaHomeUrl = _stmt.getText(_columnIndexOfMediaHomeUrl)
                    val _tmpContentTotalLength: Int
                    _tmpContentTotalLength = _stmt.getLong(_columnIndexOfContentTotalLength).toInt()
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
                    // last_read_time is the primary sort key of this query, and it is read back as
                    // a full Long, so each item carries the value it was ordered by.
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
                    // The is_interest filter used by the other news queries is absent here, so
                    // items in this list can have isInterest equal to 1.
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
                    // The named arguments and column-to-field pairings match the first News branch
                    // exactly, so items from the read list and from the election list are filled
                    // the same way.
                    _item =
                        News(
                            newsId = _tmpNewsId,
                            title = _tmpTitle,
                            orgImgUrl = _tmpOrgImgUrl,
                            imgUrl = _tmpImgUrl,
                            content = _tmpContent,
                            linkUrl = _tmpLinkUrl,
                            author = _tmpAuthor,
                            type = _tmpType,
                            newsType = _tmpNewsType,
                            likeCount = _tmpLikeCount,
                            publishTime = _tmpPublishTime,
                            videoId = _tmpVideoId,
                            mediaId = _tmpMediaId,
                            mediaName = _tmpMediaName,
                            mediaIconUrl = _tmpMediaIconUrl,
                            followed = _tmpFollowed,
                            commentCount = _tmpCommentCount,
                            isRead = _tmpIsRead,
                            isShown = _tmpIsShown,
                            mediaHomeUrl = _tmpMediaHomeUrl,
                            contentLength = _tmpContentTotalLength,
                            fullContent = _tmpFullContent,
                            voiceId = _tmpVoiceId,
                            pushShown = _tmpPushShown,
                            thumbnailUrl = _tmpThumbnailUrl,
                            topicId = _tmpTopicId,
                            duplicateShow = _tmpDuplicateShow,
                            hotWordFlag = _tmpHotWordFlag,
                            shareCount = _tmpShareCount,
                            isLiked = _tmpIsLiked,
                            readCount = _tmpReadCount,
                            createTime = _tmpCreateTime,
                            updateTime = _tmpUpdateTime,
                            tags = _tmpTags,
                            categoryId = _tmpCategoryId,
                            areaKeywords = _tmpAreaKeywords,
                            imageSize = _tmpImageSize,
                            hotCommentJson = _tmpHotComment,
                            isWebView = _tmpIsWebView,
                            articleTag = _tmpArticleTags,
                            coverListJson = _tmpCoverList,
                            customInfoJson = _tmpCustomInfo,
                            hotTags = _tmpHotTags,
                            categoryTags = _tmpCategoryTags,
                            pushGroup = _tmpPushGroup,
                            commentatorListJson = _tmpCommentatorList,
                            lastReadTime = _tmpLastReadTime,
                            showContentType = _tmpContentType,
                            resId = _tmpResId,
                            showFragment = _tmpShowFragment,
                            areaListJson = _tmpAreaList,
                            summary = _tmpSummary,
                            objType = _tmpObjType,
                            userContentJson = _tmpUserContent,
                            electionContentJson = _tmpElectionContent,
                            aiNewsFlag = _tmpAiRewriteFlag,
                            newsSourceTitle = _tmpNewsSourceTitle,
                            dayTime = _tmpDayTime,
                            description = _tmpDescription,
                            similarityFlag = _tmpSimilarityFlag,
                            collectionCount = _tmpCollectionCount,
                            needReporting = _tmpNeedReporting,
                            pushType = _tmpPushType,
                            eventId = _tmpEventId,
                            recommendType = _tmpRecommendType,
                            stateName = _tmpStateName,
                            cityName = _tmpCityName,
                            iso = _tmpIso,
                            isInterest = _tmpIsInterest,
                            isHistory = _tmpIsHistory,
                            batchId = _tmpBatchId,
                            copyrighted = _tmpCopyrighted,
                            endText = _tmpEndText,
                            clickReport = _tmpClickReport,
                            angryCount = _tmpAngryCount,
                            interestedCount = _tmpInterestedCount,
                            notInterestedCount = _tmpNotInterestedCount,
                            surprisedCount = _tmpSurprisedCount,
                            isFake = _tmpIsFake,
                            mediaType = _tmpMediaType,
                        )
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    // id here is the news table's own id, since this query reads from news only.
                    _item.id = _tmpId
                    val _tmpRequestId: String
                    _tmpRequestId = _stmt.getText(_columnIndexOfRequestId)
                    _item.requestId = _tmpRequestId
                    // Items are added in ORDER BY order: most recent last_read_time first, then
                    // latest publish_time where those are equal.
                    _result.add(_item)
                }
                // The finally block still runs after this return and closes the statement before
                // the caller receives the list.
                return _result
            } finally {
                _stmt.close()
            }
        } else {
            // This branch is reached for every mode other than 0 to 3, not just 4. p1 must again
            // be a connection, and param is bound as the scene value.
            val connection = p1 as SqlConnection
            // The subquery first takes at most 40 pop_recommend_news rows with show = 0 for the
            // given scene. Only then are those rows joined to news, dropping any whose news row
            // has duplicate_show other than 0 or is_interest equal to 1 or NULL. The cap applies
            // before those filters: if 40 candidates are taken and 5 of them point at news marked
            // duplicate_show = 1, at most 35 items come back. Candidates with no matching news row
            // also drop out. Neither level has ORDER BY, so which 40 rows are taken and the output
            // order follow SQLite's plan.
            val _sql =
                "SELECT news.* FROM (select * from pop_recommend_news where show = 0 and scene =? limit 40) as baseNews INNER JOIN news ON baseNews.news_id = news.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id"
            val _stmt = connection.prepare(_sql)
            try {
                val _argIndex = 1
                // scene = ? is the only placeholder, so param chooses the scene: with param 1,
                // only candidates whose scene is 1 are considered.
                _stmt.bindLong(_argIndex, param.toLong())
                // Only news.* is selected, so every looked-up column, res_id and id included,
                // comes from the news row, and none of the pop_recommend_news columns reach the
                // result.
                val _columnIndexOfNewsId = getColumnIndexOrThrow(_stmt, "news_id")
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfOrgImgUrl = getColumnIndexOrThrow(_stmt, "org_img_url")
                val _columnIndexOfImgUrl = getColumnIndexOrThrow(_stmt, "img_url")
                val _columnIndexOfContent = getColumnIndexOrThrow(_stmt, "content")
                val _columnIndexOfLinkUrl = getColumnIndexOrThrow(_stmt, "link_url")
                val _columnIndexOfAuthor = getColumnIndexOrThrow(_stmt, "author")
                val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
                val _columnIndexOfNewsType = getColumnIndexOrThrow(_stmt, "news_type")
                val _columnIndexOfLikeCount = getColumnIndexOrThrow(_stmt, "like_count")
                val _columnIndexOfPublishTime = getColumnIndexOrThrow(_stmt, "publish_time")
                val _columnIndexOfVideoId = getColumnIndexOrThrow(_stmt, "video_id")
                val _columnIndexOfMediaId = getColumnIndexOrThrow(_stmt, "media_id")
                val _columnIndexOfMediaName = getColumnIndexOrThrow(_stmt, "media_name")
                val _columnIndexOfMediaIconUrl = getColumnIndexOrThrow(_stmt, "media_icon_url")
                val _columnIndexOfFollowed = getColumnIndexOrThrow(_stmt, "followed")
                val _columnIndexOfCommentCount = getColumnIndexOrThrow(_stmt, "comment_count")
                val _columnIndexOfIsRead = getColumnIndexOrThrow(_stmt, "is_read")
                val _columnIndexOfIsShown = getColumnIndexOrThrow(_stmt, "is_shown")
                val _columnIndexOfMediaHomeUrl = getColumnIndexOrThrow(_stmt, "media_home_url")
                val _columnIndexOfContentTotalLength = getColumnIndexOrThrow(_stmt, "content_total_length")
                val _columnIndexOfFullContent = getColumnIndexOrThrow(_stmt, "full_content")
                val _columnIndexOfVoiceId = getColumnIndexOrThrow(_stmt, "voice_id")
                val _columnIndexOfPushShown = getColumnIndexOrThrow(_stmt, "push_shown")
                val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(_stmt, "thumbnail_url")
                val _columnIndexOfTopicId = getColumnIndexOrThrow(_stmt, "topic_id")
                val _columnIndexOfDuplicateShow = getColumnIndexOrThrow(_stmt, "duplicate_show")
                val _columnIndexOfHotWordFlag = getColumnIndexOrThrow(_stmt, "hot_word_flag")
                val _columnIndexOfShareCount = getColumnIndexOrThrow(_stmt, "share_count")
                val _columnIndexOfIsLiked = getColumnIndexOrThrow(_stmt, "is_liked")
                val _columnIndexOfReadCount = getColumnIndexOrThrow(_stmt, "read_count")
                val _columnIndexOfCreateTime = getColumnIndexOrThrow(_stmt, "create_time")
                val _columnIndexOfUpdateTime = getColumnIndexOrThrow(_stmt, "update_time")
                val _columnIndexOfTags = getColumnIndexOrThrow(_stmt, "tags")
                val _columnIndexOfCategoryId = getColumnIndexOrThrow(_stmt, "category_id")
                val _columnIndexOfAreaKeywords = getColumnIndexOrThrow(_stmt, "area_keywords")
                val _columnIndexOfImageSize = getColumnIndexOrThrow(_stmt, "image_size")
                val _columnIndexOfHotComment = getColumnIndexOrThrow(_stmt, "hot_comment")
                val _columnIndexOfIsWebView = getColumnIndexOrThrow(_stmt, "is_web_view")
                val _columnIndexOfArticleTags = getColumnIndexOrThrow(_stmt, "article_tags")
                val _columnIndexOfCoverList = getColumnIndexOrThrow(_stmt, "cover_list")
                val _columnIndexOfCustomInfo = getColumnIndexOrThrow(_stmt, "custom_info")
                val _columnIndexOfHotTags = getColumnIndexOrThrow(_stmt, "hot_tags")
                val _columnIndexOfCategoryTags = getColumnIndexOrThrow(_stmt, "category_tags")
                val _columnIndexOfPushGroup = getColumnIndexOrThrow(_stmt, "push_group")
                val _columnIndexOfCommentatorList = getColumnIndexOrThrow(_stmt, "commentator_list")
                val _columnIndexOfLastReadTime = getColumnIndexOrThrow(_stmt, "last_read_time")
                val _columnIndexOfContentType = getColumnIndexOrThrow(_stmt, "content_type")
                val _columnIndexOfResId = getColumnIndexOrThrow(_stmt, "res_id")
                val _columnIndexOfShowFragment = getColumnIndexOrThrow(_stmt, "show_fragment")
                val _columnIndexOfAreaList = getColumnIndexOrThrow(_stmt, "area_list")
                val _columnIndexOfSummary = getColumnIndexOrThrow(_stmt, "summary")
                val _columnIndexOfObjType = getColumnIndexOrThrow(_stmt, "obj_type")
                val _columnIndexOfUserContent = getColumnIndexOrThrow(_stmt, "user_content")
                val _columnIndexOfElectionContent = getColumnIndexOrThrow(_stmt, "election_content")
                val _columnIndexOfAiRewriteFlag = getColumnIndexOrThrow(_stmt, "ai_rewrite_flag")
                val _columnIndexOfNewsSourceTitle = getColumnIndexOrThrow(_stmt, "news_source_title")
                val _columnIndexOfDayTime = getColumnIndexOrThrow(_stmt, "day_time")
                val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                val _columnIndexOfSimilarityFlag = getColumnIndexOrThrow(_stmt, "similarity_flag")
                val _columnIndexOfCollectionCount = getColumnIndexOrThrow(_stmt, "collection_count")
                val _columnIndexOfNeedReporting = getColumnIndexOrThrow(_stmt, "need_reporting")
                val _columnIndexOfPushType = getColumnIndexOrThrow(_stmt, "push_type")
                val _columnIndexOfEventId = getColumnIndexOrThrow(_stmt, "event_id")
                val _columnIndexOfRecommendType = getColumnIndexOrThrow(_stmt, "recommend_type")
                val _columnIndexOfStateName = getColumnIndexOrThrow(_stmt, "state_name")
                val _columnIndexOfCityName = getColumnIndexOrThrow(_stmt, "city_name")
                val _columnIndexOfIso = getColumnIndexOrThrow(_stmt, "iso")
                val _columnIndexOfIsInterest = getColumnIndexOrThrow(_stmt, "is_interest")
                val _columnIndexOfIsHistory = getColumnIndexOrThrow(_stmt, "is_history")
                val _columnIndexOfBatchId = getColumnIndexOrThrow(_stmt, "batch_id")
                val _columnIndexOfCopyrighted = getColumnIndexOrThrow(_stmt, "copyrighted")
                val _columnIndexOfEndText = getColumnIndexOrThrow(_stmt, "end_text")
                val _columnIndexOfClickReport = getColumnIndexOrThrow(_stmt, "click_report")
                val _columnIndexOfAngryCount = getColumnIndexOrThrow(_stmt, "angry_count")
                val _columnIndexOfInterestedCount = getColumnIndexOrThrow(_stmt, "interested_count")
                val _columnIndexOfNotInterestedCount = getColumnIndexOrThrow(_stmt, "not_interested_count")
                val _columnIndexOfSurprisedCount = getColumnIndexOrThrow(_stmt, "surprised_count")
                val _columnIndexOfIsFake = getColumnIndexOrThrow(_stmt, "is_fake")
                val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "media_type")
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfRequestId = getColumnIndexOrThrow(_stmt, "requestId")
                // The list is empty when no candidate matches the scene or when none survives the
                // join filters.
                val _result = ArrayList<News>()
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
                    // Because of the join condition, duplicateShow is 0 on every item this branch
                    // returns.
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
                    // isInterest is never 1 here, since the join condition excludes those rows.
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
                    // This uses the same named-argument mapping as the other two News branches, so
                    // all three lists hold items filled the same way.
                    _item =
                        News(
                            newsId = _tmpNewsId,
                            title = _tmpTitle,
                            orgImgUrl = _tmpOrgImgUrl,
                            imgUrl = _tmpImgUrl,
                            content = _tmpContent,
                            linkUrl = _tmpLinkUrl,
                            author = _tmpAuthor,
                            type = _tmpType,
                            newsType = _tmpNewsType,
                            likeCount = _tmpLikeCount,
                            publishTime = _tmpPublishTime,
                            videoId = _tmpVideoId,
                            mediaId = _tmpMediaId,
                            mediaName = _tmpMediaName,
                            mediaIconUrl = _tmpMediaIconUrl,
                            followed = _tmpFollowed,
                            commentCount = _tmpCommentCount,
                            isRead = _tmpIsRead,
                            isShown = _tmpIsShown,
                            mediaHomeUrl = _tmpMediaHomeUrl,
                            contentLength = _tmpContentTotalLength,
                            fullContent = _tmpFullContent,
                            voiceId = _tmpVoiceId,
                            pushShown = _tmpPushShown,
                            thumbnailUrl = _tmpThumbnailUrl,
                            topicId = _tmpTopicId,
                            duplicateShow = _tmpDuplicateShow,
                            hotWordFlag = _tmpHotWordFlag,
                            shareCount = _tmpShareCount,
                            isLiked = _tmpIsLiked,
                            readCount = _tmpReadCount,
                            createTime = _tmpCreateTime,
                            updateTime = _tmpUpdateTime,
                            tags = _tmpTags,
                            categoryId = _tmpCategoryId,
                            areaKeywords = _tmpAreaKeywords,
                            imageSize = _tmpImageSize,
                            hotCommentJson = _tmpHotComment,
                            isWebView = _tmpIsWebView,
                            articleTag = _tmpArticleTags,
                            coverListJson = _tmpCoverList,
                            customInfoJson = _tmpCustomInfo,
                            hotTags = _tmpHotTags,
                            categoryTags = _tmpCategoryTags,
                            pushGroup = _tmpPushGroup,
                            commentatorListJson = _tmpCommentatorList,
                            lastReadTime = _tmpLastReadTime,
                            showContentType = _tmpContentType,
                            resId = _tmpResId,
                            showFragment = _tmpShowFragment,
                            areaListJson = _tmpAreaList,
                            summary = _tmpSummary,
                            objType = _tmpObjType,
                            userContentJson = _tmpUserContent,
                            electionContentJson = _tmpElectionContent,
                            aiNewsFlag = _tmpAiRewriteFlag,
                            newsSourceTitle = _tmpNewsSourceTitle,
                            dayTime = _tmpDayTime,
                            description = _tmpDescription,
                            similarityFlag = _tmpSimilarityFlag,
                            collectionCount = _tmpCollectionCount,
                            needReporting = _tmpNeedReporting,
                            pushType = _tmpPushType,
                            eventId = _tmpEventId,
                            recommendType = _tmpRecommendType,
                            stateName = _tmpStateName,
                            cityName = _tmpCityName,
                            iso = _tmpIso,
                            isInterest = _tmpIsInterest,
                            isHistory = _tmpIsHistory,
                            batchId = _tmpBatchId,
                            copyrighted = _tmpCopyrighted,
                            endText = _tmpEndText,
                            clickReport = _tmpClickReport,
                            angryCount = _tmpAngryCount,
                            interestedCount = _tmpInterestedCount,
                            notInterestedCount = _tmpNotInterestedCount,
                            surprisedCount = _tmpSurprisedCount,
                            isFake = _tmpIsFake,
                            mediaType = _tmpMediaType,
                        )
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    // id comes from news.*, not from pop_recommend_news, whose own id is not
                    // selected.
                    _item.id = _tmpId
                    val _tmpRequestId: String
                    _tmpRequestId = _stmt.getText(_columnIndexOfRequestId)
                    _item.requestId = _tmpRequestId
                    // Items are added in the order the grouped join yields them; the query sets no
                    // ordering, so callers that need a fixed order sort the list themselves.
                    _result.add(_item)
                }
                // Returns at most 40 items, one per news_id, because of the subquery limit and the
                // GROUP BY.
                return _result
            } finally {
                // This close runs on both the normal and the failing path, matching the other
                // query branches.
                _stmt.close()
            }
        }
    }
}
