/*
 * Routes one callback value to one of many screen-specific actions. The action is chosen by the
 * integer kind fixed at construction, and the stored target is cast to the type that case expects.
 * Callers use each instance as a one-argument function, passing a clicked View, an event-bus
 * event, a LiveData result or null as p1, and each case reads p1 as the type it needs. The cases
 * start activities, show or dismiss dialogs, refresh adapters, post values to view models, or
 * launch coroutines on a lifecycle scope. Any kind outside 0 to 28 falls to the
 * MediaFollowViewHolder branch, and the result is always Unit.
 */
package app.callbacks2

import app.ui.binding.MainBottomBarBinding
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ads.support.AdHelper
import app.event.DeepLinkCollector
import app.follow.NewsTagRepository
import app.mycontent.MyContentLikeViewModel
import app.newsdetail.NewsDetailLauncher
import app.newsdetail.RecreateActivityCollector
import app.newsfeed.holder.MediaFollowViewHolder
import app.resource.StringRes
import app.search.SearchViewModel
import app.share.NewsShareBean
import app.share.ShareActivityLambda
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.showToastResource
import login.LoginViewModel
import app.ui.binding.FragmentNewsListBinding
import app.ui.binding.HomeBinding
import app.ui.binding.ListFragmentBinding
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.HiddenCommentEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.LoadDeepLink
import com.telrenia.android.localnews.meltevan.BigGoogleTrendsMelteVan
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.TopNewsModel
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.dialog.AddTrendsWidgetTipDialog
import com.telrenia.android.localnews.ui.dialog.CommentListBottomDialog
import com.telrenia.android.localnews.ui.dialog.CommonDialog
import com.telrenia.android.localnews.ui.dialog.FutureWeatherDialog
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.ui.dialog.NewsTagsDialogFragment
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.dialog.ShareImageToDialog
import com.telrenia.android.localnews.ui.dialog.UpgradedDialogFragment
import com.telrenia.android.localnews.ui.election.ElectionCandidateFragment
import com.telrenia.android.localnews.ui.election.ElectionCandidateMoreActivity
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.ko.CardNewsContentFragment
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment
import com.telrenia.android.localnews.ui.home.video.BaseVideoFragment
import com.telrenia.android.localnews.ui.me.read.ReadNewsActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeNorFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.news.search.SearchContentFragment
import com.telrenia.android.localnews.ui.news.search.SearchNewsFragment
import com.telrenia.android.localnews.ui.post.PostFeedFragment
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.share.ShareViewModel
import com.telrenia.android.localnews.ui.topic.TopicFragment
import com.telrenia.android.localnews.ui.video.VideoDetailActivity
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import kotlinx.coroutines.launch
import ui.ScrollToTopRunnable

/**
 * Dispatches UI clicks, event-bus events and LiveData results to the handler selected by [kind].
 */
