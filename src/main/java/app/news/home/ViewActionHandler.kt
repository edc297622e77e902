package app.news.home

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.localnews.widget.PermissionResultCallback
import app.popup.ShowAcceptTipCoroutine
import app.ui.binding.NewsFragmentBinding
import app.util2.Analytics as AnalyticsReporter
import app.util2.NewsCoroutines
import app.util2.showToast
import app.news.view.ClickEventType
import app.holder.detail.AddMoreViewHolder
import app.eventbus.EventBusViewModel
import viewmodel.events.EventViewModelProvider
import app.location.LocationListTask
import app.push.NotificationHelper
import app.task.PermissionType
import app.request.PermissionRequest
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.AcceptLocalNoticeEvent
import com.telrenia.android.localnews.network.event.PermissionStatusEvent
import com.telrenia.android.localnews.service.FCMService
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.BrowserModeActivity
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.settings.LocationActivity
import com.telrenia.android.localnews.ui.settings.PrivacySettingActivity
import com.telrenia.android.localnews.widget.NoticePermissionFloatingView
import com.telrenia.android.localnews.widget.interaction.InteractionView
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import java.util.Objects

/**
 * The type picks the branch. Both target and thiz must match the class that branch casts them to,
 * or the cast throws ClassCastException.
 */
class ViewActionHandler(val target: Any, val type: Int) : (Any?) -> Unit {
    override fun invoke(thiz: Any?) {
        when (type) {
            0 -> {
                with(target as NewsFragment) {
                    // With no binding there is no tab layout, so this returns without switching.
                    val binding = mViewBinding as NewsFragmentBinding? ?: return
                    // Wraps from the last tab back to the first. With 4 tabs, index 3 gives (3 +
                    // 1) % 4 = 0. A layout with zero tabs makes the modulo throw
                    // ArithmeticException.
                    val nextIndex = (currentTabIndex + 1) % binding.tabLayout.tabCount
                    binding.tabLayout.selectTab(binding.tabLayout.getTabAt(nextIndex), true)
                }
            }
            1 -> {
                val clearAction = target as (() -> Unit)
                clearAction.invoke()
            }
            2 -> {
                target as NoticePermissionFloatingView
                val from = target.from
                AnalyticsReporter.reportEventWithParams(
                    "AllowNotice_Permission_Click",
                    "location",
                    from
                )
                // The permission request is built from a FragmentActivity. A view in any other
                // context does nothing after the click report.
                val ctx = target.context.let { it as? FragmentActivity } ?: return
                val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Notifications are off, so the flag is set and POST_NOTIFICATIONS is requested.
                // The result goes to PermissionResultCallback for this view.
                if (!manager.areNotificationsEnabled()) {
                    try {
                        // Storage errors are swallowed, so an MMKV failure never stops the prompt.
                        MMKV.defaultMMKV().encode("KEY_HAS_ACCEPT_PERMISSION", true)
                    } catch (ex: Exception) {
                        ex.toString()
                    }
                    val request = PermissionRequest(ctx)
                    request.addPermission(Manifest.permission.POST_NOTIFICATIONS)
                    request.addResultCallback(PermissionResultCallback(target))
                } else {
                    // Notifications are already on, so the flag tells whether this state was
                    // handled before. A read failure counts as not handled.
                    val hasAccept = try {
                        MMKV.defaultMMKV()
                            .decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                    } catch (e: Exception) {
                        e.toString()
                        false
                    }
                    // This is the first time notifications are seen enabled. The flag is set
                    // first, so later clicks take the else branch. Then the token refresh, channel
                    // creation, status check, report, tip and broadcast all run once.
                    if (!hasAccept) {
                        try {
                            MMKV.defaultMMKV().encode("KEY_HAS_ACCEPT_PERMISSION", true)
                        } catch (ex: Exception) {
                            ex.toString()
                        }
                        AnalyticsReporter.reportNotificationUpEvents()
                        FCMService.updateFcmToken()
                        NotificationHelper.createNotificationChannels(ctx)
                        Objects.toString(PermissionType.NOTICE_PERMISSION)
                        PermissionStatusEvent.checkNoticePermissionStatus()
                        AnalyticsReporter.reportEventWithParams(
                            "AllowNotice_Permission_Opened",
                            "location",
                            from
                        )
                        // The tip runs in the app-wide scope rather than this view's lifecycle.
                        NewsCoroutines.appScope.launch(block = ShowAcceptTipCoroutine(2, null))
                        val event = AcceptLocalNoticeEvent()
                        val eventBus = EventViewModelProvider.getEventViewModel() as EventBusViewModel?
                        if (eventBus != null) {
                            // Without an event view model, AcceptLocalNoticeEvent is not
                            // broadcast.
                            eventBus.postEvent(false, AcceptLocalNoticeEvent::class.java.name, event)
                        }
                    } else {
                        // Already enabled and already handled, so the permission request is made
                        // again with the same callback.
                        try {
                            MMKV.defaultMMKV().encode("KEY_HAS_ACCEPT_PERMISSION", true)
                        } catch (ex: Exception) {
                            ex.toString()
                        }
                        val request = PermissionRequest(ctx)
                        request.addPermission(Manifest.permission.POST_NOTIFICATIONS)
                        request.addResultCallback(PermissionResultCallback(target))
                    }
                }
            }
            3 -> {
                thiz as View
                (target as InteractionView).processDbClick()
            }
            4 -> {
                val activity = (target as FollowFragment).requireActivity()
                AnalyticsReporter.reportEventWithParams("CrimeMap_Click", "From", "Follow")
                val intent = Intent(activity, ZalveVanActivity::class.java)
                intent.putExtra("from", "icon")
                activity.startActivity(intent)
            }
            5 -> {
                AnalyticsReporter.reportEvent("Me_ReadMode_Click")
                target as AppSettingActivity
                val intent = Intent(target, BrowserModeActivity::class.java)
                target.startActivity(intent)
            }
            6 -> {
                // thiz is the submit outcome. On true the dialog finishes cleanDone and then the
                // activity closes. On false the dialog is dismissed and a failure toast is shown.
                val result = thiz as Boolean
                target as CitySearchActivity
                if (result) {
                    target.loadingDialog.value.cleanDone {
                        target.finish()
                    }
                } else {
                    // dismissAllowingStateLoss does not throw if the activity state has already
                    // been saved.
                    target.loadingDialog.value.dismissAllowingStateLoss()
                    showToast(R.string.App_Report_Submit_Fail)
                }
            }
            7 -> {
                // The list is passed on unchecked. The task runs in the activity's lifecycleScope,
                // so it is cancelled when the activity is destroyed.
                val list = thiz as ArrayList<*>
                target as LocationActivity
                target.lifecycleScope.launch(block = LocationListTask(target, list, null))
            }
            8 -> {
                thiz as View
                AnalyticsReporter.reportEvent("PrivacyOnly_Click")
                target as PrivacySettingActivity
                // With no current user there is nothing to update or rebind.
                val user = target.currentUser ?: return
                user.setInteractInfoForSelf(1)
                target.bindUser(user)
            }
            else -> {
                target as AddMoreViewHolder
                val view = thiz as View
                AnalyticsReporter.reportEventWithParams(
                    "WidgetPop_Add_Click",
                    "From",
                    "NewsDetail"
                )
                target.onClickListener.invoke(view, "", ClickEventType.CLICK_ADD_NEWS_DESK_WIDGET_TIP)
            }
        }
    }
}
