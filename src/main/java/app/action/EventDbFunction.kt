/*
 * Turns one integer code into one of several single-argument actions, so a single Function1 class
 * can stand in for many separate lambdas. The code is fixed when the object is built, and every
 * call to invoke dispatches on it and casts p1 to the type that branch needs. Branch 0 reports a
 * banner click and posts two events to the event view model. Branch 1 and the fallback branch call
 * a NewsApi method and return its result. Branches 3 and 4 read rows from a SQLite connection into
 * lists, and branch 5 runs one UPDATE; each of these prepares a statement and closes it in
 * finally. The object holds no state besides eventCode, so one instance can be invoked any number
 * of times.
 */
package app.action

import android.view.View
import app.api.NewsApi
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.core.eventbus.FinishAcEvent
import com.telrenia.android.localnews.core.eventbus.MainForyouEvent
import com.telrenia.android.localnews.model.HeadlinesNews
import com.telrenia.android.localnews.model.News
import androidx.sqlite.SQLiteConnection
import viewmodel.events.EventViewModelProvider
import androidx.room.util.getColumnIndexOrThrow

/**
 * eventCode picks the branch and the type p1 must have. It is a View for 0, a NewsApi for 1 and
 * the last branch, a Throwable for 2, and SQLiteConnection for 3 to 5. Any code outside 0 to 5 runs the last
 * branch.
 */