class UiActionHandler(
    val target: Any,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Neither target nor p1 is checked before its cast, so the caller must pair kind, target type
     * and argument type correctly, or a ClassCastException is thrown. A `return Unit` inside the
     * inline let/run blocks leaves invoke itself, skipping the rest of that case.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // The analytics event is reported before the screen starts. The binding root's context
            // may not be an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK to start an
            // activity from a non-Activity context, so the flag is added only in that case.
            0 -> (target as ElectionH2hHolder).run {
                val context = binding.root.context
                val startContext = context
                AnalyticsReporter.reportEvent("Election_Candidates_MoreCandidates_Click")
                val intent = Intent(context, ElectionCandidateMoreActivity::class.java)
                if (startContext !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startContext.startActivity(intent)
            }
            // If the fragment has no news yet, the click does nothing. Otherwise the media home
            // screen opens for that news item's mediaId, with false as the third argument.
            1 -> (target as CardNewsContentFragment).let {
                val news = it.news ?: return Unit
                MediaHomeActivity.Launcher.start(it.requireActivity(), news.mediaId, false)
            }
            // A followed city needs no change on this screen (NorLocalFragment, which nothing in
            // this tree creates and which stays out of the build, so it is not cast to).
            2 -> Unit
            // Handles the share data result. Nothing happens while the activity is finishing or
            // destroyed, a null result finishes the activity, and any other result shows the share
            // dialog.
            3 -> (target as ShareAppActivity).run {
                if (!isDestroyed && !isFinishing) {
                    when (val shareUi: ShareViewModel.ShareUiBean? = p1 as ShareViewModel.ShareUiBean?) {
                        null -> finish()
                        else -> {
                            val shareBean = shareUi.shareBean
                            // The bean's timestamp is kept on the activity as shareStartTime.
                            shareStartTime = shareBean.getTimestamp()
                            // For a full-size share, the status bar turns black and
                            // setLightStatusBar(true) is applied before the dialog shows.
                            if (shareBean.isFullSize()) {
                                window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
                                setLightStatusBar(true)
                            }
                            val newInstance = ShareDialog().apply {
                                shareDataProvider = shareBean
                                showLine = shareUi.hasInstallLine
                                showReddit = shareUi.hasInstallReddit
                                showWhatsapp = shareUi.hasInstallWhatsapp
                                showTelegram = shareUi.hasInstallTelegram
                                showNextDoor = shareUi.hasInstallNextDoor
                                // The dialog's share and dismiss callbacks come back to this same
                                // activity through CaseDispatchFunction kind 3 and
                                // ShareActivityLambda kind 0, so the flow returns through the same
                                // kind-based dispatch.
                                shareCallback = { CaseDispatchFunction(this@run, 3).invoke(it) }
                                dismissCallback = { ShareActivityLambda(this@run, 0).invoke() }
                            }
                            // The dialog class's string form serves as the fragment tag.
                            newInstance.show(supportFragmentManager, ShareDialog::class.java.toString())
                        }
                    }
                }
            }
            // A null news item means loading failed, so a toast is shown and no screen opens.
            // Without an attached activity the result is dropped.
            4 -> (target as CommentNoticeFragment).let {
                val news = p1 as News?
                if (news == null) {
                    showToastResource(StringRes.App_Content_loadingfailed)
                    return Unit
                }
                val hostActivity = it.activity ?: return Unit
                // Video items open the video detail screen keyed by newsId. Every other object
                // type goes through NewsDetailLauncher with both the row id and the newsId.
                if (news.objType == ObjTypeEnum.Video.type) {
                    VideoDetailActivity.Launcher.start(it.requireActivity(), "Notify", news.newsId)
                    return Unit
                }
                val params = NewsDetailLauncher.NewsDetailParams().apply {
                    autoId = news.id
                    newsId = news.newsId
                    eventFrom = "NoticeList"
                    // History items are forced to "historyToday". Every other item is forced to
                    // "foryou".
                    forceType = if (news.isHistoryNews) "historyToday" else "foryou"
                }
                NewsDetailLauncher.start(hostActivity, params)
            }
            // Updates the video adapter's comment count for the newId carried by the reply event,
            // with true as the second argument.
            5 -> (target as BaseVideoFragment).let {
                val adapter = it.adapter
                val replyInfo = (p1 as AddReplyEvent).replyInfo
                adapter.updateCommentCount(replyInfo.newId, true)
            }
            // postValue hands the value to the main thread, so this case may run from any thread.
            6 -> (target as LoginViewModel).loginResult.postValue(false)
            // Rebuilds the tag list in place. The current items are copied before the clear
            // because the merge needs the old entries. Those old entries are then merged with the
            // repository's local tags.
            7 -> (target as TopicFragment).let {
                val adapter = it.tagAdapter
                val items = adapter.items
                val newMyTags = ArrayList(items)
                items.clear()
                val tags = NewsTagRepository.localTags()
                items.addAll(TopicFragment.Companion.mergeTagsWithFollowState(tags, newMyTags))
                // The whole backing list changed in place, so every row is redrawn.
                adapter.notifyDataSetChanged()
            }
            // Pager page 0 is the news list, and any other page uses the video list. Both branches
            // behave the same way. An empty selection shows a toast and stops. Otherwise a confirm
            // dialog is shown, and its title carries the selection count: for example, three
            // selected ids put "3" into the title string.
            8 -> (target as ReadNewsActivity).run {
                val isChecked = (binding as MainBottomBarBinding).pager.currentItem == 0
                if (isChecked) {
                    val ms = newsFragment.selectedNewsIds
                    if (ms.isEmpty()) {
                        showToastResource(StringRes.App_Read_DeleteTitle)
                        return Unit
                    }
                    val string = getString(
                        StringRes.App_Read_DeleteTitle_Popnews,
                        ms.size.toString()
                    )
                    val cu = CommonDialog.newInstance(string, getString(StringRes.App_Select_Language_Confirm))
                    val supportFragmentManager = supportFragmentManager
                    cu.showDialog(supportFragmentManager)
                } else {
                    val ms = videoFragment.getSelectedNewsIds()
                    if (ms.isEmpty()) {
                        showToastResource(StringRes.App_Read_DeleteTitle)
                        return Unit
                    }
                    val string = getString(
                        StringRes.App_Read_DeleteTitle_Popnews,
                        ms.size.toString()
                    )
                    val cu = CommonDialog.newInstance(string, getString(StringRes.App_Select_Language_Confirm))
                    val supportFragmentManager = supportFragmentManager
                    cu.showDialog(supportFragmentManager)
                }
            }
            // A true p1 shows the loading dialog only when it is not already showing, so repeated
            // true values never stack a second dialog. A false p1 dismisses it only when it is
            // showing. dismissAllowingStateLoss avoids the exception that a plain dismiss throws
            // after the state is saved.
            9 -> (target as MyContentLikeNorFragment).let {
                if (p1 as Boolean) {
                    val value = it.loadingDialog.value
                    if (!(value as LoadingDialogFragment).isShowing()) {
                        val value = it.loadingDialog.value as LoadingDialogFragment
                        val parentFragmentManager = it.parentFragmentManager
                        value.showDialog(parentFragmentManager)
                    }
                } else if ((it.loadingDialog.value as LoadingDialogFragment).isShowing()) {
                    val value = it.loadingDialog.value
                    (value as LoadingDialogFragment).dismissAllowingStateLoss()
                }
            }
            10 -> (target as MyContentLikeViewModel).apply {
                // Loading is turned off and the result is cleared in the same step. The result is
                // electionNews, the value ugcFullContentLoader posts.
                loading.postValue(false)
                electionNews.postValue(null)
            }
            // The deep-link collector runs in the activity's lifecycle scope, so its collection is
            // cancelled when the activity is destroyed.
            11 -> (target as MainActivity).let { mainActivity ->
                val event = p1 as LoadDeepLink
                mainActivity.lifecycleScope.launch(block = { DeepLinkCollector(mainActivity, event).collect() })
            }
            // The recreate collector likewise stops when this detail activity is destroyed.
            12 -> (target as NewsDetailActivity).let { activity ->
                activity.lifecycleScope.launch(block = { RecreateActivityCollector(activity).collect() })
            }
            // This case uses the view's lifecycle scope, so the reply handling is cancelled when
            // the fragment's view is destroyed. viewLifecycleOwner throws if the fragment
            // currently has no view, so this must only run while the view exists.
            13 -> (target as NewsListFragment).let {
                it.viewLifecycleOwner.lifecycleScope.launch { it.onAddReply(p1 as AddReplyEvent) }
            }
            // Drops blocked items from the hot-news list. TopNews and SearchTopNews entries are
            // kept only when their news is not blocked, and every other model type is kept. For
            // example, [blocked TopNews, unblocked SearchTopNews, other] becomes [SearchTopNews,
            // other]. A null adapter means nothing is read or submitted.
            14 -> (target as HotNewsActivity).let {
                val arrayList = ArrayList<TopNewsModel>()
                it.adapter?.currentList?.forEach { item ->
                    when (item) {
                        is TopNewsModel.TopNews -> {
                            if (!BlockUserHelper.isNewsBlocked(item.news)) {
                                arrayList.add(item)
                            }
                        }
                        is TopNewsModel.SearchTopNews -> {
                            if (!BlockUserHelper.isNewsBlocked(item.news)) {
                                arrayList.add(item)
                            }
                        }
                        else -> arrayList.add(item)
                    }
                }
                it.adapter?.submitList(arrayList)
            }
            // Hidden-comment removal runs in a coroutine on the activity's lifecycle scope.
            15 -> (target as RepliesListActivity).let {
                val event = p1 as HiddenCommentEvent
                it.lifecycleScope.launch { it.hiddenCommentRemove(event) }
            }
            // The adapter's key list is replaced in place by the new history and then fully
            // redrawn.
            16 -> @Suppress("UNCHECKED_CAST") (target as SearchActivity).let {
                val arrayList = p1 as List<String>
                val historyAdapter = it.mSearchHistoryAdapter
                val keys = historyAdapter.keys
                keys.clear()
                keys.addAll(arrayList)
                historyAdapter.notifyDataSetChanged()
                // The search screen's binding (HomeBinding is its twin: iconB is ivHistoryDel).
                val getBinding = it.binding
                // An empty history disables the delete icon and dims it to 30% opacity; a non-empty
                // one restores full opacity.
                if (arrayList.isEmpty()) {
                    getBinding.ivHistoryDel.isEnabled = false
                    getBinding.ivHistoryDel.alpha = 0.3f
                } else {
                    getBinding.ivHistoryDel.isEnabled = true
                    getBinding.ivHistoryDel.alpha = 1.0f
                }
            }
            // The like/share event is handled on the view's lifecycle scope, so it must arrive
            // while the fragment has a view.
            17 -> (target as SearchContentFragment).let {
                it.viewLifecycleOwner.lifecycleScope.launch {
                    it.onLikeShare(p1 as LikeShareEvent)
                }
            }
            // A search runs unless both the stored key and the new keyword are empty. For example,
            // a stored "rain" with a null keyword still runs, but the key becomes "" and the
            // search is made with "".
            18 -> (target as SearchNewsFragment).let { searchNewsFragment ->
                val keyword = p1 as String?
                if (!TextUtils.isEmpty(searchNewsFragment.searchKey) || !TextUtils.isEmpty(
                        keyword
                    )
                ) {
                    searchNewsFragment.searchKey = keyword ?: ""
                    val snBinding = searchNewsFragment.binding as ListFragmentBinding?
                    if (snBinding != null) {
                        // When the view binding exists, the refresh spinner is shown before the
                        // request is made.
                        snBinding.swipeRefresh.isRefreshing = true
                    }
                    searchNewsFragment.viewModel.getSearchNews(searchNewsFragment.searchKey, true, searchNewsFragment.isTagSearch)
                    // This search serves as the pending reload, so the flag is cleared. The flag is
                    // BaseBindingFragment.isLoaded (set when the user leaves for network settings).
                    if (searchNewsFragment.isLoaded) {
                        searchNewsFragment.isLoaded = false
                    }
                }
            }
            19 -> (target as SearchViewModel).submitSuccess.postValue(false)
            20 -> (target as AddTrendsWidgetTipDialog).let {
                NewsMelteVanHelper.addWidget(it.requireActivity(), BigGoogleTrendsMelteVan::class.java, NewsMelteVanHelper.WidgetOrigin.GoogleTrend)
                // requireActivity needs the dialog still attached, so the widget is requested before
                // dismissing.
                it.dismissAllowingStateLoss()
            }
            21 -> (target as CommentListBottomDialog).dismissAllowingStateLoss()
            22 -> (target as FutureWeatherDialog).dismissAllowingStateLoss()
            23 -> (target as NewsTagsDialogFragment).dismissAllowingStateLoss()
            24 -> (target as ShareImageToDialog).dismissAllowingStateLoss()
            25 -> {
                // The click is reported before the update dialog closes.
                AnalyticsReporter.reportEvent("Update2_Dialog_Iknown_Click")
                (target as UpgradedDialogFragment).dismissAllowingStateLoss()
            }
            // Captures whether a pull-to-refresh was running before the spinner is switched off.
            // That earlier state is passed to ScrollToTopRunnable, which ListAdapter runs once the
            // new list is committed.
            26 -> @Suppress("UNCHECKED_CAST") (target as ElectionCandidateFragment).let {
                val it2 = p1 as List<Nothing>?
                val snBinding = it.binding as FragmentNewsListBinding?
                val isRefreshing = snBinding?.swipeRefresh?.isRefreshing ?: false
                if (snBinding != null) {
                    snBinding.swipeRefresh.isRefreshing = false
                }
                // A null or empty result shows the no-network view when offline and the empty
                // state otherwise. The adapter is left untouched in both cases.
                if (it2.isNullOrEmpty()) {
                    if (!AdHelper.isNetworkAvailable(it.requireContext())) {
                        it.showNoNetwork()
                    } else {
                        it.showEmptyState()
                    }
                } else {
                    it.showContent()
                    // Native entries are marked stale before the new list is submitted.
                    it.newsAdapter?.markNativeStale()
                    it.newsAdapter?.submitList(it2, ScrollToTopRunnable(isRefreshing, it))
                }
            }
            27 -> (target as PostFeedFragment).let {
                // The view model's kept list (`items`, this version's recommended `subjects`, which
                // onPrepare's reset leaves) is cleared first, so the new place's subjects are asked for.
                it.postViewModel.subjects.clear()
                it.onPrepare()
            }
            // Only a live host activity opens the VIP screen. A null, finishing or destroyed
            // activity drops the click without reporting it.
            28 -> (target as MainLocalFragment).let {
                val activity = it.activity
                if (activity != null) {
                    if (activity.isFinishing || activity.isDestroyed) {
                        // Activity is dying, skip
                    } else {
                        AnalyticsReporter.reportEventWithParams(
                            "NoAD_Icon_Click",
                            "From", "Local"
                        )
                        // The analytics event is sent first, and "Local_VIPIcon" is passed as the
                        // entry label.
                        ProductionActivity.Navigator.start(activity, "Local_VIPIcon")
                    }
                }
            }
            else -> (target as MediaFollowViewHolder).run {
                // Any unmatched kind treats target as a MediaFollowViewHolder, and p1 must be the
                // clicked View. Nothing happens while media is null. Otherwise the holder's
                // listener receives the view, the media and 1.
                val mediaFollow = this@run.media
                if (mediaFollow != null) {
                    onClickListener(p1 as View, mediaFollow, 1)
                }
            }
        }
        return Unit
    }
}
