/*
 * Room migration whose version field picks one of two batches of ALTER and CREATE statements, run
 * in order on the given connection.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class NewsSchemaMigration3(
  startVersion: Int,
  endVersion: Int,
  public val version: Int,
) : Migration(startVersion, endVersion) {
  public override fun migrate(connection: SQLiteConnection) {
    // Selects which set of schema changes this instance applies.
    when (version) {
      0 -> {
        // Each added column is NOT NULL with a default, which SQLite requires when adding such a
        // column to a table that has rows.
        connection.execSQL("ALTER TABLE `news` ADD COLUMN `day_time` INTEGER NOT NULL DEFAULT 0")
        connection.execSQL("ALTER TABLE `news` ADD COLUMN `ai_rewrite_flag` INTEGER NOT NULL DEFAULT 0")
        connection.execSQL("ALTER TABLE `news` ADD COLUMN `news_source_title` TEXT NOT NULL DEFAULT ''")
      }
      else -> {
        // Re-running a batch fails at the first column that already exists.
        connection.execSQL("ALTER TABLE `news` ADD COLUMN `is_shown` INTEGER NOT NULL DEFAULT 0")
        connection.execSQL("ALTER TABLE `newest_news` ADD COLUMN `is_hot` INTEGER NOT NULL DEFAULT 0")
        connection.execSQL("ALTER TABLE `newest_news` ADD COLUMN `is_show` INTEGER NOT NULL DEFAULT 0")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `foryou_news` (`news_id` INTEGER NOT NULL, PRIMARY KEY(`news_id`))")
      }
    }
  }
}
