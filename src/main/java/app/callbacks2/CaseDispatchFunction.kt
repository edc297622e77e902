/*
 * Runs one UI action per instance, picked by the caseId given at construction, on the target it
 * was built with, so one function type can serve as a listener, observer or event callback for
 * many screens. Each call casts target and its argument p1 to the types that case needs and then
 * either changes views, starts coroutines, posts events or forwards to another object. Most cases
 * return Unit, but some return a value for the caller: a span size, a NewsApi call result or a
 * Boolean. The class keeps no state beyond these two constructor values, and any caseId without
 * its own branch runs the final else branch.
 */
package app.callbacks2

import android.view.ViewGroup
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ads.support.AdHelper
import app.api.NewsApi
import app.comment.CommentViewModel
import app.comment.removeComment
import app.event.ColorRes
import app.location.CityLocator
import app.resource.DrawableIds
import app.resource.StringRes
import app.search.doAddSearchHistory
import app.search.doClearSearchHistory
import app.share2.ShareItem
import app.ui.binding.NewsDetailBinding3
import app.ui.binding.RefreshListBinding
import app.ui.binding.MyContentFragmentBinding
import app.ui.binding.WeatherScreenBinding
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import app.util2.isRecentAction
import app.util2.showToast
import app.util2.showToastResource
import app.localnews.widget.EmptyView
import app.localnews.widget.NoNetworkView
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.core.eventbus.RefreshPowerEvent
import com.telrenia.android.localnews.core.eventbus.RefreshWeatherUnitEvent
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.event.SearchEvent
import com.telrenia.android.localnews.network.req.LoginReq
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import com.telrenia.android.localnews.ui.ad.BannerAdContainer
import com.telrenia.android.localnews.ui.base.BaseListFragment
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.dialog.AddWeatherWidgetTipDialog
import com.telrenia.android.localnews.ui.dialog.HintRewardWithoutAdPop
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.ui.dialog.LocationPermissionDialog
import com.telrenia.android.localnews.ui.dialog.NoticeListMoreDialog
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.dialog.ReadMediaImagesPermissionDialog
import com.telrenia.android.localnews.ui.dialog.SearchCityNoFindDialog
import com.telrenia.android.localnews.ui.dialog.ShareImageToDialog
import com.telrenia.android.localnews.ui.election.ElectionCandidateActivity
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment
import com.telrenia.android.localnews.ui.home.video.BaseVideoFragment
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.news.search.SearchContentFragment
import com.telrenia.android.localnews.ui.news.search.SearchNewsFragment
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.topic.TopicFragment
import com.telrenia.android.localnews.weather.data.WeatherConst
import kotlinx.coroutines.launch
import ui.home.weather.RefreshUnitChangeContinuation
import viewmodel.events.EventViewModelProvider

/**
 * Shared callback that runs one of several UI actions, chosen by [caseId], against [target].
 * Case 10 of the merged class (NewsDetailActivity's refreshFeedbackBinding and onFollowUserSuccess,
 * another version's members that exist nowhere in this tree) is left out, and so is case 9
 * (MyContentLikeNorFragment's page of likes through a MyLikeNorAdapter that exists nowhere here;
 * nothing builds this class with 9).
 */
