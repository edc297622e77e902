/*
 * Loads the news articles linked to one preference category, as a callable that runs against an
 * open SQLiteConnection. It prepares a join of preference_news and news, binds the category id and
 * resolves every column position by name once. It then steps through the rows, reads each column
 * into a local of the matching type and builds a News from those values, assigning id and
 * requestId after construction. The statement is closed in every case, and the filled list is
 * returned, empty when no row matches.
 */
package app.news.db

import com.telrenia.android.localnews.model.News
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.util.getColumnIndexOrThrow

/**
 * Holds only the category id to bind and caches nothing between calls, so one instance can be
 * invoked again on another connection and will re-run the query.
 */
@Suppress("UNCHECKED_CAST", "PropertyName", "NAME_SHADOWING")
public class PreferenceNewsQuery(
  public val categoryId: Int,
) : Function1<SQLiteConnection, ArrayList<News>> {
  /**
   * As a Function1 from SQLiteConnection to the list, an instance fits wherever Room expects a
   * connection block, such as the block given to performSuspending or performBlocking by the DAO
   * implementations in this package. The caller owns the connection; only the statement prepared
   * here is closed.
   */
  public override operator fun invoke(_connection: SQLiteConnection): ArrayList<News> {
    // The join keeps news rows that match a preference row with the bound category. It drops news
    // whose duplicate_show is not 0, and news whose is_interest is 1; a NULL is_interest also
    // fails the != test and is dropped. GROUP BY news.news_id folds several preference rows for
    // one article into a single row. For the non-aggregated preference_news columns, SQLite takes
    // values from one row of the group, so res_id and the ordering id come from that row. Rows
    // sort by is_read ascending, then preference_news.id ascending, so an is_read of 0 lists
    // before 1.
    val _sql: String =
        "SELECT news.*, preference_news.res_id as res_id FROM preference_news INNER JOIN news ON preference_news.news_id = news.news_id AND preference_news.category_id=? AND news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id ORDER BY news.is_read , preference_news.id ASC"
    // If prepare throws, it does so before the try block, so there is no statement to close.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // The query has a single placeholder, so only index 1 is bound; bind indices are 1-based.
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, categoryId.toLong())
      // All positions are looked up by name once, before stepping, so the loop reads by index
      // only. getColumnIndexOrThrow throws when a name is absent from the result, which ends the
      // call through the finally block without returning a list.
      val columnNameIndexCast: Int = getColumnIndexOrThrow(_stmt, "news_id")
      val columnNameIndexCast_1: Int = getColumnIndexOrThrow(_stmt, "title")
      val columnNameIndexCast_2: Int = getColumnIndexOrThrow(_stmt, "org_img_url")
      val columnNameIndexCast_3: Int = getColumnIndexOrThrow(_stmt, "img_url")
      val columnNameIndexCast_4: Int = getColumnIndexOrThrow(_stmt, "content")
      val columnNameIndexCast_5: Int = getColumnIndexOrThrow(_stmt, "link_url")
      val columnNameIndexCast_6: Int = getColumnIndexOrThrow(_stmt, "author")
      val columnNameIndexCast_7: Int = getColumnIndexOrThrow(_stmt, "type")
      val columnNameIndexCast_8: Int = getColumnIndexOrThrow(_stmt, "news_type")
      val columnNameIndexCast_9: Int = getColumnIndexOrThrow(_stmt, "like_count")
      val columnNameIndexCast_10: Int = getColumnIndexOrThrow(_stmt, "publish_time")
      val columnNameIndexCast_11: Int = getColumnIndexOrThrow(_stmt, "video_id")
      val columnNameIndexCast_12: Int = getColumnIndexOrThrow(_stmt, "media_id")
      val columnNameIndexCast_13: Int = getColumnIndexOrThrow(_stmt, "media_name")
      val columnNameIndexCast_14: Int = getColumnIndexOrThrow(_stmt, "media_icon_url")
      val columnNameIndexCast_15: Int = getColumnIndexOrThrow(_stmt, "followed")
      val columnNameIndexCast_16: Int = getColumnIndexOrThrow(_stmt, "comment_count")
      val columnNameIndexCast_17: Int = getColumnIndexOrThrow(_stmt, "is_read")
      val columnNameIndexCast_18: Int = getColumnIndexOrThrow(_stmt, "is_shown")
      val columnNameIndexCast_19: Int = getColumnIndexOrThrow(_stmt, "media_home_url")
      val columnNameIndexCast_20: Int = getColumnIndexOrThrow(_stmt, "content_total_length")
      val columnNameIndexCast_21: Int = getColumnIndexOrThrow(_stmt, "full_content")
      val columnNameIndexCast_22: Int = getColumnIndexOrThrow(_stmt, "voice_id")
      val columnNameIndexCast_23: Int = getColumnIndexOrThrow(_stmt, "push_shown")
      val columnNameIndexCast_24: Int = getColumnIndexOrThrow(_stmt, "thumbnail_url")
      // topic_id, like summary below, is added to news by NewsSchemaMigration; a news table still
      // lacking either column makes its lookup throw.
      val columnNameIndexCast_25: Int = getColumnIndexOrThrow(_stmt, "topic_id")
      val columnNameIndexCast_26: Int = getColumnIndexOrThrow(_stmt, "duplicate_show")
      val columnNameIndexCast_27: Int = getColumnIndexOrThrow(_stmt, "hot_word_flag")
      val columnNameIndexCast_28: Int = getColumnIndexOrThrow(_stmt, "share_count")
      val columnNameIndexCast_29: Int = getColumnIndexOrThrow(_stmt, "is_liked")
      val columnNameIndexCast_30: Int = getColumnIndexOrThrow(_stmt, "read_count")
      val columnNameIndexCast_31: Int = getColumnIndexOrThrow(_stmt, "create_time")
      val columnNameIndexCast_32: Int = getColumnIndexOrThrow(_stmt, "update_time")
      val columnNameIndexCast_33: Int = getColumnIndexOrThrow(_stmt, "tags")
      val columnNameIndexCast_34: Int = getColumnIndexOrThrow(_stmt, "category_id")
      val columnNameIndexCast_35: Int = getColumnIndexOrThrow(_stmt, "area_keywords")
      val columnNameIndexCast_36: Int = getColumnIndexOrThrow(_stmt, "image_size")
      val columnNameIndexCast_37: Int = getColumnIndexOrThrow(_stmt, "hot_comment")
      val columnNameIndexCast_38: Int = getColumnIndexOrThrow(_stmt, "is_web_view")
      val columnNameIndexCast_39: Int = getColumnIndexOrThrow(_stmt, "article_tags")
      val columnNameIndexCast_40: Int = getColumnIndexOrThrow(_stmt, "cover_list")
      val columnNameIndexCast_41: Int = getColumnIndexOrThrow(_stmt, "custom_info")
      val columnNameIndexCast_42: Int = getColumnIndexOrThrow(_stmt, "hot_tags")
      val columnNameIndexCast_43: Int = getColumnIndexOrThrow(_stmt, "category_tags")
      val columnNameIndexCast_44: Int = getColumnIndexOrThrow(_stmt, "push_group")
      val columnNameIndexCast_45: Int = getColumnIndexOrThrow(_stmt, "commentator_list")
      val columnNameIndexCast_46: Int = getColumnIndexOrThrow(_stmt, "last_read_time")
      val columnNameIndexCast_47: Int = getColumnIndexOrThrow(_stmt, "content_type")
      // res_id is found under the alias that the select list gives to preference_news.res_id.
      val columnNameIndexCast_48: Int = getColumnIndexOrThrow(_stmt, "res_id")
      val columnNameIndexCast_49: Int = getColumnIndexOrThrow(_stmt, "show_fragment")
      val columnNameIndexCast_50: Int = getColumnIndexOrThrow(_stmt, "area_list")
      val columnNameIndexCast_51: Int = getColumnIndexOrThrow(_stmt, "summary")
      val columnNameIndexCast_52: Int = getColumnIndexOrThrow(_stmt, "obj_type")
      val columnNameIndexCast_53: Int = getColumnIndexOrThrow(_stmt, "user_content")
      val columnNameIndexCast_54: Int = getColumnIndexOrThrow(_stmt, "election_content")
      val columnNameIndexCast_55: Int = getColumnIndexOrThrow(_stmt, "ai_rewrite_flag")
      val columnNameIndexCast_56: Int = getColumnIndexOrThrow(_stmt, "news_source_title")
      val columnNameIndexCast_57: Int = getColumnIndexOrThrow(_stmt, "day_time")
      val columnNameIndexCast_58: Int = getColumnIndexOrThrow(_stmt, "description")
      val columnNameIndexCast_59: Int = getColumnIndexOrThrow(_stmt, "similarity_flag")
      val columnNameIndexCast_60: Int = getColumnIndexOrThrow(_stmt, "collection_count")
      val columnNameIndexCast_61: Int = getColumnIndexOrThrow(_stmt, "need_reporting")
      val columnNameIndexCast_62: Int = getColumnIndexOrThrow(_stmt, "push_type")
      val columnNameIndexCast_63: Int = getColumnIndexOrThrow(_stmt, "event_id")
      val columnNameIndexCast_64: Int = getColumnIndexOrThrow(_stmt, "recommend_type")
      val columnNameIndexCast_65: Int = getColumnIndexOrThrow(_stmt, "state_name")
      val columnNameIndexCast_66: Int = getColumnIndexOrThrow(_stmt, "city_name")
      val columnNameIndexCast_67: Int = getColumnIndexOrThrow(_stmt, "iso")
      val columnNameIndexCast_68: Int = getColumnIndexOrThrow(_stmt, "is_interest")
      val columnNameIndexCast_69: Int = getColumnIndexOrThrow(_stmt, "is_history")
      val columnNameIndexCast_70: Int = getColumnIndexOrThrow(_stmt, "batch_id")
      val columnNameIndexCast_71: Int = getColumnIndexOrThrow(_stmt, "copyrighted")
      val columnNameIndexCast_72: Int = getColumnIndexOrThrow(_stmt, "end_text")
      val columnNameIndexCast_73: Int = getColumnIndexOrThrow(_stmt, "click_report")
      val columnNameIndexCast_74: Int = getColumnIndexOrThrow(_stmt, "angry_count")
      val columnNameIndexCast_75: Int = getColumnIndexOrThrow(_stmt, "interested_count")
      val columnNameIndexCast_76: Int = getColumnIndexOrThrow(_stmt, "not_interested_count")
      val columnNameIndexCast_77: Int = getColumnIndexOrThrow(_stmt, "surprised_count")
      val columnNameIndexCast_78: Int = getColumnIndexOrThrow(_stmt, "is_fake")
      val columnNameIndexCast_79: Int = getColumnIndexOrThrow(_stmt, "media_type")
      // id and requestId are resolved like the other columns, but they are assigned after the News
      // is built rather than passed to its constructor.
      val columnNameIndexCast_80: Int = getColumnIndexOrThrow(_stmt, "id")
      val columnNameIndexCast_81: Int = getColumnIndexOrThrow(_stmt, "requestId")
      val _result: ArrayList<News> = ArrayList()
      // step() advances one row per call and returns false after the last row, so a category with
      // no matching rows leaves the list empty.
      while (_stmt.step()) {
        val _item: News
        val _tmpNewsId: Long
        // Each value is read from the position found above into a local whose type matches the
        // corresponding News constructor parameter.
        _tmpNewsId = _stmt.getLong(columnNameIndexCast)
        val _tmpTitle: String
        _tmpTitle = _stmt.getText(columnNameIndexCast_1)
        val _tmpOrgImgUrl: String
        _tmpOrgImgUrl = _stmt.getText(columnNameIndexCast_2)
        val _tmpImgUrl: String
        _tmpImgUrl = _stmt.getText(columnNameIndexCast_3)
        val _tmpContent: String
        _tmpContent = _stmt.getText(columnNameIndexCast_4)
        val _tmpLinkUrl: String
        _tmpLinkUrl = _stmt.getText(columnNameIndexCast_5)
        val _tmpAuthor: String
        _tmpAuthor = _stmt.getText(columnNameIndexCast_6)
        val _tmpType: String
        _tmpType = _stmt.getText(columnNameIndexCast_7)
        val _tmpNewsType: String
        _tmpNewsType = _stmt.getText(columnNameIndexCast_8)
        val _tmpLikeCount: Int
        // INTEGER columns held as Int in News are read as Long and narrowed with toInt(), which
        // keeps the low 32 bits, so a stored 4294967301 becomes 5. Columns kept as Long, such as
        // publish_time, skip the narrowing.
        _tmpLikeCount = _stmt.getLong(columnNameIndexCast_9).toInt()
        val _tmpPublishTime: Long
        _tmpPublishTime = _stmt.getLong(columnNameIndexCast_10)
        val _tmpVideoId: String
        _tmpVideoId = _stmt.getText(columnNameIndexCast_11)
        val _tmpMediaId: Int
        _tmpMediaId = _stmt.getLong(columnNameIndexCast_12).toInt()
        val _tmpMediaName: String
        _tmpMediaName = _stmt.getText(columnNameIndexCast_13)
        val _tmpMediaIconUrl: String
        _tmpMediaIconUrl = _stmt.getText(columnNameIndexCast_14)
        val _tmpFollowed: Int
        _tmpFollowed = _stmt.getLong(columnNameIndexCast_15).toInt()
        val _tmpCommentCount: Int
        _tmpCommentCount = _stmt.getLong(columnNameIndexCast_16).toInt()
        val _tmpIsRead: Int
        _tmpIsRead = _stmt.getLong(columnNameIndexCast_17).toInt()
        val _tmpIsShown: Int
        _tmpIsShown = _stmt.getLong(columnNameIndexCast_18).toInt()
        val _tmpMediaHomeUrl: String
        _tmpMediaHomeUrl = _stmt.getText(columnNameIndexCast_19)
        val _tmpContentTotalLength: Int
        _tmpContentTotalLength = _stmt.getLong(columnNameIndexCast_20).toInt()
        // full_content is one of only two columns checked with isNull first, and it stays null
        // when the database holds NULL. The other text columns are read with getText directly, so
        // they are expected to hold a value.
        val _tmpFullContent: String?
        if (_stmt.isNull(columnNameIndexCast_21)) {
          _tmpFullContent = null
        } else {
          _tmpFullContent = _stmt.getText(columnNameIndexCast_21)
        }
        val _tmpVoiceId: String
        _tmpVoiceId = _stmt.getText(columnNameIndexCast_22)
        val _tmpPushShown: Int
        _tmpPushShown = _stmt.getLong(columnNameIndexCast_23).toInt()
        val _tmpThumbnailUrl: String
        _tmpThumbnailUrl = _stmt.getText(columnNameIndexCast_24)
        val _tmpTopicId: String
        _tmpTopicId = _stmt.getText(columnNameIndexCast_25)
        val _tmpDuplicateShow: Int
        _tmpDuplicateShow = _stmt.getLong(columnNameIndexCast_26).toInt()
        val _tmpHotWordFlag: Int
        _tmpHotWordFlag = _stmt.getLong(columnNameIndexCast_27).toInt()
        val _tmpShareCount: Int
        _tmpShareCount = _stmt.getLong(columnNameIndexCast_28).toInt()
        val _tmpIsLiked: Int
        _tmpIsLiked = _stmt.getLong(columnNameIndexCast_29).toInt()
        val _tmpReadCount: Int
        _tmpReadCount = _stmt.getLong(columnNameIndexCast_30).toInt()
        val _tmpCreateTime: Long
        _tmpCreateTime = _stmt.getLong(columnNameIndexCast_31)
        val _tmpUpdateTime: Long
        _tmpUpdateTime = _stmt.getLong(columnNameIndexCast_32)
        val _tmpTags: String
        _tmpTags = _stmt.getText(columnNameIndexCast_33)
        val _tmpCategoryId: Int
        _tmpCategoryId = _stmt.getLong(columnNameIndexCast_34).toInt()
        val _tmpAreaKeywords: String
        _tmpAreaKeywords = _stmt.getText(columnNameIndexCast_35)
        val _tmpImageSize: String
        _tmpImageSize = _stmt.getText(columnNameIndexCast_36)
        val _tmpHotComment: String
        _tmpHotComment = _stmt.getText(columnNameIndexCast_37)
        val _tmpIsWebView: Int
        _tmpIsWebView = _stmt.getLong(columnNameIndexCast_38).toInt()
        val _tmpArticleTags: String
        _tmpArticleTags = _stmt.getText(columnNameIndexCast_39)
        val _tmpCoverList: String
        _tmpCoverList = _stmt.getText(columnNameIndexCast_40)
        val _tmpCustomInfo: String
        _tmpCustomInfo = _stmt.getText(columnNameIndexCast_41)
        val _tmpHotTags: String
        _tmpHotTags = _stmt.getText(columnNameIndexCast_42)
        val _tmpCategoryTags: String
        _tmpCategoryTags = _stmt.getText(columnNameIndexCast_43)
        val _tmpPushGroup: Int
        _tmpPushGroup = _stmt.getLong(columnNameIndexCast_44).toInt()
        val _tmpCommentatorList: String
        _tmpCommentatorList = _stmt.getText(columnNameIndexCast_45)
        val _tmpLastReadTime: Long
        _tmpLastReadTime = _stmt.getLong(columnNameIndexCast_46)
        val _tmpContentType: Int
        _tmpContentType = _stmt.getLong(columnNameIndexCast_47).toInt()
        val _tmpResId: Int
        _tmpResId = _stmt.getLong(columnNameIndexCast_48).toInt()
        val _tmpShowFragment: Int
        _tmpShowFragment = _stmt.getLong(columnNameIndexCast_49).toInt()
        val _tmpAreaList: String
        _tmpAreaList = _stmt.getText(columnNameIndexCast_50)
        val _tmpSummary: String
        _tmpSummary = _stmt.getText(columnNameIndexCast_51)
        val _tmpObjType: Int
        _tmpObjType = _stmt.getLong(columnNameIndexCast_52).toInt()
        val _tmpUserContent: String
        _tmpUserContent = _stmt.getText(columnNameIndexCast_53)
        val _tmpElectionContent: String
        _tmpElectionContent = _stmt.getText(columnNameIndexCast_54)
        val _tmpAiRewriteFlag: Int
        _tmpAiRewriteFlag = _stmt.getLong(columnNameIndexCast_55).toInt()
        val _tmpNewsSourceTitle: String
        _tmpNewsSourceTitle = _stmt.getText(columnNameIndexCast_56)
        val _tmpDayTime: Long
        _tmpDayTime = _stmt.getLong(columnNameIndexCast_57)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(columnNameIndexCast_58)
        val _tmpSimilarityFlag: Int
        _tmpSimilarityFlag = _stmt.getLong(columnNameIndexCast_59).toInt()
        val _tmpCollectionCount: Int
        _tmpCollectionCount = _stmt.getLong(columnNameIndexCast_60).toInt()
        // need_reporting is the other nullable column: a NULL maps to a null Int rather than 0, so
        // an unset value stays distinct from a zero.
        val _tmpNeedReporting: Int?
        if (_stmt.isNull(columnNameIndexCast_61)) {
          _tmpNeedReporting = null
        } else {
          _tmpNeedReporting = _stmt.getLong(columnNameIndexCast_61).toInt()
        }
        val _tmpPushType: Int
        _tmpPushType = _stmt.getLong(columnNameIndexCast_62).toInt()
        val _tmpEventId: String
        _tmpEventId = _stmt.getText(columnNameIndexCast_63)
        val _tmpRecommendType: String
        _tmpRecommendType = _stmt.getText(columnNameIndexCast_64)
        val _tmpStateName: String
        _tmpStateName = _stmt.getText(columnNameIndexCast_65)
        val _tmpCityName: String
        _tmpCityName = _stmt.getText(columnNameIndexCast_66)
        val _tmpIso: String
        _tmpIso = _stmt.getText(columnNameIndexCast_67)
        val _tmpIsInterest: Int
        _tmpIsInterest = _stmt.getLong(columnNameIndexCast_68).toInt()
        val _tmpIsHistory: String
        // is_history is read as text, matching the String type of this constructor argument,
        // unlike the Int flags read around it.
        _tmpIsHistory = _stmt.getText(columnNameIndexCast_69)
        val _tmpBatchId: String
        _tmpBatchId = _stmt.getText(columnNameIndexCast_70)
        val _tmpCopyrighted: Int
        _tmpCopyrighted = _stmt.getLong(columnNameIndexCast_71).toInt()
        val _tmpEndText: String
        _tmpEndText = _stmt.getText(columnNameIndexCast_72)
        val _tmpClickReport: Int
        _tmpClickReport = _stmt.getLong(columnNameIndexCast_73).toInt()
        val _tmpAngryCount: Int
        _tmpAngryCount = _stmt.getLong(columnNameIndexCast_74).toInt()
        val _tmpInterestedCount: Int
        _tmpInterestedCount = _stmt.getLong(columnNameIndexCast_75).toInt()
        val _tmpNotInterestedCount: Int
        _tmpNotInterestedCount = _stmt.getLong(columnNameIndexCast_76).toInt()
        val _tmpSurprisedCount: Int
        _tmpSurprisedCount = _stmt.getLong(columnNameIndexCast_77).toInt()
        val _tmpIsFake: Int
        _tmpIsFake = _stmt.getLong(columnNameIndexCast_78).toInt()
        val _tmpMediaType: Int
        _tmpMediaType = _stmt.getLong(columnNameIndexCast_79).toInt()
        // The arguments are positional and must follow the order of the News constructor
        // parameters. Swapping two of the same type, such as two Strings, still compiles but puts
        // the values into the wrong properties.
        _item =
            News(_tmpNewsId,_tmpTitle,_tmpOrgImgUrl,_tmpImgUrl,_tmpContent,_tmpLinkUrl,_tmpAuthor,_tmpType,_tmpNewsType,_tmpLikeCount,_tmpPublishTime,_tmpVideoId,_tmpMediaId,_tmpMediaName,_tmpMediaIconUrl,_tmpFollowed,_tmpCommentCount,_tmpIsRead,_tmpIsShown,_tmpMediaHomeUrl,_tmpContentTotalLength,_tmpFullContent,_tmpVoiceId,_tmpPushShown,_tmpThumbnailUrl,_tmpTopicId,_tmpDuplicateShow,_tmpHotWordFlag,_tmpShareCount,_tmpIsLiked,_tmpReadCount,_tmpCreateTime,_tmpUpdateTime,_tmpTags,_tmpCategoryId,_tmpAreaKeywords,_tmpImageSize,_tmpHotComment,_tmpIsWebView,_tmpArticleTags,_tmpCoverList,_tmpCustomInfo,_tmpHotTags,_tmpCategoryTags,_tmpPushGroup,_tmpCommentatorList,_tmpLastReadTime,_tmpContentType,_tmpResId,_tmpShowFragment,_tmpAreaList,_tmpSummary,_tmpObjType,_tmpUserContent,_tmpElectionContent,_tmpAiRewriteFlag,_tmpNewsSourceTitle,_tmpDayTime,_tmpDescription,_tmpSimilarityFlag,_tmpCollectionCount,_tmpNeedReporting,_tmpPushType,_tmpEventId,_tmpRecommendType,_tmpStateName,_tmpCityName,_tmpIso,_tmpIsInterest,_tmpIsHistory,_tmpBatchId,_tmpCopyrighted,_tmpEndText,_tmpClickReport,_tmpAngryCount,_tmpInterestedCount,_tmpNotInterestedCount,_tmpSurprisedCount,_tmpIsFake,_tmpMediaType)
        val _tmpId: Long
        _tmpId = _stmt.getLong(columnNameIndexCast_80)
        // id is a mutable property, so each row's value from the selected id column is set onto
        // the built item.
        _item.id = _tmpId
        var _tmpRequestId: String
        _tmpRequestId = _stmt.getText(columnNameIndexCast_81)
        // requestId is likewise assigned after construction, from its own column.
        _item.requestId = _tmpRequestId
        // Items are appended in the query's sort order, so the list keeps the is_read then
        // preference_news.id ordering.
        _result.add(_item)
      }
      return _result
    } finally {
      // The statement is closed whether the loop completes or a lookup or read throws, so no
      // prepared statement is left open on the caller's connection.
      _stmt.close()
    }
  }
}
