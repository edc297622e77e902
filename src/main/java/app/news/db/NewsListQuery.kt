/*
 * Loads a list of News rows from the local SQLite database through one of two joined queries,
 * chosen by queryKind. Both queries join a link table (election_news or preference_news) to news.
 * Both drop rows with duplicate_show set or is_interest equal to 1, collapse repeats by news_id
 * and order by the link table's id. Each method prepares a statement, binds typeId as its only
 * argument and resolves every column index by name. It then steps through the rows, building one
 * News per row with a positional constructor and setting two properties afterwards. The statement
 * is closed in a finally block on every path.
 */
package app.news.db

import com.telrenia.android.localnews.model.News
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow

/**
 * Instances are used as a function on a connection, so one can be passed wherever a
 * (SQLiteConnection) -> Any is expected. typeId is bound to election_news.type when queryKind is 0
 * and to preference_news.category_id otherwise. Neither value is range-checked, so an id with no
 * link rows simply yields an empty list.
 */
class NewsListQuery(
    val typeId: Int,
    val queryKind: Int // 0 reads election news by type, any other value preference news by category
): (SQLiteConnection) -> Any {

    /**
     * Both paths return an ArrayList<News>, but the declared type is Any, so a caller has to cast
     * the result. An empty list means no row passed the join and its filters. Any exception from
     * preparing, binding or reading reaches the caller after the statement is closed.
     */
    override fun invoke(connection: SQLiteConnection): Any {
        // Only exactly 0 selects queryNews. A value of 1, -1 or anything else falls through to the
        // preference query below.
        if(queryKind == 0) {
            return queryNews(connection)
        }

        // The filters sit in the ON clause, which for an inner join acts like WHERE, so news
        // without a preference_news row in the category is dropped. A row with is_interest NULL is
        // dropped too, because NULL != 1 is not true in SQL. Example: link rows (id 5, news 10)
        // and (id 2, news 11) in category 3 return news 11, then news 10. If one news_id appears
        // in several link rows, GROUP BY keeps a single row, and SQLite takes res_id and the sort
        // id from one of them.
        val _sql = "SELECT news.*, preference_news.res_id as res_id FROM preference_news INNER JOIN news ON preference_news.news_id = news.news_id AND preference_news.category_id=? AND news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id ORDER BY preference_news.id ASC"
        // The prepared statement holds native resources. The try below is what guarantees its
        // close, including when a column lookup throws.
        val _stmt = connection.prepare(_sql)
        // Here try is an expression: its value is _result from the block's last line. The finally
        // block runs after that value is computed and before it is returned.
        return try {
            // SQLite parameters are numbered from 1, so index 1 is the single ? in the SQL. typeId
            // widens from Int to Long without loss, so any Int, negative ones included, is bound
            // unchanged.
            var _argIndex = 1
            _stmt.bindLong(_argIndex, typeId.toLong())
            // Indices are looked up once by column name before stepping, so the loop reads every
            // row by position. A missing name throws here, before any row is read, and the finally
            // block still closes the statement. The order of these lookups does not matter; only
            // the names must match the selected columns.
            val _cursorIndexOfNewsId = getColumnIndexOrThrow(_stmt, "news_id")
            val _cursorIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
            val _cursorIndexOfOrgImgUrl = getColumnIndexOrThrow(_stmt, "org_img_url")
            val _cursorIndexOfImgUrl = getColumnIndexOrThrow(_stmt, "img_url")
            val _cursorIndexOfContent = getColumnIndexOrThrow(_stmt, "content")
            val _cursorIndexOfLinkUrl = getColumnIndexOrThrow(_stmt, "link_url")
            val _cursorIndexOfAuthor = getColumnIndexOrThrow(_stmt, "author")
            val _cursorIndexOfType = getColumnIndexOrThrow(_stmt, "type")
            val _cursorIndexOfNewsType = getColumnIndexOrThrow(_stmt, "news_type")
            val _cursorIndexOfLikeCount = getColumnIndexOrThrow(_stmt, "like_count")
            val _cursorIndexOfPublishTime = getColumnIndexOrThrow(_stmt, "publish_time")
            val _cursorIndexOfVideoId = getColumnIndexOrThrow(_stmt, "video_id")
            val _cursorIndexOfMediaId = getColumnIndexOrThrow(_stmt, "media_id")
            val _cursorIndexOfMediaName = getColumnIndexOrThrow(_stmt, "media_name")
            val _cursorIndexOfMediaIconUrl = getColumnIndexOrThrow(_stmt, "media_icon_url")
            val _cursorIndexOfFollowed = getColumnIndexOrThrow(_stmt, "followed")
            val _cursorIndexOfCommentCount = getColumnIndexOrThrow(_stmt, "comment_count")
            val _cursorIndexOfIsRead = getColumnIndexOrThrow(_stmt, "is_read")
            val _cursorIndexOfIsShown = getColumnIndexOrThrow(_stmt, "is_shown")
            val _cursorIndexOfMediaHomeUrl = getColumnIndexOrThrow(_stmt, "media_home_url")
            val _cursorIndexOfContentTotalLength = getColumnIndexOrThrow(_stmt, "content_total_length")
            val _cursorIndexOfFullContent = getColumnIndexOrThrow(_stmt, "full_content")
            val _cursorIndexOfVoiceId = getColumnIndexOrThrow(_stmt, "voice_id")
            val _cursorIndexOfPushShown = getColumnIndexOrThrow(_stmt, "push_shown")
            val _cursorIndexOfThumbnailUrl = getColumnIndexOrThrow(_stmt, "thumbnail_url")
            val _cursorIndexOfTopicId = getColumnIndexOrThrow(_stmt, "topic_id")
            val _cursorIndexOfDuplicateShow = getColumnIndexOrThrow(_stmt, "duplicate_show")
            val _cursorIndexOfHotWordFlag = getColumnIndexOrThrow(_stmt, "hot_word_flag")
            val _cursorIndexOfShareCount = getColumnIndexOrThrow(_stmt, "share_count")
            val _cursorIndexOfIsLiked = getColumnIndexOrThrow(_stmt, "is_liked")
            val _cursorIndexOfReadCount = getColumnIndexOrThrow(_stmt, "read_count")
            val _cursorIndexOfCreateTime = getColumnIndexOrThrow(_stmt, "create_time")
            val _cursorIndexOfUpdateTime = getColumnIndexOrThrow(_stmt, "update_time")
            val _cursorIndexOfTags = getColumnIndexOrThrow(_stmt, "tags")
            val _cursorIndexOfCategoryId = getColumnIndexOrThrow(_stmt, "category_id")
            // area_keywords is added to news by step 0 of NewsSchemaMigration4. A database that
            // never ran that step lacks the column, and this lookup throws.
            val _cursorIndexOfAreaKeywords =
                    getColumnIndexOrThrow(_stmt, "area_keywords")
            val _cursorIndexOfImageSize = getColumnIndexOrThrow(_stmt, "image_size")
            val _cursorIndexOfHotComment = getColumnIndexOrThrow(_stmt, "hot_comment")
            val _cursorIndexOfIsWebView = getColumnIndexOrThrow(_stmt, "is_web_view")
            val _cursorIndexOfArticleTags = getColumnIndexOrThrow(_stmt, "article_tags")
            val _cursorIndexOfCoverList = getColumnIndexOrThrow(_stmt, "cover_list")
            val _cursorIndexOfCustomInfo = getColumnIndexOrThrow(_stmt, "custom_info")
            val _cursorIndexOfHotTags = getColumnIndexOrThrow(_stmt, "hot_tags")
            val _cursorIndexOfCategoryTags = getColumnIndexOrThrow(_stmt, "category_tags")
            val _cursorIndexOfPushGroup = getColumnIndexOrThrow(_stmt, "push_group")
            val _cursorIndexOfCommentatorList =
                    getColumnIndexOrThrow(_stmt, "commentator_list")
            val _cursorIndexOfLastReadTime = getColumnIndexOrThrow(_stmt, "last_read_time")
            val _cursorIndexOfContentType = getColumnIndexOrThrow(_stmt, "content_type")
            // res_id is the alias given to preference_news.res_id in the SELECT list. Renaming
            // that alias in the SQL means changing this string as well.
            val _cursorIndexOfResId = getColumnIndexOrThrow(_stmt, "res_id")
            val _cursorIndexOfShowFragment = getColumnIndexOrThrow(_stmt, "show_fragment")
            val _cursorIndexOfAreaList = getColumnIndexOrThrow(_stmt, "area_list")
            val _cursorIndexOfSummary = getColumnIndexOrThrow(_stmt, "summary")
            // The column is named obj_type while the locals use ObjectType. A column rename has to
            // change this string, not the variable names.
            val _cursorIndexOfObjectType = getColumnIndexOrThrow(_stmt, "obj_type")
            val _cursorIndexOfUserContent = getColumnIndexOrThrow(_stmt, "user_content")
            val _cursorIndexOfElectionContent =
                    getColumnIndexOrThrow(_stmt, "election_content")
            val _cursorIndexOfAIRewriteFlag = getColumnIndexOrThrow(_stmt, "ai_rewrite_flag")
            val _cursorIndexOfNewsSourceTitle = getColumnIndexOrThrow(_stmt, "news_source_title")
            val _cursorIndexOfDayTime = getColumnIndexOrThrow(_stmt, "day_time")
            val _cursorIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
            val _cursorIndexOfSimilarityFlag = getColumnIndexOrThrow(_stmt, "similarity_flag")
            val _cursorIndexOfCollectionCount = getColumnIndexOrThrow(_stmt, "collection_count")
            val _cursorIndexOfNeedReporting = getColumnIndexOrThrow(_stmt, "need_reporting")
            val _cursorIndexOfPushType = getColumnIndexOrThrow(_stmt, "push_type")
            val _cursorIndexOfEventId = getColumnIndexOrThrow(_stmt, "event_id")
            val _cursorIndexOfRecommendType = getColumnIndexOrThrow(_stmt, "recommend_type")
            val _cursorIndexOfStateName = getColumnIndexOrThrow(_stmt, "state_name")
            val _cursorIndexOfCityName = getColumnIndexOrThrow(_stmt, "city_name")
            val _cursorIndexOfIso = getColumnIndexOrThrow(_stmt, "iso")
            val _cursorIndexOfIsInterest = getColumnIndexOrThrow(_stmt, "is_interest")
            val _cursorIndexOfIsHistory = getColumnIndexOrThrow(_stmt, "is_history")
            val _cursorIndexOfBatchId = getColumnIndexOrThrow(_stmt, "batch_id")
            val _cursorIndexOfCopyrighted = getColumnIndexOrThrow(_stmt, "copyrighted")
            // end_text is added by NewsSchemaMigration4 for any step value other than 0 or 1.
            // Without it, this lookup throws.
            val _cursorIndexOfEndText = getColumnIndexOrThrow(_stmt, "end_text")
            val _cursorIndexOfClickReport = getColumnIndexOrThrow(_stmt, "click_report")
            val _cursorIndexOfAngryCount = getColumnIndexOrThrow(_stmt, "angry_count")
            val _cursorIndexOfInterestedCount = getColumnIndexOrThrow(_stmt, "interested_count")
            val _cursorIndexOfNotInterestedCount = getColumnIndexOrThrow(_stmt, "not_interested_count")
            val _cursorIndexOfSurprisedCount = getColumnIndexOrThrow(_stmt, "surprised_count")
            val _cursorIndexOfIsFake = getColumnIndexOrThrow(_stmt, "is_fake")
            val _cursorIndexOfMediaType = getColumnIndexOrThrow(_stmt, "media_type")
            val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            // requestId must match the column name exactly, camelCase included, unlike the
            // snake_case names above. Together with id, it is applied to the item after
            // construction rather than passed to the constructor.
            val _cursorIndexOfRequestId = getColumnIndexOrThrow(_stmt, "requestId")
            // Rows are appended in step order, so the list keeps the SQL ORDER BY. With no
            // matching rows, the list stays empty and is returned as is, never null.
            val _result = ArrayList<News>()
            // step() moves to the next row and returns false after the last one. A result with
            // zero rows never enters the loop.
            while (_stmt.step()) {
                val _item: News
                val _tmpNewsId: Long
                // news_id stays a Long, so the key is never narrowed.
                _tmpNewsId = _stmt.getLong(_cursorIndexOfNewsId)
                val _tmpTitle: String
                // Text columns are read with getText into String locals declared non-null. In this
                // loop, isNull is checked only for full_content and need_reporting.
                _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
                val _tmpOrgImgUrl: String
                _tmpOrgImgUrl = _stmt.getText(_cursorIndexOfOrgImgUrl)
                val _tmpImgUrl: String
                _tmpImgUrl = _stmt.getText(_cursorIndexOfImgUrl)
                val _tmpContent: String
                _tmpContent = _stmt.getText(_cursorIndexOfContent)
                val _tmpLinkUrl: String
                _tmpLinkUrl = _stmt.getText(_cursorIndexOfLinkUrl)
                val _tmpAuthor: String
                _tmpAuthor = _stmt.getText(_cursorIndexOfAuthor)
                val _tmpType: String
                _tmpType = _stmt.getText(_cursorIndexOfType)
                val _tmpNewsType: String
                _tmpNewsType = _stmt.getText(_cursorIndexOfNewsType)
                val _tmpLikeCount: Int
                // Integer columns are read as Long and narrowed with toInt(), which keeps only the
                // low 32 bits. For example, a stored 4294967298 becomes 2. Every Int field in this
                // loop follows that rule, so values within the Int range pass through unchanged.
                _tmpLikeCount = _stmt.getLong(_cursorIndexOfLikeCount).toInt()
                val _tmpPublishTime: Long
                // Time-like columns (publish_time here, and later create_time, update_time,
                // last_read_time and day_time) stay Long and are not narrowed.
                _tmpPublishTime = _stmt.getLong(_cursorIndexOfPublishTime)
                val _tmpVideoId: String
                _tmpVideoId = _stmt.getText(_cursorIndexOfVideoId)
                val _tmpMediaId: Int
                _tmpMediaId = _stmt.getLong(_cursorIndexOfMediaId).toInt()
                val _tmpMediaName: String
                _tmpMediaName = _stmt.getText(_cursorIndexOfMediaName)
                val _tmpMediaIconUrl: String
                _tmpMediaIconUrl = _stmt.getText(_cursorIndexOfMediaIconUrl)
                val _tmpFollowed: Int
                _tmpFollowed = _stmt.getLong(_cursorIndexOfFollowed).toInt()
                val _tmpCommentCount: Int
                _tmpCommentCount = _stmt.getLong(_cursorIndexOfCommentCount).toInt()
                val _tmpIsRead: Int
                _tmpIsRead = _stmt.getLong(_cursorIndexOfIsRead).toInt()
                val _tmpIsShown: Int
                _tmpIsShown = _stmt.getLong(_cursorIndexOfIsShown).toInt()
                val _tmpMediaHomeUrl: String
                _tmpMediaHomeUrl = _stmt.getText(_cursorIndexOfMediaHomeUrl)
                val _tmpContentTotalLength: Int
                _tmpContentTotalLength = _stmt.getLong(_cursorIndexOfContentTotalLength).toInt()
                // A NULL full_content becomes a Kotlin null instead of being read as text. The
                // isNull check is needed because the local is the nullable String?.
                val _tmpFullContent: String?
                if (_stmt.isNull(_cursorIndexOfFullContent)) {
                    _tmpFullContent = null
                } else {
                    _tmpFullContent = _stmt.getText(_cursorIndexOfFullContent)
                }
                val _tmpVoiceId: String
                _tmpVoiceId = _stmt.getText(_cursorIndexOfVoiceId)
                val _tmpPushShown: Int
                _tmpPushShown = _stmt.getLong(_cursorIndexOfPushShown).toInt()
                val _tmpThumbnailUrl: String
                _tmpThumbnailUrl = _stmt.getText(_cursorIndexOfThumbnailUrl)
                val _tmpTopicId: String
                _tmpTopicId = _stmt.getText(_cursorIndexOfTopicId)
                val _tmpDuplicateShow: Int
                // The SQL keeps only duplicate_show = 0, so this value is 0 for every row this
                // query returns.
                _tmpDuplicateShow = _stmt.getLong(_cursorIndexOfDuplicateShow).toInt()
                val _tmpHotWordFlag: Int
                _tmpHotWordFlag = _stmt.getLong(_cursorIndexOfHotWordFlag).toInt()
                val _tmpShareCount: Int
                _tmpShareCount = _stmt.getLong(_cursorIndexOfShareCount).toInt()
                val _tmpIsLiked: Int
                _tmpIsLiked = _stmt.getLong(_cursorIndexOfIsLiked).toInt()
                val _tmpReadCount: Int
                _tmpReadCount = _stmt.getLong(_cursorIndexOfReadCount).toInt()
                val _tmpCreateTime: Long
                _tmpCreateTime = _stmt.getLong(_cursorIndexOfCreateTime)
                val _tmpUpdateTime: Long
                _tmpUpdateTime = _stmt.getLong(_cursorIndexOfUpdateTime)
                val _tmpTags: String
                _tmpTags = _stmt.getText(_cursorIndexOfTags)
                val _tmpCategoryId: Int
                // category_id is read from the news columns brought in by news.*, not from
                // preference_news. It therefore need not equal the bound typeId.
                _tmpCategoryId = _stmt.getLong(_cursorIndexOfCategoryId).toInt()
                val _tmpAreaKeywords: String
                _tmpAreaKeywords = _stmt.getText(_cursorIndexOfAreaKeywords)
                val _tmpImageSize: String
                _tmpImageSize = _stmt.getText(_cursorIndexOfImageSize)
                val _tmpHotComment: String
                _tmpHotComment = _stmt.getText(_cursorIndexOfHotComment)
                val _tmpIsWebView: Int
                _tmpIsWebView = _stmt.getLong(_cursorIndexOfIsWebView).toInt()
                val _tmpArticleTags: String
                _tmpArticleTags = _stmt.getText(_cursorIndexOfArticleTags)
                val _tmpCoverList: String
                _tmpCoverList = _stmt.getText(_cursorIndexOfCoverList)
                val _tmpCustomInfo: String
                _tmpCustomInfo = _stmt.getText(_cursorIndexOfCustomInfo)
                val _tmpHotTags: String
                _tmpHotTags = _stmt.getText(_cursorIndexOfHotTags)
                val _tmpCategoryTags: String
                _tmpCategoryTags = _stmt.getText(_cursorIndexOfCategoryTags)
                val _tmpPushGroup: Int
                _tmpPushGroup = _stmt.getLong(_cursorIndexOfPushGroup).toInt()
                val _tmpCommentatorList: String
                _tmpCommentatorList = _stmt.getText(_cursorIndexOfCommentatorList)
                val _tmpLastReadTime: Long
                _tmpLastReadTime = _stmt.getLong(_cursorIndexOfLastReadTime)
                val _tmpContentType: Int
                _tmpContentType = _stmt.getLong(_cursorIndexOfContentType).toInt()
                val _tmpResId: Int
                // res_id comes from the link row that GROUP BY kept for this news_id. It can
                // differ from the res_id on other link rows for the same news.
                _tmpResId = _stmt.getLong(_cursorIndexOfResId).toInt()
                val _tmpShowFragment: Int
                _tmpShowFragment = _stmt.getLong(_cursorIndexOfShowFragment).toInt()
                val _tmpAreaList: String
                _tmpAreaList = _stmt.getText(_cursorIndexOfAreaList)
                val _tmpSummary: String
                _tmpSummary = _stmt.getText(_cursorIndexOfSummary)
                val _tmpObjectType: Int
                _tmpObjectType = _stmt.getLong(_cursorIndexOfObjectType).toInt()
                val _tmpUserContent: String
                _tmpUserContent = _stmt.getText(_cursorIndexOfUserContent)
                val _tmpElectionContent: String
                _tmpElectionContent = _stmt.getText(_cursorIndexOfElectionContent)
                val _tmpAIRewriteFlag: Int
                _tmpAIRewriteFlag = _stmt.getLong(_cursorIndexOfAIRewriteFlag).toInt()
                val _tmpNewsSourceTitle: String
                _tmpNewsSourceTitle = _stmt.getText(_cursorIndexOfNewsSourceTitle)
                val _tmpDayTime: Long
                _tmpDayTime = _stmt.getLong(_cursorIndexOfDayTime)
                val _tmpDescription: String
                _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
                val _tmpSimilarityFlag: Int
                _tmpSimilarityFlag = _stmt.getLong(_cursorIndexOfSimilarityFlag).toInt()
                val _tmpCollectionCount: Int
                _tmpCollectionCount = _stmt.getLong(_cursorIndexOfCollectionCount).toInt()
                // need_reporting keeps NULL distinct from 0: NULL gives null, while a stored 0
                // gives 0.
                val _tmpNeedReporting: Int?
                if (_stmt.isNull(_cursorIndexOfNeedReporting)) {
                    _tmpNeedReporting = null
                } else {
                    _tmpNeedReporting = _stmt.getLong(_cursorIndexOfNeedReporting).toInt()
                }
                val _tmpPushType: Int
                _tmpPushType =  _stmt.getLong(_cursorIndexOfPushType).toInt()
                val _tmpEventId: String
                _tmpEventId = _stmt.getText(_cursorIndexOfEventId)
                val _tmpRecommendType: String
                _tmpRecommendType = _stmt.getText(_cursorIndexOfRecommendType)
                val _tmpStateName: String
                _tmpStateName = _stmt.getText(_cursorIndexOfStateName)
                val _tmpCityName: String
                _tmpCityName = _stmt.getText(_cursorIndexOfCityName)
                val _tmpIso: String
                _tmpIso = _stmt.getText(_cursorIndexOfIso)
                val _tmpIsInterest: Int
                // The ON clause excludes is_interest = 1 and NULL, so this value is never 1 here.
                _tmpIsInterest = _stmt.getLong(_cursorIndexOfIsInterest).toInt()
                // is_history is read as text. If SQLite holds an integer there, it returns the
                // text form, so 1 reads as "1".
                val _tmpIsHistory: String
                _tmpIsHistory = _stmt.getText(_cursorIndexOfIsHistory)
                val _tmpBatchId: String
                _tmpBatchId = _stmt.getText(_cursorIndexOfBatchId)

                val _tmpCopyright: Int
                _tmpCopyright = _stmt.getLong(_cursorIndexOfCopyrighted).toInt()

                val _tmpEndText: String
                _tmpEndText = _stmt.getText(_cursorIndexOfEndText)

                val _tmpClickReport: Int
                _tmpClickReport = _stmt.getLong(_cursorIndexOfClickReport).toInt()
                // These counts use the same Long-to-Int narrowing with no declared type, which
                // Kotlin infers as Int.
                val _tmpAngryCount = _stmt.getLong(_cursorIndexOfAngryCount).toInt()
                val _tmpInterestedCount = _stmt.getLong(_cursorIndexOfInterestedCount).toInt()
                val _tmpNotInterestedCount = _stmt.getLong(_cursorIndexOfNotInterestedCount).toInt()
                val _tmpSurprisedCount = _stmt.getLong(_cursorIndexOfSurprisedCount).toInt()
                // is_fake and media_type are the last two constructor arguments. Adding a News
                // parameter means reading the value here and passing it in both constructor calls.
                val _tmpIsFake = _stmt.getLong(_cursorIndexOfIsFake).toInt()
                val _tmpMediaType = _stmt.getLong(_cursorIndexOfMediaType).toInt()

                // The arguments are positional, so their order must match the News constructor's
                // parameter order exactly. Swapping two values of the same type, such as two Int
                // counts, still compiles and stores data in the wrong fields. The same list
                // appears in queryNews and must be kept identical.
                _item = News(_tmpNewsId, _tmpTitle, _tmpOrgImgUrl, _tmpImgUrl,
                        _tmpContent, _tmpLinkUrl, _tmpAuthor, _tmpType, _tmpNewsType,
                        _tmpLikeCount, _tmpPublishTime, _tmpVideoId, _tmpMediaId, _tmpMediaName,
                        _tmpMediaIconUrl, _tmpFollowed, _tmpCommentCount, _tmpIsRead, _tmpIsShown,
                        _tmpMediaHomeUrl, _tmpContentTotalLength, _tmpFullContent, _tmpVoiceId,
                        _tmpPushShown, _tmpThumbnailUrl, _tmpTopicId, _tmpDuplicateShow, _tmpHotWordFlag,
                        _tmpShareCount, _tmpIsLiked, _tmpReadCount, _tmpCreateTime,
                        _tmpUpdateTime, _tmpTags, _tmpCategoryId, _tmpAreaKeywords, _tmpImageSize, _tmpHotComment,
                        _tmpIsWebView, _tmpArticleTags, _tmpCoverList, _tmpCustomInfo, _tmpHotTags,
                        _tmpCategoryTags, _tmpPushGroup, _tmpCommentatorList, _tmpLastReadTime, _tmpContentType,
                        _tmpResId, _tmpShowFragment, _tmpAreaList, _tmpSummary, _tmpObjectType,
                        _tmpUserContent, _tmpElectionContent, _tmpAIRewriteFlag, _tmpNewsSourceTitle, _tmpDayTime,
                        _tmpDescription, _tmpSimilarityFlag, _tmpCollectionCount, _tmpNeedReporting, _tmpPushType,
                        _tmpEventId, _tmpRecommendType, _tmpStateName, _tmpCityName, _tmpIso,
                        _tmpIsInterest, _tmpIsHistory, _tmpBatchId, _tmpCopyright, _tmpEndText, _tmpClickReport,
                        _tmpAngryCount, _tmpInterestedCount, _tmpNotInterestedCount, _tmpSurprisedCount, _tmpIsFake,
                        _tmpMediaType)
                val _tmpId: Long
                _tmpId = _stmt.getLong(_cursorIndexOfId)
                // id is assigned after construction because it is not among the constructor
                // arguments.
                _item.id = _tmpId
                val _tmpRequestId: String?
                _tmpRequestId = _stmt.getText(_cursorIndexOfRequestId)
                _item.requestId = _tmpRequestId
                // Each row builds a new News, so no instance is shared between list entries.
                _result.add(_item)
            }
            // This is the value of the try expression, returned to invoke's caller as Any.
            _result
        } finally {
            // Runs on success and on any exception, so the statement is closed once per call.
            _stmt.close()
        }
    }

    /**
     * Reads election news for the type held in typeId. It mirrors the preference query line for
     * line except for the SQL. Any change to the column lookups, the Long-to-Int conversions or
     * the News argument order must be made in both methods, or the two lists will map columns
     * differently.
     */
    private fun queryNews(connection: SQLiteConnection): ArrayList<News> {
        // Unlike the preference query, this one also requires is_read = 0, so news already marked
        // read is left out. is_read has no table prefix, so it must stay unambiguous between the
        // two joined tables. Example: election_news rows (id 1, news 7) and (id 4, news 8) with
        // type 2, where news 7 has is_read 1, return only news 8.
        val _sql = "SELECT news.*, election_news.res_id as res_id FROM election_news INNER JOIN news ON election_news.type=? AND election_news.news_id = news.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 AND is_read = 0 Group by news.news_id ORDER BY election_news.id ASC"
        // Prepared inside this method and closed by its own finally block, separate from any
        // statement in invoke.
        val _stmt = connection.prepare(_sql)
        return try {
            var _argIndex = 1
            // Here typeId is bound to election_news.type, not to a category id.
            _stmt.bindLong(_argIndex, typeId.toLong())
            // These are the same name-to-index lookups as in invoke. A column missing from this
            // join's result throws before any row is read.
            val _cursorIndexOfNewsId = getColumnIndexOrThrow(_stmt, "news_id")
            val _cursorIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
            val _cursorIndexOfOrgImgUrl = getColumnIndexOrThrow(_stmt, "org_img_url")
            val _cursorIndexOfImgUrl = getColumnIndexOrThrow(_stmt, "img_url")
            val _cursorIndexOfContent = getColumnIndexOrThrow(_stmt, "content")
            val _cursorIndexOfLinkUrl = getColumnIndexOrThrow(_stmt, "link_url")
            val _cursorIndexOfAuthor = getColumnIndexOrThrow(_stmt, "author")
            val _cursorIndexOfType = getColumnIndexOrThrow(_stmt, "type")
            val _cursorIndexOfNewsType = getColumnIndexOrThrow(_stmt, "news_type")
            val _cursorIndexOfLikeCount = getColumnIndexOrThrow(_stmt, "like_count")
            val _cursorIndexOfPublishTime = getColumnIndexOrThrow(_stmt, "publish_time")
            val _cursorIndexOfVideoId = getColumnIndexOrThrow(_stmt, "video_id")
            val _cursorIndexOfMediaId = getColumnIndexOrThrow(_stmt, "media_id")
            val _cursorIndexOfMediaName = getColumnIndexOrThrow(_stmt, "media_name")
            val _cursorIndexOfMediaIconUrl = getColumnIndexOrThrow(_stmt, "media_icon_url")
            val _cursorIndexOfFollowed = getColumnIndexOrThrow(_stmt, "followed")
            val _cursorIndexOfCommentCount = getColumnIndexOrThrow(_stmt, "comment_count")
            val _cursorIndexOfIsRead = getColumnIndexOrThrow(_stmt, "is_read")
            val _cursorIndexOfIsShown = getColumnIndexOrThrow(_stmt, "is_shown")
            val _cursorIndexOfMediaHomeUrl = getColumnIndexOrThrow(_stmt, "media_home_url")
            val _cursorIndexOfContentTotalLength = getColumnIndexOrThrow(_stmt, "content_total_length")
            val _cursorIndexOfFullContent = getColumnIndexOrThrow(_stmt, "full_content")
            val _cursorIndexOfVoiceId = getColumnIndexOrThrow(_stmt, "voice_id")
            val _cursorIndexOfPushShown = getColumnIndexOrThrow(_stmt, "push_shown")
            val _cursorIndexOfThumbnailUrl = getColumnIndexOrThrow(_stmt, "thumbnail_url")
            val _cursorIndexOfTopicId = getColumnIndexOrThrow(_stmt, "topic_id")
            val _cursorIndexOfDuplicateShow = getColumnIndexOrThrow(_stmt, "duplicate_show")
            val _cursorIndexOfHotWordFlag = getColumnIndexOrThrow(_stmt, "hot_word_flag")
            val _cursorIndexOfShareCount = getColumnIndexOrThrow(_stmt, "share_count")
            val _cursorIndexOfIsLiked = getColumnIndexOrThrow(_stmt, "is_liked")
            val _cursorIndexOfReadCount = getColumnIndexOrThrow(_stmt, "read_count")
            val _cursorIndexOfCreateTime = getColumnIndexOrThrow(_stmt, "create_time")
            val _cursorIndexOfUpdateTime = getColumnIndexOrThrow(_stmt, "update_time")
            val _cursorIndexOfTags = getColumnIndexOrThrow(_stmt, "tags")
            val _cursorIndexOfCategoryId = getColumnIndexOrThrow(_stmt, "category_id")
            // As in invoke, area_keywords and end_text exist only after the matching
            // NewsSchemaMigration4 steps.
            val _cursorIndexOfAreaKeywords =
                    getColumnIndexOrThrow(_stmt, "area_keywords")
            val _cursorIndexOfImageSize = getColumnIndexOrThrow(_stmt, "image_size")
            val _cursorIndexOfHotComment = getColumnIndexOrThrow(_stmt, "hot_comment")
            val _cursorIndexOfIsWebView = getColumnIndexOrThrow(_stmt, "is_web_view")
            val _cursorIndexOfArticleTags = getColumnIndexOrThrow(_stmt, "article_tags")
            val _cursorIndexOfCoverList = getColumnIndexOrThrow(_stmt, "cover_list")
            val _cursorIndexOfCustomInfo = getColumnIndexOrThrow(_stmt, "custom_info")
            val _cursorIndexOfHotTags = getColumnIndexOrThrow(_stmt, "hot_tags")
            val _cursorIndexOfCategoryTags = getColumnIndexOrThrow(_stmt, "category_tags")
            val _cursorIndexOfPushGroup = getColumnIndexOrThrow(_stmt, "push_group")
            val _cursorIndexOfCommentatorList =
                    getColumnIndexOrThrow(_stmt, "commentator_list")
            val _cursorIndexOfLastReadTime = getColumnIndexOrThrow(_stmt, "last_read_time")
            val _cursorIndexOfContentType = getColumnIndexOrThrow(_stmt, "content_type")
            // Here res_id is the alias of election_news.res_id.
            val _cursorIndexOfResId = getColumnIndexOrThrow(_stmt, "res_id")
            val _cursorIndexOfShowFragment = getColumnIndexOrThrow(_stmt, "show_fragment")
            val _cursorIndexOfAreaList = getColumnIndexOrThrow(_stmt, "area_list")
            val _cursorIndexOfSummary = getColumnIndexOrThrow(_stmt, "summary")
            val _cursorIndexOfObjectType = getColumnIndexOrThrow(_stmt, "obj_type")
            val _cursorIndexOfUserContent = getColumnIndexOrThrow(_stmt, "user_content")
            val _cursorIndexOfElectionContent =
                    getColumnIndexOrThrow(_stmt, "election_content")
            val _cursorIndexOfAIRewriteFlag = getColumnIndexOrThrow(_stmt, "ai_rewrite_flag")
            val _cursorIndexOfNewsSourceTitle = getColumnIndexOrThrow(_stmt, "news_source_title")
            val _cursorIndexOfDayTime = getColumnIndexOrThrow(_stmt, "day_time")
            val _cursorIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
            val _cursorIndexOfSimilarityFlag = getColumnIndexOrThrow(_stmt, "similarity_flag")
            val _cursorIndexOfCollectionCount = getColumnIndexOrThrow(_stmt, "collection_count")
            val _cursorIndexOfNeedReporting = getColumnIndexOrThrow(_stmt, "need_reporting")
            val _cursorIndexOfPushType = getColumnIndexOrThrow(_stmt, "push_type")
            val _cursorIndexOfEventId = getColumnIndexOrThrow(_stmt, "event_id")
            val _cursorIndexOfRecommendType = getColumnIndexOrThrow(_stmt, "recommend_type")
            val _cursorIndexOfStateName = getColumnIndexOrThrow(_stmt, "state_name")
            val _cursorIndexOfCityName = getColumnIndexOrThrow(_stmt, "city_name")
            val _cursorIndexOfIso = getColumnIndexOrThrow(_stmt, "iso")
            val _cursorIndexOfIsInterest = getColumnIndexOrThrow(_stmt, "is_interest")
            val _cursorIndexOfIsHistory = getColumnIndexOrThrow(_stmt, "is_history")
            val _cursorIndexOfBatchId = getColumnIndexOrThrow(_stmt, "batch_id")
            val _cursorIndexOfCopyrighted = getColumnIndexOrThrow(_stmt, "copyrighted")
            val _cursorIndexOfEndText = getColumnIndexOrThrow(_stmt, "end_text")
            val _cursorIndexOfClickReport = getColumnIndexOrThrow(_stmt, "click_report")
            val _cursorIndexOfAngryCount = getColumnIndexOrThrow(_stmt, "angry_count")
            val _cursorIndexOfInterestedCount = getColumnIndexOrThrow(_stmt, "interested_count")
            val _cursorIndexOfNotInterestedCount = getColumnIndexOrThrow(_stmt, "not_interested_count")
            val _cursorIndexOfSurprisedCount = getColumnIndexOrThrow(_stmt, "surprised_count")
            val _cursorIndexOfIsFake = getColumnIndexOrThrow(_stmt, "is_fake")
            val _cursorIndexOfMediaType = getColumnIndexOrThrow(_stmt, "media_type")
            val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
            // Exact camelCase name, as in invoke.
            val _cursorIndexOfRequestId = getColumnIndexOrThrow(_stmt, "requestId")
            // Returned empty when no election_news row of this type joins a news row that passes
            // every filter.
            val _result = ArrayList<News>()
            while (_stmt.step()) {
                val _item: News
                val _tmpNewsId: Long
                _tmpNewsId = _stmt.getLong(_cursorIndexOfNewsId)
                val _tmpTitle: String
                _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
                val _tmpOrgImgUrl: String
                _tmpOrgImgUrl = _stmt.getText(_cursorIndexOfOrgImgUrl)
                val _tmpImgUrl: String
                _tmpImgUrl = _stmt.getText(_cursorIndexOfImgUrl)
                val _tmpContent: String
                _tmpContent = _stmt.getText(_cursorIndexOfContent)
                val _tmpLinkUrl: String
                _tmpLinkUrl = _stmt.getText(_cursorIndexOfLinkUrl)
                val _tmpAuthor: String
                _tmpAuthor = _stmt.getText(_cursorIndexOfAuthor)
                val _tmpType: String
                _tmpType = _stmt.getText(_cursorIndexOfType)
                val _tmpNewsType: String
                _tmpNewsType = _stmt.getText(_cursorIndexOfNewsType)
                val _tmpLikeCount: Int
                _tmpLikeCount = _stmt.getLong(_cursorIndexOfLikeCount).toInt()
                val _tmpPublishTime: Long
                _tmpPublishTime = _stmt.getLong(_cursorIndexOfPublishTime)
                val _tmpVideoId: String
                _tmpVideoId = _stmt.getText(_cursorIndexOfVideoId)
                val _tmpMediaId: Int
                _tmpMediaId = _stmt.getLong(_cursorIndexOfMediaId).toInt()
                val _tmpMediaName: String
                _tmpMediaName = _stmt.getText(_cursorIndexOfMediaName)
                val _tmpMediaIconUrl: String
                _tmpMediaIconUrl = _stmt.getText(_cursorIndexOfMediaIconUrl)
                val _tmpFollowed: Int
                _tmpFollowed = _stmt.getLong(_cursorIndexOfFollowed).toInt()
                val _tmpCommentCount: Int
                _tmpCommentCount = _stmt.getLong(_cursorIndexOfCommentCount).toInt()
                val _tmpIsRead: Int
                // With is_read = 0 in the SQL, this is 0 for every row returned here.
                _tmpIsRead = _stmt.getLong(_cursorIndexOfIsRead).toInt()
                val _tmpIsShown: Int
                _tmpIsShown = _stmt.getLong(_cursorIndexOfIsShown).toInt()
                val _tmpMediaHomeUrl: String
                _tmpMediaHomeUrl = _stmt.getText(_cursorIndexOfMediaHomeUrl)
                val _tmpContentTotalLength: Int
                _tmpContentTotalLength = _stmt.getLong(_cursorIndexOfContentTotalLength).toInt()
                val _tmpFullContent: String?
                if (_stmt.isNull(_cursorIndexOfFullContent)) {
                    _tmpFullContent = null
                } else {
                    _tmpFullContent = _stmt.getText(_cursorIndexOfFullContent)
                }
                val _tmpVoiceId: String
                _tmpVoiceId = _stmt.getText(_cursorIndexOfVoiceId)
                val _tmpPushShown: Int
                _tmpPushShown = _stmt.getLong(_cursorIndexOfPushShown).toInt()
                val _tmpThumbnailUrl: String
                _tmpThumbnailUrl = _stmt.getText(_cursorIndexOfThumbnailUrl)
                val _tmpTopicId: String
                _tmpTopicId = _stmt.getText(_cursorIndexOfTopicId)
                val _tmpDuplicateShow: Int
                // Always 0 because of the duplicate_show filter.
                _tmpDuplicateShow = _stmt.getLong(_cursorIndexOfDuplicateShow).toInt()
                val _tmpHotWordFlag: Int
                _tmpHotWordFlag = _stmt.getLong(_cursorIndexOfHotWordFlag).toInt()
                val _tmpShareCount: Int
                _tmpShareCount = _stmt.getLong(_cursorIndexOfShareCount).toInt()
                val _tmpIsLiked: Int
                _tmpIsLiked = _stmt.getLong(_cursorIndexOfIsLiked).toInt()
                val _tmpReadCount: Int
                _tmpReadCount = _stmt.getLong(_cursorIndexOfReadCount).toInt()
                val _tmpCreateTime: Long
                _tmpCreateTime = _stmt.getLong(_cursorIndexOfCreateTime)
                val _tmpUpdateTime: Long
                _tmpUpdateTime = _stmt.getLong(_cursorIndexOfUpdateTime)
                val _tmpTags: String
                _tmpTags = _stmt.getText(_cursorIndexOfTags)
                val _tmpCategoryId: Int
                // Read from the news columns, not from election_news.
                _tmpCategoryId = _stmt.getLong(_cursorIndexOfCategoryId).toInt()
                val _tmpAreaKeywords: String
                _tmpAreaKeywords = _stmt.getText(_cursorIndexOfAreaKeywords)
                val _tmpImageSize: String
                _tmpImageSize = _stmt.getText(_cursorIndexOfImageSize)
                val _tmpHotComment: String
                _tmpHotComment = _stmt.getText(_cursorIndexOfHotComment)
                val _tmpIsWebView: Int
                _tmpIsWebView = _stmt.getLong(_cursorIndexOfIsWebView).toInt()
                val _tmpArticleTags: String
                _tmpArticleTags = _stmt.getText(_cursorIndexOfArticleTags)
                val _tmpCoverList: String
                _tmpCoverList = _stmt.getText(_cursorIndexOfCoverList)
                val _tmpCustomInfo: String
                _tmpCustomInfo = _stmt.getText(_cursorIndexOfCustomInfo)
                val _tmpHotTags: String
                _tmpHotTags = _stmt.getText(_cursorIndexOfHotTags)
                val _tmpCategoryTags: String
                _tmpCategoryTags = _stmt.getText(_cursorIndexOfCategoryTags)
                val _tmpPushGroup: Int
                _tmpPushGroup = _stmt.getLong(_cursorIndexOfPushGroup).toInt()
                val _tmpCommentatorList: String
                _tmpCommentatorList = _stmt.getText(_cursorIndexOfCommentatorList)
                val _tmpLastReadTime: Long
                _tmpLastReadTime = _stmt.getLong(_cursorIndexOfLastReadTime)
                val _tmpContentType: Int
                _tmpContentType = _stmt.getLong(_cursorIndexOfContentType).toInt()
                val _tmpResId: Int
                // Taken from the election_news link row that GROUP BY kept for this news_id.
                _tmpResId = _stmt.getLong(_cursorIndexOfResId).toInt()
                val _tmpShowFragment: Int
                _tmpShowFragment = _stmt.getLong(_cursorIndexOfShowFragment).toInt()
                val _tmpAreaList: String
                _tmpAreaList = _stmt.getText(_cursorIndexOfAreaList)
                val _tmpSummary: String
                _tmpSummary = _stmt.getText(_cursorIndexOfSummary)
                val _tmpObjectType: Int
                _tmpObjectType = _stmt.getLong(_cursorIndexOfObjectType).toInt()
                val _tmpUserContent: String
                _tmpUserContent = _stmt.getText(_cursorIndexOfUserContent)
                val _tmpElectionContent: String
                _tmpElectionContent = _stmt.getText(_cursorIndexOfElectionContent)
                val _tmpAIRewriteFlag: Int
                _tmpAIRewriteFlag = _stmt.getLong(_cursorIndexOfAIRewriteFlag).toInt()
                val _tmpNewsSourceTitle: String
                _tmpNewsSourceTitle = _stmt.getText(_cursorIndexOfNewsSourceTitle)
                val _tmpDayTime: Long
                _tmpDayTime = _stmt.getLong(_cursorIndexOfDayTime)
                val _tmpDescription: String
                _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
                val _tmpSimilarityFlag: Int
                _tmpSimilarityFlag = _stmt.getLong(_cursorIndexOfSimilarityFlag).toInt()
                val _tmpCollectionCount: Int
                _tmpCollectionCount = _stmt.getLong(_cursorIndexOfCollectionCount).toInt()
                // As in invoke, NULL stays null and a stored 0 stays 0.
                val _tmpNeedReporting: Int?
                if (_stmt.isNull(_cursorIndexOfNeedReporting)) {
                    _tmpNeedReporting = null
                } else {
                    _tmpNeedReporting = _stmt.getLong(_cursorIndexOfNeedReporting).toInt()
                }
                val _tmpPushType: Int
                _tmpPushType =  _stmt.getLong(_cursorIndexOfPushType).toInt()
                val _tmpEventId: String
                _tmpEventId = _stmt.getText(_cursorIndexOfEventId)
                val _tmpRecommendType: String
                _tmpRecommendType = _stmt.getText(_cursorIndexOfRecommendType)
                val _tmpStateName: String
                _tmpStateName = _stmt.getText(_cursorIndexOfStateName)
                val _tmpCityName: String
                _tmpCityName = _stmt.getText(_cursorIndexOfCityName)
                val _tmpIso: String
                _tmpIso = _stmt.getText(_cursorIndexOfIso)
                val _tmpIsInterest: Int
                // Never 1 here, for the same reason as in invoke.
                _tmpIsInterest = _stmt.getLong(_cursorIndexOfIsInterest).toInt()
                val _tmpIsHistory: String
                _tmpIsHistory = _stmt.getText(_cursorIndexOfIsHistory)
                val _tmpBatchId: String
                _tmpBatchId = _stmt.getText(_cursorIndexOfBatchId)

                val _tmpCopyright: Int
                _tmpCopyright = _stmt.getLong(_cursorIndexOfCopyrighted).toInt()

                val _tmpEndText: String
                _tmpEndText = _stmt.getText(_cursorIndexOfEndText)

                val _tmpClickReport: Int
                _tmpClickReport = _stmt.getLong(_cursorIndexOfClickReport).toInt()
                val _tmpAngryCount = _stmt.getLong(_cursorIndexOfAngryCount).toInt()
                val _tmpInterestedCount = _stmt.getLong(_cursorIndexOfInterestedCount).toInt()
                val _tmpNotInterestedCount = _stmt.getLong(_cursorIndexOfNotInterestedCount).toInt()
                val _tmpSurprisedCount = _stmt.getLong(_cursorIndexOfSurprisedCount).toInt()
                val _tmpIsFake = _stmt.getLong(_cursorIndexOfIsFake).toInt()
                val _tmpMediaType = _stmt.getLong(_cursorIndexOfMediaType).toInt()

                // Uses the same positional order as in invoke. Both calls must change together if
                // News gains, loses or reorders parameters.
                _item = News(_tmpNewsId, _tmpTitle, _tmpOrgImgUrl, _tmpImgUrl,
                        _tmpContent, _tmpLinkUrl, _tmpAuthor, _tmpType, _tmpNewsType,
                        _tmpLikeCount, _tmpPublishTime, _tmpVideoId, _tmpMediaId, _tmpMediaName,
                        _tmpMediaIconUrl, _tmpFollowed, _tmpCommentCount, _tmpIsRead, _tmpIsShown,
                        _tmpMediaHomeUrl, _tmpContentTotalLength, _tmpFullContent, _tmpVoiceId,
                        _tmpPushShown, _tmpThumbnailUrl, _tmpTopicId, _tmpDuplicateShow, _tmpHotWordFlag,
                        _tmpShareCount, _tmpIsLiked, _tmpReadCount, _tmpCreateTime,
                        _tmpUpdateTime, _tmpTags, _tmpCategoryId, _tmpAreaKeywords, _tmpImageSize, _tmpHotComment,
                        _tmpIsWebView, _tmpArticleTags, _tmpCoverList, _tmpCustomInfo, _tmpHotTags,
                        _tmpCategoryTags, _tmpPushGroup, _tmpCommentatorList, _tmpLastReadTime, _tmpContentType,
                        _tmpResId, _tmpShowFragment, _tmpAreaList, _tmpSummary, _tmpObjectType,
                        _tmpUserContent, _tmpElectionContent, _tmpAIRewriteFlag, _tmpNewsSourceTitle, _tmpDayTime,
                        _tmpDescription, _tmpSimilarityFlag, _tmpCollectionCount, _tmpNeedReporting, _tmpPushType,
                        _tmpEventId, _tmpRecommendType, _tmpStateName, _tmpCityName, _tmpIso,
                        _tmpIsInterest, _tmpIsHistory, _tmpBatchId, _tmpCopyright, _tmpEndText, _tmpClickReport,
                        _tmpAngryCount, _tmpInterestedCount, _tmpNotInterestedCount, _tmpSurprisedCount, _tmpIsFake,
                        _tmpMediaType)
                // id and requestId are set after construction, as in invoke.
                val _tmpId: Long
                _tmpId = _stmt.getLong(_cursorIndexOfId)
                _item.id = _tmpId
                val _tmpRequestId: String?
                _tmpRequestId = _stmt.getText(_cursorIndexOfRequestId)
                _item.requestId = _tmpRequestId
                // Appended in step order, which follows ORDER BY election_news.id ASC.
                _result.add(_item)
            }
            // This is the result of the try expression: an ArrayList<News> returned to invoke,
            // which passes it on as Any.
            _result
        } finally {
            // Closes the statement on success or failure.
            _stmt.close()
        }
    }
}
