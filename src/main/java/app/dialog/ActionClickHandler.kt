/*
 * Routes clicks and results from many screens to small per-screen actions, with the integer kind
 * fixed at construction choosing the branch on each call. Each branch casts target to the screen
 * type it expects and, where it reads the argument, casts value to the matching payload: a View,
 * an event, a Pair of lists or a list. The actions launch activities, dismiss dialogs, copy text,
 * show toasts, switch section visibility, report analytics and submit lists to adapters. The only
 * state is the two constructor fields, so one instance gives the same kind of action on every
 * call.
 */
package app.dialog

import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.core.eventbus.RefreshHomeEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.comment.AllCommunityGuidelinesActivity
import com.telrenia.android.localnews.ui.dialog.CommonTitleBtnDialog
import com.telrenia.android.localnews.ui.dialog.CommunityGuidelinesDialog
import com.telrenia.android.localnews.ui.dialog.DelUserContentDialog
import com.telrenia.android.localnews.ui.dialog.HintSwitchLanguageDialogFragment
import com.telrenia.android.localnews.ui.dialog.LocationPermissionDialog
import com.telrenia.android.localnews.ui.dialog.ReadMediaImagesPermissionDialog
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.dialog.ShareImageToDialog
import com.telrenia.android.localnews.ui.dialog.VideoHotNewsDialogFragment
import com.telrenia.android.localnews.ui.election.ElectionSingleCandidateFragment
import com.telrenia.android.localnews.ui.home.LocationGuideActivity
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.en.MissingPersonFragment
import com.telrenia.android.localnews.ui.home.jp.EarthquakeInfoFragment
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.post.PostFeedFragment
import com.telrenia.android.localnews.ui.push.CrimeReportPushActivity
import com.telrenia.android.localnews.ui.settings.AboutActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.LocalFollowCitySettingsActivity
import com.telrenia.android.localnews.ui.settings.SelectLanguageActivity
import com.tencent.mmkv.MMKV
import adapter.EarthquakeViewModel
import app.ads.support.AdHelper
import app.holder.detail.NotificationSwitchViewHolder
import app.location.CityLocator
import app.resource.StringRes
import app.share2.ShareItem
import app.util2.AnalyticsReporter
import app.util2.showToast
import app.util2.showToastResource
import kotlinx.coroutines.launch
import app.news.view.ClickEventType
import ui.MultiScrollRunnable
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

/**
 * One callback type serves many screens. `kind` picks the branch and fixes what `target` and
 * `value` must be, and a mismatch throws ClassCastException at the cast. Any kind outside 0..20
 * falls to the else branch, which expects an EarthquakeInfoFragment.
 * Left out: cases 7, 8, 9, 13, 16 and 18, another version's bodies over members its screens
 * don't hold (VideoHotNewsDialogFragment's top rows on an untyped binding, showNetworkError on the
 * election and missing-person lists, PostActivity.PairResultCoroutine, MeFragment's pageCount,
 * AppSettingActivity.getViewModel); nothing builds these cases.
 */
