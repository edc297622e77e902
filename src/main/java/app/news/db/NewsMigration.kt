/*
 * Applies one of three schema changes, chosen by type, when Room migrates between the from and to
 * versions. Type 0 adds image_size to news and type 1 creates push_config. Every other type adds
 * two columns to push_config.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

// type selects which schema change this migration applies
internal class NewsMigration(from: Int, to: Int, private val type: Int) :
    Migration(from, to) {
    override fun migrate(connection: SQLiteConnection) {
        when (type) {
            0 -> connection.execSQL("ALTER TABLE `news` ADD COLUMN `image_size` TEXT NOT NULL DEFAULT ''")
            1 -> connection.execSQL("CREATE TABLE IF NOT EXISTS `push_config` (`push_type` TEXT NOT NULL, `pull_freq` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `pre_load_ad` INTEGER NOT NULL, `is_hang` INTEGER NOT NULL, `screen_status` INTEGER NOT NULL, `light_screen` INTEGER NOT NULL, `need_sound` INTEGER NOT NULL, `need_vibrate` INTEGER NOT NULL, `mask_return_key` INTEGER NOT NULL, `close_pop_window` INTEGER NOT NULL, `use_ac` INTEGER NOT NULL, `first_day_effect` INTEGER NOT NULL, `show_detail` INTEGER NOT NULL, `show_expire` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
            else -> {
                // ALTER TABLE fails unless push_config already exists, so this branch depends on
                // the table that the type 1 branch creates.
                connection.execSQL("ALTER TABLE `push_config` ADD COLUMN `notice_count` INTEGER NOT NULL DEFAULT 1")
                connection.execSQL("ALTER TABLE `push_config` ADD COLUMN `notice_expire` INTEGER NOT NULL DEFAULT 0")
            }

        }
    }
}
