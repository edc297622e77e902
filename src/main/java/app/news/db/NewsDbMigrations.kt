/*
 * Holds fixed Room migrations for the news database, each moving the schema from one version to
 * the next. Room chains the ones whose versions meet when it upgrades. They change tables by
 * ALTER, by rebuilding through a temporary table, or by dropping and recreating them. Dropped
 * tables lose their rows, so those tables start empty after the upgrade.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object NewsDbMigrations {

    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // news is rebuilt through newsTemp. The new table gives most columns defaults and adds
            // content_total_length, full_content and an autoincrement id.
            database.execSQL("CREATE TABLE IF NOT EXISTS newsTemp (`news_id` INTEGER NOT NULL, " +
                    "`title` TEXT NOT NULL DEFAULT '', " +
                    "`org_img_url` TEXT NOT NULL DEFAULT '', " +
                    "`img_url` TEXT NOT NULL DEFAULT '', " +
                    "`content` TEXT NOT NULL DEFAULT '', " +
                    "`link_url` TEXT NOT NULL DEFAULT '', " +
                    "`author` TEXT NOT NULL DEFAULT '', " +
                    "`type` TEXT NOT NULL DEFAULT 'image', " +
                    "`news_type` TEXT NOT NULL DEFAULT 'local', " +
                    "`like_count` INTEGER NOT NULL DEFAULT 0, " +
                    "`publish_time` INTEGER NOT NULL, " +
                    "`video_id` TEXT NOT NULL DEFAULT '', " +
                    "`media_id` INTEGER NOT NULL, " +
                    "`media_name` TEXT NOT NULL DEFAULT '', " +
                    "`media_icon_url` TEXT NOT NULL DEFAULT '', " +
                    "`followed` INTEGER NOT NULL DEFAULT 0, " +
                    "`comment_count` INTEGER NOT NULL DEFAULT 0, " +
                    "`is_read` INTEGER NOT NULL DEFAULT 0, " +
                    "`media_home_url` TEXT NOT NULL DEFAULT '', " +
                    "`content_total_length` INTEGER NOT NULL DEFAULT 0, " +
                    "`full_content` TEXT DEFAULT '', " +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            // Only the listed columns are copied, so content_total_length and full_content take
            // their defaults and each row gets a fresh id. publish_time and media_id have no
            // default, so a NULL in either column of an old row makes the insert fail, and the
            // migration with it.
            database.execSQL("INSERT INTO newsTemp(news_id, title, org_img_url, img_url, content, link_url, author, " +
                    "type, news_type, like_count, publish_time, video_id, media_id, media_name, media_icon_url, followed, " +
                    "comment_count, is_read, media_home_url)                            select " +
                    " news_id, title, org_img_url, img_url, content, link_url, author, type, news_type, like_count, publish_time, video_id, media_id, media_name, media_icon_url, " +
                    "followed, comment_count, is_read, media_home_url from news")
            // The old table is dropped only after the copy, and then newsTemp takes its name, so
            // later code still finds a table called news.
            database.execSQL("DROP TABLE news")
            database.execSQL("ALTER TABLE newsTemp RENAME TO news")
        }
    }

    val MIGRATION_6_7 = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing rows get an empty voice_id from the default.
            database.execSQL("ALTER TABLE news ADD COLUMN `voice_id` TEXT NOT NULL DEFAULT ''")
        }
    }

    val MIGRATION_10_11 = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE news ADD COLUMN `hot_word_flag`  INTEGER NOT NULL DEFAULT 0")
            // DROP TABLE without IF EXISTS fails when the table is missing, so foryou_news and
            // local_news must exist at version 10. None of their rows are kept.
            database.execSQL("DROP TABLE foryou_news")
            database.execSQL("CREATE TABLE IF NOT EXISTS foryou_news (`news_id` INTEGER NOT NULL,`group` INTEGER NOT NULL,`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            database.execSQL("DROP TABLE local_news")
            database.execSQL("CREATE TABLE IF NOT EXISTS local_news (`news_id` INTEGER NOT NULL,`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        }
    }

    val MIGRATION_12_13 = object : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing news rows get 0 for both times, an empty tags string and category 0.
            database.execSQL("ALTER TABLE news ADD COLUMN `create_time`  INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE news ADD COLUMN `update_time`  INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE news ADD COLUMN `tags` TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE news ADD COLUMN `category_id` INTEGER NOT NULL DEFAULT 0")
        }
    }

    val MIGRATION_21_22 = object : Migration(21, 22) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("DROP TABLE foryou_news")
            // foryou_news is recreated with defaults on every column, and its rows are discarded.
            database.execSQL("CREATE TABLE IF NOT EXISTS foryou_news (`news_id` INTEGER NOT NULL DEFAULT 0,`group` INTEGER NOT NULL DEFAULT 0,`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
        }
    }

    val MIGRATION_23_24 = object : Migration(23, 24) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing news_media rows get an empty language.
            database.execSQL("ALTER TABLE news_media ADD COLUMN `language` TEXT NOT NULL DEFAULT ''")
        }
    }

    val MIGRATION_24_25 = object : Migration(24, 25) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Five list tables are dropped and recreated with defaults on all their columns. All
            // five must exist at version 24, and each starts empty afterwards.
            database.execSQL("DROP TABLE preference_news")
            database.execSQL("CREATE TABLE IF NOT EXISTS preference_news (`news_id` INTEGER NOT NULL DEFAULT 0,`category_id` INTEGER NOT NULL DEFAULT 0,`category_name` TEXT NOT NULL DEFAULT '',`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
            database.execSQL("DROP TABLE headlines_news")
            database.execSQL("CREATE TABLE IF NOT EXISTS headlines_news (`news_id` INTEGER NOT NULL DEFAULT 0,`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
            database.execSQL("DROP TABLE follow_news")
            database.execSQL("CREATE TABLE IF NOT EXISTS follow_news (`news_id` INTEGER NOT NULL DEFAULT 0, `media_id` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
            database.execSQL("DROP TABLE topic_news")
            database.execSQL("CREATE TABLE IF NOT EXISTS topic_news (`news_id` INTEGER NOT NULL DEFAULT 0,`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
            database.execSQL("DROP TABLE foryou_news")
            database.execSQL("CREATE TABLE IF NOT EXISTS foryou_news (`news_id` INTEGER NOT NULL DEFAULT 0,`group` INTEGER NOT NULL DEFAULT 0,`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
        }
    }

    val MIGRATION_51_52 = object : Migration(51, 52) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // news_media is removed along with its rows. news_media_v2 starts empty and uses
            // media_id as its primary key instead of an autoincrement id, so it holds one row per
            // media id.
            database.execSQL("DROP TABLE news_media")
            database.execSQL("CREATE TABLE IF NOT EXISTS `news_media_v2` (`media_id` INTEGER NOT NULL, `name` TEXT NOT NULL DEFAULT '', `icon_url` TEXT NOT NULL DEFAULT '', `follow_status` INTEGER NOT NULL DEFAULT 0, `insert_time` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`media_id`))")
            database.execSQL("ALTER TABLE news ADD COLUMN `batch_id` TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE news ADD COLUMN `copyrighted` INTEGER NOT NULL DEFAULT 0")
        }
    }
}
