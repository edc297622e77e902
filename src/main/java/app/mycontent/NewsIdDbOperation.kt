/*
 * Runs one of three operations keyed by a news id, chosen by opType: a remote UGC detail request
 * on a NewsApi, a read of every matching news row from an SQLiteConnection, or an update that
 * marks resident push rows as shown. An instance holds only the id and the operation code, so it
 * can be built up front and invoked later by whatever supplies the API or the connection. Each
 * database branch prepares, binds, steps and closes its own statement within a single invoke, and
 * nothing is kept between calls. The result type depends on the branch: the API call's own result,
 * a list of News, or Unit.
 */
package app.mycontent
import androidx.sqlite.SQLiteConnection

import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import androidx.room.util.getColumnIndexOrThrow

/**
 * Implements (Any) -> Any? so it can be passed where a plain function is expected; callers must
 * cast the returned value to match the opType they constructed it with.
 */
class NewsIdDbOperation(
    private val newsId: Long,
    private val opType: Int // 0: fetch UGC detail, 1: query news by id, otherwise: mark resident push as shown
) : (Any) -> Any? {

    /**
     * api must be a NewsApi when opType is 0 and an SQLiteConnection for any other value. A mismatch fails
     * at the `as` cast with ClassCastException before any work is done.
     */
    override fun invoke(api: Any): Any? {
        // Only 0 and 1 are matched explicitly; any other value, for example 2 or -1, runs the
        // UPDATE branch.
        return when(opType) {
            // The id is sent as its decimal string under the key news_id (42L becomes "42"), and
            // whatever getUgcDetail returns is handed back unchanged.
            0 -> {
                (api as NewsApi).getUgcDetail(hashMapOf("news_id" to newsId.toString()))
            }

            // This branch returns a MutableList<News>, not a single News, so callers cast the Any?
            // result to a list.
            1 -> {
                // SELECT * is used, so columns are located by name below rather than by position;
                // the finally block closes the statement even when reading throws.
                val _stmt=(api as SQLiteConnection).prepare("SELECT * FROM news WHERE news_id = ?");
                try {
                    // Binding indices start at 1, matching the single ? placeholder; the id is
                    // bound as a 64-bit integer, so no string conversion happens here.
                    _stmt.bindLong(1,newsId);
                    // Every column index is looked up once before stepping, so a missing column
                    // throws before any row is read and the lookups are not repeated for each row.
                    val _columnIndexOfNewsId=getColumnIndexOrThrow(_stmt,"news_id");
                    val _columnIndexOfTitle=getColumnIndexOrThrow(_stmt,"title");
                    val _columnIndexOfOrgImgUrl=getColumnIndexOrThrow(_stmt,"org_img_url");
                    val _columnIndexOfImgUrl=getColumnIndexOrThrow(_stmt,"img_url");
                    val _columnIndexOfContent=getColumnIndexOrThrow(_stmt,"content");
                    val _columnIndexOfLinkUrl=getColumnIndexOrThrow(_stmt,"link_url");
                    val _columnIndexOfAuthor=getColumnIndexOrThrow(_stmt,"author");
                    val _columnIndexOfType=getColumnIndexOrThrow(_stmt,"type");
                    val _columnIndexOfNewsType=getColumnIndexOrThrow(_stmt,"news_type");
                    val _columnIndexOfLikeCount=getColumnIndexOrThrow(_stmt,"like_count");
                    val _columnIndexOfPublishTime=getColumnIndexOrThrow(_stmt,"publish_time");
                    val _columnIndexOfVideoId=getColumnIndexOrThrow(_stmt,"video_id");
                    val _columnIndexOfMediaId=getColumnIndexOrThrow(_stmt,"media_id");
                    val _columnIndexOfMediaName=getColumnIndexOrThrow(_stmt,"media_name");
                    val _columnIndexOfMediaIconUrl=getColumnIndexOrThrow(_stmt,"media_icon_url");
                    val _columnIndexOfFollowed=getColumnIndexOrThrow(_stmt,"followed");
                    val _columnIndexOfCommentCount=getColumnIndexOrThrow(_stmt,"comment_count");
                    val _columnIndexOfIsRead=getColumnIndexOrThrow(_stmt,"is_read");
                    val _columnIndexOfIsShown=getColumnIndexOrThrow(_stmt,"is_shown");
                    val _columnIndexOfMediaHomeUrl=getColumnIndexOrThrow(_stmt,"media_home_url");
                    val _columnIndexOfContentTotalLength=getColumnIndexOrThrow(_stmt,"content_total_length");
                    val _columnIndexOfFullContent=getColumnIndexOrThrow(_stmt,"full_content");
                    val _columnIndexOfVoiceId=getColumnIndexOrThrow(_stmt,"voice_id");
                    val _columnIndexOfPushShown=getColumnIndexOrThrow(_stmt,"push_shown");
                    val _columnIndexOfThumbnailUrl=getColumnIndexOrThrow(_stmt,"thumbnail_url");
                    val _columnIndexOfTopicId=getColumnIndexOrThrow(_stmt,"topic_id");
                    val _columnIndexOfDuplicateShow=getColumnIndexOrThrow(_stmt,"duplicate_show");
                    val _columnIndexOfHotWordFlag=getColumnIndexOrThrow(_stmt,"hot_word_flag");
                    val _columnIndexOfShareCount=getColumnIndexOrThrow(_stmt,"share_count");
                    val _columnIndexOfIsLiked=getColumnIndexOrThrow(_stmt,"is_liked");
                    val _columnIndexOfReadCount=getColumnIndexOrThrow(_stmt,"read_count");
                    val _columnIndexOfCreateTime=getColumnIndexOrThrow(_stmt,"create_time");
                    val _columnIndexOfUpdateTime=getColumnIndexOrThrow(_stmt,"update_time");
                    val _columnIndexOfTags=getColumnIndexOrThrow(_stmt,"tags");
                    val _columnIndexOfCategoryId=getColumnIndexOrThrow(_stmt,"category_id");
                    val _columnIndexOfAreaKeywords=getColumnIndexOrThrow(_stmt,"area_keywords");
                    val _columnIndexOfImageSize=getColumnIndexOrThrow(_stmt,"image_size");
                    val _columnIndexOfHotComment=getColumnIndexOrThrow(_stmt,"hot_comment");
                    val _columnIndexOfIsWebView=getColumnIndexOrThrow(_stmt,"is_web_view");
                    val _columnIndexOfArticleTags=getColumnIndexOrThrow(_stmt,"article_tags");
                    val _columnIndexOfCoverList=getColumnIndexOrThrow(_stmt,"cover_list");
                    val _columnIndexOfCustomInfo=getColumnIndexOrThrow(_stmt,"custom_info");
                    val _columnIndexOfHotTags=getColumnIndexOrThrow(_stmt,"hot_tags");
                    val _columnIndexOfCategoryTags=getColumnIndexOrThrow(_stmt,"category_tags");
                    val _columnIndexOfPushGroup=getColumnIndexOrThrow(_stmt,"push_group");
                    val _columnIndexOfCommentatorList=getColumnIndexOrThrow(_stmt,"commentator_list");
                    val _columnIndexOfLastReadTime=getColumnIndexOrThrow(_stmt,"last_read_time");
                    val _columnIndexOfContentType=getColumnIndexOrThrow(_stmt,"content_type");
                    val _columnIndexOfResId=getColumnIndexOrThrow(_stmt,"res_id");
                    val _columnIndexOfShowFragment=getColumnIndexOrThrow(_stmt,"show_fragment");
                    val _columnIndexOfAreaList=getColumnIndexOrThrow(_stmt,"area_list");
                    val _columnIndexOfSummary=getColumnIndexOrThrow(_stmt,"summary");
                    val _columnIndexOfObjType=getColumnIndexOrThrow(_stmt,"obj_type");
                    val _columnIndexOfUserContent=getColumnIndexOrThrow(_stmt,"user_content");
                    val _columnIndexOfElectionContent=getColumnIndexOrThrow(_stmt,"election_content");
                    val _columnIndexOfAiRewriteFlag=getColumnIndexOrThrow(_stmt,"ai_rewrite_flag");
                    val _columnIndexOfNewsSourceTitle=getColumnIndexOrThrow(_stmt,"news_source_title");
                    val _columnIndexOfDayTime=getColumnIndexOrThrow(_stmt,"day_time");
                    val _columnIndexOfDescription=getColumnIndexOrThrow(_stmt,"description");
                    val _columnIndexOfSimilarityFlag=getColumnIndexOrThrow(_stmt,"similarity_flag");
                    val _columnIndexOfCollectionCount=getColumnIndexOrThrow(_stmt,"collection_count");
                    val _columnIndexOfNeedReporting=getColumnIndexOrThrow(_stmt,"need_reporting");
                    val _columnIndexOfPushType=getColumnIndexOrThrow(_stmt,"push_type");
                    val _columnIndexOfEventId=getColumnIndexOrThrow(_stmt,"event_id");
                    val _columnIndexOfRecommendType=getColumnIndexOrThrow(_stmt,"recommend_type");
                    val _columnIndexOfStateName=getColumnIndexOrThrow(_stmt,"state_name");
                    val _columnIndexOfCityName=getColumnIndexOrThrow(_stmt,"city_name");
                    val _columnIndexOfIso=getColumnIndexOrThrow(_stmt,"iso");
                    val _columnIndexOfIsInterest=getColumnIndexOrThrow(_stmt,"is_interest");
                    val _columnIndexOfIsHistory=getColumnIndexOrThrow(_stmt,"is_history");
                    val _columnIndexOfBatchId=getColumnIndexOrThrow(_stmt,"batch_id");
                    val _columnIndexOfCopyrighted=getColumnIndexOrThrow(_stmt,"copyrighted");
                    val _columnIndexOfEndText=getColumnIndexOrThrow(_stmt,"end_text");
                    val _columnIndexOfClickReport=getColumnIndexOrThrow(_stmt,"click_report");
                    val _columnIndexOfAngryCount=getColumnIndexOrThrow(_stmt,"angry_count");
                    val _columnIndexOfInterestedCount=getColumnIndexOrThrow(_stmt,"interested_count");
                    val _columnIndexOfNotInterestedCount=getColumnIndexOrThrow(_stmt,"not_interested_count");
                    val _columnIndexOfSurprisedCount=getColumnIndexOrThrow(_stmt,"surprised_count");
                    val _columnIndexOfIsFake=getColumnIndexOrThrow(_stmt,"is_fake");
                    val _columnIndexOfMediaType=getColumnIndexOrThrow(_stmt,"media_type");
                    // id is resolved like the other columns but is not a constructor argument; it
                    // is assigned after the News is built.
                    val _columnIndexOfId=getColumnIndexOrThrow(_stmt,"id");
                    // requestId is looked up by its camel-case name, unlike the snake_case columns
                    // above, so it must match the table's column name exactly.
                    val _columnIndexOfRequestId=getColumnIndexOrThrow(_stmt,"requestId");
                    // Starts empty, so a news_id with no matching row yields an empty list rather
                    // than null.
                    val _result= mutableListOf<News>();
                    // Each step() advances one row and returns false after the last, so every row
                    // with this news_id is added in the order the query returns them.
                    while (_stmt.step()) {
                        // Arguments are positional and must stay in the News constructor's
                        // parameter order; swapping two columns of the same type would still
                        // compile but fill the wrong fields. Integer columns are read as Long and
                        // narrowed with toInt(), which keeps only the low 32 bits, so 4294967301
                        // becomes 5. Only full_content and need_reporting are checked with isNull
                        // and mapped to null; every other column is read directly.
                        val _item: News=News(
                            _stmt.getLong(_columnIndexOfNewsId),
                            _stmt.getText(_columnIndexOfTitle),
                            _stmt.getText(_columnIndexOfOrgImgUrl),
                            _stmt.getText(_columnIndexOfImgUrl),
                            _stmt.getText(_columnIndexOfContent),
                            _stmt.getText(_columnIndexOfLinkUrl),
                            _stmt.getText(_columnIndexOfAuthor),
                            _stmt.getText(_columnIndexOfType),
                            _stmt.getText(_columnIndexOfNewsType),
                            _stmt.getLong(_columnIndexOfLikeCount).toInt(),
                            _stmt.getLong(_columnIndexOfPublishTime),
                            _stmt.getText(_columnIndexOfVideoId),
                            _stmt.getLong(_columnIndexOfMediaId).toInt(),
                            _stmt.getText(_columnIndexOfMediaName),
                            _stmt.getText(_columnIndexOfMediaIconUrl),
                            _stmt.getLong(_columnIndexOfFollowed).toInt(),
                            _stmt.getLong(_columnIndexOfCommentCount).toInt(),
                            _stmt.getLong(_columnIndexOfIsRead).toInt(),
                            _stmt.getLong(_columnIndexOfIsShown).toInt(),
                            _stmt.getText(_columnIndexOfMediaHomeUrl),
                            _stmt.getLong(_columnIndexOfContentTotalLength).toInt(),
                            if (_stmt.isNull(_columnIndexOfFullContent)) null else _stmt.getText(_columnIndexOfFullContent),
                            _stmt.getText(_columnIndexOfVoiceId),
                            _stmt.getLong(_columnIndexOfPushShown).toInt(),
                            _stmt.getText(_columnIndexOfThumbnailUrl),
                            _stmt.getText(_columnIndexOfTopicId),
                            _stmt.getLong(_columnIndexOfDuplicateShow).toInt(),
                            _stmt.getLong(_columnIndexOfHotWordFlag).toInt(),
                            _stmt.getLong(_columnIndexOfShareCount).toInt(),
                            _stmt.getLong(_columnIndexOfIsLiked).toInt(),
                            _stmt.getLong(_columnIndexOfReadCount).toInt(),
                            _stmt.getLong(_columnIndexOfCreateTime),
                            _stmt.getLong(_columnIndexOfUpdateTime),
                            _stmt.getText(_columnIndexOfTags),
                            _stmt.getLong(_columnIndexOfCategoryId).toInt(),
                            _stmt.getText(_columnIndexOfAreaKeywords),
                            _stmt.getText(_columnIndexOfImageSize),
                            _stmt.getText(_columnIndexOfHotComment),
                            _stmt.getLong(_columnIndexOfIsWebView).toInt(),
                            _stmt.getText(_columnIndexOfArticleTags),
                            _stmt.getText(_columnIndexOfCoverList),
                            _stmt.getText(_columnIndexOfCustomInfo),
                            _stmt.getText(_columnIndexOfHotTags),
                            _stmt.getText(_columnIndexOfCategoryTags),
                            _stmt.getLong(_columnIndexOfPushGroup).toInt(),
                            _stmt.getText(_columnIndexOfCommentatorList),
                            _stmt.getLong(_columnIndexOfLastReadTime),
                            _stmt.getLong(_columnIndexOfContentType).toInt(),
                            _stmt.getLong(_columnIndexOfResId).toInt(),
                            _stmt.getLong(_columnIndexOfShowFragment).toInt(),
                            _stmt.getText(_columnIndexOfAreaList),
                            _stmt.getText(_columnIndexOfSummary),
                            _stmt.getLong(_columnIndexOfObjType).toInt(),
                            _stmt.getText(_columnIndexOfUserContent),
                            _stmt.getText(_columnIndexOfElectionContent),
                            _stmt.getLong(_columnIndexOfAiRewriteFlag).toInt(),
                            _stmt.getText(_columnIndexOfNewsSourceTitle),
                            _stmt.getLong(_columnIndexOfDayTime),
                            _stmt.getText(_columnIndexOfDescription),
                            _stmt.getLong(_columnIndexOfSimilarityFlag).toInt(),
                            _stmt.getLong(_columnIndexOfCollectionCount).toInt(),
                            if (_stmt.isNull(_columnIndexOfNeedReporting)) null else _stmt.getLong(_columnIndexOfNeedReporting).toInt(),
                            _stmt.getLong(_columnIndexOfPushType).toInt(),
                            _stmt.getText(_columnIndexOfEventId),
                            _stmt.getText(_columnIndexOfRecommendType),
                            _stmt.getText(_columnIndexOfStateName),
                            _stmt.getText(_columnIndexOfCityName),
                            _stmt.getText(_columnIndexOfIso),
                            _stmt.getLong(_columnIndexOfIsInterest).toInt(),
                            _stmt.getText(_columnIndexOfIsHistory),
                            _stmt.getText(_columnIndexOfBatchId),
                            _stmt.getLong(_columnIndexOfCopyrighted).toInt(),
                            _stmt.getText(_columnIndexOfEndText),
                            _stmt.getLong(_columnIndexOfClickReport).toInt(),
                            _stmt.getLong(_columnIndexOfAngryCount).toInt(),
                            _stmt.getLong(_columnIndexOfInterestedCount).toInt(),
                            _stmt.getLong(_columnIndexOfNotInterestedCount).toInt(),
                            _stmt.getLong(_columnIndexOfSurprisedCount).toInt(),
                            _stmt.getLong(_columnIndexOfIsFake).toInt(),
                            _stmt.getLong(_columnIndexOfMediaType).toInt()
                        );
                        // id and requestId are not constructor arguments, so they are set on the
                        // built object before it is added to the list.
                        _item.id = _stmt.getLong(_columnIndexOfId);
                        _item.requestId = _stmt.getText(_columnIndexOfRequestId);
                        _result.add(_item);
                    }
                    // The list is the value of the try expression and therefore of this branch;
                    // finally runs after it is computed and before it is returned.
                    _result
                } finally {
                    // Releases the prepared statement on both the normal and the exception path;
                    // the connection itself is left open for the caller.
                    _stmt.close()
                }
            }
            else -> {
                // This writes to resident_push, not news, and sets push_shown on every row with
                // the given news_id; zero matching rows is not an error.
                val _stmt=(api as SQLiteConnection).prepare("UPDATE resident_push SET push_shown = 1 WHERE news_id =?");
                try {
                    _stmt.bindLong(1,newsId);
                    // A single step() executes the UPDATE; its boolean result is ignored because
                    // an UPDATE yields no rows.
                    _stmt.step();
                } finally {
                    _stmt.close()
                }
                // Unit is returned explicitly so that this branch, like the others, produces a
                // value for the Any? result.
                kotlin.Unit
            }
        }
    }
}
