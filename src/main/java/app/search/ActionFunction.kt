/*
 * Runs one of several unrelated jobs chosen by kind, casting the untyped input to whatever that
 * job needs. Kinds 1 to 5 run SQL on a SQLiteConnection: they clear local_news, read joined local
 * news rows into News objects, list followed media ids, reset the AUTOINCREMENT counter of
 * preference_news, and clear resident_push. Kind 0 fills an EmptyView, kind 7 calls NewsApi and
 * kind 8 sends a location event. Kinds 6 and 9 only cast their input, and any other kind treats
 * the input as a Throwable. Every case starts with an unchecked `as` cast, so passing the wrong
 * input type for a kind throws ClassCastException before any work is done.
 */
package app.search

import android.view.View
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.api.NewsApi
import app.location.CityLocator
import app.localnews.widget.EmptyView
import app.resource.DrawableIds
import app.resource.StringRes
import com.telrenia.android.localnews.model.News

/**
 * kind is fixed at construction and picks the branch on every call. No branch checks its range, so
 * any value outside 0 to 9 goes to the else branch and expects a Throwable.
 */
class ActionFunction(
  val kind: Int,
) : Function1<Any, Any> {
  /**
   * The input type the caller must pass depends on kind. Cases 2, 3 and 7 return their result
   * directly. Every other case falls through to the final Unit.
   */
  override fun invoke(input: Any): Any {
    when(kind) {
      0 -> {
        // The cast is the only check on the input. Passing anything other than an EmptyView throws
        // before showEmpty runs.
        input as EmptyView
        // Shows the no-data text with the no_video drawable, and passes 0 as the third argument.
        input.showEmpty(StringRes.App_NoData, DrawableIds.no_video,
            0 )
      }
      1 -> {
        input as SQLiteConnection
        // There is no WHERE clause, so the statement removes every row of local_news.
        val stmt = input.prepare("DELETE FROM local_news")
        // step runs the DELETE once. The finally block closes the statement even when step throws,
        // so the prepared statement is never left open on the connection.
        try {
          stmt.step()
        } finally {
          stmt.close()
        }
      }
      2 -> {
        input as SQLiteConnection
        // The inner join keeps only local_news rows whose news_id exists in news, and drops news
        // rows with duplicate_show other than 0 or with is_interest equal to 1. In SQL, NULL != 1
        // is not true, so rows whose is_interest is NULL are dropped as well. GROUP BY
        // news.news_id folds several local_news rows that point at one story into a single row,
        // and SQLite takes res_id for that group from one of those rows. The ordering puts unread
        // rows (is_read 0) before read ones, then follows local_news.id.
        val stmt = input.prepare("SELECT news.*, local_news.res_id as res_id FROM local_news INNER JOIN news ON local_news.news_id = news.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id ORDER BY news.is_read ASC, local_news.id ASC")
        // An empty result set returns this list empty, never null.
        val result = arrayListOf<News>()
        try {
          // Every column position is resolved once, before the row loop, so each row is read by
          // integer index. getColumnIndexOrThrow throws when a name is absent from the result. A
          // column dropped from news therefore fails here, before any row is read.
          val columnIndexOrThrow_newsId = getColumnIndexOrThrow(stmt, "news_id")
          val columnIndexOrThrow_title = getColumnIndexOrThrow(stmt, "title")
          val columnIndexOrThrow_orgImgUrl = getColumnIndexOrThrow(stmt,
              "org_img_url")
          val columnIndexOrThrow_imgUrl = getColumnIndexOrThrow(stmt, "img_url")
          val columnIndexOrThrow_content = getColumnIndexOrThrow(stmt, "content")
          val columnIndexOrThrow_linkUrl = getColumnIndexOrThrow(stmt, "link_url")
          val columnIndexOrThrow_author = getColumnIndexOrThrow(stmt, "author")
          val columnIndexOrThrow_type = getColumnIndexOrThrow(stmt, "type")
          val columnIndexOrThrow_newsType = getColumnIndexOrThrow(stmt, "news_type")
          val columnIndexOrThrow_likeCount = getColumnIndexOrThrow(stmt, "like_count")
          val columnIndexOrThrow_publishTime = getColumnIndexOrThrow(stmt, "publish_time")
          val columnIndexOrThrow_videoId = getColumnIndexOrThrow(stmt, "video_id")
          val columnIndexOrThrow_mediaId = getColumnIndexOrThrow(stmt, "media_id")
          val columnIndexOrThrow_mediaName = getColumnIndexOrThrow(stmt, "media_name")
          val columnIndexOrThrow_mediaIconUrl = getColumnIndexOrThrow(stmt,
              "media_icon_url")
          val columnIndexOrThrow_followed = getColumnIndexOrThrow(stmt, "followed")
          val columnIndexOrThrow_commentCount = getColumnIndexOrThrow(stmt, "comment_count")
          val columnIndexOrThrow_isRead = getColumnIndexOrThrow(stmt, "is_read")
          val columnIndexOrThrow_isShown = getColumnIndexOrThrow(stmt, "is_shown")
          val columnIndexOrThrow_mediaHomeUrl = getColumnIndexOrThrow(stmt,
              "media_home_url")
          val columnIndexOrThrow_contentTotalLength = getColumnIndexOrThrow(stmt,
              "content_total_length")
          val columnIndexOrThrow_fullContent = getColumnIndexOrThrow(stmt,
              "full_content")
          val columnIndexOrThrow_voiceId = getColumnIndexOrThrow(stmt, "voice_id")
          val columnIndexOrThrow_pushShown = getColumnIndexOrThrow(stmt, "push_shown")
          val columnIndexOrThrow_thumbnailUrl = getColumnIndexOrThrow(stmt,
              "thumbnail_url")
          val columnIndexOrThrow_topicId = getColumnIndexOrThrow(stmt, "topic_id")
          val columnIndexOrThrow_duplicateShow = getColumnIndexOrThrow(stmt,
              "duplicate_show")
          val columnIndexOrThrow_hotWordFlag = getColumnIndexOrThrow(stmt,
              "hot_word_flag")
          val columnIndexOrThrow_shareCount = getColumnIndexOrThrow(stmt, "share_count")
          val columnIndexOrThrow_isLiked = getColumnIndexOrThrow(stmt, "is_liked")
          val columnIndexOrThrow_readCount = getColumnIndexOrThrow(stmt, "read_count")
          val columnIndexOrThrow_createTime = getColumnIndexOrThrow(stmt,
              "create_time")
          val columnIndexOrThrow_updateTime = getColumnIndexOrThrow(stmt,
              "update_time")
          val columnIndexOrThrow_tags = getColumnIndexOrThrow(stmt, "tags")
          val columnIndexOrThrow_categoryId = getColumnIndexOrThrow(stmt,
              "category_id")
          val columnIndexOrThrow_areaKeywords = getColumnIndexOrThrow(stmt,
              "area_keywords")
          val columnIndexOrThrow_imageSize = getColumnIndexOrThrow(stmt,
              "image_size")
          val columnIndexOrThrow_hotComment = getColumnIndexOrThrow(stmt,
              "hot_comment")
          val columnIndexOrThrow_isWebView = getColumnIndexOrThrow(stmt,
              "is_web_view")
          val columnIndexOrThrow_articleTags = getColumnIndexOrThrow(stmt,
              "article_tags")
          val columnIndexOrThrow_coverList = getColumnIndexOrThrow(stmt,
              "cover_list")
          val columnIndexOrThrow_customInfo = getColumnIndexOrThrow(stmt,
              "custom_info")
          val columnIndexOrThrow_hotTags = getColumnIndexOrThrow(stmt, "hot_tags")
          val columnIndexOrThrow_categoryTags = getColumnIndexOrThrow(stmt,
              "category_tags")
          val columnIndexOrThrow_pushGroup = getColumnIndexOrThrow(stmt,
              "push_group")
          val columnIndexOrThrow_commentatorList = getColumnIndexOrThrow(stmt,
              "commentator_list")
          val columnIndexOrThrow_lastReadTime = getColumnIndexOrThrow(stmt,
              "last_read_time")
          val columnIndexOrThrow_contentType = getColumnIndexOrThrow(stmt,
              "content_type")
          // res_id is the only column taken from local_news, through the alias in the SELECT list.
          // All the other names resolve against news.*.
          val columnIndexOrThrow_resId = getColumnIndexOrThrow(stmt, "res_id")
          val columnIndexOrThrow_showFragment = getColumnIndexOrThrow(stmt,
              "show_fragment")
          val columnIndexOrThrow_areaList = getColumnIndexOrThrow(stmt,
              "area_list")
          val columnIndexOrThrow_summary = getColumnIndexOrThrow(stmt, "summary")
          val columnIndexOrThrow_objType = getColumnIndexOrThrow(stmt,
              "obj_type")
          val columnIndexOrThrow_userContent = getColumnIndexOrThrow(stmt,
              "user_content")
          val columnIndexOrThrow_electionContent = getColumnIndexOrThrow(stmt,
              "election_content")
          val columnIndexOrThrow_aiRewriteFlag = getColumnIndexOrThrow(stmt,
              "ai_rewrite_flag")
          val columnIndexOrThrow_newsSourceTitle = getColumnIndexOrThrow(stmt,
              "news_source_title")
          val columnIndexOrThrow_dayTime = getColumnIndexOrThrow(stmt,
              "day_time")
          val columnIndexOrThrow_description = getColumnIndexOrThrow(stmt,
              "description")
          val columnIndexOrThrow_similarityFlag = getColumnIndexOrThrow(stmt,
              "similarity_flag")
          val columnIndexOrThrow_collectionCount = getColumnIndexOrThrow(stmt,
              "collection_count")
          val columnIndexOrThrow_needReporting = getColumnIndexOrThrow(stmt,
              "need_reporting")
          val columnIndexOrThrow_pushType = getColumnIndexOrThrow(stmt,
              "push_type")
          val columnIndexOrThrow_eventId = getColumnIndexOrThrow(stmt,
              "event_id")
          val columnIndexOrThrow_recommendType = getColumnIndexOrThrow(stmt,
              "recommend_type")
          val columnIndexOrThrow_stateName = getColumnIndexOrThrow(stmt,
              "state_name")
          val columnIndexOrThrow_cityName = getColumnIndexOrThrow(stmt,
              "city_name")
          val columnIndexOrThrow_iso = getColumnIndexOrThrow(stmt, "iso")
          val columnIndexOrThrow_isInterest = getColumnIndexOrThrow(stmt,
              "is_interest")
          // This index is for the is_history column, which is read later as text into a String
          // rather than as an integer.
          val columnIndexOrThrow_history = getColumnIndexOrThrow(stmt,
              "is_history")
          val columnIndexOrThrow_batchId = getColumnIndexOrThrow(stmt,
              "batch_id")
          val columnIndexOrThrow_copyrighted = getColumnIndexOrThrow(stmt,
              "copyrighted")
          val columnIndexOrThrow_endText = getColumnIndexOrThrow(stmt,
              "end_text")
          val columnIndexOrThrow_clickReport = getColumnIndexOrThrow(stmt,
              "click_report")
          val columnIndexOrThrow_angryCount = getColumnIndexOrThrow(stmt,
              "angry_count")
          val columnIndexOrThrow_interestedCount = getColumnIndexOrThrow(stmt,
              "interested_count")
          val columnIndexOrThrow_notInterestedCount = getColumnIndexOrThrow(stmt,
              "not_interested_count")
          val columnIndexOrThrow_surprisedCount = getColumnIndexOrThrow(stmt,
              "surprised_count")
          val columnIndexOrThrow_isFake = getColumnIndexOrThrow(stmt,
              "is_fake")
          val columnIndexOrThrow_media_type = getColumnIndexOrThrow(stmt,
              "media_type")
          // This id comes from news.*, because the SELECT list takes nothing from local_news
          // except res_id.
          val columnIndexOrThrow_id = getColumnIndexOrThrow(stmt, "id")
          // The column is looked up by the exact camel-case name requestId. Renaming the column in
          // the table breaks this lookup.
          val columnIndexOrThrow_requestId = getColumnIndexOrThrow(stmt,
              "requestId")
          // step returns true while a row is available and false after the last one, so a query
          // with no matches skips the loop and returns an empty list.
          while (stmt.step()) {
            val _tmpNewsId: Long
            _tmpNewsId = stmt.getLong(columnIndexOrThrow_newsId)
            val _tmpTitle: String
            _tmpTitle = stmt.getText(columnIndexOrThrow_title)
            val _tmpOrgImgUrl: String
            _tmpOrgImgUrl = stmt.getText(columnIndexOrThrow_orgImgUrl)
            val _tmpImgUrl: String
            _tmpImgUrl = stmt.getText(columnIndexOrThrow_imgUrl)
            val _tmpContent: String
            _tmpContent = stmt.getText(columnIndexOrThrow_content)
            val _tmpLinkUrl: String
            _tmpLinkUrl = stmt.getText(columnIndexOrThrow_linkUrl)
            val _tmpAuthor: String
            _tmpAuthor = stmt.getText(columnIndexOrThrow_author)
            val _tmpType: String
            _tmpType = stmt.getText(columnIndexOrThrow_type)
            val _tmpNewsType: String
            _tmpNewsType = stmt.getText(columnIndexOrThrow_newsType)
            val _tmpLikeCount: Int
            // Integer columns are read as Long and narrowed with toInt(), which keeps only the low
            // 32 bits. For example, a stored 4294967297 becomes 1.
            _tmpLikeCount = stmt.getLong(columnIndexOrThrow_likeCount).toInt()
            val _tmpPublishTime: Long
            _tmpPublishTime = stmt.getLong(columnIndexOrThrow_publishTime)
            val _tmpVideoId: String
            _tmpVideoId = stmt.getText(columnIndexOrThrow_videoId)
            val _tmpMediaId: Int
            _tmpMediaId = stmt.getLong(columnIndexOrThrow_mediaId).toInt()
            val _tmpMediaName: String
            _tmpMediaName = stmt.getText(columnIndexOrThrow_mediaName)
            val _tmpMediaIconUrl: String
            _tmpMediaIconUrl = stmt.getText(columnIndexOrThrow_mediaIconUrl)
            val _tmpFollowed: Int
            _tmpFollowed = stmt.getLong(columnIndexOrThrow_followed).toInt()
            val _tmpCommentCount: Int
            _tmpCommentCount = stmt.getLong(columnIndexOrThrow_commentCount).toInt()
            val _tmpIsRead: Int
            _tmpIsRead = stmt.getLong(columnIndexOrThrow_isRead).toInt()
            val _tmpIsShown: Int
            _tmpIsShown = stmt.getLong(columnIndexOrThrow_isShown).toInt()
            val _tmpMediaHomeUrl: String
            _tmpMediaHomeUrl = stmt.getText(columnIndexOrThrow_mediaHomeUrl)
            val _tmpContentTotalLength: Int
            _tmpContentTotalLength = stmt.getLong(columnIndexOrThrow_contentTotalLength).toInt()
            // full_content is one of only two columns checked with isNull. A SQL NULL here reaches
            // News as Kotlin null.
            val _tmpFullContent: String?
            if (stmt.isNull(columnIndexOrThrow_fullContent)) {
              _tmpFullContent = null
            } else {
              _tmpFullContent = stmt.getText(columnIndexOrThrow_fullContent)
            }
            val _tmpVoiceId: String?
            _tmpVoiceId = stmt.getText(columnIndexOrThrow_voiceId)
            val _tmpPushShown: Int
            _tmpPushShown = stmt.getLong(columnIndexOrThrow_pushShown).toInt()
            val _tmpThumbnailUrl: String
            _tmpThumbnailUrl = stmt.getText(columnIndexOrThrow_thumbnailUrl)
            val _tmpTopicId: String
            _tmpTopicId = stmt.getText(columnIndexOrThrow_topicId)
            val _tmpDuplicateShow: Int
            _tmpDuplicateShow = stmt.getLong(columnIndexOrThrow_duplicateShow).toInt()
            val _tmpHotWordFlag: Int
            _tmpHotWordFlag = stmt.getLong(columnIndexOrThrow_hotWordFlag).toInt()
            val _tmpShareCount: Int
            _tmpShareCount = stmt.getLong(columnIndexOrThrow_shareCount).toInt()
            val _tmpIsLiked: Int
            _tmpIsLiked = stmt.getLong(columnIndexOrThrow_isLiked).toInt()
            val _tmpReadCount: Int
            _tmpReadCount = stmt.getLong(columnIndexOrThrow_readCount).toInt()
            val _tmpCreateTime: Long
            _tmpCreateTime = stmt.getLong(columnIndexOrThrow_createTime)
            val _tmpUpdateTime: Long
            _tmpUpdateTime = stmt.getLong(columnIndexOrThrow_updateTime)
            val _tmpTags: String
            _tmpTags = stmt.getText(columnIndexOrThrow_tags)
            val _tmpCategoryId: Int
            _tmpCategoryId = stmt.getLong(columnIndexOrThrow_categoryId).toInt()
            val _tmpAreaKeywords: String
            _tmpAreaKeywords = stmt.getText(columnIndexOrThrow_areaKeywords)
            val _tmpImageSize: String
            _tmpImageSize = stmt.getText(columnIndexOrThrow_imageSize)
            val _tmpHotComment: String
            _tmpHotComment = stmt.getText(columnIndexOrThrow_hotComment)
            val _tmpIsWebView: Int
            _tmpIsWebView = stmt.getLong(columnIndexOrThrow_isWebView).toInt()
            val _tmpArticleTags: String
            _tmpArticleTags = stmt.getText(columnIndexOrThrow_articleTags)
            val _tmpCoverList: String
            _tmpCoverList = stmt.getText(columnIndexOrThrow_coverList)
            val _tmpCustomInfo: String
            _tmpCustomInfo = stmt.getText(columnIndexOrThrow_customInfo)
            val _tmpHotTags: String
            _tmpHotTags = stmt.getText(columnIndexOrThrow_hotTags)
            val _tmpCategoryTags: String
            _tmpCategoryTags = stmt.getText(columnIndexOrThrow_categoryTags)
            val _tmpPushGroup: Int
            _tmpPushGroup = stmt.getLong(columnIndexOrThrow_pushGroup).toInt()
            val _tmpCommentatorList: String
            _tmpCommentatorList = stmt.getText(columnIndexOrThrow_commentatorList)
            val _tmpLastReadTime: Long
            _tmpLastReadTime = stmt.getLong(columnIndexOrThrow_lastReadTime)
            val _tmpContentType: Int
            _tmpContentType = stmt.getLong(columnIndexOrThrow_contentType).toInt()
            val _tmpResId: Int
            _tmpResId = stmt.getLong(columnIndexOrThrow_resId).toInt()
            val _tmpShowFragment: Int
            _tmpShowFragment = stmt.getLong(columnIndexOrThrow_showFragment).toInt()
            val _tmpAreaList: String
            _tmpAreaList = stmt.getText(columnIndexOrThrow_areaList)
            val _tmpSummary: String
            _tmpSummary = stmt.getText(columnIndexOrThrow_summary)
            val _tmpObjType: Int
            _tmpObjType = stmt.getLong(columnIndexOrThrow_objType).toInt()
            val _tmpUserContent: String
            _tmpUserContent = stmt.getText(columnIndexOrThrow_userContent)
            val _tmpElectionContent: String
            _tmpElectionContent = stmt.getText(columnIndexOrThrow_electionContent)
            val _tmpAiRewriteFlag: Int
            _tmpAiRewriteFlag = stmt.getLong(columnIndexOrThrow_aiRewriteFlag).toInt()
            val _tmpNewsSourceTitle: String
            _tmpNewsSourceTitle = stmt.getText(columnIndexOrThrow_newsSourceTitle)
            val _tmpDayTime: Long
            _tmpDayTime = stmt.getLong(columnIndexOrThrow_dayTime)
            val _tmpDescription: String
            _tmpDescription = stmt.getText(columnIndexOrThrow_description)
            val _tmpSimilarityFlag: Int
            _tmpSimilarityFlag = stmt.getLong(columnIndexOrThrow_similarityFlag).toInt()
            val _tmpCollectionCount: Int
            _tmpCollectionCount = stmt.getLong(columnIndexOrThrow_collectionCount).toInt()
            // A NULL need_reporting stays null instead of becoming 0, so News can tell an unset
            // value apart from a stored 0.
            val _tmpNeedReporting: Int?
            if (stmt.isNull(columnIndexOrThrow_needReporting)) {
              _tmpNeedReporting = null
            } else {
              _tmpNeedReporting = stmt.getLong(columnIndexOrThrow_needReporting).toInt()
            }
            val _tmpPushType: Int
            _tmpPushType = stmt.getLong(columnIndexOrThrow_pushType).toInt()
            val _tmpEventId: String
            _tmpEventId = stmt.getText(columnIndexOrThrow_eventId)
            val _tmpRecommendType: String
            _tmpRecommendType = stmt.getText(columnIndexOrThrow_recommendType)
            val _tmpStateName: String
            _tmpStateName = stmt.getText(columnIndexOrThrow_stateName)
            val _tmpCityName: String
            _tmpCityName = stmt.getText(columnIndexOrThrow_cityName)
            val _tmpIso: String
            _tmpIso = stmt.getText(columnIndexOrThrow_iso)
            val _tmpIsInterest: Int
            _tmpIsInterest = stmt.getLong(columnIndexOrThrow_isInterest).toInt()
            val _tmpIsHistory: String
            _tmpIsHistory = stmt.getText(columnIndexOrThrow_history)
            val _tmpBatchId: String
            _tmpBatchId = stmt.getText(columnIndexOrThrow_batchId)
            val _tmpCopyrighted: Int
            _tmpCopyrighted = stmt.getLong(columnIndexOrThrow_copyrighted).toInt()
            val _tmpEndText: String
            _tmpEndText = stmt.getText(columnIndexOrThrow_endText)
            val _tmpClickReport: Int
            _tmpClickReport = stmt.getLong(columnIndexOrThrow_clickReport).toInt()
            val _tmpAngryCount: Int
            _tmpAngryCount = stmt.getLong(columnIndexOrThrow_angryCount).toInt()
            val _tmpInterestedCount: Int
            _tmpInterestedCount = stmt.getLong(columnIndexOrThrow_interestedCount).toInt()
            val _tmpNotInterestedCount: Int
            _tmpNotInterestedCount =
                stmt.getLong(columnIndexOrThrow_notInterestedCount).toInt()
            val _tmpSurprisedCount: Int
            _tmpSurprisedCount = stmt.getLong(columnIndexOrThrow_surprisedCount).toInt()
            val _tmpIsFake: Int
            _tmpIsFake = stmt.getLong(columnIndexOrThrow_isFake).toInt()
            val _tmpMedia_type: Int
            _tmpMedia_type = stmt.getLong(columnIndexOrThrow_media_type).toInt()
            val _item: News
            // All arguments are positional, so their order must match the News constructor
            // exactly. Adding a column means adding both an index lookup above and an argument in
            // the right slot here.
            _item = News(_tmpNewsId,_tmpTitle,_tmpOrgImgUrl,_tmpImgUrl,_tmpContent,_tmpLinkUrl,_tmpAuthor,_tmpType,_tmpNewsType,_tmpLikeCount,_tmpPublishTime,_tmpVideoId,_tmpMediaId,_tmpMediaName,_tmpMediaIconUrl,_tmpFollowed,_tmpCommentCount,_tmpIsRead,_tmpIsShown,_tmpMediaHomeUrl,_tmpContentTotalLength,_tmpFullContent,_tmpVoiceId,_tmpPushShown,_tmpThumbnailUrl,_tmpTopicId,_tmpDuplicateShow,_tmpHotWordFlag,_tmpShareCount,_tmpIsLiked,_tmpReadCount,_tmpCreateTime,_tmpUpdateTime,_tmpTags,_tmpCategoryId,_tmpAreaKeywords,_tmpImageSize,_tmpHotComment,_tmpIsWebView,_tmpArticleTags,_tmpCoverList,_tmpCustomInfo,_tmpHotTags,_tmpCategoryTags,_tmpPushGroup,_tmpCommentatorList,_tmpLastReadTime,_tmpContentType,_tmpResId,_tmpShowFragment,_tmpAreaList,_tmpSummary,_tmpObjType,_tmpUserContent,_tmpElectionContent,_tmpAiRewriteFlag,_tmpNewsSourceTitle,_tmpDayTime,_tmpDescription,_tmpSimilarityFlag,_tmpCollectionCount,_tmpNeedReporting,_tmpPushType,_tmpEventId,_tmpRecommendType,_tmpStateName,_tmpCityName,_tmpIso,_tmpIsInterest,_tmpIsHistory,_tmpBatchId,_tmpCopyrighted,_tmpEndText,_tmpClickReport,_tmpAngryCount,_tmpInterestedCount,_tmpNotInterestedCount,_tmpSurprisedCount,_tmpIsFake,_tmpMedia_type)
            // id and requestId are assigned as properties after construction instead of being
            // passed to the constructor.
            val _tmpId: Long
            _tmpId = stmt.getLong(columnIndexOrThrow_id)
            _item.id = _tmpId
            val _tmpRequestId: String?
            _tmpRequestId = stmt.getText(columnIndexOrThrow_requestId)
            // A null requestId is stored as an empty string, so the item never holds null there.
            _item.requestId = _tmpRequestId ?: ""
            result.add(_item)
          }
        } finally {
          stmt.close()
        }
        // return@invoke hands the list back from invoke and skips the trailing Unit.
        return@invoke result
      }
      3 -> {
        input as SQLiteConnection
        // Only rows with follow_status 1 are selected. The single selected column is read by
        // position 0, so no name lookup is needed. Duplicate media ids in the table would appear
        // twice in the list.
        val stmt = input.prepare("SELECT media_id FROM news_media_v2 WHERE follow_status = 1")
        val result = arrayListOf<Int>()
        try {
          while (stmt.step()) {
            val item: Int
            item = stmt.getLong(0).toInt()
            result.add(item)
          }
        } finally {
          stmt.close()
        }
        return@invoke result
      }
      4 -> {
        input as SQLiteConnection
        // sqlite_sequence stores the AUTOINCREMENT counter for each table. SQLite gives the next
        // row one more than the larger of seq and the largest rowid present. Zeroing seq therefore
        // restarts ids at 1 only when preference_news is empty; otherwise numbering continues past
        // its highest id. If sqlite_sequence has no entry for preference_news, the update changes
        // nothing.
        val stmt = input.prepare("UPDATE sqlite_sequence SET seq = 0 WHERE name='preference_news'")
        try {
          stmt.step()
        } finally {
          stmt.close()
        }
      }
      5 -> {
        input as SQLiteConnection
        // There is no WHERE clause, so every row of resident_push is removed.
        val stmt = input.prepare("DELETE FROM resident_push")
        try {
          stmt.step()
        } finally {
          stmt.close()
        }
      }
      6 -> {
        // The cast is the only action. Nothing else happens, and the call returns Unit.
        input as View
      }
      7 -> {
        input as NewsApi
        // Returns whatever getElectionVoteFinal returns, without changing it.
        return@invoke input.getElectionVoteFinal()
      }
      8 -> {
        input as View
        // The view is used only for the cast. The same event with fixed arguments is sent
        // whichever view is passed.
        CityLocator.sendLocationEvent(-1, "")
      }
      9 -> {
        // Only the cast happens. A non-Boolean input throws, and a Boolean input returns Unit.
        input as Boolean
      }
      else -> {
        // Reached for every kind outside 0 to 9. The toString result is discarded, so apart from
        // the cast nothing observable happens.
        input as Throwable
        input.toString()
      }
    }
    // This shared return covers every case that does not return its own result.
    return Unit
  }
}
