/*
 * Routes one untyped argument through a branch chosen by caseIndex: it returns the argument
 * unchanged, takes a throwable and returns Unit, runs one SQLite statement on a passed connection,
 * or applies a passed City. Each database branch prepares a statement on the connection, steps it
 * and closes it in a finally block, so the statement is released even when stepping or row mapping
 * throws. Among the database branches only the push query returns data, a list of News built row
 * by row. Instances hold no state beyond caseIndex, so one instance can be invoked any number of
 * times.
 */
package app.news.ops

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.News
import app.location.CityLocator

/** Function selected by [caseIndex]: identity, error sink, database tasks or city selection. */
class DbTaskFunction(val caseIndex: Int) : (Any?) -> Any? {

    /**
     * The result type depends on caseIndex: p1 itself for 0, an ArrayList of News for 3, and Unit
     * for 1, 2, 4, 5 and every other value, so callers must cast the result to match. An argument
     * of the wrong type fails with a cast exception rather than producing null, and a null
     * connection fails at the non-null assertion that follows its cast.
     */
    override fun invoke(p1: Any?): Any? {
        // These locals are nullable only so that each branch can assign them after its own cast;
        // they exist for a single call and are not shared between calls.
        var city: City? = null
        var connection: SQLiteConnection? = null
        var stmt: SQLiteStatement? = null
        // Any caseIndex outside 0 to 5 falls to the else branch, so DbTaskFunction(7), for
        // example, treats its argument as a City rather than failing.
        return when (caseIndex) {
            0 -> {
                // Identity branch: flatten in SequencesKt passes DbTaskFunction(0) as the
                // transformer, so each element is passed on unchanged.
                p1
            }

            // Accepts a Throwable and returns Unit without rethrowing it. A null or non-Throwable
            // argument fails the cast instead.
            1 -> {
                (p1 as Throwable).message
                Unit
            }

            // Resets the AUTOINCREMENT counter that SQLite keeps for headlines_news in
            // sqlite_sequence. SQLite gives the next id as one more than the larger of that
            // counter and the largest existing rowid, so an empty table starts again at 1, while a
            // table with rows continues from its largest rowid.
            2 -> {
                // A null argument passes this nullable cast and then fails at the non-null
                // assertion on the next line, so callers must supply a connection.
                connection = p1 as SQLiteConnection?
                stmt = connection!!.prepare("UPDATE sqlite_sequence SET seq = 0 WHERE name='headlines_news'")
                // The try begins only after prepare succeeds, so a failing prepare leaves no
                // statement to close.
                try {
                    // An UPDATE yields no rows, so step runs once only for its effect and its
                    // Boolean result is ignored. If sqlite_sequence has no row for the table,
                    // nothing changes.
                    stmt!!.step()
                } finally {
                    // Closing in finally releases the statement even when step throws. The
                    // connection itself stays open for the caller.
                    stmt!!.close()
                }
                Unit
            }

            // Loads the news rows that still qualify for a push: each must have a matching
            // resident_push row with push_shown 0, and the news row must not be a duplicate, must
            // not have is_interest set to 1, and must be unread.
            3 -> {
                // GROUP BY news.news_id yields one row per article even when several resident_push
                // rows point at it. Rows come back in ascending order of resident_push.id.
                val sql = "SELECT news.* FROM news, resident_push WHERE news.news_id = resident_push.news_id AND resident_push.push_shown = 0 AND news.duplicate_show = 0 AND news.is_interest != 1 AND news.is_read = 0 Group by news.news_id ORDER BY resident_push.id ASC"
                connection = p1 as SQLiteConnection?
                stmt = connection!!.prepare(sql)
                // Everything from the index lookups through the row mapping sits inside this try,
                // so a failure at any point still closes the statement.
                try {
                    // Every column index is resolved by name once, before the row loop, and rows
                    // are then read by position. Only news.* is selected, so every name looked up
                    // here must be a column of the news table; getColumnIndexOrThrow fails the
                    // whole call if any one is missing.
                    val columnNewsId = getColumnIndexOrThrow(stmt!!, "news_id")
                    val columnTitle = getColumnIndexOrThrow(stmt!!, "title")
                    val columnOrgImgUrl = getColumnIndexOrThrow(stmt!!, "org_img_url")
                    val columnImgUrl = getColumnIndexOrThrow(stmt!!, "img_url")
                    val columnContent = getColumnIndexOrThrow(stmt!!, "content")
                    val columnLinkUrl = getColumnIndexOrThrow(stmt!!, "link_url")
                    val columnAuthor = getColumnIndexOrThrow(stmt!!, "author")
                    val columnType = getColumnIndexOrThrow(stmt!!, "type")
                    val columnNewsType = getColumnIndexOrThrow(stmt!!, "news_type")
                    val columnLikeCount = getColumnIndexOrThrow(stmt!!, "like_count")
                    val columnPublishTime = getColumnIndexOrThrow(stmt!!, "publish_time")
                    val columnVideoId = getColumnIndexOrThrow(stmt!!, "video_id")
                    val columnMediaId = getColumnIndexOrThrow(stmt!!, "media_id")
                    val columnMediaName = getColumnIndexOrThrow(stmt!!, "media_name")
                    val columnMediaIconUrl = getColumnIndexOrThrow(stmt!!, "media_icon_url")
                    val columnFollowed = getColumnIndexOrThrow(stmt!!, "followed")
                    val columnCommentCount = getColumnIndexOrThrow(stmt!!, "comment_count")
                    val columnIsRead = getColumnIndexOrThrow(stmt!!, "is_read")
                    val columnIsShown = getColumnIndexOrThrow(stmt!!, "is_shown")
                    val columnMediaHomeUrl = getColumnIndexOrThrow(stmt!!, "media_home_url")
                    // The content_total_length column fills the contentLength property, one of
                    // several places where a column name and a property name differ.
                    val columnContentTotalLength = getColumnIndexOrThrow(stmt!!, "content_total_length")
                    val columnFullContent = getColumnIndexOrThrow(stmt!!, "full_content")
                    val columnVoiceId = getColumnIndexOrThrow(stmt!!, "voice_id")
                    val columnPushShown = getColumnIndexOrThrow(stmt!!, "push_shown")
                    val columnThumbnailUrl = getColumnIndexOrThrow(stmt!!, "thumbnail_url")
                    val columnTopicId = getColumnIndexOrThrow(stmt!!, "topic_id")
                    val columnDuplicateShow = getColumnIndexOrThrow(stmt!!, "duplicate_show")
                    val columnHotWordFlag = getColumnIndexOrThrow(stmt!!, "hot_word_flag")
                    val columnShareCount = getColumnIndexOrThrow(stmt!!, "share_count")
                    val columnIsLiked = getColumnIndexOrThrow(stmt!!, "is_liked")
                    val columnReadCount = getColumnIndexOrThrow(stmt!!, "read_count")
                    val columnCreateTime = getColumnIndexOrThrow(stmt!!, "create_time")
                    val columnUpdateTime = getColumnIndexOrThrow(stmt!!, "update_time")
                    // Text columns such as tags, hot_comment, cover_list and custom_info are
                    // copied as raw strings, including into properties whose names end in Json;
                    // nothing is parsed here.
                    val columnTags = getColumnIndexOrThrow(stmt!!, "tags")
                    val columnCategoryId = getColumnIndexOrThrow(stmt!!, "category_id")
                    val columnAreaKeywords = getColumnIndexOrThrow(stmt!!, "area_keywords")
                    val columnImageSize = getColumnIndexOrThrow(stmt!!, "image_size")
                    val columnHotComment = getColumnIndexOrThrow(stmt!!, "hot_comment")
                    val columnIsWebView = getColumnIndexOrThrow(stmt!!, "is_web_view")
                    // article_tags feeds the singular articleTag property.
                    val columnArticleTags = getColumnIndexOrThrow(stmt!!, "article_tags")
                    val columnCoverList = getColumnIndexOrThrow(stmt!!, "cover_list")
                    val columnCustomInfo = getColumnIndexOrThrow(stmt!!, "custom_info")
                    val columnHotTags = getColumnIndexOrThrow(stmt!!, "hot_tags")
                    val columnCategoryTags = getColumnIndexOrThrow(stmt!!, "category_tags")
                    val columnPushGroup = getColumnIndexOrThrow(stmt!!, "push_group")
                    val columnCommentatorList = getColumnIndexOrThrow(stmt!!, "commentator_list")
                    val columnLastReadTime = getColumnIndexOrThrow(stmt!!, "last_read_time")
                    // content_type maps to showContentType, not to a property named after the
                    // column.
                    val columnContentType = getColumnIndexOrThrow(stmt!!, "content_type")
                    val columnResId = getColumnIndexOrThrow(stmt!!, "res_id")
                    val columnShowFragment = getColumnIndexOrThrow(stmt!!, "show_fragment")
                    val columnAreaList = getColumnIndexOrThrow(stmt!!, "area_list")
                    val columnSummary = getColumnIndexOrThrow(stmt!!, "summary")
                    val columnObjType = getColumnIndexOrThrow(stmt!!, "obj_type")
                    val columnUserContent = getColumnIndexOrThrow(stmt!!, "user_content")
                    val columnElectionContent = getColumnIndexOrThrow(stmt!!, "election_content")
                    // ai_rewrite_flag is stored in the aiNewsFlag property.
                    val columnAiRewriteFlag = getColumnIndexOrThrow(stmt!!, "ai_rewrite_flag")
                    val columnNewsSourceTitle = getColumnIndexOrThrow(stmt!!, "news_source_title")
                    val columnDayTime = getColumnIndexOrThrow(stmt!!, "day_time")
                    val columnDescription = getColumnIndexOrThrow(stmt!!, "description")
                    val columnSimilarityFlag = getColumnIndexOrThrow(stmt!!, "similarity_flag")
                    val columnCollectionCount = getColumnIndexOrThrow(stmt!!, "collection_count")
                    val columnNeedReporting = getColumnIndexOrThrow(stmt!!, "need_reporting")
                    val columnPushType = getColumnIndexOrThrow(stmt!!, "push_type")
                    val columnEventId = getColumnIndexOrThrow(stmt!!, "event_id")
                    val columnRecommendType = getColumnIndexOrThrow(stmt!!, "recommend_type")
                    val columnStateName = getColumnIndexOrThrow(stmt!!, "state_name")
                    val columnCityName = getColumnIndexOrThrow(stmt!!, "city_name")
                    val columnIso = getColumnIndexOrThrow(stmt!!, "iso")
                    val columnIsInterest = getColumnIndexOrThrow(stmt!!, "is_interest")
                    // is_history is read with getText, so the model receives it as a string and
                    // not as a number.
                    val columnIsHistory = getColumnIndexOrThrow(stmt!!, "is_history")
                    val columnBatchId = getColumnIndexOrThrow(stmt!!, "batch_id")
                    val columnCopyrighted = getColumnIndexOrThrow(stmt!!, "copyrighted")
                    val columnEndText = getColumnIndexOrThrow(stmt!!, "end_text")
                    val columnClickReport = getColumnIndexOrThrow(stmt!!, "click_report")
                    val columnAngryCount = getColumnIndexOrThrow(stmt!!, "angry_count")
                    val columnInterestedCount = getColumnIndexOrThrow(stmt!!, "interested_count")
                    val columnNotInterestedCount = getColumnIndexOrThrow(stmt!!, "not_interested_count")
                    val columnSurprisedCount = getColumnIndexOrThrow(stmt!!, "surprised_count")
                    val columnIsFake = getColumnIndexOrThrow(stmt!!, "is_fake")
                    val columnMediaType = getColumnIndexOrThrow(stmt!!, "media_type")
                    val columnId = getColumnIndexOrThrow(stmt!!, "id")
                    val columnRequestId = getColumnIndexOrThrow(stmt!!, "requestId")
                    // The list stays empty when no row matches, so callers get an empty list
                    // rather than null.
                    val list = ArrayList<News>()
                    // Each call to step moves to the next row and returns true while one is
                    // available, and false once the result is exhausted.
                    while (stmt!!.step()) {
                        // Integer columns are read as Long and narrowed with toInt, which keeps
                        // only the low 32 bits, so a stored 4294967297 would become 1. Publish,
                        // create, update, last-read and day times stay Long. Only full_content and
                        // need_reporting are checked with isNull; every other column is read
                        // without a null check.
                        val columnValues = News(
                            newsId = stmt!!.getLong(columnNewsId),
                            title = stmt!!.getText(columnTitle),
                            orgImgUrl = stmt!!.getText(columnOrgImgUrl),
                            imgUrl = stmt!!.getText(columnImgUrl),
                            content = stmt!!.getText(columnContent),
                            linkUrl = stmt!!.getText(columnLinkUrl),
                            author = stmt!!.getText(columnAuthor),
                            type = stmt!!.getText(columnType),
                            newsType = stmt!!.getText(columnNewsType),
                            likeCount = stmt!!.getLong(columnLikeCount).toInt(),
                            publishTime = stmt!!.getLong(columnPublishTime),
                            videoId = stmt!!.getText(columnVideoId),
                            mediaId = stmt!!.getLong(columnMediaId).toInt(),
                            mediaName = stmt!!.getText(columnMediaName),
                            mediaIconUrl = stmt!!.getText(columnMediaIconUrl),
                            followed = stmt!!.getLong(columnFollowed).toInt(),
                            commentCount = stmt!!.getLong(columnCommentCount).toInt(),
                            isRead = stmt!!.getLong(columnIsRead).toInt(),
                            isShown = stmt!!.getLong(columnIsShown).toInt(),
                            mediaHomeUrl = stmt!!.getText(columnMediaHomeUrl),
                            contentLength = stmt!!.getLong(columnContentTotalLength).toInt(),
                            fullContent = if (stmt!!.isNull(columnFullContent)) null else stmt!!.getText(columnFullContent),
                            voiceId = stmt!!.getText(columnVoiceId),
                            pushShown = stmt!!.getLong(columnPushShown).toInt(),
                            thumbnailUrl = stmt!!.getText(columnThumbnailUrl),
                            topicId = stmt!!.getText(columnTopicId),
                            duplicateShow = stmt!!.getLong(columnDuplicateShow).toInt(),
                            hotWordFlag = stmt!!.getLong(columnHotWordFlag).toInt(),
                            shareCount = stmt!!.getLong(columnShareCount).toInt(),
                            isLiked = stmt!!.getLong(columnIsLiked).toInt(),
                            readCount = stmt!!.getLong(columnReadCount).toInt(),
                            createTime = stmt!!.getLong(columnCreateTime),
                            updateTime = stmt!!.getLong(columnUpdateTime),
                            tags = stmt!!.getText(columnTags),
                            categoryId = stmt!!.getLong(columnCategoryId).toInt(),
                            areaKeywords = stmt!!.getText(columnAreaKeywords),
                            imageSize = stmt!!.getText(columnImageSize),
                            hotCommentJson = stmt!!.getText(columnHotComment),
                            isWebView = stmt!!.getLong(columnIsWebView).toInt(),
                            articleTag = stmt!!.getText(columnArticleTags),
                            coverListJson = stmt!!.getText(columnCoverList),
                            customInfoJson = stmt!!.getText(columnCustomInfo),
                            hotTags = stmt!!.getText(columnHotTags),
                            categoryTags = stmt!!.getText(columnCategoryTags),
                            pushGroup = stmt!!.getLong(columnPushGroup).toInt(),
                            commentatorListJson = stmt!!.getText(columnCommentatorList),
                            lastReadTime = stmt!!.getLong(columnLastReadTime),
                            showContentType = stmt!!.getLong(columnContentType).toInt(),
                            resId = stmt!!.getLong(columnResId).toInt(),
                            showFragment = stmt!!.getLong(columnShowFragment).toInt(),
                            areaListJson = stmt!!.getText(columnAreaList),
                            summary = stmt!!.getText(columnSummary),
                            objType = stmt!!.getLong(columnObjType).toInt(),
                            userContentJson = stmt!!.getText(columnUserContent),
                            electionContentJson = stmt!!.getText(columnElectionContent),
                            aiNewsFlag = stmt!!.getLong(columnAiRewriteFlag).toInt(),
                            newsSourceTitle = stmt!!.getText(columnNewsSourceTitle),
                            dayTime = stmt!!.getLong(columnDayTime),
                            description = stmt!!.getText(columnDescription),
                            similarityFlag = stmt!!.getLong(columnSimilarityFlag).toInt(),
                            collectionCount = stmt!!.getLong(columnCollectionCount).toInt(),
                            needReporting = if (stmt!!.isNull(columnNeedReporting)) {
                                // A SQL NULL in need_reporting becomes Kotlin null rather than 0,
                                // so a missing value stays distinct from a stored zero.
                                null
                            } else {
                                stmt!!.getLong(columnNeedReporting).toInt()
                            },
                            pushType = stmt!!.getLong(columnPushType).toInt(),
                            eventId = stmt!!.getText(columnEventId),
                            recommendType = stmt!!.getText(columnRecommendType),
                            stateName = stmt!!.getText(columnStateName),
                            cityName = stmt!!.getText(columnCityName),
                            iso = stmt!!.getText(columnIso),
                            isInterest = stmt!!.getLong(columnIsInterest).toInt(),
                            isHistory = stmt!!.getText(columnIsHistory),
                            batchId = stmt!!.getText(columnBatchId),
                            copyrighted = stmt!!.getLong(columnCopyrighted).toInt(),
                            endText = stmt!!.getText(columnEndText),
                            clickReport = stmt!!.getLong(columnClickReport).toInt(),
                            angryCount = stmt!!.getLong(columnAngryCount).toInt(),
                            interestedCount = stmt!!.getLong(columnInterestedCount).toInt(),
                            notInterestedCount = stmt!!.getLong(columnNotInterestedCount).toInt(),
                            surprisedCount = stmt!!.getLong(columnSurprisedCount).toInt(),
                            isFake = stmt!!.getLong(columnIsFake).toInt(),
                            mediaType = stmt!!.getLong(columnMediaType).toInt()
                        )
                        // id and requestId are assigned as properties after the constructor call,
                        // but both are still read from the current row before the next step.
                        columnValues.id = stmt!!.getLong(columnId)
                        columnValues.requestId = stmt!!.getText(columnRequestId)
                        list.add(columnValues)
                    }
                    // The list is this branch's value. The finally block below still runs first
                    // and closes the statement before the list reaches the caller.
                    list
                } finally {
                    // This also covers a failed column lookup or a row that cannot be mapped, so
                    // no statement is left open.
                    stmt!!.close()
                }
            }

            // Sets follow_status to 0 on every row of news_media_v2, because the UPDATE has no
            // WHERE clause; one step executes it.
            4 -> {
                connection = p1 as SQLiteConnection?
                stmt = connection!!.prepare("UPDATE news_media_v2 SET follow_status = 0")
                try {
                    stmt!!.step()
                } finally {
                    stmt!!.close()
                }
                Unit
            }

            // Performs the same counter reset as the headlines_news branch, here for relate_news,
            // with the same rules for empty and non-empty tables.
            5 -> {
                connection = p1 as SQLiteConnection?
                stmt = connection!!.prepare("UPDATE sqlite_sequence SET seq = 0 WHERE name='relate_news'")
                try {
                    stmt!!.step()
                } finally {
                    stmt!!.close()
                }
                Unit
            }

            else -> {
                // Expects a City or null. A null city is skipped, and the call still returns Unit.
                city = p1 as City?
                if (city != null) {
                    CityLocator.applyCity(city, true, false)
                }
                // This return leaves invoke directly; the caller receives Unit, the same value the
                // when expression would give.
                return Unit
            }
        }
    }
}
