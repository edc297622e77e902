/*
 * A function object whose opcode picks one action on its argument: a network call on a NewsApi,
 * raw SQL on a Room SQLite connection, or a location event for a View. The argument is cast to the
 * type that opcode expects, so a mismatched or null argument throws.
 */
package app.util2

import android.view.View
import app.api.NewsApi
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import app.location.CityLocator
import androidx.sqlite.SQLiteConnection as SqlConnection
import androidx.room.util.getColumnIndex

class DbActionFunction(val opcode: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (opcode) {
            // Opcodes 0, 1 and 5 return whatever the NewsApi call returns, unchanged.
            0 -> (p1 as NewsApi).checkVersion()
            1 -> (p1 as NewsApi).getAdConfig()
            2 -> {
                val __db = p1 as SqlConnection
                val _stmt = __db.prepare("DELETE FROM headlines_news")
                // The finally block closes the prepared statement even when step throws.
                try {
                    _stmt.step()
                    Unit
                } finally {
                    _stmt.close()
                }
            }

            3 -> {
                val __db = p1 as SqlConnection
                // Columns are looked up by name, so the mapping does not depend on the column
                // order of the table.
                val _stmt = __db.prepare("SELECT * FROM news_media_v2 WHERE follow_status = 1 order by insert_time desc")
                try {
                    val _columnIndexOfMediaId = getColumnIndex(_stmt, "media_id")
                    val _columnIndexOfName = getColumnIndex(_stmt, "name")
                    val _columnIndexOfIconUrl = getColumnIndex(_stmt, "icon_url")
                    val _columnIndexOfFollowStatus = getColumnIndex(_stmt, "follow_status")
                    val _columnIndexOfInsertTime = getColumnIndex(_stmt, "insert_time")
                    val _result = mutableListOf<NewsMediaV2>()
                    while (_stmt.step()) {
                        val _item: NewsMediaV2
                        // media_id and follow_status are read as Long and narrowed to Int, so
                        // values beyond the Int range wrap.
                        _item = NewsMediaV2(_stmt.getLong(_columnIndexOfMediaId).toInt(),_stmt.getText(_columnIndexOfName),_stmt.getText(_columnIndexOfIconUrl),_stmt.getLong(_columnIndexOfFollowStatus).toInt(),_stmt.getLong(_columnIndexOfInsertTime))
                        _result.add(_item)
                    }
                    // Returns an empty list when no row has follow_status 1.
                    _result
                } finally {
                    _stmt.close()
                }
            }

            4 -> {
                val __db = p1 as SqlConnection
                // Setting the sqlite_sequence entry for post_feed to 0 makes the next
                // AUTOINCREMENT id in that table start from 1 again; no rows of post_feed are
                // changed.
                val _stmt = __db.prepare("UPDATE sqlite_sequence SET seq = 0 WHERE name='post_feed'")
                try {
                    _stmt.step()
                    Unit
                } finally {
                    _stmt.close()
                }
            }
            5 -> (p1 as NewsApi).getElectionPeopleList()
            else -> {
                val __view = p1 as View
                CitySearchActivity.FROM_NONE
                CityLocator.sendLocationEvent(-1, "")
                Unit
            }

        }
    }

}
