/*
 * Shows a web page in a NewsWebView inside a dialog-style activity, set up by a browser mode and a
 * URL taken from the launching intent. The mode is read in onPreCreate. initViews then creates the
 * web view, loads the URL through handleIntent and shows or hides the menus for that mode, and
 * initData wires the menu, the font dialog result and event-bus observers. onResume and onPause
 * pair up to resume or pause the web view and banner, start or cancel the more-news pulse
 * animation, and time the reading of a news page for analytics. The flags that guard finish and
 * home, and the news loaded in the background, are shared across these callbacks; the companion
 * builds the intents that start it.
 */
package com.telrenia.android.localnews.ui.news.detail

import app.callbacks2.ViewEventHandler
import app.newsdetail.NewsLinkInflateListener
import app.api.UserManager
import app.news.view.BaseDialogActivity
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import viewmodel.events.EventViewModelProvider
import com.google.android.material.button.MaterialButton
import com.telrenia.android.localnews.core.eventbus.CommentListActivityUpdateCommentCountEvent
import com.telrenia.android.localnews.core.eventbus.FinishAcEvent
import com.telrenia.android.localnews.core.eventbus.ImmersiveReadingEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.MainForyouEvent
import com.telrenia.android.localnews.core.eventbus.NewsFontChangeEvent
import com.telrenia.android.localnews.core.eventbus.TaskCompleteEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.LocalService
import com.telrenia.android.localnews.ui.ad.BannerAdContainer
import com.telrenia.android.localnews.ui.dialog.TypeFaceFontDialogFragment
import com.telrenia.android.localnews.widget.interaction.InteractionCommentView
import com.telrenia.android.localnews.widget.webview.video.NewsWebView
import com.tencent.mmkv.MMKV
import app.ui.binding.IncludeHeaderBinding
import app.ui.binding.NewsDetailBinding3 as NewsDetailBinding
import app.ui.binding.RefreshFeedbackBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.popup.MenuPopup
import news.repository.DbNewsRepository
import com.telrenia.android.localnews.R
import app.util2.AnalyticsReporter
import app.util2.CrashLogger
import app.util2.NewsCoroutines
import app.util2.setDebouncedClickListener
import util.setupFullscreenPlayback

class NewsLinkActivity : BaseDialogActivity<NewsDetailBinding>() {
    /**
     * Filled in the background only in mode 1 with a nonzero id, so it can still be null when
     * views are first bound; every use goes through a null-safe let.
     */
    var news: News? = null
    /**
     * If set, onDestroy calls dismissAndRestore on it.
     */
    var job: MenuPopup? = null
    /**
     * These guard flags make finishOnce and triggerHomeAction act at most once per instance.
     */
    private var mIsFinishCalled = false
    private var mIsHomeCalled = false
    var retryCount = 0
    private var mIsRetrying = false
    private var loadJob: Job? = null
    private var mLoadSuccess: Boolean = false
    var webView: NewsWebView? = null
    var typeFaceFontDialog: TypeFaceFontDialogFragment? = null
    private var animatorSet: AnimatorSet? = null
    /**
     * The runnable most recently posted to start a pulse round, kept so onPause can remove it from
     * the button's queue.
     */
    private var pulseRunnable: Runnable? = null

    // 1: news, 2: video, 3: local service, 6: link
    var mBrowserMode = DEFAULT_MODE

    /**
     * 0 means no id, and the repository lookup is then skipped.
     */
    private var mNewsId = 0L    //新闻id

    var browserUrl = ""
    private var started = false

    /**
     * Reset on each resume in mode 1; onPause measures from it.
     */
    private var readStartTime = System.currentTimeMillis()

    var isLoadingExtra = false
    var mShowBannerAd = true
    private var isFirstShow = true
    var refreshFeedbackBinding: RefreshFeedbackBinding? = null

