package app.share
import s4.*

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

/** Shared callback for click listeners, observers and request builders; [caseIndex] picks the callback, [target] is its owner. */
class LambdaDispatcher(
    @JvmField val target: Any,
    @JvmField val caseIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * Each branch casts target, and usually arg, to the types that caseIndex expects, so a
     * mismatched pair throws ClassCastException. Branches 3 and 11 return the built request; all
     * others return Unit.
     */
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        0 -> {
            val uri = arg as Uri
            val act = target as ShareAppActivity
            val state = act.viewModel.shareUiState.value
            if (state != null) {
                val bean = state.shareBean
                // Nothing is shared until the UI state has a value.
                act.launchShare("ImageTelegram") { act.shareImage(bean, uri) }
            }
            Unit
        }
        1 -> {
            arg as RefreshUserEvent
            val activity = target as TaskActivity
            // loadTasks runs in the activity's lifecycle scope, so it is cancelled with the
            // activity.
            activity.lifecycleScope.launch { activity.loadTasks() }
            Unit
        }
        2 -> {
            (target as WeatherDetailActivity).finish()
            val event = MoreNewsEvent()
            // No event is posted when no event view model is available.
            EventViewModelProvider.getEventViewModel()?.post(false, MoreNewsEvent::class.java.name, event)
            Unit
        }
        3 -> {
            val req = arg as NewsApi
            val b = HashMap<String, Any>()
            val f = target as EventNewsListFragment
            b["token"] = f.token
            b["scene"] = f.scene.value
            b["report_type"] = f.reportType.value
            b["top_category"] = f.topCategory.value
            b["category"] = f.category.value
            b["lat"] = f.lat.value
            b["lon"] = f.lon.value
            b["country"] = f.country.value
            b["admin_name"] = f.adminName.value
            b["city_name"] = f.cityName.value
            b["city_id"] = f.cityId.value
            b["for_city"] = f.forCity.value
            // Every key is sent, filled from the current value of each fragment field.
            req.getCitySafetyNews(b)
        }
        4 -> {
            val data = arg as NewsLiveData?
            val f = target as TopicFragment
            // The refresh spinner stops first, whatever the result is.
            f.binding?.refresh?.let { if (it.isRefreshing) it.setRefreshing(false) }
            if (data != null) {
                val adapter = f.adapter
                if (adapter != null) {
                    if (data.noNetWork) {
                        if (adapter.currentList.isEmpty()) {
                            if (data.news.isEmpty()) {
                                // The no-network view is created and attached only once and then
                                // reused. The retry listener is set again on every update.
                                if (f.emptyView == null) {
                                    val noNetworkView = NoNetworkView(f.requireContext())
                                    f.emptyView = noNetworkView
                                    noNetworkView.attachTo(f.binding?.root)
                                }
                                f.emptyView?.setRetryListener { f.run { retry() } }
                                f.binding?.list?.visibility = View.GONE
                                f.errorView?.visibility = View.GONE
                                f.emptyView?.visibility = View.VISIBLE
                            } else {
                                f.showNews(data.news)
                            }
                        } else {
                            f.emptyView?.visibility = View.GONE
                            f.binding?.list?.visibility = View.VISIBLE
                            f.errorView?.visibility = View.GONE
                            if (data.news.isEmpty()) {
                                // If the list holds more than one item, the last position is
                                // redrawn with an empty payload. That position is where the
                                // full-list path puts f.bottomItem. For example, with 5 items this
                                // calls notifyItemChanged(4, "").
                                val c = f.adapter?.currentList?.size ?: 0
                                if (c > 1) f.adapter?.notifyItemChanged(c - 1, "")
                            }
                        }
                    } else if (adapter.currentList.isEmpty()) {
                        if (data.news.isEmpty()) {
                            f.emptyView?.visibility = View.GONE
                            // An existing error view is only shown again. A new EmptyView is
                            // created only when none exists yet.
                            if (f.errorView != null) {
                                f.errorView?.visibility = View.VISIBLE
                            } else {
                                val emptyView = EmptyView(f.requireContext())
                                f.errorView = emptyView
                                emptyView.attachTo(f.binding?.root)
                            }
                            f.binding?.list?.visibility = View.GONE
                        } else {
                            f.showNews(data.news)
                        }
                    } else if (data.news.isEmpty()) {
                        val c = f.adapter?.currentList?.size ?: 0
                        if (c > 1) f.adapter?.notifyItemChanged(c - 1, "")
                    } else {
                        f.emptyView?.visibility = View.GONE
                        f.binding?.list?.visibility = View.VISIBLE
                        f.errorView?.visibility = View.GONE
                        val items = ArrayList<Any>().toMutableList()
                        val news = data.news
                        // Ad items are merged into an empty list starting at index 0, before the
                        // footer is added, so f.bottomItem always stays last.
                        AdManager.addAdItemsByPosition(items, news, items.size, AdPosition.TOPIC_FEED)
                        items.add(f.bottomItem)
                        // Pending auto-scroll runs only after the diff is committed, and only
                        // while the fragment is visible.
                        f.adapter?.submitList(items) { if (f.isVisible) f.performPendingAutoScroll() }
                    }
                }
                // The saved position is applied once and then reset to 0, so later updates do not
                // scroll back to it.
                f.binding?.let { if (f.position > 0) { it.list.i0(f.position); f.position = 0 } }
            }
            // This flag is cleared even when data is null.
            f.resumed = false
            Unit
        }
        5 -> {
            val silent = arg as Boolean
            val m = target as MainActivity
            // When silent, newsDispatcher is deactivated and the next queued dialog is shown.
            // Otherwise recommendations are requested on IO.
            if (silent) {
                m.newsDispatcher?.active = false
                m.dialogQueue2.showNext()
            } else {
                val viewModel = m.mainViewModel
                viewModel.viewModelScope.launch(Dispatchers.IO + coroutineExceptionHandler) { viewModel.requestRecommend() }
            }
            Unit
        }
        6 -> {
            val event = arg as SingleEvent<*>?
            if (event != null && !event.handled) {
                val n = event.getContentIfNotHandled() as News?
                val a = target as NewsDetailActivity
                // The received news is used directly only when it has a nonzero id, needs no full
                // load and its card is not empty. Otherwise the detail is loaded.
                if (n != null && n.id != 0L && !n.forceLoadFull() && !n.cardNewsEmpty()) {
                    a.news = n
                    // The banner loads at most once per activity. It is skipped when ads are
                    // skipped or when the link contains YouTube.
                    if (!AdManager.shouldSkipAds() && !a.bannerLoaded && !n.linkUrlContainYoutube()) {
                        // For history news, positionId must be set before showBanner so the banner
                        // uses that position.
                        if (n.isHistoryNews()) a.binding.adContainer.positionId = "Banner_HistoryToday"
                        a.binding.adContainer.showBanner(false, BannerShowReason.BANNER_NEWS_RECEIVE)
                        a.bannerLoaded = true
                    }
                    n.id
                    n.newsId
                    n.newsType
                    if (n.type == "historyToday") {
                        val now = System.currentTimeMillis()
                        try {
                            // This stores when a history-today article was last opened. A failure
                            // in the store is ignored.
                            MMKV.defaultMMKV().p(now, "key_last_tip_history_news_time")
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                    // The views are built only after a.news is assigned, because they read from
                    // it.
                    a.initNewsView()
                    a.initBottomBar()
                    n.readCount++
                    n.read = 1
                    // pushAction 3 likes automatically on IO, 4 likes and updates the like/share
                    // state, and 5 opens the comment input. Any other value does nothing.
                    when (a.pushAction) {
                        3 -> a.lifecycleScope.launch(Dispatchers.IO) { a.autoLike() }
                        4 -> {
                            a.viewModel.like(a.news?.newsId, a.news?.objType, a.reportFrom())
                            LikeShareView.LikeShareHelper.updateLikeShare(a.news, LikeShareEventFromEnum.FROM_PUSH, true)
                        }
                        5 -> a.binding.comment.commentBinding?.commentInput?.performClick()
                    }
                    // startTime is reset before reportNewsRead runs.
                    NewsApplication.startTime = 0L
                    a.reportNewsRead()
                    a.initComments()
                    val root = a.binding.root
                    // onContentLaidOut waits until the root has been laid out.
                    KeyboardUtils.addPreDrawAction(root) { a.onContentLaidOut(root) }
                } else {
                    a.loadNewsDetail()
                }
            }
            Unit
        }
        7 -> {
            (arg as Throwable).message
            (target as NewsDetailViewModel).commentsData.postValue(PageResponse<Comment>())
            Unit
        }
        8 -> {
            AnalyticsReporter.reportEventWithParams("SubscribePage_NoAds_Click", "From", BillingClientWrapper.from)
            val fragment = target as ProductFragment
            // Without an app-open ECPM only a toast appears and no reward ad is requested.
            if (!AdManager.hasAppOpenEcpm()) {
                showToast(fragment.getString(StringRes.App_NoADpop_Working))
            } else {
                val rewardState = Ref.BooleanRef()
                val activity = fragment.activity
                // A detached fragment has no activity, so nothing is shown.
                if (activity != null) {
                    AdManager.showRewardAd(activity, "Reward", AdRewardCallback(activity, rewardState, fragment))
                }
            }
            Unit
        }
        9 -> {
            val event = arg as AddCommentEvent
            val newId = event.commentInfo.newId
            val f = target as CommentListFragment
            // Comments for other news items are ignored.
            if (newId == f.newsId) {
                f.lifecycleScope.launch { f.addComment(event) }
            }
            Unit
        }
        10 -> {
            val key = arg as String?
            val f = target as SearchMediasFragment
            f.keyword = key ?: ""
            // The loading view gets true when no network is available.
            f.showLoading(!AdHelper.isNetworkAvailable(NewsApplication.getContext()))
            val mediaList = f.getMediaList()
            mediaList.searchKeyFlow.value = key!!
            f.onPrepare()
            Unit
        }
        11 -> {
            val req = arg as NewsApi
            val b = HashMap<String, Any>()
            val vm = target as SearchViewModel
            b["key_word"] = vm.searchKeyFlow.value
            b["page_no"] = vm.nextPage
            // The page size is fixed at 20. The page number comes from vm.nextPage.
            b["page_size"] = 20
            req.searchMediaInfo(b)
        }
        12 -> {
            AnalyticsReporter.reportEventWithParams("Widget_Add_Click", "From", "Me")
            val a = target as MelteVanQuickAddActivity
            NewsMelteVanHelper.addWidget(a, BigZalveVanMelteVan::class.java, NewsMelteVanHelper.WidgetOrigin.Me)
            a.shouldRefresh = true
            Unit
        }
        13 -> {
            val cityName = target as String
            val db = arg as s4.b_2
            // The city name is bound as a parameter at index 1, since SQLite parameters are
            // 1-based. The statement is closed even when execution throws.
            val s = db.s0("DELETE FROM city_news WHERE city_name =?")
            try { s.l(1, cityName); s.q0() } finally { s.close() }
            Unit
        }
        14 -> {
            val f = target as AddZalveVanWidgetTipDialog
            val activity = f.requireActivity()
            NewsMelteVanHelper.addZalveVanWidget(activity, NewsMelteVanHelper.WidgetOrigin.CrimeMap)
            f.dismissAllowingStateLoss()
            Unit
        }
        15 -> {
            (target as BlockAdsDialogFragment).watchAdForReward()
            Unit
        }
        16 -> {
            AnalyticsReporter.reportEvent("Me_Collection_Delete_Click")
            val b = Bundle()
            val f = target as FavorNewsDialogFragment
            val news = f.news
            // The news is stored in the companion before the event is fired and the result is
            // sent.
            FavorNewsDialogFragment.sharedNews = news
            NewsEvent.onNewsEvent(news, NewsInterActiveEnum.ActionNotFavorites)
            // The result key depends on whether the item is a short video. When news is null, no
            // result is sent, but the dialog is still dismissed.
            f.news?.let {
                if (it.isShortVideo()) f.setFragmentResult("favor_dialog_request_key", b)
                else f.setFragmentResult("favor_dialog_request_news_key", b)
            }
            f.dismissAllowingStateLoss()
            Unit
        }
        17 -> {
            AnalyticsReporter.reportEventWithParams("Sum_Location_Number", "Style", "Server")
            val f = target as LocationChooseDialog
            // The listener is called only when secondCity is non-null. The dialog is dismissed
            // either way.
            f.secondCity?.let { f.onChooseListener(it) }
            f.dismissAllowingStateLoss()
            Unit
        }
        18 -> {
            val f = target as NewsReportDialogFragment
            f.news?.let { news ->
                NewsEvent.onNewsEvent(news, NewsInterActiveEnum.ActionNotInterested)
                // Post sends no event. Discuss reports a fixed "Election_Post" source instead of
                // f.from. Unmatched types report nothing.
                when (news.objType) {
                    ObjTypeEnum.Video.type -> AnalyticsReporter.reportEventWithParams("Sum_NoneInterested_NoneInterested_Click", "From", f.from)
                    ObjTypeEnum.New.type -> AnalyticsReporter.reportEventWithParams("Sum_NoneInterested_NoneInterested_Click", "From", f.from)
                    ObjTypeEnum.Post.type -> Unit
                    ObjTypeEnum.Discuss.type -> AnalyticsReporter.reportEventWithParams("Sum_NoneInterested_NoneInterested_Click", "From", "Election_Post")
                }
                // This scope is not tied to the dialog, so marking continues after dismissal.
                CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
                    LikeShareView.LikeShareHelper.markNotInterested(news)
                }
            }
            // The toast and the dismissal happen even when news is null.
            showToastResource(StringRes.App_Ratting_Success)
            f.dismissAllowingStateLoss()
            Unit
        }
        19 -> {
            val f = target as NoticePermissionTipDialogFragment
            val tipType = f.tipType
            // The reading-activity hint only closes the dialog.
            if (tipType == NoticeTipEnum.READING_ACTIVITY_HINT) f.dismissAllowingStateLoss()
            else {
                val from = if (tipType == NoticeTipEnum.READING_ACTIVITY) "EventEnd_Claim" else "BottomPop"
                // Any exception in these steps is caught. On failure, skipPushOnStop is set back
                // to false.
                runCatching {
                    f.mapNeedsRefresh = true
                    NoticePermissionTipDialogFragment.checkNotificationPermission()
                    AnalyticsReporter.reportEventWithParams("AllowNotice_Permission_Click", "location", from)
                    f.tipHelper?.requestNotificationPermission()
                }.onFailure { LocalNewsActivityLifecycle.skipPushOnStop = false; it.message }
            }
            Unit
        }
        20 -> {
            val dialog = target as ReportCommentDialog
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
            val list = arg as List<NewsModel>?
            val f = target as SubjectNewsFragment
            val b = f.binding
            // This is read before the spinner is cleared, so onListSubmitted can tell whether a
            // pull-to-refresh was running.
            val isLoading = b?.swipeRefresh?.isRefreshing ?: false
            b?.swipeRefresh?.setRefreshing(false)
            // A null list and an empty list both lead to the empty state.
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
            if (a != null) {
                // The post screen opens only while the host activity is neither finishing nor
                // destroyed.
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
            // This branch covers every unlisted caseIndex. It posts an empty list in place of the
            // failed notice load.
            arg as Throwable
            (target as NoticeViewModel).noticeListLiveData.postValue(ArrayList())
            Unit
        }
    }
}
