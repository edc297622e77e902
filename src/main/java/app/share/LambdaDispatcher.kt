/*
 * Runs many unrelated UI callbacks through one Function1. The constructor fixes a receiver and a
 * case number, and each call to invoke casts the receiver and the argument to the types that case
 * needs, then does that case's work. The cases cover sharing, list refreshes, analytics-tagged
 * button clicks, dialog dismissals, a database delete and a search request builder. Some cases
 * also change objects outside the receiver, such as the ad manager, the event view model or static
 * fields. Any number without its own branch falls to the last branch, so each number must be
 * paired with the receiver type its branch casts to.
 */
package app.share
import androidx.sqlite.SQLiteConnection

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import ads3.AdManager
import ads3.AdPosition
import ui.ads.BannerShowReason
import app.ads.support.AdHelper
import app.api.NewsApi
import app.dialog.NoticeTipEnum
import localnews.vip.product.AdRewardCallback
import app.localnews.widget.EmptyView
import app.localnews.widget.NoNetworkView
import app.news.home.NoticeViewModel
import app.news.view.SingleEvent
import app.newsdetail.NewsDetailViewModel
import app.popup.AdTipPop
import app.resource.StringRes
import app.search.SearchViewModel
import app.share2.ShareItem
import ui.ElectionFaction
import app.util2.AnalyticsReporter
import app.util2.coroutineExceptionHandler
import app.util2.showToast
import app.util2.showToastResource
import viewutils.KeyboardUtils
import billing.BillingClientWrapper
import viewmodel.events.EventViewModelProvider
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEventFromEnum
import com.telrenia.android.localnews.core.eventbus.MoreNewsEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.meltevan.BigZalveVanMelteVan
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.RealtimeNewsType
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.NewsInterActiveEnum
import com.telrenia.android.localnews.network.req.PageResponse
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.meltevan.MelteVanQuickAddActivity
import com.telrenia.android.localnews.ui.dialog.AddZalveVanWidgetTipDialog
import com.telrenia.android.localnews.ui.dialog.BlockAdsDialogFragment
import com.telrenia.android.localnews.ui.dialog.FavorNewsDialogFragment
import com.telrenia.android.localnews.ui.dialog.LocationChooseDialog
import com.telrenia.android.localnews.ui.dialog.NewsReportDialogFragment
import com.telrenia.android.localnews.ui.dialog.NoticePermissionTipDialogFragment
import com.telrenia.android.localnews.ui.dialog.ReportCommentDialog
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.dialog.TimeTrendsTypeSelectDialog
import com.telrenia.android.localnews.ui.home.LocationGuideActivity
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.maps.EventNewsListFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.search.SearchMediasFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.post.PostQuoteActivity
import com.telrenia.android.localnews.ui.post.SubjectNewsFragment
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.task.TaskActivity
import com.telrenia.android.localnews.ui.topic.TopicFragment
import com.telrenia.android.localnews.ui.vip.ProductFragment
import com.telrenia.android.localnews.widget.LikeShareView
import com.tencent.mmkv.MMKV
import kotlin.jvm.internal.Ref
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared callback for click listeners, observers and request builders; [caseIndex] picks the callback, [target] is its owner.
 * Kinds left out: 3 (the safety map's event-news request, which request.RequestAction kind 3 holds
 * whole), 4 (TopicFragment's feed observer: refresh, adapter, emptyView, performPendingAutoScroll),
 * 5 (MainActivity's dialogQueue2.showNext, mainViewModel.requestRecommend), 6 (NewsDetailActivity's
 * news observer: bannerLoaded, initNewsView, initBottomBar, autoLike, loadNewsDetail...),
 * 9 (CommentListFragment.addComment), 10 (SearchMediasFragment.getMediaList), 14
 * (NewsMelteVanHelper.addZalveVanWidget) and 18 (LikeShareHelper.markNotInterested). Nothing in the
 * tree constructs this class with those numbers, and they reach another version's members that
 * exist nowhere here.
 */
class LambdaDispatcher(
    @JvmField val target: Any,
    @JvmField val caseIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * Each branch casts target, and usually arg, to the types that caseIndex expects, so a
     * mismatched pair throws ClassCastException. Branch 11 returns the built request; all
     * others return Unit.
     */
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        // Case 0 receives the Uri of an image to share; if the view model has no share state yet,
        // nothing is launched.
        0 -> {
            val uri = arg as Uri
            val act = target as ShareAppActivity
            val state = act.viewModel.shareUiState.value
            if (state != null) {
                // The bean is read here, before launchShare, so the lambda shares the state that
                // was current at the click rather than any later value.
                val bean = state.shareBean
                act.launchShare("ImageTelegram") { act.shareImage(bean, uri, it) }
            }
            Unit
        }
        // Case 1 handles a RefreshUserEvent; the reload runs in the activity's lifecycleScope, so
        // it is cancelled if the activity is destroyed first.
        1 -> {
            arg as RefreshUserEvent
            val activity = target as TaskActivity
            activity.lifecycleScope.launch { activity.refreshList() }
            Unit
        }
        // Case 2 closes the weather screen and then posts a MoreNewsEvent keyed by its class's
        // full name; if getEventViewModel returns null, no event is posted.
        2 -> {
            (target as WeatherDetailActivity).finish()
            val event = MoreNewsEvent()
            EventViewModelProvider.getEventViewModel()?.post(false, MoreNewsEvent::class.java.name, event)
            Unit
        }
        // Case 7 is a failure path: whatever the error, the comments are replaced with an empty
        // PageResponse, so observers still receive an update; postValue allows this from a
        // background thread.
        7 -> {
            (arg as Throwable).message
            (target as NewsDetailViewModel).commentsData.postValue(PageResponse<Comment>())
            Unit
        }
        8 -> {
            // The click is reported before the ad check, so it is counted even when only the toast
            // is shown.
            AnalyticsReporter.reportEventWithParams("SubscribePage_NoAds_Click", "From", BillingClientWrapper.from)
            val fragment = target as ProductFragment
            if (!AdManager.hasAppOpenEcpm()) {
                showToast(fragment.getString(StringRes.App_NoADpop_Working))
            } else {
                // A fresh flag per click is handed to AdRewardCallback and starts false; if the
                // fragment is detached, activity is null and no ad is shown.
                val rewardState = Ref.BooleanRef()
                val activity = fragment.activity
                if (activity != null) {
                    AdManager.showRewardAd(activity, "Reward", AdRewardCallback(activity, rewardState, fragment))
                }
            }
            Unit
        }
        // Case 11 is the only branch that returns something: the searchMediaInfo request. For
        // example, keyword "rain" and nextPage 3 give the map key_word=rain, page_no=3,
        // page_size=20.
        11 -> {
            val req = arg as NewsApi
            val b = HashMap<String, Any>()
            val vm = target as SearchViewModel
            b["key_word"] = vm.searchKeyFlow.value
            b["page_no"] = vm.nextPage
            b["page_size"] = 20
            req.searchMediaInfo(b)
        }
        12 -> {
            // Case 12 reports the click, requests the big widget with origin Me, then marks the
            // activity with shouldRefresh.
            AnalyticsReporter.reportEventWithParams("Widget_Add_Click", "From", "Me")
            val a = target as MelteVanQuickAddActivity
            NewsMelteVanHelper.addWidget(a, BigZalveVanMelteVan::class.java, NewsMelteVanHelper.WidgetOrigin.Me)
            a.shouldRefresh = true
            Unit
        }
        13 -> {
            // Case 13 uses a city name as the receiver and an open SQLiteConnection as the
            // argument, and deletes every city_news row for that city.
            val cityName = target as String
            val db = arg as SQLiteConnection
            val s = db.prepare("DELETE FROM city_news WHERE city_name =?")
            // Index 1 binds the single placeholder. The finally block closes the statement even if
            // step throws, while the connection stays open and remains the caller's to close.
            try { s.bindText(1, cityName); s.step() } finally { s.close() }
            Unit
        }
        15 -> {
            (target as BlockAdsDialogFragment).watchAdForReward()
            Unit
        }
        // Case 16 removes a favourite. The news is stored in the static sharedNews before the
        // event fires.
        16 -> {
            AnalyticsReporter.reportEvent("Me_Collection_Delete_Click")
            val b = Bundle()
            val f = target as FavorNewsDialogFragment
            val news = f.news
            FavorNewsDialogFragment.sharedNews = news
            NewsEvent.onNewsEvent(news, NewsInterActiveEnum.ActionNotFavorites)
            f.news?.let {
                // Short videos and other news report to different result keys, both with an empty
                // Bundle. When news is null no result is set, but the dialog is still dismissed.
                if (it.isShortVideo()) f.setFragmentResult("favor_dialog_request_key", b)
                else f.setFragmentResult("favor_dialog_request_news_key", b)
            }
            f.dismissAllowingStateLoss()
            Unit
        }
        17 -> {
            // Case 17 passes secondCity to onCitySelected only when both are non-null, and
            // dismisses the dialog either way.
            AnalyticsReporter.reportEventWithParams("Sum_Location_Number", "Style", "Server")
            val f = target as LocationChooseDialog
            f.secondCity?.let { f.onCitySelected?.invoke(it) }
            f.dismissAllowingStateLoss()
            Unit
        }
        19 -> {
            val f = target as NoticePermissionTipDialogFragment
            val tipType = f.tipType
            // Case 19: the hint variant only closes. Every other tip type asks for notification
            // permission and leaves the dialog open.
            if (tipType == NoticeTipEnum.READING_ACTIVITY_HINT) f.dismissAllowingStateLoss()
            else {
                // The analytics label is "EventEnd_Claim" for READING_ACTIVITY and "BottomPop" for
                // every other non-hint type.
                val from = if (tipType == NoticeTipEnum.READING_ACTIVITY) "EventEnd_Claim" else "BottomPop"
                // If any step throws, the steps after it are skipped and skipPushOnStop is reset
                // to false instead of the error propagating.
                runCatching {
                    f.mapNeedsRefresh = true
                    f.checkNotificationPermission()
                    AnalyticsReporter.reportEventWithParams("AllowNotice_Permission_Click", "location", from)
                    f.tipHelper?.requestNotificationPermission()
                }.onFailure { LocalNewsActivityLifecycle.skipPushOnStop = false; it.message }
            }
            Unit
        }
        20 -> {
            val dialog = target as ReportCommentDialog
            // Case 20 reports the violence/crime reason, passing code 1 to report and
            // getReportType as the ObjType.
            AnalyticsReporter.reportEventWithParams("Comment_Report_ViolenceCrime_Click", "ObjType", dialog.getReportType())
            dialog.report(1)
            Unit
        }
        21 -> {
            (target as ShareDialog).onShareItemSelected(ShareItem.ITEM_EMAIL)
            Unit
        }
        22 -> {
            (target as TimeTrendsTypeSelectDialog).run { selectorHelper(RealtimeNewsType.SCI); dismissAllowingStateLoss() }
            Unit
        }
        23 -> {
            (target as AdTipPop).dismiss()
            Unit
        }
        24 -> {
            (target as PostActivity).run { electionCamp = if (electionCamp == ElectionFaction.THIRD_PARTY) ElectionFaction.NULL else ElectionFaction.THIRD_PARTY; updateElectionCampChecks() }
            Unit
        }
        25 -> {
            (target as PostQuoteActivity).binding.searchInput.setText("")
            Unit
        }
        26 -> {
            // Case 26 observes a news list and accepts null.
            val list = arg as List<NewsModel>?
            val f = target as SubjectNewsFragment
            val b = f.binding
            // The refreshing flag is read before the spinner is stopped, so onListSubmitted can
            // tell a pull-to-refresh load from another load. It defaults to false when there is no
            // binding.
            val isLoading = b?.swipeRefresh?.isRefreshing ?: false
            b?.swipeRefresh?.setRefreshing(false)
            // A null or empty list shows the empty state and leaves the adapter's current list
            // unchanged.
            if (list == null || list.isEmpty()) f.refreshEmptyState()
            else f.adapter?.submitList(list) { f.onListSubmitted(isLoading) }
            Unit
        }
        27 -> {
            (target as LocationGuideActivity).hideSearch()
            Unit
        }
        28 -> {
            val f = target as NewsFragment
            val a = f.activity
            // Case 28 does nothing when the fragment is detached or its activity is finishing or
            // destroyed.
            if (a != null) {
                if (!a.isDestroyed && !a.isFinishing) {
                    AnalyticsReporter.reportEventWithParams("Home_Post_Click", "From", "Foryou")
                    PostActivity.launch(a)
                    f.updatePostRedDot()
                }
                if (a is MainActivity) Unit
            }
            Unit
        }
        else -> {
            // This is the fallback for every unmatched number. It expects a Throwable argument and
            // gives observers an empty notice list.
            arg as Throwable
            (target as NoticeViewModel).noticeListLiveData.postValue(ArrayList())
            Unit
        }
    }
}
