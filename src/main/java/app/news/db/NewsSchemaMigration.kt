/*
 * Runs one schema change, chosen by index, when Room moves the database from version from to
 * version to. Index 0 adds summary to news, 1 adds crime_map_report to fcm_push, and any other
 * value takes the last branch.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * news schema migration
 */
class NewsSchemaMigration(
    from: Int,
    to: Int,
    val index: Int
) : Migration(from, to) {
    // index selects which schema change this migration applies
    override fun migrate(connection: SQLiteConnection) {
        if (index == 0) {
            // SQLite needs a non-null default when adding a NOT NULL column, so rows that already
            // exist receive an empty string.
            connection.execSQL("ALTER TABLE `news` ADD COLUMN `summary` TEXT NOT NULL DEFAULT ''")
        } else if (index == 1) {
            connection.execSQL("ALTER TABLE `fcm_push` ADD COLUMN `crime_map_report` TEXT NOT NULL DEFAULT ''")
        } else {
            // 修改news表，增加topic_id字段；创建topic_news表
            connection.execSQL("ALTER TABLE `news` ADD COLUMN `topic_id` TEXT NOT NULL DEFAULT ''")
            connection.execSQL("CREATE TABLE IF NOT EXISTS `topic_news` (`news_id` INTEGER NOT NULL, PRIMARY KEY(`news_id`))")
        }
    }
}
