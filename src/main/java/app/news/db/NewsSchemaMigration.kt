package app.news.db

import o4.a_2
import s4.b_2

/**
 * news schema migration
 */
class NewsSchemaMigration(
    from: Int,
    to: Int,
    val index: Int
) : a_2(from, to) {
    // index selects which schema change this migration applies
    override fun a(connection: b_2) {
        // Only 0 and 1 select single-column changes; any other index, including negatives, runs
        // the topic_id branch.
        if (index == 0) {
            // SQLite requires a non-null default when adding a NOT NULL column, hence DEFAULT ''.
            s4.a_2.a(connection, "ALTER TABLE `news` ADD COLUMN `summary` TEXT NOT NULL DEFAULT ''")
        } else if (index == 1) {
            s4.a_2.a(connection, "ALTER TABLE `fcm_push` ADD COLUMN `crime_map_report` TEXT NOT NULL DEFAULT ''")
        } else {
            // 修改news表，增加topic_id字段；创建topic_news表
            s4.a_2.a(connection, "ALTER TABLE `news` ADD COLUMN `topic_id` TEXT NOT NULL DEFAULT ''")
            s4.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `topic_news` (`news_id` INTEGER NOT NULL, PRIMARY KEY(`news_id`))")
        }
    }
}
