/*
 * Runs one of two SQL statements on a SQLite connection, chosen by the mode field, and returns the
 * result as Any. Mode 0 reads news rows joined with election_news for one type value and maps each
 * row into a News object. Every other mode deletes follow_news rows for one media_id and returns
 * Unit. The class is a Function1, so a caller passes an open connection in and must cast the
 * result to match the mode it set. Each branch prepares its own statement, binds argument as its
 * single parameter, and closes the statement in a finally block before the value leaves invoke.
 */
package app.news.db

import com.telrenia.android.localnews.model.News
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow

/**
 * Holds the two inputs that invoke needs. Both are fixed at construction, so one instance always
 * runs the same statement with the same bound value. argument is bound as the lone SQL parameter
 * in either branch: it is the election_news.type value for mode 0 and the media_id for the delete.
 */
class ConnectionNewsAction(
    val argument: Int,
    val mode: Int,
) : Function1<SQLiteConnection, Any> {
    /**
     * The when expression is the return value. Only 0 selects the query branch; any other value,
     * such as 1 or -5, falls into else and deletes. The branches return List<News> and Unit, so
     * the declared type is Any, and a caller reading mode 0 has to cast the result to a list.
     */
    override fun invoke(_connection: SQLiteConnection): Any = when (mode) {
        0 -> {
            // Joins election_news to news on news_id. It keeps rows whose election_news.type
            // equals the bound value and whose news row has duplicate_show = 0, is_read = 0 and
            // is_interest not equal to 1. Under SQL comparison rules, a NULL is_interest also
            // fails that last test. GROUP BY news.news_id leaves one output row per news item even
            // when several election_news rows point to it. ORDER BY election_news.id sorts the
            // output ascending, and res_id is taken from election_news under its own alias.
            val _stmt = _connection.prepare("SELECT news.*, election_news.res_id as res_id FROM election_news INNER JOIN news ON election_news.type=? AND election_news.news_id = news.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 AND is_read = 0 Group by news.news_id ORDER BY election_news.id ASC")
            try {
                // SQLite parameters are numbered from 1, so this fills the single ?. The Int is
                // widened to Long with no loss, so 7 binds as 7.
                _stmt.bindLong(1, argument.toLong())
                // Every column index is looked up once, before the first step, so the row loop
                // only does positional reads. getColumnIndexOrThrow throws when a name is absent
                // from the result set. A schema without any of these columns therefore fails here,
                // before the result list exists.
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
                // id and requestId are looked up like the rest but are written after construction,
                // because the News constructor call below does not take them.
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfRequestId = getColumnIndexOrThrow(_stmt, "requestId")
                // Starts empty, so a query that matches no rows returns an empty list rather than
                // null.
                val _result = mutableListOf<News>()
                // The loop runs while step() reports another row.
                while (_stmt.step()) {
                    // Integer columns are read as Long. Fields declared Int pass through toInt(),
                    // which keeps only the low 32 bits, so a stored 4294967297 would arrive as 1.
                    // Time fields such as publishTime, createTime, lastReadTime and dayTime stay
                    // Long and are not narrowed.
                    val _item = News(
                        newsId = _stmt.getLong(_columnIndexOfNewsId),
                        title = _stmt.getText(_columnIndexOfTitle),
                        orgImgUrl = _stmt.getText(_columnIndexOfOrgImgUrl),
                        imgUrl = _stmt.getText(_columnIndexOfImgUrl),
                        content = _stmt.getText(_columnIndexOfContent),
                        linkUrl = _stmt.getText(_columnIndexOfLinkUrl),
                        author = _stmt.getText(_columnIndexOfAuthor),
                        type = _stmt.getText(_columnIndexOfType),
                        newsType = _stmt.getText(_columnIndexOfNewsType),
                        likeCount = _stmt.getLong(_columnIndexOfLikeCount).toInt(),
                        publishTime = _stmt.getLong(_columnIndexOfPublishTime),
                        videoId = _stmt.getText(_columnIndexOfVideoId),
                        mediaId = _stmt.getLong(_columnIndexOfMediaId).toInt(),
                        mediaName = _stmt.getText(_columnIndexOfMediaName),
                        mediaIconUrl = _stmt.getText(_columnIndexOfMediaIconUrl),
                        followed = _stmt.getLong(_columnIndexOfFollowed).toInt(),
                        commentCount = _stmt.getLong(_columnIndexOfCommentCount).toInt(),
                        isRead = _stmt.getLong(_columnIndexOfIsRead).toInt(),
                        isShown = _stmt.getLong(_columnIndexOfIsShown).toInt(),
                        mediaHomeUrl = _stmt.getText(_columnIndexOfMediaHomeUrl),
                        contentLength = _stmt.getLong(_columnIndexOfContentTotalLength).toInt(),
                        fullContent = if (_stmt.isNull(_columnIndexOfFullContent)) {
                            // fullContent and needReporting are the only fields guarded by isNull,
                            // so they are the only ones this mapping deliberately sets to null.
                            null
                        } else {
                            _stmt.getText(_columnIndexOfFullContent)
                        },
                        voiceId = _stmt.getText(_columnIndexOfVoiceId),
                        pushShown = _stmt.getLong(_columnIndexOfPushShown).toInt(),
                        thumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl),
                        topicId = _stmt.getText(_columnIndexOfTopicId),
                        duplicateShow = _stmt.getLong(_columnIndexOfDuplicateShow).toInt(),
                        hotWordFlag = _stmt.getLong(_columnIndexOfHotWordFlag).toInt(),
                        shareCount = _stmt.getLong(_columnIndexOfShareCount).toInt(),
                        isLiked = _stmt.getLong(_columnIndexOfIsLiked).toInt(),
                        readCount = _stmt.getLong(_columnIndexOfReadCount).toInt(),
                        createTime = _stmt.getLong(_columnIndexOfCreateTime),
                        updateTime = _stmt.getLong(_columnIndexOfUpdateTime),
                        tags = _stmt.getText(_columnIndexOfTags),
                        categoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt(),
                        areaKeywords = _stmt.getText(_columnIndexOfAreaKeywords),
                        imageSize = _stmt.getText(_columnIndexOfImageSize),
                        hotCommentJson = _stmt.getText(_columnIndexOfHotComment),
                        isWebView = _stmt.getLong(_columnIndexOfIsWebView).toInt(),
                        articleTag = _stmt.getText(_columnIndexOfArticleTags),
                        coverListJson = _stmt.getText(_columnIndexOfCoverList),
                        customInfoJson = _stmt.getText(_columnIndexOfCustomInfo),
                        hotTags = _stmt.getText(_columnIndexOfHotTags),
                        categoryTags = _stmt.getText(_columnIndexOfCategoryTags),
                        pushGroup = _stmt.getLong(_columnIndexOfPushGroup).toInt(),
                        commentatorListJson = _stmt.getText(_columnIndexOfCommentatorList),
                        lastReadTime = _stmt.getLong(_columnIndexOfLastReadTime),
                        showContentType = _stmt.getLong(_columnIndexOfContentType).toInt(),
                        resId = _stmt.getLong(_columnIndexOfResId).toInt(),
                        showFragment = _stmt.getLong(_columnIndexOfShowFragment).toInt(),
                        areaListJson = _stmt.getText(_columnIndexOfAreaList),
                        summary = _stmt.getText(_columnIndexOfSummary),
                        objType = _stmt.getLong(_columnIndexOfObjType).toInt(),
                        userContentJson = _stmt.getText(_columnIndexOfUserContent),
                        electionContentJson = _stmt.getText(_columnIndexOfElectionContent),
                        aiNewsFlag = _stmt.getLong(_columnIndexOfAiRewriteFlag).toInt(),
                        newsSourceTitle = _stmt.getText(_columnIndexOfNewsSourceTitle),
                        dayTime = _stmt.getLong(_columnIndexOfDayTime),
                        description = _stmt.getText(_columnIndexOfDescription),
                        similarityFlag = _stmt.getLong(_columnIndexOfSimilarityFlag).toInt(),
                        collectionCount = _stmt.getLong(_columnIndexOfCollectionCount).toInt(),
                        needReporting = if (_stmt.isNull(_columnIndexOfNeedReporting)) {
                            // A NULL need_reporting becomes null instead of being read with
                            // getLong, while a stored 2 becomes 2.
                            null
                        } else {
                            _stmt.getLong(_columnIndexOfNeedReporting).toInt()
                        },
                        pushType = _stmt.getLong(_columnIndexOfPushType).toInt(),
                        eventId = _stmt.getText(_columnIndexOfEventId),
                        recommendType = _stmt.getText(_columnIndexOfRecommendType),
                        stateName = _stmt.getText(_columnIndexOfStateName),
                        cityName = _stmt.getText(_columnIndexOfCityName),
                        iso = _stmt.getText(_columnIndexOfIso),
                        isInterest = _stmt.getLong(_columnIndexOfIsInterest).toInt(),
                        isHistory = _stmt.getText(_columnIndexOfIsHistory),
                        batchId = _stmt.getText(_columnIndexOfBatchId),
                        copyrighted = _stmt.getLong(_columnIndexOfCopyrighted).toInt(),
                        endText = _stmt.getText(_columnIndexOfEndText),
                        clickReport = _stmt.getLong(_columnIndexOfClickReport).toInt(),
                        angryCount = _stmt.getLong(_columnIndexOfAngryCount).toInt(),
                        interestedCount = _stmt.getLong(_columnIndexOfInterestedCount).toInt(),
                        notInterestedCount = _stmt.getLong(_columnIndexOfNotInterestedCount).toInt(),
                        surprisedCount = _stmt.getLong(_columnIndexOfSurprisedCount).toInt(),
                        isFake = _stmt.getLong(_columnIndexOfIsFake).toInt(),
                        mediaType = _stmt.getLong(_columnIndexOfMediaType).toInt()
                    )
                    // These are set on the built object rather than passed to the constructor. A
                    // fresh News is made on every step, so nothing carries over from an earlier
                    // row.
                    _item.id = _stmt.getLong(_columnIndexOfId)
                    _item.requestId = _stmt.getText(_columnIndexOfRequestId)
                    // Rows are appended in cursor order, so the list keeps the sequence given by
                    // the ORDER BY clause.
                    _result.add(_item)
                }
                // The fully built list is the value of this branch. It is complete before finally
                // closes the statement, so nothing in it reads from the statement afterward.
                _result
            } finally {
                // Runs on the normal path and also when a lookup or read throws, so the prepared
                // statement is released either way.
                _stmt.close()
            }
        }
        else -> {
            // Removes every follow_news row whose media_id equals argument. Zero matches is not an
            // error; the statement simply changes nothing.
            val _stmt = _connection.prepare("DELETE FROM follow_news WHERE media_id =?")
            try {
                // Binds the 1-based parameter before the single step below executes the statement.
                _stmt.bindLong(1, argument.toLong())
                // A single step() call executes the DELETE. Its boolean result is not used, and no
                // count of deleted rows is returned.
                _stmt.step()
            } finally {
                // Closes the statement whether step succeeds or throws. An exception still
                // propagates to the caller after this block runs.
                _stmt.close()
            }
            // Gives the else branch a value, so the when expression has a result of type Any.
            Unit
        }
    }
}
