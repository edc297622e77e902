/*
 * Lets the user choose between two resident-notification styles, stored in MMKV under
 * key_resident_notify_style as 1 or 2. Each card click logs the choice and saves it, posts a
 * NotificationModeEvent only when the style actually changes, redraws the check marks from storage
 * and asks the resident notification to refresh. The refresh path runs only when the system allows
 * notifications: it clears the stored last-show time, sends a refresh broadcast and then reloads
 * notification content in a coroutine. On open, initData loads that content and draws the checks.
 */
package com.telrenia.android.localnews.ui.settings

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.NotificationModeEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.R
import com.tencent.mmkv.MMKV
import app.news.view.BaseBindingActivity
import app.ui.binding.ActivityResidentNotifySettingsBinding
import eventbus.EventBusCore as AppEventBus
import eventbus.EventBusProvider as EventBusHolder
import kotlinx.coroutines.launch
import news.repository.DbNewsRepository as NewsDetailRepository
import app.util2.AnalyticsReporter as LogEventWriter
import app.util2.setDebouncedClickListener as setOnClickAction

class NotifySettingsActivity : BaseBindingActivity<ActivityResidentNotifySettingsBinding>() {

    private val newsRepository = NewsDetailRepository(NewsDb.getInstance(NewsApplication.INSTANCE))

    /**
     * Adds a transition with no enter animation for the screen below and translate_out for this
     * screen leaving.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.translate_out_activity)
    }

    override fun createBinding(parent: ViewGroup?) =
        ActivityResidentNotifySettingsBinding.inflate(layoutInflater, parent, false)

    override fun initViews() {
        setToolbarTitle(getString(R.string.App_Notificaiton))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE

        // Style 1 is the news style, style 2 the function style
        var oldStyle = try {
            // A missing key or a failed read both give 1, so the news style is the default.
            MMKV.defaultMMKV().decodeInt("key_resident_notify_style", 1)
        } catch (e: Exception) {
            e.toString()
            1
        }

        // oldStyle lives in a closure shared by both handlers. Clicking the card that is already
        // chosen still saves and refreshes but posts no event. For example, with 1 stored, a
        // news-style click posts nothing, while a function-style click posts the event and sets
        // oldStyle to 2.
        binding.cardNewsStyle.setOnClickAction {
            LogEventWriter.logEvent("Me_Notification_ChangeSuccess", "Style", "NEWS")
            try {
                MMKV.defaultMMKV().encode("key_resident_notify_style", 1)
            } catch (e: Exception) {
                e.toString()
            }
            if (oldStyle != 1) {
                oldStyle = 1
                val event = NotificationModeEvent()
                // If no bus is available, the event is dropped and the rest of the handler still
                // runs.
                val eventBus = EventBusHolder.get() as AppEventBus?
                if (eventBus != null) {
                    val name = NotificationModeEvent::class.java.name
                    eventBus.postEvent(false, name, event)
                }
            }
            updateStyleChecks()
            // Runs after the save, so the broadcast goes out only once the new style is stored.
            refreshResidentNotification()
        }
        binding.cardFunctionStyle.setOnClickAction {
            LogEventWriter.logEvent("Me_Notification_ChangeSuccess", "Style", "Function")
            try {
                MMKV.defaultMMKV().encode("key_resident_notify_style", 2)
            } catch (e: Exception) {
                e.toString()
            }
            if (oldStyle != 2) {
                oldStyle = 2
                val event = NotificationModeEvent()
                val eventBus = EventBusHolder.get() as AppEventBus?
                if (eventBus != null) {
                    val name = NotificationModeEvent::class.java.name
                    eventBus.postEvent(false, name, event)
                }
            }
            updateStyleChecks()
            refreshResidentNotification()
        }
    }

    override fun initData() {
        lifecycleScope.launch {
            // Runs on lifecycleScope's main dispatcher and is cancelled with the activity.
            loadNotifyStyleData()
        }
    }

    private suspend fun loadNotifyStyleData() {
        // Notification content is reloaded before the check marks are drawn.
        refreshResidentNotificationContent()
        updateStyleChecks()
    }

    // GUESS: the tree holds no body for this; only its call sites (after a style change and on open).
    private suspend fun refreshResidentNotificationContent() {}

    private fun updateStyleChecks() {
        // Reads storage rather than oldStyle, so the marks show what was actually saved; if the
        // save failed, they still show the previous value.
        val style = try {
            MMKV.defaultMMKV().decodeInt("key_resident_notify_style", 1)
        } catch (e: Exception) {
            e.toString()
            1
        }
        // Any value other than 1, such as 2 or an unexpected stored number, marks the function
        // style.
        if (style == 1) {
            binding.ivCheck1.setImageResource(R.drawable.check_adopt)
            binding.ivCheck2.setImageResource(R.drawable.check_adopt_normal)
        } else {
            binding.ivCheck2.setImageResource(R.drawable.check_adopt)
            binding.ivCheck1.setImageResource(R.drawable.check_adopt_normal)
        }
    }

    private fun refreshResidentNotification() {
        // With notifications disabled nothing is refreshed, although the chosen style has already
        // been saved.
        if ((NewsApplication.INSTANCE.applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .areNotificationsEnabled()
        ) {
            try {
                // Resets the stored last-show time to 0 before the broadcast; write errors are
                // ignored.
                MMKV.defaultMMKV().encode("last_resident_push_show_time", 0L)
            } catch (e: Exception) {
                e.toString()
            }
            // Sends an implicit broadcast from the application context; which receiver acts on it
            // is not decided here.
            NewsApplication.INSTANCE.sendBroadcast(Intent("com.telrenia.localnews.en.resident.refresh"))
            // The content reload runs after the broadcast is sent, in a coroutine that is
            // cancelled with the activity.
            lifecycleScope.launch {
                refreshResidentNotificationContent()
            }
        }
    }
}
