/*
 * Turns a stored target and an integer kind into a one-argument callback. invoke picks a branch by
 * kind, casts target and the argument to the types that branch expects, and then does one of
 * several things: it updates views, adapters or LiveData, launches a coroutine in the target's
 * lifecycle scope, or opens a screen or dialog. Both fields are vals set at construction, so one
 * instance always runs the same branch. Every branch returns Unit except kind 8, which returns
 * whatever the wrapped block returns. Work launched in a coroutine runs after invoke has already
 * returned.
 */
package app.callbacks2

import com.telrenia.android.localnews.ui.mycontent.contentRefreshLambda
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ads.support.AdHelper
import app.api.UserManager
import app.util.ContextUtils
import app.mycontent.UserContentViewModel
import app.newsdetail.NewsDetailLauncher
import app.news.view.SingleEvent
import app.popup.NewsMenuBuilder
import app.resource.DrawableIds
import app.resource.StringRes
import app.ui.binding.EventBannerBinding
import app.util2.AnalyticsReporter
import app.util2.dpToPx
import app.util2.showToastResource
import app.video.MediaListItem
import app.video.VideoItem
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.CommentLikeChangeEvent
import com.telrenia.android.localnews.core.eventbus.FollowTagEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.RateInvokeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.SmallNews
import com.telrenia.android.localnews.ui.ad.FullScreenInsertNativeAdActivity
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.dialog.ReadingActivityRuleDialog
import com.telrenia.android.localnews.ui.home.ko.CardNewsContentFragment
import com.telrenia.android.localnews.ui.home.news.LocalFragment
import com.telrenia.android.localnews.ui.home.notice.BanAppealActivity
import com.telrenia.android.localnews.ui.home.notice.CommentNoticeFragment
import com.telrenia.android.localnews.ui.home.video.BaseVideoFragment
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import com.telrenia.android.localnews.ui.me.favor.FavorVideoFragment
import com.telrenia.android.localnews.ui.me.read.ReadNewsFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentNorFragment
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.news.media.MediaVideoFragment
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.news.search.SearchContentFragment
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment
import com.telrenia.android.localnews.ui.splash.NewGuideSubscriptionActivity
import com.telrenia.android.localnews.ui.task.reading.CurrentTaskRankingListActivity
import com.tencent.mmkv.MMKV
import java.util.Objects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

/**
 * One Function1 that routes every call by kind, and the type of target depends on kind. Pairing a
 * kind with the wrong target, or passing the wrong argument type, throws ClassCastException inside
 * that branch.
 *
 * Left out of the merged class (nothing in the tree builds them, and their bodies reach members
 * that exist nowhere here): kind 0 (PostViewModel.candidateList/onClickFollow) and kind 13
 * (ModifyNickNameActivity, which no file holds).
 */
