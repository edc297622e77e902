/*
 * Tells the Room runtime how to build, tear down and check this app's SQLite schema at version 66.
 * createAllTables runs one CREATE statement for each of 32 entity tables, plus one unique index,
 * and then stamps the schema's identity hash into room_master_table. dropAllTables removes the
 * same 32 tables. onValidateSchema rebuilds, table by table, the expected columns and indices and
 * compares them with what the open connection reports, failing at the first difference. The DDL
 * strings, the drop list, the validation specs, the version and the hash all describe one schema,
 * so a table change must be made in every one of them together.
 */
package app.news.db

import com.telrenia.android.localnews.db.NewsDb_Impl
import app.lang.CollectionUtils
import androidx.room.RoomOpenDelegate as OpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import roomutil.RoomDbUtil
import roomutil.TableSchema
import roomutil.TableSchema.ColumnSpec
import roomutil.TableSchema.IndexSpec
import sqlite.SQLiteUtil
import androidx.sqlite.SQLiteConnection as SqlConnection
import roomutil.SchemaMessage as AdEventDispatcher

/**
 * Passes schema version 66 and two hash strings to Room's open delegate. The first string is the
 * same one createAllTables writes into room_master_table, so a later open can match the stored
 * hash against the schema this class describes. Raising the version is what makes Room look for
 * migrations on existing files. database is used only by onOpen, to start its invalidation
 * tracker.
 */
