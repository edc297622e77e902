/*
 * A schema migration in which migrationStep picks the SQL to run. Step 0 adds news.area_keywords
 * and creates offline_news, step 1 creates reading_reports, and any other value adds
 * news.end_text.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL


class NewsSchemaMigration4(
    startVersion: Int,
    endVersion: Int,
    val migrationStep: Int
): Migration(startVersion, endVersion) {

    override fun migrate(connection: SQLiteConnection) {
        when (migrationStep) {
            0 -> {
                // NOT NULL requires the DEFAULT so that existing rows get a value. Unlike CREATE
                // TABLE IF NOT EXISTS, running this again fails once the column exists.
                connection.execSQL("ALTER TABLE `news` ADD COLUMN `area_keywords` TEXT NOT NULL DEFAULT ''")

                connection.execSQL("CREATE TABLE IF NOT EXISTS `offline_news` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            }
            1 -> {
                connection.execSQL("CREATE TABLE IF NOT EXISTS `reading_reports` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            }
            else -> {
                connection.execSQL("ALTER TABLE `news` ADD COLUMN `end_text` TEXT NOT NULL DEFAULT ''")
            }
        }
    }
}