    private var showMoreNews = true
    private val newsRepo = DbNewsRepository.instance
    /**
     * The stored font gear, 2 if none is stored or if reading MMKV throws.
     */
    private var newsFontGear = try {
        MMKV.defaultMMKV().decodeInt("news_content_font_gear", 2)
    } catch (e: Exception) {
        e.toString()
        2
    }

    /**
     * Set by the "CommonDialog" fragment result; the finish itself happens at the next onResume.
     */
    var isFinishRequested = false
    /**
     * When true, onResume runs triggerHomeAction and skips the rest of its work.
     */
    var isHomeRequested = false

    fun finishOnce() {
        if (!mIsFinishCalled) {
            mIsFinishCalled = true
            finish()
        }
    }

    /**
     * Posts FinishAcEvent, waits 500 ms, then posts MainForyouEvent, so the two events arrive in
     * that order; if the activity is destroyed within the wait, lifecycleScope cancels the
     * coroutine and the second event is not posted.
     */
    fun triggerHomeAction() {
        if (!mIsHomeCalled) {
            mIsHomeCalled = true
            lifecycleScope.launch {
                EventViewModelProvider.getEventViewModel()
                    ?.post(false, FinishAcEvent::class.java.name, FinishAcEvent())
                delay(500)
                EventViewModelProvider.getEventViewModel()
                    ?.postLifecycle(false, MainForyouEvent::class.java.name, MainForyouEvent())
            }
        }
    }

    /**
     * The change event is posted and the gear stored only when the gear differs, but the zoom is
     * applied every time, so the initViews call with the stored gear only sets the zoom.
     */
    private fun applyFontGear(gear: Int) {
        if (this.newsFontGear != gear) {
            EventViewModelProvider.getEventViewModel()
                ?.post(false, NewsFontChangeEvent::class.java.name, NewsFontChangeEvent())
            this.newsFontGear = gear
        }
        NewsWebView.TextZoomHelper.setTextZoom(gear, webView)
    }

    override fun onPreCreate() {
        mBrowserMode = intent.getIntExtra("INTENT_KEY_BROWSER_MODE", DEFAULT_MODE)
    }

    /**
     * Reuses handleIntent, so a new intent replaces the URL and news id in the same activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent == null) return
        this.handleIntent(intent)
    }

    /**
     * Reads the id and URL, starts the news lookup, loads the URL into the web view and sets the
     * toolbar; it needs webView to exist, which is why initViews creates it first.
     */
    private fun handleIntent(newIntent: Intent) {
        isLoadingExtra = false
        newIntent.getBooleanExtra("INTENT_KEY_SHOW_BEFORE_AD", false)
        mNewsId = newIntent.getLongExtra("INTENT_KEY_ID", 0L)
        // The lookup runs on IO and binds on the main thread; exceptions go to the shared handler
        // instead of crashing.
        lifecycleScope.launch(NewsCoroutines.exceptionHandler) {
            if (mBrowserMode == 1 && mNewsId != 0L) {
                news = withContext(Dispatchers.IO) { newsRepo.getNewsByNewsId(mNewsId) }
                news.toString()
                news?.let { binding.interactionView.setContentData(it) }
            }
        }
        browserUrl = newIntent.getStringExtra("INTENT_KEY_BROWSER_URL") ?: ""
        // For a URL containing "youtube" the banner is hidden, and this flag also gates the banner
        // calls in onResume, onPause and onDestroy.
        mShowBannerAd = !browserUrl.contains("youtube")
        if (!mShowBannerAd) {
            binding.bannerAd.visibility = View.GONE
        }
        if (TextUtils.isEmpty(browserUrl).not()) {
            // An empty HTML document is loaded before the new URL, which clears the old page when
            // onNewIntent reuses the view.
            webView?.loadData("", "text/html", "UTF-8")
            // Only mode 2 (video) sends an extra Referer header.
            if (mBrowserMode == 2) {
                val additionalHttpHeaders = hashMapOf("Referer" to "https://app-referer.example/")
                webView?.loadUrl(browserUrl, additionalHttpHeaders)
            } else {
                webView?.loadUrl(browserUrl)
            }
            val actionTap: () -> Unit = {}
            // The plain title is hidden, and bgTitle shows the URL itself.
            toolbarBinding.title.visibility = View.GONE
            toolbarBinding.bgTitle.visibility = View.VISIBLE
            toolbarBinding.bgTitle.text = browserUrl
            toolbarBinding.bgTitle.setOnClickListener {
                actionTap()
            }
        }

        // The left button becomes a debounced home button.
        toolbarBinding.actionLeftMainMenu.setImageResource(R.drawable.icon_home)
        toolbarBinding.actionLeftMainMenu.visibility = View.VISIBLE
        toolbarBinding.actionLeftMainMenu.setDebouncedClickListener {
            triggerHomeAction()
        }
    }

