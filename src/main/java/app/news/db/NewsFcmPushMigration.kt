/*
 * Room schema step that, depending on version, either creates the fcm_push table or adds an
 * is_history column to news.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

internal class NewsFcmPushMigration(
  startVersion: Int,
  endVersion: Int,
  public val version: Int,
) : Migration(startVersion, endVersion) {
  public override fun migrate(connection: SQLiteConnection) {
    // Selects which set of schema changes this instance applies.
    when (version) {
      0 -> {
        // IF NOT EXISTS leaves an existing fcm_push table untouched. Every column but id has a
        // default, so inserts may omit fields.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `fcm_push` (`notice_type` TEXT NOT NULL DEFAULT '', `jump_pape` TEXT NOT NULL DEFAULT '', `news_id` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL DEFAULT '', `img_url` TEXT NOT NULL DEFAULT '', `comment_count` INTEGER NOT NULL DEFAULT 0, `news_type` INTEGER NOT NULL DEFAULT 0, `obj_type` TEXT NOT NULL DEFAULT '', `push_group` TEXT NOT NULL DEFAULT '0', `push_id` TEXT NOT NULL DEFAULT '', `push_conf` TEXT NOT NULL DEFAULT '', `commentator_list` TEXT NOT NULL DEFAULT '', `hot_comment` TEXT NOT NULL DEFAULT '', `res_id` TEXT NOT NULL DEFAULT '0', `timestamp` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
      }
      else -> {
        // Unlike the create above, SQLite rejects adding a column that already exists, so this
        // branch can run only once per database.
        connection.execSQL("ALTER TABLE `news` ADD COLUMN `is_history` TEXT NOT NULL DEFAULT '0'")
      }
    }
  }
}
