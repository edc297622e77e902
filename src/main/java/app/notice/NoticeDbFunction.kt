/*
 * Packs several small helpers behind one (Any?) -> Any? function, choosing the branch by the
 * constructor id and casting the single argument to the type that branch needs, so a mismatched
 * argument throws ClassCastException. Branch 0 sets an EmptyView's empty state; branch 1 drains a
 * caller-prepared statement into a list of Ints; branch 2 loads the joined foryou_news and news
 * rows as News objects; branch 3 deletes push records with obj_type 3; branch 4 rewrites the
 * topic_news counter in sqlite_sequence; any other id returns NewsApi.checkUpgradeNotice().
 * Branches 2 to 4 prepare and close their own statements on the SQLiteConnection they receive,
 * while branch 1 leaves its statement to the caller.
 */
package app.notice

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import app.resource.DrawableIds
import app.resource.StringRes
import app.localnews.widget.EmptyView

/**
 * Each instance always runs the branch chosen by id, so one class serves as several unrelated
 * callbacks. The return type is Any? because branches yield Unit, a List<Int>, an ArrayList<News>,
 * or whatever checkUpgradeNotice returns.
 */
class NoticeDbFunction(val id: Int) : (Any?) -> Any? {
    override fun invoke(noname: Any?): Any? {
        when (id) {
            // Branch 0 sets an empty state that shows the no-new-push text with the no_video_red
            // drawable; the third argument is passed as 0, and the branch returns Unit.
            0 -> {
                val empty = noname as EmptyView
                empty.showEmpty(
                    StringRes.App_NoNewPush,
                    DrawableIds.no_video_red,
                    0
                )
                return Unit
            }
            // Branch 1 receives a statement the caller has already prepared. It reads the
            // statement to the end and does not close it, so the caller keeps ownership and must
            // close it afterwards. An empty result gives an empty list.
            1 -> {
                val con = noname as SQLiteStatement
                return buildList {
                    // step returns true once per row and false after the last, which ends the
                    // loop.
                    while (con.step()) {
                        // Only column 0 is read. toInt keeps the low 32 bits, so a stored 42 stays
                        // 42 but 4294967297 would become 1.
                        val item = con.getLong(0).toInt()

                        add(item)
                    }
                }
            }

            // Branch 2 prepares its own statement on the connection and closes it in the finally
            // block, whether the mapping succeeds or throws.
            2 -> {
                val con = noname as SQLiteConnection
                // The inner join keeps only foryou_news rows whose news_id exists in news, then
                // drops news whose duplicate_show is not 0 or whose is_interest equals 1. A NULL
                // is_interest also drops the row, since NULL != 1 is not true in SQL. GROUP BY
                // news.news_id folds several foryou_news entries for one news into a single row,
                // and SQLite takes res_id from one row of that group. Rows come out in ascending
                // foryou_news.id. Only res_id is added from foryou_news, so every other mapped
                // column, id included, comes from news.
                val statement =
                    con.prepare("SELECT news.*, foryou_news.res_id as res_id FROM (select * from foryou_news) as foryou_news INNER JOIN news ON foryou_news.news_id = news.news_id " + "AND news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id ORDER BY foryou_news.id ASC")
                // An ArrayList is built and returned as is, so the caller gets a mutable list,
                // unlike the read-only list from branch 1.
                val result = ArrayList<News>()
                try {
                    // Column positions are looked up by name once, before the loop, so each row is
                    // then read by index. getColumnIndexOrThrow throws if the result lacks a
                    // column, for example if the news table no longer has one. That exception
                    // still passes through the finally block, which closes the statement.
                    val columnIndexOfNewsId = getColumnIndexOrThrow(statement, "news_id")
                    val columnIndexOfTitle = getColumnIndexOrThrow(statement, "title")
                    val columnIndexOfOrgImgUrl = getColumnIndexOrThrow(statement, "org_img_url")
                    val columnIndexOfImgUrl = getColumnIndexOrThrow(statement, "img_url")
                    val columnIndexOfContent = getColumnIndexOrThrow(statement, "content")
                    val columnIndexOfLinkUrl = getColumnIndexOrThrow(statement, "link_url")
                    val columnIndexOfAuthor = getColumnIndexOrThrow(statement, "author")
                    val columnIndexOfType = getColumnIndexOrThrow(statement, "type")
                    val columnIndexOfNewsType = getColumnIndexOrThrow(statement, "news_type")
                    val columnIndexOfLikeCount = getColumnIndexOrThrow(statement, "like_count")
                    val columnIndexOfPublishTime = getColumnIndexOrThrow(statement, "publish_time")
                    val columnIndexOfVideoId = getColumnIndexOrThrow(statement, "video_id")
                    val columnIndexOfMediaId = getColumnIndexOrThrow(statement, "media_id")
                    val columnIndexOfMediaName = getColumnIndexOrThrow(statement, "media_name")
                    val columnIndexOfMediaIconUrl = getColumnIndexOrThrow(statement, "media_icon_url")
                    val columnIndexOfFollowed = getColumnIndexOrThrow(statement, "followed")
                    val columnIndexOfCommentCount = getColumnIndexOrThrow(statement, "comment_count")
                    val columnIndexOfIsRead = getColumnIndexOrThrow(statement, "is_read")
                    val columnIndexOfIsShown = getColumnIndexOrThrow(statement, "is_shown")
                    val columnIndexOfMediaHomeUrl = getColumnIndexOrThrow(statement, "media_home_url")
                    val columnIndexOfContentTotalLength = getColumnIndexOrThrow(statement, "content_total_length")
                    val columnIndexOfFullContent = getColumnIndexOrThrow(statement, "full_content")
                    val columnIndexOfVoiceId = getColumnIndexOrThrow(statement, "voice_id")
                    val columnIndexOfPushShown = getColumnIndexOrThrow(statement, "push_shown")
                    val columnIndexOfThumbnailUrl = getColumnIndexOrThrow(statement, "thumbnail_url")
                    val columnIndexOfTopicId = getColumnIndexOrThrow(statement, "topic_id")
                    val columnIndexOfDuplicateShow = getColumnIndexOrThrow(statement, "duplicate_show")
                    val columnIndexOfHotWordFlag = getColumnIndexOrThrow(statement, "hot_word_flag")
                    val columnIndexOfShareCount = getColumnIndexOrThrow(statement, "share_count")
                    val columnIndexOfIsLiked = getColumnIndexOrThrow(statement, "is_liked")
                    val columnIndexOfReadCount = getColumnIndexOrThrow(statement, "read_count")
                    val columnIndexOfCreateTime = getColumnIndexOrThrow(statement, "create_time")
                    val columnIndexOfUpdateTime = getColumnIndexOrThrow(statement, "update_time")
                    val columnIndexOfTags = getColumnIndexOrThrow(statement, "tags")
                    val columnIndexOfCategoryId = getColumnIndexOrThrow(statement, "category_id")
                    val columnIndexOfAreaKeywords = getColumnIndexOrThrow(statement, "area_keywords")
                    val columnIndexOfImageSize = getColumnIndexOrThrow(statement, "image_size")
                    val columnIndexOfHotComment = getColumnIndexOrThrow(statement, "hot_comment")
                    val columnIndexOfIsWebView = getColumnIndexOrThrow(statement, "is_web_view")
                    val columnIndexOfArticleTags = getColumnIndexOrThrow(statement, "article_tags")
                    val columnIndexOfCoverList = getColumnIndexOrThrow(statement, "cover_list")
                    val columnIndexOfCustomInfo = getColumnIndexOrThrow(statement, "custom_info")
                    val columnIndexOfHotTags = getColumnIndexOrThrow(statement, "hot_tags")
                    val columnIndexOfCategoryTags = getColumnIndexOrThrow(statement, "category_tags")
                    val columnIndexOfPushGroup = getColumnIndexOrThrow(statement, "push_group")
                    val columnIndexOfCommentatorList = getColumnIndexOrThrow(statement, "commentator_list")
                    val columnIndexOfLastReadTime = getColumnIndexOrThrow(statement, "last_read_time")
                    val columnIndexOfContentType = getColumnIndexOrThrow(statement, "content_type")
                    // res_id is the alias defined in the select list, not a column of news.
                    val columnIndexOfResId = getColumnIndexOrThrow(statement, "res_id")
                    val columnIndexOfShowFragment = getColumnIndexOrThrow(statement, "show_fragment")
                    val columnIndexOfAreaList = getColumnIndexOrThrow(statement, "area_list")
                    val columnIndexOfSummary = getColumnIndexOrThrow(statement, "summary")
                    val columnIndexOfObjType = getColumnIndexOrThrow(statement, "obj_type")
                    val columnIndexOfUserContent = getColumnIndexOrThrow(statement, "user_content")
                    val columnIndexOfElectionContent = getColumnIndexOrThrow(statement, "election_content")
                    val columnIndexOfAiRewriteFlag = getColumnIndexOrThrow(statement, "ai_rewrite_flag")
                    val columnIndexOfNewsSourceTitle = getColumnIndexOrThrow(statement, "news_source_title")
                    val columnIndexOfDayTime = getColumnIndexOrThrow(statement, "day_time")
                    val columnIndexOfDescription = getColumnIndexOrThrow(statement, "description")
                    val columnIndexOfSimilarityFlag = getColumnIndexOrThrow(statement, "similarity_flag")
                    val columnIndexOfCollectionCount = getColumnIndexOrThrow(statement, "collection_count")
                    val columnIndexOfNeedReporting = getColumnIndexOrThrow(statement, "need_reporting")
                    val columnIndexOfPushType = getColumnIndexOrThrow(statement, "push_type")
                    val columnIndexOfEventId = getColumnIndexOrThrow(statement, "event_id")
                    val columnIndexOfRecommendType = getColumnIndexOrThrow(statement, "recommend_type")
                    val columnIndexOfStateName = getColumnIndexOrThrow(statement, "state_name")
                    val columnIndexOfCityName = getColumnIndexOrThrow(statement, "city_name")
                    val columnIndexOfIso = getColumnIndexOrThrow(statement, "iso")
                    val columnIndexOfIsInterest = getColumnIndexOrThrow(statement, "is_interest")
                    val columnIndexOfIsHistory = getColumnIndexOrThrow(statement, "is_history")
                    val columnIndexOfBatchId = getColumnIndexOrThrow(statement, "batch_id")
                    val columnIndexOfCopyrighted = getColumnIndexOrThrow(statement, "copyrighted")
                    val columnIndexOfEndText = getColumnIndexOrThrow(statement, "end_text")
                    val columnIndexOfClickReport = getColumnIndexOrThrow(statement, "click_report")
                    val columnIndexOfAngryCount = getColumnIndexOrThrow(statement, "angry_count")
                    val columnIndexOfInterestedCount = getColumnIndexOrThrow(statement, "interested_count")
                    val columnIndexOfNotInterestedCount = getColumnIndexOrThrow(statement, "not_interested_count")
                    val columnIndexOfSurprisedCount = getColumnIndexOrThrow(statement, "surprised_count")
                    val columnIndexOfIsFake = getColumnIndexOrThrow(statement, "is_fake")
                    val columnIndexOfMediaType = getColumnIndexOrThrow(statement, "media_type")
                    val columnIndexOfId = getColumnIndexOrThrow(statement, "id")
                    val columnIndexOfRequestId = getColumnIndexOrThrow(statement, "requestId")
                    // Each step moves to the next result row; an empty result skips the loop and
                    // returns an empty list.
                    while (statement.step()) {
                        // Only full_content and need_reporting are tested with isNull and can map
                        // to null; every other column is read with getLong or getText directly.
                        // Integer columns are narrowed with toInt, while publish_time,
                        // create_time, update_time, last_read_time and day_time stay Long. Some
                        // property names differ from their columns: content_total_length fills
                        // contentLength, ai_rewrite_flag fills aiNewsFlag, content_type fills
                        // showContentType, and hot_comment fills hotCommentJson.
                        val item = News(
                            newsId = statement.getLong(columnIndexOfNewsId),
                            title = statement.getText(columnIndexOfTitle),
                            orgImgUrl = statement.getText(columnIndexOfOrgImgUrl),
                            imgUrl = statement.getText(columnIndexOfImgUrl),
                            content = statement.getText(columnIndexOfContent),
                            linkUrl = statement.getText(columnIndexOfLinkUrl),
                            author = statement.getText(columnIndexOfAuthor),
                            type = statement.getText(columnIndexOfType),
                            newsType = statement.getText(columnIndexOfNewsType),
                            likeCount = statement.getLong(columnIndexOfLikeCount).toInt(),
                            publishTime = statement.getLong(columnIndexOfPublishTime),
                            videoId = statement.getText(columnIndexOfVideoId),
                            mediaId = statement.getLong(columnIndexOfMediaId).toInt(),
                            mediaName = statement.getText(columnIndexOfMediaName),
                            mediaIconUrl = statement.getText(columnIndexOfMediaIconUrl),
                            followed = statement.getLong(columnIndexOfFollowed).toInt(),
                            commentCount = statement.getLong(columnIndexOfCommentCount).toInt(),
                            isRead = statement.getLong(columnIndexOfIsRead).toInt(),
                            isShown = statement.getLong(columnIndexOfIsShown).toInt(),
                            mediaHomeUrl = statement.getText(columnIndexOfMediaHomeUrl),
                            contentLength = statement.getLong(columnIndexOfContentTotalLength).toInt(),
                            fullContent = if (statement.isNull(columnIndexOfFullContent)) null else statement.getText(columnIndexOfFullContent),
                            voiceId = statement.getText(columnIndexOfVoiceId),
                            pushShown = statement.getLong(columnIndexOfPushShown).toInt(),
                            thumbnailUrl = statement.getText(columnIndexOfThumbnailUrl),
                            topicId = statement.getText(columnIndexOfTopicId),
                            duplicateShow = statement.getLong(columnIndexOfDuplicateShow).toInt(),
                            hotWordFlag = statement.getLong(columnIndexOfHotWordFlag).toInt(),
                            shareCount = statement.getLong(columnIndexOfShareCount).toInt(),
                            isLiked = statement.getLong(columnIndexOfIsLiked).toInt(),
                            readCount = statement.getLong(columnIndexOfReadCount).toInt(),
                            createTime = statement.getLong(columnIndexOfCreateTime),
                            updateTime = statement.getLong(columnIndexOfUpdateTime),
                            tags = statement.getText(columnIndexOfTags),
                            categoryId = statement.getLong(columnIndexOfCategoryId).toInt(),
                            areaKeywords = statement.getText(columnIndexOfAreaKeywords),
                            imageSize = statement.getText(columnIndexOfImageSize),
                            hotCommentJson = statement.getText(columnIndexOfHotComment),
                            isWebView = statement.getLong(columnIndexOfIsWebView).toInt(),
                            articleTag = statement.getText(columnIndexOfArticleTags),
                            coverListJson = statement.getText(columnIndexOfCoverList),
                            customInfoJson = statement.getText(columnIndexOfCustomInfo),
                            hotTags = statement.getText(columnIndexOfHotTags),
                            categoryTags = statement.getText(columnIndexOfCategoryTags),
                            pushGroup = statement.getLong(columnIndexOfPushGroup).toInt(),
                            commentatorListJson = statement.getText(columnIndexOfCommentatorList),
                            lastReadTime = statement.getLong(columnIndexOfLastReadTime),
                            showContentType = statement.getLong(columnIndexOfContentType).toInt(),
                            resId = statement.getLong(columnIndexOfResId).toInt(),
                            showFragment = statement.getLong(columnIndexOfShowFragment).toInt(),
                            areaListJson = statement.getText(columnIndexOfAreaList),
                            summary = statement.getText(columnIndexOfSummary),
                            objType = statement.getLong(columnIndexOfObjType).toInt(),
                            userContentJson = statement.getText(columnIndexOfUserContent),
                            electionContentJson = statement.getText(columnIndexOfElectionContent),
                            aiNewsFlag = statement.getLong(columnIndexOfAiRewriteFlag).toInt(),
                            newsSourceTitle = statement.getText(columnIndexOfNewsSourceTitle),
                            dayTime = statement.getLong(columnIndexOfDayTime),
                            description = statement.getText(columnIndexOfDescription),
                            similarityFlag = statement.getLong(columnIndexOfSimilarityFlag).toInt(),
                            collectionCount = statement.getLong(columnIndexOfCollectionCount).toInt(),
                            needReporting = if (statement.isNull(columnIndexOfNeedReporting)) null else statement.getLong(columnIndexOfNeedReporting).toInt(),
                            pushType = statement.getLong(columnIndexOfPushType).toInt(),
                            eventId = statement.getText(columnIndexOfEventId),
                            recommendType = statement.getText(columnIndexOfRecommendType),
                            stateName = statement.getText(columnIndexOfStateName),
                            cityName = statement.getText(columnIndexOfCityName),
                            iso = statement.getText(columnIndexOfIso),
                            isInterest = statement.getLong(columnIndexOfIsInterest).toInt(),
                            isHistory = statement.getText(columnIndexOfIsHistory),
                            batchId = statement.getText(columnIndexOfBatchId),
                            copyrighted = statement.getLong(columnIndexOfCopyrighted).toInt(),
                            endText = statement.getText(columnIndexOfEndText),
                            clickReport = statement.getLong(columnIndexOfClickReport).toInt(),
                            angryCount = statement.getLong(columnIndexOfAngryCount).toInt(),
                            interestedCount = statement.getLong(columnIndexOfInterestedCount).toInt(),
                            notInterestedCount = statement.getLong(columnIndexOfNotInterestedCount).toInt(),
                            surprisedCount = statement.getLong(columnIndexOfSurprisedCount).toInt(),
                            isFake = statement.getLong(columnIndexOfIsFake).toInt(),
                            mediaType = statement.getLong(columnIndexOfMediaType).toInt()
                        )
                        // id and requestId are assigned after construction because the News
                        // constructor call above does not take them.
                        item.id = statement.getLong(columnIndexOfId)
                        item.requestId = statement.getText(columnIndexOfRequestId)
                        result.add(item)
                    }
                    // Returning from inside try still runs the finally block, so the statement is
                    // closed before the caller receives the list.
                    return result
                } finally {
                    statement.close()
                }
            }
            // Branch 3 runs one DELETE on the given connection and returns Unit. A single step
            // executes it and its result is ignored. When no row has obj_type 3, the statement
            // removes nothing.
            3 -> {
                val con = noname as SQLiteConnection
                val statement =
                    con.prepare("DELETE FROM push_news_record WHERE obj_type = 3")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }

            // Branch 4 rewrites the AUTOINCREMENT counter that SQLite keeps for topic_news in
            // sqlite_sequence, then returns Unit.
            4 -> {
                val con = noname as SQLiteConnection
                val statement =
                    con.prepare("UPDATE sqlite_sequence SET seq = 0 WHERE name='topic_news'")
                try {
                    statement.step()
                } finally {
                    statement.close()
                }
                return Unit
            }

            else -> return (noname as NewsApi).checkUpgradeNotice()
        }
    }
}
