/*
 * A floating prompt that asks the user to allow notifications, shown or hidden by
 * refreshVisibility through a chain of early returns. It stays hidden for VIP users, and also when
 * notifications are enabled and acceptance was stored. It is hidden unless the no-tip flag was
 * stored, and hidden if it was closed earlier today. Otherwise it is shown and a show event is
 * reported. Construction never calls refreshVisibility, so the view keeps its XML visibility until
 * a caller, an AcceptLocalNoticeEvent or a tap on close re-runs it.
 */
package com.telrenia.android.localnews.widget

import android.app.NotificationManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.api.UserManager
import app.ui.binding.CompatLayoutBinding
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.core.eventbus.AcceptLocalNoticeEvent
import com.tencent.mmkv.MMKV
import dispatch.MainDispatcherHolder
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

class NoticePermissionFloatingView(context: Context, attrs: AttributeSet?) :
    LinearLayoutCompat(context, attrs, 0) {
    /**
     * Sent as the "location" parameter of the show event.
     */
    val from = "Notification_icon"

    init {
        val binding = CompatLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        // Observing needs the activity as lifecycle owner, so views in any other context never
        // refresh on the event.
        if (context is FragmentActivity) {
            val eventViewModel = EventViewModelProvider.getViewModel() as EventViewModel?
            eventViewModel?.observe(
                context,
                AcceptLocalNoticeEvent::class.java.name,
                Lifecycle.State.CREATED,
                MainDispatcherHolder.dispatcher.immediate,
                false
            ) {
                refreshVisibility()
            }
        }

        binding.menuFloat.setDebouncedClickListener {

        }

        binding.actionClose.setDebouncedClickListener {
            // Storing the close time makes the isToday check hide the prompt for the rest of that
            // day.
            MMKV.defaultMMKV().putLong("key_last_click_notice_permission_dialog_close_time", System.currentTimeMillis())
            refreshVisibility()
        }
    }

    fun refreshVisibility(){
        if (UserManager.isVip()){
            isVisible =false
            return
        }
        val notificationEnabled = (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
        // The acceptance flag only counts while system notifications are enabled. If they are
        // turned off later, the prompt can return.
        val hasAcceptPermission = if (notificationEnabled) {
            try {
                MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
        } else {
            false
        }
        if (hasAcceptPermission){
            isVisible =false
            return
        }
        val hasClick = try {
            MMKV.defaultMMKV().decodeBool("key_has_click_notice_permission_dialog_no_tip", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        // The prompt shows only once this flag has been stored as true; an absent flag reads as
        // false and hides it.
        if (!hasClick){
            isVisible =false
            return
        }
        val lastClick = try {
            MMKV.defaultMMKV().decodeLong("key_last_click_notice_permission_dialog_close_time")
        } catch (e: Exception) {
            e.toString()
            0L
        }
        // A value of 0 counts as never closed, so it does not block showing.
        if (lastClick !=0L && DateUtils.isToday(lastClick)){
            isVisible =false
            return
        }
        // Returning when the view is already visible stops the show event from being reported
        // again on each refresh.
        if (isVisible){ return }
        AnalyticsReporter.reportEventWithParams("AllowNotice_Permission_Show","location",from)
        isVisible =true
    }

}
