/*
 * Shows one news category as a pull-to-refresh feed. The category arrives as a JSON string
 * argument and is parsed in initView, which also builds the adapter, divider, exposure tracker and
 * the observer on the view model's live data. onResume starts the first load only once. showNews
 * later swaps the empty and loading views for the list and submits the merged items. initData
 * connects the refresh gesture and two app-wide events from the shared EventViewModel, both keyed
 * by event class name. onPrepare feeds the main-thread handler, whose callback is built from this
 * fragment.
 */
package com.telrenia.android.localnews.ui.home.news

import adapter.NewsFeedAdapter
import adapter.TrackedFeedScrollListener
import ads3.AdManager
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.callbacks.ConfigurableListenerAdapter
import app.callbacks2.ActionDispatcher2
import app.callbacks2.ActionDispatcher3
import app.callbacks2.ViewEventHandler
import app.decor.DividerDecoration
import app.display.DisplayUtils
import app.dispatch.ImageLoadHandler
import app.dispatch.NewsFeedHandlerCallback
import app.dispatch.NewsItemClickHandler
import app.dispatch.PostRunnable
import app.dispatch.PreferenceDividerChecker
import app.event.ColorRes
import app.news.home.NewsViewModel
import app.newsclick.PrimaryActionFunction
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.RecyclerRefreshBinding2
import app.util2.AnalyticsReporter
import app.util2.isSwipeIndicatorVisible
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import app.json.GsonProvider
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import app.localnews.widget.EmptyView
import app.localnews.widget.EmptyView as LoadingView
import app.localnews.widget.NoNetworkView

class PreferenceFragment : BaseOldFeedFragment<ViewBinding>() {

    /**
     * Constructed directly, so each fragment instance owns its own NewsViewModel. Its
     * hotNewsLiveData is observed in initView, and onResume asks it to load the category.
     */
    val viewModel = NewsViewModel()

    /**
     * Set in initView. It stays null when the argument is missing or fails to parse, and the feed
     * names below then use their fallbacks or the literal text "null".
     */
    var category: NewsCategory? = null

    var resumed = false
    var emptyView: NoNetworkView? = null
    var loadingView: LoadingView? = null

    /**
     * Each onPrepare call appends one 1. The handler runs on the main looper, so
     * NewsFeedHandlerCallback receives its messages on the UI thread.
     */
    val messageQueue = LinkedList<Int>()
    val uiHandler = Handler(
        Looper.getMainLooper(),
        NewsFeedHandlerCallback(this)
    )

    companion object {
        // Events are keyed by the event class's full name, so this post reaches observers
        // registered under RefreshEndEvent's name. If the provider returns null, nothing is
        // posted.
        fun postRefreshEndEvent() {
            (EventViewModelProvider.getEventViewModel() as EventViewModel?)
                ?.post(false, RefreshEndEvent::class.java.name, RefreshEndEvent())
        }
    }

    /**
     * Returns false while exposureTracker is still null (before initView), because null == false
     * is false in Kotlin.
     */
    override fun shouldLoadData(): Boolean {
        return exposureTracker?.isLoading == false
    }

