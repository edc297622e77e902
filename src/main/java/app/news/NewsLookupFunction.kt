/*
 * Provides one function object whose behavior is fixed by kind at construction. Kind 1 is a
 * predicate that matches a News by newsId. Kind 2 reads the newest qualifying stored news row for
 * newsId from a SQLite connection. Any other kind sends a full-news request through a NewsApi. The
 * caller must pass a param of the type its kind expects, because each branch casts it unchecked; a
 * wrong or null param throws instead of returning null. The result type also depends on kind
 * (Boolean, News? or the API call's result), so callers have to cast it back themselves.
 */
package app.news

import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.network.req.FullNewsReq
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow

/**
 * Shared function body for several news lookups; [kind] selects which one runs.
 * Left out: kind 0 (RecommendModuleActionEvent.create(newsId, param as Long?)): nothing in the tree
 * builds it and RecommendModuleActionEvent has no create anywhere here (another version's member).
 */
class NewsLookupFunction(
    val newsId: Long,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Takes no state beyond the two constructor values, so one instance can be invoked repeatedly
     * and gives the same kind of answer each time.
     */
    override fun invoke(param: Any?): Any? {
        // Only kinds 1 and 2 have their own branch; every other value, negative ones included,
        // falls to the last branch and treats param as a NewsApi for a full-news request.
        return when (kind) {
            1 -> {
                // A null or non-News param throws here, so kind 1 must only see non-null News
                // items.
                val news = param as News
                // Matches on newsId alone and ignores every other field, so two different News
                // objects for the same article both match.
                news.newsId == newsId
            }
            2 -> {
                // The caller owns this connection; this branch closes only the statement it
                // prepares and leaves the connection open.
                val connection = param as SQLiteConnection
                // Each appended piece begins with a space, so the concatenated SQL stays valid;
                // the resulting double space before ORDER is harmless.
                val statementBuilder = StringBuilder("SELECT * FROM news")
                // Rows where both duplicate_show and is_interest are 0 are skipped even when
                // news_id matches, so an existing row can still give null.
                statementBuilder.append(" WHERE (duplicate_show = 1 OR is_interest = 1) AND news_id = ? ")
                // If several rows share the news_id, sorting by publish_time DESC with LIMIT 1
                // keeps the newest: rows with publish_time 100 and 200 yield the one with 200.
                statementBuilder.append(" ORDER BY publish_time")
                statementBuilder.append(" DESC LIMIT 1")
                // Everything after prepare runs inside try so that the finally below closes the
                // statement on a found row, on no row and on any exception.
                val sqlStatement = connection.prepare(statementBuilder.toString())
                try {
                    var paramIndex = 1
                    var rawId = newsId
                    // SQLite bind indices start at 1, so the only placeholder gets index 1; the
                    // post-increment leaves paramIndex at 2, which nothing reads.
                    sqlStatement.bindLong(paramIndex++, rawId)
                    // Every column index is resolved by name once, before step; if any listed name
                    // is missing from the result, getColumnIndexOrThrow throws before a row is
                    // read, so all names must match the news table exactly.
                    val newsIdColumn = getColumnIndexOrThrow(sqlStatement, "news_id")
                    val titleColumn = getColumnIndexOrThrow(sqlStatement, "title")
                    // The lookup string, not the variable name, is what must match the table, here
                    // org_img_url.
                    val origImgUrlColumn = getColumnIndexOrThrow(sqlStatement, "org_img_url")
                    val imgUrlColumn = getColumnIndexOrThrow(sqlStatement, "img_url")
                    val contentColumn = getColumnIndexOrThrow(sqlStatement, "content")
                    val linkUrlColumn = getColumnIndexOrThrow(sqlStatement, "link_url")
                    val authorColumn = getColumnIndexOrThrow(sqlStatement, "author")
                    val typeColumn = getColumnIndexOrThrow(sqlStatement, "type")
                    val newsTypeColumn = getColumnIndexOrThrow(sqlStatement, "news_type")
                    val likeCountColumn = getColumnIndexOrThrow(sqlStatement, "like_count")
                    val publishTimeColumn = getColumnIndexOrThrow(sqlStatement, "publish_time")
                    val videoIdColumn = getColumnIndexOrThrow(sqlStatement, "video_id")
                    val mediaIdColumn = getColumnIndexOrThrow(sqlStatement, "media_id")
                    val mediaNameColumn = getColumnIndexOrThrow(sqlStatement, "media_name")
                    val mediaIconUrlColumn = getColumnIndexOrThrow(sqlStatement, "media_icon_url")
                    val followedColumn = getColumnIndexOrThrow(sqlStatement, "followed")
                    val commentCountColumn = getColumnIndexOrThrow(sqlStatement, "comment_count")
                    val isReadColumn = getColumnIndexOrThrow(sqlStatement, "is_read")
                    val isShownColumn = getColumnIndexOrThrow(sqlStatement, "is_shown")
                    val mediaHomeUrlColumn = getColumnIndexOrThrow(sqlStatement, "media_home_url")
                    val contentTotalLengthColumn = getColumnIndexOrThrow(sqlStatement, "content_total_length")
                    // full_content is one of only two columns checked for NULL below and passed on
                    // as a real null.
                    val fullContentColumn = getColumnIndexOrThrow(sqlStatement, "full_content")
                    val voiceIdColumn = getColumnIndexOrThrow(sqlStatement, "voice_id")
                    val pushShownColumn = getColumnIndexOrThrow(sqlStatement, "push_shown")
                    val thumbnailUrlColumn = getColumnIndexOrThrow(sqlStatement, "thumbnail_url")
                    val topicIdColumn = getColumnIndexOrThrow(sqlStatement, "topic_id")
                    val duplicateShowColumn = getColumnIndexOrThrow(sqlStatement, "duplicate_show")
                    val hotWordFlagColumn = getColumnIndexOrThrow(sqlStatement, "hot_word_flag")
                    val shareCountColumn = getColumnIndexOrThrow(sqlStatement, "share_count")
                    val isLikedColumn = getColumnIndexOrThrow(sqlStatement, "is_liked")
                    val readCountColumn = getColumnIndexOrThrow(sqlStatement, "read_count")
                    // create_time, update_time, publish_time, last_read_time and day_time stay
                    // Long when read below, unlike most integer columns.
                    val createTimeColumn = getColumnIndexOrThrow(sqlStatement, "create_time")
                    val updateTimeColumn = getColumnIndexOrThrow(sqlStatement, "update_time")
                    val tagsColumn = getColumnIndexOrThrow(sqlStatement, "tags")
                    val categoryIdColumn = getColumnIndexOrThrow(sqlStatement, "category_id")
                    val areaKeywordsColumn = getColumnIndexOrThrow(sqlStatement, "area_keywords")
                    val imageSizeColumn = getColumnIndexOrThrow(sqlStatement, "image_size")
                    val hotCommentColumn = getColumnIndexOrThrow(sqlStatement, "hot_comment")
                    val isWebViewColumn = getColumnIndexOrThrow(sqlStatement, "is_web_view")
                    val articleTagsColumn = getColumnIndexOrThrow(sqlStatement, "article_tags")
                    val coverListColumn = getColumnIndexOrThrow(sqlStatement, "cover_list")
                    val customInfoColumn = getColumnIndexOrThrow(sqlStatement, "custom_info")
                    val hotTagsColumn = getColumnIndexOrThrow(sqlStatement, "hot_tags")
                    val categoryTagsColumn = getColumnIndexOrThrow(sqlStatement, "category_tags")
                    val pushGroupColumn = getColumnIndexOrThrow(sqlStatement, "push_group")
                    val commentatorListColumn = getColumnIndexOrThrow(sqlStatement, "commentator_list")
                    val lastReadTimeColumn = getColumnIndexOrThrow(sqlStatement, "last_read_time")
                    val contentTypeColumn = getColumnIndexOrThrow(sqlStatement, "content_type")
                    val resIdColumn = getColumnIndexOrThrow(sqlStatement, "res_id")
                    val showFragmentColumn = getColumnIndexOrThrow(sqlStatement, "show_fragment")
                    val areaListColumn = getColumnIndexOrThrow(sqlStatement, "area_list")
                    val summaryColumn = getColumnIndexOrThrow(sqlStatement, "summary")
                    val objTypeColumn = getColumnIndexOrThrow(sqlStatement, "obj_type")
                    val userContentColumn = getColumnIndexOrThrow(sqlStatement, "user_content")
                    val electionContentColumn = getColumnIndexOrThrow(sqlStatement, "election_content")
                    val aiRewriteFlagColumn = getColumnIndexOrThrow(sqlStatement, "ai_rewrite_flag")
                    val newsSourceTitleColumn = getColumnIndexOrThrow(sqlStatement, "news_source_title")
                    val dayTimeColumn = getColumnIndexOrThrow(sqlStatement, "day_time")
                    val descriptionColumn = getColumnIndexOrThrow(sqlStatement, "description")
                    val similarityFlagColumn = getColumnIndexOrThrow(sqlStatement, "similarity_flag")
                    val collectionCountColumn = getColumnIndexOrThrow(sqlStatement, "collection_count")
                    // need_reporting is the other NULL-checked column; a NULL becomes a null Int
                    // rather than a number.
                    val needReportingColumn = getColumnIndexOrThrow(sqlStatement, "need_reporting")
                    val pushTypeColumn = getColumnIndexOrThrow(sqlStatement, "push_type")
                    val eventIdColumn = getColumnIndexOrThrow(sqlStatement, "event_id")
                    val recommendTypeColumn = getColumnIndexOrThrow(sqlStatement, "recommend_type")
                    val stateNameColumn = getColumnIndexOrThrow(sqlStatement, "state_name")
                    val cityNameColumn = getColumnIndexOrThrow(sqlStatement, "city_name")
                    val isoColumn = getColumnIndexOrThrow(sqlStatement, "iso")
                    val isInterestColumn = getColumnIndexOrThrow(sqlStatement, "is_interest")
                    // is_history is read with getText below, so it reaches the constructor as a
                    // String, unlike the other is_ flags.
                    val isHistoryColumn = getColumnIndexOrThrow(sqlStatement, "is_history")
                    val batchIdColumn = getColumnIndexOrThrow(sqlStatement, "batch_id")
                    val copyrightedColumn = getColumnIndexOrThrow(sqlStatement, "copyrighted")
                    val endTextColumn = getColumnIndexOrThrow(sqlStatement, "end_text")
                    val clickReportColumn = getColumnIndexOrThrow(sqlStatement, "click_report")
                    val angryCountColumn = getColumnIndexOrThrow(sqlStatement, "angry_count")
                    val interestedCountColumn = getColumnIndexOrThrow(sqlStatement, "interested_count")
                    val notInterestedCountColumn = getColumnIndexOrThrow(sqlStatement, "not_interested_count")
                    val surprisedCountColumn = getColumnIndexOrThrow(sqlStatement, "surprised_count")
                    val isFakeColumn = getColumnIndexOrThrow(sqlStatement, "is_fake")
                    val mediaTypeColumn = getColumnIndexOrThrow(sqlStatement, "media_type")
                    // id and requestId aren't constructor arguments; they are assigned on the
                    // built object after construction.
                    val idColumn = getColumnIndexOrThrow(sqlStatement, "id")
                    // requestId is camelCase, unlike every other name here, and must be written
                    // exactly as the column is named.
                    val requestIdColumn = getColumnIndexOrThrow(sqlStatement, "requestId")
                    // step moves to the first result row and returns false when nothing matched,
                    // which makes this branch return null; LIMIT 1 means at most one row is ever
                    // read.
                    if (sqlStatement.step()) {
                        // Arguments are positional, so their order must match the News
                        // constructor's parameter order exactly; many neighbours share a type
                        // (String or Int), so a swap would still compile and silently put values
                        // in the wrong fields. Integer columns are read as Long and narrowed with
                        // toInt, which keeps only the low 32 bits: a stored 4294967297 becomes 1.
                        val newsRecord = News(
                            sqlStatement.getLong(newsIdColumn),
                            sqlStatement.getText(titleColumn),
                            sqlStatement.getText(origImgUrlColumn),
                            sqlStatement.getText(imgUrlColumn),
                            sqlStatement.getText(contentColumn),
                            sqlStatement.getText(linkUrlColumn),
                            sqlStatement.getText(authorColumn),
                            sqlStatement.getText(typeColumn),
                            sqlStatement.getText(newsTypeColumn),
                            sqlStatement.getLong(likeCountColumn).toInt(),
                            sqlStatement.getLong(publishTimeColumn),
                            sqlStatement.getText(videoIdColumn),
                            sqlStatement.getLong(mediaIdColumn).toInt(),
                            sqlStatement.getText(mediaNameColumn),
                            sqlStatement.getText(mediaIconUrlColumn),
                            sqlStatement.getLong(followedColumn).toInt(),
                            sqlStatement.getLong(commentCountColumn).toInt(),
                            sqlStatement.getLong(isReadColumn).toInt(),
                            sqlStatement.getLong(isShownColumn).toInt(),
                            sqlStatement.getText(mediaHomeUrlColumn),
                            sqlStatement.getLong(contentTotalLengthColumn).toInt(),
                            sqlStatement.run { if (isNull(fullContentColumn)) null else getText(fullContentColumn) },
                            sqlStatement.getText(voiceIdColumn),
                            sqlStatement.getLong(pushShownColumn).toInt(),
                            sqlStatement.getText(thumbnailUrlColumn),
                            sqlStatement.getText(topicIdColumn),
                            sqlStatement.getLong(duplicateShowColumn).toInt(),
                            sqlStatement.getLong(hotWordFlagColumn).toInt(),
                            sqlStatement.getLong(shareCountColumn).toInt(),
                            sqlStatement.getLong(isLikedColumn).toInt(),
                            sqlStatement.getLong(readCountColumn).toInt(),
                            sqlStatement.getLong(createTimeColumn),
                            sqlStatement.getLong(updateTimeColumn),
                            sqlStatement.getText(tagsColumn),
                            sqlStatement.getLong(categoryIdColumn).toInt(),
                            sqlStatement.getText(areaKeywordsColumn),
                            sqlStatement.getText(imageSizeColumn),
                            sqlStatement.getText(hotCommentColumn),
                            sqlStatement.getLong(isWebViewColumn).toInt(),
                            sqlStatement.getText(articleTagsColumn),
                            sqlStatement.getText(coverListColumn),
                            sqlStatement.getText(customInfoColumn),
                            sqlStatement.getText(hotTagsColumn),
                            sqlStatement.getText(categoryTagsColumn),
                            sqlStatement.getLong(pushGroupColumn).toInt(),
                            sqlStatement.getText(commentatorListColumn),
                            sqlStatement.getLong(lastReadTimeColumn),
                            sqlStatement.getLong(contentTypeColumn).toInt(),
                            sqlStatement.getLong(resIdColumn).toInt(),
                            sqlStatement.getLong(showFragmentColumn).toInt(),
                            sqlStatement.getText(areaListColumn),
                            sqlStatement.getText(summaryColumn),
                            sqlStatement.getLong(objTypeColumn).toInt(),
                            sqlStatement.getText(userContentColumn),
                            sqlStatement.getText(electionContentColumn),
                            sqlStatement.getLong(aiRewriteFlagColumn).toInt(),
                            sqlStatement.getText(newsSourceTitleColumn),
                            sqlStatement.getLong(dayTimeColumn),
                            sqlStatement.getText(descriptionColumn),
                            sqlStatement.getLong(similarityFlagColumn).toInt(),
                            sqlStatement.getLong(collectionCountColumn).toInt(),
                            sqlStatement.run { if (isNull(needReportingColumn)) null else getLong(needReportingColumn).toInt() },
                            sqlStatement.getLong(pushTypeColumn).toInt(),
                            sqlStatement.getText(eventIdColumn),
                            sqlStatement.getText(recommendTypeColumn),
                            sqlStatement.getText(stateNameColumn),
                            sqlStatement.getText(cityNameColumn),
                            sqlStatement.getText(isoColumn),
                            sqlStatement.getLong(isInterestColumn).toInt(),
                            sqlStatement.getText(isHistoryColumn),
                            sqlStatement.getText(batchIdColumn),
                            sqlStatement.getLong(copyrightedColumn).toInt(),
                            sqlStatement.getText(endTextColumn),
                            sqlStatement.getLong(clickReportColumn).toInt(),
                            sqlStatement.getLong(angryCountColumn).toInt(),
                            sqlStatement.getLong(interestedCountColumn).toInt(),
                            sqlStatement.getLong(notInterestedCountColumn).toInt(),
                            sqlStatement.getLong(surprisedCountColumn).toInt(),
                            sqlStatement.getLong(isFakeColumn).toInt(),
                            sqlStatement.getLong(mediaTypeColumn).toInt()
                        )
                        // These reads must happen here, before the finally block closes the
                        // statement and its row data is gone.
                        newsRecord.id = sqlStatement.getLong(idColumn)
                        newsRecord.requestId = sqlStatement.getText(requestIdColumn)
                        // The built record is the value of the if, and through it of the try and
                        // of this when branch.
                        newsRecord
                    } else {
                        null
                    }
                } finally {
                    // The value of the try is computed first, so closing here never discards the
                    // record already read.
                    sqlStatement.close()
                }
            }
            else -> (param as NewsApi).getNewsInfoV3(FullNewsReq(newsId))
        }
    }
}
