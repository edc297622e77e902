/*
 * Runs one of several click, event and API handlers against a stored target object, and works as a
 * single function of type (Any?) -> Any? that can be passed wherever a one-argument callback is
 * expected. The constructor fixes both the target and the integer kind. Each call to invoke casts
 * the target to the class that kind expects and, where needed, casts the argument to the view,
 * event, API or result type it handles. Kinds 0, 3 and 27 return the value of the call they
 * delegate to, while the other branches return Unit. A kind with no branch does nothing and
 * returns Unit.
 */
package app.callbacks2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import adapter.NewsFeedAdapter
import app.api.NewsApi
import app.callbacks.ActivityCallbacks
import app.dialog.ListPopup
import app.event.RateInvokeHandler
import app.follow.NewsTagRepository
import app.location.CityLocator
import app.newsfeed.holder.NewsHotKeyHolder
import app.newsfeed.holder.hotKeyFollowCoroutine
import app.popup.MenuActionListener
import app.popup.MenuItem
import app.popup.MenuItemType
import app.popup.MenuPopup
import app.zalvevan.CrimeMapLabels
import app.zalvevan.CrimeTypeClickHandler
import app.zalvevan.PopupDismissHandler
import app.share2.ShareItem
import app.ui.binding.ZalveVanBinding as ActivityZalveVanBinding
import app.ui.binding.RefreshListBinding5
import app.ui.binding.FragmentCommentListBinding
import com.telrenia.android.localnews.model.CommentModel
import app.ui.binding.FragmentMainLocalBinding
import app.util2.AnalyticsReporter
import app.util2.AppMarketHelper
import app.util2.NewsCoroutines
import app.util2.openShareActivity
import app.util2.requestReview
import app.util2.showToastResource
import billing.BillingClientWrapper
import billing.restorePurchases
import com.android.billingclient.api.QueryPurchasesParams
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.meltevan.BigGoogleTrendsMelteVan
import com.telrenia.android.localnews.meltevan.BigZalveVanMelteVan
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.LotteryItemMessage
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.RealtimeNewsType
import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum
import com.telrenia.android.localnews.network.req.CrimeTopCategory
import com.telrenia.android.localnews.network.req.NoticeConfigReq
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.meltevan.MelteVanQuickAddActivity
import com.telrenia.android.localnews.ui.dialog.AddZalveVanWidgetTipDialog
import com.telrenia.android.localnews.ui.dialog.BlockAdsDialogFragment
import com.telrenia.android.localnews.ui.dialog.FavorNewsDialogFragment
import com.telrenia.android.localnews.ui.dialog.LocalAcceptNoticeTipDialog
import com.telrenia.android.localnews.ui.dialog.NewGuideLocationDialog
import com.telrenia.android.localnews.ui.dialog.NoticePermissionTipDialogFragment
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.dialog.ReportCommentDialog
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.dialog.TimeTrendsTypeSelectDialog
import com.telrenia.android.localnews.ui.election.ElectionDiscussFragment
import com.telrenia.android.localnews.ui.home.LocationGuideActivity
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.NoticeFragment
import com.telrenia.android.localnews.ui.home.NoticeSettingActivity
import com.telrenia.android.localnews.ui.home.weather.WeatherAlertDetailActivity
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import com.telrenia.android.localnews.ui.news.search.SearchContentFragment
import com.telrenia.android.localnews.ui.news.search.SearchMediasFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.vip.ProductFragment
import com.telrenia.android.localnews.widget.interaction.InteractionCommentView
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.news.view.BaseDialogActivity
import ui.ElectionFaction

/**
 * Shared callback that runs one of several click or event handlers, chosen by [type],
 * against the object it was created for ([target]).
 * Kind 5 of the merged class (ProductFragment's restore tap) is left out: it is another version's,
 * calling BillingClientWrapper.restorePurchases, which exists nowhere; this version's
 * ProductFragment handles its restore button itself.
 */
class RepliesListModel(@JvmField val target: Any, @JvmField val type: Int) : (Any?) -> Any? {

