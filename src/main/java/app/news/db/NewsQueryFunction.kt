/*
 * Runs one of two fixed reads on a SQLite connection passed in as an untyped argument, picked by
 * mode, and binds argument as the only parameter. Mode 0 joins election_news to news and resolves
 * every column index by name once. It then steps through the rows and builds one News per row into
 * an ArrayList. Any other mode looks up news_media_v2 by media_id and builds at most one
 * NewsMediaV2, or returns null. Both branches close their prepared statement in finally, and the
 * caller must cast the Any? result to the type of the branch it asked for.
 */
package app.news.db
import androidx.sqlite.SQLiteConnection

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMediaV2
import androidx.room.util.getColumnIndexOrThrow

// mode 0 lists unread election news of the given type; any other mode loads the media with the given id
class NewsQueryFunction(private val argument: Int, private val mode: Int) : (Any?) -> Any? {
    /**
     * Casting db to SQLiteConnection is the first step of both branches, so a null or any other
     * object throws before a statement is prepared. The return type is Any?: mode 0 yields an
     * ArrayList<News>, possibly empty, and every other mode yields a NewsMediaV2 or null.
     */
    override fun invoke(db: Any?): Any? {
        // The when returns the value of the chosen branch; only mode 0 takes the list query, while
        // 1, -1 or any other value falls through to the media lookup.
        return when (mode) {
            0 -> {


                // The type filter and the news conditions sit in the INNER JOIN's ON clause. Only
                // election_news rows of the bound type survive, and only when their news has
                // duplicate_show 0, is_interest other than 1 (a NULL also fails the != test) and
                // is_read 0. GROUP BY news.news_id leaves one row per news even when several
                // election_news rows of that type point to it, and SQLite takes res_id and the
                // ordering id from one row of that group. Rows come back ordered by
                // election_news.id ascending.
                val _stmt =
                    (db as SQLiteConnection).prepare("SELECT news.*, election_news.res_id as res_id FROM election_news INNER JOIN news ON election_news.type=? AND election_news.news_id = news.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 AND is_read = 0 Group by news.news_id ORDER BY election_news.id ASC")
                // Everything from binding to building the result runs inside try, so the statement
                // is closed even when a column lookup or a read throws.
                try {
                    // _argIndex stays 1 because the SQL holds a single placeholder.
                    var _argIndex = 1
                    // argument is widened from Int to Long, so a type of 3 is bound as 3L and
                    // compared with election_news.type.
                    _stmt.bindLong(_argIndex, argument.toLong())
                    // Column positions are resolved by name once, before the loop, and reused for
                    // every row, so the order of columns inside news.* does not matter. If any
                    // name is absent from the result, getColumnIndexOrThrow throws before a single
                    // row is read.
                    val _columnIndexOfNewsId = getColumnIndexOrThrow(_stmt, "news_id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfOrgImgUrl = getColumnIndexOrThrow(_stmt, "org_img_url")
                    val _columnIndexOfImgUrl = getColumnIndexOrThrow(_stmt, "img_url")
                    val _columnIndexOfContent = getColumnIndexOrThrow(_stmt, "content")
                    val _columnIndexOfLinkUrl = getColumnIndexOrThrow(_stmt, "link_url")
                    val _columnIndexOfAuthor = getColumnIndexOrThrow(_stmt, "author")
                    // The select list holds only news.* and res_id, so this type column is
                    // news.type, read later as text, and not the election_news.type used in the
                    // join.
                    val _columnIndexOfType = getColumnIndexOrThrow(_stmt, "type")
                    val _columnIndexOfNewsType = getColumnIndexOrThrow(_stmt, "news_type")
                    val _columnIndexOfLikeCount = getColumnIndexOrThrow(_stmt, "like_count")
                    val _columnIndexOfPublishTime = getColumnIndexOrThrow(_stmt, "publish_time")
                    val _columnIndexOfVideoId = getColumnIndexOrThrow(_stmt, "video_id")
                    // media_id, media_name, media_icon_url and media_home_url are columns of news
                    // itself, taken from news.*, since no media table is joined.
                    val _columnIndexOfMediaId = getColumnIndexOrThrow(_stmt, "media_id")
                    val _columnIndexOfMediaName = getColumnIndexOrThrow(_stmt, "media_name")
                    val _columnIndexOfMediaIconUrl = getColumnIndexOrThrow(_stmt, "media_icon_url")
                    val _columnIndexOfFollowed = getColumnIndexOrThrow(_stmt, "followed")
                    val _columnIndexOfCommentCount = getColumnIndexOrThrow(_stmt, "comment_count")
                    val _columnIndexOfIsRead = getColumnIndexOrThrow(_stmt, "is_read")
                    val _columnIndexOfIsShown = getColumnIndexOrThrow(_stmt, "is_shown")
                    val _columnIndexOfMediaHomeUrl = getColumnIndexOrThrow(_stmt, "media_home_url")
                    // content_total_length is the column name, and its value is passed on as
                    // contentLength.
                    val _columnIndexOfContentTotalLength =
                        getColumnIndexOrThrow(_stmt, "content_total_length")
                    val _columnIndexOfFullContent = getColumnIndexOrThrow(_stmt, "full_content")
                    val _columnIndexOfVoiceId = getColumnIndexOrThrow(_stmt, "voice_id")
                    val _columnIndexOfPushShown = getColumnIndexOrThrow(_stmt, "push_shown")
                    val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(_stmt, "thumbnail_url")
                    val _columnIndexOfTopicId = getColumnIndexOrThrow(_stmt, "topic_id")
                    // duplicate_show comes from news.*, and the ON clause keeps only rows where it
                    // is 0, so every row yields 0 here.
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
                    // image_size is the column that NewsMigration type 0 adds to news; on a
                    // database without it, this lookup throws and the whole query fails.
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
                    // res_id exists in the result only because the SELECT aliases
                    // election_news.res_id to that name; renaming the alias in the SQL makes this
                    // lookup throw.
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
                    val _columnIndexOfNotInterestedCount =
                        getColumnIndexOrThrow(_stmt, "not_interested_count")
                    val _columnIndexOfSurprisedCount = getColumnIndexOrThrow(_stmt, "surprised_count")
                    val _columnIndexOfIsFake = getColumnIndexOrThrow(_stmt, "is_fake")
                    val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt, "media_type")
                    // id here is news.id, because election_news.id is used only in ORDER BY and is
                    // not part of the select list.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    // requestId is looked up by this exact spelling, unlike the snake_case names
                    // above, and it is assigned after construction together with id.
                    val _columnIndexOfRequestId = getColumnIndexOrThrow(_stmt, "requestId")
                    // The list starts empty and stays empty when no row matches, so callers get an
                    // empty list rather than null.
                    val _result = ArrayList<News>()
                    // step advances one row per call and returns false after the last one.
                    while (_stmt.step()) {
                        // Each pass builds a fresh News from the current row; the _tmp locals hold
                        // the values read before the constructor call.
                        val _item: News
                        val _tmpNewsId: Long
                        // news_id is kept as a Long, while most integer columns below are narrowed
                        // to Int.
                        _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
                        val _tmpTitle: String?
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpOrgImgUrl: String?
                        _tmpOrgImgUrl = _stmt.getText(_columnIndexOfOrgImgUrl)
                        val _tmpImgUrl: String?
                        _tmpImgUrl = _stmt.getText(_columnIndexOfImgUrl)
                        val _tmpContent: String?
                        _tmpContent = _stmt.getText(_columnIndexOfContent)
                        val _tmpLinkUrl: String?
                        _tmpLinkUrl = _stmt.getText(_columnIndexOfLinkUrl)
                        val _tmpAuthor: String?
                        _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
                        val _tmpType: String?
                        _tmpType = _stmt.getText(_columnIndexOfType)
                        val _tmpNewsType: String?
                        _tmpNewsType = _stmt.getText(_columnIndexOfNewsType)
                        val _tmpLikeCount: Int
                        val _tmp: Long
                        // SQLite integers are read as Long and then narrowed with toInt, which
                        // keeps only the low 32 bits, so a like_count of 2147483648 becomes
                        // -2147483648 and 4294967297 becomes 1.
                        _tmp = _stmt.getLong(_columnIndexOfLikeCount)
                        _tmpLikeCount = _tmp.toInt()
                        val _tmpPublishTime: Long
                        // publish_time stays a Long with no narrowing, like create_time,
                        // update_time, last_read_time and day_time below.
                        _tmpPublishTime = _stmt.getLong(_columnIndexOfPublishTime)
                        val _tmpVideoId: String?
                        _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
                        val _tmpMediaId: Int
                        val _tmp_1: Long
                        _tmp_1 = _stmt.getLong(_columnIndexOfMediaId)
                        // media_id is narrowed to Int, the same width the other branch uses when
                        // it reads news_media_v2.media_id.
                        _tmpMediaId = _tmp_1.toInt()
                        val _tmpMediaName: String?
                        _tmpMediaName = _stmt.getText(_columnIndexOfMediaName)
                        val _tmpMediaIconUrl: String?
                        _tmpMediaIconUrl = _stmt.getText(_columnIndexOfMediaIconUrl)
                        val _tmpFollowed: Int
                        val _tmp_2: Long
                        _tmp_2 = _stmt.getLong(_columnIndexOfFollowed)
                        _tmpFollowed = _tmp_2.toInt()
                        val _tmpCommentCount: Int
                        val _tmp_3: Long
                        _tmp_3 = _stmt.getLong(_columnIndexOfCommentCount)
                        // Counters such as comment_count, share_count and read_count go through
                        // the same Long-to-Int narrowing as like_count.
                        _tmpCommentCount = _tmp_3.toInt()
                        val _tmpIsRead: Int
                        val _tmp_4: Long
                        _tmp_4 = _stmt.getLong(_columnIndexOfIsRead)
                        _tmpIsRead = _tmp_4.toInt()
                        val _tmpIsShown: Int
                        val _tmp_5: Long
                        _tmp_5 = _stmt.getLong(_columnIndexOfIsShown)
                        _tmpIsShown = _tmp_5.toInt()
                        val _tmpMediaHomeUrl: String?
                        _tmpMediaHomeUrl = _stmt.getText(_columnIndexOfMediaHomeUrl)
                        val _tmpContentTotalLength: Int
                        val _tmp_6: Long
                        _tmp_6 = _stmt.getLong(_columnIndexOfContentTotalLength)
                        _tmpContentTotalLength = _tmp_6.toInt()
                        val _tmpFullContent: String?
                        if (_stmt.isNull(_columnIndexOfFullContent)) {
                            _tmpFullContent = null
                        } else {
                            _tmpFullContent = _stmt.getText(_columnIndexOfFullContent)
                        }
                        val _tmpVoiceId: String?
                        _tmpVoiceId = _stmt.getText(_columnIndexOfVoiceId)
                        val _tmpPushShown: Int
                        val _tmp_7: Long
                        _tmp_7 = _stmt.getLong(_columnIndexOfPushShown)
                        _tmpPushShown = _tmp_7.toInt()
                        val _tmpThumbnailUrl: String?
                        _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
                        val _tmpTopicId: String?
                        _tmpTopicId = _stmt.getText(_columnIndexOfTopicId)
                        val _tmpDuplicateShow: Int
                        val _tmp_8: Long
                        _tmp_8 = _stmt.getLong(_columnIndexOfDuplicateShow)
                        _tmpDuplicateShow = _tmp_8.toInt()
                        val _tmpHotWordFlag: Int
                        val _tmp_9: Long
                        _tmp_9 = _stmt.getLong(_columnIndexOfHotWordFlag)
                        _tmpHotWordFlag = _tmp_9.toInt()
                        val _tmpShareCount: Int
                        val _tmp_10: Long
                        _tmp_10 = _stmt.getLong(_columnIndexOfShareCount)
                        _tmpShareCount = _tmp_10.toInt()
                        val _tmpIsLiked: Int
                        val _tmp_11: Long
                        _tmp_11 = _stmt.getLong(_columnIndexOfIsLiked)
                        _tmpIsLiked = _tmp_11.toInt()
                        val _tmpReadCount: Int
                        val _tmp_12: Long
                        _tmp_12 = _stmt.getLong(_columnIndexOfReadCount)
                        _tmpReadCount = _tmp_12.toInt()
                        val _tmpCreateTime: Long
                        _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                        val _tmpUpdateTime: Long
                        _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                        val _tmpTags: String?
                        _tmpTags = _stmt.getText(_columnIndexOfTags)
                        val _tmpCategoryId: Int
                        val _tmp_13: Long
                        _tmp_13 = _stmt.getLong(_columnIndexOfCategoryId)
                        // category_id is narrowed to Int, while topic_id, event_id and batch_id
                        // are read as text.
                        _tmpCategoryId = _tmp_13.toInt()
                        val _tmpAreaKeywords: String?
                        _tmpAreaKeywords = _stmt.getText(_columnIndexOfAreaKeywords)
                        val _tmpImageSize: String?
                        _tmpImageSize = _stmt.getText(_columnIndexOfImageSize)
                        val _tmpHotComment: String?
                        _tmpHotComment = _stmt.getText(_columnIndexOfHotComment)
                        val _tmpIsWebView: Int
                        val _tmp_14: Long
                        _tmp_14 = _stmt.getLong(_columnIndexOfIsWebView)
                        _tmpIsWebView = _tmp_14.toInt()
                        val _tmpArticleTags: String?
                        _tmpArticleTags = _stmt.getText(_columnIndexOfArticleTags)
                        val _tmpCoverList: String?
                        _tmpCoverList = _stmt.getText(_columnIndexOfCoverList)
                        val _tmpCustomInfo: String?
                        _tmpCustomInfo = _stmt.getText(_columnIndexOfCustomInfo)
                        val _tmpHotTags: String?
                        _tmpHotTags = _stmt.getText(_columnIndexOfHotTags)
                        val _tmpCategoryTags: String?
                        _tmpCategoryTags = _stmt.getText(_columnIndexOfCategoryTags)
                        val _tmpPushGroup: Int
                        val _tmp_15: Long
                        _tmp_15 = _stmt.getLong(_columnIndexOfPushGroup)
                        _tmpPushGroup = _tmp_15.toInt()
                        // commentator_list, like the other list-like text columns, is passed on as
                        // a plain string; this function does no parsing of it.
                        val _tmpCommentatorList: String?
                        _tmpCommentatorList = _stmt.getText(_columnIndexOfCommentatorList)
                        val _tmpLastReadTime: Long
                        _tmpLastReadTime = _stmt.getLong(_columnIndexOfLastReadTime)
                        val _tmpContentType: Int
                        val _tmp_16: Long
                        _tmp_16 = _stmt.getLong(_columnIndexOfContentType)
                        _tmpContentType = _tmp_16.toInt()
                        val _tmpResId: Int
                        val _tmp_17: Long
                        _tmp_17 = _stmt.getLong(_columnIndexOfResId)
                        // res_id comes from the election_news row that SQLite picked for this news
                        // within its group, and it is narrowed to Int.
                        _tmpResId = _tmp_17.toInt()
                        val _tmpShowFragment: Int
                        val _tmp_18: Long
                        _tmp_18 = _stmt.getLong(_columnIndexOfShowFragment)
                        _tmpShowFragment = _tmp_18.toInt()
                        val _tmpAreaList: String?
                        _tmpAreaList = _stmt.getText(_columnIndexOfAreaList)
                        val _tmpSummary: String?
                        _tmpSummary = _stmt.getText(_columnIndexOfSummary)
                        val _tmpObjType: Int
                        val _tmp_19: Long
                        _tmp_19 = _stmt.getLong(_columnIndexOfObjType)
                        _tmpObjType = _tmp_19.toInt()
                        val _tmpUserContent: String?
                        _tmpUserContent = _stmt.getText(_columnIndexOfUserContent)
                        val _tmpElectionContent: String?
                        _tmpElectionContent = _stmt.getText(_columnIndexOfElectionContent)
                        val _tmpAiRewriteFlag: Int
                        val _tmp_20: Long
                        _tmp_20 = _stmt.getLong(_columnIndexOfAiRewriteFlag)
                        _tmpAiRewriteFlag = _tmp_20.toInt()
                        val _tmpNewsSourceTitle: String?
                        _tmpNewsSourceTitle = _stmt.getText(_columnIndexOfNewsSourceTitle)
                        val _tmpDayTime: Long
                        _tmpDayTime = _stmt.getLong(_columnIndexOfDayTime)
                        val _tmpDescription: String?
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        val _tmpSimilarityFlag: Int
                        val _tmp_21: Long
                        _tmp_21 = _stmt.getLong(_columnIndexOfSimilarityFlag)
                        _tmpSimilarityFlag = _tmp_21.toInt()
                        val _tmpCollectionCount: Int
                        val _tmp_22: Long
                        _tmp_22 = _stmt.getLong(_columnIndexOfCollectionCount)
                        _tmpCollectionCount = _tmp_22.toInt()
                        val _tmpNeedReporting: Int?
                        if (_stmt.isNull(_columnIndexOfNeedReporting)) {
                            _tmpNeedReporting = null
                        } else {
                            val _tmp_23: Long
                            _tmp_23 = _stmt.getLong(_columnIndexOfNeedReporting)
                            // Narrowing happens only in the non-NULL branch: a stored 1 becomes 1,
                            // and a NULL stays null.
                            _tmpNeedReporting = _tmp_23.toInt()
                        }
                        val _tmpPushType: Int
                        val _tmp_24: Long
                        _tmp_24 = _stmt.getLong(_columnIndexOfPushType)
                        _tmpPushType = _tmp_24.toInt()
                        val _tmpEventId: String?
                        _tmpEventId = _stmt.getText(_columnIndexOfEventId)
                        val _tmpRecommendType: String?
                        _tmpRecommendType = _stmt.getText(_columnIndexOfRecommendType)
                        val _tmpStateName: String?
                        _tmpStateName = _stmt.getText(_columnIndexOfStateName)
                        val _tmpCityName: String?
                        _tmpCityName = _stmt.getText(_columnIndexOfCityName)
                        val _tmpIso: String?
                        _tmpIso = _stmt.getText(_columnIndexOfIso)
                        val _tmpIsInterest: Int
                        val _tmp_25: Long
                        _tmp_25 = _stmt.getLong(_columnIndexOfIsInterest)
                        // Because the ON clause requires news.is_interest != 1, which also rejects
                        // NULL, the value read here is never 1.
                        _tmpIsInterest = _tmp_25.toInt()
                        val _tmpIsHistory: String?
                        _tmpIsHistory = _stmt.getText(_columnIndexOfIsHistory)
                        val _tmpBatchId: String?
                        _tmpBatchId = _stmt.getText(_columnIndexOfBatchId)
                        val _tmpCopyrighted: Int
                        val _tmp_26: Long
                        _tmp_26 = _stmt.getLong(_columnIndexOfCopyrighted)
                        _tmpCopyrighted = _tmp_26.toInt()
                        val _tmpEndText: String?
                        _tmpEndText = _stmt.getText(_columnIndexOfEndText)
                        val _tmpClickReport: Int
                        val _tmp_27: Long
                        _tmp_27 = _stmt.getLong(_columnIndexOfClickReport)
                        _tmpClickReport = _tmp_27.toInt()
                        val _tmpAngryCount: Int
                        val _tmp_28: Long
                        _tmp_28 = _stmt.getLong(_columnIndexOfAngryCount)
                        _tmpAngryCount = _tmp_28.toInt()
                        val _tmpInterestedCount: Int
                        val _tmp_29: Long
                        _tmp_29 = _stmt.getLong(_columnIndexOfInterestedCount)
                        _tmpInterestedCount = _tmp_29.toInt()
                        val _tmpNotInterestedCount: Int
                        val _tmp_30: Long
                        _tmp_30 = _stmt.getLong(_columnIndexOfNotInterestedCount)
                        _tmpNotInterestedCount = _tmp_30.toInt()
                        val _tmpSurprisedCount: Int
                        val _tmp_31: Long
                        _tmp_31 = _stmt.getLong(_columnIndexOfSurprisedCount)
                        _tmpSurprisedCount = _tmp_31.toInt()
                        val _tmpIsFake: Int
                        val _tmp_32: Long
                        _tmp_32 = _stmt.getLong(_columnIndexOfIsFake)
                        // is_fake is passed on as a plain Int, and nothing in this code limits it
                        // to 0 or 1.
                        _tmpIsFake = _tmp_32.toInt()
                        val _tmpMediaType: Int
                        val _tmp_33: Long
                        _tmp_33 = _stmt.getLong(_columnIndexOfMediaType)
                        // media_type is the last column read for the constructor; id and requestId
                        // are set on the object afterwards.
                        _tmpMediaType = _tmp_33.toInt()
                        // Named arguments map each value to its News property, and several names
                        // differ from their columns: content_total_length to contentLength,
                        // hot_comment to hotCommentJson, article_tags to articleTag, cover_list to
                        // coverListJson, custom_info to customInfoJson, commentator_list to
                        // commentatorListJson, content_type to showContentType, area_list to
                        // areaListJson, user_content to userContentJson, election_content to
                        // electionContentJson, and ai_rewrite_flag to aiNewsFlag.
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
                        // id is not a constructor parameter, so it is assigned on the built
                        // object, read as a Long with no narrowing.
                        _item.id = _stmt.getLong(_columnIndexOfId)
                        // requestId is read with getText, without the isNull check used for
                        // full_content.
                        _item.requestId = _stmt.getText(_columnIndexOfRequestId)
                        // Rows are appended in the order step returns them, which follows the
                        // ORDER BY on election_news.id.
                        _result.add(_item)
                    }
                    // The list is the value of the try expression, and finally still runs after it
                    // is computed, closing the statement before invoke returns.
                    _result
                } finally {
                    // close runs on both the normal path and the throwing path, so each prepare in
                    // this branch is paired with exactly one close.
                    _stmt.close()
                }
            }

            else -> {

                // Any mode other than 0 reuses argument as a media_id and reads from
                // news_media_v2.
                val _stmt = (db as SQLiteConnection).prepare("SELECT * FROM news_media_v2 WHERE media_id=?")
                try {
                    // _argIndex stays at 1, the position of the single placeholder in the WHERE
                    // clause.
                    var _argIndex = 1
                    // argument is widened to Long for the placeholder, so a media id of 12 is
                    // bound as 12L.
                    _stmt.bindLong(_argIndex, argument.toLong())
                    // Five columns are looked up by name, so news_media_v2 must have each one, or
                    // the lookup throws before any step.
                    val _columnIndexOfMediaId = getColumnIndexOrThrow(_stmt, "media_id")
                    val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfIconUrl = getColumnIndexOrThrow(_stmt, "icon_url")
                    val _columnIndexOfFollowStatus = getColumnIndexOrThrow(_stmt, "follow_status")
                    val _columnIndexOfInsertTime = getColumnIndexOrThrow(_stmt, "insert_time")
                    // _result is a val assigned exactly once in either branch of the if, so the
                    // compiler checks that both paths set it.
                    val _result: NewsMediaV2?
                    if (_stmt.step()) {
                        val _tmpMediaId: Int
                        val _tmp: Long
                        _tmp = _stmt.getLong(_columnIndexOfMediaId)
                        // media_id is narrowed to Int with toInt, keeping only its low 32 bits.
                        _tmpMediaId = _tmp.toInt()
                        val _tmpName: String?
                        _tmpName = _stmt.getText(_columnIndexOfName)
                        val _tmpIconUrl: String?
                        _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
                        val _tmpFollowStatus: Int
                        val _tmp_1: Long
                        _tmp_1 = _stmt.getLong(_columnIndexOfFollowStatus)
                        _tmpFollowStatus = _tmp_1.toInt()
                        val _tmpInsertTime: Long
                        _tmpInsertTime = _stmt.getLong(_columnIndexOfInsertTime)
                        // NewsMediaV2 is built positionally, so the order media_id, name,
                        // icon_url, follow_status, insert_time must match its parameters; swapping
                        // name and icon_url, both String?, would still compile.
                        _result = NewsMediaV2(_tmpMediaId, _tmpName, _tmpIconUrl, _tmpFollowStatus, _tmpInsertTime)
                    } else {
                        // When no media row matches, the result is null, which invoke returns as
                        // its Any? value.
                        _result = null
                    }
                    // The nullable NewsMediaV2 is the try's value and becomes invoke's result.
                    _result
                } finally {
                    // The statement is closed whether or not a row was found and whether or not a
                    // read threw.
                    _stmt.close()
                }

            }
        }
    }
}
