package app.news

import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.network.req.FullNewsReq
import q4.l_2
import androidx.sqlite.SQLiteConnection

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
     * The expected type of param depends on kind; a param of any other type fails its cast with
     * ClassCastException before any other work is done.
     */
    override fun invoke(param: Any?): Any? {
        // Only kinds 1 and 2 have their own branch; every other value, negative ones included,
        // falls to the last branch and treats param as a NewsApi for a full-news request.
        return when (kind) {
            1 -> {
                // The cast is non-null, so a null param throws here rather than yielding false.
                val news = param as News
                // Only the news id is compared, so any News with the same id matches whatever its
                // other fields hold.
                news.newsId == newsId
            }
            2 -> {
                val connection = param as SQLiteConnection
                val statementBuilder = StringBuilder("SELECT * FROM news")
                // Each appended fragment starts with a space so the pieces join into valid SQL.
                // Only rows with duplicate_show or is_interest set to 1 qualify, and the single
                // placeholder takes the news id.
                statementBuilder.append(" WHERE (duplicate_show = 1 OR is_interest = 1) AND news_id = ? ")
                statementBuilder.append(" ORDER BY publish_time")
                // If several rows share the id, only the one with the latest publish_time comes
                // back.
                statementBuilder.append(" DESC LIMIT 1")
                val sqlStatement = connection.prepare(statementBuilder.toString())
                // Everything after the statement is created runs inside this try, so the statement
                // is closed on every path: a row found, no row, or a thrown error.
                try {
                    var paramIndex = 1
                    var rawId = newsId
                    // Index 1 binds the only placeholder in the query; adding another ? before
                    // news_id would shift this binding.
                    sqlStatement.bindLong(paramIndex++, rawId)
                    // Column indexes are looked up by name, so the column order of the table does
                    // not matter. The name strings must match the table exactly, including the
                    // camel-case requestId.
                    val newsIdColumn = l_2.d(sqlStatement, "news_id")
                    val titleColumn = l_2.d(sqlStatement, "title")
                    val origImgUrlColumn = l_2.d(sqlStatement, "org_img_url")
                    val imgUrlColumn = l_2.d(sqlStatement, "img_url")
                    val contentColumn = l_2.d(sqlStatement, "content")
                    val linkUrlColumn = l_2.d(sqlStatement, "link_url")
                    val authorColumn = l_2.d(sqlStatement, "author")
                    val typeColumn = l_2.d(sqlStatement, "type")
                    val newsTypeColumn = l_2.d(sqlStatement, "news_type")
                    val likeCountColumn = l_2.d(sqlStatement, "like_count")
                    val publishTimeColumn = l_2.d(sqlStatement, "publish_time")
                    val videoIdColumn = l_2.d(sqlStatement, "video_id")
                    val mediaIdColumn = l_2.d(sqlStatement, "media_id")
                    val mediaNameColumn = l_2.d(sqlStatement, "media_name")
                    val mediaIconUrlColumn = l_2.d(sqlStatement, "media_icon_url")
                    val followedColumn = l_2.d(sqlStatement, "followed")
                    val commentCountColumn = l_2.d(sqlStatement, "comment_count")
                    val isReadColumn = l_2.d(sqlStatement, "is_read")
                    val isShownColumn = l_2.d(sqlStatement, "is_shown")
                    val mediaHomeUrlColumn = l_2.d(sqlStatement, "media_home_url")
                    val contentTotalLengthColumn = l_2.d(sqlStatement, "content_total_length")
                    val fullContentColumn = l_2.d(sqlStatement, "full_content")
                    val voiceIdColumn = l_2.d(sqlStatement, "voice_id")
                    val pushShownColumn = l_2.d(sqlStatement, "push_shown")
                    val thumbnailUrlColumn = l_2.d(sqlStatement, "thumbnail_url")
                    val topicIdColumn = l_2.d(sqlStatement, "topic_id")
                    val duplicateShowColumn = l_2.d(sqlStatement, "duplicate_show")
                    val hotWordFlagColumn = l_2.d(sqlStatement, "hot_word_flag")
                    val shareCountColumn = l_2.d(sqlStatement, "share_count")
                    val isLikedColumn = l_2.d(sqlStatement, "is_liked")
                    val readCountColumn = l_2.d(sqlStatement, "read_count")
                    val createTimeColumn = l_2.d(sqlStatement, "create_time")
                    val updateTimeColumn = l_2.d(sqlStatement, "update_time")
                    val tagsColumn = l_2.d(sqlStatement, "tags")
                    val categoryIdColumn = l_2.d(sqlStatement, "category_id")
                    val areaKeywordsColumn = l_2.d(sqlStatement, "area_keywords")
                    val imageSizeColumn = l_2.d(sqlStatement, "image_size")
                    val hotCommentColumn = l_2.d(sqlStatement, "hot_comment")
                    val isWebViewColumn = l_2.d(sqlStatement, "is_web_view")
                    val articleTagsColumn = l_2.d(sqlStatement, "article_tags")
                    val coverListColumn = l_2.d(sqlStatement, "cover_list")
                    val customInfoColumn = l_2.d(sqlStatement, "custom_info")
                    val hotTagsColumn = l_2.d(sqlStatement, "hot_tags")
                    val categoryTagsColumn = l_2.d(sqlStatement, "category_tags")
                    val pushGroupColumn = l_2.d(sqlStatement, "push_group")
                    val commentatorListColumn = l_2.d(sqlStatement, "commentator_list")
                    val lastReadTimeColumn = l_2.d(sqlStatement, "last_read_time")
                    val contentTypeColumn = l_2.d(sqlStatement, "content_type")
                    val resIdColumn = l_2.d(sqlStatement, "res_id")
                    val showFragmentColumn = l_2.d(sqlStatement, "show_fragment")
                    val areaListColumn = l_2.d(sqlStatement, "area_list")
                    val summaryColumn = l_2.d(sqlStatement, "summary")
                    val objTypeColumn = l_2.d(sqlStatement, "obj_type")
                    val userContentColumn = l_2.d(sqlStatement, "user_content")
                    val electionContentColumn = l_2.d(sqlStatement, "election_content")
                    val aiRewriteFlagColumn = l_2.d(sqlStatement, "ai_rewrite_flag")
                    val newsSourceTitleColumn = l_2.d(sqlStatement, "news_source_title")
                    val dayTimeColumn = l_2.d(sqlStatement, "day_time")
                    val descriptionColumn = l_2.d(sqlStatement, "description")
                    val similarityFlagColumn = l_2.d(sqlStatement, "similarity_flag")
                    val collectionCountColumn = l_2.d(sqlStatement, "collection_count")
                    val needReportingColumn = l_2.d(sqlStatement, "need_reporting")
                    val pushTypeColumn = l_2.d(sqlStatement, "push_type")
                    val eventIdColumn = l_2.d(sqlStatement, "event_id")
                    val recommendTypeColumn = l_2.d(sqlStatement, "recommend_type")
                    val stateNameColumn = l_2.d(sqlStatement, "state_name")
                    val cityNameColumn = l_2.d(sqlStatement, "city_name")
                    val isoColumn = l_2.d(sqlStatement, "iso")
                    val isInterestColumn = l_2.d(sqlStatement, "is_interest")
                    val isHistoryColumn = l_2.d(sqlStatement, "is_history")
                    val batchIdColumn = l_2.d(sqlStatement, "batch_id")
                    val copyrightedColumn = l_2.d(sqlStatement, "copyrighted")
                    val endTextColumn = l_2.d(sqlStatement, "end_text")
                    val clickReportColumn = l_2.d(sqlStatement, "click_report")
                    val angryCountColumn = l_2.d(sqlStatement, "angry_count")
                    val interestedCountColumn = l_2.d(sqlStatement, "interested_count")
                    val notInterestedCountColumn = l_2.d(sqlStatement, "not_interested_count")
                    val surprisedCountColumn = l_2.d(sqlStatement, "surprised_count")
                    val isFakeColumn = l_2.d(sqlStatement, "is_fake")
                    val mediaTypeColumn = l_2.d(sqlStatement, "media_type")
                    val idColumn = l_2.d(sqlStatement, "id")
                    val requestIdColumn = l_2.d(sqlStatement, "requestId")
                    // At most one row can come back; when none matches, the result is null.
                    if (sqlStatement.step()) {
                        // Arguments are positional and must follow the constructor's parameter
                        // order. Integer columns are read as Long and narrowed with toInt, which
                        // keeps only the low 32 bits, so 2147483648 becomes -2147483648. Only
                        // full_content and need_reporting turn SQL NULL into null.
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
                        // id and requestId are not passed to the constructor above, so they are
                        // set on the built record afterwards.
                        newsRecord.id = sqlStatement.getLong(idColumn)
                        newsRecord.requestId = sqlStatement.getText(requestIdColumn)
                        newsRecord
                    } else {
                        null
                    }
                } finally {
                    // This also runs when the record or null is returned from the branch above.
                    sqlStatement.close()
                }
            }
            else -> (param as NewsApi).getNewsInfoV3(FullNewsReq(newsId))
        }
    }
}
