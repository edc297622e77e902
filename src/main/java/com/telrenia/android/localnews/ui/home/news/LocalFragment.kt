/*
 * Shows the local-news tab as a swipe-to-refresh list fed by its own NewsViewModel instance.
 * Refreshes, whether from the first load, a pull, a RefreshHomeEvent or a FollowCityEvent, all go
 * through enqueueRefresh. That method queues a page in refreshQueue, wakes mainHandler with
 * message 1 for FeedPollHandler, and clears the local "has new" flag in MMKV. Each
 * followNewsLiveData emission reaches showNews. showNews builds the final list: an optional
 * more-city header, ads merged by AdManager, the expand footer, and a one-time location prompt.
 * The result goes to the adapter with a commit callback. A LocationEvent observer keeps the
 * companion's showLocationItem flag current.
 */
package com.telrenia.android.localnews.ui.home.news

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.e_2
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import adapter.NewsFeedAdapter
import adapter.TrackedFeedScrollListener
import ads3.AdManager
import ads3.AdPosition
import app.decor.DividerDecoration
import app.dimens.dp
import app.dispatch.DividerProvider
import app.dispatch.FeedPollHandler
import app.dispatch.FragmentClickHandler
import app.dispatch.ItemActionHandler
import app.dispatch.TaskRunnable as LocalListCommitCallback
import app.dispatch.PairResultCallback
import app.localnews.widget.LocalEmptyView
import app.localnews.widget.NoNetworkView
import app.location.CityLocator
import app.news.home.NewsViewModel
import app.newsdetail.NewsDetailLauncher
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import app.util2.isSwipeIndicatorVisible
import app.ui.binding.RefreshListBinding as RecyclerRefreshBinding
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.FollowCityEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.core.eventbus.RefreshHomeEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.event.CoreBusinessEvent
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

/**
 * Local news tab
 */
class LocalFragment : BaseOldFeedFragment<ViewBinding>() {

    /**
     * Constructed directly instead of through a ViewModelProvider, so it belongs to this fragment
     * instance alone and is not kept across recreation.
     */
    val localViewModel = NewsViewModel()

