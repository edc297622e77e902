/*
 * Shows a web news article: the WebView loads the item's link URL, and once setPageVisible runs
 * with isComplete, the web container is removed and the article's split paragraphs, with ad and
 * last-paragraph items, are shown in a RecyclerView adapter. Page JavaScript reports content
 * heights through WebContentAppInterface on the "Android" bridge; these are posted to the
 * lifecycle scope and update topOffset and the web view's contentTopOffset. Scroll listeners on
 * the list, the container and the web view drive impression reporting, a screen-height
 * read-completion check and maxScrollOffset, which is only ever raised and is returned by
 * getContentType. refreshContent registers the bridge and loads the URL once, and onDestroy
 * removes the bridge.
 */
package com.telrenia.android.localnews.ui.news.detail

import android.graphics.Rect
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.callbacks2.ElectionH2hHolder
import app.callbacks4.DispatchingAction
import app.decor.DividerDecoration
import app.event.ColorRes
import app.helper.MultiAdapter
import app.holder.detail.EditorChoiceNewsViewHolder
import app.newsdetail.ContactUsSpan
import app.newsdetail.DividerCheckWebParagraph
import app.newsdetail.ScrollVisibilityListener
import app.newsdetail.ScrollbarVisibilityListener
import app.newsdetail.SpanClickTouchListener
import app.newsdetail.WebProgressListenerProvider
import app.newsdetail.adapter.NewsDetailAdapter
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.zalvevan.ViewClickHandler
import app.ui.binding.WebPageBinding
import app.util2.AnalyticsReporter
import app.util2.NewsContentSplitter
import app.util2.NewsCoroutines
import app.util2.dpToPx
import app.util2.getScreenSize
import app.util2.setDebouncedClickListener
import app.util2.updateWebViewDarkMode
import adapter.EarthquakeViewModel
import com.android.billingclient.api.WebPageLoadListener
import com.google.android.exoplayer2.analytics.WebPageScrollListener
import com.google.firebase.crashlytics.a_2
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.NewsFontChangeEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.network.event.WebNewsEvent
import com.telrenia.android.localnews.widget.LinearLayoutManagerWrapper
import com.telrenia.android.localnews.widget.scrollbar.StandaloneScrollBar
import com.telrenia.android.localnews.widget.webview.NestedScrollingContainer
import com.telrenia.android.localnews.widget.webview.NestedScrollingNewsWebView
import ads3.AdManager
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import viewmodel.events.EventViewModelProvider

/**
 * News detail content for web articles.
 * Hosts a WebView and a RecyclerView of paragraphs inside a nested scrolling container.
 */
class NewsContentWebFragment : BaseNewsContentFragment<ViewBinding>() {

    /**
     * Set from the binding in refreshContent; the methods in this class read the web view from the
     * binding rather than from this field.
     */
    var webView: NestedScrollingNewsWebView? = null
    /**
     * Content top in pixels, written by applyContentHeight; it falls back to the scaled bottom
     * value when the scaled top is zero.
     */
    var topOffset = 0
    /**
     * When true, applyContentHeight may raise the web view's contentTopOffset to topOffset.
     */
    var expandWebHeight = false
    var scrollRecordIndex = 0
    var reservedFlag = false
    /**
     * Largest exposure step seen so far; each write compares it against computeExposureStep and
     * only raises it, so once it reaches 100 a later step of 50 leaves it at 100.
     */
    var maxScrollOffset = 0
    /**
     * Gates the WebNewsEvent report in applyContentHeight.
     */
    var exposureEnabled = true
    var useDynamicStep = true
    /**
     * Ensures refreshContent calls loadUrl at most once per fragment instance, even when
     * refreshContent runs again.
     */
    var urlLoaded = false
    /**
     * Set by the first completed setPageVisible call, so later calls do not remove views again or
     * rebuild the first paragraph.
     */
    var contentLoaded = false

