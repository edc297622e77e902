/*
 * Turns rows of the news table into News objects using one of two fixed SQL queries, picked by
 * queryKind: stored video search results matched on a search key, or news linked to push records
 * whose type differs from the key. Each query method prepares its statement, binds key as its only
 * parameter and resolves every column index by name once. It then steps through the rows, building
 * one News per row and setting id and requestId on it afterwards. The statement is closed in a
 * finally block whether the read succeeds or throws. The two readers differ in their SQL and
 * filters; the column-to-field mapping is the same in both.
 */
package app.news.db

import com.telrenia.android.localnews.model.News
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.util.getColumnIndexOrThrow

/**
 * Implements the function type (SQLiteConnection) -> List<News>, so an instance can be passed
 * wherever such a function is accepted. key and queryKind are fixed at construction, and each
 * invoke runs a fresh query on the connection it is given, keeping no state between calls.
 */
class NewsListQuery2(
  val key: String,
  val queryKind: Int,
) : (SQLiteConnection) -> List<News> {
  // 0 reads the video search results for `key`; any other value reads pushed news whose type is not `key`.
  override fun invoke(connection: SQLiteConnection): List<News> {
    // Only 0 selects the search query. Any other number, such as 1 or -1, silently goes to the
    // push query rather than raising an error.
    return when (queryKind) {
      0 -> query(connection)
      else -> queryPushNews(connection)
      }
  }

  /**
   * Reads news items referenced by push_news_record rows with obj_type 3 and a type other than
   * key. It skips items whose duplicate_show is not 0 or whose is_interest is 1, and orders the
   * rest by the record's push_show_time, latest first.
   */
  private fun queryPushNews(connection: SQLiteConnection): List<News> {
    // The INNER JOIN has no ON clause; the WHERE equality on news_id does the joining. Only news.*
    // is selected, so the record's own type and obj_type columns never reach the result. GROUP BY
    // news.news_id folds a news item pushed several times into one row. Because push_show_time is
    // not aggregated, SQLite orders each group by the value from one of its records. Comparisons
    // with NULL are not true, so rows with a NULL record type or a NULL is_interest are dropped
    // too.
    val stmt: SQLiteStatement = connection.prepare("select news.* FROM (select * from push_news_record where  type != ? and obj_type = 3) as record INNER JOIN news WHERE news.news_id = record.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 group by news.news_id order by record.push_show_time desc")
    // Everything after prepare sits inside this try, so the statement is closed even when a column
    // lookup, a bind or a row read throws.
    try {
      // Parameter positions are 1-based, and the single ? is the record type filter. With key "x",
      // only push records whose type is a non-null value other than "x" take part.
      stmt.bindText(1, key)
      // Column indexes are looked up by name once, before stepping, instead of once per row.
      // getColumnIndexOrThrow throws when a name is missing from the result, so a renamed or
      // dropped news column makes the first call fail before any row is read.
      val _columnIndexOfNewsId: Int = getColumnIndexOrThrow(stmt, "news_id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(stmt, "title")
      val _columnIndexOfOrgImgUrl: Int = getColumnIndexOrThrow(stmt, "org_img_url")
      val _columnIndexOfImgUrl: Int = getColumnIndexOrThrow(stmt, "img_url")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(stmt, "content")
      val _columnIndexOfLinkUrl: Int = getColumnIndexOrThrow(stmt, "link_url")
      val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(stmt, "author")
      // This resolves to news.type, because the subquery's type column is not part of news.* and
      // so cannot clash with it.
      val _columnIndexOfType: Int = getColumnIndexOrThrow(stmt, "type")
      val _columnIndexOfNewsType: Int = getColumnIndexOrThrow(stmt, "news_type")
      val _columnIndexOfLikeCount: Int = getColumnIndexOrThrow(stmt, "like_count")
      val _columnIndexOfPublishTime: Int = getColumnIndexOrThrow(stmt, "publish_time")
      val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(stmt, "video_id")
      val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(stmt, "media_id")
      val _columnIndexOfMediaName: Int = getColumnIndexOrThrow(stmt, "media_name")
      val _columnIndexOfMediaIconUrl: Int = getColumnIndexOrThrow(stmt, "media_icon_url")
      val _columnIndexOfFollowed: Int = getColumnIndexOrThrow(stmt, "followed")
      val _columnIndexOfCommentCount: Int = getColumnIndexOrThrow(stmt, "comment_count")
      val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(stmt, "is_read")
      val _columnIndexOfIsShown: Int = getColumnIndexOrThrow(stmt, "is_shown")
      val _columnIndexOfMediaHomeUrl: Int = getColumnIndexOrThrow(stmt, "media_home_url")
      // The lookup uses the column name content_total_length, while the constructor call below
      // passes the value as contentLength.
      val _columnIndexOfContentTotalLength: Int = getColumnIndexOrThrow(stmt,
        "content_total_length")
      val _columnIndexOfFullContent: Int = getColumnIndexOrThrow(stmt, "full_content")
      val _columnIndexOfVoiceId: Int = getColumnIndexOrThrow(stmt, "voice_id")
      val _columnIndexOfPushShown: Int = getColumnIndexOrThrow(stmt, "push_shown")
      val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(stmt, "thumbnail_url")
      val _columnIndexOfTopicId: Int = getColumnIndexOrThrow(stmt, "topic_id")
      val _columnIndexOfDuplicateShow: Int = getColumnIndexOrThrow(stmt, "duplicate_show")
      val _columnIndexOfHotWordFlag: Int = getColumnIndexOrThrow(stmt, "hot_word_flag")
      val _columnIndexOfShareCount: Int = getColumnIndexOrThrow(stmt, "share_count")
      val _columnIndexOfIsLiked: Int = getColumnIndexOrThrow(stmt, "is_liked")
      val _columnIndexOfReadCount: Int = getColumnIndexOrThrow(stmt, "read_count")
      val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(stmt, "create_time")
      val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(stmt, "update_time")
      val _columnIndexOfTags: Int = getColumnIndexOrThrow(stmt, "tags")
      val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(stmt, "category_id")
      val _columnIndexOfAreaKeywords: Int = getColumnIndexOrThrow(stmt, "area_keywords")
      val _columnIndexOfImageSize: Int = getColumnIndexOrThrow(stmt, "image_size")
      val _columnIndexOfHotComment: Int = getColumnIndexOrThrow(stmt, "hot_comment")
      val _columnIndexOfIsWebView: Int = getColumnIndexOrThrow(stmt, "is_web_view")
      val _columnIndexOfArticleTags: Int = getColumnIndexOrThrow(stmt, "article_tags")
      val _columnIndexOfCoverList: Int = getColumnIndexOrThrow(stmt, "cover_list")
      val _columnIndexOfCustomInfo: Int = getColumnIndexOrThrow(stmt, "custom_info")
      val _columnIndexOfHotTags: Int = getColumnIndexOrThrow(stmt, "hot_tags")
      val _columnIndexOfCategoryTags: Int = getColumnIndexOrThrow(stmt, "category_tags")
      val _columnIndexOfPushGroup: Int = getColumnIndexOrThrow(stmt, "push_group")
      val _columnIndexOfCommentatorList: Int = getColumnIndexOrThrow(stmt,
        "commentator_list")
      val _columnIndexOfLastReadTime: Int = getColumnIndexOrThrow(stmt, "last_read_time")
      val _columnIndexOfContentType: Int = getColumnIndexOrThrow(stmt, "content_type")
      val _columnIndexOfResId: Int = getColumnIndexOrThrow(stmt, "res_id")
      val _columnIndexOfShowFragment: Int = getColumnIndexOrThrow(stmt, "show_fragment")
      val _columnIndexOfAreaList: Int = getColumnIndexOrThrow(stmt, "area_list")
      val _columnIndexOfSummary: Int = getColumnIndexOrThrow(stmt, "summary")
      // This is the news table's obj_type. The obj_type = 3 condition applies only to
      // push_news_record inside the subquery, so rows here can carry any obj_type.
      val _columnIndexOfObjType: Int = getColumnIndexOrThrow(stmt, "obj_type")
      val _columnIndexOfUserContent: Int = getColumnIndexOrThrow(stmt, "user_content")
      val _columnIndexOfElectionContent: Int = getColumnIndexOrThrow(stmt,
        "election_content")
      val _columnIndexOfAiRewriteFlag: Int = getColumnIndexOrThrow(stmt,
          "ai_rewrite_flag")
      val _columnIndexOfNewsSourceTitle: Int = getColumnIndexOrThrow(stmt,
        "news_source_title")
      val _columnIndexOfDayTime: Int = getColumnIndexOrThrow(stmt, "day_time")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(stmt, "description")
      val _columnIndexOfSimilarityFlag: Int = getColumnIndexOrThrow(stmt,
          "similarity_flag")
      val _columnIndexOfCollectionCount: Int = getColumnIndexOrThrow(stmt,
          "collection_count")
      // need_reporting is the nullable column added by ColumnMigration index 1, which is why the
      // loop checks it with isNull instead of reading it directly.
      val _columnIndexOfNeedReporting: Int = getColumnIndexOrThrow(stmt,
          "need_reporting")
      val _columnIndexOfPushType: Int = getColumnIndexOrThrow(stmt, "push_type")
      val _columnIndexOfEventId: Int = getColumnIndexOrThrow(stmt, "event_id")
      val _columnIndexOfRecommendType: Int = getColumnIndexOrThrow(stmt, "recommend_type")
      val _columnIndexOfStateName: Int = getColumnIndexOrThrow(stmt, "state_name")
      val _columnIndexOfCityName: Int = getColumnIndexOrThrow(stmt, "city_name")
      val _columnIndexOfIso: Int = getColumnIndexOrThrow(stmt, "iso")
      // Given the WHERE clause, every row this query returns has a non-null is_interest other than
      // 1.
      val _columnIndexOfIsInterest: Int = getColumnIndexOrThrow(stmt, "is_interest")
      val _columnIndexOfIsHistory: Int = getColumnIndexOrThrow(stmt, "is_history")
      val _columnIndexOfBatchId: Int = getColumnIndexOrThrow(stmt, "batch_id")
      val _columnIndexOfCopyrighted: Int = getColumnIndexOrThrow(stmt, "copyrighted")
      val _columnIndexOfEndText: Int = getColumnIndexOrThrow(stmt, "end_text")
      // click_report was added NOT NULL DEFAULT 0 by ColumnMigration, so rows that existed before
      // that migration hold 0 here.
      val _columnIndexOfClickReport: Int = getColumnIndexOrThrow(stmt, "click_report")
      val _columnIndexOfAngryCount: Int = getColumnIndexOrThrow(stmt, "angry_count")
      val _columnIndexOfInterestedCount: Int = getColumnIndexOrThrow(stmt,
          "interested_count")
      val _columnIndexOfNotInterestedCount: Int = getColumnIndexOrThrow(stmt,
          "not_interested_count")
      val _columnIndexOfSurprisedCount: Int = getColumnIndexOrThrow(stmt,
          "surprised_count")
      val _columnIndexOfIsFake: Int = getColumnIndexOrThrow(stmt, "is_fake")
      val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(stmt, "media_type")
      // news.* carries an id column separate from news_id. It is read like the others but assigned
      // as a property after construction instead of being passed to the constructor.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(stmt, "id")
      // Unlike the snake_case names above, this column is literally named requestId, so a lookup
      // of request_id would throw.
      val _columnIndexOfRequestId: Int = getColumnIndexOrThrow(stmt, "requestId")
      // The list starts empty and is returned empty when no row matches the filters.
      val _result: MutableList<News> = mutableListOf<News>()
      // step() advances one row and returns false once the rows are exhausted. Each true result
      // produces exactly one News.
      while (stmt.step()) {
        val _tmpNewsId: Long
        // Reads go through the indexes resolved above, so their order here does not have to follow
        // the order of columns in the table.
        _tmpNewsId = stmt.getLong(_columnIndexOfNewsId)
        val _tmpTitle: String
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
        // Integer columns mapped to Int are read as Long and narrowed with toInt(), which keeps
        // only the low 32 bits. For example, a stored 4294967297 becomes 1 and 2147483648 becomes
        // -2147483648.
        _tmpLikeCount = stmt.getLong(_columnIndexOfLikeCount).toInt()
        val _tmpPublishTime: Long
        // Time values such as publish_time stay Long, so they avoid the toInt narrowing applied to
        // counts and flags.
        _tmpPublishTime = stmt.getLong(_columnIndexOfPublishTime)
        val _tmpVideoId: String
        _tmpVideoId = stmt.getText(_columnIndexOfVideoId)
        val _tmpMediaId: Int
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
        // The value read from content_total_length is passed to News as contentLength.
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
        // Every row of this query has duplicate_show 0, because the WHERE clause filters on it.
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
        // hot_comment and several later text columns are passed unparsed into parameters whose
        // names end in Json; no JSON decoding happens in this reader.
        _tmpHotComment = stmt.getText(_columnIndexOfHotComment)
        val _tmpIsWebView: Int
        _tmpIsWebView = stmt.getLong(_columnIndexOfIsWebView).toInt()
        val _tmpArticleTags: String
        // The value read from article_tags goes to the singular parameter articleTag.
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
        // The value read from content_type is passed to News as showContentType.
        _tmpContentType = stmt.getLong(_columnIndexOfContentType).toInt()
        val _tmpResId: Int
        // In this query res_id comes only from news.*, since no second res_id is selected.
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
        // The value read from ai_rewrite_flag is passed to News as aiNewsFlag.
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
          // A NULL need_reporting stays null instead of becoming 0, so an unset value and an
          // explicit 0 stay distinguishable in the built News.
          _tmpNeedReporting = null
        } else {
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
        // is_history is read as text with getText, unlike the numeric is_ columns, because News
        // takes it as a String.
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
        // Every value is passed by name, so the order of the constructor's parameters does not
        // matter. A field added to News has to be read and passed here and also in the matching
        // block of query.
        val _item: News = News(newsId = _tmpNewsId,
          title = _tmpTitle,
          orgImgUrl = _tmpOrgImgUrl,
          imgUrl = _tmpImgUrl, content = _tmpContent, linkUrl = _tmpLinkUrl, author =
          _tmpAuthor, type = _tmpType, newsType = _tmpNewsType, likeCount = _tmpLikeCount,
          publishTime = _tmpPublishTime, videoId = _tmpVideoId, mediaId = _tmpMediaId, mediaName =
          _tmpMediaName, mediaIconUrl = _tmpMediaIconUrl, followed = _tmpFollowed, commentCount =
          _tmpCommentCount, isRead = _tmpIsRead, isShown = _tmpIsShown, mediaHomeUrl =
          _tmpMediaHomeUrl, contentLength = _tmpContentTotalLength, fullContent =
          _tmpFullContent, voiceId = _tmpVoiceId, pushShown = _tmpPushShown, thumbnailUrl =
          _tmpThumbnailUrl, topicId = _tmpTopicId, duplicateShow = _tmpDuplicateShow,
          hotWordFlag = _tmpHotWordFlag, shareCount = _tmpShareCount, isLiked = _tmpIsLiked,
          readCount = _tmpReadCount, createTime = _tmpCreateTime, updateTime = _tmpUpdateTime, tags =
          _tmpTags, categoryId = _tmpCategoryId, areaKeywords = _tmpAreaKeywords, imageSize =
          _tmpImageSize, hotCommentJson = _tmpHotComment, isWebView = _tmpIsWebView, articleTag =
          _tmpArticleTags, coverListJson = _tmpCoverList, customInfoJson = _tmpCustomInfo, hotTags =
          _tmpHotTags, categoryTags = _tmpCategoryTags, pushGroup = _tmpPushGroup,
          commentatorListJson = _tmpCommentatorList, lastReadTime = _tmpLastReadTime, showContentType =
          _tmpContentType, resId = _tmpResId, showFragment = _tmpShowFragment, areaListJson =
          _tmpAreaList, summary = _tmpSummary, objType = _tmpObjType, userContentJson = _tmpUserContent,
          electionContentJson = _tmpElectionContent, aiNewsFlag = _tmpAiRewriteFlag,
          newsSourceTitle = _tmpNewsSourceTitle, dayTime = _tmpDayTime, description =
          _tmpDescription, similarityFlag = _tmpSimilarityFlag, collectionCount =
          _tmpCollectionCount, needReporting = _tmpNeedReporting, pushType = _tmpPushType, eventId =
          _tmpEventId, recommendType = _tmpRecommendType, stateName = _tmpStateName, cityName =
          _tmpCityName, iso = _tmpIso, isInterest = _tmpIsInterest, isHistory = _tmpIsHistory,
          batchId = _tmpBatchId, copyrighted = _tmpCopyrighted, endText = _tmpEndText, clickReport =
          _tmpClickReport, angryCount = _tmpAngryCount, interestedCount = _tmpInterestedCount,
          notInterestedCount = _tmpNotInterestedCount, surprisedCount = _tmpSurprisedCount, isFake =
          _tmpIsFake, mediaType = _tmpMediaType)
        // id and requestId are not constructor parameters of News, so they are written onto the
        // built object as properties.
        _item.id = stmt.getLong(_columnIndexOfId)
        _item.requestId = stmt.getText(_columnIndexOfRequestId)
        // Rows are appended in step order, which is the ORDER BY order of the SQL.
        _result.add(element = _item)
      }
      // The list is returned from inside try, and the finally block still runs to close the
      // statement before the caller receives it.
      return _result
    } finally {
      // Closing releases the prepared statement. The returned News objects hold values that were
      // already read out, so they stay usable after the close.
      stmt.close()
    }
  }

  /**
   * Reads the news items stored as search results under search_key equal to key, one per news_id,
   * in ascending search_video_news.id order.
   */
  private fun query(connection: SQLiteConnection): List<News> {
    // The comma join filtered in WHERE acts as an inner join, so news rows with no
    // search_video_news entry for this key never appear. GROUP BY news.news_id keeps one row when
    // the same news is linked twice under one key. Because nothing is aggregated, SQLite takes the
    // ordering id and the extra res_id from one of those linked rows.
    val stmt: SQLiteStatement = connection.prepare("SELECT news.*, search_video_news.res_id as res_id FROM news, search_video_news where search_video_news.news_id = news.news_id and search_video_news.search_key = ? Group by news.news_id ORDER BY search_video_news.id ASC")
    try {
      // Here key is compared with =, so an empty result means no search row is stored under
      // exactly this key.
      stmt.bindText(1, key)
      // These are the same name lookups as in queryPushNews. Both result sets carry every news
      // column, so one mapping serves both queries.
      val _columnIndexOfNewsId: Int = getColumnIndexOrThrow(stmt, "news_id")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(stmt, "title")
      val _columnIndexOfOrgImgUrl: Int = getColumnIndexOrThrow(stmt, "org_img_url")
      val _columnIndexOfImgUrl: Int = getColumnIndexOrThrow(stmt, "img_url")
      val _columnIndexOfContent: Int = getColumnIndexOrThrow(stmt, "content")
      val _columnIndexOfLinkUrl: Int = getColumnIndexOrThrow(stmt, "link_url")
      val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(stmt, "author")
      // No type filter applies in this query, so news rows of any type can appear.
      val _columnIndexOfType: Int = getColumnIndexOrThrow(stmt, "type")
      val _columnIndexOfNewsType: Int = getColumnIndexOrThrow(stmt, "news_type")
      val _columnIndexOfLikeCount: Int = getColumnIndexOrThrow(stmt, "like_count")
      val _columnIndexOfPublishTime: Int = getColumnIndexOrThrow(stmt, "publish_time")
      val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(stmt, "video_id")
      val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(stmt, "media_id")
      val _columnIndexOfMediaName: Int = getColumnIndexOrThrow(stmt, "media_name")
      val _columnIndexOfMediaIconUrl: Int = getColumnIndexOrThrow(stmt, "media_icon_url")
      val _columnIndexOfFollowed: Int = getColumnIndexOrThrow(stmt, "followed")
      val _columnIndexOfCommentCount: Int = getColumnIndexOrThrow(stmt, "comment_count")
      val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(stmt, "is_read")
      val _columnIndexOfIsShown: Int = getColumnIndexOrThrow(stmt, "is_shown")
      val _columnIndexOfMediaHomeUrl: Int = getColumnIndexOrThrow(stmt, "media_home_url")
      val _columnIndexOfContentTotalLength: Int = getColumnIndexOrThrow(stmt,
        "content_total_length")
      val _columnIndexOfFullContent: Int = getColumnIndexOrThrow(stmt, "full_content")
      val _columnIndexOfVoiceId: Int = getColumnIndexOrThrow(stmt, "voice_id")
      val _columnIndexOfPushShown: Int = getColumnIndexOrThrow(stmt, "push_shown")
      val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(stmt, "thumbnail_url")
      val _columnIndexOfTopicId: Int = getColumnIndexOrThrow(stmt, "topic_id")
      val _columnIndexOfDuplicateShow: Int = getColumnIndexOrThrow(stmt, "duplicate_show")
      val _columnIndexOfHotWordFlag: Int = getColumnIndexOrThrow(stmt, "hot_word_flag")
      val _columnIndexOfShareCount: Int = getColumnIndexOrThrow(stmt, "share_count")
      val _columnIndexOfIsLiked: Int = getColumnIndexOrThrow(stmt, "is_liked")
      val _columnIndexOfReadCount: Int = getColumnIndexOrThrow(stmt, "read_count")
      val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(stmt, "create_time")
      val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(stmt, "update_time")
      val _columnIndexOfTags: Int = getColumnIndexOrThrow(stmt, "tags")
      val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(stmt, "category_id")
      val _columnIndexOfAreaKeywords: Int = getColumnIndexOrThrow(stmt, "area_keywords")
      val _columnIndexOfImageSize: Int = getColumnIndexOrThrow(stmt, "image_size")
      val _columnIndexOfHotComment: Int = getColumnIndexOrThrow(stmt, "hot_comment")
      val _columnIndexOfIsWebView: Int = getColumnIndexOrThrow(stmt, "is_web_view")
      val _columnIndexOfArticleTags: Int = getColumnIndexOrThrow(stmt, "article_tags")
      val _columnIndexOfCoverList: Int = getColumnIndexOrThrow(stmt, "cover_list")
      val _columnIndexOfCustomInfo: Int = getColumnIndexOrThrow(stmt, "custom_info")
      val _columnIndexOfHotTags: Int = getColumnIndexOrThrow(stmt, "hot_tags")
      val _columnIndexOfCategoryTags: Int = getColumnIndexOrThrow(stmt, "category_tags")
      val _columnIndexOfPushGroup: Int = getColumnIndexOrThrow(stmt, "push_group")
      val _columnIndexOfCommentatorList: Int = getColumnIndexOrThrow(stmt,
        "commentator_list")
      val _columnIndexOfLastReadTime: Int = getColumnIndexOrThrow(stmt, "last_read_time")
      val _columnIndexOfContentType: Int = getColumnIndexOrThrow(stmt, "content_type")
      // With two res_id columns in this result, the value read is from whichever one
      // getColumnIndexOrThrow resolves the name to.
      val _columnIndexOfResId: Int = getColumnIndexOrThrow(stmt, "res_id")
      val _columnIndexOfShowFragment: Int = getColumnIndexOrThrow(stmt, "show_fragment")
      val _columnIndexOfAreaList: Int = getColumnIndexOrThrow(stmt, "area_list")
      val _columnIndexOfSummary: Int = getColumnIndexOrThrow(stmt, "summary")
      // Unlike the push query, nothing filters on obj_type here, so any value may be read.
      val _columnIndexOfObjType: Int = getColumnIndexOrThrow(stmt, "obj_type")
      val _columnIndexOfUserContent: Int = getColumnIndexOrThrow(stmt, "user_content")
      val _columnIndexOfElectionContent: Int = getColumnIndexOrThrow(stmt,
        "election_content")
      val _columnIndexOfAiRewriteFlag: Int = getColumnIndexOrThrow(stmt,
          "ai_rewrite_flag")
      val _columnIndexOfNewsSourceTitle: Int = getColumnIndexOrThrow(stmt,
        "news_source_title")
      val _columnIndexOfDayTime: Int = getColumnIndexOrThrow(stmt, "day_time")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(stmt, "description")
      val _columnIndexOfSimilarityFlag: Int = getColumnIndexOrThrow(stmt,
          "similarity_flag")
      val _columnIndexOfCollectionCount: Int = getColumnIndexOrThrow(stmt,
          "collection_count")
      val _columnIndexOfNeedReporting: Int = getColumnIndexOrThrow(stmt,
          "need_reporting")
      val _columnIndexOfPushType: Int = getColumnIndexOrThrow(stmt, "push_type")
      val _columnIndexOfEventId: Int = getColumnIndexOrThrow(stmt, "event_id")
      val _columnIndexOfRecommendType: Int = getColumnIndexOrThrow(stmt, "recommend_type")
      val _columnIndexOfStateName: Int = getColumnIndexOrThrow(stmt, "state_name")
      val _columnIndexOfCityName: Int = getColumnIndexOrThrow(stmt, "city_name")
      val _columnIndexOfIso: Int = getColumnIndexOrThrow(stmt, "iso")
      val _columnIndexOfIsInterest: Int = getColumnIndexOrThrow(stmt, "is_interest")
      val _columnIndexOfIsHistory: Int = getColumnIndexOrThrow(stmt, "is_history")
      val _columnIndexOfBatchId: Int = getColumnIndexOrThrow(stmt, "batch_id")
      val _columnIndexOfCopyrighted: Int = getColumnIndexOrThrow(stmt, "copyrighted")
      val _columnIndexOfEndText: Int = getColumnIndexOrThrow(stmt, "end_text")
      val _columnIndexOfClickReport: Int = getColumnIndexOrThrow(stmt, "click_report")
      val _columnIndexOfAngryCount: Int = getColumnIndexOrThrow(stmt, "angry_count")
      val _columnIndexOfInterestedCount: Int = getColumnIndexOrThrow(stmt,
          "interested_count")
      val _columnIndexOfNotInterestedCount: Int = getColumnIndexOrThrow(stmt,
          "not_interested_count")
      val _columnIndexOfSurprisedCount: Int = getColumnIndexOrThrow(stmt,
          "surprised_count")
      val _columnIndexOfIsFake: Int = getColumnIndexOrThrow(stmt, "is_fake")
      val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(stmt, "media_type")
      // search_video_news also has an id, used for ordering, but only news.* and res_id are
      // selected, so this lookup resolves to news.id.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(stmt, "id")
      val _columnIndexOfRequestId: Int = getColumnIndexOrThrow(stmt, "requestId")
      // The list is returned empty when no search row matches key.
      val _result: MutableList<News> = mutableListOf<News>()
      // Each step yields one grouped row, already in ascending search_video_news.id order.
      while (stmt.step()) {
        val _tmpNewsId: Long
        _tmpNewsId = stmt.getLong(_columnIndexOfNewsId)
        val _tmpTitle: String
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
        _tmpLikeCount = stmt.getLong(_columnIndexOfLikeCount).toInt()
        val _tmpPublishTime: Long
        _tmpPublishTime = stmt.getLong(_columnIndexOfPublishTime)
        val _tmpVideoId: String
        _tmpVideoId = stmt.getText(_columnIndexOfVideoId)
        val _tmpMediaId: Int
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
        // This query does not filter duplicate_show, so rows may carry any value here, unlike in
        // queryPushNews.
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
        // The value is narrowed with toInt like other Int columns, so a res_id above Int.MAX_VALUE
        // wraps to a negative number.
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
          // The same null-preserving read as in queryPushNews, kept so both queries give
          // need_reporting the same meaning.
          _tmpNeedReporting = null
        } else {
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
        // is_interest is not filtered here, so 1 can appear, which queryPushNews never returns.
        _tmpIsInterest = stmt.getLong(_columnIndexOfIsInterest).toInt()
        val _tmpIsHistory: String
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
        // This is the same named-argument mapping as in queryPushNews. The two calls and their two
        // lists of index lookups have to be changed together.
        val _item: News = News(newsId = _tmpNewsId,
          title = _tmpTitle,
          orgImgUrl = _tmpOrgImgUrl,
          imgUrl = _tmpImgUrl, content = _tmpContent, linkUrl = _tmpLinkUrl, author =
          _tmpAuthor, type = _tmpType, newsType = _tmpNewsType, likeCount = _tmpLikeCount,
          publishTime = _tmpPublishTime, videoId = _tmpVideoId, mediaId = _tmpMediaId, mediaName =
          _tmpMediaName, mediaIconUrl = _tmpMediaIconUrl, followed = _tmpFollowed, commentCount =
          _tmpCommentCount, isRead = _tmpIsRead, isShown = _tmpIsShown, mediaHomeUrl =
          _tmpMediaHomeUrl, contentLength = _tmpContentTotalLength, fullContent =
          _tmpFullContent, voiceId = _tmpVoiceId, pushShown = _tmpPushShown, thumbnailUrl =
          _tmpThumbnailUrl, topicId = _tmpTopicId, duplicateShow = _tmpDuplicateShow,
          hotWordFlag = _tmpHotWordFlag, shareCount = _tmpShareCount, isLiked = _tmpIsLiked,
          readCount = _tmpReadCount, createTime = _tmpCreateTime, updateTime = _tmpUpdateTime, tags =
          _tmpTags, categoryId = _tmpCategoryId, areaKeywords = _tmpAreaKeywords, imageSize =
          _tmpImageSize, hotCommentJson = _tmpHotComment, isWebView = _tmpIsWebView, articleTag =
          _tmpArticleTags, coverListJson = _tmpCoverList, customInfoJson = _tmpCustomInfo, hotTags =
          _tmpHotTags, categoryTags = _tmpCategoryTags, pushGroup = _tmpPushGroup,
          commentatorListJson = _tmpCommentatorList, lastReadTime = _tmpLastReadTime, showContentType =
          _tmpContentType, resId = _tmpResId, showFragment = _tmpShowFragment, areaListJson =
          _tmpAreaList, summary = _tmpSummary, objType = _tmpObjType, userContentJson = _tmpUserContent,
          electionContentJson = _tmpElectionContent, aiNewsFlag = _tmpAiRewriteFlag,
          newsSourceTitle = _tmpNewsSourceTitle, dayTime = _tmpDayTime, description =
          _tmpDescription, similarityFlag = _tmpSimilarityFlag, collectionCount =
          _tmpCollectionCount, needReporting = _tmpNeedReporting, pushType = _tmpPushType, eventId =
          _tmpEventId, recommendType = _tmpRecommendType, stateName = _tmpStateName, cityName =
          _tmpCityName, iso = _tmpIso, isInterest = _tmpIsInterest, isHistory = _tmpIsHistory,
          batchId = _tmpBatchId, copyrighted = _tmpCopyrighted, endText = _tmpEndText, clickReport =
          _tmpClickReport, angryCount = _tmpAngryCount, interestedCount = _tmpInterestedCount,
          notInterestedCount = _tmpNotInterestedCount, surprisedCount = _tmpSurprisedCount, isFake =
          _tmpIsFake, mediaType = _tmpMediaType)
        // Property assignment after construction, as in queryPushNews, since News takes neither
        // value in its constructor.
        _item.id = stmt.getLong(_columnIndexOfId)
        _item.requestId = stmt.getText(_columnIndexOfRequestId)
        _result.add(element = _item)
      }
      // The list is returned from inside try, and the finally block below closes the statement
      // before the list reaches the caller.
      return _result
    } finally {
      // The statement is closed on every path, including a throwing getColumnIndexOrThrow before
      // the loop starts.
      stmt.close()
    }
  }
}
