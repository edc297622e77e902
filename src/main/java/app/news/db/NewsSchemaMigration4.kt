package app.news.db

import s4.b_2

class NewsSchemaMigration4(
    startVersion: Int,
    endVersion: Int,
    val migrationStep: Int
): o4.a_2(startVersion, endVersion) {

    override fun a(connection: b_2) {
        // 0 adds area_keywords and offline_news, 1 adds reading_reports, and any other value adds
        // end_text.
        when (migrationStep) {
            0 -> {
                // SQLite requires a non-null DEFAULT when adding a NOT NULL column. Existing rows
                // get an empty string.
                s4.a_2.a(connection, "ALTER TABLE `news` ADD COLUMN `area_keywords` TEXT NOT NULL DEFAULT ''")

                s4.a_2.a(connection,
                    "CREATE TABLE IF NOT EXISTS `offline_news` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            }
            1 -> {
                s4.a_2.a(connection,
                    "CREATE TABLE IF NOT EXISTS `reading_reports` (`news_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
            }
            else -> {
                s4.a_2.a(connection,"ALTER TABLE `news` ADD COLUMN `end_text` TEXT NOT NULL DEFAULT ''")
            }
        }
    }
}
