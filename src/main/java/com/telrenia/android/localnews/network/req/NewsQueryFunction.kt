/*
 * Resolves a single news item identified by newsId through one of three routes fixed at
 * construction: two remote calls through a NewsApi and one local read of the news table. invoke is
 * the only entry point. It inspects kind, casts its one argument to the type that route needs, and
 * returns that route's result as Any?. The local route prepares one statement, binds newsId, maps
 * column names to indices, reads at most one row into a News, and closes the statement in a
 * finally block. Both constructor values are immutable, so one instance takes the same route every
 * time it is invoked.
 */
package com.telrenia.android.localnews.network.req

import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow

/**
 * Runs one of three lookups for newsId, chosen by kind. Kinds 0 and 1 expect param1 to be a
 * NewsApi, and every other kind expects a SQLiteConnection. If param1 has the wrong type, the cast throws
 * ClassCastException.
 */
class NewsQueryFunction(val newsId: Long, val kind: Int) :
    Function1<Any, Any?> {

    /**
     * Returns Any? because the two remote branches pass their call result straight through, while
     * the database branch yields a News or null. A caller therefore has to know which kind it
     * chose to interpret the returned value.
     */
    override fun invoke(param1: Any): Any? {
        // Only 0 and 1 are matched explicitly, so every other value takes the database branch,
        // including negative ones such as -1 and larger ones such as 7.
        return when (kind) {
            // Passes newsId and the cast api to NewsLoadService.videoContentRequest and returns
            // whatever that call returns, unchanged.
            0 -> NewsLoadService.videoContentRequest(newsId, param1 as NewsApi)
            // The receiver cast is evaluated before FullNewsReq(newsId) is built, so a wrong
            // argument type fails before any request object exists. The value from
            // getShortVideoDetail is returned as is.
            1 -> (param1 as NewsApi).getShortVideoDetail(FullNewsReq(newsId))
            else -> {
                // The cast comes before prepare, so a wrong argument type throws without opening a
                // statement that would need closing.
                val connection = param1 as SQLiteConnection
                // The single placeholder is filled by bindLong below. Because of ORDER BY
                // publish_time DESC with LIMIT 1, only the newest row is read when several rows
                // share a news_id: rows with publish_time 100 and 250 yield the 250 row. Rows with
                // equal publish_time have no defined order among themselves.
                val sql = "SELECT * FROM news WHERE news_id =? ORDER BY publish_time DESC LIMIT 1"
                // The prepared statement holds database resources until it is closed, which is why
                // everything after this line sits inside try/finally.
                val stmt = connection.prepare(sql)
                // Any exception below, whether from a missing column or a failed read, still
                // reaches the finally block and closes the statement before it propagates.
                try {
                    // SQLite parameter indices start at 1, so index 1 targets the only ? in the
                    // query.
                    var _argIndex = 1
                    stmt.bindLong(_argIndex, newsId)
                    // Column positions are looked up by name rather than assumed from SELECT *, so
                    // the table's physical column order does not matter. A name absent from the
                    // result makes the lookup throw before any row is stepped.
                    val _columnIndexOfNewsId = getColumnIndexOrThrow(stmt, "news_id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(stmt, "title")
                    val _columnIndexOfOrgImgUrl = getColumnIndexOrThrow(stmt, "org_img_url")
                    val _columnIndexOfImgUrl = getColumnIndexOrThrow(stmt, "img_url")
                    val _columnIndexOfContent = getColumnIndexOrThrow(stmt, "content")
                    val _columnIndexOfLinkUrl = getColumnIndexOrThrow(stmt, "link_url")
                    val _columnIndexOfAuthor = getColumnIndexOrThrow(stmt, "author")
                    val _columnIndexOfType = getColumnIndexOrThrow(stmt, "type")
                    val _columnIndexOfNewsType = getColumnIndexOrThrow(stmt, "news_type")
                    val _columnIndexOfLikeCount = getColumnIndexOrThrow(stmt, "like_count")
                    val _columnIndexOfPublishTime = getColumnIndexOrThrow(stmt, "publish_time")
                    val _columnIndexOfVideoId = getColumnIndexOrThrow(stmt, "video_id")
                    val _columnIndexOfMediaId = getColumnIndexOrThrow(stmt, "media_id")
                    val _columnIndexOfMediaName = getColumnIndexOrThrow(stmt, "media_name")
                    val _columnIndexOfMediaIconUrl = getColumnIndexOrThrow(stmt, "media_icon_url")
                    val _columnIndexOfFollowed = getColumnIndexOrThrow(stmt, "followed")
                    val _columnIndexOfCommentCount = getColumnIndexOrThrow(stmt, "comment_count")
                    val _columnIndexOfIsRead = getColumnIndexOrThrow(stmt, "is_read")
                    val _columnIndexOfIsShown = getColumnIndexOrThrow(stmt, "is_shown")
                    val _columnIndexOfMediaHomeUrl = getColumnIndexOrThrow(stmt, "media_home_url")
                    val _columnIndexOfContentTotalLength =
                        getColumnIndexOrThrow(stmt, "content_total_length")
                    val _columnIndexOfFullContent = getColumnIndexOrThrow(stmt, "full_content")
                    val _columnIndexOfVoiceId = getColumnIndexOrThrow(stmt, "voice_id")
                    val _columnIndexOfPushShown = getColumnIndexOrThrow(stmt, "push_shown")
                    val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(stmt, "thumbnail_url")
                    val _columnIndexOfTopicId = getColumnIndexOrThrow(stmt, "topic_id")
                    val _columnIndexOfDuplicateShow = getColumnIndexOrThrow(stmt, "duplicate_show")
                    val _columnIndexOfHotWordFlag = getColumnIndexOrThrow(stmt, "hot_word_flag")
                    val _columnIndexOfShareCount = getColumnIndexOrThrow(stmt, "share_count")
                    val _columnIndexOfIsLiked = getColumnIndexOrThrow(stmt, "is_liked")
                    val _columnIndexOfReadCount = getColumnIndexOrThrow(stmt, "read_count")
                    val _columnIndexOfCreateTime = getColumnIndexOrThrow(stmt, "create_time")
                    val _columnIndexOfUpdateTime = getColumnIndexOrThrow(stmt, "update_time")
                    val _columnIndexOfTags = getColumnIndexOrThrow(stmt, "tags")
                    val _columnIndexOfCategoryId = getColumnIndexOrThrow(stmt, "category_id")
                    val _columnIndexOfAreaKeywords = getColumnIndexOrThrow(stmt, "area_keywords")
                    val _columnIndexOfImageSize = getColumnIndexOrThrow(stmt, "image_size")
                    val _columnIndexOfHotComment = getColumnIndexOrThrow(stmt, "hot_comment")
                    val _columnIndexOfIsWebView = getColumnIndexOrThrow(stmt, "is_web_view")
                    val _columnIndexOfArticleTags = getColumnIndexOrThrow(stmt, "article_tags")
                    val _columnIndexOfCoverList = getColumnIndexOrThrow(stmt, "cover_list")
                    val _columnIndexOfCustomInfo = getColumnIndexOrThrow(stmt, "custom_info")
                    val _columnIndexOfHotTags = getColumnIndexOrThrow(stmt, "hot_tags")
                    val _columnIndexOfCategoryTags = getColumnIndexOrThrow(stmt, "category_tags")
                    val _columnIndexOfPushGroup = getColumnIndexOrThrow(stmt, "push_group")
                    val _columnIndexOfCommentatorList = getColumnIndexOrThrow(stmt, "commentator_list")
                    val _columnIndexOfLastReadTime = getColumnIndexOrThrow(stmt, "last_read_time")
                    val _columnIndexOfContentType = getColumnIndexOrThrow(stmt, "content_type")
                    val _columnIndexOfResId = getColumnIndexOrThrow(stmt, "res_id")
                    val _columnIndexOfShowFragment = getColumnIndexOrThrow(stmt, "show_fragment")
                    val _columnIndexOfAreaList = getColumnIndexOrThrow(stmt, "area_list")
                    val _columnIndexOfSummary = getColumnIndexOrThrow(stmt, "summary")
                    val _columnIndexOfObjType = getColumnIndexOrThrow(stmt, "obj_type")
                    val _columnIndexOfUserContent = getColumnIndexOrThrow(stmt, "user_content")
                    val _columnIndexOfElectionContent = getColumnIndexOrThrow(stmt, "election_content")
                    val _columnIndexOfAiRewriteFlag = getColumnIndexOrThrow(stmt, "ai_rewrite_flag")
                    val _columnIndexOfNewsSourceTitle = getColumnIndexOrThrow(stmt, "news_source_title")
                    val _columnIndexOfDayTime = getColumnIndexOrThrow(stmt, "day_time")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(stmt, "description")
                    val _columnIndexOfSimilarityFlag = getColumnIndexOrThrow(stmt, "similarity_flag")
                    val _columnIndexOfCollectionCount = getColumnIndexOrThrow(stmt, "collection_count")
                    val _columnIndexOfNeedReporting = getColumnIndexOrThrow(stmt, "need_reporting")
                    val _columnIndexOfPushType = getColumnIndexOrThrow(stmt, "push_type")
                    val _columnIndexOfEventId = getColumnIndexOrThrow(stmt, "event_id")
                    val _columnIndexOfRecommendType = getColumnIndexOrThrow(stmt, "recommend_type")
                    val _columnIndexOfStateName = getColumnIndexOrThrow(stmt, "state_name")
                    val _columnIndexOfCityName = getColumnIndexOrThrow(stmt, "city_name")
                    val _columnIndexOfIso = getColumnIndexOrThrow(stmt, "iso")
                    val _columnIndexOfIsInterest = getColumnIndexOrThrow(stmt, "is_interest")
                    val _columnIndexOfIsHistory = getColumnIndexOrThrow(stmt, "is_history")
                    val _columnIndexOfBatchId = getColumnIndexOrThrow(stmt, "batch_id")
                    val _columnIndexOfCopyrighted = getColumnIndexOrThrow(stmt, "copyrighted")
                    val _columnIndexOfEndText = getColumnIndexOrThrow(stmt, "end_text")
                    val _columnIndexOfClickReport = getColumnIndexOrThrow(stmt, "click_report")
                    val _columnIndexOfAngryCount = getColumnIndexOrThrow(stmt, "angry_count")
                    val _columnIndexOfInterestedCount = getColumnIndexOrThrow(stmt, "interested_count")
                    val _columnIndexOfNotInterestedCount =
                        getColumnIndexOrThrow(stmt, "not_interested_count")
                    val _columnIndexOfSurprisedCount = getColumnIndexOrThrow(stmt, "surprised_count")
                    val _columnIndexOfIsFake = getColumnIndexOrThrow(stmt, "is_fake")
                    val _columnIndexOfMediaType = getColumnIndexOrThrow(stmt, "media_type")
                    // id and requestId are resolved here like the other columns but are not passed
                    // to the News constructor. They are assigned onto the built object afterwards.
                    val _columnIndexOfId = getColumnIndexOrThrow(stmt, "id")
                    val _columnIndexOfRequestId = getColumnIndexOrThrow(stmt, "requestId")
                    // Declared without an initializer and assigned exactly once on each path of
                    // the if below, so it can stay a val.
                    val _result: News?
                    if (stmt.step()) {
                        val _tmpNewsId: Long
                        // news_id is read back from the row rather than copied from newsId. The
                        // WHERE clause only lets through rows whose news_id equals the bound
                        // value.
                        _tmpNewsId = stmt.getLong(_columnIndexOfNewsId)
                        val _tmpTitle: String
                        // Columns mapped to a non-null String are read with getText directly. Only
                        // full_content and need_reporting are checked with isNull first, so each
                        // value's nullability here follows its declared local type.
                        _tmpTitle = stmt.getText(_columnIndexOfTitle)
                        val _tmpOrgImgUrl: String
                        _tmpOrgImgUrl = stmt.getText(_columnIndexOfOrgImgUrl)
                        val _tmpImgUrl: String
                        _tmpImgUrl = stmt.getText(_columnIndexOfImgUrl)
                        val _tmpContent: String
                        _tmpContent = stmt.getText(_columnIndexOfContent)
                        val _tmpLinkUrl: String
                        _tmpLinkUrl = stmt.getText(_columnIndexOfLinkUrl)
                        val _tmpAuthor: String
                        _tmpAuthor = stmt.getText(_columnIndexOfAuthor)
                        val _tmpType: String
                        _tmpType = stmt.getText(_columnIndexOfType)
                        val _tmpNewsType: String
                        _tmpNewsType = stmt.getText(_columnIndexOfNewsType)
                        val _tmpLikeCount: Int
                        // Integer columns are read as 64-bit values and narrowed with toInt, which
                        // keeps only the low 32 bits. A stored 4294967297 becomes 1, and
                        // 2147483648 becomes -2147483648.
                        _tmpLikeCount = stmt.getLong(_columnIndexOfLikeCount).toInt()
                        val _tmpPublishTime: Long
                        // Time columns such as publish_time stay Long and are not narrowed, unlike
                        // the counters and flags around them.
                        _tmpPublishTime = stmt.getLong(_columnIndexOfPublishTime)
                        val _tmpVideoId: String
                        _tmpVideoId = stmt.getText(_columnIndexOfVideoId)
                        val _tmpMediaId: Int
                        // media_id goes through the same toInt narrowing, so a stored value above
                        // 2147483647 does not survive the conversion intact.
                        _tmpMediaId = stmt.getLong(_columnIndexOfMediaId).toInt()
                        val _tmpMediaName: String
                        _tmpMediaName = stmt.getText(_columnIndexOfMediaName)
                        val _tmpMediaIconUrl: String
                        _tmpMediaIconUrl = stmt.getText(_columnIndexOfMediaIconUrl)
                        val _tmpFollowed: Int
                        _tmpFollowed = stmt.getLong(_columnIndexOfFollowed).toInt()
                        val _tmpCommentCount: Int
                        _tmpCommentCount = stmt.getLong(_columnIndexOfCommentCount).toInt()
                        val _tmpIsRead: Int
                        _tmpIsRead = stmt.getLong(_columnIndexOfIsRead).toInt()
                        val _tmpIsShown: Int
                        _tmpIsShown = stmt.getLong(_columnIndexOfIsShown).toInt()
                        val _tmpMediaHomeUrl: String
                        _tmpMediaHomeUrl = stmt.getText(_columnIndexOfMediaHomeUrl)
                        val _tmpContentTotalLength: Int
                        _tmpContentTotalLength = stmt.getLong(_columnIndexOfContentTotalLength).toInt()
                        val _tmpFullContent: String?
                        if (stmt.isNull(_columnIndexOfFullContent)) {
                            _tmpFullContent = null
                        } else {
                            _tmpFullContent = stmt.getText(_columnIndexOfFullContent)
                        }
                        val _tmpVoiceId: String
                        _tmpVoiceId = stmt.getText(_columnIndexOfVoiceId)
                        val _tmpPushShown: Int
                        _tmpPushShown = stmt.getLong(_columnIndexOfPushShown).toInt()
                        val _tmpThumbnailUrl: String
                        _tmpThumbnailUrl = stmt.getText(_columnIndexOfThumbnailUrl)
                        val _tmpTopicId: String
                        _tmpTopicId = stmt.getText(_columnIndexOfTopicId)
                        val _tmpDuplicateShow: Int
                        _tmpDuplicateShow = stmt.getLong(_columnIndexOfDuplicateShow).toInt()
                        val _tmpHotWordFlag: Int
                        _tmpHotWordFlag = stmt.getLong(_columnIndexOfHotWordFlag).toInt()
                        val _tmpShareCount: Int
                        _tmpShareCount = stmt.getLong(_columnIndexOfShareCount).toInt()
                        val _tmpIsLiked: Int
                        _tmpIsLiked = stmt.getLong(_columnIndexOfIsLiked).toInt()
                        val _tmpReadCount: Int
                        _tmpReadCount = stmt.getLong(_columnIndexOfReadCount).toInt()
                        val _tmpCreateTime: Long
                        _tmpCreateTime = stmt.getLong(_columnIndexOfCreateTime)
                        val _tmpUpdateTime: Long
                        _tmpUpdateTime = stmt.getLong(_columnIndexOfUpdateTime)
                        val _tmpTags: String
                        _tmpTags = stmt.getText(_columnIndexOfTags)
                        val _tmpCategoryId: Int
                        _tmpCategoryId = stmt.getLong(_columnIndexOfCategoryId).toInt()
                        val _tmpAreaKeywords: String
                        _tmpAreaKeywords = stmt.getText(_columnIndexOfAreaKeywords)
                        val _tmpImageSize: String
                        _tmpImageSize = stmt.getText(_columnIndexOfImageSize)
                        val _tmpHotComment: String
                        _tmpHotComment = stmt.getText(_columnIndexOfHotComment)
                        val _tmpIsWebView: Int
                        _tmpIsWebView = stmt.getLong(_columnIndexOfIsWebView).toInt()
                        val _tmpArticleTags: String
                        _tmpArticleTags = stmt.getText(_columnIndexOfArticleTags)
                        val _tmpCoverList: String
                        _tmpCoverList = stmt.getText(_columnIndexOfCoverList)
                        val _tmpCustomInfo: String
                        _tmpCustomInfo = stmt.getText(_columnIndexOfCustomInfo)
                        val _tmpHotTags: String
                        _tmpHotTags = stmt.getText(_columnIndexOfHotTags)
                        val _tmpCategoryTags: String
                        _tmpCategoryTags = stmt.getText(_columnIndexOfCategoryTags)
                        val _tmpPushGroup: Int
                        _tmpPushGroup = stmt.getLong(_columnIndexOfPushGroup).toInt()
                        val _tmpCommentatorList: String
                        _tmpCommentatorList = stmt.getText(_columnIndexOfCommentatorList)
                        val _tmpLastReadTime: Long
                        _tmpLastReadTime = stmt.getLong(_columnIndexOfLastReadTime)
                        val _tmpContentType: Int
                        _tmpContentType = stmt.getLong(_columnIndexOfContentType).toInt()
                        val _tmpResId: Int
                        _tmpResId = stmt.getLong(_columnIndexOfResId).toInt()
                        val _tmpShowFragment: Int
                        _tmpShowFragment = stmt.getLong(_columnIndexOfShowFragment).toInt()
                        val _tmpAreaList: String
                        _tmpAreaList = stmt.getText(_columnIndexOfAreaList)
                        val _tmpSummary: String
                        _tmpSummary = stmt.getText(_columnIndexOfSummary)
                        val _tmpObjType: Int
                        _tmpObjType = stmt.getLong(_columnIndexOfObjType).toInt()
                        val _tmpUserContent: String
                        _tmpUserContent = stmt.getText(_columnIndexOfUserContent)
                        val _tmpElectionContent: String
                        _tmpElectionContent = stmt.getText(_columnIndexOfElectionContent)
                        val _tmpAiRewriteFlag: Int
                        _tmpAiRewriteFlag = stmt.getLong(_columnIndexOfAiRewriteFlag).toInt()
                        val _tmpNewsSourceTitle: String
                        _tmpNewsSourceTitle = stmt.getText(_columnIndexOfNewsSourceTitle)
                        val _tmpDayTime: Long
                        _tmpDayTime = stmt.getLong(_columnIndexOfDayTime)
                        val _tmpDescription: String
                        _tmpDescription = stmt.getText(_columnIndexOfDescription)
                        val _tmpSimilarityFlag: Int
                        _tmpSimilarityFlag = stmt.getLong(_columnIndexOfSimilarityFlag).toInt()
                        val _tmpCollectionCount: Int
                        _tmpCollectionCount = stmt.getLong(_columnIndexOfCollectionCount).toInt()
                        val _tmpNeedReporting: Int?
                        if (stmt.isNull(_columnIndexOfNeedReporting)) {
                            _tmpNeedReporting = null
                        } else {
                            // When a value is present, it goes through the same 32-bit narrowing
                            // as the other integer columns.
                            _tmpNeedReporting = stmt.getLong(_columnIndexOfNeedReporting).toInt()
                        }
                        val _tmpPushType: Int
                        _tmpPushType = stmt.getLong(_columnIndexOfPushType).toInt()
                        val _tmpEventId: String
                        _tmpEventId = stmt.getText(_columnIndexOfEventId)
                        val _tmpRecommendType: String
                        _tmpRecommendType = stmt.getText(_columnIndexOfRecommendType)
                        val _tmpStateName: String
                        _tmpStateName = stmt.getText(_columnIndexOfStateName)
                        val _tmpCityName: String
                        _tmpCityName = stmt.getText(_columnIndexOfCityName)
                        val _tmpIso: String
                        _tmpIso = stmt.getText(_columnIndexOfIso)
                        val _tmpIsInterest: Int
                        _tmpIsInterest = stmt.getLong(_columnIndexOfIsInterest).toInt()
                        val _tmpIsHistory: String
                        // is_history is read as text with getText rather than as an integer, so
                        // whatever the column stores reaches News as a String.
                        _tmpIsHistory = stmt.getText(_columnIndexOfIsHistory)
                        val _tmpBatchId: String
                        _tmpBatchId = stmt.getText(_columnIndexOfBatchId)
                        val _tmpCopyrighted: Int
                        _tmpCopyrighted = stmt.getLong(_columnIndexOfCopyrighted).toInt()
                        val _tmpEndText: String
                        _tmpEndText = stmt.getText(_columnIndexOfEndText)
                        val _tmpClickReport: Int
                        _tmpClickReport = stmt.getLong(_columnIndexOfClickReport).toInt()
                        val _tmpAngryCount: Int
                        _tmpAngryCount = stmt.getLong(_columnIndexOfAngryCount).toInt()
                        val _tmpInterestedCount: Int
                        _tmpInterestedCount = stmt.getLong(_columnIndexOfInterestedCount).toInt()
                        val _tmpNotInterestedCount: Int
                        _tmpNotInterestedCount = stmt.getLong(_columnIndexOfNotInterestedCount).toInt()
                        val _tmpSurprisedCount: Int
                        _tmpSurprisedCount = stmt.getLong(_columnIndexOfSurprisedCount).toInt()
                        val _tmpIsFake: Int
                        _tmpIsFake = stmt.getLong(_columnIndexOfIsFake).toInt()
                        val _tmpMediaType: Int
                        _tmpMediaType = stmt.getLong(_columnIndexOfMediaType).toInt()
                        // Arguments are positional and must follow the parameter order of the News
                        // primary constructor. Swapping two values of the same type, such as two
                        // String columns, would still compile but store each value in the other's
                        // field.
                        _result = News(_tmpNewsId,_tmpTitle,_tmpOrgImgUrl,_tmpImgUrl,_tmpContent,_tmpLinkUrl,_tmpAuthor,_tmpType,_tmpNewsType,_tmpLikeCount,_tmpPublishTime,_tmpVideoId,_tmpMediaId,_tmpMediaName,_tmpMediaIconUrl,_tmpFollowed,_tmpCommentCount,_tmpIsRead,_tmpIsShown,_tmpMediaHomeUrl,_tmpContentTotalLength,_tmpFullContent,_tmpVoiceId,_tmpPushShown,_tmpThumbnailUrl,_tmpTopicId,_tmpDuplicateShow,_tmpHotWordFlag,_tmpShareCount,_tmpIsLiked,_tmpReadCount,_tmpCreateTime,_tmpUpdateTime,_tmpTags,_tmpCategoryId,_tmpAreaKeywords,_tmpImageSize,_tmpHotComment,_tmpIsWebView,_tmpArticleTags,_tmpCoverList,_tmpCustomInfo,_tmpHotTags,_tmpCategoryTags,_tmpPushGroup,_tmpCommentatorList,_tmpLastReadTime,_tmpContentType,_tmpResId,_tmpShowFragment,_tmpAreaList,_tmpSummary,_tmpObjType,_tmpUserContent,_tmpElectionContent,_tmpAiRewriteFlag,_tmpNewsSourceTitle,_tmpDayTime,_tmpDescription,_tmpSimilarityFlag,_tmpCollectionCount,_tmpNeedReporting,_tmpPushType,_tmpEventId,_tmpRecommendType,_tmpStateName,_tmpCityName,_tmpIso,_tmpIsInterest,_tmpIsHistory,_tmpBatchId,_tmpCopyrighted,_tmpEndText,_tmpClickReport,_tmpAngryCount,_tmpInterestedCount,_tmpNotInterestedCount,_tmpSurprisedCount,_tmpIsFake,_tmpMediaType)
                        // id is set after construction because it is not a constructor parameter,
                        // which requires News to expose it as a mutable property.
                        _result.id = stmt.getLong(_columnIndexOfId)
                        // requestId is read with getText, like the non-null text columns, and
                        // written onto the same instance before it is returned.
                        _result.requestId = stmt.getText(_columnIndexOfRequestId)
                    } else {
                        _result = null
                    }
                    // The if-else result is the value of the try expression, so it becomes the
                    // value of this when branch and therefore of invoke.
                    _result
                } finally {
                    // Runs on the normal return and on every exception thrown after prepare, so
                    // each invoke in this branch closes exactly the statement it opened.
                    stmt.close()
                }
            }
        }
    }
}
