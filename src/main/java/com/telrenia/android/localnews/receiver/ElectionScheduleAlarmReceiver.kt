/*
 * Handles a broadcast by launching a coroutine in a shared scope and reading an int schedule id
 * from the intent. Without an id, it only rebuilds the alarms. With one, it loads that schedule
 * from the database on the IO dispatcher, passes it to the manager, and updates state from its
 * start time. Both paths end by rebuilding the alarms.
 */
package com.telrenia.android.localnews.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.telrenia.android.localnews.model.election.ElectionSchedule
import election.ElectionScheduleManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import coroutine.AppScope

class ElectionScheduleAlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        AppScope.scope.launch {
            HandleAlarm(intent)
        }
    }

    private suspend fun HandleAlarm(intent: Intent) {
        val id = intent.getIntExtra("ex_election_schedule_id", -1)
        // -1 is the default when the extra is absent, so a missing id only triggers an alarm
        // refresh.
        if (id == -1) {
            ElectionScheduleManager.refreshAlarms()
            return
        }
        val schedule = withContext(Dispatchers.IO) { FetchScheduleById(id) }
        // A null schedule skips the handling and the state update, but still reaches the refresh
        // below.
        schedule?.run {
            ElectionScheduleManager.handleSchedule(schedule)
            withContext(Dispatchers.IO) { AwaitStartTime(schedule) }
        }
        ElectionScheduleManager.refreshAlarms()
    }

    private suspend fun AwaitStartTime(schedule: ElectionSchedule) {
        ElectionScheduleManager.updateScheduleState(schedule.startTime)
    }

    private suspend fun FetchScheduleById(id: Int): ElectionSchedule? {
        return ElectionScheduleManager.getDatabase().electionScheduleDao().getById(id)
    }
}
