/*
 * Shows the news stored for offline reading and lets the user open offline settings, delete the
 * stored items after confirming, and start a download while its progress is shown. init builds the
 * adapter and list decoration and subscribes to viewModel.offlineNewsList. onResume then reloads
 * on every visit, and each emitted list replaces the adapter's content and stops the refresh
 * spinner. initListeners wires the buttons and subscribes to event-bus events. Some events filter
 * the adapter's current list in place, some pass work to the sync helpers, and OfflineEvent drives
 * the download panel.
 */
package com.telrenia.android.localnews.ui.news.offline

import action.ActivityCallback
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import ol.BaseActivity
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.core.eventbus.OfflineEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.R
import app.util2.AnalyticsReporter as EventTracker
import utils.appScope
import common.dp
import app.util2.isRecentAction as isFastClick
import app.util2.setDebouncedClickListener as onClick
import databinding.ActivityOfflineNewsBinding
import decoration.NewsItemDecoration
import dialog.ConfirmDialog
import eventbus.EventBusCore
import eventbus.EventBusProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import adapter.NewsFeedAdapter as NewsAdapter
import util.ToastUtil
import viewmodel.OfflineNewsViewModel
import widget.DownloadTipView

class OfflineNewsActivity :
    BaseActivity<ActivityOfflineNewsBinding>() {

    /**
     * Built with a plain constructor, so each activity instance gets its own view model.
     */
    private val viewModel = OfflineNewsViewModel()
    private var adapter: NewsAdapter? = null
    /**
     * Only touched when a download begins (OfflineEvent state 0), where the null-safe call does
     * nothing while it is null.
     */
    private var downloadTipView : DownloadTipView? = null

    /**
     * Shows the spinner and turns off the pull gesture so the user cannot start a second refresh.
     * The list observer clears isRefreshing, but nothing shown here sets isEnabled back to true.
     */
    fun startRefreshing() {
        binding.swipeRefresh.run {
            isRefreshing = true
            isEnabled = false
            setColorSchemeColors(ContextCompat.getColor(context, R.color.c5))
        }
    }

    /**
     * The adapter is created before the decoration and observer that read it. Both reach it
     * through adapter?, so a null adapter only skips their work.
     */
    override fun init() {
        setToolbarTitle(getString(R.string.App_Menu_Offline_News))
        // Falls back to an empty string when the intent has no "from" extra; Launcher.start always
        // puts "Me".
        EventTracker.logEventWithParam("Sum_OffLineNews_Show", "From", intent?.getStringExtra("from")?:"")
        mToolbarBinding.actionRightMainMenu.setImageResource(R.drawable.icon_line_set)
        adapter =
            NewsAdapter(this@OfflineNewsActivity, clickShare = { item, newsItem ->
                ShareBottomSheetFragment.newInstance(item.news)
                    .show(supportFragmentManager, "")
            }, clickComment = { item, newsItem ->
                CommentActivity.start(this, item.news, newsItem.adapterPosition)
            }).also {
                // Set before the adapter is attached to the list.
                it.offlineMode = true
            }
        // With no item animator, the lists submitted by the filters and the observer replace rows
        // without change animations.
        binding.listOfflineNews.itemAnimator = null
        binding.listOfflineNews.adapter = adapter
        // Adds 6dp spacing and a divider color to every item, plus a bottom offset that depends on
        // the item's type.
        binding.listOfflineNews.addItemDecoration(
            NewsItemDecoration(
                this,
                6.dp().toInt(),
                ContextCompat.getColor(this, R.color.c1_1)
            )
                .apply {
                    // Post items get more room below them than plain news items
                    extraBottomOffset = { position ->
                        val item = adapter?.currentList?.getOrNull(position)
                        if (item is NewsModel.ElectionDiscussItem ||
                            item is NewsModel.NorPostItem
                        ) {
                            // For example, a NorPostItem at position 3 gets 40dp of extra space
                            // while a CommonNewsItem gets 0. A position past the end of
                            // currentList gives null, which also gets 0.
                            40.dp().toInt()
                        } else {
                            0
                        }
                    }
                })

        // Each emission replaces the whole list, and also ends a refresh started by
        // startRefreshing.
        viewModel.offlineNewsList.observe(this@OfflineNewsActivity) {
            adapter?.submitList(it)
            binding.swipeRefresh.isRefreshing = false
        }
        // When a download is already running, the progress panel is shown instead of the spinner.
        // Otherwise the spinner runs until the first load from onResume arrives.
        if (OfflineDownloader.isDownloading) {
            binding.viewDownload.visibility = View.VISIBLE
            EventTracker.logEvent("Sum_OffLineNews_LoadingDetail_Show")
        } else {
            startRefreshing()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from settings or comments reloads the stored news.
        // It uses appScope rather than lifecycleScope, so the load is not cancelled when the
        // activity stops.
        appScope.launch {
            viewModel.loadOfflineNews()
        }
    }

    override fun inflateBinding(parent: ViewGroup): ActivityOfflineNewsBinding =
        ActivityOfflineNewsBinding.inflate(layoutInflater, parent, false)

    override fun initListeners() {
        mToolbarBinding.actionRightMainMenu.onClick {
            EventTracker.logEvent("Sum_OffLineNews_Setting_Click")
            startActivity(Intent(this@OfflineNewsActivity, OfflineSettingActivity::class.java))
        }

        // The confirm dialog gets ActivityCallback built from this activity and the code 1, which
        // carries the user's confirmation back.
        binding.btnDel.onClick {
            EventTracker.logEvent("Sum_OffLineNews_Delete_Click")
            ConfirmDialog().also {
                it.title = getString(R.string.App_OffLineNews_Check)
                it.onConfirm = ActivityCallback(this@OfflineNewsActivity, 1)
            }.show(supportFragmentManager, "")
        }

        binding.btnDownload.onClick {
            // A second guard on top of the debounced listener: a tap that counts as a recent
            // action does not start another download.
            if (!isFastClick()) {
                EventTracker.logEvent("Sum_OffLineNews_Download_Click")
                appScope.launch {
                    startDownload()
                }
            }
        }

        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            NoInterestedEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: NoInterestedEvent ->
            val list = ArrayList<NewsModel>()
            // Builds a new list holding every item except news-carrying items whose newsId matches
            // the event. map is used only for its side effect. For example, [A(id 5), B(id 7),
            // other] with newsId 7 becomes [A, other]. Item types not matched by the when are
            // always kept.
            adapter?.let {
                it.currentList.map { model ->
                    when (model) {
                        is NewsModel.CommonNewsItem -> {
                            if (event.newsId != model.news.newsId) {
                                list.add(model)
                            } else {
                                Unit
                            }
                        }
                        is NewsModel.ElectionDiscussItem -> {
                            if (event.newsId != model.news.newsId) {
                                list.add(model)
                            } else {
                                Unit
                            }
                        }
                        is NewsModel.NorPostItem -> {
                            if (event.newsId != model.news.newsId) {
                                list.add(model)
                            } else {
                                Unit
                            }
                        }
                        else -> {
                            list.add(model)
                        }
                    }
                }
                it.submitList(list)
            }
        }

        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            BlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: BlockMediaEvent ->
            val list = ArrayList<NewsModel>()
            // Only CommonNewsItem entries are compared by mediaId. Election and post items stay
            // even if they share that media.
            adapter?.let {
                it.currentList.map { model ->
                    when (model) {
                        is NewsModel.CommonNewsItem -> {
                            if (event.mediaId != model.news.mediaId) {
                                list.add(model)
                            } else {
                                Unit
                            }
                        }
                        else -> {
                            list.add(model)
                        }
                    }
                }
                it.submitList(list)
            }
        }

        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            BlockUserEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: BlockUserEvent ->
            val list = ArrayList<NewsModel>()
            // Only post-style items are compared by the author's userId, read from
            // realElectionContent or userContentFromJson. Plain news items are always kept.
            adapter?.let {
                it.currentList.map { model ->
                    when (model) {
                        is NewsModel.ElectionDiscussItem -> {
                            if (!(model.news.realElectionContent?.userId == event.userId)) {
                                list.add(model)
                            } else {
                                Unit
                            }
                        }
                        is NewsModel.NorPostItem -> {
                            if (!(model.news.userContentFromJson?.userId == event.userId)) {
                                list.add(model)
                            } else {
                                Unit
                            }
                        }
                        else -> {
                            list.add(model)
                        }
                    }
                }
                it.submitList(list)
            }
        }

        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            LikeShareEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: LikeShareEvent ->
            lifecycleScope.launch {
                syncLikeShare(event)
            }
        }

        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            AddCommentEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: AddCommentEvent ->
            lifecycleScope.launch {
                syncAddComment(event)
            }
        }

        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            DelCommentEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: DelCommentEvent ->
            lifecycleScope.launch {
                syncDelComment(event)
            }
        }

        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this,
            OfflineEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { event: OfflineEvent ->
            when(event.state){
                // Download start sets up the panel: the bar's max is the total and the counters
                // show the position. For example, total 20 and position 0 show "0" and "/20".
                0 -> {
                    downloadTipView?.visibility = View.GONE
                    binding.btnDownload.setBackgroundResource(R.drawable.bg_radius4_c2)
                    binding.tvDownload.text = getString(R.string.App_OffLineNews_Cancel)
                    binding.ivDownload.visibility = View.GONE
                    binding.viewDownload.visibility = View.VISIBLE
                    binding.progressBar.max = event.total
                    binding.progressBar.progress = event.position
                    binding.tvPosition.text = event.position.toString()
                    binding.tvTotal.text = "/${event.total}"
                    EventTracker.logEvent("Sum_OffLineNews_LoadingDetail_Show")
                }
                // Progress update: only the position changes. Continuing the example, position 5
                // makes the counters read "5/20" and moves the bar a quarter of the way.
                1 -> {
                    binding.tvPosition.text = event.position.toString()
                    binding.progressBar.progress = event.position
                }
                // State 3 only shows a toast and leaves the panel as it is.
                3 -> {ToastUtil.show(R.string.App_OffLineNews_NoNews)}
                else -> {appScope.launch {
                    handleOfflineState()
                }}
            }
        }
    }

    /**
     * The single entry point shown here. It tags the launch with "from" = "Me", which init logs,
     * and does nothing when the activity is null.
     */
    companion object Launcher {
        fun start(activity: Activity?) {
            activity?.startActivity(
                Intent(
                    activity,
                    OfflineNewsActivity::class.java
                ).apply {
                    putExtra("from", "Me")
                })
        }
    }
}
