/*
 * Turns one callable object into several different handlers by way of its constructor values.
 * `kind` selects the branch in `invoke`, and that branch casts `target` and `argument` to the
 * types it needs. `p1` is the value the caller passes at call time, such as a clicked `View`, a
 * `SQLiteConnection` or a loaded bitmap. Most branches report an analytics event, open a screen or
 * forward the call to a view holder, and then return `Unit`. Only branch 2 returns a result: a
 * list of `News` read from a SQL query. No branch keeps state between calls; every effect goes to
 * the objects passed in.
 */
package app.notice

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.comment2.ReplyViewHolder
import app.holder.detail.NewsLastParagraphViewHolder
import app.localnews.widget.EmojiPopupView
import app.localnews.widget.NoNetworkView
import app.news.db.TopNewsDaoImpl
import app.news.view.ClickEventType
import app.newsdetail.adapter.RelatedNewsAdapter
import app.push.NotificationHelper
import app.ui.binding.FsiPermissionDialogBinding
import app.ui.binding.InteractionViewBinding
import extensions.getActivity as findActivity
import app.util2.AnalyticsReporter
import app.util2.PermissionUtils
import com.telrenia.android.localnews.model.DockEmojiEnum
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.Notice
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import com.telrenia.android.localnews.ui.dialog.FsiPermissionDialog
import com.telrenia.android.localnews.ui.dialog.ReactionDetailDialog
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.settings.BlackListActivity
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import com.telrenia.android.localnews.widget.interaction.InteractionView
import com.telrenia.android.localnews.widget.interaction.InteractionView.EmojiSelectListener
import kotlinx.coroutines.launch

/**
 * The constructor sets the job once, and each call to `invoke` runs it. `kind` 0 to 11 picks a
 * named branch, and any other value, negative ones included, goes to the sweat-reaction branch.
 * `target` and `argument` must match the types that branch casts to, or the cast throws
 * `ClassCastException` before any work is done.
 */
class DispatchFunction(val kind: Int, val target: Any, val argument: Any?): Function1<Any?,Any?> {

