/*
 * Stores FcmPush records in the fcm_push table of a Room database and reads them back, with every
 * DAO method suspending and running its work through performSuspending on the shared db. Writes
 * use writable transactions. Inserts rely on FcmPushInsertAdapter, whose 54-column INSERT OR
 * REPLACE statement and bind indices must stay aligned. loadPushByType runs a prebuilt query
 * object when AdConfigStore has no priority list. Otherwise it builds SQL that orders rows by that
 * list and then by newest timestamp. fromCursor rebuilds one FcmPush from a result row by column
 * name, so changing the table means editing the column list, the bind indices and fromCursor
 * together.
 */
package app.news.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SimpleSQLiteQuery
import app.ads2.AdConfigStore
import app.callbacks2.ActionFunction2
import app.callbacks2.DispatchLambda
import app.callbacks3.ActionFunction
import app.newsdetail.MultiActionFunction
import app.news.db.NewsDbAction3 as PushListQuery
import com.telrenia.android.localnews.model.FcmPush

/**
 * Room DAO implementation bound to one RoomDatabase. Each overriding method passes db to
 * performSuspending with read-only and transaction flags chosen per method, so a new method should
 * pick those two flags deliberately.
 */
class FcmPushDaoImpl(
    val db: RoomDatabase
) : FcmPushDao {
    /**
     * A single adapter instance, created with the DAO and exposed as a public field. Its class
     * defines only the SQL text and the binding logic.
     */
    val __insertionAdapterOfFcmPush: FcmPushInsertAdapter = FcmPushInsertAdapter()

    /**
     * Maps one FcmPush onto the fcm_push insert: createQuery supplies the statement, and bind
     * fills its 54 placeholders in the same order as the column list.
     */
    class FcmPushInsertAdapter : EntityInsertAdapter<FcmPush>() {
        // INSERT OR REPLACE makes SQLite remove any existing row that conflicts on a unique or
        // primary key before inserting, so re-inserting a push with the same key overwrites it
        // instead of failing. The id placeholder is wrapped in nullif(?, 0): an id of 0 is written
        // as NULL, while a non-zero id is written as given.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `fcm_push` (`notice_type`,`jump_pape`,`news_id`,`title`,`content`,`img_url`,`comment_count`,`news_type`,`obj_type`,`push_group`,`push_id`,`push_conf`,`commentator_list`,`hot_comment`,`res_id`,`timestamp`,`day_time`,`news_list`,`is_short_video`,`media_id`,`from_user_id`,`news_event`,`recommend_type`,`state_name`,`city_name`,`iso`,`media_name`,`like_count`,`read_count`,`user_content`,`election_content`,`crime_map_report`,`data_id`,`approx_traffic`,`tsf_img_url`,`google_trend_list`,`safety_warning_msg`,`lottery_list`,`earthquake_info`,`comment_user_id`,`comment_user_name`,`comment_content`,`interactive_type`,`comment_id`,`reply_id`,`from_user_name`,`from_user_photo`,`black_type`,`black_end_time`,`media_icon`,`mix_news_type`,`id`,`screen_status`,`show_expire`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?)"

        // Placeholder indices are 1-based and follow the createQuery column list exactly, for
        // example index 16 is timestamp and 52 is id. Inserting or reordering a column there
        // shifts every later index here. Int properties are widened with toLong to go through
        // bindLong.
        override fun bind(statement: SQLiteStatement, entity: FcmPush) {
            statement.bindText(1, entity.noticeType)
            statement.bindText(2, entity.jumpPape)
            statement.bindText(3, entity.newsId)
            statement.bindText(4, entity.title)
            statement.bindText(5, entity.content)
            statement.bindText(6, entity.imgUrl)
            statement.bindLong(7, entity.commentCount.toLong())
            statement.bindLong(8, entity.newsType.toLong())
            statement.bindText(9, entity.objType)
            // push_group is filled from entity.group and push_conf from entity.config. Further
            // down, from_user_id takes userId, comment_id takes commentInt, black_end_time takes
            // backEndTime and mix_news_type takes mixNewsArgument, so the placeholder index, not
            // the name, ties property to column.
            statement.bindText(10, entity.group)
            statement.bindText(11, entity.pushId)
            statement.bindText(12, entity.config)
            statement.bindText(13, entity.commentatorList)
            statement.bindText(14, entity.hotComment)
            statement.bindText(15, entity.resId)
            statement.bindLong(16, entity.timestamp)
            statement.bindLong(17, entity.dayTime)
            statement.bindText(18, entity.newsList)
            statement.bindText(19, entity.isShortVideo)
            statement.bindLong(20, entity.mediaId.toLong())
            statement.bindLong(21, entity.userId)
            statement.bindText(22, entity.newsEvent)
            statement.bindText(23, entity.recommendType)
            statement.bindText(24, entity.stateName)
            statement.bindText(25, entity.cityName)
            statement.bindText(26, entity.iso)
            statement.bindText(27, entity.mediaName)
            statement.bindText(28, entity.likeCount)
            statement.bindText(29, entity.readCount)
            statement.bindText(30, entity.userContentJson)
            statement.bindText(31, entity.electionContentJson)
            statement.bindText(32, entity.crimeMapReportJson)
            statement.bindText(33, entity.dataId)
            statement.bindText(34, entity.approxTraffic)
            statement.bindText(35, entity.tsfImgUrl)
            statement.bindText(36, entity.googleTrendList)
            statement.bindText(37, entity.safetyWarningMsg)
            statement.bindText(38, entity.lotteryList)
            statement.bindText(39, entity.earthquakeInfo)
            statement.bindLong(40, entity.commentUserId)
            statement.bindText(41, entity.commentUserName)
            statement.bindText(42, entity.commentContent)
            statement.bindText(43, entity.interactiveType)
            statement.bindLong(44, entity.commentInt)
            statement.bindLong(45, entity.replyId)
            statement.bindText(46, entity.fromUserName)
            statement.bindText(47, entity.fromUserPhoto)
            statement.bindLong(48, entity.blackType.toLong())
            statement.bindLong(49, entity.backEndTime)
            statement.bindText(50, entity.mediaIcon)
            statement.bindText(51, entity.mixNewsArgument)
            // Bound as the raw Long; the nullif in the SQL is what turns 0 into NULL.
            statement.bindLong(52, entity.id)
            // screen_status and show_expire are written on every insert, but fromCursor restores
            // them only after construction, and only when the column is present.
            statement.bindLong(53, entity.screenStatus.toLong())
            statement.bindLong(54, entity.showExpire.toLong())
        }
    }

    /**
     * Runs as a writable transaction (read-only false, transaction true). The row work is
     * delegated to DispatchLambda, which receives this DAO and the push.
     */
    override suspend fun insertPush(push: FcmPush) {
        performSuspending(db, false, true, DispatchLambda(4, this, push))
    }

    /**
     * The argument is matched against notice_type, not push_id, and every matching row is deleted
     * rather than changed in place. A string that matches no row deletes nothing.
     */
    override suspend fun updatePush(pushId: String) {
        // Writable transaction; use closes the prepared statement even if binding or stepping
        // throws.
        performSuspending(db, false, true) { connection ->
            connection.prepare("DELETE FROM fcm_push where notice_type = ?").use { statement ->
                statement.bindText(1, pushId)
                // One step finishes a DELETE, since it produces no result rows to iterate.
                statement.step()
            }
        }
    }

    /**
     * Same writable-transaction flags as the other write methods, with the body supplied by
     * MultiActionFunction(3).
     */
    override suspend fun deleteAllPush() {
        performSuspending(db, false, true, MultiActionFunction(3))
    }

    /**
     * The news id is handed to NewsTransaction together with 0 and executed inside a writable
     * transaction.
     */
    override suspend fun deleteByNewsId(newsId: String) {
        performSuspending(db, false, true, NewsTransaction(newsId, 0))
    }

    /**
     * Returns Unit and runs with read-only false and transaction true, the same flags as the
     * writes, unlike loadPushByType, which reads outside a transaction.
     */
    override suspend fun loadAllPush() {
        performSuspending(db, false, true, ActionFunction(5))
    }

    /**
     * Returns rows filtered on screen_status and ordered by a priority list from AdConfigStore.
     * Both branches run read-only and outside a transaction. The untyped result is cast to
     * List<FcmPush>, so a result that is not a List throws ClassCastException at the cast.
     */
    override suspend fun loadPushByType(
        screenStatus: Int,
        isAdShow: Boolean
    ): List<FcmPush> {
        // Collects one WHEN line per priority entry; on the empty-list branch it is never read.
        val caseClause = StringBuilder()
        val priorities = AdConfigStore.loadPushPriority()
        priorities.toString()
        // The empty check chooses the query, so an unset priority list never reaches the CASE
        // builder, which would otherwise produce a CASE holding only its ELSE.
        val isEmpty = priorities.isEmpty()
        val database = db
        return if (isEmpty) {
            // PushListQuery is this file's import alias for NewsDbAction3, constructed with the
            // screen status and 0.
            performSuspending(database, true, false, PushListQuery(screenStatus, 0)) as List<FcmPush>
        } else {
            // Each notice type is ranked by its position in the priority list
            AdConfigStore.loadPushPriority().mapIndexed { index, typeInt ->
                caseClause.append("WHEN $typeInt THEN $index")
                // The newline keeps each WHEN on its own line inside the CASE. The priority values
                // are spliced into the SQL text as written, not bound as parameters.
                caseClause.append("\n")
            }
            // Example: priorities [3, 7, 1] produce WHEN 3 THEN 0, WHEN 7 THEN 1, WHEN 1 THEN 2.
            // Rows with notice_type 3 sort first, then 7, then 1, and any other type gets 999 and
            // sorts last, with newer timestamps first within each rank. With isAdShow true, the
            // filter also admits screen_status 0, so screenStatus 2 returns rows with status 2 or
            // 0. trimIndent strips the shared leading indentation from the text.
            val sql = if (isAdShow) {
                "\n                SELECT * FROM fcm_push \n                WHERE screen_status = ? OR screen_status = 0  \n                ORDER BY \n                    CASE notice_type \n                        $caseClause\n                        ELSE 999\n                    END ASC,\n                    timestamp DESC\n            ".trimIndent()
            } else {
                "\n                SELECT * FROM fcm_push \n                WHERE screen_status = ? \n                ORDER BY \n                    CASE notice_type \n                        $caseClause\n                        ELSE 999\n                    END ASC,\n                    timestamp DESC\n            ".trimIndent()
            }
            // The SQL has exactly one placeholder, the screen_status filter, because the
            // priorities are already part of the text.
            val args = arrayOf(screenStatus)
            val query = SimpleSQLiteQuery(sql, args)
            // copyFrom yields a RoomSQLiteQuery whose sql is read back. The args array feeds only
            // these wrappers, and the statement that runs is bound by the RoomRawQuery lambda
            // below.
            val roomQuery = RoomSQLiteQuery.copyFrom(query)
            val preparedSql = roomQuery.sql
            // The lambda binds screenStatus to placeholder 1 as a Long; the single question mark
            // means nothing else needs binding.
            val rawQuery = RoomRawQuery(preparedSql) { it.bindLong(1, screenStatus.toLong()) }
            // Read-only and outside a transaction. ActionFunction2 receives the final SQL, the raw
            // query and this DAO.
            performSuspending(database, true, false, ActionFunction2(preparedSql, rawQuery, this, 3)) as List<FcmPush>
        }
    }

    companion object {
        /**
         * Builds one FcmPush from the current row of a stepped statement. Indices are looked up by
         * column name first, and getColumnIndex returns -1 for a column absent from the result, so
         * a query may reorder columns but must include every required one.
         */
        fun fromCursor(st: SQLiteStatement): FcmPush {
            val cIndex = getColumnIndex(st, "notice_type")
            val idx2 = getColumnIndex(st, "jump_pape")
            val idx3 = getColumnIndex(st, "news_id")
            val idx4 = getColumnIndex(st, "title")
            val cIndex2 = getColumnIndex(st, "content")
            val idx6 = getColumnIndex(st, "img_url")
            val idx7 = getColumnIndex(st, "comment_count")
            val idx8 = getColumnIndex(st, "news_type")
            val idx9 = getColumnIndex(st, "obj_type")
            val idx10 = getColumnIndex(st, "push_group")
            val idx11 = getColumnIndex(st, "push_id")
            val idx12 = getColumnIndex(st, "push_conf")
            val idx13 = getColumnIndex(st, "commentator_list")
            val idx14 = getColumnIndex(st, "hot_comment")
            val idx15 = getColumnIndex(st, "res_id")
            val idx16 = getColumnIndex(st, "timestamp")
            val idx17 = getColumnIndex(st, "day_time")
            val idx18 = getColumnIndex(st, "news_list")
            val idx19 = getColumnIndex(st, "is_short_video")
            val idx20 = getColumnIndex(st, "media_id")
            val idx21 = getColumnIndex(st, "from_user_id")
            val idx22 = getColumnIndex(st, "news_event")
            val idx23 = getColumnIndex(st, "recommend_type")
            val idx24 = getColumnIndex(st, "state_name")
            val idx25 = getColumnIndex(st, "city_name")
            val idx26 = getColumnIndex(st, "iso")
            val idx27 = getColumnIndex(st, "media_name")
            val idx28 = getColumnIndex(st, "like_count")
            val idx29 = getColumnIndex(st, "read_count")
            val idx30 = getColumnIndex(st, "user_content")
            val idx31 = getColumnIndex(st, "election_content")
            val idx32 = getColumnIndex(st, "crime_map_report")
            val idx33 = getColumnIndex(st, "data_id")
            val idx34 = getColumnIndex(st, "approx_traffic")
            val idx35 = getColumnIndex(st, "tsf_img_url")
            val idx36 = getColumnIndex(st, "google_trend_list")
            val idx37 = getColumnIndex(st, "safety_warning_msg")
            val idx38 = getColumnIndex(st, "lottery_list")
            val idx39 = getColumnIndex(st, "earthquake_info")
            val idx40 = getColumnIndex(st, "comment_user_id")
            val idx41 = getColumnIndex(st, "comment_user_name")
            val idx42 = getColumnIndex(st, "comment_content")
            val idx43 = getColumnIndex(st, "interactive_type")
            val idx44 = getColumnIndex(st, "comment_id")
            val idx45 = getColumnIndex(st, "reply_id")
            val idx46 = getColumnIndex(st, "from_user_name")
            val idx47 = getColumnIndex(st, "from_user_photo")
            val idx48 = getColumnIndex(st, "black_type")
            val idx49 = getColumnIndex(st, "black_end_time")
            val idx50 = getColumnIndex(st, "media_icon")
            val idx51 = getColumnIndex(st, "mix_news_type")
            val idx52 = getColumnIndex(st, "id")
            val idx53 = getColumnIndex(st, "screen_status")
            val idx54 = getColumnIndex(st, "show_expire")

            // For text columns, an absent column throws IllegalStateException with the message
            // shown. A query that omits any of these columns therefore fails here instead of
            // producing a partly filled object.
            if (cIndex == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'notice_type', found NULL value instead.")
            }
            val noticeType = st.getText(cIndex)
            if (idx2 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'jump_pape', found NULL value instead.")
            }
            val jumpPape = st.getText(idx2)
            if (idx3 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'news_id', found NULL value instead.")
            }
            val newsId = st.getText(idx3)
            if (idx4 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'title', found NULL value instead.")
            }
            val title = st.getText(idx4)
            if (cIndex2 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'content', found NULL value instead.")
            }
            val content = st.getText(cIndex2)
            if (idx6 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'img_url', found NULL value instead.")
            }
            val imgUrl = st.getText(idx6)
            // Numeric columns fall back when absent: 0 for Int fields and 0L for Long fields. For
            // example, a result without comment_count yields commentCount 0. Values read for Int
            // fields are narrowed with toInt, which keeps only the low 32 bits of a larger stored
            // number.
            val commentCount = if (idx7 == -1) 0 else st.getLong(idx7).toInt()
            val newsType = if (idx8 == -1) 0 else st.getLong(idx8).toInt()
            if (idx9 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'obj_type', found NULL value instead.")
            }
            val objType = st.getText(idx9)
            if (idx10 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'push_group', found NULL value instead.")
            }
            val group = st.getText(idx10)
            if (idx11 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'push_id', found NULL value instead.")
            }
            val pushId = st.getText(idx11)
            if (idx12 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'push_conf', found NULL value instead.")
            }
            val config = st.getText(idx12)
            if (idx13 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'commentator_list', found NULL value instead.")
            }
            val commentatorList = st.getText(idx13)
            if (idx14 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'hot_comment', found NULL value instead.")
            }
            val hotComment = st.getText(idx14)
            if (idx15 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'res_id', found NULL value instead.")
            }
            val resId = st.getText(idx15)
            val timestamp = if (idx16 == -1) 0L else st.getLong(idx16)
            val dayTime = if (idx17 == -1) 0L else st.getLong(idx17)
            if (idx18 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'news_list', found NULL value instead.")
            }
            val newsList = st.getText(idx18)
            if (idx19 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'is_short_video', found NULL value instead.")
            }
            val isShortVideo = st.getText(idx19)
            // media_id is narrowed to Int, while the next line keeps from_user_id as a full Long
            // and passes it on as userId.
            val mediaId = if (idx20 == -1) 0 else st.getLong(idx20).toInt()
            val userId = if (idx21 == -1) 0L else st.getLong(idx21)
            if (idx22 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'news_event', found NULL value instead.")
            }
            val newsEvent = st.getText(idx22)
            if (idx23 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'recommend_type', found NULL value instead.")
            }
            val recommendType = st.getText(idx23)
            if (idx24 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'state_name', found NULL value instead.")
            }
            val stateName = st.getText(idx24)
            if (idx25 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'city_name', found NULL value instead.")
            }
            val cityName = st.getText(idx25)
            if (idx26 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'iso', found NULL value instead.")
            }
            val iso = st.getText(idx26)
            if (idx27 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'media_name', found NULL value instead.")
            }
            val mediaName = st.getText(idx27)
            if (idx28 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'like_count', found NULL value instead.")
            }
            val likeCount = st.getText(idx28)
            if (idx29 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'read_count', found NULL value instead.")
            }
            val readCount = st.getText(idx29)
            if (idx30 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'user_content', found NULL value instead.")
            }
            val userContent = st.getText(idx30)
            if (idx31 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'election_content', found NULL value instead.")
            }
            val electionContent = st.getText(idx31)
            if (idx32 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'crime_map_report', found NULL value instead.")
            }
            val crimeMapReport = st.getText(idx32)
            if (idx33 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'data_id', found NULL value instead.")
            }
            val dataId = st.getText(idx33)
            if (idx34 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'approx_traffic', found NULL value instead.")
            }
            val approxTraffic = st.getText(idx34)
            if (idx35 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'tsf_img_url', found NULL value instead.")
            }
            val tsfImgUrl = st.getText(idx35)
            if (idx36 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'google_trend_list', found NULL value instead.")
            }
            val googleTrendList = st.getText(idx36)
            if (idx37 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'safety_warning_msg', found NULL value instead.")
            }
            val safetyWarningMsg = st.getText(idx37)
            if (idx38 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'lottery_list', found NULL value instead.")
            }
            val lotteryList = st.getText(idx38)
            if (idx39 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'earthquake_info', found NULL value instead.")
            }
            val earthquakeInfo = st.getText(idx39)
            val commentUserId = if (idx40 == -1) 0L else st.getLong(idx40)
            if (idx41 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'comment_user_name', found NULL value instead.")
            }
            val commentUserName = st.getText(idx41)
            if (idx42 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'comment_content', found NULL value instead.")
            }
            val commentContent = st.getText(idx42)
            if (idx43 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'interactive_type', found NULL value instead.")
            }
            val interactiveType = st.getText(idx43)
            val commentId = if (idx44 == -1) 0L else st.getLong(idx44)
            val replyId = if (idx45 == -1) 0L else st.getLong(idx45)
            if (idx46 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'from_user_name', found NULL value instead.")
            }
            val fromUserName = st.getText(idx46)
            if (idx47 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'from_user_photo', found NULL value instead.")
            }
            val fromUserPhoto = st.getText(idx47)
            // Same fallback as the other numeric columns, with the test written the other way
            // round: present reads the value, absent gives 0.
            val blackType = if (idx48 != -1) st.getLong(idx48).toInt() else 0
            val blackEndTime = if (idx49 == -1) 0L else st.getLong(idx49)
            if (idx50 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'media_icon', found NULL value instead.")
            }
            val mediaIcon = st.getText(idx50)
            if (idx51 == -1) {
                throw IllegalStateException("Missing value for a NON-NULL column 'mix_news_type', found NULL value instead.")
            }
            val mixNewsType = st.getText(idx51)
            // The constructor takes 51 values, in the column order from notice_type through
            // mix_news_type. id, screen_status and show_expire are not constructor arguments and
            // are assigned afterwards.
            val fcmPush = FcmPush(
                noticeType, jumpPape, newsId, title, content, imgUrl, commentCount, newsType, objType, group,
                pushId, config, commentatorList, hotComment, resId, timestamp, dayTime, newsList, isShortVideo,
                mediaId, userId, newsEvent, recommendType, stateName, cityName, iso, mediaName, likeCount,
                readCount, userContent, electionContent, crimeMapReport, dataId, approxTraffic, tsfImgUrl,
                googleTrendList, safetyWarningMsg, lotteryList, earthquakeInfo, commentUserId, commentUserName,
                commentContent, interactiveType, commentId, replyId, fromUserName, fromUserPhoto, blackType,
                blackEndTime, mediaIcon, mixNewsType
            )
            // Each of these three is assigned only when its column exists. Otherwise the field
            // keeps the value FcmPush sets at construction, so a result lacking id does not
            // overwrite it with 0.
            if (idx52 != -1) {
                fcmPush.id = st.getLong(idx52)
            }
            if (idx53 != -1) {
                fcmPush.screenStatus = st.getLong(idx53).toInt()
            }
            if (idx54 != -1) {
                fcmPush.showExpire = st.getLong(idx54).toInt()
            }
            return fcmPush
        }
    }
}
