package app.dialog

import android.app.NotificationManager
import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.api.NewsApi
import app.holder.detail.NotificationSwitchViewHolder
import app.holder.detail.ParagraphViewHolder
import app.location.CityLocator
import app.news.home.NoticeViewModel
import app.share2.ShareItem
import app.ui.binding.SearchHeaderBinding
import app.util2.AnalyticsReporter
import app.util2.MmkvHelper
import app.util2.showToast
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.TaskCompleteEvent
import com.telrenia.android.localnews.network.event.CityLocationEvent
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.ui.dialog.ShareImageToDialog
import com.telrenia.android.localnews.ui.home.CitySearchFragment
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.push.CrimeReportPushActivity
import com.telrenia.android.localnews.ui.push.WeatherPushActivity
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import app.news.view.ClickEventType

/**
 * One dispatcher for many callbacks. caseIndex picks the branch, and target and p1 must have the
 * types that branch casts to, or a ClassCastException is thrown.
 */
class ActionInvoker(
    private val target: Any,
    private val caseIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * Needed for the unchecked cast of target to HashMap<String, Any> in case 11.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (caseIndex) {
            0 -> {
                // The cast only checks that the argument is a View. The clicked view itself is not
                // used.
                p1 as View
                (target as ShareImageToDialog).shareController?.invoke(ShareItem.ITEM_IMAGE_FACEBOOK)
                // Click branches return Unit. Only case 11 hands back the result of its call.
                Unit
            }
            1 -> {
                val pair = p1 as Pair<*, *>
                val activity = target as PostActivity
                // Result handling runs in the activity's lifecycleScope, so it is cancelled if the
                // activity is destroyed.
                activity.lifecycleScope.launch {
                    activity.handleUgcPostResult(pair)
                }
                Unit
            }
            2 -> {
                val binding = target as SearchHeaderBinding
                if (p1 as Boolean) {
                    binding.ivStartTip.visibility = View.VISIBLE
                } else {
                    binding.ivStartTip.visibility = View.GONE
                }
                Unit
            }
            3 -> {
                val locationEvent = p1 as LocationEvent
                val fragment = target as CitySearchFragment
                // The list is refreshed only when location succeeded and the stored country
                // differs from currentIso.
                var hasCountryChanged = true
                if (locationEvent.code == 0) {
                    MmkvHelper.getString("key_location_country")
                    if (fragment.currentIso != MmkvHelper.getString("key_location_country")) {
                        fragment.currentIso =
                            MmkvHelper.getString("key_location_country")
                    } else {
                        hasCountryChanged = false
                    }
                    val city = CityLocator.getCurrentCity()
                    CityLocationEvent.onEvent(city.lng, city.lat, city.cityName, city.adminCode, city.stateName)
                } else {
                    showToast(fragment.getString(R.string.App_Location_Failed))
                    hasCountryChanged = false
                }
                // Row 0 is redrawn with the "location" payload on both success and failure, so the
                // location row always updates.
                fragment.cityAdapter.notifyItemChanged(0, "location")
                if (hasCountryChanged) {
                    fragment.viewModel.refresh()
                }
                Unit
            }
            4 -> {
                p1 as View
                val fragment = target as MainLocalFragment
                val activity = fragment.activity
                if (activity != null) {
                    // Opening PostActivity from a finishing or destroyed activity is skipped,
                    // along with the analytics event.
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        AnalyticsReporter.logEventWithParam("Home_Post_Click", "From", "Foryou")
                        PostActivity.start(activity)
                        fragment.onPostEntryClicked()
                    }
                }
                Unit
            }
            5 -> {
                p1 as TaskCompleteEvent
                val fragment = target as MeFragment
                fragment.lifecycleScope.launch {
                    fragment.requestData()
                }
                Unit
            }
            6 -> {
                p1 as Throwable
                val viewModel = target as NoticeViewModel
                // On error, clears the loading flag and publishes a null config. postValue allows
                // this to run off the main thread.
                viewModel.loading.postValue(false)
                viewModel.noticeConfig.postValue(null)
                Unit
            }
            7 -> {
                p1 as View
                val pushActivity = target as CrimeReportPushActivity
                pushActivity.trackClose("Close")
                pushActivity.closePage()
                Unit
            }
            8 -> {
                p1 as View
                WeatherPushActivity.onWeatherClick(target as WeatherPushActivity)
                Unit
            }
            9 -> {
                p1 as View
                (target as SelectPicActivity).finishWithResult()
                Unit
            }
            10 -> {
                p1 as View
                val appSettingActivity = target as AppSettingActivity
                // The dialog is created on the first click and reused after that.
                if (appSettingActivity.loadingDialog == null) {
                    appSettingActivity.loadingDialog = LoadingDialogFragment()
                }
                appSettingActivity.loadingDialog?.showDialog(appSettingActivity.supportFragmentManager)
                appSettingActivity.viewModel.requestNoticeConfig(appSettingActivity, false)
                Unit
            }
            // Returns whatever updateNoticeConfig returns, not Unit.
            11 -> (p1 as NewsApi).updateNoticeConfig(target as HashMap<String, Any>)
            12 -> {
                p1 as View
                AnalyticsReporter.logEvent("NewsDetail_See_Full_Page")
                (target as ParagraphViewHolder).onItemClick.invoke(
                    p1,
                    "positionId",
                    ClickEventType.DETAIL_CLICK_ORIGIN_LINK
                )
                Unit
            }
            else -> {
                p1 as View
                val holder = target as NotificationSwitchViewHolder
                holder.onItemClick.invoke(p1, "noticeHide", ClickEventType.CLICK_NOTICE_OPEN)
                // The switch is turned back off right after the click is reported.
                holder.binding.switchNotice.isChecked = false
                val notificationManager =
                    NewsApplication.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                var permissionGranted = true
                // permissionGranted stays true only when system notifications are enabled and the
                // stored acceptance flag is true.
                if (notificationManager.areNotificationsEnabled()) {
                    val hasAccepted = try {
                        MMKV.defaultMMKV().b("KEY_HAS_ACCEPT_PERMISSION", false)
                    } catch (e: Exception) {
                        false
                    }
                    if (!hasAccepted) {
                        permissionGranted = false
                    }
                } else {
                    permissionGranted = false
                }
                if (permissionGranted) {
                    NewsApplication.context
                }
                // Logged whatever the permission result.
                AnalyticsReporter.logEventWithParam("AllowNotice_Permission_Click", "location", holder.source)
                Unit
            }
        }
}
