/*
 * Runs one of many screen actions, chosen by kind, whenever this object is invoked as a
 * one-argument function. Both kind and target are fixed at construction. Each branch casts target
 * to the screen, dialog, holder, event, view model or string that its action needs, and casts p1
 * to the event, result or API that the caller passes in. A mismatched target or p1 fails with a
 * ClassCastException. Kinds 17, 21 and 28 return a computed value; every other branch falls
 * through to Unit.
 */
package app.callbacks2

import com.telrenia.android.localnews.ui.mycontent.delUserContentHandler
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.facebook.login.LoginManager
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.CandidateFollowUpdateEvent
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.meltevan.BigGoogleTrendsMelteVan
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.CommentModel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.SmallNews
import com.telrenia.android.localnews.model.TopNewsModel
import com.telrenia.android.localnews.model.election.ElectionCandidateH2h
import com.telrenia.android.localnews.network.req.RecommendMediaReq
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.dialog.AddTrendsWidgetTipDialog
import com.telrenia.android.localnews.ui.dialog.FutureWeatherDialog
import com.telrenia.android.localnews.ui.dialog.LoadingSuccessDialogFragment
import com.telrenia.android.localnews.ui.dialog.ReactionDetailDialog
import com.telrenia.android.localnews.ui.dialog.ReportUserDialog
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.dialog.UpdateDialogFragment
import com.telrenia.android.localnews.ui.election.ElectionViewModel
import com.telrenia.android.localnews.ui.home.ko.CardNewsContentFragment
import com.telrenia.android.localnews.ui.home.news.PreferenceFragment
import com.telrenia.android.localnews.ui.home.video.BaseVideoFragment
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import com.telrenia.android.localnews.ui.me.read.ReadNewsActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeNorFragment
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.search.SearchContentFragment
import com.telrenia.android.localnews.ui.news.search.SearchNewsFragment
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import com.tencent.mmkv.MMKV
import ads3.AdManager
import ads3.GuideInterstitialListener
import ad.novamob.NovamobAdUtil as MediationAdUtil
import app.ads.support.AdHelper
import app.api.NewsApi
import app.location.CityLocator
import app.newsdetail.NewsDetailLauncher
import app.resource.DrawableIds
import app.resource.StringRes
import app.search.SearchViewModel
import app.share2.ShareItem
import app.splash.AdCallbackAdapter
import app.splash.SupplementInsertTask
import app.ui.binding.FragmentNewsListBinding
import app.ui.binding.MainBottomBarBinding
import app.ui.binding.MyContentFragmentBinding
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.isRecentAction as isFastClick
import app.util2.jumpGp
import app.util2.showToastResource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared callback; [kind] selects which screen action runs on [target].
 *
 * Left out of the merged class (nothing in the tree builds them, and their bodies reach members
 * that exist nowhere here): kind 4 (PushNoticeVideoFragment.showNotice), kind 10 (another
 * version's MyContentCommentVideoFragment: earthquakeViewModel, mEmptyView, a comment adapter) and
 * kind 18 (another version's MediaHomeFragment: showNetworkError, hideNetworkError, hideLoading).
 * Kind 5 drops one discarded read of AdManager.interstitialMode, which exists nowhere here.
 */
class ActionDispatcher3(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    /**
     * Each kind expects one fixed pairing of target type and p1 type. Callers must construct the
     * dispatcher with a target that matches the kind they pass.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The cache lookup is the source of truth for the follow state. If the cache has
                // no candidate for the event's id, nothing changes.
                val event = p1 as CandidateFollowUpdateEvent
                val candidate = ElectionViewModel.CandidateCache.getCandidateById(event.id)
                if (candidate != null) {
                    val candidateList = (target as ElectionH2hHolder).candidateList
                    // This finds the first list entry whose id matches the event's id, or yields
                    // null. On null the let block is skipped, so a candidate missing from this
                    // holder's list is ignored.
                    run {
                        for (item in candidateList) {
                            if ((item as ElectionCandidateH2h).id == event.id) {
                                return@run item as ElectionCandidateH2h?
                            }
                        }
                        null
                    }?.let {
                        // The flag is copied before the rebind so the button draws the new state.
                        // A candidate that is neither democrat nor republican only gets the flag,
                        // and no button is rebound.
                        it.isFollow = candidate.isFollow
                        when {
                            it.isDemocrat() -> (target as ElectionH2hHolder).bindDemocratFollowButton(it)
                            it.isRePublic() -> (target as ElectionH2hHolder).bindRepublicFollowButton(it)
                            else -> Unit
                        }
                    }
                }
            }
            // Delegating to the activity's dispatcher lets any registered back callbacks run
            // before the activity would finish.
            1 -> (target as CardNewsContentFragment).requireActivity().onBackPressedDispatcher.onBackPressed()
            3 -> (target as PreferenceFragment).onPrepare()
            5 -> {
                // p1 is the location search result. The !! below throws on null, while an empty
                // string takes the no-network toast branch instead.
                val searchResult = p1 as String?
                (target as NewGuideLocationActivity).run {
                    // This guard stops the dialog dismissal and any navigation once the activity
                    // is finishing or destroyed, so a late result does nothing.
                    if (!isFinishing && !isDestroyed) {
                        loadingDialog?.dismissAllowingStateLoss()
                        if (searchResult!!.length > 0) {
                            if (AdManager.shouldSkipAds()) {
                                openMainActivity()
                            } else {
                                val notificationManager =
                                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                // The stored acceptance flag is read only while notifications are
                                // enabled. A disabled notification setting, or a storage error,
                                // counts as not accepted, and either one leads into the
                                // interstitial path.
                                val permissionAccepted = if (notificationManager.areNotificationsEnabled()) {
                                    try {
                                        MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                                    } catch (e: Exception) {
                                        e.toString()
                                        false
                                    }
                                } else {
                                    false
                                }
                                if (!permissionAccepted) {
                                    val adCallback = AdCallbackAdapter(this)
                                    var ecpm = -1.0
                                    try {
                                        if (MediationAdUtil.isInterstitialReady()) {
                                            // ecpm keeps its -1.0 default when no interstitial is
                                            // ready or when the readiness check throws. The value
                                            // -1.0 later means that no ad source is usable.
                                            ecpm = MediationAdUtil.interstitialBackupAd.isReady().ecpm
                                        }
                                    } catch (e: Throwable) {
                                        e.message
                                    }
                                    // Index of the ad source with the highest eCPM, -1 when none is ready.
                                    val ecpms = doubleArrayOf(ecpm)
                                    // With a single source, an eCPM of 2.5 gives a max of 2.5 and
                                    // an index of 0, so the interstitial is tried. The default
                                    // -1.0 leaves bestIndex at -1.
                                    val maxEcpm = ecpms.maxOrNull()
                                    var bestIndex = -1
                                    if (maxEcpm != null && maxEcpm != -1.0) {
                                        bestIndex = ecpms.indexOfFirst { it == maxEcpm }
                                    }
                                    var shown = false
                                    // When the full-screen ad is skipped, or the best index is not
                                    // 0, shown stays false. The call on the backup ad discards its
                                    // result, so the flow still opens the main activity.
                                    if (!AdManager.shouldSkipFullScreenAd("NewUserGuid", true)) {
                                        if (bestIndex == 0) {
                                            shown = MediationAdUtil.showInterstitial(
                                                this,
                                                "NewUserGuid",
                                                GuideInterstitialListener(adCallback)
                                            )
                                        } else {
                                            MediationAdUtil.interstitialBackupAd.shouldShow("NewUserGuid")
                                        }
                                    }
                                    if (!shown) {
                                        openMainActivity()
                                    } else {
                                        // The supplement task runs only after an interstitial was
                                        // actually shown. It runs off the main thread and is tied
                                        // to the activity's lifecycle scope.
                                        lifecycleScope.launch(Dispatchers.IO, block = { SupplementInsertTask(this@run).invoke() })
                                    }
                                } else {
                                    openMainActivity()
                                }
                            }
                        } else {
                            // An empty search result is treated as a network failure, and the user
                            // stays on this screen.
                            StringRes.App_No_NetWork.showToastResource()
                        }
                    }
                }
            }
            // The new comment's id is passed together with true, and the adapter updates the
            // matching item's comment count.
            6 -> (target as BaseVideoFragment)
                .adapter
                .updateCommentCount((p1 as AddCommentEvent).commentInfo.newId, true)
            7 -> {
                // Rapid repeat taps are dropped. Login starts only if showLoginDialog left a
                // callback manager, and it requests only public_profile.
                if (!isFastClick()) {
                    AnalyticsReporter.reportEvent("Me_Login_Facebook_Click")
                    (target as LoginActivity).showLoginDialog()
                    // The callback manager is read only after showLoginDialog returns, because
                    // that call is what may set it.
                    val callbackManager = (target as LoginActivity).callbackManager
                    if (callbackManager != null) {
                        LoginManager.getInstance()
                            .logIn(target as LoginActivity, callbackManager, listOf("public_profile"))
                    }
                }
            }
            // Only the refresh flag is cleared here, and no reload is started.
            8 -> (target as ZalveVanActivity).run {
                if (this.needsRefresh) {
                    this.needsRefresh = false
                }
            }
            9 -> (target as ReadNewsActivity).run {
                // Page 0 of the pager selects every item in the news tab, and any other page
                // selects every item in the video tab.
                if ((binding as MainBottomBarBinding).pager.currentItem == 0) {
                    newsFragment.adapter?.let {
                        // toMutableList copies only the list, so setting select changes the same
                        // item objects the adapter holds. The list that map returns is discarded.
                        it.currentList.toMutableList().map { data ->
                            if (data is SmallNews.Item) data.select = true
                        }
                        // A full redraw is needed because the items were changed in place and no
                        // new list was submitted.
                        it.notifyDataSetChanged()
                    }
                } else {
                    videoFragment.adapter.let {
                        it.items.toMutableList().map { data ->
                            if (data is NewsModel.CommonNewsItem) data.select = true
                        }
                        it.notifyDataSetChanged()
                    }
                }
            }
            11 -> {
                // p1 is a pair whose second element is the loaded news. A null pair, or a null
                // news value, shows the load-failure toast.
                val res = ((p1 as Pair<*, *>?)?.second as News?)
                when {
                    res == null -> {
                        StringRes.App_Content_loadingfailed.showToastResource()
                    }
                    else -> {
                        val source =
                            if (((target as MyContentLikeNorFragment).userId as Number).toLong() == 0L) "MyContent" else "UserProfile"
                        NewsDetailLauncher.openNewsWithSource(
                            (target as MyContentLikeNorFragment).requireActivity(),
                            res,
                            source
                        )
                    }
                }
            }
            // The delete handler runs in the fragment's lifecycle scope, so it is cancelled if the
            // fragment is destroyed before it finishes.
            12 -> {
                (target as UserReactionAndPostFragment).lifecycleScope.launch(
                    block = { (target as UserReactionAndPostFragment).delUserContentHandler(p1 as DelUserContentEvent) }
                )
            }

            13 -> {
                val event = p1 as FollowEvent
                val news = (target as NewsDetailActivity).news
                // Only the news currently open in this detail screen is updated, and only when the
                // followed media matches. Its followed flag is stored as 1 or 0.
                if (news != null && news.mediaId == event.mediaId) {
                    if (event.isFollow) {
                        news.followed = 1
                    } else {
                        news.followed = 0
                    }
                }
            }
            14 -> {
                // The like or share update runs in the view lifecycle scope, so it stops when the
                // fragment's view is destroyed.
                val event = p1 as LikeShareEvent
                (target as NewsListFragment).viewLifecycleOwner.lifecycleScope.launch {
                    (target as NewsListFragment).onLikeShare(event)
                }
            }
            15 -> (target as HotNewsActivity).run {
                // This rebuilds the list without blocked news. Top and search-top entries are
                // dropped when their news is blocked, all other entry types are kept, and the
                // original order is preserved.
                val list = ArrayList<TopNewsModel>()
                adapter?.let {
                    it.currentList.map { item ->
                        when (item) {
                            is TopNewsModel.TopNews -> {
                                if (!BlockUserHelper.isNewsBlocked(item.news)) list.add(item)
                            }
                            is TopNewsModel.SearchTopNews -> {
                                if (!BlockUserHelper.isNewsBlocked(item.news)) list.add(item)
                            }
                            else -> list.add(item)
                        }
                    }
                }
                // The filtered copy is submitted as a new list, so the adapter can diff it against
                // the current one. A null adapter skips both steps.
                adapter?.submitList(list)
            }
            16 -> {
                p1 as AddReplyEvent
                with((target as RepliesListActivity).adapter) {
                    // The reply is inserted at index 1, right after the entry at index 0. The
                    // comments list must already hold at least one entry, or the insert throws.
                    comments.add(1, CommentModel.CommentSecondary(p1.replyInfo))
                    notifyDataSetChanged()
                }
            }
            17 -> {
                // Here target is the block event itself, and the branch works as a predicate. It
                // returns true only for a secondary comment written by the blocked user, and false
                // for every other p1.
                if (p1 is CommentModel.CommentSecondary) {
                    if (p1.comment.userId == (target as BlockUserEvent).userId) return true
                }
                return false
            }
            19 -> {
                val searchText: String? = p1 as String?
                when {
                    // Nothing runs when both the stored keyword and the new text are empty. This
                    // avoids starting a search for nothing.
                    TextUtils.isEmpty((target as SearchContentFragment).keyword) && TextUtils.isEmpty(
                        searchText
                    ) -> Unit
                    else -> {
                        (target as SearchContentFragment).apply {
                            // A null text clears the keyword. For example, a stored "rain" with
                            // null input becomes "" and still triggers a search, with the refresh
                            // spinner shown first.
                            keyword = searchText ?: ""
                            (binding as FragmentNewsListBinding?)?.swipeRefresh?.isRefreshing = true
                            (viewModel.value as SearchViewModel).newSearch(keyword)
                        }
                    }
                }
            }
            20 -> (target as SearchNewsFragment).apply {
                // The block handler runs in the view lifecycle scope and receives the fragment and
                // the block event.
                viewLifecycleOwner.lifecycleScope.launch(
                    block = SearchNewsFragment.BlockMediaHandler(this, p1 as BlockMediaEvent, null)
                )
            }
            // Here target is the string sent in the recommendation request, and p1 is the API. The
            // call's result is returned to the caller instead of Unit.
            21 -> return (p1 as NewsApi).recommendNewsMedia(RecommendMediaReq(target as String))
            22 -> {
                AnalyticsReporter.reportEventWithParams(
                    "Widget_Add_Click",
                    "From",
                    "GoogleTrend"
                )
                // The widget is added only while the activity is at least started. The dialog is
                // dismissed in both cases, so a background tap just closes it.
                if ((target as AddTrendsWidgetTipDialog).requireActivity().lifecycle.currentState
                        .isAtLeast(Lifecycle.State.STARTED)
                ) {

                    NewsMelteVanHelper.addWidget(
                        (target as AddTrendsWidgetTipDialog).requireActivity(),
                        BigGoogleTrendsMelteVan::class.java,
                        NewsMelteVanHelper.WidgetOrigin.GoogleTrend
                    )
                    (target as AddTrendsWidgetTipDialog).dismissAllowingStateLoss()
                } else {
                    (target as AddTrendsWidgetTipDialog).dismissAllowingStateLoss()
                }
            }
            23 -> {
                // The weather detail screen opens for the current city with the "Deeplink" source,
                // and then the dialog closes.
                WeatherDetailActivity.Starter.start(
                    (target as FutureWeatherDialog).requireActivity(),
                    CityLocator.getCurrentCity(),
                    "Deeplink"
                )
                (target as FutureWeatherDialog).dismissAllowingStateLoss()
            }
            24 -> (target as ReactionDetailDialog).dismissAllowingStateLoss()

            25 -> (target as ReportUserDialog).apply {
                // The cancel callback runs before the dialog is dismissed. A null callback is
                // skipped.
                onCancel?.invoke()
                dismissAllowingStateLoss()
            }
            26 -> (target as ShareDialog).onShareItemSelected(ShareItem.ITEM_MORE)
            // The click is reported only when update data exists. With a null updateVersion,
            // nothing happens and the dialog stays open.
            27 -> (target as UpdateDialogFragment).run {
                updateVersion?.also { version ->
                    version.toString()
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_UpdatePopup_Click",
                        "Style", version.eventStyle,
                        "Type", version.eventType
                    )

                    when {
                        // directUrl takes precedence over downloadUrl. If the activity is gone or
                        // finishing, no link is opened, and a failure to start the view intent is
                        // only printed.
                        version.directUrl.isNotEmpty() -> {
                            if (activity != null && !activity!!.isFinishing) {
                                version.directUrl
                                val context = requireContext()
                                val directUrl = version.directUrl
                                try {
                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(directUrl))
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    context.startActivity(intent)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        version.downloadUrl.isNotEmpty() -> {
                            version.downloadUrl
                            if (activity != null && !activity!!.isFinishing) {
                                version.downloadUrl.split("=").let {
                                    if (it.isNotEmpty() && it.size > 1) {
                                        it[1].trim().let { googleMarket ->
                                            if (googleMarket.isNotEmpty()) {
                                                requireContext().jumpGp(googleMarket)
                                            } else {
                                                val context = requireContext()
                                                val downloadUrl = version.downloadUrl
                                                try {
                                                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
                                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                                    context.startActivity(intent)
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                            }
                                        }
                                    } else {
                                        // A download URL with no "=" is opened directly as a view
                                        // intent.
                                        val context = requireContext()
                                        val downloadUrl = version.downloadUrl
                                        try {
                                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
                                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                            context.startActivity(intent)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }
                        }
                        else -> requireContext().jumpGp(requireContext().packageName)
                    }
                    // A full-force update keeps the dialog on screen after the click, so the user
                    // cannot dismiss it this way.
                    if (!version.isFullForce()) {
                        dismissAllowingStateLoss()
                    }
                }
            }
            // This sends the candidate's next-page token as the "token" parameter and returns the
            // API call's result to the caller.
            28 -> return (p1 as NewsApi).getElectionPeopleNews(
                hashMapOf<String, Any>("token" to (target as ElectionViewModel).candidateNextToken)
            )
            // The merged class's last branch (CitySearchFragment's report result) and kind 2
            // (NorLocalFragment's network change) are left out: both fragments are other versions'
            // screens that nothing creates, and they stay out of the build.
            else -> Unit
        }
        // Every branch that does not return earlier ends here, including unknown kinds, which do
        // nothing.
        return Unit
    }
}
