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
 * Left out: cases 1, 3, 5, 10 and the catch-all case, another version's bodies over members its
 * screens don't hold (PostActivity.handleUgcPostResult, CitySearchFragment's viewModel.refresh,
 * MeFragment.requestData, AppSettingActivity's loadingDialog/requestNoticeConfig, and
 * NotificationSwitchViewHolder's onItemClick/switchNotice/source, whose click stands inline in that
 * holder); nothing builds these cases.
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
            2 -> {
                val binding = target as SearchHeaderBinding
                if (p1 as Boolean) {
                    binding.ivStartTip.visibility = View.VISIBLE
                } else {
                    binding.ivStartTip.visibility = View.GONE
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
                        PostActivity.launch(activity)
                        fragment.onPostEntryClicked()
                    }
                }
                Unit
            }
            6 -> {
                p1 as Throwable
                val viewModel = target as NoticeViewModel
                // On error, clears the loading flag and publishes no news (as UiEventHandler case 8
                // does for the same view model). postValue allows this to run off the main thread.
                viewModel.loadingLiveData.postValue(false)
                viewModel.selectedNewsLiveData.postValue(null)
                Unit
            }
            7 -> {
                p1 as View
                val pushActivity = target as CrimeReportPushActivity
                pushActivity.trackClose("Close")
                pushActivity.cancelNotificationAndFinish()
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
            // Left out (see the class comment): the other cases of another version.
            else -> Unit
        }
}