class CaseDispatchFunction(val target: Any?, val caseId: Int) : (Any?) -> Any? {
    /**
     * Each branch uses unchecked `as` casts, so a target or p1 of the wrong type throws
     * ClassCastException rather than being skipped. Cases 1, 7, 12 and 18 return a value and every
     * other branch returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        // Case 11 later reads target.refreshFeedbackBinding and target.browserUrl through this
        // local, relying on the `as NewsLinkActivity` cast made earlier in that branch.
        val target = target
        return when (caseId) {
            0 -> {
                // Only the first candidate whose isDemocrat() is true is used, and if there is
                // none the click does nothing.
                val d = target as ElectionH2hHolder
                d.candidateList.find { it.isDemocrat() }?.let {
                    val ctx = d.binding.root.context
                    // A view context that is not a FragmentActivity, such as a wrapped context,
                    // skips both the report and the launch.
                    if (ctx is FragmentActivity) {
                        // Arguments after the event name alternate key and value, giving
                        // from=CandidatesH2h and who=<candidate name>, and the event is reported
                        // before the screen opens.
                        AnalyticsReporter.reportEventWithVarArgs(
                            "Election_Candidates_Who_Click",
                            "from",
                            "CandidatesH2h",
                            "who",
                            it.name
                        )
                        ElectionCandidateActivity.Launcher.start(ctx, it.id)
                    }
                }
                Unit
            }
            1 -> {
                // Returns the grid's span size for the adapter position in p1, so p1 must be an
                // Int; for example, p1 = 4 returns spanSizeLookup.getSpanSize(4).
                with(target as GridLayoutManager) {
                    with({ i: Int -> spanSizeLookup.getSpanSize(i) }) {
                        p1 as Int
                        this.invoke(p1)
                    }
                }
            }
            2 -> {
                with(target as ForyouFragment) {
                    // p1 may be null, and in that case the state handling is skipped but the
                    // spinner and active flag below are still reset.
                    p1 as NewsLiveData?
                    exposureTracker?.isLoading = false
                    // Any Throwable from the state handling is caught here, so the refresh
                    // indicator and the active flag below are reset even after a failure.
                    try {
                        p1.toString()
                        if (p1 != null) {
                            // The no-network check comes first, so a no-network state that arrives
                            // while inactive does nothing and never reaches the cached-news
                            // branch.
                            if (p1.noNetWork) {
                                if (active) {
                                    handleLoadingState(p1)
                                    ForyouFragment.postRefreshEnd()
                                }
                            } else if (active) {
                                handleNewsState(p1)
                                ForyouFragment.postRefreshEnd()
                            } else if (p1.news.isNotEmpty()) {
                                loadingView?.visibility = View.GONE
                                binding?.list?.visibility = View.VISIBLE
                                errorView?.visibility = View.GONE
                                val arrayList = ArrayList<NewsModel>()
                                buildNewsItems(arrayList, p1.news)
                                feedAdapter?.submitList(arrayList)
                            }
                        }
                    } catch (ex: Throwable) {
                        p1.toString()
                    }
                    // The pull-to-refresh spinner is stopped after every emission, whatever state
                    // arrived.
                    binding?.refresh?.let {
                        if (it.isRefreshing) {
                            it.isRefreshing = false
                        }
                    }
                    // active is cleared after each emission, so later emissions take the inactive
                    // branches until something sets it again.
                    active = false
                }
                Unit
            }
            3 -> {
                val validate = target as ShareAppActivity
                // Forwards the chosen share item to the activity unchanged.
                val shareItem = p1 as ShareItem
                validate.onShareItemSelected(shareItem)
                Unit
            }
            4 -> {
                (target as CommentNoticeFragment).let {
                    p1 as Boolean
                    // true shows the loading dialog only if it is not already showing and the
                    // fragment has an activity; false dismisses it only if it is showing, so
                    // repeated values never stack or double-dismiss.
                    if (p1) {
                        if (!(it.loadingDialog.value as LoadingDialogFragment).isShowing()) {
                            it.activity?.supportFragmentManager?.let { fm ->
                                (it.loadingDialog.value as LoadingDialogFragment).showDialog(fm)
                            }
                        }
                    } else if ((it.loadingDialog.value as LoadingDialogFragment).isShowing()) {
                        (it.loadingDialog.value as LoadingDialogFragment).dismissAllowingStateLoss()
                    }
                }
                Unit
            }
            5 -> {
                with(target as BaseVideoFragment) {
                    // For a deleted comment the adapter's count for that newsId is updated with
                    // false.
                    adapter.updateCommentCount((p1 as DelCommentEvent).newsId, false)
                }
                Unit
            }
            6 -> {
                with(target as WeatherDetailActivity) {
                    // The unit label is updated first. The weather is reloaded only when cityId
                    // is set, as the screen's first load does. The unit-change event is posted
                    // only if an event bus exists.
                    val binding = binding as WeatherScreenBinding
                    binding.textP.text = WeatherConst.unit

                    // This coroutine runs in NewsCoroutines.scope rather than the activity's
                    // lifecycle scope, so it is not cancelled when the activity finishes.
                    NewsCoroutines.scope.launch(block = RefreshUnitChangeContinuation(2, null))

                    cityId?.let {
                        viewModel.requestWeather(it, cityNameAscii, lat, lng)
                    }
                    val event = RefreshWeatherUnitEvent()
                    val eventBus = EventViewModelProvider.getEventViewModel()
                    if (eventBus != null) {
                        // The event is keyed by the fully qualified class name of
                        // RefreshWeatherUnitEvent.
                        val name = RefreshWeatherUnitEvent::class.java.name
                        eventBus.postEvent(false, name, event)
                    }
                }
                Unit
            }
            7 -> {
                p1 as NewsApi
                // target here is the request parameter map and p1 is the API, and the call's
                // result is returned to the caller unchanged.
                p1.getPointsList(target as HashMap<String, Any>)
            }
            8 -> {
                (target as TopicFragment).let {
                    // The flag is cleared before the availability check, so one event consumes it
                    // whether or not the network is back.
                    // The flag is BaseBindingFragment.isLoaded and the reload is onPrepare, as in
                    // the other screens' network-change cases.
                    if (it.isLoaded) {
                        it.isLoaded = false
                        if ((p1 as NetworkChangeEvent).isAvailable) {
                            it.onPrepare()
                        }
                    }
                }
                Unit
            }
            11 -> {
                ((target as NewsLinkActivity).binding as NewsDetailBinding3).run {
                    // The header and interaction bar are shown again and the feedback layout is
                    // hidden, switching the screen back to its content layout.
                    header.root.visibility = View.VISIBLE
                    interactionView.visibility = View.VISIBLE
                    target.refreshFeedbackBinding?.root?.visibility = View.GONE
                    // The banner is shown only when mShowBannerAd is set.
                    if (target.mShowBannerAd) BannerAdContainer.showBanner(bannerAd)
                    // TextUtils.isEmpty is true for null as well as empty text, so no reload
                    // happens without a URL.
                    if (!TextUtils.isEmpty(target.browserUrl)) {
                        // The web view's current content is replaced through loadData before
                        // loadUrl requests browserUrl again.
                        target.webView?.loadData("", "text/html", "UTF-8")
                        target.webView?.loadUrl(target.browserUrl)
                    }
                }
                Unit
            }
            // target is the login request and p1 the API, and the result of thirdPartyLogin is
            // returned to the caller.
            12 -> {
                (p1 as NewsApi).thirdPartyLogin(target as LoginReq)
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                with(target as BaseListFragment<Any?, *, *>) {
                    // A null list takes the same path as no network, because the content branch
                    // below needs both a network and a non-null list.
                    val list = p1 as List<Any?>?

                    (binding as RefreshListBinding?)?.let { listBinding ->
                        val refreshLayout = listBinding.refreshLayout
                        val wasRefreshing = refreshLayout.isRefreshing
                        // The spinner is always stopped, but RefreshEndEvent is posted only when a
                        // refresh was actually running and isLotteryList() is true.
                        refreshLayout.isRefreshing = false
                        if (wasRefreshing && isLotteryList()) {
                            val event = RefreshEndEvent()
                            val eventBus = EventViewModelProvider.getEventViewModel()
                            if (eventBus != null) {
                                val name = RefreshEndEvent::class.java.name
                                eventBus.postEvent(false, name, event)
                            }
                        }

                        if (AdHelper.isNetworkAvailable(requireContext()) && list != null) {
                            // For an empty list, refreshHelper holds the EmptyView, which is
                            // created once on first need and then reused.
                            if (list.isEmpty()) {
                                if (binding != null) {
                                    if (refreshHelper == null) {
                                        val ctx = context
                                        if (ctx != null) {
                                            val emptyView = EmptyView(ctx)
                                            emptyView.setBackgroundColor(
                                                ContextCompat.getColor(
                                                    emptyView.context,
                                                    getBackgroundColor()
                                                )
                                            )
                                            // The empty view is attached to the list binding's
                                            // root view, and its background uses
                                            // getBackgroundColor() so it matches the screen.
                                            emptyView.attachTo((binding as RefreshListBinding?)?.rootView)
                                            refreshHelper = emptyView
                                        }
                                    }
                                    (binding as RefreshListBinding?)?.list?.visibility = View.GONE
                                    // The empty view is filled with this fragment's empty style
                                    // and icon, while the no-network view kept in loadMoreHelper
                                    // is hidden.
                                    refreshHelper?.showEmpty(getEmptyStyle(), getEmptyIcon(), 0)
                                    loadMoreHelper?.visibility = View.GONE
                                    refreshHelper?.visibility = View.VISIBLE
                                }
                            } else {
                                // With content, both overlay views are hidden and the list is
                                // shown; updateList runs even when binding is null.
                                if (binding != null) {
                                    loadMoreHelper?.visibility = View.GONE
                                    refreshHelper?.visibility = View.GONE
                                    (binding as RefreshListBinding?)?.list?.visibility = View.VISIBLE
                                }
                                updateList(list)
                            }
                        } else {
                            // If the list already shows rows, they are kept and only a toast is
                            // shown; otherwise a NoNetworkView is created once, stored in
                            // loadMoreHelper and shown in place of the list.
                            if (listBinding.list.childCount != 0) {
                                showToastResource(StringRes.App_No_NetWork)
                            } else {
                                if (loadMoreHelper == null) {
                                    loadMoreHelper = NoNetworkView(requireContext())
                                    loadMoreHelper?.attachTo((binding as RefreshListBinding?)?.rootView)
                                    (binding as RefreshListBinding?)?.list?.visibility = View.GONE
                                }
                                // (The retry listener set here, com.tradplus.crosspro.ui.i_2 kind 2,
                                // exists nowhere in the tree.)
                                refreshHelper?.visibility = View.GONE
                                loadMoreHelper?.visibility = View.VISIBLE
                            }
                        }
                    }
                }
                Unit
            }
            14 -> {
                with(target as NewsListFragment) {
                    // The coroutine runs in the view lifecycle scope, so it is cancelled when the
                    // fragment's view is destroyed; reading viewLifecycleOwner while there is no
                    // view throws IllegalStateException.
                    viewLifecycleOwner.lifecycleScope.launch { onAddComment(p1 as AddCommentEvent) }
                }
                Unit
            }
            15 -> {
                (target as HotNewsActivity).let {
                    // The refresh runs in the activity's lifecycle scope and stops when the
                    // activity is destroyed.
                    it.lifecycleScope.launch { it.refresh() }
                }
                Unit
            }
            16 -> {
                with(target as CommentListFragment) {
                    p1 as DelCommentEvent
                    // Only deletions for this fragment's newsId are handled, and removal runs in
                    // the fragment's own lifecycle scope, not its view's.
                    if (p1.newsId == newsId) {
                        lifecycleScope.launch { removeComment(target, p1.replyId, p1.commentId) }
                    }
                }
                Unit
            }
            17 -> {
                with(target as RepliesListActivity) {
                    // Passes the block event to the activity, which removes that user's entries.
                    blockedUserRemove(p1 as BlockUserEvent)
                }
                Unit
            }
            18 -> {
                with(target as CommentViewModel) {
                    // Returns true when the reply's id is already in the view model's commentIds.
                    commentIds.contains((p1 as ReplyComment).id)
                }
            }
            19 -> {
                with(target as SearchActivity) {
                    val newsVm = target.viewModel
                    (p1 as String).let {
                        // An empty query clears the search history, while a non-empty one is saved
                        // and reported twice, under "news" and under "channel"; both history
                        // coroutines run in the view model's scope.
                        if (it.isEmpty()) newsVm.viewModelScope.launch { doClearSearchHistory(newsVm) }
                        else {
                            newsVm.viewModelScope.launch { doAddSearchHistory(newsVm, it) }
                            SearchEvent.onSearchEvent("news", it)
                            SearchEvent.onSearchEvent("channel", it)
                        }
                    }
                }
                Unit
            }
            20 -> {
                with(target as SearchContentFragment) {
                    viewLifecycleOwner.lifecycleScope.launch { onAddComment(p1 as AddCommentEvent) }
                }
                Unit
            }
            21 -> {
                // A null result does nothing; true shows the success toast and clears the search
                // bar input, while false shows the failure toast.
                val state = p1 as Boolean?
                state?.let { success ->
                    with(target as SearchNewsFragment) {
                        if (success) {
                            showToast(getString(StringRes.App_Common_Action_Success))
                            searchBarView?.setDefaultInput("")
                        } else showToast(getString(StringRes.App_Common_Action_Fail))
                    }
                }
                Unit
            }
            22 -> {
                with(target as AddWeatherWidgetTipDialog) {
                    // Closes the widget-tip dialog; dismissAllowingStateLoss does not throw if the
                    // host state has already been saved.
                    this.dismissAllowingStateLoss()
                }
                Unit
            }
            23 -> {
                with(target as HintRewardWithoutAdPop) {
                    // Closes the reward pop.
                    this.dismiss()
                }
                Unit
            }
            24 -> {
                with(target as LocationPermissionDialog) {
                    // Location results are ignored while isRecentAction() is true, and only code 0
                    // updates the city name.
                    if (!isRecentAction()) {
                        p1 as LocationEvent
                        if (p1.code == 0) {
                            binding?.run {
                                tvCityName.text = CityLocator.getDisplayName()
                            }
                        }
                    }
                }
                Unit
            }
            25 -> {
                with(target as NoticeListMoreDialog) {
                    // Closes the notice menu dialog without the state-saved check.
                    this.dismissAllowingStateLoss()
                }
                Unit
            }
            26 -> {
                with(target as RateDialogFragment) {
                    // Calls the dialog's rate method with the fixed value 3.
                    rate(3)
                }
                Unit
            }
            27 -> {
                with(target as ReadMediaImagesPermissionDialog) {
                    // Opens the app settings from the image permission dialog.
                    openAppSettings()
                }
                Unit
            }
            28 -> {
                with(target as SearchCityNoFindDialog) {
                    // Closes the city-not-found dialog.
                    this.dismissAllowingStateLoss()
                }
                Unit
            }
            else -> {
                // Every caseId not matched above ends here, so for any other id the target must be
                // a ShareImageToDialog; a null shareController makes the call do nothing.
                with(target as ShareImageToDialog) {
                    this.shareController?.invoke(ShareItem.ITEM_IMAGE_SAVE)
                }
                Unit
            }
        }
    }
}
