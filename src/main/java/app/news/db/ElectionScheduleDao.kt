/*
 * DAO for election_schedule with an insert and two lookups that each return at most one row: the
 * row with a given id, and the earliest subscribed schedule starting after a given time. Both
 * lookups go through querySchedules, which prepares the SQL, binds the arguments with bindArgs,
 * resolves each column by name and maps every row into an ElectionSchedule; the caller then keeps
 * only the first. The insert runs read-write in a transaction, and the lookups run read-only
 * without one.
 */
package app.news.db

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import com.telrenia.android.localnews.model.election.ElectionSchedule

/**
 * The election_schedule table's DAO (the table NewsMediaMigration creates), read by the election
 * schedule alarm (ElectionScheduleAlarmReceiver, ElectionScheduleManager).
 * GUESS: the tree holds no query of election_schedule; only its schema and its insert adapter.
 */
class ElectionScheduleDao(@JvmField val db: RoomDatabase) {
    /**
     * Built once per DAO instance and shared by every insert call.
     */
    private val __insertAdapterOfElectionSchedule: ElectionScheduleInsertAdapter = ElectionScheduleInsertAdapter()

    suspend fun insert(list: List<ElectionSchedule>) {
        performSuspending(db, false, true) { connection -> __insertAdapterOfElectionSchedule.insert(connection, list) }
    }

    /**
     * The Int id is bound as an integer through bindArgs. firstOrNull gives null when no row has
     * that id.
     */
    suspend fun getById(id: Int): ElectionSchedule? =
        performSuspending(db, true, false) { connection ->
            querySchedules(connection, "SELECT * FROM election_schedule WHERE id = ?", id).firstOrNull()
        }

    /** The subscribed schedule that starts first after the given time (in seconds), if any. */
    suspend fun getNextSubscribed(afterTime: Long): ElectionSchedule? =
        performSuspending(db, true, false) { connection ->
            querySchedules(
                connection,
                "SELECT * FROM election_schedule WHERE is_subscription = 1 AND start_time > ? ORDER BY start_time LIMIT 1",
                afterTime
            ).firstOrNull()
        }

    /**
     * Columns are found by name, so SELECT * may return them in any order. If any of the twelve
     * names is absent, getColumnIndexOrThrow throws before any row is read.
     */
    private fun querySchedules(connection: SQLiteConnection, sql: String, vararg args: Any?): List<ElectionSchedule> {
        val statement = connection.prepare(sql)
        try {
            bindArgs(statement, args)
            val idIdx = getColumnIndexOrThrow(statement, "id")
            val statusIdx = getColumnIndexOrThrow(statement, "status")
            val specialIdIdx = getColumnIndexOrThrow(statement, "specialId")
            val titleIdx = getColumnIndexOrThrow(statement, "title")
            val descIdx = getColumnIndexOrThrow(statement, "desc")
            val startTimeIdx = getColumnIndexOrThrow(statement, "start_time")
            val endTimeIdx = getColumnIndexOrThrow(statement, "end_time")
            val hasNewsIdx = getColumnIndexOrThrow(statement, "has_news")
            val isSubscriptionIdx = getColumnIndexOrThrow(statement, "is_subscription")
            val subscriptionTypeIdx = getColumnIndexOrThrow(statement, "subscription_type")
            val systemCalendarIdIdx = getColumnIndexOrThrow(statement, "system_calendar_id")
            val insertTimeIdx = getColumnIndexOrThrow(statement, "insert_time")
            val result = ArrayList<ElectionSchedule>()
            // Each result row becomes one schedule. No rows gives an empty list, which the callers
            // turn into null.
            while (statement.step()) {
                result.add(
                    ElectionSchedule(
                        statement.getLong(idIdx).toInt(),
                        statement.getLong(statusIdx).toInt(),
                        statement.getLong(specialIdIdx).toInt(),
                        statement.getText(titleIdx),
                        statement.getText(descIdx),
                        statement.getLong(startTimeIdx),
                        statement.getLong(endTimeIdx),
                        statement.getLong(hasNewsIdx).toInt()
                    ).apply {
                        // Any nonzero stored value counts as subscribed, so 2 reads as true and
                        // only 0 reads as false. The next four fields are set on the built object,
                        // not passed to the constructor.
                        isSubscription = statement.getLong(isSubscriptionIdx) != 0L
                        subscriptionType = statement.getLong(subscriptionTypeIdx).toInt()
                        systemCalendarId = statement.getLong(systemCalendarIdIdx)
                        insertTime = statement.getLong(insertTimeIdx)
                    }
                )
            }
            return result
        } finally {
            // The statement is closed in finally, so it is released even when a column lookup or
            // row mapping throws.
            statement.close()
        }
    }
}
