/*
 * Runs one of two statements, chosen by variant, on a connection Room hands it, and returns the
 * result as Any. The result is Unit after deleting the fcm_push rows whose push_id equals key, or
 * a MutableList<News> of stored news linked to the city named key. The list path prepares one
 * statement and resolves every column position by name once. It then steps through the rows and
 * builds a News from each. Callers must cast the return value to match the variant they passed.
 */
package app.news.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.telrenia.android.localnews.model.News

// Variant 0 deletes the FCM push with the given push id; any other variant loads the news of the given city.
class NewsTransaction(
	val key: String,
	val variant: Int,
) : Function1<SQLiteConnection, Any> {
	/**
	 * Each branch closes its statement in finally, so the statement is released before the
	 * exception leaves even when a bind, step or read fails.
	 */
	override fun invoke(_connection: SQLiteConnection): Any {
		return when (variant) {
			0 -> {
				// The push id is bound as a parameter. If no row matches, nothing is deleted and
				// no error is raised.
				val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM fcm_push where push_id = ?")
				try {
					// _argIndex is a var only so that each bind can name its position; this
					// statement has one parameter, and SQLite positions start at 1.
					var _argIndex: Int = 1
					_stmt.bindText(_argIndex, key)
					// A single step runs the DELETE, which produces no rows to read.
					_stmt.step()
				} finally {
					_stmt.close()
				}
				// Unit is the variant 0 result, so the caller gets a non-null Any from either
				// branch.
				Unit
			}
			else -> {
				// The subquery keeps the city_news rows whose city_name equals key. The inner join
				// then keeps news with a matching news_id, duplicate_show = 0 and is_interest
				// other than 1; a NULL is_interest also fails, because NULL != 1 is not true.
				// GROUP BY gives one row per news_id, and the list follows ascending city_news.id.
				// Example: city_news ids 5, 3 and 8 linking news 30, 10 and 20 yield news 10, 30,
				// 20.
				val _stmt: SQLiteStatement = _connection.prepare("SELECT news.*, city_news.res_id as res_id FROM (select * from city_news where city_news.city_name== ?) as city_news INNER JOIN news ON city_news.news_id = news.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id ORDER BY city_news.id ASC")
				try {
					var _argIndex: Int = 1
					// key fills the single ? inside the subquery.
					_stmt.bindText(_argIndex, key)
					// Positions are looked up once, before the loop, so each row reads by index
					// instead of searching by name. getColumnIndexOrThrow throws when a name is
					// absent from the result, so a renamed or dropped column fails here before any
					// row is read.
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
					// res_id is looked up under the name the SELECT gives city_news.res_id. When
					// several city_news rows for the city point at one news, GROUP BY keeps one
					// row without an aggregate, so SQLite chooses which link row supplies res_id
					// and the id used for sorting.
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
					// The SELECT takes its other columns only from news.*, so city_name here is
					// the news row's value and need not equal key.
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
					// id comes from news.*, so it is the news row's own id, not the city_news.id
					// the list is sorted by. Both id and requestId are resolved here but are
					// assigned after the News is built, because the constructor call below does
					// not take them.
					val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
					val _columnIndexOfRequestId: Int = getColumnIndexOrThrow(_stmt, "requestId")
					// Stays empty when no city_news row matches key or when every match is
					// filtered out by the join.
					val _result: MutableList<News> = ArrayList<News>()
					// step returns true while a row is available and false after the last one.
					while (_stmt.step()) {
						val _item: News
						val _tmpNewsId: Long
						// news_id stays a Long, while most integer columns below are narrowed to
						// Int.
						_tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
						val _tmpTitle: String
						// Each column uses the getter that matches its News parameter type:
						// getText for String, getLong for Long, and getLong followed by toInt for
						// Int.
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
						// toInt keeps only the low 32 bits of the Long, so a stored 4294967297
						// becomes 1.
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
						// Always 0 in the rows this query returns, because the join requires
						// duplicate_show = 0.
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
						// Times are kept as whole Long values and are not narrowed.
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
						// Never 1 here, because the join excludes those rows.
						_tmpIsInterest = _stmt.getLong(_columnIndexOfIsInterest).toInt()
						val _tmpIsHistory: String
						// is_history is read as text, unlike the integer flags around it, matching
						// the String parameter at its position.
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
						// The arguments are positional, so their order must match the order of the
						// News constructor's parameters. Two swapped values of the same type, such
						// as two String columns, would still compile.
						_item =
							News(_tmpNewsId,_tmpTitle,_tmpOrgImgUrl,_tmpImgUrl,_tmpContent,_tmpLinkUrl,_tmpAuthor,_tmpType,_tmpNewsType,_tmpLikeCount,_tmpPublishTime,_tmpVideoId,_tmpMediaId,_tmpMediaName,_tmpMediaIconUrl,_tmpFollowed,_tmpCommentCount,_tmpIsRead,_tmpIsShown,_tmpMediaHomeUrl,_tmpContentTotalLength,_tmpFullContent,_tmpVoiceId,_tmpPushShown,_tmpThumbnailUrl,_tmpTopicId,_tmpDuplicateShow,_tmpHotWordFlag,_tmpShareCount,_tmpIsLiked,_tmpReadCount,_tmpCreateTime,_tmpUpdateTime,_tmpTags,_tmpCategoryId,_tmpAreaKeywords,_tmpImageSize,_tmpHotComment,_tmpIsWebView,_tmpArticleTags,_tmpCoverList,_tmpCustomInfo,_tmpHotTags,_tmpCategoryTags,_tmpPushGroup,_tmpCommentatorList,_tmpLastReadTime,_tmpContentType,_tmpResId,_tmpShowFragment,_tmpAreaList,_tmpSummary,_tmpObjType,_tmpUserContent,_tmpElectionContent,_tmpAiRewriteFlag,_tmpNewsSourceTitle,_tmpDayTime,_tmpDescription,_tmpSimilarityFlag,_tmpCollectionCount,_tmpNeedReporting,_tmpPushType,_tmpEventId,_tmpRecommendType,_tmpStateName,_tmpCityName,_tmpIso,_tmpIsInterest,_tmpIsHistory,_tmpBatchId,_tmpCopyrighted,_tmpEndText,_tmpClickReport,_tmpAngryCount,_tmpInterestedCount,_tmpNotInterestedCount,_tmpSurprisedCount,_tmpIsFake,_tmpMediaType)
						val _tmpId: Long
						_tmpId = _stmt.getLong(_columnIndexOfId)
						// id and requestId are set through mutable properties after construction.
						_item.id = _tmpId
						val _tmpRequestId: String
						_tmpRequestId = _stmt.getText(_columnIndexOfRequestId)
						_item.requestId = _tmpRequestId
						// Rows are appended in the order the query returns them, so the list keeps
						// the ORDER BY order.
						_result.add(_item)
					}
					// The list is the value of the try block.
					_result
				} finally {
					// Runs after _result is evaluated and before it is returned, so closing the
					// statement does not affect the rows already copied into News objects.
					_stmt.close()
				}
			}
		}
	}
}
