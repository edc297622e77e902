/*
 * Wraps one id and a mode number in a single callable whose argument type and result depend on the
 * mode. Modes 0 and any value other than 0 to 3 are predicates: they test whether a list item (a
 * notice item, or a blocked user entry) carries targetId. Mode 1 passes the id to a network API
 * call for election detail. Mode 2 marks rows in local_push for that news id as shown. Mode 3
 * reads at most one row of the news table and maps it to a News entity, or null. Both fields are
 * read-only vals, so an instance can be reused, but each caller must pass the argument type its
 * mode expects.
 */
package app.notice

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.api.NewsApi
import app.lang.MapUtils
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NoticeModel
import com.telrenia.android.localnews.ui.settings.BlackListActivity

// One function object for several callbacks on a single news or user id; [mode] picks the branch.
class NewsTaskFunction(val targetId: Long, val mode: Int): (Any?) -> Any? {
    /**
     * The result type varies by branch: a Boolean for the predicate modes, whatever
     * getElectionDetail returns for mode 1, Unit for mode 2, and a News or null for mode 3.
     */
    override fun invoke(p1: Any?): Any? {
        // Modes are matched exactly, and every value not listed, such as 4 or -1, falls to the
        // else branch, which tests for a blocked user whose userId equals targetId.
        return when (mode) {
            // The is check both tests the type and smart-casts, so null or an item of another type
            // gives false instead of throwing. For example, with targetId 42, a NoticeItem whose
            // notice.newsId is 42 gives true, and one with 41 gives false.
            0 -> p1 is NoticeModel.NoticeItem && p1.notice.newsId == targetId
            // The cast is unchecked, so anything other than a NewsApi throws ClassCastException.
            // The id is sent as its decimal string, so 42 becomes "42" in a single news_id entry
            // built by MapUtils.toHashMap. The call's return value is passed back unchanged.
            1 -> {
                (p1 as NewsApi).getElectionDetail(MapUtils.toHashMap("news_id" to targetId.toString()))
            }
            // Updates the stored flag for this news id on a connection supplied by the caller.
            2 -> {
                // This bare cast throws if p1 is not a SQLiteConnection, and it smart-casts p1 for
                // the prepare call below.
                p1 as SQLiteConnection
                // The single placeholder is bound at index 1, because SQLite bind indices start at
                // 1. use closes the statement even when binding or stepping throws.
                p1.prepare("UPDATE local_push SET push_shown = 1 WHERE news_id =?")
                    .use { st ->
                        st.bindLong(1, targetId)
                        // One step runs the UPDATE to completion. If no row has this news_id,
                        // nothing changes and no error is raised.
                        st.step()
                    }
                // Without this, the branch would yield the Boolean that use returns from step().
                // Unit keeps the result the same for every call.
                Unit
            }
            // Loads one News by news_id, returning null when no row matches.
            3 -> {
                // As in mode 2, a non-connection argument throws ClassCastException here before
                // any SQL is prepared.
                p1 as SQLiteConnection
                // LIMIT 1 means at most one row is ever mapped. The statement is closed when the
                // lambda exits, whether it returns normally or throws.
                p1.prepare("SELECT * FROM news WHERE news_id = ? LIMIT 1").use {
                    // Stays null unless a row is found, so null is this branch's "not found"
                    // result.
                    var _result: News? = null
                    // The id must be bound before the first step, or the query would run with an
                    // unbound parameter.
                    it.bindLong(1, targetId)
                    // Every column index is resolved by name once, before stepping.
                    // getColumnIndexOrThrow throws if a name is absent, so a table lacking any
                    // listed column fails here before any row is read.
                    val _columnIndexOfNewsId = getColumnIndexOrThrow(it, "news_id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(it, "title")
                    val _columnIndexOfOrgImgUrl = getColumnIndexOrThrow(it, "org_img_url")
                    val _columnIndexOfImgUrl = getColumnIndexOrThrow(it, "img_url")
                    val _columnIndexOfContent = getColumnIndexOrThrow(it, "content")
                    val _columnIndexOfLinkUrl = getColumnIndexOrThrow(it, "link_url")
                    val _columnIndexOfAuthor = getColumnIndexOrThrow(it, "author")
                    val _columnIndexOfType = getColumnIndexOrThrow(it, "type")
                    val _columnIndexOfNewsType = getColumnIndexOrThrow(it, "news_type")
                    val _columnIndexOfLikeCount = getColumnIndexOrThrow(it, "like_count")
                    val _columnIndexOfPublishTime = getColumnIndexOrThrow(it, "publish_time")
                    val _columnIndexOfVideoId = getColumnIndexOrThrow(it, "video_id")
                    val _columnIndexOfMediaId = getColumnIndexOrThrow(it, "media_id")
                    val _columnIndexOfMediaName = getColumnIndexOrThrow(it, "media_name")
                    val _columnIndexOfMediaIconUrl = getColumnIndexOrThrow(it, "media_icon_url")
                    val _columnIndexOfFollowed = getColumnIndexOrThrow(it, "followed")
                    val _columnIndexOfCommentCount = getColumnIndexOrThrow(it, "comment_count")
                    val _columnIndexOfIsRead = getColumnIndexOrThrow(it, "is_read")
                    val _columnIndexOfIsShown = getColumnIndexOrThrow(it, "is_shown")
                    val _columnIndexOfMediaHomeUrl = getColumnIndexOrThrow(it, "media_home_url")
                    val _columnIndexOfContentTotalLength = getColumnIndexOrThrow(it, "content_total_length")
                    val _columnIndexOfFullContent = getColumnIndexOrThrow(it, "full_content")
                    val _columnIndexOfVoiceId = getColumnIndexOrThrow(it, "voice_id")
                    val _columnIndexOfPushShown = getColumnIndexOrThrow(it, "push_shown")
                    val _columnIndexOfThumbnailUrl = getColumnIndexOrThrow(it, "thumbnail_url")
                    val _columnIndexOfTopicId = getColumnIndexOrThrow(it, "topic_id")
                    val _columnIndexOfDuplicateShow = getColumnIndexOrThrow(it, "duplicate_show")
                    val _columnIndexOfHotWordFlag = getColumnIndexOrThrow(it, "hot_word_flag")
                    val _columnIndexOfShareCount = getColumnIndexOrThrow(it, "share_count")
                    val _columnIndexOfIsLiked = getColumnIndexOrThrow(it, "is_liked")
                    val _columnIndexOfReadCount = getColumnIndexOrThrow(it, "read_count")
                    val _columnIndexOfCreateTime = getColumnIndexOrThrow(it, "create_time")
                    val _columnIndexOfUpdateTime = getColumnIndexOrThrow(it, "update_time")
                    val _columnIndexOfTags = getColumnIndexOrThrow(it, "tags")
                    val _columnIndexOfCategoryId = getColumnIndexOrThrow(it, "category_id")
                    val _columnIndexOfAreaKeywords = getColumnIndexOrThrow(it, "area_keywords")
                    val _columnIndexOfImageSize = getColumnIndexOrThrow(it, "image_size")
                    val _columnIndexOfHotComment = getColumnIndexOrThrow(it, "hot_comment")
                    val _columnIndexOfIsWebView = getColumnIndexOrThrow(it, "is_web_view")
                    val _columnIndexOfArticleTags = getColumnIndexOrThrow(it, "article_tags")
                    val _columnIndexOfCoverList = getColumnIndexOrThrow(it, "cover_list")
                    val _columnIndexOfCustomInfo = getColumnIndexOrThrow(it, "custom_info")
                    val _columnIndexOfHotTags = getColumnIndexOrThrow(it, "hot_tags")
                    val _columnIndexOfCategoryTags = getColumnIndexOrThrow(it, "category_tags")
                    val _columnIndexOfPushGroup = getColumnIndexOrThrow(it, "push_group")
                    val _columnIndexOfCommentatorList = getColumnIndexOrThrow(it, "commentator_list")
                    val _columnIndexOfLastReadTime = getColumnIndexOrThrow(it, "last_read_time")
                    val _columnIndexOfContentType = getColumnIndexOrThrow(it, "content_type")
                    val _columnIndexOfResId = getColumnIndexOrThrow(it, "res_id")
                    val _columnIndexOfShowFragment = getColumnIndexOrThrow(it, "show_fragment")
                    val _columnIndexOfAreaList = getColumnIndexOrThrow(it, "area_list")
                    val _columnIndexOfSummary = getColumnIndexOrThrow(it, "summary")
                    val _columnIndexOfObjType = getColumnIndexOrThrow(it, "obj_type")
                    val _columnIndexOfUserContent = getColumnIndexOrThrow(it, "user_content")
                    val _columnIndexOfElectionContent = getColumnIndexOrThrow(it, "election_content")
                    val _columnIndexOfAiRewriteFlag = getColumnIndexOrThrow(it, "ai_rewrite_flag")
                    val _columnIndexOfNewsSourceTitle = getColumnIndexOrThrow(it, "news_source_title")
                    val _columnIndexOfDayTime = getColumnIndexOrThrow(it, "day_time")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(it, "description")
                    val _columnIndexOfSimilarityFlag = getColumnIndexOrThrow(it, "similarity_flag")
                    val _columnIndexOfCollectionCount = getColumnIndexOrThrow(it, "collection_count")
                    val _columnIndexOfNeedReporting = getColumnIndexOrThrow(it, "need_reporting")
                    val _columnIndexOfPushType = getColumnIndexOrThrow(it, "push_type")
                    val _columnIndexOfEventId = getColumnIndexOrThrow(it, "event_id")
                    val _columnIndexOfRecommendType = getColumnIndexOrThrow(it, "recommend_type")
                    val _columnIndexOfStateName = getColumnIndexOrThrow(it, "state_name")
                    val _columnIndexOfCityName = getColumnIndexOrThrow(it, "city_name")
                    val _columnIndexOfIso = getColumnIndexOrThrow(it, "iso")
                    val _columnIndexOfIsInterest = getColumnIndexOrThrow(it, "is_interest")
                    val _columnIndexOfIsHistory = getColumnIndexOrThrow(it, "is_history")
                    val _columnIndexOfBatchId = getColumnIndexOrThrow(it, "batch_id")
                    val _columnIndexOfCopyrighted = getColumnIndexOrThrow(it, "copyrighted")
                    val _columnIndexOfEndText = getColumnIndexOrThrow(it, "end_text")
                    val _columnIndexOfClickReport = getColumnIndexOrThrow(it, "click_report")
                    val _columnIndexOfAngryCount = getColumnIndexOrThrow(it, "angry_count")
                    val _columnIndexOfInterestedCount = getColumnIndexOrThrow(it, "interested_count")
                    // The name lookups must match the table's column names exactly, including the
                    // camel-case requestId further down.
                    val _columnIndexOfNotInterestedCount =
                        getColumnIndexOrThrow(it, "not_interested_count")
                    val _columnIndexOfSurprisedCount = getColumnIndexOrThrow(it, "surprised_count")
                    val _columnIndexOfIsFake = getColumnIndexOrThrow(it, "is_fake")
                    val _columnIndexOfMediaType = getColumnIndexOrThrow(it, "media_type")
                    // id and requestId are looked up like the others, but they are not constructor
                    // arguments. They are assigned after construction, below.
                    val _columnIndexOfId = getColumnIndexOrThrow(it, "id")
                    val _columnIndexOfRequestId = getColumnIndexOrThrow(it, "requestId")
                    // step() returns true only when a row is available. With no match, the block
                    // is skipped and the null from above is returned.
                    if (it.step()) {
                        // The arguments are positional, so their order must match the News
                        // constructor's parameter order. Swapping two of the same type would still
                        // compile but store values in the wrong fields. Integer columns are read
                        // as Long and narrowed with toInt(), which keeps only the low 32 bits, so
                        // a stored 2147483648 becomes -2147483648. Only full_content and
                        // need_reporting are checked with isNull, and those two map SQL NULL to
                        // Kotlin null.
                        _result = News(
                            it.getLong(_columnIndexOfNewsId),
                            it.getText(_columnIndexOfTitle),
                            it.getText(_columnIndexOfOrgImgUrl),
                            it.getText(_columnIndexOfImgUrl),
                            it.getText(_columnIndexOfContent),
                            it.getText(_columnIndexOfLinkUrl),
                            it.getText(_columnIndexOfAuthor),
                            it.getText(_columnIndexOfType),
                            it.getText(_columnIndexOfNewsType),
                            it.getLong(_columnIndexOfLikeCount).toInt(),
                            it.getLong(_columnIndexOfPublishTime),
                            it.getText(_columnIndexOfVideoId),
                            it.getLong(_columnIndexOfMediaId).toInt(),
                            it.getText(_columnIndexOfMediaName),
                            it.getText(_columnIndexOfMediaIconUrl),
                            it.getLong(_columnIndexOfFollowed).toInt(),
                            it.getLong(_columnIndexOfCommentCount).toInt(),
                            it.getLong(_columnIndexOfIsRead).toInt(),
                            it.getLong(_columnIndexOfIsShown).toInt(),
                            it.getText(_columnIndexOfMediaHomeUrl),
                            it.getLong(_columnIndexOfContentTotalLength).toInt(),
                            if (it.isNull(_columnIndexOfFullContent))
                                null
                            else
                                it.getText(_columnIndexOfFullContent),
                            it.getText(_columnIndexOfVoiceId),
                            it.getLong(_columnIndexOfPushShown).toInt(),
                            it.getText(_columnIndexOfThumbnailUrl),
                            it.getText(_columnIndexOfTopicId),
                            it.getLong(_columnIndexOfDuplicateShow).toInt(),
                            it.getLong(_columnIndexOfHotWordFlag).toInt(),
                            it.getLong(_columnIndexOfShareCount).toInt(),
                            it.getLong(_columnIndexOfIsLiked).toInt(),
                            it.getLong(_columnIndexOfReadCount).toInt(),
                            it.getLong(_columnIndexOfCreateTime),
                            it.getLong(_columnIndexOfUpdateTime),
                            it.getText(_columnIndexOfTags),
                            it.getLong(_columnIndexOfCategoryId).toInt(),
                            it.getText(_columnIndexOfAreaKeywords),
                            it.getText(_columnIndexOfImageSize),
                            it.getText(_columnIndexOfHotComment),
                            it.getLong(_columnIndexOfIsWebView).toInt(),
                            it.getText(_columnIndexOfArticleTags),
                            it.getText(_columnIndexOfCoverList),
                            it.getText(_columnIndexOfCustomInfo),
                            it.getText(_columnIndexOfHotTags),
                            it.getText(_columnIndexOfCategoryTags),
                            it.getLong(_columnIndexOfPushGroup).toInt(),
                            it.getText(_columnIndexOfCommentatorList),
                            it.getLong(_columnIndexOfLastReadTime),
                            it.getLong(_columnIndexOfContentType).toInt(),
                            it.getLong(_columnIndexOfResId).toInt(),
                            it.getLong(_columnIndexOfShowFragment).toInt(),
                            it.getText(_columnIndexOfAreaList),
                            it.getText(_columnIndexOfSummary),
                            it.getLong(_columnIndexOfObjType).toInt(),
                            it.getText(_columnIndexOfUserContent),
                            it.getText(_columnIndexOfElectionContent),
                            it.getLong(_columnIndexOfAiRewriteFlag).toInt(),
                            it.getText(_columnIndexOfNewsSourceTitle),
                            it.getLong(_columnIndexOfDayTime),
                            it.getText(_columnIndexOfDescription),
                            it.getLong(_columnIndexOfSimilarityFlag).toInt(),
                            it.getLong(_columnIndexOfCollectionCount).toInt(),
                            if (it.isNull(_columnIndexOfNeedReporting))
                                null
                            else
                                it.getLong(_columnIndexOfNeedReporting).toInt(),
                            it.getLong(_columnIndexOfPushType).toInt(),
                            it.getText(_columnIndexOfEventId),
                            it.getText(_columnIndexOfRecommendType),
                            it.getText(_columnIndexOfStateName),
                            it.getText(_columnIndexOfCityName),
                            it.getText(_columnIndexOfIso),
                            it.getLong(_columnIndexOfIsInterest).toInt(),
                            it.getText(_columnIndexOfIsHistory),
                            it.getText(_columnIndexOfBatchId),
                            it.getLong(_columnIndexOfCopyrighted).toInt(),
                            it.getText(_columnIndexOfEndText),
                            it.getLong(_columnIndexOfClickReport).toInt(),
                            it.getLong(_columnIndexOfAngryCount).toInt(),
                            it.getLong(_columnIndexOfInterestedCount).toInt(),
                            it.getLong(_columnIndexOfNotInterestedCount).toInt(),
                            it.getLong(_columnIndexOfSurprisedCount).toInt(),
                            it.getLong(_columnIndexOfIsFake).toInt(),
                            it.getLong(_columnIndexOfMediaType).toInt(),
                        )
                        // Set as a property, not through the constructor, so it must happen after
                        // News is built and before the result is returned.
                        _result.id = it.getLong(_columnIndexOfId)
                        // Read with getText, like the other text columns. This assignment and the
                        // one above run only when a row was found.
                        _result.requestId = it.getText(_columnIndexOfRequestId)
                    }
                    // As the lambda's last expression, this value becomes the result of use and
                    // therefore of the whole mode 3 branch.
                    _result
                }
            }
            else -> p1 is BlackListActivity.BlockedItem.UserItem && p1.user.userId == targetId
        }
    }
}
