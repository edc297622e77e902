/*
 * Runs one fixed action, chosen by kind at construction, on the value it is invoked with.
 */
package app.util2

import androidx.sqlite.SQLiteConnection as SqlConnection

// kind 为 0 时只接收 Boolean，不做任何事；1 清空 foryou_news；其他清空 video_news
internal class ClearNewsTableAction(
    private val kind: Int
) : Function1<Any, kotlin.Unit> {

    override fun invoke(conn: Any) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if conn is not a Boolean; otherwise the value
                // is dropped.
                conn as Boolean
            }

            1 -> {
                val st = (conn as SqlConnection).prepare("DELETE FROM foryou_news")
                try {
                    st.step()
                } finally {
                    st.close()
                }
            }

            else -> {
                val st = (conn as SqlConnection).prepare("DELETE FROM video_news")
                try {
                    st.step()
                } finally {
                    st.close()
                }
            }
        }
    }
}
