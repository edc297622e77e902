/*
 * Base fragment for vertically paged video feeds: it puts a VideoPagerAdapter into a vertical
 * ViewPager2 and registers a VideoPageChangeCallback that gets this fragment. pageSelect keeps
 * currentNews and adapter.currentNewsId in step with the shown page, toggles the banner views,
 * saves read state and position through DbNewsRepository on IO, and reports per-video view time.
 * onResume sets fromSource from the concrete subclass, loads data through the subclass once, and
 * resumes the holder at currentPosition; onPause pauses that holder and reports watch time.
 * Event-bus observers set up in initListener rely on currentNews, and every view step is skipped
 * while binding is null.
 */
package com.telrenia.android.localnews.ui.home.video

import adapter.VideoPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.lang.ListUtils
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.CommentListActivityUpdateCommentCountEvent
import com.telrenia.android.localnews.core.eventbus.DelCommentEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.db.NewsDb
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.event.CoreFunctionUseEvent
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.dialog.VideoHotNewsDialogFragment
import com.telrenia.android.localnews.ui.video.VideoFavorDetailFragment
import com.telrenia.android.localnews.ui.video.VideoMediaHomeDetailFragment
import com.telrenia.android.localnews.ui.video.VideoPushNoticeDetailFragment
import com.telrenia.android.localnews.ui.video.VideoReadDetailFragment
import com.telrenia.android.localnews.ui.video.VideoSearchDetailFragment
import com.telrenia.android.localnews.ui.video.VideoSingleDetailFragment
import app.event.ColorRes
import app.event.Dismissible
import app.ui.binding.HomeVideoBinding
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import news.repository.DbNewsRepository
import app.util2.AnalyticsReporter
import app.util2.isSwipeIndicatorVisible
import app.video.VideoItem
import app.video.VideoPageChangeCallback
import app.video.VideoPageSelectRunnable

abstract class BaseVideoFragment : BaseBindingFragment<HomeVideoBinding>() {

    /**
     * Created in initView and kept so onDestroy can unregister the same instance; null until
     * initView runs.
     */
    var pageChangeCallback: VideoPageChangeCallback? = null

    /**
     * News of the page last handled by pageSelect; onPause, onResume and the NoInterested and
     * BlockMedia handlers do nothing while it is null.
     */
    var currentNews: News? = null
    /**
     * Millisecond start of the current page; pageSelect resets it only when the selected id
     * differs from currentNews.
     */
    var pageStartTime = System.currentTimeMillis()
    /**
     * Adapter position used to find the current holder in onPause and onResume, and the item in
     * setVideoList and reportWatchTime.
     */
    var currentPosition = 0
    /**
     * False until the first onResume ends; pageSelect saves read state only when true, and
     * onResume resumes playback only if it was already true.
     */
    var isPageReady = false
    val maxPreloadCount = 3
    var isFirstLoad = true
    /**
     * Epoch seconds of the last VideoView_Time report; e.g. a report at 1,000,100 s after one at
     * 1,000,040 s sends 60, then moves this forward.
     */
    var lastReportTime = System.currentTimeMillis() / 1000L
    /**
     * Sent as From in VideoView_Time and recomputed on every onResume.
     */
    var fromSource = "Other"
    /**
     * Set in initView to true exactly when savedNewsId is nonzero.
     */
    open var hasSavedPosition = false

    /**
     * refreshData sets this back to true before each network load.
     */
    open var shouldRefresh = true

    var isFirstResume = true
    var selectedPosition = -1

    companion object {
        var sInstanceCount = 0
    }

    /**
     * Built at construction with an empty list, so it exists before and after the view; onDestroy
     * sends each item a release payload.
     */
    val adapter = VideoPagerAdapter(arrayListOf())
    /**
     * Opened from the application object, so it does not depend on the fragment being attached.
     */
    val newsDb: NewsDb = NewsDb.getDatabase(NewsApplication.application)
    val newsRepository: DbNewsRepository = DbNewsRepository(newsDb)

    var savedNewsId: Long = 0

    /**
     * Cleared by refreshData before each network load.
     */
    var pendingTag = ""

