/*
 * Reads the favorited news of one type. favor_news rows of that type are joined to news, filtered
 * and grouped, and each resulting row is mapped column by column into a News object. Column
 * positions are resolved by name once, before the row loop, and reused for every row. The
 * statement is closed whether reading succeeds or fails, and no match yields an empty list rather
 * than null.
 */
package app.news.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.telrenia.android.localnews.model.News

/**
 * Holds the favor type to filter on. As a Function1 it can be passed wherever a block taking a
 * SQLiteConnection is expected.
 */
class SelectFavorNews(
    val type: Int,
) : Function1<SQLiteConnection, List<News>> {
    /**
     * Runs directly on the connection it is given and opens no transaction of its own.
     */
    override fun invoke(connection: SQLiteConnection): List<News> {
        // The subquery narrows favor_news to the bound type before the join. The join drops news
        // rows whose duplicate_show is not 0 or whose is_interest is 1; in SQL a NULL is_interest
        // also fails != 1. GROUP BY news_id returns one row per article even if it was favorited
        // several times. With no aggregate, SQLite takes baseNews.id for the ORDER BY from one of
        // that group's rows. Only news.* is selected, so no favor_news column reaches the mapping
        // below.
        val statement = connection.prepare("SELECT news.* FROM (select * from favor_news where type=?) as baseNews "+
                " INNER JOIN news ON baseNews.news_id = news.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id ORDER BY baseNews.id ASC")
        // Everything after prepare sits in this try, so a missing column or a failing constructor
        // still reaches close().
        try {
            var _argIndex = 1
            // type is the only placeholder. The Int is widened to Long because integers are bound
            // as 64-bit values.
            statement.bindLong(_argIndex, type.toLong())
            // getColumnIndexOrThrow throws if the name is absent from the result, so a schema
            // lacking any of these news columns fails before any row is read. Looking indexes up
            // by name keeps the mapping correct whatever order news.* returns its columns in.
            val _columnIndexOfNewsId = getColumnIndexOrThrow(statement, "news_id")
            val _columnIndexOfTitle = getColumnIndexOrThrow(statement, "title")
            val _columnIndexOfOrgImgUrl = getColumnIndexOrThrow(statement, "org_img_url")
            val _columnIndexOfImgUrl = getColumnIndexOrThrow(statement, "img_url")
            val _columnIndexOfContent = getColumnIndexOrThrow(statement, "content")
            val _columnIndexOfLinkUrl = getColumnIndexOrThrow(statement, "link_url")
            val _columnIndexOfAuthor = getColumnIndexOrThrow(statement, "author")
            // This is news.type, not favor_news.type, because the outer SELECT returns only news
            // columns.
            val _columnIndexOfType = getColumnIndexOrThrow(statement, "type")
            val _columnIndexOfNewsType = getColumnIndexOrThrow(statement, "news_type")
            val _columnIndexOfLikeCount = getColumnIndexOrThrow(statement, "like_count")
            val _columnIndexOfPublishTime = getColumnIndexOrThrow(statement, "publish_time")
            val _columnIndexOfVideoId = getColumnIndexOrThrow(statement, "video_id")
            val _columnIndexOfMediaId = getColumnIndexOrThrow(statement, "media_id")
            val _columnIndexOfMediaName = getColumnIndexOrThrow(statement, "media_name")
            val _columnIndexOfMediaIconUrl = getColumnIndexOrThrow(statement, "media_icon_url")
            val _columnIndexOfFollowed = getColumnIndexOrThrow(statement, "followed")
            val _columnIndexOfCommentCount = getColumnIndexOrThrow(statement, "comment_count")
            val _columnIndexOfIsRead = getColumnIndexOrThrow(statement, "is_read")
            val _columnIndexOfIsShown = getColumnIndexOrThrow(statement, "is_shown")
            val _columnIndexOfMediaHomeUrl = getColumnIndexOrThrow(statement, "media_home_url")
            val _columnIndexOfContentTotalLength = getColumnIndexOrThrow(statement, "content_total_length")
            val _columnIndexOfFullContent = getColumnIndexOrThrow(statement, "full_content")
            val _columnIndexOfVoiceId = getColumnIndexOrThrow(statement, "voice_id")
            val _columnIndexOfPushShown = getColumnIndexOrThrow(statement, "push_shown")
            val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(statement, "thumbnail_url")
            val _columnIndexOfTopicId = getColumnIndexOrThrow(statement, "topic_id")
            val _columnIndexOfDuplicateShow = getColumnIndexOrThrow(statement, "duplicate_show")
            val _columnIndexOfHotWordFlag = getColumnIndexOrThrow(statement, "hot_word_flag")
            val _columnIndexOfShareCount = getColumnIndexOrThrow(statement, "share_count")
            val _columnIndexOfIsLiked = getColumnIndexOrThrow(statement, "is_liked")
            val _columnIndexOfReadCount = getColumnIndexOrThrow(statement, "read_count")
            val _columnIndexOfCreateTime = getColumnIndexOrThrow(statement, "create_time")
            val _columnIndexOfUpdateTime = getColumnIndexOrThrow(statement, "update_time")
            val _columnIndexOfTags = getColumnIndexOrThrow(statement, "tags")
            val _columnIndexOfCategoryId = getColumnIndexOrThrow(statement, "category_id")
            val _columnIndexOfAreaKeywords = getColumnIndexOrThrow(statement, "area_keywords")
            val _columnIndexOfImageSize = getColumnIndexOrThrow(statement, "image_size")
            val _columnIndexOfHotComment = getColumnIndexOrThrow(statement, "hot_comment")
            val _columnIndexOfIsWebView = getColumnIndexOrThrow(statement, "is_web_view")
            val _columnIndexOfArticleTags = getColumnIndexOrThrow(statement, "article_tags")
            val _columnIndexOfCoverList = getColumnIndexOrThrow(statement, "cover_list")
            val _columnIndexOfCustomInfo = getColumnIndexOrThrow(statement, "custom_info")
            val _columnIndexOfHotTags = getColumnIndexOrThrow(statement, "hot_tags")
            val _columnIndexOfCategoryTags = getColumnIndexOrThrow(statement, "category_tags")
            val _columnIndexOfPushGroup = getColumnIndexOrThrow(statement, "push_group")
            val _columnIndexOfCommentatorList = getColumnIndexOrThrow(statement, "commentator_list")
            val _columnIndexOfLastReadTime = getColumnIndexOrThrow(statement, "last_read_time")
            val _columnIndexOfContentType = getColumnIndexOrThrow(statement, "content_type")
            // res_id is added to news by ColumnMigration2 with flag 0, so a database that skipped
            // that step throws here.
            val _columnIndexOfResId = getColumnIndexOrThrow(statement, "res_id")
            val _columnIndexOfShowFragment = getColumnIndexOrThrow(statement, "show_fragment")
            val _columnIndexOfAreaList = getColumnIndexOrThrow(statement, "area_list")
            val _columnIndexOfSummary = getColumnIndexOrThrow(statement, "summary")
            val _columnIndexOfObjType = getColumnIndexOrThrow(statement, "obj_type")
            val _columnIndexOfUserContent = getColumnIndexOrThrow(statement, "user_content")
            val _columnIndexOfElectionContent = getColumnIndexOrThrow(statement, "election_content")
            val _columnIndexOfAiRewriteFlag = getColumnIndexOrThrow(statement, "ai_rewrite_flag")
            val _columnIndexOfNewsSourceTitle = getColumnIndexOrThrow(statement, "news_source_title")
            val _columnIndexOfDayTime = getColumnIndexOrThrow(statement, "day_time")
            val _columnIndexOfDescription = getColumnIndexOrThrow(statement, "description")
            val _columnIndexOfSimilarityFlag = getColumnIndexOrThrow(statement, "similarity_flag")
            val _columnIndexOfCollectionCount = getColumnIndexOrThrow(statement, "collection_count")
            val _columnIndexOfNeedReporting = getColumnIndexOrThrow(statement, "need_reporting")
            val _columnIndexOfPushType = getColumnIndexOrThrow(statement, "push_type")
            val _columnIndexOfEventId = getColumnIndexOrThrow(statement, "event_id")
            val _columnIndexOfRecommendType = getColumnIndexOrThrow(statement, "recommend_type")
            val _columnIndexOfStateName = getColumnIndexOrThrow(statement, "state_name")
            val _columnIndexOfCityName = getColumnIndexOrThrow(statement, "city_name")
            val _columnIndexOfIso = getColumnIndexOrThrow(statement, "iso")
            val _columnIndexOfIsInterest = getColumnIndexOrThrow(statement, "is_interest")
            val _columnIndexOfIsHistory = getColumnIndexOrThrow(statement, "is_history")
            val _columnIndexOfBatchId = getColumnIndexOrThrow(statement, "batch_id")
            val _columnIndexOfCopyrighted = getColumnIndexOrThrow(statement, "copyrighted")
            val _columnIndexOfEndText = getColumnIndexOrThrow(statement, "end_text")
            val _columnIndexOfClickReport = getColumnIndexOrThrow(statement, "click_report")
            // angry_count through is_fake are added to news by the fallback branch of
            // NewsColumnMigration.
            val _columnIndexOfAngryCount = getColumnIndexOrThrow(statement, "angry_count")
            val _columnIndexOfInterestedCount = getColumnIndexOrThrow(statement, "interested_count")
            val _columnIndexOfNotInterestedCount = getColumnIndexOrThrow(statement, "not_interested_count")
            val _columnIndexOfSurprisedCount = getColumnIndexOrThrow(statement, "surprised_count")
            val _columnIndexOfIsFake = getColumnIndexOrThrow(statement, "is_fake")
            val _columnIndexOfMediaType = getColumnIndexOrThrow(statement, "media_type")
            // id and requestId are not constructor arguments. They are looked up here and assigned
            // to the built News afterwards.
            val _columnIndexOfId = getColumnIndexOrThrow(statement, "id")
            // The column name is the literal camelCase requestId, unlike the snake_case names
            // around it.
            val _columnIndexOfRequestId = getColumnIndexOrThrow(statement, "requestId")
            // Stays empty when no row matches and is returned typed as List.
            val _result = mutableListOf<News>()
            // step() returns true while a row is available and false after the last one, so each
            // pass maps exactly one result row.
            while (statement.step()) {
                val _item: News
                val _tmpNewsId: Long
                // news_id is kept as a full Long, while most integer columns below are narrowed to
                // Int.
                _tmpNewsId = statement.getLong(_columnIndexOfNewsId)
                val _tmpTitle: String
                // Text columns such as title are read with getText and no NULL check.
                _tmpTitle = statement.getText(_columnIndexOfTitle)
                val _tmpOrgImgUrl: String
                _tmpOrgImgUrl = statement.getText(_columnIndexOfOrgImgUrl)
                val _tmpImgUrl: String
                _tmpImgUrl = statement.getText(_columnIndexOfImgUrl)
                val _tmpContent: String
                _tmpContent = statement.getText(_columnIndexOfContent)
                val _tmpLinkUrl: String
                _tmpLinkUrl = statement.getText(_columnIndexOfLinkUrl)
                val _tmpAuthor: String
                _tmpAuthor = statement.getText(_columnIndexOfAuthor)
                val _tmpType: String
                _tmpType = statement.getText(_columnIndexOfType)
                val _tmpNewsType: String
                _tmpNewsType = statement.getText(_columnIndexOfNewsType)
                val _tmpLikeCount: Int
                // toInt() keeps only the low 32 bits, so a stored 2147483648 would read as
                // -2147483648. The same narrowing applies to every Int field read this way.
                _tmpLikeCount = statement.getLong(_columnIndexOfLikeCount).toInt()
                val _tmpPublishTime: Long
                // publish_time, create_time, update_time, last_read_time and day_time stay Long,
                // with no narrowing.
                _tmpPublishTime = statement.getLong(_columnIndexOfPublishTime)
                val _tmpVideoId: String
                _tmpVideoId = statement.getText(_columnIndexOfVideoId)
                val _tmpMediaId: Int
                _tmpMediaId = statement.getLong(_columnIndexOfMediaId).toInt()
                val _tmpMediaName: String
                _tmpMediaName = statement.getText(_columnIndexOfMediaName)
                val _tmpMediaIconUrl: String
                _tmpMediaIconUrl = statement.getText(_columnIndexOfMediaIconUrl)
                val _tmpFollowed: Int
                _tmpFollowed = statement.getLong(_columnIndexOfFollowed).toInt()
                val _tmpCommentCount: Int
                _tmpCommentCount = statement.getLong(_columnIndexOfCommentCount).toInt()
                val _tmpIsRead: Int
                _tmpIsRead = statement.getLong(_columnIndexOfIsRead).toInt()
                val _tmpIsShown: Int
                _tmpIsShown = statement.getLong(_columnIndexOfIsShown).toInt()
                val _tmpMediaHomeUrl: String
                _tmpMediaHomeUrl = statement.getText(_columnIndexOfMediaHomeUrl)
                val _tmpContentTotalLength: Int
                _tmpContentTotalLength = statement.getLong(_columnIndexOfContentTotalLength).toInt()
                val _tmpFullContent: String?
                if (statement.isNull(_columnIndexOfFullContent)) {
                    _tmpFullContent = null
                } else {
                    _tmpFullContent = statement.getText(_columnIndexOfFullContent)
                }
                val _tmpVoiceId: String
                _tmpVoiceId = statement.getText(_columnIndexOfVoiceId)
                val _tmpPushShown: Int
                _tmpPushShown = statement.getLong(_columnIndexOfPushShown).toInt()
                val _tmpThumbnailUrl: String
                _tmpThumbnailUrl = statement.getText(_columnIndexOfThumbnailUrl)
                val _tmpTopicId: String
                _tmpTopicId = statement.getText(_columnIndexOfTopicId)
                val _tmpDuplicateShow: Int
                // duplicate_show is 0 on every row here, because the join filter removes any other
                // value.
                _tmpDuplicateShow = statement.getLong(_columnIndexOfDuplicateShow).toInt()
                val _tmpHotWordFlag: Int
                _tmpHotWordFlag = statement.getLong(_columnIndexOfHotWordFlag).toInt()
                val _tmpShareCount: Int
                _tmpShareCount = statement.getLong(_columnIndexOfShareCount).toInt()
                val _tmpIsLiked: Int
                _tmpIsLiked = statement.getLong(_columnIndexOfIsLiked).toInt()
                val _tmpReadCount: Int
                _tmpReadCount = statement.getLong(_columnIndexOfReadCount).toInt()
                val _tmpCreateTime: Long
                _tmpCreateTime = statement.getLong(_columnIndexOfCreateTime)
                val _tmpUpdateTime: Long
                _tmpUpdateTime = statement.getLong(_columnIndexOfUpdateTime)
                val _tmpTags: String
                _tmpTags = statement.getText(_columnIndexOfTags)
                val _tmpCategoryId: Int
                _tmpCategoryId = statement.getLong(_columnIndexOfCategoryId).toInt()
                val _tmpAreaKeywords: String
                _tmpAreaKeywords = statement.getText(_columnIndexOfAreaKeywords)
                val _tmpImageSize: String
                _tmpImageSize = statement.getText(_columnIndexOfImageSize)
                val _tmpHotComment: String
                _tmpHotComment = statement.getText(_columnIndexOfHotComment)
                val _tmpIsWebView: Int
                _tmpIsWebView = statement.getLong(_columnIndexOfIsWebView).toInt()
                val _tmpArticleTags: String
                _tmpArticleTags = statement.getText(_columnIndexOfArticleTags)
                val _tmpCoverList: String
                _tmpCoverList = statement.getText(_columnIndexOfCoverList)
                val _tmpCustomInfo: String
                _tmpCustomInfo = statement.getText(_columnIndexOfCustomInfo)
                val _tmpHotTags: String
                _tmpHotTags = statement.getText(_columnIndexOfHotTags)
                val _tmpCategoryTags: String
                _tmpCategoryTags = statement.getText(_columnIndexOfCategoryTags)
                val _tmpPushGroup: Int
                _tmpPushGroup = statement.getLong(_columnIndexOfPushGroup).toInt()
                val _tmpCommentatorList: String
                _tmpCommentatorList = statement.getText(_columnIndexOfCommentatorList)
                val _tmpLastReadTime: Long
                _tmpLastReadTime = statement.getLong(_columnIndexOfLastReadTime)
                val _tmpContentType: Int
                _tmpContentType = statement.getLong(_columnIndexOfContentType).toInt()
                val _tmpResId: Int
                _tmpResId = statement.getLong(_columnIndexOfResId).toInt()
                val _tmpShowFragment: Int
                _tmpShowFragment = statement.getLong(_columnIndexOfShowFragment).toInt()
                val _tmpAreaList: String
                _tmpAreaList = statement.getText(_columnIndexOfAreaList)
                val _tmpSummary: String
                _tmpSummary = statement.getText(_columnIndexOfSummary)
                val _tmpObjType: Int
                _tmpObjType = statement.getLong(_columnIndexOfObjType).toInt()
                val _tmpUserContent: String
                _tmpUserContent = statement.getText(_columnIndexOfUserContent)
                val _tmpElectionContent: String
                _tmpElectionContent = statement.getText(_columnIndexOfElectionContent)
                val _tmpAiRewriteFlag: Int
                _tmpAiRewriteFlag = statement.getLong(_columnIndexOfAiRewriteFlag).toInt()
                val _tmpNewsSourceTitle: String
                _tmpNewsSourceTitle = statement.getText(_columnIndexOfNewsSourceTitle)
                val _tmpDayTime: Long
                _tmpDayTime = statement.getLong(_columnIndexOfDayTime)
                val _tmpDescription: String
                _tmpDescription = statement.getText(_columnIndexOfDescription)
                val _tmpSimilarityFlag: Int
                _tmpSimilarityFlag = statement.getLong(_columnIndexOfSimilarityFlag).toInt()
                val _tmpCollectionCount: Int
                _tmpCollectionCount = statement.getLong(_columnIndexOfCollectionCount).toInt()
                val _tmpNeedReporting: Int?
                if (statement.isNull(_columnIndexOfNeedReporting)) {
                    _tmpNeedReporting = null
                } else {
                    _tmpNeedReporting = statement.getLong(_columnIndexOfNeedReporting).toInt()
                }
                val _tmpPushType: Int
                _tmpPushType = statement.getLong(_columnIndexOfPushType).toInt()
                val _tmpEventId: String
                _tmpEventId = statement.getText(_columnIndexOfEventId)
                val _tmpRecommendType: String
                _tmpRecommendType = statement.getText(_columnIndexOfRecommendType)
                val _tmpStateName: String
                _tmpStateName = statement.getText(_columnIndexOfStateName)
                val _tmpCityName: String
                _tmpCityName = statement.getText(_columnIndexOfCityName)
                val _tmpIso: String
                _tmpIso = statement.getText(_columnIndexOfIso)
                val _tmpIsInterest: Int
                // is_interest is never 1 in these rows, because the join filter excludes that
                // value.
                _tmpIsInterest = statement.getLong(_columnIndexOfIsInterest).toInt()
                val _tmpIsHistory: String
                // is_history is read as text and passed as a String, while is_interest above is
                // read as an integer. Each type follows the News constructor parameter it fills.
                _tmpIsHistory = statement.getText(_columnIndexOfIsHistory)
                val _tmpBatchId: String
                _tmpBatchId = statement.getText(_columnIndexOfBatchId)
                val _tmpCopyrighted: Int
                _tmpCopyrighted = statement.getLong(_columnIndexOfCopyrighted).toInt()
                val _tmpEndText: String
                _tmpEndText = statement.getText(_columnIndexOfEndText)
                val _tmpClickReport: Int
                _tmpClickReport = statement.getLong(_columnIndexOfClickReport).toInt()
                val _tmpAngryCount: Int
                _tmpAngryCount = statement.getLong(_columnIndexOfAngryCount).toInt()
                val _tmpInterestedCount: Int
                _tmpInterestedCount = statement.getLong(_columnIndexOfInterestedCount).toInt()
                val _tmpNotInterestedCount: Int
                _tmpNotInterestedCount = statement.getLong(_columnIndexOfNotInterestedCount).toInt()
                val _tmpSurprisedCount: Int
                _tmpSurprisedCount = statement.getLong(_columnIndexOfSurprisedCount).toInt()
                val _tmpIsFake: Int
                _tmpIsFake = statement.getLong(_columnIndexOfIsFake).toInt()
                val _tmpMediaType: Int
                _tmpMediaType = statement.getLong(_columnIndexOfMediaType).toInt()
                // Arguments are positional and must follow the order of the News constructor
                // parameters. Swapping two neighbours of the same type, such as two Strings, still
                // compiles but puts values in the wrong fields.
                _item =
                        News(_tmpNewsId,_tmpTitle,_tmpOrgImgUrl,_tmpImgUrl,_tmpContent,_tmpLinkUrl,_tmpAuthor,_tmpType,_tmpNewsType,_tmpLikeCount,_tmpPublishTime,_tmpVideoId,_tmpMediaId,_tmpMediaName,_tmpMediaIconUrl,_tmpFollowed,_tmpCommentCount,_tmpIsRead,_tmpIsShown,_tmpMediaHomeUrl,_tmpContentTotalLength,_tmpFullContent,_tmpVoiceId,_tmpPushShown,_tmpThumbnailUrl,_tmpTopicId,_tmpDuplicateShow,_tmpHotWordFlag,_tmpShareCount,_tmpIsLiked,_tmpReadCount,_tmpCreateTime,_tmpUpdateTime,_tmpTags,_tmpCategoryId,_tmpAreaKeywords,_tmpImageSize,_tmpHotComment,_tmpIsWebView,_tmpArticleTags,_tmpCoverList,_tmpCustomInfo,_tmpHotTags,_tmpCategoryTags,_tmpPushGroup,_tmpCommentatorList,_tmpLastReadTime,_tmpContentType,_tmpResId,_tmpShowFragment,_tmpAreaList,_tmpSummary,_tmpObjType,_tmpUserContent,_tmpElectionContent,_tmpAiRewriteFlag,_tmpNewsSourceTitle,_tmpDayTime,_tmpDescription,_tmpSimilarityFlag,_tmpCollectionCount,_tmpNeedReporting,_tmpPushType,_tmpEventId,_tmpRecommendType,_tmpStateName,_tmpCityName,_tmpIso,_tmpIsInterest,_tmpIsHistory,_tmpBatchId,_tmpCopyrighted,_tmpEndText,_tmpClickReport,_tmpAngryCount,_tmpInterestedCount,_tmpNotInterestedCount,_tmpSurprisedCount,_tmpIsFake,_tmpMediaType)
                // Set after construction because id is a settable property rather than a
                // constructor parameter. The value is the news row's id, not favor_news.id.
                _item.id = statement.getLong(_columnIndexOfId)
                // Read with getText and no NULL check, like most text columns above.
                _item.requestId = statement.getText(_columnIndexOfRequestId)
                _result.add(_item)
            }
            // Rows come back in the query's ORDER BY order, by ascending favor row id.
            return _result
        } finally {
            // Closing in finally releases the prepared statement whether invoke returns a list or
            // throws.
            statement.close()
        }
    }
}
