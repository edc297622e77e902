/*
 * Runs one of many unrelated UI, data and analytics actions, picked by an integer code, as a
 * single (Any?) -> Any? callback. A caller builds a TaskType with a target object and a kind, then
 * passes the function wherever a one-argument lambda is expected. On each call, invoke casts the
 * target and the argument to the types that kind expects, does the work, and returns a value. Kind
 * 0 returns an API call result, kind 1 a string, kind 18 a list of records, and the rest return
 * Unit. Any code with no branch, including 3, 8 and negative values, falls to the else branch. A
 * wrong target or argument type throws ClassCastException. The only state is the two constructor
 * values.
 */
package app.callbacks2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.NewsApi
import app.api.UserManager
import app.display.AppUtils
import app.dispatch.ActionRunnable2
import app.dispatch.ActionSupplier
import app.dispatch.DispatchRunnable
import app.dispatch.HeadlinesClickListener
import app.event.ColorRes
import viewmodel.ExchangeReadingViewModel
import kotlin.collections.AbstractCollection as CollectionBase
import app.lang.EmptyList
import app.lang.ListUtils
import app.localnews.widget.EmptyView
import app.localnews.widget.LocalEmptyView
import app.localnews.widget.NoNetworkView
import app.newsdetail.NewsDetailViewModel
import app.zalvevan.MultiScreenAction
import app.resource.DrawableIds
import app.resource.StringRes
import app.share2.ShareItem
import androidx.sqlite.SQLiteConnection as SqlConnection
import app.util2.AnalyticsReporter
import ads3.AdManager
import ads3.AdPosition
import news.list.ReadMode
import app.news.view.BaseDialogActivity
import app.news.view.SingleEvent
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.core.eventbus.PostElectionContentEvent
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.model.PushNewsRecord
import com.telrenia.android.localnews.model.RealtimeNewsType
import com.telrenia.android.localnews.model.election.ElectionCandidate
import com.telrenia.android.localnews.network.rsp.SubjectResp
import com.telrenia.android.localnews.network.rsp.UserContent
import com.telrenia.android.localnews.network.rsp.pay.PeriodEnum
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import com.telrenia.android.localnews.ui.dialog.AddZalveVanWidgetTipDialog
import com.telrenia.android.localnews.ui.dialog.CommentMenuDialog
import com.telrenia.android.localnews.ui.dialog.LocalAcceptNoticeTipDialog
import com.telrenia.android.localnews.ui.dialog.NewGuideLocationDialog
import com.telrenia.android.localnews.ui.dialog.NoticePermissionTipDialogFragment
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.dialog.TimeTrendsTypeSelectDialog
import com.telrenia.android.localnews.ui.election.ElectionDiscussFragment
import com.telrenia.android.localnews.ui.home.LocationGuideActivity
import com.telrenia.android.localnews.ui.home.news.HeadlinesFragment
import app.ui.binding.ForYouNewsBinding
import app.ui.binding.ListFragmentBinding
import app.ui.binding.MyContentFragmentBinding
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import com.telrenia.android.localnews.ui.me.read.ReadVideoFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentLikeVideoFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentPostFragment
import com.telrenia.android.localnews.ui.news.detail.ImmersiveReadingActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.news.search.SearchMediasFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.post.SubjectNewsActivity
import com.telrenia.android.localnews.ui.vip.ProductFragment
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import androidx.room.util.getColumnIndex

/**
 * Shared callback that runs the action selected by [kind] against [target].
 * Left out of the merged class, being another version's cases whose members exist nowhere in this
 * tree: 3 (WeatherDetailActivity.tabHost) and 8 (MyContentPostFragment's loader and the adapter's
 * data list; this version's fragment fills its own list).
 */
