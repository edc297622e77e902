/*
 * Runs the election alarm end to end under Robolectric. It stores two schedules, sends the
 * receiver a bare intent and reads the alarm that gets armed. It then fires that alarm's pending
 * intent and builds the activity that was started from it. The shadow alarm manager and the
 * application's started-activity list carry state from one step to the next.
 */
package com.telrenia.android.localnews.receiver

import android.app.AlarmManager
import android.app.Application
import android.app.KeyguardManager
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.election.ElectionSchedule
import com.telrenia.android.localnews.ui.push.ElectionSubscriptionLockActivity
import com.telrenia.android.localnews.waitUntil
import election.ElectionScheduleManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The election schedule alarm: a broadcast without a schedule id arms the alarm at the start of the
 * next subscribed schedule; that alarm's broadcast shows the schedule's card over the lock screen
 * (ElectionSubscriptionLockActivity) and arms the alarm again. No line of the tree stores a
 * schedule, so the test saves them in election_schedule itself.
 */
@RunWith(RobolectricTestRunner::class)
class ElectionScheduleAlarmReceiverTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun theAlarmOfTheNextSubscribedScheduleShowsItsCard() {
        // In epoch seconds, one hour ahead. The armed alarm is expected at start * 1000 ms: a
        // start of 1,000,000 s gives a trigger of 1,000,000,000 ms.
        val start = System.currentTimeMillis() / 1000 + 3600
        val subscribed = ElectionSchedule(751, 0, 1, "Early voting opens", "Polls open at 8am", start, start + 7200, 0)
            .apply { isSubscription = true }
        // This schedule starts earlier but is not subscribed, so an alarm at start * 1000 shows it
        // was passed over.
        val other = ElectionSchedule(752, 0, 1, "Debate night", "", start - 600, start, 0)
        runBlocking { ElectionScheduleManager.getDatabase().electionScheduleDao().insert(listOf(subscribed, other)) }
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

        app.sendBroadcast(Intent(app, ElectionScheduleAlarmReceiver::class.java))
        // Polls rather than asserting at once, since the alarm need not be armed while
        // sendBroadcast returns.
        assertTrue(waitUntil { alarms.peekNextScheduledAlarm()?.triggerAtTime == start * 1000 })
        val alarm = alarms.peekNextScheduledAlarm()!!
        // The -1 default would show up here if the alarm's intent carried no schedule id.
        assertEquals(751, shadowOf(alarm.operation!!).savedIntent.getIntExtra("ex_election_schedule_id", -1))

        // Sending the pending intent delivers the alarm's broadcast to the receiver.
        alarm.operation!!.send()
        var shown: Intent? = null
        assertTrue(waitUntil {
            // nextStartedActivity takes the entry off the list, so the first intent found is kept
            // and later polls cannot replace it.
            shown = shown ?: shadowOf(app).nextStartedActivity
            shown?.component?.className == ElectionSubscriptionLockActivity::class.java.name
        })
        // The card is built with the keyguard reported locked, as when it shows over the lock
        // screen.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        // The started intent is passed in, so the activity reads schedule 751 from it.
        val controller = Robolectric.buildActivity(ElectionSubscriptionLockActivity::class.java, shown).setup()
        val card = controller.get()
        assertEquals("Early voting opens", card.findViewById<TextView>(R.id.tv_news_title).text.toString())
        assertEquals("Polls open at 8am", card.findViewById<TextView>(R.id.tv_content).text.toString())
        controller.destroy()
        // Unlocked again after destroy so later tests start with the keyguard open.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(false)
    }
}