    /**
     * Appends the recommend ad item (when allowed) and the last paragraph to the list,
     * then refreshes the list on the main thread.
     */
    suspend fun appendEndParagraphs() {
        // With no news item, the list is left unchanged and only onEndParagraphsAdded runs.
        val data = news
        if (data != null) {
            val list = adParagraphs
            // The recommend ad item is added only when ads are not skipped and the link is not a
            // YouTube URL; each ad item gets a fresh random UUID as its key.
            if (!AdManager.shouldSkipAds() && !data.linkUrlContainYoutube()) {
                list.add(ParagraphModel.AdItemRecommendNews(UUID.randomUUID().toString()))
            }
            list.add(ParagraphModel.NewsLastParagraph(data, ""))
            viewModel.updateNews(data)
            // This suspend function may be called off the main thread, so the adapter update is
            // switched to Main; the adapter receives a copy, so later changes to adParagraphs do
            // not reach it directly.
            withContext(Dispatchers.Main) {
                adapter?.d(ArrayList(adParagraphs))
            }
        }
        // Runs whether or not news was present.
        onEndParagraphsAdded()
    }

    override fun bindContentViews() {
    }

    override fun saveCustomState() {
        // Saves the list's vertical scroll offset, or 0 when no binding exists.
        val b = binding as WebPageBinding?
        savedScrollY = b?.listContent?.computeVerticalScrollOffset() ?: 0
    }