class TaskType(val target: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * The id argument is ignored; the view model becomes the target under kind 11, so invoking
     * with a Throwable posts an empty detail event.
     */
    constructor(id: Long, viewModel: NewsDetailViewModel) : this(viewModel, 11)

    /**
     * The meaning of the argument depends on kind: a View for click handlers, an event for bus
     * handlers, a result or Throwable for load callbacks, a connection for the query. Casts run
     * before any work, so a mismatch fails fast.
     */
    override fun invoke(immutable: Any?): Any? {
        when (kind) {
            // Builds a one-entry parameter map holding the candidate's id under "people_id" and
            // returns the API call's result unchanged; the caller consumes whatever that call
            // produces.
            0 -> {
                val api = immutable as NewsApi
                val params = hashMapOf<String, Any>()
                params["people_id"] = (target as ElectionCandidate).id
                return api.unfollowElectionPerson(params)
            }
            1 -> {
                // Element formatter for a collection's string form: an element that is the
                // collection itself prints a placeholder instead of recursing into its own
                // toString forever.
                val c = target as CollectionBase<*>
                return if (immutable === c) "(this Collection)" else immutable.toString()
            }
            2 -> {
                // Applies one headlines page result. A null result skips every view update but
                // still falls through to stopping the refresh spinner and clearing paused2.
                val result1 = immutable as NewsLiveData?
                val fragment = target as HeadlinesFragment
                if (result1 != null) {
                    // The page key from the result is stored first, whatever else happens, so the
                    // next load continues from it.
                    fragment.pageIndex = result1.loadKey
                    // The offline and online paths share a shape: nothing shown and nothing
                    // received gives a placeholder; nothing shown but news received shows it; rows
                    // already shown are kept and adjusted.
                    if (result1.noNetWork) {
                        // An adapter that is not yet set counts as an empty list here, so a first
                        // load with no adapter takes the empty path.
                        val data = fragment.feedAdapter?.currentList ?: EmptyList
                        if (data.isEmpty()) {
                            if (result1.news.isEmpty()) {
                                // The no-network view is created at most once and attached to the
                                // binding root; later offline results reuse it.
                                if (fragment.emptyState == null) {
                                    val ctx = fragment.requireContext()
                                    val state = NoNetworkView(ctx)
                                    fragment.emptyState = state
                                    val binding = (fragment.binding as ForYouNewsBinding?)
                                    val parent = binding?.root
                                    state.attachTo(parent as ViewGroup?)
                                }
                                // The retry listener is reset on every offline-empty result,
                                // whether or not the view was just created.
                                fragment.emptyState?.setRetryListener(HeadlinesClickListener(fragment, 0))
                                val binding = (fragment.binding as ForYouNewsBinding?)
                                if (binding != null) {
                                    binding.list.setVisibility(View.GONE)
                                }
                                val errorView = fragment.errorState
                                if (errorView != null) {
                                    errorView.setVisibility(View.GONE)
                                }
                                val emptyState2 = fragment.emptyState
                                if (emptyState2 != null) {
                                    emptyState2.setVisibility(View.VISIBLE)
                                }
                            } else {
                                // Offline but the result still carries news: those items are shown
                                // through the fragment's own showNews.
                                fragment.showNews(result1.news)
                            }
                            // Both empty-adapter cases end the refresh through postRefreshEnd; the
                            // cases with rows already shown do not call it.
                            HeadlinesFragment.postRefreshEnd()
                        } else {
                            // Rows are already shown, so the placeholders are hidden and the list
                            // made visible; the offline result adds nothing to the list.
                            val state = fragment.emptyState
                            if (state != null) {
                                state.setVisibility(View.GONE)
                            }
                            val b = (fragment.binding as ForYouNewsBinding?)
                            if (b != null) {
                                b.list.setVisibility(View.VISIBLE)
                            }
                            val error = fragment.errorState
                            if (error != null) {
                                error.setVisibility(View.GONE)
                            }
                            // With no new news, the last row is rebound with a non-null payload.
                            // For example, 10 rows give notifyItemChanged(9, ""). A list of 0 or 1
                            // rows is left alone.
                            if (result1.news.isEmpty()) {
                                val a = fragment.feedAdapter
                                val list3 = a?.currentList
                                val size2 = if (list3 != null) list3.size else 0
                                if (size2 > 1) {
                                    val adaper2 = fragment.feedAdapter
                                    if (adaper2 != null) {
                                        adaper2.notifyItemChanged(size2 - 1, "")
                                    }
                                }
                            }
                        }
                    } else {
                        // Online path: with nothing shown yet, an empty result shows the error
                        // view and a non-empty one shows the news.
                        val data = fragment.feedAdapter?.currentList ?: EmptyList
                        if (data.isEmpty()) {
                            if (result1.news.isEmpty()) {
                                // The no-network view is hidden first, so the two placeholders are
                                // never visible together.
                                val state = fragment.emptyState
                                if (state != null) {
                                    state.setVisibility(View.GONE)
                                }
                                val error = fragment.errorState
                                if (error != null) {
                                    error.setVisibility(View.VISIBLE)
                                } else {
                                    // The error view is created once, inserted at child index 0 of
                                    // the root with MATCH_PARENT size, then brought to front,
                                    // because index 0 alone would draw it beneath its siblings.
                                    val ctx = fragment.requireContext()
                                    val noContent = LocalEmptyView(ctx)
                                    fragment.errorState = noContent
                                    val b = (fragment.binding as ForYouNewsBinding?)
                                    val root = if (b != null) b.rootView else null
                                    root?.addView(
                                        noContent,
                                        0,
                                        ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT
                                        )
                                    )
                                    noContent.bringToFront()
                                    // The change-location click is wired only when the view is
                                    // created, and delegates to ActionSupplier with code 0.
                                    fragment.errorState?.setOnChangeLocationClick { ActionSupplier(fragment, 0).invoke() }
                                }
                                // The list is hidden whether the error view was just created or
                                // already existed.
                                val binding = (fragment.binding as ForYouNewsBinding?)
                                if (binding != null) {
                                    val recyclerView = binding.list
                                    recyclerView.setVisibility(View.GONE)
                                }
                            } else {
                                fragment.showNews(result1.news)
                            }
                            HeadlinesFragment.postRefreshEnd()
                        } else {
                            // Online with rows already shown and an empty result: the same
                            // last-row rebind as the offline case, for lists of more than one row.
                            if (result1.news.isEmpty()) {
                                val a = fragment.feedAdapter
                                val list2 = a?.currentList
                                val size = if (list2 != null) list2.size else 0
                                if (size > 1) {
                                    val adaper2 = fragment.feedAdapter
                                    if (adaper2 != null) {
                                        adaper2.notifyItemChanged(size - 1, "")
                                    }
                                }
                            } else {
                                // New news arrived for a non-empty list: placeholders are hidden
                                // and the list shown before the appended page is submitted.
                                val state = fragment.emptyState
                                if (state != null) {
                                    state.setVisibility(View.GONE)
                                }
                                val b = (fragment.binding as ForYouNewsBinding?)
                                if (b != null) {
                                    b.list.setVisibility(View.VISIBLE)
                                }
                                val error = fragment.errorState
                                if (error != null) {
                                    error.setVisibility(View.GONE)
                                }
                                // The first ArrayList is replaced at once; copying leaves the
                                // adapter's current list untouched while the new one is built.
                                var list2 = ArrayList<NewsModel>()
                                list2 = ArrayList(ListUtils.copyList(data))
                                val nList = list2
                                val news = result1.news
                                // The old size marks where the new page begins. For example, 20
                                // rows shown gives index 20. AdManager receives the copy, the new
                                // news and that index for the HEAD_LINE slot.
                                val insertIndex = nList.size
                                AdManager.addAdItemsByPosition(
                                    nList,
                                    news,
                                    insertIndex,
                                    AdPosition.HEAD_LINE
                                )
                                val adaper3 = fragment.feedAdapter
                                if (adaper3 != null) {
                                    // The new list is submitted with DispatchRunnable code 0 as
                                    // the callback run once the adapter commits it.
                                    adaper3.submitList(
                                        nList, DispatchRunnable(fragment, 0)
                                    )
                                }
                            }
                        }
                    }
                }
                // Runs for every result, null included: the spinner is stopped only if it is
                // spinning, so an idle layout is not touched.
                val binding = (fragment.binding as ForYouNewsBinding?)
                if (binding != null) {
                    val refreshLayout = binding.refresh
                    if (refreshLayout.isRefreshing) {
                        refreshLayout.setRefreshing(false)
                    }
                }
                fragment.paused2 = false
                return Unit
            }
            // Going through the dispatcher lets any registered back callbacks intercept before the
            // default back handling.
            4 -> {
                (target as ZalveVanActivity).onBackPressedDispatcher.onBackPressed()
                return Unit
            }
            5 -> {
                // Load-error handler: the Throwable is not inspected; an empty list is posted so
                // observers see an empty result. postValue makes this safe from a background
                // thread.
                val throwable = immutable as Throwable
                val resultData5 = (target as ExchangeReadingViewModel).resultData
                resultData5.postValue(EmptyList)
                return Unit
            }
            // Fills the empty view for the reading list. Normal mode offers an action button whose
            // click runs MultiScreenAction code 4; other modes show a plain no-data state.
            6 -> {
                val it = immutable as EmptyView
                val vm = target as ReadVideoFragment
                if (vm.readMode == ReadMode.NORMAL_MODE) {
                    it.showAction(
                        StringRes.App_Bookmarks_SeeVideos,
                        DrawableIds.icon_line_add,
                        DrawableIds.no_video,
                        { MultiScreenAction(vm, 4).invoke() }
                    )
                } else {
                    it.showEmpty(
                        StringRes.App_NoData,
                        DrawableIds.no_video,
                        0
                    )
                    // In single mode the empty view is moved up by a quarter of the screen height.
                    // For example, 2400 px tall gives a top margin of -600.
                    if (vm.readMode == ReadMode.SINGLE_MODE) {
                        val display = AppUtils.getSystemDisplayMetrics()
                        val v = display.heightPixels
                        val i = v / 4
                        it.setMarginTop(-0 - i)
                    }
                }
                return Unit
            }
            // Applies a liked-videos page: first is the page number, second its items. Refresh and
            // loading flags are cleared before the page number is checked, so failed loads also
            // stop spinners.
            7 -> {
                val pair = immutable as Pair<Int, List<UserContent>>
                val fragment = target as MyContentLikeVideoFragment
                val dataBinding = fragment.binding as MyContentFragmentBinding?
                var swipeRefreshLayout: SwipeRefreshLayout? = null
                if (dataBinding != null) {
                    swipeRefreshLayout = dataBinding.swipeRefresh
                }
                swipeRefreshLayout?.isRefreshing = false
                fragment.loader.isLoading = false
                val pageNum = 0 + pair.first.toInt()
                // A page number of 0 or less leaves the data alone, but the empty-state check
                // below still runs.
                if (pageNum > 0) {
                    val pageTemp = 0 + fragment.page
                    // Receiving the same page number again marks the end. For example, page 3
                    // stored and 3 returned sets hasMore to false, while 3 then 4 leaves it true.
                    fragment.hasMore = (pageTemp != pageNum)
                    fragment.page = pageNum
                    // Page 1 replaces the items so a refresh does not duplicate rows; later pages
                    // append.
                    if (pageNum == 1) {
                        val items = fragment.contentAdapter.items
                        items.clear()
                        items.addAll(pair.second)
                        fragment.contentAdapter.notifyDataSetChanged()
                    } else {
                        fragment.contentAdapter.items.addAll(pair.second)
                        fragment.contentAdapter.notifyDataSetChanged()
                    }
                }
                val contentBinding = fragment.binding as MyContentFragmentBinding?
                if (contentBinding != null) {
                    // Despite its name, the likeAdapter field holds an EmptyView. It is created
                    // and attached once, then only toggled against the recycler view.
                    val isEmpty = fragment.contentAdapter.items.size == 0
                    val recycleView = contentBinding.recyclerView
                    if (isEmpty) {
                        if (fragment.likeAdapter == null) {
                            fragment.likeAdapter = EmptyView(fragment.requireContext())
                            fragment.likeAdapter?.showEmpty(
                                StringRes.App_NoData,
                                DrawableIds.no_fabulous,
                                ColorRes.i1_4
                            )
                            fragment.likeAdapter?.attachTo(contentBinding.rootView)
                        }
                        val likeAdapter2 = fragment.likeAdapter
                        likeAdapter2?.visibility = View.VISIBLE
                        recycleView.visibility = View.GONE
                    } else {
                        val likeAdapter2 = fragment.likeAdapter
                        likeAdapter2?.visibility = View.GONE
                        recycleView.visibility = View.VISIBLE
                    }
                }
                return Unit
            }
            // Leaves immersive reading at once for users who are not VIP.
            9 -> {
                val act1 = target as ImmersiveReadingActivity
                if (!UserManager.isVip()) {
                    act1.finish()
                }
                return Unit
            }
            // Opens the product page tagged with this entry point, but only while the activity is
            // still alive, so no start is issued from a finishing or destroyed activity.
            10 -> {
                val activity = target as NewsDetailActivity
                if (!activity.isFinishing && !activity.isDestroyed) {
                    ProductionActivity.Navigator.start(
                        activity,
                        "NewsDetail_VIPIcon"
                    )
                }
                return Unit
            }
            11 -> {
                // The error message is read and discarded; a SingleEvent wrapping null is posted
                // so observers of the detail data learn the load ended without news.
                val throwable = immutable as Throwable
                throwable.message
                (target as NewsDetailViewModel).detailNewsData.postValue(SingleEvent(null))
                return Unit
            }
            // Selects the yearly period only when it is not already selected, so repeated calls do
            // not re-run selectPeriod.
            12 -> {
                val it = target as ProductFragment
                val period = it.selectedPeriod
                val YEAR = PeriodEnum.YEAR
                if (period != YEAR) {
                    it.selectedPeriod = YEAR
                    it.selectPeriod(YEAR)
                }
                return Unit
            }
            13 -> {
                // Recreates any dialog-style activity except ProductionActivity, which is left as
                // is.
                val activity = target as BaseDialogActivity<*>
                if (activity !is ProductionActivity) {
                    activity.recreate()
                }
                return Unit
            }
            14 -> {
                // The deletion handler runs in the view's lifecycle scope, so it is cancelled when
                // the view is destroyed. Reading viewLifecycleOwner throws if the fragment has no
                // view at that moment.
                val event = immutable as DelUserContentEvent
                val fragment = target as BaseOldFeedFragment<*>
                val owner = fragment.viewLifecycleOwner
                val scope = owner.lifecycleScope
                scope.launch { fragment.onDelUserContent(event) }
                return Unit
            }
            15 -> {
                // Forwards the new count to the comment list together with the fixed flags true
                // and false.
                val value = immutable as Int
                (target as CommentListFragment).updateCommentCount(value, true, false)
                return Unit
            }
            16 -> {
                // Mirrors a follow event onto the shown media as status 1 or 0 and rebinds the
                // header; nothing happens before newsMedia is loaded.
                val event = immutable as FollowEvent
                val activity = target as MediaHomeActivity
                val news = activity.newsMedia
                if (news != null) {
                    news.followStatus = if (event.isFollow) 1 else 0
                    val binding = activity.binding
                    activity.bindFollowStatus(news, binding.headerBinding)
                }
                return Unit
            }
            17 -> {
                // Applies a media search page: the refresh spinner always stops. A non-empty page
                // hides the recommendation input; an empty first page shows it, and an empty later
                // page changes nothing.
                val list = immutable as List<NewsMediaV2>?
                val fragment = target as SearchMediasFragment
                val binding = fragment.binding as ListFragmentBinding?
                if (binding != null) {
                    binding.swipeRefresh.isRefreshing = false
                }
                if (!list.isNullOrEmpty()) {
                    fragment.showRecommendInput(false)
                    // The first page replaces the list; later pages are appended to a copy of the
                    // current list so a new list instance is submitted.
                    if (fragment.viewModel.isFirstPage) {
                        val mAdapter2 = fragment.mAdapter
                        mAdapter2.submitList(list)
                    } else {
                        val data = fragment.mAdapter.currentList
                        val nList = ListUtils.copyList(data)
                        nList.addAll(list)
                        val mAdapter3 = fragment.mAdapter
                        mAdapter3.submitList(nList)
                    }
                } else if (fragment.viewModel.isFirstPage) {
                    fragment.showRecommendInput(true)
                }
                return Unit
            }
            18 -> {
                // Loads push records whose type differs from the target string and whose obj_type
                // is not 3. It keeps one row per news_id and orders by push_show_time, newest
                // first.
                val eventType = target as String
                val conn = immutable as SqlConnection
                val stat =
                    conn.prepare("select * from push_news_record where  type != ? and obj_type != 3 group by news_id order by push_show_time desc")
                try {
                    // SQLite bind indexes start at 1; this fills the single placeholder with the
                    // excluded type.
                    stat.bindText(1, eventType)
                    val records = mutableListOf<PushNewsRecord>()
                    // Column indexes are looked up by name once, before the loop, and reused for
                    // every row.
                    val columnNewsId = getColumnIndex(stat, "news_id")
                    val columnTitle = getColumnIndex(stat, "title")
                    val columnContent = getColumnIndex(stat, "content")
                    val columnImgUrl = getColumnIndex(stat, "img_url")
                    val columnCommentCount = getColumnIndex(stat, "comment_count")
                    val columnNewsType = getColumnIndex(stat, "news_type")
                    val columnType = getColumnIndex(stat, "type")
                    val columnPushShowTime = getColumnIndex(stat, "push_show_time")
                    val columnBadgeShown = getColumnIndex(stat, "badge_shown")
                    val columnObjType = getColumnIndex(stat, "obj_type")
                    val columnMediaName = getColumnIndex(stat, "media_name")
                    val columnLikeCount = getColumnIndex(stat, "like_count")
                    val columnReadCount = getColumnIndex(stat, "read_count")
                    val columnUserContent = getColumnIndex(stat, "user_content")
                    val columnElectionContent = getColumnIndex(stat, "election_content")
                    val columnId = getColumnIndex(stat, "id")
                    // Each step advances to the next row; the id is set after construction because
                    // it is not a constructor parameter.
                    while (stat.step()) {
                        val item = PushNewsRecord(
                            stat.getLong(columnNewsId),
                            stat.getText(columnTitle),
                            stat.getText(columnContent),
                            stat.getText(columnImgUrl),
                            stat.getLong(columnCommentCount).toInt(),
                            stat.getText(columnNewsType),
                            stat.getText(columnType),
                            stat.getLong(columnPushShowTime),
                            stat.getLong(columnBadgeShown).toInt(),
                            stat.getLong(columnObjType).toInt(),
                            stat.getText(columnMediaName),
                            stat.getText(columnLikeCount),
                            stat.getText(columnReadCount),
                            stat.getText(columnUserContent),
                            stat.getText(columnElectionContent)
                        )
                        item.id = stat.getLong(columnId)
                        records.add(item)
                    }
                    return records
                } finally {
                    // Closing in finally releases the statement whether the loop returns normally
                    // or a read throws.
                    stat.close()
                }
            }
            19 -> {
                // dismissAllowingStateLoss lets the dialog close even after the host state has
                // been saved, where a plain dismiss would throw.
                val view = immutable as View
                (target as AddZalveVanWidgetTipDialog).dismissAllowingStateLoss()
                return Unit
            }
            20 -> {
                val view = immutable as View
                val dialog = target as CommentMenuDialog
                // The report action is sent before the dialog is dismissed, so the receiver is
                // reached while the dialog still exists.
                dialog.sendMenuAction("report")
                dialog.dismissAllowingStateLoss()
                return Unit
            }
            21 -> {
                val view = immutable as View
                val dialog = target as LocalAcceptNoticeTipDialog
                // Both the click and the opened events are reported, then the accepted flag is
                // stored. Any storage exception is swallowed so the dialog still closes.
                AnalyticsReporter.reportEventWithParams("AllowNotice_Permission_Click", "location", "TaskNotification_Pop")
                AnalyticsReporter.reportEventWithParams("AllowNotice_Permission_Opened", "location", "TaskNotification_Pop")
                try {
                    val hasAcceptKey = "KEY_HAS_ACCEPT_PERMISSION"
                    val mmkv = MMKV.defaultMMKV()
                    mmkv.encode(hasAcceptKey, true)
                } catch (e: Exception) {
                    e.toString()
                }
                dialog.dismissAllowingStateLoss()
                return Unit
            }
            22 -> {
                // Close handlers for the two tip dialogs that follow only dismiss; they do no
                // reporting or storage.
                val v = immutable as View
                val dialog = target as NewGuideLocationDialog
                dialog.dismissAllowingStateLoss()
                return Unit
            }
            23 -> {
                val v = immutable as View
                (target as NoticePermissionTipDialogFragment).dismissAllowingStateLoss()
                return Unit
            }
            24 -> {
                // The close event depends on the chosen grade: 0 reports the five-star close, a
                // grade equal to feedbackGrade reports the feedback close, and any other grade the
                // plain close. For example, with feedbackGrade 3, grade 3 gives the feedback
                // event.
                val it = immutable as View
                val rateFragment = target as RateDialogFragment
                val currentGrade = rateFragment.currentGrade
                if (currentGrade == 0) {
                    AnalyticsReporter.reportEventWithParams(
                        "ScoreDialog_FiveStar_Close_Click",
                        "From",
                        rateFragment.fromSource
                    )
                } else if (currentGrade == rateFragment.feedbackGrade) {
                    AnalyticsReporter.reportEventWithParams(
                        "ScoreDialog_FeedBack_Close_Click",
                        "From",
                        rateFragment.fromSource
                    )
                } else {
                    AnalyticsReporter.reportEventWithParams(
                        "ScoreDialog_Close_Click",
                        "From",
                        rateFragment.fromSource
                    )
                }
                // The close is recorded in storage; a failure there is swallowed so dismissDialog
                // still runs.
                try {
                    val hasReviewAction = "grade_review_closeD_action"
                    val mmkv = MMKV.defaultMMKV()
                    mmkv.encode(hasReviewAction, true)
                } catch (e: Exception) {
                    e.toString()
                }
                rateFragment.dismissDialog()
                return Unit
            }
            25 -> {
                // Click handler bound to the Reddit share option.
                val v = immutable as View
                val item = ShareItem.ITEM_REDDIT
                val this1 = target as ShareDialog
                this1.onShareItemSelected(item)
                return Unit
            }
            26 -> {
                // Reports HEALTH as the chosen type through the dialog's selector before closing
                // it.
                val it = immutable as View
                val dialog = target as TimeTrendsTypeSelectDialog
                val obj = RealtimeNewsType.HEALTH
                dialog.selectorHelper.invoke(obj)
                dialog.dismissAllowingStateLoss()
                return Unit
            }
            27 -> {
                // Prepends the newly posted discussion at index 0 of a copy of the list, shows
                // content, and submits with ActionRunnable2 code 9. Then it shows the notice
                // dialog with arg_type 2. Any exception is printed and swallowed, and nothing
                // happens while the adapter is null.
                val event = immutable as PostElectionContentEvent
                val fragment = target as ElectionDiscussFragment
                val discussAdapter = fragment.newsAdapter
                if (discussAdapter != null) {
                    try {
                        val data = discussAdapter.currentList
                        val nList = ListUtils.copyList(data)
                        val item = NewsModel.ElectionDiscussItem(event.news)
                        nList.add(0, item)
                        fragment.showContent()
                        discussAdapter.submitList(nList, ActionRunnable2(fragment, 9))
                        val dialog = NoticePermissionTipDialogFragment()
                        val args = Bundle()
                        args.putInt("arg_type", 2)
                        dialog.arguments = args
                        val fm = fragment.parentFragmentManager
                        dialog.showDialog(fm)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return Unit
            }
            28 -> {
                // Opens the post screen tagged with this subject's id and name, only while the
                // activity is alive.
                val it = immutable as View
                val subjectActivity = target as SubjectNewsActivity
                if (!subjectActivity.isDestroyed && !subjectActivity.isFinishing) {
                    AnalyticsReporter.reportEventWithParams(
                        "Home_Post_Click",
                        "From",
                        "TagPosts"
                    )
                    val resp = SubjectResp(
                        subjectActivity.subjectId,
                        subjectActivity.subjectName
                    )
                    PostActivity.launch(subjectActivity, tag = resp)
                }
                return Unit
            }
            else -> {
                // Fallback for every kind without its own branch: it reports the city-name click
                // and opens search on the location guide.
                val view = immutable as View
                AnalyticsReporter.reportEvent("First_CityChoose_Cityname_Click")
                (target as LocationGuideActivity).showSearch()
                return Unit
            }
        }
    }
}
