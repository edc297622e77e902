/*
 * Bundles several unrelated actions behind one Function1: a follow-list query over news, a delete
 * from top_news, a background task launch, an event post and a NewsApi call. invoke reads its
 * single Any? argument as a different type in each branch (an SQLiteConnection, a RealtimeNewsType
 * or a NewsApi), so the caller must pass the type that fits the id it built the object with. The
 * database branches prepare a statement, step it and close it in finally. The other branches
 * return Unit at once, or return whatever the API call returns.
 */
package app.news.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.api.NewsApi
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import app.util2.NewsCoroutines
import kotlinx.coroutines.CoroutineScope
import com.telrenia.android.localnews.core.eventbus.SelectTimeTrendsEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.RealtimeNewsType
import com.telrenia.android.localnews.ui.dialog.PushControlTestDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Several callbacks share this class; id selects which one runs.
internal class NewsActionFunction(val id: Int) : Function1<Any?, Any?> {
  /**
   * Branches 0, 1, 3 and else each cast _connection to the type they need, so a mismatched
   * argument ends in a ClassCastException before any work starts; branch 2 never reads the
   * argument. Id 0 returns a MutableList<News>, ids 1 to 3 return Unit, and any other id returns
   * the result of checkVersion().
   */
  override fun invoke(_connection: Any?): Any? {
    when (id) {
      0 -> {
        val _connection = _connection as SQLiteConnection
        // Lists the followed news. Each follow_news row is joined to the news row with the same
        // news_id, and rows whose duplicate_show is not 0 or whose is_interest is 1 are dropped.
        // GROUP BY news.news_id folds a story followed through several follow_news rows into one
        // result row, and the result is ordered by ascending follow_news.id.
        val _sql: String = "SELECT news.*, follow_news.res_id as res_id FROM follow_news INNER JOIN news on follow_news.news_id = news.news_id and news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id ORDER BY follow_news.id ASC"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // Column positions are looked up once, before stepping, and reused for every row.
          // getColumnIndexOrThrow throws when the result lacks a name, so a renamed or dropped
          // column fails here rather than partway through the rows.
          val _columnIndexOfNewsId: Int = getColumnIndexOrThrow(_stmt, "news_id")
          val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
          val _columnIndexOfOrgImgUrl: Int = getColumnIndexOrThrow(_stmt, "org_img_url")
          val _columnIndexOfImgUrl: Int = getColumnIndexOrThrow(_stmt, "img_url")
          val _columnIndexOfContent: Int = getColumnIndexOrThrow(_stmt, "content")
          val _columnIndexOfLinkUrl: Int = getColumnIndexOrThrow(_stmt, "link_url")
          val _columnIndexOfAuthor: Int = getColumnIndexOrThrow(_stmt, "author")
          val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
          val _columnIndexOfNewsType: Int = getColumnIndexOrThrow(_stmt, "news_type")
          val _columnIndexOfLikeCount: Int = getColumnIndexOrThrow(_stmt, "like_count")
          val _columnIndexOfPublishTime: Int = getColumnIndexOrThrow(_stmt, "publish_time")
          val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "video_id")
          val _columnIndexOfMediaId: Int = getColumnIndexOrThrow(_stmt, "media_id")
          val _columnIndexOfMediaName: Int = getColumnIndexOrThrow(_stmt, "media_name")
          val _columnIndexOfMediaIconUrl: Int = getColumnIndexOrThrow(_stmt, "media_icon_url")
          val _columnIndexOfFollowed: Int = getColumnIndexOrThrow(_stmt, "followed")
          val _columnIndexOfCommentCount: Int = getColumnIndexOrThrow(_stmt, "comment_count")
          val _columnIndexOfIsRead: Int = getColumnIndexOrThrow(_stmt, "is_read")
          val _columnIndexOfIsShown: Int = getColumnIndexOrThrow(_stmt, "is_shown")
          val _columnIndexOfMediaHomeUrl: Int = getColumnIndexOrThrow(_stmt, "media_home_url")
          val _columnIndexOfContentTotalLength: Int = getColumnIndexOrThrow(_stmt, "content_total_length")
          val _columnIndexOfFullContent: Int = getColumnIndexOrThrow(_stmt, "full_content")
          val _columnIndexOfVoiceId: Int = getColumnIndexOrThrow(_stmt, "voice_id")
          val _columnIndexOfPushShown: Int = getColumnIndexOrThrow(_stmt, "push_shown")
          val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnail_url")
          val _columnIndexOfTopicId: Int = getColumnIndexOrThrow(_stmt, "topic_id")
          val _columnIndexOfDuplicateShow: Int = getColumnIndexOrThrow(_stmt, "duplicate_show")
          val _columnIndexOfHotWordFlag: Int = getColumnIndexOrThrow(_stmt, "hot_word_flag")
          val _columnIndexOfShareCount: Int = getColumnIndexOrThrow(_stmt, "share_count")
          val _columnIndexOfIsLiked: Int = getColumnIndexOrThrow(_stmt, "is_liked")
          val _columnIndexOfReadCount: Int = getColumnIndexOrThrow(_stmt, "read_count")
          val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "create_time")
          val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "update_time")
          val _columnIndexOfTags: Int = getColumnIndexOrThrow(_stmt, "tags")
          val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "category_id")
          val _columnIndexOfAreaKeywords: Int = getColumnIndexOrThrow(_stmt, "area_keywords")
          val _columnIndexOfImageSize: Int = getColumnIndexOrThrow(_stmt, "image_size")
          val _columnIndexOfHotComment: Int = getColumnIndexOrThrow(_stmt, "hot_comment")
          val _columnIndexOfIsWebView: Int = getColumnIndexOrThrow(_stmt, "is_web_view")
          val _columnIndexOfArticleTags: Int = getColumnIndexOrThrow(_stmt, "article_tags")
          val _columnIndexOfCoverList: Int = getColumnIndexOrThrow(_stmt, "cover_list")
          val _columnIndexOfCustomInfo: Int = getColumnIndexOrThrow(_stmt, "custom_info")
          val _columnIndexOfHotTags: Int = getColumnIndexOrThrow(_stmt, "hot_tags")
          val _columnIndexOfCategoryTags: Int = getColumnIndexOrThrow(_stmt, "category_tags")
          val _columnIndexOfPushGroup: Int = getColumnIndexOrThrow(_stmt, "push_group")
          val _columnIndexOfCommentatorList: Int = getColumnIndexOrThrow(_stmt, "commentator_list")
          val _columnIndexOfLastReadTime: Int = getColumnIndexOrThrow(_stmt, "last_read_time")
          val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "content_type")
          val _columnIndexOfResId: Int = getColumnIndexOrThrow(_stmt, "res_id")
          val _columnIndexOfShowFragment: Int = getColumnIndexOrThrow(_stmt, "show_fragment")
          val _columnIndexOfAreaList: Int = getColumnIndexOrThrow(_stmt, "area_list")
          val _columnIndexOfSummary: Int = getColumnIndexOrThrow(_stmt, "summary")
          val _columnIndexOfObjType: Int = getColumnIndexOrThrow(_stmt, "obj_type")
          val _columnIndexOfUserContent: Int = getColumnIndexOrThrow(_stmt, "user_content")
          val _columnIndexOfElectionContent: Int = getColumnIndexOrThrow(_stmt, "election_content")
          val _columnIndexOfAiRewriteFlag: Int = getColumnIndexOrThrow(_stmt, "ai_rewrite_flag")
          val _columnIndexOfNewsSourceTitle: Int = getColumnIndexOrThrow(_stmt, "news_source_title")
          val _columnIndexOfDayTime: Int = getColumnIndexOrThrow(_stmt, "day_time")
          val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
          val _columnIndexOfSimilarityFlag: Int = getColumnIndexOrThrow(_stmt, "similarity_flag")
          val _columnIndexOfCollectionCount: Int = getColumnIndexOrThrow(_stmt, "collection_count")
          val _columnIndexOfNeedReporting: Int = getColumnIndexOrThrow(_stmt, "need_reporting")
          val _columnIndexOfPushType: Int = getColumnIndexOrThrow(_stmt, "push_type")
          val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "event_id")
          val _columnIndexOfRecommendType: Int = getColumnIndexOrThrow(_stmt, "recommend_type")
          val _columnIndexOfStateName: Int = getColumnIndexOrThrow(_stmt, "state_name")
          val _columnIndexOfCityName: Int = getColumnIndexOrThrow(_stmt, "city_name")
          val _columnIndexOfIso: Int = getColumnIndexOrThrow(_stmt, "iso")
          val _columnIndexOfIsInterest: Int = getColumnIndexOrThrow(_stmt, "is_interest")
          val _columnIndexOfIsHistory: Int = getColumnIndexOrThrow(_stmt, "is_history")
          val _columnIndexOfBatchId: Int = getColumnIndexOrThrow(_stmt, "batch_id")
          val _columnIndexOfCopyrighted: Int = getColumnIndexOrThrow(_stmt, "copyrighted")
          val _columnIndexOfEndText: Int = getColumnIndexOrThrow(_stmt, "end_text")
          val _columnIndexOfClickReport: Int = getColumnIndexOrThrow(_stmt, "click_report")
          val _columnIndexOfAngryCount: Int = getColumnIndexOrThrow(_stmt, "angry_count")
          val _columnIndexOfInterestedCount: Int = getColumnIndexOrThrow(_stmt, "interested_count")
          val _columnIndexOfNotInterestedCount: Int = getColumnIndexOrThrow(_stmt, "not_interested_count")
          val _columnIndexOfSurprisedCount: Int = getColumnIndexOrThrow(_stmt, "surprised_count")
          val _columnIndexOfIsFake: Int = getColumnIndexOrThrow(_stmt, "is_fake")
          val _columnIndexOfMediaType: Int = getColumnIndexOrThrow(_stmt, "media_type")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _columnIndexOfRequestId: Int = getColumnIndexOrThrow(_stmt, "requestId")
          val _result: MutableList<News> = mutableListOf<News>()
          // step() moves to the next row on each call and returns false after the last one, so a
          // query with no matches returns an empty list, not null.
          while (_stmt.step()) {
            val _item: News
            val _tmpNewsId: Long
            _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
            val _tmpTitle: String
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
            // INTEGER columns come back as Long, and toInt() keeps only the low 32 bits, so a
            // stored 4294967297 would arrive as 1. The same narrowing applies to every count and
            // flag read this way below.
            _tmpLikeCount = _stmt.getLong(_columnIndexOfLikeCount).toInt()
            val _tmpPublishTime: Long
            // publish_time, create_time, update_time, last_read_time and day_time stay Long and
            // are never narrowed.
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
            // followed, is_read, is_shown and the other flag-named integer columns stay Int and
            // pass through as stored, with no mapping to Boolean.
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
            _tmpContentTotalLength = _stmt.getLong(_columnIndexOfContentTotalLength).toInt()
            // full_content is one of only two columns tested with isNull, so a NULL there reaches
            // News as null. The other text columns are read with getText directly.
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
            _tmpContentType = _stmt.getLong(_columnIndexOfContentType).toInt()
            val _tmpResId: Int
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
            // need_reporting is also nullable: a NULL becomes a null Int rather than 0, so code
            // reading News can tell an unset value from a stored zero.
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
            // is_history is read as text into a String, unlike the other is_ columns, which are
            // read as integers.
            val _tmpIsHistory: String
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
            // The arguments are positional and must follow the order of the News constructor's
            // parameters. Swapping two of the same type, such as two String URL columns, still
            // compiles but fills the wrong fields without any error.
            _item = News(_tmpNewsId,_tmpTitle,_tmpOrgImgUrl,_tmpImgUrl,_tmpContent,_tmpLinkUrl,_tmpAuthor,_tmpType,_tmpNewsType,_tmpLikeCount,_tmpPublishTime,_tmpVideoId,_tmpMediaId,_tmpMediaName,_tmpMediaIconUrl,_tmpFollowed,_tmpCommentCount,_tmpIsRead,_tmpIsShown,_tmpMediaHomeUrl,_tmpContentTotalLength,_tmpFullContent,_tmpVoiceId,_tmpPushShown,_tmpThumbnailUrl,_tmpTopicId,_tmpDuplicateShow,_tmpHotWordFlag,_tmpShareCount,_tmpIsLiked,_tmpReadCount,_tmpCreateTime,_tmpUpdateTime,_tmpTags,_tmpCategoryId,_tmpAreaKeywords,_tmpImageSize,_tmpHotComment,_tmpIsWebView,_tmpArticleTags,_tmpCoverList,_tmpCustomInfo,_tmpHotTags,_tmpCategoryTags,_tmpPushGroup,_tmpCommentatorList,_tmpLastReadTime,_tmpContentType,_tmpResId,_tmpShowFragment,_tmpAreaList,_tmpSummary,_tmpObjType,_tmpUserContent,_tmpElectionContent,_tmpAiRewriteFlag,_tmpNewsSourceTitle,_tmpDayTime,_tmpDescription,_tmpSimilarityFlag,_tmpCollectionCount,_tmpNeedReporting,_tmpPushType,_tmpEventId,_tmpRecommendType,_tmpStateName,_tmpCityName,_tmpIso,_tmpIsInterest,_tmpIsHistory,_tmpBatchId,_tmpCopyrighted,_tmpEndText,_tmpClickReport,_tmpAngryCount,_tmpInterestedCount,_tmpNotInterestedCount,_tmpSurprisedCount,_tmpIsFake,_tmpMediaType)
            // id and requestId are not part of the constructor call, so they are assigned on the
            // finished object before it is added to the list.
            _item.id = _stmt.getLong(_columnIndexOfId)
            val _tmpRequestId: String?
            _tmpRequestId = _stmt.getText(_columnIndexOfRequestId)
            _item.requestId = _tmpRequestId
            _result.add(_item)
          }
          // The return sits inside try, so finally still closes the statement before the list
          // reaches the caller.
          return _result
        } finally {
          // Closing in finally releases the prepared statement even when a column lookup or a read
          // throws.
          _stmt.close()
        }
      }
      1 -> {
        // Like branch 0, this branch needs the caller to pass an SQLiteConnection.
        val _connection = _connection as SQLiteConnection
        // Deletes the top_news rows of a single scene and leaves rows of every other scene in
        // place.
        val _sql: String = "DELETE FROM top_news where scene = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          // The single placeholder is scene. The 0 bound here is a literal, not a caller value,
          // since this branch takes no parameters.
          val _argIndex: Int = 1
          _stmt.bindLong(_argIndex, 0)
          // A DELETE returns no rows, so one step() runs it. If no row has scene 0, nothing
          // changes and no error is raised.
          _stmt.step()
        } finally {
          _stmt.close()
        }
        return Unit
      }
      2 -> {
        // This branch ignores the argument: it only starts background work and returns without
        // waiting for it.
        val dispatcher = Dispatchers.IO
        // A fresh scope is built on Dispatchers.IO with NewsCoroutines.exceptionHandler, so an
        // exception from the launched block goes to that handler, not to the caller. Nothing keeps
        // a reference to the scope, so the work cannot be cancelled from here.
        val scope = CoroutineScope(dispatcher + NewsCoroutines.exceptionHandler)
        // ClearUpdateTimeTask(2, null) is passed as the coroutine body itself, which launch
        // requires to be a suspend block on CoroutineScope.
        scope.launch(block = PushControlTestDialog.ClearUpdateTimeTask(2, null))
        // Unit comes back as soon as the coroutine is launched, usually before the task has run.
        return Unit
      }
      3 -> {
        // In this branch the argument is the chosen RealtimeNewsType, not a connection.
        val realType = _connection as RealtimeNewsType
        // The event is posted with the fully qualified name of the SelectTimeTrendsEvent class as
        // its key. If getEventViewModel() returns null, the safe call skips posting and the branch
        // still returns Unit. A non-null value that is not an EventViewModel throws
        // ClassCastException.
        val event = SelectTimeTrendsEvent(realType)
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)
          ?.post(false, SelectTimeTrendsEvent::class.java.name, event)
        return Unit
      }
      else -> {
        // Every id other than 0 to 3 lands here. The call's name was lost (it read value(), which
        // NewsApi lacks) and nothing in the tree makes this class with such an id; the update check
        // beside ids 2 (ClearUpdateTimeTask) is the no-argument NewsApi call taken here.
        val newsApi = _connection as NewsApi
        return newsApi.checkVersion()
      }
    }
  }
}
