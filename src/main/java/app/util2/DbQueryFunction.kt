/*
 * Runs one of three operations picked by mode, each driven by the same Int argument. Mode 0 treats
 * the input as a NewsApi, sends the argument as user_type through updateUserType and returns
 * whatever that call returns. Mode 1 treats the input as a SQLiteConnection and loads read news
 * rows of one obj_type into News objects, most recently read first. Any other mode loads up to
 * argument rows of preference_news into PreferenceNews objects. Both query branches prepare a
 * statement, bind the argument, resolve column indexes, step through the rows and close the
 * statement in a finally block.
 */
package app.util2

import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PreferenceNews
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.room.util.getColumnIndexOrThrow

/**
 * Implements Function1 so an instance can be applied to an API or a connection. The input's
 * runtime type must match the mode, or the cast inside invoke throws ClassCastException; for
 * example, a SQLiteConnection passed with mode 0 fails that way.
 */
class DbQueryFunction(val argument: Int, val mode: Int) : Function1<Any?, Any?> {

    /**
     * Always produces mode 0, the user_type update, with argument as the value to send.
     */
    constructor(flag: Boolean, argument: Int) : this(argument, 0)

    override fun invoke(input: Any?): Any? {
        // Only 0 and 1 are matched explicitly; every other value, such as 2 or -1, falls through
        // to the preference_news query.
        when (mode) {
            0 -> {
                val api = input as NewsApi
                // The request body holds a single entry, so argument 3 makes updateUserType
                // receive {user_type=3}.
                val map = HashMap<String, Int>()
                map["user_type"] = argument
                // The result is returned unchanged as Any?, so the caller must know what
                // updateUserType produces and cast it.
                return api.updateUserType(map)
            }
            1 -> {
                val argument = this.argument
                val connection = input as SQLiteConnection
                // Selects rows already marked read (is_read = 1), with duplicate_show = 0 and of
                // the obj_type bound below. GROUP BY news_id returns one row per news_id, so
                // several stored rows for the same article yield a single News. The ordering puts
                // the latest last_read_time first and breaks ties with the newer publish_time.
                val statement: SQLiteStatement = connection.prepare("SELECT * FROM news WHERE is_read = 1 AND obj_type = ? AND news.duplicate_show = 0 GROUP BY news_id ORDER BY last_read_time DESC, publish_time DESC")
                // SQLite binds integers as 64-bit values, so the Int is widened before binding;
                // obj_type 2 becomes 2L.
                val argumentLong = argument.toLong()
                val list = ArrayList<News>()
                // The try covers binding, index lookup and every row read, so finally closes the
                // statement even when one of them throws. The exception still reaches the caller,
                // and no partial list is returned.
                try {
                    statement.bindLong(1, argumentLong)
                    // Column indexes are looked up once by name before stepping. Each lookup fails
                    // at once if the result set lacks that column, so a renamed or dropped column
                    // in the news table stops the query before any row is read instead of reading
                    // the wrong position.
                    val newsIdCol = getColumnIndexOrThrow(statement, "news_id")
                    val titleCol = getColumnIndexOrThrow(statement, "title")
                    val orgImgUrlCol = getColumnIndexOrThrow(statement, "org_img_url")
                    val imgUrlCol = getColumnIndexOrThrow(statement, "img_url")
                    val contentCol = getColumnIndexOrThrow(statement, "content")
                    val linkUrlCol = getColumnIndexOrThrow(statement, "link_url")
                    val authorCol = getColumnIndexOrThrow(statement, "author")
                    val typeCol = getColumnIndexOrThrow(statement, "type")
                    val newsTypeCol = getColumnIndexOrThrow(statement, "news_type")
                    val likeCountCol = getColumnIndexOrThrow(statement, "like_count")
                    val publishTimeCol = getColumnIndexOrThrow(statement, "publish_time")
                    val videoIdCol = getColumnIndexOrThrow(statement, "video_id")
                    val mediaIdCol = getColumnIndexOrThrow(statement, "media_id")
                    val mediaNameCol = getColumnIndexOrThrow(statement, "media_name")
                    val mediaIconUrlCol = getColumnIndexOrThrow(statement, "media_icon_url")
                    val followedCol = getColumnIndexOrThrow(statement, "followed")
                    val commentCountCol = getColumnIndexOrThrow(statement, "comment_count")
                    val isReadCol = getColumnIndexOrThrow(statement, "is_read")
                    val isShownCol = getColumnIndexOrThrow(statement, "is_shown")
                    val mediaHomeUrlCol = getColumnIndexOrThrow(statement, "media_home_url")
                    val contentTotalLengthCol = getColumnIndexOrThrow(statement, "content_total_length")
                    val fullContentCol = getColumnIndexOrThrow(statement, "full_content")
                    val voiceIdCol = getColumnIndexOrThrow(statement, "voice_id")
                    val pushShownCol = getColumnIndexOrThrow(statement, "push_shown")
                    val thumbnailUrlCol = getColumnIndexOrThrow(statement, "thumbnail_url")
                    val topicIdCol = getColumnIndexOrThrow(statement, "topic_id")
                    val duplicateShowCol = getColumnIndexOrThrow(statement, "duplicate_show")
                    val hotWordFlagCol = getColumnIndexOrThrow(statement, "hot_word_flag")
                    val shareCountCol = getColumnIndexOrThrow(statement, "share_count")
                    val isLikedCol = getColumnIndexOrThrow(statement, "is_liked")
                    val readCountCol = getColumnIndexOrThrow(statement, "read_count")
                    val createTimeCol = getColumnIndexOrThrow(statement, "create_time")
                    val updateTimeCol = getColumnIndexOrThrow(statement, "update_time")
                    val tagsCol = getColumnIndexOrThrow(statement, "tags")
                    val categoryIdCol = getColumnIndexOrThrow(statement, "category_id")
                    val areaKeywordsCol = getColumnIndexOrThrow(statement, "area_keywords")
                    val imageSizeCol = getColumnIndexOrThrow(statement, "image_size")
                    val hotCommentCol = getColumnIndexOrThrow(statement, "hot_comment")
                    val isWebViewCol = getColumnIndexOrThrow(statement, "is_web_view")
                    val articleTagsCol = getColumnIndexOrThrow(statement, "article_tags")
                    val coverListCol = getColumnIndexOrThrow(statement, "cover_list")
                    val customInfoCol = getColumnIndexOrThrow(statement, "custom_info")
                    val hotTagsCol = getColumnIndexOrThrow(statement, "hot_tags")
                    val categoryTagsCol = getColumnIndexOrThrow(statement, "category_tags")
                    val pushGroupCol = getColumnIndexOrThrow(statement, "push_group")
                    val commentatorListCol = getColumnIndexOrThrow(statement, "commentator_list")
                    val lastReadTimeCol = getColumnIndexOrThrow(statement, "last_read_time")
                    val contentTypeCol = getColumnIndexOrThrow(statement, "content_type")
                    val resIdCol = getColumnIndexOrThrow(statement, "res_id")
                    val showFragmentCol = getColumnIndexOrThrow(statement, "show_fragment")
                    val areaListCol = getColumnIndexOrThrow(statement, "area_list")
                    val summaryCol = getColumnIndexOrThrow(statement, "summary")
                    val objTypeCol = getColumnIndexOrThrow(statement, "obj_type")
                    val userContentCol = getColumnIndexOrThrow(statement, "user_content")
                    val electionContentCol = getColumnIndexOrThrow(statement, "election_content")
                    val aiRewriteFlagCol = getColumnIndexOrThrow(statement, "ai_rewrite_flag")
                    val newsSourceTitleCol = getColumnIndexOrThrow(statement, "news_source_title")
                    val dayTimeCol = getColumnIndexOrThrow(statement, "day_time")
                    val descriptionCol = getColumnIndexOrThrow(statement, "description")
                    val similarityFlagCol = getColumnIndexOrThrow(statement, "similarity_flag")
                    val collectionCountCol = getColumnIndexOrThrow(statement, "collection_count")
                    val needReportingCol = getColumnIndexOrThrow(statement, "need_reporting")
                    val pushTypeCol = getColumnIndexOrThrow(statement, "push_type")
                    val eventIdCol = getColumnIndexOrThrow(statement, "event_id")
                    val recommendTypeCol = getColumnIndexOrThrow(statement, "recommend_type")
                    val stateNameCol = getColumnIndexOrThrow(statement, "state_name")
                    val cityNameCol = getColumnIndexOrThrow(statement, "city_name")
                    val isoCol = getColumnIndexOrThrow(statement, "iso")
                    val isInterestCol = getColumnIndexOrThrow(statement, "is_interest")
                    val isHistoryCol = getColumnIndexOrThrow(statement, "is_history")
                    val batchIdCol = getColumnIndexOrThrow(statement, "batch_id")
                    val copyrightedCol = getColumnIndexOrThrow(statement, "copyrighted")
                    val endTextCol = getColumnIndexOrThrow(statement, "end_text")
                    val clickReportCol = getColumnIndexOrThrow(statement, "click_report")
                    val angryCountCol = getColumnIndexOrThrow(statement, "angry_count")
                    val interestedCountCol = getColumnIndexOrThrow(statement, "interested_count")
                    val notInterestedCountCol = getColumnIndexOrThrow(statement, "not_interested_count")
                    val surprisedCountCol = getColumnIndexOrThrow(statement, "surprised_count")
                    val isFakeCol = getColumnIndexOrThrow(statement, "is_fake")
                    val mediaTypeCol = getColumnIndexOrThrow(statement, "media_type")
                    val idCol = getColumnIndexOrThrow(statement, "id")
                    val requestIdCol = getColumnIndexOrThrow(statement, "requestId")
                    // Each call to step() advances one row and returns false after the last one,
                    // so an empty result gives an empty list, not null.
                    while (statement.step()) {
                        val newsId = statement.getLong(newsIdCol)
                        val title = statement.getText(titleCol)
                        val orgImgUrl = statement.getText(orgImgUrlCol)
                        val imgUrl = statement.getText(imgUrlCol)
                        val content = statement.getText(contentCol)
                        val linkUrl = statement.getText(linkUrlCol)
                        val author = statement.getText(authorCol)
                        val type = statement.getText(typeCol)
                        val newsType = statement.getText(newsTypeCol)
                        // Integer columns come back as Long, and toInt() keeps only the low 32
                        // bits. A stored 2147483648 would become -2147483648, while time columns
                        // such as publish_time stay Long.
                        val likeCount = statement.getLong(likeCountCol).toInt()
                        val publishTime = statement.getLong(publishTimeCol)
                        val videoId = statement.getText(videoIdCol)
                        val mediaId = statement.getLong(mediaIdCol).toInt()
                        val mediaName = statement.getText(mediaNameCol)
                        val mediaIconUrl = statement.getText(mediaIconUrlCol)
                        val followed = statement.getLong(followedCol).toInt()
                        val commentCount = statement.getLong(commentCountCol).toInt()
                        // isRead is 1 on every returned row and duplicateShow below is always 0,
                        // because the WHERE clause filters on both.
                        val isRead = statement.getLong(isReadCol).toInt()
                        val isShown = statement.getLong(isShownCol).toInt()
                        val mediaHomeUrl = statement.getText(mediaHomeUrlCol)
                        val contentTotalLength = statement.getLong(contentTotalLengthCol).toInt()
                        // full_content is one of only two columns checked with isNull first, so a
                        // SQL NULL there becomes a Kotlin null; the other columns are read
                        // directly without that check.
                        val fullContent: String? = if (statement.isNull(fullContentCol)) null else statement.getText(fullContentCol)
                        val voiceId = statement.getText(voiceIdCol)
                        val pushShown = statement.getLong(pushShownCol).toInt()
                        val thumbnailUrl = statement.getText(thumbnailUrlCol)
                        val topicId = statement.getText(topicIdCol)
                        val duplicateShow = statement.getLong(duplicateShowCol).toInt()
                        val hotWordFlag = statement.getLong(hotWordFlagCol).toInt()
                        val shareCount = statement.getLong(shareCountCol).toInt()
                        val isLiked = statement.getLong(isLikedCol).toInt()
                        val readCount = statement.getLong(readCountCol).toInt()
                        val createTime = statement.getLong(createTimeCol)
                        val updateTime = statement.getLong(updateTimeCol)
                        val tags = statement.getText(tagsCol)
                        val categoryId = statement.getLong(categoryIdCol).toInt()
                        val areaKeywords = statement.getText(areaKeywordsCol)
                        val imageSize = statement.getText(imageSizeCol)
                        val hotComment = statement.getText(hotCommentCol)
                        val isWebView = statement.getLong(isWebViewCol).toInt()
                        val articleTags = statement.getText(articleTagsCol)
                        val coverList = statement.getText(coverListCol)
                        val customInfo = statement.getText(customInfoCol)
                        val hotTags = statement.getText(hotTagsCol)
                        val categoryTags = statement.getText(categoryTagsCol)
                        val pushGroup = statement.getLong(pushGroupCol).toInt()
                        val commentatorList = statement.getText(commentatorListCol)
                        val lastReadTime = statement.getLong(lastReadTimeCol)
                        val contentType = statement.getLong(contentTypeCol).toInt()
                        val resId = statement.getLong(resIdCol).toInt()
                        val showFragment = statement.getLong(showFragmentCol).toInt()
                        val areaList = statement.getText(areaListCol)
                        val summary = statement.getText(summaryCol)
                        // obj_type is read back from each row, but the WHERE clause fixes it, so
                        // with argument 2 every News in the list has objType 2.
                        val objType = statement.getLong(objTypeCol).toInt()
                        val userContent = statement.getText(userContentCol)
                        val electionContent = statement.getText(electionContentCol)
                        val aiRewriteFlag = statement.getLong(aiRewriteFlagCol).toInt()
                        val newsSourceTitle = statement.getText(newsSourceTitleCol)
                        val dayTime = statement.getLong(dayTimeCol)
                        val description = statement.getText(descriptionCol)
                        val similarityFlag = statement.getLong(similarityFlagCol).toInt()
                        val collectionCount = statement.getLong(collectionCountCol).toInt()
                        // need_reporting gets the same null check and yields a nullable Int
                        // instead of a number.
                        val needReporting: Int? = if (statement.isNull(needReportingCol)) null else statement.getLong(needReportingCol).toInt()
                        val pushType = statement.getLong(pushTypeCol).toInt()
                        val eventId = statement.getText(eventIdCol)
                        val recommendType = statement.getText(recommendTypeCol)
                        val stateName = statement.getText(stateNameCol)
                        val cityName = statement.getText(cityNameCol)
                        val iso = statement.getText(isoCol)
                        val isInterest = statement.getLong(isInterestCol).toInt()
                        // is_history is read as text, while the other is_ flags are read as Long
                        // and narrowed to Int.
                        val isHistory = statement.getText(isHistoryCol)
                        val batchId = statement.getText(batchIdCol)
                        val copyrighted = statement.getLong(copyrightedCol).toInt()
                        val endText = statement.getText(endTextCol)
                        val clickReport = statement.getLong(clickReportCol).toInt()
                        val angryCount = statement.getLong(angryCountCol).toInt()
                        val interestedCount = statement.getLong(interestedCountCol).toInt()
                        val notInterestedCount = statement.getLong(notInterestedCountCol).toInt()
                        val surprisedCount = statement.getLong(surprisedCountCol).toInt()
                        val isFake = statement.getLong(isFakeCol).toInt()
                        val mediaType = statement.getLong(mediaTypeCol).toInt()
                        // Arguments are positional, so their order must match the News constructor
                        // parameters exactly. Moving or adding a column means changing both the
                        // reads above and this argument list.
                        val news = News(newsId, title, orgImgUrl, imgUrl, content, linkUrl, author, type, newsType,
                            likeCount, publishTime, videoId, mediaId, mediaName, mediaIconUrl, followed, commentCount,
                            isRead, isShown, mediaHomeUrl, contentTotalLength, fullContent, voiceId, pushShown, thumbnailUrl,
                            topicId, duplicateShow, hotWordFlag, shareCount, isLiked, readCount, createTime, updateTime, tags,
                            categoryId, areaKeywords, imageSize, hotComment, isWebView, articleTags, coverList, customInfo, hotTags,
                            categoryTags, pushGroup, commentatorList, lastReadTime, contentType, resId, showFragment,
                            areaList, summary, objType, userContent, electionContent, aiRewriteFlag, newsSourceTitle, dayTime,
                            description, similarityFlag, collectionCount, needReporting, pushType, eventId, recommendType,
                            stateName, cityName, iso, isInterest, isHistory, batchId, copyrighted, endText, clickReport,
                            angryCount, interestedCount, notInterestedCount, surprisedCount, isFake, mediaType)
                        // id and requestId are assigned after construction rather than passed to
                        // the constructor, so they must be set here or the object keeps whatever
                        // values News starts with.
                        news.id = statement.getLong(idCol)
                        news.requestId = statement.getText(requestIdCol)
                        list.add(news)
                    }
                } finally {
                    // Closing releases only the prepared statement; the connection is not closed
                    // here and stays with the caller.
                    statement.close()
                }
                // The list follows query order, so index 0 is the most recently read article.
                return list
            }
            else -> {
                val argument = this.argument
                val connection = input as SQLiteConnection
                // The LIMIT is bound from argument: 10 returns at most 10 rows, 0 returns none,
                // and in SQLite a negative limit removes the bound. With no ORDER BY, this query
                // does not fix which rows fall within the limit.
                val statement: SQLiteStatement = connection.prepare("SELECT * FROM preference_news LIMIT ?")
                val list = ArrayList<PreferenceNews>()
                try {
                    statement.bindLong(1, argument.toLong())
                    // Only five columns are resolved here, and each lookup throws if the column is
                    // absent, as in the news branch.
                    val newsIdCol = getColumnIndexOrThrow(statement, "news_id")
                    val categoryIdCol = getColumnIndexOrThrow(statement, "category_id")
                    val categoryNameCol = getColumnIndexOrThrow(statement, "category_name")
                    val resIdCol = getColumnIndexOrThrow(statement, "res_id")
                    val idCol = getColumnIndexOrThrow(statement, "id")
                    while (statement.step()) {
                        val newsId = statement.getLong(newsIdCol)
                        val categoryId = statement.getLong(categoryIdCol).toInt()
                        val categoryName = statement.getText(categoryNameCol)
                        val resId = statement.getLong(resIdCol).toInt()
                        // PreferenceNews receives news_id, category_id, category_name and res_id
                        // in that order, and id is set afterwards as with News.
                        val news = PreferenceNews(newsId, categoryId, categoryName, resId)
                        news.id = statement.getLong(idCol)
                        list.add(news)
                    }
                } finally {
                    // Closed in finally for the same reason as the news statement: a failed bind,
                    // lookup or read still releases it.
                    statement.close()
                }
                return list
            }
        }
    }
}
