/*
 * Dispatches one (Any?) -> Unit callback to a handler chosen by the integer kind, casting target
 * (and, for some kinds, the passed value) to the type that kind expects. A caller builds an
 * instance with a target and a kind and hands it wherever a one-argument function is wanted, so
 * every invocation runs the matching branch against that same target. Several branches start
 * suspend work in the lifecycle scope of the target's activity, fragment or fragment view, so that
 * work is cancelled along with that lifecycle. Kinds with no branch, such as 5, 7 or any negative
 * number, reach else and do nothing. The only state is the two constructor fields, which never
 * change.
 */
package app.callbacks2

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.listeners.ActionClickListener
import app.localnews.widget.NoNetworkView
import app.news.view.BasePagingViewModel
import app.ui.callback2.NotificationPermissionManager
import app.push.NotificationHelper
import app.resource.StringRes
import app.zalvevan.AdShowCallback
import app.share2.ShareItem
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.showToastResource
import app.util2.runLayoutAnimation
import app.ui.binding.ListFragmentBinding
import app.video.VideoItem
import ads3.AdManager
import com.amazon.device.ads.n_2
import com.telrenia.android.localnews.core.eventbus.CommentLikeChangeEvent
import com.telrenia.android.localnews.core.eventbus.CommentListActivityUpdateCommentCountEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.meltevan.LongWeatherMelteVan
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.TopNewsModel
import com.telrenia.android.localnews.network.event.PermissionStatusEvent
import com.telrenia.android.localnews.service.FCMService
import com.telrenia.android.localnews.ui.base.BaseListFragment
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.dialog.AddWeatherWidgetTipDialog
import com.telrenia.android.localnews.ui.dialog.BlockAdsDialogFragment
import com.telrenia.android.localnews.ui.dialog.CommunityGuidelinesDialog
import com.telrenia.android.localnews.ui.dialog.HintRewardWithoutAdPop
import com.telrenia.android.localnews.ui.dialog.LocationPermissionDialog
import com.telrenia.android.localnews.ui.dialog.NoticeListMoreDialog
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.dialog.ReadMediaImagesPermissionDialog
import com.telrenia.android.localnews.ui.dialog.ShareImageToDialog
import com.telrenia.android.localnews.ui.dialog.UpgradedDialogFragment
import com.telrenia.android.localnews.ui.election.ElectionCandidateActivity
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment
import com.telrenia.android.localnews.ui.home.video.BaseVideoFragment
import com.telrenia.android.localnews.ui.maps.EventNewsListFragment
import com.telrenia.android.localnews.ui.maps.ZalveVanSelectCityActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentVideoFragment
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.news.detail.NewsTimeLineContentFragment
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.search.SearchContentFragment
import com.telrenia.android.localnews.ui.news.search.SearchNewsFragment
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch

/**
 * Single callback that dispatches to one of several handlers depending on [kind],
 * with [target] as the object the handler works on.
 */
class LambdaCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * Each kind expects fixed types for target and, where it is used, value. A kind paired with
     * the wrong target or value fails the cast with ClassCastException. Kinds 0 to 28 have their
     * own branch, and any other kind is treated as an UpgradedDialogFragment.
     * Left out of the merged class, being another version's cases whose members exist nowhere in
     * this tree: 5 (EventNewsListFragment's adapter fed a List<News>), 7 (ModifyNickNameActivity's
     * photo upload) and the last branch (see there).
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val holder = target as ElectionH2hHolder
                // Takes the first candidate whose isRePublic() is true. If none matches, the click
                // does nothing and nothing is reported.
                val selected = holder.candidateList.find { it.isRePublic() }
                if (selected != null) {
                    val context = holder.binding.root.context
                    // Launching needs a FragmentActivity. If the root view's context is any other
                    // Context, both the report and the launch are skipped.
                    if (context is FragmentActivity) {
                        AnalyticsReporter.reportEventWithVarArgs(
                            "Election_Candidates_Who_Click",
                            "from",
                            "CandidatesH2h",
                            "who",
                            selected.name,
                        )
                        // The selected candidate's name has just been reported, and its id now
                        // opens the candidate page.
                        ElectionCandidateActivity.Launcher.start(
                            context,
                            selected.id,
                        )
                    }
                }
            }
            1 -> {
                // value must be a Pair whose second element is a Boolean success flag. A null or
                // non-Boolean second element fails the cast, and the whole pair is passed on to
                // removeBlockedNotices.
                val pair = value as Pair<*, *>
                if (pair.second as Boolean) {
                    showToastResource(StringRes.App_Common_Action_Success)
                    val fragment = target as CommentNoticeFragment
                    // The success toast appears before the removal coroutine runs, and the
                    // coroutine is tied to the fragment's lifecycleScope.
                    fragment.lifecycleScope.launch {
                        fragment.removeBlockedNotices(pair)
                    }
                } else {
                    showToastResource(StringRes.App_Common_Action_Fail)
                }
            }
            2 -> {
                val event = value as CommentListActivityUpdateCommentCountEvent
                // The !! throws NullPointerException if the fragment has no adapter yet when the
                // event arrives.
                val adapter = (target as BaseVideoFragment).adapter!!
                val newsId = event.newsId
                val commentCount = event.commentCount
                for (i in adapter.videoItems.indices) {
                    // Rows that are not VideoItem are skipped, so other row types keep their
                    // indices without being inspected.
                    val model = adapter.videoItems[i] as? VideoItem ?: continue
                    if (model.news.newsId == newsId) {
                        model.news.commentCount = commentCount
                        adapter.notifyItemChanged(i, adapter.changeActionMenuPayload)
                        // The loop stops at the first match, so if two rows hold the same newsId,
                        // only the first is updated. Passing a payload to notifyItemChanged lets
                        // the bind apply a partial update instead of a full rebind.
                        return
                    }
                }
            }
            3 -> {
                val manager = target as NotificationPermissionManager
                // status becomes true only when the system reports notifications enabled and the
                // stored KEY_HAS_ACCEPT_PERMISSION flag is true. Either one alone leaves it false.
                var status = false
                if ((manager.context.getSystemService(
                        Context.NOTIFICATION_SERVICE,
                    ) as NotificationManager).areNotificationsEnabled()
                ) {
                    // Any exception while reading MMKV counts as not accepted, so a storage
                    // failure ends in status false instead of a crash.
                    val accepted = try {
                        MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                    } catch (e: Exception) {
                        e.toString()
                        false
                    }
                    if (accepted) {
                        status = true
                    }
                }
                // Only a granted status refreshes the FCM token, creates the notification
                // channels, rechecks permission state and reports manager.eventName with
                // manager.from under "location".
                if (status) {
                    // (AnalyticsReporter.onNoticePermissionGranted(), called first here, exists
                    // nowhere in the tree.)
                    FCMService.updateFcmToken()
                    NotificationHelper.createNotificationChannels(manager.context)
                    PermissionStatusEvent.checkNoticePermissionStatus()
                    AnalyticsReporter.reportEventWithParams(
                        manager.eventName,
                        "location",
                        manager.from,
                    )
                }
                // onResult runs in both outcomes, after the granted-path side effects, so the
                // caller learns the result even when permission is missing.
                manager.onResult.invoke(status)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val viewModel = target as BasePagingViewModel<Any?>
                // value is ignored and the current dataList is re-posted. Because postValue
                // delivers on the main thread, this kind may be invoked from a background thread.
                viewModel.pageLiveData.postValue(viewModel.dataList)
            }
            6 -> {
                val activity = target as ZalveVanSelectCityActivity
                // value is ignored, and cityLauncher is launched with the input 4.
                activity.cityLauncher.launch(4)
            }
            8 -> {
                val view = value as View
                val holder = target as MyContentCommentVideoFragment.VideoCommentViewHolder
                val content = holder.content
                // A click on a holder with no bound content is dropped. Otherwise the clicked view
                // and the content go to the holder's listener.
                if (content != null) {
                    holder.onClickListener.invoke(view, content)
                }
            }
            9 -> {
                val activity = target as NewsLinkActivity
                AnalyticsReporter.reportEvent("Back_Home_Click")
                // Browser modes 1 and 6 show the app-open ad under the same placement name, and
                // mode 7 uses its own placement. Every other mode goes straight to
                // triggerHomeAction with no ad.
                when (activity.mBrowserMode) {
                    1 -> AdManager.showAppOpenAd(
                        activity,
                        "NewsDetails_ReadOriginalBack",
                        AdShowCallback(activity, 1),
                    )
                    6 -> AdManager.showAppOpenAd(
                        activity,
                        "NewsDetails_ReadOriginalBack",
                        AdShowCallback(activity, 1),
                    )
                    7 -> AdManager.showAppOpenAd(
                        activity,
                        "US_SafetyWarning_Detail_ReadOriginalBack",
                        AdShowCallback(activity, 1),
                    )
                    else -> activity.triggerHomeAction()
                }
            }
            10 -> {
                val fragment = target as NewsTimeLineContentFragment
                // The safe calls tolerate a null presenter or null root, and showContent runs
                // either way.
                fragment.presenter?.root?.visibility = View.GONE
                fragment.showContent()
            }
            11 -> {
                // Kinds 11 and 12 only narrow value to the expected type and forward it to the
                // target's invoke.
                val error = value as Throwable
                (target as UiActionHandler).invoke(error)
            }
            12 -> {
                val bitmap = value as Bitmap
                (target as ActionFunction2).invoke(bitmap)
            }
            13 -> {
                val event = value as NetworkChangeEvent
                val fragment = target as BaseListFragment<*, *, *>
                // The network change is handled in a coroutine tied to the fragment's lifecycle,
                // not to its view.
                fragment.lifecycleScope.launch {
                    fragment.onNetworkChange(event)
                }
            }
            14 -> {
                val event = value as DelCommentEvent
                val fragment = target as NewsListFragment
                // viewLifecycleOwner's scope cancels the work when the fragment's view is
                // destroyed. Reading viewLifecycleOwner while no view exists throws
                // IllegalStateException.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.onDelComment(event)
                }
            }
            15 -> {
                val news = value as List<News>?
                val activity = target as HotNewsActivity
                // A null or empty list is handled the same way: the no-network view is shown
                // instead of the list.
                if (news.isNullOrEmpty()) {
                    // The NoNetworkView is created and attached only once and then reused. Later
                    // empty results just reset its retry listener and its visibility.
                    if (activity.helper == null) {
                        activity.helper = NoNetworkView(activity).also {
                            it.attachTo(activity.binding.rootView)
                        }
                    }
                    activity.helper?.setRetryListener(ActionClickListener(activity, 4))
                    activity.binding.rvHotNews.visibility = View.GONE
                    activity.helper?.visibility = View.VISIBLE
                    activity.binding.refreshLayout.isRefreshing = false
                    // Returning here leaves the adapter's previous list in place, hidden along
                    // with the RecyclerView.
                    return
                }
                activity.binding.rvHotNews.visibility = View.VISIBLE
                activity.helper?.visibility = View.GONE
                val models = arrayListOf<TopNewsModel>()
                var index = 0
                // At most 99 news items are used. index counts the items added, and right after
                // the third one (index becomes 3) a single SmallAdItem is inserted. Five news
                // therefore give news0, news1, news2, ad, news3, news4, then the bottom item,
                // while fewer than three news give no ad.
                news.take(99).forEach {
                    models.add(TopNewsModel.SearchTopNews(it, index++))
                    if (index == 3) {
                        models.add(TopNewsModel.SmallAdItem("Top_First"))
                    }
                }
                // A BottomItem with null always closes the list, however many news items came
                // before it.
                models.add(TopNewsModel.BottomItem(null))
                activity.adapter?.submitList(models, n_2(activity, 13))
                // Refreshing stops only after the new list has been submitted.
                activity.binding.refreshLayout.isRefreshing = false
            }
            16 -> {
                val event = value as CommentLikeChangeEvent
                val fragment = target as CommentListFragment
                // Events for a different newsId are ignored, so only the fragment showing that
                // news reacts.
                if (event.newsId == fragment.newsId) {
                    fragment.lifecycleScope.launch {
                        fragment.onCommentLikeChange(event)
                    }
                }
            }
            17 -> {
                val event = value as DelCommentEvent
                val activity = target as RepliesListActivity
                // Removal runs in the activity's lifecycleScope, so it stops if the activity is
                // destroyed first.
                activity.lifecycleScope.launch {
                    activity.delCommentRemove(event)
                }
            }
            18 -> {
                val event = value as DelCommentEvent
                val fragment = target as SearchContentFragment
                // As with kind 14, this needs the fragment's view to exist when the event arrives,
                // and the work ends with that view.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.onDelComment(event)
                }
            }
            19 -> {
                val liveData = value as NewsLiveData?
                val fragment = target as SearchNewsFragment
                // isLoadingMore is cleared first, even for a null result. A null result leaves the
                // list and search bar unchanged and only stops the refresh indicator.
                fragment.isLoadingMore = false
                if (liveData != null) {
                    liveData.loadKey
                    // The noNetWork flag passes straight through: true shows the no-network state
                    // and false hides it. The list is then handled separately.
                    if (liveData.noNetWork) {
                        fragment.showNoNetwork(true)
                    } else {
                        fragment.showNoNetwork(false)
                    }
                    if (liveData.news.isEmpty()) {
                        // An empty result clears the list. The empty state (updateEmpty, this
                        // version's showSearchBar) appears only for a search that found nothing.
                        fragment.adapter?.submitList(arrayListOf())
                        if (!TextUtils.isEmpty(fragment.searchKey)) {
                            fragment.showSearchBar(true)
                        }
                    } else {
                        fragment.showSearchBar(false)
                        fragment.adapter?.submitList(liveData.news)
                        // The layout animation plays once, because the flag (scrollToTop, this
                        // version's isFirstPage) is reset after use.
                        if (fragment.isFirstPage) {
                            (fragment.binding as ListFragmentBinding?)?.let {
                                // Because the binding cast is nullable, a null binding skips the
                                // animation, but isFirstPage is still cleared.
                                runLayoutAnimation(it.recyclerView, 0)
                            }
                            fragment.isFirstPage = false
                        }
                    }
                }
                (fragment.binding as ListFragmentBinding?)?.refreshLayout?.isRefreshing = false
            }
            20 -> {
                val data = arrayListOf<TopNewsModel>()
                val fragment = target as TopNewsFragment
                // Rebuilds the current rows, dropping SearchTopNews entries whose news is now
                // blocked and keeping every other row type in order. If newsAdapter is null,
                // nothing is built or submitted.
                fragment.newsAdapter?.currentList?.let {
                        collection ->
                    for (obj in collection) {
                        if (obj is TopNewsModel.SearchTopNews) {
                            if (!BlockUserHelper.isNewsBlocked(obj.news)) {
                                data.add(obj)
                            }
                        } else {
                            // The !! throws NullPointerException on a null entry in currentList.
                            data.add(obj!!)
                        }
                    }
                }
                // A new list instance is submitted, so the adapter diffs it against the old rows
                // and removes only the blocked ones.
                fragment.newsAdapter?.submitList(data)
            }
            21 -> {
                // The click is reported before any check, so it is logged even when no widget is
                // added.
                AnalyticsReporter.reportEventWithParams(
                    "Widget_Add_Click",
                    "From",
                    "Weather",
                )
                val dialog = target as AddWeatherWidgetTipDialog
                // The widget is requested only while the activity is at least STARTED, and
                // otherwise the dialog just closes. requireActivity throws if the dialog is no
                // longer attached.
                if (dialog.requireActivity().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                    NewsMelteVanHelper.addWidget(
                        dialog.requireActivity(),
                        LongWeatherMelteVan::class.java,
                        NewsMelteVanHelper.WidgetOrigin.Weather,
                    )
                }
                // dismissAllowingStateLoss does not throw when the host's state has already been
                // saved.
                dialog.dismissAllowingStateLoss()
            }
            22 -> {
                val dialog = target as CommunityGuidelinesDialog
                dialog.dismissAllowingStateLoss()
            }
            23 -> {
                val pop = target as HintRewardWithoutAdPop
                // The pop closes first. The block-ads dialog follows only while its offer holds (no
                // rewarded ad-free time runs), and reward ads are preloaded before it is shown.
                pop.dismiss()
                // The fragment manager is taken from the pop's activity after dismiss, so the pop
                // has to keep its activity reference.
                val supportFragmentManager = pop.activity.supportFragmentManager
                if (AdManager.isRewardBlockExpired()) {
                    AdManager.preloadRewardAds()
                    BlockAdsDialogFragment().also {
                        it.arguments = Bundle().apply { putString("from", "TipPop") }
                    }.showDialog(supportFragmentManager)
                }
            }
            24 -> {
                val view = value as View
                (target as LocationPermissionDialog).onCloseClick(view)
            }
            25 -> {
                val dialog = target as NoticeListMoreDialog
                // The dialog closes before onMuteClick runs, and notice is still read from the
                // dismissed dialog.
                dialog.dismissAllowingStateLoss()
                dialog.onMuteClick.invoke(dialog.notice)
            }
            // value is ignored, and the rating 4 is passed to selectRating.
            26 -> {
                (target as RateDialogFragment).selectRating(4)
            }
            // value is ignored, and the target opens the app settings.
            27 -> {
                (target as ReadMediaImagesPermissionDialog).openAppSettings()
            }
            // When shareController is null, the call is skipped and nothing is shared.
            28 -> {
                (target as ShareImageToDialog).shareController?.invoke(ShareItem.ITEM_IMAGE_MESSAGE)
            }
            // The merged class's last branch (UpgradedDialogFragment's NoticeCollectorCoroutine, which
            // exists nowhere in this tree; the dialog loads its notice itself in init) is left out.
            else -> Unit
        }
    }
}
