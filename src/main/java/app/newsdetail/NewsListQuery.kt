/*
 * Maps an integer [kind], fixed at construction, to one database read, one delete or one API call,
 * all run through the single invoke of this Function1. The argument's real type depends on kind:
 * an SQLite connection for kinds 1 to 4, a nullable Throwable for kind 0, and a NewsApi for every
 * other value, so an argument that does not match the kind ends in a ClassCastException. Kinds 1,
 * 2 and 3 share one shape: prepare a SELECT that joins a listing table with news, resolve 82
 * column indexes by name, step through the rows building News objects, and close the statement in
 * a finally block. Kind 4 deletes every row of relate_news, and any kind not matched by an earlier
 * branch returns whatever getElectionPeopleList yields.
 */
package app.newsdetail

import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import androidx.sqlite.SQLiteConnection as SqlConnection
import java.util.Objects
import androidx.room.util.getColumnIndexOrThrow

// Runs one of several database reads or callbacks, chosen by [kind].
class NewsListQuery(@JvmField val kind: Int) : Function1<Any?, Any?> {

    // Headline news joined with their news rows, unread first.
    private fun headlinesNewsList(input: Any?): Any? {
        // The cast throws ClassCastException for any argument that is not an SQLite connection;
        // invoke reaches this method only for kind 2, so whoever builds the instance with kind 2
        // must pass a connection.
        val connection = input as SqlConnection
        // The ON clause also filters news rows: a row survives only with duplicate_show exactly 0
        // and is_interest other than 1, and under SQL comparison rules a NULL is_interest fails
        // the != test, so such rows drop out too. GROUP BY news.news_id keeps one row per news
        // item even when headlines_news lists it several times, and SQLite then takes res_id from
        // one of those listing rows. ORDER BY is_read ascending puts 0 before 1: an unread item
        // with headlines id 9 comes before a read one with id 2.
        val statement = connection.prepare("SELECT news.*, headlines_news.res_id as res_id FROM headlines_news INNER JOIN news ON headlines_news.news_id = news.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id ORDER BY news.is_read, headlines_news.id ASC")
        // The try expression's value, the finished list, becomes the method's result; the finally
        // block closes the statement both on that path and when a lookup, read or constructor call
        // throws, after which the exception travels on to the caller.
        return try {
            // Each index is resolved once by column name before the loop, so every row is read by
            // position; getColumnIndexOrThrow throws if a name is absent from the result, for
            // example if the news table loses one of these columns.
            val columnId = getColumnIndexOrThrow(statement, "news_id")
            val columnId2 = getColumnIndexOrThrow(statement, "title")
            val columnId3 = getColumnIndexOrThrow(statement, "org_img_url")
            val columnId4 = getColumnIndexOrThrow(statement, "img_url")
            val columnId5 = getColumnIndexOrThrow(statement, "content")
            val columnId6 = getColumnIndexOrThrow(statement, "link_url")
            val columnId7 = getColumnIndexOrThrow(statement, "author")
            val columnId8 = getColumnIndexOrThrow(statement, "type")
            val columnId9 = getColumnIndexOrThrow(statement, "news_type")
            val columnId10 = getColumnIndexOrThrow(statement, "like_count")
            val columnId11 = getColumnIndexOrThrow(statement, "publish_time")
            val columnId12 = getColumnIndexOrThrow(statement, "video_id")
            val columnId13 = getColumnIndexOrThrow(statement, "media_id")
            val columnId14 = getColumnIndexOrThrow(statement, "media_name")
            val columnId15 = getColumnIndexOrThrow(statement, "media_icon_url")
            val columnId16 = getColumnIndexOrThrow(statement, "followed")
            val columnId17 = getColumnIndexOrThrow(statement, "comment_count")
            val columnId18 = getColumnIndexOrThrow(statement, "is_read")
            val columnId19 = getColumnIndexOrThrow(statement, "is_shown")
            val columnId20 = getColumnIndexOrThrow(statement, "media_home_url")
            val columnId21 = getColumnIndexOrThrow(statement, "content_total_length")
            // full_content is one of only two columns that the constructor call below turns into
            // null when the stored value is SQL NULL.
            val columnId22 = getColumnIndexOrThrow(statement, "full_content")
            val columnId23 = getColumnIndexOrThrow(statement, "voice_id")
            val columnId24 = getColumnIndexOrThrow(statement, "push_shown")
            val columnId25 = getColumnIndexOrThrow(statement, "thumbnail_url")
            val columnId26 = getColumnIndexOrThrow(statement, "topic_id")
            val columnId27 = getColumnIndexOrThrow(statement, "duplicate_show")
            val columnId28 = getColumnIndexOrThrow(statement, "hot_word_flag")
            val columnId29 = getColumnIndexOrThrow(statement, "share_count")
            val columnId30 = getColumnIndexOrThrow(statement, "is_liked")
            val columnId31 = getColumnIndexOrThrow(statement, "read_count")
            val columnId32 = getColumnIndexOrThrow(statement, "create_time")
            val columnId33 = getColumnIndexOrThrow(statement, "update_time")
            val columnId34 = getColumnIndexOrThrow(statement, "tags")
            val columnId35 = getColumnIndexOrThrow(statement, "category_id")
            val columnId36 = getColumnIndexOrThrow(statement, "area_keywords")
            val columnId37 = getColumnIndexOrThrow(statement, "image_size")
            val columnId38 = getColumnIndexOrThrow(statement, "hot_comment")
            val columnId39 = getColumnIndexOrThrow(statement, "is_web_view")
            val columnId40 = getColumnIndexOrThrow(statement, "article_tags")
            val columnId41 = getColumnIndexOrThrow(statement, "cover_list")
            val columnId42 = getColumnIndexOrThrow(statement, "custom_info")
            val columnId43 = getColumnIndexOrThrow(statement, "hot_tags")
            val columnId44 = getColumnIndexOrThrow(statement, "category_tags")
            val columnId45 = getColumnIndexOrThrow(statement, "push_group")
            val columnId46 = getColumnIndexOrThrow(statement, "commentator_list")
            val columnId47 = getColumnIndexOrThrow(statement, "last_read_time")
            val columnId48 = getColumnIndexOrThrow(statement, "content_type")
            // This is the name the SELECT gives to headlines_news.res_id through its alias;
            // renaming that alias makes this lookup throw.
            val columnId49 = getColumnIndexOrThrow(statement, "res_id")
            val columnId50 = getColumnIndexOrThrow(statement, "show_fragment")
            val columnId51 = getColumnIndexOrThrow(statement, "area_list")
            val columnId52 = getColumnIndexOrThrow(statement, "summary")
            val columnId53 = getColumnIndexOrThrow(statement, "obj_type")
            val columnId54 = getColumnIndexOrThrow(statement, "user_content")
            val columnId55 = getColumnIndexOrThrow(statement, "election_content")
            val columnId56 = getColumnIndexOrThrow(statement, "ai_rewrite_flag")
            val columnId57 = getColumnIndexOrThrow(statement, "news_source_title")
            val columnId58 = getColumnIndexOrThrow(statement, "day_time")
            val columnId59 = getColumnIndexOrThrow(statement, "description")
            val columnId60 = getColumnIndexOrThrow(statement, "similarity_flag")
            val columnId61 = getColumnIndexOrThrow(statement, "collection_count")
            // need_reporting is the second column checked with isNull below; it becomes a nullable
            // Int rather than a Long read directly.
            val columnId62 = getColumnIndexOrThrow(statement, "need_reporting")
            val columnId63 = getColumnIndexOrThrow(statement, "push_type")
            val columnId64 = getColumnIndexOrThrow(statement, "event_id")
            val columnId65 = getColumnIndexOrThrow(statement, "recommend_type")
            val columnId66 = getColumnIndexOrThrow(statement, "state_name")
            val columnId67 = getColumnIndexOrThrow(statement, "city_name")
            val columnId68 = getColumnIndexOrThrow(statement, "iso")
            val columnId69 = getColumnIndexOrThrow(statement, "is_interest")
            val columnId70 = getColumnIndexOrThrow(statement, "is_history")
            val columnId71 = getColumnIndexOrThrow(statement, "batch_id")
            val columnId72 = getColumnIndexOrThrow(statement, "copyrighted")
            val columnId73 = getColumnIndexOrThrow(statement, "end_text")
            val columnId74 = getColumnIndexOrThrow(statement, "click_report")
            val columnId75 = getColumnIndexOrThrow(statement, "angry_count")
            val columnId76 = getColumnIndexOrThrow(statement, "interested_count")
            val columnId77 = getColumnIndexOrThrow(statement, "not_interested_count")
            val columnId78 = getColumnIndexOrThrow(statement, "surprised_count")
            val columnId79 = getColumnIndexOrThrow(statement, "is_fake")
            val columnId80 = getColumnIndexOrThrow(statement, "media_type")
            // id and requestId are not constructor arguments; their indexes are resolved here and
            // assigned as properties on each new News below.
            val columnId81 = getColumnIndexOrThrow(statement, "id")
            val columnId82 = getColumnIndexOrThrow(statement, "requestId")
            // When no row passes the join filters, the loop never runs and the caller receives
            // this empty list, never null.
            val itemList = ArrayList<News>()
            // step advances to the next row and returns false once the rows run out; the indexes
            // above stay valid for every row because they depend only on the result's column
            // layout.
            while (statement.step()) {
                // Arguments are positional and follow the order in which the indexes were
                // resolved, so adding or moving a News constructor parameter means keeping this
                // call and the lookups above aligned. Integer columns are read as Long and
                // narrowed with toInt, which keeps only the low 32 bits: 4294967297 becomes 1.
                // Only full_content and need_reporting pass through isNull; every other column is
                // read directly with getText or getLong.
                itemList.add(News(statement.getLong(columnId), statement.getText(columnId2), statement.getText(columnId3), statement.getText(columnId4), statement.getText(columnId5), statement.getText(columnId6), statement.getText(columnId7), statement.getText(columnId8), statement.getText(columnId9), statement.getLong(columnId10).toInt(), statement.getLong(columnId11), statement.getText(columnId12), statement.getLong(columnId13).toInt(), statement.getText(columnId14), statement.getText(columnId15), statement.getLong(columnId16).toInt(), statement.getLong(columnId17).toInt(), statement.getLong(columnId18).toInt(), statement.getLong(columnId19).toInt(), statement.getText(columnId20), statement.getLong(columnId21).toInt(), if (statement.isNull(columnId22)) null else statement.getText(columnId22), statement.getText(columnId23), statement.getLong(columnId24).toInt(), statement.getText(columnId25), statement.getText(columnId26), statement.getLong(columnId27).toInt(), statement.getLong(columnId28).toInt(), statement.getLong(columnId29).toInt(), statement.getLong(columnId30).toInt(), statement.getLong(columnId31).toInt(), statement.getLong(columnId32), statement.getLong(columnId33), statement.getText(columnId34), statement.getLong(columnId35).toInt(), statement.getText(columnId36), statement.getText(columnId37), statement.getText(columnId38), statement.getLong(columnId39).toInt(), statement.getText(columnId40), statement.getText(columnId41), statement.getText(columnId42), statement.getText(columnId43), statement.getText(columnId44), statement.getLong(columnId45).toInt(), statement.getText(columnId46), statement.getLong(columnId47), statement.getLong(columnId48).toInt(), statement.getLong(columnId49).toInt(), statement.getLong(columnId50).toInt(), statement.getText(columnId51), statement.getText(columnId52), statement.getLong(columnId53).toInt(), statement.getText(columnId54), statement.getText(columnId55), statement.getLong(columnId56).toInt(), statement.getText(columnId57), statement.getLong(columnId58), statement.getText(columnId59), statement.getLong(columnId60).toInt(), statement.getLong(columnId61).toInt(), if (statement.isNull(columnId62)) null else statement.getLong(columnId62).toInt(), statement.getLong(columnId63).toInt(), statement.getText(columnId64), statement.getText(columnId65), statement.getText(columnId66), statement.getText(columnId67), statement.getText(columnId68), statement.getLong(columnId69).toInt(), statement.getText(columnId70), statement.getText(columnId71), statement.getLong(columnId72).toInt(), statement.getText(columnId73), statement.getLong(columnId74).toInt(), statement.getLong(columnId75).toInt(), statement.getLong(columnId76).toInt(), statement.getLong(columnId77).toInt(), statement.getLong(columnId78).toInt(), statement.getLong(columnId79).toInt(), statement.getLong(columnId80).toInt()).apply {
                    // apply runs on the freshly built News and returns that same object, so these
                    // two assignments land on the instance that is added to the list.
                    id = statement.getLong(columnId81)
                    requestId = statement.getText(columnId82)
                })
            }
            // The list keeps the query's ORDER BY order because each row is appended in the order
            // step delivers it.
            itemList
        } finally {
            // Every value was already read into a News object during the loop, so the returned
            // list does not depend on the statement once it is closed.
            statement.close()
        }
    }

