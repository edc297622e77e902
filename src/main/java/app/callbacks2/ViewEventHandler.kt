/*
 * Routes many unrelated UI callbacks through one function object: the constructor fixes a receiver
 * (target) and a kind, and each call to invoke passes an argument that the chosen branch casts and
 * uses. The kind alone decides which branch runs. Kinds 0 to 28 each have their own branch, and
 * any other value, negative ones included, falls to the last branch for the city-choice screen.
 * Every branch casts target and arg to the types it expects, so a mismatched pair throws
 * ClassCastException rather than being ignored. Kind 0 returns the network call's result; every
 * other kind returns Unit.
 */
package app.callbacks2

import app.ui.binding.NewsDetailBinding
import com.telrenia.android.localnews.model.NewsModel
import app.ui.binding.RecyclerRefreshBinding2
import app.ui.binding.MainBottomBarBinding
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.api.NewsApi
import app.api.UserManager
import app.callbacks3.ClickDispatcher
import app.dispatch.DeferredTaskRunnable
import app.location.CityLocator
import app.localnews.widget.EmptyView
import app.localnews.widget.NoNetworkView
import app.popup.AddMelteVanTipPop
import com.telrenia.android.localnews.ui.news.detail.NewsTimeLineContentFragment
import viewmodel.PostQuoteViewModel
import app.resource.StringRes
import app.search.SearchViewModel
import app.share2.ShareHelper
import app.share2.ShareItem
import app.dialog.NewsTagsDismissListener
import app.util2.AnalyticsReporter
import app.util2.MmkvHelper
import app.util2.isRecentAction
import app.util2.showToastResource
import adapter.SearchTag
import news.list.ReadMode
import androidx.room.RoomSQLiteQuery as BindArgs
import androidx.sqlite.SQLiteStatement as SqlStatement
import kotlinx.coroutines.launch
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEventFromEnum
import com.telrenia.android.localnews.core.eventbus.LocationChooseEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.meltevan.LongNewsMelteVan
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.network.event.ActivityEndEvent
import com.telrenia.android.localnews.network.rsp.AreaKeyWord
import com.telrenia.android.localnews.ui.comment.AllCommunityGuidelinesActivity
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.meltevan.MelteVanQuickAddActivity
import com.telrenia.android.localnews.ui.dialog.CameraPermissionDialog
import com.telrenia.android.localnews.ui.dialog.CommentMenuDialog
import com.telrenia.android.localnews.ui.dialog.CommonDialog
import com.telrenia.android.localnews.ui.dialog.DelCommentDialog
import com.telrenia.android.localnews.ui.dialog.ImmersiveReadingTipDialogFragment
import com.telrenia.android.localnews.ui.dialog.LocationGuideDialog
import com.telrenia.android.localnews.ui.dialog.NewsReportDialogFragment
import com.telrenia.android.localnews.ui.dialog.NewsTagsDialogFragment
import com.telrenia.android.localnews.ui.dialog.PushControlTestDialog
import com.telrenia.android.localnews.ui.dialog.ReportUserDialog
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.dialog.TypeFaceFontDialogFragment
import com.telrenia.android.localnews.ui.election.ElectionActivity
import com.telrenia.android.localnews.ui.home.LocationGuideActivity
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.news.PreferenceFragment
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.telrenia.android.localnews.ui.me.read.ReadNewsActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentVideoFragment
import com.telrenia.android.localnews.ui.news.detail.ImmersiveReadingActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.news.search.SearchNewsFragment
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import com.telrenia.android.localnews.ui.task.TaskActivity
import com.telrenia.android.localnews.ui.task.cancelJobCoroutine
import com.telrenia.android.localnews.ui.video.VideoDetailActivity
import com.tencent.mmkv.MMKV

/**
 * Holds one receiver and one branch selector. Because it implements (Any?) -> Any?, an instance
 * can be passed wherever a one-argument lambda is expected. The same instance behaves the same way
 * on every call, since neither field changes.
 */