    override fun setPageVisible(isComplete: Boolean) {
        // Runs on IO with the shared exception handler; each view access below is switched back to
        // Main.
        lifecycleScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            // The list swap needs a binding, contentLoaded still false and isComplete true;
            // otherwise only the exposure update at the end runs.
            val binding = this@NewsContentWebFragment.binding as WebPageBinding?
            if (binding != null && !contentLoaded && isComplete) {
                withContext(Dispatchers.Main) {
                    try {
                        // Removes the web container, the contact row and the divider only while
                        // clWeb is still a child, so a repeated removal is skipped.
                        if (binding.scrollView.indexOfChild(binding.clWeb) != -1) {
                            binding.scrollView.removeView(binding.clWeb)
                            binding.scrollView.removeView(binding.llContact)
                            binding.scrollView.removeView(binding.line)
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                // Set before the paragraphs are built, so a concurrent or later call does not swap
                // again.
                contentLoaded = true
                val list = adParagraphs
                news?.let { data ->
                    val contentParagraphs = if (news == null || !isAdded || activity == null) {
                        ArrayList<ParagraphModel>()
                    } else {
                        NewsContentSplitter.splitParagraphs(
                            requireActivity(),
                            news!!,
                            forceImageLoad
                        )
                    }
                    // A FirstParagraph from the splitter is reused with its status changed; any
                    // other first item, or an empty list, gives a new FirstParagraph over
                    // data.content. Example: a split result of [image, text] produces a new
                    // FirstParagraph and leaves the split list unused.
                    val firstParagraph = if (contentParagraphs.isEmpty()) {
                        ParagraphModel.FirstParagraph(data, data.content, "status_compliance")
                    } else {
                        val first = contentParagraphs[0]
                        if (first is ParagraphModel.FirstParagraph) {
                            first.also { it.status = "status_compliance" }
                        } else {
                            ParagraphModel.FirstParagraph(data, data.content, "status_compliance")
                        }
                    }
                    try {
                        // Keeps at most one FirstParagraph in the list before the new one is
                        // inserted at index 0.
                        list.removeIf { it is ParagraphModel.FirstParagraph }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    list.add(0, firstParagraph)
                    withContext(Dispatchers.Main) {
                        adapter?.d(ArrayList(adParagraphs))
                        try {
                            // A 1px scroll 500 ms later changes the container's scroll position,
                            // which fires its scroll change listeners, including
                            // WebPageScrollListener and the view tree scroll listener.
                            binding.scrollView.postDelayed({
                                binding.scrollView.scrollBy(0, 1)
                            }, 500)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // Runs on every call, including calls that skip the swap, so maxScrollOffset can still
            // rise.
            withContext(Dispatchers.Main) {
                val exposureStep = computeExposureStep()
                if (maxScrollOffset < exposureStep) {
                    maxScrollOffset = exposureStep
                }
            }
        }
    }

    /**
     * fromWebView picks the web view's scrollY; otherwise the list's computed offset is used.
     * Example: screenHeight 2000 and list offset 2100 mark the read as completed.
     */
    fun checkScrollThreshold(fromWebView: Boolean) {
        val threshold = screenHeight
        // A screen height of 0 means no threshold is known, so nothing is marked.
        if (threshold == 0) return
        val binding = binding as WebPageBinding? ?: return
        val scrollOffset = if (fromWebView) binding.webView.scrollY else binding.listContent.computeVerticalScrollOffset()
        if (scrollOffset >= threshold) {
            markReadNewsCompleted()
        }
    }

    /**
     * Returns the exposure percentage: 15 by default, 100 when [pendingRefresh] is set,
     * and once the web view has loaded, 50 or 100 depending on whether its visible bottom
     * reaches the container's visible bottom.
     */
    // GUESS: the tree holds no body for this; only its call site
    fun onEndParagraphsAdded() {}

    /**
     * The step stays at 15 when there is no binding or the page has not loaded.
     */
    fun computeExposureStep(): Int {
        val binding = binding as WebPageBinding?
        var step = 15.0
        if (binding != null) {
            // When pendingRefresh is set, the result is 100 whatever the web view's state.
            if (!pendingRefresh) {
                val webView = binding.webView
                if (webView.pageLoaded) {
                    val webRect = Rect()
                    webView.getGlobalVisibleRect(webRect)
                    val containerRect = Rect()
                    binding.scrollView.getGlobalVisibleRect(containerRect)
                    // Compares global visible rects: when the web view's visible bottom reaches
                    // the container's bottom (e.g. 1800 vs 1800), the page still runs past the
                    // viewport and gives 50; a web bottom of 1500 inside a container ending at
                    // 1800 gives 100.
                    step = if (webRect.bottom >= containerRect.bottom) {
                        50.0
                    } else {
                        100.0
                    }
                }
            } else {
                step = 100.0
            }
        }
        // Each possible step is a whole number, so rint only converts the double to Int.
        return Math.rint(step).toInt()
    }

    /**
     * Called from the page's height detection script. Stores the content top in pixels,
     * raises the web view's top offset when [expandWebHeight] is set, and reports the
     * web news event when the content top lies above the screen height minus 220dp.
     */
    fun applyContentHeight(contentTop: Int, contentBottom: Int) {
        // Called from a coroutine after the JavaScript callback, by which time the fragment may be
        // detached or its activity finishing; both cases return early.
        if (isAdded && activity != null) {
            val activity = activity
            if (activity == null || activity.isFinishing) {
                return
            }
            val instance = NewsApplication.getInstance()
            val density = instance.resources.displayMetrics.density
            // Adds 80 to a non-zero top before scaling by density. Example: top 100 at density 2.5
            // gives 450px; top 0 gives 0, so contentBottom 400 is used instead, giving 1000px.
            val scaledToppx = ((if (contentTop == 0) 0 else contentTop + 80) * density).toInt()
            val topIdpx = (contentBottom * density).toInt()
            topOffset = scaledToppx
            if (topOffset == 0) {
                topOffset = topIdpx
            }
            val currentTopIpx = topOffset
            val binding = binding as WebPageBinding?
            if (binding != null && expandWebHeight) {
                val webView = binding.webView
                val oldHeight = webView.contentTopOffset
                // The web view's top offset is only ever raised, never lowered, and a zero offset
                // is ignored.
                if (currentTopIpx > 0 && currentTopIpx > oldHeight) {
                    webView.contentTopOffset = currentTopIpx
                }
            }
            // Example: a screen 2400px tall, minus 220dp at density 2.5 (550px), gives a threshold
            // of 1850, so a topOffset of 450 reports the event.
            val threshold = requireActivity().getScreenSize().y - dpToPx(220).toInt()
            if (topOffset < threshold && news != null && exposureEnabled) {
                WebNewsEvent.onWebNewsEvent(news!!)
            }
        }
    }

    /**
     * Held by the WebView as a JavaScript bridge, so it references the fragment weakly and does
     * not keep a destroyed fragment reachable.
     */
    class WebContentAppInterface(fragment: NewsContentWebFragment) {
        val fragmentRef = WeakReference(fragment)

        /**
         * WebView calls bridge methods on a background thread, so the work is posted to
         * lifecycleScope, which runs on the main thread; if the fragment has been collected, the
         * call is dropped.
         */
        @JavascriptInterface
        fun heightDetection(contentTop: Int, contentBottom: Int) {
            fragmentRef.get()?.let {
                it.lifecycleScope.launch {
                    it.applyContentHeight(contentTop, contentBottom)
                }
            }
        }
    }

    override fun createBinding(): ViewBinding {
        // Inflated without a parent; the root is later cast to FrameLayout, which throws if the
        // layout root is another type.
        val view = layoutInflater.inflate(LayoutRes.fragment_news_web_content, null, false)

        // Tracks the id being looked up so a missing view is reported by its own name
        var missingId = ResourceIds.cl_web
        // Each lookup runs only if the previous one succeeded; the first missing view leaves
        // missingId on its id, and the NullPointerException below reports that resource name.
        val clWeb = ViewBindings.findChildViewById<FrameLayout>(view, missingId)
        if (clWeb != null) {
            missingId = ResourceIds.line
            val line = ViewBindings.findChildViewById<View>(view, missingId)
            if (line != null) {
                missingId = ResourceIds.list_content
                val listContent = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
                if (listContent != null) {
                    missingId = ResourceIds.ll_contact
                    val llContact = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
                    if (llContact != null) {
                        missingId = ResourceIds.ll_see_full
                        val llSeeFull = ViewBindings.findChildViewById<LinearLayout>(view, missingId)
                        if (llSeeFull != null) {
                            missingId = ResourceIds.load_bar
                            val loadBar = ViewBindings.findChildViewById<ProgressBar>(view, missingId)
                            if (loadBar != null) {
                                missingId = ResourceIds.load_layout
                                val loadLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId)
                                if (loadLayout != null) {
                                    missingId = ResourceIds.loading
                                    val loading = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
                                    if (loading != null) {
                                        missingId = ResourceIds.scroll_view
                                        val scrollView = ViewBindings.findChildViewById<NestedScrollingContainer>(view, missingId)
                                        if (scrollView != null) {
                                            missingId = ResourceIds.scrollbar
                                            val scrollbar = ViewBindings.findChildViewById<StandaloneScrollBar>(view, missingId)
                                            if (scrollbar != null) {
                                                missingId = ResourceIds.tv_action_desc
                                                val tvActionDesc = ViewBindings.findChildViewById<TextView>(view, missingId)
                                                if (tvActionDesc != null) {
                                                    missingId = ResourceIds.tv_action_tip
                                                    val tvActionTip = ViewBindings.findChildViewById<TextView>(view, missingId)
                                                    if (tvActionTip != null) {
                                                        missingId = ResourceIds.view_cover
                                                        val viewCover = ViewBindings.findChildViewById<View>(view, missingId)
                                                        if (viewCover != null) {
                                                            missingId = ResourceIds.web_view
                                                            val webView = ViewBindings.findChildViewById<NestedScrollingNewsWebView>(view, missingId)
                                                            if (webView != null) {
                                                                val binding = WebPageBinding(
                                                                    view as FrameLayout,
                                                                    clWeb,
                                                                    line,
                                                                    listContent,
                                                                    llContact,
                                                                    loadBar,
                                                                    loadLayout,
                                                                    scrollView,
                                                                    scrollbar,
                                                                    tvActionDesc,
                                                                    tvActionTip,
                                                                    viewCover,
                                                                    webView
                                                                )
                                                                return binding
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun initView() {
        // The base setup runs first; without a WebPageBinding the list is left unconfigured.
        super.initView()
        val binding = binding as WebPageBinding? ?: return
        val listView = binding.listContent
        // Exposes the list to the base class as the content RecyclerView.
        contentRecyclerView = listView
        listView.adapter = adapter
        // Disabling item animations stops the full-list replacements done through the adapter from
        // animating.
        listView.itemAnimator = null
        val context = requireContext()
        val lineWidth = MultiAdapter.getDimension(context, 6, "requireContext(...)").toInt()
        val lineColor = ContextCompat.getColor(requireContext(), ColorRes.c1_1)
        // No divider is drawn after the last item, and DividerCheckWebParagraph decides which
        // paragraphs get one.
        val divider = DividerDecoration(context, lineWidth, lineColor).apply {
            this.excludeLast = true
            this.itemFilter = DividerCheckWebParagraph(this@NewsContentWebFragment)
        }
        listView.g(divider)
        requireContext()
        listView.layoutManager = LinearLayoutManagerWrapper()
        val scrollBar = binding.scrollbar
        // The standalone scrollbar follows the list's scroll position.
        scrollBar.attachTo(listView)
    }

    override fun initData() {
        super.initData()
        val binding = binding as WebPageBinding? ?: return
        // Shared with RecyclerScrollListener, which keeps a running total of dy in it.
        val totalScrollOffset = Ref.IntRef().apply { element = 0 }
        val scrollChangedCallback = a_2(this)
        binding.webView.setOnScrollChangedCallback(scrollChangedCallback)
        // The container's view tree scroll listener gets the fragment and binding through
        // ScrollVisibilityListener.
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(ScrollVisibilityListener(this, binding))

        // The cast throws ClassCastException if the lazy value is any other type.
        val chosenParagraphsViewModel = lazyParagraphs.value as EarthquakeViewModel
        val listView = binding.listContent
        listView.h(chosenParagraphsViewModel)
        listView.h(RecyclerScrollListener(totalScrollOffset, this))
        // Runs on every layout pass of the list, with the fragment and binding passed to
        // ScrollbarVisibilityListener.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(ScrollbarVisibilityListener(this, binding))
    }

    class RecyclerScrollListener(
        private val totalScrollOffset: Ref.IntRef,
        private val fragment: NewsContentWebFragment
    ) : RecyclerView.OnScrollListener() {
        /**
         * First and last visible positions are copied to the fragment on every state change when
         * the layout manager is a LinearLayoutManager.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                this.fragment.firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                this.fragment.lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                // State 0 is RecyclerView.SCROLL_STATE_IDLE: impressions are reported and
                // maxScrollOffset is raised only once scrolling stops.
                if (newState == 0) {
                    this.fragment.reportNewsImpression(
                        recyclerView,
                        this.fragment.firstVisiblePosition,
                        this.fragment.lastVisiblePosition,
                        layoutManager
                    )
                    val exposureStep = this.fragment.computeExposureStep()
                    if (this.fragment.maxScrollOffset < exposureStep) {
                        this.fragment.maxScrollOffset = exposureStep
                    }
                }
            }
            // The read-completion check also runs on idle when the layout manager is not linear.
            if (newState == 0) {
                this.fragment.checkScrollThreshold(false)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // A running sum of dy since the listener was attached: scrolls of +30 and -10 give 20.
            this.totalScrollOffset.element += dy
            fragment.reportVisibleItems(recyclerView, this.totalScrollOffset.element)
            this.fragment.checkContentInScreen(recyclerView)
        }
    }

    override fun onContentReady() {
        // Finds the first election head-to-head or recommended common news item in the adapter's
        // data; any exception is printed and ignored.
        val adapter = adapter ?: return
        try {
            val list = adapter.a.f
            val position = list.indexOfFirst { item ->
                // First election or recommended news paragraph
                item is ParagraphModel.ElectionCandidateH2hModel ||
                item is ParagraphModel.RecommendCommonNews
            }
            if (position != -1) {
                val binding = binding as WebPageBinding? ?: return
                val listView = binding.listContent
                val layoutManager = listView.layoutManager
                if (layoutManager == null || layoutManager !is LinearLayoutManager) {
                    return
                }
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val hVisible = layoutManager.findLastVisibleItemPosition()
                // Stays 0 when no matching holder is visible; a matching view whose top is exactly
                // 0 is treated the same way.
                val firstElectionOrEditorChoiceIndex = Ref.IntRef().apply { element = 0 }
                // Scans the visible rows for the first ElectionH2hHolder or
                // EditorChoiceNewsViewHolder and records that view's top.
                for (i in firstVisibleItem..hVisible) {
                    val view = layoutManager.r(i)
                    if (view != null) {
                        val holder = listView.L(view)
                        if (holder is ElectionH2hHolder) {
                            firstElectionOrEditorChoiceIndex.element = view.top
                            break
                        }
                        if (holder is EditorChoiceNewsViewHolder) {
                            firstElectionOrEditorChoiceIndex.element = view.top
                            break
                        }
                    }
                    if (i == hVisible) break
                }
                // Runs on the lifecycle scope, so the delay below cannot outlive the fragment's
                // lifecycle.
                lifecycleScope.launch {
                    try {
                        val listLocation = IntArray(2)
                        binding.listContent.getLocationOnScreen(listLocation)

                        val containerLocation = IntArray(2)
                        binding.scrollView.getLocationOnScreen(containerLocation)

                        // Scroll the container so the list's top lines up with the container's top
                        val scrollAmount = listLocation[1] - containerLocation[1]

                        // Example: a list at screen y 1300 inside a container at y 200 scrolls the
                        // container by 1100.
                        binding.scrollView.scrollBy(0, scrollAmount)

                        // With no visible matching holder, the found item position is used;
                        // otherwise, after a 200 ms wait, the recorded view top is used.
                        if (firstElectionOrEditorChoiceIndex.element == 0) {
                            binding.listContent.i0(position)
                        } else {
                            delay(200)
                            binding.listContent.k0(
                                0,
                                firstElectionOrEditorChoiceIndex.element,
                                false
                            )
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getContentType(): Int {
        // Raises maxScrollOffset before returning it: with max 15 and step 100 it returns 100, and
        // a later step of 50 still returns 100.
        val exposureStep = computeExposureStep()
        if (exposureStep > maxScrollOffset) {
            maxScrollOffset = exposureStep
        }
        return maxScrollOffset
    }

    override fun onDestroy() {
        // Removes the "Android" bridge that refreshContent registered; the cast assumes the
        // binding came from createBinding.
        super.onDestroy()
        binding?.let { b ->
            (b as WebPageBinding).webView.removeJavascriptInterface("Android")
        }
    }

    override fun loadInitialData() {
        // The adapter used by initView, setPageVisible, appendEndParagraphs and onContentReady is
        // created here with the fragment's click handler and image binder.
        adapter = NewsDetailAdapter(
            null, null, requireActivity(), clickHandler, cacheImageBinder
        )
    }

    override fun subscribeEventBus() {
        // Font change events are observed while the fragment is at least CREATED and are delivered
        // on Main.immediate through DispatchingAction.
        EventViewModelProvider.getEventViewModel()?.observe(
            this, NewsFontChangeEvent::class.java.name,
            Lifecycle.State.CREATED, Dispatchers.Main.immediate,
            false, DispatchingAction(this, 17)
        )
    }

    override fun showParagraphs(list: ArrayList<ParagraphModel>) {
        // Adds adParagraphs to the caller's list, so the caller's list holds those items after its
        // own.
        list.addAll(adParagraphs)
    }

    override fun refreshContent() {
        news?.onlyIdTitle()
        val binding = this.binding as WebPageBinding? ?: return
        webView = binding.webView
        reportCoreShowEvent()
        AnalyticsReporter.reportEvent("Web_NewsDetail_Show")
        // Starts false and is shared with the progress listener created below.
        val isAddedJs = Ref.BooleanRef().apply { this.element = false }
        // Page scripts reach WebContentAppInterface.heightDetection through the JavaScript name
        // "Android", which onDestroy removes.
        binding.webView.addJavascriptInterface(WebContentAppInterface(this), "Android")
        binding.webView.setProgressListener(
            WebProgressListenerProvider(binding, this, isAddedJs)
        )
        binding.webView.setLoadListener(WebPageLoadListener(this, binding))
        // Applies the activity's dark mode setting to the web view before the URL is loaded.
        updateWebViewDarkMode(requireActivity(), binding.webView)
        binding.webView.toString()
        news?.let { data ->
            val binding = this.binding as WebPageBinding? ?: return
            // A repeated refresh keeps the current page instead of reloading it.
            if (!urlLoaded) {
                data.linkUrl
                binding.webView.loadUrl(data.linkUrl)
                urlLoaded = true
            }
            // When showFragment is 1, the paragraph list is shown immediately as complete rather
            // than waiting for the page to finish loading.
            if (data.showFragment == 1) {
                setPageVisible(true)
            }
            val scrollChangeListener = WebPageScrollListener(this, binding)
            binding.scrollView.setOnScrollChangeListener(scrollChangeListener)
            val contactText = getString(StringRes.App_MediaSource_Contact)
            // The formatted text must contain contactText, because indexOf gives -1 otherwise and
            // setSpan rejects a negative start.
            val fullText = getString(StringRes.App_WebView_ReadAD, contactText)
            val spannable = MultiAdapter.newSpannable(fullText, "getString(...)", fullText)
            val contactStart = fullText.indexOf(contactText)
            val contactEnd = contactStart + contactText.length
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does
            // not extend the click and color spans.
            spannable.setSpan(ContactUsSpan(this), contactStart, contactEnd, 33)
            val adTextView = binding.tvActionDesc
            val colorSpan = ForegroundColorSpan(adTextView.context.getColor(ColorRes.c5))
            spannable.setSpan(colorSpan, contactStart, contactEnd, 33)
            adTextView.text = spannable
            // LinkMovementMethod lets the ClickableSpan-style contact span receive taps, and
            // SpanClickTouchListener handles the touch events first.
            adTextView.movementMethod = LinkMovementMethod.getInstance()
            adTextView.setOnTouchListener(SpanClickTouchListener(0))
            val closeButton = binding.tvActionTip
            val closeDelegate = ViewClickHandler(3, this, binding)
            // The close tip uses a debounced click listener, so rapid repeated taps are collapsed.
            closeButton.setDebouncedClickListener(closeDelegate)
        }
    }
}
