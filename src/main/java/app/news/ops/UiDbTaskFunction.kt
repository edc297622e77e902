/*
 * Routes one untyped argument through a branch chosen by caseIndex, combining UI callbacks with
 * single-statement SQLite work. The View branches report analytics or send a location event, the
 * Boolean branch resets a user's VIP notice switch, and each database branch prepares, steps and
 * closes one statement on the passed connection, with the close in a finally block. Results are a
 * Boolean for the null test, an Int for the unread count, the API call's value for the NewsApi
 * branch, and Unit otherwise.
 */
package app.news.ops

import android.view.View
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.telrenia.android.localnews.network.req.PopRecommendType
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import com.telrenia.android.localnews.ui.task.reading.CurrentTaskRankingListActivity
import app.api.UserManager
import app.location.CityLocator
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import kotlinx.coroutines.launch

/** Function selected by [caseIndex]: UI callbacks and database tasks. */
class UiDbTaskFunction(val caseIndex: Int) : kotlin.jvm.functions.Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        var connection: SQLiteConnection? = null
        var stmt: SQLiteStatement? = null
        return when (caseIndex) {
            0 -> {
                // Null test: the result is true only when the argument is null.
                p1 == null
            }

            1 -> {
                // The cast only checks the argument's type; the View itself is not used.
                p1 as View
                AnalyticsReporter.reportEventWithParams(
                    "Event_LivingRead_Click",
                    "From",
                    "EventList"
                )
                // launch returns without waiting, so invoke can finish before the screen call
                // completes.
                NewsCoroutines.mainScope.launch { CurrentTaskRankingListActivity.finishAndShowForyou() }
                return Unit
            }

            2 -> {
                // The Boolean argument is only type-checked; whether the reset happens depends on
                // VIP status alone.
                p1 as Boolean
                // Only non-VIP users whose stored notice switch needs a reset are changed. The
                // user is saved before the notice settings are updated with it.
                if (!UserManager.isVip) {
                    val value = UserManager.getUser()
                    if (value != null && value.isVipNoticeNeedToReset()) {
                        value.resetVipNoticeSwitch()
                        UserManager.updateUser(value)
                        NewsNotificationSettingsActivity.NoticeSettingsUpdater.updateNoticeSettings(
                            value
                        )
                    }
                }
                return Unit
            }

            // Resets the sqlite_sequence counter for favor_news, as the other counter-reset
            // branches do for their tables.
            3 -> {
                connection = p1 as SQLiteConnection?
                stmt = connection!!.prepare("UPDATE sqlite_sequence SET seq = 0 WHERE name='favor_news'")
                try {
                    stmt!!.step()
                } finally {
                    stmt!!.close()
                }
                Unit
            }

            4 -> {
                connection = p1 as SQLiteConnection?
                stmt = connection!!.prepare("SELECT COUNT(*) FROM news WHERE is_read = 0")
                try {
                    // COUNT(*) without GROUP BY yields exactly one row, so the else branch
                    // returning 0 only covers a step that finds no row. The Long count is narrowed
                    // to Int.
                    if (stmt!!.step()) {
                        // Returning inside the try still runs the finally block, so the statement
                        // is closed before the count reaches the caller.
                        return stmt!!.getLong(0).toInt()
                    } else {
                        return 0
                    }
                } finally {
                    stmt!!.close()
                }
            }

            5 -> {
                connection = p1 as SQLiteConnection?
                stmt = connection!!.prepare("DELETE FROM news where news.is_history= 1")
                try {
                    stmt!!.step()
                } finally {
                    stmt!!.close()
                }
                Unit
            }

            6 -> {
                connection = p1 as SQLiteConnection?
                stmt = connection!!.prepare("DELETE FROM post_feed")
                try {
                    stmt!!.step()
                } finally {
                    stmt!!.close()
                }
                Unit
            }

            7 -> {
                (p1 as app.api.NewsApi).getPopupRecommendNewsV2(HashMap<String, Any>().apply {
                    putAll(
                        listOf(
                            "scene" to PopRecommendType.FIRST_BOOT_FORYOU.type
                        )
                    )
                })
            }

            else -> {
                p1 as View
                // Any other caseIndex expects a View, does not use it, and sends a location event
                // with fixed arguments.
                CityLocator.sendLocationEvent(-1, "")
                return Unit
            }
        }
    }
}