class ViewEventHandler(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * arg may be null only in the branches that cast it to a nullable type, which are kinds 2 and
     * 9. The other branches either cast arg to a non-null type or ignore it.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {

            // *** ElectionCandidate
            0 ->
            {
                // This is the only branch that returns a value of its own. The map sent has a
                // single entry: people_id, set to the candidate's id.
                return (arg as NewsApi).unfollowElectionPerson(
                    hashMapOf<String, Any>("people_id" to (target as ElectionCandidate).id)
                )
            }

            // *** ElectionItemHolder
            1 -> {
                val holder = target as ElectionViewHolder
                // When the view's context is not a FragmentActivity, for example a wrapped
                // context, the click does nothing.
                if (holder.binding.root.context is FragmentActivity) {
                    ElectionActivity.start(
                        holder.binding.root.context as FragmentActivity,
                        openTab = 1
                    )
                }
            }

            // *** PreferenceFragment (feed list)
            2 -> (arg as NewsLiveData?).let { liveData ->
            val fragment = target as PreferenceFragment
            fragment.category?.name
            // Whatever happens in this branch, the pull-to-refresh spinner is stopped and resumed
            // is set to false afterwards. That holds even when liveData or the adapter is null.
            if (liveData != null) {
                liveData.loadKey
                val adapter = fragment.feedAdapter
                if (adapter != null) {
                    // There are four outcomes, chosen by noNetWork and by whether the adapter and
                    // the incoming news are empty. With no network, an empty adapter and no news,
                    // the no-network view is shown with a retry. If news did arrive, it is shown
                    // instead. If the adapter already has rows, the list is kept visible.
                    if (liveData.noNetWork) {
                        val currentList = adapter.currentList
                        if (currentList.isEmpty()) {
                            if (liveData.news.isEmpty()) {
                                // The NoNetworkView is created and attached only once, the first
                                // time emptyView is null. Later calls reuse it and only change its
                                // visibility.
                                if (fragment.emptyView == null) {
                                    fragment.emptyView = NoNetworkView(fragment.requireContext()).apply {
                                        attachTo((fragment.binding as RecyclerRefreshBinding2?)?.rootView)
                                    }
                                    (fragment.binding as RecyclerRefreshBinding2?)?.list?.visibility =
                                        View.GONE
                                }
                                // The retry listener is set again on every no-network pass,
                                // including when the view already existed.
                                fragment.emptyView?.setRetryListener(ClickDispatcher(fragment, 2))
                                fragment.loadingView?.visibility = View.GONE
                                fragment.emptyView?.visibility = View.VISIBLE
                            } else {
                                fragment.showNews(liveData.news)
                            }
                            // The refresh-end event is posted only on the empty-adapter paths,
                            // both with and without network.
                            PreferenceFragment.postRefreshEndEvent()
                        } else {
                            fragment.emptyView?.visibility = View.GONE
                            (fragment.binding as RecyclerRefreshBinding2?)?.list?.visibility =
                                View.VISIBLE
                            fragment.loadingView?.visibility = View.GONE
                            if (liveData.news.isEmpty()) {
                                val currentList =
                                    fragment.feedAdapter?.currentList
                                val listSize = if (fragment.feedAdapter == null || currentList == null) {
                                    0
                                } else {
                                    currentList.size
                                }
                                // Only the last row is refreshed, with an empty-string payload.
                                // With 5 rows it notifies position 4; with 0 or 1 row it notifies
                                // nothing.
                                if (listSize > 1) {
                                    fragment.feedAdapter?.notifyItemChanged(listSize - 1, "")
                                }
                            }
                        }
                    } else {
                        val currentList = adapter.currentList
                        if (currentList.isEmpty()) {
                            if (liveData.news.isEmpty()) {
                                fragment.emptyView?.visibility = View.GONE
                                // A loading view that already exists is just made visible. One is
                                // created and attached only when loadingView is null.
                                fragment.loadingView?.apply {
                                    visibility = View.VISIBLE
                                } ?: run {
                                    fragment.loadingView =
                                        EmptyView(fragment.requireContext()).apply {
                                            attachTo((fragment.binding as RecyclerRefreshBinding2?)?.rootView)
                                        }
                                }
                                (fragment.binding as RecyclerRefreshBinding2?)?.list?.visibility =
                                    View.GONE
                            } else {
                                fragment.showNews(liveData.news)
                            }
                            PreferenceFragment.postRefreshEndEvent()
                        } else if (liveData.news.isEmpty()) {
                            val currentList =
                                fragment.feedAdapter?.currentList
                            val listSize = if (fragment.feedAdapter == null || currentList == null) {
                                0
                            } else {
                                currentList.size
                            }
                            if (listSize > 1) {
                                fragment.feedAdapter?.notifyItemChanged(listSize - 1, "")
                            }
                        } else {
                            fragment.emptyView?.visibility = View.GONE
                            (fragment.binding as RecyclerRefreshBinding2?)?.list?.visibility =
                                View.VISIBLE
                            fragment.loadingView?.visibility = View.GONE
                            val mutableList = ArrayList<NewsModel>()
                            // The list given to submitList is whatever reportNewsShow leaves in
                            // mutableList. It starts empty, and its size 0 is passed as the third
                            // argument.
                            fragment.reportNewsShow(mutableList, liveData.news, mutableList.size)
                            // DeferredTaskRunnable(0, fragment) is the callback that submitList
                            // runs after the new list has been committed.
                            fragment.feedAdapter?.submitList(
                                mutableList,
                                DeferredTaskRunnable(0, fragment)
                            )
                        }
                    }
                }
            }
            (fragment.binding as RecyclerRefreshBinding2?)?.refresh?.let {
                if (it.isRefreshing) {
                    it.isRefreshing = false
                }
            }
            fragment.resumed = false
        }

            // *** ShareAppActivity
            3 -> {
                val uri = arg as Uri
                // The fallback toast appears only when shareImage returns false.
                if (!ShareHelper.shareImage(target as ShareAppActivity, uri)) {
                    showToastResource(StringRes.App_Share_install)
                }
            }

            // *** NewGuideLocationActivity
            4 -> (arg as LocationChooseEvent).let { event ->
            if (isRecentAction()) {
                return@let
            }
            // Null is written under key_gps_location_city before the chosen city is applied. After
            // that, the activity syncs its language.
            MmkvHelper.putObject(null, "key_gps_location_city")
            CityLocator.applyCity(event.city2, false, false)
            (target as NewGuideLocationActivity).syncLanguage()
        }

            // *** TaskActivity
            5 -> (arg as ActivityEndEvent).let {
            val a = target as TaskActivity
            // The coroutine runs in the activity's lifecycleScope, so it is cancelled if the
            // activity is destroyed before it finishes.
            a.lifecycleScope.launch { a.cancelJobCoroutine() }
        }

            // *** LoginActivity
            6 -> (arg as Boolean).let { isSuccess ->
            val activity = target as LoginActivity
            val source = activity.entryFrom
            if (source != null) {
                // The login result is reported only when entryFrom is set.
                AnalyticsReporter.reportEventWithParams(
                    if (isSuccess) "Login_Success" else "Login_Fail", "From", source.label
                )
            }
            // Failure (result 2) is delivered only with isGetResult. Without it, a failed login
            // does nothing here.
            if (activity.isGetResult) {
                if (isSuccess) {
                    activity.finishLogin(1)
                } else {
                    activity.finishLogin(2)
                }
            } else if (isSuccess) {
                // On this path finishLogin receives 1 for a successful login.
                activity.finishLogin(1)
            }
        }

            // *** Bind query arguments to the statement (1 null, 2 long, 3 double, 4 string, 5 blob)
            7 -> {
                // Room's own binding of a RoomSQLiteQuery's arguments (1-based; null, long,
                // double, string, blob by type code) to the statement.
                (target as BindArgs).bindTo(arg as SqlStatement)

                // This return leaves invoke directly with Unit, which is the same value the final
                // return gives.
                return@invoke Unit
            }

            // *** ReadNewsActivity
            8 -> {
                // The event is reported before the mode changes. The activity switches to DEL_MODE
                // first, and then one of its fragments follows.
                AnalyticsReporter.reportEvent("Read_Delete_Click")
                val readMode = ReadMode.DEL_MODE
                val a = target as ReadNewsActivity
                a.switchMode(readMode)
                // Pager page 0 hands the mode to the news fragment. Any other page hands it to the
                // video fragment.
                if ((a.binding as MainBottomBarBinding).pager.currentItem == 0) {
                    a.newsFragment.changeReadMode(readMode)
                } else {
                    a.videoFragment.setReadMode(readMode)
                }
            }

            // *** Pair(error code, News)
            9 -> (arg as Pair<*, *>?).let { p ->
                val error = p?.let { it.first as Int? }
                // A null pair gives a null error and a null news, so the generic loading-failed
                // toast is shown.
                val news = p?.let { it.second as News? }
                if (news == null) {
                    // Error code -5007 with no news selects the App_RemovedShorts toast. Every
                    // other code, including null, selects App_Content_loadingfailed.
                    if (error == -5007) {
                        showToastResource(StringRes.App_RemovedShorts)
                    } else {
                        showToastResource(StringRes.App_Content_loadingfailed)
                    }
                } else {
                    val f = target as MyContentCommentVideoFragment
                    // A userId of 0 opens the video with source My_Content. Any other id uses
                    // UserProfile.
                    if ((f.userId as Number).toLong() == 0L) {
                        VideoDetailActivity.Launcher.start(f.requireActivity(), "My_Content", news.newsId)
                    } else {
                        VideoDetailActivity.Launcher.start(f.requireActivity(), "UserProfile", news.newsId)
                    }
                }
            }

            // *** LikeShareEvent(News)
            10 -> (arg as LikeShareEvent).let { evt ->
            val a = target as NewsDetailActivity
            val n = a.news
            // The event is applied only when it is about the exact news this activity shows,
            // compared by newsId. Events with a different id are ignored.
            if (n != null && evt.news.newsId == n.newsId) {
                // Events from FROM_DETAIL_INTERACTION_VIEW_BANNER are skipped. For all other
                // sources, the reaction data is copied into the activity's news and then the
                // display is redrawn.
                if (evt.from != LikeShareEventFromEnum.FROM_DETAIL_INTERACTION_VIEW_BANNER) {
                    n.updateReactionInfo(evt.news)
                    a.refreshReaction()
                }
            }
        }

            // *** NewsLinkActivity
            11 -> {
                val a = target as NewsLinkActivity
                a.binding.actionMoreNews.let { btn ->
                    if (btn.text == a.getString(StringRes.App_VIP_Tip14)) {
                        // The button's current text picks the action. When it equals
                        // App_VIP_Tip14, the reading-mode path runs; any other text makes the
                        // button act as back.
                        if (UserManager.isVip()) {
                            // A VIP user whose activity has no news gets neither the analytics
                            // event nor the reading screen.
                            a.news?.let { news ->
                                AnalyticsReporter.reportEventWithParams(
                                    "VIP_ReadingMode_Click", "From", "VIP"
                                )
                                val intent = Intent(a, ImmersiveReadingActivity::class.java)
                                // The reader screen receives only the news id, under the extra
                                // immersive_news_id.
                                intent.putExtra("immersive_news_id", news.newsId)
                                a.startActivity(intent)
                            }
                        } else {
                            AnalyticsReporter.reportEventWithParams(
                                "VIP_ReadingMode_Click", "From", "NoVIP"
                            )
                            ImmersiveReadingTipDialogFragment().showDialog(a.supportFragmentManager)
                            // For non-VIP users, the banner ad is shown after the tip dialog, and
                            // only when mShowBannerAd is set.
                            if (a.mShowBannerAd) {
                                a.binding.bannerAd.showBanner()
                            }
                        }
                    } else {
                        // (The report of the matching official website entry made here is left
                        // out: OfficialWebsiteItem and the activity's websiteKind exist nowhere in
                        // this tree.)
                        a.onBackPressedDispatcher.onBackPressed()
                    }
                }
            }

            // *** FollowEvent
            12 -> (arg as FollowEvent).let { res ->
            val f = target as NewsTimeLineContentFragment
            // A detached fragment ignores the event, which avoids touching its views.
            if (!f.isAdded) {
                return@let
            }
            (f.binding as NewsDetailBinding?)?.let { b ->
                val activity = f.activity
                // The first paragraph is rebound only when the host activity is a
                // NewsDetailActivity and has a news. It is bound from that activity's news, not
                // from the event.
                if (activity != null && activity is NewsDetailActivity) {
                    activity.news?.let { news ->
                        b.firstParagraph.bindNews(news)
                    }
                }
            }
        }

            // *** AllCommunityGuidelinesActivity
            13 -> {
                try {
                    // Any exception from this MMKV call with the is_agree_community_guidelines key
                    // is caught, so the activity still finishes.
                    MMKV.l().r("is_agree_community_guidelines", true)
                } catch (e: Exception) {
                    e.toString()
                }
                (target as AllCommunityGuidelinesActivity).finish()
            }

            // *** RepliesListActivity
            14 -> {
                val a = target as RepliesListActivity
                val cmt = a.comment
                // The delete dialog is offered only when the comment exists and isSelf is 1. A
                // null comment falls to the menu branch.
                if (cmt != null && cmt.isSelf == 1) {
                    // Without a news object the user's own comment gets no dialog at all. A null
                    // comment content is passed as "".
                    a.news?.let { news ->
                        DelCommentDialog(
                            a.objType, news,
                            a.commentId,
                            content = a.comment?.content ?: ""
                        ).showDialog(a.supportFragmentManager)
                    }
                } else {
                    val fragmentManager = a.supportFragmentManager
                    // A missing comment gives the menu user_id 0 and user_name "". from_comment is
                    // always false from this screen.
                    val userId = a.comment?.userId ?: 0L
                    val userName = a.comment?.userName ?: ""
                    val dialog = CommentMenuDialog()
                    val bundle = Bundle()
                    bundle.putLong("user_id", userId)
                    bundle.putString("user_name", userName)
                    bundle.putBoolean("from_comment", false)
                    dialog.arguments = bundle
                    dialog.showDialog(fragmentManager)
                }
            }

            // *** NetworkChangeEvent
            15 -> (arg as NetworkChangeEvent).let { res ->
            (target as SearchNewsFragment).let { f ->
                // The flag is BaseBindingFragment.isLoaded and the reload is onPrepare, as in the
                // other screens' network-change cases.
                if (f.isLoaded) {
                    // The flag is cleared even when the network is unavailable and no reload
                    // happens. While it stays false, later network events do nothing here.
                    f.isLoaded = false
                    if (res.isAvailable) {
                        // onPrepare runs only for an available network on a screen that had
                        // already loaded.
                        f.onPrepare()
                    }
                }
            }
        }

            // *** SearchViewModel (request failed)
            16 -> {
                (target as SearchViewModel).videoResults.postValue(emptyList())
            }

            // *** MelteVanQuickAddActivity
            17 -> {
                AnalyticsReporter.reportEventWithParams("Widget_Add_Click", "From", "Me")
                val origin = NewsMelteVanHelper.WidgetOrigin.Me
                val activity = target as MelteVanQuickAddActivity
                NewsMelteVanHelper.addWidget(activity, LongNewsMelteVan::class.java, origin)
                // Setting shouldRefresh is left for the activity to act on later. The widget
                // request itself is made with the origin Me.
                activity.shouldRefresh = true
            }

            // *** CameraPermissionDialog
            18 -> {
                (target as CameraPermissionDialog).openAppSettings()
            }

            // *** CommonDialog
            19 -> {
                val b = Bundle()
                b.putString("action", "confirm")
                val dialog: CommonDialog = target as CommonDialog
                // The result is published under the key CommonDialog with action=confirm before
                // the dialog closes. A listener registered for that key receives it.
                dialog.setFragmentResult("CommonDialog", b)
                dialog.dismissAllowingStateLoss()
            }

            // *** DelCommentDialog
            20 -> {
                (target as DelCommentDialog).dismissAllowingStateLoss()
            }

            // *** LocationGuideDialog
            21 -> {
                // The dialog is dismissed first, and onFinished is read from it afterwards.
                val dialog = (target as LocationGuideDialog).let {
                    it.dismissAllowingStateLoss()
                    it.onFinished
                }
                // When onFinished is null, dismissing is the only effect.
                dialog?.invoke()
            }

            // *** NewsReportDialogFragment
            22 -> {
                val f = target as NewsReportDialogFragment
                // The tags dialog is created only once and then reused. Its three lists are
                // therefore cleared before refilling, so entries from an earlier opening are not
                // carried over.
                if (f.tagsDialog == null) f.tagsDialog = NewsTagsDialogFragment()
                val fm = f.hostFragmentManager
                // With no host fragment manager, nothing happens: no report, no tags dialog, and
                // this dialog is not dismissed.
                fm?.let { manager ->
                    f.tagsDialog?.let { edit ->
                        AnalyticsReporter.reportEvent("NewsList_Function_Tag_Click")
                        val list = f.tagBeans
                        edit.tagList.clear()
                        edit.areaKeyWords.clear()
                        edit.selectedAreaKeyWords.clear()
                        edit.tagList.addAll(list)
                        // Each AreaTag adds its keyword to areaKeyWords as is.
                        // selectedAreaKeyWords gets a new AreaKeyWord built from the same id,
                        // name, adminName, names and follow values.
                        edit.tagList.filterIsInstance<SearchTag.AreaTag>().map {
                            edit.areaKeyWords.add(it.keyWord)
                            edit.selectedAreaKeyWords.add(
                                AreaKeyWord(
                                    it.keyWord.id,
                                    it.keyWord.name,
                                    it.keyWord.adminName,
                                    it.keyWord.names
                                ).apply {
                                    follow = it.keyWord.follow
                                }
                            )
                        }
                        AnalyticsReporter.reportEventWithParams("NewsTag_Show", "From", "NewsList")
                        // The tags dialog is shown with its dismiss listener before this report
                        // dialog dismisses itself.
                        edit.showWithDismissListener(manager, NewsTagsDismissListener(edit))
                        f.dismissAllowingStateLoss()
                    }
                }
            }

            // *** PushControlTestDialog
            23 -> {
                val dialog = target as PushControlTestDialog
                // The popup is anchored below the dialog's root view. That view is null when the
                // binding is null.
                AddMelteVanTipPop(dialog.requireActivity()).showAsDropDown(dialog.binding?.root)
            }

            // *** ReportUserDialog
            24 -> {
                (target as ReportUserDialog).dismissAllowingStateLoss()
            }

            // *** ShareDialog (Instagram)
            25 -> (target as ShareDialog).onShareItemSelected(ShareItem.ITEM_INSTAGRAM)

            // *** TypeFaceFontDialogFragment
            26 -> {
                val f = target as TypeFaceFontDialogFragment
                f.dismissAllowingStateLoss()
            }

            // *** AddMelteVanTipPop
            27 -> {
                // A failure writing the flag is swallowed, so the widget request and the dismiss
                // still run.
                try {
                    // Any exception from this MMKV call with the key_has_do_action_news_widget_tip
                    // key is caught.
                    MMKV.l().r("key_has_do_action_news_widget_tip", true)
                } catch (e: Exception) {
                    e.toString()
                }
                val pop = target as AddMelteVanTipPop
                // The widget request uses the pop's own activity and the WidgetPopNews origin, and
                // the pop is dismissed afterwards.
                NewsMelteVanHelper.addWidget(
                    pop.activity,
                    LongNewsMelteVan::class.java,
                    NewsMelteVanHelper.WidgetOrigin.WidgetPopNews
                )
                pop.dismiss()
            }

            // *** PostQuoteViewModel
            28 -> {
            (target as PostQuoteViewModel).newsData.postValue(arg as News)
        }

            // *** LocationGuideActivity
            else ->
            {
                // This branch runs for every kind not matched above, not only for a single value.
                // arg must be a City.
                val city = arg as City
                // logTag is set before the city is updated, so code that reads it during the
                // update sees First_CityChoose.
                MainLocalFragment.logTag = "First_CityChoose"
                val activity = target as LocationGuideActivity
                activity.binding.run {
                    // The loading row is hidden, the city is stored, and then the activity
                    // finishes. All three happen within the binding's run block.
                    llBottomLoading.visibility = View.GONE
                    CityLocator.updateCurrentCity(city)
                    activity.finish()
                }
            }
        }
        // This is the shared result for every kind except 0 and 7, which return from inside their
        // branches.
        return Unit
    }
}
