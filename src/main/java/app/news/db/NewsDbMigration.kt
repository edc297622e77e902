/*
 * Applies one of three schema changes, chosen by step, when Room moves the news database between
 * the given versions. Step 0 adds two columns to news and creates city_news. Step 1 rebuilds
 * fcm_push with the listed column definitions and keeps its rows. Every other step adds
 * mix_news_type to fcm_push.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

// The step selects which of the schema changes below this migration applies.
class NewsDbMigration(startVersion: Int, endVersion: Int, val step: Int) : Migration(startVersion, endVersion) {
	override fun migrate(connection: SQLiteConnection) {
		when (step) {
			0 -> {
				// SQLite only lets ALTER TABLE add a NOT NULL column when it also has a non-null
				// DEFAULT, so existing rows get 0 here and '' on the next line.
				connection.execSQL("ALTER TABLE `news` ADD COLUMN `show_fragment` INTEGER NOT NULL DEFAULT 0")
				connection.execSQL("ALTER TABLE `news` ADD COLUMN `area_list` TEXT NOT NULL DEFAULT ''")
				// IF NOT EXISTS leaves an existing city_news table as it is instead of failing.
				connection.execSQL("CREATE TABLE IF NOT EXISTS `city_news` (`news_id` INTEGER NOT NULL, `city_name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
			}
			1 -> {
				// SQLite cannot change the definition of an existing column, so the table is
				// rebuilt: a new table with the wanted definitions is created under a temporary
				// name and filled from the old one.
				connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_fcm_push` (`notice_type` TEXT NOT NULL DEFAULT '', `jump_pape` TEXT NOT NULL DEFAULT '', `news_id` TEXT NOT NULL DEFAULT '', `title` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL DEFAULT '', `img_url` TEXT NOT NULL DEFAULT '', `comment_count` INTEGER NOT NULL DEFAULT 0, `news_type` INTEGER NOT NULL DEFAULT 0, `obj_type` TEXT NOT NULL DEFAULT '', `push_group` TEXT NOT NULL DEFAULT '0', `push_id` TEXT NOT NULL DEFAULT '', `push_conf` TEXT NOT NULL DEFAULT '', `commentator_list` TEXT NOT NULL DEFAULT '', `hot_comment` TEXT NOT NULL DEFAULT '', `res_id` TEXT NOT NULL DEFAULT '0', `timestamp` INTEGER NOT NULL DEFAULT 0, `day_time` INTEGER NOT NULL DEFAULT 0, `news_list` TEXT NOT NULL DEFAULT '', `is_short_video` TEXT NOT NULL DEFAULT '0', `media_id` INTEGER NOT NULL DEFAULT 0, `from_user_id` INTEGER NOT NULL DEFAULT 0, `news_event` TEXT NOT NULL DEFAULT '0', `recommend_type` TEXT NOT NULL DEFAULT '0', `state_name` TEXT NOT NULL DEFAULT '', `city_name` TEXT NOT NULL DEFAULT '', `iso` TEXT NOT NULL DEFAULT '', `media_name` TEXT NOT NULL DEFAULT '', `like_count` TEXT NOT NULL DEFAULT '0', `read_count` TEXT NOT NULL DEFAULT '0', `user_content` TEXT NOT NULL DEFAULT '', `election_content` TEXT NOT NULL DEFAULT '', `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `screen_status` INTEGER NOT NULL DEFAULT 0, `show_expire` INTEGER NOT NULL DEFAULT 0)")
				// Every listed column must already exist in the old fcm_push, or this statement
				// fails. id is copied too, so each row keeps its id.
				connection.execSQL("INSERT INTO `_new_fcm_push` (`notice_type`,`jump_pape`,`news_id`,`title`,`content`,`img_url`,`comment_count`,`news_type`,`obj_type`,`push_group`,`push_id`,`push_conf`,`commentator_list`,`hot_comment`,`res_id`,`timestamp`,`day_time`,`news_list`,`is_short_video`,`media_id`,`from_user_id`,`news_event`,`recommend_type`,`state_name`,`city_name`,`iso`,`media_name`,`like_count`,`read_count`,`user_content`,`election_content`,`id`,`screen_status`,`show_expire`) SELECT `notice_type`,`jump_pape`,`news_id`,`title`,`content`,`img_url`,`comment_count`,`news_type`,`obj_type`,`push_group`,`push_id`,`push_conf`,`commentator_list`,`hot_comment`,`res_id`,`timestamp`,`day_time`,`news_list`,`is_short_video`,`media_id`,`from_user_id`,`news_event`,`recommend_type`,`state_name`,`city_name`,`iso`,`media_name`,`like_count`,`read_count`,`user_content`,`election_content`,`id`,`screen_status`,`show_expire` FROM `fcm_push`")
				// The old table must be dropped before the rename, because its name stays taken
				// until then.
				connection.execSQL("DROP TABLE `fcm_push`")
				connection.execSQL("ALTER TABLE `_new_fcm_push` RENAME TO `fcm_push`")
			}
			else -> {
				connection.execSQL("ALTER TABLE `fcm_push` ADD COLUMN `mix_news_type` TEXT NOT NULL DEFAULT ''")
			}
		}
	}
}