    /**
     * The argument o means something different for each kind: a NewsApi for 0 and 27, a View for 2
     * and 26, a NetworkChangeEvent for 8 and 9, a BlockUserEvent for 21, a LotteryItemMessage for
     * 3 and a result Triple for 7. Other kinds ignore it. A target or argument of the wrong class
     * makes the matching as cast throw ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        val target = this.target
        return when (type) {
            0 -> {
                // The result of followElectionPerson becomes invoke's return value, so a caller
                // using kind 0 receives the API call's result rather than Unit.
                val api = o as NewsApi
                val map = HashMap<String, Any>()
                // The request body has a single entry: the candidate's id stored under the key
                // people_id.
                map["people_id"] = (target as ElectionCandidate).id
                api.followElectionPerson(map)
            }
            1 -> {
                // The analytics event is reported before navigation, so it is logged even if
                // startActivity later throws.
                AnalyticsReporter.reportEvent("WeatherDetail_Warning_Click")
                val context: Context = target as WeatherDetailActivity
                val intent = Intent(context, WeatherAlertDetailActivity::class.java)
                if (context == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // The argument o is not used here; the alert detail screen is opened from the
                // weather detail activity itself.
                context.startActivity(intent)
                Unit
            }
            2 -> {
                // The clicked view becomes the anchor that the crime-type popup is shown against.
                val view = o as View
                val activity = target as ZalveVanActivity
                (activity.binding as ActivityZalveVanBinding).ivArrow.setImageResource(R.drawable.icon_line_arrow_upper_small)
                val list = ArrayList<CrimeTopCategory>()
                // The flag is set to true only when the built-in categories are used, and this
                // happens before CrimeTypeClickHandler receives it.
                val isDefaultList = Ref.BooleanRef()
                val categories = activity.crimeTypeConfig?.list
                // A configured list gets an extra first entry keyed all, so configured [A, B]
                // becomes [all, A, B]. The default path adds no such entry.
                if (categories != null) {
                    list.add(CrimeTopCategory("all", activity.getString(R.string.App_Type_All)))
                    list.addAll(categories)
                } else {
                    val defaultCategories = CrimeMapLabels.defaultCategories
                    val defaultList = ArrayList<CrimeTopCategory>(defaultCategories.size)
                    // Each default entry pairs a key with a string resource id, which is resolved
                    // to display text here.
                    for ((key, value) in defaultCategories) {
                        defaultList.add(CrimeTopCategory(key, activity.getString(value)))
                    }
                    list.addAll(defaultList)
                    isDefaultList.element = true
                }
                // Screen size, with a fallback when the display metrics are unavailable
                val point = Point()
                try {
                    val displayMetrics = activity.resources.displayMetrics
                    point.x = displayMetrics.widthPixels
                    point.y = displayMetrics.heightPixels
                } catch (e: Exception) {
                    point.x = 1080
                    point.y = 1920
                }
                // Division happens before multiplication on integers. A width of 1080 gives 360 *
                // 2 = 720, and a width of 1000 gives 333 * 2 = 666, slightly under two thirds.
                val popupWidth = point.x / 3 * 2
                // The names keep the order of list, so the popup text at index i belongs to
                // list[i], the list that is handed to CrimeTypeClickHandler.
                val names = list.map { it.name }
                val popup = ListPopup(activity, popupWidth, names, CrimeTypeClickHandler(list, isDefaultList, activity))
                popup.setOnDismissListener(PopupDismissHandler(activity, 0))
                popup.show(view)
                Unit
            }
            // The target is used as the Context for pushMessage, and whatever pushMessage returns
            // becomes invoke's result.
            3 -> (o as LotteryItemMessage).pushMessage(target as Context)
            4 -> {
                var hasShown = false
                try {
                    // If reading MMKV throws, hasShown stays false and the review is still
                    // requested; e.toString() discards the exception without logging it.
                    hasShown = MMKV.defaultMMKV().decodeBool("grade_review_has_show_google", false)
                } catch (e: Exception) {
                    e.toString()
                }
                // Kind 6 reads the same key, so both review entry points are gated by one shared
                // flag.
                if (!hasShown) {
                    val activity = target as MainActivity
                    // The review request gets a RateInvokeHandler of kind 1 built on the same
                    // MainActivity.
                    requestReview(activity, RateInvokeHandler(activity, 1))
                }
                Unit
            }
            6 -> {
                var hasShown = false
                try {
                    hasShown = MMKV.defaultMMKV().decodeBool("grade_review_has_show_google", false)
                } catch (e: Exception) {
                    e.toString()
                }
                if (!hasShown) {
                    // This is the same gate as kind 4, but the target is a BaseDialogActivity and
                    // the callback is an ActivityCallbacks of kind 12.
                    val activity = target as BaseDialogActivity<*>
                    requestReview(activity, ActivityCallbacks(activity, 12))
                }
                Unit
            }
            7 -> {
                // The generic parameters of the Triple are not checked at runtime, so a mismatched
                // element type only fails when the fragment reads that element.
                val result = o as Triple<Boolean, MutableList<CommentModel>, Int>
                val fragment = target as CommentListFragment
                // The refresh spinner is stopped only while the binding is non-null, but the
                // result is handed on either way.
                val binding = fragment.binding as FragmentCommentListBinding?
                if (binding != null) {
                    binding.swipeRefresh.isRefreshing = false
                }
                // The result is processed inside the fragment's lifecycleScope, so the work is
                // cancelled if the fragment's lifecycle is destroyed first.
                fragment.lifecycleScope.launch {
                    fragment.onCommentsLoaded(result)
                }
                Unit
            }
            8 -> {
                val event = o as NetworkChangeEvent
                val fragment = target as SearchContentFragment
                // The reload runs only for a fragment that had already loaded. The flag is cleared
                // even when the network is unavailable, so a later available event finds isLoaded
                // false and skips onPrepare here.
                if (fragment.isLoaded) {
                    fragment.isLoaded = false
                    if (event.isAvailable) {
                        fragment.onPrepare()
                    }
                }
                Unit
            }
            9 -> {
                val event = o as NetworkChangeEvent
                val fragment = target as SearchMediasFragment
                // Same logic as kind 8, applied to the media search fragment.
                if (fragment.isLoaded) {
                    fragment.isLoaded = false
                    if (event.isAvailable) {
                        fragment.onPrepare()
                    }
                }
                Unit
            }
            10 -> {
                AnalyticsReporter.reportEventWithParams("Widget_Add_Click", "From", "Me")
                val activity = target as MelteVanQuickAddActivity
                // The activity's shouldRefresh is set only after addWidget has returned.
                NewsMelteVanHelper.addWidget(activity, BigGoogleTrendsMelteVan::class.java, NewsMelteVanHelper.WidgetOrigin.Me)
                activity.shouldRefresh = true
                Unit
            }
            11 -> {
                AnalyticsReporter.reportEventWithParams("Widget_Add_Click", "From", "CrimeMap")
                val dialog = target as AddZalveVanWidgetTipDialog
                // The widget is added only while the host activity is at least STARTED, but the
                // dialog is dismissed in every case. requireActivity throws if the dialog is no
                // longer attached.
                if (dialog.requireActivity().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    val activity = dialog.requireActivity()
                    NewsMelteVanHelper.addWidget(activity, BigZalveVanMelteVan::class.java, NewsMelteVanHelper.WidgetOrigin.CrimeMap)
                }
                // dismissAllowingStateLoss lets the dismissal go through even after the host's
                // state has been saved.
                dialog.dismissAllowingStateLoss()
                Unit
            }
            12 -> {
                (target as BlockAdsDialogFragment).watchAdForReward()
                Unit
            }
            13 -> {
                AnalyticsReporter.reportEvent("Me_Collection_Share_Click")
                val fragment = target as FavorNewsDialogFragment
                // A null news value skips the share analytics and the NewsEvent, but
                // openShareActivity is still called with fragment.news.
                val news = fragment.news
                if (news != null) {
                    // The varargs are read as key/value pairs: Loction to Me_Collection, NewsID to
                    // the id as text, and KeyWord to the report keyword.
                    AnalyticsReporter.reportEventWithVarArgs("Share_Click", "Loction", "Me_Collection", "NewsID", news.newsId.toString(), "KeyWord", news.reportKeyword)
                    NewsEvent.onNewsEvent(news, NewsInterActiveEnum.ActionShare)
                }
                // The share screen is opened before the dialog is dismissed, because
                // requireContext needs the fragment to still be attached.
                openShareActivity(fragment.requireContext(), fragment.news)
                fragment.dismissAllowingStateLoss()
                Unit
            }
            14 -> {
                (target as LocalAcceptNoticeTipDialog).dismissAllowingStateLoss()
                Unit
            }
            15 -> {
                (target as NewGuideLocationDialog).dismissAllowingStateLoss()
                Unit
            }
            16 -> {
                (target as NoticePermissionTipDialogFragment).dismissAllowingStateLoss()
                Unit
            }
            17 -> {
                val fragment = target as RateDialogFragment
                // The dialog's from value is sent as the From parameter, so the click is recorded
                // together with the place the rating dialog came from.
                AnalyticsReporter.reportEventWithParams("ScoreDialog_FiveStar_RateinGP_Click", "From", fragment.from)
                val activity: Context? = fragment.activity
                if (activity != null) {
                    // The store page is opened only when the fragment still has an activity, while
                    // the flag and the dismissal below happen regardless.
                    AppMarketHelper.openMarket(activity, activity.packageName)
                }
                try {
                    // grade_done is stored as true even when the store could not be opened, and a
                    // failed write is swallowed.
                    MMKV.defaultMMKV().encode("grade_done", true)
                } catch (e: Exception) {
                    e.toString()
                }
                // shouldShow is cleared before dismissRate runs.
                fragment.shouldShow = false
                fragment.dismissRate()
                Unit
            }
            18 -> {
                (target as ReportCommentDialog).dismissAllowingStateLoss()
                Unit
            }
            19 -> {
                (target as ShareDialog).onShareItemSelected(ShareItem.ITEM_STORIES)
                Unit
            }
            20 -> {
                val dialog = target as TimeTrendsTypeSelectDialog
                // The stories type is passed to the selector before the dialog closes.
                dialog.selectorHelper.invoke(RealtimeNewsType.STORIES)
                dialog.dismissAllowingStateLoss()
                Unit
            }
            21 -> {
                val event = o as BlockUserEvent
                // When the adapter is null, the event is ignored.
                val adapter: NewsFeedAdapter? = (target as ElectionDiscussFragment).adapter
                if (adapter != null) {
                    // The current list is copied, and a new filtered list is submitted instead of
                    // the adapter's own list being modified.
                    val list = adapter.currentList.toMutableList()
                    val filtered = ArrayList<NewsModel>()
                    // Only ElectionDiscussItem entries survive, and any other NewsModel type is
                    // dropped as well. With event.userId 5, a list of [discuss by 5, other item,
                    // discuss by 7] becomes [discuss by 7]. Items whose realElectionContent is
                    // null are kept.
                    for (model in list) {
                        if (model is NewsModel.ElectionDiscussItem) {
                            val realElectionContent = model.news.realElectionContent
                            if (realElectionContent != null && realElectionContent.userId == event.userId) {
                                continue
                            }
                            filtered.add(model)
                        }
                    }
                    adapter.submitList(filtered)
                }
                Unit
            }
            22 -> {
                val activity = target as PostActivity
                val democrat = ElectionFaction.DEMOCRAT
                // This toggles the camp: DEMOCRAT becomes NULL, and any other value, including
                // another faction, becomes DEMOCRAT.
                activity.electionCamp = if (activity.electionCamp == democrat) ElectionFaction.NULL else democrat
                // The camp checks are refreshed after the new value is stored, so they reflect the
                // toggled camp.
                activity.updateElectionCampChecks()
                Unit
            }
            23 -> {
                AnalyticsReporter.reportEvent("First_CityChoose_SelectOther_Click")
                (target as LocationGuideActivity).showSearch()
                Unit
            }
            24 -> {
                val fragment = target as MainLocalFragment
                // A null binding leaves position at 0, which opens the current city's weather.
                val binding = fragment.binding as FragmentMainLocalBinding?
                var position = 0
                if (binding != null) {
                    position = binding.pager.currentItem
                }
                // Pager page 0 is the current location, and page n maps to cityList[n - 1]. For
                // example, page 2 opens cityList[1] with that city's id and display name.
                if (position > 0) {
                    val item = MainLocalFragment.cityList[position - 1] as FollowCityListItem
                    val activity: Activity? = fragment.requireActivity()
                    val intent = Intent(activity, WeatherDetailActivity::class.java)
                    intent.putExtra("from", "Local")
                    intent.putExtra("city_id", item.id)
                    intent.putExtra("city_name", item.showName)
                    activity?.startActivity(intent)
                } else {
                    val city = CityLocator.getCurrentCity()
                    // The current city comes from CityLocator and is started with Local as the
                    // origin.
                    WeatherDetailActivity.Starter.start(fragment.requireActivity(), city, "Local")
                }
                Unit
            }
            25 -> {
                (target as NewsFragment).onPrepare()
                Unit
            }
            26 -> {
                val view = o as View?
                val fragment = target as NoticeFragment
                // Tabs 0 and 1 show the popup menu, and every other tab opens the notification
                // settings screen directly.
                val pageType = fragment.selectedTab
                if (pageType != 0 && pageType != 1) {
                    val context = fragment.context
                    if (context != null) {
                        context.startActivity(Intent(context, NoticeSettingActivity::class.java))
                    }
                } else {
                    val activity = fragment.activity
                    if (activity != null) {
                        // The listener is built whenever an activity exists, even when the popup
                        // is not shown afterwards.
                        val onClickListener = DispatchLambda(9, activity, fragment)
                        if (view != null && !activity.isFinishing) {
                            val items = ArrayList<MenuItem>()
                            val notificationTitle = activity.getString(R.string.App_NotificaionSetting)
                            // The menu always has two entries, notification settings and clear,
                            // each with its own icon and MenuItemType.
                            items.add(MenuItem(notificationTitle, R.drawable.authority_notify, MenuItemType.MENU_NEWS_NOTIFICATION, 24))
                            val deleteTitle = activity.getString(R.string.App_Favor_Delete)
                            items.add(MenuItem(deleteTitle, R.drawable.icon_rubbish_wire, MenuItemType.MENU_NEWS_NOTIFICATION_CLEAN, 24))
                            val popup = MenuPopup(activity, items, MenuActionListener(activity, onClickListener))
                            // The activity is checked again, now also for isDestroyed, right
                            // before the popup is anchored to the view.
                            if (!activity.isFinishing && !activity.isDestroyed) {
                                popup.showAnchored(view)
                            }
                        }
                    }
                }
                Unit
            }
            27 -> {
                val api = o as NewsApi
                val user = target as User
                // The request carries the user's five notice switches in a fixed order, and the
                // API call's result becomes invoke's return value.
                api.updateNoticeConf(
                    NoticeConfigReq(
                        user.replyNotice,
                        user.referNotice,
                        user.likeNotice,
                        user.commentNotice,
                        user.likeContentNotice
                    )
                )
            }
            28 -> {
                // Nothing happens when the holder has no keyword; otherwise the follow toggle runs
                // off the main thread.
                val holder = target as NewsHotKeyHolder.HotKeyViewHolder
                val info = holder.keyword
                if (info != null) {
                    val keywords = info.keywords
                    val isFollowed = NewsTagRepository.containsTag(keywords ?: "")
                    // isFollowed is computed before the launch. This scope is tied to no
                    // lifecycle, so it keeps running after the holder is recycled.
                    // The holder's follow toggle (updateFollowState) is hotKeyFollowCoroutine.
                    CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch {
                        hotKeyFollowCoroutine(info, isFollowed, holder)
                    }
                }
                Unit
            }
            // The merged class's last branch called InteractionCommentView.onClick(), which exists
            // nowhere in the tree: left out.
            else -> Unit
        }
    }
}
