/*
 * Routes one shared callback type to many screens. Each instance pairs a target with an integer
 * kind, and invoke casts the target to the class that kind expects before running that screen's
 * action. Many kinds dismiss a dialog, finish an activity or log an analytics event. Kinds 7 and
 * 15 take a news list and update a list fragment's refresh, empty and no-network states. Kinds 9
 * and 18 take a NewsApi and return the call they make. Because target and p1 are cast per kind, a
 * mismatched pairing fails at the cast.
 */
package app.dialog

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.ads.support.AdHelper
import app.api.NewsApi
import app.localnews.widget.NoNetworkView
import app.location.CityLocator
import app.post.PostFeedViewModel
import app.relate.ScrollToTopTask
import app.resource.StringRes
import app.share2.ShareItem
import app.ui.binding.FragmentNewsListBinding
import app.ui.binding.RecyclerRefreshStubBinding
import com.telrenia.android.localnews.core.eventbus.PreferenceEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.RealtimeNewsType
import com.telrenia.android.localnews.ui.dialog.CustomReportDialogFragment
import com.telrenia.android.localnews.ui.dialog.FavorNewsDialogFragment
import com.telrenia.android.localnews.ui.dialog.MainPostGuideDialog
import com.telrenia.android.localnews.ui.dialog.NoticePermissionTipDialogFragment
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.dialog.TimeTrendsTypeSelectDialog
import com.telrenia.android.localnews.ui.election.ElectionDiscussFragment
import com.telrenia.android.localnews.ui.home.CitySearchFragment
import com.telrenia.android.localnews.ui.home.LocationGuideActivity
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.find.FollowFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.post.SubjectNewsActivity
import com.telrenia.android.localnews.ui.relate.RelateNewsFragment
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import com.telrenia.android.localnews.ui.settings.PreferenceSettingsActivity
import com.tencent.mmkv.MMKV
import ui.ElectionFaction
import ui.ScrollSwitchRunnable
import app.util2.AnalyticsReporter
import app.util2.showToast
import viewmodel.events.EventViewModelProvider

/**
 * Shared callback whose action on [target] is selected by [kind].
 * Left out: kind 16, another version's follow-list observer (a FollowFragment on
 * RecyclerRefreshStubBinding with `adapter` and a retry listener that exist nowhere); nothing
 * builds kind 16, and this FollowFragment shows its list through showContent.
 */
