/*
 * Runs a schema step chosen by version. Version 0 adds badge_shown to push_news_record and creates
 * the notice table. Every other value adds is_interest to news, the column that
 * NewsActionFunction's follow query filters on.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class NoticeMigration(startVersion: Int, endVersion: Int,val version: Int  ) :
  Migration(startVersion = startVersion, endVersion = endVersion) {
  override fun migrate(connection: SQLiteConnection) {
    val db = connection
    when(version){
      0 -> {
        // Existing rows receive badge_shown 0 from the DEFAULT, which SQLite requires when adding
        // a NOT NULL column.
        db.execSQL(sql = "ALTER TABLE `push_news_record` ADD COLUMN `badge_shown` INTEGER NOT NULL DEFAULT 0")

        // IF NOT EXISTS lets this statement pass when notice already exists. news_img is the only
        // text column here that is left nullable; the other text columns are NOT NULL with an
        // empty default.
        db.execSQL(
          sql = "CREATE TABLE IF NOT EXISTS `notice` (`id` INTEGER NOT NULL, " +
                "`news_id` INTEGER NOT NULL, `comment_id` INTEGER NOT NULL, " +
                "`reply_id` INTEGER NOT NULL, `news_img` TEXT DEFAULT '', " +
                "`news_title` TEXT NOT NULL DEFAULT '', `from_user_name` TEXT NOT NULL DEFAULT '', " +
                "`from_user_head_url` TEXT NOT NULL DEFAULT '', " +
                "`from_user_account_type` INTEGER NOT NULL, `type` INTEGER NOT NULL, " +
                "`obj_type` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, " +
                "`notice_flag` INTEGER NOT NULL, `is_read` INTEGER NOT NULL DEFAULT 0, " +
                "`notice_type` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))"
        )

      }
      else ->{
        db.execSQL(sql = "ALTER TABLE `news` ADD COLUMN `is_interest` INTEGER NOT NULL DEFAULT 0")

      }
    }


  }
}