class CallbackDispatcher(val target: Any, val kind: Int) : Function1<Any?, Any?> {
    /**
     * The suppression covers the generic casts below, such as the Function1<Drawable?, Any?> in
     * kind 3, the List<SmallNews> in kind 12 and the List<News> in the fallback branch; those type
     * arguments are erased, so they are not checked at the cast itself.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        // Kinds with no branch of their own, including 0, 13 and any negative value, fall through
        // to the TopNewsFragment branch at the end rather than failing.
        when (kind) {
            1 -> {
                // SingleEvent<News> — populate CardNewsContentFragment
                val event = p0 as SingleEvent<*>?
                if (event != null && !event.handled) {
                    // The handled flag is tested before getContentIfNotHandled is called, so an
                    // event already marked handled never reaches the fragment; a null event or
                    // null content also leaves the fragment unchanged.
                    val news = event.getContentIfNotHandled() as News?
                    if (news != null) {
                        val frag = target as CardNewsContentFragment
                        // news is assigned before loadImageContents runs, so the load works from
                        // the new item.
                        frag.news = news
                        frag.loadImageContents()
                    }
                }
                return Unit
            }
            2 -> {
                val fragment = target as LocalFragment
                // This branch ignores its argument, so any value, including null, is accepted.
                fragment.enqueueRefresh(0)
                return Unit
            }
            3 -> {
                // Forward the drawable to the wrapped callback
                val d = p0 as Drawable?
                (target as Function1<Drawable?, Any?>).invoke(d)
                // Whatever the wrapped callback returns is dropped, and Unit is returned instead.
                return Unit
            }
            4 -> {
                // View click → finish BanAppealActivity
                val activity = target as BanAppealActivity
                activity.finish()
                return Unit
            }
            5 -> {
                // Result of a notice action: toast, then update the notice list on success
                val triple = p0 as Triple<*, *, *>
                // first must be a non-null Boolean, or the cast throws. target is cast only on the
                // success path, so a failed result shows the toast without touching the fragment.
                val ok = triple.first as Boolean
                if (ok) {
                    showToastResource(StringRes.App_Common_Action_Success)
                    val fragment = target as CommentNoticeFragment
                    // The whole Triple is passed on, so updateNoticeFlag sees the same three
                    // values that decided the toast.
                    fragment.lifecycleScope.launch { fragment.updateNoticeFlag(triple) }
                } else {
                    showToastResource(StringRes.App_Common_Action_Fail)
                }
                return Unit
            }
            6 -> {
                // RefreshPowerEvent → refresh
                val act = target as NewGuideSubscriptionActivity
                // navigateToMain runs inside the activity's lifecycleScope, so it is cancelled if
                // the activity is destroyed first.
                act.lifecycleScope.launch { act.navigateToMain() }
                return Unit
            }
            7 -> {
                // BlockMediaEvent → rebuild video list with only the videos of other media
                val event = p0 as BlockMediaEvent
                val filtered = java.util.ArrayList<VideoItem>()
                val baseFrag = target as BaseVideoFragment
                val pager = baseFrag.adapter
                // Only VideoItem entries whose news has a different mediaId are kept; entries of
                // any other type are dropped as well. Example: [A(media 1), B(media 2), C(media
                // 1)] with event.mediaId 1 leaves [B].
                pager.videoItems.forEach { item ->
                    if (item is VideoItem && event.mediaId != item.news.mediaId) {
                        filtered.add(item)
                    }
                }
                try {
                    val size = filtered.size
                    val position = baseFrag.currentPosition
                    // With [B] and currentPosition 0, size 1 is greater than 0, so B becomes the
                    // current item. With currentPosition 2 the block is skipped and currentNewsId
                    // keeps its old value.
                    if (size > position) {
                        pager.currentNewsId = (filtered[position] as VideoItem).news.newsId
                        // This reads currentPosition again instead of reusing position, so it
                        // picks the same item only while the field is unchanged.
                        val news = (filtered[baseFrag.currentPosition] as VideoItem).news
                        // The read state and a position timestamp for the newly current news are
                        // written on the IO dispatcher, off the caller's thread.
                        baseFrag.lifecycleScope.launch(Dispatchers.IO) {
                            baseFrag.newsRepository.updateNewsReadState(news.newsId)
                            baseFrag.newsRepository.updateNewsPosition(news.newsId, System.currentTimeMillis())
                        }
                    }
                } catch (e: Throwable) {
                    // Anything thrown while choosing the current item is only printed, so the
                    // filtered list below is still applied.
                    e.printStackTrace()
                }
                // The adapter receives the filtered list after currentNewsId has been set from it.
                pager.setItems(filtered)
                return Unit
            }
            8 -> {
                // This is the only branch that passes the wrapped block's result back to the
                // caller.
                val block = target as () -> Any?
                return block.invoke()
            }
            9 -> {
                // View click -> cityPickerLauncher.launch("CrimeReport")
                val activity = target as SafetyReportActivity
                // The branch ignores its argument and always launches with the fixed input
                // "CrimeReport".
                activity.cityPickerLauncher.launch("CrimeReport")
                return Unit
            }
            10 -> {
                val act = target as CurrentTaskRankingListActivity
                // This goes through the back-press dispatcher rather than calling finish, so any
                // registered back callbacks run first.
                act.onBackPressedDispatcher.onBackPressed()
                return Unit
            }
            11 -> {
                // FavorNewsEvent -> reload
                val frag = target as FavorVideoFragment
                // Calling onPrepare reloads the list, whatever the argument holds.
                frag.onPrepare()
                return Unit
            }
            12 -> {
                // BlockUserEvent -> show only the items not posted by the blocked user
                val event = p0 as BlockUserEvent
                val frag = target as ReadNewsFragment
                val adapter = frag.adapter
                // A null adapter or a null currentList makes this a no-op.
                if (adapter != null) {
                    val source = adapter.currentList
                    if (source != null) {
                        val items = source.toMutableList()
                        val filtered = ArrayList<Any?>()
                        for (item in items) {
                            // Every entry must be a SmallNews or the cast throws. Entries that are
                            // not SmallNews.Item are always kept.
                            val smallNews = item as SmallNews
                            if (smallNews is SmallNews.Item) {
                                // The owner is the election content's userId, then the post
                                // content's, then 0L. Example: an item with neither content gets
                                // owner 0, so a BlockUserEvent with userId 0 would drop it too.
                                val targetUserId = smallNews.news.getRealElectionContent()?.userId
                                    ?: (smallNews.news.getRealPostContent()?.userId ?: 0L)
                                if (targetUserId == event.userId) {
                                    continue
                                }
                            }
                            filtered.add(item)
                        }
                        // A new list is submitted instead of the adapter's own list being changed.
                        adapter.submitList(filtered as List<SmallNews>)
                    }
                }
                return Unit
            }
            14 -> {
                // addHistory: list.add(element)
                val list = target as ArrayList<String>
                // The argument must be a String; duplicates are appended as they are, and the list
                // itself is changed in place.
                list.add(p0 as String)
                return Unit
            }
            15 -> {
                // Pair<*, News?> -> open news
                val pair = p0 as Pair<*, *>?
                val news = pair?.second as News?
                if (news == null) {
                    // A null pair or a null second value shows the toast and returns before target
                    // is cast.
                    showToastResource(StringRes.App_Content_loadingfailed)
                    return Unit
                }
                val frag = target as MyContentCommentNorFragment
                // userId 0L picks "MyContent"; any other value, including a negative one, picks
                // "UserProfile".
                val source = if (frag.userId == 0L) "MyContent" else "UserProfile"
                // requireActivity throws if the fragment is no longer attached.
                NewsDetailLauncher.openNewsWithSource(
                    frag.requireActivity(),
                    news,
                    source
                )
                return Unit
            }
            16 -> {
                // Error -> loadingLiveData = false; newsLiveData = null
                val vm = target as UserContentViewModel
                // postValue is used so this can run from a background thread. Loading is cleared
                // first, then news is set to null; each value reaches observers later on the main
                // thread.
                vm.loadingLiveData.postValue(false)
                vm.newsLiveData.postValue(null)
                return Unit
            }
            17 -> {
                // BlockUserEvent -> launch contentRefreshLambda
                val frag = target as UserReactionAndPostFragment
                // viewLifecycleOwner throws if the fragment has no view, and the launched refresh
                // is cancelled when the view is destroyed.
                frag.viewLifecycleOwner.lifecycleScope.launch(
                    block = { frag.contentRefreshLambda() }
                )
                return Unit
            }
            18 -> {
                // RateInvokeEvent -> show dialog
                val event = p0 as RateInvokeEvent
                val showRegister = try {
                    // A missing key reads as true, and any exception while reading it also falls
                    // back to true, so the check passes unless the stored value is false.
                    MMKV.defaultMMKV().decodeBool(event.event.key, true)
                } catch (t: Exception) { t.toString(); true }
                if (showRegister) {
                    val rateShown = try {
                        // A missing or unreadable closeKey counts as false. The dialog opens only
                        // when both reads are true.
                        MMKV.defaultMMKV().decodeBool(event.event.closeKey, false)
                    } catch (t: Exception) { t.toString(); false }
                    // target is cast only here, so events that fail either check never touch the
                    // activity.
                    if (rateShown) {
                        val from = event.event.from
                        val act = target as NewsDetailActivity
                        Objects.toString(event.event)
                        val dlg = RateDialogFragment()
                        // from is set on the dialog before showDialog is called.
                        dlg.from = from
                        dlg.showDialog(act.supportFragmentManager)
                    }
                }
                return Unit
            }
            19 -> {
                // View click -> create the news menu, or show it again
                val act = target as NewsLinkActivity
                // The first click builds the menu and stores the result in job. Later clicks reuse
                // it, and show it anchored only while the activity is neither finishing nor
                // destroyed.
                if (act.job == null) {
                    // Menu actions are handed to an ActionDispatcher2 built on the same activity
                    // with kind 12.
                    val callback = ActionDispatcher2(act, 12)
                    val config = act.toolbarBinding
                    act.job = NewsMenuBuilder.buildNewsMenu(act.news, act, false, config.actionRightMainMenu) { callback(it) }
                } else {
                    if (!act.isFinishing && !act.isDestroyed) {
                        act.job?.showAnchored(act.toolbarBinding.actionRightMainMenu)
                    }
                }
                return Unit
            }
            20 -> {
                val act = target as FullScreenInsertNativeAdActivity
                // The branch ignores its argument and always finishes the activity.
                act.finish()
                return Unit
            }
            21 -> {
                // Error callback
                PushNotifyTask.drainPending(target as PushNotifyTask)
                return Unit
            }
            22 -> {
                // LikeShareEvent -> updateItemLikeState
                val event = p0 as LikeShareEvent
                val frag = target as BaseOldFeedFragment<*>
                // Like the other viewLifecycleOwner launches, this needs a live fragment view and
                // stops when that view is destroyed.
                frag.viewLifecycleOwner.lifecycleScope.launch { frag.onLikeShare(event) }
                return Unit
            }
            23 -> {
                val event = p0 as BlockUserEvent
                val frag = target as NewsListFragment
                // The block-user handling runs as a coroutine, so the list changes after invoke
                // has returned.
                frag.viewLifecycleOwner.lifecycleScope.launch { frag.onBlockUser(event) }
                return Unit
            }
            24 -> {
                // CommentLikeChangeEvent -> updateCommentLike
                val event = p0 as CommentLikeChangeEvent
                val act = target as RepliesListActivity
                // The update is tied to the activity's lifecycleScope instead of a fragment view.
                act.lifecycleScope.launch { act.updateTopCommentLike(event) }
                return Unit
            }
            25 -> {
                // Video list -> show it, or an error / empty view
                val items = p0 as List<com.telrenia.android.localnews.model.NewsModel>?
                val frag = target as MediaVideoFragment
                val binding = frag.binding
                // The refreshing state is read before it is cleared, so a load started by
                // pull-to-refresh can be recognised below.
                val isRefresh = binding?.refreshLayout?.isRefreshing ?: false
                binding?.refreshLayout?.isRefreshing = false
                if (items != null && !items.isEmpty()) {
                    frag.showContent()
                    frag.adapter.setData(items)
                    // The list scrolls to the top only after a pull-to-refresh load with data;
                    // other loads keep the scroll position.
                    if (isRefresh) {
                        try {
                            frag.binding?.list?.scrollToPosition(0)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else if (!AdHelper.isNetworkAvailable(frag.requireContext())) {
                    frag.showErrorView()
                } else {
                    frag.showLoading(null)
                    val act = frag.activity
                    // The empty view is shown and sized only inside a MediaHomeActivity; in any
                    // other host only showLoading(null) runs.
                    if (act is MediaHomeActivity) {
                        val emptyView = frag.loadingView
                        if (emptyView != null) {
                            emptyView.showEmpty(
                                StringRes.App_Video_NoneData,
                                DrawableIds.no_video,
                                0
                            )
                            val currentBinding = frag.binding
                            if (currentBinding != null) {
                                // The height is the refresh layout height minus the app bar
                                // height, raised to dpToPx(300) if that is larger. Example: 1800 −
                                // 600 = 1200, which is used unless dpToPx(300) is bigger.
                                emptyView.layoutParams.height = Math.max(
                                    currentBinding.refreshLayout.height - act.binding.appBar.height,
                                    dpToPx(300).toInt()
                                )
                            }
                        }
                    }
                }
                return Unit
            }
            26 -> {
                // FollowTagEvent -> launch FollowTagCoroutine
                val event = p0 as FollowTagEvent
                val act = target as SearchActivity
                // The coroutine is bound to the activity's lifecycleScope, so it is cancelled if
                // the activity is destroyed.
                act.lifecycleScope.launch { act.followTagCoroutine(event) }
                return Unit
            }
            27 -> {
                // BlockUserEvent -> launch BlockUserHandler
                val event = p0 as BlockUserEvent
                val frag = target as SearchContentFragment
                // This is the same pattern as kind 23 but on SearchContentFragment; it also needs
                // a live fragment view.
                frag.viewLifecycleOwner.lifecycleScope.launch { frag.onBlockUser(event) }
                return Unit
            }
            28 -> {
                // View click -> ReadingActivityRuleDialog show
                val bnd = target as EventBannerBinding
                val ctx = bnd.ruleIcon.context
                // The activity is found from the rule icon's context. A missing activity, or one
                // that is not a FragmentActivity, means no analytics event is sent and no dialog
                // is shown.
                val activity = ContextUtils.findActivity(ctx)
                if (activity != null && activity is FragmentActivity) {
                    // The analytics event is reported just before the dialog is shown, and only
                    // when the dialog can be shown.
                    AnalyticsReporter.reportEventWithParams("Event_RuleIcon_Click", "From", "EventBanner")
                    val dlg = ReadingActivityRuleDialog()
                    dlg.showDialog(activity.supportFragmentManager)
                }
                return Unit
            }
            else -> {
                // Any other kind -> TopNewsFragment list callback
                val items = p0 as List<*>?
                val frag = target as TopNewsFragment
                // A null list is passed on as null; the element types are not checked, so a wrong
                // element type shows up only where onTopNewsLoaded reads the items.
                frag.lifecycleScope.launch { frag.onTopNewsLoaded(items as List<News>?) }
                return Unit
            }
        }
    }
}
