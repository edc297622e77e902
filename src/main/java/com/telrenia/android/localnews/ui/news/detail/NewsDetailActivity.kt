/*
 * Shows one news item, post or discussion. initViews reads the launch intent, registers the screen
 * in NewsDetailStack, observes view model data and bus events, and asks the view model to load the
 * item. initFragment adds a native, HTML or web content fragment, tagged by autoId and newsId. The
 * top ad slot follows loadAd and a 45-second ListenCountdownTimer: onResume starts or resumes it,
 * and onPause cancels it while keeping remainingMillis. Horizontal swipes either open the next
 * news, after an optional interstitial, or go back, and onBackPressed picks the interstitial or
 * notification prompt shown before leaving.
 */
package com.telrenia.android.localnews.ui.news.detail

import adsdk.AdManager
import adsdk.BannerShowListener
import ads.AdHelper
import ads.AdRender
import ads.AdStateListener
import ads.BackAdCallback
import ads.BannerAdRender
import ads.BannerLoadListener
import ads.InterstitialListenerAdapter
import ads.NativeAdRender
import ads.NativeLoadListener
import ads.SwipeBackAdCallback
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.news.view.BaseBindingActivity
import app.callbacks2.ActionDispatcher2
import eventbus.EventBusCore
import eventbus.EventBusProvider
import com.telrenia.android.localnews.AppState
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.CommentListActivityUpdateCommentCountEvent
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.ShareEvent
import com.telrenia.android.localnews.core.eventbus.ShowNoticePermissionDialogEvent
import com.telrenia.android.localnews.core.eventbus.TTSPlayEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.AreaKeyWord
import com.telrenia.android.localnews.network.rsp.UpdateVersion
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.comment.AllCommunityGuidelinesActivity
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.comment.CommentMenuDialog2
import app.newsdetail.NewsDetailViewModel
import app.newsdetail.AudioFocusListener
import com.telrenia.android.localnews.ui.comment.CommentTask
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.telrenia.android.localnews.ui.me.favor.FavorActivity as FavorNewsActivity
import com.telrenia.android.localnews.ui.me.follow.FollowedMediaActivity
import com.telrenia.android.localnews.ui.me.read.ReadNewsActivity
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity as MediaDetailActivity
import com.telrenia.android.localnews.ui.news.offline.OfflineNewsActivity
import com.telrenia.android.localnews.ui.news.offline.OfflineSettingActivity
import com.telrenia.android.localnews.ui.news.search.SearchActivity
import com.telrenia.android.localnews.ui.settings.AboutActivity
import com.telrenia.android.localnews.ui.settings.BrowserModeActivity
import com.telrenia.android.localnews.ui.settings.LocationActivity
import com.telrenia.android.localnews.ui.settings.PermissionManagerActivity
import com.telrenia.android.localnews.ui.settings.PreferenceSettingsActivity
import com.telrenia.android.localnews.ui.settings.discovery.DiscoveryMediaActivity
import com.telrenia.android.localnews.ui.settings.privacy.PrivacyTermsActivity
import com.telrenia.android.localnews.ui.splash.SplashActivity
import com.telrenia.android.localnews.ui.vip.VipActivity
import com.telrenia.android.localnews.widget.LikeShareView
import com.telrenia.android.localnews.R
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.tencent.mmkv.MMKV
import data.DataCenter
import app.ui.binding.ActivityNewsDetailBinding
import app.ui.binding.NewsDetailBinding
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.dialog.TypeFaceFontDialogFragment as FontSizeDialog
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment as GradeReviewDialog
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment as LoadingDialog
import com.telrenia.android.localnews.ui.dialog.NoticePermissionDialog as NotificationPermissionDialog
import dialog.UpdateDialog
import json.JsonHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.ResultListenerAdapter
import net.NetworkUtils
import app.popup.MenuPopup
import app.popup.NewsMenuBuilder
import app.newsdetail.NewsDetailMenuListener
import task.ViewTask
import tts.TtsManager
import util.CoroutineHelper
import util.LockScreenUtils
import util.Tracker
import util.dp2px
import util.openNewsActionDialog
import app.util2.openShareActivity
import app.util.setSafeClickListener
import app.api.UserManager as VipHelper
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.properties.Delegates

/**
 * Open so that subclasses can fill onLeave, which runs both on back and on the home button.
 */
open class NewsDetailActivity : BaseBindingActivity<ActivityNewsDetailBinding>() {
    /**
     * The dialog is created on first access only.
     */
    val lazyStateHolder by lazy { LoadingDialog() }
    val viewModel: NewsDetailViewModel by viewModels()
    /**
     * Set true in onPause and false in onResume.
     */
    val pausedState = MutableLiveData<Boolean>()
    // GUESS: the tree holds no body for this; only its call site
    val subscribedKeywordsLd = MutableLiveData<List<AreaKeyWord>?>()

    // GUESS: the tree holds no body for this; only its call site. The favour state is what
    // favorNews and a BackgroundFavorEvent post (1 favoured, 0 not).
    fun favorState(): Boolean = viewModel.favorCountData.value == 1

    // GUESS: the tree holds no body for this; only its call site
    fun onMenuAction(action: Int) {}

    // GUESS: the tree holds no body for this; only its call site
    fun emitShowTitleBarEvent(show: Boolean) {}
    /**
     * Null until the item is set. handlePushAction, recordRead, initFragment, the like/share
     * refreshes and the first ad load in onResume all skip their work while it is null.
     */
    var news: News? = null

    /** The news the screen shows, under the name the timeline (NewsTimeLineContentFragment) reads. */
    val presentingNews get() = news

    // GUESS: the tree holds no body for this; only its call site (FollowAndCommentListener, which
    // rebinds the timeline's first block after a follow). Nothing in this version adds a timeline
    // fragment to the detail screen, so it stays null.
    var timeLineFragment: BaseBindingFragment<NewsDetailBinding>? = null

    /**
     * Both are 0 when the intent lacks them. A non-zero autoId makes reloadNews load by autoId and
     * ignore objType, and both ids go into the content fragment's tag.
     */
    var autoId: Long = 0
    var newsId: Long = 0
    /**
     * Read from intent_key_news_objtype. When autoId is 0, reloadNews uses it to choose between a
     * discussion, a post and a plain news load.
     */
    var objType: Int = 0
    /**
     * -1 means no action. handlePushAction resets it to -1 for actions 58, 59 and 60 only.
     */
    var pushAction: Int = -1
    /** The comment input the screen opens on start when the launcher asked for it (DelayedUiTask). */
    val openComment get() = intent.getBooleanExtra("INTENT_KEY_IS_ADD_COMMENT", false)
    var commentDialog: CommentMenuDialog2? = null
    /** Set by NewsDetailLauncher.closeAll before it backs this screen out. */
    var isClosingAll = false
    /**
     * Read-only aliases of objType and newsId.
     */
    val commentTarget get() = objType
    val commentSource get() = newsId

