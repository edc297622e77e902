/*
 * Applies one of three schema changes, chosen by type, when Room migrates between the from and to
 * versions. Type 0 extends news_media and creates top_news, and type 1 creates election_schedule.
 * Every other type adds a text column to fcm_push.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

// type selects which schema change this migration applies
internal class NewsMediaMigration(from: Int, to: Int, private val type: Int) :
    Migration(from, to) {
    override fun migrate(connection: SQLiteConnection) {
        when (type) {
            0 -> {
                // Each new NOT NULL column has a default, which SQLite requires for ADD COLUMN so
                // that rows already in the table get a value.
                connection.execSQL("ALTER TABLE `news_media` ADD COLUMN `category_recommend` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `news_media` ADD COLUMN `status` INTEGER NOT NULL DEFAULT 1")
                connection.execSQL("ALTER TABLE `news_media` ADD COLUMN `sequence` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `top_news` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            }
            1 -> {
                connection.execSQL("CREATE TABLE IF NOT EXISTS `election_schedule` (`id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `specialId` INTEGER NOT NULL, `title` TEXT NOT NULL, `desc` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `has_news` INTEGER NOT NULL, `is_subscription` INTEGER NOT NULL, `subscription_type` INTEGER NOT NULL, `system_calendar_id` INTEGER NOT NULL, `insert_time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }
            else -> connection.execSQL("ALTER TABLE `fcm_push` ADD COLUMN `tsf_img_url` TEXT NOT NULL DEFAULT ''")
        }
    }
}
