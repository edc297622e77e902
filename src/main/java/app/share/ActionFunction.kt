/*
 * Routes one invoke call to one of several unrelated actions, chosen by the integer kind fixed at
 * construction. Owner and payload are cast to whatever that action needs, and the call argument p1
 * supplies the rest of the input. Most kinds are click handlers that pass a View click on to a
 * callback, dialog, activity or analytics event. Kind 3 runs a SQL query on a SQLite connection
 * and maps every row to a News; kind 1 builds request parameters and returns a NewsApi call; kind
 * 0 sends share text through a send intent aimed at a messaging app. No state changes between
 * calls beyond the three constructor values, and since every branch casts its inputs unchecked, a
 * mismatched kind, owner or payload fails on the first invoke, not at construction.
 */
package app.share
import androidx.sqlite.SQLiteConnection

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.text.TextUtils
import android.view.View
import app.api.NewsApi
import app.comment2.ReplyPlaceholderViewHolder
import app.holder.detail.PostViewHolder
import app.news.db.PostFeedDaoImpl
import app.news.view.ClickEventType
import app.resource.StringRes
import app.share2.ShareHelper
import app.share2.ShareItem
import app.ui.binding.HomeBinding2
import app.ui.binding.DialogNoticePermissionBinding as NewsItemBinding2
import app.util2.AnalyticsReporter
import app.util2.showToastResource
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.req.PopRecommendType
import com.telrenia.android.localnews.network.rsp.UserContent
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.ui.dialog.CommonTitleBtnDialog
import com.telrenia.android.localnews.ui.dialog.DelUserContentDialog
import com.telrenia.android.localnews.ui.dialog.NoticePermissionDialog
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import com.telrenia.android.localnews.widget.VipGuideView
import callback2.ClickCallback
import androidx.room.util.getColumnIndexOrThrow