    // Post feed news joined with their news rows, in feed order.
    private fun postFeedNewsList(input: Any?): Any? {
        // Same cast as in headlinesNewsList; invoke reaches this method only for kind 3, so the
        // argument must then be an SQLite connection.
        val connection = input as SqlConnection
        // Uses the same join filters and GROUP BY as the headlines query but orders only by
        // post_feed.id, so read and unread items stay mixed in feed order. When one news item is
        // listed more than once, both its res_id and the post_feed.id that fixes its position come
        // from one of its listing rows.
        val statement = connection.prepare("SELECT news.*, post_feed.res_id as res_id FROM post_feed INNER JOIN news ON post_feed.news_id = news.news_id AND news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id ORDER BY post_feed.id ASC")
        // The method is typed Any? to match invoke; when nothing throws, the value is an
        // ArrayList<News> in feed order.
        return try {
            // Lookups happen after prepare and before the first step; SQLite knows the result's
            // column names once the statement is prepared, so no row needs to be read first.
            val columnId = getColumnIndexOrThrow(statement, "news_id")
            val columnId2 = getColumnIndexOrThrow(statement, "title")
            val columnId3 = getColumnIndexOrThrow(statement, "org_img_url")
            val columnId4 = getColumnIndexOrThrow(statement, "img_url")
            val columnId5 = getColumnIndexOrThrow(statement, "content")
            val columnId6 = getColumnIndexOrThrow(statement, "link_url")
            val columnId7 = getColumnIndexOrThrow(statement, "author")
            val columnId8 = getColumnIndexOrThrow(statement, "type")
            val columnId9 = getColumnIndexOrThrow(statement, "news_type")
            val columnId10 = getColumnIndexOrThrow(statement, "like_count")
            val columnId11 = getColumnIndexOrThrow(statement, "publish_time")
            val columnId12 = getColumnIndexOrThrow(statement, "video_id")
            val columnId13 = getColumnIndexOrThrow(statement, "media_id")
            val columnId14 = getColumnIndexOrThrow(statement, "media_name")
            val columnId15 = getColumnIndexOrThrow(statement, "media_icon_url")
            val columnId16 = getColumnIndexOrThrow(statement, "followed")
            val columnId17 = getColumnIndexOrThrow(statement, "comment_count")
            val columnId18 = getColumnIndexOrThrow(statement, "is_read")
            val columnId19 = getColumnIndexOrThrow(statement, "is_shown")
            val columnId20 = getColumnIndexOrThrow(statement, "media_home_url")
            val columnId21 = getColumnIndexOrThrow(statement, "content_total_length")
            // full_content is again the column allowed to become null, through the isNull check in
            // the constructor call below.
            val columnId22 = getColumnIndexOrThrow(statement, "full_content")
            val columnId23 = getColumnIndexOrThrow(statement, "voice_id")
            val columnId24 = getColumnIndexOrThrow(statement, "push_shown")
            val columnId25 = getColumnIndexOrThrow(statement, "thumbnail_url")
            val columnId26 = getColumnIndexOrThrow(statement, "topic_id")
            val columnId27 = getColumnIndexOrThrow(statement, "duplicate_show")
            val columnId28 = getColumnIndexOrThrow(statement, "hot_word_flag")
            val columnId29 = getColumnIndexOrThrow(statement, "share_count")
            val columnId30 = getColumnIndexOrThrow(statement, "is_liked")
            val columnId31 = getColumnIndexOrThrow(statement, "read_count")
            val columnId32 = getColumnIndexOrThrow(statement, "create_time")
            val columnId33 = getColumnIndexOrThrow(statement, "update_time")
            val columnId34 = getColumnIndexOrThrow(statement, "tags")
            val columnId35 = getColumnIndexOrThrow(statement, "category_id")
            val columnId36 = getColumnIndexOrThrow(statement, "area_keywords")
            val columnId37 = getColumnIndexOrThrow(statement, "image_size")
            val columnId38 = getColumnIndexOrThrow(statement, "hot_comment")
            val columnId39 = getColumnIndexOrThrow(statement, "is_web_view")
            val columnId40 = getColumnIndexOrThrow(statement, "article_tags")
            val columnId41 = getColumnIndexOrThrow(statement, "cover_list")
            val columnId42 = getColumnIndexOrThrow(statement, "custom_info")
            val columnId43 = getColumnIndexOrThrow(statement, "hot_tags")
            val columnId44 = getColumnIndexOrThrow(statement, "category_tags")
            val columnId45 = getColumnIndexOrThrow(statement, "push_group")
            val columnId46 = getColumnIndexOrThrow(statement, "commentator_list")
            val columnId47 = getColumnIndexOrThrow(statement, "last_read_time")
            val columnId48 = getColumnIndexOrThrow(statement, "content_type")
            // res_id here is the alias for post_feed.res_id, so it carries the feed table's value
            // and not one from news.
            val columnId49 = getColumnIndexOrThrow(statement, "res_id")
            val columnId50 = getColumnIndexOrThrow(statement, "show_fragment")
            val columnId51 = getColumnIndexOrThrow(statement, "area_list")
            val columnId52 = getColumnIndexOrThrow(statement, "summary")
            val columnId53 = getColumnIndexOrThrow(statement, "obj_type")
            val columnId54 = getColumnIndexOrThrow(statement, "user_content")
            val columnId55 = getColumnIndexOrThrow(statement, "election_content")
            val columnId56 = getColumnIndexOrThrow(statement, "ai_rewrite_flag")
            val columnId57 = getColumnIndexOrThrow(statement, "news_source_title")
            val columnId58 = getColumnIndexOrThrow(statement, "day_time")
            val columnId59 = getColumnIndexOrThrow(statement, "description")
            val columnId60 = getColumnIndexOrThrow(statement, "similarity_flag")
            val columnId61 = getColumnIndexOrThrow(statement, "collection_count")
            val columnId62 = getColumnIndexOrThrow(statement, "need_reporting")
            val columnId63 = getColumnIndexOrThrow(statement, "push_type")
            val columnId64 = getColumnIndexOrThrow(statement, "event_id")
            val columnId65 = getColumnIndexOrThrow(statement, "recommend_type")
            val columnId66 = getColumnIndexOrThrow(statement, "state_name")
            val columnId67 = getColumnIndexOrThrow(statement, "city_name")
            val columnId68 = getColumnIndexOrThrow(statement, "iso")
            val columnId69 = getColumnIndexOrThrow(statement, "is_interest")
            val columnId70 = getColumnIndexOrThrow(statement, "is_history")
            val columnId71 = getColumnIndexOrThrow(statement, "batch_id")
            val columnId72 = getColumnIndexOrThrow(statement, "copyrighted")
            val columnId73 = getColumnIndexOrThrow(statement, "end_text")
            val columnId74 = getColumnIndexOrThrow(statement, "click_report")
            val columnId75 = getColumnIndexOrThrow(statement, "angry_count")
            val columnId76 = getColumnIndexOrThrow(statement, "interested_count")
            val columnId77 = getColumnIndexOrThrow(statement, "not_interested_count")
            val columnId78 = getColumnIndexOrThrow(statement, "surprised_count")
            val columnId79 = getColumnIndexOrThrow(statement, "is_fake")
            val columnId80 = getColumnIndexOrThrow(statement, "media_type")
            // id is set after construction, as in headlinesNewsList, instead of being passed to
            // the News constructor.
            val columnId81 = getColumnIndexOrThrow(statement, "id")
            // requestId is read with getText like the other text columns and assigned to the
            // object after it is built.
            val columnId82 = getColumnIndexOrThrow(statement, "requestId")
            // An empty feed, or one whose news rows all fail the join filters, yields this empty
            // list.
            val itemList = ArrayList<News>()
            // Each successful step produces exactly one News; the GROUP BY guarantees no news_id
            // appears twice in the list.
            while (statement.step()) {
                // Mirrors the constructor call in headlinesNewsList argument for argument; a
                // change to the News constructor has to be made in all three copies in this class,
                // here, in headlinesNewsList and in the kind 1 branch.
                itemList.add(News(statement.getLong(columnId), statement.getText(columnId2), statement.getText(columnId3), statement.getText(columnId4), statement.getText(columnId5), statement.getText(columnId6), statement.getText(columnId7), statement.getText(columnId8), statement.getText(columnId9), statement.getLong(columnId10).toInt(), statement.getLong(columnId11), statement.getText(columnId12), statement.getLong(columnId13).toInt(), statement.getText(columnId14), statement.getText(columnId15), statement.getLong(columnId16).toInt(), statement.getLong(columnId17).toInt(), statement.getLong(columnId18).toInt(), statement.getLong(columnId19).toInt(), statement.getText(columnId20), statement.getLong(columnId21).toInt(), if (statement.isNull(columnId22)) null else statement.getText(columnId22), statement.getText(columnId23), statement.getLong(columnId24).toInt(), statement.getText(columnId25), statement.getText(columnId26), statement.getLong(columnId27).toInt(), statement.getLong(columnId28).toInt(), statement.getLong(columnId29).toInt(), statement.getLong(columnId30).toInt(), statement.getLong(columnId31).toInt(), statement.getLong(columnId32), statement.getLong(columnId33), statement.getText(columnId34), statement.getLong(columnId35).toInt(), statement.getText(columnId36), statement.getText(columnId37), statement.getText(columnId38), statement.getLong(columnId39).toInt(), statement.getText(columnId40), statement.getText(columnId41), statement.getText(columnId42), statement.getText(columnId43), statement.getText(columnId44), statement.getLong(columnId45).toInt(), statement.getText(columnId46), statement.getLong(columnId47), statement.getLong(columnId48).toInt(), statement.getLong(columnId49).toInt(), statement.getLong(columnId50).toInt(), statement.getText(columnId51), statement.getText(columnId52), statement.getLong(columnId53).toInt(), statement.getText(columnId54), statement.getText(columnId55), statement.getLong(columnId56).toInt(), statement.getText(columnId57), statement.getLong(columnId58), statement.getText(columnId59), statement.getLong(columnId60).toInt(), statement.getLong(columnId61).toInt(), if (statement.isNull(columnId62)) null else statement.getLong(columnId62).toInt(), statement.getLong(columnId63).toInt(), statement.getText(columnId64), statement.getText(columnId65), statement.getText(columnId66), statement.getText(columnId67), statement.getText(columnId68), statement.getLong(columnId69).toInt(), statement.getText(columnId70), statement.getText(columnId71), statement.getLong(columnId72).toInt(), statement.getText(columnId73), statement.getLong(columnId74).toInt(), statement.getLong(columnId75).toInt(), statement.getLong(columnId76).toInt(), statement.getLong(columnId77).toInt(), statement.getLong(columnId78).toInt(), statement.getLong(columnId79).toInt(), statement.getLong(columnId80).toInt()).apply {
                    id = statement.getLong(columnId81)
                    requestId = statement.getText(columnId82)
                })
            }
            // Returned as the try expression's value; the finally below does not change it.
            itemList
        } finally {
            // Runs even when the loop throws partway, so a statement is never left open by a
            // failed row.
            statement.close()
        }
    }

