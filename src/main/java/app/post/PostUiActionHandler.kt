/*
 * Several screens share one callback type through PostUiActionHandler, which is built with a
 * target and an actionType. When invoked, it picks the branch for its actionType. Each branch
 * casts target and arg to the types that screen uses, so the actionType must match the target and
 * argument it is paired with. Otherwise the cast throws. Every actionType outside 0–9 falls into
 * the category-list branch.
 */
package app.post

import app.ui.binding.RecyclerListBinding3
import adapter.DiscoveryCategoryAdapter
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.locale.LanguageManager
import app.location.CityLocator
import app.news.home.MeViewModel
import app.news.view.ClickEventType
import app.newsfeed.holder.NewsTagHolder
import app.resource.StringRes
import com.telrenia.android.localnews.core.eventbus.FollowCityEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.RewardBlockHintPopEvent
import com.telrenia.android.localnews.network.rsp.CategoryName
import com.telrenia.android.localnews.network.rsp.NewsTopCategory
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.post.PostFeedFragment
import com.telrenia.android.localnews.ui.post.SelectSubjectActivity
import com.telrenia.android.localnews.ui.push.WeatherWarningPushActivity
import com.telrenia.android.localnews.ui.settings.AboutActivity
import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import com.telrenia.android.localnews.ui.settings.LocalFollowCitySettingsActivity
import com.telrenia.android.localnews.ui.settings.discovery.DiscoveryFragment
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import discovery.CategorySelectAction
import kotlinx.coroutines.launch
import app.util2.AnalyticsReporter
import app.util2.showToast
import app.util2.showToastResource

// Shared callbacks for several screens; actionType picks the one bound to target
class PostUiActionHandler(private val target: Any, private val actionType: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (actionType) {
            0 -> {
                arg as View
                // The VIP page opens only while the fragment is attached to an activity that is
                // neither finishing nor destroyed.
                val activity = (target as PostFeedFragment).activity
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    AnalyticsReporter.reportEventWithParams("NoAD_Icon_Click", "From", "Posts")
                    ProductionActivity.Navigator.start(activity, "Post_VIPIcon")
                }
            }
            1 -> {
                arg as View
                (target as SelectSubjectActivity).finish()
            }
            2 -> {
                // The event's contents are not used. Any follow-city event triggers a reload, run
                // in the view lifecycle scope so it stops when the fragment's view is destroyed.
                arg as FollowCityEvent
                val fragment = target as MainLocalFragment
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.loadCities()
                }
            }
            // The argument is ignored; this always reports false to logoutResult.
            3 -> {
                (target as MeViewModel).logoutResult.postValue(false)
            }
            4 -> {
                val event = arg as RewardBlockHintPopEvent
                // Only events meant for the main screen show the dialog. The dialog runs in the
                // fragment's lifecycleScope rather than its view scope.
                if (event.showAtMain()) {
                    val fragment = target as NewsFragment
                    fragment.lifecycleScope.launch {
                        fragment.showVipDialog()
                    }
                }
            }
            5 -> {
                val activity = target as WeatherWarningPushActivity
                // The close is reported before the push is dismissed.
                activity.reportClose("Close")
                activity.dismissPush()
            }
            6 -> {
                // The clicked view is forwarded to the holder's listener with the "BannedTip"
                // label and the banned-tip click type.
                val view = arg as View
                (target as NewsTagHolder).onClickListener.invoke(view, "BannedTip", ClickEventType.CLICK_BANNED_TIP)
            }
            7 -> {
                // A null result does nothing. On true, a success toast is shown and the
                // delete-account entry is hidden. On false, a failure toast is shown. The loading
                // dialog is dismissed in both cases.
                val success = arg as Boolean?
                if (success != null) {
                    val activity = target as AboutActivity
                    if (success) {
                        showToastResource(StringRes.App_Delete_Account4)
                        val tvDelAccount = activity.binding.tvDelAccount
                        tvDelAccount.visibility = View.GONE
                        activity.loadingDialog?.dismissAllowingStateLoss()
                    } else {
                        activity.loadingDialog?.dismissAllowingStateLoss()
                        val string = activity.getString(StringRes.App_Login_Sign_Out_Fail)
                        showToast(string)
                    }
                }
            }
            8 -> {
                // The event only acts as a trigger: the name shown is read fresh from CityLocator.
                arg as LocationEvent
                val binding = (target as AppSettingActivity).binding
                val cityName = CityLocator.getDisplayName()
                binding.menuLocation.setRightText(cityName)
            }
            9 -> {
                arg as View
                AnalyticsReporter.reportEvent("ManageCities_Search")
                (target as LocalFollowCitySettingsActivity).citySearchLauncher.launch(6)
            }
            else -> {
                // A null or empty list leaves the screen unchanged.
                val result = arg as List<NewsTopCategory>?
                if (!result.isNullOrEmpty()) {
                    // Categories are sorted by topic count, highest first. For example, counts 3,
                    // 10 and 7 become 10, 7, 3.
                    val sortedCategories = result.sortedWith(compareByDescending { it.totalTopicCnt })
                    val fragment = target as DiscoveryFragment
                    // Top-level categories get an extra "recommend" name in the user's language
                    sortedCategories.filter { it.categoryTopId == 0 }.map {
                        // This adds a name to the names list of the received category objects
                        // themselves. The list returned by map is discarded.
                        it.names.add(CategoryName(LanguageManager.getUserLanguage(), fragment.getString(StringRes.App_Recommend)))
                    }
                    // If the binding is null, no adapter is set and no category is selected.
                    val recyclerListBinding = fragment.binding as RecyclerListBinding3?
                    if (recyclerListBinding != null) {
                        val layoutManager = LinearLayoutManager(fragment.requireContext())
                        val recyclerView = recyclerListBinding.list
                        recyclerView.layoutManager = layoutManager
                        recyclerView.adapter = DiscoveryCategoryAdapter(
                                fragment.requireContext(),
                                sortedCategories,
                                CategorySelectAction(recyclerListBinding, fragment)
                        )
                        if (sortedCategories.isNotEmpty()) {
                            // The category with the most topics becomes the selected one before
                            // the media fragment is shown.
                            fragment.category = sortedCategories[0]
                            fragment.showMediaFragment()
                        }
                    }
                }
            }
        }
    }
}
