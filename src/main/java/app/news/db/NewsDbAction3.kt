/*
 * Runs one of three actions chosen by mode for a given media id. Mode 0 reads fcm_push rows whose
 * screen_status equals the media id or 0, newest timestamp first, and turns each into an FcmPush.
 * Mode 1 deletes every news row with that media_id. Any other mode treats its argument as a
 * BlackListActivity.BlockedItem and tests whether it is the media entry for that id. The single
 * invoke argument therefore changes meaning with mode: a SQLiteConnection for modes 0 and 1, a
 * blocked-list entry otherwise. The database modes close their prepared statement in finally.
 */
package app.news.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.ui.settings.BlackListActivity

/**
 * mode is fixed at construction, so one instance always performs the same action. mediaId is the
 * bound SQL parameter in modes 0 and 1 and the compared value in the predicate mode.
 */
class NewsDbAction3(
    private val mediaId: Int,
    private val mode: Int
) : (Any?) -> Any? {
    /**
     * invoke returns an ArrayList of FcmPush for mode 0, Unit for mode 1 and a Boolean otherwise,
     * so a caller must cast the result to match the mode it built the instance with.
     */
    override fun invoke(connection: Any?): Any? {
        when (mode) {
            0 -> {
                // 查询 fcm_push 表中 screen_status == mediaId 或 == 0, 按 timestamp 倒序
                val stmt = (connection as SQLiteConnection).prepare(
                    "SELECT * from fcm_push  where screen_status = ? or screen_status = 0  ORDER BY timestamp DESC"
                )
                try {
                    // This binds the only placeholder; the literal 0 in the WHERE clause matches
                    // for every media id. With mediaId 7, rows with screen_status 7 and rows with
                    // screen_status 0 are returned, and rows with 3 are not.
                    stmt.bindLong(1, mediaId.toLong())
                    // Column indices are resolved once by name before iterating, not per row.
                    // getColumnIndexOrThrow throws if any name is missing from the result, so
                    // fcm_push must carry every column listed, including data_id, which
                    // NewsMigration4 adds in its version 1 step.
                    val idxNoticeType = getColumnIndexOrThrow(stmt, "notice_type")
                    val idxJumpPape = getColumnIndexOrThrow(stmt, "jump_pape")
                    val idxNewsId = getColumnIndexOrThrow(stmt, "news_id")
                    val idxTitle = getColumnIndexOrThrow(stmt, "title")
                    val idxContent = getColumnIndexOrThrow(stmt, "content")
                    val idxImgUrl = getColumnIndexOrThrow(stmt, "img_url")
                    val idxCommentCount = getColumnIndexOrThrow(stmt, "comment_count")
                    val idxNewsType = getColumnIndexOrThrow(stmt, "news_type")
                    val idxObjType = getColumnIndexOrThrow(stmt, "obj_type")
                    val idxPushGroup = getColumnIndexOrThrow(stmt, "push_group")
                    val idxPushId = getColumnIndexOrThrow(stmt, "push_id")
                    val idxPushConf = getColumnIndexOrThrow(stmt, "push_conf")
                    val idxCommentatorList = getColumnIndexOrThrow(stmt, "commentator_list")
                    val idxHotComment = getColumnIndexOrThrow(stmt, "hot_comment")
                    val idxResId = getColumnIndexOrThrow(stmt, "res_id")
                    val idxTimestamp = getColumnIndexOrThrow(stmt, "timestamp")
                    val idxDayTime = getColumnIndexOrThrow(stmt, "day_time")
                    val idxNewsList = getColumnIndexOrThrow(stmt, "news_list")
                    val idxIsShortVideo = getColumnIndexOrThrow(stmt, "is_short_video")
                    val idxMediaId = getColumnIndexOrThrow(stmt, "media_id")
                    val idxFromUserId = getColumnIndexOrThrow(stmt, "from_user_id")
                    val idxNewsEvent = getColumnIndexOrThrow(stmt, "news_event")
                    val idxRecommendType = getColumnIndexOrThrow(stmt, "recommend_type")
                    val idxStateName = getColumnIndexOrThrow(stmt, "state_name")
                    val idxCityName = getColumnIndexOrThrow(stmt, "city_name")
                    val idxIso = getColumnIndexOrThrow(stmt, "iso")
                    val idxMediaName = getColumnIndexOrThrow(stmt, "media_name")
                    // like_count and read_count are read with getText below, so FcmPush receives
                    // them as strings, unlike the integer counts NewsCountsUpdate writes into the
                    // news table.
                    val idxLikeCountText = getColumnIndexOrThrow(stmt, "like_count")
                    val idxReadCountText = getColumnIndexOrThrow(stmt, "read_count")
                    val idxUserContent = getColumnIndexOrThrow(stmt, "user_content")
                    val idxElectionContent = getColumnIndexOrThrow(stmt, "election_content")
                    val idxCrimeMapReport = getColumnIndexOrThrow(stmt, "crime_map_report")
                    val idxDataId = getColumnIndexOrThrow(stmt, "data_id")
                    val idxApproxTraffic = getColumnIndexOrThrow(stmt, "approx_traffic")
                    val idxTsfImgUrl = getColumnIndexOrThrow(stmt, "tsf_img_url")
                    val idxGoogleTrendList = getColumnIndexOrThrow(stmt, "google_trend_list")
                    val idxSafetyWarningMsg = getColumnIndexOrThrow(stmt, "safety_warning_msg")
                    val idxLotteryList = getColumnIndexOrThrow(stmt, "lottery_list")
                    val idxEarthquakeInfo = getColumnIndexOrThrow(stmt, "earthquake_info")
                    val idxCommentUserId = getColumnIndexOrThrow(stmt, "comment_user_id")
                    val idxCommentUserName = getColumnIndexOrThrow(stmt, "comment_user_name")
                    val idxCommentContent = getColumnIndexOrThrow(stmt, "comment_content")
                    val idxInteractiveType = getColumnIndexOrThrow(stmt, "interactive_type")
                    val idxCommentId = getColumnIndexOrThrow(stmt, "comment_id")
                    val idxReplyId = getColumnIndexOrThrow(stmt, "reply_id")
                    val idxFromUserName = getColumnIndexOrThrow(stmt, "from_user_name")
                    val idxFromUserPhoto = getColumnIndexOrThrow(stmt, "from_user_photo")
                    val idxBlackType = getColumnIndexOrThrow(stmt, "black_type")
                    val idxBlackEndTime = getColumnIndexOrThrow(stmt, "black_end_time")
                    val idxMediaIcon = getColumnIndexOrThrow(stmt, "media_icon")
                    val idxMixNewsType = getColumnIndexOrThrow(stmt, "mix_news_type")
                    val idxId = getColumnIndexOrThrow(stmt, "id")
                    val idxScreenStatus = getColumnIndexOrThrow(stmt, "screen_status")
                    val idxShowExpire = getColumnIndexOrThrow(stmt, "show_expire")

                    // Rows are appended in cursor order, so the list keeps the timestamp DESC
                    // ordering from the query.
                    val results = ArrayList<FcmPush>()
                    // step() moves to the next row and returns false after the last one; when
                    // nothing matches, the body never runs and an empty list is returned.
                    while (stmt.step()) {
                        val noticeType = stmt.getText(idxNoticeType)
                        val jumpPape = stmt.getText(idxJumpPape)
                        val newsId = stmt.getText(idxNewsId)
                        val title = stmt.getText(idxTitle)
                        val content = stmt.getText(idxContent)
                        val imgUrl = stmt.getText(idxImgUrl)
                        // Integer columns come back as Long and are narrowed with toInt wherever
                        // FcmPush takes an Int; toInt keeps only the low 32 bits of the value.
                        val commentCount = stmt.getLong(idxCommentCount).toInt()
                        val newsType = stmt.getLong(idxNewsType).toInt()
                        val objType = stmt.getText(idxObjType)
                        val pushGroup = stmt.getText(idxPushGroup)
                        val pushId = stmt.getText(idxPushId)
                        val pushConf = stmt.getText(idxPushConf)
                        val commentatorList = stmt.getText(idxCommentatorList)
                        val hotComment = stmt.getText(idxHotComment)
                        val resId = stmt.getText(idxResId)
                        // timestamp and dayTime stay Long with no narrowing, like the user,
                        // comment and reply ids further down.
                        val timestamp = stmt.getLong(idxTimestamp)
                        val dayTime = stmt.getLong(idxDayTime)
                        val newsList = stmt.getText(idxNewsList)
                        val isShortVideo = stmt.getText(idxIsShortVideo)
                        // This local shadows the constructor's mediaId, so inside the loop mediaId
                        // means the row's media_id column, not the filter value bound above.
                        val mediaId = stmt.getLong(idxMediaId).toInt()
                        val fromUserId = stmt.getLong(idxFromUserId)
                        val newsEvent = stmt.getText(idxNewsEvent)
                        val recommendType = stmt.getText(idxRecommendType)
                        val stateName = stmt.getText(idxStateName)
                        val cityName = stmt.getText(idxCityName)
                        val iso = stmt.getText(idxIso)
                        val mediaName = stmt.getText(idxMediaName)
                        val likeCountText = stmt.getText(idxLikeCountText)
                        val readCountText = stmt.getText(idxReadCountText)
                        val userContent = stmt.getText(idxUserContent)
                        val electionContent = stmt.getText(idxElectionContent)
                        val crimeMapReport = stmt.getText(idxCrimeMapReport)
                        val dataId = stmt.getText(idxDataId)
                        val approxTraffic = stmt.getText(idxApproxTraffic)
                        val tsfImgUrl = stmt.getText(idxTsfImgUrl)
                        val googleTrendList = stmt.getText(idxGoogleTrendList)
                        val safetyWarningMsg = stmt.getText(idxSafetyWarningMsg)
                        val lotteryList = stmt.getText(idxLotteryList)
                        val earthquakeInfo = stmt.getText(idxEarthquakeInfo)
                        val commentUserId = stmt.getLong(idxCommentUserId)
                        val commentUserName = stmt.getText(idxCommentUserName)
                        val commentContent = stmt.getText(idxCommentContent)
                        val interactiveType = stmt.getText(idxInteractiveType)
                        val commentId = stmt.getLong(idxCommentId)
                        val replyId = stmt.getLong(idxReplyId)
                        val fromUserName = stmt.getText(idxFromUserName)
                        val fromUserPhoto = stmt.getText(idxFromUserPhoto)
                        val blackType = stmt.getLong(idxBlackType).toInt()
                        val blackEndTime = stmt.getLong(idxBlackEndTime)
                        val mediaIcon = stmt.getText(idxMediaIcon)
                        val mixNewsType = stmt.getText(idxMixNewsType)

                        // Arguments are passed by position, so their order here must match
                        // FcmPush's parameter order exactly. Swapping two neighbouring String
                        // values would still compile and would silently store data in the wrong
                        // fields.
                        val push = FcmPush(
                            noticeType,
                            jumpPape,
                            newsId,
                            title,
                            content,
                            imgUrl,
                            commentCount,
                            newsType,
                            objType,
                            pushGroup,
                            pushId,
                            pushConf,
                            commentatorList,
                            hotComment,
                            resId,
                            timestamp,
                            dayTime,
                            newsList,
                            isShortVideo,
                            mediaId,
                            fromUserId,
                            newsEvent,
                            recommendType,
                            stateName,
                            cityName,
                            iso,
                            mediaName,
                            likeCountText,
                            readCountText,
                            userContent,
                            electionContent,
                            crimeMapReport,
                            dataId,
                            approxTraffic,
                            tsfImgUrl,
                            googleTrendList,
                            safetyWarningMsg,
                            lotteryList,
                            earthquakeInfo,
                            commentUserId,
                            commentUserName,
                            commentContent,
                            interactiveType,
                            commentId,
                            replyId,
                            fromUserName,
                            fromUserPhoto,
                            blackType,
                            blackEndTime,
                            mediaIcon,
                            mixNewsType
                        )
                        // id, screen_status and show_expire are assigned as properties after
                        // construction rather than passed in. Given the WHERE clause, screenStatus
                        // is always either the requested media id or 0.
                        push.id = stmt.getLong(idxId)
                        push.screenStatus = stmt.getLong(idxScreenStatus).toInt()
                        push.showExpire = stmt.getLong(idxShowExpire).toInt()
                        results.add(push)
                    }
                    // The return sits inside try, so the finally block still closes the statement
                    // before the list reaches the caller.
                    return results
                } finally {
                    stmt.close()
                }
            }

            1 -> {
                // 删除 news 表中 media_id == mediaId 的所有记录
                val stmt = (connection as SQLiteConnection).prepare(
                    "DELETE FROM news WHERE media_id =?"
                )
                try {
                    // The media id is bound as a Long and a single step executes the DELETE. Zero
                    // matching rows is not an error and leaves the table unchanged.
                    stmt.bindLong(1, mediaId.toLong())
                    // Only the news table is touched here; fcm_push rows carrying the same media
                    // id stay in place.
                    stmt.step()
                } finally {
                    stmt.close()
                }
                // Unit is returned because a delete yields no rows; the number of rows removed is
                // not reported.
                return Unit
            }

            else -> {
                // In this mode the argument is not a connection: it is cast to BlockedItem, which
                // throws for any other type, null included.
                val item = connection as BlackListActivity.BlockedItem
                // True only for a MediaItem whose media.mediaId equals this instance's mediaId;
                // any other BlockedItem kind gives false. With mediaId 12, a MediaItem for media
                // 12 gives true and one for media 5 gives false.
                return item is BlackListActivity.BlockedItem.MediaItem && item.media.mediaId == mediaId
            }
        }
    }
}
