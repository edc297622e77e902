/*
 * Keeps a fragment's list free of notice rows and opens the system notification settings for the
 * app. Construction wires three triggers: an activity-result launcher whose result goes to
 * NoticeResultCallback, a lifecycle observer that checks the notification setting on every resume,
 * and a DetailNoticeHideEvent subscription. Both the resume check and the event end in
 * filterNotices, which resubmits the adapter list without HintNoticeItem and RecommendNewsNotice
 * entries. Construct it while the fragment can still call registerForActivityResult, which is
 * during its creation.
 */
package com.telrenia.android.localnews.notice

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import callback.NoticeResultCallback
import com.telrenia.android.localnews.AppState
import com.telrenia.android.localnews.core.eventbus.DetailNoticeHideEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ParagraphModel
import eventbus.EventBusProvider as EventBusHolder
import kotlinx.coroutines.Dispatchers

class NoticeManager<T>(
    private val fragment: Fragment?,
    private val adapter: ListAdapter<T, RecyclerView.ViewHolder>?,
    from: String,
    onNotificationsChanged: (() -> Unit)?
) {

    /**
     * Stays null when no fragment is given, and openNotificationSettings then returns without
     * doing anything.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    init {
        fragment?.apply {
            resultLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                NoticeResultCallback(this@apply, this@NoticeManager)
            )
        }

        fragment?.lifecycle?.addObserver(object : LifecycleEventObserver {
            // Null until the first resume, so the first resume only records the state and never
            // calls onNotificationsChanged.
            private var lastEnabled: Boolean? = null

            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    val context = fragment?.context
                    if (context != null) {
                        val isNotificationsEnabled = (context.getSystemService(
                            Context.NOTIFICATION_SERVICE
                        ) as NotificationManager).areNotificationsEnabled()
                        // Notices are removed on every resume while notifications are on, not only
                        // when the setting has just changed.
                        if (isNotificationsEnabled) {
                            filterNotices()
                        }

                        // Example: a resume with notifications off stores false; after returning
                        // from settings with them on, the callback runs once and lastEnabled
                        // becomes true.
                        lastEnabled?.let { enabled ->
                            if (enabled != isNotificationsEnabled) {
                                onNotificationsChanged?.invoke()
                            }
                        }
                        lastEnabled = isNotificationsEnabled
                    }
                }
            }
        })

        fragment?.activity?.also {
            // The subscription is bound to the host activity's lifecycle at CREATED and is
            // delivered on the main thread, immediately when already on it.
            EventBusHolder.get()?.subscribe<DetailNoticeHideEvent>(
                it,
                DetailNoticeHideEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) {
                filterNotices()
            }
        }
    }

    // Removes the notice items from the adapter's list
    fun filterNotices() {
        val fragment = fragment ?: return
        val adapter = adapter ?: return
        // Skips fragments that are not attached, because the list belongs to a visible screen.
        if (fragment.isAdded) {
            if (adapter.itemCount > 0) {
                val list = adapter.currentList.toMutableList()
                val listNew = list.filter {
                    it !is NewsModel.HintNoticeItem &&
                            it !is ParagraphModel.RecommendNewsNotice
                }
                // Submits only when something was removed, so an unchanged list causes no diff or
                // rebind; for example, five items with one hint row become a four-item list.
                if (list.size != listNew.size) {
                    adapter.submitList(listNew)
                }
            }
        }
    }

    fun openNotificationSettings() {
        val context = fragment?.activity ?: return
        val resultLauncher = resultLauncher ?: return
        // The flag is set before the settings screen opens, so other code can tell this return
        // apart from an ordinary resume.
        AppState.isOpeningSettings = true
        // API 26 and later take the package through EXTRA_APP_PACKAGE; older releases get the
        // package and uid under the plain string keys.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            }
        } else {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra("app_package", context.packageName)
                putExtra("app_uid", context.applicationInfo.uid)
            }
        }
        // The result is delivered to the NoticeResultCallback registered in init.
        resultLauncher.launch(intent)
    }

}