    companion object {
        // The page queued by pull-to-refresh, RefreshHomeEvent and FollowCityEvent.
        val INITIAL_PAGE = 0
        // Lives in the companion, so every LocalFragment instance shares it; only the
        // LocationEvent observer writes it.
        private val showLocationItem = AtomicBoolean(false)

        // Inserts a ForyouLocationItem right after the first LocalTopHeaderItem, at most once
        // while the MMKV flag is stored. It does so only when coarse location is not granted and
        // more than one day has passed since install. With no header in the list, indexOfFirst
        // returns -1, so the item goes to index 0. For example, [ad, header, news] becomes [ad,
        // header, location, news].
        fun addLocationItem(data: ArrayList<NewsModel>) {
            val application = NewsApplication.application
            val hasLocationPermission = ContextCompat.checkSelfPermission(
                application,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            if (!hasLocationPermission && DateUtils.getDaysSinceInstall() > 1) {
                // A failed read counts as not shown, so the prompt is inserted.
                val shown = try {
                    MMKV.defaultMMKV().decodeBool("show_foryou_location_item", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
                if (!shown) {
                    val index = data.indexOfFirst {
                        it is NewsModel.LocalTopHeaderItem
                    }
                    data.add(index + 1, NewsModel.ForyouLocationItem())
                    // The flag is written only after the insert; if encode throws, nothing is
                    // stored and a later call inserts the prompt again.
                    try {
                        MMKV.defaultMMKV().encode("show_foryou_location_item", true)
                    } catch (e: Exception) {
                        e.toString()
                    }
                    return
                }
            }
            // The same state is read again here; the results are not used
            ContextCompat.checkSelfPermission(
                NewsApplication.application,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            DateUtils.getDaysSinceInstall()
            try {
                MMKV.defaultMMKV().decodeBool("show_foryou_location_item", false)
            } catch (e: Exception) {
                e.toString()
            }
        }

        fun postRefreshEnd() {
            val event = RefreshEndEvent()
            val eventViewModel = EventViewModelProvider.getEventViewModel() as EventViewModel?
            eventViewModel?.postEvent(false, RefreshEndEvent::class.java.name, event)
        }
    }

    /**
     * Hidden by showNews whenever a page is shown.
     */
    var emptyView: LocalEmptyView? = null
    var loadingView: NoNetworkView? = null
    /**
     * A single instance reused by every showNews call; its desc is overwritten each time before it
     * is appended.
     */
    val expandFooter = NewsModel.ExpandItem("local_footer")
    val refreshQueue = LinkedList<Int>()
    private val loadingFlag = AtomicBoolean(false)
    val mainHandler = Handler(
        Looper.getMainLooper(),
        FeedPollHandler(this, 0)
    )
    /**
     * Assigned in onCreate, so any use before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var permissionLauncher: ActivityResultLauncher<NewsDetailLauncher.NewsDetailParams>
    /**
     * Read by showNews to fill hasFooter for the commit callback, and reset to false after each
     * page arrives.
     */
    var networkUnavailable = false

    override fun shouldLoadData(): Boolean {
        return exposureTracker?.isLoading == false
    }

    override fun createBinding(): ViewBinding {
        return RecyclerRefreshBinding.inflate(layoutInflater)
    }

    override fun initView() {
        (binding as RecyclerRefreshBinding?)?.let {
            bindRecyclerView(it.recyclerView, "Local")
        }

        val newsAdapter = NewsFeedAdapter(
            requireContext(),
            FragmentClickHandler(this, 0),
            ItemActionHandler(this, 1),
            "Local"
        )
        feedAdapter = newsAdapter
        // City id and display name are read once, when the view is created, and stay on the
        // adapter for its lifetime.
        val cityId = CityLocator.getCurrentServiceCityId()
        val cityName = CityLocator.getDisplayName()
        newsAdapter.sourceTag = cityName
        newsAdapter.searchKey = cityId
        (binding as RecyclerRefreshBinding?)?.recyclerView?.apply {
            itemAnimator = null
            adapter = feedAdapter

            val dividerContext = requireContext()
            addItemDecoration(
                DividerDecoration(
                    dividerContext,
                    dividerContext.dp(6).toInt(),
                    ContextCompat.getColor(requireContext(), R.color.c1_1)
                ).apply {
                    itemFilter = DividerProvider(this@LocalFragment)
                }
            )
            // A tracker is created and reset only the first time, so a recreated view reuses the
            // same tracker and keeps its state.
            if (exposureTracker == null) {
                val tracker = TrackedFeedScrollListener("localNews", e_2(this@LocalFragment, 2))
                exposureTracker = tracker
                tracker.reset()
            }
            // Attaches the tracker to the current RecyclerView on every initView, including a
            // reused one.
            exposureTracker?.let(::addOnScrollListener)
        }

        enqueueRefresh(0) // Loading first page
        (binding as RecyclerRefreshBinding?)?.refreshLayout?.isRefreshing = true
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed, even
        // though the fragment and localViewModel live on.
        localViewModel.followNewsLiveData.observe(viewLifecycleOwner) { news ->
            showNews(news.news)
            (binding as RecyclerRefreshBinding?)?.refreshLayout?.isRefreshing = false
            // The page is in: FeedPollHandler holds the next refresh (pull, city follow) while this is set.
            networkUnavailable = false
        }
        (binding as RecyclerRefreshBinding?)?.refreshLayout?.apply {
            isRefreshing = true
            setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.c5))

            // A pull always restarts from INITIAL_PAGE.
            setOnRefreshListener {
                enqueueRefresh(INITIAL_PAGE)
            }
        }
    }

    /**
     * Subscribes to network, refresh-home, location and follow-city events on Main.immediate;
     * every handler returns early once the activity is gone or finishing.
     */
    override fun initData() {
        val networkDispatcher = Dispatchers.Main.immediate
        val state = Lifecycle.State.CREATED
        val networkEvents = EventViewModelProvider.getEventViewModel() as EventViewModel?
        networkEvents?.observeEvent<NetworkChangeEvent>(
            this,
            NetworkChangeEvent::class.java.name,
            state,
            networkDispatcher,
            false,
        ) {
            if (activity?.isFinishing == true || activity == null) {
                return@observeEvent Unit
            }
        }
        val refreshDispatcher = Dispatchers.Main.immediate
        val refreshEvents = EventViewModelProvider.getEventViewModel() as EventViewModel?
        refreshEvents?.observeEvent<RefreshHomeEvent>(
            this,
            RefreshHomeEvent::class.java.name,
            state,
            refreshDispatcher,
            false,
        ) { event ->
            if (activity?.isFinishing == true || activity == null) {
                return@observeEvent Unit
            }
            // Refreshes only when the event asks for it and nothing is shown yet; a null adapter
            // also counts as empty. A tab that already has items ignores the event.
            if (event.refresh && feedAdapter?.currentList.isNullOrEmpty()) {
                enqueueRefresh(INITIAL_PAGE)
            }
        }
        val locationDispatcher = Dispatchers.Main.immediate
        val locationEvents = EventViewModelProvider.getEventViewModel() as EventViewModel?
        locationEvents?.observeEvent<LocationEvent>(
            this,
            LocationEvent::class.java.name,
            locationDispatcher,
            false,
        ) {
            // This flag is updated before the activity check, so it changes even while the
            // activity is finishing.
            // Code 0 is a located city; any other code is a failed lookup.
            if (it.code == 0) {
                showLocationItem.set(false)
            } else {
                showLocationItem.set(true)
            }
            if (activity?.isFinishing == true || activity == null) {
                return@observeEvent Unit
            }
        }
        val followDispatcher = Dispatchers.Main.immediate
        val followEvents = EventViewModelProvider.getEventViewModel() as EventViewModel?
        followEvents?.observeEvent<FollowCityEvent>(
            this,
            FollowCityEvent::class.java.name,
            state,
            followDispatcher,
            false,
        ) {
            // Following a city shows the indicator at once and reloads from INITIAL_PAGE.
            if (activity?.isFinishing == true || activity == null) {
                return@observeEvent Unit
            }

            (binding as RecyclerRefreshBinding?)?.refreshLayout?.isRefreshing = true
            enqueueRefresh(INITIAL_PAGE)
        }

    }

    override fun needsLoadingState(): Boolean {
        val refreshLayout = (binding as RecyclerRefreshBinding?)?.refreshLayout
        return refreshLayout != null && refreshLayout.isSwipeIndicatorVisible()
    }

    /**
     * The list is built in order: the optional header, then the news with ads, then the footer,
     * then the location prompt placed by addLocationItem. With the header present, startOffset is
     * 1, so AdManager places ads after it.
     */
    fun showNews(data: List<NewsModel>) {
        loadingView?.isGone = true
        (binding as RecyclerRefreshBinding?)?.recyclerView?.isGone = false
        emptyView?.isGone = true

        // Captured by the commit callback of the adapter
        val listScrolled = Ref.BooleanRef()
        val headerCount = Ref.IntRef()
        val newData = ArrayList<NewsModel>().toMutableList() as ArrayList<NewsModel>
        // The "more city" header appears only while no city but the located one is followed.
        // startOffset then becomes 1, so ads are placed after it; otherwise it is 0.
        if (localViewModel.isNoCityOrOnlyLocatedCity()) {
            newData.add(0, NewsModel.LocalHintMoreCityItem("more city"))
            headerCount.element++
        }
        val startOffset = newData.size
        val adPosition =
           AdPosition.LOCAL
        AdManager.addAdItemsByPosition(newData, data, startOffset, adPosition)

        val hasFooter = Ref.BooleanRef()
        // hasFooter reflects networkUnavailable at the moment showNews runs, not at commit time.
        if (networkUnavailable) {
            hasFooter.element = true
        }
        // The footer is appended on every call, whatever the network state.
        val item = expandFooter
        item.desc = "local_expand_no_network"
        newData.add(item)
        addLocationItem(newData)

        // The callback receives the same Ref objects created above, so it reads and writes them
        // after the diff is committed.
        feedAdapter?.submitList(newData, LocalListCommitCallback(hasFooter, this, listScrolled, headerCount))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, before the fragment reaches STARTED, as the Activity Result API
        // requires.
        permissionLauncher = registerForActivityResult(
            NewsDetailLauncher.NewsDetailContract(),
            PairResultCallback()::onActivityResult
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Flushes the adapter's pending callbacks, then drops any queued message 1 so
        // FeedPollHandler does not run after destroy; refreshQueue itself is left as is.
        feedAdapter?.runPendingCallbacks()
        mainHandler.removeMessages(1)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsReporter.reportEvent("Home_Local_Show")
        // The show event carries whatever logTag holds now, then logTag is set to "Other", so only
        // the first resume after another screen sets it carries that tag.
        CoreBusinessEvent.onEvent("Home_Local_Show", MainLocalFragment.logTag)
        MainLocalFragment.logTag = "Other"
    }

    /**
     * Any failure writing to MMKV is caught and ignored, so the refresh is queued even when
     * storage fails.
     */
    fun enqueueRefresh(startPage: Int) {
        // The handler callback consumes the queued page on message 1
        refreshQueue.offer(startPage)
        // Removing the pending message first means several quick calls cause one handler run,
        // while every page stays queued.
        mainHandler.apply {
            removeMessages(1)
            sendEmptyMessage(1)
        }

        try {
            MMKV.defaultMMKV().encode("key_local_service_has_new", false)
        } catch (e: Exception) {
            e.toString()
        }
        try {
            MMKV.defaultMMKV().o(0, "key_check_local__news_count")
        } catch (e: Exception) {
            e.toString()
        }

    }

    /**
     * Removes the first element equal to newsModel from a copy of data and submits the copy.
     * newsModel must be in data: indexOf returns -1 otherwise, and removeAt(-1) throws
     * IndexOutOfBoundsException.
     */
    fun removeItem(newsModel: Any, data: List<NewsModel>) {
        val array = ArrayList<NewsModel>()
        array.addAll(data)
        val position = data.indexOf(newsModel)

        array.removeAt(position)
        feedAdapter?.submitList(array)
    }
}
