/*
 * Drives the For You news feed: initView builds the adapter, divider and exposure scroll tracker,
 * starts the local news load and observes localNewsLiveData through a dispatch callback.
 * handleNewsState and handleLoadingState send an empty result to the empty view or the no-network
 * view, and a non-empty one to submitNews. submitNews runs buildNewsItems, which adds the editor's
 * choice, the election banner and ad items, then hands the list to the adapter. onPrepare queues a
 * refresh in pendingRefreshes and signals the main-thread refreshHandler, while the companion's
 * pageSource is shared by every instance.
 */
package com.telrenia.android.localnews.ui.home.news

import action.ChangeLocationClickAction
import app.callbacks3.NewsItemClickAction
import action.RetryClickAction
import adapter.NewsFeedAdapter
import adapter.TrackedFeedScrollListener
import ads3.AdManager
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.work.j_2
import com.telrenia.android.localnews.core.eventbus.FollowTagEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.event.CoreBusinessEvent
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import com.telrenia.android.localnews.ui.election.ElectionActivity
import app.ui.binding.ForYouNewsBinding
import app.decor.DividerDecoration
import app.callbacks4.DispatchingAction
import viewmodel.events.EventViewModelProvider
import app.dispatch.ActionDispatcher
import app.dispatch.ActionDispatcher2
import app.dispatch.ForyouRefreshHandler
import app.dispatch.ModuleItemClickHandler
import app.dispatch.NewsDividerChecker
import app.callbacks2.CaseDispatchFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.event.ColorRes
import app.ui.callback.CallbackTask
import app.ui.callback.DelegatingCallback
import app.util2.AnalyticsReporter
import app.util2.DeviceModelHelper
import app.util2.isSwipeIndicatorVisible
import home.NewsViewModel
import app.localnews.widget.LocalEmptyView
import app.localnews.widget.NoNetworkView
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

class ForyouFragment : BaseOldFeedFragment<ForYouNewsBinding>() {

    /**
     * Scoped to the hosting activity, so other fragments of that activity share the same
     * NewsViewModel; getViewModel resolves it lazily and needs the fragment to be attached.
     */
    val viewModelLazy = activityViewModels<NewsViewModel>()
    fun getViewModel(): NewsViewModel = viewModelLazy.value

    var loadingView: NoNetworkView? = null
    var errorView: LocalEmptyView? = null

    /** Set when a page came back empty for want of network; the next network-up event reloads. */
    var isNetworkError = false

    /**
     * Set in initView and cleared in onPause (onResume does not set it again); submitNews reads it
     * to decide whether the next list commit is forced.
     */
    var active = false

    /** GUESS: set by selectForYouAndRefresh (the nav re-tap) before onPrepare; nothing in the tree reads it. */
    var autoRefresh = false

    /**
     * Each onPrepare call appends 1 here before signalling refreshHandler, so several quick calls
     * leave several entries but only one pending message.
     */
    val pendingRefreshes = LinkedList<Int>()

    /**
     * Messages are handled on the main thread by ForyouRefreshHandler, which holds this fragment.
     */
    val refreshHandler = Handler(
        Looper.getMainLooper(),
        ForyouRefreshHandler(this)
    )

    private val refreshing = AtomicBoolean(false)

    companion object {
        // Companion state, so it is shared across instances; onResume reports it once with the
        // show event and then resets it to "Other".
        var pageSource = "Other"

        // Posts a fresh RefreshEndEvent keyed by its class name; if no event view model is
        // available, nothing is posted.
        fun postRefreshEnd() {
            val event = RefreshEndEvent()
            EventViewModelProvider.getEventViewModel()?.post(
                false,
                RefreshEndEvent::class.java.name,
                event
            )
        }
    }

    /**
     * False until initView has installed the exposure tracker, and false while that tracker
     * reports a load in progress.
     */
    override fun shouldLoadData(): Boolean {
        return exposureTracker?.let {
            it.isLoading == false
        } ?: false
    }

    override fun createBinding() = ForYouNewsBinding.inflate(layoutInflater)