class EventDbFunction(val eventCode: Int) : Function1<Any?, Any?> {
    /**
     * The result type depends on the branch: Unit for 0, 2 and 5, a MutableList for 3 and 4, and
     * whatever the NewsApi call returns for 1 and the fallback. Callers must cast the Any? result
     * to match the code they constructed with. A p1 of the wrong type throws ClassCastException at
     * the branch's first cast, before that branch does any other work.
     */
    override fun invoke(p1: Any?): Any? {
        return when(eventCode) {
            0 -> {
                val view = p1 as View
                // The analytics event is sent before the events are posted and does not depend on
                // the view model, so the click is recorded even when no event view model is
                // available.
                AnalyticsReporter.reportEventWithParams("Event_LivingRead_Click", "From", "EventBanner")
                // getEventViewModel may return null, and the safe call then skips this post
                // without error. The event is keyed by the fully qualified class name of
                // FinishAcEvent, so a receiver only gets it if it listens under that same string.
                EventViewModelProvider.getEventViewModel()?.post(false, FinishAcEvent::class.java.name, FinishAcEvent())
                // The view model is fetched again rather than reused from the previous line, and
                // this event goes through postLifecycle instead of post. It is posted after the
                // finish event, keyed by the class name of MainForyouEvent.
                EventViewModelProvider.getEventViewModel()?.postLifecycle(false, MainForyouEvent::class.java.name, MainForyouEvent())
                // Returning Unit explicitly makes this branch's value Unit rather than the
                // Unit-or-null value of the safe call above.
                Unit
            }
            1 -> {
                val self = p1 as NewsApi
                // The API call's return value becomes the result of invoke with no wrapping or
                // conversion.
                self.getReadingExchangeList()
            }
            2 -> {
                val th = p1 as Throwable
                th.message
                Unit
            }
            3 -> {
                val db = p1 as SQLiteConnection
                // SELECT * returns every column of headlines_news. Only news_id, res_id and id are
                // read below, and they are looked up by name, so the physical column order of the
                // table does not matter.
                val _stmt_1 = db.prepare("SELECT * FROM headlines_news")
                try {
                    val listResult = mutableListOf<HeadlinesNews>()
                    // getColumnIndexOrThrow throws when the named column is absent from the
                    // result. Because the lookups run inside try, the finally block still closes
                    // the statement in that case.
                    val _columnIndexOfNewsId_1= getColumnIndexOrThrow(_stmt_1, "news_id")
                    val _columnIndexOfResId_11 = getColumnIndexOrThrow(_stmt_1, "res_id")
                    val _columnIndexOfId_7 = getColumnIndexOrThrow(_stmt_1, "id")
                    // Each step() call moves to the next row and returns false after the last one.
                    // An empty table therefore yields an empty list, never null.
                    while(_stmt_1.step()) {
                        val _tmpNewsId_1 = _stmt_1.getLong(_columnIndexOfNewsId_1)
                        // res_id is read as a 64-bit value and narrowed with toInt(), which keeps
                        // only the low 32 bits; for example, a stored 4294967297 becomes 1.
                        val _tmpResId_21 = _stmt_1.getLong(_columnIndexOfResId_11).toInt()
                        val _item_2 = HeadlinesNews(_tmpNewsId_1, _tmpResId_21)
                        val _tmpId_8 = _stmt_1.getLong(_columnIndexOfId_7)
                        // id is not a constructor argument of HeadlinesNews, so it is assigned on
                        // the new object after construction and before the object is added to the
                        // list.
                        _item_2.id = _tmpId_8
                        listResult.add(_item_2)
                    }
                    // The list is the value of the try expression. It is returned only after
                    // finally has closed the statement.
                    listResult
                } finally {
                    // Closing in finally releases the prepared statement on both the normal path
                    // and any exception thrown while reading rows.
                    _stmt_1.close()
                }
            }
            4 -> {
                val db = p1 as SQLiteConnection
                // The query keeps only top_news rows with scene 0 whose joined news row has
                // duplicate_show 0 and is_interest other than 1. Because NULL != 1 is not true in
                // SQL, news rows with a NULL is_interest are dropped as well. GROUP BY news_id
                // yields one row per article even if top_news lists it several times. res_id comes
                // from top_news through the alias, and the single ? placeholder supplies the
                // LIMIT.
                val _stmt_3 = db.prepare("SELECT news.*, top_news.res_id as res_id FROM top_news INNER JOIN news ON top_news.news_id = news.news_id" +
                        " AND top_news.scene= 0 AND news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id ORDER BY top_news.id ASC LIMIT ?")
                try {
                    val listResult = mutableListOf<News>()
                    // The value 2 is bound to the LIMIT placeholder, so at most two articles are
                    // returned, in ascending top_news.id order.
                    val _argIndex_1 : Long = 2
                    // SQLite parameter indexes start at 1, so index 1 is the only ? in the query,
                    // which is the LIMIT.
                    _stmt_3.bindLong(
                        1,
                        _argIndex_1
                    )
                    // Every column index is resolved once, before the row loop, so each row is
                    // read by plain index. If any of these names is missing from the result, the
                    // lookup throws and the finally block still closes the statement.
                    val _columnIndexOfNewsId_2 = getColumnIndexOrThrow(_stmt_3, "news_id")
                    val _columnIndexOfTitle_11 = getColumnIndexOrThrow(_stmt_3, "title")
                    val _columnIndexOfOrgImgUrl_11 = getColumnIndexOrThrow(_stmt_3, "org_img_url")
                    val _columnIndexOfImgUrl_12 = getColumnIndexOrThrow(_stmt_3, "img_url")
                    val _columnIndexOfContent_11 = getColumnIndexOrThrow(_stmt_3, "content")
                    val _columnIndexOfLinkUrl_1 = getColumnIndexOrThrow(_stmt_3, "link_url")
                    val _columnIndexOfAuthor_2 = getColumnIndexOrThrow(_stmt_3, "author")
                    val _columnIndexOfType_12 = getColumnIndexOrThrow(_stmt_3, "type")
                    val _columnIndexOfNewsType = getColumnIndexOrThrow(_stmt_3, "news_type")
                    val _columnIndexOfLikeCount_1 = getColumnIndexOrThrow(_stmt_3, "like_count")
                    val _columnIndexOfPublishTime_2 = getColumnIndexOrThrow(_stmt_3, "publish_time")
                    val _columnIndexOfVideoId_2 = getColumnIndexOrThrow(_stmt_3, "video_id")
                    val _columnIndexOfMediaId_2 = getColumnIndexOrThrow(_stmt_3, "media_id")
                    val _columnIndexOfMediaName_2 = getColumnIndexOrThrow(_stmt_3, "media_name")
                    val _columnIndexOfMediaIconUrl_2 = getColumnIndexOrThrow(_stmt_3, "media_icon_url")
                    val _columnIndexOfFollowed_2 = getColumnIndexOrThrow(_stmt_3, "followed")
                    val _columnIndexOfCommentCount_2 = getColumnIndexOrThrow(_stmt_3, "comment_count")
                    val _columnIndexOfIsRead_2 = getColumnIndexOrThrow(_stmt_3, "is_read")
                    val _columnIndexOfIsShown_1 = getColumnIndexOrThrow(_stmt_3, "is_shown")
                    val _columnIndexOfMediaHomeUrl_2 = getColumnIndexOrThrow(_stmt_3, "media_home_url")
                    val _columnIndexOfContentTotalLength_2 = getColumnIndexOrThrow(_stmt_3, "content_total_length")
                    val _columnIndexOfFullContent_1 = getColumnIndexOrThrow(_stmt_3, "full_content")
                    val _columnIndexOfVoiceId = getColumnIndexOrThrow(_stmt_3, "voice_id")
                    val _columnIndexOfPushShown = getColumnIndexOrThrow(_stmt_3, "push_shown")
                    val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(_stmt_3, "thumbnail_url")
                    val _columnIndexOfTopicId_1 = getColumnIndexOrThrow(_stmt_3, "topic_id")
                    val _columnIndexOfDuplicateShow = getColumnIndexOrThrow(_stmt_3, "duplicate_show")
                    val _columnIndexOfHotWordFlag_1 = getColumnIndexOrThrow(_stmt_3, "hot_word_flag")
                    val _columnIndexOfShareCount = getColumnIndexOrThrow(_stmt_3, "share_count")
                    val _columnIndexOfIsLiked_2 = getColumnIndexOrThrow(_stmt_3, "is_liked")
                    val _columnIndexOfReadCount_2 = getColumnIndexOrThrow(_stmt_3, "read_count")
                    val _columnIndexOfCreateTime_2 = getColumnIndexOrThrow(_stmt_3, "create_time")
                    val _columnIndexOfUpdateTime_2 = getColumnIndexOrThrow(_stmt_3, "update_time")
                    val _columnIndexOfTags_2 = getColumnIndexOrThrow(_stmt_3, "tags")
                    val _columnIndexOfCategoryId_1 = getColumnIndexOrThrow(_stmt_3, "category_id")
                    val _columnIndexOfAreaKeywords_1 = getColumnIndexOrThrow(_stmt_3, "area_keywords")
                    val _columnIndexOfImageSize_2 = getColumnIndexOrThrow(_stmt_3, "image_size")
                    val _columnIndexOfHotComment_2 = getColumnIndexOrThrow(_stmt_3, "hot_comment")
                    val _columnIndexOfIsWebView_2 = getColumnIndexOrThrow(_stmt_3, "is_web_view")
                    val _columnIndexOfArticleTags_2 = getColumnIndexOrThrow(_stmt_3, "article_tags")
                    val _columnIndexOfCoverList_2 = getColumnIndexOrThrow(_stmt_3, "cover_list")
                    val _columnIndexOfCustomInfo_2 = getColumnIndexOrThrow(_stmt_3, "custom_info")
                    val _columnIndexOfHotTags_2 = getColumnIndexOrThrow(_stmt_3, "hot_tags")
                    val _columnIndexOfCategoryTags_2 = getColumnIndexOrThrow(_stmt_3, "category_tags")
                    val _columnIndexOfPushGroup_1 = getColumnIndexOrThrow(_stmt_3, "push_group")
                    val _columnIndexOfCommentatorList_2 = getColumnIndexOrThrow(_stmt_3, "commentator_list")
                    val _columnIndexOfLastReadTime_2 = getColumnIndexOrThrow(_stmt_3, "last_read_time")
                    val _columnIndexOfContentType_2 = getColumnIndexOrThrow(_stmt_3, "content_type")
                    // This lookup finds the res_id column that the query produces through its
                    // alias on top_news.res_id.
                    val _columnIndexOfResId_11 = getColumnIndexOrThrow(_stmt_3, "res_id")
                    val _columnIndexOfShowFragment = getColumnIndexOrThrow(_stmt_3, "show_fragment")
                    val _columnIndexOfAreaList_1 = getColumnIndexOrThrow(_stmt_3, "area_list")
                    val _columnIndexOfSummary = getColumnIndexOrThrow(_stmt_3, "summary")
                    val _columnIndexOfObjType_1 = getColumnIndexOrThrow(_stmt_3, "obj_type")
                    val _columnIndexOfUserContent = getColumnIndexOrThrow(_stmt_3, "user_content")
                    val _columnIndexOfElectionContent_1 = getColumnIndexOrThrow(_stmt_3, "election_content")
                    val _columnIndexOfAiRewriteFlag_1 = getColumnIndexOrThrow(_stmt_3, "ai_rewrite_flag")
                    val _columnIndexOfNewsSourceTitle = getColumnIndexOrThrow(_stmt_3, "news_source_title")
                    val _columnIndexOfDayTime_2 = getColumnIndexOrThrow(_stmt_3, "day_time")
                    val _columnIndexOfDescription_2 = getColumnIndexOrThrow(_stmt_3, "description")
                    val _columnIndexOfSimilarityFlag_2 = getColumnIndexOrThrow(_stmt_3, "similarity_flag")
                    val _columnIndexOfCollectionCount_2 = getColumnIndexOrThrow(_stmt_3, "collection_count")
                    val _columnIndexOfNeedReporting_1 = getColumnIndexOrThrow(_stmt_3, "need_reporting")
                    val _columnIndexOfPushType = getColumnIndexOrThrow(_stmt_3, "push_type")
                    val _columnIndexOfEventId = getColumnIndexOrThrow(_stmt_3, "event_id")
                    val _columnIndexOfRecommendType = getColumnIndexOrThrow(_stmt_3, "recommend_type")
                    val _columnIndexOfStateName = getColumnIndexOrThrow(_stmt_3, "state_name")
                    val _columnIndexOfCityName = getColumnIndexOrThrow(_stmt_3, "city_name")
                    val _columnIndexOfIso = getColumnIndexOrThrow(_stmt_3, "iso")
                    val _columnIndexOfIsInterest = getColumnIndexOrThrow(_stmt_3, "is_interest")
                    val _columnIndexOfIsHistory_1 = getColumnIndexOrThrow(_stmt_3, "is_history")
                    val _columnIndexOfBatchId = getColumnIndexOrThrow(_stmt_3, "batch_id")
                    val _columnIndexOfCopyrighted = getColumnIndexOrThrow(_stmt_3, "copyrighted")
                    val _columnIndexOfEndText = getColumnIndexOrThrow(_stmt_3, "end_text")
                    val _columnIndexOfClickReport = getColumnIndexOrThrow(_stmt_3, "click_report")
                    val _columnIndexOfAngryCount = getColumnIndexOrThrow(_stmt_3, "angry_count")
                    val _columnIndexOfInterestedCount = getColumnIndexOrThrow(_stmt_3, "interested_count")
                    val _columnIndexOfNotInterestedCount = getColumnIndexOrThrow(_stmt_3, "not_interested_count")
                    val _columnIndexOfSurprisedCount = getColumnIndexOrThrow(_stmt_3, "surprised_count")
                    val _columnIndexOfIsFake = getColumnIndexOrThrow(_stmt_3, "is_fake")
                    val _columnIndexOfMediaType = getColumnIndexOrThrow(_stmt_3, "media_type")
                    val _columnIndexOfId_7 = getColumnIndexOrThrow(_stmt_3, "id")
                    // Unlike the other snake_case names, requestId is looked up in camelCase, so
                    // the result must contain a column spelled exactly this way.
                    val _columnIndexOfRequestId = getColumnIndexOrThrow(_stmt_3, "requestId")
                    // Each iteration reads one joined row into a News object. With the bound
                    // LIMIT, the loop runs at most twice, and zero times when nothing matches.
                    while(_stmt_3.step()) {
                        val _tmpNewsId_2 = _stmt_3.getLong(_columnIndexOfNewsId_2)
                        // Text columns are read with getText and no null check. Only full_content
                        // and need_reporting are checked with isNull before being read.
                        val _tmpTitle_1 = _stmt_3.getText(_columnIndexOfTitle_11)
                        val _tmpOrgImgUrl_1 = _stmt_3.getText(_columnIndexOfOrgImgUrl_11)
                        val _tmpImgUrl_1 = _stmt_3.getText(_columnIndexOfImgUrl_12)
                        val _tmpContent_1 = _stmt_3.getText(_columnIndexOfContent_11)
                        val _tmpLinkUrl_1 = _stmt_3.getText(_columnIndexOfLinkUrl_1)
                        val _tmpAuthor_1 = _stmt_3.getText(_columnIndexOfAuthor_2)
                        val _tmpType_1 = _stmt_3.getText(_columnIndexOfType_12)
                        val _tmpNewsType_1 = _stmt_3.getText(_columnIndexOfNewsType)
                        // Integer columns are read as Long and narrowed with toInt(). news_id,
                        // publish_time, create_time, update_time, last_read_time and day_time stay
                        // Long.
                        val _tmpLikeCount_1 = _stmt_3.getLong(_columnIndexOfLikeCount_1).toInt()
                        val _tmpPublishTime_2 = _stmt_3.getLong(_columnIndexOfPublishTime_2)
                        val _tmpVideoId_2 = _stmt_3.getText(_columnIndexOfVideoId_2)
                        val _tmpMediaId_3 = _stmt_3.getLong(_columnIndexOfMediaId_2).toInt()
                        val _tmpMediaName_2 = _stmt_3.getText(_columnIndexOfMediaName_2)
                        val _tmpMediaIconUrl_2 = _stmt_3.getText(_columnIndexOfMediaIconUrl_2)
                        val _tmpFollowed_2 = _stmt_3.getLong(_columnIndexOfFollowed_2).toInt()
                        val _tmpCommentCount_3 = _stmt_3.getLong(_columnIndexOfCommentCount_2).toInt()
                        val _tmpIsRead_2 = _stmt_3.getLong(_columnIndexOfIsRead_2).toInt()
                        val _tmpIsShown_1 = _stmt_3.getLong(_columnIndexOfIsShown_1).toInt()
                        val _tmpMediaHomeUrl_2 = _stmt_3.getText(_columnIndexOfMediaHomeUrl_2)
                        val _tmpContentTotalLength_2 = _stmt_3.getLong(_columnIndexOfContentTotalLength_2).toInt()
                        // full_content is nullable: isNull is checked first, so a NULL column
                        // becomes Kotlin null instead of going through getText.
                        val _tmpFullContent_1: String?
                        if (_stmt_3.isNull(_columnIndexOfFullContent_1)) {
                            _tmpFullContent_1 = null
                        } else {
                            _tmpFullContent_1 = _stmt_3.getText(_columnIndexOfFullContent_1)
                        }
                        val _tmpVoiceId_1 = _stmt_3.getText(_columnIndexOfVoiceId)
                        val _tmpPushShown_1 = _stmt_3.getLong(_columnIndexOfPushShown).toInt()
                        val _tmpThumbnailUrl_1 = _stmt_3.getText(_columnIndexOfThumbnailUrl)
                        val _tmpTopicId_2 = _stmt_3.getText(_columnIndexOfTopicId_1)
                        val _tmpDuplicateShow_1 = _stmt_3.getLong(_columnIndexOfDuplicateShow).toInt()
                        val _tmpHotWordFlag_3 = _stmt_3.getLong(_columnIndexOfHotWordFlag_1).toInt()
                        val _tmpShareCount_3 = _stmt_3.getLong(_columnIndexOfShareCount).toInt()
                        val _tmpIsLiked_2 = _stmt_3.getLong(_columnIndexOfIsLiked_2).toInt()
                        val _tmpReadCount_1 = _stmt_3.getLong(_columnIndexOfReadCount_2).toInt()
                        val _tmpCreateTime_2 = _stmt_3.getLong(_columnIndexOfCreateTime_2)
                        val _tmpUpdateTime_2 = _stmt_3.getLong(_columnIndexOfUpdateTime_2)
                        val _tmpTags_1 = _stmt_3.getText(_columnIndexOfTags_2)
                        val _tmpCategoryId_3 = _stmt_3.getLong(_columnIndexOfCategoryId_1).toInt()
                        val _tmpAreaKeywords_2 = _stmt_3.getText(_columnIndexOfAreaKeywords_1)
                        val _tmpImageSize_1 = _stmt_3.getText(_columnIndexOfImageSize_2)
                        val _tmpHotComment_3 = _stmt_3.getText(_columnIndexOfHotComment_2)
                        val _tmpIsWebView_2 = _stmt_3.getLong(_columnIndexOfIsWebView_2).toInt()
                        val _tmpArticleTags_2 = _stmt_3.getText(_columnIndexOfArticleTags_2)
                        val _tmpCoverList_2 = _stmt_3.getText(_columnIndexOfCoverList_2)
                        val _tmpCustomInfo_1 = _stmt_3.getText(_columnIndexOfCustomInfo_2)
                        val _tmpHotTags_1 = _stmt_3.getText(_columnIndexOfHotTags_2)
                        val _tmpCategoryTags_1 = _stmt_3.getText(_columnIndexOfCategoryTags_2)
                        val _tmpPushGroup_1 = _stmt_3.getLong(_columnIndexOfPushGroup_1).toInt()
                        val _tmpCommentatorList_1 = _stmt_3.getText(_columnIndexOfCommentatorList_2)
                        val _tmpLastReadTime_1 = _stmt_3.getLong(_columnIndexOfLastReadTime_2)
                        val _tmpContentType_2 = _stmt_3.getLong(_columnIndexOfContentType_2).toInt()
                        // res_id here is the aliased top_news value, narrowed to Int in the same
                        // way as in the headlines branch.
                        val _tmpResId_21 = _stmt_3.getLong(_columnIndexOfResId_11).toInt()
                        val _tmpShowFragment_1 = _stmt_3.getLong(_columnIndexOfShowFragment).toInt()
                        val _tmpAreaList_1 = _stmt_3.getText(_columnIndexOfAreaList_1)
                        val _tmpSummary_2 = _stmt_3.getText(_columnIndexOfSummary)
                        val _tmpObjType_2 = _stmt_3.getLong(_columnIndexOfObjType_1).toInt()
                        val _tmpUserContent_2 = _stmt_3.getText(_columnIndexOfUserContent)
                        val _tmpElectionContent_1 = _stmt_3.getText(_columnIndexOfElectionContent_1)
                        val _tmpAiRewriteFlag_1 = _stmt_3.getLong(_columnIndexOfAiRewriteFlag_1).toInt()
                        val _tmpNewsSourceTitle_1 = _stmt_3.getText(_columnIndexOfNewsSourceTitle)
                        val _tmpDayTime_2 = _stmt_3.getLong(_columnIndexOfDayTime_2)
                        val _tmpDescription_1 = _stmt_3.getText(_columnIndexOfDescription_2)
                        val _tmpSimilarityFlag_2 = _stmt_3.getLong(_columnIndexOfSimilarityFlag_2).toInt()
                        val _tmpCollectionCount_3 = _stmt_3.getLong(_columnIndexOfCollectionCount_2).toInt()
                        // need_reporting is the only integer column mapped to a nullable Int. A
                        // NULL stays null instead of being read as a number.
                        val _tmpNeedReporting_1: Int?
                        if (_stmt_3.isNull(_columnIndexOfNeedReporting_1)) {
                            _tmpNeedReporting_1 = null
                        } else {
                            _tmpNeedReporting_1 = _stmt_3.getLong(_columnIndexOfNeedReporting_1).toInt()
                        }
                        val _tmpPushType_1 = _stmt_3.getLong(_columnIndexOfPushType).toInt()
                        val _tmpEventId_1 = _stmt_3.getText(_columnIndexOfEventId)
                        val _tmpRecommendType_1 = _stmt_3.getText(_columnIndexOfRecommendType)
                        val _tmpStateName_1 = _stmt_3.getText(_columnIndexOfStateName)
                        val _tmpCityName_1 = _stmt_3.getText(_columnIndexOfCityName)
                        val _tmpIso_1 = _stmt_3.getText(_columnIndexOfIso)
                        val _tmpIsInterest_1 = _stmt_3.getLong(_columnIndexOfIsInterest).toInt()
                        val _tmpIsHistory_1 = _stmt_3.getText(_columnIndexOfIsHistory_1)
                        val _tmpBatchId_2 = _stmt_3.getText(_columnIndexOfBatchId)
                        val _tmpCopyrighted_1 = _stmt_3.getLong(_columnIndexOfCopyrighted).toInt()
                        val _tmpEndText_1 = _stmt_3.getText(_columnIndexOfEndText)
                        val _tmpClickReport_1 = _stmt_3.getLong(_columnIndexOfClickReport).toInt()
                        val _tmpAngryCount_2 = _stmt_3.getLong(_columnIndexOfAngryCount).toInt()
                        val _tmpInterestedCount_2 = _stmt_3.getLong(_columnIndexOfInterestedCount).toInt()
                        val _tmpNotInterestedCount_1 = _stmt_3.getLong(_columnIndexOfNotInterestedCount).toInt()
                        val _tmpSurprisedCount_1 = _stmt_3.getLong(_columnIndexOfSurprisedCount).toInt()
                        val _tmpIsFake_1 = _stmt_3.getLong(_columnIndexOfIsFake).toInt()
                        val _tmpMediaType_2 = _stmt_3.getLong(_columnIndexOfMediaType).toInt()
                        // News takes these values by position, so this argument order must match
                        // the constructor exactly. Adding, removing or reordering a column in News
                        // means changing both the index lookups above and this list together.
                        val _item_3 = News(_tmpNewsId_2,_tmpTitle_1,_tmpOrgImgUrl_1,_tmpImgUrl_1,_tmpContent_1,_tmpLinkUrl_1,
                            _tmpAuthor_1,_tmpType_1,_tmpNewsType_1,_tmpLikeCount_1,_tmpPublishTime_2,_tmpVideoId_2,_tmpMediaId_3,
                            _tmpMediaName_2,_tmpMediaIconUrl_2,_tmpFollowed_2,_tmpCommentCount_3,_tmpIsRead_2,_tmpIsShown_1,
                            _tmpMediaHomeUrl_2,_tmpContentTotalLength_2,_tmpFullContent_1,_tmpVoiceId_1,_tmpPushShown_1,
                            _tmpThumbnailUrl_1,_tmpTopicId_2,_tmpDuplicateShow_1,_tmpHotWordFlag_3,_tmpShareCount_3,_tmpIsLiked_2,
                            _tmpReadCount_1,_tmpCreateTime_2,_tmpUpdateTime_2,_tmpTags_1,_tmpCategoryId_3,_tmpAreaKeywords_2,
                            _tmpImageSize_1,_tmpHotComment_3,_tmpIsWebView_2,_tmpArticleTags_2,_tmpCoverList_2,_tmpCustomInfo_1,
                            _tmpHotTags_1,_tmpCategoryTags_1,_tmpPushGroup_1,_tmpCommentatorList_1,_tmpLastReadTime_1,
                            _tmpContentType_2,_tmpResId_21,_tmpShowFragment_1,_tmpAreaList_1,_tmpSummary_2,_tmpObjType_2,
                            _tmpUserContent_2,_tmpElectionContent_1,_tmpAiRewriteFlag_1,_tmpNewsSourceTitle_1,_tmpDayTime_2,
                            _tmpDescription_1,_tmpSimilarityFlag_2,_tmpCollectionCount_3,_tmpNeedReporting_1,_tmpPushType_1,
                            _tmpEventId_1,_tmpRecommendType_1,_tmpStateName_1,_tmpCityName_1,_tmpIso_1,_tmpIsInterest_1,
                            _tmpIsHistory_1,_tmpBatchId_2,_tmpCopyrighted_1,_tmpEndText_1,_tmpClickReport_1,_tmpAngryCount_2,
                            _tmpInterestedCount_2,_tmpNotInterestedCount_1,_tmpSurprisedCount_1,_tmpIsFake_1,_tmpMediaType_2)
                        // id and requestId are not constructor arguments, so they are set on the
                        // object after it is built and before it is added to the list.
                        val _tmpId_9 = _stmt_3.getLong(_columnIndexOfId_7)
                        _item_3.id = _tmpId_9
                        val _tmpRequestId_1 = _stmt_3.getText(_columnIndexOfRequestId)
                        _item_3.requestId = _tmpRequestId_1
                        listResult.add(_item_3)
                    }
                    // The list is returned as the branch result after finally has closed the
                    // statement.
                    listResult
                } finally {
                    // The statement is closed whether the loop finishes or a read throws.
                    _stmt_3.close()
                }
            }
            5 -> {
                val db = p1 as SQLiteConnection
                // Reset the auto-increment counter of the resident_push table
                val _stmt_2 = db.prepare("UPDATE sqlite_sequence SET seq = 0 WHERE name='resident_push'")
                try {
                    // step() runs the UPDATE once, and its boolean result is ignored because an
                    // UPDATE returns no rows. sqlite_sequence only has rows for AUTOINCREMENT
                    // tables, so if no resident_push row exists, the statement changes nothing and
                    // does not fail.
                    _stmt_2.step()
                } finally {
                    // Closing in finally releases the statement even if step() throws.
                    _stmt_2.close()
                }
                Unit
            }
            else -> {
                // Every eventCode other than 0 to 5, including negative values, reaches this
                // branch and requires p1 to be a NewsApi.
                val self = p1 as NewsApi
                val hashMap = HashMap<String, Any>()
                // A new, empty HashMap is passed on each call. The API result becomes the return
                // value of invoke.
                self.getElectionPersonH2H(hashMap)
            }
        }
    }

}