    /**
     * Read from the intent in initViews and passed on unchanged in the content fragment's
     * arguments.
     */
    var htmlLinkEvent: HtmlLinkClickEvent? = null

    /**
     * -1 when the intent has no INTENT_KEY_PREFERENCE_ID. It goes into the fragment arguments and
     * to openNextNews.
     */
    var categoryId = -1
    /**
     * From INTENT_KEY_FROM, defaulting to 0. It gates the notification prompt in initViews and the
     * delayed ViewTask in setLikeShareVisible, and is passed to openNextNews.
     */
    var fromType = 0
    var searchKey: String = ""
    var eventFrom: String = ""
    var forceType: String = ""

    /**
     * The night mode at initViews time. onConfigurationChanged recreates the screen once the
     * system mode no longer matches it.
     */
    var isDarkMode = false
    /**
     * Rebuilt on every tap of the main menu button. It is kept so that isFollowed changes reach an
     * open menu and onDestroy can dismiss it.
     */
    var shareHelper: MenuPopup? = null
    var fontDialog: FontSizeDialog? = null

    /**
     * The render of the ad now in rlAd. loadAd destroys it when a new render replaces it, and
     * onDestroy destroys the last one.
     */
    var adView: AdRender? = null

    /**
     * Touch-down and touch-up positions of the current gesture, as the event's x/y values.
     */
    var downX = 0f
    var moveX = 0f
    var downY = 0f
    var moveY = 0f
    /**
     * Set by touchJob once the long-press timeout passes after ACTION_DOWN. An ACTION_UP that
     * finds it true is not treated as a swipe.
     */
    var longPressed = false
    /**
     * True only while onBackPressed runs from a right swipe. It selects the NewsDetail_Swipe_Right
     * interstitial and is reset before the screen leaves.
     */
    var swipeBackFlag = false
    var touchJob: Job? = null

    /**
     * The fragment showing the item. Its type decides whether back first navigates a web view,
     * whether audio focus is taken on pause, and whether the listen button can start TTS.
     */
    var contentFragment: BaseNewsContentFragment<*>? = null

    // 0 after an interstitial was shown on a left swipe: the next news opens on resume
    var pendingNextNews = -1
    /**
     * The last seen orientation. onResume overwrites it, and onConfigurationChanged compares
     * against it to tell orientation changes from night-mode changes.
     */
    var orientation = 2
    /**
     * Created once and reused each time initViews shows the prompt.
     */
    var notificationDialog: NotificationPermissionDialog? = null

    /**
     * Set in onPause when transient audio focus is requested for web or HTML content. onResume
     * abandons that focus with the same listener and clears the manager.
     */
    var audioManager: AudioManager? = null
    var focusListener: AudioFocusListener? = null
    /**
     * Set only by the right swipe, together with swipeBackFlag. When true, onBackPressed skips the
     * web view's history; without swipeBackFlag it would also pick the NewsDetails_HomeBack
     * placement. onBackPressed resets it.
     */
    var homePressed = false

    /**
     * The running ad countdown. onPause and onDestroy cancel it, and startAdTimer replaces it.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Gates every ListenCountdownTimer callback. startAdTimer sets it and onPause clears it, so a
     * cancelled timer changes nothing.
     */
    var timerActive: Boolean = false
    /**
     * Becomes true after the first ad load in onResume. Later resumes only restart the timer from
     * remainingMillis instead of loading again.
     */
    var adStarted = false
    /**
     * Once any ad has shown, later non-manual loads no longer shrink the slot to the 1-pixel
     * placeholder.
     */
    var adShown = false
    /**
     * A swipe needs at least 100 pixels of horizontal travel and at most a 30-degree angle from
     * the horizontal. timeoutMillis is the 45-second ad period.
     */
    val swipeMinDistance = 100
    val swipeAngleLimit = 30
    val timeoutMillis = 45000L
    /**
     * Time left on the ad countdown. Ticks update it, onPause keeps its last value for onResume,
     * and each expiry resets it to timeoutMillis.
     */
    var remainingMillis = 45000L

