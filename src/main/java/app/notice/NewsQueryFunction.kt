/*
 * Acts as a one-argument function whose behaviour is fixed by kind, with targetId as the only
 * value each branch uses. Kind 0 is a predicate over NoticeModel items and is true for the notice
 * item whose comment id equals targetId. Kind 1 sets push_shown to 1 on the news row whose news_id
 * is targetId. Any other kind reads the news rows linked to detail news targetId through
 * detail_news_req_record and maps each row to a News. The database branches take an SQLite
 * connection as their argument and close their prepared statement before returning, including when
 * a step throws.
 */
package app.notice

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NoticeModel
import androidx.sqlite.SQLiteConnection as SqlConnection
import androidx.sqlite.SQLiteStatement as SqlStatement
import androidx.room.util.getColumnIndex

/**
 * Match and database functions used by the notice screens; [kind] selects the body.
 */
class NewsQueryFunction(
    val targetId: Long,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Input and output are untyped, so the caller must pass the argument type its kind expects. A
     * mismatch fails with ClassCastException at the first cast, before any SQL is prepared.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> { // matches the notice item of the comment with id targetId
                // Any NoticeModel subtype is accepted, but only a NoticeItem can match, so other
                // subtypes such as the divider item yield false. Example: with targetId 42, a
                // NoticeItem whose notice.commentId is 42 gives true and one with 41 gives false.
                val arg = p1 as NoticeModel
                arg is NoticeModel.NoticeItem && arg.notice.commentId == targetId
            }
            1 -> { // marks the news with id targetId as shown in a push
                val connection = p1 as SqlConnection
                // The single ? is parameter 1, because SQLite bind indexes start at 1. If no row
                // has that news_id, the update changes nothing and the branch still returns Unit.
                val stmt: SqlStatement = connection.prepare("UPDATE news SET push_shown = 1 WHERE news_id =?")
                try {
                    stmt.bindLong(1, targetId)
                    // For an UPDATE, one step runs the statement to completion, and its Boolean
                    // result is not needed because no rows come back.
                    stmt.step()
                    // Unit is the branch's value, so callers of kind 1 receive Unit and no count
                    // of changed rows.
                    Unit
                } finally {
                    // Closing in finally releases the prepared statement even if binding or
                    // stepping throws, and the exception still reaches the caller.
                    stmt.close()
                }
            }
            else -> { // loads the video news recorded for the detail news with id targetId
                val connection = p1 as SqlConnection
                // The subquery keeps only records for detail news targetId with the bound type.
                // The join drops news whose duplicate_show is not 0 or whose is_interest is 1; a
                // NULL is_interest also fails != 1 and is dropped. GROUP BY news.news_id yields
                // one row per news even when several records point to it, and rows follow the
                // record id in ascending order. Example: records (id 5, news 7) and (id 3, news 9)
                // give news 9, then news 7.
                val stmt: SqlStatement = connection.prepare("SELECT news.* FROM  (select * from detail_news_req_record where detail_news_id = ? AND type = ?) as detail_news_req_record INNER JOIN news ON detail_news_req_record.news_id = news.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id ORDER BY detail_news_req_record.id ASC")
                try {
                    stmt.bindLong(1, targetId)
                    // Parameter 2 fixes the record type to the text video, so records of any other
                    // type are never returned.
                    stmt.bindText(2, "video")
                    // Each column position is looked up by name once, before the loop, and reused
                    // for every row, so the mapping does not depend on the column order that
                    // news.* produces.
                    val _cursorIndexOfNewsId = getColumnIndex(stmt, "news_id")
                    val _cursorIndexOfTitle = getColumnIndex(stmt, "title")
                    val _cursorIndexOfOrgImgUrl = getColumnIndex(stmt, "org_img_url")
                    val _cursorIndexOfImgUrl = getColumnIndex(stmt, "img_url")
                    val _cursorIndexOfContent = getColumnIndex(stmt, "content")
                    val _cursorIndexOfLinkUrl = getColumnIndex(stmt, "link_url")
                    val _cursorIndexOfAuthor = getColumnIndex(stmt, "author")
                    val _cursorIndexOfType = getColumnIndex(stmt, "type")
                    val _cursorIndexOfNewsType = getColumnIndex(stmt, "news_type")
                    val _cursorIndexOfLikeCount = getColumnIndex(stmt, "like_count")
                    val _cursorIndexOfPublishTime = getColumnIndex(stmt, "publish_time")
                    val _cursorIndexOfVideoId = getColumnIndex(stmt, "video_id")
                    val _cursorIndexOfMediaId = getColumnIndex(stmt, "media_id")
                    val _cursorIndexOfMediaName = getColumnIndex(stmt, "media_name")
                    val _cursorIndexOfMediaIconUrl = getColumnIndex(stmt, "media_icon_url")
                    val _cursorIndexOfFollowed = getColumnIndex(stmt, "followed")
                    val _cursorIndexOfCommentCount = getColumnIndex(stmt, "comment_count")
                    val _cursorIndexOfIsRead = getColumnIndex(stmt, "is_read")
                    val _cursorIndexOfIsShown = getColumnIndex(stmt, "is_shown")
                    val _cursorIndexOfMediaHomeUrl = getColumnIndex(stmt, "media_home_url")
                    val _cursorIndexOfContentTotalLength = getColumnIndex(stmt, "content_total_length")
                    val _cursorIndexOfFullContent = getColumnIndex(stmt, "full_content")
                    val _cursorIndexOfVoiceId = getColumnIndex(stmt, "voice_id")
                    val _cursorIndexOfPushShown = getColumnIndex(stmt, "push_shown")
                    val _cursorIndexOfThumbnailUrl = getColumnIndex(stmt, "thumbnail_url")
                    val _cursorIndexOfTopicId = getColumnIndex(stmt, "topic_id")
                    val _cursorIndexOfDuplicateShow = getColumnIndex(stmt, "duplicate_show")
                    val _cursorIndexOfHotWordFlag = getColumnIndex(stmt, "hot_word_flag")
                    val _cursorIndexOfShareCount = getColumnIndex(stmt, "share_count")
                    val _cursorIndexOfIsLiked = getColumnIndex(stmt, "is_liked")
                    val _cursorIndexOfReadCount = getColumnIndex(stmt, "read_count")
                    val _cursorIndexOfCreateTime = getColumnIndex(stmt, "create_time")
                    val _cursorIndexOfUpdateTime = getColumnIndex(stmt, "update_time")
                    val _cursorIndexOfTags = getColumnIndex(stmt, "tags")
                    val _cursorIndexOfCategoryId = getColumnIndex(stmt, "category_id")
                    val _cursorIndexOfAreaKeywords = getColumnIndex(stmt, "area_keywords")
                    val _cursorIndexOfImageSize = getColumnIndex(stmt, "image_size")
                    val _cursorIndexOfHotComment = getColumnIndex(stmt, "hot_comment")
                    val _cursorIndexOfIsWebView = getColumnIndex(stmt, "is_web_view")
                    val _cursorIndexOfArticleTags = getColumnIndex(stmt, "article_tags")
                    val _cursorIndexOfCoverList = getColumnIndex(stmt, "cover_list")
                    val _cursorIndexOfCustomInfo = getColumnIndex(stmt, "custom_info")
                    val _cursorIndexOfHotTags = getColumnIndex(stmt, "hot_tags")
                    val _cursorIndexOfCategoryTags = getColumnIndex(stmt, "category_tags")
                    val _cursorIndexOfPushGroup = getColumnIndex(stmt, "push_group")
                    val _cursorIndexOfCommentatorList = getColumnIndex(stmt, "commentator_list")
                    val _cursorIndexOfLastReadTime = getColumnIndex(stmt, "last_read_time")
                    val _cursorIndexOfContentType = getColumnIndex(stmt, "content_type")
                    val _cursorIndexOfResId = getColumnIndex(stmt, "res_id")
                    val _cursorIndexOfShowFragment = getColumnIndex(stmt, "show_fragment")
                    val _cursorIndexOfAreaList = getColumnIndex(stmt, "area_list")
                    val _cursorIndexOfSummary = getColumnIndex(stmt, "summary")
                    val _cursorIndexOfObjType = getColumnIndex(stmt, "obj_type")
                    val _cursorIndexOfUserContent = getColumnIndex(stmt, "user_content")
                    val _cursorIndexOfElectionContent = getColumnIndex(stmt, "election_content")
                    val _cursorIndexOfAiRewriteFlag = getColumnIndex(stmt, "ai_rewrite_flag")
                    val _cursorIndexOfNewsSourceTitle = getColumnIndex(stmt, "news_source_title")
                    val _cursorIndexOfDayTime = getColumnIndex(stmt, "day_time")
                    val _cursorIndexOfDescription = getColumnIndex(stmt, "description")
                    val _cursorIndexOfSimilarityFlag = getColumnIndex(stmt, "similarity_flag")
                    val _cursorIndexOfCollectionCount = getColumnIndex(stmt, "collection_count")
                    val _cursorIndexOfNeedReporting = getColumnIndex(stmt, "need_reporting")
                    val _cursorIndexOfPushType = getColumnIndex(stmt, "push_type")
                    val _cursorIndexOfEventId = getColumnIndex(stmt, "event_id")
                    val _cursorIndexOfRecommendType = getColumnIndex(stmt, "recommend_type")
                    val _cursorIndexOfStateName = getColumnIndex(stmt, "state_name")
                    val _cursorIndexOfCityName = getColumnIndex(stmt, "city_name")
                    val _cursorIndexOfIso = getColumnIndex(stmt, "iso")
                    val _cursorIndexOfIsInterest = getColumnIndex(stmt, "is_interest")
                    val _cursorIndexOfIsHistory = getColumnIndex(stmt, "is_history")
                    val _cursorIndexOfBatchId = getColumnIndex(stmt, "batch_id")
                    val _cursorIndexOfCopyrighted = getColumnIndex(stmt, "copyrighted")
                    val _cursorIndexOfEndText = getColumnIndex(stmt, "end_text")
                    val _cursorIndexOfClickReport = getColumnIndex(stmt, "click_report")
                    val _cursorIndexOfAngryCount = getColumnIndex(stmt, "angry_count")
                    val _cursorIndexOfInterestedCount = getColumnIndex(stmt, "interested_count")
                    val _cursorIndexOfNotInterestedCount = getColumnIndex(stmt, "not_interested_count")
                    val _cursorIndexOfSurprisedCount = getColumnIndex(stmt, "surprised_count")
                    val _cursorIndexOfIsFake = getColumnIndex(stmt, "is_fake")
                    val _cursorIndexOfMediaType = getColumnIndex(stmt, "media_type")
                    val _cursorIndexOfId = getColumnIndex(stmt, "id")
                    val _cursorIndexOfRequestId = getColumnIndex(stmt, "requestId")
                    // Stays empty when no row matches, so the caller gets an empty list and not
                    // null.
                    val _result = java.util.ArrayList<News>()
                    // step returns true while a row is available and false once the result is
                    // exhausted, which ends the loop.
                    while (stmt.step()) {
                        // The arguments are positional and must stay in the order of the News
                        // constructor's parameters, so adding or moving a column means changing
                        // both this call and the index lookups above. Integer columns are read as
                        // Long and narrowed with toInt, which keeps only the low 32 bits: a stored
                        // 4294967297 becomes 1. Long fields such as publish_time, create_time,
                        // update_time, last_read_time and day_time are passed without narrowing.
                        val _item = News(stmt.getLong(_cursorIndexOfNewsId)
            ,stmt.getText(_cursorIndexOfTitle)
            ,stmt.getText(_cursorIndexOfOrgImgUrl)
            ,stmt.getText(_cursorIndexOfImgUrl)
            ,stmt.getText(_cursorIndexOfContent)
            ,stmt.getText(_cursorIndexOfLinkUrl)
            ,stmt.getText(_cursorIndexOfAuthor)
            ,stmt.getText(_cursorIndexOfType)
            ,stmt.getText(_cursorIndexOfNewsType)
            ,stmt.getLong(_cursorIndexOfLikeCount).toInt()
            ,stmt.getLong(_cursorIndexOfPublishTime)
            ,stmt.getText(_cursorIndexOfVideoId)
            ,stmt.getLong(_cursorIndexOfMediaId).toInt()
            ,stmt.getText(_cursorIndexOfMediaName)
            ,stmt.getText(_cursorIndexOfMediaIconUrl)
            ,stmt.getLong(_cursorIndexOfFollowed).toInt()
            ,stmt.getLong(_cursorIndexOfCommentCount).toInt()
            ,stmt.getLong(_cursorIndexOfIsRead).toInt()
            ,stmt.getLong(_cursorIndexOfIsShown).toInt()
            ,stmt.getText(_cursorIndexOfMediaHomeUrl)
            ,stmt.getLong(_cursorIndexOfContentTotalLength).toInt()
            ,if (stmt.isNull(_cursorIndexOfFullContent)) {
                // full_content is checked with isNull first, so a NULL column becomes a Kotlin
                // null and is not read as text.
                null
            } else {
                stmt.getText(_cursorIndexOfFullContent)
            }
            ,stmt.getText(_cursorIndexOfVoiceId)
            ,stmt.getLong(_cursorIndexOfPushShown).toInt()
            ,stmt.getText(_cursorIndexOfThumbnailUrl)
            ,stmt.getText(_cursorIndexOfTopicId)
            ,stmt.getLong(_cursorIndexOfDuplicateShow).toInt()
            ,stmt.getLong(_cursorIndexOfHotWordFlag).toInt()
            ,stmt.getLong(_cursorIndexOfShareCount).toInt()
            ,stmt.getLong(_cursorIndexOfIsLiked).toInt()
            ,stmt.getLong(_cursorIndexOfReadCount).toInt()
            ,stmt.getLong(_cursorIndexOfCreateTime)
            ,stmt.getLong(_cursorIndexOfUpdateTime)
            ,stmt.getText(_cursorIndexOfTags)
            ,stmt.getLong(_cursorIndexOfCategoryId).toInt()
            ,stmt.getText(_cursorIndexOfAreaKeywords)
            ,stmt.getText(_cursorIndexOfImageSize)
            ,stmt.getText(_cursorIndexOfHotComment)
            ,stmt.getLong(_cursorIndexOfIsWebView).toInt()
            ,stmt.getText(_cursorIndexOfArticleTags)
            ,stmt.getText(_cursorIndexOfCoverList)
            ,stmt.getText(_cursorIndexOfCustomInfo)
            ,stmt.getText(_cursorIndexOfHotTags)
            ,stmt.getText(_cursorIndexOfCategoryTags)
            ,stmt.getLong(_cursorIndexOfPushGroup).toInt()
            ,stmt.getText(_cursorIndexOfCommentatorList)
            ,stmt.getLong(_cursorIndexOfLastReadTime)
            ,stmt.getLong(_cursorIndexOfContentType).toInt()
            ,stmt.getLong(_cursorIndexOfResId).toInt()
            ,stmt.getLong(_cursorIndexOfShowFragment).toInt()
            ,stmt.getText(_cursorIndexOfAreaList)
            ,stmt.getText(_cursorIndexOfSummary)
            ,stmt.getLong(_cursorIndexOfObjType).toInt()
            ,stmt.getText(_cursorIndexOfUserContent)
            ,stmt.getText(_cursorIndexOfElectionContent)
            ,stmt.getLong(_cursorIndexOfAiRewriteFlag).toInt()
            ,stmt.getText(_cursorIndexOfNewsSourceTitle)
            ,stmt.getLong(_cursorIndexOfDayTime)
            ,stmt.getText(_cursorIndexOfDescription)
            ,stmt.getLong(_cursorIndexOfSimilarityFlag).toInt()
            ,stmt.getLong(_cursorIndexOfCollectionCount).toInt()
            ,if (stmt.isNull(_cursorIndexOfNeedReporting)) {
                // need_reporting is the only other column checked for NULL, and it yields null in
                // place of an Int when the column holds NULL.
                null
            } else {
                stmt.getLong(_cursorIndexOfNeedReporting).toInt()
            }
            ,stmt.getLong(_cursorIndexOfPushType).toInt()
            ,stmt.getText(_cursorIndexOfEventId)
            ,stmt.getText(_cursorIndexOfRecommendType)
            ,stmt.getText(_cursorIndexOfStateName)
            ,stmt.getText(_cursorIndexOfCityName)
            ,stmt.getText(_cursorIndexOfIso)
            ,stmt.getLong(_cursorIndexOfIsInterest).toInt()
            ,stmt.getText(_cursorIndexOfIsHistory)
            ,stmt.getText(_cursorIndexOfBatchId)
            ,stmt.getLong(_cursorIndexOfCopyrighted).toInt()
            ,stmt.getText(_cursorIndexOfEndText)
            ,stmt.getLong(_cursorIndexOfClickReport).toInt()
            ,stmt.getLong(_cursorIndexOfAngryCount).toInt()
            ,stmt.getLong(_cursorIndexOfInterestedCount).toInt()
            ,stmt.getLong(_cursorIndexOfNotInterestedCount).toInt()
            ,stmt.getLong(_cursorIndexOfSurprisedCount).toInt()
            ,stmt.getLong(_cursorIndexOfIsFake).toInt()
            ,stmt.getLong(_cursorIndexOfMediaType).toInt()
            )
                        // id and requestId are assigned as properties after construction, because
                        // they are not constructor parameters, and they must be set here for each
                        // row.
                        _item.id = stmt.getLong(_cursorIndexOfId)
            _item.requestId = stmt.getText(_cursorIndexOfRequestId)

                        // Rows are appended in the order the query returns them, so the list keeps
                        // the ascending record-id order.
                        _result.add(_item)
                    }
                    // The list is the branch's value and is returned as Any?, so a caller has to
                    // cast it back to a list of News to use it.
                    _result
                } finally {
                    // Closing here runs after the list is built or after any read fails. A failure
                    // in the middle of the loop discards the partly filled list.
                    stmt.close()
                }
            }
        }
    }
}
