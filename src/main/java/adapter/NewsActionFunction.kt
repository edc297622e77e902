/*
 * Acts as one (Any?) -> Any? callback whose mode, fixed at construction, picks one of three jobs:
 * value and target supply that job's inputs, and the call argument supplies the service,
 * connection or item it works on. Mode 0 passes a report map to the NewsApi argument, mode 1 maps
 * one push_config row from the connection argument, and any other mode hands a News item to a
 * PostActivity. Each branch casts target and the argument to the types it needs, so a mismatched
 * pairing throws ClassCastException.
 */
package adapter

import app.api.NewsApi
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.post.quoteLinkCoroutine
import coroutine.CoroutineLauncher
import kotlinx.coroutines.launch
import androidx.sqlite.SQLiteConnection as SqlConnection
import androidx.room.util.getColumnIndexOrThrow

/**
 * Shared callback whose work depends on [mode]: 0 reports a video error for a news item,
 * 1 loads the push config for a push type and screen status, anything else shows a news item
 * in a [PostActivity].
 */
class NewsActionFunction(val value: Int, val mode: Int, val target: Any?) : (Any?) -> Any? {
    /**
     * Returns the report call's result for mode 0, a PushConfig or null for mode 1, and Unit
     * otherwise.
     */
    override fun invoke(p1: Any?): Any? {
        when (this.mode) {
            0 -> {
                val params = HashMap<String, Any>()
                params["news_id"] = (target as News).newsId
                // The error code is fixed at 500, so only the news id and the duration carried in
                // value vary between reports.
                params["error_code"] = 500
                params["video_duration"] = value
                // Whatever report returns is handed back unchanged to the caller of this function.
                return (p1 as NewsApi).report(params)
            }
            1 -> {
                // The query matches rows for the given push type whose screen_status equals the
                // bound status or is 0. With status 2, rows with status 2 or 0 both qualify.
                val statement = (p1 as SqlConnection).prepare(
                    "SELECT * from push_config where push_type = ? " +
                        "and (screen_status =? or screen_status = 0)"
                )
                try {
                    // Parameters are 1-based: index 1 is the push type taken from target, and
                    // index 2 is the screen status taken from value.
                    statement.bindText(1, target as String)
                    statement.bindLong(2, value.toLong())
                    // Every index is resolved by column name before stepping, so a missing column
                    // throws here, before any row is read.
                    val cursorUtil = getColumnIndexOrThrow(statement, "push_type")
                    val indexToInt = getColumnIndexOrThrow(statement, "pull_freq")
                    val indexToInt2 = getColumnIndexOrThrow(statement, "start_time")
                    val indexToInt3 = getColumnIndexOrThrow(statement, "end_time")
                    val indexToInt4 = getColumnIndexOrThrow(statement, "pre_load_ad")
                    val indexToInt5 = getColumnIndexOrThrow(statement, "is_hang")
                    val indexToInt6 = getColumnIndexOrThrow(statement, "screen_status")
                    val indexToInt7 = getColumnIndexOrThrow(statement, "light_screen")
                    val indexToInt8 = getColumnIndexOrThrow(statement, "need_sound")
                    val indexToInt9 = getColumnIndexOrThrow(statement, "need_vibrate")
                    val indexToInt10 = getColumnIndexOrThrow(statement, "mask_return_key")
                    val indexToInt11 = getColumnIndexOrThrow(statement, "close_pop_window")
                    val indexToInt12 = getColumnIndexOrThrow(statement, "use_ac")
                    val indexToInt13 = getColumnIndexOrThrow(statement, "first_day_effect")
                    val indexToInt14 = getColumnIndexOrThrow(statement, "show_detail")
                    val indexToInt15 = getColumnIndexOrThrow(statement, "show_expire")
                    val indexToInt16 = getColumnIndexOrThrow(statement, "update_time")
                    val indexToInt17 = getColumnIndexOrThrow(statement, "langscape_display")
                    val indexToInt18 = getColumnIndexOrThrow(statement, "reception_display")
                    val indexToInt19 = getColumnIndexOrThrow(statement, "max_flag")
                    val indexToInt20 = getColumnIndexOrThrow(statement, "allow_clean")
                    val indexToInt21 = getColumnIndexOrThrow(statement, "close_pop_window_by_unlock")
                    val indexToInt22 = getColumnIndexOrThrow(statement, "is_mute")
                    val indexToInt23 = getColumnIndexOrThrow(statement, "notice_count")
                    val indexToInt24 = getColumnIndexOrThrow(statement, "notice_expire")
                    val indexToInt25 = getColumnIndexOrThrow(statement, "sys_flag")
                    val indexToInt26 = getColumnIndexOrThrow(statement, "mem_type")
                    val indexToInt27 = getColumnIndexOrThrow(statement, "id")
                    // Only the first row step yields is read, and the query has no ORDER BY. When
                    // both a status-specific row and a status-0 row match, SQLite's row order
                    // decides which one is returned. No rows gives null.
                    return if (statement.step()) {
                        // start_time and end_time stay Long, and every other numeric column is
                        // narrowed with toInt, which keeps only the low 32 bits.
                        val pushConfig = PushConfig(
                            statement.getText(cursorUtil),
                            statement.getLong(indexToInt).toInt(),
                            statement.getLong(indexToInt2),
                            statement.getLong(indexToInt3),
                            statement.getLong(indexToInt4).toInt(),
                            statement.getLong(indexToInt5).toInt(),
                            statement.getLong(indexToInt6).toInt(),
                            statement.getLong(indexToInt7).toInt(),
                            statement.getLong(indexToInt8).toInt(),
                            statement.getLong(indexToInt9).toInt(),
                            statement.getLong(indexToInt10).toInt(),
                            statement.getLong(indexToInt11).toInt(),
                            statement.getLong(indexToInt12).toInt(),
                            statement.getLong(indexToInt13).toInt(),
                            statement.getLong(indexToInt14).toInt(),
                            statement.getLong(indexToInt15).toInt(),
                            statement.getLong(indexToInt16).toInt(),
                            statement.getLong(indexToInt17).toInt(),
                            statement.getLong(indexToInt18).toInt(),
                            statement.getLong(indexToInt19).toInt(),
                            statement.getLong(indexToInt20).toInt(),
                            statement.getLong(indexToInt21).toInt(),
                            statement.getLong(indexToInt22).toInt(),
                            statement.getLong(indexToInt23).toInt(),
                            statement.getLong(indexToInt24).toInt(),
                            statement.getLong(indexToInt25).toInt(),
                            statement.getLong(indexToInt26).toInt()
                        )
                        // id is not a constructor argument, so it is assigned on the built object
                        // before it is returned.
                        pushConfig.id = statement.getLong(indexToInt27)
                        pushConfig
                    } else null
                } finally {
                    // Running in finally closes the statement on a normal return, on a null result
                    // and when a cast or index lookup throws.
                    statement.close()
                }
            }
            else -> {
                // A null argument skips the block entirely, so nothing is stored or launched and
                // Unit is still returned.
                val news = p1 as News?
                news?.let {
                    (target as PostActivity).viewModel.news = it
                    // The news is stored on the view model before the coroutine starts. Because
                    // the coroutine runs in the activity's lifecycleScope, it is cancelled when
                    // that lifecycle is destroyed.
                    target.lifecycleScope.launch { quoteLinkCoroutine(target, value, it) }
                }
                // Unit is returned without waiting for the launched coroutine to finish.
                return Unit
            }
        }
    }
}
