/*
 * Runs one of two fixed statements on a SQLite connection, picked by the kind constructor
 * argument, and returns the outcome as Any. With kind 0 it reads the newest news rows, at most lim
 * of them, and turns each row into a News object by looking every column up by name. With any
 * other kind it deletes the preference_news rows whose category_id equals lim and returns Unit. As
 * a Function1 over SQLiteConnection it can be passed as the block of a Room helper such as
 * performSuspending, and the caller must cast the Any result to the type its kind produces. Each
 * path prepares its own statement and closes it in a finally block.
 */
package app.news.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.telrenia.android.localnews.model.News

/**
 * lim is the row limit when kind is 0 and the category_id to delete for every other kind, so its
 * meaning changes with kind.
 */
@Suppress(names = ["UNCHECKED_CAST"])
internal class NewsDbAction(private val lim: Int, private val kind: Int) : Function1<SQLiteConnection, Any> {
  /**
   * Returns a MutableList<News> for kind 0 and Unit otherwise; a caller that casts to the wrong
   * one fails at its own cast, not inside this method.
   */
  public override fun invoke(_connection: SQLiteConnection): Any {
    // kind picks the statement at run time; nothing here checks that lim makes sense for the
    // chosen branch.
    when(kind) {
      0 -> {
    // Newest first by news_id, capped by the bound LIMIT: lim 20 over rows with news_id 1 to 50
    // returns 50 down to 31, lim 0 returns an empty list, and a negative lim removes the cap in
    // SQLite.
    val _sql: String = "SELECT * FROM news order by news_id desc LIMIT ?"
    // Preparation happens before the try, so if it fails there is no statement to close.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // Binding and column lookup sit inside the try, so the statement is closed even when a lookup
    // throws.
    try {
      var _argIndex: Int = 1
      // lim fills the LIMIT placeholder at index 1, the only parameter in this query.
      _stmt.bindLong(_argIndex, lim.toLong())
      // Positions are resolved by name once, before any row is read, because SELECT * returns the
      // table's own column order. getColumnIndexOrThrow throws when a column is absent, so a
      // database still lacking push_type, event_id or the other columns NewsMigration2 kind 1 adds
      // fails here before any News is built.
      val _cursorIndexOfNewsId: Int = getColumnIndexOrThrow(_stmt, "news_id")
      val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _cursorIndexOfOrgImgUrl: Int = getColumnIndexOrThrow(_stmt, "org_img_url")
      val _cursorIndexOfImgUrl: Int = getColumnIndexOrThrow(_stmt, "img_url")
      val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
      val _cursorIndexOfLinkUrl: Int = getColumnIndexOrThrow(_stmt, "link_url")
      val _cursorIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
      val _cursorIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _cursorIndexOfNewsType: Int = getColumnIndexOrThrow(_stmt, "news_type")
      val _cursorIndexOfLikeCount: Int = getColumnIndexOrThrow(_stmt, "like_count")
      val _cursorIndexOfPublishTime: Int = getColumnIndexOrThrow(_stmt, "publish_time")
      val _cursorIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
      val _cursorIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "media_id")
      val _cursorIndexOfMediaName: Int = getColumnIndexOrThrow(_stmt, "media_name")
      val _cursorIndexOfMediaIconUrl: Int = getColumnIndexOrThrow(_stmt, "media_icon_url")
      val _cursorIndexOfFollowed: Int = getColumnIndexOrThrow(_stmt, "followed")
      val _cursorIndexOfCommentCount: Int = getColumnIndexOrThrow(_stmt, "comment_count")
      val _cursorIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "is_read")
      val _cursorIndexOfIsShown: Int = getColumnIndexOrThrow(_stmt, "is_shown")
      val _cursorIndexOfMediaHomeUrl: Int = getColumnIndexOrThrow(_stmt, "media_home_url")
      val _cursorIndexOfContentTotalLength: Int = getColumnIndexOrThrow(_stmt,
          "content_total_length")
      val _cursorIndexOfFullContent: Int = getColumnIndexOrThrow(_stmt, "full_content")
      val _cursorIndexOfVoiceId: Int = getColumnIndexOrThrow(_stmt, "voice_id")
      val _cursorIndexOfPushShown: Int = getColumnIndexOrThrow(_stmt, "push_shown")
      val _cursorIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnail_url")
      val _cursorIndexOfTopicId: Int = getColumnIndexOrThrow(_stmt, "topic_id")
      val _cursorIndexOfDuplicateShow: Int = getColumnIndexOrThrow(_stmt, "duplicate_show")
      val _cursorIndexOfHotWordFlag: Int = getColumnIndexOrThrow(_stmt, "hot_word_flag")
      val _cursorIndexOfShareCount: Int = getColumnIndexOrThrow(_stmt, "share_count")
      val _cursorIndexOfIsLiked: Int = getColumnIndexOrThrow(_stmt, "is_liked")
      val _cursorIndexOfReadCount: Int = getColumnIndexOrThrow(_stmt, "read_count")
      val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
      val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "update_time")
      val _cursorIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
      val _cursorIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
      val _cursorIndexOfAreaKeywords: Int = getColumnIndexOrThrow(_stmt, "area_keywords")
      val _cursorIndexOfImageSize: Int = getColumnIndexOrThrow(_stmt, "image_size")
      val _cursorIndexOfHotComment: Int = getColumnIndexOrThrow(_stmt, "hot_comment")
      val _cursorIndexOfIsWebView: Int = getColumnIndexOrThrow(_stmt, "is_web_view")
      val _cursorIndexOfArticleTags: Int = getColumnIndexOrThrow(_stmt, "article_tags")
      val _cursorIndexOfCoverList: Int = getColumnIndexOrThrow(_stmt, "cover_list")
      val _cursorIndexOfCustomInfo: Int = getColumnIndexOrThrow(_stmt, "custom_info")
      val _cursorIndexOfHotTags: Int = getColumnIndexOrThrow(_stmt, "hot_tags")
      val _cursorIndexOfCategoryTags: Int = getColumnIndexOrThrow(_stmt, "category_tags")
      val _cursorIndexOfPushGroup: Int = getColumnIndexOrThrow(_stmt, "push_group")
      val _cursorIndexOfCommentatorList: Int = getColumnIndexOrThrow(_stmt, "commentator_list")
      val _cursorIndexOfLastReadTime: Int = getColumnIndexOrThrow(_stmt, "last_read_time")
      val _cursorIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "content_type")
      val _cursorIndexOfResId: Int = getColumnIndexOrThrow(_stmt, "res_id")
      val _cursorIndexOfShowFragment: Int = getColumnIndexOrThrow(_stmt, "show_fragment")
      val _cursorIndexOfAreaList: Int = getColumnIndexOrThrow(_stmt, "area_list")
      val _cursorIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
      val _cursorIndexOfObjType: Int = getColumnIndexOrThrow(_stmt, "obj_type")
      val _cursorIndexOfUserContent: Int = getColumnIndexOrThrow(_stmt, "user_content")
      val _cursorIndexOfElectionContent: Int = getColumnIndexOrThrow(_stmt, "election_content")
      val _cursorIndexOfAiRewriteFlag: Int = getColumnIndexOrThrow(_stmt, "ai_rewrite_flag")
      val _cursorIndexOfNewsSourceTitle: Int = getColumnIndexOrThrow(_stmt, "news_source_title")
      val _cursorIndexOfDayTime: Int = getColumnIndexOrThrow(_stmt, "day_time")
      val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _cursorIndexOfSimilarityFlag: Int = getColumnIndexOrThrow(_stmt, "similarity_flag")
      val _cursorIndexOfCollectionCount: Int = getColumnIndexOrThrow(_stmt, "collection_count")
      val _cursorIndexOfNeedReporting: Int = getColumnIndexOrThrow(_stmt, "need_reporting")
      val _cursorIndexOfPushType: Int = getColumnIndexOrThrow(_stmt, "push_type")
      val _cursorIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
      val _cursorIndexOfRecommendType: Int = getColumnIndexOrThrow(_stmt, "recommend_type")
      val _cursorIndexOfStateName: Int = getColumnIndexOrThrow(_stmt, "state_name")
      val _cursorIndexOfCityName: Int = getColumnIndexOrThrow(_stmt, "city_name")
      val _cursorIndexOfIso: Int = getColumnIndexOrThrow(_stmt, "iso")
      val _cursorIndexOfIsInterest: Int = getColumnIndexOrThrow(_stmt, "is_interest")
      val _cursorIndexOfIsHistory: Int = getColumnIndexOrThrow(_stmt, "is_history")
      val _cursorIndexOfBatchId: Int = getColumnIndexOrThrow(_stmt, "batch_id")
      val _cursorIndexOfCopyrighted: Int = getColumnIndexOrThrow(_stmt, "copyrighted")
      val _cursorIndexOfEndText: Int = getColumnIndexOrThrow(_stmt, "end_text")
      val _cursorIndexOfClickReport: Int = getColumnIndexOrThrow(_stmt, "click_report")
      val _cursorIndexOfAngryCount: Int = getColumnIndexOrThrow(_stmt, "angry_count")
      val _cursorIndexOfInterestedCount: Int = getColumnIndexOrThrow(_stmt, "interested_count")
      val _cursorIndexOfNotInterestedCount: Int = getColumnIndexOrThrow(_stmt, "not_interested_count")
      val _cursorIndexOfSurprisedCount: Int = getColumnIndexOrThrow(_stmt, "surprised_count")
      val _cursorIndexOfIsFake: Int = getColumnIndexOrThrow(_stmt, "is_fake")
      val _cursorIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "media_type")
      // id and requestId are looked up like the rest but are assigned to the News after
      // construction rather than passed to it.
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _cursorIndexOfRequestId: Int = getColumnIndexOrThrow(_stmt, "requestId")
      // step() advances one row and returns false after the last, so an empty table or lim 0
      // leaves this list empty.
      val _result: MutableList<News> = mutableListOf()
      while (_stmt.step()) {
        val _item: News
        val _tmpNewsId: Long
        // Each value goes into a typed local in the same order as the News constructor arguments
        // below, which keeps the positional call checkable.
        _tmpNewsId = _stmt.getLong(_cursorIndexOfNewsId)
        val _tmpTitle: String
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
        // type and news_type are read as text, not integers, matching their String slots in the
        // constructor.
        _tmpType = _stmt.getText(_cursorIndexOfType)
        val _tmpNewsType: String
        _tmpNewsType = _stmt.getText(_cursorIndexOfNewsType)
        val _tmpLikeCount: Int
        // Integer columns come back as Long and are narrowed with toInt(), which keeps only the
        // low 32 bits: a stored 4294967297 would become 1.
        _tmpLikeCount = _stmt.getLong(_cursorIndexOfLikeCount).toInt()
        val _tmpPublishTime: Long
        // publish_time stays a Long with no narrowing, as do create_time, update_time,
        // last_read_time and day_time.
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
        _tmpIsRead = _stmt.getLong(_cursorIndexOfIsRead).toInt()
        val _tmpIsShown: Int
        _tmpIsShown = _stmt.getLong(_cursorIndexOfIsShown).toInt()
        val _tmpMediaHomeUrl: String
        _tmpMediaHomeUrl = _stmt.getText(_cursorIndexOfMediaHomeUrl)
        val _tmpContentTotalLength: Int
        _tmpContentTotalLength = _stmt.getLong(_cursorIndexOfContentTotalLength).toInt()
        // full_content is one of only two columns checked for NULL; every other column is read
        // without a check into a non-null local.
        val _tmpFullContent: String?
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
        // need_reporting is the other nullable column, kept as Int? so a NULL stays distinct from
        // 0.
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
        // is_history is read as text even though the other is_ columns are read as integers.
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
        // The constructor is called positionally, so the argument order must match the News
        // primary constructor exactly; many neighbours share a type, and swapping two of them,
        // such as likeCount and mediaId, would still compile and put values in the wrong fields.
        _item = News(_tmpNewsId,_tmpTitle,_tmpOrgImgUrl,_tmpImgUrl,_tmpContent,_tmpLinkUrl,_tmpAuthor,_tmpType,_tmpNewsType,_tmpLikeCount,_tmpPublishTime,_tmpVideoId,_tmpMediaId,_tmpMediaName,_tmpMediaIconUrl,_tmpFollowed,_tmpCommentCount,_tmpIsRead,_tmpIsShown,_tmpMediaHomeUrl,_tmpContentTotalLength,_tmpFullContent,_tmpVoiceId,_tmpPushShown,_tmpThumbnailUrl,_tmpTopicId,_tmpDuplicateShow,_tmpHotWordFlag,_tmpShareCount,_tmpIsLiked,_tmpReadCount,_tmpCreateTime,_tmpUpdateTime,_tmpTags,_tmpCategoryId,_tmpAreaKeywords,_tmpImageSize,_tmpHotComment,_tmpIsWebView,_tmpArticleTags,_tmpCoverList,_tmpCustomInfo,_tmpHotTags,_tmpCategoryTags,_tmpPushGroup,_tmpCommentatorList,_tmpLastReadTime,_tmpContentType,_tmpResId,_tmpShowFragment,_tmpAreaList,_tmpSummary,_tmpObjType,_tmpUserContent,_tmpElectionContent,_tmpAiRewriteFlag,_tmpNewsSourceTitle,_tmpDayTime,_tmpDescription,_tmpSimilarityFlag,_tmpCollectionCount,_tmpNeedReporting,_tmpPushType,_tmpEventId,_tmpRecommendType,_tmpStateName,_tmpCityName,_tmpIso,_tmpIsInterest,_tmpIsHistory,_tmpBatchId,_tmpCopyrighted,_tmpEndText,_tmpClickReport,_tmpAngryCount,_tmpInterestedCount,_tmpNotInterestedCount,_tmpSurprisedCount,_tmpIsFake,_tmpMediaType)
        val _tmpId: Long
        _tmpId = _stmt.getLong(_cursorIndexOfId)
        // id is set on the built object, so News must expose it as a writable property outside its
        // constructor.
        _item.id = _tmpId
        val _tmpRequestId: String
        _tmpRequestId = _stmt.getText(_cursorIndexOfRequestId)
        // requestId is looked up under a camel-case column name, unlike the snake_case names
        // above.
        _item.requestId = _tmpRequestId
        _result.add(_item)
      }
      // The list is returned before finally closes the statement; the row values already live in
      // News objects by then.
      return _result
    } finally {
      // Closing in finally frees the prepared statement whether the mapping succeeded or threw
      // partway through the rows.
      _stmt.close()
    }
  }
      else -> {
    // Removes all preference_news rows whose category_id equals lim; no matching row is not an
    // error.
    val _sql: String = "DELETE FROM preference_news WHERE category_id =?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // lim is bound here as the category_id, so kind 1 with lim 7 deletes the rows of category 7.
      _stmt.bindLong(_argIndex, lim.toLong())
      // step() runs the delete; its Boolean result is ignored because a DELETE yields no rows.
      _stmt.step()
    } finally {
      _stmt.close()
    }
    // Unit is returned explicitly because invoke must return Any; callers of this path receive
    // Unit.
    return Unit
  }
    }
  }
}
