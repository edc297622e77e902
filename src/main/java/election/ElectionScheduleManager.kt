package election

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.election.ElectionSchedule
import com.telrenia.android.localnews.receiver.ElectionScheduleAlarmReceiver
import com.telrenia.android.localnews.ui.push.ElectionSubscriptionLockActivity
import com.tencent.mmkv.MMKV
import json.JsonHelper

/**
 * The subscribed election schedules' alarms: ElectionScheduleAlarmReceiver gets each alarm with the
 * schedule's id, shows the schedule, and arms the next one.
 * GUESS: the tree holds no body for this; only its call site (the receiver's calls). The alarm's extra is the one
 * the receiver reads; the shown schedule is stored under the key ElectionSubscriptionLockActivity
 * reads (nothing else stores it).
 */
object ElectionScheduleManager {

    fun getDatabase(): NewsDb = NewsDb.getInstance(NewsApplication.INSTANCE)

    /** Shows the schedule's card over the lock screen or home. */
    fun handleSchedule(schedule: ElectionSchedule) {
        val context = NewsApplication.INSTANCE
        MMKV.defaultMMKV().encode("election_subscription_info", JsonHelper.get().toJson(schedule))
        context.startActivity(
            Intent(context, ElectionSubscriptionLockActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    // GUESS: the tree holds no body for this; only its call site (does nothing)
    suspend fun updateScheduleState(startTime: Long) {}

    /** Arms one alarm at the start of the next subscribed schedule, or cancels it when there is none. */
    suspend fun refreshAlarms() {
        val context = NewsApplication.INSTANCE
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val next = getDatabase().electionScheduleDao().getNextSubscribed(System.currentTimeMillis() / 1000)
        val intent = Intent(context, ElectionScheduleAlarmReceiver::class.java)
        if (next == null) {
            alarmManager.cancel(
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            )
            return
        }
        intent.putExtra("ex_election_schedule_id", next.id)
        val pendingIntent =
            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        alarmManager.set(AlarmManager.RTC_WAKEUP, next.startTime * 1000, pendingIntent)
    }
}
