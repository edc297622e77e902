/*
 * Loads stored push news into a RecyclerView with pull-to-refresh, and adds or removes a notice
 * row depending on notification permission. initView sets up the list, divider, refresh listener
 * and two event observers, then starts the first load. loadPushNews reads push records on the IO
 * dispatcher, builds News objects, drops blocked ones and passes the result to PushNewsListUpdater
 * on the main thread. The updater shares isLoadingPushNews and pendingScrollNewsId with this
 * fragment: it clears the flag when done and uses up the scroll target. onResume drops the
 * RecommendNewsNotice row once permission counts as accepted.
 */
package com.telrenia.android.localnews.ui.home.notice

import adapter.NoticeState
import adapter.PushHistoryAdapter
import android.app.NotificationManager
import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EmptyStateBinding2 as EmptyStateBinding
import app.ui.binding.FragmentPushNewsBinding
import app.newsclick.PrimaryActionFunction as EmptyStateInitializer
import app.newsclick.CallbackDispatcher as RefreshHandler
import com.telrenia.android.localnews.core.eventbus.NoticeBadgeRefreshEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.tencent.mmkv.MMKV
import com.telrenia.android.localnews.R
import app.decor.DividerDecoration
import viewmodel.events.EventViewModelProvider
import app.callbacks4.DispatchingAction as PermissionResultHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.notice.ClickHandler
import app.notice.ImageLoadHandler
import app.zalvevan.LazyInitializer as NewsDbInitializer
import app.notice.PushDividerChecker
import app.ui.callback2.NotificationPermissionManager
import app.ui.callback2.FragmentLauncherFactory as PermissionLauncher
import app.util2.AnalyticsReporter
import app.util2.BlockUserHelper
import app.util2.NewsCoroutines

class PushNewsFragment : BaseBindingFragment<FragmentPushNewsBinding>() {

    /**
     * Assigned in initView; reading it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var notificationPermissionManager: NotificationPermissionManager

    // The kind-0 lazy initializer gives the news database; PrimaryActionFunction kind 2 inflates the empty state.
    internal val newsDb: NewsDb by lazy { NewsDbInitializer(0)() as NewsDb }

    internal val emptyStateBinding: EmptyStateBinding? by lazy { EmptyStateInitializer(this, 2)() as EmptyStateBinding? }

    /**
     * Null until initView; its items are replaced by PushNewsListUpdater and filtered by
     * removeRecommendNotice.
     */
    internal var adapter: PushHistoryAdapter? = null

    /**
     * Blocks overlapping loads; set in loadPushNews and cleared at the end of
     * PushNewsListUpdater.update.
     */
    internal var isLoadingPushNews: Boolean = false
    /**
     * News id to scroll to after the next list update; 0 means none, and the updater resets it
     * once used.
     */
    internal var pendingScrollNewsId = 0L

    override fun createBinding(): FragmentPushNewsBinding =
        FragmentPushNewsBinding.inflate(layoutInflater, null, false)

    override fun initView() {
        val context = requireContext()
        childFragmentManager
        notificationPermissionManager =
            NotificationPermissionManager(context, PermissionResultHandler(this, 4), "PageSwitch", PermissionLauncher(this))
        adapter = PushHistoryAdapter(
            ClickHandler(this, 0),
            ImageLoadHandler(this)
        )
        binding?.apply {
            val dividerContext = requireContext()
            // Converts 1dp to pixels and truncates, so a density of 2.75 gives a 2 px divider.
            val dividerHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1f,
                dividerContext.resources.displayMetrics
            ).toInt()
            val divider = DividerDecoration(
                dividerContext,
                dividerHeight,
                ContextCompat.getColor(requireContext(), R.color.c3)
            )
            divider.edgeColor = ContextCompat.getColor(requireContext(), R.color.c1)
            divider.itemFilter = PushDividerChecker(this@PushNewsFragment)
            list.addItemDecoration(divider)
            list.adapter = this@PushNewsFragment.adapter
            this@PushNewsFragment.context?.let {
                swipeRefresh.setColorSchemeColors(ContextCompat.getColor(it, R.color.c5))
            }
            // The spinner is shown before the first load, and the updater turns it off when rows
            // are in place.
            swipeRefresh.isRefreshing = true
            loadPushNews(-1L)
            swipeRefresh.setOnRefreshListener(RefreshHandler(this@PushNewsFragment, 7))
        }

