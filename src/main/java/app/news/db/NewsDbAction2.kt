/*
 * Runs one of three actions, picked by the type code fixed at construction, and exposes them as a
 * Function1 whose argument means something different for each code. With type 0 the argument must
 * be an open SQLiteConnection. The action prepares a join of follow_news and news, binds a row
 * limit of 20, turns each row into a News with id and requestId set afterwards, and returns the
 * list with the highest publish_time first. With type 1 it takes a connection, empties
 * search_video_news and returns Unit. Any other type expects a LocationChooseEvent and passes its
 * city to CityLocator. No state is kept between calls apart from the type.
 */
package app.news.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.location.CityLocator
import com.telrenia.android.localnews.core.eventbus.LocationChooseEvent
import com.telrenia.android.localnews.model.News

/**
 * 0: loads the latest followed news, 1: clears the search video news,
 * any other type: applies the chosen city.
 */
class NewsDbAction2(@JvmField val type: Int) : Function1<Any?, Any?> {
    /**
     * The argument is cast without a check in every branch, so the caller must pass the type the
     * code expects: a SQLiteConnection for 0 and 1, a LocationChooseEvent otherwise. A wrong type
     * throws ClassCastException before any work is done.
     */
    override fun invoke(p1: Any?): Any? {
        // Only 0 and 1 are matched exactly; every other value, negative ones included, falls to
        // the city branch.
        when (type) {
            0 -> {
                // The cap is fixed here, not passed in, so at most 20 followed news items are ever
                // returned per call.
                val limit = 20
                // The connection is owned by the caller; this branch only prepares and closes its
                // own statement on it.
                val connection = p1 as SQLiteConnection
                // The inner join drops news rows with no follow_news entry. GROUP BY news_id
                // returns a story once even when several follow_news rows point at it. For the
                // bare res_id column in such a group, SQLite takes the value from one of the
                // grouped rows.
                val _sql = "SELECT news.*, follow_news.res_id as res_id FROM follow_news INNER JOIN news ON follow_news.news_id = news.news_id Group by news.news_id ORDER BY publish_time DESC LIMIT ?"
                // Preparing compiles the SQL once; the statement must be closed, which the finally
                // block below guarantees.
                val _stmt = connection.prepare(_sql)
                // Everything that reads from the statement sits inside this try, so a throw from a
                // column lookup or getter still reaches close.
                try {
                    // SQLite parameter indices start at 1, and the single ? in the query is the
                    // LIMIT.
                    var _argIndex = 1
                    // The limit is bound as a 64-bit integer; 20 becomes 20L.
                    _stmt.bindLong(_argIndex, limit.toLong())
                    // Every column name is resolved to an index once, before the row loop, and
                    // reused for each row. getColumnIndexOrThrow throws if a name is absent from
                    // the result set, so the query fails if the news table lacks any of these
                    // columns.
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
                    // content_type exists only after the type 0 branch of NewsMigration3 has added
                    // it to news.
                    val _columnIndexOfContentType = getColumnIndexOrThrow(_stmt, "content_type")
                    // res_id is the alias set in the SELECT from follow_news.res_id, not a column
                    // taken through news.*.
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
                    // media_type is the column the final branch of NewsMigration3 adds, so that
                    // migration must have run before this lookup succeeds.
                    val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "media_type")
                    // id and requestId are looked up like the other columns but are applied to the
                    // built News object rather than passed to its constructor.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfRequestid = getColumnIndexOrThrow(_stmt, "requestId")
                    // With no matching rows the loop never runs and an empty list is returned,
                    // never null.
                    val _result = mutableListOf<News>()
                    // step advances to the next row and returns false once the result set is
                    // exhausted, which ends the loop.
                    while (_stmt.step()) {
                        val _item: News
                        val _tmpNewsId: Long
                        _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
                        val _tmpTitle: String
                        // Text columns are read with no null check, so they are expected to be NOT
                        // NULL; only full_content and need_reporting are checked for null below.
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
                        // Integer columns come back as Long and are narrowed with toInt, which
                        // keeps only the low 32 bits. For example, 4294967297 (2^32 + 1) would
                        // become 1; counts within Int range pass through unchanged.
                        _tmpLikeCount = _stmt.getLong(_columnIndexOfLikeCount).toInt()
                        val _tmpPublishTime: Long
                        // publish_time stays a Long, and it is the column the query orders by.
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
                        // The content_total_length column feeds the constructor parameter named
                        // contentLength, so the names do not match one to one.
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
                        // create_time, update_time, last_read_time and day_time are kept as Long
                        // without narrowing, unlike the Int counters.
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
                        // The content_type column is passed as showContentType in the constructor
                        // call below.
                        _tmpContentType = _stmt.getLong(_columnIndexOfContentType).toInt()
                        val _tmpResId: Int
                        // The aliased follow_news value becomes the News resId, narrowed to Int
                        // like the other integer columns.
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
                        // ai_rewrite_flag is handed to the constructor as aiNewsFlag.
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
                        _tmpIsInterest = _stmt.getLong(_columnIndexOfIsInterest).toInt()
                        val _tmpIsHistory: String
                        // is_history is read as text, not as an integer, and passed on as a
                        // String.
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
                        // The constructor is called with named arguments, and several differ from
                        // their column names: hot_comment, cover_list, custom_info,
                        // commentator_list, area_list, user_content and election_content go to
                        // parameters ending in Json, and article_tags goes to articleTag.
                        _item = News(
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
                            mediaType = _tmpMediaType
                        )
                        // id and requestId are not constructor parameters here, so they are
                        // assigned on the new instance after it is built.
                        _item.id = _stmt.getLong(_columnIndexOfId)
                        _item.requestId = _stmt.getText(_columnIndexOfRequestid)
                        // Rows are appended in result-set order, which keeps the descending
                        // publish_time order from the query.
                        _result.add(_item)
                    }
                    // Returning from inside the try still runs the finally block, so the statement
                    // is closed before the list reaches the caller.
                    return _result
                } finally {
                    // Closing releases the prepared statement on both the normal path and the
                    // exception path.
                    _stmt.close()
                }
            }
            // Type 1 removes data instead of reading it and gives back Unit.
            1 -> {
                val _connection = p1 as SQLiteConnection
                // The DELETE has no WHERE clause, so every row in search_video_news is removed; an
                // already empty table is left as it is.
                val _sql = "DELETE FROM search_video_news"
                val _stmt = _connection.prepare(_sql)
                try {
                    // A single step executes the DELETE. Its Boolean result is ignored because a
                    // DELETE returns no rows.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                // Unit is returned so this branch still gives a value through the Any? return
                // type.
                return Unit
            }
            else -> {
                // The fallback branch reads no database at all; it only forwards the chosen city
                // from the event.
                val event = p1 as LocationChooseEvent
                // The event's city2 is passed with the two fixed flags false and true; no other
                // field of the event is used.
                CityLocator.applyCity(
                    event.city2,
                    false,
                    true
                )
                // Like the delete branch, this one produces no data and returns Unit.
                return Unit
            }
        }
    }
}
