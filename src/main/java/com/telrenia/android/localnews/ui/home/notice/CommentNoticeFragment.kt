/*
 * Shows a list of notices in a swipe-to-refresh RecyclerView, whose adapter's data is the single
 * list every update works on. initView builds the adapter, divider rules and scroll tracker.
 * initListener wires the view model's LiveData and two event-bus events to handlers. Each handler
 * copies adapter.data, edits the copy and hands it back through setList, then recomputes the empty
 * view. onResume fetches on the first resume only and decides whether recommended-news entries
 * stay, based on notification permission and a stored flag.
 */
package com.telrenia.android.localnews.ui.home.notice

import app.callbacks3.FragmentFactory
import adapter.NoticeAdapter
import adapter.TrackedFeedScrollListener
import android.app.NotificationManager
import android.content.Context
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.AcceptLocalNoticeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import app.ui.binding.ActivityNoticeListBinding
import app.ui.binding.LayoutCommentNoticeEmptyBinding as NoticeEmptyLayoutBinding
import com.telrenia.android.localnews.model.NoticeModel
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.tencent.mmkv.MMKV
import app.decor.DividerDecoration
import app.display.DisplayUtils
import eventbus.EventBusCore as AppEventBus
import eventbus.EventBusProvider as AppEventBusProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.notice.NoticeActionHandler
import app.ui.callback2.FragmentLauncherFactory as FragmentPermissionHost
import app.ui.callback2.NotificationPermissionManager
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener as clickWithTrigger
import app.news.home.NoticeViewModel

class CommentNoticeFragment : BaseBindingFragment<ActivityNoticeListBinding>() {

    /**
     * Created in initView and null before then; its callback removes recommended-news entries.
     */
    private var pageSwitchFragment: NotificationPermissionManager? = null

    /**
     * Read from the "KEY_IS_CONTENT" argument, default 0. It is passed as the fetch type and as
     * the adapter's notifyId, and picks the analytics source: 1 gives "Notifications_Post", any
     * other value gives "Notifications_Mention".
     */
    private var isContentType = 0
    /** The content type and permission manager under the names the click handler reads (NoticeActionHandler). */
    val contentType get() = isContentType
    val pageSwitcher get() = pageSwitchFragment

    /**
     * Null until initView runs with an attached activity; every list update uses ?. on it, so
     * updates arriving before then are dropped.
     */
    var adapter: NoticeAdapter? = null
    /**
     * Created only once, guarded by the null check in initView. The lambda reports commentId for a
     * NoticeItem, docId for a RecommendNewsNotice and null for any other item.
     */
    private var trackedFeedScrollListener: TrackedFeedScrollListener? = null

    val viewModel = NoticeViewModel()
    /** The loading dialog its loading observer shows and hides (FragmentFactory kind 0: LoadingDialogFragment). */
    val loadingDialog = lazy(FragmentFactory(0))

    /**
     * Makes onResume fetch only on the first resume; later reloads come from the swipe, the update
     * button, notificationLauncher or refreshLiveData.
     */
    private var firstResume: Boolean = true

    /**
     * Inflates the empty layout on first read. Because lazy caches its result, reading it while
     * binding is null leaves it null for good.
     */
    private val emptyView: NoticeEmptyLayoutBinding? by lazy {
        binding?.empty?.inflate()?.let {
            NoticeEmptyLayoutBinding.bind(it)
        }
    }

    private val cachedNotices by lazy {
        ArrayList<NoticeModel>()
    }

