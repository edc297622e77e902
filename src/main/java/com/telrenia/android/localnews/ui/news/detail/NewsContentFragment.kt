/*
 * Shows one news item or post as a list of paragraph models in a RecyclerView, with an optional
 * embedded video web view and an ExoPlayer voice player for audio news. refreshContent picks the
 * content path from the item's type. News items either post already-loaded data back through the
 * view model or build paragraphs off the main thread in loadFullContent. Other types get a fixed
 * discussion, last-paragraph and ad list. Each path fills the shared adParagraphs list and then
 * submits a copy of it to the adapter. onResume and onPause send state codes to a handler that
 * rebuilds or tears down the video view, while scroll callbacks report impressions, track read
 * progress and toggle the floating voice button.
 */
package com.telrenia.android.localnews.ui.news.detail

import app.api.UserManager
import app.newsdetail.adapter.NewsDetailAdapter as NewsContentAdapter
import ads3.AdManager
import com.telrenia.android.localnews.adapter.holder.AdNativeDetailRecommendViewHolder as AdItemViewHolder
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import eventbus.EventBusProvider
import eventbus.EventBusCore as EventBusRegistry
import app.dispatch.CallbackDispatcher as FontChangeCallback
import app.dispatch.ActionDispatcher as NewsLoadedCallback
import app.zalvevan.MultiScreenAction as DragClickListener
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.telrenia.android.localnews.core.eventbus.NewsFontChangeEvent
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import com.telrenia.android.localnews.widget.LinearLayoutManagerWrapper
import com.telrenia.android.localnews.widget.webview.video.NewsWebView
import app.ui.binding.NewsContentBinding as FragmentNewsContentBinding
import app.ui.binding.VoicePlayerBinding as LayoutNewsVoiceBinding
import app.decor.DividerDecoration as ParagraphDivider
import app.news.view.SingleEvent
import dimens.DimenUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.locale.LanguageManager
import app.newsdetail.ParagraphDividerCallback as ItemDecorationFilter
import app.newsdetail.ScrollbarLayoutListener2 as ListLayoutListener
import app.newsdetail.PlaybackProgressHandler as MainHandlerCallback
import app.newsdetail.WebViewTask as VideoViewRunnable
import app.newsdetail.PlayPauseClickListener as VoiceClickListener
import app.newsdetail.PlayerStateListener2 as VoicePlayerListener
import app.holder.detail.EditorChoiceNewsViewHolder as RecommendNewsViewHolder
import app.event.ColorRes as AppColors
import app.util2.NewsContentSplitter as CopyrightContentHelper
import app.util2.NewsCoroutines as CoroutineHandlers
import app.util2.AnalyticsReporter as EventTracker
import java.util.UUID

/**
 * State such as news, adapter, binding, adParagraphs, viewModel and the visible positions comes
 * from the base class; this class keeps the player, video view and progress fields. Every binding
 * access casts to FragmentNewsContentBinding and does nothing when the binding is null.
 */
class NewsContentFragment : BaseNewsContentFragment<ViewBinding>() {
    /**
     * Set to true in onResume and to false in onPause before the state message is sent, so
     * autoPlay already reflects the new state when those messages are handled.
     */
    var isPageResumed = false
    /** The voice player starts when ready only on a resumed page, as onResume plays it (GUESS). */
    val autoPlay get() = isPageResumed
    /**
     * Inflated in refreshContent only for voice news; scroll handling tests its root view to
     * decide whether the floating voice button should show.
     */
    var voiceBinding: LayoutNewsVoiceBinding? = null
    /**
     * Built on the first voice refresh and reused by later refreshes; released and set to null in
     * onDestroy.
     */
    var player: SimpleExoPlayer? = null
    /**
     * Last code handled by stateHandler, so a repeated code is ignored. Because it starts at 0,
     * the 0 sent by the first onResume does nothing, and the video view is rebuilt there only
     * after a pause has stored 1.
     */
    var lastMessageState = 0
    var webView: NewsWebView? = null
    /**
     * Highest value getReadProgress has returned so far; it only grows, and it is updated when
     * scrolling stops and in getContentType.
     */
    var maxReadProgress = 0
    val mainHandler = Handler(Looper.getMainLooper(), MainHandlerCallback(this))

