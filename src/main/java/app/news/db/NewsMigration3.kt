/*
 * Applies a set of SQLite schema changes as a Room Migration between the given start and end
 * versions. The type code, not the version numbers, decides which set runs. Type 0 adds a column
 * to news and rebuilds five link tables by copying rows into new tables. Type 1 adds columns to
 * push_news_record, fcm_push and push_config. Any other type adds media_type to news and three
 * text columns to fcm_push.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/** The type selects which set of schema changes this migration applies. */
class NewsMigration3(startVersion: Int, endVersion: Int, @JvmField val type: Int) :
    Migration(startVersion, endVersion) {
    /**
     * The statements in each branch run in order on the given connection, and a failing statement
     * throws out of migrate.
     */
    override fun migrate(db: SQLiteConnection) {
        when (type) {
            // Type 0 adds a column and rebuilds five tables.
            0 -> {
                // SQLite requires a default when adding a NOT NULL column, so existing news rows
                // get content_type 0.
                db.execSQL(
                    "ALTER TABLE `news` ADD COLUMN `content_type` INTEGER NOT NULL DEFAULT 0"
                )
                // SQLite's ALTER TABLE cannot change column definitions, so the table is rebuilt:
                // create a _new_ copy, copy the rows, drop the old table and rename the copy. The
                // drop must follow the copy, or the rows would be lost.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `_new_preference_news` (`news_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `category_name` TEXT NOT NULL DEFAULT '', `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)"
                )
                // id is not in the copied column list, so each copied row gets a freshly generated
                // autoincrement id instead of its old one.
                db.execSQL(
                    "INSERT INTO `_new_preference_news` (`news_id`,`category_id`,`category_name`) SELECT `news_id`,`category_id`,`category_name` FROM `preference_news`"
                )
                db.execSQL("DROP TABLE `preference_news`")
                db.execSQL("ALTER TABLE `_new_preference_news` RENAME TO `preference_news`")
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `_new_follow_news` (`news_id` INTEGER NOT NULL, `media_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)"
                )
                // As with preference_news, only news_id and media_id are carried over, and ids are
                // regenerated.
                db.execSQL("INSERT INTO `_new_follow_news` (`news_id`,`media_id`) SELECT `news_id`,`media_id` FROM `follow_news`")
                db.execSQL("DROP TABLE `follow_news`")
                db.execSQL("ALTER TABLE `_new_follow_news` RENAME TO `follow_news`")
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `_new_foryou_news` (`news_id` INTEGER NOT NULL DEFAULT 0, `group` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
                )
                // foryou_news is the one rebuild here that copies id as well, so its existing ids
                // survive the rebuild.
                db.execSQL("INSERT INTO `_new_foryou_news` (`news_id`,`group`,`id`) SELECT `news_id`,`group`,`id` FROM `foryou_news`")
                db.execSQL("DROP TABLE `foryou_news`")
                db.execSQL("ALTER TABLE `_new_foryou_news` RENAME TO `foryou_news`")
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `_new_headlines_news` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)"
                )
                // Only news_id is copied into the rebuilt headlines_news, so ids are renumbered.
                db.execSQL("INSERT INTO `_new_headlines_news` (`news_id`) SELECT `news_id` FROM `headlines_news`")
                db.execSQL("DROP TABLE `headlines_news`")
                db.execSQL("ALTER TABLE `_new_headlines_news` RENAME TO `headlines_news`")
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS `_new_topic_news` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)"
                )
                // topic_news keeps only news_id through the rebuild, and each row gets a new id.
                db.execSQL("INSERT INTO `_new_topic_news` (`news_id`) SELECT `news_id` FROM `topic_news`")
                db.execSQL("DROP TABLE `topic_news`")
                db.execSQL("ALTER TABLE `_new_topic_news` RENAME TO `topic_news`")
            }
            // Type 1 only adds columns, each with a default so existing rows satisfy NOT NULL.
            1 -> {
                db.execSQL(
                    "ALTER TABLE `push_news_record` ADD COLUMN `title` TEXT NOT NULL DEFAULT ''"
                )
                db.execSQL("ALTER TABLE `push_news_record` ADD COLUMN `content` TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE `push_news_record` ADD COLUMN `img_url` TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE `push_news_record` ADD COLUMN `comment_count` INTEGER NOT NULL DEFAULT 0")
                // Existing push_news_record rows get news_type 'image' rather than an empty
                // string.
                db.execSQL("ALTER TABLE `push_news_record` ADD COLUMN `news_type` TEXT NOT NULL DEFAULT 'image'")
                db.execSQL("ALTER TABLE `push_news_record` ADD COLUMN `media_name` TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE `push_news_record` ADD COLUMN `like_count` TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE `push_news_record` ADD COLUMN `read_count` TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE `push_news_record` ADD COLUMN `user_content` TEXT NOT NULL DEFAULT ''")
                db.execSQL(
                    "ALTER TABLE `push_news_record` ADD COLUMN `election_content` TEXT NOT NULL DEFAULT ''"
                )

                // fcm_push gains five of the same column names just added to push_news_record,
                // each with an empty-string default.
                db.execSQL("ALTER TABLE `fcm_push` ADD COLUMN `media_name` TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE `fcm_push` ADD COLUMN `like_count` TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE `fcm_push` ADD COLUMN `read_count` TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE `fcm_push` ADD COLUMN `user_content` TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE `fcm_push` ADD COLUMN `election_content` TEXT NOT NULL DEFAULT ''")

                // push_config rows start with max_flag 0.
                db.execSQL("ALTER TABLE `push_config` ADD COLUMN `max_flag` INTEGER NOT NULL DEFAULT 0")
            }
            else -> {
                // Every type other than 0 and 1 lands here. It adds the media_type column that
                // NewsDbAction2 reads, with 0 for existing rows.
                db.execSQL(
                    "ALTER TABLE `news` ADD COLUMN `media_type` INTEGER NOT NULL DEFAULT 0"
                )
                db.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `safety_warning_msg` TEXT NOT NULL DEFAULT ''"
                )
                db.execSQL("ALTER TABLE `fcm_push` ADD COLUMN `lottery_list` TEXT NOT NULL DEFAULT ''")
                db.execSQL(
                    "ALTER TABLE `fcm_push` ADD COLUMN `earthquake_info` TEXT NOT NULL DEFAULT ''"
                )
            }
        }
    }
}
