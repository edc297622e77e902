/*
 * Shows a paged news feed for the city named in the fragment arguments. Refresh requests from
 * startup and network changes are queued in pendingRefreshes and merged by the main-looper handler
 * into one loadData(true); pull-to-refresh and FollowCityEvent call loadData directly. loadData
 * asks NewsViewModel for a page, and newsLiveData hands each page to showNewsList. showNewsList
 * builds a new list from a pending post and AdManager, then submits it to the adapter. The
 * companion pendingNews map is shared by every instance and is keyed by city id.
 */
package com.telrenia.android.localnews.ui.home.local

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import ads3.AdManager
import com.telrenia.android.localnews.core.eventbus.FollowCityEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import com.tencent.mmkv.MMKV
import app.ui.binding.FragmentNorLocalNewsBinding
import app.decor.DividerDecoration
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import adapter.NewsFeedAdapter
import adapter.TrackedFeedScrollListener
import kotlinx.coroutines.Dispatchers
import app.newsdetail.NewsDetailLauncher
import app.event.ColorRes
import app.util2.AnalyticsReporter
import app.util2.isSwipeIndicatorVisible
import home.NewsViewModel
import app.localnews.widget.EmptyView
import app.localnews.widget.NoNetworkView
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

class NorLocalFragment : BaseOldFeedFragment<ViewBinding>() {
    companion object {
        @JvmField
        val pendingNews =
            HashMap<String, Pair<AtomicBoolean, News>>()

        @JvmStatic
        fun postRefreshEndEvent() {
            // A new RefreshEndEvent is posted under its class name; nothing is posted when there
            // is no event view model.
            val event = RefreshEndEvent()
            (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.post(
                false,
                RefreshEndEvent::class.java.name,
                event
            )
        }
    }

    override fun shouldLoadData(): Boolean {
        // A null tracker yields false, because null == false is false, so loading waits until
        // initView has created the tracker.
        return exposureTracker?.isLoading == false
    }

    var emptyView: NoNetworkView? = null
    var placeholderView: EmptyView? = null
    var permissionRequested = false
    val viewModel: NewsViewModel = NewsViewModel()

    override fun createBinding(): ViewBinding {
        return FragmentNorLocalNewsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        (binding as FragmentNorLocalNewsBinding?)?.apply {
            bindRecyclerView(list, "LocalCity")
        }
        feedAdapter = NewsFeedAdapter(
            context = requireContext(),
            clickHandler = { _, _, _ -> },
            actionHandler = { _, _, _ ->
                postRefreshEndEvent()
            },
            from = "Local"
        ).apply {
            // The first read of cityId and cityName happens here; requireArguments throws if the
            // fragment has no arguments.
            val searchKeyValue = this@NorLocalFragment.cityId
            val sourceTagValue = this@NorLocalFragment.cityName
            sourceTag = sourceTagValue
            searchKey = searchKeyValue
        }

        (binding as FragmentNorLocalNewsBinding?)?.list?.apply {
            // Setting itemAnimator to null turns off change animations when a new list is
            // submitted.
            itemAnimator = null
            adapter = feedAdapter
            val decorContext = requireContext()
            // The divider is 6dp converted to pixels. At density 2.0 that gives 12 px, and the
            // filter that always returns true puts it on every item.
            addItemDecoration(
                DividerDecoration(
                    decorContext,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6f,
                        decorContext.resources.displayMetrics
                    ).toInt(),
                    ContextCompat.getColor(requireContext(), ColorRes.c1_1)
                ).apply {
                    itemFilter = DividerDecoration.ItemFilter { true }
                }
            )

            // The tracker is created and started only once. A recreated view reuses it and only
            // registers it again as a scroll listener.
            if (exposureTracker == null) {
                exposureTracker =
                    TrackedFeedScrollListener("followCityNews") { }
                exposureTracker?.start()
            }

            exposureTracker?.let {
                addOnScrollListener(it)
            }
        }

        // Reason 0 is the initial load. It goes through the handler queue like the other scheduled
        // refreshes.
        scheduleRefresh(0)

        (binding as FragmentNorLocalNewsBinding?)?.apply {
            refreshLayout.isRefreshing = true
        }

        // hasNextPage is set before showNewsList because showNewsList reads it. A null page counts
        // as an empty list with no next page.
        viewModel.newsLiveData.observe(viewLifecycleOwner) {
            hasNextPage = it?.hasNextPage ?: false
            showNewsList(it?.list.orEmpty())
            (binding as FragmentNorLocalNewsBinding?)?.apply {
                refreshLayout.isRefreshing = false
            }
        }

        (binding as FragmentNorLocalNewsBinding?)?.apply {
            refreshLayout.apply {
                isRefreshing = true
                setColorSchemeColors(ContextCompat.getColor(requireContext(), ColorRes.c5))
                // A swipe reloads the first page right away and skips the refresh queue.
                setOnRefreshListener {
                    this@NorLocalFragment.loadData(true)
                }
            }
        }
    }

    /**
     * Both observers are tied to the fragment's own lifecycle, not the view's, and run on the main
     * thread. A network change is queued with reason 2, while a city follow reloads at once.
     */
    override fun initData() {
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.observe(
            this,
            NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            if (it is NetworkChangeEvent) {
                scheduleRefresh(2)
            }
        }
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.observe(
            this,
            FollowCityEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            if (it is FollowCityEvent) {
                loadData(true)
            }
        }
    }

