/*
 * Fetches one news item by id from one of two sources, chosen by the kind fixed at construction.
 * For any kind but 1, the argument to invoke is taken as the news API, and the result of its
 * user-content detail call for the id is returned as is. For kind 1, the argument is taken as an
 * open SQLite connection: the news table is queried with the id as a bound parameter, and the
 * first row, if any, is mapped column by column into a News, giving null when no row matches. The
 * caller must pass the source that matches kind, or the cast at the top of the branch throws. The
 * prepared statement lives only inside invoke and is closed before invoke returns or throws.
 */
package app.newsdetail

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.api.NewsApi
import app.lang.MapUtils
import com.telrenia.android.localnews.model.News

/**
 * newsId keys both paths: it is sent as the news_id request field to the API and bound against the
 * id column in the database. kind is read-only and only compared with 1, so any other value, such
 * as the 0 used elsewhere, selects the API path, and one instance takes the same branch on every
 * call.
 */
internal class NewsByIdQuery(
    val newsId: Long,
    private val kind: Int
) : Function1<Any?, Any?> {
    // kind 1 reads the stored row, every other kind asks the API for the news detail
    override fun invoke(db: Any?): Any? = if (kind != 1) {
        val iterator = db as NewsApi
        // The string template turns the id into decimal text, so 42 is sent as "42" and -7 as
        // "-7". This single news_id pair is the only field passed to MapUtils.mapOfPairs, and
        // spreading the one-element array just forwards it as a vararg.
        val p = MapUtils.mapOfPairs(*arrayOf<Pair<String, String>>(Pair("news_id", "$newsId")))
        // The API result is returned without unwrapping or error handling, so anything
        // getUgcDetail throws propagates to whoever called invoke.
        iterator.getUgcDetail(p)
    } else {
        val _connection0 =
            db as SQLiteConnection
        // The ? placeholder keeps the id out of the SQL text, so the statement text is the same
        // for every id and the value never needs quoting.
        val _stmt0: SQLiteStatement = _connection0.prepare("SELECT * FROM news WHERE id = ?")
        // Every step after prepare sits inside try, so the finally block closes the statement on
        // each exit, including when a column lookup or read throws.
        try {
            // SQLite parameter indexes start at 1, not 0. _argIndex is never advanced because the
            // query has just one placeholder.
            var _argIndex = 1
            // The id is compared with the id column, the same column later copied into News.id,
            // and not with news_id, which feeds News.newsId.
            _stmt0.bindLong(_argIndex, newsId)
            // Column positions are found by name rather than assumed from the SELECT * order, so a
            // reordered table still maps correctly. Each lookup throws when its name is absent,
            // before any row is read. Every name listed here must therefore exist in the news
            // table, and a renamed column must be renamed here too.
            val _columnIndexOfNewsId: Int = getColumnIndexOrThrow(_stmt0, "news_id")
            val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt0, "title")
            val _columnIndexOfOrgImgUrl: Int = getColumnIndexOrThrow(_stmt0, "org_img_url")
            val _columnIndexOfImgUrl: Int = getColumnIndexOrThrow(_stmt0, "img_url")
            val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt0, "content")
            val _columnIndexOfLinkUrl: Int = getColumnIndexOrThrow(_stmt0, "link_url")
            val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt0, "author")
            val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt0, "type")
            val _columnIndexOfNewsType: Int = getColumnIndexOrThrow(_stmt0, "news_type")
            val _columnIndexOfLikeCount: Int = getColumnIndexOrThrow(_stmt0, "like_count")
            val _columnIndexOfPublishTime: Int = getColumnIndexOrThrow(_stmt0, "publish_time")
            val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt0, "video_id")
            val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt0, "media_id")
            val _columnIndexOfMediaName: Int = getColumnIndexOrThrow(_stmt0, "media_name")
            val _columnIndexOfMediaIconUrl: Int = getColumnIndexOrThrow(_stmt0, "media_icon_url")
            val _columnIndexOfFollowed: Int = getColumnIndexOrThrow(_stmt0, "followed")
            val _columnIndexOfCommentCount: Int = getColumnIndexOrThrow(_stmt0, "comment_count")
            val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt0, "is_read")
            val _columnIndexOfIsShown: Int = getColumnIndexOrThrow(_stmt0, "is_shown")
            val _columnIndexOfMediaHomeUrl: Int = getColumnIndexOrThrow(_stmt0, "media_home_url")
            val _columnIndexOfContentTotalLength: Int = getColumnIndexOrThrow(_stmt0, "content_total_length")
            val _columnIndexOfFullContent: Int = getColumnIndexOrThrow(_stmt0, "full_content")
            val _columnIndexOfVoiceId: Int = getColumnIndexOrThrow(_stmt0, "voice_id")
            val _columnIndexOfPushShown: Int = getColumnIndexOrThrow(_stmt0, "push_shown")
            val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt0, "thumbnail_url")
            val _columnIndexOfTopicId: Int = getColumnIndexOrThrow(_stmt0, "topic_id")
            val _columnIndexOfDuplicateShow: Int = getColumnIndexOrThrow(_stmt0, "duplicate_show")
            val _columnIndexOfHotWordFlag: Int = getColumnIndexOrThrow(_stmt0, "hot_word_flag")
            val _columnIndexOfShareCount: Int = getColumnIndexOrThrow(_stmt0, "share_count")
            val _columnIndexOfIsLiked: Int = getColumnIndexOrThrow(_stmt0, "is_liked")
            val _columnIndexOfReadCount: Int = getColumnIndexOrThrow(_stmt0, "read_count")
            val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt0, "create_time")
            val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt0, "update_time")
            val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt0, "tags")
            val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt0, "category_id")
            val _columnIndexOfAreaKeywords: Int = getColumnIndexOrThrow(_stmt0, "area_keywords")
            val _columnIndexOfImageSize: Int = getColumnIndexOrThrow(_stmt0, "image_size")
            val _columnIndexOfHotComment: Int = getColumnIndexOrThrow(_stmt0, "hot_comment")
            val _columnIndexOfIsWebView: Int = getColumnIndexOrThrow(_stmt0, "is_web_view")
            val _columnIndexOfArticleTags: Int = getColumnIndexOrThrow(_stmt0, "article_tags")
            val _columnIndexOfCoverList: Int = getColumnIndexOrThrow(_stmt0, "cover_list")
            val _columnIndexOfCustomInfo: Int = getColumnIndexOrThrow(_stmt0, "custom_info")
            val _columnIndexOfHotTags: Int = getColumnIndexOrThrow(_stmt0, "hot_tags")
            val _columnIndexOfCategoryTags: Int = getColumnIndexOrThrow(_stmt0, "category_tags")
            val _columnIndexOfPushGroup: Int = getColumnIndexOrThrow(_stmt0, "push_group")
            val _columnIndexOfCommentatorList: Int = getColumnIndexOrThrow(_stmt0, "commentator_list")
            val _columnIndexOfLastReadTime: Int = getColumnIndexOrThrow(_stmt0, "last_read_time")
            val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt0, "content_type")
            val _columnIndexOfResId: Int = getColumnIndexOrThrow(_stmt0, "res_id")
            val _columnIndexOfShowFragment: Int = getColumnIndexOrThrow(_stmt0, "show_fragment")
            val _columnIndexOfAreaList: Int = getColumnIndexOrThrow(_stmt0, "area_list")
            val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt0, "summary")
            val _columnIndexOfObjType: Int = getColumnIndexOrThrow(_stmt0, "obj_type")
            val _columnIndexOfUserContent: Int = getColumnIndexOrThrow(_stmt0, "user_content")
            val _columnIndexOfElectionContent: Int = getColumnIndexOrThrow(_stmt0, "election_content")
            val _columnIndexOfAiRewriteFlag: Int = getColumnIndexOrThrow(_stmt0, "ai_rewrite_flag")
            val _columnIndexOfNewsSourceTitle: Int = getColumnIndexOrThrow(_stmt0, "news_source_title")
            val _columnIndexOfDayTime: Int = getColumnIndexOrThrow(_stmt0, "day_time")
            val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt0, "description")
            val _columnIndexOfSimilarityFlag: Int = getColumnIndexOrThrow(_stmt0, "similarity_flag")
            val _columnIndexOfCollectionCount: Int = getColumnIndexOrThrow(_stmt0, "collection_count")
            val _columnIndexOfNeedReporting: Int = getColumnIndexOrThrow(_stmt0, "need_reporting")
            val _columnIndexOfPushType: Int = getColumnIndexOrThrow(_stmt0, "push_type")
            val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt0, "event_id")
            val _columnIndexOfRecommendType: Int = getColumnIndexOrThrow(_stmt0, "recommend_type")
            val _columnIndexOfStateName: Int = getColumnIndexOrThrow(_stmt0, "state_name")
            val _columnIndexOfCityName: Int = getColumnIndexOrThrow(_stmt0, "city_name")
            val _columnIndexOfIso: Int = getColumnIndexOrThrow(_stmt0, "iso")
            val _columnIndexOfIsInterest: Int = getColumnIndexOrThrow(_stmt0, "is_interest")
            val _columnIndexOfIsHistory: Int = getColumnIndexOrThrow(_stmt0, "is_history")
            val _columnIndexOfBatchId: Int = getColumnIndexOrThrow(_stmt0, "batch_id")
            val _columnIndexOfCopyrighted: Int = getColumnIndexOrThrow(_stmt0, "copyrighted")
            val _columnIndexOfEndText: Int = getColumnIndexOrThrow(_stmt0, "end_text")
            val _columnIndexOfClickReport: Int = getColumnIndexOrThrow(_stmt0, "click_report")
            val _columnIndexOfAngryCount: Int = getColumnIndexOrThrow(_stmt0, "angry_count")
            val _columnIndexOfInterestedCount: Int = getColumnIndexOrThrow(_stmt0, "interested_count")
            val _columnIndexOfNotInterestedCount: Int = getColumnIndexOrThrow(_stmt0, "not_interested_count")
            val _columnIndexOfSurprisedCount: Int = getColumnIndexOrThrow(_stmt0, "surprised_count")
            val _columnIndexOfIsFake: Int = getColumnIndexOrThrow(_stmt0, "is_fake")
            val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt0, "media_type")
            // id and requestId are resolved with the rest but are not passed to the News
            // constructor; they are assigned to the object after it is built.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt0, "id")
            // Unlike the others, this name has no underscore, and the lookup uses the name as
            // written, so request_id would not match and would throw.
            val _columnIndexOfRequestId: Int = getColumnIndexOrThrow(_stmt0, "requestId")
            // Kotlin requires both branches of the if below to assign _result before it is used,
            // so it ends as either a filled News or null.
            val _result: News?
            if (_stmt0.step()) {
                // step() advances to the next row and returns false when there is none, so an
                // unknown id leads to null instead of an error. Only the first row is read; any
                // further matching rows are left unread.
                val _tmpNewsId: Long
                // news_id is read as a full 64-bit Long, so no narrowing applies to it, unlike the
                // Int fields below.
                _tmpNewsId = _stmt0.getLong(_columnIndexOfNewsId)
                val _tmpTitle: String
                // Text columns are read straight into non-null String values. Only full_content
                // and need_reporting are checked for SQL NULL first, so those two are the only
                // fields that can hold null when the News is built.
                _tmpTitle = _stmt0.getText(_columnIndexOfTitle)
                val _tmpOrgImgUrl: String
                _tmpOrgImgUrl = _stmt0.getText(_columnIndexOfOrgImgUrl)
                val _tmpImgUrl: String
                _tmpImgUrl = _stmt0.getText(_columnIndexOfImgUrl)
                val _tmpContent: String
                _tmpContent = _stmt0.getText(_columnIndexOfContent)
                val _tmpLinkUrl: String
                _tmpLinkUrl = _stmt0.getText(_columnIndexOfLinkUrl)
                val _tmpAuthor: String
                _tmpAuthor = _stmt0.getText(_columnIndexOfAuthor)
                val _tmpType: String
                _tmpType = _stmt0.getText(_columnIndexOfType)
                val _tmpNewsType: String
                _tmpNewsType = _stmt0.getText(_columnIndexOfNewsType)
                val _tmpLikeCount: Int
                // Integer columns held as 64-bit values are narrowed with toInt(), which keeps the
                // low 32 bits: 150 stays 150, but 2147483648 becomes -2147483648 and 4294967297
                // becomes 1. Every count, flag and id stored in an Int field here must fit in 32
                // bits to come back unchanged.
                _tmpLikeCount = _stmt0.getLong(_columnIndexOfLikeCount).toInt()
                val _tmpPublishTime: Long
                // publish_time stays a Long, as do create_time, update_time, last_read_time and
                // day_time, so these values keep their full range.
                _tmpPublishTime = _stmt0.getLong(_columnIndexOfPublishTime)
                val _tmpVideoId: String
                _tmpVideoId = _stmt0.getText(_columnIndexOfVideoId)
                val _tmpMediaId: Int
                _tmpMediaId = _stmt0.getLong(_columnIndexOfMediaId).toInt()
                val _tmpMediaName: String
                _tmpMediaName = _stmt0.getText(_columnIndexOfMediaName)
                val _tmpMediaIconUrl: String
                _tmpMediaIconUrl = _stmt0.getText(_columnIndexOfMediaIconUrl)
                val _tmpFollowed: Int
                // Flags such as followed, is_read and is_shown stay plain Ints with no conversion
                // to Boolean, so whatever integer is stored, 2 as well as 0 or 1, passes through
                // unchanged.
                _tmpFollowed = _stmt0.getLong(_columnIndexOfFollowed).toInt()
                val _tmpCommentCount: Int
                _tmpCommentCount = _stmt0.getLong(_columnIndexOfCommentCount).toInt()
                val _tmpIsRead: Int
                _tmpIsRead = _stmt0.getLong(_columnIndexOfIsRead).toInt()
                val _tmpIsShown: Int
                _tmpIsShown = _stmt0.getLong(_columnIndexOfIsShown).toInt()
                val _tmpMediaHomeUrl: String
                _tmpMediaHomeUrl = _stmt0.getText(_columnIndexOfMediaHomeUrl)
                val _tmpContentTotalLength: Int
                _tmpContentTotalLength = _stmt0.getLong(_columnIndexOfContentTotalLength).toInt()
                val _tmpFullContent: String?
                if (_stmt0.isNull(_columnIndexOfFullContent)) {
                    _tmpFullContent = null
                } else {
                    _tmpFullContent = _stmt0.getText(_columnIndexOfFullContent)
                }
                val _tmpVoiceId: String
                _tmpVoiceId = _stmt0.getText(_columnIndexOfVoiceId)
                val _tmpPushShown: Int
                _tmpPushShown = _stmt0.getLong(_columnIndexOfPushShown).toInt()
                val _tmpThumbnailUrl: String
                _tmpThumbnailUrl = _stmt0.getText(_columnIndexOfThumbnailUrl)
                val _tmpTopicId: String
                _tmpTopicId = _stmt0.getText(_columnIndexOfTopicId)
                val _tmpDuplicateShow: Int
                _tmpDuplicateShow = _stmt0.getLong(_columnIndexOfDuplicateShow).toInt()
                val _tmpHotWordFlag: Int
                _tmpHotWordFlag = _stmt0.getLong(_columnIndexOfHotWordFlag).toInt()
                val _tmpShareCount: Int
                _tmpShareCount = _stmt0.getLong(_columnIndexOfShareCount).toInt()
                val _tmpIsLiked: Int
                _tmpIsLiked = _stmt0.getLong(_columnIndexOfIsLiked).toInt()
                val _tmpReadCount: Int
                _tmpReadCount = _stmt0.getLong(_columnIndexOfReadCount).toInt()
                val _tmpCreateTime: Long
                _tmpCreateTime = _stmt0.getLong(_columnIndexOfCreateTime)
                val _tmpUpdateTime: Long
                _tmpUpdateTime = _stmt0.getLong(_columnIndexOfUpdateTime)
                val _tmpTags: String
                _tmpTags = _stmt0.getText(_columnIndexOfTags)
                val _tmpCategoryId: Int
                _tmpCategoryId = _stmt0.getLong(_columnIndexOfCategoryId).toInt()
                val _tmpAreaKeywords: String
                _tmpAreaKeywords = _stmt0.getText(_columnIndexOfAreaKeywords)
                val _tmpImageSize: String
                _tmpImageSize = _stmt0.getText(_columnIndexOfImageSize)
                val _tmpHotComment: String
                _tmpHotComment = _stmt0.getText(_columnIndexOfHotComment)
                val _tmpIsWebView: Int
                _tmpIsWebView = _stmt0.getLong(_columnIndexOfIsWebView).toInt()
                val _tmpArticleTags: String
                _tmpArticleTags = _stmt0.getText(_columnIndexOfArticleTags)
                val _tmpCoverList: String
                _tmpCoverList = _stmt0.getText(_columnIndexOfCoverList)
                val _tmpCustomInfo: String
                _tmpCustomInfo = _stmt0.getText(_columnIndexOfCustomInfo)
                val _tmpHotTags: String
                _tmpHotTags = _stmt0.getText(_columnIndexOfHotTags)
                val _tmpCategoryTags: String
                _tmpCategoryTags = _stmt0.getText(_columnIndexOfCategoryTags)
                val _tmpPushGroup: Int
                _tmpPushGroup = _stmt0.getLong(_columnIndexOfPushGroup).toInt()
                val _tmpCommentatorList: String
                _tmpCommentatorList = _stmt0.getText(_columnIndexOfCommentatorList)
                val _tmpLastReadTime: Long
                _tmpLastReadTime = _stmt0.getLong(_columnIndexOfLastReadTime)
                val _tmpContentType: Int
                _tmpContentType = _stmt0.getLong(_columnIndexOfContentType).toInt()
                val _tmpResId: Int
                _tmpResId = _stmt0.getLong(_columnIndexOfResId).toInt()
                val _tmpShowFragment: Int
                _tmpShowFragment = _stmt0.getLong(_columnIndexOfShowFragment).toInt()
                val _tmpAreaList: String
                _tmpAreaList = _stmt0.getText(_columnIndexOfAreaList)
                val _tmpSummary: String
                _tmpSummary = _stmt0.getText(_columnIndexOfSummary)
                val _tmpObjType: Int
                _tmpObjType = _stmt0.getLong(_columnIndexOfObjType).toInt()
                val _tmpUserContent: String
                _tmpUserContent = _stmt0.getText(_columnIndexOfUserContent)
                val _tmpElectionContent: String
                _tmpElectionContent = _stmt0.getText(_columnIndexOfElectionContent)
                val _tmpAiRewriteFlag: Int
                _tmpAiRewriteFlag = _stmt0.getLong(_columnIndexOfAiRewriteFlag).toInt()
                val _tmpNewsSourceTitle: String
                _tmpNewsSourceTitle = _stmt0.getText(_columnIndexOfNewsSourceTitle)
                val _tmpDayTime: Long
                _tmpDayTime = _stmt0.getLong(_columnIndexOfDayTime)
                val _tmpDescription: String
                _tmpDescription = _stmt0.getText(_columnIndexOfDescription)
                val _tmpSimilarityFlag: Int
                _tmpSimilarityFlag = _stmt0.getLong(_columnIndexOfSimilarityFlag).toInt()
                val _tmpCollectionCount: Int
                _tmpCollectionCount = _stmt0.getLong(_columnIndexOfCollectionCount).toInt()
                val _tmpNeedReporting: Int?
                if (_stmt0.isNull(_columnIndexOfNeedReporting)) {
                    _tmpNeedReporting = null
                } else {
                    _tmpNeedReporting = _stmt0.getLong(_columnIndexOfNeedReporting).toInt()
                }
                val _tmpPushType: Int
                _tmpPushType = _stmt0.getLong(_columnIndexOfPushType).toInt()
                val _tmpEventId: String
                _tmpEventId = _stmt0.getText(_columnIndexOfEventId)
                val _tmpRecommendType: String
                _tmpRecommendType = _stmt0.getText(_columnIndexOfRecommendType)
                val _tmpStateName: String
                _tmpStateName = _stmt0.getText(_columnIndexOfStateName)
                val _tmpCityName: String
                _tmpCityName = _stmt0.getText(_columnIndexOfCityName)
                val _tmpIso: String
                _tmpIso = _stmt0.getText(_columnIndexOfIso)
                val _tmpIsInterest: Int
                _tmpIsInterest = _stmt0.getLong(_columnIndexOfIsInterest).toInt()
                val _tmpIsHistory: String
                // is_history is read as text, unlike the integer is_ columns around it, so its
                // constructor position must take a String.
                _tmpIsHistory = _stmt0.getText(_columnIndexOfIsHistory)
                val _tmpBatchId: String
                _tmpBatchId = _stmt0.getText(_columnIndexOfBatchId)
                val _tmpCopyrighted: Int
                _tmpCopyrighted = _stmt0.getLong(_columnIndexOfCopyrighted).toInt()
                val _tmpEndText: String
                _tmpEndText = _stmt0.getText(_columnIndexOfEndText)
                val _tmpClickReport: Int
                _tmpClickReport = _stmt0.getLong(_columnIndexOfClickReport).toInt()
                val _tmpAngryCount: Int
                _tmpAngryCount = _stmt0.getLong(_columnIndexOfAngryCount).toInt()
                val _tmpInterestedCount: Int
                _tmpInterestedCount = _stmt0.getLong(_columnIndexOfInterestedCount).toInt()
                val _tmpNotInterestedCount: Int
                _tmpNotInterestedCount = _stmt0.getLong(_columnIndexOfNotInterestedCount).toInt()
                val _tmpSurprisedCount: Int
                _tmpSurprisedCount = _stmt0.getLong(_columnIndexOfSurprisedCount).toInt()
                val _tmpIsFake: Int
                _tmpIsFake = _stmt0.getLong(_columnIndexOfIsFake).toInt()
                val _tmpMediaType: Int
                _tmpMediaType = _stmt0.getLong(_columnIndexOfMediaType).toInt()
                // Arguments are positional, so their order must match the News constructor
                // exactly. Many neighbours share a type, such as the run of Strings from title to
                // news_type, so swapping two of them still compiles but puts values in the wrong
                // fields. A new column's value must go in at its matching position.
                _result = News(
                    _tmpNewsId,
                    _tmpTitle,
                    _tmpOrgImgUrl,
                    _tmpImgUrl,
                    _tmpContent,
                    _tmpLinkUrl,
                    _tmpAuthor,
                    _tmpType,
                    _tmpNewsType,
                    _tmpLikeCount,
                    _tmpPublishTime,
                    _tmpVideoId,
                    _tmpMediaId,
                    _tmpMediaName,
                    _tmpMediaIconUrl,
                    _tmpFollowed,
                    _tmpCommentCount,
                    _tmpIsRead,
                    _tmpIsShown,
                    _tmpMediaHomeUrl,
                    _tmpContentTotalLength,
                    _tmpFullContent,
                    _tmpVoiceId,
                    _tmpPushShown,
                    _tmpThumbnailUrl,
                    _tmpTopicId,
                    _tmpDuplicateShow,
                    _tmpHotWordFlag,
                    _tmpShareCount,
                    _tmpIsLiked,
                    _tmpReadCount,
                    _tmpCreateTime,
                    _tmpUpdateTime,
                    _tmpTags,
                    _tmpCategoryId,
                    _tmpAreaKeywords,
                    _tmpImageSize,
                    _tmpHotComment,
                    _tmpIsWebView,
                    _tmpArticleTags,
                    _tmpCoverList,
                    _tmpCustomInfo,
                    _tmpHotTags,
                    _tmpCategoryTags,
                    _tmpPushGroup,
                    _tmpCommentatorList,
                    _tmpLastReadTime,
                    _tmpContentType,
                    _tmpResId,
                    _tmpShowFragment,
                    _tmpAreaList,
                    _tmpSummary,
                    _tmpObjType,
                    _tmpUserContent,
                    _tmpElectionContent,
                    _tmpAiRewriteFlag,
                    _tmpNewsSourceTitle,
                    _tmpDayTime,
                    _tmpDescription,
                    _tmpSimilarityFlag,
                    _tmpCollectionCount,
                    _tmpNeedReporting,
                    _tmpPushType,
                    _tmpEventId,
                    _tmpRecommendType,
                    _tmpStateName,
                    _tmpCityName,
                    _tmpIso,
                    _tmpIsInterest,
                    _tmpIsHistory,
                    _tmpBatchId,
                    _tmpCopyrighted,
                    _tmpEndText,
                    _tmpClickReport,
                    _tmpAngryCount,
                    _tmpInterestedCount,
                    _tmpNotInterestedCount,
                    _tmpSurprisedCount,
                    _tmpIsFake,
                    _tmpMediaType,
                )
                val _tmpId: Long
                _tmpId = _stmt0.getLong(_columnIndexOfId)
                // The row was selected by id, so this assigns the same value that was bound: with
                // newsId 42, the resulting News has id 42.
                _result.id = _tmpId
                val _tmpRequestId: String
                _tmpRequestId = _stmt0.getText(_columnIndexOfRequestId)
                // requestId is set after construction, like id, and is read as non-null text.
                _result.requestId = _tmpRequestId
            } else {
                // With no matching row, invoke returns null rather than throwing, so callers have
                // to handle a missing News.
                _result = null
            }
            // The if expression is the last value in try, so it becomes the result of invoke; the
            // finally block runs before it is handed back.
            _result
        } finally {
            // By this point every value has been copied out of the statement into the News, so
            // closing it does not affect the returned object.
            _stmt0.close()
        }
    }
}