    override fun createBinding(group: ViewGroup?): NewsDetailBinding {
        // Binds the layout's views by id and fails on the first one missing
        val view = layoutInflater.inflate(R.layout.activity_news_link, group, false)
        // id always holds the id of the last view looked up, so when a lookup fails the exception
        // names the first missing view; for example, without banner_ad the chain stops there and
        // the message names banner_ad.
        var id = R.id.action_menu
        val actionMenuView = ViewBindings.findChildViewById<View>(view, id)
        if (actionMenuView != null) {
            val actionMenu = IncludeHeaderBinding.bind(actionMenuView)
            id = R.id.action_more_news
            val actionMoreNews = ViewBindings.findChildViewById<MaterialButton>(view, id)
            if (actionMoreNews != null) {
                id = R.id.banner_ad
                val bannerAd = ViewBindings.findChildViewById<BannerAdContainer>(view, id)
                if (bannerAd != null) {
                    id = R.id.content
                    val content = ViewBindings.findChildViewById<LinearLayout>(view, id)
                    if (content != null) {
                        id = R.id.fl_content
                        val flContent = ViewBindings.findChildViewById<FrameLayout>(view, id)
                        if (flContent != null) {
                            id = R.id.interaction_view
                            val interactionView =
                                ViewBindings.findChildViewById<InteractionCommentView>(view, id)
                            if (interactionView != null) {
                                id = R.id.ll_load
                                // ll_load must exist in the layout, but it is not passed to the
                                // binding.
                                if (ViewBindings.findChildViewById<LinearLayout>(view, id) != null) {
                                    id = R.id.load_bar
                                    val loadBar = ViewBindings.findChildViewById<ProgressBar>(view, id)
                                    if (loadBar != null) {
                                        id = R.id.stub_error
                                        val stubError = ViewBindings.findChildViewById<ViewStub>(view, id)
                                        if (stubError != null) {
                                            return NewsDetailBinding(
                                                view as ConstraintLayout,
                                                actionMenu,
                                                actionMoreNews,
                                                bannerAd,
                                                content,
                                                flContent,
                                                interactionView,
                                                loadBar,
                                                stubError
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The web view is created and added before handleIntent, because handleIntent loads into it.
     * Since the news lookup is async, news is usually still null at the mode switch, and the
     * lookup coroutine binds it later.
     */
    override fun initViews() {
        supportFragmentManager.setFragmentResultListener("CommonDialog", this) { _, _ ->
            isFinishRequested = true
        }

        // The error view's refresh tap reloads the page (NewsLinkInflateListener).
        binding.stubError.setOnInflateListener(NewsLinkInflateListener(this))
        toolbarBinding.bgTitle.doOnPreDraw {
            it.isSelected = true
        }
        webView = NewsWebView(this)
        binding.content.addView(
            webView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
            )
        )
        handleIntent(intent)
        // Back first steps through the web view's history, and finishes only when there is none.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val view = webView
                if (view != null && view.canGoBack()) {
                    view.goBack()
                } else {
                    finishOnce()
                }
            }
        })

        // Mode 1 shows the action menu, the interaction view and the more-news button; 5 and 6
        // show the menu without the other two; mode 2 hides all of them and the right toolbar
        // button; other modes (0, 3) hide the menu and more-news but leave the interaction view as
        // the layout sets it.
        if (mBrowserMode == 1) {
            binding.actionMenu.root.visibility = View.VISIBLE
            binding.actionMenu.actionMap.visibility = View.VISIBLE
            binding.interactionView.visibility = View.VISIBLE
            news?.let { binding.interactionView.setContentData(it) }
            toolbarBinding.actionRightMainMenu.setImageResource(R.drawable.icon_more)
        } else if (mBrowserMode == 6 || mBrowserMode == 5) {
            binding.actionMenu.root.visibility = View.VISIBLE
            binding.actionMenu.actionMap.visibility = View.VISIBLE
            binding.interactionView.visibility = View.GONE
            showMoreNews = false
            binding.actionMoreNews.visibility = View.GONE
            toolbarBinding.actionRightMainMenu.setImageResource(R.drawable.icon_more)
        } else if (mBrowserMode == 2) {
            toolbarBinding.actionRightMainMenu.visibility = View.GONE
            showMoreNews = false
            binding.interactionView.visibility = View.GONE
            binding.actionMoreNews.visibility = View.GONE
            binding.actionMenu.root.visibility = View.GONE
        } else {
            showMoreNews = false
            toolbarBinding.actionRightMainMenu.visibility = View.GONE
            binding.actionMoreNews.visibility = View.GONE
            binding.actionMenu.root.visibility = View.GONE
        }

        setupFullscreenPlayback(webView)
        webView?.setProgressListener { progress ->
            binding.loadBar.progress = progress
        }
        // Records whether the load succeeded and makes the view visible only on success.
        webView?.let { view ->
            view.setLoadListener { success ->
                mLoadSuccess = success
                if (success) {
                    view.visibility = View.VISIBLE
                }
            }
        }

        // The scroll listener is set only in mode 1, the one mode that keeps showMoreNews true.
        if (showMoreNews) {
            webView?.setOnScrollChangeListener { _, _, _, _, _ -> }
        }

        applyFontGear(newsFontGear)

        binding.actionMenu.actionMap.setDebouncedClickListener {
        }
        // Fires the VIP check once at setup; onResume repeats it.
        refreshContent()

        // The more-news button: reading mode for VIP users, else the tip, or back to the list.
        binding.actionMoreNews.setDebouncedClickListener(ViewEventHandler(this, 11))
    }

    /**
     * u counts pulse rounds. Each round scales the button on both axes through 1.0, 1.1, 1.0, 1.0,
     * 1.0 over 1500 ms, and with repeatCount 20 each round plays 21 times. When a round ends and u
     * ≤ 10, the next round starts 1500 ms later with u + 1. Starting from 0, rounds 0 through 11
     * run (12 in all), because at u = 11 takeIf yields null and nothing is posted. The lifecycle
     * checks stop rounds from touching the views of a finishing or destroyed activity, and any
     * throwable while building them is only printed.
     */
    private fun startPulseAnimation(u: Int) {
        if (isFinishing || isDestroyed) {
            return
        }

        try {
            val scaleX = ObjectAnimator.ofFloat(
                binding.actionMoreNews,
                View.SCALE_X,
                1.0f,
                1.1f,
                1.0f,
                1.0f,
                1.0f
            ).apply {
                repeatCount = 20
            }

            val scaleY = ObjectAnimator.ofFloat(
                binding.actionMoreNews,
                View.SCALE_Y,
                1.0f,
                1.1f,
                1.0f,
                1.0f,
                1.0f
            ).apply {
                repeatCount = 20
            }

            animatorSet = AnimatorSet().apply {
                play(scaleX).with(scaleY)
                interpolator = LinearInterpolator()
                duration = 1500
                start()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        if (isFinishing || isDestroyed) {
                            return
                        } else {
                            binding.actionMoreNews.takeIf { (u <= 10) }?.postDelayed(
                                Runnable {
                                    this@NewsLinkActivity.startPulseAnimation(u + 1)
                                }.also { pulseRunnable = it },
                                1500
                            )
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * binding is captured before the coroutine starts; for a VIP user the more-news icon is
     * removed, and for others it is left as set.
     */
    fun refreshContent() {
        val viewBinding = binding
        lifecycleScope.launch {
            if (UserManager.isVip()) {
                viewBinding.actionMoreNews.icon = null
            }
        }
    }

    override fun initData() {
        // The news menu: built on the first click and kept in job (CallbackDispatcher kind 19).
        toolbarBinding.actionRightMainMenu.setDebouncedClickListener(app.callbacks2.CallbackDispatcher(this, 19))
        // The typeface dialog returns the chosen gear under "gear"; applyFontGear posts a change
        // only if it differs.
        supportFragmentManager.setFragmentResultListener(
            "typeface_font_request_key",
            this
        ) { _, bundle ->
            applyFontGear(bundle.getInt("gear"))
        }
        EventViewModelProvider.getEventViewModel()?.observeResumed<TaskCompleteEvent>(
            this,
            TaskCompleteEvent::class.java.name,
            Dispatchers.Main.immediate,
            false
        ) {
        }
        // A comment count or like/share event rebinds the interaction view with the current news;
        // while news is null nothing happens.
        EventViewModelProvider.getEventViewModel()
            ?.observeEvent<CommentListActivityUpdateCommentCountEvent>(
                this,
                CommentListActivityUpdateCommentCountEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) {
                news?.let { binding.interactionView.setContentData(it) }
            }
        EventViewModelProvider.getEventViewModel()
            ?.observeEvent<LikeShareEvent>(
                this,
                LikeShareEvent::class.java.name,
                Lifecycle.State.CREATED,
                Dispatchers.Main.immediate,
                false
            ) {
                news?.let { binding.interactionView.setContentData(it) }
            }
        EventViewModelProvider.getEventViewModel()
            ?.observeResumed<ImmersiveReadingEvent>(
                this,
                ImmersiveReadingEvent::class.java.name,
                Dispatchers.Main.immediate,
                false
            ) {
                // A VIP reader's immersive reading of this news (SwitchCallback kind 13).
                app.callbacks3.SwitchCallback(this, 13)(it)
            }
    }

    /**
     * Any throwable from dispatching a touch is logged, and the event is reported as consumed
     * instead of crashing the activity.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Throwable) {
            CrashLogger.logException("NewsLinkActivity", e)
            true
        }
    }

    /**
     * A pending finish or home request wins and returns early, so the web view, banner and pulse
     * are not resumed.
     */
    override fun onResume() {
        super.onResume()
        if (isFinishRequested) {
            finishOnce()
            return
        }
        if (isHomeRequested) {
            triggerHomeAction()
            return
        }
        webView?.onResume()
        // Timing runs only for mode 1 news; started tells onPause there is a span to report.
        if (mBrowserMode == 1) {
            readStartTime = System.currentTimeMillis()
            started = true
        }
        if (mShowBannerAd) {
            binding.bannerAd.showBanner()
        }
        refreshContent()

        if (showMoreNews) {
            // The icon is adjusted only while the button shows the VIP tip text: none for VIP, the
            // not-opened drawable otherwise.
            if (binding.actionMoreNews.text == this@NewsLinkActivity.getString(R.string.App_VIP_Tip14)) {
                if (UserManager.isVip()) {
                    binding.actionMoreNews.icon = null
                } else {
                    binding.actionMoreNews.icon =
                        AppCompatResources.getDrawable(this, R.drawable.vip_not_opened2)
                }
            }
            // Each resume starts the pulse from round 0 after 3000 ms.
            binding.actionMoreNews.postDelayed(Runnable {
                startPulseAnimation(0)
            }.also { pulseRunnable = it }, 3000)
        }
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
        pulseRunnable?.let { binding.actionMoreNews.removeCallbacks(it) }
        // Listeners are removed before end(), so ending the set does not run onAnimationEnd and
        // post another round.
        animatorSet?.removeAllListeners()
        animatorSet?.end()
        if (started) {
            val now = System.currentTimeMillis()
            news?.let {
                // Whole seconds by integer division, so 2999 ms gives 2 and any span under 1000 ms
                // gives 0, which is not reported.
                val seconds = (now - readStartTime) / 1000
                if (seconds != 0L) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "NewsRead_Time",
                        "NewsName", it.mediaName,
                        "NewsID", it.newsId.toString(),
                        "IsPicture", it.newsImageContentType,
                        "Times", seconds.toString(),
                    )
                }
            }
            // Cleared so a later pause without a resume in mode 1 reports nothing again.
            started = false
        }
        if (mShowBannerAd) {
            binding.bannerAd.cancelTimers()
        }
    }

    override fun onDestroy() {
        // Errors from destroying the web view are printed, so that the popup and banner cleanup
        // still run.
        try {
            webView?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        job?.dismissAndRestore()
        super.onDestroy()
        if (mShowBannerAd) {
            binding.bannerAd.destroy()
        }
    }

    /**
     * Each launcher fixes the mode and URL that handleIntent and initViews act on.
     */
    companion object NewsLinkLauncher {
        /**
         * Mode 0 takes the final else branch of the mode switch in initViews.
         */
        private const val DEFAULT_MODE = 0

        /** The names the detail's link clicks open a link page by: the same as startFromLink. */
        fun start(context: FragmentActivity, linkUrl: String) = startFromLink(context, linkUrl)

        fun startWithLink(context: FragmentActivity, linkUrl: String) = startFromLink(context, linkUrl)

        /**
         * Mode 6: the link is loaded without a Referer header, and the news id stays 0.
         */
        fun startFromLink(context: FragmentActivity, linkUrl: String) {
            context.startActivity(Intent(context, NewsLinkActivity::class.java).apply {
                putExtra("INTENT_KEY_BROWSER_MODE", 6)
                putExtra("INTENT_KEY_BROWSER_URL", linkUrl)
                putExtra("INTENT_KEY_SHOW_BEFORE_AD", false)
            })
        }

        /**
         * Mode 2: videoId is passed as the URL and loaded with the Referer header.
         */
        fun startFromVideo(context: FragmentActivity, videoId: String) {
            context.startActivity(Intent(context, NewsLinkActivity::class.java).apply {
                putExtra("INTENT_KEY_BROWSER_MODE", 2)
                putExtra("INTENT_KEY_BROWSER_URL", videoId)
            })
        }

        /**
         * Mode 3: the service id is stored as the news id, but the lookup in handleIntent runs
         * only in mode 1.
         */
        fun startFromService(context: Context, service: LocalService) {
            context.startActivity(Intent(context, NewsLinkActivity::class.java).apply {
                putExtra("INTENT_KEY_BROWSER_MODE", 3)
                putExtra("INTENT_KEY_BROWSER_URL", service.jumpUrl)
                putExtra("INTENT_KEY_ID", service.id.toLong())
            })
        }

        /**
         * Returns the intent for the caller to start. showBannerAd goes under
         * INTENT_KEY_SHOW_BEFORE_AD, while mShowBannerAd in handleIntent depends on the URL alone.
         */
        fun createNewsIntent(context: Context, news: News, showBannerAd: Boolean): Intent {
            return Intent(context, NewsLinkActivity::class.java).apply {
                putExtra("INTENT_KEY_BROWSER_MODE", 1)
                putExtra("INTENT_KEY_BROWSER_URL", news.linkUrl)
                putExtra("INTENT_KEY_SHOW_BEFORE_AD", showBannerAd)
                putExtra("INTENT_KEY_ID", news.newsId)
            }
        }
    }
}