    override fun needsLoadingState(): Boolean {
            // With no binding there is no indicator, so no loading state is needed.
            val actual = binding as FragmentNorLocalNewsBinding? ?: return false
            val refreshLayout = actual.refreshLayout ?: return false
            val swipeRefresh = refreshLayout.isSwipeIndicatorVisible()
            return swipeRefresh
        }

    var hasNextPage = false

    /**
     * Only whether this queue is empty matters: the handler clears every queued reason and loads
     * once.
     */
    val pendingRefreshes = LinkedList<Int>()

    /**
     * The fetched items reach the submitted list only through this call. The placement names come
     * from cityName: for example, "Oslo" gives "Local_Oslo_First" and the prefix
     * "Local_Oslo_followup_".
     */
    fun reportExposure(res: ArrayList<NewsModel>, list: List<NewsModel>, startPos: Int) {
        AdManager.addAdItems(
            res,
            list,
            startPos,
            "Local_${cityName}_First",
            "Local_${cityName}_followup_"
        )
    }

    fun scheduleRefresh(reason: Int) {
        pendingRefreshes.offer(reason)
        // Removing message 1 before sending it keeps at most one message pending. For example,
        // calls with reasons 0 and 2 made before the looper runs lead to a single loadData(true).
        handler.removeMessages(1)
        handler.sendEmptyMessage(1)
        // Storage failures are caught, so they never stop a refresh that is already scheduled.
        try {
            MMKV.defaultMMKV().r("key_local_service_has_new", false)
        } catch (e: Exception) {
            e.toString()
        }
        try {
            MMKV.defaultMMKV().o(0, "key_check_local__news_count")
        } catch (e: Exception) {
            e.toString()
        }
    }

    val cityId: String by lazy {
        // A missing argument gives an empty string.
        requireArguments().getString("key_city_id").orEmpty()
    }
    val cityName: String by lazy {
        requireArguments().getString("key_city_name").orEmpty()
    }

    fun showNewsList(list: List<NewsModel>) {
        emptyView?.isVisible = false
        (binding as FragmentNorLocalNewsBinding?)?.apply {
            this.list.isVisible = true
        }
        placeholderView?.isVisible = false
        // res is rebuilt on every call, and submitList replaces the adapter's whole list with it.
        val res = ArrayList<NewsModel>()
        // Single-element arrays carry these flags into the submitList callback.
        val exposeSelf = booleanArrayOf(false)
        pendingNews[cityId]?.let {
            // compareAndSet lets only the first caller for this city insert the post. Later calls
            // and other instances skip it.
            if (it.first.compareAndSet(false, true)) {
                res.add(0, NewsModel.NorPostItem(it.second))
                exposeSelf[0] = true
            }
        }
        // startPos is 1 when the post was inserted and 0 otherwise.
        reportExposure(res, list, res.size)
        val hasMore = booleanArrayOf(false)
        if (hasNextPage) {
            hasMore[0] = true
        }
        // The callback runs after the list is applied. With more pages it restores load-more and,
        // only if the post was inserted in this call, shows the follow prompt; otherwise it shows
        // the end.
        feedAdapter?.submitList(res) {
            if (hasMore[0]) {
                restoreLoadMore()
                if (exposeSelf[0]) {
                    showSetupToFollow()
                }
            } else {
                showEnd()
            }
        }
    }

    var launcher: ActivityResultLauncher<NewsDetailLauncher.NewsDetailParams?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered in onCreate because registration has to happen before the
        // fragment reaches STARTED.
        launcher =
            registerForActivityResult(NewsDetailLauncher.NewsDetailContract()) { }
    }

    override fun onDestroy() {
        super.onDestroy()
        feedAdapter?.runPendingCallbacks()
        // Dropping message 1 keeps a queued refresh from loading after the fragment is destroyed.
        handler.removeMessages(1)
    }

    override fun onResume() {
        super.onResume()
        // The event name includes the city, for example "Local_Oslo_Show".
        AnalyticsReporter.reportEvent("Local_${cityName}_Show")
    }

    /** The page of the city's news that loadData asked for last; a refresh starts again at 0. */
    var pageIndex = 0

    /** Asks for the city's first page again, or its next one; the page comes to newsLiveData. */
    fun loadData(refresh: Boolean) {
        // For example, pageIndex 2 becomes 3 when refresh is false and 0 when refresh is true.
        pageIndex = if (refresh) 0 else pageIndex + 1
        viewModel.loadCityNews(pageIndex, cityId, cityName)
    }

    // GUESS: the tree holds no body for this; only its call site
    fun restoreLoadMore() {
    }

    // GUESS: the tree holds no body for this; only its call site
    fun showSetupToFollow() {
    }

    // GUESS: the tree holds no body for this; only its call site
    fun showEnd() {
    }

    // Message 1 runs the queued refresh requests
    val handler = Handler(Looper.getMainLooper()) {
        if (it.what == 1 && pendingRefreshes.isNotEmpty()) {
            pendingRefreshes.clear()
            loadData(true)
        }
        // Returning true marks every message as handled, including ones that started no load.
        true
    }
}