class ActionClickHandler(val target: Any, val kind: Int) : Function1<Any?, Unit> {
    /**
     * Several branches act only when a nullable activity, binding, adapter or controller is
     * present; when it is null, that branch does nothing for that part.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The event is reported before the cast, so a wrong target still sends the event
                // and then throws.
                AnalyticsReporter.reportEvent(
                    "CommunityGuideline_SeeWeb_Click"
                )
                val realThis = target as CommunityGuidelinesDialog
                val activity = realThis.activity
                if (activity != null) {
                    // The launcher gets the negation of the stored agreement flag: no stored value
                    // or a failed read yields false, so true is passed.
                    AllCommunityGuidelinesActivity.Launcher.start(
                        activity,
                        !(try {
                            MMKV.defaultMMKV().decodeBool("is_agree_community_guidelines", false)
                        } catch (e: Exception) {
                            e.toString()
                            false
                        })
                    )
                    // The dialog is dismissed only together with the launch; with no activity it
                    // stays open.
                    realThis.dismissAllowingStateLoss()
                }
            }
            1 -> {
                // The content is copied as plain text with an empty label, then the toast is shown
                // and the dialog is dismissed.
                val realThis = target as DelUserContentDialog
                (realThis.requireContext().getSystemService("clipboard") as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText("", realThis.content)
                )
                showToastResource(StringRes.App_Share_Copied)
                realThis.dismissAllowingStateLoss()
            }
            2 -> {
                AnalyticsReporter.reportEvent(
                    "Language_ChangePop_Click"
                )
                val realThis = target as HintSwitchLanguageDialogFragment
                val context = realThis.context
                realThis.startActivity(
                    Intent(context, SelectLanguageActivity::class.java)
                )
                realThis.dismiss()
            }
            // The clicked View is forwarded, so value must be a View here.
            3 -> (target as LocationPermissionDialog).onCloseClick(value as View)
            4 -> (target as ReadMediaImagesPermissionDialog).dismissAllowingStateLoss()
            5 -> (target as ShareDialog).onShareItemSelected(
                ShareItem.ITEM_POST
            )
            6 -> {
                // With no share controller set, this branch has no effect.
                val controller = (target as ShareImageToDialog).shareController
                controller?.invoke(
                    ShareItem.ITEM_IMAGE_FACEBOOK_MESSENGER
                )
            }
            10 -> {
                val realThis = target as PostFeedFragment
                SearchActivity.start(realThis.activity, 1, null)
            }
            11 -> {
                // value must be an Int, or the cast throws before the toast is shown.
                value as Int
                showToastResource(StringRes.App_Location_Failed)
                // The city read here becomes the selection, and the same lookup feeds the
                // displayed name.
                val defaultCity = CityLocator.getCurrentCity()
                val realThis = target as LocationGuideActivity
                realThis.selectedCity = defaultCity
                realThis.binding.sourceText.setText(CityLocator.getCurrentCity().fullDisplayName)
            }
            12 -> {
                value as RefreshHomeEvent
                val realThis = target as MainLocalFragment
                // The payload must be a RefreshHomeEvent, or the cast above throws before
                // onPrepare runs.
                realThis.onPrepare()
            }
            14 -> {
                val realThis = target as NewsFragment
                val binding = realThis.binding
                if (binding != null) {
                    val tabLayout = binding.tabLayout
                    // Passing true also selects the first tab when it is already selected; with no
                    // binding, nothing changes.
                    tabLayout.selectTab(tabLayout.getTabAt(0), true)
                }
            }
            15 -> {
                AnalyticsReporter.reportEvent(
                    "Sum_CrimeMap_ActivityClick"
                )
                val realThis = target as CrimeReportPushActivity
                CrimeReportPushActivity.openMainScreen(realThis)
            }
            17 -> {
                // The dialog is shown on the activity's fragment manager under the tag
                // "delete_account".
                CommonTitleBtnDialog.Factory.newInstance(
                    StringRes.App_Delete_Account2,
                    StringRes.App_Delete_Account3,
                    0,
                    12,
                    "delete_account"
                ).showDialog(
                    (target as AboutActivity).supportFragmentManager
                )
            }
            19 -> {
                // first carries the recommended cities and, together with second, feeds
                // refreshCityList.
                val result = value as Pair<*, *>
                val realThis = target as LocalFollowCitySettingsActivity
                // setCities runs before the emptiness check, so the check sees the new list; for
                // example, an empty first list hides both followCity and followTitle, and a null
                // adapter leaves their visibility unchanged.
                realThis.recommendAdapter?.setCities(result.first as List<Nothing>)
                // The recommended section is hidden when it has no cities and shown again when it
                // has some.
                if (realThis.recommendAdapter?.currentCities?.isEmpty() == true) {
                    realThis.binding.followCity.visibility = View.GONE
                    realThis.binding.followTitle.visibility = View.GONE
                } else if (realThis.recommendAdapter != null) {
                    realThis.binding.followCity.visibility = View.VISIBLE
                    realThis.binding.followTitle.visibility = View.VISIBLE
                }
                // The followed section is checked only after this refresh, so its visibility
                // follows the refreshed currentCities.
                realThis.refreshCityList(result.first as List<Nothing>, result.second as List<Nothing>)
                val followedAdapter = realThis.followedAdapter
                if (followedAdapter != null) {
                    // Like the recommended section, the followed section is shown or hidden both
                    // ways.
                    if (followedAdapter.currentCities.isEmpty()) {
                        realThis.binding.history.visibility = View.GONE
                        realThis.binding.followedHistoryCity.visibility = View.GONE
                    } else {
                        realThis.binding.history.visibility = View.VISIBLE
                        realThis.binding.followedHistoryCity.visibility = View.VISIBLE
                    }
                }
            }
            20 -> {
                val view = value as View
                val viewHolder = target as NotificationSwitchViewHolder
                // The view holder's own listener is notified first, with the "noticeHide" key and
                // the open-notice click type.
                viewHolder.onClickListener.invoke(view, "noticeHide", ClickEventType.CLICK_NOTICE_OPEN)
                val context = NewsApplication.NewsApplicationHelper.application
                // This is true only when notifications are enabled for the app and the stored
                // acceptance flag is true; a failed read counts as false.
                val hasAcceptPermission = (context.getSystemService("notification") as NotificationManager).areNotificationsEnabled() && (
                    try {
                        MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                    } catch (e: Exception) {
                        e.toString()
                        false
                    }
                )
                if (hasAcceptPermission) {
                    // Permission already granted; only the app context is checked here
                    checkNotNull(NewsApplication.NewsApplicationHelper.application)
                }
                // The click is reported whether or not permission was accepted, with the holder's
                // sourceName as the location.
                AnalyticsReporter.reportEventWithParams(
                    "AllowNotice_Permission_Click",
                    "location",
                    viewHolder.sourceName
                )
            }
            else -> {
                // Any kind not matched above lands here, so value must be a list or null and
                // target an EarthquakeInfoFragment.
                val list = value as List<Nothing>?
                val realThis = target as EarthquakeInfoFragment
                val binding = realThis.binding
                // The refreshing state is captured before it is cleared, so the scroll runnable
                // learns whether this result ended a pull-to-refresh.
                val isLoading = binding?.swipeRefresh?.isRefreshing ?: false
                binding?.swipeRefresh?.isRefreshing = false
                // Another version reset its load-more listener here (viewModelLazy...hasMore = false);
                // this NewsListFragment's LoadMoreScrollListener keeps no such flag, so that line is
                // left out.
                val adapter = realThis.adapter
                // Native entries are marked stale even when the list turns out empty.
                adapter?.markNativeStale()
                // A null or empty list shows the empty state and returns without submitting
                // anything to the adapter.
                if (list.isNullOrEmpty()) {
                    realThis.updateEmptyState()
                    return
                }
                // The runnable receives the captured refresh state, the fragment and the count 2.
                adapter?.submitList(
                    list,
                    MultiScrollRunnable(
                        isLoading,
                        realThis,
                        2
                    )
                )
            }
        }
    }
}