    /**
     * The when expression is the return value: kinds 1, 2 and 3 yield a list of News, kinds 0 and
     * 4 yield Unit, and the else branch yields the NewsApi call's result.
     */
    override fun invoke(connection: Any?): Any? = when (kind) {
        0 -> {
            // The nullable cast accepts null as well as any Throwable; any other argument type
            // throws ClassCastException before Objects.toString runs.
            Objects.toString(connection as Throwable?)
            // The branch's value is Unit whatever Throwable came in.
            Unit
        }
        // Top three news for scene 0.
        1 -> {
            // This local shadows the invoke parameter of the same name, so from here on connection
            // means the cast SQLite connection.
            val connection = connection as SqlConnection
            // The ? binds the scene, and because the scene test sits in the ON clause, listings
            // for other scenes never join. LIMIT 3 applies after filtering, grouping and ordering:
            // with top_news ids 1, 2, 3 and 4 for scene 0 and the news behind id 2 marked
            // duplicate_show 1, the result holds the news of ids 1, 3 and 4.
            val statement = connection.prepare("SELECT news.*, top_news.res_id as res_id FROM top_news INNER JOIN news ON top_news.news_id = news.news_id AND top_news.scene=? AND news.duplicate_show = 0 AND news.is_interest != 1 Group by news.news_id ORDER BY top_news.id ASC LIMIT 3")
            // The scene is fixed at 0; no value from the caller reaches the query.
            val scene = 0L
            // Binding happens inside try, so a failure while binding still reaches the finally and
            // closes the statement.
            try {
                // Parameter indexes start at 1 and match the single ? in the SQL.
                statement.bindLong(1, scene)
                val columnIndexOrThrow = getColumnIndexOrThrow(statement, "news_id")
                val columnIndexOrThrow2 = getColumnIndexOrThrow(statement, "title")
                val columnIndexOrThrow3 = getColumnIndexOrThrow(statement, "org_img_url")
                val columnIndexOrThrow4 = getColumnIndexOrThrow(statement, "img_url")
                val columnIndexOrThrow5 = getColumnIndexOrThrow(statement, "content")
                val columnIndexOrThrow6 = getColumnIndexOrThrow(statement, "link_url")
                val columnIndexOrThrow7 = getColumnIndexOrThrow(statement, "author")
                val columnIndexOrThrow8 = getColumnIndexOrThrow(statement, "type")
                val columnIndexOrThrow9 = getColumnIndexOrThrow(statement, "news_type")
                val columnIndexOrThrow10 = getColumnIndexOrThrow(statement, "like_count")
                val columnIndexOrThrow11 = getColumnIndexOrThrow(statement, "publish_time")
                val columnIndexOrThrow12 = getColumnIndexOrThrow(statement, "video_id")
                val columnIndexOrThrow13 = getColumnIndexOrThrow(statement, "media_id")
                val columnIndexOrThrow14 = getColumnIndexOrThrow(statement, "media_name")
                val columnIndexOrThrow15 = getColumnIndexOrThrow(statement, "media_icon_url")
                val columnIndexOrThrow16 = getColumnIndexOrThrow(statement, "followed")
                val columnIndexOrThrow17 = getColumnIndexOrThrow(statement, "comment_count")
                val columnIndexOrThrow18 = getColumnIndexOrThrow(statement, "is_read")
                val columnIndexOrThrow19 = getColumnIndexOrThrow(statement, "is_shown")
                val columnIndexOrThrow20 = getColumnIndexOrThrow(statement, "media_home_url")
                val columnIndexOrThrow21 = getColumnIndexOrThrow(statement, "content_total_length")
                // full_content is checked with isNull in the constructor call below, as in the
                // other two reads.
                val columnIndexOrThrow22 = getColumnIndexOrThrow(statement, "full_content")
                val columnIndexOrThrow23 = getColumnIndexOrThrow(statement, "voice_id")
                val columnIndexOrThrow24 = getColumnIndexOrThrow(statement, "push_shown")
                val columnIndexOrThrow25 = getColumnIndexOrThrow(statement, "thumbnail_url")
                val columnIndexOrThrow26 = getColumnIndexOrThrow(statement, "topic_id")
                val columnIndexOrThrow27 = getColumnIndexOrThrow(statement, "duplicate_show")
                val columnIndexOrThrow28 = getColumnIndexOrThrow(statement, "hot_word_flag")
                val columnIndexOrThrow29 = getColumnIndexOrThrow(statement, "share_count")
                val columnIndexOrThrow30 = getColumnIndexOrThrow(statement, "is_liked")
                val columnIndexOrThrow31 = getColumnIndexOrThrow(statement, "read_count")
                val columnIndexOrThrow32 = getColumnIndexOrThrow(statement, "create_time")
                val columnIndexOrThrow33 = getColumnIndexOrThrow(statement, "update_time")
                val columnIndexOrThrow34 = getColumnIndexOrThrow(statement, "tags")
                val columnIndexOrThrow35 = getColumnIndexOrThrow(statement, "category_id")
                val columnIndexOrThrow36 = getColumnIndexOrThrow(statement, "area_keywords")
                val columnIndexOrThrow37 = getColumnIndexOrThrow(statement, "image_size")
                val columnIndexOrThrow38 = getColumnIndexOrThrow(statement, "hot_comment")
                val columnIndexOrThrow39 = getColumnIndexOrThrow(statement, "is_web_view")
                val columnIndexOrThrow40 = getColumnIndexOrThrow(statement, "article_tags")
                val columnIndexOrThrow41 = getColumnIndexOrThrow(statement, "cover_list")
                val columnIndexOrThrow42 = getColumnIndexOrThrow(statement, "custom_info")
                val columnIndexOrThrow43 = getColumnIndexOrThrow(statement, "hot_tags")
                val columnIndexOrThrow44 = getColumnIndexOrThrow(statement, "category_tags")
                val columnIndexOrThrow45 = getColumnIndexOrThrow(statement, "push_group")
                val columnIndexOrThrow46 = getColumnIndexOrThrow(statement, "commentator_list")
                val columnIndexOrThrow47 = getColumnIndexOrThrow(statement, "last_read_time")
                val columnIndexOrThrow48 = getColumnIndexOrThrow(statement, "content_type")
                // res_id is the alias for top_news.res_id, so its value comes from the top_news
                // listing row.
                val columnIndexOrThrow49 = getColumnIndexOrThrow(statement, "res_id")
                val columnIndexOrThrow50 = getColumnIndexOrThrow(statement, "show_fragment")
                val columnIndexOrThrow51 = getColumnIndexOrThrow(statement, "area_list")
                val columnIndexOrThrow52 = getColumnIndexOrThrow(statement, "summary")
                val columnIndexOrThrow53 = getColumnIndexOrThrow(statement, "obj_type")
                val columnIndexOrThrow54 = getColumnIndexOrThrow(statement, "user_content")
                val columnIndexOrThrow55 = getColumnIndexOrThrow(statement, "election_content")
                val columnIndexOrThrow56 = getColumnIndexOrThrow(statement, "ai_rewrite_flag")
                val columnIndexOrThrow57 = getColumnIndexOrThrow(statement, "news_source_title")
                val columnIndexOrThrow58 = getColumnIndexOrThrow(statement, "day_time")
                val columnIndexOrThrow59 = getColumnIndexOrThrow(statement, "description")
                val columnIndexOrThrow60 = getColumnIndexOrThrow(statement, "similarity_flag")
                val columnIndexOrThrow61 = getColumnIndexOrThrow(statement, "collection_count")
                val columnIndexOrThrow62 = getColumnIndexOrThrow(statement, "need_reporting")
                val columnIndexOrThrow63 = getColumnIndexOrThrow(statement, "push_type")
                val columnIndexOrThrow64 = getColumnIndexOrThrow(statement, "event_id")
                val columnIndexOrThrow65 = getColumnIndexOrThrow(statement, "recommend_type")
                val columnIndexOrThrow66 = getColumnIndexOrThrow(statement, "state_name")
                val columnIndexOrThrow67 = getColumnIndexOrThrow(statement, "city_name")
                val columnIndexOrThrow68 = getColumnIndexOrThrow(statement, "iso")
                val columnIndexOrThrow69 = getColumnIndexOrThrow(statement, "is_interest")
                val columnIndexOrThrow70 = getColumnIndexOrThrow(statement, "is_history")
                val columnIndexOrThrow71 = getColumnIndexOrThrow(statement, "batch_id")
                val columnIndexOrThrow72 = getColumnIndexOrThrow(statement, "copyrighted")
                val columnIndexOrThrow73 = getColumnIndexOrThrow(statement, "end_text")
                val columnIndexOrThrow74 = getColumnIndexOrThrow(statement, "click_report")
                val columnIndexOrThrow75 = getColumnIndexOrThrow(statement, "angry_count")
                val columnIndexOrThrow76 = getColumnIndexOrThrow(statement, "interested_count")
                val columnIndexOrThrow77 = getColumnIndexOrThrow(statement, "not_interested_count")
                val columnIndexOrThrow78 = getColumnIndexOrThrow(statement, "surprised_count")
                val columnIndexOrThrow79 = getColumnIndexOrThrow(statement, "is_fake")
                val columnIndexOrThrow80 = getColumnIndexOrThrow(statement, "media_type")
                // id and requestId are assigned after construction inside apply, matching the
                // other two reads.
                val columnIndexOrThrow81 = getColumnIndexOrThrow(statement, "id")
                val columnIndexOrThrow82 = getColumnIndexOrThrow(statement, "requestId")
                // Holds at most three items because of LIMIT 3; fewer qualifying rows give a
                // shorter or empty list.
                val itemList2 = ArrayList<News>()
                // Loops at most three times, since LIMIT 3 caps the rows step can return.
                while (statement.step()) {
                    // Same positional mapping as in the two private methods, including the isNull
                    // handling of full_content and need_reporting and the toInt narrowing of
                    // integer columns.
                    itemList2.add(News(statement.getLong(columnIndexOrThrow), statement.getText(columnIndexOrThrow2), statement.getText(columnIndexOrThrow3), statement.getText(columnIndexOrThrow4), statement.getText(columnIndexOrThrow5), statement.getText(columnIndexOrThrow6), statement.getText(columnIndexOrThrow7), statement.getText(columnIndexOrThrow8), statement.getText(columnIndexOrThrow9), statement.getLong(columnIndexOrThrow10).toInt(), statement.getLong(columnIndexOrThrow11), statement.getText(columnIndexOrThrow12), statement.getLong(columnIndexOrThrow13).toInt(), statement.getText(columnIndexOrThrow14), statement.getText(columnIndexOrThrow15), statement.getLong(columnIndexOrThrow16).toInt(), statement.getLong(columnIndexOrThrow17).toInt(), statement.getLong(columnIndexOrThrow18).toInt(), statement.getLong(columnIndexOrThrow19).toInt(), statement.getText(columnIndexOrThrow20), statement.getLong(columnIndexOrThrow21).toInt(), if (statement.isNull(columnIndexOrThrow22)) null else statement.getText(columnIndexOrThrow22), statement.getText(columnIndexOrThrow23), statement.getLong(columnIndexOrThrow24).toInt(), statement.getText(columnIndexOrThrow25), statement.getText(columnIndexOrThrow26), statement.getLong(columnIndexOrThrow27).toInt(), statement.getLong(columnIndexOrThrow28).toInt(), statement.getLong(columnIndexOrThrow29).toInt(), statement.getLong(columnIndexOrThrow30).toInt(), statement.getLong(columnIndexOrThrow31).toInt(), statement.getLong(columnIndexOrThrow32), statement.getLong(columnIndexOrThrow33), statement.getText(columnIndexOrThrow34), statement.getLong(columnIndexOrThrow35).toInt(), statement.getText(columnIndexOrThrow36), statement.getText(columnIndexOrThrow37), statement.getText(columnIndexOrThrow38), statement.getLong(columnIndexOrThrow39).toInt(), statement.getText(columnIndexOrThrow40), statement.getText(columnIndexOrThrow41), statement.getText(columnIndexOrThrow42), statement.getText(columnIndexOrThrow43), statement.getText(columnIndexOrThrow44), statement.getLong(columnIndexOrThrow45).toInt(), statement.getText(columnIndexOrThrow46), statement.getLong(columnIndexOrThrow47), statement.getLong(columnIndexOrThrow48).toInt(), statement.getLong(columnIndexOrThrow49).toInt(), statement.getLong(columnIndexOrThrow50).toInt(), statement.getText(columnIndexOrThrow51), statement.getText(columnIndexOrThrow52), statement.getLong(columnIndexOrThrow53).toInt(), statement.getText(columnIndexOrThrow54), statement.getText(columnIndexOrThrow55), statement.getLong(columnIndexOrThrow56).toInt(), statement.getText(columnIndexOrThrow57), statement.getLong(columnIndexOrThrow58), statement.getText(columnIndexOrThrow59), statement.getLong(columnIndexOrThrow60).toInt(), statement.getLong(columnIndexOrThrow61).toInt(), if (statement.isNull(columnIndexOrThrow62)) null else statement.getLong(columnIndexOrThrow62).toInt(), statement.getLong(columnIndexOrThrow63).toInt(), statement.getText(columnIndexOrThrow64), statement.getText(columnIndexOrThrow65), statement.getText(columnIndexOrThrow66), statement.getText(columnIndexOrThrow67), statement.getText(columnIndexOrThrow68), statement.getLong(columnIndexOrThrow69).toInt(), statement.getText(columnIndexOrThrow70), statement.getText(columnIndexOrThrow71), statement.getLong(columnIndexOrThrow72).toInt(), statement.getText(columnIndexOrThrow73), statement.getLong(columnIndexOrThrow74).toInt(), statement.getLong(columnIndexOrThrow75).toInt(), statement.getLong(columnIndexOrThrow76).toInt(), statement.getLong(columnIndexOrThrow77).toInt(), statement.getLong(columnIndexOrThrow78).toInt(), statement.getLong(columnIndexOrThrow79).toInt(), statement.getLong(columnIndexOrThrow80).toInt()).apply {
                        id = statement.getLong(columnIndexOrThrow81)
                        requestId = statement.getText(columnIndexOrThrow82)
                    })
                }
                // The try expression is the block's last expression, so this list becomes the
                // value of the when branch and thus of invoke.
                itemList2
            } finally {
                // Closes the statement whether the three-row read finished or threw.
                statement.close()
            }
        }
        // Passes the argument on unchanged; the cast to a connection happens inside
        // headlinesNewsList.
        2 -> headlinesNewsList(connection)
        // Passes the argument on unchanged; postFeedNewsList performs its own cast.
        3 -> postFeedNewsList(connection)
        // Clears all related news.
        4 -> {
            // Shadows the invoke parameter as in kind 1, so connection below is the cast SQLite
            // connection.
            val connection = connection as SqlConnection
            // No WHERE clause, so every row of relate_news is removed; an already empty table
            // deletes nothing and raises no error.
            val statement = connection.prepare("DELETE FROM relate_news")
            try {
                // A DELETE produces no result rows, so this one step runs it to completion.
                statement.step()
            } finally {
                // Closes the statement even when the delete throws, and the exception then reaches
                // the caller.
                statement.close()
            }
            // Returns Unit, so the caller learns nothing about how many rows were removed.
            Unit
        }
        else -> (connection as NewsApi).getElectionPeopleList()
    }
}
