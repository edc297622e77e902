/*
 * Applies schema changes through raw SQL when Room calls migrate. The from and to versions go to
 * Migration, and a separate version value picks the branch. Versions 0 and 1 each widen news and
 * add one table. Any other value, negative ones included, falls to the else branch, which adds
 * res_id to sixteen news list tables. Statements run in order on the given connection, so a
 * failing statement stops the rest of its branch.
 */
package app.news.db

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

// Runs one of three schema steps, chosen by version.
class CommentRecordMigration(
    from: Int,
    to: Int,
    private val version: Int,
) : Migration(from, to) {
    /**
     * The branch depends only on version and not on from or to, so the caller must pair them
     * consistently.
     */
    override fun migrate(connection: SQLiteConnection) {
        when (version) {
            0 -> {
                // SQLite only accepts a NOT NULL column in ADD COLUMN when it has a non-null
                // default, and existing rows take that default.
                connection.execSQL("ALTER TABLE `news` ADD COLUMN `hot_comment` TEXT NOT NULL DEFAULT ''")
                // The key is the recommend_id and reply_id pair, so news_id can repeat. On a
                // rerun, IF NOT EXISTS skips the create, but the ALTER above would already have
                // thrown for the existing column.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `comment_record` (`news_id` INTEGER NOT NULL, `recommend_id` INTEGER NOT NULL, `reply_id` INTEGER NOT NULL, `show` INTEGER NOT NULL DEFAULT 1, `like` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`recommend_id`, `reply_id`))")
            }
            1 -> {
                connection.execSQL("ALTER TABLE `news` ADD COLUMN `similarity_flag` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `relate_news` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0)")
            }
            else -> {
                // The relate_news statement below needs the table that branch 1 creates to exist
                // already, or it throws.
                connection.execSQL("ALTER TABLE `local_news` ADD COLUMN `res_id` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `preference_news` ADD COLUMN `res_id` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `follow_news` ADD COLUMN `res_id` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `search_news` ADD COLUMN `res_id` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `newest_news` ADD COLUMN `res_id` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `foryou_news` ADD COLUMN `res_id` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `headlines_news` ADD COLUMN `res_id` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `topic_news` ADD COLUMN `res_id` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `offline_news` ADD COLUMN `res_id` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `top_news` ADD COLUMN `res_id` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `detail_news_req_record` ADD COLUMN `res_id` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `city_news` ADD COLUMN `res_id` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `election_news` ADD COLUMN `res_id` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `relate_news` ADD COLUMN `res_id` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `video_news` ADD COLUMN `res_id` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `search_video_news` ADD COLUMN `res_id` INTEGER NOT NULL DEFAULT 0")
            }
        }
    }
}