    /**
     * Starts false. Each real change is pushed into the menu popup if one exists; setting the same
     * value again does nothing.
     */
    var isFollowed: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            shareHelper?.setFollowed(isFollowed)
        }
    }

    /**
     * Undoes hideAd's zero height and loadAd's 1-pixel placeholder by showing rlAd at
     * WRAP_CONTENT. The layout params are assigned back so that the new height is applied.
     */
    fun showAdContainer() {
        binding.rlAd.visibility = View.VISIBLE
        val layoutParams = binding.rlAd.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.rlAd.layoutParams = layoutParams
    }

    /**
     * The timeline button of the summary's first block (TimeLineClickAction): the news' timeline
     * (NewsTimeLineContentFragment) takes the content's place in its container.
     */
    @Suppress("UNCHECKED_CAST")
    fun showTimeLine() {
        // Returns at once when a timeline already shows, so repeated taps add only one. The
        // content fragment is hidden rather than removed, so showSummary can show the same
        // instance again. commitAllowingStateLoss lets the change go through even after state was
        // saved.
        if (timeLineFragment != null) return
        val fragment = NewsTimeLineContentFragment()
        timeLineFragment = fragment as BaseBindingFragment<NewsDetailBinding>
        val transaction = supportFragmentManager.beginTransaction()
        contentFragment?.let { transaction.hide(it) }
        transaction.add(R.id.fragment_container_view, fragment).commitAllowingStateLoss()
    }

    /** The summary button of the timeline's first block (AdReporter): the content shows again. */
    fun showSummary() {
        // Does nothing when no timeline shows. timeLineFragment is cleared before the transaction,
        // so a later showTimeLine adds a new fragment.
        val fragment = timeLineFragment ?: return
        timeLineFragment = null
        val transaction = supportFragmentManager.beginTransaction().remove(fragment)
        contentFragment?.let { transaction.show(it) }
        transaction.commitAllowingStateLoss()
    }

    /**
     * Builds or restores the content fragment for the current ids. A fragment the manager still
     * holds under the same tag, for example after the activity was recreated, is found and put
     * back in the container instead of a second one being added.
     */
    fun initFragment() {
        val from = eventFrom
        // Example: autoId 0 and newsId 42 give the tag NewsContentFragment_0_42.
        val tag = "NewsContentFragment_${autoId}_$newsId"
        try {
            contentFragment = supportFragmentManager.findFragmentByTag(tag) as BaseNewsContentFragment<*>?
            if (contentFragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.replace(R.id.fragment_container_view, contentFragment!!)
                    .commitAllowingStateLoss()
            } else {
                // Arguments for a new fragment: the intent values read in initViews, plus the
                // request parameters and the from-news id copied straight from the intent.
                val bundle = Bundle()
                bundle.putString("INTENT_KEY_FCM_NOTICE_TYPE", forceType)
                bundle.putLong("news_auto_id", autoId)
                bundle.putLong("news_news_id", newsId)
                bundle.putInt("INTENT_KEY_PUSH_ACTION", pushAction)
                bundle.putParcelable("INTENT_KEY_HTML_LINK_EVENT", htmlLinkEvent)
                bundle.putString("news_event_from", from)
                bundle.putInt("category_id_key", categoryId)
                bundle.putInt("news_from", fromType)
                bundle.putParcelable(
                    "news_req_param_bean",
                    intent.getParcelableExtra<Parcelable>("news_req_param_bean")
                )
                bundle.putLong("news_from_new_id", intent.getLongExtra("news_from_new_id", 0L))
                bundle.putString("news_search_key", searchKey)
                // With news still null and no tagged fragment, nothing is added. To show anything,
                // this has to run after the item is loaded.
                val news = news
                if (news != null) {
                    news.isWebStyle()
                    if (news.isShowFullContent()) {
                        Tracker.isFullContentEnabled()
                    }
                    news.isContentHtml()
                    // The full-content path needs both news.isShowFullContent() and
                    // Tracker.isFullContentEnabled(); on that path, HTML content wins over web
                    // style. Example: full content allowed and isContentHtml() true gives
                    // NewsContentHtmlFragment and shows loadBar. Full content allowed, not HTML
                    // but web style, gives NewsContentWebFragment. Any case where Tracker disables
                    // full content gives NewsContentFragment.
                    val fragment: BaseNewsContentFragment<*> =
                        if (news.isShowFullContent() && Tracker.isFullContentEnabled()) {
                            if (news.isContentHtml()) {
                                binding.loadBar.visibility = View.VISIBLE
                                NewsContentHtmlFragment()
                            } else if (news.isWebStyle()) {
                                NewsContentWebFragment()
                            } else {
                                NewsContentFragment()
                            }
                        } else {
                            NewsContentFragment()
                        }
                    contentFragment = fragment
                    fragment.arguments = bundle
                    supportFragmentManager.beginTransaction()
                        .add(R.id.fragment_container_view, fragment, tag)
                        .commitAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
            // Any failure is printed and leaves contentFragment as it was. This includes a tagged
            // fragment that fails the cast, since the cast throws before the assignment.
            e.printStackTrace()
        }
    }

    /**
     * Hands the chosen action to SplashActivity together with both ids. Over the lock screen, the
     * like/share bar and the listen button leave through here.
     */
    fun openSplash(action: Int) {
        startActivity(Intent(this, SplashActivity::class.java).apply {
            putExtra("intent_param_from", 100021)
            putExtra("news_auto_id", autoId)
            putExtra("news_id", newsId)
            putExtra("action", action)
            putExtra("tag", "")
        })
    }

    /**
     * Reacts to the action the screen was launched with. Actions 58, 59 and 60 reset pushAction to
     * -1 first, so a second call does nothing. Actions 18, 17 and 24 keep it, so each call opens
     * the comment list again. Every branch except 60 needs news to be loaded.
     */
    fun handlePushAction() {
        val action = pushAction
        if (action == 18) {
            news?.let {
                CommentListActivity.Launcher.start(this, it.objType, it.newsId, true)
            }
        } else if (action == 17 || action == 24) {
            news?.let {
                CommentListActivity.Launcher.start(this, it.objType, it.newsId, false)
            }
        } else if (action == 58) {
            pushAction = -1
            news?.let {
                openNewsActionDialog(this, it)
            }
        } else if (action == 59) {
            pushAction = -1
            news?.let {
                openShareActivity(this, it)
            }
        } else if (action == 60) {
            pushAction = -1
            // PushListenTask runs on the IO dispatcher in the activity's lifecycle scope, so it is
            // cancelled when the activity is destroyed.
            lifecycleScope.launch(Dispatchers.IO, block = PushListenTask(this, null))
        }
    }

    /**
     * Writes the item to local read history with its publish time. It then reports the read
     * through the view model only when the item has a newsId; that report runs on IO in the view
     * model scope, and its errors go to CoroutineHelper.exceptionHandler.
     */
    fun recordRead() {
        val news = news
        if (news != null) {
            DataCenter.readHistory.recordReadNews(news, news.publishTime)
            val viewModel = viewModel
            val id = news.newsId
            val type = news.objType
            if (id != null) {
                viewModel.viewModelScope.launch(
                    Dispatchers.IO + CoroutineHelper.exceptionHandler,
                    block = ReadReportTask(id, type, viewModel, null)
                )
            }
        }
    }

    /**
     * Zero height plus GONE collapses the slot completely, so the content below moves up.
     */
    // GUESS: the tree holds no body for this; only its call site (NewsDetailClickHandler2 kind 0, on a
    // VIP change): the detail's ads go while ads are skipped.
    fun onPowerChanged() { if (ads3.AdManager.shouldSkipAds()) hideAd() }

    /**
     * Called from onResume when ads are skipped, and from loadAd's listener when a non-manual load
     * closes without ever showing.
     */
    fun hideAd() {
        val layoutParams = binding.rlAd.layoutParams
        layoutParams.height = 0
        binding.rlAd.layoutParams = layoutParams
        binding.rlAd.visibility = View.GONE
    }

    /**
     * True only when a view carrying the tag exists under v and its global visible rectangle
     * contains the event's x/y. dispatchTouchEvent uses it to let touches on those views pass with
     * no swipe tracking.
     */
    fun findTaggedView(v: View, ev: MotionEvent, tag: String): Boolean {
        val tagView = v.findViewWithTag<View>(tag)
        if (tagView != null) {
            val r = Rect()
            tagView.getGlobalVisibleRect(r)
            if (r.contains(ev.x.toInt(), ev.y.toInt())) {
                return true
            }
        }
        return false
    }

    fun refreshTtsIcon(newsId: Long?) {
        if (newsId == null) {
            TtsManager.isPlaying()
        }
        news.toString()
        mToolbarBinding.actionRightViceMenu2.setImageResource(R.drawable.ic_fan)
    }

    /**
     * Loads the top ad. manual is false for the first load from onResume and true for the reloads
     * from ListenCountdownTimer.onFinish. It sets the tracked type (Manual or usually) and decides
     * whether a close without a show collapses the slot.
     */
    fun loadAd(manual: Boolean) {
        // Before any ad has shown, a first load makes the slot visible at 1 pixel high, and
        // showAdContainer later expands it to WRAP_CONTENT. Manual reloads leave the slot as it
        // is.
        if (!manual && !adShown) {
            val layoutParams = binding.rlAd.layoutParams
            layoutParams.height = 1
            binding.rlAd.layoutParams = layoutParams
            binding.rlAd.visibility = View.VISIBLE
        }
        val container = binding.rlAd
        // One listener serves both ad kinds. A show sets adShown and expands the slot, a load
        // expands it, and a close that never showed collapses it, but only for non-manual loads.
        val listener = object : AdStateListener {
            override fun onAdShow(type: Int, ecpm: Double) {
                adShown = true
                showAdContainer()
            }

            override fun onAdClose(isShown: Boolean) {
                if (!isShown && !manual) {
                    hideAd()
                }
            }

            override fun onAdLoaded() {
                showAdContainer()
            }

            override fun onAdClick(type: Int, ecpm: Double) {}

            override fun onAdReward(info: OptAdInfo?, type: Int) {}
        }
        // Nothing loads for VIP users or while the keyguard is locked. adView then keeps its previous render.
        val skipAd = VipHelper.isVip() ||
            (NewsApplication.context.getSystemService(KEYGUARD_SERVICE) as KeyguardManager).isKeyguardLocked
        var render: AdRender? = null
        if (!skipAd) {
            val banner = AdManager.banner
            // A null isReady() counts as -1.0, so that source cannot win.
            val bannerEcpm = if (banner.isReady() != null) banner.isReady().ecpm else -1.0
            val nativeBanner = AdManager.nativeBanner
            val ecpms = doubleArrayOf(
                bannerEcpm,
                if (nativeBanner.isReady() != null) nativeBanner.isReady().ecpm else -1.0
            )
            // The source with the higher eCPM wins, and a tie goes to the banner because the loop
            // stops at the first match. Example: banner 0.8 and native 1.3 give index 1; banner
            // 1.0 and native 1.0 give index 0; both at -1.0 leave index -1.
            val maxEcpm = ecpms.maxOrNull()
            // 0 shows the banner, 1 the native banner
            var index = -1
            if (maxEcpm != null && maxEcpm != -1.0) {
                for (i in 0 until 2) {
                    if (ecpms[i] == maxEcpm) {
                        index = i
                        break
                    }
                }
            }
            // When the ad SDK is not initialized or there is no network, the reason is tracked as
            // Sum_Banner_Skip and no ad is requested.
            val skipType = if (!AdHelper.isInitialized) {
                "initFailed"
            } else if (!NetworkUtils.isConnected(NewsApplication.context.applicationContext)) {
                "NotNetwork"
            } else {
                null
            }
            if (skipType != null) {
                Tracker.trackNow("Sum_Banner_Skip", "Location", "NewsDetails_Top", "SkipType", skipType)
            } else {
                val type = if (manual) "Manual" else "usually"
                Tracker.track("Sum_Banner_Should_Show", "Location", "NewsDetails_Top", "type", type)
                // Index 1 shows the native banner and index 0 the banner. Index -1 matches
                // neither, so only the Should_Show event is tracked and render stays null.
                if (index != 0) {
                    if (index == 1) {
                        container.visibility = View.VISIBLE
                        val view = AdManager.showNativeBanner(
                            container, "NewsDetails_Top",
                            R.layout.layout_ad_native_banner, NativeLoadListener(listener, type, container, 0)
                        )
                        if (view != null) {
                            render = NativeAdRender(view)
                        }
                    }
                } else {
                    val bannerListener = BannerLoadListener(listener, type, container, 0)
                    val bannerAd = AdManager.banner
                    bannerAd.shouldShow("NewsDetails_Top")
                    // When the banner is already ready, the load listener is told about the load
                    // at once, before show is called.
                    if (bannerAd.isReady() != null) {
                        bannerListener.onAdLoaded()
                    }
                    val context = container.context
                    val view = bannerAd.show(
                        container, ContextCompat.getColor(context, R.color.c1),
                        "NewsDetails_Top", BannerShowListener(bannerListener, container)
                    )
                    if (view != null) {
                        render = BannerAdRender(view)
                    }
                }
            }
        }
        // A new render replaces the previous one, which is destroyed first. With nothing new
        // shown, the previous render stays and is destroyed in onDestroy.
        if (render != null) {
            adView?.destroy()
            adView = render
        }
    }

    /** Redraws the like/share bar from news after its comment count changed (ActionDispatcher2 kind 11). */
    fun refreshCommentCount() {
        news?.let { LikeShareView.bindNews(binding.likeShareView, it) }
    }

    /** Redraws the like/share bar from news after its reactions changed elsewhere (ViewEventHandler kind 10). */
    fun refreshReaction() {
        news?.let { LikeShareView.bindNews(binding.likeShareView, it) }
    }

    /**
     * Shows or hides the like/share bar. Only hiding does more: when the screen was opened with
     * fromType 11, ViewTask kind 3 runs with the given view 500 ms later. An exception while
     * posting it is printed.
     */
    fun setLikeShareVisible(visible: Boolean, view: View) {
        if (visible) {
            binding.likeShareView.visibility = View.VISIBLE
        } else {
            binding.likeShareView.visibility = View.GONE
            try {
                if (fromType == 11) {
                    binding.likeShareView.postDelayed(ViewTask(this, view, 3), 500L)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Marks the timer active, then starts a ListenCountdownTimer for millis with one-second ticks.
     * Example: paused with 20000 ms left, onResume calls this with 20000, and the ad reloads 20
     * seconds later; each expiry then restarts at 45000. The previous reference is overwritten
     * without a cancel here, so any running timer must already be cancelled, as onPause does.
     */
    fun startAdTimer(millis: Long) {
        timerActive = true
        news?.newsId
        countDownTimer = ListenCountdownTimer(millis, this).start()
    }

    /**
     * Adds swipe handling on top of normal dispatch. Every path still passes the event to super,
     * except an exception, which is printed and returns false.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 控制侧滑返回
        try {
            ev?.let {
                // A touch on a view carrying one of these tags skips swipe tracking for that
                // event, whatever its action.
                findViewById<View>(android.R.id.content)?.apply {
                    if (findTaggedView(this, ev, "swipe_ignore_hot_detail_header_tag")) {
                        return super.dispatchTouchEvent(ev)
                    }
                    if (findTaggedView(this, ev, "swipe_ignore_image_web_container_tag")) {
                        return super.dispatchTouchEvent(ev)
                    }
                    if (findTaggedView(this, ev, "swipe_ignore_relate_news_tag")) {
                        return super.dispatchTouchEvent(ev)
                    }
                }

                // Only ACTION_DOWN and ACTION_UP are tracked; moves and cancels go straight to
                // super.
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = ev.x
                        downY = ev.y

                        // lifecycleScope dispatches on Main.immediate, so longPressed is reset to
                        // false before this returns. It becomes true only if the press lasts the
                        // platform long-press timeout before ACTION_UP cancels the job.
                        touchJob = lifecycleScope.launch {
                            longPressed = false
                            delay(ViewConfiguration.getLongPressTimeout().toLong())
                            longPressed = true
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        touchJob?.cancel(null)

                        // 如果是长按，不触发滑动事件
                        if (longPressed) return super.dispatchTouchEvent(ev)

                        moveX = ev.x
                        moveY = ev.y

                        val dx = moveX - downX
                        val dy = moveY - downY

                        // The angle is measured from the horizontal. Example: dx -150 and dy 40
                        // give about 15 degrees, so with 150 pixels of travel it counts as a
                        // right-to-left swipe. dx 150 and dy 120 give about 39 degrees and are
                        // ignored. dx 80 and dy 0 pass the angle test but are too short.
                        val angle = Math.toDegrees(atan2(abs(dy), abs(dx)).toDouble())
                        if (angle > swipeAngleLimit || abs(dy) > abs(dx)) {
                            // 忽略垂直方向的滑动
                            return super.dispatchTouchEvent(ev)
                        }

                        if (abs(dx) < swipeMinDistance) {
                            // 过滤距离太短的滑动
                            return super.dispatchTouchEvent(ev)
                        }

                        if (downX > moveX) {
                            // right to left: open the next news, after an interstitial if one can show
                            lifecycleScope.launch {
                                // Nothing happens until the content fragment holds its news.
                                val fragment = contentFragment
                                if (fragment != null && fragment.news != null) {
                                    // handled lets only the first onAdClose act, whether it comes
                                    // from the interstitial adapter or from the direct calls
                                    // below.
                                    var handled = false
                                    val listener = object : AdStateListener {
                                        // A shown interstitial only sets pendingNextNews. onResume
                                        // opens the next news once the ad is gone and the screen
                                        // is back.
                                        override fun onAdShow(type: Int, ecpm: Double) {
                                            pendingNextNews = 0
                                        }

                                        override fun onAdClose(isShown: Boolean) {
                                            if (!handled) {
                                                // A close with isShown true does nothing here,
                                                // because the show already left the work to
                                                // onResume.
                                                if (!isShown) {
                                                    val news = fragment.news
                                                    if (news != null) {
                                                        val keyguardManager =
                                                            getSystemService(KEYGUARD_SERVICE) as KeyguardManager
                                                        // The next news is not opened while
                                                        // the keyguard is locked.
                                                        if (!keyguardManager.isKeyguardLocked) {
                                                            NewsDetailStack.openNextNews(
                                                                this@NewsDetailActivity, news, fromType, searchKey,
                                                                autoId, fragment.from, newsId, categoryId
                                                            )
                                                        }
                                                    }
                                                }
                                                handled = true
                                            }
                                        }

                                        override fun onAdLoaded() {}

                                        override fun onAdClick(type: Int, ecpm: Double) {}

                                        override fun onAdReward(info: OptAdInfo?, type: Int) {}
                                    }
                                    // When no interstitial may show, or showInterstitial returns
                                    // false, onAdClose(false) is called directly, so the next news
                                    // opens without an ad.
                                    if (!AdHelper.canShowInterstitial()) {
                                        listener.onAdClose(false)
                                    } else if (!AdHelper.showInterstitial(
                                            this@NewsDetailActivity, "NewsDetail_Swipe_Left",
                                            InterstitialListenerAdapter(listener, this@NewsDetailActivity)
                                        )
                                    ) {
                                        listener.onAdClose(false)
                                    }
                                }
                            }
                        } else {
                            // left to right
                            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
                            keyguardManager.isKeyguardSecure
                            keyguardManager.isKeyguardLocked
                            keyguardManager.isDeviceLocked
                            keyguardManager.isDeviceSecure
                            // A swipe back while the keyguard is locked is ignored.
                            if (!keyguardManager.isKeyguardLocked) {
                                lifecycleScope.launch {
                                    // Both flags are set before onBackPressed. homePressed skips
                                    // the web view's history, and swipeBackFlag selects the swipe
                                    // interstitial.
                                    swipeBackFlag = true
                                    homePressed = true
                                    onBackPressed()
                                }
                            }
                        }
                    }
                }
            }
            return super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * The intent is read into the fields before NewsDetailStack registration and reloadNews,
     * because both use autoId, newsId and objType.
     */
    override fun initViews() {
        val lockKeyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        // While the keyguard is locked, the like/share bar switches to lock-screen mode and its
        // actions are routed through openSplash.
        if (lockKeyguardManager.isKeyguardLocked) {
            binding.likeShareView.setLockScreenMode()
            Tracker.track("Sum_ActiveFrom_LockScreen")
            binding.likeShareView.setClickListener { action: Int ->
                openSplash(action)
            }
        }
        ViewCompat.setElevation(mToolbarBinding.toolbar, 0.0f)
        CommentTask(this, 1)
        isDarkMode = NewsApplication.isNightMode()
        intent.getBooleanExtra("INTENT_KEY_REPORT_READ_EVENT", true)
        // Missing string extras become empty strings.
        fromType = intent.getIntExtra("INTENT_KEY_FROM", 0)
        searchKey = intent.getStringExtra("INTENT_KEY_SEARCH_KEY") ?: ""
        eventFrom = intent.getStringExtra("INTENT_KEY_UP_EVENT_FROM") ?: ""
        forceType = intent.getStringExtra("INTENT_KEY_FORCE_TYPE") ?: ""
        setToolbarTitle("")
        mToolbarBinding.actionRightMainMenu.setImageResource(R.drawable.icon_more)
        mToolbarBinding.actionRightViceMenu.visibility = View.VISIBLE
        mToolbarBinding.actionLeftMainMenu.setImageResource(R.drawable.icon_home)
        mToolbarBinding.actionLeftMainMenu.visibility = View.VISIBLE
        mToolbarBinding.actionRightViceMenu.setImageResource(R.drawable.icon_typeface_size)
        // Missing extras fall back to 0 for the ids and the type, and to -1 for pushAction.
        autoId = intent.getLongExtra("intent_key_news_auto_id", 0L)
        newsId = intent.getLongExtra("intent_key_news_id", 0L)
        objType = intent.getIntExtra("intent_key_news_objtype", 0)
        pushAction = intent.getIntExtra("INTENT_KEY_PUSH_ACTION", -1)
        htmlLinkEvent = intent.getParcelableExtra("INTENT_KEY_HTML_LINK_EVENT")
        intent.getLongExtra("news_from_new_id", 0L)
        categoryId = intent.getIntExtra("INTENT_KEY_PREFERENCE_ID", -1)

        // keep track of the open detail pages
        val stackAutoId = autoId
        val stackNewsId = newsId
        // The screen is held through a WeakReference, and onDestroy removes this entry.
        NewsDetailStack.activities.add(WeakReference(this))
        toString()
        // The first newsId stored for an autoId stays; a later screen with the same autoId does
        // not overwrite it.
        if (!NewsDetailStack.newsIdMap.containsKey(stackAutoId)) {
            NewsDetailStack.newsIdMap[stackAutoId] = stackNewsId
            NewsDetailStack.newsIdMap.toString()
        }

        // The observers are bound to this activity's lifecycle, so they stop receiving once it is
        // destroyed.
        val postObserver = PostDataObserver(this)
        viewModel.postData.observe(this) { postObserver(it) }
        val newsObserver = NewsDataObserver(this)
        viewModel.newsData.observe(this) { newsObserver(it) }
        val newsByIdObserver = NewsByIdObserver(this)
        viewModel.newsByIdData.observe(this) { newsByIdObserver(it) }
        val discussObserver = DiscussDataObserver(this)
        viewModel.discussData.observe(this) { discussObserver(it) }

        // Bus handlers run on Main.immediate and are tied to this activity. When getCore() returns
        // null, the safe call skips registration and no handler is added.
        val likeShareHandler = app.callbacks2.ViewEventHandler(this, 10)
        (EventBusProvider.instance.getCore() as EventBusCore?)?.observeEvent<Any?>(
            this, LikeShareEvent::class.java.name, Dispatchers.Main.immediate, false, likeShareHandler
        )
        val commentCountHandler = ActionDispatcher2(this, 11)
        (EventBusProvider.instance.getCore() as EventBusCore?)?.observeEvent(
            this, CommentListActivityUpdateCommentCountEvent::class.java.name,
            Dispatchers.Main.immediate, false, commentCountHandler
        )
        val followHandler = FollowEventHandler(this)
        (EventBusProvider.instance.getCore() as EventBusCore?)?.observeEvent(
            this, FollowEvent::class.java.name, Dispatchers.Main.immediate, false, followHandler
        )

        reloadNews()
        lifecycleScope.launch(Dispatchers.IO, block = DetailInitTask(null))
        AppState.isNewsDetailShown = true

        // A version stored under key_force_update_version opens UpdateDialog. A failure reading or
        // parsing it only leaves version null, so no dialog shows.
        var version: UpdateVersion? = null
        try {
            var json = ""
            try {
                val saved = MMKV.defaultMMKV().decodeString("key_force_update_version")
                if (saved != null) {
                    json = saved
                }
            } catch (e: Exception) {
                e.toString()
            }
            version = JsonHelper.getParser().fromJson(json, UpdateVersion::class.java)
        } catch (e: Exception) {
            e.toString()
        }
        if (version != null) {
            UpdateDialog.newInstance(version).showDialog(supportFragmentManager)
        }

        try {
            // Only for fromType 100016, with notifications disabled and an SDK below 33, does the
            // notification dialog show with from set to 1. Any error is printed and initViews
            // still finishes.
            if (fromType == 100016) {
                val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                if (!notificationManager.areNotificationsEnabled() && Build.VERSION.SDK_INT < 33) {
                    if (notificationDialog == null) {
                        notificationDialog = NotificationPermissionDialog()
                    }
                    notificationDialog?.let {
                        it.from = 1
                        it.showDialog(supportFragmentManager)
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Unless homePressed is set, a visible web view that can go back consumes the back press and
     * the screen stays. Past that check, the result code and the app-wide current-news markers are
     * reset before any prompt or ad.
     */
    override fun onBackPressed() {
        if (!homePressed) {
            val fragment = contentFragment
            if (fragment is NewsContentWebFragment) {
                val webView = fragment.webView
                if (webView != null && webView.getGlobalVisibleRect(Rect()) && webView.canGoBack()) {
                    webView.goBack()
                    return
                }
            }
        }
        setResult(50002)
        NewsApplication.enterTime = 0L
        NewsApplication.curNewsAutoId = -1L
        NewsApplication.curNewsId = -1L
        // key_first_news_detail_back defaults to true. A read failure counts as false, so the
        // first-back prompt is skipped rather than shown.
        val firstBack = try {
            MMKV.defaultMMKV().decodeBool("key_first_news_detail_back", true)
        } catch (e: Exception) {
            e.toString()
            false
        }
        run showAd@{
            // On the first back with notifications off, both first-back keys are cleared and a
            // ShowNoticePermissionDialogEvent(3) is posted instead of an interstitial. With
            // notifications on, the key stays true, so the prompt can still come on a later back.
            if (firstBack) {
                val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                if (!notificationManager.areNotificationsEnabled()) {
                    try {
                        MMKV.defaultMMKV().encode("key_first_news_detail_back", false)
                    } catch (e: Exception) {
                        e.toString()
                    }
                    try {
                        MMKV.defaultMMKV().encode("key_first_weather_back", false)
                    } catch (e: Exception) {
                        e.toString()
                    }
                    val event = ShowNoticePermissionDialogEvent(3)
                    val core = EventBusProvider.instance.getCore() as EventBusCore?
                    if (core != null) {
                        val name = ShowNoticePermissionDialogEvent::class.java.name
                        core.postEvent(false, name, event)
                    }
                    return@showAd
                }
            }
            // Otherwise at most one interstitial is requested: NewsDetail_Swipe_Right for a swipe
            // back, else NewsDetails_HomeBack or NewsDetails_Back depending on homePressed. Either
            // way the method goes on to super.onBackPressed.
            if (swipeBackFlag) {
                if (AdHelper.canShowInterstitial()) {
                    AdHelper.showInterstitial(this, "NewsDetail_Swipe_Right", SwipeBackAdCallback(this))
                }
            } else {
                val fromHome = homePressed
                if (AdHelper.canShowInterstitial()) {
                    AdHelper.showInterstitial(
                        this, if (fromHome) "NewsDetails_HomeBack" else "NewsDetails_Back", BackAdCallback(this)
                    )
                }
            }
        }
        // Both flags are reset before leaving.
        if (homePressed) {
            homePressed = false
        }
        swipeBackFlag = false
        onBackPressedDispatcher.b()
        // onLeave runs before super.onBackPressed.
        onLeave()
        super.onBackPressed()
    }

    /**
     * A change that alters the orientation only records it and returns, so a night-mode change in
     * the same configuration is not checked on that call. Otherwise the screen is recreated when
     * the system night mode differs from isDarkMode; an undefined night mode changes nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            val newOrientation = newConfig.orientation
            if (orientation != newOrientation) {
                orientation = newOrientation
                return
            }
            when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> if (isDarkMode) recreate()
                Configuration.UI_MODE_NIGHT_YES -> if (!isDarkMode) recreate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes this screen from NewsDetailStack, and clears the autoId-to-newsId map once the list
     * is empty. A web content fragment's WebView is destroyed and its reference cleared. The ad
     * render, the menu popup and the countdown timer are then released.
     */
    override fun onDestroy() {
        if (NewsDetailStack.activities.size > 0) {
            val iterator = NewsDetailStack.activities.iterator()
            while (iterator.hasNext()) {
                val activity = iterator.next().get()
                if (activity != null && activity == this) {
                    activity.toString()
                    activity.isFinishing
                    iterator.remove()
                }
            }
        }
        if (NewsDetailStack.activities.isEmpty()) {
            NewsDetailStack.newsIdMap.clear()
        }
        val fragment = contentFragment
        if (fragment != null && fragment is NewsContentWebFragment) {
            fragment.webView?.destroy()
            (contentFragment as NewsContentWebFragment).webView = null
        }
        super.onDestroy()
        adView?.destroy()
        shareHelper?.dismiss()
        countDownTimer?.cancel()
    }

    /**
     * For web or HTML content, transient audio focus is requested with a new listener, and
     * onResume gives it back.
     */
    override fun onPause() {
        super.onPause()
        val fragment = contentFragment
        if (fragment != null && (fragment is NewsContentWebFragment || fragment is NewsContentHtmlFragment)) {
            val manager = getSystemService(AUDIO_SERVICE) as AudioManager?
            audioManager = manager
            val listener = AudioFocusListener()
            focusListener = listener
            manager?.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
        }
        // timerActive goes false before the cancel, so any ListenCountdownTimer callback that
        // still arrives changes nothing. remainingMillis keeps the last ticked value for onResume.
        timerActive = false
        countDownTimer?.cancel()
        pausedState.value = true
        news?.newsId
    }

    override fun onResume() {
        super.onResume()
        pausedState.value = false
        val fragment = contentFragment
        if (fragment != null && (fragment is NewsContentWebFragment || fragment is NewsContentHtmlFragment)) {
            // abandonAudioFocus gets the same listener object that onPause requested focus with.
            val manager = audioManager
            if (manager != null) {
                manager.abandonAudioFocus(focusListener)
                audioManager = null
            }
        }
        orientation = resources.configuration.orientation
        // The app-wide current-news markers are set only for a screen opened by autoId;
        // onBackPressed resets them to -1.
        if (autoId != 0L) {
            NewsApplication.curNewsAutoId = autoId
            NewsApplication.curNewsId = newsId
        }
        // pendingNextNews 0 means a left-swipe interstitial showed. The next news opens now with
        // the fragment's own from, newsId and categoryId. The flag returns to -1 even when the
        // fragment or its news is missing.
        if (pendingNextNews == 0) {
            val current = contentFragment
            if (current != null) {
                val currentNews = current.news
                if (currentNews != null) {
                    NewsDetailStack.openNextNews(
                        this, currentNews, fromType, searchKey, autoId,
                        current.from, current.newsNewsId, current.categoryId
                    )
                }
            }
            pendingNextNews = -1
        }
        refreshTtsIcon(newsId)
        // A true change_daynight_news_detail_page marks AppState and runs DayNightChangeTask in
        // the app scope. The key is then written back to false, so the task runs once per change.
        // A read failure counts as no change.
        val themeChanged = try {
            MMKV.defaultMMKV().decodeBool("change_daynight_news_detail_page", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        if (themeChanged) {
            AppState.isHomeRefreshed = false
            AppState.isThemeChanged = true
            CoroutineHelper.appScope.launch(block = DayNightChangeTask(this, null))
        }
        if (themeChanged) {
            try {
                MMKV.defaultMMKV().encode("change_daynight_news_detail_page", false)
            } catch (e: Exception) {
                e.toString()
            }
        }
        // The first matching case wins. If ads are skipped, the timer is cancelled and the slot
        // collapsed. If an ad already started, the timer resumes from remainingMillis. Otherwise a
        // loaded, non-video item gets its first ad load, sets adStarted and starts the timer.
        // While news is still null nothing starts, and the next resume tries again.
        if (ads3.AdManager.shouldSkipAds()) {
            countDownTimer?.cancel()
            hideAd()
        } else if (adStarted) {
            startAdTimer(remainingMillis)
        } else {
            val news = news
            if (news != null && !ads3.AdManager.shouldSkipAds() && !news.isVideoNews) {
                loadAd(false)
                adStarted = true
                startAdTimer(remainingMillis)
            }
        }
    }

    /**
     * The view model's news and discussion values are set to null after the state is saved. An
     * observer attached later, as after recreation, then receives null rather than the earlier
     * item.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.discussData.value = null
        viewModel.newsData.value = null
    }

    /**
     * Checks the required views in the order ad_content, fragment_container_view, like_share_view,
     * load_bar, rl_ad, moving missingId ahead at each step, so the exception names the first view
     * not found. Example: a layout without load_bar fails with load_bar's resource name.
     */
    override fun createBinding(parent: ViewGroup?): ActivityNewsDetailBinding {
        val view = layoutInflater.inflate(R.layout.activity_news_detail, parent, false)
        var missingId = R.id.ad_content
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.ad_content) != null) {
            missingId = R.id.fragment_container_view
            val containerView =
                ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragment_container_view)
            if (containerView != null) {
                missingId = R.id.like_share_view
                val likeShareView = ViewBindings.findChildViewById<LikeShareView>(view, R.id.like_share_view)
                if (likeShareView != null) {
                    missingId = R.id.load_bar
                    val loadBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.load_bar)
                    if (loadBar != null) {
                        missingId = R.id.rl_ad
                        val rlAd = ViewBindings.findChildViewById<LinearLayout>(view, R.id.rl_ad)
                        if (rlAd != null) {
                            return ActivityNewsDetailBinding(
                                view as ConstraintLayout, containerView, likeShareView, loadBar, rlAd
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // The screen reads its intent and starts its content in initViews.
    /** Loads the news this page is set to show (autoId, else newsId by objType). */
    fun reloadNews() {
        // Example: autoId 0, objType of Post and newsId 7 call loadPost(7). Any non-zero autoId
        // calls loadNewsByAutoId and ignores objType and newsId.
        if (autoId == 0L) {
            val type = objType
            if (type == ObjTypeEnum.Discuss.type) {
                viewModel.loadDiscuss(newsId)
            } else if (type == ObjTypeEnum.Post.type) {
                viewModel.loadPost(newsId)
            } else {
                viewModel.loadNewsById(newsId, true)
            }
        } else {
            viewModel.loadNewsByAutoId(autoId)
        }
    }

    override fun initData() {
    }

    /**
     * Registers the toolbar buttons, the typeface result key, and the share and TTS bus handlers.
     */
    override fun initListener() {
        // Results under typeface_font_request_key go to ResultListenerAdapter kind 4, tied to this
        // activity's lifecycle.
        supportFragmentManager.setFragmentResultListener(
            "typeface_font_request_key", this, ResultListenerAdapter(this, 4)
        )
        // The toolbar back button runs the same onBackPressed as the system back, including the
        // web history step and the interstitials.
        setSafeClickListener(mToolbarBinding.actionBack) {
            Tracker.track("Back_Home_Click")
            Tracker.track("UnlockScreen_NewsDetail_Click", "From", "Back")
            onBackPressed()
        }
        // Home calls onLeave itself and then NewsDetailStack.finishAll instead of onBackPressed.
        setSafeClickListener(mToolbarBinding.actionLeftMainMenu) {
            Tracker.track("Back_Home_Click")
            Tracker.track("UnlockScreen_NewsDetail_Click", "From", "Home")
            onLeave()
            NewsDetailStack.finishAll()
        }
        // Over the lock screen, the listen button hands action 60 to the splash and closes all
        // detail screens. Otherwise only native or HTML content starts TTS, and web content does
        // nothing.
        setSafeClickListener(mToolbarBinding.actionRightViceMenu2) {
            LockScreenUtils.isLockScreen(this)
            if (LockScreenUtils.isLockScreen(this)) {
                Tracker.track("UnlockScreen_NewsDetail_Click", "From", "ListenNews")
                openSplash(60)
                NewsDetailStack.finishAll()
            } else {
                val fragment = contentFragment
                val isNative = fragment is NewsContentFragment
                if (isNative || fragment is NewsContentHtmlFragment) {
                    if (isNative) {
                        (fragment as? NewsContentFragment)?.startTts()
                    } else {
                        (fragment as? NewsContentHtmlFragment)?.startTts()
                    }
                    Tracker.track("Sum_ListenNewsIcon_Click")
                    // The floating listen button is set up only when nothing is stored yet under
                    // tts, so later taps skip this block.
                    if (bl.a_2.c["tts"] == null) {
                        Tracker.track("Sum_ListenNewsApp_AppIcon_Show")
                        // floating listen button shown on the app's own pages
                        val margin = cl.a_2()
                        // extraClasses stays empty, and activityClasses lists 23 screens.
                        val activityClasses = ArrayList<Class<*>>()
                        val extraClasses = ArrayList<Class<*>>()
                        activityClasses.addAll(
                            listOf(
                                AboutActivity::class.java, BrowserModeActivity::class.java,
                                DiscoveryMediaActivity::class.java, FavorNewsActivity::class.java,
                                FollowedMediaActivity::class.java, HotNewsActivity::class.java,
                                ImageViewerActivity::class.java, LoginActivity::class.java,
                                MainActivity::class.java, MediaDetailActivity::class.java,
                                NewsDetailActivity::class.java, OfflineNewsActivity::class.java,
                                OfflineSettingActivity::class.java, PermissionManagerActivity::class.java,
                                PreferenceSettingsActivity::class.java, PrivacyTermsActivity::class.java,
                                ReadNewsActivity::class.java, SearchActivity::class.java,
                                VipActivity::class.java, WeatherDetailActivity::class.java,
                                LocationActivity::class.java, AllCommunityGuidelinesActivity::class.java,
                                RepliesListActivity::class.java
                            )
                        )
                        val clickListener = TtsFloatClickListener(this)
                        val animator = TtsFloatAnimator()
                        val buttonOffset = dp2px(66)
                        val edgeOffset = abs(12.0f)
                        margin.c = abs(12.0f)
                        margin.b = abs(12.0f)
                        margin.d = abs(12.0f)
                        val viewListener = TtsFloatViewListener(this)
                        val config = dl.a_2("tts", extraClasses, activityClasses, false, clickListener)
                        // x is dp2px(66) + 24 and y is 24, because edgeOffset and the margin are
                        // each 12.
                        val x = buttonOffset + margin.c + edgeOffset
                        val y = margin.b + 0.0f + edgeOffset
                        config.g_3 = true
                        config.a = R.layout.view_float_tts
                        config.b = 4
                        config.c = -x
                        config.d = y
                        config.e = edgeOffset
                        config.h = true
                        config.i = true
                        config.f = margin
                        config.j = true
                        config.k = false
                        config.l = true
                        config.m = viewListener
                        config.n = animator
                        config.p = "tts"
                        val logTag = "app-" + config.p
                        config.o = q8.h_2("BraviLin-$logTag")
                        // Any control already stored under the config's key is cancelled before
                        // the new one takes its place.
                        if (!bl.a_2.c.isEmpty()) {
                            val oldControl: el.b_2? = bl.a_2.c[config.s]
                            oldControl?.cancel()
                        }
                        val control = el.a_2(config, fl.b_2())
                        bl.a_2.c[config.s] = control
                        if (config.g_3) {
                            bl.a_2.a()
                        }
                    }
                    // For native and HTML content alike, ListenStartTask runs in a new MainScope
                    // and a play broadcast with fromNewsDetail set to true goes out, whether or
                    // not the floating button was just set up.
                    MainScope().launch(block = ListenStartTask(this, null))
                    val context = NewsApplication.context
                    val playIntent = Intent("com.telrenia.localnews.en_INTENT_KEY_PLAY")
                    playIntent.putExtra("fromNewsDetail", true)
                    context.sendBroadcast(playIntent)
                }
            }
        }
        // The click is tracked as Lockscreen or UnlockScreen according to the keyguard state. One
        // FontSizeDialog instance is kept and shown again on later taps.
        setSafeClickListener(mToolbarBinding.actionRightViceMenu) {
            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            val from = if (keyguardManager.isKeyguardLocked) "Lockscreen" else "UnlockScreen"
            Tracker.track("Sum_NewsDetail_Menu_ChangeSize_Click", "From", from)
            if (fontDialog == null) {
                fontDialog = FontSizeDialog()
            }
            fontDialog?.showDialog(supportFragmentManager)
        }
        // The menu is rebuilt on each tap with the current news, follow state and favour state. It
        // is shown only while the activity is neither finishing nor destroyed.
        setSafeClickListener(mToolbarBinding.actionRightMainMenu) {
            shareHelper = NewsMenuBuilder.buildNewsMenu(
                news, this, true, mToolbarBinding.actionRightMainMenu, NewsDetailMenuListener(this, 0)
            )
            shareHelper?.setFollowed(isFollowed)
            shareHelper?.updateFavorItem(favorState())
            if (!isFinishing && !isDestroyed) {
                shareHelper?.showAnchored(mToolbarBinding.actionRightMainMenu)
            }
        }
        // The Share rating dialog shows only when grade_review_share_DONE reads true, its default,
        // and grade_review_from_share_action also reads true. A failed read of the first key
        // counts as false, and nothing shows.
        val shareHandler: (ShareEvent) -> Unit = {
            var fromShare = false
            val reviewPending = try {
                MMKV.defaultMMKV().decodeBool("grade_review_share_DONE", true)
            } catch (e: Exception) {
                e.toString()
                false
            }
            if (reviewPending) {
                try {
                    fromShare = MMKV.defaultMMKV().decodeBool("grade_review_from_share_action", false)
                } catch (e: Exception) {
                    e.toString()
                }
                if (fromShare) {
                    val dialog = GradeReviewDialog()
                    dialog.from = "Share"
                    dialog.showDialog(supportFragmentManager)
                }
            }
        }
        (EventBusProvider.instance.getCore() as EventBusCore?)?.observeEvent(
            this, ShareEvent::class.java.name, Dispatchers.Main.immediate, false, shareHandler
        )
        // While TTS plays, ListenStateTask runs in the app scope unless the activity is finishing
        // or destroyed. Otherwise the listen icon returns to ic_fan.
        val ttsPlayHandler: (TTSPlayEvent) -> Unit = {
            if (TtsManager.isPlaying()) {
                if (!isFinishing && !isDestroyed) {
                    CoroutineHelper.appScope.launch(block = ListenStateTask(this, null))
                }
            } else {
                mToolbarBinding.actionRightViceMenu2.setImageResource(R.drawable.ic_fan)
            }
        }
        (EventBusProvider.instance.getCore() as EventBusCore?)?.observeEvent(
            this, TTSPlayEvent::class.java.name, Dispatchers.Main.immediate, false, ttsPlayHandler
        )
    }

    /**
     * An empty hook for subclasses. It runs from onBackPressed and from the home button.
     */
    open fun onLeave() {}

    companion object {
        // GUESS: the tree holds no body for this; only its call sites (AudioFocusListener and
        // NewsDetailInflateListener read the compiled class's delegated-properties array and use
        // nothing of it).
        @JvmField
        val delegatedProperties: Array<vp.k_2<Any>> = emptyArray()
    }
}