    // 0：页面可见，1：页面不可见
    val stateHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (lastMessageState != msg.what) {
                lastMessageState = msg.what
                when (msg.what) {
                    // Visible: for video news a web view is created if none exists, then handed to
                    // the adapter. Only item 0 is redrawn, with payload 1, so the header binds the
                    // new view.
                    0 -> {
                        if (news?.isVideoNews == true) {
                            loadVideoWebView()
                        }
                        adapter?.let {
                            it.webView = webView
                            it.needsRefresh = true
                            it.notifyItemChanged(0, 1)
                        }
                    }
                    // Hidden: the video view is stopped, blanked, paused and destroyed, then set
                    // to null so the next visible message builds a fresh one. Non-video news
                    // ignores this code.
                    1 -> {
                        if (news?.isVideoNews == true) {
                            webView?.apply {
                                exitFullScreen()
                                stopLoading()
                                loadUrl("about:blank")
                                onPause()
                            }
                            webView?.destroy()
                            webView = null
                        }
                    }
                    else -> {}
                }
            }
        }
    }
    var voiceDurationText = "00:00"

    override fun bindContentViews() {
        try {
            val contentBinding = binding as FragmentNewsContentBinding?
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createBinding(): ViewBinding {
        return FragmentNewsContentBinding.inflate(layoutInflater)
    }

    /**
     * Stores the list's current vertical scroll offset in savedScrollY, or 0 when there is no
     * binding.
     */
    override fun saveCustomState() {
        savedScrollY = (binding as FragmentNewsContentBinding?)?.listContent?.computeVerticalScrollOffset() ?: 0
    }

    override fun initView() {
        super.initView()
        // 配置列表
        (binding as FragmentNewsContentBinding?)?.let { contentBinding ->
            contentBinding.listContent.apply {
                contentRecyclerView = this
                adapter = this@NewsContentFragment.adapter
                val context = requireContext()
                // Divider corner radius of 6 dp, converted to pixels.
                val radius = DimenUtils.dpToPx(context, 6).toInt()
                val color = ContextCompat.getColor(requireContext(), AppColors.c1_1)
                g(ParagraphDivider(context, radius, color).apply {
                    excludeLast = true
                    itemFilter = ItemDecorationFilter(this@NewsContentFragment)
                })
                // With no item animator, payload updates such as the header refresh redraw in
                // place without change animations.
                itemAnimator = null
                layoutManager = LinearLayoutManagerWrapper()
                contentBinding.scrollbar.attachTo(this)
            }
        }
    }

    override fun initData() {
        super.initData()
        (binding as FragmentNewsContentBinding?)?.let { contentBinding ->
            var scrollOffset = 0
            val scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                        // When scrolling stops, the visible range just stored is reported, and the
                        // current progress is folded into maxReadProgress; for example, a progress
                        // of 40 after a mark of 55 leaves 55.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            reportNewsImpression(
                                recyclerView,
                                firstVisiblePosition,
                                lastVisiblePosition,
                                layoutManager
                            )

                            val progress = getReadProgress()
                            if (maxReadProgress < progress) {
                                maxReadProgress = progress
                            }
                        }
                    }

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // A screenHeight of 0 skips this check. Otherwise the read is marked
                        // completed once the list has scrolled at least one screen height, for
                        // example a 2400 px offset against a 2200 px screen.
                        if (screenHeight != 0) {
                            val current = binding as FragmentNewsContentBinding?
                            if (current != null && current.listContent.computeVerticalScrollOffset() >= screenHeight) {
                                markReadNewsCompleted()
                            }
                        }
                    }

                    // 语音卡片滑出屏幕时显示悬浮按钮
                    voiceBinding?.apply {
                        if (isViewVisible(root)) {
                            hideVoiceAnimation()
                        } else {
                            (binding as FragmentNewsContentBinding?)?.dragView?.apply {
                                val currentVoice = voiceBinding
                                if (currentVoice != null && !isViewVisible(currentVoice.root) && visibility == View.GONE) {
                                    visibility = View.VISIBLE
                                    player?.let {
                                        if (it.isPlaying) {
                                            (binding as FragmentNewsContentBinding?)?.playAnimation?.visibility = View.VISIBLE
                                            (binding as FragmentNewsContentBinding?)?.playAnimation?.h()
                                            (binding as FragmentNewsContentBinding?)?.pauseIcon?.visibility = View.GONE
                                        } else {
                                            (binding as FragmentNewsContentBinding?)?.playAnimation?.visibility = View.GONE
                                            (binding as FragmentNewsContentBinding?)?.playAnimation?.g()
                                            (binding as FragmentNewsContentBinding?)?.pauseIcon?.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }
                        }
                        isViewVisible(root)
                    }

                    // canScrollVertically(-1) is false only at the top of the list, so the read
                    // state is refreshed whenever scrolling stops there.
                    if (!contentBinding.listContent.canScrollVertically(-1)) {
                        refreshReadState()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    scrollOffset += dy
                    reportVisibleItems(recyclerView, scrollOffset)
                    // Runs on every scroll event, not only when scrolling stops.
                    checkContentInScreen(recyclerView)
                }
            }
            contentBinding.listContent.h(lazyParagraphs.value)
            contentBinding.listContent.h(scrollListener)
            val clickListener = DragClickListener(this, 11)
            contentBinding.dragView.setOnClickLister { clickListener() }

            contentBinding.listContent.viewTreeObserver.addOnGlobalLayoutListener(
                ListLayoutListener(this, contentBinding)
            )
        }
    }

    /**
     * Runs only with an adapter and only when the first AdItemRecommendNews is not at index 0; a
     * missing item gives -1 and still runs. It scans the visible positions for an ad or
     * recommended-news holder, and if one is found, passes its top offset to k0 after 200 ms. If
     * none is visible but the ad item exists, i0 is called with the ad's index and the method
     * repeats after 200 ms, retrying in lifecycleScope until such a holder is found or the scope
     * ends.
     */
    override fun onContentReady() {
        val currentAdapter = adapter
        if (currentAdapter != null) {
            try {
                val indx = currentAdapter.currentList.indexOfFirst { it is ParagraphModel.AdItemRecommendNews }
                if (indx != 0) {
                    val contentBinding = binding as FragmentNewsContentBinding?
                    if (contentBinding != null) {
                        val list = contentBinding.listContent
                        val layoutManager = list.layoutManager
                        if (layoutManager != null && layoutManager is LinearLayoutManager) {
                            var startPos = layoutManager.findFirstVisibleItemPosition()
                            val endPos = layoutManager.findLastVisibleItemPosition()
                            var lastScroll = 0
                            var found = false
                            // 查找可见范围内的广告或推荐项
                            if (startPos <= endPos) {
                                while (true) {
                                    val view = layoutManager.r(startPos)
                                    if (view != null) {
                                        val holder = list.L(view)
                                        if (holder is AdItemViewHolder) {
                                            lastScroll = view.top
                                            found = true
                                            break
                                        }
                                        if (holder is RecommendNewsViewHolder) {
                                            lastScroll = view.top
                                            found = true
                                            break
                                        }
                                    }
                                    if (startPos == endPos) {
                                        break
                                    }
                                    startPos++
                                }
                            }
                            lifecycleScope.launch {
                                if (found) {
                                    delay(200)
                                    contentBinding.listContent.k0(
                                        0,
                                        lastScroll,
                                        false
                                    )
                                } else if (indx != -1) {
                                    contentBinding.listContent.i0(indx)
                                    delay(200)
                                    onContentReady()
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The adapter gets the voice root view and the web view as they are at this moment;
     * refreshContent and stateHandler later assign the web view to the adapter again.
     */
    override fun loadInitialData() {
        adapter = NewsContentAdapter(
            voiceBinding?.rootView, webView, requireActivity(), clickHandler, cacheImageBinder
        )
    }

    /**
     * True only when part of the view is on screen and the list's first visible item is position
     * 0, so a card seen while scrolled past the top counts as hidden.
     */
    fun isViewVisible(view: View): Boolean {
        return view.getLocalVisibleRect(Rect()) && firstVisiblePosition == 0
    }

    override fun setPageVisible(visible: Boolean) {}

    /**
     * The web view is destroyed and the player released before super runs. requireContext throws
     * once the fragment is detached, and that exception is only printed.
     */
    override fun onDestroy() {
        webView?.destroy()
        //销毁播放器
        player?.release()
        player = null

        try {
            ImageViewerActivity.removeImages(requireContext().toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        isPageResumed = false
        // Code 1 tears down the video view, and then the voice player is paused.
        stateHandler.sendEmptyMessage(1)
        player?.pause()
    }

    override fun onResume() {
        super.onResume()
        isPageResumed = true
        // Code 0 is sent after the resumed flag is set, and the voice player restarts if it is not
        // already playing.
        stateHandler.sendEmptyMessage(0)
        player?.let {
            if (!it.isPlaying && isPageResumed) {
                player?.play()
            }
        }
    }

    /**
     * Builds the video view only for video news, only when none exists, the fragment is added and
     * a context is available. VideoViewRunnable's run is called directly, on the calling thread.
     */
    fun loadVideoWebView() {
        val current = news
        if (current != null && current.isVideoNews && webView == null) {
            if (isAdded) {
                val context = context
                if (context != null) {
                    VideoViewRunnable(this, context, current, 0).run()
                }
            }
        }
    }

    //订阅事件
    override fun subscribeEventBus() {
        // Each value posted to newsLiveData is passed to NewsLoadedCallback, and the observer is
        // bound to this fragment's lifecycle. Font-change events are then subscribed by event
        // class name from the CREATED state and delivered on Main.immediate.
        val onNewsLoaded = NewsLoadedCallback(this, 8)
        viewModel.newsLiveData.observe(this) { onNewsLoaded.invoke(it) }
        // 获取字体大小事件通知
        val onFontChanged = FontChangeCallback(this, 8)
        (EventBusProvider.get() as EventBusRegistry?)?.observeEvent(
            this,
            NewsFontChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false,
            onFontChanged
        )
    }

    /**
     * Appends every current adParagraphs item to the caller's list in place.
     */
    override fun showParagraphs(list: ArrayList<ParagraphModel>) {
        list.addAll(adParagraphs)
    }

    override fun refreshContent() {
        // Does nothing until news is set. The web view is created before the adapter is updated,
        // so the adapter receives the new one.
        if (news != null) {
            loadVideoWebView()
            adapter?.let {
                it.webView = webView
                it.needsRefresh = true
                it.notifyItemChanged(0, 1)
            }
            if (news?.isVoiceNews == true) {
                LayoutNewsVoiceBinding.inflate(layoutInflater).apply {
                    voiceBinding = this
                    playButton.setOnClickListener(VoiceClickListener(0, this@NewsContentFragment, this))
                }
            }
            news?.let { current ->
                adParagraphs.clear()
                when (current.objType) {
                    ObjTypeEnum.New.type -> {
                        if (current.isAiNews) {
                            dispatchNewsData()
                        } else if (current.isCopyrighted()) {
                            dispatchNewsData()
                        } else {
                            loadFullContent()
                        }
                    }
                    else -> {
                        refreshReadState()
                        news?.let { post ->
                            if (post.isNewsPost()) {
                                post.realPostContent?.apply {
                                    if (quoteType == ObjTypeEnum.New.type) {
                                        EventTracker.logEvent(
                                            "PostDetail_ApplyLink_Show",
                                            "From",
                                            "LinkPost_News"
                                        )
                                    } else if (quoteType == ObjTypeEnum.Video.type) {
                                        EventTracker.logEvent(
                                            "PostDetail_ApplyLink_Show",
                                            "From",
                                            "LinkPost_Videos"
                                        )
                                    }
                                }
                            }

                            // 帖子详情页面才需要处理
                            if (activity is NewsDetailActivity && post.objType == ObjTypeEnum.Post.type) {
                                // For posts opened in NewsDetailActivity, the image list is
                                // replaced by each parsed image's bigUrl, or left empty when
                                // nothing was parsed; a null list stays null.
                                val list = post.imageContents
                                list?.clear()
                                post.imageContents?.addAll(post.userContentFromJson?.imgList?.map { it.bigUrl }
                                    ?: emptyList())
                            }

                            // Built list: a discussion item, the last paragraph and, unless ads
                            // are skipped, an ad item with a fresh random UUID. With ads skipped,
                            // it has two entries.
                            val data = ArrayList<ParagraphModel>().apply {
                                add(ParagraphModel.PostDiscussItem(post))
                                add(ParagraphModel.NewsLastParagraph(post, ""))
                                if (!AdManager.shouldSkipAds()) {
                                    add(ParagraphModel.AdItemRecommendNews(UUID.randomUUID().toString()))
                                }
                            }
                            adParagraphs.clear()
                            adParagraphs.addAll(data)
                            // A new ArrayList copy is submitted rather than adParagraphs itself,
                            // the same as in loadFullContent.
                            adapter?.submitList(ArrayList(adParagraphs))
                            news?.let { viewModel.updateNews(it) }
                            recordNewsRead()
                        }
                    }
                }
            }
            //录音模式
            if (news?.isVoiceNews == true) {
                hideVoiceAnimation()
                // The player and its listener are set up only once. Every refresh clears the old
                // media items, sets voiceId as the URI and prepares the player; news!! relies on
                // the null check made on entry.
                if (player == null) {
                    player =
                        SimpleExoPlayer.Builder(requireContext())
                            .build()
                    player?.addListener(VoicePlayerListener(this))
                }
                player?.clearMediaItems()
                player?.setMediaItem(MediaItem.fromUri(news!!.voiceId))
                player?.prepare()
            }
        }
    }

    /**
     * If the host is NewsDetailActivity and its view model already holds news content, that
     * content is posted again to this fragment's view model, wrapped in SingleEvent. Otherwise, if
     * news is set, loadNews is called with newsId and three flags: whether newsFrom equals 100016,
     * false, and whether from equals "Post_Link_News". postValue delivers the value later, on the
     * main thread.
     */
    fun dispatchNewsData() {
        activity.takeIf {
            it is NewsDetailActivity
        }?.let {
            (it as NewsDetailActivity).viewModel.newsLiveData.value?.content
        }?.run {
            viewModel.newsLiveData.postValue(SingleEvent(this))
        } ?: news?.let {
            viewModel.loadNews(
                it.newsId,
                newsFrom == 100016,
                false,
                from == "Post_Link_News"
            )
        }
    }

    // GUESS: the tree holds no body for this; only its call site
    fun refreshReadState() {}

    // GUESS: the tree holds no body for this; only its call site
    fun recordNewsRead() {}

    /**
     * The coroutine runs in the host activity's lifecycleScope on IO with the exception handler,
     * and nothing launches when there is no activity. recordNewsRead is called right after the
     * launch, before the paragraphs are built.
     */
    fun loadFullContent() {
        refreshReadState()
        news?.let {
            activity?.lifecycleScope?.launch(Dispatchers.IO + CoroutineHandlers.exceptionHandler) {
                val settingsField = it.content
                val data = buildParagraphList(this@NewsContentFragment)
                val size = data.size
                // Header text comes from the first built item when it is a FirstParagraph;
                // otherwise the raw content is used.
                val paragraphFirstText =
                    if (data.size > 0 && data[0] is ParagraphModel.FirstParagraph)
                        (data[0] as ParagraphModel.FirstParagraph).paragraph else settingsField

                //增加ad广告 copyrights情况，需要在数据刷新之前加入
                if (!AdManager.shouldSkipAds() && news!!.isCopyrighted()) {
                    var hasAdItem = false
                    if (data.isNotEmpty()) {
                        for (item in data) {
                            if (item is ParagraphModel.AdItemRecommendNews) {
                                hasAdItem = true
                                break
                            }
                        }
                    }
                    if (!hasAdItem) data.add(ParagraphModel.AdItemRecommendNews(UUID.randomUUID().toString()))
                }
                // size is measured before the ad is added, so a single built item gives
                // "read_source" even if an ad was appended afterwards.
                val status =
                    if (size == 1) "read_source"
                    else "full_is_loaded"

                withContext(Dispatchers.Main) {
                    // When the shown list already starts with a FirstParagraph, the new first item
                    // is dropped and the existing one updated in place, then item 0 is redrawn
                    // with the status as payload. For example, shown [First] plus built [First,
                    // Ad, Last] gives [First, Ad, Last] with "full_is_loaded"; a single built item
                    // only updates the header.
                    if (adParagraphs.isNotEmpty() && adParagraphs[0] is ParagraphModel.FirstParagraph) {
                        if (data.isNotEmpty()) {
                            data.removeAt(0)
                        }
                        (adParagraphs[0] as ParagraphModel.FirstParagraph).status =
                            status
                        (adParagraphs[0] as ParagraphModel.FirstParagraph).paragraph =
                            paragraphFirstText
                        adapter?.notifyItemChanged(
                            0,
                            status
                        )
                    }
                    // The new paragraphs are appended after what is already in adParagraphs, then
                    // a copy of the whole list is resubmitted on the main thread.
                    if (size != 1) {
                        adParagraphs.addAll(adParagraphs.size, data)
                        adapter?.submitList(ArrayList(adParagraphs))
                    }
                }
                // GUESS: nothing in the tree calls getRelatedNews (the request whose answer
                // RelatedNewsObserver adds under the last paragraph); it is asked once the
                // paragraphs are shown.
                getRelatedNews()
            }
        }
        recordNewsRead()
    }

    /**
     * The button is hidden, and g is called on playAnimation, only when the button is currently
     * visible.
     */
    fun hideVoiceAnimation() {
        (binding as FragmentNewsContentBinding?)?.dragView?.apply {
            if (this.visibility == View.VISIBLE) {
                (binding as FragmentNewsContentBinding?)?.dragView?.visibility = View.GONE
                (binding as FragmentNewsContentBinding?)?.playAnimation?.g()
            }
        }
    }

    /**
     * Starts from loaded content as a share of full length. For users of types other than 1 and 2
     * viewing full content, the list-position estimate replaces it if higher; otherwise
     * pendingRefresh forces 100.
     */
    fun getReadProgress(): Int {
        val current = news
        var progress = 0.0
        if (current != null) {
            try {
                // Loaded content as a share of full length, e.g. 1500 of 3000 gives 50. A zero
                // length, like any thrown error, leaves progress at 0.
                if (current.contentLength != 0) {
                    progress = current.content.length * 100.0 / current.contentLength
                }
            } catch (e: Throwable) {
            }
        }

        val user = UserManager.getUser()
        // No signed-in user counts as type 1.
        val userType = user?.userType ?: 1
        // 用户类型1、2以外且显示全文时，按列表可见位置计算进度
        if (userType != 1 && userType != 2 && news?.isShowFullContent() == true) {
            val contentBinding = binding as FragmentNewsContentBinding?
            if (contentBinding != null) {
                val manager = contentBinding.listContent.layoutManager as LinearLayoutManager
                var lastShowPosition = manager.findLastVisibleItemPosition()
                val view = manager.r(lastShowPosition)
                if (view != null) {
                    val height = view.height
                    val rect = Rect()
                    view.getGlobalVisibleRect(rect)
                    val location = IntArray(2)
                    view.getLocationOnScreen(location)
                    // 最后一项可见部分超过66%时计为已读
                    if ((rect.bottom - location[1]) * 100.0 / height > 66.0) {
                        // Example: last visible position 4 with 80% of it on screen counts as 5.
                        lastShowPosition++
                    }
                }
                // Position 0 is raised to 1, so this estimate is never 0.
                if (lastShowPosition == 0) {
                    lastShowPosition = 1
                }
                // Divisor is the index of NewsLastParagraph plus one; at index 9 it is 10, so
                // position 5 gives 50. With no adapter, the divisor is the position itself, giving
                // 100. Without a NewsLastParagraph, the divisor is 0, and the infinite result is
                // capped at 100.
                val itemCount = adapter?.currentList?.indexOfFirst { list ->
                    list is ParagraphModel.NewsLastParagraph
                }?.plus(1)
                progress = Math.max(progress, lastShowPosition * 100.0 / (itemCount ?: lastShowPosition))
            }
        } else if (pendingRefresh) {
            progress = 100.0
        }
        // Values are capped at 100 and rounded with rint, which sends halves to the even
        // neighbour, so 62.5 gives 62.
        return Math.rint(if (progress > 100.0) 100.0 else progress).toInt()
    }

    /**
     * Updates maxReadProgress and returns that mark rather than the current value; after 80 then
     * 30, it returns 80.
     */
    override fun getContentType(): Int {
        val progress = getReadProgress()
        if (progress > maxReadProgress) {
            maxReadProgress = progress
        }
        return maxReadProgress
    }

    fun buildParagraphList(fragment: NewsContentFragment): ArrayList<ParagraphModel> {
        var data = ArrayList<ParagraphModel>()
        if (fragment.news != null) {
            if (fragment.isAdded && fragment.activity != null) {
                if (fragment.news!!.isCopyrighted()) {
                    data = CopyrightContentHelper.splitParagraphs(
                        fragment.requireActivity(),
                        fragment.news!!,
                        fragment.forceImageLoad
                    )
                } else {
                    data = ArrayList()
                    fragment.news?.let { news ->
                        val limit = if (UserManager.getVisibleConfig() != null)
                            (UserManager.getVisibleConfig()?.langLimit
                                ?.get(LanguageManager.getUserLanguage())
                                ?: (UserManager.getVisibleConfig()?.defaultLimit ?: 200))
                        else 200
                        val substring = news.getSubstringWithoutSpacesAndNewlines(limit)
                        data.add(
                            ParagraphModel.FirstParagraph(
                                news,
                                substring,
                                "status_compliance"
                            )
                        )
                        //增加ad广告 非copyrights情况
                        if (!AdManager.shouldSkipAds() &&
                            !news.linkUrlContainYoutube()
                        ) {
                            data.add(ParagraphModel.AdItemRecommendNews(UUID.randomUUID().toString()))
                        }
                        data.add(
                            ParagraphModel.NewsLastParagraph(news, "")
                        )
                    }
                }
            }
            fragment.news?.let {
                fragment.viewModel.updateNews(it)
            }
        }
        return data
    }
}
