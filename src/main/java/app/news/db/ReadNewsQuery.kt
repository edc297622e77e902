/*
 * Loads every row of the news table that matches one news id and is marked read, and turns each
 * row into a News object. Invoking the object prepares a SELECT *, binds the id and finds every
 * column position by name once. It then steps through the rows, reads each column with the getter
 * that fits its Kotlin type, passes the values to the News constructor and sets id and requestId
 * afterwards. The prepared statement belongs to this call alone and is closed in finally, whether
 * the mapping finishes or throws.
 */
package app.news.db

import com.telrenia.android.localnews.model.News

/**
 * Holds only the news id to filter on. Each invoke call builds and discards its own statement, so
 * one instance can run against a connection more than once and reads the table afresh each time.
 */
internal class ReadNewsQuery(
  private val newsId: Long,
) : Function1<androidx.sqlite.SQLiteConnection, java.util.ArrayList<News>> {
  override operator fun invoke(_connection: androidx.sqlite.SQLiteConnection): java.util.ArrayList<News> {
    // Both conditions must hold. A row whose is_read is 0, or any value other than 1, is skipped
    // even when its news_id matches, so an article that is present but unread yields an empty list
    // rather than an error. The columns are not listed, so the lookups below find them by name
    // rather than by position.
    val _stmt: androidx.sqlite.SQLiteStatement = _connection.prepare("SELECT * FROM news WHERE news_id = ? AND is_read = 1")
    try {
      val _argIndex: Int = 1
      // The only placeholder is bound at index 1, since SQLite parameter indices start at 1, not
      // 0.
      _stmt.bindLong(_argIndex, newsId)
      // Each column index is found once, before the first step, and reused for every row.
      // getColumnIndexOrThrow fails at once if the result lacks a named column, so a schema
      // missing any of these columns fails here before a single row is read.
      val _cursorIndexOfNewsId: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "news_id")
      val _cursorIndexOfTitle: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "title")
      val _cursorIndexOfOrgImgUrl: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "org_img_url")
      val _cursorIndexOfImgUrl: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "img_url")
      val _cursorIndexOfContent: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "content")
      val _cursorIndexOfLinkUrl: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "link_url")
      val _cursorIndexOfAuthor: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "author")
      val _cursorIndexOfType: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "type")
      val _cursorIndexOfNewsType: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "news_type")
      val _cursorIndexOfLikeCount: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "like_count")
      val _cursorIndexOfPublishTime: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "publish_time")
      val _cursorIndexOfVideoId: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "video_id")
      val _cursorIndexOfMediaId: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "media_id")
      val _cursorIndexOfMediaName: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "media_name")
      val _cursorIndexOfMediaIconUrl: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "media_icon_url")
      val _cursorIndexOfFollowed: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "followed")
      val _cursorIndexOfCommentCount: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "comment_count")
      val _cursorIndexOfIsRead: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "is_read")
      val _cursorIndexOfIsShown: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "is_shown")
      val _cursorIndexOfMediaHomeUrl: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "media_home_url")
      val _cursorIndexOfContentTotalLength: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "content_total_length")
      val _cursorIndexOfFullContent: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "full_content")
      val _cursorIndexOfVoiceId: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "voice_id")
      val _cursorIndexOfPushShown: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "push_shown")
      val _cursorIndexOfThumbnailUrl: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "thumbnail_url")
      val _cursorIndexOfTopicId: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "topic_id")
      val _cursorIndexOfDuplicateShow: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "duplicate_show")
      val _cursorIndexOfHotWordFlag: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "hot_word_flag")
      val _cursorIndexOfShareCount: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "share_count")
      val _cursorIndexOfIsLiked: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "is_liked")
      val _cursorIndexOfReadCount: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "read_count")
      val _cursorIndexOfCreateTime: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "create_time")
      val _cursorIndexOfUpdateTime: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "update_time")
      val _cursorIndexOfTags: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "tags")
      val _cursorIndexOfCategoryId: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "category_id")
      val _cursorIndexOfAreaKeywords: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "area_keywords")
      val _cursorIndexOfImageSize: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "image_size")
      val _cursorIndexOfHotComment: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "hot_comment")
      val _cursorIndexOfIsWebView: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "is_web_view")
      val _cursorIndexOfArticleTags: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "article_tags")
      val _cursorIndexOfCoverList: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "cover_list")
      val _cursorIndexOfCustomInfo: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "custom_info")
      val _cursorIndexOfHotTags: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "hot_tags")
      val _cursorIndexOfCategoryTags: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "category_tags")
      val _cursorIndexOfPushGroup: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "push_group")
      val _cursorIndexOfCommentatorList: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "commentator_list")
      val _cursorIndexOfLastReadTime: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "last_read_time")
      val _cursorIndexOfContentType: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "content_type")
      val _cursorIndexOfResId: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "res_id")
      val _cursorIndexOfShowFragment: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "show_fragment")
      val _cursorIndexOfAreaList: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "area_list")
      val _cursorIndexOfSummary: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "summary")
      val _cursorIndexOfObjType: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "obj_type")
      val _cursorIndexOfUserContent: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "user_content")
      val _cursorIndexOfElectionContent: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "election_content")
      val _cursorIndexOfAiRewriteFlag: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "ai_rewrite_flag")
      val _cursorIndexOfNewsSourceTitle: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "news_source_title")
      val _cursorIndexOfDayTime: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "day_time")
      val _cursorIndexOfDescription: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "description")
      val _cursorIndexOfSimilarityFlag: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "similarity_flag")
      val _cursorIndexOfCollectionCount: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "collection_count")
      val _cursorIndexOfNeedReporting: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "need_reporting")
      val _cursorIndexOfPushType: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "push_type")
      val _cursorIndexOfEventId: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "event_id")
      val _cursorIndexOfRecommendType: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "recommend_type")
      val _cursorIndexOfStateName: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "state_name")
      val _cursorIndexOfCityName: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "city_name")
      val _cursorIndexOfIso: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "iso")
      val _cursorIndexOfIsInterest: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "is_interest")
      val _cursorIndexOfIsHistory: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "is_history")
      val _cursorIndexOfBatchId: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "batch_id")
      val _cursorIndexOfCopyrighted: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "copyrighted")
      val _cursorIndexOfEndText: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "end_text")
      val _cursorIndexOfClickReport: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "click_report")
      val _cursorIndexOfAngryCount: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "angry_count")
      val _cursorIndexOfInterestedCount: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "interested_count")
      val _cursorIndexOfNotInterestedCount: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "not_interested_count")
      val _cursorIndexOfSurprisedCount: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "surprised_count")
      val _cursorIndexOfIsFake: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "is_fake")
      val _cursorIndexOfMediaType: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "media_type")
      // id and requestId are looked up with the rest but are not constructor arguments; they are
      // assigned after the News object is built. requestId is the only column here named in
      // camelCase, and the lookup string must match it exactly.
      val _cursorIndexOfId: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "id")
      val _cursorIndexOfRequestId: Int = androidx.room.util.getColumnIndexOrThrow(_stmt, "requestId")
      // Starts empty and stays empty when no row matches. Callers get an empty list, never null,
      // for an unknown or unread id.
      val _result: java.util.ArrayList<News> = java.util.ArrayList<News>()
      // step returns true while another row is available and false after the last one, so each
      // pass maps exactly one row.
      while (_stmt.step()) {
        val _tmpNewsId: Long
        // Every returned row has this column equal to the bound newsId, because the WHERE clause
        // requires it.
        _tmpNewsId = _stmt.getLong(_cursorIndexOfNewsId)
        val _tmpTitle: String
        // Text columns are read straight into non-null String values with getText. Only
        // full_content and need_reporting are tested for NULL first, so those two are the only
        // columns here whose SQL NULL becomes a Kotlin null.
        _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
        val _tmpOrgImgUrl: String
        _tmpOrgImgUrl = _stmt.getText(_cursorIndexOfOrgImgUrl)
        val _tmpImgUrl: String
        _tmpImgUrl = _stmt.getText(_cursorIndexOfImgUrl)
        val _tmpContent: String
        _tmpContent = _stmt.getText(_cursorIndexOfContent)
        val _tmpLinkUrl: String
        _tmpLinkUrl = _stmt.getText(_cursorIndexOfLinkUrl)
        val _tmpAuthor: String
        _tmpAuthor = _stmt.getText(_cursorIndexOfAuthor)
        val _tmpType: String
        _tmpType = _stmt.getText(_cursorIndexOfType)
        val _tmpNewsType: String
        _tmpNewsType = _stmt.getText(_cursorIndexOfNewsType)
        val _tmpLikeCount: Int
        // Integer columns come back as Long and are narrowed with toInt, which keeps only the low
        // 32 bits. A stored 4294967297 arrives as 1, and 2147483648 arrives as -2147483648.
        // publish_time and the other time columns stay Long.
        _tmpLikeCount = _stmt.getLong(_cursorIndexOfLikeCount).toInt()
        val _tmpPublishTime: Long
        _tmpPublishTime = _stmt.getLong(_cursorIndexOfPublishTime)
        val _tmpVideoId: String
        _tmpVideoId = _stmt.getText(_cursorIndexOfVideoId)
        val _tmpMediaId: Int
        _tmpMediaId = _stmt.getLong(_cursorIndexOfMediaId).toInt()
        val _tmpMediaName: String
        _tmpMediaName = _stmt.getText(_cursorIndexOfMediaName)
        val _tmpMediaIconUrl: String
        _tmpMediaIconUrl = _stmt.getText(_cursorIndexOfMediaIconUrl)
        val _tmpFollowed: Int
        _tmpFollowed = _stmt.getLong(_cursorIndexOfFollowed).toInt()
        val _tmpCommentCount: Int
        _tmpCommentCount = _stmt.getLong(_cursorIndexOfCommentCount).toInt()
        val _tmpIsRead: Int
        // Because the query filters on is_read = 1, this value is 1 for every row that reaches
        // this loop.
        _tmpIsRead = _stmt.getLong(_cursorIndexOfIsRead).toInt()
        val _tmpIsShown: Int
        _tmpIsShown = _stmt.getLong(_cursorIndexOfIsShown).toInt()
        val _tmpMediaHomeUrl: String
        _tmpMediaHomeUrl = _stmt.getText(_cursorIndexOfMediaHomeUrl)
        val _tmpContentTotalLength: Int
        _tmpContentTotalLength = _stmt.getLong(_cursorIndexOfContentTotalLength).toInt()
        var _tmpFullContent: String?
        if (_stmt.isNull(_cursorIndexOfFullContent)) {
          _tmpFullContent = null
        } else {
          _tmpFullContent = _stmt.getText(_cursorIndexOfFullContent)
        }
        val _tmpVoiceId: String
        _tmpVoiceId = _stmt.getText(_cursorIndexOfVoiceId)
        val _tmpPushShown: Int
        _tmpPushShown = _stmt.getLong(_cursorIndexOfPushShown).toInt()
        val _tmpThumbnailUrl: String
        _tmpThumbnailUrl = _stmt.getText(_cursorIndexOfThumbnailUrl)
        val _tmpTopicId: String
        _tmpTopicId = _stmt.getText(_cursorIndexOfTopicId)
        val _tmpDuplicateShow: Int
        _tmpDuplicateShow = _stmt.getLong(_cursorIndexOfDuplicateShow).toInt()
        val _tmpHotWordFlag: Int
        _tmpHotWordFlag = _stmt.getLong(_cursorIndexOfHotWordFlag).toInt()
        val _tmpShareCount: Int
        _tmpShareCount = _stmt.getLong(_cursorIndexOfShareCount).toInt()
        val _tmpIsLiked: Int
        _tmpIsLiked = _stmt.getLong(_cursorIndexOfIsLiked).toInt()
        val _tmpReadCount: Int
        _tmpReadCount = _stmt.getLong(_cursorIndexOfReadCount).toInt()
        val _tmpCreateTime: Long
        // create_time and update_time, like last_read_time and day_time below, keep the full
        // 64-bit value, so the toInt narrowing used for the counters and flags does not affect
        // them.
        _tmpCreateTime = _stmt.getLong(_cursorIndexOfCreateTime)
        val _tmpUpdateTime: Long
        _tmpUpdateTime = _stmt.getLong(_cursorIndexOfUpdateTime)
        val _tmpTags: String
        _tmpTags = _stmt.getText(_cursorIndexOfTags)
        val _tmpCategoryId: Int
        _tmpCategoryId = _stmt.getLong(_cursorIndexOfCategoryId).toInt()
        val _tmpAreaKeywords: String
        _tmpAreaKeywords = _stmt.getText(_cursorIndexOfAreaKeywords)
        val _tmpImageSize: String
        _tmpImageSize = _stmt.getText(_cursorIndexOfImageSize)
        val _tmpHotComment: String
        _tmpHotComment = _stmt.getText(_cursorIndexOfHotComment)
        val _tmpIsWebView: Int
        _tmpIsWebView = _stmt.getLong(_cursorIndexOfIsWebView).toInt()
        val _tmpArticleTags: String
        _tmpArticleTags = _stmt.getText(_cursorIndexOfArticleTags)
        val _tmpCoverList: String
        _tmpCoverList = _stmt.getText(_cursorIndexOfCoverList)
        val _tmpCustomInfo: String
        _tmpCustomInfo = _stmt.getText(_cursorIndexOfCustomInfo)
        val _tmpHotTags: String
        _tmpHotTags = _stmt.getText(_cursorIndexOfHotTags)
        val _tmpCategoryTags: String
        _tmpCategoryTags = _stmt.getText(_cursorIndexOfCategoryTags)
        val _tmpPushGroup: Int
        // push_group is narrowed to Int like the other flag and type columns, so a stored value
        // outside the Int range wraps in the same way as the counters.
        _tmpPushGroup = _stmt.getLong(_cursorIndexOfPushGroup).toInt()
        val _tmpCommentatorList: String
        _tmpCommentatorList = _stmt.getText(_cursorIndexOfCommentatorList)
        val _tmpLastReadTime: Long
        _tmpLastReadTime = _stmt.getLong(_cursorIndexOfLastReadTime)
        val _tmpContentType: Int
        _tmpContentType = _stmt.getLong(_cursorIndexOfContentType).toInt()
        val _tmpResId: Int
        _tmpResId = _stmt.getLong(_cursorIndexOfResId).toInt()
        val _tmpShowFragment: Int
        _tmpShowFragment = _stmt.getLong(_cursorIndexOfShowFragment).toInt()
        val _tmpAreaList: String
        _tmpAreaList = _stmt.getText(_cursorIndexOfAreaList)
        val _tmpSummary: String
        _tmpSummary = _stmt.getText(_cursorIndexOfSummary)
        val _tmpObjType: Int
        _tmpObjType = _stmt.getLong(_cursorIndexOfObjType).toInt()
        val _tmpUserContent: String
        _tmpUserContent = _stmt.getText(_cursorIndexOfUserContent)
        val _tmpElectionContent: String
        _tmpElectionContent = _stmt.getText(_cursorIndexOfElectionContent)
        val _tmpAiRewriteFlag: Int
        _tmpAiRewriteFlag = _stmt.getLong(_cursorIndexOfAiRewriteFlag).toInt()
        val _tmpNewsSourceTitle: String
        _tmpNewsSourceTitle = _stmt.getText(_cursorIndexOfNewsSourceTitle)
        val _tmpDayTime: Long
        _tmpDayTime = _stmt.getLong(_cursorIndexOfDayTime)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
        val _tmpSimilarityFlag: Int
        _tmpSimilarityFlag = _stmt.getLong(_cursorIndexOfSimilarityFlag).toInt()
        val _tmpCollectionCount: Int
        _tmpCollectionCount = _stmt.getLong(_cursorIndexOfCollectionCount).toInt()
        val _tmpNeedReporting: Int?
        if (_stmt.isNull(_cursorIndexOfNeedReporting)) {
          _tmpNeedReporting = null
        } else {
          _tmpNeedReporting = _stmt.getLong(_cursorIndexOfNeedReporting).toInt()
        }
        val _tmpPushType: Int
        _tmpPushType = _stmt.getLong(_cursorIndexOfPushType).toInt()
        val _tmpEventId: String
        _tmpEventId = _stmt.getText(_cursorIndexOfEventId)
        val _tmpRecommendType: String
        _tmpRecommendType = _stmt.getText(_cursorIndexOfRecommendType)
        val _tmpStateName: String
        _tmpStateName = _stmt.getText(_cursorIndexOfStateName)
        val _tmpCityName: String
        _tmpCityName = _stmt.getText(_cursorIndexOfCityName)
        val _tmpIso: String
        _tmpIso = _stmt.getText(_cursorIndexOfIso)
        val _tmpIsInterest: Int
        _tmpIsInterest = _stmt.getLong(_cursorIndexOfIsInterest).toInt()
        val _tmpIsHistory: String
        // is_history is read as text with getText, unlike is_read and is_interest, which are read
        // as integers, so the News field receives a String.
        _tmpIsHistory = _stmt.getText(_cursorIndexOfIsHistory)
        val _tmpBatchId: String
        _tmpBatchId = _stmt.getText(_cursorIndexOfBatchId)
        val _tmpCopyrighted: Int
        _tmpCopyrighted = _stmt.getLong(_cursorIndexOfCopyrighted).toInt()
        val _tmpEndText: String
        _tmpEndText = _stmt.getText(_cursorIndexOfEndText)
        val _tmpClickReport: Int
        _tmpClickReport = _stmt.getLong(_cursorIndexOfClickReport).toInt()
        val _tmpAngryCount: Int
        // The reaction counters from angry_count through surprised_count are each narrowed from
        // Long to Int in the same way as like_count.
        _tmpAngryCount = _stmt.getLong(_cursorIndexOfAngryCount).toInt()
        val _tmpInterestedCount: Int
        _tmpInterestedCount = _stmt.getLong(_cursorIndexOfInterestedCount).toInt()
        val _tmpNotInterestedCount: Int
        _tmpNotInterestedCount = _stmt.getLong(_cursorIndexOfNotInterestedCount).toInt()
        val _tmpSurprisedCount: Int
        _tmpSurprisedCount = _stmt.getLong(_cursorIndexOfSurprisedCount).toInt()
        val _tmpIsFake: Int
        _tmpIsFake = _stmt.getLong(_cursorIndexOfIsFake).toInt()
        val _tmpMediaType: Int
        _tmpMediaType = _stmt.getLong(_cursorIndexOfMediaType).toInt()
        // Arguments are positional and follow the order of the News constructor, not the order of
        // the index lookups. Adding a column needs a new index lookup, a new read in the loop and
        // an argument at the matching constructor position. Two adjacent values of the same type
        // swapped here would still compile.
        val _item: News = News(_tmpNewsId,_tmpTitle,_tmpOrgImgUrl,_tmpImgUrl,_tmpContent,_tmpLinkUrl,_tmpAuthor,_tmpType,_tmpNewsType,_tmpLikeCount,_tmpPublishTime,_tmpVideoId,_tmpMediaId,_tmpMediaName,_tmpMediaIconUrl,_tmpFollowed,_tmpCommentCount,_tmpIsRead,_tmpIsShown,_tmpMediaHomeUrl,_tmpContentTotalLength,_tmpFullContent,_tmpVoiceId,_tmpPushShown,_tmpThumbnailUrl,_tmpTopicId,_tmpDuplicateShow,_tmpHotWordFlag,_tmpShareCount,_tmpIsLiked,_tmpReadCount,_tmpCreateTime,_tmpUpdateTime,_tmpTags,_tmpCategoryId,_tmpAreaKeywords,_tmpImageSize,_tmpHotComment,_tmpIsWebView,_tmpArticleTags,_tmpCoverList,_tmpCustomInfo,_tmpHotTags,_tmpCategoryTags,_tmpPushGroup,_tmpCommentatorList,_tmpLastReadTime,_tmpContentType,_tmpResId,_tmpShowFragment,_tmpAreaList,_tmpSummary,_tmpObjType,_tmpUserContent,_tmpElectionContent,_tmpAiRewriteFlag,_tmpNewsSourceTitle,_tmpDayTime,_tmpDescription,_tmpSimilarityFlag,_tmpCollectionCount,_tmpNeedReporting,_tmpPushType,_tmpEventId,_tmpRecommendType,_tmpStateName,_tmpCityName,_tmpIso,_tmpIsInterest,_tmpIsHistory,_tmpBatchId,_tmpCopyrighted,_tmpEndText,_tmpClickReport,_tmpAngryCount,_tmpInterestedCount,_tmpNotInterestedCount,_tmpSurprisedCount,_tmpIsFake,_tmpMediaType)
        // id and requestId are set on the built object rather than passed in, so both are
        // assignable properties of News. requestId is read with getText and has no NULL test.
        _item.id = _stmt.getLong(_cursorIndexOfId)
        _item.requestId = _stmt.getText(_cursorIndexOfRequestId)
        _result.add(_item)
      }
      // The list is returned from inside try, so the finally block still closes the statement
      // before the caller receives the list.
      return _result
    } finally {
      // Closing here releases the statement on every path. This includes a column lookup that
      // throws before any row is read and a getter that throws partway through the loop; rows
      // already added are dropped along with the exception.
      _stmt.close()
    }
  }
}