// Shared callback whose behaviour is selected by kind.
// Kinds left out: 2 (a NewsListAdapter.Holder's user-content click) and 4 (PostFeedDaoImpl's
// __deleteAdapter). Nothing in the tree constructs this class with those numbers, and they reach
// another version's adapter and DAO members that exist nowhere here.
class ActionFunction(val kind: Int, val owner: Any?, val payload: Any?) : (Any?) -> Any? {
    /**
     * Kinds 3, 1 and 0 return from inside their own branches, and kind 0 always yields Unit
     * whichever path it takes. Every other kind works only through side effects and reaches the
     * trailing return of Unit. A caller that needs a result must know which kind it built, because
     * the declared return type is only Any?.
     */
    override fun invoke(p1: Any?): Any? {
        // Any kind not listed below, including 2 and 4, lands in the final else branch and is
        // handled as a PostViewHolder click.
        when (kind) {
            // The when with a lone else branch only binds the cast owner to a name. The cast runs
            // first, so a wrong owner type throws before anything in the branch changes state.
            8 -> when (val spread1 = owner as SelectPicActivity) {
                else -> {
                    // This cast only checks the argument type; the view itself is not used, and a
                    // non-View argument throws here before any field is written.
                    p1 as View
                    // The payload is the holder of the tapped path row, and its path becomes the
                    // selected album.
                    val path = (payload as SelectPicActivity.PathViewHolder).path
                    // currentAlbum is assigned before the adapter refresh and before
                    // refreshPicList, so anything either of them reads from currentAlbum already
                    // sees the new path.
                    spread1.currentAlbum = path
                    spread1.pathAdapter.notifyDataSetChanged()
                    // An empty path has no file name to show, so the label uses the string
                    // resource. Otherwise the last path segment is shown; for example, a path
                    // ending in /DCIM/Camera shows Camera.
                    if ((path.length == 0)) {
                        ((spread1.getBinding() as HomeBinding2).countText.setText(StringRes.App_Post_27))
                    } else {
                        (spread1.getBinding() as HomeBinding2).countText.setText(java.io.File(path).getName())
                    }
                    // The album list is hidden before the picture list is reloaded, so picking a
                    // path also closes the list of albums.
                    spread1.setAlbumListVisible(false)
                    // The reload comes last, after the selection, the label and the list
                    // visibility are all settled.
                    spread1.refreshPicList()
                }
            }
            // Runs the SQL held in owner on the connection passed as p1, binds each long from
            // payload in order, and returns a MutableList<News> with one entry per row.
            3 -> {
                val args = payload as LongArray
                // The connection comes from the caller and is not closed here; only the statement
                // prepared from it is owned and closed by this branch.
                val _connection = p1 as SQLiteConnection
                // The SQL must contain as many placeholders as payload has values. Any placeholder
                // left without a value reads as SQL NULL.
                val _stmt = _connection.prepare(owner as String)
                // The try/finally closes the prepared statement whether the mapping finishes or a
                // lookup or getter throws. The exception still reaches the caller.
                return try {
                    // SQLite parameter indices start at 1, so for args [7, 9] the loop binds 7 to
                    // ?1 and 9 to ?2.
                    var _argIndex: Int = 1
                    for (_item: Long in args) {
                        _stmt.bindLong(_argIndex, _item)
                        _argIndex++
                    }
                    // Each column index is resolved by name once, before the row loop.
                    // getColumnIndexOrThrow throws if the result has no column of that name, so
                    // the query must select every column listed here, in any order.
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
                    // id and requestId are not News constructor parameters. Their indices are
                    // resolved here, and their values are assigned after the object is built.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfRequestId: Int = getColumnIndexOrThrow(_stmt, "requestId")
                    // Rows are appended in the order the statement returns them, so any ordering
                    // comes only from the SQL in owner.
                    val _result: MutableList<News> = mutableListOf()
                    // Each step() call moves to the next row. An empty result set leaves the loop at
                    // once and returns an empty list, never null.
                    while (_stmt.step()) {
                        // Only full_content and need_reporting are checked with isNull. Every
                        // other column is read straight into a non-null local.
                        val _item_1: News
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
                        // Integer fields are read with getLong and narrowed with toInt, which
                        // keeps only the low 32 bits; a stored 4294967297 would become 1.
                        _tmpLikeCount = _stmt.getLong(_columnIndexOfLikeCount).toInt()
                        val _tmpPublishTime: Long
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
                        // full_content turns SQL NULL into a Kotlin null instead of calling
                        // getText, matching its String? type.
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
                        // need_reporting also becomes null on SQL NULL, while a stored 0 stays 0,
                        // so the two cases stay distinct.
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
                        // The arguments are positional and must follow the News constructor's
                        // parameter order exactly. Two neighbouring fields of the same type
                        // swapped here would still compile but would store the wrong columns.
                        _item_1 = News(_tmpNewsId,_tmpTitle,_tmpOrgImgUrl,_tmpImgUrl,_tmpContent,_tmpLinkUrl,_tmpAuthor,_tmpType,_tmpNewsType,_tmpLikeCount,_tmpPublishTime,_tmpVideoId,_tmpMediaId,_tmpMediaName,_tmpMediaIconUrl,_tmpFollowed,_tmpCommentCount,_tmpIsRead,_tmpIsShown,_tmpMediaHomeUrl,_tmpContentTotalLength,_tmpFullContent,_tmpVoiceId,_tmpPushShown,_tmpThumbnailUrl,_tmpTopicId,_tmpDuplicateShow,_tmpHotWordFlag,_tmpShareCount,_tmpIsLiked,_tmpReadCount,_tmpCreateTime,_tmpUpdateTime,_tmpTags,_tmpCategoryId,_tmpAreaKeywords,_tmpImageSize,_tmpHotComment,_tmpIsWebView,_tmpArticleTags,_tmpCoverList,_tmpCustomInfo,_tmpHotTags,_tmpCategoryTags,_tmpPushGroup,_tmpCommentatorList,_tmpLastReadTime,_tmpContentType,_tmpResId,_tmpShowFragment,_tmpAreaList,_tmpSummary,_tmpObjType,_tmpUserContent,_tmpElectionContent,_tmpAiRewriteFlag,_tmpNewsSourceTitle,_tmpDayTime,_tmpDescription,_tmpSimilarityFlag,_tmpCollectionCount,_tmpNeedReporting,_tmpPushType,_tmpEventId,_tmpRecommendType,_tmpStateName,
                                _tmpCityName,_tmpIso,_tmpIsInterest,_tmpIsHistory,_tmpBatchId,_tmpCopyrighted,_tmpEndText,_tmpClickReport,_tmpAngryCount,_tmpInterestedCount,_tmpNotInterestedCount,_tmpSurprisedCount,_tmpIsFake,_tmpMediaType)
                        _item_1.id = _stmt.getLong(_columnIndexOfId)
                        _item_1.requestId = _stmt.getText(_columnIndexOfRequestId)
                        _result.add(_item_1)
                    }
                    // The list is the value of the try expression, and it is returned after
                    // finally has closed the statement.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Passes a click on the media source area to the stored ClickCallback, together with
            // the News in payload, tagged DETAIL_CLICK_MEDIA_SOURCE.
            10 -> when (val spread2 = owner as ClickCallback<View, Any, ClickEventType, Unit>) {
                else -> {
                    p1 as View
                    spread2.invoke(p1, payload as News, ClickEventType.DETAIL_CLICK_MEDIA_SOURCE)
                }
            }
            // The owner is the delete dialog whose objType picks the confirmation wording.
            5 -> when (val spread3 = owner as DelUserContentDialog) {
                else -> {
                    p1 as View
                    // Posts get one title and message pair. Any objType other than
                    // ObjTypeEnum.Post.type falls to the second pair, App_Post_22 with
                    // App_Comment_Suredelete.
                    val title_1: Int = if ((spread3.objType == ObjTypeEnum.Post.type)) StringRes.App_Comment_delete1 else StringRes.App_Post_22
                    val content_1: Int = if ((spread3.objType == ObjTypeEnum.Post.type)) StringRes.App_Comment_Suredelete1 else StringRes.App_Comment_Suredelete
                    // The confirmation is shown on parentFragmentManager, so it is added beside
                    // the delete dialog rather than inside its child fragment manager. The string
                    // payload is passed through unchanged.
                    CommonTitleBtnDialog.Factory.newInstance(title_1, content_1, 0, 12, payload as String).showDialog(spread3.parentFragmentManager)
                }
            }
            // Builds the parameter map for getPopupRecommendNewsV2 and returns whatever that call
            // returns, without waiting on it or changing it.
            1 -> {
                val api = p1 as NewsApi
                // The payload may be null. The filter list is sent only when present, so a null
                // payload leaves filter_news_list out entirely rather than sending an empty list.
                val filterList = payload as List<*>?
                return when (val spread5 = owner as News?) {
                    // With no source News, the request uses the FORYOU scene and carries only
                    // scene plus the optional filter list.
                    null -> {
                        // A new map is built on each call, so no parameters carry over from one
                        // request to the next.
                        val params = HashMap<String, Any>()
                        params["scene"] = PopRecommendType.FORYOU.type
                        if (filterList != null) {
                            params["filter_news_list"] = filterList
                        }
                        api.getPopupRecommendNewsV2(params)
                    }
                    else -> {
                        // With a source News, the request uses the NEW_DETAIL scene and adds that
                        // item's id, category and type. For example, news 42 in category 3 sends
                        // news_id=42 and category_id=3 next to scene.
                        val params = HashMap<String, Any>()
                        params["scene"] = PopRecommendType.NEW_DETAIL.type
                        params["news_id"] = spread5.newsId
                        params["category_id"] = spread5.categoryId
                        if (filterList != null) {
                            params["filter_news_list"] = filterList
                        }
                        params["obj_type"] = spread5.objType
                        api.getPopupRecommendNewsV2(params)
                    }
                }
            }
            // Shares text through a plain-text ACTION_SEND intent and prefers a messaging app. p1
            // is the extra text that ShareHelper.buildShareText joins with the payload's
            // text-message subtitle.
            0 -> when (val spread6 = owner as ShareAppActivity) {
                else -> {
                    p1 as String
                    // The subtitle is read before the try, so a wrong payload type throws here and
                    // skips the toast fallback below.
                    val content: String = (payload as ShareImageSource).getSubtitleFor(ShareItem.ITEM_TEXT_MESSAGE)
                    return try {
                        val intent: Intent = Intent(Intent.ACTION_SEND)
                        intent.setType("text/plain")
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // The body is built once and reused for both extras, so the two copies
                        // always match.
                        val msgBodyText: String = ShareHelper.buildShareText(spread6, content, p1)
                        intent.putExtra(Intent.EXTRA_TEXT, msgBodyText)
                        // The same body goes into EXTRA_TEXT and into sms_body, so handlers that
                        // read the standard extra and those that read sms_body both receive the
                        // message.
                        intent.putExtra("sms_body", msgBodyText)

                        // Target the first handler that belongs to one of the known messaging apps.
                        val androidPkgNames: Array<String> = arrayOf<String>("com.samsung.android.messaging", "com.android.mms", "com.google.android.apps.messaging", "com.oneplus.mms", "com.samsung.android.withtalk")
                        val mgr: PackageManager = spread6.getPackageManager()
                        // Lists the activities that can handle the send intent. An empty list
                        // skips the loop and leaves the intent implicit.
                        val resolveInfoList: List<ResolveInfo> = mgr.queryIntentActivities(intent, 65536)
                        // The first resolved activity whose name contains any listed package
                        // wins: the inner break stops the package scan, and the break after the
                        // while stops the outer loop. A handler with no match falls through to the
                        // next one.
                        loop0@ for (resolveInfo: ResolveInfo in resolveInfoList) {
                            // androidIdx walks the package list from the start for each handler.
                            var androidIdx: Int = 0
                            innerLoop@ while (true) {
                                // The fixed bound 5 equals the length of androidPkgNames, so
                                // adding a package means raising this bound as well.
                                if (androidIdx < 5) {
                                    val pkg: String = androidPkgNames[androidIdx]
                                    // The match is a case-sensitive substring test on the activity
                                    // class name, not the package name. A class such as
                                    // com.android.mms.ui.ComposeMessageActivity would match
                                    // com.android.mms.
                                    if (resolveInfo.activityInfo.name.contains(pkg, ignoreCase = false)) {
                                        // setClassName makes the intent explicit, so startActivity
                                        // goes straight to this handler without a chooser.
                                        intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
                                        // Leaves only the package scan; control then reaches the
                                        // outer break.
                                        break
                                    }
                                    androidIdx++
                                    continue@innerLoop
                                }
                                // No listed package matched this handler, so the outer break is
                                // skipped and the next resolved activity is tried.
                                continue@loop0
                            }
                            // Reached only after a match, this ends the search at the first
                            // matching handler in resolveInfoList order.
                            break
                        }

                        // If no handler matched, the intent is still implicit, and the system
                        // resolves it as it would any implicit send.
                        spread6.startActivity(intent)
                    } catch (ex: Throwable) {
                        // Any failure while building or starting the intent, such as no activity
                        // being able to handle it, is logged and reported with a toast. The branch
                        // still returns Unit.
                        ex.printStackTrace()
                        showToastResource(StringRes.App_Share_install)
                        Unit
                    }
                }
            }
            // Passes a click on the reply placeholder to the holder's listener, with the Comment
            // payload, tagged CLICK_USER.
            9 -> when (val spread7 = owner as ReplyPlaceholderViewHolder) {
                else -> {
                    p1 as View
                    spread7.onClickLister.invoke(p1, payload as Comment, ClickEventType.CLICK_USER)
                }
            }
            // The owner is the dialog's binding and the payload is the permission dialog itself;
            // the binding is only read to check visibility.
            6 -> when (val spread8 = owner as NewsItemBinding2) {
                else -> {
                    p1 as View
                    // The click acts only while the second-check layout is visible. At any other
                    // time it does nothing at all, not even reporting.
                    if ((spread8.clSecondCheck.visibility == View.VISIBLE)) {
                        // The skip event is reported before any finishing, with the dialog's show
                        // type as the location parameter.
                        AnalyticsReporter.reportEventWithParams("Notification_ABtest_Old_Skip", "location", (payload as NoticePermissionDialog).getShowType())
                         // isCompleted guards finishWithCallback, so the finishing call is skipped
                         // once the dialog reports itself completed.
                         if(!(payload as NoticePermissionDialog).isCompleted) {
                             (payload as NoticePermissionDialog).finishWithCallback()
                         }
                    }
                }
            }
            // The owner is the Context used to start ProductionActivity. The payload is the
            // VipGuideView whose productFrom and positionId describe where the tap came from.
            7 -> when (val spread9 = owner as Context) {
                else -> {
                    p1 as View
                    // TextUtils.isEmpty treats null and the empty string alike, so both report the
                    // event without a Location parameter.
                    val isEmpty: Boolean = TextUtils.isEmpty((payload as VipGuideView).positionId)
                    val productFrom_1: String = (payload as VipGuideView).productFrom
                    if (isEmpty) {
                        // The event name is productFrom followed by _Get_Click; for a productFrom
                        // of Home that gives Home_Get_Click.
                        AnalyticsReporter.reportEvent(productFrom_1 + "_Get_Click")
                    } else {
                        // The same event name is used, with positionId attached as the Location
                        // parameter.
                        AnalyticsReporter.reportEventWithParams((productFrom_1 + "_Get_Click"), "Location", (payload as VipGuideView).positionId)
                    }
                    // Navigation follows the report on either path and passes productFrom on to
                    // the product screen.
                    ProductionActivity.Navigator.start(spread9, productFrom_1)
                }
            }
            else -> when (val spread10 = owner as PostViewHolder) {
                else -> {
                    // Every kind not matched above lands here, so its owner must be a
                    // PostViewHolder; any other owner type throws at this cast.
                    p1 as View
                    // Passes the tap to the holder's listener with the News payload, tagged
                    // DETAIL_CLICK_USER.
                    spread10.onClickLister.invoke(p1, payload as News, ClickEventType.DETAIL_CLICK_USER)
                }
            }
        }
        // The side-effect branches end here with Unit. The branches that return a value never
        // reach this line.
        return Unit
    }
}