	/**
	 * Casts such as `argument as (Any?) -> Unit` and `argument as List<Number>` can only check the
	 * outer class at run time, because generic type arguments are erased. A list holding
	 * non-`Number` items would fail later, at `_item.toLong()`, not at the cast.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun invoke(p1: Any?): Any? {
		// Every branch except 2 ends up at the final `return Unit`. Branch 2 returns from inside
		// its `try`, so its list is the value of `invoke`.
		when (kind) {
			0 -> {
				// `target` must be a `CommentNoticeFragment`, and `argument` must be the `Notice`
				// whose id is removed.
				val viewModel = (target as CommentNoticeFragment).viewModel
				val noticeId = (argument as Notice).id
				// The delete is launched and not awaited, so `invoke` returns `Unit` at once,
				// before the delete has run.
				viewModel.viewModelScope.launch {
					// The view model's remind delete (the coroutine under its own name). The job
					// is tied to viewModelScope, so it is cancelled if the view model is cleared
					// first.
					app.news.home.DeleteRemindCoroutine(viewModel, noticeId)
				}
			}

			1 -> {
				// The callback is taken from `argument` on both paths, so whichever way the bitmap
				// arrives, it reaches the same caller-supplied function.
				val callback = argument as (Any?) -> Unit
				// A non-null `p1` is passed through as it is, without a type check, and no avatar
				// is loaded.
				if (p1 != null) {
					callback(p1)
				} else {
					// No bitmap yet: fall back to loading the sender's avatar
					val push = target as FcmPush
					// The lambda only forwards whatever `loadUserAvatar` delivers, including a
					// null bitmap. The caller's callback must therefore accept null.
					NotificationHelper.loadUserAvatar(push.userId, push.fromUserName, { bitmap: android.graphics.Bitmap? -> callback(bitmap) } as kotlin.jvm.functions.Function1<android.graphics.Bitmap?, Unit>)
				}
			}

			// Runs the SQL text in `target` on the connection passed as `p1`, binding the numbers
			// in `argument` as parameters, and maps each result row to a `News`.
			2 -> {
				val _sqliteStatement = (p1 as SQLiteConnection).prepare(target as String)
				try {
					// SQLite parameter indexes start at 1, so a list of `[7, 9]` binds 7 to the
					// first `?` and 9 to the second. There must be exactly as many list items as
					// placeholders in the SQL.
					var _argIndex = 1
					for (_item in
					argument as List<Number>) {
						// Every parameter is bound as a 64-bit integer through `toLong()`, so a
						// `Double` such as 3.9 is bound as 3.
						_sqliteStatement.bindLong(_argIndex, _item.toLong())
						_argIndex++
					}
					// All column positions are looked up once, before the first row, so the
					// per-row loop only reads by index. `getColumnIndexOrThrow` throws if the
					// query's result lacks a named column, and that stops the call before any row
					// is read.
					val _cursorIndexOfNewsId: Int = getColumnIndexOrThrow(_sqliteStatement, "news_id")
					val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_sqliteStatement, "title")
					val _cursorIndexOfOrgImgUrl: Int = getColumnIndexOrThrow(_sqliteStatement, "org_img_url")
					val _cursorIndexOfImgUrl: Int = getColumnIndexOrThrow(_sqliteStatement, "img_url")
					val _cursorIndexOfContent: Int = getColumnIndexOrThrow(_sqliteStatement, "content")
					val _cursorIndexOfLinkUrl: Int = getColumnIndexOrThrow(_sqliteStatement, "link_url")
					val _cursorIndexOfAuthor: Int = getColumnIndexOrThrow(_sqliteStatement, "author")
					val _cursorIndexOfType: Int = getColumnIndexOrThrow(_sqliteStatement, "type")
					val _cursorIndexOfNewsType: Int = getColumnIndexOrThrow(_sqliteStatement, "news_type")
					val _cursorIndexOfLikeCount: Int = getColumnIndexOrThrow(_sqliteStatement, "like_count")
					val _cursorIndexOfPublishTime: Int = getColumnIndexOrThrow(_sqliteStatement, "publish_time")
					val _cursorIndexOfVideoId: Int = getColumnIndexOrThrow(_sqliteStatement, "video_id")
					val _cursorIndexOfMediaId: Int = getColumnIndexOrThrow(_sqliteStatement, "media_id")
					val _cursorIndexOfMediaName: Int = getColumnIndexOrThrow(_sqliteStatement, "media_name")
					val _cursorIndexOfMediaIconUrl: Int = getColumnIndexOrThrow(_sqliteStatement, "media_icon_url")
					val _cursorIndexOfFollowed: Int = getColumnIndexOrThrow(_sqliteStatement, "followed")
					val _cursorIndexOfCommentCount: Int = getColumnIndexOrThrow(_sqliteStatement, "comment_count")
					val _cursorIndexOfIsRead: Int = getColumnIndexOrThrow(_sqliteStatement, "is_read")
					val _cursorIndexOfIsShown: Int = getColumnIndexOrThrow(_sqliteStatement, "is_shown")
					val _cursorIndexOfMediaHomeUrl: Int = getColumnIndexOrThrow(_sqliteStatement, "media_home_url")
					val _cursorIndexOfContentTotalLength: Int = getColumnIndexOrThrow(_sqliteStatement, "content_total_length")
					val _cursorIndexOfFullContent: Int = getColumnIndexOrThrow(_sqliteStatement, "full_content")
					val _cursorIndexOfVoiceId: Int = getColumnIndexOrThrow(_sqliteStatement, "voice_id")
					val _cursorIndexOfPushShown: Int = getColumnIndexOrThrow(_sqliteStatement, "push_shown")
					val _cursorIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_sqliteStatement, "thumbnail_url")
					val _cursorIndexOfTopicId: Int = getColumnIndexOrThrow(_sqliteStatement, "topic_id")
					val _cursorIndexOfDuplicateShow: Int = getColumnIndexOrThrow(_sqliteStatement, "duplicate_show")
					val _cursorIndexOfHotWordFlag: Int = getColumnIndexOrThrow(_sqliteStatement, "hot_word_flag")
					val _cursorIndexOfShareCount: Int = getColumnIndexOrThrow(_sqliteStatement, "share_count")
					val _cursorIndexOfIsLiked: Int = getColumnIndexOrThrow(_sqliteStatement, "is_liked")
					val _cursorIndexOfReadCount: Int = getColumnIndexOrThrow(_sqliteStatement, "read_count")
					val _cursorIndexOfCreateTime: Int = getColumnIndexOrThrow(_sqliteStatement, "create_time")
					val _cursorIndexOfUpdateTime: Int = getColumnIndexOrThrow(_sqliteStatement, "update_time")
					val _cursorIndexOfTags: Int = getColumnIndexOrThrow(_sqliteStatement, "tags")
					val _cursorIndexOfCategoryId: Int = getColumnIndexOrThrow(_sqliteStatement, "category_id")
					val _cursorIndexOfAreaKeywords: Int = getColumnIndexOrThrow(_sqliteStatement, "area_keywords")
					val _cursorIndexOfImageSize: Int = getColumnIndexOrThrow(_sqliteStatement, "image_size")
					val _cursorIndexOfHotComment: Int = getColumnIndexOrThrow(_sqliteStatement, "hot_comment")
					val _cursorIndexOfIsWebView: Int = getColumnIndexOrThrow(_sqliteStatement, "is_web_view")
					val _cursorIndexOfArticleTags: Int = getColumnIndexOrThrow(_sqliteStatement, "article_tags")
					val _cursorIndexOfCoverList: Int = getColumnIndexOrThrow(_sqliteStatement, "cover_list")
					val _cursorIndexOfCustomInfo: Int = getColumnIndexOrThrow(_sqliteStatement, "custom_info")
					val _cursorIndexOfHotTags: Int = getColumnIndexOrThrow(_sqliteStatement, "hot_tags")
					val _cursorIndexOfCategoryTags: Int = getColumnIndexOrThrow(_sqliteStatement, "category_tags")
					val _cursorIndexOfPushGroup: Int = getColumnIndexOrThrow(_sqliteStatement, "push_group")
					val _cursorIndexOfCommentatorList: Int = getColumnIndexOrThrow(_sqliteStatement, "commentator_list")
					val _cursorIndexOfLastReadTime: Int = getColumnIndexOrThrow(_sqliteStatement, "last_read_time")
					val _cursorIndexOfContentType: Int = getColumnIndexOrThrow(_sqliteStatement, "content_type")
					val _cursorIndexOfResId: Int = getColumnIndexOrThrow(_sqliteStatement, "res_id")
					val _cursorIndexOfShowFragment: Int = getColumnIndexOrThrow(_sqliteStatement, "show_fragment")
					val _cursorIndexOfAreaList: Int = getColumnIndexOrThrow(_sqliteStatement, "area_list")
					val _cursorIndexOfSummary: Int = getColumnIndexOrThrow(_sqliteStatement, "summary")
					val _cursorIndexOfObjType: Int = getColumnIndexOrThrow(_sqliteStatement, "obj_type")
					val _cursorIndexOfUserContent: Int = getColumnIndexOrThrow(_sqliteStatement, "user_content")
					val _cursorIndexOfElectionContent: Int = getColumnIndexOrThrow(_sqliteStatement, "election_content")
					val _cursorIndexOfAiRewriteFlag: Int = getColumnIndexOrThrow(_sqliteStatement, "ai_rewrite_flag")
					val _cursorIndexOfNewsSourceTitle: Int = getColumnIndexOrThrow(_sqliteStatement, "news_source_title")
					val _cursorIndexOfDayTime: Int = getColumnIndexOrThrow(_sqliteStatement, "day_time")
					val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_sqliteStatement, "description")
					val _cursorIndexOfSimilarityFlag: Int = getColumnIndexOrThrow(_sqliteStatement, "similarity_flag")
					val _cursorIndexOfCollectionCount: Int = getColumnIndexOrThrow(_sqliteStatement, "collection_count")
					val _cursorIndexOfNeedReporting: Int = getColumnIndexOrThrow(_sqliteStatement, "need_reporting")
					val _cursorIndexOfPushType: Int = getColumnIndexOrThrow(_sqliteStatement, "push_type")
					val _cursorIndexOfEventId: Int = getColumnIndexOrThrow(_sqliteStatement, "event_id")
					val _cursorIndexOfRecommendType: Int = getColumnIndexOrThrow(_sqliteStatement, "recommend_type")
					val _cursorIndexOfStateName: Int = getColumnIndexOrThrow(_sqliteStatement, "state_name")
					val _cursorIndexOfCityName: Int = getColumnIndexOrThrow(_sqliteStatement, "city_name")
					val _cursorIndexOfIso: Int = getColumnIndexOrThrow(_sqliteStatement, "iso")
					val _cursorIndexOfIsInterest: Int = getColumnIndexOrThrow(_sqliteStatement, "is_interest")
					val _cursorIndexOfIsHistory: Int = getColumnIndexOrThrow(_sqliteStatement, "is_history")
					val _cursorIndexOfBatchId: Int = getColumnIndexOrThrow(_sqliteStatement, "batch_id")
					val _cursorIndexOfCopyrighted: Int = getColumnIndexOrThrow(_sqliteStatement, "copyrighted")
					val _cursorIndexOfEndText: Int = getColumnIndexOrThrow(_sqliteStatement, "end_text")
					val _cursorIndexOfClickReport: Int = getColumnIndexOrThrow(_sqliteStatement, "click_report")
					val _cursorIndexOfAngryCount: Int = getColumnIndexOrThrow(_sqliteStatement, "angry_count")
					val _cursorIndexOfInterestedCount: Int = getColumnIndexOrThrow(_sqliteStatement, "interested_count")
					val _cursorIndexOfNotInterestedCount: Int = getColumnIndexOrThrow(_sqliteStatement, "not_interested_count")
					val _cursorIndexOfSurprisedCount: Int = getColumnIndexOrThrow(_sqliteStatement, "surprised_count")
					val _cursorIndexOfIsFake: Int = getColumnIndexOrThrow(_sqliteStatement, "is_fake")
					val _cursorIndexOfMediaType: Int = getColumnIndexOrThrow(_sqliteStatement, "media_type")
					val _cursorIndexOfId: Int = getColumnIndexOrThrow(_sqliteStatement, "id")
					// The last two lookups are for `id` and `requestId`, which are set as
					// properties after the `News` is built instead of being passed to its
					// constructor.
					val _cursorIndexOfRequestId: Int = getColumnIndexOrThrow(_sqliteStatement, "requestId")
					// Stays empty if the query matches no rows, so the caller gets an empty list
					// rather than null.
					val _result: MutableList<News> = mutableListOf()
					// `step()` moves to the next row and returns false once the rows run out, so
					// each pass of the loop builds exactly one `News`.
					while (_sqliteStatement.step()) {
						val _item_1: News
						val _tmpNewsId: Long
						_tmpNewsId = _sqliteStatement.getLong(_cursorIndexOfNewsId)
						val _tmpTitle: String
						_tmpTitle = _sqliteStatement.getText(_cursorIndexOfTitle)
						val _tmpOrgImgUrl: String
						_tmpOrgImgUrl = _sqliteStatement.getText(_cursorIndexOfOrgImgUrl)
						val _tmpImgUrl: String
						_tmpImgUrl = _sqliteStatement.getText(_cursorIndexOfImgUrl)
						val _tmpContent: String
						_tmpContent = _sqliteStatement.getText(_cursorIndexOfContent)
						val _tmpLinkUrl: String
						_tmpLinkUrl = _sqliteStatement.getText(_cursorIndexOfLinkUrl)
						val _tmpAuthor: String
						_tmpAuthor = _sqliteStatement.getText(_cursorIndexOfAuthor)
						val _tmpType: String
						_tmpType = _sqliteStatement.getText(_cursorIndexOfType)
						val _tmpNewsType: String
						_tmpNewsType = _sqliteStatement.getText(_cursorIndexOfNewsType)
						val _tmpLikeCount: Int
						// Integer columns are read as `Long` and narrowed with `toInt()`. Values
						// beyond the `Int` range keep only their low 32 bits.
						_tmpLikeCount = _sqliteStatement.getLong(_cursorIndexOfLikeCount).toInt()
						val _tmpPublishTime: Long
						_tmpPublishTime = _sqliteStatement.getLong(_cursorIndexOfPublishTime)
						val _tmpVideoId: String
						_tmpVideoId = _sqliteStatement.getText(_cursorIndexOfVideoId)
						val _tmpMediaId: Int
						_tmpMediaId = _sqliteStatement.getLong(_cursorIndexOfMediaId).toInt()
						val _tmpMediaName: String
						_tmpMediaName = _sqliteStatement.getText(_cursorIndexOfMediaName)
						val _tmpMediaIconUrl: String
						_tmpMediaIconUrl = _sqliteStatement.getText(_cursorIndexOfMediaIconUrl)
						val _tmpFollowed: Int
						_tmpFollowed = _sqliteStatement.getLong(_cursorIndexOfFollowed).toInt()
						val _tmpCommentCount: Int
						_tmpCommentCount = _sqliteStatement.getLong(_cursorIndexOfCommentCount).toInt()
						val _tmpIsRead: Int
						_tmpIsRead = _sqliteStatement.getLong(_cursorIndexOfIsRead).toInt()
						val _tmpIsShown: Int
						_tmpIsShown = _sqliteStatement.getLong(_cursorIndexOfIsShown).toInt()
						val _tmpMediaHomeUrl: String
						_tmpMediaHomeUrl = _sqliteStatement.getText(_cursorIndexOfMediaHomeUrl)
						val _tmpContentTotalLength: Int
						_tmpContentTotalLength = _sqliteStatement.getLong(_cursorIndexOfContentTotalLength).toInt()
						// `full_content` is one of only two columns tested with `isNull` before
						// reading; the other is `need_reporting`. A SQL NULL here becomes a Kotlin
						// null rather than being read as text.
						val _tmpFullContent: String?
						if (_sqliteStatement.isNull(_cursorIndexOfFullContent)) {
							_tmpFullContent = null
						} else {
							_tmpFullContent = _sqliteStatement.getText(_cursorIndexOfFullContent)
						}
						val _tmpVoiceId: String
						_tmpVoiceId = _sqliteStatement.getText(_cursorIndexOfVoiceId)
						val _tmpPushShown: Int
						_tmpPushShown = _sqliteStatement.getLong(_cursorIndexOfPushShown).toInt()
						val _tmpThumbnailUrl: String
						_tmpThumbnailUrl = _sqliteStatement.getText(_cursorIndexOfThumbnailUrl)
						val _tmpTopicId: String
						_tmpTopicId = _sqliteStatement.getText(_cursorIndexOfTopicId)
						val _tmpDuplicateShow: Int
						_tmpDuplicateShow = _sqliteStatement.getLong(_cursorIndexOfDuplicateShow).toInt()
						val _tmpHotWordFlag: Int
						_tmpHotWordFlag = _sqliteStatement.getLong(_cursorIndexOfHotWordFlag).toInt()
						val _tmpShareCount: Int
						_tmpShareCount = _sqliteStatement.getLong(_cursorIndexOfShareCount).toInt()
						val _tmpIsLiked: Int
						_tmpIsLiked = _sqliteStatement.getLong(_cursorIndexOfIsLiked).toInt()
						val _tmpReadCount: Int
						_tmpReadCount = _sqliteStatement.getLong(_cursorIndexOfReadCount).toInt()
						val _tmpCreateTime: Long
						_tmpCreateTime = _sqliteStatement.getLong(_cursorIndexOfCreateTime)
						val _tmpUpdateTime: Long
						_tmpUpdateTime = _sqliteStatement.getLong(_cursorIndexOfUpdateTime)
						val _tmpTags: String
						_tmpTags = _sqliteStatement.getText(_cursorIndexOfTags)
						val _tmpCategoryId: Int
						_tmpCategoryId = _sqliteStatement.getLong(_cursorIndexOfCategoryId).toInt()
						val _tmpAreaKeywords: String
						_tmpAreaKeywords = _sqliteStatement.getText(_cursorIndexOfAreaKeywords)
						val _tmpImageSize: String
						_tmpImageSize = _sqliteStatement.getText(_cursorIndexOfImageSize)
						val _tmpHotComment: String
						_tmpHotComment = _sqliteStatement.getText(_cursorIndexOfHotComment)
						val _tmpIsWebView: Int
						_tmpIsWebView = _sqliteStatement.getLong(_cursorIndexOfIsWebView).toInt()
						val _tmpArticleTags: String
						_tmpArticleTags = _sqliteStatement.getText(_cursorIndexOfArticleTags)
						val _tmpCoverList: String
						_tmpCoverList = _sqliteStatement.getText(_cursorIndexOfCoverList)
						val _tmpCustomInfo: String
						_tmpCustomInfo = _sqliteStatement.getText(_cursorIndexOfCustomInfo)
						val _tmpHotTags: String
						_tmpHotTags = _sqliteStatement.getText(_cursorIndexOfHotTags)
						val _tmpCategoryTags: String
						_tmpCategoryTags = _sqliteStatement.getText(_cursorIndexOfCategoryTags)
						val _tmpPushGroup: Int
						_tmpPushGroup = _sqliteStatement.getLong(_cursorIndexOfPushGroup).toInt()
						val _tmpCommentatorList: String
						_tmpCommentatorList = _sqliteStatement.getText(_cursorIndexOfCommentatorList)
						val _tmpLastReadTime: Long
						_tmpLastReadTime = _sqliteStatement.getLong(_cursorIndexOfLastReadTime)
						val _tmpContentType: Int
						_tmpContentType = _sqliteStatement.getLong(_cursorIndexOfContentType).toInt()
						val _tmpResId: Int
						_tmpResId = _sqliteStatement.getLong(_cursorIndexOfResId).toInt()
						val _tmpShowFragment: Int
						_tmpShowFragment = _sqliteStatement.getLong(_cursorIndexOfShowFragment).toInt()
						val _tmpAreaList: String
						_tmpAreaList = _sqliteStatement.getText(_cursorIndexOfAreaList)
						val _tmpSummary: String
						_tmpSummary = _sqliteStatement.getText(_cursorIndexOfSummary)
						val _tmpObjType: Int
						_tmpObjType = _sqliteStatement.getLong(_cursorIndexOfObjType).toInt()
						val _tmpUserContent: String
						_tmpUserContent = _sqliteStatement.getText(_cursorIndexOfUserContent)
						val _tmpElectionContent: String
						_tmpElectionContent = _sqliteStatement.getText(_cursorIndexOfElectionContent)
						val _tmpAiRewriteFlag: Int
						_tmpAiRewriteFlag = _sqliteStatement.getLong(_cursorIndexOfAiRewriteFlag).toInt()
						val _tmpNewsSourceTitle: String
						_tmpNewsSourceTitle = _sqliteStatement.getText(_cursorIndexOfNewsSourceTitle)
						val _tmpDayTime: Long
						_tmpDayTime = _sqliteStatement.getLong(_cursorIndexOfDayTime)
						val _tmpDescription: String
						_tmpDescription = _sqliteStatement.getText(_cursorIndexOfDescription)
						val _tmpSimilarityFlag: Int
						_tmpSimilarityFlag = _sqliteStatement.getLong(_cursorIndexOfSimilarityFlag).toInt()
						val _tmpCollectionCount: Int
						_tmpCollectionCount = _sqliteStatement.getLong(_cursorIndexOfCollectionCount).toInt()
						// For `need_reporting`, a NULL stays null instead of being read as 0, so
						// the two cases remain distinct in the built `News`.
						val _tmpNeedReporting: Int?
						if (_sqliteStatement.isNull(_cursorIndexOfNeedReporting)) {
							_tmpNeedReporting = null
						} else {
							_tmpNeedReporting = _sqliteStatement.getLong(_cursorIndexOfNeedReporting).toInt()
						}
						val _tmpPushType: Int
						_tmpPushType = _sqliteStatement.getLong(_cursorIndexOfPushType).toInt()
						val _tmpEventId: String
						_tmpEventId = _sqliteStatement.getText(_cursorIndexOfEventId)
						val _tmpRecommendType: String
						_tmpRecommendType = _sqliteStatement.getText(_cursorIndexOfRecommendType)
						val _tmpStateName: String
						_tmpStateName = _sqliteStatement.getText(_cursorIndexOfStateName)
						val _tmpCityName: String
						_tmpCityName = _sqliteStatement.getText(_cursorIndexOfCityName)
						val _tmpIso: String
						_tmpIso = _sqliteStatement.getText(_cursorIndexOfIso)
						val _tmpIsInterest: Int
						_tmpIsInterest = _sqliteStatement.getLong(_cursorIndexOfIsInterest).toInt()
						val _tmpIsHistory: String
						_tmpIsHistory = _sqliteStatement.getText(_cursorIndexOfIsHistory)
						val _tmpBatchId: String
						_tmpBatchId = _sqliteStatement.getText(_cursorIndexOfBatchId)
						val _tmpCopyrighted: Int
						_tmpCopyrighted = _sqliteStatement.getLong(_cursorIndexOfCopyrighted).toInt()
						val _tmpEndText: String
						_tmpEndText = _sqliteStatement.getText(_cursorIndexOfEndText)
						val _tmpClickReport: Int
						_tmpClickReport = _sqliteStatement.getLong(_cursorIndexOfClickReport).toInt()
						val _tmpAngryCount: Int
						_tmpAngryCount = _sqliteStatement.getLong(_cursorIndexOfAngryCount).toInt()
						val _tmpInterestedCount: Int
						_tmpInterestedCount = _sqliteStatement.getLong(_cursorIndexOfInterestedCount).toInt()
						val _tmpNotInterestedCount: Int
						_tmpNotInterestedCount = _sqliteStatement.getLong(_cursorIndexOfNotInterestedCount).toInt()
						val _tmpSurprisedCount: Int
						_tmpSurprisedCount = _sqliteStatement.getLong(_cursorIndexOfSurprisedCount).toInt()
						val _tmpIsFake: Int
						_tmpIsFake = _sqliteStatement.getLong(_cursorIndexOfIsFake).toInt()
						val _tmpMediaType: Int
						_tmpMediaType = _sqliteStatement.getLong(_cursorIndexOfMediaType).toInt()
						// Arguments are passed by position, so their order must match the `News`
						// constructor's parameter order exactly. Reordering either side would
						// silently put values in the wrong fields wherever the types happen to
						// agree.
						_item_1 =
							News(_tmpNewsId,_tmpTitle,_tmpOrgImgUrl,_tmpImgUrl,_tmpContent,_tmpLinkUrl,_tmpAuthor,_tmpType,_tmpNewsType,_tmpLikeCount,_tmpPublishTime,_tmpVideoId,_tmpMediaId,_tmpMediaName,_tmpMediaIconUrl,_tmpFollowed,_tmpCommentCount,_tmpIsRead,_tmpIsShown,_tmpMediaHomeUrl,_tmpContentTotalLength,_tmpFullContent,_tmpVoiceId,_tmpPushShown,_tmpThumbnailUrl,_tmpTopicId,_tmpDuplicateShow,_tmpHotWordFlag,_tmpShareCount,_tmpIsLiked,_tmpReadCount,_tmpCreateTime,_tmpUpdateTime,_tmpTags,_tmpCategoryId,_tmpAreaKeywords,_tmpImageSize,_tmpHotComment,_tmpIsWebView,_tmpArticleTags,_tmpCoverList,_tmpCustomInfo,_tmpHotTags,_tmpCategoryTags,_tmpPushGroup,_tmpCommentatorList,_tmpLastReadTime,_tmpContentType,_tmpResId,_tmpShowFragment,_tmpAreaList,_tmpSummary,_tmpObjType,_tmpUserContent,_tmpElectionContent,_tmpAiRewriteFlag,_tmpNewsSourceTitle,_tmpDayTime,_tmpDescription,_tmpSimilarityFlag,_tmpCollectionCount,_tmpNeedReporting,_tmpPushType,_tmpEventId,_tmpRecommendType,_tmpStateName,_tmpCityName,_tmpIso,_tmpIsInterest,_tmpIsHistory,_tmpBatchId,_tmpCopyrighted,_tmpEndText,_tmpClickReport,_tmpAngryCount,_tmpInterestedCount,_tmpNotInterestedCount,_tmpSurprisedCount,_tmpIsFake,_tmpMediaType)
						// `id` and `requestId` are assigned after construction, which means the
						// `News` constructor does not take them.
						val _tmpId: Long
						_tmpId = _sqliteStatement.getLong(_cursorIndexOfId)
						_item_1.id = _tmpId
						val _tmpRequestId: String?
						_tmpRequestId = _sqliteStatement.getText(_cursorIndexOfRequestId)
						_item_1.requestId = _tmpRequestId
						// Rows are added in the order the statement returns them, so any ordering
						// comes from the SQL itself.
						_result.add(_item_1)
					}
					// Returning from inside `try` still runs the `finally` block before the list
					// reaches the caller.
					return _result
				} finally {
					// Closes the statement on every path, whether after a normal return, a failed
					// column lookup or an exception while binding or reading.
					_sqliteStatement.close()
				}
			}

			// Inserts the list in `argument` into the top-news table through the DAO's insert
			// adapter, using the connection in `p1`. Any result of the insert is dropped, and
			// `invoke` returns `Unit`.
			3 -> (target as TopNewsDaoImpl).__insertAdapterOfTopNews.insert(p1 as SQLiteConnection, argument as List<Nothing>)

			// The click is handled only while the second check row is visible. In any other state,
			// the whole branch does nothing, including the analytics report.
			4 -> if ((target as FsiPermissionDialogBinding).clSecondCheck.visibility == View.VISIBLE) {
				val dialog = argument as FsiPermissionDialog
				// Reported before the `showPending` check, so the event is sent even when the
				// settings screen is not opened.
				AnalyticsReporter.reportEventWithParams("FullScreen_Permission_Click", "location", dialog.location)
				// While `showPending` is true, the settings screen is not opened and
				// `dismissPending` is left unchanged.
				if (!dialog.showPending) {
					dialog.context?.let { PermissionUtils.openFullScreenSettings(it) }
					// Set even when `context` is null and the settings screen could not be opened.
					dialog.dismissPending = true
				}
			}

			5 -> {
				val view = p1 as View
				// The event is reported first, then the click is handed to the holder's listener
				// with the clicked view, the related `News` and `CLICK_RELATE_NEWS`.
				AnalyticsReporter.reportEvent("Related_News_Click")
				(target as RelatedNewsAdapter.NewsViewHolder).onClickLister(view, argument as News, ClickEventType.CLICK_RELATE_NEWS)
			}

			// Adds the holder's subject to the `PostActivity` held in `argument`. When the holder
			// has no subject, nothing happens.
			6 -> (target as PostActivity.SubjectViewHolder).subject?.let { (argument as PostActivity).addSubject(it) }

			7 -> {
				val view = p1 as View
				// The current network state is stored in the clicked view's tag before the
				// listener runs, so the listener can read it from `view.tag`.
				view.tag = (target as NoNetworkView).isNetworkAvailable
				AnalyticsReporter.reportEvent("NotNetWork_Refresh_Click")
				(argument as View.OnClickListener).onClick(view)
			}

			8 -> {
				AnalyticsReporter.reportEvent("PostList_EditerTag_Click")
				// Opens `PostActivity` with the `TextView`'s context, the value 5 and the
				// `SubjectResp` from `argument`, after reporting the tag click.
				PostActivity.launch((target as TextView).context, 5, argument as SubjectResp)
			}

			9 -> {
				val interactionView = target as InteractionView
				// Does nothing if the view has no `News` bound.
				interactionView.news?.let { news ->
					if (news.emojiCount == 0) {
						val popupView = EmojiPopupView(interactionView.context)
						popupView.show((argument as InteractionViewBinding).llLike, EmojiSelectListener(interactionView))
					} else {
						// If no activity can be found from the view's context, neither the event
						// nor the dialog happens.
						interactionView.context.findActivity()?.let {
							AnalyticsReporter.reportEvent("NewsList_ReactionSum_Click")
							// The event is already reported by this point. The dialog is shown
							// only when the activity is a `FragmentActivity`, because it needs
							// `supportFragmentManager`.
							if (it is FragmentActivity) {
								ReactionDetailDialog().apply { this.news = news }
									.showDialog(it.supportFragmentManager)
							}
						}
					}
				}
			}

			// Forwards the click to the reply holder's listener with the clicked view, the
			// `ReplyComment` and `CLICK_COMMENT_MENU`.
			10 -> (target as ReplyViewHolder).onClickLister(p1 as View, argument as ReplyComment, ClickEventType.CLICK_COMMENT_MENU)

			11 -> {
				// A block entry holds a user, a media item, or neither. The user is checked first,
				// so it wins when both are present.
				val blockItem = target as BlackListActivity.BlockItem
				val activity = argument as BlackListActivity
				val blockUser = blockItem.user
				if (blockUser != null) {
					// A missing name becomes an empty string and a missing user id becomes 0. The
					// page opens with the source label `"BlockList"`.
					UserHomePageActivity.start(
						activity,
						blockUser.name.orEmpty(),
						blockUser.userId ?: 0L,
						"BlockList"
					)
				} else {
					// With neither a user nor a media item, nothing opens. A missing media id is
					// passed as 0.
					blockItem.media?.let {
						MediaHomeActivity.start(activity, it.mediaId ?: 0, false) }
				}
			}

			else -> {
				// Reached for any `kind` not matched above. `target` must be a `News` and
				// `argument` the holder showing the last paragraph.
				val news = target as News
				val holder = argument as NewsLastParagraphViewHolder
				// The animation is skipped only when `isLiked` already equals the sweat type and
				// `isReAction()` is true. For example, a news item liked with another emoji, or
				// not yet reacted to, still animates.
				if (news.isLiked != DockEmojiEnum.SWEAT.type || !news.isReAction()) {
					NewsLastParagraphViewHolder.playReactionAnimation(
						holder.binding.ivSweat,
						holder.binding.labelNoInterest
					)
				}
				// Runs whether or not the animation played, so the holder always receives the
				// sweat click.
				holder.onEmojiClicked(DockEmojiEnum.SWEAT, news)
			}
		}
		// This is the result for every branch except 2, including branches that did nothing
		// because of a null or hidden check.
		return Unit
	}
}
