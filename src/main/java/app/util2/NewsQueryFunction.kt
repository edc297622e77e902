/*
 * Runs one of several fixed jobs chosen by kind on a single argument. The jobs are: turning a
 * regex image match into a placeholder string, reading News rows through two joined queries,
 * trimming the pop_recommend_news table, or taking a Throwable and returning Unit. Both read paths
 * prepare one statement on the given SQLiteConnection and resolve every column index by name once.
 * They then step through the rows, build one News per row with the same argument order, and close
 * the statement in a finally block. The only state is kind, so one instance can serve repeated
 * calls, but each call needs the argument type its kind expects.
 */
package app.util2

import com.telrenia.android.localnews.model.News
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow

/**
 * Each kind expects a different p1 type: 0 takes a MatchResult, 1 to 3 take a SQLiteConnection, and any other
 * kind takes a Throwable. The casts are unchecked against kind, so passing the wrong type for a
 * kind throws ClassCastException.
 */
class NewsQueryFunction(@JvmField val kind: Int) : Function1<Any, Any> {
    /**
     * Dispatches on kind and casts p1 only inside the chosen branch, so a wrong argument type
     * fails at call time, not at construction. The result is typed Any: a String for kind 0, a
     * MutableList<News> for kinds 1 and 2, and Unit for kind 3 and every other value, so callers
     * must cast it back to what they expect.
     */
    override fun invoke(p1: Any): Any =
        when (kind) {
            // Needs a MatchResult from a regex with at least one capturing group, since
            // groupValues[1] throws IndexOutOfBoundsException otherwise; an optional group that
            // matched nothing gives an empty string. For a match whose first group captured
            // img01.jpg, the result is [IMAGE:img01.jpg].
            0 -> {
                // Replaces an image match with its "[IMAGE:...]" placeholder
                val result = p1 as MatchResult
                "[IMAGE:" + result.groupValues[1] + "]"
            }
            // Reads every news row linked from topic_news and returns them as a new
            // MutableList<News>; with no matching rows the loop never runs and an empty list comes
            // back rather than null.
            1 -> {
                // The connection is only used to prepare one statement; this branch starts no
                // transaction and does not close the connection.
                val _connection = p1 as SQLiteConnection
                // The duplicate_show and is_interest filters sit in the join condition, so news
                // rows failing them are dropped by the inner join. Under SQL three-valued logic a
                // NULL is_interest makes is_interest != 1 unknown, which drops that row as well.
                // GROUP BY news.news_id collapses several topic_news links into one output row per
                // article. The alias names the join table's res_id column res_id, which is the
                // name the index lookup below asks for.
                val _sql: String = "SELECT news.*, topic_news.res_id as res_id FROM topic_news INNER JOIN news ON topic_news.news_id = news.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id ORDER BY topic_news.id ASC"
                // The prepared statement must be closed on every path; the try/finally that
                // follows does this even when a column lookup or a row read throws.
                val _stmt = _connection.prepare(_sql)
                try {
                    // Each index is found by column name, not by position in news.*, so column
                    // order in the table can change without breaking the mapping. A renamed or
                    // missing column makes getColumnIndexOrThrow throw before any row is read.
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
                    // res_id is looked up by the name given to it in the SELECT, so its value
                    // comes from the topic_news side of the join, not from a column of news.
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
                    // id and requestId are looked up with the rest, but they are not constructor
                    // arguments; they are assigned to each built News after construction.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfRequestId: Int = getColumnIndexOrThrow(_stmt, "requestId")
                    // Rows are appended in the order SQLite returns them, which follows ORDER BY
                    // topic_news.id ascending.
                    val _result: MutableList<News> = mutableListOf()
                    // step returns true while another result row is available and false once the
                    // result is used up, so each pass maps exactly one row.
                    while (_stmt.step()) {
                        // _item is declared first and assigned once, only after every column value
                        // for the row has been read.
                        val _item: News
                        val _tmpNewsId: Long
                        // news_id is read as a full Long with no narrowing, unlike the Int fields
                        // below.
                        _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
                        val _tmpTitle: String?
                        _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        val _tmpOrgImgUrl: String?
                        _tmpOrgImgUrl = _stmt.getText(_columnIndexOfOrgImgUrl)
                        val _tmpImgUrl: String?
                        _tmpImgUrl = _stmt.getText(_columnIndexOfImgUrl)
                        val _tmpContent: String?
                        _tmpContent = _stmt.getText(_columnIndexOfContent)
                        val _tmpLinkUrl: String?
                        _tmpLinkUrl = _stmt.getText(_columnIndexOfLinkUrl)
                        val _tmpAuthor: String?
                        _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
                        val _tmpType: String?
                        _tmpType = _stmt.getText(_columnIndexOfType)
                        val _tmpNewsType: String
                        // news_type, video_id, media_name and media_home_url are held as non-null
                        // String, while most text columns around them are held as String?.
                        _tmpNewsType = _stmt.getText(_columnIndexOfNewsType)
                        val _tmpLikeCount: Int
                        // Integer columns are read with getLong and narrowed with toInt, which
                        // keeps only the low 32 bits: a stored 4294967297 becomes 1, and
                        // 2147483648 becomes -2147483648. A NULL in such a column reads as 0 under
                        // SQLite's integer conversion, so NULL and zero look the same for these
                        // fields.
                        _tmpLikeCount = _stmt.getLong(_columnIndexOfLikeCount).toInt()
                        val _tmpPublishTime: Long
                        // publish_time keeps the full Long range, so values above Int.MAX_VALUE,
                        // such as 1700000000000, pass through intact.
                        _tmpPublishTime = _stmt.getLong(_columnIndexOfPublishTime)
                        val _tmpVideoId: String
                        _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
                        val _tmpMediaId: Int
                        _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId).toInt()
                        val _tmpMediaName: String
                        _tmpMediaName = _stmt.getText(_columnIndexOfMediaName)
                        val _tmpMediaIconUrl: String?
                        _tmpMediaIconUrl = _stmt.getText(_columnIndexOfMediaIconUrl)
                        val _tmpFollowed: Int
                        _tmpFollowed = _stmt.getLong(_columnIndexOfFollowed).toInt()
                        val _tmpCommentCount: Int
                        _tmpCommentCount = _stmt.getLong(_columnIndexOfCommentCount).toInt()
                        val _tmpIsRead: Int
                        // is_read is copied as an Int; the kind 2 query sorts on this same column,
                        // but this topic_news query does not use it for ordering.
                        _tmpIsRead = _stmt.getLong(_columnIndexOfIsRead).toInt()
                        val _tmpIsShown: Int
                        _tmpIsShown = _stmt.getLong(_columnIndexOfIsShown).toInt()
                        val _tmpMediaHomeUrl: String
                        _tmpMediaHomeUrl = _stmt.getText(_columnIndexOfMediaHomeUrl)
                        val _tmpContentTotalLength: Int
                        // content_total_length is narrowed to Int, so a stored length above
                        // 2147483647 wraps to a negative number.
                        _tmpContentTotalLength = _stmt.getLong(_columnIndexOfContentTotalLength).toInt()
                        // full_content is checked with isNull first, so a NULL column yields a
                        // null field rather than whatever getText returns for it.
                        val _tmpFullContent: String?
                        if (_stmt.isNull(_columnIndexOfFullContent)) {
                            _tmpFullContent = null
                        } else {
                            _tmpFullContent = _stmt.getText(_columnIndexOfFullContent)
                        }
                        // voice_id and the following text columns are read with getText directly,
                        // with no isNull check like the one used for full_content.
                        val _tmpVoiceId: String?
                        _tmpVoiceId = _stmt.getText(_columnIndexOfVoiceId)
                        val _tmpPushShown: Int
                        _tmpPushShown = _stmt.getLong(_columnIndexOfPushShown).toInt()
                        val _tmpThumbnailUrl: String?
                        _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
                        val _tmpTopicId: String?
                        _tmpTopicId = _stmt.getText(_columnIndexOfTopicId)
                        val _tmpDuplicateShow: Int
                        // duplicate_show always reads 0 here because the join condition only
                        // admits rows with duplicate_show = 0; it is still mapped so that News
                        // receives every column.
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
                        val _tmpTags: String?
                        _tmpTags = _stmt.getText(_columnIndexOfTags)
                        val _tmpCategoryId: Int
                        _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
                        val _tmpAreaKeywords: String?
                        _tmpAreaKeywords = _stmt.getText(_columnIndexOfAreaKeywords)
                        val _tmpImageSize: String?
                        _tmpImageSize = _stmt.getText(_columnIndexOfImageSize)
                        val _tmpHotComment: String?
                        _tmpHotComment = _stmt.getText(_columnIndexOfHotComment)
                        val _tmpIsWebView: Int
                        _tmpIsWebView = _stmt.getLong(_columnIndexOfIsWebView).toInt()
                        val _tmpArticleTags: String?
                        _tmpArticleTags = _stmt.getText(_columnIndexOfArticleTags)
                        val _tmpCoverList: String?
                        _tmpCoverList = _stmt.getText(_columnIndexOfCoverList)
                        val _tmpCustomInfo: String?
                        _tmpCustomInfo = _stmt.getText(_columnIndexOfCustomInfo)
                        val _tmpHotTags: String?
                        _tmpHotTags = _stmt.getText(_columnIndexOfHotTags)
                        val _tmpCategoryTags: String?
                        _tmpCategoryTags = _stmt.getText(_columnIndexOfCategoryTags)
                        val _tmpPushGroup: Int
                        _tmpPushGroup = _stmt.getLong(_columnIndexOfPushGroup).toInt()
                        val _tmpCommentatorList: String?
                        _tmpCommentatorList = _stmt.getText(_columnIndexOfCommentatorList)
                        val _tmpLastReadTime: Long
                        // last_read_time keeps the full Long value, as do publish_time,
                        // create_time, update_time and day_time.
                        _tmpLastReadTime = _stmt.getLong(_columnIndexOfLastReadTime)
                        val _tmpContentType: Int
                        _tmpContentType = _stmt.getLong(_columnIndexOfContentType).toInt()
                        val _tmpResId: Int
                        // res_id comes from the join table through the alias and is narrowed to
                        // Int like the other integer columns.
                        _tmpResId = _stmt.getLong(_columnIndexOfResId).toInt()
                        val _tmpShowFragment: Int
                        _tmpShowFragment = _stmt.getLong(_columnIndexOfShowFragment).toInt()
                        val _tmpAreaList: String?
                        _tmpAreaList = _stmt.getText(_columnIndexOfAreaList)
                        val _tmpSummary: String?
                        _tmpSummary = _stmt.getText(_columnIndexOfSummary)
                        val _tmpObjType: Int
                        _tmpObjType = _stmt.getLong(_columnIndexOfObjType).toInt()
                        val _tmpUserContent: String?
                        _tmpUserContent = _stmt.getText(_columnIndexOfUserContent)
                        val _tmpElectionContent: String?
                        _tmpElectionContent = _stmt.getText(_columnIndexOfElectionContent)
                        val _tmpAiRewriteFlag: Int
                        _tmpAiRewriteFlag = _stmt.getLong(_columnIndexOfAiRewriteFlag).toInt()
                        val _tmpNewsSourceTitle: String?
                        _tmpNewsSourceTitle = _stmt.getText(_columnIndexOfNewsSourceTitle)
                        val _tmpDayTime: Long
                        _tmpDayTime = _stmt.getLong(_columnIndexOfDayTime)
                        val _tmpDescription: String?
                        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        val _tmpSimilarityFlag: Int
                        _tmpSimilarityFlag = _stmt.getLong(_columnIndexOfSimilarityFlag).toInt()
                        val _tmpCollectionCount: Int
                        _tmpCollectionCount = _stmt.getLong(_columnIndexOfCollectionCount).toInt()
                        // need_reporting is the only integer column with an isNull check, so it
                        // alone can reach News as null; without the check a NULL would become 0,
                        // as it does for the other Int fields.
                        val _tmpNeedReporting: Int?
                        if (_stmt.isNull(_columnIndexOfNeedReporting)) {
                            _tmpNeedReporting = null
                        } else {
                            _tmpNeedReporting = _stmt.getLong(_columnIndexOfNeedReporting).toInt()
                        }
                        val _tmpPushType: Int
                        _tmpPushType = _stmt.getLong(_columnIndexOfPushType).toInt()
                        val _tmpEventId: String?
                        _tmpEventId = _stmt.getText(_columnIndexOfEventId)
                        val _tmpRecommendType: String?
                        _tmpRecommendType = _stmt.getText(_columnIndexOfRecommendType)
                        val _tmpStateName: String?
                        _tmpStateName = _stmt.getText(_columnIndexOfStateName)
                        val _tmpCityName: String?
                        _tmpCityName = _stmt.getText(_columnIndexOfCityName)
                        val _tmpIso: String?
                        _tmpIso = _stmt.getText(_columnIndexOfIso)
                        val _tmpIsInterest: Int
                        // is_interest never reads 1 here, since the join condition excludes rows
                        // where it equals 1 and rows where it is NULL.
                        _tmpIsInterest = _stmt.getLong(_columnIndexOfIsInterest).toInt()
                        val _tmpIsHistory: String?
                        _tmpIsHistory = _stmt.getText(_columnIndexOfIsHistory)
                        val _tmpBatchId: String?
                        _tmpBatchId = _stmt.getText(_columnIndexOfBatchId)
                        val _tmpCopyrighted: Int
                        _tmpCopyrighted = _stmt.getLong(_columnIndexOfCopyrighted).toInt()
                        val _tmpEndText: String?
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
                        // Arguments are passed by position, and many neighbours share a type, such
                        // as runs of Int counts and runs of String? fields. A swapped pair would
                        // therefore compile and quietly put values in the wrong fields, so the
                        // order must match the News constructor exactly. The same order is
                        // repeated in queryForYouNews.
                        _item = News(_tmpNewsId, _tmpTitle, _tmpOrgImgUrl, _tmpImgUrl, _tmpContent,
                            _tmpLinkUrl, _tmpAuthor, _tmpType, _tmpNewsType, _tmpLikeCount,
                            _tmpPublishTime, _tmpVideoId, _tmpMediaId, _tmpMediaName,
                            _tmpMediaIconUrl, _tmpFollowed, _tmpCommentCount, _tmpIsRead, _tmpIsShown,
                            _tmpMediaHomeUrl, _tmpContentTotalLength, _tmpFullContent, _tmpVoiceId,
                            _tmpPushShown, _tmpThumbnailUrl, _tmpTopicId, _tmpDuplicateShow,
                            _tmpHotWordFlag, _tmpShareCount, _tmpIsLiked, _tmpReadCount,
                            _tmpCreateTime, _tmpUpdateTime, _tmpTags, _tmpCategoryId,
                            _tmpAreaKeywords, _tmpImageSize, _tmpHotComment, _tmpIsWebView,
                            _tmpArticleTags, _tmpCoverList, _tmpCustomInfo, _tmpHotTags,
                            _tmpCategoryTags, _tmpPushGroup, _tmpCommentatorList, _tmpLastReadTime,
                            _tmpContentType, _tmpResId, _tmpShowFragment, _tmpAreaList, _tmpSummary,
                            _tmpObjType, _tmpUserContent, _tmpElectionContent, _tmpAiRewriteFlag,
                            _tmpNewsSourceTitle, _tmpDayTime, _tmpDescription, _tmpSimilarityFlag,
                            _tmpCollectionCount, _tmpNeedReporting, _tmpPushType, _tmpEventId,
                            _tmpRecommendType, _tmpStateName, _tmpCityName, _tmpIso, _tmpIsInterest,
                            _tmpIsHistory, _tmpBatchId, _tmpCopyrighted, _tmpEndText,
                            _tmpClickReport, _tmpAngryCount, _tmpInterestedCount,
                            _tmpNotInterestedCount, _tmpSurprisedCount, _tmpIsFake, _tmpMediaType)
                        // id is assigned after construction instead of being passed in; it is read
                        // without an isNull check, so a NULL id would become 0.
                        _item.id = _stmt.getLong(_columnIndexOfId)
                        val _tmpRequestId: String?
                        _tmpRequestId = _stmt.getText(_columnIndexOfRequestId)
                        // requestId is set the same way, as a property write after the constructor
                        // has run.
                        _item.requestId = _tmpRequestId
                        _result.add(_item)
                    }
                    // The list is the value of the try block and so of this when branch; the
                    // finally block still closes the statement before the list is returned.
                    _result
                } finally {
                    // Closing in finally releases the statement whether mapping finished or threw,
                    // for example after a failed column lookup.
                    _stmt.close()
                }
            }
            // Kind 2 delegates to queryForYouNews, which uses the same row mapping with a
            // different source table and sort order.
            2 -> queryForYouNews(p1 as SQLiteConnection)
            // Trims pop_recommend_news by deleting the rows with the smallest ids, up to a fixed
            // count; the branch returns Unit and reports nothing about how many rows were removed.
            3 -> {
                val _connection = p1 as SQLiteConnection
                // The count is fixed at 500 and bound as a parameter instead of being written into
                // the SQL text. With ids 1 to 620 present, ids 1 to 500 are deleted and 120 rows
                // remain; with only 300 rows present, all 300 are deleted.
                val limit: Long = 500
                // Deletes the oldest rows, up to the bound limit
                val _sql: String = "DELETE FROM pop_recommend_news WHERE id IN (SELECT id FROM pop_recommend_news ORDER BY id ASC LIMIT ?)"
                val _stmt = _connection.prepare(_sql)
                try {
                    // SQLite parameter indexes start at 1, so this binds the single ? in the
                    // subquery's LIMIT.
                    val _argIndex = 1
                    _stmt.bindLong(_argIndex, limit)
                    // A DELETE produces no result rows, so one step call runs the whole statement;
                    // the boolean it returns is ignored.
                    _stmt.step()
                } finally {
                    // The statement is closed here even if binding or execution throws, and the
                    // exception then reaches the caller.
                    _stmt.close()
                }
                // Unit is the branch value, so the function still returns a non-null Any.
                Unit
            }
            else -> {
                // Negative kinds and kinds above 3 all land here, and each expects a Throwable.
                val it = p1 as Throwable
                it.toString()
                // The branch yields Unit whatever the throwable holds, so every such call gives
                // the caller the same result.
                Unit
            }
        }

    /**
     * Reads news rows linked from foryou_news and maps each one to News exactly as the kind 1
     * branch does. It returns a new MutableList, empty when nothing matches, and closes its
     * statement whether it returns or throws.
     */
    private fun queryForYouNews(_connection: SQLiteConnection): MutableList<News> {
        // The derived table select * from foryou_news is joined under the name foryou_news, so
        // foryou_news.res_id and foryou_news.id refer to it; the filters and GROUP BY match the
        // kind 1 query. ORDER BY news.is_read puts smaller is_read values first, then sorts by
        // foryou_news.id ascending. For example, a row with is_read 0 and id 9 comes before a row
        // with is_read 1 and id 2.
        val _sql: String = "SELECT news.*, foryou_news.res_id as res_id FROM (select * from foryou_news) as foryou_news INNER JOIN news ON foryou_news.news_id = news.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id ORDER BY news.is_read, foryou_news.id ASC"
        // The statement is prepared anew on each call; nothing is cached across calls.
        val _stmt = _connection.prepare(_sql)
        // The finally block at the end closes the statement on every exit from this try, whether
        // it returns normally or throws.
        try {
            // Column indexes are resolved once, before the loop, so each row reads from cached
            // positions; a missing column throws here before any row is built.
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
            // res_id here comes from the foryou_news alias in the SELECT, not from topic_news as
            // in kind 1.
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
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfRequestId: Int = getColumnIndexOrThrow(_stmt, "requestId")
            // The list follows the SQL sort order: lower is_read values first, with ties broken by
            // foryou_news.id.
            val _result: MutableList<News> = mutableListOf()
            // Each successful step exposes one row; the loop ends when step returns false after
            // the last row.
            while (_stmt.step()) {
                val _item: News
                val _tmpNewsId: Long
                _tmpNewsId = _stmt.getLong(_columnIndexOfNewsId)
                val _tmpTitle: String?
                _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                val _tmpOrgImgUrl: String?
                _tmpOrgImgUrl = _stmt.getText(_columnIndexOfOrgImgUrl)
                val _tmpImgUrl: String?
                _tmpImgUrl = _stmt.getText(_columnIndexOfImgUrl)
                val _tmpContent: String?
                _tmpContent = _stmt.getText(_columnIndexOfContent)
                val _tmpLinkUrl: String?
                _tmpLinkUrl = _stmt.getText(_columnIndexOfLinkUrl)
                val _tmpAuthor: String?
                _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
                val _tmpType: String?
                _tmpType = _stmt.getText(_columnIndexOfType)
                val _tmpNewsType: String
                _tmpNewsType = _stmt.getText(_columnIndexOfNewsType)
                val _tmpLikeCount: Int
                // As in kind 1, Int fields come from getLong followed by toInt, so only the low 32
                // bits survive and NULL reads as 0.
                _tmpLikeCount = _stmt.getLong(_columnIndexOfLikeCount).toInt()
                val _tmpPublishTime: Long
                _tmpPublishTime = _stmt.getLong(_columnIndexOfPublishTime)
                val _tmpVideoId: String
                _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
                val _tmpMediaId: Int
                _tmpMediaId = _stmt.getLong(_columnIndexOfMediaId).toInt()
                val _tmpMediaName: String
                _tmpMediaName = _stmt.getText(_columnIndexOfMediaName)
                val _tmpMediaIconUrl: String?
                _tmpMediaIconUrl = _stmt.getText(_columnIndexOfMediaIconUrl)
                val _tmpFollowed: Int
                _tmpFollowed = _stmt.getLong(_columnIndexOfFollowed).toInt()
                val _tmpCommentCount: Int
                _tmpCommentCount = _stmt.getLong(_columnIndexOfCommentCount).toInt()
                val _tmpIsRead: Int
                // is_read feeds both the News field and the ORDER BY, so across the list these
                // values appear in non-decreasing order whenever they fit in an Int.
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
                val _tmpVoiceId: String?
                _tmpVoiceId = _stmt.getText(_columnIndexOfVoiceId)
                val _tmpPushShown: Int
                _tmpPushShown = _stmt.getLong(_columnIndexOfPushShown).toInt()
                val _tmpThumbnailUrl: String?
                _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
                val _tmpTopicId: String?
                _tmpTopicId = _stmt.getText(_columnIndexOfTopicId)
                val _tmpDuplicateShow: Int
                // duplicate_show is always 0 here too, because the join condition admits no other
                // value.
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
                val _tmpTags: String?
                _tmpTags = _stmt.getText(_columnIndexOfTags)
                val _tmpCategoryId: Int
                _tmpCategoryId = _stmt.getLong(_columnIndexOfCategoryId).toInt()
                val _tmpAreaKeywords: String?
                _tmpAreaKeywords = _stmt.getText(_columnIndexOfAreaKeywords)
                val _tmpImageSize: String?
                _tmpImageSize = _stmt.getText(_columnIndexOfImageSize)
                val _tmpHotComment: String?
                _tmpHotComment = _stmt.getText(_columnIndexOfHotComment)
                val _tmpIsWebView: Int
                _tmpIsWebView = _stmt.getLong(_columnIndexOfIsWebView).toInt()
                val _tmpArticleTags: String?
                _tmpArticleTags = _stmt.getText(_columnIndexOfArticleTags)
                val _tmpCoverList: String?
                _tmpCoverList = _stmt.getText(_columnIndexOfCoverList)
                val _tmpCustomInfo: String?
                _tmpCustomInfo = _stmt.getText(_columnIndexOfCustomInfo)
                val _tmpHotTags: String?
                _tmpHotTags = _stmt.getText(_columnIndexOfHotTags)
                val _tmpCategoryTags: String?
                _tmpCategoryTags = _stmt.getText(_columnIndexOfCategoryTags)
                val _tmpPushGroup: Int
                _tmpPushGroup = _stmt.getLong(_columnIndexOfPushGroup).toInt()
                val _tmpCommentatorList: String?
                _tmpCommentatorList = _stmt.getText(_columnIndexOfCommentatorList)
                val _tmpLastReadTime: Long
                _tmpLastReadTime = _stmt.getLong(_columnIndexOfLastReadTime)
                val _tmpContentType: Int
                _tmpContentType = _stmt.getLong(_columnIndexOfContentType).toInt()
                val _tmpResId: Int
                _tmpResId = _stmt.getLong(_columnIndexOfResId).toInt()
                val _tmpShowFragment: Int
                _tmpShowFragment = _stmt.getLong(_columnIndexOfShowFragment).toInt()
                val _tmpAreaList: String?
                _tmpAreaList = _stmt.getText(_columnIndexOfAreaList)
                val _tmpSummary: String?
                _tmpSummary = _stmt.getText(_columnIndexOfSummary)
                val _tmpObjType: Int
                _tmpObjType = _stmt.getLong(_columnIndexOfObjType).toInt()
                val _tmpUserContent: String?
                _tmpUserContent = _stmt.getText(_columnIndexOfUserContent)
                val _tmpElectionContent: String?
                _tmpElectionContent = _stmt.getText(_columnIndexOfElectionContent)
                val _tmpAiRewriteFlag: Int
                _tmpAiRewriteFlag = _stmt.getLong(_columnIndexOfAiRewriteFlag).toInt()
                val _tmpNewsSourceTitle: String?
                _tmpNewsSourceTitle = _stmt.getText(_columnIndexOfNewsSourceTitle)
                val _tmpDayTime: Long
                _tmpDayTime = _stmt.getLong(_columnIndexOfDayTime)
                val _tmpDescription: String?
                _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                val _tmpSimilarityFlag: Int
                _tmpSimilarityFlag = _stmt.getLong(_columnIndexOfSimilarityFlag).toInt()
                val _tmpCollectionCount: Int
                _tmpCollectionCount = _stmt.getLong(_columnIndexOfCollectionCount).toInt()
                // need_reporting keeps NULL distinct from 0 through the isNull check; every other
                // Int field here turns NULL into 0.
                val _tmpNeedReporting: Int?
                if (_stmt.isNull(_columnIndexOfNeedReporting)) {
                    _tmpNeedReporting = null
                } else {
                    _tmpNeedReporting = _stmt.getLong(_columnIndexOfNeedReporting).toInt()
                }
                val _tmpPushType: Int
                _tmpPushType = _stmt.getLong(_columnIndexOfPushType).toInt()
                val _tmpEventId: String?
                _tmpEventId = _stmt.getText(_columnIndexOfEventId)
                val _tmpRecommendType: String?
                _tmpRecommendType = _stmt.getText(_columnIndexOfRecommendType)
                val _tmpStateName: String?
                _tmpStateName = _stmt.getText(_columnIndexOfStateName)
                val _tmpCityName: String?
                _tmpCityName = _stmt.getText(_columnIndexOfCityName)
                val _tmpIso: String?
                _tmpIso = _stmt.getText(_columnIndexOfIso)
                val _tmpIsInterest: Int
                // is_interest is never 1 in these rows, for the same join-condition reason as in
                // kind 1.
                _tmpIsInterest = _stmt.getLong(_columnIndexOfIsInterest).toInt()
                val _tmpIsHistory: String?
                _tmpIsHistory = _stmt.getText(_columnIndexOfIsHistory)
                val _tmpBatchId: String?
                _tmpBatchId = _stmt.getText(_columnIndexOfBatchId)
                val _tmpCopyrighted: Int
                _tmpCopyrighted = _stmt.getLong(_columnIndexOfCopyrighted).toInt()
                val _tmpEndText: String?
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
                // Positional arguments must stay in the same order as in the kind 1 branch and the
                // News constructor. A column added to News needs its index lookup, its read and
                // its argument added in both places.
                _item = News(_tmpNewsId, _tmpTitle, _tmpOrgImgUrl, _tmpImgUrl, _tmpContent,
                    _tmpLinkUrl, _tmpAuthor, _tmpType, _tmpNewsType, _tmpLikeCount,
                    _tmpPublishTime, _tmpVideoId, _tmpMediaId, _tmpMediaName, _tmpMediaIconUrl,
                    _tmpFollowed, _tmpCommentCount, _tmpIsRead, _tmpIsShown, _tmpMediaHomeUrl,
                    _tmpContentTotalLength, _tmpFullContent, _tmpVoiceId, _tmpPushShown,
                    _tmpThumbnailUrl, _tmpTopicId, _tmpDuplicateShow, _tmpHotWordFlag,
                    _tmpShareCount, _tmpIsLiked, _tmpReadCount, _tmpCreateTime, _tmpUpdateTime,
                    _tmpTags, _tmpCategoryId, _tmpAreaKeywords, _tmpImageSize, _tmpHotComment,
                    _tmpIsWebView, _tmpArticleTags, _tmpCoverList, _tmpCustomInfo, _tmpHotTags,
                    _tmpCategoryTags, _tmpPushGroup, _tmpCommentatorList, _tmpLastReadTime,
                    _tmpContentType, _tmpResId, _tmpShowFragment, _tmpAreaList, _tmpSummary,
                    _tmpObjType, _tmpUserContent, _tmpElectionContent, _tmpAiRewriteFlag,
                    _tmpNewsSourceTitle, _tmpDayTime, _tmpDescription, _tmpSimilarityFlag,
                    _tmpCollectionCount, _tmpNeedReporting, _tmpPushType, _tmpEventId,
                    _tmpRecommendType, _tmpStateName, _tmpCityName, _tmpIso, _tmpIsInterest,
                    _tmpIsHistory, _tmpBatchId, _tmpCopyrighted, _tmpEndText, _tmpClickReport,
                    _tmpAngryCount, _tmpInterestedCount, _tmpNotInterestedCount, _tmpSurprisedCount,
                    _tmpIsFake, _tmpMediaType)
                // id and requestId are written as properties after construction, the same as in
                // kind 1.
                _item.id = _stmt.getLong(_columnIndexOfId)
                val _tmpRequestId: String?
                _tmpRequestId = _stmt.getText(_columnIndexOfRequestId)
                _item.requestId = _tmpRequestId
                _result.add(_item)
            }
            // Returning inside try still runs the finally block, so the statement is closed before
            // the caller receives the list.
            return _result
        } finally {
            // Closing here also covers a failed getColumnIndexOrThrow or a failed row read, after
            // which the exception propagates to the caller.
            _stmt.close()
        }
    }
}