    /**
     * True only when a binding exists and the swipe indicator is hidden; a null binding gives null
     * == false, which is false.
     */
    final override fun shouldLoadData(): Boolean {
        return (binding as HomeVideoBinding?)?.refreshLayout?.isSwipeIndicatorVisible() == false
    }

    /**
     * Inflates with no parent; onCreateView instead inflates against the real container.
     */
    final override fun createBinding(): HomeVideoBinding {
        return HomeVideoBinding.inflate(layoutInflater, null)
    }

    override fun initView() {
        (binding as HomeVideoBinding?)?.apply {
            // 初始化视频
            hasSavedPosition = savedNewsId != 0L
            // The adapter is attached before the callback is registered, so the callback sees
            // pages that already have items.
            viewPager.adapter = adapter
            viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
            pageChangeCallback = VideoPageChangeCallback(this@BaseVideoFragment)
            // The same instance is kept in the field so onDestroy can unregister it.
            viewPager.registerOnPageChangeCallback(pageChangeCallback!!)
        }
    }

    /**
     * Turns the refresh indicator on and subscribes to bus events at CREATED state on
     * Main.immediate, so handlers run on the main thread while the fragment is at least created.
     */
    override fun initListener() {
        (binding as HomeVideoBinding?)?.apply {
            refreshLayout.apply {
                // Starting with the indicator on makes needsLoadingState true and shouldLoadData
                // false until the indicator is turned off.
                isRefreshing = true
                setColorSchemeColors(
                    ContextCompat.getColor(requireContext(), ColorRes.c5)
                )
                // Pull-to-refresh goes through refreshData, which also resets pendingTag and the
                // adapter's current id.
                setOnRefreshListener { refreshData() }
            }
        }
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this,
            LikeShareEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { e: LikeShareEvent -> app.callbacks2.ActionDispatcher2(this, 4)(e) }
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this,
            AddCommentEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { e: AddCommentEvent -> app.callbacks2.ActionDispatcher3(this, 6)(e) }
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this,
            AddReplyEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { e: AddReplyEvent -> app.callbacks2.UiActionHandler(this, 5)(e) }
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this,
            DelCommentEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { e: DelCommentEvent -> app.callbacks2.CaseDispatchFunction(this, 5)(e) }
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this,
            CommentListActivityUpdateCommentCountEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { e: CommentListActivityUpdateCommentCountEvent -> app.callbacks2.LambdaCallback(this, 2)(e) }
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this,
            NoInterestedEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: NoInterestedEvent ->
            currentNews?.let { news ->
                lifecycleScope.launch(Dispatchers.IO) {
                    // currentNews is captured when the event arrives, so a later page change does
                    // not alter which id is written; the suspend database writes run on IO.
                    initListenerSaveCoroutine(this@BaseVideoFragment, news)
                }
            }
        }
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this,
            BlockMediaEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: BlockMediaEvent ->
            currentNews?.let { news ->
                lifecycleScope.launch(Dispatchers.IO) {
                    // Same capture-then-write pattern as for NoInterestedEvent, through the
                    // private helper.
                    initListenerSaveCoroutine2(this@BaseVideoFragment, news)
                }
            }
        }
    }

    /**
     * Opposite of shouldLoadData while a binding exists; both are false when binding is null.
     */
    final override fun needsLoadingState(): Boolean {
        return (binding as HomeVideoBinding?)?.refreshLayout?.isSwipeIndicatorVisible() == true
    }

    /**
     * Without a container nothing is inflated and binding stays unset, so every binding?.apply
     * block in this class is then skipped.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (container != null) {
            val videoBinding = HomeVideoBinding.inflate(layoutInflater, container)
            binding = videoBinding
            return videoBinding.root
        }
        return null
    }

    override fun onDestroy() {
        (binding as HomeVideoBinding?)?.apply {
            // 释放视频
            adapter.apply {
                // Each position receives releasePayload before super.onDestroy, so every bound
                // holder is told to release.
                for (i in 0 until videoItems.size) {
                    notifyItemChanged(i, releasePayload)
                }
            }
            pageChangeCallback?.let {
                viewPager.unregisterOnPageChangeCallback(it)
            }
        }
        super.onDestroy()
    }

    /**
     * On dismiss, either shows the hot-news guide dialog, chaining HotNewsResetListener to its
     * dismissal, or hides the banner and sends playPayload to the item at position.
     */
    class HotNewsDismissListener(
        private val fragment: BaseVideoFragment,
        private val position: Int
    ) : Dismissible {
        override fun dismiss() {
            if (VideoHotNewsDialogFragment.GuideChecker.shouldShowGuide()) {
                VideoHotNewsDialogFragment()
                    .showWithDismissListener(
                        fragment.childFragmentManager,
                        HotNewsResetListener(fragment, position)
                    )
            } else {
                fragment.hideBannerAd()
                fragment.adapter.apply {
                    // Unlike the reset listeners, autoPlay is left as it is here.
                    notifyItemChanged(position, playPayload)
                }
            }
        }

        /**
         * Run when the guide dialog closes; clears autoPlay before sending playPayload to
         * position.
         */
        class HotNewsResetListener(
            private val fragment: BaseVideoFragment,
            private val position: Int
        ) : Dismissible {
            override fun dismiss() {
                fragment.hideBannerAd()
                fragment.adapter.apply {
                    autoPlay = false
                    notifyItemChanged(position, playPayload)
                }
            }
        }
    }

    /**
     * Same steps as HotNewsResetListener, for dialogs that are not part of the guide chain.
     */
    class ResetItemListener(
        private val fragment: BaseVideoFragment,
        private val position: Int
    ) : Dismissible {
        override fun dismiss() {
            fragment.hideBannerAd()
            fragment.adapter.apply {
                autoPlay = false
                notifyItemChanged(position, playPayload)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // autoPlay stays true while paused; onResume sets it back to false.
        adapter.autoPlay = true
        currentNews?.let {
            it.onlyIdTitle()
            (binding as HomeVideoBinding?)?.apply {
                if (viewPager.childCount != 0) {
                    // The first child of ViewPager2 is checked as a RecyclerView, and the holder
                    // for currentPosition is null if that page is not laid out.
                    val recyclerView = viewPager[0]
                    if (recyclerView is RecyclerView) {
                        val holder = recyclerView.findViewHolderForAdapterPosition(currentPosition)
                        holder?.let { viewHolder ->
                            if (viewHolder is VideoPagerAdapter.WebViewHolder) {
                                // Web holders pause by position, ExoPlayer holders by pause2.
                                viewHolder.pauseVideo(currentPosition)
                            }
                            if (viewHolder is VideoPagerAdapter.ExoVideoViewHolder) {
                                viewHolder.pause2()
                            }
                        }
                    }
                }
            }
            val duration = System.currentTimeMillis() - pageStartTime
            currentNews?.onlyIdTitle()
            // Whole seconds by integer division: a page started at 10,000 ms and paused at 12,500
            // ms gives 2500 ms and "2"; 900 ms is not reported.
            val seconds = duration / 1000
            if (duration > 1000) {
                currentNews?.let { watchedNews ->
                    watchedNews.onlyIdTitle()
                    // This scope is not tied to the fragment lifecycle, so the report is still
                    // sent after the view goes away.
                    CoroutineScope(Dispatchers.IO).launch {
                        AnalyticsReporter.reportEventWithVarArgs(
                            "VideoView_Duration",
                            "NewsID", watchedNews.newsId.toString(),
                            "Times", "$seconds"
                        )
                    }
                }
            }
        }
        // Runs on every pause, even with no currentNews, and on the calling thread.
        reportWatchTime()
    }

    override fun onResume() {
        super.onResume()
        // VideoSingleDetailFragment takes the intent extra "intent_event_from", falling back to
        // "Other" when it is absent.
        fromSource = when (this) {
            is VideoMediaHomeDetailFragment -> "MediaDetail"
            is VideoFavorDetailFragment -> "Bookmarks"
            is HomeVideoFragment -> "Video_tab"
            is VideoPushNoticeDetailFragment -> "Notify"
            is VideoReadDetailFragment -> "Read"
            is VideoSearchDetailFragment -> "Search"
            is VideoSingleDetailFragment -> activity?.intent?.getStringExtra("intent_event_from")
                ?: "Other"

            else -> "Other"
        }
        LocalNewsActivityLifecycle.isPushHandled = true
        // The first load runs once per fragment: network when isAdEnabled is true, otherwise
        // cache.
        if (isFirstResume) {
            if (isAdEnabled()) {
                loadNetworkData()
            } else {
                loadCachedData()
            }
            isFirstResume = false
        }
        adapter.autoPlay = false
        currentNews?.let { news ->
            news.onlyIdTitle()
            // Child dialogs are only checked when the fragment is attached to an activity
            val no = runCatching {
                val hostActivity = activity
                if (hostActivity != null) {
                    hostActivity.supportFragmentManager.fragments.any {
                        it is DialogFragment && it.isAdded
                    } || childFragmentManager.fragments.any {
                        it is DialogFragment && it.isAdded
                    }
                } else {
                    false
                }
            }.getOrElse { false }
            // Playback resumes only when no dialog covers the page, and only from the second
            // resume onward; the first just marks the page ready.
            if (!no) {
                if (isPageReady) {
                    (binding as HomeVideoBinding?)?.apply {
                        if (viewPager.childCount != 0) {
                            val recyclerView = viewPager[0]
                            if (recyclerView is RecyclerView) {
                                val holder = recyclerView.findViewHolderForAdapterPosition(currentPosition)
                                holder?.let {
                                    if (it is VideoPagerAdapter.WebViewHolder) {
                                        it.playVideo(currentPosition)
                                    }
                                    if (it is VideoPagerAdapter.ExoVideoViewHolder) {
                                        it.play2()
                                    }
                                }
                            }
                        }
                    }
                } else {
                    isPageReady = true
                }
            }
            // Reached only when a dialog is showing on the first resume; the read state and
            // position of currentNews are then saved here.
            if (!isPageReady) {
                lifecycleScope.launch(Dispatchers.IO) {
                    newsRepository.updateNewsReadState(news.newsId)
                    newsRepository.updateNewsPosition(news.newsId, System.currentTimeMillis())
                }
            }
        }
        // After any resume the page counts as ready, dialog or not.
        isPageReady = true
    }

    /**
     * False only for VideoPushNoticeDetailFragment unless a subclass overrides it.
     */
    open fun isAdEnabled(): Boolean {
        return this !is VideoPushNoticeDetailFragment
    }

    abstract fun loadCachedData()
    abstract fun loadNetworkData()

    /**
     * Resetting adapter.currentNewsId to 0 makes the next setVideoList call
     * pageSelect(currentPosition) again.
     */
    fun refreshData() {
        pendingTag = ""
        adapter.currentNewsId = 0L
        shouldRefresh = true

        (binding as HomeVideoBinding?)?.apply {
            refreshLayout?.isRefreshing = true
        }
        loadNetworkData()
    }

    /**
     * Calls showBanner on the container only while it is visible; when gone nothing happens.
     */
    fun hideBannerAd() {
        (binding as HomeVideoBinding?)?.apply {
            if (bannerAdContainer.isVisible) {
                bannerAdContainer.showBanner()
            }
        }
    }

    fun pageSelect(position: Int) {
        (binding as HomeVideoBinding?)?.apply {
            // An out-of-range position or a non-VideoItem gives null, and then only the runnable
            // is posted.
            val selectedNews =
                ListUtils.getOrNull(position, adapter.videoItems).let { (it as? VideoItem)?.news }
            if (selectedNews != null) {
                // Case-insensitive: a videoId of "YouTube" also hides both banner views.
                val isYoutube = selectedNews.videoId.equals("youtube", true)
                if (isYoutube) {
                    bannerLayout.isVisible = false
                    bannerAdContainer.isVisible = false
                } else {
                    // Banner views are restored only in HomeVideoFragment and only if they were
                    // hidden.
                    if (bannerLayout.isGone && this@BaseVideoFragment is HomeVideoFragment) {
                        bannerLayout.isVisible = true
                        bannerAdContainer.isVisible = true
                        hideBannerAd()
                    }
                }
                val selectedNewsId: Long = selectedNews.newsId
                val currentTime = System.currentTimeMillis()
                selectedNews.onlyIdTitle()
                // Before the first onResume completes, selecting a page saves no read state.
                if (isPageReady) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        newsRepository.updateNewsReadState(selectedNewsId)
                        newsRepository.updateNewsPosition(selectedNewsId, currentTime)
                    }
                }
                val news = currentNews
                if (news != null) {
                    CoreFunctionUseEvent.onCoreEvent("Video_Show")
                    currentNews?.onlyIdTitle()
                    // Duration is charged to the previous news only on a real change; e.g.
                    // pageStartTime 5,000 ms and currentTime 8,400 ms reports 3 seconds, then
                    // pageStartTime becomes 8,400.
                    if (selectedNewsId != news.newsId) {

                        val duration = currentTime - pageStartTime
                        if (duration > 1000) {
                            currentNews?.onlyIdTitle()
                            val seconds = duration / 1000
                            CoroutineScope(Dispatchers.IO).launch {
                                AnalyticsReporter.reportEventWithVarArgs(
                                    "VideoView_Duration",
                                    "NewsID", "${news.newsId}",
                                    "Times", "$seconds"
                                )
                            }
                        }
                        // 更新页面开始时间
                        pageStartTime = currentTime
                    }
                }
                // Updated even when the id is unchanged, so currentNews always holds the object
                // from the current list.
                currentNews = selectedNews
                selectedNews.onlyIdTitle()
                adapter.currentNewsId = selectedNewsId

            }
            // Posted so it runs after the pending layout pass; it is posted whether or not a news
            // item was found.
            viewPager.post(
                VideoPageSelectRunnable(this@BaseVideoFragment, position)
            )
        }
    }

    /**
     * Writes read state first, then the position as the current millisecond time, for the given
     * news.
     */
    suspend fun initListenerSaveCoroutine(
        fragment: BaseVideoFragment,
        selectedNews: News
    ) {
        fragment.newsRepository.updateNewsReadState(selectedNews.newsId)
        fragment.newsRepository.updateNewsPosition(
            selectedNews.newsId,
            System.currentTimeMillis()
        )
    }

    /**
     * Same two writes as initListenerSaveCoroutine, used by the BlockMediaEvent handler.
     */
    private suspend fun initListenerSaveCoroutine2(
        fragment: BaseVideoFragment,
        selectedNews: News
    ) {
        fragment.newsRepository.updateNewsReadState(selectedNews.newsId)
        fragment.newsRepository.updateNewsPosition(
            selectedNews.newsId,
            System.currentTimeMillis()
        )
    }

    /**
     * Hides the pager and shows the empty layout; skipped when binding is null.
     */
    fun showEmptyView() {
        (binding as HomeVideoBinding?)?.apply {
            viewPager.isVisible = false
            llEmpty.isVisible = true
        }
    }

    /**
     * Reverse of showEmptyView.
     */
    fun hideEmptyView() {
        (binding as HomeVideoBinding?)?.apply {
            viewPager.isVisible = true
            llEmpty.isVisible = false
        }
    }

    /**
     * pageSelect runs only when no page is current yet (first fill or after refreshData), so a
     * refill keeps the existing selection.
     */
    fun setVideoList(videos: List<VideoItem>) {
        adapter.setItems(videos)
        if (adapter.currentNewsId == 0L) {
            pageSelect(currentPosition)
        }
    }

    /**
     * With no item at currentPosition nothing is sent and lastReportTime stays, so the next report
     * covers the longer span.
     */
    fun reportWatchTime() {
        val currentItem = ListUtils.getOrNull(currentPosition, adapter.videoItems)
            .let { (it as? VideoItem)?.news }
        currentItem?.let {
            AnalyticsReporter.reportEventWithVarArgs(
                "VideoView_Time",
                "NewsID", it.newsId.toString(),
                "Times", "${System.currentTimeMillis() / 1000L - lastReportTime}",
                "From", fromSource
            )
            lastReportTime = System.currentTimeMillis() / 1000L
        }
    }
}
