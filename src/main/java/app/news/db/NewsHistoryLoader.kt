/*
 * Loads, for each news_id, its latest history row before a cutoff time and maps every row to a
 * News object. The cutoff given to the constructor is bound into one SQL statement when invoke
 * runs on a connection the caller supplies. Each column index is resolved once by name, then each
 * result row is read into a News whose id and requestId are set after construction. The statement
 * is closed in a finally block whether mapping succeeds or throws, and rows come back newest
 * day_time first.
 */
package app.news.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.telrenia.android.localnews.model.News

/**
 * As a function from SQLiteConnection to a list of News, an instance can be handed to Room's
 * performSuspending or any runner that owns the connection; it keeps only the cutoff, so the same
 * instance can run again on later connections.
 */
class NewsHistoryLoader(private val beforeTime: Long) : (SQLiteConnection) -> List<News> {

    /**
     * Neither opens nor closes the connection; only the statement prepared here is closed. Any
     * exception from preparing, a missing column or a read is passed on to the caller.
     */
    override fun invoke(connection: SQLiteConnection): List<News> {
        // The inner query keeps rows with 0 < day_time < beforeTime, is_history = 1,
        // duplicate_show = 0 and is_interest other than 1, then takes the largest day_time per
        // news_id. A row whose is_interest is NULL is dropped as well, since NULL != 1 is not true
        // in SQL. Example: news_id 7 with qualifying rows at day_time 100 and 200 and beforeTime
        // 250 yields the 200 row; with beforeTime 150 only 100 qualifies, so that row is returned.
        val sql = "SELECT n.* FROM news n INNER JOIN (SELECT news_id, MAX(day_time) AS max_day_time FROM news WHERE day_time < ? AND is_history = 1 AND day_time > 0 AND duplicate_show = 0 AND is_interest != 1 GROUP BY news_id) m ON n.news_id = m.news_id AND n.day_time = m.max_day_time ORDER BY n.day_time DESC"
        
        // Prepared before the try, so if preparing throws there is no statement to close. The
        // outer join matches on news_id and day_time only, so every row sharing both values comes
        // back, including one that fails the inner filters.
        val statement = connection.prepare(sql)
        // Filled row by row; it is returned as an empty list when no news_id qualifies.
        val result = mutableListOf<News>()
        // The finally below closes the statement on normal return and on any exception, so a
        // failing column lookup or read does not leave it open.
        try {
            // The single placeholder is the day_time upper bound, and the bound is strict: a row
            // at exactly beforeTime is left out.
            statement.bindLong(1, beforeTime)

            // Each index is looked up by name once, before stepping, and reused for every row.
            // getColumnIndexOrThrow throws when the name is absent from the result, so a renamed
            // or dropped column fails here before any row is read.
            val newsIdIdx = getColumnIndexOrThrow(statement, "news_id")
            val titleIdx = getColumnIndexOrThrow(statement, "title")
            val orgImgUrlIdx = getColumnIndexOrThrow(statement, "org_img_url")
            val imgUrlIdx = getColumnIndexOrThrow(statement, "img_url")
            val contentIdx = getColumnIndexOrThrow(statement, "content")
            val linkUrlIdx = getColumnIndexOrThrow(statement, "link_url")
            val authorIdx = getColumnIndexOrThrow(statement, "author")
            val typeIdx = getColumnIndexOrThrow(statement, "type")
            val newsTypeIdx = getColumnIndexOrThrow(statement, "news_type")
            val likeCountIdx = getColumnIndexOrThrow(statement, "like_count")
            val publishTimeIdx = getColumnIndexOrThrow(statement, "publish_time")
            val videoIdIdx = getColumnIndexOrThrow(statement, "video_id")
            val mediaIdIdx = getColumnIndexOrThrow(statement, "media_id")
            val mediaNameIdx = getColumnIndexOrThrow(statement, "media_name")
            val mediaIconUrlIdx = getColumnIndexOrThrow(statement, "media_icon_url")
            val followedIdx = getColumnIndexOrThrow(statement, "followed")
            val commentCountIdx = getColumnIndexOrThrow(statement, "comment_count")
            val isReadIdx = getColumnIndexOrThrow(statement, "is_read")
            val isShownIdx = getColumnIndexOrThrow(statement, "is_shown")
            val mediaHomeUrlIdx = getColumnIndexOrThrow(statement, "media_home_url")
            // content_total_length feeds the contentLength property; several later columns also
            // map to differently named properties, so match reads to properties by this list, not
            // by name alone.
            val contentTotalLengthIdx = getColumnIndexOrThrow(statement, "content_total_length")
            val fullContentIdx = getColumnIndexOrThrow(statement, "full_content")
            val voiceIdIdx = getColumnIndexOrThrow(statement, "voice_id")
            val pushShownIdx = getColumnIndexOrThrow(statement, "push_shown")
            val thumbnailUrlIdx = getColumnIndexOrThrow(statement, "thumbnail_url")
            val topicIdIdx = getColumnIndexOrThrow(statement, "topic_id")
            val duplicateShowIdx = getColumnIndexOrThrow(statement, "duplicate_show")
            val hotWordFlagIdx = getColumnIndexOrThrow(statement, "hot_word_flag")
            val shareCountIdx = getColumnIndexOrThrow(statement, "share_count")
            val isLikedIdx = getColumnIndexOrThrow(statement, "is_liked")
            val readCountIdx = getColumnIndexOrThrow(statement, "read_count")
            val createTimeIdx = getColumnIndexOrThrow(statement, "create_time")
            val updateTimeIdx = getColumnIndexOrThrow(statement, "update_time")
            val tagsIdx = getColumnIndexOrThrow(statement, "tags")
            val categoryIdIdx = getColumnIndexOrThrow(statement, "category_id")
            val areaKeywordsIdx = getColumnIndexOrThrow(statement, "area_keywords")
            val imageSizeIdx = getColumnIndexOrThrow(statement, "image_size")
            // hot_comment, cover_list, custom_info, commentator_list, area_list, user_content and
            // election_content are read as plain text into properties ending in Json; this loader
            // does no parsing.
            val hotCommentIdx = getColumnIndexOrThrow(statement, "hot_comment")
            val isWebViewIdx = getColumnIndexOrThrow(statement, "is_web_view")
            // article_tags feeds the singular articleTag property.
            val articleTagsIdx = getColumnIndexOrThrow(statement, "article_tags")
            val coverListIdx = getColumnIndexOrThrow(statement, "cover_list")
            val customInfoIdx = getColumnIndexOrThrow(statement, "custom_info")
            val hotTagsIdx = getColumnIndexOrThrow(statement, "hot_tags")
            val categoryTagsIdx = getColumnIndexOrThrow(statement, "category_tags")
            val pushGroupIdx = getColumnIndexOrThrow(statement, "push_group")
            val commentatorListIdx = getColumnIndexOrThrow(statement, "commentator_list")
            val lastReadTimeIdx = getColumnIndexOrThrow(statement, "last_read_time")
            // content_type feeds showContentType, and ai_rewrite_flag below feeds aiNewsFlag.
            val contentTypeIdx = getColumnIndexOrThrow(statement, "content_type")
            val resIdIdx = getColumnIndexOrThrow(statement, "res_id")
            val showFragmentIdx = getColumnIndexOrThrow(statement, "show_fragment")
            val areaListIdx = getColumnIndexOrThrow(statement, "area_list")
            val summaryIdx = getColumnIndexOrThrow(statement, "summary")
            val objTypeIdx = getColumnIndexOrThrow(statement, "obj_type")
            val userContentIdx = getColumnIndexOrThrow(statement, "user_content")
            val electionContentIdx = getColumnIndexOrThrow(statement, "election_content")
            val aiRewriteFlagIdx = getColumnIndexOrThrow(statement, "ai_rewrite_flag")
            val newsSourceTitleIdx = getColumnIndexOrThrow(statement, "news_source_title")
            val dayTimeIdx = getColumnIndexOrThrow(statement, "day_time")
            val descriptionIdx = getColumnIndexOrThrow(statement, "description")
            val similarityFlagIdx = getColumnIndexOrThrow(statement, "similarity_flag")
            val collectionCountIdx = getColumnIndexOrThrow(statement, "collection_count")
            val needReportingIdx = getColumnIndexOrThrow(statement, "need_reporting")
            val pushTypeIdx = getColumnIndexOrThrow(statement, "push_type")
            val eventIdIdx = getColumnIndexOrThrow(statement, "event_id")
            val recommendTypeIdx = getColumnIndexOrThrow(statement, "recommend_type")
            val stateNameIdx = getColumnIndexOrThrow(statement, "state_name")
            val cityNameIdx = getColumnIndexOrThrow(statement, "city_name")
            val isoIdx = getColumnIndexOrThrow(statement, "iso")
            val isInterestIdx = getColumnIndexOrThrow(statement, "is_interest")
            // is_history is compared as the number 1 in the SQL but read here with getText into
            // the text-valued isHistory property.
            val isHistoryIdx = getColumnIndexOrThrow(statement, "is_history")
            val batchIdIdx = getColumnIndexOrThrow(statement, "batch_id")
            val copyrightedIdx = getColumnIndexOrThrow(statement, "copyrighted")
            val endTextIdx = getColumnIndexOrThrow(statement, "end_text")
            val clickReportIdx = getColumnIndexOrThrow(statement, "click_report")
            val angryCountIdx = getColumnIndexOrThrow(statement, "angry_count")
            val interestedCountIdx = getColumnIndexOrThrow(statement, "interested_count")
            val notInterestedCountIdx = getColumnIndexOrThrow(statement, "not_interested_count")
            val surprisedCountIdx = getColumnIndexOrThrow(statement, "surprised_count")
            val isFakeIdx = getColumnIndexOrThrow(statement, "is_fake")
            val mediaTypeIdx = getColumnIndexOrThrow(statement, "media_type")
            // id and requestId are not passed to the constructor; their indexes are used after
            // construction to set them on the new object.
            val idIdx = getColumnIndexOrThrow(statement, "id")
            val requestIdIdx = getColumnIndexOrThrow(statement, "requestId")

            // step moves to the next row and returns false after the last, so with no rows the
            // body never runs and the list stays empty.
            while (statement.step()) {
                // Only full_content and need_reporting are checked with isNull and turned into
                // null; every other column is read without a NULL check.
                val newsId = statement.getLong(newsIdIdx)
                // Each getLong(...).toInt() keeps only the low 32 bits, so a stored value above
                // Int.MAX_VALUE wraps: 2147483648 becomes -2147483648. publish_time, create_time,
                // update_time, last_read_time and day_time stay Long.
                result.add(
                    News(
                        newsId = newsId,
                        title = statement.getText(titleIdx),
                        orgImgUrl = statement.getText(orgImgUrlIdx),
                        imgUrl = statement.getText(imgUrlIdx),
                        content = statement.getText(contentIdx),
                        linkUrl = statement.getText(linkUrlIdx),
                        author = statement.getText(authorIdx),
                        type = statement.getText(typeIdx),
                        newsType = statement.getText(newsTypeIdx),
                        likeCount = statement.getLong(likeCountIdx).toInt(),
                        publishTime = statement.getLong(publishTimeIdx),
                        videoId = statement.getText(videoIdIdx),
                        mediaId = statement.getLong(mediaIdIdx).toInt(),
                        mediaName = statement.getText(mediaNameIdx),
                        mediaIconUrl = statement.getText(mediaIconUrlIdx),
                        followed = statement.getLong(followedIdx).toInt(),
                        commentCount = statement.getLong(commentCountIdx).toInt(),
                        isRead = statement.getLong(isReadIdx).toInt(),
                        isShown = statement.getLong(isShownIdx).toInt(),
                        mediaHomeUrl = statement.getText(mediaHomeUrlIdx),
                        contentLength = statement.getLong(contentTotalLengthIdx).toInt(),
                        fullContent = if (statement.isNull(fullContentIdx)) null else statement.getText(fullContentIdx),
                        voiceId = statement.getText(voiceIdIdx),
                        pushShown = statement.getLong(pushShownIdx).toInt(),
                        thumbnailUrl = statement.getText(thumbnailUrlIdx),
                        topicId = statement.getText(topicIdIdx),
                        duplicateShow = statement.getLong(duplicateShowIdx).toInt(),
                        hotWordFlag = statement.getLong(hotWordFlagIdx).toInt(),
                        shareCount = statement.getLong(shareCountIdx).toInt(),
                        isLiked = statement.getLong(isLikedIdx).toInt(),
                        readCount = statement.getLong(readCountIdx).toInt(),
                        createTime = statement.getLong(createTimeIdx),
                        updateTime = statement.getLong(updateTimeIdx),
                        tags = statement.getText(tagsIdx),
                        categoryId = statement.getLong(categoryIdIdx).toInt(),
                        areaKeywords = statement.getText(areaKeywordsIdx),
                        imageSize = statement.getText(imageSizeIdx),
                        hotCommentJson = statement.getText(hotCommentIdx),
                        isWebView = statement.getLong(isWebViewIdx).toInt(),
                        articleTag = statement.getText(articleTagsIdx),
                        coverListJson = statement.getText(coverListIdx),
                        customInfoJson = statement.getText(customInfoIdx),
                        hotTags = statement.getText(hotTagsIdx),
                        categoryTags = statement.getText(categoryTagsIdx),
                        pushGroup = statement.getLong(pushGroupIdx).toInt(),
                        commentatorListJson = statement.getText(commentatorListIdx),
                        lastReadTime = statement.getLong(lastReadTimeIdx),
                        showContentType = statement.getLong(contentTypeIdx).toInt(),
                        resId = statement.getLong(resIdIdx).toInt(),
                        showFragment = statement.getLong(showFragmentIdx).toInt(),
                        areaListJson = statement.getText(areaListIdx),
                        summary = statement.getText(summaryIdx),
                        objType = statement.getLong(objTypeIdx).toInt(),
                        userContentJson = statement.getText(userContentIdx),
                        electionContentJson = statement.getText(electionContentIdx),
                        aiNewsFlag = statement.getLong(aiRewriteFlagIdx).toInt(),
                        newsSourceTitle = statement.getText(newsSourceTitleIdx),
                        dayTime = statement.getLong(dayTimeIdx),
                        description = statement.getText(descriptionIdx),
                        similarityFlag = statement.getLong(similarityFlagIdx).toInt(),
                        collectionCount = statement.getLong(collectionCountIdx).toInt(),
                        needReporting = if (statement.isNull(needReportingIdx)) null else statement.getLong(needReportingIdx).toInt(),
                        pushType = statement.getLong(pushTypeIdx).toInt(),
                        eventId = statement.getText(eventIdIdx),
                        recommendType = statement.getText(recommendTypeIdx),
                        stateName = statement.getText(stateNameIdx),
                        cityName = statement.getText(cityNameIdx),
                        iso = statement.getText(isoIdx),
                        isInterest = statement.getLong(isInterestIdx).toInt(),
                        isHistory = statement.getText(isHistoryIdx),
                        batchId = statement.getText(batchIdIdx),
                        copyrighted = statement.getLong(copyrightedIdx).toInt(),
                        endText = statement.getText(endTextIdx),
                        clickReport = statement.getLong(clickReportIdx).toInt(),
                        angryCount = statement.getLong(angryCountIdx).toInt(),
                        interestedCount = statement.getLong(interestedCountIdx).toInt(),
                        notInterestedCount = statement.getLong(notInterestedCountIdx).toInt(),
                        surprisedCount = statement.getLong(surprisedCountIdx).toInt(),
                        isFake = statement.getLong(isFakeIdx).toInt(),
                        mediaType = statement.getLong(mediaTypeIdx).toInt()
                    ).also {
                        // Set inside also, so the object is added to the list with id and
                        // requestId already filled in.
                        it.id = statement.getLong(idIdx)
                        it.requestId = statement.getText(requestIdIdx)
                    }
                )
            }
        } finally {
            // Closing releases only the prepared statement; the connection stays open for whoever
            // supplied it.
            statement.close()
        }
        // Returned after the statement is closed, in the SQL's order: newest day_time first, with
        // equal day_time values in no fixed order.
        return result
    }
}
