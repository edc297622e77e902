/*
 * One Migration class serves three schema steps: version picks which DDL runs, apart from the
 * startVersion and endVersion that Room uses to place the step. Version 0 extends news and creates
 * election_news, version 1 extends push_config, and any other value adds duplicate_show to news.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class NewsSchemaMigration2(startVersion: Int, endVersion: Int, val version: Int) :
  Migration(startVersion = startVersion, endVersion = endVersion) {
  override fun migrate(connection: SQLiteConnection) {

    val db = connection
    when(version){
      0 -> {
        // SQLite accepts ADD COLUMN with NOT NULL only when a non-null DEFAULT is given; that
        // default also fills the rows already in the table, here with 0.
        db.execSQL(sql = "ALTER TABLE `news` ADD COLUMN `obj_type` INTEGER NOT NULL DEFAULT 0")
        db.execSQL(sql = "ALTER TABLE `news` ADD COLUMN `user_content` TEXT NOT NULL DEFAULT ''")
        db.execSQL(sql = "ALTER TABLE `news` ADD COLUMN `election_content` TEXT NOT NULL DEFAULT ''")
        // IF NOT EXISTS lets this step pass when election_news is already there, whereas the ALTER
        // TABLE lines above fail if their column already exists.
        db.execSQL(
          sql = "CREATE TABLE IF NOT EXISTS " +
            "`election_news` (`news_id` INTEGER NOT NULL, `type` INTEGER NOT NULL, " +
            "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)"
        )
      }

      1 ->{
        db.execSQL(sql = "ALTER TABLE `push_config` ADD COLUMN `allow_clean` INTEGER NOT NULL DEFAULT 1")
      }

      else -> {
        db.execSQL(sql = "ALTER TABLE `news` ADD COLUMN `duplicate_show` INTEGER NOT NULL DEFAULT 0")
      }
    }



  }
}