class ViewActionHandler(val target: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * Any kind not listed here, including negative values, falls to the else branch, which treats
     * target as PreferenceSettingsActivity.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val t = target as CustomReportDialogFragment
                // AI-sourced reports log a fixed event; any other source is logged with its value
                // as the From parameter.
                if (t.reportSource == "ai") {
                    AnalyticsReporter.reportEvent("AI_Summary_Report_Custom_Cancel_Click")
                } else {
                    AnalyticsReporter.reportEventWithParams(
                        "Sum_NoneInterested_OthersInputDialog_Cancel_Click",
                        "From",
                        t.reportSource
                    )
                }
                // A failure to hide the keyboard is printed and ignored, so the dialog is still
                // dismissed.
                runCatching { t.hideKeyboard() }.onFailure { it.printStackTrace(); it.message }
                t.dismissAllowingStateLoss()
            }
            1 -> {
                (target as FavorNewsDialogFragment).dismissAllowingStateLoss()
            }
            2 -> {
                // The dialog closes only once displayDelayMillis has passed since shownTime. For
                // example, with a 3000 ms delay, a tap 1200 ms after showing does nothing.
                if (System.currentTimeMillis() - (target as MainPostGuideDialog).shownTime >= (target as MainPostGuideDialog).displayDelayMillis) {
                    (target as MainPostGuideDialog).dismissAllowingStateLoss()
                }
            }
            // p1 must be a Boolean or the cast throws; the tip dialog is dismissed for both true
            // and false.
            3 -> {
                (p1 as Boolean)
                (target as NoticePermissionTipDialogFragment).dismissAllowingStateLoss()
            }
            // Acts as a five-star choice on the rate dialog.
            4 -> {
                (target as RateDialogFragment).onRateClick(5)
            }
            5 -> {
                (target as ShareDialog).onShareItemSelected(ShareItem.ITEM_NEXT_DOOR)
            }
            // The ALL type goes through the dialog's selector callback before dismissal, so the
            // choice is delivered as the dialog closes.
            6 -> {
                (target as TimeTrendsTypeSelectDialog).selectorHelper.invoke(RealtimeNewsType.ALL)
                (target as TimeTrendsTypeSelectDialog).dismissAllowingStateLoss()
            }
            7 -> {
                val news = p1 as List<NewsModel>?
                val t = target as ElectionDiscussFragment
                // The refresh flag is read before it is cleared, so the submit callback knows
                // whether a pull-to-refresh produced this list; a binding that is not
                // FragmentNewsListBinding reads as not refreshing.
                val isRefreshing =
                    (t.binding as? FragmentNewsListBinding)?.swipeRefresh?.isRefreshing() == true
                (t.binding as? FragmentNewsListBinding)?.swipeRefresh?.setRefreshing(false)
                if (!news.isNullOrEmpty()) {
                    t.fab?.visibility = View.VISIBLE
                    t.hideEmptyState()
                    // Native ads are marked stale before the new list is submitted with a
                    // ScrollSwitchRunnable carrying the refresh flag, the fragment and 0.
                    t.adapter?.markNativeStale()
                    t.adapter?.submitList(news, ScrollSwitchRunnable(isRefreshing, t, 0))
                } else {
                    // A null or empty list hides the fab and shows the no-network view when
                    // offline, and otherwise shows the empty state, leaving the fab as it was.
                    if (!AdHelper.isNetworkAvailable(t.requireContext())) {
                        t.fab?.visibility = View.GONE
                        t.showNoNetwork()
                    } else {
                        t.showEmptyState()
                    }
                }
            }
            // Toggles the camp: REPUBLIC becomes NULL and any other value becomes REPUBLIC, then
            // the check marks are redrawn.
            8 -> {
                (target as PostActivity).electionCamp =
                    if ((target as PostActivity).electionCamp == ElectionFaction.REPUBLIC) ElectionFaction.NULL else ElectionFaction.REPUBLIC
                (target as PostActivity).updateElectionCampChecks()
            }
            9 -> {
                val api = p1 as NewsApi
                val m = HashMap<String, Any>()
                val t = target as PostFeedViewModel
                m["token"] = t.cursor
                // An empty cursor sends refresh_mode 0 and a non-empty one sends 1; the cursor
                // itself goes in as token.
                m["refresh_mode"] = if (TextUtils.isEmpty(t.cursor)) 0 else 1
                // Returns whatever queryUgcByCountry returns, instead of Unit.
                return api.queryUgcByCountry(m)
            }
            10 -> {
                (target as SubjectNewsActivity).finish()
            }
            // Nothing is requested while permissionLauncher is null.
            11 -> {
                (target as CitySearchFragment).permissionLauncher?.launch(android.Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            // The click is logged even with no located city; only a non-null locatedCity is saved
            // and closes the guide.
            12 -> {
                AnalyticsReporter.reportEvent("First_CityChoose_Confirm_Click")
                val t = target as LocationGuideActivity
                t.locatedCity?.let {
                    MainLocalFragment.logTag = "First_CityChoose_Confirm"
                    CityLocator.updateCurrentCity(it)
                    t.finish()
                }
            }
            // postValue delivers false to observers later and may be called from any thread.
            13 -> {
                (target as MutableLiveData<Boolean>).postValue(false)
            }
            14 -> {
                // If the MMKV read throws, the flag counts as not clicked, so the key is written
                // again and visibility is refreshed.
                val isClick = try {
                    MMKV.defaultMMKV()
                        .decodeBool((target as NewsFragment).actionAddKey, false)
                } catch (x: Exception) {
                    x.toString()
                    false
                }
                // Only the first tap stores actionAddKey as true and updates the add-action
                // visibility; later taps skip straight to opening settings.
                if (!isClick) {
                    try {
                        MMKV.defaultMMKV()
                            .encode((target as NewsFragment).actionAddKey, true)
                    } catch (x: Exception) {
                        x.toString()
                    }
                    (target as NewsFragment).updateActionAddVisibility()
                }
                // A fragment with no activity returns Unit without opening settings, although the
                // MMKV flag is already written by then.
                val activity =
                    (target as NewsFragment).activity ?: return Unit
                activity.run {
                    startActivity(
                        Intent(
                            this,
                            PreferenceSettingsActivity::class.java
                        ).putExtra("KEY_FROM", "Home")
                    )
                }
            }
            15 -> {
                val news = p1 as kotlin.collections.List<NewsModel>?
                val t = target as RelateNewsFragment
                // Follows the same flow as kind 7 but for related news, with no fab or native-ad
                // handling, and with ScrollToTopTask as the submit callback.
                val refresh =
                    (t.binding as? FragmentNewsListBinding)?.swipeRefresh?.isRefreshing() == true
                (t.binding as? FragmentNewsListBinding)?.swipeRefresh?.setRefreshing(false)
                if (!news.isNullOrEmpty()) {
                    t.hideEmptyState()
                    t.adapter?.submitList(news,
                        ScrollToTopTask(
                            refresh,
                            t
                        )
                    )
                } else {
                    // For a null or empty list, offline shows the no-network view and online shows
                    // the empty state.
                    if (!AdHelper.isNetworkAvailable(t.requireContext()))
                        t.showNoNetwork()
                    else
                        t.showEmptyState()
                }
            }
            17 -> {
                AnalyticsReporter.reportEvent("LocationSetting_LocatedChange_Click")
                (target as LocationSettingFragment).actionListener.onAction(6)
            }
            18 -> {
                // Here target is the request body map, not a screen, and the result of the NewsApi
                // call is returned.
                return (p1 as NewsApi).updatePushByCategory(target as HashMap<String, Any>)
            }
            else -> {
                val success = p1 as Boolean?
                (target as PreferenceSettingsActivity).changed = false
                // A null result shows nothing and keeps the screen open. True posts a
                // PreferenceEvent and finishes, while false toasts the failure and stays.
                if (success != null) {
                    if (success) {
                        EventViewModelProvider.getEventViewModel()
                            ?.postLifecycle(true, PreferenceEvent::class.java.name, PreferenceEvent())
                        (target as PreferenceSettingsActivity).finish()
                    } else {
                        showToast((target as PreferenceSettingsActivity).getString(StringRes.App_Preference_Failed_Content))
                    }
                }
            }
        }
        // Every kind that does not return earlier yields Unit.
        return Unit
    }
}
