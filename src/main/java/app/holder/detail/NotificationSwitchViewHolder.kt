/*
 * View holder for the notification-permission card in the detail list. On creation it checks the
 * system notification setting and a stored acceptance flag in MMKV. It also reports a show event
 * tagged with the PageSwitch location. bindListeners attaches debounced click listeners to the
 * card and its switch.
 */
package app.holder.detail

import android.app.NotificationManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.news.view.ClickEventType
import app.ui.binding.NoticeItemBinding
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.NewsApplication
import com.tencent.mmkv.MMKV

class NotificationSwitchViewHolder(
    val binding: NoticeItemBinding,
    onClickLister: (View, Any, ClickEventType) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    val onClickListener = onClickLister

    val sourceName: String = "PageSwitch"

    init {
        // The stored flag is read only when the system reports notifications enabled; otherwise
        // hasAcceptPermission stays false.
        val notificationsEnabled =
            (NewsApplication.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .areNotificationsEnabled()
        var hasAcceptPermission = false
        if (notificationsEnabled) {
            hasAcceptPermission = try {
                MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
            } catch (e: Exception) {
                e.toString()
                false
            }
        }
        if (hasAcceptPermission) {
            NewsApplication.get()
        }

        // Because this is reported in init, one event is sent per holder created, not per bind.
        AnalyticsReporter.reportEventWithParams(
            "AllowNotice_Permission_Show",
            "location",
            sourceName
        )
    }

    fun bindListeners() {
        binding.root.setDebouncedClickListener { _ ->
        }
        binding.notificationSwitch.setDebouncedClickListener { _ ->

        }
    }
}