class NewsDbCallback(val database: NewsDb_Impl) : OpenDelegate(
    66,
    "d99ec70fdb7abfcfd2b42dd858caf25b",
    "366fa60e61f67c9c74edab424080dc8c"
) {

    /**
     * Builds every table on an empty database. Each statement uses IF NOT EXISTS, so a table that
     * already exists is left as it is, even when its columns differ from the text here; only
     * onValidateSchema notices such a difference. Every column list here must match the ColumnSpec
     * entries there exactly, including the DEFAULT text and whether NOT NULL is present.
     */
    override fun createAllTables(connection: SqlConnection) {
        // The main article table. Its row key is the AUTOINCREMENT id near the end, not news_id,
        // so the schema alone does not stop two rows from sharing a news_id. Almost every column
        // is NOT NULL with a DEFAULT, so an insert that leaves a column out gets '' or 0 ('local',
        // 'image' or '0' for the few listed). Only full_content and need_reporting accept NULL.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `news` (`news_id` INTEGER NOT NULL, `title` TEXT NOT NULL DEFAULT '', `org_img_url` TEXT NOT NULL DEFAULT '', `img_url` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL DEFAULT '', `link_url` TEXT NOT NULL DEFAULT '', `author` TEXT NOT NULL DEFAULT '', `type` TEXT NOT NULL DEFAULT 'local', `news_type` TEXT NOT NULL DEFAULT 'image', `like_count` INTEGER NOT NULL DEFAULT 0, `publish_time` INTEGER NOT NULL, `video_id` TEXT NOT NULL DEFAULT '', `media_id` INTEGER NOT NULL, `media_name` TEXT NOT NULL DEFAULT '', `media_icon_url` TEXT NOT NULL DEFAULT '', `followed` INTEGER NOT NULL DEFAULT 0, `comment_count` INTEGER NOT NULL DEFAULT 0, `is_read` INTEGER NOT NULL DEFAULT 0, `is_shown` INTEGER NOT NULL DEFAULT 0, `media_home_url` TEXT NOT NULL DEFAULT '', `content_total_length` INTEGER NOT NULL DEFAULT 0, `full_content` TEXT DEFAULT '', `voice_id` TEXT NOT NULL DEFAULT '', `push_shown` INTEGER NOT NULL DEFAULT 0, `thumbnail_url` TEXT NOT NULL DEFAULT '', `topic_id` TEXT NOT NULL DEFAULT '', `duplicate_show` INTEGER NOT NULL DEFAULT 0, `hot_word_flag` INTEGER NOT NULL DEFAULT 0, `share_count` INTEGER NOT NULL DEFAULT 0, `is_liked` INTEGER NOT NULL DEFAULT 0, `read_count` INTEGER NOT NULL DEFAULT 0, `create_time` INTEGER NOT NULL DEFAULT 0, `update_time` INTEGER NOT NULL DEFAULT 0, `tags` TEXT NOT NULL DEFAULT '', `category_id` INTEGER NOT NULL DEFAULT 0, `area_keywords` TEXT NOT NULL DEFAULT '', `image_size` TEXT NOT NULL DEFAULT '', `hot_comment` TEXT NOT NULL DEFAULT '', `is_web_view` INTEGER NOT NULL DEFAULT 0, `article_tags` TEXT NOT NULL DEFAULT '', `cover_list` TEXT NOT NULL DEFAULT '', `custom_info` TEXT NOT NULL DEFAULT '', `hot_tags` TEXT NOT NULL DEFAULT '', `category_tags` TEXT NOT NULL DEFAULT '', `push_group` INTEGER NOT NULL DEFAULT 0, `commentator_list` TEXT NOT NULL DEFAULT '', `last_read_time` INTEGER NOT NULL DEFAULT 0, `content_type` INTEGER NOT NULL DEFAULT 0, `res_id` INTEGER NOT NULL DEFAULT 0, `show_fragment` INTEGER NOT NULL DEFAULT 0, `area_list` TEXT NOT NULL DEFAULT '', `summary` TEXT NOT NULL DEFAULT '', `obj_type` INTEGER NOT NULL DEFAULT 0, `user_content` TEXT NOT NULL DEFAULT '', `election_content` TEXT NOT NULL DEFAULT '', `ai_rewrite_flag` INTEGER NOT NULL DEFAULT 0, `news_source_title` TEXT NOT NULL DEFAULT '', `day_time` INTEGER NOT NULL DEFAULT 0, `description` TEXT NOT NULL DEFAULT '', `similarity_flag` INTEGER NOT NULL DEFAULT 0, `collection_count` INTEGER NOT NULL DEFAULT 0, `need_reporting` INTEGER DEFAULT 0, `push_type` INTEGER NOT NULL DEFAULT 0, `event_id` TEXT NOT NULL DEFAULT '', `recommend_type` TEXT NOT NULL DEFAULT '0', `state_name` TEXT NOT NULL DEFAULT '', `city_name` TEXT NOT NULL DEFAULT '', `iso` TEXT NOT NULL DEFAULT '', `is_interest` INTEGER NOT NULL DEFAULT 0, `is_history` TEXT NOT NULL DEFAULT '0', `batch_id` TEXT NOT NULL DEFAULT '', `copyrighted` INTEGER NOT NULL DEFAULT 0, `end_text` TEXT NOT NULL DEFAULT '', `click_report` INTEGER NOT NULL DEFAULT 0, `angry_count` INTEGER NOT NULL DEFAULT 0, `interested_count` INTEGER NOT NULL DEFAULT 0, `not_interested_count` INTEGER NOT NULL DEFAULT 0, `surprised_count` INTEGER NOT NULL DEFAULT 0, `is_fake` INTEGER NOT NULL DEFAULT 0, `media_type` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `requestId` TEXT NOT NULL DEFAULT '')")
        // local_news and several similar list tables below hold just a news_id and a res_id beside
        // their own id. AUTOINCREMENT stops SQLite from reusing a rowid that was handed out
        // before, even after rows are deleted, so ids keep growing.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `local_news` (`news_id` INTEGER NOT NULL, `res_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // Unlike local_news, this id column also carries DEFAULT 0. The matching ColumnSpec in
        // onValidateSchema therefore gives id the default "0", and changing one side without the
        // other makes validation fail.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `preference_news` (`news_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `category_name` TEXT NOT NULL DEFAULT '', `res_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `follow_news` (`news_id` INTEGER NOT NULL, `media_id` INTEGER NOT NULL, `res_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
        // media_news is keyed by news_id itself, so it can hold at most one media_id per news_id,
        // and it has no separate id column.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `media_news` (`news_id` INTEGER NOT NULL, `media_id` INTEGER NOT NULL, PRIMARY KEY(`news_id`))")
        // search_news lets the same news_id appear under different search keys. The unique index
        // created next limits each search_key and link_url pair to one row.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `search_news` (`news_id` INTEGER NOT NULL, `search_key` TEXT NOT NULL DEFAULT '', `link_url` TEXT NOT NULL DEFAULT '', `res_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
        // The index name and its column order (search_key first, then link_url) are repeated in
        // the IndexSpec built during validation. Renaming the index, or reordering its columns on
        // only one side, makes search_news fail validation.
        SQLiteUtil.execSql(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_search_news_search_key_link_url` ON `search_news` (`search_key`, `link_url`)")
        // newest_news uses news_id as its primary key and has no id column, so is_hot and is_show
        // are stored once per article rather than once per listing.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `newest_news` (`news_id` INTEGER NOT NULL, `is_hot` INTEGER NOT NULL DEFAULT 0, `is_show` INTEGER NOT NULL DEFAULT 0, `res_id` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`news_id`))")
        // foryou_news is the only list table whose news_id has DEFAULT 0. group is an SQL keyword,
        // which is why it needs the backtick quoting, as like and desc do in later tables.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `foryou_news` (`news_id` INTEGER NOT NULL DEFAULT 0, `group` INTEGER NOT NULL DEFAULT 0, `res_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `headlines_news` (`news_id` INTEGER NOT NULL, `res_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `topic_news` (`news_id` INTEGER NOT NULL, `res_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `offline_news` (`news_id` INTEGER NOT NULL, `res_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // top_news adds a scene column, defaulting to 0, to the usual news_id, res_id and id
        // layout, so one article can be listed under several scene values.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `top_news` (`news_id` INTEGER NOT NULL, `res_id` INTEGER NOT NULL DEFAULT 0, `scene` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // comment_record is keyed by the pair (recommend_id, reply_id), so a second row for the
        // same pair conflicts even when its news_id differs. show starts at 1 and like at 0 when
        // an insert leaves them out.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `comment_record` (`news_id` INTEGER NOT NULL, `recommend_id` INTEGER NOT NULL, `reply_id` INTEGER NOT NULL, `show` INTEGER NOT NULL DEFAULT 1, `like` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`recommend_id`, `reply_id`))")
        // detail_news_req_record pairs a news_id with a detail_news_id. Both are NOT NULL without
        // defaults, so every insert has to supply them; type falls back to ''.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `detail_news_req_record` (`news_id` INTEGER NOT NULL, `detail_news_id` INTEGER NOT NULL, `type` TEXT NOT NULL DEFAULT '', `res_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `city_news` (`news_id` INTEGER NOT NULL, `city_name` TEXT NOT NULL, `res_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // push_news_record repeats several article fields, but it stores like_count and read_count
        // as TEXT with an empty default, whereas news stores them as INTEGER. The validation
        // entries for this table mirror the TEXT types.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `push_news_record` (`news_id` INTEGER NOT NULL, `title` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL DEFAULT '', `img_url` TEXT NOT NULL DEFAULT '', `comment_count` INTEGER NOT NULL DEFAULT 0, `news_type` TEXT NOT NULL DEFAULT 'image', `type` TEXT NOT NULL DEFAULT 'local', `push_show_time` INTEGER NOT NULL DEFAULT 0, `badge_shown` INTEGER NOT NULL DEFAULT 0, `obj_type` INTEGER NOT NULL DEFAULT 0, `media_name` TEXT NOT NULL DEFAULT '', `like_count` TEXT NOT NULL DEFAULT '', `read_count` TEXT NOT NULL DEFAULT '', `user_content` TEXT NOT NULL DEFAULT '', `election_content` TEXT NOT NULL DEFAULT '', `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // In election_news, type is an INTEGER with no default, while the type column of news and
        // push_news_record is TEXT.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `election_news` (`news_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `res_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // notice takes its id from the caller: id is the primary key but has no AUTOINCREMENT, so
        // inserting an id that already exists conflicts with the stored row. news_img is the only
        // column in this table that may hold NULL.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `notice` (`id` INTEGER NOT NULL, `news_id` INTEGER NOT NULL, `comment_id` INTEGER NOT NULL, `reply_id` INTEGER NOT NULL, `news_img` TEXT DEFAULT '', `news_title` TEXT NOT NULL DEFAULT '', `from_user_name` TEXT NOT NULL DEFAULT '', `from_user_head_url` TEXT NOT NULL DEFAULT '', `from_user_account_type` INTEGER NOT NULL, `type` INTEGER NOT NULL, `obj_type` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `notice_flag` INTEGER NOT NULL, `is_read` INTEGER NOT NULL DEFAULT 0, `notice_type` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        // fcm_push stores push payload fields mostly as text, including news_id and res_id (res_id
        // defaults to '0'), which are integers in other tables. Every column except id has a
        // DEFAULT. Its AUTOINCREMENT id sits before screen_status and show_expire rather than
        // last, and the validation map inserts the columns in the same order.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `fcm_push` (`notice_type` TEXT NOT NULL DEFAULT '', `jump_pape` TEXT NOT NULL DEFAULT '', `news_id` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL DEFAULT '', `img_url` TEXT NOT NULL DEFAULT '', `comment_count` INTEGER NOT NULL DEFAULT 0, `news_type` INTEGER NOT NULL DEFAULT 0, `obj_type` TEXT NOT NULL DEFAULT '', `push_group` TEXT NOT NULL DEFAULT '0', `push_id` TEXT NOT NULL DEFAULT '', `push_conf` TEXT NOT NULL DEFAULT '', `commentator_list` TEXT NOT NULL DEFAULT '', `hot_comment` TEXT NOT NULL DEFAULT '', `res_id` TEXT NOT NULL DEFAULT '0', `timestamp` INTEGER NOT NULL DEFAULT 0, `day_time` INTEGER NOT NULL DEFAULT 0, `news_list` TEXT NOT NULL DEFAULT '', `is_short_video` TEXT NOT NULL DEFAULT '0', `media_id` INTEGER NOT NULL DEFAULT 0, `from_user_id` INTEGER NOT NULL DEFAULT 0, `news_event` TEXT NOT NULL DEFAULT '0', `recommend_type` TEXT NOT NULL DEFAULT '0', `state_name` TEXT NOT NULL DEFAULT '', `city_name` TEXT NOT NULL DEFAULT '', `iso` TEXT NOT NULL DEFAULT '', `media_name` TEXT NOT NULL DEFAULT '', `like_count` TEXT NOT NULL DEFAULT '0', `read_count` TEXT NOT NULL DEFAULT '0', `user_content` TEXT NOT NULL DEFAULT '', `election_content` TEXT NOT NULL DEFAULT '', `crime_map_report` TEXT NOT NULL DEFAULT '', `data_id` TEXT NOT NULL DEFAULT '', `approx_traffic` TEXT NOT NULL DEFAULT '', `tsf_img_url` TEXT NOT NULL DEFAULT '', `google_trend_list` TEXT NOT NULL DEFAULT '', `safety_warning_msg` TEXT NOT NULL DEFAULT '', `lottery_list` TEXT NOT NULL DEFAULT '', `earthquake_info` TEXT NOT NULL DEFAULT '', `comment_user_id` INTEGER NOT NULL DEFAULT 0, `comment_user_name` TEXT NOT NULL DEFAULT '', `comment_content` TEXT NOT NULL DEFAULT '', `interactive_type` TEXT NOT NULL DEFAULT '', `comment_id` INTEGER NOT NULL DEFAULT 0, `reply_id` INTEGER NOT NULL DEFAULT 0, `from_user_name` TEXT NOT NULL DEFAULT '', `from_user_photo` TEXT NOT NULL DEFAULT '', `black_type` INTEGER NOT NULL DEFAULT 0, `black_end_time` INTEGER NOT NULL DEFAULT 0, `media_icon` TEXT NOT NULL DEFAULT '', `mix_news_type` TEXT NOT NULL DEFAULT '', `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `screen_status` INTEGER NOT NULL DEFAULT 0, `show_expire` INTEGER NOT NULL DEFAULT 0)")
        // local_push tracks push_type and push_shown per news_id. Both default to 0, so a bare
        // insert of a news_id yields an unshown row.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `local_push` (`news_id` INTEGER NOT NULL, `push_type` INTEGER NOT NULL DEFAULT 0, `push_shown` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // reading_reports is the smallest table: one news_id per row plus its own id, with no
        // other column or default.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `reading_reports` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // push_config declares no DEFAULT for its first seventeen settings, from push_type through
        // update_time, so every insert must supply them. The later settings default to 0, except
        // allow_clean, close_pop_window_by_unlock and notice_count, which default to 1.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `push_config` (`push_type` TEXT NOT NULL, `pull_freq` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `pre_load_ad` INTEGER NOT NULL, `is_hang` INTEGER NOT NULL, `screen_status` INTEGER NOT NULL, `light_screen` INTEGER NOT NULL, `need_sound` INTEGER NOT NULL, `need_vibrate` INTEGER NOT NULL, `mask_return_key` INTEGER NOT NULL, `close_pop_window` INTEGER NOT NULL, `use_ac` INTEGER NOT NULL, `first_day_effect` INTEGER NOT NULL, `show_detail` INTEGER NOT NULL, `show_expire` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `langscape_display` INTEGER NOT NULL DEFAULT 0, `reception_display` INTEGER NOT NULL DEFAULT 0, `max_flag` INTEGER NOT NULL DEFAULT 0, `allow_clean` INTEGER NOT NULL DEFAULT 1, `close_pop_window_by_unlock` INTEGER NOT NULL DEFAULT 1, `is_mute` INTEGER NOT NULL DEFAULT 0, `notice_count` INTEGER NOT NULL DEFAULT 1, `notice_expire` INTEGER NOT NULL DEFAULT 0, `sys_flag` INTEGER NOT NULL DEFAULT 0, `mem_type` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
        // election_schedule is keyed by a caller-supplied id and has no DEFAULT on any column, so
        // an insert must supply every value. desc needs quoting because it is an SQL keyword.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `election_schedule` (`id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `specialId` INTEGER NOT NULL, `title` TEXT NOT NULL, `desc` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `has_news` INTEGER NOT NULL, `is_subscription` INTEGER NOT NULL, `subscription_type` INTEGER NOT NULL, `system_calendar_id` INTEGER NOT NULL, `insert_time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `relate_news` (`news_id` INTEGER NOT NULL, `res_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `video_news` (`news_id` INTEGER NOT NULL, `res_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `media_news_v2` (`news_id` INTEGER NOT NULL, `media_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
        // favor_news requires both news_id and type on insert, since neither has a default; only
        // id is filled in automatically.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `favor_news` (`news_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `search_video_news` (`news_id` INTEGER NOT NULL, `search_key` TEXT NOT NULL DEFAULT '', `res_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // resident_push keeps one push_shown flag per row, defaulting to 0. Like the other push
        // tables it does not constrain news_id, so the same article can be queued more than once.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `resident_push` (`news_id` INTEGER NOT NULL, `push_shown` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // news_media_v2 is keyed by media_id, giving one row per media source. media_news_v2
        // above, by contrast, links news to media through its own id and allows repeated pairs.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `news_media_v2` (`media_id` INTEGER NOT NULL, `name` TEXT NOT NULL DEFAULT '', `icon_url` TEXT NOT NULL DEFAULT '', `follow_status` INTEGER NOT NULL DEFAULT 0, `insert_time` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`media_id`))")
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `post_feed` (`news_id` INTEGER NOT NULL, `res_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // pop_recommend_news defaults both scene and show to 0, whereas comment_record defaults
        // its show column to 1.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS `pop_recommend_news` (`news_id` INTEGER NOT NULL, `scene` INTEGER NOT NULL DEFAULT 0, `show` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // Room's bookkeeping table. It is created after the entity tables, and dropAllTables does
        // not remove it, so the stored hash survives a drop of the entity tables.
        SQLiteUtil.execSql(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the same hash that the constructor received first. INSERT OR REPLACE with the
        // fixed id 42 overwrites the single row, so running this again leaves one row instead of
        // adding a second.
        SQLiteUtil.execSql(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd99ec70fdb7abfcfd2b42dd858caf25b')")
    }

    /**
     * Removes the 32 tables created above, in the same order, and leaves room_master_table in
     * place. IF EXISTS lets this run on a partly built database without failing. SQLite drops the
     * search_news index together with its table, so no separate DROP INDEX is issued.
     */
    override fun dropAllTables(connection: SqlConnection) {
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `news`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `local_news`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `preference_news`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `follow_news`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `media_news`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `search_news`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `newest_news`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `foryou_news`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `headlines_news`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `topic_news`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `offline_news`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `top_news`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `comment_record`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `detail_news_req_record`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `city_news`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `push_news_record`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `election_news`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `notice`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `fcm_push`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `local_push`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `reading_reports`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `push_config`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `election_schedule`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `relate_news`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `video_news`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `media_news_v2`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `favor_news`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `search_video_news`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `resident_push`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `news_media_v2`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `post_feed`")
        SQLiteUtil.execSql(connection, "DROP TABLE IF EXISTS `pop_recommend_news`")
    }

    /**
     * Nothing extra runs after the tables are first created; all table setup happens in
     * createAllTables.
     */
    override fun onCreate(connection: SqlConnection) {
    }

    /**
     * Runs on every open of the database and hands the connection to
     * database.initInvalidationTracker. This is the only use of the database field in the class.
     */
    override fun onOpen(connection: SqlConnection) {
        val version = NewsDb_Impl.VERSION
        database.initInvalidationTracker(connection)
    }

    /**
     * Nothing runs after migrations finish, so the FTS trigger removal in onPreMigrate is the only
     * work these migrate hooks do.
     */
    override fun onPostMigrate(connection: SqlConnection) {
    }

    /**
     * Runs before any migration step, and clears FTS sync triggers through RoomDbUtil on that same
     * connection.
     */
    override fun onPreMigrate(connection: SqlConnection) {
        RoomDbUtil.dropFtsSyncTriggers(connection)
    }

    /**
     * Checks the 32 tables one at a time, in the order createAllTables creates them. For each
     * table it fills a LinkedHashMap of ColumnSpec keyed by column name, wraps it with the
     * expected indices in a TableSchema, reads the live description of the same table from the
     * connection, and compares the two with equality. The first difference returns a failed
     * ValidationResult, and later tables are not checked. Only when all 32 match does the method
     * succeed.
     */
    override fun onValidateSchema(connection: SqlConnection): ValidationResult {
        // Each ColumnSpec reads as: primary-key position (0 when the column is not in the key, 1
        // or higher for its place in the key), column name, declared type, DEFAULT text as written
        // in the SQL or null for none, whether NOT NULL is declared, and a final 1 that every
        // column here passes.
        val columns = LinkedHashMap<String, ColumnSpec>()
        // news_id is NOT NULL with no DEFAULT in the DDL, so its default is null rather than "0".
        // A DEFAULT added to the SQL would have to be added here as well.
        columns.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns.put("title", ColumnSpec(0, "title", "TEXT", "''", true, 1))
        columns.put("org_img_url", ColumnSpec(0, "org_img_url", "TEXT", "''", true, 1))
        columns.put("img_url", ColumnSpec(0, "img_url", "TEXT", "''", true, 1))
        columns.put("content", ColumnSpec(0, "content", "TEXT", "''", true, 1))
        columns.put("link_url", ColumnSpec(0, "link_url", "TEXT", "''", true, 1))
        columns.put("author", ColumnSpec(0, "author", "TEXT", "''", true, 1))
        // Defaults keep their SQL quoting. DEFAULT 'local' in the DDL becomes the Kotlin string
        // "'local'", and DEFAULT '' becomes "''", two quote characters, not a bare empty string.
        columns.put("type", ColumnSpec(0, "type", "TEXT", "'local'", true, 1))
        columns.put("news_type", ColumnSpec(0, "news_type", "TEXT", "'image'", true, 1))
        columns.put("like_count", ColumnSpec(0, "like_count", "INTEGER", "0", true, 1))
        columns.put("publish_time", ColumnSpec(0, "publish_time", "INTEGER", null, true, 1))
        columns.put("video_id", ColumnSpec(0, "video_id", "TEXT", "''", true, 1))
        columns.put("media_id", ColumnSpec(0, "media_id", "INTEGER", null, true, 1))
        columns.put("media_name", ColumnSpec(0, "media_name", "TEXT", "''", true, 1))
        columns.put("media_icon_url", ColumnSpec(0, "media_icon_url", "TEXT", "''", true, 1))
        columns.put("followed", ColumnSpec(0, "followed", "INTEGER", "0", true, 1))
        columns.put("comment_count", ColumnSpec(0, "comment_count", "INTEGER", "0", true, 1))
        columns.put("is_read", ColumnSpec(0, "is_read", "INTEGER", "0", true, 1))
        columns.put("is_shown", ColumnSpec(0, "is_shown", "INTEGER", "0", true, 1))
        columns.put("media_home_url", ColumnSpec(0, "media_home_url", "TEXT", "''", true, 1))
        columns.put("content_total_length", ColumnSpec(0, "content_total_length", "INTEGER", "0", true, 1))
        // full_content is declared without NOT NULL, so its flag is false even though its default
        // is still "''".
        columns.put("full_content", ColumnSpec(0, "full_content", "TEXT", "''", false, 1))
        columns.put("voice_id", ColumnSpec(0, "voice_id", "TEXT", "''", true, 1))
        columns.put("push_shown", ColumnSpec(0, "push_shown", "INTEGER", "0", true, 1))
        columns.put("thumbnail_url", ColumnSpec(0, "thumbnail_url", "TEXT", "''", true, 1))
        columns.put("topic_id", ColumnSpec(0, "topic_id", "TEXT", "''", true, 1))
        columns.put("duplicate_show", ColumnSpec(0, "duplicate_show", "INTEGER", "0", true, 1))
        columns.put("hot_word_flag", ColumnSpec(0, "hot_word_flag", "INTEGER", "0", true, 1))
        columns.put("share_count", ColumnSpec(0, "share_count", "INTEGER", "0", true, 1))
        columns.put("is_liked", ColumnSpec(0, "is_liked", "INTEGER", "0", true, 1))
        columns.put("read_count", ColumnSpec(0, "read_count", "INTEGER", "0", true, 1))
        columns.put("create_time", ColumnSpec(0, "create_time", "INTEGER", "0", true, 1))
        columns.put("update_time", ColumnSpec(0, "update_time", "INTEGER", "0", true, 1))
        columns.put("tags", ColumnSpec(0, "tags", "TEXT", "''", true, 1))
        columns.put("category_id", ColumnSpec(0, "category_id", "INTEGER", "0", true, 1))
        columns.put("area_keywords", ColumnSpec(0, "area_keywords", "TEXT", "''", true, 1))
        columns.put("image_size", ColumnSpec(0, "image_size", "TEXT", "''", true, 1))
        columns.put("hot_comment", ColumnSpec(0, "hot_comment", "TEXT", "''", true, 1))
        columns.put("is_web_view", ColumnSpec(0, "is_web_view", "INTEGER", "0", true, 1))
        columns.put("article_tags", ColumnSpec(0, "article_tags", "TEXT", "''", true, 1))
        columns.put("cover_list", ColumnSpec(0, "cover_list", "TEXT", "''", true, 1))
        columns.put("custom_info", ColumnSpec(0, "custom_info", "TEXT", "''", true, 1))
        columns.put("hot_tags", ColumnSpec(0, "hot_tags", "TEXT", "''", true, 1))
        columns.put("category_tags", ColumnSpec(0, "category_tags", "TEXT", "''", true, 1))
        columns.put("push_group", ColumnSpec(0, "push_group", "INTEGER", "0", true, 1))
        columns.put("commentator_list", ColumnSpec(0, "commentator_list", "TEXT", "''", true, 1))
        columns.put("last_read_time", ColumnSpec(0, "last_read_time", "INTEGER", "0", true, 1))
        columns.put("content_type", ColumnSpec(0, "content_type", "INTEGER", "0", true, 1))
        columns.put("res_id", ColumnSpec(0, "res_id", "INTEGER", "0", true, 1))
        columns.put("show_fragment", ColumnSpec(0, "show_fragment", "INTEGER", "0", true, 1))
        columns.put("area_list", ColumnSpec(0, "area_list", "TEXT", "''", true, 1))
        columns.put("summary", ColumnSpec(0, "summary", "TEXT", "''", true, 1))
        columns.put("obj_type", ColumnSpec(0, "obj_type", "INTEGER", "0", true, 1))
        columns.put("user_content", ColumnSpec(0, "user_content", "TEXT", "''", true, 1))
        columns.put("election_content", ColumnSpec(0, "election_content", "TEXT", "''", true, 1))
        columns.put("ai_rewrite_flag", ColumnSpec(0, "ai_rewrite_flag", "INTEGER", "0", true, 1))
        columns.put("news_source_title", ColumnSpec(0, "news_source_title", "TEXT", "''", true, 1))
        columns.put("day_time", ColumnSpec(0, "day_time", "INTEGER", "0", true, 1))
        columns.put("description", ColumnSpec(0, "description", "TEXT", "''", true, 1))
        columns.put("similarity_flag", ColumnSpec(0, "similarity_flag", "INTEGER", "0", true, 1))
        columns.put("collection_count", ColumnSpec(0, "collection_count", "INTEGER", "0", true, 1))
        // need_reporting is the other nullable column of news. Its DDL is INTEGER DEFAULT 0 with
        // no NOT NULL, which gives default "0" and the flag false.
        columns.put("need_reporting", ColumnSpec(0, "need_reporting", "INTEGER", "0", false, 1))
        columns.put("push_type", ColumnSpec(0, "push_type", "INTEGER", "0", true, 1))
        columns.put("event_id", ColumnSpec(0, "event_id", "TEXT", "''", true, 1))
        columns.put("recommend_type", ColumnSpec(0, "recommend_type", "TEXT", "'0'", true, 1))
        columns.put("state_name", ColumnSpec(0, "state_name", "TEXT", "''", true, 1))
        columns.put("city_name", ColumnSpec(0, "city_name", "TEXT", "''", true, 1))
        columns.put("iso", ColumnSpec(0, "iso", "TEXT", "''", true, 1))
        columns.put("is_interest", ColumnSpec(0, "is_interest", "INTEGER", "0", true, 1))
        columns.put("is_history", ColumnSpec(0, "is_history", "TEXT", "'0'", true, 1))
        columns.put("batch_id", ColumnSpec(0, "batch_id", "TEXT", "''", true, 1))
        columns.put("copyrighted", ColumnSpec(0, "copyrighted", "INTEGER", "0", true, 1))
        columns.put("end_text", ColumnSpec(0, "end_text", "TEXT", "''", true, 1))
        columns.put("click_report", ColumnSpec(0, "click_report", "INTEGER", "0", true, 1))
        columns.put("angry_count", ColumnSpec(0, "angry_count", "INTEGER", "0", true, 1))
        columns.put("interested_count", ColumnSpec(0, "interested_count", "INTEGER", "0", true, 1))
        columns.put("not_interested_count", ColumnSpec(0, "not_interested_count", "INTEGER", "0", true, 1))
        columns.put("surprised_count", ColumnSpec(0, "surprised_count", "INTEGER", "0", true, 1))
        columns.put("is_fake", ColumnSpec(0, "is_fake", "INTEGER", "0", true, 1))
        columns.put("media_type", ColumnSpec(0, "media_type", "INTEGER", "0", true, 1))
        // id is the only key column of news, so it carries position 1. Its DDL has AUTOINCREMENT
        // and no DEFAULT, so its default is null.
        columns.put("id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        // The last column, requestId, goes through TableColumns.putLast instead of put, and the
        // value putLast returns becomes the third TableSchema argument. Every table below follows
        // the same pattern with its final column.
        val foreignKeys = com.anythink.basead.b.c.TableColumns.putLast(columns, "requestId", ColumnSpec(0, "requestId", "TEXT", "''", true, 1))
        // news has no index in createAllTables, so its expected description gets an empty index
        // set as the fourth argument.
        val oldInfo = TableSchema("news", columns, foreignKeys, LinkedHashSet())
        // Reads the actual layout of news from the open connection, whether createAllTables or a
        // migration produced it.
        val newInfo = TableSchema.Reader.read(connection, "news")
        // For example, if a column foo TEXT NOT NULL DEFAULT '' were added to the news DDL but not
        // to this map, a newly created file would report foo while the map lacks it. The two
        // descriptions would then differ and validation would stop here.
        if (oldInfo != newInfo) {
            // The message names the table and its model class, then prints the expected and found
            // descriptions one after the other so they can be compared by eye.
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("news(com.telrenia.android.localnews.model.News).\n Expected:\n", oldInfo, "\n Found:\n", newInfo))
        }
        // The same four steps repeat for every remaining table. The numeric suffix on each
        // variable is the table's place in createAllTables, from 2 for local_news up to 32 for
        // pop_recommend_news.
        val columns2 = LinkedHashMap<String, ColumnSpec>()
        columns2.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns2.put("res_id", ColumnSpec(0, "res_id", "INTEGER", "0", true, 1))
        val foreignKeys2 = com.anythink.basead.b.c.TableColumns.putLast(columns2, "id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        val oldInfo2 = TableSchema("local_news", columns2, foreignKeys2, LinkedHashSet())
        val newInfo2 = TableSchema.Reader.read(connection, "local_news")
        if (oldInfo2 != newInfo2) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("local_news(com.telrenia.android.localnews.model.LocalNews).\n Expected:\n", oldInfo2, "\n Found:\n", newInfo2))
        }
        val columns3 = LinkedHashMap<String, ColumnSpec>()
        columns3.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns3.put("category_id", ColumnSpec(0, "category_id", "INTEGER", null, true, 1))
        columns3.put("category_name", ColumnSpec(0, "category_name", "TEXT", "''", true, 1))
        columns3.put("res_id", ColumnSpec(0, "res_id", "INTEGER", "0", true, 1))
        // The id default "0" here mirrors DEFAULT 0 on preference_news.id. local_news and news use
        // null because their id has no DEFAULT.
        val foreignKeys3 = com.anythink.basead.b.c.TableColumns.putLast(columns3, "id", ColumnSpec(1, "id", "INTEGER", "0", true, 1))
        val oldInfo3 = TableSchema("preference_news", columns3, foreignKeys3, LinkedHashSet())
        val newInfo3 = TableSchema.Reader.read(connection, "preference_news")
        if (oldInfo3 != newInfo3) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("preference_news(com.telrenia.android.localnews.model.PreferenceNews).\n Expected:\n", oldInfo3, "\n Found:\n", newInfo3))
        }
        val columns4 = LinkedHashMap<String, ColumnSpec>()
        columns4.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns4.put("media_id", ColumnSpec(0, "media_id", "INTEGER", null, true, 1))
        columns4.put("res_id", ColumnSpec(0, "res_id", "INTEGER", "0", true, 1))
        val foreignKeys4 = com.anythink.basead.b.c.TableColumns.putLast(columns4, "id", ColumnSpec(1, "id", "INTEGER", "0", true, 1))
        val oldInfo4 = TableSchema("follow_news", columns4, foreignKeys4, LinkedHashSet())
        val newInfo4 = TableSchema.Reader.read(connection, "follow_news")
        if (oldInfo4 != newInfo4) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("follow_news(com.telrenia.android.localnews.model.FollowNews).\n Expected:\n", oldInfo4, "\n Found:\n", newInfo4))
        }
        // media_news has news_id as its primary key, so news_id carries position 1. media_id, the
        // other column, is added through putLast with position 0.
        val columns5 = LinkedHashMap<String, ColumnSpec>()
        columns5.put("news_id", ColumnSpec(1, "news_id", "INTEGER", null, true, 1))
        val foreignKeys5 = com.anythink.basead.b.c.TableColumns.putLast(columns5, "media_id", ColumnSpec(0, "media_id", "INTEGER", null, true, 1))
        val oldInfo5 = TableSchema("media_news", columns5, foreignKeys5, LinkedHashSet())
        val newInfo5 = TableSchema.Reader.read(connection, "media_news")
        if (oldInfo5 != newInfo5) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("media_news(com.telrenia.android.localnews.model.MediaNews).\n Expected:\n", oldInfo5, "\n Found:\n", newInfo5))
        }
        // search_news lists its four ordinary columns and then its id, which has default "0"
        // because the DDL gives id DEFAULT 0.
        val columns6 = LinkedHashMap<String, ColumnSpec>()
        columns6.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns6.put("search_key", ColumnSpec(0, "search_key", "TEXT", "''", true, 1))
        columns6.put("link_url", ColumnSpec(0, "link_url", "TEXT", "''", true, 1))
        columns6.put("res_id", ColumnSpec(0, "res_id", "INTEGER", "0", true, 1))
        val foreignKeys6 = com.anythink.basead.b.c.TableColumns.putLast(columns6, "id", ColumnSpec(1, "id", "INTEGER", "0", true, 1))
        // search_news is the only table with an expected index; the other 31 tables pass an empty
        // set.
        val indices6 = LinkedHashSet<IndexSpec>()
        // The IndexSpec arguments are the index name from createAllTables, its columns in key
        // order, one sort order per column ("ASC" for both), and true for UNIQUE. Dropping UNIQUE
        // from the CREATE INDEX without flipping this flag would fail validation.
        indices6.add(IndexSpec("index_search_news_search_key_link_url", CollectionUtils.listOf(arrayOf("search_key", "link_url")), CollectionUtils.listOf(arrayOf("ASC", "ASC")), true))
        val oldInfo6 = TableSchema("search_news", columns6, foreignKeys6, indices6)
        val newInfo6 = TableSchema.Reader.read(connection, "search_news")
        if (oldInfo6 != newInfo6) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("search_news(com.telrenia.android.localnews.model.SearchNews).\n Expected:\n", oldInfo6, "\n Found:\n", newInfo6))
        }
        // newest_news has no id column, so news_id is the key at position 1. res_id, the last
        // column in its DDL, is the one passed to putLast.
        val columns7 = LinkedHashMap<String, ColumnSpec>()
        columns7.put("news_id", ColumnSpec(1, "news_id", "INTEGER", null, true, 1))
        columns7.put("is_hot", ColumnSpec(0, "is_hot", "INTEGER", "0", true, 1))
        columns7.put("is_show", ColumnSpec(0, "is_show", "INTEGER", "0", true, 1))
        val foreignKeys7 = com.anythink.basead.b.c.TableColumns.putLast(columns7, "res_id", ColumnSpec(0, "res_id", "INTEGER", "0", true, 1))
        val oldInfo7 = TableSchema("newest_news", columns7, foreignKeys7, LinkedHashSet())
        val newInfo7 = TableSchema.Reader.read(connection, "newest_news")
        if (oldInfo7 != newInfo7) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("newest_news(com.telrenia.android.localnews.model.NewestNews).\n Expected:\n", oldInfo7, "\n Found:\n", newInfo7))
        }
        val columns8 = LinkedHashMap<String, ColumnSpec>()
        // This is the only news_id spec with default "0", matching foryou_news's DEFAULT 0. group
        // is written unquoted here because the map key is plain text, not SQL.
        columns8.put("news_id", ColumnSpec(0, "news_id", "INTEGER", "0", true, 1))
        columns8.put("group", ColumnSpec(0, "group", "INTEGER", "0", true, 1))
        columns8.put("res_id", ColumnSpec(0, "res_id", "INTEGER", "0", true, 1))
        val foreignKeys8 = com.anythink.basead.b.c.TableColumns.putLast(columns8, "id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        val oldInfo8 = TableSchema("foryou_news", columns8, foreignKeys8, LinkedHashSet())
        val newInfo8 = TableSchema.Reader.read(connection, "foryou_news")
        if (oldInfo8 != newInfo8) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("foryou_news(com.telrenia.android.localnews.model.ForyouNews).\n Expected:\n", oldInfo8, "\n Found:\n", newInfo8))
        }
        // headlines_news repeats the local_news layout, except that its id has default "0" because
        // its DDL declares DEFAULT 0.
        val columns9 = LinkedHashMap<String, ColumnSpec>()
        columns9.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns9.put("res_id", ColumnSpec(0, "res_id", "INTEGER", "0", true, 1))
        val foreignKeys9 = com.anythink.basead.b.c.TableColumns.putLast(columns9, "id", ColumnSpec(1, "id", "INTEGER", "0", true, 1))
        val oldInfo9 = TableSchema("headlines_news", columns9, foreignKeys9, LinkedHashSet())
        val newInfo9 = TableSchema.Reader.read(connection, "headlines_news")
        if (oldInfo9 != newInfo9) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("headlines_news(com.telrenia.android.localnews.model.HeadlinesNews).\n Expected:\n", oldInfo9, "\n Found:\n", newInfo9))
        }
        // topic_news matches headlines_news column for column, including the "0" default on id.
        val columns10 = LinkedHashMap<String, ColumnSpec>()
        columns10.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns10.put("res_id", ColumnSpec(0, "res_id", "INTEGER", "0", true, 1))
        val foreignKeys10 = com.anythink.basead.b.c.TableColumns.putLast(columns10, "id", ColumnSpec(1, "id", "INTEGER", "0", true, 1))
        val oldInfo10 = TableSchema("topic_news", columns10, foreignKeys10, LinkedHashSet())
        val newInfo10 = TableSchema.Reader.read(connection, "topic_news")
        if (oldInfo10 != newInfo10) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("topic_news(com.telrenia.android.localnews.model.TopicNews).\n Expected:\n", oldInfo10, "\n Found:\n", newInfo10))
        }
        // offline_news follows local_news: its id has no DEFAULT, so the default is null.
        val columns11 = LinkedHashMap<String, ColumnSpec>()
        columns11.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns11.put("res_id", ColumnSpec(0, "res_id", "INTEGER", "0", true, 1))
        val foreignKeys11 = com.anythink.basead.b.c.TableColumns.putLast(columns11, "id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        val oldInfo11 = TableSchema("offline_news", columns11, foreignKeys11, LinkedHashSet())
        val newInfo11 = TableSchema.Reader.read(connection, "offline_news")
        if (oldInfo11 != newInfo11) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("offline_news(com.telrenia.android.localnews.model.OfflineNews).\n Expected:\n", oldInfo11, "\n Found:\n", newInfo11))
        }
        // top_news adds scene with default "0" to the usual news_id and res_id. Its id again has a
        // null default.
        val columns12 = LinkedHashMap<String, ColumnSpec>()
        columns12.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns12.put("res_id", ColumnSpec(0, "res_id", "INTEGER", "0", true, 1))
        columns12.put("scene", ColumnSpec(0, "scene", "INTEGER", "0", true, 1))
        val foreignKeys12 = com.anythink.basead.b.c.TableColumns.putLast(columns12, "id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        val oldInfo12 = TableSchema("top_news", columns12, foreignKeys12, LinkedHashSet())
        val newInfo12 = TableSchema.Reader.read(connection, "top_news")
        if (oldInfo12 != newInfo12) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("top_news(com.telrenia.android.localnews.model.TopNews).\n Expected:\n", oldInfo12, "\n Found:\n", newInfo12))
        }
        val columns13 = LinkedHashMap<String, ColumnSpec>()
        columns13.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        // comment_record has a two-column key, so recommend_id takes position 1 and reply_id
        // position 2, in the order of PRIMARY KEY(recommend_id, reply_id). news_id stays at 0
        // because it is not part of the key.
        columns13.put("recommend_id", ColumnSpec(1, "recommend_id", "INTEGER", null, true, 1))
        columns13.put("reply_id", ColumnSpec(2, "reply_id", "INTEGER", null, true, 1))
        columns13.put("show", ColumnSpec(0, "show", "INTEGER", "1", true, 1))
        // like, the last DDL column, goes through putLast with default "0", while show above
        // defaults to "1".
        val foreignKeys13 = com.anythink.basead.b.c.TableColumns.putLast(columns13, "like", ColumnSpec(0, "like", "INTEGER", "0", true, 1))
        val oldInfo13 = TableSchema("comment_record", columns13, foreignKeys13, LinkedHashSet())
        val newInfo13 = TableSchema.Reader.read(connection, "comment_record")
        if (oldInfo13 != newInfo13) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("comment_record(com.telrenia.android.localnews.model.CommentRecord).\n Expected:\n", oldInfo13, "\n Found:\n", newInfo13))
        }
        // detail_news_req_record expects news_id and detail_news_id with null defaults, matching
        // their DEFAULT-free DDL, and type with default "''".
        val columns14 = LinkedHashMap<String, ColumnSpec>()
        columns14.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns14.put("detail_news_id", ColumnSpec(0, "detail_news_id", "INTEGER", null, true, 1))
        columns14.put("type", ColumnSpec(0, "type", "TEXT", "''", true, 1))
        columns14.put("res_id", ColumnSpec(0, "res_id", "INTEGER", "0", true, 1))
        val foreignKeys14 = com.anythink.basead.b.c.TableColumns.putLast(columns14, "id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        val oldInfo14 = TableSchema("detail_news_req_record", columns14, foreignKeys14, LinkedHashSet())
        val newInfo14 = TableSchema.Reader.read(connection, "detail_news_req_record")
        if (oldInfo14 != newInfo14) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("detail_news_req_record(com.telrenia.android.localnews.model.DetailNewsReqRecord).\n Expected:\n", oldInfo14, "\n Found:\n", newInfo14))
        }
        val columns15 = LinkedHashMap<String, ColumnSpec>()
        columns15.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        // city_name is NOT NULL without a default here, unlike city_name in news, so inserts into
        // city_news must supply it.
        columns15.put("city_name", ColumnSpec(0, "city_name", "TEXT", null, true, 1))
        columns15.put("res_id", ColumnSpec(0, "res_id", "INTEGER", "0", true, 1))
        val foreignKeys15 = com.anythink.basead.b.c.TableColumns.putLast(columns15, "id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        val oldInfo15 = TableSchema("city_news", columns15, foreignKeys15, LinkedHashSet())
        val newInfo15 = TableSchema.Reader.read(connection, "city_news")
        if (oldInfo15 != newInfo15) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("city_news(com.telrenia.android.localnews.model.CityNews).\n Expected:\n", oldInfo15, "\n Found:\n", newInfo15))
        }
        val columns16 = LinkedHashMap<String, ColumnSpec>()
        columns16.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns16.put("title", ColumnSpec(0, "title", "TEXT", "''", true, 1))
        columns16.put("content", ColumnSpec(0, "content", "TEXT", "''", true, 1))
        columns16.put("img_url", ColumnSpec(0, "img_url", "TEXT", "''", true, 1))
        columns16.put("comment_count", ColumnSpec(0, "comment_count", "INTEGER", "0", true, 1))
        columns16.put("news_type", ColumnSpec(0, "news_type", "TEXT", "'image'", true, 1))
        columns16.put("type", ColumnSpec(0, "type", "TEXT", "'local'", true, 1))
        columns16.put("push_show_time", ColumnSpec(0, "push_show_time", "INTEGER", "0", true, 1))
        columns16.put("badge_shown", ColumnSpec(0, "badge_shown", "INTEGER", "0", true, 1))
        columns16.put("obj_type", ColumnSpec(0, "obj_type", "INTEGER", "0", true, 1))
        columns16.put("media_name", ColumnSpec(0, "media_name", "TEXT", "''", true, 1))
        // like_count and read_count are TEXT defaulting to "''" in push_news_record. fcm_push
        // later uses "'0'" for the same names, and news uses INTEGER with "0", so each spec
        // follows only its own table's DDL.
        columns16.put("like_count", ColumnSpec(0, "like_count", "TEXT", "''", true, 1))
        columns16.put("read_count", ColumnSpec(0, "read_count", "TEXT", "''", true, 1))
        columns16.put("user_content", ColumnSpec(0, "user_content", "TEXT", "''", true, 1))
        columns16.put("election_content", ColumnSpec(0, "election_content", "TEXT", "''", true, 1))
        val foreignKeys16 = com.anythink.basead.b.c.TableColumns.putLast(columns16, "id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        val oldInfo16 = TableSchema("push_news_record", columns16, foreignKeys16, LinkedHashSet())
        val newInfo16 = TableSchema.Reader.read(connection, "push_news_record")
        if (oldInfo16 != newInfo16) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("push_news_record(com.telrenia.android.localnews.model.PushNewsRecord).\n Expected:\n", oldInfo16, "\n Found:\n", newInfo16))
        }
        val columns17 = LinkedHashMap<String, ColumnSpec>()
        columns17.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        // type is INTEGER with no default here, while news and push_news_record declare a TEXT
        // type column.
        columns17.put("type", ColumnSpec(0, "type", "INTEGER", null, true, 1))
        columns17.put("res_id", ColumnSpec(0, "res_id", "INTEGER", "0", true, 1))
        val foreignKeys17 = com.anythink.basead.b.c.TableColumns.putLast(columns17, "id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        val oldInfo17 = TableSchema("election_news", columns17, foreignKeys17, LinkedHashSet())
        val newInfo17 = TableSchema.Reader.read(connection, "election_news")
        if (oldInfo17 != newInfo17) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("election_news(com.telrenia.android.localnews.model.election.ElectionNews).\n Expected:\n", oldInfo17, "\n Found:\n", newInfo17))
        }
        val columns18 = LinkedHashMap<String, ColumnSpec>()
        // notice starts with its key: id at position 1 with no default, because the DDL declares
        // the key but no AUTOINCREMENT.
        columns18.put("id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        columns18.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns18.put("comment_id", ColumnSpec(0, "comment_id", "INTEGER", null, true, 1))
        columns18.put("reply_id", ColumnSpec(0, "reply_id", "INTEGER", null, true, 1))
        // news_img is the only nullable column in notice, so its flag is false while its default
        // stays "''".
        columns18.put("news_img", ColumnSpec(0, "news_img", "TEXT", "''", false, 1))
        columns18.put("news_title", ColumnSpec(0, "news_title", "TEXT", "''", true, 1))
        columns18.put("from_user_name", ColumnSpec(0, "from_user_name", "TEXT", "''", true, 1))
        columns18.put("from_user_head_url", ColumnSpec(0, "from_user_head_url", "TEXT", "''", true, 1))
        columns18.put("from_user_account_type", ColumnSpec(0, "from_user_account_type", "INTEGER", null, true, 1))
        columns18.put("type", ColumnSpec(0, "type", "INTEGER", null, true, 1))
        columns18.put("obj_type", ColumnSpec(0, "obj_type", "INTEGER", null, true, 1))
        columns18.put("create_time", ColumnSpec(0, "create_time", "INTEGER", null, true, 1))
        columns18.put("notice_flag", ColumnSpec(0, "notice_flag", "INTEGER", null, true, 1))
        columns18.put("is_read", ColumnSpec(0, "is_read", "INTEGER", "0", true, 1))
        // notice_type, the final notice column, goes through putLast with default "0".
        val foreignKeys18 = com.anythink.basead.b.c.TableColumns.putLast(columns18, "notice_type", ColumnSpec(0, "notice_type", "INTEGER", "0", true, 1))
        val oldInfo18 = TableSchema("notice", columns18, foreignKeys18, LinkedHashSet())
        val newInfo18 = TableSchema.Reader.read(connection, "notice")
        if (oldInfo18 != newInfo18) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("notice(com.telrenia.android.localnews.model.Notice).\n Expected:\n", oldInfo18, "\n Found:\n", newInfo18))
        }
        // fcm_push has the largest map after news, and every column in it except id carries a
        // default, so a new payload field has to be added to the DDL and to this list together.
        val columns19 = LinkedHashMap<String, ColumnSpec>()
        columns19.put("notice_type", ColumnSpec(0, "notice_type", "TEXT", "''", true, 1))
        columns19.put("jump_pape", ColumnSpec(0, "jump_pape", "TEXT", "''", true, 1))
        // news_id is TEXT with default "''" in this table, although it is INTEGER everywhere else.
        columns19.put("news_id", ColumnSpec(0, "news_id", "TEXT", "''", true, 1))
        columns19.put("title", ColumnSpec(0, "title", "TEXT", "''", true, 1))
        columns19.put("content", ColumnSpec(0, "content", "TEXT", "''", true, 1))
        columns19.put("img_url", ColumnSpec(0, "img_url", "TEXT", "''", true, 1))
        columns19.put("comment_count", ColumnSpec(0, "comment_count", "INTEGER", "0", true, 1))
        columns19.put("news_type", ColumnSpec(0, "news_type", "INTEGER", "0", true, 1))
        columns19.put("obj_type", ColumnSpec(0, "obj_type", "TEXT", "''", true, 1))
        columns19.put("push_group", ColumnSpec(0, "push_group", "TEXT", "'0'", true, 1))
        columns19.put("push_id", ColumnSpec(0, "push_id", "TEXT", "''", true, 1))
        columns19.put("push_conf", ColumnSpec(0, "push_conf", "TEXT", "''", true, 1))
        columns19.put("commentator_list", ColumnSpec(0, "commentator_list", "TEXT", "''", true, 1))
        columns19.put("hot_comment", ColumnSpec(0, "hot_comment", "TEXT", "''", true, 1))
        // res_id is TEXT defaulting to "'0'". The quotes are part of the default text, so writing
        // "0" here would not match the DDL's DEFAULT '0'.
        columns19.put("res_id", ColumnSpec(0, "res_id", "TEXT", "'0'", true, 1))
        columns19.put("timestamp", ColumnSpec(0, "timestamp", "INTEGER", "0", true, 1))
        columns19.put("day_time", ColumnSpec(0, "day_time", "INTEGER", "0", true, 1))
        columns19.put("news_list", ColumnSpec(0, "news_list", "TEXT", "''", true, 1))
        columns19.put("is_short_video", ColumnSpec(0, "is_short_video", "TEXT", "'0'", true, 1))
        columns19.put("media_id", ColumnSpec(0, "media_id", "INTEGER", "0", true, 1))
        columns19.put("from_user_id", ColumnSpec(0, "from_user_id", "INTEGER", "0", true, 1))
        columns19.put("news_event", ColumnSpec(0, "news_event", "TEXT", "'0'", true, 1))
        columns19.put("recommend_type", ColumnSpec(0, "recommend_type", "TEXT", "'0'", true, 1))
        columns19.put("state_name", ColumnSpec(0, "state_name", "TEXT", "''", true, 1))
        columns19.put("city_name", ColumnSpec(0, "city_name", "TEXT", "''", true, 1))
        columns19.put("iso", ColumnSpec(0, "iso", "TEXT", "''", true, 1))
        columns19.put("media_name", ColumnSpec(0, "media_name", "TEXT", "''", true, 1))
        columns19.put("like_count", ColumnSpec(0, "like_count", "TEXT", "'0'", true, 1))
        columns19.put("read_count", ColumnSpec(0, "read_count", "TEXT", "'0'", true, 1))
        columns19.put("user_content", ColumnSpec(0, "user_content", "TEXT", "''", true, 1))
        columns19.put("election_content", ColumnSpec(0, "election_content", "TEXT", "''", true, 1))
        columns19.put("crime_map_report", ColumnSpec(0, "crime_map_report", "TEXT", "''", true, 1))
        columns19.put("data_id", ColumnSpec(0, "data_id", "TEXT", "''", true, 1))
        columns19.put("approx_traffic", ColumnSpec(0, "approx_traffic", "TEXT", "''", true, 1))
        columns19.put("tsf_img_url", ColumnSpec(0, "tsf_img_url", "TEXT", "''", true, 1))
        columns19.put("google_trend_list", ColumnSpec(0, "google_trend_list", "TEXT", "''", true, 1))
        columns19.put("safety_warning_msg", ColumnSpec(0, "safety_warning_msg", "TEXT", "''", true, 1))
        columns19.put("lottery_list", ColumnSpec(0, "lottery_list", "TEXT", "''", true, 1))
        columns19.put("earthquake_info", ColumnSpec(0, "earthquake_info", "TEXT", "''", true, 1))
        columns19.put("comment_user_id", ColumnSpec(0, "comment_user_id", "INTEGER", "0", true, 1))
        columns19.put("comment_user_name", ColumnSpec(0, "comment_user_name", "TEXT", "''", true, 1))
        columns19.put("comment_content", ColumnSpec(0, "comment_content", "TEXT", "''", true, 1))
        columns19.put("interactive_type", ColumnSpec(0, "interactive_type", "TEXT", "''", true, 1))
        columns19.put("comment_id", ColumnSpec(0, "comment_id", "INTEGER", "0", true, 1))
        columns19.put("reply_id", ColumnSpec(0, "reply_id", "INTEGER", "0", true, 1))
        columns19.put("from_user_name", ColumnSpec(0, "from_user_name", "TEXT", "''", true, 1))
        columns19.put("from_user_photo", ColumnSpec(0, "from_user_photo", "TEXT", "''", true, 1))
        columns19.put("black_type", ColumnSpec(0, "black_type", "INTEGER", "0", true, 1))
        columns19.put("black_end_time", ColumnSpec(0, "black_end_time", "INTEGER", "0", true, 1))
        columns19.put("media_icon", ColumnSpec(0, "media_icon", "TEXT", "''", true, 1))
        columns19.put("mix_news_type", ColumnSpec(0, "mix_news_type", "TEXT", "''", true, 1))
        // id sits between mix_news_type and screen_status, where the DDL declares it. It is still
        // the key at position 1, even though it is not the last column.
        columns19.put("id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        columns19.put("screen_status", ColumnSpec(0, "screen_status", "INTEGER", "0", true, 1))
        // show_expire, the final DDL column, is the one passed to putLast here, not id.
        val foreignKeys19 = com.anythink.basead.b.c.TableColumns.putLast(columns19, "show_expire", ColumnSpec(0, "show_expire", "INTEGER", "0", true, 1))
        val oldInfo19 = TableSchema("fcm_push", columns19, foreignKeys19, LinkedHashSet())
        val newInfo19 = TableSchema.Reader.read(connection, "fcm_push")
        if (oldInfo19 != newInfo19) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("fcm_push(com.telrenia.android.localnews.model.FcmPush).\n Expected:\n", oldInfo19, "\n Found:\n", newInfo19))
        }
        // local_push expects push_type and push_shown with default "0" and an id with a null
        // default.
        val columns20 = LinkedHashMap<String, ColumnSpec>()
        columns20.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns20.put("push_type", ColumnSpec(0, "push_type", "INTEGER", "0", true, 1))
        columns20.put("push_shown", ColumnSpec(0, "push_shown", "INTEGER", "0", true, 1))
        val foreignKeys20 = com.anythink.basead.b.c.TableColumns.putLast(columns20, "id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        val oldInfo20 = TableSchema("local_push", columns20, foreignKeys20, LinkedHashSet())
        val newInfo20 = TableSchema.Reader.read(connection, "local_push")
        if (oldInfo20 != newInfo20) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("local_push(com.telrenia.android.localnews.model.LocalPush).\n Expected:\n", oldInfo20, "\n Found:\n", newInfo20))
        }
        // reading_reports has only news_id in the map before its id is added through putLast.
        val columns21 = LinkedHashMap<String, ColumnSpec>()
        columns21.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        val foreignKeys21 = com.anythink.basead.b.c.TableColumns.putLast(columns21, "id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        val oldInfo21 = TableSchema("reading_reports", columns21, foreignKeys21, LinkedHashSet())
        val newInfo21 = TableSchema.Reader.read(connection, "reading_reports")
        if (oldInfo21 != newInfo21) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("reading_reports(com.telrenia.android.localnews.model.ReadingReports).\n Expected:\n", oldInfo21, "\n Found:\n", newInfo21))
        }
        val columns22 = LinkedHashMap<String, ColumnSpec>()
        // push_type is TEXT NOT NULL with no default. The sixteen INTEGER settings that follow
        // have no default either, matching the DDL.
        columns22.put("push_type", ColumnSpec(0, "push_type", "TEXT", null, true, 1))
        columns22.put("pull_freq", ColumnSpec(0, "pull_freq", "INTEGER", null, true, 1))
        columns22.put("start_time", ColumnSpec(0, "start_time", "INTEGER", null, true, 1))
        columns22.put("end_time", ColumnSpec(0, "end_time", "INTEGER", null, true, 1))
        columns22.put("pre_load_ad", ColumnSpec(0, "pre_load_ad", "INTEGER", null, true, 1))
        columns22.put("is_hang", ColumnSpec(0, "is_hang", "INTEGER", null, true, 1))
        columns22.put("screen_status", ColumnSpec(0, "screen_status", "INTEGER", null, true, 1))
        columns22.put("light_screen", ColumnSpec(0, "light_screen", "INTEGER", null, true, 1))
        columns22.put("need_sound", ColumnSpec(0, "need_sound", "INTEGER", null, true, 1))
        columns22.put("need_vibrate", ColumnSpec(0, "need_vibrate", "INTEGER", null, true, 1))
        columns22.put("mask_return_key", ColumnSpec(0, "mask_return_key", "INTEGER", null, true, 1))
        columns22.put("close_pop_window", ColumnSpec(0, "close_pop_window", "INTEGER", null, true, 1))
        columns22.put("use_ac", ColumnSpec(0, "use_ac", "INTEGER", null, true, 1))
        columns22.put("first_day_effect", ColumnSpec(0, "first_day_effect", "INTEGER", null, true, 1))
        columns22.put("show_detail", ColumnSpec(0, "show_detail", "INTEGER", null, true, 1))
        columns22.put("show_expire", ColumnSpec(0, "show_expire", "INTEGER", null, true, 1))
        columns22.put("update_time", ColumnSpec(0, "update_time", "INTEGER", null, true, 1))
        columns22.put("langscape_display", ColumnSpec(0, "langscape_display", "INTEGER", "0", true, 1))
        columns22.put("reception_display", ColumnSpec(0, "reception_display", "INTEGER", "0", true, 1))
        columns22.put("max_flag", ColumnSpec(0, "max_flag", "INTEGER", "0", true, 1))
        // allow_clean, close_pop_window_by_unlock and notice_count default to "1". The other
        // settings after update_time default to "0".
        columns22.put("allow_clean", ColumnSpec(0, "allow_clean", "INTEGER", "1", true, 1))
        columns22.put("close_pop_window_by_unlock", ColumnSpec(0, "close_pop_window_by_unlock", "INTEGER", "1", true, 1))
        columns22.put("is_mute", ColumnSpec(0, "is_mute", "INTEGER", "0", true, 1))
        columns22.put("notice_count", ColumnSpec(0, "notice_count", "INTEGER", "1", true, 1))
        columns22.put("notice_expire", ColumnSpec(0, "notice_expire", "INTEGER", "0", true, 1))
        columns22.put("sys_flag", ColumnSpec(0, "sys_flag", "INTEGER", "0", true, 1))
        columns22.put("mem_type", ColumnSpec(0, "mem_type", "INTEGER", "0", true, 1))
        // push_config.id has DEFAULT 0 in the DDL, so its default here is "0".
        val foreignKeys22 = com.anythink.basead.b.c.TableColumns.putLast(columns22, "id", ColumnSpec(1, "id", "INTEGER", "0", true, 1))
        val oldInfo22 = TableSchema("push_config", columns22, foreignKeys22, LinkedHashSet())
        val newInfo22 = TableSchema.Reader.read(connection, "push_config")
        if (oldInfo22 != newInfo22) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("push_config(com.telrenia.android.localnews.model.PushConfig).\n Expected:\n", oldInfo22, "\n Found:\n", newInfo22))
        }
        val columns23 = LinkedHashMap<String, ColumnSpec>()
        // election_schedule puts its key first: id at position 1. Every column in this table has a
        // null default because its DDL has no DEFAULT clauses.
        columns23.put("id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        columns23.put("status", ColumnSpec(0, "status", "INTEGER", null, true, 1))
        columns23.put("specialId", ColumnSpec(0, "specialId", "INTEGER", null, true, 1))
        columns23.put("title", ColumnSpec(0, "title", "TEXT", null, true, 1))
        // desc is written unquoted here because it is a map key and a ColumnSpec name, not SQL
        // text.
        columns23.put("desc", ColumnSpec(0, "desc", "TEXT", null, true, 1))
        columns23.put("start_time", ColumnSpec(0, "start_time", "INTEGER", null, true, 1))
        columns23.put("end_time", ColumnSpec(0, "end_time", "INTEGER", null, true, 1))
        columns23.put("has_news", ColumnSpec(0, "has_news", "INTEGER", null, true, 1))
        columns23.put("is_subscription", ColumnSpec(0, "is_subscription", "INTEGER", null, true, 1))
        columns23.put("subscription_type", ColumnSpec(0, "subscription_type", "INTEGER", null, true, 1))
        columns23.put("system_calendar_id", ColumnSpec(0, "system_calendar_id", "INTEGER", null, true, 1))
        // insert_time, the final column, is added through putLast with no default, unlike
        // insert_time in news_media_v2, which defaults to "0".
        val foreignKeys23 = com.anythink.basead.b.c.TableColumns.putLast(columns23, "insert_time", ColumnSpec(0, "insert_time", "INTEGER", null, true, 1))
        val oldInfo23 = TableSchema("election_schedule", columns23, foreignKeys23, LinkedHashSet())
        val newInfo23 = TableSchema.Reader.read(connection, "election_schedule")
        if (oldInfo23 != newInfo23) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("election_schedule(com.telrenia.android.localnews.model.election.ElectionSchedule).\n Expected:\n", oldInfo23, "\n Found:\n", newInfo23))
        }
        // relate_news repeats headlines_news, including the "0" default on id.
        val columns24 = LinkedHashMap<String, ColumnSpec>()
        columns24.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns24.put("res_id", ColumnSpec(0, "res_id", "INTEGER", "0", true, 1))
        val foreignKeys24 = com.anythink.basead.b.c.TableColumns.putLast(columns24, "id", ColumnSpec(1, "id", "INTEGER", "0", true, 1))
        val oldInfo24 = TableSchema("relate_news", columns24, foreignKeys24, LinkedHashSet())
        val newInfo24 = TableSchema.Reader.read(connection, "relate_news")
        if (oldInfo24 != newInfo24) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("relate_news(com.telrenia.android.localnews.model.RelateNews).\n Expected:\n", oldInfo24, "\n Found:\n", newInfo24))
        }
        // video_news matches local_news: its id has a null default because its DDL has no DEFAULT.
        val columns25 = LinkedHashMap<String, ColumnSpec>()
        columns25.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns25.put("res_id", ColumnSpec(0, "res_id", "INTEGER", "0", true, 1))
        val foreignKeys25 = com.anythink.basead.b.c.TableColumns.putLast(columns25, "id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        val oldInfo25 = TableSchema("video_news", columns25, foreignKeys25, LinkedHashSet())
        val newInfo25 = TableSchema.Reader.read(connection, "video_news")
        if (oldInfo25 != newInfo25) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("video_news(com.telrenia.android.localnews.model.VideoNews).\n Expected:\n", oldInfo25, "\n Found:\n", newInfo25))
        }
        // media_news_v2 gives news_id, media_id and type no defaults, so a row needs all three.
        // Its id has DEFAULT 0 in the DDL and therefore default "0" here.
        val columns26 = LinkedHashMap<String, ColumnSpec>()
        columns26.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns26.put("media_id", ColumnSpec(0, "media_id", "INTEGER", null, true, 1))
        columns26.put("type", ColumnSpec(0, "type", "INTEGER", null, true, 1))
        val foreignKeys26 = com.anythink.basead.b.c.TableColumns.putLast(columns26, "id", ColumnSpec(1, "id", "INTEGER", "0", true, 1))
        val oldInfo26 = TableSchema("media_news_v2", columns26, foreignKeys26, LinkedHashSet())
        val newInfo26 = TableSchema.Reader.read(connection, "media_news_v2")
        if (oldInfo26 != newInfo26) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("media_news_v2(com.telrenia.android.localnews.model.MediaNewsV2).\n Expected:\n", oldInfo26, "\n Found:\n", newInfo26))
        }
        // favor_news expects news_id and type with null defaults and an id with no default.
        val columns27 = LinkedHashMap<String, ColumnSpec>()
        columns27.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns27.put("type", ColumnSpec(0, "type", "INTEGER", null, true, 1))
        val foreignKeys27 = com.anythink.basead.b.c.TableColumns.putLast(columns27, "id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        val oldInfo27 = TableSchema("favor_news", columns27, foreignKeys27, LinkedHashSet())
        val newInfo27 = TableSchema.Reader.read(connection, "favor_news")
        if (oldInfo27 != newInfo27) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("favor_news(com.telrenia.android.localnews.model.FavorNews).\n Expected:\n", oldInfo27, "\n Found:\n", newInfo27))
        }
        // search_video_news mirrors search_news without link_url, and it has no index, so an empty
        // set is passed below.
        val columns28 = LinkedHashMap<String, ColumnSpec>()
        columns28.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns28.put("search_key", ColumnSpec(0, "search_key", "TEXT", "''", true, 1))
        columns28.put("res_id", ColumnSpec(0, "res_id", "INTEGER", "0", true, 1))
        val foreignKeys28 = com.anythink.basead.b.c.TableColumns.putLast(columns28, "id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        val oldInfo28 = TableSchema("search_video_news", columns28, foreignKeys28, LinkedHashSet())
        val newInfo28 = TableSchema.Reader.read(connection, "search_video_news")
        if (oldInfo28 != newInfo28) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("search_video_news(com.telrenia.android.localnews.model.SearchVideoNews).\n Expected:\n", oldInfo28, "\n Found:\n", newInfo28))
        }
        // resident_push expects push_shown with default "0" next to news_id, then its id with a
        // null default.
        val columns29 = LinkedHashMap<String, ColumnSpec>()
        columns29.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns29.put("push_shown", ColumnSpec(0, "push_shown", "INTEGER", "0", true, 1))
        val foreignKeys29 = com.anythink.basead.b.c.TableColumns.putLast(columns29, "id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        val oldInfo29 = TableSchema("resident_push", columns29, foreignKeys29, LinkedHashSet())
        val newInfo29 = TableSchema.Reader.read(connection, "resident_push")
        if (oldInfo29 != newInfo29) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("resident_push(com.telrenia.android.localnews.model.ResidentPush).\n Expected:\n", oldInfo29, "\n Found:\n", newInfo29))
        }
        val columns30 = LinkedHashMap<String, ColumnSpec>()
        // news_media_v2 is keyed by media_id at position 1 and has no id column. insert_time, its
        // last column, goes through putLast with default "0".
        columns30.put("media_id", ColumnSpec(1, "media_id", "INTEGER", null, true, 1))
        columns30.put("name", ColumnSpec(0, "name", "TEXT", "''", true, 1))
        columns30.put("icon_url", ColumnSpec(0, "icon_url", "TEXT", "''", true, 1))
        columns30.put("follow_status", ColumnSpec(0, "follow_status", "INTEGER", "0", true, 1))
        val foreignKeys30 = com.anythink.basead.b.c.TableColumns.putLast(columns30, "insert_time", ColumnSpec(0, "insert_time", "INTEGER", "0", true, 1))
        val oldInfo30 = TableSchema("news_media_v2", columns30, foreignKeys30, LinkedHashSet())
        val newInfo30 = TableSchema.Reader.read(connection, "news_media_v2")
        if (oldInfo30 != newInfo30) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("news_media_v2(com.telrenia.android.localnews.model.NewsMediaV2).\n Expected:\n", oldInfo30, "\n Found:\n", newInfo30))
        }
        // post_feed has the same two columns and id as video_news.
        val columns31 = LinkedHashMap<String, ColumnSpec>()
        columns31.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        columns31.put("res_id", ColumnSpec(0, "res_id", "INTEGER", "0", true, 1))
        val foreignKeys31 = com.anythink.basead.b.c.TableColumns.putLast(columns31, "id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        val oldInfo31 = TableSchema("post_feed", columns31, foreignKeys31, LinkedHashSet())
        val newInfo31 = TableSchema.Reader.read(connection, "post_feed")
        if (oldInfo31 != newInfo31) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("post_feed(com.telrenia.android.localnews.model.PostFeed).\n Expected:\n", oldInfo31, "\n Found:\n", newInfo31))
        }
        val columns32 = LinkedHashMap<String, ColumnSpec>()
        columns32.put("news_id", ColumnSpec(0, "news_id", "INTEGER", null, true, 1))
        // In pop_recommend_news, scene and show both default to "0", whereas comment_record's show
        // defaults to "1".
        columns32.put("scene", ColumnSpec(0, "scene", "INTEGER", "0", true, 1))
        columns32.put("show", ColumnSpec(0, "show", "INTEGER", "0", true, 1))
        val foreignKeys32 = com.anythink.basead.b.c.TableColumns.putLast(columns32, "id", ColumnSpec(1, "id", "INTEGER", null, true, 1))
        val oldInfo32 = TableSchema("pop_recommend_news", columns32, foreignKeys32, LinkedHashSet())
        val newInfo32 = TableSchema.Reader.read(connection, "pop_recommend_news")
        if (oldInfo32 != newInfo32) {
            return ValidationResult(false, AdEventDispatcher.concatWithObjects("pop_recommend_news(com.telrenia.android.localnews.model.PopRecommendShowNews).\n Expected:\n", oldInfo32, "\n Found:\n", newInfo32))
        }
        // Reached only when all 32 comparisons matched, so success carries no message.
        return ValidationResult(true, null)
    }
}