        EventViewModelProvider.getEventViewModel()
            ?.observe(this, RefreshUserEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
                refresh()
            }
        EventViewModelProvider.getEventViewModel()
            ?.observe(this, NoticeBadgeRefreshEvent::class.java.name, Lifecycle.State.CREATED, Dispatchers.Main.immediate, false) {
                // The badge event re-runs onResume only while resumed, so a paused fragment does
                // not redraw or drop the notice row.
                if (isResumed) {
                    onResume()
                }
            }
    }

    override fun initData() {}

    /**
     * The id lookup and the scroll both run on the main thread. Nothing happens when the
     * id is not in the list.
     */
    internal suspend fun scrollToNews(newsId: Long) {
        val index = withContext(Dispatchers.Main) {
            // Only PushNews rows can match, but LatestRecord and RecommendNewsNotice rows still
            // take positions, so the index is an adapter position.
            adapter?.items?.indexOfFirst { (it as? NoticeState.PushNews)?.news?.newsId == newsId }
                ?: RecyclerView.NO_POSITION
        }
        if (index != RecyclerView.NO_POSITION) {
            withContext(Dispatchers.Main) { binding?.list?.scrollToPosition(index) }
        }
    }

    // -1 keeps the pending scroll target unchanged
    fun loadPushNews(scrollToNewsId: Long) {
        // The id is stored before the busy check, so a request made during a running load still
        // scrolls once that load's updater finishes.
        if (scrollToNewsId != -1L) {
            pendingScrollNewsId = scrollToNewsId
        }
        if (isLoadingPushNews) {
            return
        }
        isLoadingPushNews = true
        lifecycleScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val entities = newsDb.newsDao().getPushNewsRecords("resident_push")
                .filter { it.title.isNotEmpty() && it.content.isNotEmpty() }
            // Read states for all ids come from one query, and each News takes its flag from the
            // row with the same newsId, or 0 when there is none.
            val readInfoMap = newsDb.newsDao().getNewsByIds(entities.map { it.newsId })
            val newsList = entities.map {
                News().apply {
                    newsId = it.newsId
                    title = it.title
                    content = it.content
                    orgImgUrl = it.imgUrl
                    imgUrl = it.imgUrl
                    isRead = readInfoMap.firstOrNull { read -> read.newsId == newsId }?.isRead ?: 0
                    mediaName = it.mediaName
                    commentCount = it.commentCount
                    // A count that is not a whole number, such as "1.2k", throws and ends this
                    // block; if readCount fails, likeCount is also left unset.
                    runCatching {
                        readCount = if (it.readCount.isEmpty()) 0 else it.readCount.toInt()
                        likeCount = if (it.likeCount.isEmpty()) 0 else it.likeCount.toInt()
                    }
                    objType = it.objType
                    userContentJson = it.userContentJson
                    electionContentJson = it.electionContentJson
                }
            }.filterNot { BlockUserHelper.isNewsBlocked(it) }
            // The updater touches views and the adapter, so it runs on the main dispatcher.
            withContext(Dispatchers.Main + NewsCoroutines.exceptionHandler) {
                PushNewsListUpdater(this@PushNewsFragment, newsList).update()
            }
        }
    }

    fun refresh() {
        binding?.apply {
            swipeRefresh.isRefreshing = true
            loadPushNews(-1L)
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsReporter.reportEvent("Home_Notice_PushNews_Show")
        val context = context
        if (context != null) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Permission counts as accepted only when system notifications are enabled and the
            // stored flag is true; a failed read counts as not accepted.
            var hasAcceptPermission = false
            if (manager.areNotificationsEnabled()) {
                hasAcceptPermission = try {
                    MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
            }
            // Without permission the rows are redrawn and the notice row is kept; with a null
            // context the method goes straight to removal.
            if (!hasAcceptPermission) {
                adapter?.notifyDataSetChanged()
                return
            }
        }
        removeRecommendNotice()
    }

    fun removeRecommendNotice() {
        // Skipped when not attached, since the adapter rows belong to a live view.
        if (!isAdded) {
            return
        }
        adapter?.run {
            if (items.isNotEmpty()) {
                val data = items.toMutableList()
                val result = data.filter { it !is NoticeState.RecommendNewsNotice }
                // A size difference shows that a notice row was removed; only then are the items
                // replaced and the list redrawn.
                if (data.size != result.size) {
                    val list = ArrayList(result)
                    items.clear()
                    items.addAll(list)
                    notifyDataSetChanged()
                }
            }
        }
    }
}
