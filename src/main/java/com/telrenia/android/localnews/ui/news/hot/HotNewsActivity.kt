/*
 * Shows a pull-to-refresh list of top news inside a dialog-style screen. initViews sets up the
 * toolbar, the row dividers and the adapter, then starts the first fetch with the spinner already
 * showing. initData subscribes to bus events and to the view model's LiveData, and attaches the
 * impression-tracking scroll listener. Network changes, media or user blocks and a manual pull all
 * take the same path: reset the tracker, then call fetchTopNews(true). Resuming and
 * RefreshPowerEvent rebind the rows and report visible impressions, while a main-looper handler
 * sends a delayed show event that onDestroy cancels.
 */
package com.telrenia.android.localnews.ui.news.hot

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.TopNewsAdapter
import adapter.TrackedFeedScrollListener
import ui.callback.ViewActionListener
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.R as CoreR
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshPowerEvent
import app.ui.binding.ActivityHotNewsBinding
import app.decor.DividerDecoration
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import app.news.hot.BackPressHandler
import app.news.hot.DividerDrawCallback
import app.news.hot.HotNewsViewModel
import app.news.hot.ItemActionHandler
import kotlinx.coroutines.Dispatchers
import app.news.view.BaseDialogActivity
import app.newsclick.LambdaDispatcher as HotNewsBannedSource
import app.callbacks2.LambdaCallback
import app.util2.AnalyticsReporter
import app.util2.dpToPx
import app.localnews.widget.NoNetworkView

class HotNewsActivity : BaseDialogActivity<ActivityHotNewsBinding>() {

    var helper: NoNetworkView? = null

    /** Set when the no-network view's tap sends the user to the wireless settings (ActionClickListener kind 4). */
    var openedSettings = false

    override fun createBinding(parent: ViewGroup?): ActivityHotNewsBinding =
        ActivityHotNewsBinding.inflate(layoutInflater, parent, false)

    val viewModel by viewModels<HotNewsViewModel>()

    /**
     * Null until initData builds it, so each impressionTracker?. call before then does nothing. It
     * is reset before every full reload so that tracking starts again for the new list.
     */
    private var impressionTracker: TrackedFeedScrollListener? = null

    var adapter: TopNewsAdapter? = null

