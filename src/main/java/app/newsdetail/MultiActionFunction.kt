/*
 * One Function1 that picks its job by index: 0 tests whether the argument is an
 * AddNewsMelteVanTipModel paragraph, 1 wraps a string id in a NewsModel.AdItem, 2 and 3 reset an
 * SQLite autoincrement counter, and any other index calls getElectionPeopleNews on a NewsApi.
 */
package app.newsdetail

import androidx.sqlite.SQLiteConnection
import app.api.NewsApi
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ParagraphModel

class MultiActionFunction(
    private val index: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (index) {
            0 -> {
                p1 is ParagraphModel.AddNewsMelteVanTipModel
            }
            1 -> {
                val id = p1 as String
                NewsModel.AdItem(id)
            }
            2 -> {
                // Resets the sqlite_sequence entry of city_news so the next autoincrement id
                // starts over; the finally block closes the statement even when step() throws.
                val db = p1 as SQLiteConnection
                val sql =
                    "UPDATE sqlite_sequence SET seq = 0 WHERE name='city_news'"
                val st = db.prepare(sql)
                try {
                    st.step()
                } finally {
                    st.close()
                }
                Unit
            }
            3 -> {
                val db = p1 as SQLiteConnection
                val sql =
                    "UPDATE sqlite_sequence SET seq = 0 WHERE name='fcm_push'"
                val st = db.prepare(sql)
                try {
                    st.step()
                } finally {
                    st.close()
                }
                Unit
            }
            else -> {
                val api = p1 as NewsApi
                api.getElectionPeopleNews(hashMapOf<String, Any>("token" to ""))
            }
        }
    }

}