    override fun initView() {
        binding?.list?.apply {
            bindRecyclerView(this, "ForYou")
        }
        val context = requireContext()
        // Built before being attached to the list, so that list and scroll tracker below always
        // see a non-null adapter.
        feedAdapter = NewsFeedAdapter(
            context,
            ModuleItemClickHandler(this, 0),
            NewsItemClickAction(this, 1),
            "ForYou"
        )
        binding?.list?.apply {
            itemAnimator = null
            adapter = feedAdapter

            val dividerContext = requireContext()
            // 6dp divider between news items
            val dividerHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6f,
                dividerContext.resources.displayMetrics
            ).toInt()
            val divider = DividerDecoration(
                dividerContext,
                dividerHeight,
                ContextCompat.getColor(requireContext(), ColorRes.c1_1)
            )
            // The checker receives this fragment, so the decoration can decide per item whether a
            // divider is drawn.
            divider.itemFilter = NewsDividerChecker(this@ForyouFragment)
            addItemDecoration(divider)

            val tracker = TrackedFeedScrollListener(
                "foryouNews",
                ActionDispatcher2(this@ForyouFragment, 0)
            )
            // Stored so shouldLoadData can read the tracker's loading flag.
            exposureTracker = tracker
            addOnScrollListener(tracker)
        }

        active = true