    /**
     * Registered as a field so registration happens before the fragment is created; any result,
     * whatever its code, strips recommended-news entries.
     */
    val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        removeRecommendNotices()
    }

    /**
     * Any result reloads the list from the start.
     */
    val notificationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            fetchNotices(true)
        }

    /**
     * Starts true, so no appeal event is reported until onResume or a RefreshUserEvent clears it;
     * eventAppealShow sets it back after reporting, which gives at most one report per reset.
     */
    private var appealShowed = true

    // Drops dividers left at the edges of the list after items were removed
    fun trimDividers(list: MutableList<NoticeModel>) {
        // Removes at most one divider at each edge, e.g. [Divider, NoticeItem, Divider] becomes
        // [NoticeItem].
        if (list.isNotEmpty()) {
            // A lone recommendation followed by a divider, e.g. [RecommendNewsNotice, Divider],
            // becomes [RecommendNewsNotice].
            if (list.size == 2 && list.first() is NoticeModel.RecommendNewsNotice
                && list[1] is NoticeModel.NoticeDividerItem
            ) {
                list.removeAt(1)
            }
            if (list.first() is NoticeModel.NoticeDividerItem) {
                list.removeAt(0)
            }
            if (list.last() is NoticeModel.NoticeDividerItem) {
                list.removeAt(list.size - 1)
            }
        }
    }

    override fun createBinding() = ActivityNoticeListBinding.inflate(layoutInflater)

    override fun initView() {
        // Nothing is built when the fragment is not attached.
        context ?: return
        isContentType = arguments?.getInt("KEY_IS_CONTENT", 0) ?: 0
        val context = requireContext()
        childFragmentManager
        pageSwitchFragment = NotificationPermissionManager(
            context, { removeRecommendNotices() }, "PageSwitch", FragmentPermissionHost(this)
        )
        val activity = activity ?: return
        // The adapter gets the content type as notifyId so it can tell the two list kinds apart.
        adapter = NoticeAdapter(activity, NoticeActionHandler(this, activity)).apply {
            notifyId = isContentType
        }
        binding?.run {
            swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(
                    activity, R.color.c5
                )
            )
            swipeRefresh.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    fetchNotices(true)
                }
            })
            val context1 = requireContext()
            // Dividers are 1 dp thick in color c3, with edgeColor c1.
            list.addItemDecoration(DividerDecoration(context1,
                DisplayUtils.dp2px(context1, 1).toInt(),
                ContextCompat.getColor(requireContext(), R.color.c3)).apply {
                edgeColor = ContextCompat.getColor(requireContext(), R.color.c1)
                itemFilter = object : DividerDecoration.ItemFilter {
                    // A divider is drawn under time, notice and banned-tip rows, and under a
                    // divider only at position 0 or when the next row is a NoticeItem or
                    // NoticeTimeItem. For [Divider, RecommendNewsNotice], position 0 passes and
                    // position 1 does not.
                    override fun accepts(position: Int): Boolean {
                        val item = adapter?.data?.getOrNull(position)
                        return (position == 0 && item is NoticeModel.NoticeDividerItem) ||
                                item is NoticeModel.NoticeTimeItem ||
                                item is NoticeModel.NoticeItem ||
                                item is NoticeModel.BannedTipItem ||
                                (item is NoticeModel.NoticeDividerItem && adapter?.data?.getOrNull(
                                    position + 1
                                ) is NoticeModel.NoticeItem) || (item is NoticeModel.NoticeDividerItem && adapter?.data?.getOrNull(
                            position + 1
                        ) is NoticeModel.NoticeTimeItem)
                    }
                }
            })

            // With no animator, setList and notifyDataSetChanged redraw rows without change
            // animations.
            list.itemAnimator = null
            // activity_notice_list.xml gives the list no LayoutManager.
            list.layoutManager = LinearLayoutManager(activity)
            list.adapter = adapter

            if (trackedFeedScrollListener == null) {
                trackedFeedScrollListener =
                    TrackedFeedScrollListener("notice") { model, position ->
                        model.data?.let {
                            (it as? NoticeModel.NoticeItem)?.run {
                                notice.commentId
                            } ?: (it as? NoticeModel.RecommendNewsNotice)?.run {
                                news.docId
                            }
                        }
                    }
                trackedFeedScrollListener?.enableLog()
            }
            trackedFeedScrollListener?.let {
                // The listener is added on every initView run.
                list.addOnScrollListener(it)
            }
        }
    }

    override fun initListener() {
        binding?.run {
            // The debounced click reloads from the start.
            tvUpdate.clickWithTrigger {
                fetchNotices(true)
            }
        }
        viewModel.run {
            noticeListLiveData.observe(this@CommentNoticeFragment) {
                // Trims a copy of the emitted list; updateEmptyState and eventAppealShow then read
                // adapter.data, so they must run after setList.
                val newList = it.toMutableList()
                trimDividers(newList)
                adapter?.setList(newList)
                binding?.swipeRefresh?.isRefreshing = false
                updateEmptyState()
                eventAppealShow()
            }
            selectedNewsLiveData.observe(this@CommentNoticeFragment) {
                // Only redraws; the list itself is unchanged.
                adapter?.notifyDataSetChanged()
            }
            loadingLiveData.observe(this@CommentNoticeFragment) {
                // While loading, the update button is hidden and the spinner shown; when loading
                // ends, only the spinner is cleared.
                if (it) {
                    binding?.let { binding ->
                        binding.tvUpdate.visibility = View.GONE
                        binding.swipeRefresh.isRefreshing = true
                    }
                } else {
                    binding?.swipeRefresh?.isRefreshing = false
                }
            }
            // 屏蔽某些评论
            userStateLiveData.observe(this@CommentNoticeFragment) { pair ->
                lifecycleScope.launch { removeBlockedNotices(pair) }
            }
            refreshLiveData.observe(this@CommentNoticeFragment) {
                fetchNotices(true)
            }
            // 设置推送
            noticeFlagLiveData.observe(this@CommentNoticeFragment) { triple ->
                lifecycleScope.launch { updateNoticeFlag(triple) }
            }
        }

        // Clearing appealShowed lets the banned-tip appeal be reported again after a user refresh.
        val onRefreshUser: (RefreshUserEvent) -> Unit = {
            appealShowed = false
            eventAppealShow()
        }
        // Both handlers are registered with this fragment as owner, the event class name as key,
        // CREATED as the minimum state and Main.immediate as dispatcher.
        val minActiveState = Lifecycle.State.CREATED
        (AppEventBusProvider.getEventBus() as AppEventBus?)?.observeEvent(
            this, RefreshUserEvent::class.java.name, minActiveState,
            Dispatchers.Main.immediate, false, onRefreshUser
        )
        val onAcceptLocalNotice: (AcceptLocalNoticeEvent) -> Unit = {
            removeRecommendNotices()
        }
        (AppEventBusProvider.getEventBus() as AppEventBus?)?.observeEvent(
            this, AcceptLocalNoticeEvent::class.java.name, minActiveState,
            Dispatchers.Main.immediate, false, onAcceptLocalNotice
        )
    }

    fun updateEmptyState() {
        binding?.run {
            // With data empty, the empty view shows and the list hides; with data
            // [RecommendNewsNotice], both show so the recommendation stays visible; otherwise only
            // the list shows.
            if (adapter?.data?.isEmpty() == true
                || adapter?.data?.size == 1 && adapter?.data?.toMutableList()?.first() is NoticeModel.RecommendNewsNotice) {
                emptyView?.root?.visibility = View.VISIBLE
                if (adapter?.data?.isEmpty() == true) {
                    list.visibility = View.GONE
                } else {
                    list.visibility = View.VISIBLE
                }
            } else {
                emptyView?.root?.visibility = View.GONE
                list.visibility = View.VISIBLE
            }
        }
    }

    /** Flips the push flag of the notices the triple names (the noticeFlagLiveData observer runs this). */
    suspend fun updateNoticeFlag(triple: Triple<*, *, *>) {
        // The copy is shallow, so changeOpenNotify mutates the same NoticeItem objects the adapter
        // holds.
        adapter?.data?.toMutableList()?.let { list ->
            var changedFlag = 0
            list.forEach { item ->
                if (item is NoticeModel.NoticeItem) {
                    // A third value of 0L matches on commentId alone, e.g. (_, 42L, 0L) toggles
                    // every notice with commentId 42; any other value must also equal replyId.
                    if (triple.third == 0L) {
                        if (triple.second == item.notice.commentId) {
                            item.notice.changeOpenNotify()
                            changedFlag = item.notice.noticeFlag
                        }
                    } else {
                        if (triple.second == item.notice.commentId && triple.third == item.notice.replyId) {
                            item.notice.changeOpenNotify()
                            changedFlag = item.notice.noticeFlag
                        }
                    }
                }
            }
            // changedFlag holds the flag of the last match and stays 0 when nothing matched, and
            // is sent either way. After the IO write, execution resumes on lifecycleScope's main
            // dispatcher to call setList.
            withContext(Dispatchers.IO) {
                viewModel.updateNoticeSettings(triple.second, triple.third, changedFlag)
            }
            adapter?.setList(list)
            updateEmptyState()
        }
    }

    /** Drops the blocked user's notices and every banned tip (the userStateLiveData observer runs this). */
    suspend fun removeBlockedNotices(pair: Pair<*, *>) {
        // removeIf runs on the IO dispatcher over the copy and returns true only if something was
        // removed. Only then are dividers trimmed and the list reapplied.
        adapter?.data?.toMutableList()?.let { list ->
            val isRemove = withContext(Dispatchers.IO) {
                list.removeIf {
                    (it is NoticeModel.NoticeItem && it.news?.userDocId == pair.first) ||
                            it is NoticeModel.BannedTipItem
                }
            }
            if (isRemove) {
                trimDividers(list)
                adapter?.setList(list)
                updateEmptyState()
            }
        }
    }

    fun fetchNotices(refresh: Boolean) {
        if (refresh) {
            // Only a refresh shows the spinner and hides the update button; both calls pass
            // refresh to the view model unchanged.
            binding?.run {
                tvUpdate.visibility = View.GONE
            }
            binding?.swipeRefresh?.isRefreshing = true
        }
        // Scroll tracking is switched on again before each fetch.
        trackedFeedScrollListener?.isEnable = true
        viewModel.fetch(
            type = isContentType,
            refresh = refresh
        )
    }

    override fun onResume() {
        super.onResume()

        if (firstResume) {
            fetchNotices(true)
            firstResume = false
        }

        AnalyticsReporter.reportEvent("Home_Notice_Content_Show")
        // Reset on every resume so a banned tip can be reported once per visit.
        appealShowed = false
        eventAppealShow()

        val context = context
        if (context != null) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Notifications count as allowed only if the system allows them and the flag stored
            // under "KEY_HAS_ACCEPT_PERMISSION", read through b, is true. A failed read counts as
            // false.
            val allowNotice = if (notificationManager.areNotificationsEnabled()) {
                try {
                    MMKV.defaultMMKV().b("KEY_HAS_ACCEPT_PERMISSION", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
            } else {
                false
            }
            // Without permission the recommendations stay and rows are redrawn; with permission,
            // or with no context, they are removed below.
            if (!allowNotice) {
                adapter?.notifyDataSetChanged()
                return
            }
        }
        removeRecommendNotices()
    }

    /**
     * Reports "UserBlocked_Appeal_Show" once when the current list holds a BannedTipItem and
     * appealShowed was cleared; the list is copied before the coroutine, so later changes to the
     * list don't affect the check.
     */
    private fun eventAppealShow() {
        if (!isAdded) {
            return
        }
        adapter?.data?.run {
            if (isNotEmpty()) {
                val list = toMutableList()
                lifecycleScope.launch {
                    withContext(Dispatchers.Main) {
                        if (!appealShowed) {
                            if (list.firstOrNull { it is NoticeModel.BannedTipItem } != null) {
                                val from = if (isContentType == 1) "Notifications_Post" else "Notifications_Mention"
                                AnalyticsReporter.reportEventWithParams(
                                    "UserBlocked_Appeal_Show", "From", from
                                )
                                appealShowed = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Skipped when detached. setList runs only when filtering dropped an item, which avoids a
     * redraw when there was nothing to remove.
     */
    fun removeRecommendNotices() {
        if (!isAdded) {
            return
        }
        adapter?.data?.run {
            if (isNotEmpty()) {
                val list = toMutableList()
                val newList = list.filterNot { it is NoticeModel.RecommendNewsNotice }

                if (list.size != newList.size) {
                    adapter?.setList(newList)
                }
            }
        }
    }

}
