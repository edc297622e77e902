/*
 * Runs one fixed operation chosen by the integer kind given at construction, so a single Function1
 * type can stand in for several different lambdas. Each invoke casts its untyped argument to what
 * that kind needs (a Sequence, a NewsApi or an androidx SQLiteConnection) and returns an untyped
 * result that the caller must cast back. The database kinds each prepare one SQL statement, step
 * through its rows, turn columns into Kotlin values and close the statement in a finally block.
 * Apart from the immutable kind, no state is kept between calls, so one instance can be invoked
 * repeatedly. Passing an argument of the wrong type for the kind throws ClassCastException at the
 * cast.
 */
package app.news.ops

import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow

// One callable per kind: sequence iteration, API calls and database queries.
class NewsDbQuery(val kind: Int) : Function1<Any?, Any?> {

    /**
     * The parameter is named conn, but for kind 0 it is a Sequence and for kind 1 and the else
     * branch it is a NewsApi. Result types differ per kind: an Iterator for 0, Unit for 2, Int for
     * 3 and 5, ArrayList<Long> for 4 and ArrayList<News> for 6. Any kind outside 0..6, including
     * negative values, falls through to logout.
     */
    override operator fun invoke(conn: Any?): Any? {
        return when (kind) {
            // Only creates the iterator; no elements are consumed here, so the caller drives the
            // iteration.
            0 -> ((conn as Sequence<*>).iterator())
            // Returns whatever common_config returns, unchanged.
            1 -> ((conn as NewsApi).common_config())
            2 -> {
                // Setting seq to 0 in SQLite's sqlite_sequence table resets the AUTOINCREMENT
                // counter for foryou_news. SQLite still takes the larger of seq and the current
                // maximum rowid, so the next id restarts at 1 only if the table is empty. If
                // foryou_news has no sqlite_sequence row, the update matches nothing and the call
                // still succeeds.
                val stmt = (conn as SQLiteConnection).prepare("UPDATE sqlite_sequence SET seq = 0 WHERE name='foryou_news'")
                try {
                    // One step executes the UPDATE. Its Boolean result is ignored because an
                    // UPDATE returns no rows.
                    stmt.step()
                } finally {
                    stmt.close()
                }
                // The branch must produce a value for the when expression, so Unit is returned
                // explicitly.
                Unit
            }
            3 -> {
                // The inner query collapses read rows to one group per news_id, and the outer
                // COUNT counts those groups. For example, read rows with ids 5, 5 and 7 form the
                // groups {5} and {7}, so the result is 2.
                val stmt = (conn as SQLiteConnection).prepare("SELECT COUNT(*) FROM (SELECT COUNT(news_id) FROM news WHERE is_read = 1 GROUP BY news_id)")
                try {
                    // An aggregate COUNT without GROUP BY yields exactly one row. The else branch
                    // returning 0 only covers a step that reports no row.
                    if (stmt.step()) {
                        // The 64-bit count is narrowed with toInt, which keeps only the low 32
                        // bits if the value exceeds Int range.
                        stmt.getLong(0).toInt()
                    } else {
                        0
                    }
                } finally {
                    stmt.close()
                }
            }
            4 -> {
                // Returns at most 10 distinct read news ids, ordered by last_read_time descending.
                // When nothing has is_read = 1, the result is an empty list rather than null.
                val stmt = (conn as SQLiteConnection).prepare("SELECT news_id FROM news WHERE is_read = 1 GROUP BY news_id ORDER BY last_read_time DESC LIMIT 10")
                try {
                    val native_result = ArrayList<Long>()
                    // The loop reads column 0 of each row until step returns false, so the list
                    // keeps the query's ORDER BY order.
                    while (stmt.step()) {
                        val native_result_elem = stmt.getLong(0)
                        native_result.add(native_result_elem)
                    }
                    native_result
                } finally {
                    stmt.close()
                }
            }
            5 -> {
                // Counts every row of pop_recommend_news with no filter, so an empty table gives
                // 0.
                val stmt = (conn as SQLiteConnection).prepare("SELECT COUNT(*) FROM pop_recommend_news")
                try {
                    // As with kind 3, the aggregate returns a single row, and the else branch
                    // yields 0.
                    if (stmt.step()) {
                        stmt.getLong(0).toInt()
                    } else {
                        0
                    }
                } finally {
                    stmt.close()
                }
            }
            6 -> {
                // Keeps only news joined to relate_news that are not duplicate-shown, not marked
                // is_interest = 1, and unread. A NULL is_interest also drops the row, because NULL
                // != 1 is not true in SQL. GROUP BY news.news_id returns one row per article even
                // if relate_news lists it twice. Rows are ordered by relate_news id ascending, and
                // only news columns are projected through news.*.
                val stmt = (conn as SQLiteConnection).prepare("SELECT news.* FROM (select * from relate_news) as baseNews  INNER JOIN news ON baseNews.news_id = news.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 AND is_read = 0 Group by news.news_id ORDER BY baseNews.id ASC")
                try {
                    // All column positions are resolved by name once, before any row is read.
                    // getColumnIndexOrThrow throws if a column is missing, so a news schema
                    // without one of these 82 names fails before the list is built.
                    val index_1 = getColumnIndexOrThrow(stmt, "news_id")
                    val index_2 = getColumnIndexOrThrow(stmt, "title")
                    val index_3 = getColumnIndexOrThrow(stmt, "org_img_url")
                    val index_4 = getColumnIndexOrThrow(stmt, "img_url")
                    val index_5 = getColumnIndexOrThrow(stmt, "content")
                    val index_6 = getColumnIndexOrThrow(stmt, "link_url")
                    val index_7 = getColumnIndexOrThrow(stmt, "author")
                    val index_8 = getColumnIndexOrThrow(stmt, "type")
                    val index_9 = getColumnIndexOrThrow(stmt, "news_type")
                    val index_10 = getColumnIndexOrThrow(stmt, "like_count")
                    val index_11 = getColumnIndexOrThrow(stmt, "publish_time")
                    val index_12 = getColumnIndexOrThrow(stmt, "video_id")
                    val index_13 = getColumnIndexOrThrow(stmt, "media_id")
                    val index_14 = getColumnIndexOrThrow(stmt, "media_name")
                    val index_15 = getColumnIndexOrThrow(stmt, "media_icon_url")
                    val index_16 = getColumnIndexOrThrow(stmt, "followed")
                    val index_17 = getColumnIndexOrThrow(stmt, "comment_count")
                    // The requestId column is looked up in camelCase, unlike the snake_case names
                    // above, so it must exist with exactly that spelling.
                    val index_18 = getColumnIndexOrThrow(stmt, "is_read")
                    val index_19 = getColumnIndexOrThrow(stmt, "is_shown")
                    val index_20 = getColumnIndexOrThrow(stmt, "media_home_url")
                    val index_21 = getColumnIndexOrThrow(stmt, "content_total_length")
                    val index_22 = getColumnIndexOrThrow(stmt, "full_content")
                    val index_23 = getColumnIndexOrThrow(stmt, "voice_id")
                    val index_24 = getColumnIndexOrThrow(stmt, "push_shown")
                    val index_25 = getColumnIndexOrThrow(stmt, "thumbnail_url")
                    val index_26 = getColumnIndexOrThrow(stmt, "topic_id")
                    val index_27 = getColumnIndexOrThrow(stmt, "duplicate_show")
                    val index_28 = getColumnIndexOrThrow(stmt, "hot_word_flag")
                    val index_29 = getColumnIndexOrThrow(stmt, "share_count")
                    val index_30 = getColumnIndexOrThrow(stmt, "is_liked")
                    val index_31 = getColumnIndexOrThrow(stmt, "read_count")
                    val index_32 = getColumnIndexOrThrow(stmt, "create_time")
                    val index_33 = getColumnIndexOrThrow(stmt, "update_time")
                    val index_34 = getColumnIndexOrThrow(stmt, "tags")
                    val index_35 = getColumnIndexOrThrow(stmt, "category_id")
                    val index_36 = getColumnIndexOrThrow(stmt, "area_keywords")
                    val index_37 = getColumnIndexOrThrow(stmt, "image_size")
                    val index_38 = getColumnIndexOrThrow(stmt, "hot_comment")
                    val index_39 = getColumnIndexOrThrow(stmt, "is_web_view")
                    val index_40 = getColumnIndexOrThrow(stmt, "article_tags")
                    val index_41 = getColumnIndexOrThrow(stmt, "cover_list")
                    val index_42 = getColumnIndexOrThrow(stmt, "custom_info")
                    val index_43 = getColumnIndexOrThrow(stmt, "hot_tags")
                    val index_44 = getColumnIndexOrThrow(stmt, "category_tags")
                    val index_45 = getColumnIndexOrThrow(stmt, "push_group")
                    val index_46 = getColumnIndexOrThrow(stmt, "commentator_list")
                    val index_47 = getColumnIndexOrThrow(stmt, "last_read_time")
                    val index_48 = getColumnIndexOrThrow(stmt, "content_type")
                    val index_49 = getColumnIndexOrThrow(stmt, "res_id")
                    val index_50 = getColumnIndexOrThrow(stmt, "show_fragment")
                    val index_51 = getColumnIndexOrThrow(stmt, "area_list")
                    val index_52 = getColumnIndexOrThrow(stmt, "summary")
                    val index_53 = getColumnIndexOrThrow(stmt, "obj_type")
                    val index_54 = getColumnIndexOrThrow(stmt, "user_content")
                    val index_55 = getColumnIndexOrThrow(stmt, "election_content")
                    val index_56 = getColumnIndexOrThrow(stmt, "ai_rewrite_flag")
                    val index_57 = getColumnIndexOrThrow(stmt, "news_source_title")
                    val index_58 = getColumnIndexOrThrow(stmt, "day_time")
                    val index_59 = getColumnIndexOrThrow(stmt, "description")
                    val index_60 = getColumnIndexOrThrow(stmt, "similarity_flag")
                    val index_61 = getColumnIndexOrThrow(stmt, "collection_count")
                    val index_62 = getColumnIndexOrThrow(stmt, "need_reporting")
                    val index_63 = getColumnIndexOrThrow(stmt, "push_type")
                    val index_64 = getColumnIndexOrThrow(stmt, "event_id")
                    val index_65 = getColumnIndexOrThrow(stmt, "recommend_type")
                    val index_66 = getColumnIndexOrThrow(stmt, "state_name")
                    val index_67 = getColumnIndexOrThrow(stmt, "city_name")
                    val index_68 = getColumnIndexOrThrow(stmt, "iso")
                    val index_69 = getColumnIndexOrThrow(stmt, "is_interest")
                    val index_70 = getColumnIndexOrThrow(stmt, "is_history")
                    val index_71 = getColumnIndexOrThrow(stmt, "batch_id")
                    val index_72 = getColumnIndexOrThrow(stmt, "copyrighted")
                    val index_73 = getColumnIndexOrThrow(stmt, "end_text")
                    val index_74 = getColumnIndexOrThrow(stmt, "click_report")
                    val index_75 = getColumnIndexOrThrow(stmt, "angry_count")
                    val index_76 = getColumnIndexOrThrow(stmt, "interested_count")
                    val index_77 = getColumnIndexOrThrow(stmt, "not_interested_count")
                    val index_78 = getColumnIndexOrThrow(stmt, "surprised_count")
                    val index_79 = getColumnIndexOrThrow(stmt, "is_fake")
                    val index_80 = getColumnIndexOrThrow(stmt, "media_type")
                    val index_81 = getColumnIndexOrThrow(stmt, "id")
                    val index_82 = getColumnIndexOrThrow(stmt, "requestId")
                    // Collects one News per joined row, in the SQL ORDER BY order.
                    val native_result = ArrayList<News>()
                    while (stmt.step()) {
                        // Only full_content and need_reporting are checked with isNull, so those
                        // two are the only fields mapped to Kotlin null. Every other integer
                        // column goes through getLong and, where the field is Int, is narrowed
                        // with toInt, so values beyond Int range keep only their low 32 bits.
                        val native_result_elem = News(
                            newsId = stmt.getLong(index_1),
                            title = stmt.getText(index_2),
                            orgImgUrl = stmt.getText(index_3),
                            imgUrl = stmt.getText(index_4),
                            content = stmt.getText(index_5),
                            linkUrl = stmt.getText(index_6),
                            author = stmt.getText(index_7),
                            type = stmt.getText(index_8),
                            newsType = stmt.getText(index_9),
                            likeCount = stmt.getLong(index_10).toInt(),
                            publishTime = stmt.getLong(index_11),
                            videoId = stmt.getText(index_12),
                            mediaId = stmt.getLong(index_13).toInt(),
                            mediaName = stmt.getText(index_14),
                            mediaIconUrl = stmt.getText(index_15),
                            followed = stmt.getLong(index_16).toInt(),
                            commentCount = stmt.getLong(index_17).toInt(),
                            isRead = stmt.getLong(index_18).toInt(),
                            isShown = stmt.getLong(index_19).toInt(),
                            mediaHomeUrl = stmt.getText(index_20),
                            contentLength = stmt.getLong(index_21).toInt(),
                            fullContent = if (stmt.isNull(index_22)) null else stmt.getText(index_22),
                            voiceId = stmt.getText(index_23),
                            pushShown = stmt.getLong(index_24).toInt(),
                            thumbnailUrl = stmt.getText(index_25),
                            topicId = stmt.getText(index_26),
                            duplicateShow = stmt.getLong(index_27).toInt(),
                            hotWordFlag = stmt.getLong(index_28).toInt(),
                            shareCount = stmt.getLong(index_29).toInt(),
                            isLiked = stmt.getLong(index_30).toInt(),
                            readCount = stmt.getLong(index_31).toInt(),
                            createTime = stmt.getLong(index_32),
                            updateTime = stmt.getLong(index_33),
                            tags = stmt.getText(index_34),
                            categoryId = stmt.getLong(index_35).toInt(),
                            areaKeywords = stmt.getText(index_36),
                            imageSize = stmt.getText(index_37),
                            hotCommentJson = stmt.getText(index_38),
                            isWebView = stmt.getLong(index_39).toInt(),
                            articleTag = stmt.getText(index_40),
                            coverListJson = stmt.getText(index_41),
                            customInfoJson = stmt.getText(index_42),
                            hotTags = stmt.getText(index_43),
                            categoryTags = stmt.getText(index_44),
                            pushGroup = stmt.getLong(index_45).toInt(),
                            commentatorListJson = stmt.getText(index_46),
                            lastReadTime = stmt.getLong(index_47),
                            showContentType = stmt.getLong(index_48).toInt(),
                            resId = stmt.getLong(index_49).toInt(),
                            showFragment = stmt.getLong(index_50).toInt(),
                            areaListJson = stmt.getText(index_51),
                            summary = stmt.getText(index_52),
                            objType = stmt.getLong(index_53).toInt(),
                            userContentJson = stmt.getText(index_54),
                            electionContentJson = stmt.getText(index_55),
                            aiNewsFlag = stmt.getLong(index_56).toInt(),
                            newsSourceTitle = stmt.getText(index_57),
                            dayTime = stmt.getLong(index_58),
                            description = stmt.getText(index_59),
                            similarityFlag = stmt.getLong(index_60).toInt(),
                            collectionCount = stmt.getLong(index_61).toInt(),
                            needReporting = if (stmt.isNull(index_62)) null else stmt.getLong(index_62).toInt(),
                            pushType = stmt.getLong(index_63).toInt(),
                            eventId = stmt.getText(index_64),
                            recommendType = stmt.getText(index_65),
                            stateName = stmt.getText(index_66),
                            cityName = stmt.getText(index_67),
                            iso = stmt.getText(index_68),
                            isInterest = stmt.getLong(index_69).toInt(),
                            isHistory = stmt.getText(index_70),
                            batchId = stmt.getText(index_71),
                            copyrighted = stmt.getLong(index_72).toInt(),
                            endText = stmt.getText(index_73),
                            clickReport = stmt.getLong(index_74).toInt(),
                            angryCount = stmt.getLong(index_75).toInt(),
                            interestedCount = stmt.getLong(index_76).toInt(),
                            notInterestedCount = stmt.getLong(index_77).toInt(),
                            surprisedCount = stmt.getLong(index_78).toInt(),
                            isFake = stmt.getLong(index_79).toInt(),
                            mediaType = stmt.getLong(index_80).toInt(),
                        )
                        // id and requestId are not constructor parameters, so they are assigned on
                        // the built object before it is added to the list.
                        native_result_elem.id = stmt.getLong(index_81)
                        native_result_elem.requestId = stmt.getText(index_82)
                        native_result.add(native_result_elem)
                    }
                    // If no row matches the filters, the result is an empty ArrayList.
                    native_result
                } finally {
                    // Closing in finally releases the prepared statement even when a column lookup
                    // or a getter throws partway through the rows.
                    stmt.close()
                }
            }
            else -> ((conn as NewsApi).logout())
        }
    }
}