    override fun initViews() {
        setToolbarTitle(getString(R.string.App_TopNewsTitle))
        // A missing extra becomes an empty string through orEmpty, and that value is sent as the
        // "From" parameter of the show event below.
        val from = intent?.getStringExtra("from").orEmpty()

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this))

        // Sends TopNews_Show one second after setup. If the screen is destroyed before then,
        // onDestroy removes the message and the event is never sent.
        topNewsHandler.sendEmptyMessageDelayed(topNewsWhat, 1000)

        AnalyticsReporter.reportEventWithParams("Sum_TopHotNews_Show", "From", from)

        toolbarBinding.actionRightMainMenu.visibility = View.GONE

        // With no item animator, the full rebinds in onResume and on RefreshPowerEvent redraw rows
        // without change animations.
        binding.recyclerView.itemAnimator = null
        binding.refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(
                this@HotNewsActivity,
                CoreR.color.c5
            )
        )
        // The spinner is turned on here because fetchTopNews starts straight after, before any
        // data arrives.
        binding.refreshLayout.isRefreshing = true

        // Draws a 1dp divider inset 16dp on each side. toInt truncates the converted pixel values,
        // so for example 1.5 px becomes 1.
        binding.recyclerView.addItemDecoration(
            DividerDecoration(
                this@HotNewsActivity,
                1.dpToPx().toInt(),
                ContextCompat.getColor(this@HotNewsActivity, CoreR.color.c1_1)
            ).apply {
                leftInset = 16f.dpToPx().toInt()
                rightInset = 16f.dpToPx().toInt()
                itemFilter = DividerDrawCallback(this@HotNewsActivity)
            }
        )
        adapter = TopNewsAdapter(
            activity = this,
            callback = ViewActionListener(this, 1),
            actionHandler = ItemActionHandler(this, 0)
        )
        binding.recyclerView.adapter = adapter

        // Every full reload in this class passes true, including this first one.
        viewModel.fetchTopNews(true)
    }

    override fun initData() {
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.observeEvent<NetworkChangeEvent>(
            this,
            NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            // The network and block observers pass Lifecycle.State.CREATED, while the power event
            // below uses observeResumed instead.
            impressionTracker?.reset()
            viewModel.fetchTopNews(true)
        }
        // When media is blocked, refresh list
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.observeEvent<BlockMediaEvent>(
            this,
            BlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            impressionTracker?.reset()
            viewModel.fetchTopNews(true)
        }

        // refresh list
        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.observeEvent<BlockUserEvent>(
            this,
            BlockUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            impressionTracker?.reset()
            viewModel.fetchTopNews(true)
        }

        (EventViewModelProvider.getEventViewModel() as EventViewModel?)?.observeResumed<RefreshPowerEvent>(
            this,
            RefreshPowerEvent::class.java.name,
            Dispatchers.Main.immediate,
            false
        ) {
            // Does the same work as onResume: a full rebind, then an impression report for the
            // rows now on screen.
            adapter?.notifyDataSetChanged()
            reportVisibleItems()
        }

        // An empty result shows the retry view; items hide it and are listed with the ad slot
        // and the bottom item.
        viewModel.topNewsLiveData.observe(this, LambdaCallback(this, 15)::invoke)

        // A pull goes through refresh(), so it resets the tracker exactly as the bus events do.
        binding.refreshLayout.setOnRefreshListener {
            refresh()
        }
        binding.recyclerView.let { list ->
            list.itemAnimator = null
            list.adapter = adapter
            // Builds the tracker only once, so the reference held in impressionTracker never
            // changes after this point.
            if (impressionTracker == null) {
                impressionTracker =
                    TrackedFeedScrollListener(
                        fromTag = "HotNews",
                        onLoadMore = HotNewsBannedSource(this, 5)
                    ).apply {
                        reset()
                    }
            }
            impressionTracker?.let { list.addOnScrollListener(it) }
        }
    }

    fun refresh() {
        impressionTracker?.reset()
        viewModel.fetchTopNews(true)
    }

    private val topNewsWhat = 1

    /**
     * The handler uses the main looper, so handleMessage runs on the UI thread. It only acts on
     * messages whose what equals topNewsWhat.
     */
    private val topNewsHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == topNewsWhat) AnalyticsReporter.reportEventWithParams(
                "TopNews_Show",
                "From",
                "TopList"
            )
        }
    }

    override fun onDestroy() {
        // Removes the pending message before teardown, so the delayed event cannot fire after the
        // activity is gone.
        topNewsHandler.removeMessages(topNewsWhat)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        adapter?.notifyDataSetChanged()
        reportVisibleItems()
    }

    /**
     * Does nothing unless the list uses a LinearLayoutManager. For an empty list, the find methods
     * return RecyclerView.NO_POSITION, which is -1.
     */
    fun reportVisibleItems() {
        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.let {
            impressionTracker?.reportVisibleItems(
                recyclerView = binding.recyclerView,
                firstVisibleItemPosition = it.findFirstVisibleItemPosition(),
                lastVisibleItemPosition = it.findLastVisibleItemPosition(),
                layoutManager = it
            )
        }
    }

    companion object {

        const val DEFAULT_FLAG = 0

    }

    class HotNewsLauncher {
        companion object {

            /**
             * The from value is stored under the "from" key, which initViews reads and reports as
             * the screen's source.
             */
            fun start(
                activity: Activity?,
                from: String
            ) {
                Intent(activity, HotNewsActivity::class.java).also {
                    it.putExtra("from", from)
                    activity?.startActivity(it)
                }
            }

        }
    }

}
