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
 */
class ActionClickHandler(val target: Any, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                AnalyticsReporter.reportEvent(
                    "CommunityGuideline_SeeWeb_Click"
                )
                val realThis = target as CommunityGuidelinesDialog
                val activity = realThis.activity
                if (activity != null) {
                    AllCommunityGuidelinesActivity.Launcher.start(
                        activity,
                        !(try {
                            MMKV.defaultMMKV().decodeBool("is_agree_community_guidelines", false)
                        } catch (e: Exception) {
                            e.toString()
                            false
                        })
                    )
                    // The dismiss sits inside the activity check, so a detached dialog stays open.
                    // dismissAllowingStateLoss avoids IllegalStateException after
                    // onSaveInstanceState.
                    realThis.dismissAllowingStateLoss()
                }
            }
            1 -> {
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
            3 -> (target as LocationPermissionDialog).onCloseClick(value as View)
            4 -> (target as ReadMediaImagesPermissionDialog).dismissAllowingStateLoss()
            5 -> (target as ShareDialog).onShareItemSelected(
                ShareItem.ITEM_POST
            )
            6 -> {
                val controller = (target as ShareImageToDialog).shareController
                controller?.invoke(
                    ShareItem.ITEM_IMAGE_FACEBOOK_MESSENGER
                )
            }
            7 -> {
                val showList = value as List<*>?
                val realThis = target as VideoHotNewsDialogFragment
                val binding = realThis.binding
                if (binding != null) {
                    // A null or empty list closes the dialog rather than showing blank rows.
                    if (!showList.isNullOrEmpty()) {
                        val size = showList.size
                        val firstNews = binding.top1
                        val secondNews = binding.top2
                        val thirdNews = binding.top3
                        // INVISIBLE keeps each row's layout space. Sizes above 3 leave visibility
                        // as it was.
                        when (size) {
                            1 -> {
                                firstNews.visibility = View.VISIBLE
                                secondNews.visibility = View.INVISIBLE
                                thirdNews.visibility = View.INVISIBLE
                            }
                            2 -> {
                                firstNews.visibility = View.VISIBLE
                                secondNews.visibility = View.VISIBLE
                                thirdNews.visibility = View.INVISIBLE
                            }
                            3 -> {
                                firstNews.visibility = View.VISIBLE
                                secondNews.visibility = View.VISIBLE
                                thirdNews.visibility = View.VISIBLE
                            }
                        }
                        // Only indices 0..2 are bound, so extra items are skipped. A non-News item
                        // throws at the cast.
                        showList.forEachIndexed { index, item ->
                            val news = item as News
                            when (index) {
                                0 -> firstNews.bind(news, index)
                                1 -> secondNews.bind(news, index)
                                2 -> thirdNews.bind(news, index)
                            }
                        }
                    } else {
                        realThis.dismissAllowingStateLoss()
                    }
                }
            }
            8 -> {
                val list = value as List<News>?
                val realThis = target as ElectionSingleCandidateFragment
                val binding = realThis.binding
                // The refreshing state is read before it is cleared. This is how the scroll
                // runnable learns whether this result came from a pull-to-refresh.
                val isLoading = binding?.swipeRefresh?.isRefreshing ?: false
                binding?.swipeRefresh?.isRefreshing = false
                // Null counts as empty. The return comes before showContent, so the adapter keeps
                // its previous list.
                if (list.isNullOrEmpty()) {
                    val context = realThis.requireContext()
                    if (!AdHelper.isNetworkAvailable(context)) {
                        realThis.showNetworkError()
                    } else {
                        realThis.showEmptyState()
                    }
                    return
                }
                realThis.showContent()
                val adapter = realThis.adapter
                // The adapter is marked stale before the new list is submitted.
                adapter?.markNativeStale()
                adapter?.submitList(
                    list,
                    MultiScrollRunnable(
                        isLoading,
                        realThis,
                        0
                    )
                )
            }
            9 -> {
                val pair = value as Pair<*, *>
                val activity = target as PostActivity
                // lifecycleScope cancels this work when the activity is destroyed.
                activity.lifecycleScope.launch(block = PostActivity.PairResultCoroutine(activity, pair))
            }
            10 -> {
                val realThis = target as PostFeedFragment
                SearchActivity.Starter.start(realThis.activity, 1, null)
            }
            11 -> {
                // This is a cast only; it throws if the value is not an Int.
                value as Int
                showToastResource(StringRes.App_Location_Failed)
                // After a location failure the current city becomes the selection. The label
                // re-reads getCurrentCity instead of using defaultCity.
                val defaultCity = CityLocator.getCurrentCity()
                val realThis = target as LocationGuideActivity
                realThis.selectedCity = defaultCity
                realThis.binding.sourceText.setText(CityLocator.getCurrentCity().fullDisplayName)
            }
            12 -> {
                value as RefreshHomeEvent
                val realThis = target as MainLocalFragment
                realThis.onPrepare()
            }
            13 -> {
                val totalPage = value as Int?
                val realThis = target as MeFragment
                val binding = realThis.binding
                if (binding != null) {
                    // A null total shows "0". A detached binding skips the update.
                    binding.pageCount.text = totalPage?.toString() ?: "0"
                }
            }
            14 -> {
                val realThis = target as NewsFragment
                val binding = realThis.binding
                if (binding != null) {
                    val tabLayout = binding.tabLayout
                    // The first tab is forced selected. getTabAt returns null when the layout has
                    // no tabs.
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
            16 -> {
                val list = value as List<News>?
                if (list != null) {
                    val realThis = target as MissingPersonFragment
                    val binding = realThis.binding
                    val isLoading = binding?.swipeRefresh?.isRefreshing ?: false
                    binding?.swipeRefresh?.isRefreshing = false
                    // RefreshEndEvent is posted only when the list answered a pull-to-refresh. Its
                    // key is the event's class name.
                    if (isLoading) {
                        // Tell listeners that the pull-to-refresh has finished
                        val event = RefreshEndEvent()
                        val eventViewModel = EventViewModelProvider.getViewModel() as EventViewModel?
                        if (eventViewModel != null) {
                            val name = RefreshEndEvent::class.java.name
                            eventViewModel.postEvent(false, name, event)
                        }
                    }
                    if (list.isEmpty()) {
                        val context = realThis.requireContext()
                        if (!AdHelper.isNetworkAvailable(context)) {
                            realThis.showNetworkError()
                        } else {
                            realThis.showEmptyState()
                        }
                        return
                    }
                    realThis.showContent()
                    realThis.adapter?.submitList(
                        list,
                        MultiScrollRunnable(
                            isLoading,
                            realThis,
                            1
                        )
                    )
                }
            }
            17 -> {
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
            18 -> {
                val deleteResult = value as Boolean?
                val realThis = target as AppSettingActivity
                // Null means no pending result, and that includes the reset posted below.
                if (deleteResult != null) {
                    val result = deleteResult
                    if (result) {
                        realThis.refreshLogoutVisibility()
                        realThis.loadingDialog?.dismissAllowingStateLoss()
                        showToastResource(StringRes.App_OutNow)
                    } else {
                        realThis.loadingDialog?.dismissAllowingStateLoss()
                        showToast(realThis.getString(StringRes.App_Login_Sign_Out_Fail))
                    }
                    // Clearing the LiveData keeps the toast and dismissal from replaying when the
                    // value is observed again.
                    realThis.getViewModel().signOutResult.postValue(null)
                }
            }
            19 -> {
                val result = value as Pair<*, *>
                val realThis = target as LocalFollowCitySettingsActivity
                realThis.recommendAdapter?.setCities(result.first as List<Nothing>)
                // The recommended section is hidden when it has no cities; nothing here shows it
                // again.
                if (realThis.recommendAdapter?.currentCities?.isEmpty() == true) {
                    realThis.binding.followCity.visibility = View.GONE
                    realThis.binding.followTitle.visibility = View.GONE
                }
                realThis.refreshCityList(result.first as List<Nothing>, result.second as List<Nothing>)
                val followedAdapter = realThis.followedAdapter
                if (followedAdapter != null) {
                    // Unlike the recommended section, the followed section is shown or hidden both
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
                viewHolder.onClickListener.invoke(view, "noticeHide", ClickEventType.CLICK_NOTICE_OPEN)
                val context = NewsApplication.NewsApplicationHelper.application
                // Both the system notification switch and the stored flag must be true. An MMKV
                // failure counts as not accepted.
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
                // This is reported whether or not permission is held.
                AnalyticsReporter.reportEventWithParams(
                    "AllowNotice_Permission_Click",
                    "location",
                    viewHolder.sourceName
                )
            }
            else -> {
                val list = value as List<Nothing>?
                val realThis = target as EarthquakeInfoFragment
                val binding = realThis.binding
                val isLoading = binding?.swipeRefresh?.isRefreshing ?: false
                binding?.swipeRefresh?.isRefreshing = false
                (realThis.viewModelLazy.value as EarthquakeViewModel).hasMore = false
                val adapter = realThis.adapter
                // The adapter is marked stale even when the list turns out empty.
                adapter?.markNativeStale()
                // An empty result returns before submitList, so the adapter's previous items stay.
                if (list.isNullOrEmpty()) {
                    realThis.updateEmptyState()
                    return
                }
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
