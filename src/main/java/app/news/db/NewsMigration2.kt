/*
 * Applies one of three fixed sets of schema changes when Room migrates between the given versions,
 * with kind rather than the version numbers choosing the set. Each set adds columns with ALTER
 * TABLE, and kind 1 also creates resident_push.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import sqlite.SQLiteUtil.execSql as execSQL

/**
 * kind is independent of startVersion and endVersion, so whoever builds an instance must pair them
 * correctly.
 */
class NewsMigration2(
    startVersion: Int, endVersion: Int, private val kind: Int) : Migration(startVersion, endVersion) {
  public override fun migrate(connection: SQLiteConnection) {
    when(kind) {
      0 -> {
        // SQLite accepts a NOT NULL added column only with a non-null DEFAULT; existing rows
        // receive that default.
        execSQL(connection, "ALTER TABLE `news_media` ADD COLUMN `language` TEXT NOT NULL DEFAULT ''")
      }
      1 -> {
        execSQL(connection, "ALTER TABLE `news` ADD COLUMN `push_type` INTEGER NOT NULL DEFAULT 0")
        execSQL(connection, "ALTER TABLE `news` ADD COLUMN `event_id` TEXT NOT NULL DEFAULT ''")
        // recommend_type defaults to the text '0', not an empty string.
        execSQL(connection, "ALTER TABLE `news` ADD COLUMN `recommend_type` TEXT NOT NULL DEFAULT '0'")
        execSQL(connection, "ALTER TABLE `news` ADD COLUMN `state_name` TEXT NOT NULL DEFAULT ''")
        execSQL(connection, "ALTER TABLE `news` ADD COLUMN `city_name` TEXT NOT NULL DEFAULT ''")
        execSQL(connection, "ALTER TABLE `news` ADD COLUMN `iso` TEXT NOT NULL DEFAULT ''")
        // local_push
        execSQL(connection, "ALTER TABLE `local_push` ADD COLUMN `push_type` INTEGER NOT NULL DEFAULT 0")
        execSQL(connection, "ALTER TABLE `local_push` ADD COLUMN `push_shown` INTEGER NOT NULL DEFAULT 0")
        // push_config
        execSQL(connection, "ALTER TABLE `push_config` ADD COLUMN `langscape_display` INTEGER NOT NULL DEFAULT 0")
        execSQL(connection, "ALTER TABLE `push_config` ADD COLUMN `reception_display` INTEGER NOT NULL DEFAULT 0")
        // ResidentPush
        execSQL(connection, "CREATE TABLE IF NOT EXISTS `resident_push` (`news_id` INTEGER NOT NULL, `push_shown` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        return
      }
      else -> {
        execSQL(connection, "ALTER TABLE `fcm_push` ADD COLUMN `media_icon` TEXT NOT NULL DEFAULT ''")
        return
      }
    }
  }
}