        // The load starts before the observer is registered; LiveData still hands the latest value
        // to an observer that registers afterwards.
        getViewModel().loadLocalNews(0)
        binding?.refresh?.setRefreshing(true)
        getViewModel().localNewsLiveData.observe(this, CaseDispatchFunction(this, 2)::invoke)
        binding?.refresh?.apply {
            setRefreshing(true)
            setColorSchemeColors(ContextCompat.getColor(requireContext(), ColorRes.c5))
            setOnRefreshListener(DelegatingCallback(this@ForyouFragment, 3))
        }
    }

    override fun initListener() {
        // The feed's own observers (reactions, comments, not interested, blocked media and users).
        super.initListener()
        EventViewModelProvider.getEventViewModel()?.observe(
            this, NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED, Dispatchers.Main.immediate, false,
            DispatchingAction(this@ForyouFragment, 1)
        )
        EventViewModelProvider.getEventViewModel()?.observeResumed(
            this, LocationEvent::class.java.name, Dispatchers.Main.immediate, false,
            ActionDispatcher(this@ForyouFragment, 0)
        )
        // Each followed-tag change launches a coroutine on the fragment's lifecycle scope, which
        // is cancelled when the fragment is destroyed.
        EventViewModelProvider.getEventViewModel()?.observe(
            this, FollowTagEvent::class.java.name,
            Lifecycle.State.CREATED, Dispatchers.Main.immediate, false
        ) { _ ->
            lifecycleScope.launch { refreshFollowTags() }
        }
    }

    /**
     * Refreshes the hot search item after a followed tag changed.
     */
    suspend fun refreshFollowTags() {
        // Only the first hot search item is located; -1 means there is none, or the adapter or its
        // list is null.
        val index = feedAdapter?.currentList?.indexOfFirst {
            it is NewsModel.HotSearchTermItem
        } ?: -1
        if (index != -1) {
            // Passing the "like_share" payload lets the adapter rebind only part of the row rather
            // than the whole item.
            feedAdapter?.notifyItemChanged(index, "like_share")
        }
    }

    /**
     * Tied to the visibility of the swipe indicator; returns false when the binding is gone.
     */
    override fun needsLoadingState(): Boolean {
        return binding?.refresh?.let {
            it.isSwipeIndicatorVisible()
        } ?: false
    }

    override fun onPrepare() {
        toString()

        binding?.apply {
            if (!refresh.isRefreshing) {
                refresh.setRefreshing(true)
            }
        }

        // Removing message 1 before sending it again means at most one refresh message waits in
        // the queue.
        pendingRefreshes.offer(1)
        refreshHandler.apply {
            removeMessages(1)
            sendEmptyMessage(1)
        }
    }

    /**
     * Appends into the caller's data list. Example with an editor's choice, the banner, three news
     * items and frequency 2: choice, Foryou_First, banner, news1, news2, Foryou_followup_1, news3.
     */
    fun buildNewsItems(
        data: ArrayList<NewsModel>,
        news: List<NewsModel>
    ) {
        val list = news.toMutableList()

        // Local Election
        if (j_2.isElectionOn() && getViewModel().electionScheduleItem == null) {
            // Both inserts go to position 0, so the editor's choice added next ends up ahead of
            // the banner.
            list.add(
                0,
                NewsModel.ForyouElectionBannerItem(ElectionActivity.ElectionNavigator.ElectionSource.Foryou_Banner)
            )
        }

        // Editor's Choice
        val editorChoice = getViewModel().currentNews
        if (editorChoice != null) {
            NewsModel.CommonNewsItem(editorChoice).apply {
                this.isEditorChoice = true
                list.add(0, this)
            }
        }

        // Add AD
        var index = 0
        val frequency = AdManager.getInsertAdFrequency()
        for (item in list) {
            data.add(item)
            // A follow-up ad comes after each item whose zero-based index is a non-zero multiple
            // of the frequency; legacy devices get no follow-up ads.
            if (!DeviceModelHelper.isLegacyDevice && index != 0 && index % frequency == 0) {
                data.add(NewsModel.AdItem("Foryou_followup_${index / frequency}"))
            }
            index++
            if (index == 1) {
                // The Foryou_First ad follows the first item even on legacy devices.
                data.add(NewsModel.AdItem("Foryou_First"))
            }
        }
    }

    /**
     * On an empty result the empty view is created once, inserted at index 0 with MATCH_PARENT
     * size and brought to the front; later empty results only make it visible again.
     */
    fun handleNewsState(data: NewsLiveData) {
        if (data.news.isEmpty()) {
            loadingView?.visibility = View.GONE
            if (errorView == null) {
                errorView = LocalEmptyView(requireContext()).also {
                    binding?.rootView?.addView(it, 0, ViewGroup.LayoutParams(-1, -1))
                    it.bringToFront()
                    it.setOnChangeLocationClick(ChangeLocationClickAction(this, 1))
                }
            } else {
                errorView?.visibility = View.VISIBLE
            }
            binding?.list?.visibility = View.GONE
        } else {
            submitNews(data.news)
        }
    }

    override fun onPause() {
        super.onPause()
        active = false
    }

    override fun onResume() {
        super.onResume()

        AnalyticsReporter.reportEvent("Home_Foryou_Show")
        CoreBusinessEvent.onEvent("Home_Foryou_Show", pageSource)
        pageSource = "Other"
    }

    /**
     * Shows the list and hides both the no-network view and the empty view before the rebuilt list
     * is submitted.
     */
    fun submitNews(news: List<NewsModel>) {
        loadingView?.visibility = View.GONE
        binding?.list?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE

        val data = ArrayList<NewsModel>()
        buildNewsItems(data, news)

        // Refs let the CallbackTask read and update these flags and the scroll position after the
        // adapter finishes diffing.
        val shouldForceCommit = Ref.BooleanRef()
        if (active) {
            shouldForceCommit.element = true
        }
        val isFirstLoad = Ref.BooleanRef()
        val scrollPosition = Ref.IntRef()

        feedAdapter?.submitList(data, CallbackTask(shouldForceCommit, this, isFirstLoad,
            scrollPosition, 1
        ))
    }

    /**
     * Sets isNetworkError on an empty page; the list is hidden only when the no-network view is
     * first created, and the retry listener is set on every call.
     */
    fun handleLoadingState(data: NewsLiveData) {
        if (data.news.isEmpty()) {
            isNetworkError = true
            if (loadingView == null) {
                loadingView = NoNetworkView(requireContext()).apply {
                    attachTo(binding?.rootView)
                }
                binding?.list?.visibility = View.GONE
            }
            loadingView?.setRetryListener(RetryClickAction(this, 1))
            errorView?.visibility = View.GONE
            loadingView?.visibility = View.VISIBLE
        } else {
            submitNews(data.news)
        }
    }

    /**
     * Works on a copy of models, removes the first occurrence of feedModel, and then keeps only
     * NewsModel entries before updateData.
     */
    fun onMultiAdapterRemoveCallbackIndex(feedModel: Any?, models: List<*>) {
        val data = ArrayList<Any?>()
        data.addAll(models)
        val index = models.indexOf(feedModel)
        data.removeAt(index)

        feedAdapter?.updateData(data.filterIsInstance<NewsModel>())
    }
}