    // Inflates the layout and binds the required child views.
    override fun createBinding(): ViewBinding {
        // Lookups run in order, and id always holds the ID being checked. If the list is missing,
        // the error names the list ID. If the list is found but the refresh layout is missing, it
        // names the swipe_refresh ID.
        val view = layoutInflater.inflate(LayoutRes.fragment_preference_news, null, false)
        var id = ResourceIds.list
        val list = ViewBindings.findChildViewById<RecyclerView>(view, id)
        if (list != null) {
            id = ResourceIds.swipe_refresh
            val refresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, id)
            if (refresh != null) {
                return RecyclerRefreshBinding2(view as ConstraintLayout, list, refresh)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        // Any parse failure is swallowed and leaves category null, so a bad argument never stops
        // the screen from opening.
        category = try {
            GsonProvider.getGson().fromJson(arguments?.getString("arg_category"), NewsCategory::class.java)
        } catch (e: Throwable) {
            null
        }
        val arguments = arguments
        if (arguments != null) {
            arguments.getBoolean("arg_from_activity")
        }
        (binding as RecyclerRefreshBinding2?)?.apply {
            // Without a category, the fixed name "PreferenceFragment" is used in place of the
            // category name.
            bindRecyclerView(list, category?.name ?: "PreferenceFragment")
        }
        // The adapter tag becomes "Home_" plus the category name, or "Home_Preference" when
        // category is null.
        feedAdapter = NewsFeedAdapter(
            requireContext(), NewsItemClickHandler(
                0, this
            ), ImageLoadHandler(
                0, this
            ), "Home_${category?.name ?: "Preference"}"
        )
        (binding as RecyclerRefreshBinding2?)?.apply {
            list.apply {
                // No item animator, so list updates from submitList are applied without change
                // animations.
                itemAnimator = null
                adapter = feedAdapter
                // The 6 dp height is truncated to whole pixels by toInt before it is passed to the
                // divider.
                val lineWidth = DisplayUtils.dpToPx(requireContext(), 6, "requireContext(...)").toInt()
                val lineColor = ContextCompat.getColor(requireContext(), ColorRes.c1_1)
                val decoration = DividerDecoration(
                    requireContext(),
                    lineWidth,
                    lineColor
                )
                // PreferenceDividerChecker receives this fragment, so whether an item gets a
                // divider is decided by fragment-side state.
                decoration.itemFilter = PreferenceDividerChecker(
                    this@PreferenceFragment
                )
                addItemDecoration(decoration)
                // The tracker is stored before it is registered, because shouldLoadData reads its
                // isLoading flag on every later check.
                exposureTracker = TrackedFeedScrollListener(
                    "preferenceNews",
                    PrimaryActionFunction(
                        this@PreferenceFragment, 1
                    )
                )
                addOnScrollListener(exposureTracker!!)
            }
        }
        (binding as RecyclerRefreshBinding2?)?.apply {
            // The spinner starts while nothing is loaded yet. needsLoadingState reports true as
            // long as it is visible.
            refresh.isRefreshing = true
        }
        // The owner is the fragment itself, so the observer lives until the fragment is destroyed,
        // not until its view is.
        viewModel.hotNewsLiveData.observe(
            this, Observer(
                ViewEventHandler(
                    this, 2
                )::invoke
            )
        )
    }

    /**
     * The refresh listener is attached after initView has built the list. Both event subscriptions
     * use the CREATED state and Dispatchers.Main.immediate, so handlers run on the main thread
     * while the fragment is at least created.
     */
    override fun initData() {
        (binding as RecyclerRefreshBinding2?)?.apply {
            refresh.apply {
                setOnRefreshListener(ConfigurableListenerAdapter(this@PreferenceFragment, 2))
                setColorSchemeColors(ContextCompat.getColor(requireContext(), ColorRes.c5))
                isRefreshing = true
            }

        }
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)
            ?.observe(
                this,
                NetworkChangeEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false,
                ActionDispatcher2(this, 1)
            )

        (EventViewModelProvider.getEventViewModel() as EventViewModel?)
            ?.observe(
                this,
                RefreshUserEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false,
                ActionDispatcher3(this, 3)
            )

    }

    override fun needsLoadingState(): Boolean {
        // Returns false when the binding is absent, because null == true is false.
        return (binding as RecyclerRefreshBinding2?)?.refresh?.isSwipeIndicatorVisible() == true
    }

    // Queues a request and (re)posts message 1 to the handler.
    override fun onPrepare() {
        // removeMessages before sendEmptyMessage means repeated calls leave only one pending
        // message 1, while messageQueue still gains one entry per call. Three quick calls give
        // three queued 1s but one delivery.
        messageQueue.offer(1)
        uiHandler.removeMessages(1)
        uiHandler.sendEmptyMessage(1)
    }

    fun reportNewsShow(
        dstNews: ArrayList<NewsModel>,
        feedData: List<NewsModel>,
        showCount: Int
    ) {
        // String concatenation on a nullable name gives "null_First" and "null_followup_" when
        // category is null.
        val firstId = category?.name + "_First"
        val followId = category?.name + "_followup_"
        dstNews.apply {
            AdManager.addAdItems(
                this, feedData, showCount,
                firstId,
                followId
            )
        }
    }

    fun showNews(news: List<NewsModel>) {
        emptyView?.visibility = View.GONE
        (binding as RecyclerRefreshBinding2?)?.list?.visibility = View.VISIBLE
        loadingView?.visibility = View.GONE
        // dstNews starts empty, so showCount passed below is 0. AdManager.addAdItems fills dstNews
        // from feedData.
        val dstNews = ArrayList<NewsModel>()
        reportNewsShow(dstNews, news, dstNews.size)
        // PostRunnable(this, 1) is the commit callback passed to submitList together with the
        // merged list.
        feedAdapter?.submitList(dstNews, PostRunnable(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so any callbacks the adapter still holds are executed during
        // teardown.
        feedAdapter?.runPendingCallbacks()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    var firstResume = true
    override fun onResume() {
        super.onResume()
        // firstResume is a per-instance flag, so the page-0 load runs on the first resume only.
        // With a null category, no load is started at all.
        if (firstResume) {
            firstResume = false
            category?.let { viewModel.loadCategoryNews(it, 0) }
        }
        // Reported on every resume, not only the first. A null category yields "Home_null_Show".
        AnalyticsReporter.reportEvent("Home_${category?.name}_Show")
    }

}
