/*
 * Room migrations that each run one ALTER TABLE ADD COLUMN. Index 0 alters news_media. Index 1
 * adds need_reporting without NOT NULL, so it can hold NULL. Every other index, negative ones
 * included, adds click_report to news.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class ColumnMigration(
  startVersion: Int,
  endVersion: Int,
  val migrationIndex: Int,
) : Migration(startVersion, endVersion) {
  // Each instance adds one column, chosen by migrationIndex.
  override fun migrate(connection: SQLiteConnection) {
    when (migrationIndex) {
      0 -> {
        connection.execSQL("ALTER TABLE `news_media` ADD COLUMN `show_flag` INTEGER NOT NULL DEFAULT 1")
      }

      1 -> {
        connection.execSQL("ALTER TABLE `news` ADD COLUMN `need_reporting` INTEGER DEFAULT 0")
      }

      else -> {
        connection.execSQL("ALTER TABLE `news` ADD COLUMN `click_report` INTEGER NOT NULL DEFAULT 0")
      }
    }
  }
}
