/*
 * Runs the news detail screen's shared logic under each content fragment. It reads the launch
 * arguments and starts the news load through NewsDetailViewModel, and it routes the view model's
 * streams and app-wide events to handler objects that receive the fragment itself. Page building
 * is left to subclasses through the abstract hooks. While the list scrolls, reportVisibleItems and
 * checkContentInScreen walk the visible rows: they load and release ads and images, log one-off
 * show events and arm main-thread timers. onResume and onPause bracket each visit: onResume acts
 * on a pending needRefresh code, stamps nowTime and starts the delayed mark-read job, while
 * onPause cancels that job, subtracts the time spent from newsStayMinTime and sends the exit read
 * event.
 */
package com.telrenia.android.localnews.ui.news.detail

import adapter.EarthquakeViewModel
import app.callbacks5.LazyActionDispatcher
import ads3.AdManager
import app.newsdetail.adapter.NewsDetailAdapter
import android.content.Context
import androidx.core.text.HtmlCompat
import tts.TtsManager
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.api.ImmersiveReadRepository
import app.api.request as execute
import app.api.NewsApi
import app.api.UserManager
import app.callbacks2.ActionCallback2
import app.callbacks2.ActionDispatcher
import app.callbacks2.ActionDispatcher2
import app.callbacks2.ActionLambda2
import app.follow.FollowCityRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.AddWidgetEvent
import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.core.eventbus.CommentListActivityUpdateCommentCountEvent
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.core.eventbus.HtmlImageClickEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.network.event.CoreFunctionUseEvent
import com.telrenia.android.localnews.network.event.NewsEvent
import com.telrenia.android.localnews.network.event.RecommendModuleActionEvent
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import com.telrenia.android.localnews.widget.interaction.InteractionCommentView
import com.tencent.mmkv.MMKV
import app.localnews.widget.PlaceholderDrawable
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import app.newsfeed.holder.NewsItemViewHolder
import app.newsfeed.holder.NewsListHolder
import app.newsfeed.holder.RecommendAdHolder
import app.newsfeed.holder.VipGuideAdHolder
import java.util.Objects
import app.util3.HashUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.dispatch.CacheImageBinder
import app.dispatch.FragmentClickHandler
import app.dispatch.CallbackDispatcher as RecommendAdListener
import app.location.CityLocator
import app.newsdetail.clearContinueRead
import app.newsdetail.ContentUpdateHandler
import app.newsdetail.continueReadNews
import app.newsdetail.getFeedRecommendContextNews
import app.newsdetail.FollowAndCommentListener
import app.newsdetail.FragmentEventHandler
import app.newsdetail.GetRelateNewsContinuation
import app.newsdetail.HtmlImageClickHandler
import app.news.view.SingleEvent
import app.newsdetail.NewsDetailEventHandler
import app.newsdetail.NewsDetailLauncher
import app.newsdetail.NewsDetailViewModel
import app.newsdetail.NewsLoadHandler
import app.newsdetail.popupRecommendNews
import app.newsdetail.RelatedNewsObserver
import app.newsdetail.ResultCallback
import app.newsdetail.showMostCommentCoroutine
import app.task.PermissionType
import app.popup.MostCommentPop
import app.popup.ShowAddMelteVanTipTask
import app.network.safeApiCall
import app.splash.DispatchSupplier as ContentTask
import app.share.TaskRunnable
import app.util2.Analytics
import app.util2.DeviceModelHelper
import app.util2.EventLogger
import app.util2.MmkvHelper
import app.util2.NewsCityCache
import utils.WrappedObserver
import app.util2.NewsCoroutines.exceptionHandler
import app.util2.getScreenSize
import utils.isViewInScreen
import app.holder.detail.EditorChoiceNewsViewHolder
import app.holder.detail.NewsCardViewHolder as HeadlineViewHolder
import app.holder.detail.ImageViewHolder
import app.holder.detail.ImpressionViewHolder
import app.holder.detail.NewsContentViewHolder
import app.holder.detail.NewsDetailHeaderViewHolder
import app.holder.detail.NewsDetailViewHolder
import app.holder.detail.NewsDetailWebViewHolder
import app.holder.detail.NewsLastParagraphViewHolder
import app.holder.detail.BackgroundImageTarget as ParagraphImageTarget
import app.holder.detail.ParagraphViewHolder
import app.holder.detail.PostViewHolder

abstract class BaseNewsContentFragment<T : ViewBinding> : BaseBindingFragment<T>() {
    var contentReady = false
    /**
     * Identity hash of the first header, editor-choice or detail row seen passing isViewInScreen,
     * or 0 when none is recorded yet. reportVisibleItems starts the most-comment popup once that
     * holder no longer shows among the visible rows.
     */
    var mostCommentPosition = 0
    /**
     * Read from the news_from argument in initView. onCreate sets the second flag of the
     * full-content request when this equals 100016, and onResume's code 1 passes it on to the next
     * detail.
     */
    var newsFrom = 0
    /**
     * Set when the most-comment popup coroutine is launched. From then on reportVisibleItems stops
     * recording mostCommentPosition and never starts that coroutine again.
     */
    var shouldUseDownload = false
    /**
     * Taken from the INTENT_KEY_PUSH_TYPE argument in initView.
     */
    var pushTypeFromFcm: String? = null
    /** The push type the detail opened with, which the news-open report sends as its data source. */
    val referrer get() = pushTypeFromFcm
    /** Set by NewsLoadHandler for each loaded news, the inverse of its noPicModeHasCover; nothing reads it. */
    var noCover = false
    /**
     * The news that onResume opens for needRefresh codes 1, 3 and 4. It is cleared after each of
     * those codes.
     */
    var relateNews2: News? = null
    /**
     * Kept across recreation under the restore_save_scroll_y key.
     */
    var savedScrollY = 0
    var isLoadingNews = false
    /**
     * Whether the detail-show core event has been sent. It is saved with the instance state, so a
     * recreated fragment does not send the event a second time.
     */
    var reportDetailEvent = false
    /**
     * Set by onPause once the show event has gone out, so the next reportCoreShowEvent that passes
     * the background check sends it one more time.
     */
    var needReportDetailAgain = false
    /**
     * Set in each onResume and cleared in onPause after the exit read event is handled, so each
     * resume-pause pair reports at most once.
     */
    var needReportExitNewsEvent = false
    var isFullContentLoaded = false
    var lastScrollY = 0
    var totalScrollY = 0
    /**
     * Whether a recommend-ad row was on screen during the previous visibility pass. A visible ad
     * row is reset before loading only when this is false, that is, on the pass where it comes
     * into view.
     */
    var isInNewsDetailNativePosition = false
    /**
     * INTENT_KEY_FORCE_TYPE from the host activity's intent, read in onCreate. The value
     * "historyToday" sends getRelatedNews to the continue-reading request.
     */
    var forceType: String? = null
    var contentRecyclerView: RecyclerView? = null
    /**
     * Guards the source-row show report. It is set when the last paragraph's source flag comes
     * into view and cleared when the flag leaves, so the report repeats once per entry.
     */
    var needReportShowRelateNewsEvent = false
    /**
     * Set on the first pass that sees the tag list, so NewsTag_Show is logged once per fragment.
     */
    var needReportShowTag = false
    /**
     * Set while the editor-mode banner is on screen and cleared when it leaves, so
     * EditPushBanner_Show is logged once per entry.
     */
    var needReportShowEditPush = false
    /**
     * Set on the first pass that sees a related-news row on screen. After that the display event
     * is never checked again.
     */
    var recommendItemIsVisible = false
    /**
     * Set before the first feed-recommend request, so the request starts only once per fragment.
     */
    var feedRecommendLoaded = false
    var hasReportedComment = false
    /**
     * Set before the background work starts, so markReadNewsCompleted does its work at most once
     * per fragment, even when the reading report fails.
     */
    var hasMarkedRead = false
    /**
     * The delayed mark-read job started in onResume. It is cancelled in onPause and before each
     * restart, so at most one is pending.
     */
    var updateContentJob: Job? = null
    /**
     * Set when the widget-tip check runs at the end of the content; onResume then checks launcher
     * access.
     */
    var isPushDialogTask = false
    /**
     * Result of the previous checkContentInScreen pass. The new result is compared with it to tell
     * when non-content rows come into view or leave.
     */
    var hasContentInScreen = false
    var isScrollIdle = false

    /** Set once the list has been seen to scroll and its scrollbar shown (the scrollbar layout listeners). */
    var scrollbarShown = false

    /** Set when the read-the-original link is clicked (FragmentClickHandler kind 37); the read progress then counts as 100. */
    var pendingRefresh = false

    // The list's first and last visible rows, as the content fragments' scroll listeners last saw them.
    var firstVisiblePosition = 0
    var lastVisiblePosition = 0
    /**
     * On destroy, each of its callbacks is invoked; on a resume with no pending action, its
     * nativeAdState is reset.
     */
    var adapter: NewsDetailAdapter? = null
    var news: News? = null

    /** Reads the shown news aloud, its title and then its text (the detail screen's listen button). */
    fun startTts() {
        val news = news ?: return
        val text = HtmlCompat.fromHtml(news.fullContent ?: news.content, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        TtsManager.speak(requireContext(), news.showTitle + "\n" + text)
    }

    /** A copy of news carrying the link clicked in its page, opened after the interstitial (ContentAdListener). */
    var linkNews: News? = null

    /** 2 once the interstitial before a clicked link has shown (ContentAdListener); nothing reads it. */
    var pendingAction = 0

    /** Cleared when the related news arrive (ContentUpdateHandler); nothing reads it. */
    var pendingFlag = true
    // Its getter is named apart from the getRelateNews() request below (the same JVM name).
    @get:JvmName("relateNewsValue")
    var relateNews: News? = null
    /**
     * A non-zero value from the news_auto_id argument makes onCreate load the stored row by this
     * id instead of fetching by newsNewsId.
     */
    var newsAutoId: Long = 0L
    var newsNewsId: Long = 0L
    var mostCommentPop: MostCommentPop? = null
    /** Set once showMostCommentCoroutine has shown the most-comment popup, which then shows no more. */
    var pendingScrollFlag = false
    /**
     * The news_event_from argument. It picks the event and position sent with the exit read report
     * in onPause.
     */
    var from: String = ""
    var categoryId = -1
    var searchKey: String = ""
    /**
     * The INTENT_KEY_PUSH_ACTION argument, or -1 when no arguments were given.
     */
    var pushAction = -1
    /**
     * The first non-zero scrollOffset at which the last paragraph's comment bar was seen, or -1
     * before that. The title bar is shown again once the offset drops below this value while the
     * bar is off screen.
     */
    var justShowComment = -1

    /**
     * Scoped to this fragment by the viewModels delegate and created on first access, so it
     * outlives configuration changes.
     */
    val newsDetailViewModel by viewModels<NewsDetailViewModel>()

    /** The same view model, under the name the content fragments and their handlers use. */
    val viewModel: NewsDetailViewModel get() = newsDetailViewModel

    val mData = ArrayList<ParagraphModel>()
    /**
     * The recommended-news paragraphs kept after the content (ContentUpdateHandler, the font refresh).
     * GUESS: mData, the fragment's only paragraph list that nothing else uses.
     */
    val paragraphs get() = mData
    val adParagraphs = ArrayList<ParagraphModel>()

    /**
     * Start of the current visit. It is set when the fragment is constructed and reset in each
     * onResume; onPause measures the time spent from it.
     */
    var nowTime = System.currentTimeMillis()
    /**
     * Pending action for the next onResume. Code 0 launches the link page for news; codes 1, 3 and
     * 4 open relateNews2 in three ways; code 2 opens relateNews's link. The value -1 means none is
     * pending, and only then does onResume refresh the ad rows.
     */
    var needRefresh = -1
    /**
     * Starts true, but onCreate overwrites it with the saved value, or with false on a fresh
     * start.
     */
    var forceImageLoad = true
    /**
     * Measured once, when the fragment is constructed, from the application context.
     */
    val screenHeight: Int = NewsApplication.appContext.getScreenSize().y
    var recommendSource = 0
    /**
     * Starts true, so the widget-tip and popup check at the end of the content runs only after
     * something sets it to false.
     */
    var melteVanChecked = true
    /**
     * What codes for the main handler's timers. checkContentInScreen sends each one with a
     * one-second delay, so a still-queued message means the row has been in view for under a
     * second.
     */
    val msgRelatedShow = 3
    val msgContentShow = 4
    /**
     * Prefix of the stored read-id array. The entry count sits under this key plus _array_index,
     * and each entry sits under the key plus its index.
     */
    val readNewsIdsKey = "mmkv_key_read_news_ids"
    /**
     * Cap on the stored read ids, applied in markReadNewsCompleted.
     */
    val maxReadNewsIds = 100
    /**
     * Milliseconds the news must still stay on screen before it counts as read. For example, a
     * 4000 ms visit leaves 6000, so the next onResume marks it read after 6 seconds. Once the
     * value is zero or below, delay returns at once.
     */
    var newsStayMinTime = 10000L
    val logTag = "[fragment]"

    // Messages are only used as timers through hasMessages()
    val handler: Handler = object : Handler(Looper.getMainLooper()) {}

    val contentTask = ContentTask(this, 3)
    /**
     * The continue-reading list's load-more (LazyActionDispatcher kind 12, near the list's end).
     * GUESS: the tree holds no body for this; only its call site: it does nothing.
     */
    val visibilityListener: () -> Unit = {}

    /** The list's continue-reading scroll listener, made on first use. */
    val lazyParagraphs = lazy { LazyActionDispatcher(this, 12).invoke() as EarthquakeViewModel }
    val clickHandler = FragmentClickHandler(this, 1)
    val cacheImageBinder = CacheImageBinder(this, 1)

    /**
     * Registered as a property initializer because the Activity Result API needs registration
     * before the fragment is created. The contract passes the given Intent through unchanged and
     * drops the result, so the return from the page launched in onResume's code 0 reaches
     * ResultCallback only as Unit.
     */
    val mActivityResultLauncher2 = registerForActivityResult(
        object : ActivityResultContract<Intent, Unit>() {
            override fun createIntent(context: Context, input: Intent): Intent = input

            override fun parseResult(resultCode: Int, intent: Intent?) = Unit
        },
        { result: Unit -> ResultCallback(this, 0).onActivityResult(result) }
    )

    // GUESS: the tree holds no body for this; only its call site (ResultCallback kind 0, the return
    // from the link page launched above). onResume already acts on the pending needRefresh code, so
    // the result itself does nothing more.
    fun onResult() {}

    /**
     * Identity hashes of the holders seen on the latest reportVisibleItems pass. The list is
     * cleared and refilled on each pass.
     */
    val itemNativeVisits = ArrayList<Int>()
    /**
     * One Rect reused by the visibility checks in reportVisibleItems and onResume. Each
     * getGlobalVisibleRect call overwrites it, so a value holds only until the next check.
     */
    val visibleRect = Rect()

    /**
     * Visibility pass over contentRecyclerView's visible rows; recyclerView is used only for the
     * feed-recommend request. Ad rows are loaded or released, image rows are loaded or reset, and
     * the last paragraph drives the widget tip, the recommend popups and the title bar. News rows
     * feed NewsCityCache and the most-comment trigger, and the flags set here keep each show event
     * from repeating.
     */
    fun reportVisibleItems(recyclerView: RecyclerView, scrollOffset: Int = 0) {
        val contentView = contentRecyclerView
        if (contentView != null) {
            val layoutManager = contentView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val firstOffset = layoutManager.findFirstVisibleItemPosition()
                val lastOffset = layoutManager.findLastVisibleItemPosition()
                itemNativeVisits.clear()
                var webViewInScreen = false
                var hasRecommendAdInScreen = false
                // Walks from the last visible position up to the first, skipping positions with no
                // laid-out view or holder.
                for (i in lastOffset downTo firstOffset) {
                    val child = layoutManager.findViewByPosition(i) ?: continue
                    val holder = contentView.getChildViewHolder(child) ?: continue
                    // Recorded for every visible holder, so the check after the loop can tell
                    // whether the most-comment row is still on screen.
                    itemNativeVisits.add(holder.hashCode())
                    val rect = visibleRect
                    when (holder) {
                        is VipGuideAdHolder -> {
                            if (child.getGlobalVisibleRect(rect)) {
                                // An off-screen guide-ad row drops its ad and bound flag, so it
                                // binds anew when it returns.
                                holder.bindGuideAd()
                            } else {
                                holder.isBound = false
                                holder.ad?.destroy()
                                holder.ad = null
                            }
                        }

                        is RecommendAdHolder -> {
                            if (child.getGlobalVisibleRect(rect)) {
                                // Reset only on the pass where an ad row enters the screen,
                                // because isInNewsDetailNativePosition still holds the previous
                                // pass's value here.
                                if (!isInNewsDetailNativePosition) {
                                    holder.resetAd()
                                }
                                try {
                                    val forbidden = isRecommendAdForbidden()
                                    // The listener's argument is whether an ad showed. Any
                                    // exception from the load is caught and dropped, and the row
                                    // still counts as an ad on screen.
                                    holder.loadRecommendAd({ shown -> RecommendAdListener(this, 7)(shown) }, forbidden)
                                } catch (e: Throwable) {
                                    e.message
                                }
                                hasRecommendAdInScreen = true
                            } else {
                                holder.resetAd()
                            }
                        }

                        is NewsDetailWebViewHolder -> {
                            // Only the flag is set here; after the loop it goes to
                            // resumeVideoEvent.
                            webViewInScreen = child.getGlobalVisibleRect(rect)
                        }

                        is ImageViewHolder -> {
                            if (child.getGlobalVisibleRect(rect)) {
                                // A load starts only while boundState is non-zero, and boundState
                                // is set to 0 first, so later passes with the row still on screen
                                // start no second load.
                                if (holder.boundState != 0) {
                                    holder.boundState = 0
                                    if (!TextUtils.isEmpty(holder.imageUrl)) {
                                        val application = NewsApplication.appContext
                                        // Loaded as a bitmap through the application context, with
                                        // full disk caching, into a target bound to the holder. An
                                        // empty URL loads nothing but still clears boundState.
                                        val request = Glide.with(application).asBitmap().load(holder.imageUrl)
                                        val context = holder.binding.image.context
                                        request.placeholder(PlaceholderDrawable(context))
                                        request.diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(ParagraphImageTarget(holder))
                                    }
                                }
                            } else {
                                // Leaving the screen resets the image row.
                                holder.resetImage()
                            }
                        }

                        is NewsLastParagraphViewHolder -> {
                            // The source flag row marks the end of the content. Every check below
                            // runs only while it has a visible part.
                            val fullOpenView = child.findViewById<View?>(R.id.action_source_flg)
                            if (fullOpenView != null) {
                                if (fullOpenView.getGlobalVisibleRect(rect)) {
                                    val isInNewsDetailPage = activity is NewsDetailActivity
                                    // melteVanChecked starts true, so this block runs only after
                                    // it has been set to false. If no tip is shown and news
                                    // is null, the flag stays false and the check repeats on the
                                    // next pass.
                                    if (!melteVanChecked) {
                                        // Marks that the tip check ran; onResume checks launcher
                                        // access when this is set.
                                        isPushDialogTask = true
                                        val hostActivity = requireActivity()
                                        val root = binding?.root
                                        var tipShown = false
                                        // The add-widget tip is weighed only when no widget is
                                        // added, the tip flag is unset (a read failure counts as
                                        // unset) and the activity is neither finishing nor
                                        // destroyed.
                                        if (!NewsMelteVanHelper.isWidgetAdded()) {
                                            var hasShownTip: Boolean
                                            try {
                                                hasShownTip = MMKV.defaultMMKV()
                                                    .decodeBool("has_show_add_desk_news_widget_tip_dialog", false)
                                            } catch (e: Exception) {
                                                e.toString()
                                                hasShownTip = false
                                            }
                                            if (!hasShownTip && !hostActivity.isFinishing && !hostActivity.isDestroyed) {
                                                Analytics.logEventWithParam("WidgetPop_Show", "From", "NewsDetail")
                                                if (root != null) {
                                                    // Deferred to the root view's next pre-draw, so the
                                                    // tip shows after layout. With a null root the tip
                                                    // is skipped but still counts as shown.
                                                    OneShotPreDrawListener.add(
                                                        root,
                                                        ShowAddMelteVanTipTask(root, hostActivity, root)
                                                    )
                                                }
                                                tipShown = true
                                            }
                                        }
                                        // When the tip did not show, the recommended-news popup is
                                        // requested on the IO dispatcher instead.
                                        if (!tipShown) {
                                            val news = this.news
                                            if (news != null) {
                                                val viewModel = newsDetailViewModel
                                                viewModel.viewModelScope.launch(
                                                    Dispatchers.IO + exceptionHandler,
                                                    block = { popupRecommendNews(news, viewModel) }
                                                )
                                                melteVanChecked = true
                                            }
                                        } else {
                                            melteVanChecked = true
                                        }
                                    }
                                    // The feed-recommend context is requested once, on the
                                    // lifecycle scope, with the list passed in.
                                    if (!feedRecommendLoaded) {
                                        feedRecommendLoaded = true
                                        lifecycleScope.launch(
                                            block = { getFeedRecommendContextNews(recyclerView) }
                                        )
                                    }
                                    if (!needReportShowRelateNewsEvent) {
                                        needReportShowRelateNewsEvent = true
                                        // A hook for subclasses, called once per entry of the
                                        // source flag into view.
                                        onSourceShow()
                                        val news = this.news
                                        if (news != null && !news.linkUrlEmpty() && news.isCopyrighted()) {
                                            Analytics.logEventWithParams(
                                                "Sum_NewsDetail_ReadTheOriginal_Show",
                                                "From", from,
                                                "NewsName", news.mediaName
                                            )
                                        }
                                    }
                                    if (rect.centerY() < screenHeight / 3) {
                                        rect.centerY()
                                    }
                                } else {
                                    // Leaving the view rearms the source-show report for the next
                                    // entry.
                                    needReportShowRelateNewsEvent = false
                                }
                            }

                            val tagTv = child.findViewById<RecyclerView?>(R.id.tags)
                            // Logged once per fragment, on the first pass that sees the tag list.
                            if (tagTv != null && tagTv.getGlobalVisibleRect(rect) && !needReportShowTag) {
                                needReportShowTag = true
                                Analytics.logEventWithParam("NewsTag_Show", "From", "NewsDetail")
                            }

                            val interactionView = child.findViewById<InteractionCommentView?>(R.id.interaction_view)
                            if (interactionView != null) {
                                if (interactionView.getGlobalVisibleRect(rect)) {
                                    // The default scrollOffset of 0 leaves the title bar alone.
                                    if (scrollOffset != 0) {
                                        val act = activity
                                        if (act != null && act is NewsDetailActivity) {
                                            if (justShowComment == -1) {
                                                justShowComment = scrollOffset
                                            }
                                            act.emitShowTitleBarEvent(false)
                                        }
                                    }
                                } else {
                                    val act = activity
                                    if (act != null && act is NewsDetailActivity) {
                                        val shownOffset = justShowComment
                                        // Example: the comment bar was first seen at offset 1200,
                                        // so justShowComment is 1200. A later pass at offset 800
                                        // with the bar off screen shows the title bar again.
                                        if (scrollOffset < shownOffset && shownOffset != -1) {
                                            act.emitShowTitleBarEvent(true)
                                        }
                                    }
                                }
                            }
                        }

                        is ImpressionViewHolder -> {
                            if (!recommendItemIsVisible) {
                                if (child.getGlobalVisibleRect(rect)) {
                                    recommendItemIsVisible = true
                                    // Banner rows mark the flag but log no display event.
                                    if (!holder.isBanner) {
                                        Analytics.logEvent("Related_News_Display")
                                    }
                                } else {
                                    recommendItemIsVisible = false
                                }
                            }
                        }

                        is NewsDetailHeaderViewHolder -> {
                            // isVisible is the Fragment's own check. While it holds, the row's
                            // news id is tied to the area id from safeLocateAreaId, which may be
                            // empty.
                            if (isVisible) {
                                val news = holder.news
                                if (news != null) {
                                    NewsCityCache.cityBindNews(news.newsId, safeLocateAreaId())
                                }
                            }
                            // Only the first qualifying row is recorded, and only before the
                            // most-comment popup has been started.
                            if (!shouldUseDownload && mostCommentPosition == 0 && isViewInScreen(child)) {
                                mostCommentPosition = holder.hashCode()
                            }
                        }

                        is EditorChoiceNewsViewHolder -> {
                            if (isVisible) {
                                val news = holder.news
                                if (news != null) {
                                    NewsCityCache.cityBindNews(news.newsId, safeLocateAreaId())
                                }
                            }
                            if (!shouldUseDownload && mostCommentPosition == 0 && isViewInScreen(child)) {
                                mostCommentPosition = holder.hashCode()
                            }
                            // The banner event applies only to rows in editor mode.
                            if (holder.editorMode) {
                                if (child.getGlobalVisibleRect(rect)) {
                                    if (!needReportShowEditPush) {
                                        needReportShowEditPush = true
                                        Analytics.logEventWithParam("EditPushBanner_Show", "From", "NewsDetail")
                                    }
                                } else {
                                    needReportShowEditPush = false
                                }
                            }
                        }

                        is NewsDetailViewHolder -> {
                            if (isVisible) {
                                val news = holder.news
                                if (news != null) {
                                    NewsCityCache.cityBindNews(news.newsId, safeLocateAreaId())
                                }
                            }
                            if (!shouldUseDownload && mostCommentPosition == 0 && isViewInScreen(child)) {
                                mostCommentPosition = holder.hashCode()
                            }
                        }
                    }
                }
                // Saved for the next pass, which resets an ad row only when this was false.
                isInNewsDetailNativePosition = hasRecommendAdInScreen
                // A static flag shared by the web view rows. It is true when this pass found a
                // visible web view row.
                NewsDetailWebViewHolder.resumeVideoEvent.set(webViewInScreen)
                val position = mostCommentPosition
                // Example: the header's hash was recorded, and the reader scrolls until the header
                // leaves the visible rows. Its hash is then missing from itemNativeVisits, so the
                // popup coroutine starts, once.
                if (position != 0 && !shouldUseDownload && !itemNativeVisits.contains(position)) {
                    shouldUseDownload = true
                    lifecycleScope.launch(block = { showMostCommentCoroutine(this@BaseNewsContentFragment) })
                }
            }
        }
        // Runs on every call, even when no list is attached, taking one step off the ad insert
        // skip count while it is positive.
        if (AdManager.insertSkipCount > 0) {
            AdManager.decrementInsertSkipCount("news content native not in screen")
        }
    }

    private fun isRecommendAdForbidden(): Boolean {
        if (this is NewsContentWebFragment) return false
        var forbidden = false
        val news = this.news
        if (news != null) {
            forbidden = if (news.isCopyrighted()) {
                val startsWithAd = news?.fullContent?.startsWith("app_ad_", ignoreCase = true) ?: false
                val adParagraphs = this.adParagraphs.filterIsInstance<ParagraphModel.AdItemParagraph>()
                startsWithAd || adParagraphs.isNotEmpty()
            } else {
                false
            }
        }
        return forbidden
    }

    /**
     * Ordinary news fetches its related news through GetRelateNewsContinuation on the IO
     * dispatcher. Discussion posts and history-today news, by their own type or by forceType, take
     * the continue-reading request in getRelateNews instead.
     */
    fun getRelatedNews() {
        val news = this.news ?: return
        if (!news.isNewsPostDiscuss && news.type != "historyToday" && forceType != "historyToday") {
            val intentNews = news
            if (intentNews != null) {
                val viewModel = newsDetailViewModel
                val newsId = intentNews.newsId
                val aiNews = intentNews.isAiNews
                viewModel.viewModelScope.launch(
                    Dispatchers.IO + exceptionHandler,
                    block = { GetRelateNewsContinuation(newsId, viewModel, aiNews).run() }
                )
            }
        } else {
            getRelateNews()
        }
    }

    /**
     * Sends the detail-show core event when the app has not been backgrounded, or when it was
     * backgrounded more than 600000 ms (10 minutes) ago. The event is sent the first time, and
     * again once after each pause that follows a send.
     */
    fun reportCoreShowEvent() {
        if (NewsApplication.lastBackgroundTime == 0L ||
            System.currentTimeMillis() - NewsApplication.lastBackgroundTime > 600000L
        ) {
            val news = this.news
            if (news != null) {
                // History news always reports HistoryToday_Show. Otherwise objType 0 gives
                // NewsDetail_Show, 1 or 2 gives PostDetail_Show, 3 gives Video_Show, and any other
                // value falls back to NewsDetail_Show.
                val event = if (news.isHistoryNews) {
                    "HistoryToday_Show"
                } else {
                    when (news.objType) {
                        0 -> "NewsDetail_Show"
                        1, 2 -> "PostDetail_Show"
                        3 -> "Video_Show"
                        else -> "NewsDetail_Show"
                    }
                }
                if (!reportDetailEvent) {
                    CoreFunctionUseEvent.onCoreEvent(event)
                    reportDetailEvent = true
                } else if (needReportDetailAgain) {
                    needReportDetailAgain = false
                    CoreFunctionUseEvent.onCoreEvent(event)
                }
            }
        }
        // Cleared on every call, so only the first call after a long stay in the background passes
        // that check.
        NewsApplication.lastBackgroundTime = 0L
    }

    /**
     * Opens the author's page for the shown news. Election discussions and posts open the user
     * home page with the content's author and user id, under source Election_Post or Post.
     * Everything else opens the media home page for mediaId. Nothing opens when news is null or
     * the fragment is detached.
     */
    open fun jumpToAuthorHome() {
        val news = this.news
        if (news != null && isAdded && activity != null) {
            val objType = news.objType
            var author = ""
            var userId = 0L
            if (objType == ObjTypeEnum.Discuss.type) {
                val content = news.realElectionContent
                val act = activity
                if (act != null) {
                    if (content != null) {
                        userId = content.userId
                    }
                    if (content != null) {
                        val name = content.author
                        if (name != null) {
                            author = name
                        }
                    }
                    // Missing content still opens the page, with an empty author and user id 0.
                    UserHomePageActivity.start(act, author, userId, "Election_Post")
                }
            } else if (objType == ObjTypeEnum.Post.type) {
                val content = news.realPostContent
                val act = activity
                if (act != null) {
                    if (content != null) {
                        userId = content.userId
                    }
                    if (content != null) {
                        val name = content.author
                        if (name != null) {
                            author = name
                        }
                    }
                    UserHomePageActivity.start(act, author, userId, "Post")
                }
            } else {
                val act = activity
                if (act != null) {
                    MediaHomeActivity.Launcher.start(act, news.mediaId, false)
                }
            }
        }
    }

    /**
     * Impression pass over the given positions. Only rows that have a visible part and end above
     * the list's visible bottom count.
     */
    fun reportNewsImpression(
        recyclerView: RecyclerView,
        firstOffset: Int,
        lastOffset: Int,
        layoutManager: LinearLayoutManager
    ) {
        for (i in firstOffset..lastOffset) {
            val view = layoutManager.findViewByPosition(i) ?: continue
            val holder = recyclerView.findViewHolderForAdapterPosition(i) ?: continue
            // Rows cut off by the list's bottom edge are skipped, see isAboveRecyclerViewBottom.
            if (isAboveRecyclerViewBottom(view, recyclerView)) {
                var position = "feed"
                val newsList: List<News?> = when (holder) {
                    is EditorChoiceNewsViewHolder -> {
                        // Editor-mode rows report under feed_edited; other news rows report under
                        // feed.
                        if (holder.editorMode) {
                            position = "feed_edited"
                        }
                        listOf(holder.news)
                    }

                    is NewsDetailHeaderViewHolder -> listOf(holder.news)
                    is NewsDetailViewHolder -> listOf(holder.news)
                    is NewsItemViewHolder -> listOf(holder.news)
                    is ImpressionViewHolder -> {
                        // Related-news and news-list rows report their own impressions, so they
                        // add no news here.
                        holder.onScrollIdle()
                        emptyList()
                    }

                    is NewsListHolder -> {
                        holder.sendVisibleExposures()
                        emptyList()
                    }

                    else -> emptyList()
                }
                for (news in newsList) {
                    if (news != null) {
                        // Each report is posted to the main handler as TaskRunnable kind 4, so it
                        // runs after the current scroll callback returns.
                        handler.post(TaskRunnable(4, position, news))
                    }
                }
            }
        }
    }

    /**
     * Stores the first launch time once, then copies the launch arguments into fields, logs the
     * history-today show by its source, and finally asks the subclass to load, so loadInitialData
     * sees every field set above.
     */
    override fun initView() {
        var launchTime: Long
        try {
            launchTime = MMKV.defaultMMKV().decodeLong("guide_review_launch_time")
        } catch (e: Exception) {
            e.toString()
            launchTime = 0L
        }
        // 0 means no launch time is stored yet, read failures included, so the current time is
        // written only once.
        if (launchTime == 0L) {
            val currentTimeMillis = System.currentTimeMillis()
            try {
                MMKV.defaultMMKV().encode("guide_review_launch_time", currentTimeMillis)
            } catch (e: Exception) {
                e.toString()
            }
        }

        from = arguments?.getString("news_event_from") ?: ""
        val fcmNoticeType = arguments?.getString("INTENT_KEY_FCM_NOTICE_TYPE") ?: ""
        // A history-today push logs its show from Foryou when opened from the HistoryToday list,
        // and from Push otherwise.
        if (fcmNoticeType == "historyToday") {
            if (from == "HistoryToday") {
                Analytics.logEventWithParam("HistoryInToday_Show", "From", "Foryou")
            } else {
                Analytics.logEventWithParam("HistoryInToday_Show", "From", "Push")
            }
        }

        // Bundle.getInt returns 0 for a missing key, so -1 comes only when there are no arguments
        // at all.
        categoryId = arguments?.getInt("category_id_key") ?: -1
        newsFrom = arguments?.getInt("news_from") ?: 0
        arguments?.getLong("news_from_new_id")
        pushAction = arguments?.getInt("INTENT_KEY_PUSH_ACTION") ?: -1
        pushTypeFromFcm = arguments?.getString("INTENT_KEY_PUSH_TYPE")
        val args = arguments
        if (args != null) {
            @Suppress("DEPRECATION")
            val htmlLinkEvent: HtmlLinkClickEvent? = if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelable("INTENT_KEY_HTML_LINK_EVENT", HtmlLinkClickEvent::class.java)
            } else {
                args.getParcelable("INTENT_KEY_HTML_LINK_EVENT")
            }
        }
        searchKey = arguments?.getString("news_search_key") ?: ""

        // Runs last, after every argument above has been copied into its field.
        loadInitialData()
    }

    /**
     * Wires the view model's LiveData streams and the app-wide events to their handler objects,
     * each built with this fragment and a kind number, then lets the subclass subscribe its own
     * events.
     */
    override fun initListener() {
        // Each app-wide event is observed by its class name on Dispatchers.Main.immediate while
        // the fragment is at least CREATED. When the provider returns null, that event is not
        // observed.
        val addWidgetCallback = ActionCallback2(this, 14)
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this, AddWidgetEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, addWidgetCallback
        )

        // The view model's streams, each handed to the handler that holds its body.
        newsDetailViewModel.detailNewsData.observe(this, Observer(NewsLoadHandler(this, 1)))
        newsDetailViewModel.commentsData.observe(this) { ActionLambda2(this, 12)(it) }
        val currentNewsData = newsDetailViewModel.newsList
        // The wrapper receives the LiveData it observes along with the observer.
        currentNewsData.observe(this, WrappedObserver(RelatedNewsObserver(this), currentNewsData))
        newsDetailViewModel.currentPush.observe(this, Observer(FragmentEventHandler(this, 0)))
        newsDetailViewModel.recommendList.observe(this) { ContentUpdateHandler(this, 0)(it) }
        newsDetailViewModel.followStateData.observe(this, Observer(FollowAndCommentListener(this, 0)))
        newsDetailViewModel.newsInfoData.observe(this, Observer(HtmlImageClickHandler(this, 0)))

        val likeShareCallback = NewsDetailEventHandler(this, 0)
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this, LikeShareEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, likeShareCallback
        )
        val followCallback = NewsLoadHandler(this, 0)
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this, FollowEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, followCallback
        )
        val noInterestedCallback = ActionDispatcher2(this, 10)
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this, NoInterestedEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, noInterestedCallback
        )
        val blockMediaCallback = FragmentEventHandler(this, 1)
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this, BlockMediaEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, blockMediaCallback
        )
        val blockUserCallback = ContentUpdateHandler(this, 1)
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this, BlockUserEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, blockUserCallback
        )
        val commentCountCallback = FollowAndCommentListener(this, 1)
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this, CommentListActivityUpdateCommentCountEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, commentCountCallback
        )
        val htmlImageCallback = HtmlImageClickHandler(this, 1)
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this, HtmlImageClickEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, htmlImageCallback
        )
        val htmlLinkCallback = NewsDetailEventHandler(this, 1)
        (EventViewModelProvider.get() as EventViewModel?)?.observeEvent(
            this, HtmlLinkClickEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, htmlLinkCallback
        )

        // Called last, after the base observers are registered.
        subscribeEventBus()
    }

    /**
     * Tracks whether non-content rows are on screen and arms one-second timers on the main
     * handler. msgRelatedShow runs while a related-news row is in view, and msgContentShow runs
     * after other rows first come into view.
     */
    fun checkContentInScreen(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstOffset = layoutManager.findFirstVisibleItemPosition()
            val lastOffset = layoutManager.findLastVisibleItemPosition()
            var contentInScreen = false
            for (i in firstOffset..lastOffset) {
                val view = layoutManager.findViewByPosition(i) ?: continue
                val holder = recyclerView.findViewHolderForAdapterPosition(i) ?: continue
                if (isAboveRecyclerViewBottom(view, recyclerView)) {
                    // Rows of the article itself are ignored. Any other row counts, and
                    // related-news rows count separately.
                    if (holder !is ParagraphViewHolder && holder !is NewsContentViewHolder &&
                        holder !is NewsLastParagraphViewHolder && holder !is ImageViewHolder &&
                        holder !is HeadlineViewHolder && holder !is NewsDetailWebViewHolder &&
                        holder !is PostViewHolder && holder !is NewsItemViewHolder
                    ) {
                        if (holder is ImpressionViewHolder) {
                            // A timer already queued is left running, so it still measures from
                            // the first sighting.
                            if (!handler.hasMessages(msgRelatedShow)) {
                                handler.sendEmptyMessageDelayed(msgRelatedShow, 1000L)
                            }
                        } else {
                            contentInScreen = true
                        }
                    }
                } else if (!view.getGlobalVisibleRect(Rect()) && holder is ImpressionViewHolder &&
                    handler.hasMessages(msgRelatedShow)
                ) {
                    // A related-news row with no visible part cancels its pending timer.
                    handler.removeMessages(msgRelatedShow)
                }
            }
            val wasInScreen = hasContentInScreen
            // Example: the previous pass saw only article rows, and this pass sees a comment row.
            // The content timer starts. If the next pass again sees only article rows before a
            // second has passed, the timer is removed.
            if (!wasInScreen && contentInScreen) {
                if (!handler.hasMessages(msgContentShow)) {
                    handler.sendEmptyMessageDelayed(msgContentShow, 1000L)
                }
            } else if (wasInScreen && !contentInScreen && handler.hasMessages(msgContentShow)) {
                handler.removeMessages(msgContentShow)
            }
            hasContentInScreen = contentInScreen
        }
    }

    /**
     * Restores the saved flags, and on first creation only starts loading the news and updates the
     * 24-hour reading milestones. Being final, subclasses cannot change this order.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedScrollY = savedInstanceState?.getInt("restore_save_scroll_y") ?: 0
        // On a fresh start this yields false, replacing the field's initial true.
        forceImageLoad = savedInstanceState?.getBoolean("restore_save_force_image") ?: false
        reportDetailEvent = savedInstanceState?.getBoolean("restore_save_report_detail_event") ?: false
        forceType = activity?.intent?.getStringExtra("INTENT_KEY_FORCE_TYPE")
        recommendSource = activity?.intent?.getIntExtra("INTENT_KEY_RECOMMEND_SOURCE", 0) ?: 0

        newsAutoId = arguments?.getLong("news_auto_id") ?: 0L
        arguments?.also {
            newsNewsId = it.getLong("news_news_id")
            // The load and the milestone count run only on first creation; a restored fragment
            // skips both.
            if (savedInstanceState == null) {
                if (newsAutoId == 0L) {
                    // With no auto id, the full content is requested from the view model by news
                    // id.
                    newsDetailViewModel.getFullContentNews(
                        newsNewsId,
                        newsFrom == 100016,
                        true,
                        from == "Post_Link_News"
                    )
                } else {
                    // Otherwise the stored row is read on the IO dispatcher and posted to
                    // detailNewsData as a SingleEvent, the same stream the network load feeds.
                    val viewModel = newsDetailViewModel
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO + exceptionHandler,
                        // The stored row of the auto id (getNews reads by news id).
                        block = { viewModel.detailNewsData.postValue(SingleEvent(viewModel.repo.db.newsDao().getNewsById(newsAutoId.toInt()))) }
                    )
                }

                // The first detail ever opened starts a 24-hour window stored under
                // KEY_USER_EARN_TIMESTAMP.
                var time = MmkvHelper.getLongOrDefault("KEY_USER_EARN_TIMESTAMP", 0L)
                if (time == 0L) {
                    time = System.currentTimeMillis()
                    MmkvHelper.putLong(time, "KEY_USER_EARN_TIMESTAMP")
                }
                // Within the window, each first creation adds one to USER_READ_COUNT, and counts
                // 2, 3 and 4 log their milestone. Example: the second detail opened within a day
                // logs Read_NewsDetail_02. After the window, the count stops changing.
                if (System.currentTimeMillis() - time <= 86400000L) {
                    val count = MmkvHelper.getIntOrDefault("USER_READ_COUNT", 0) + 1
                    if (count == 2) {
                        EventLogger.eventNoApp(null, "Read_NewsDetail_02")
                        Analytics.logMilestone("Read_NewsDetail_02")
                    }
                    if (count == 3) {
                        EventLogger.eventNoApp(null, "Read_NewsDetail_03")
                        Analytics.logMilestone("Read_NewsDetail_03")
                    }
                    if (count == 4) {
                        EventLogger.eventNoApp(null, "Read_NewsDetail_04")
                        Analytics.logMilestone("Read_NewsDetail_04")
                    }
                    MmkvHelper.putInt(count, "USER_READ_COUNT")
                }
            }
        }
    }

    /**
     * Runs the adapter's callbacks, clears the continue-read entry for the shown news, and only
     * after super.onDestroy drops the news's report-shown mark and the news itself.
     */
    override fun onDestroy() {
        val adapter = this.adapter
        if (adapter != null) {
            for (function in adapter.callbacks) {
                function.invoke()
            }
        }
        val news = this.news
        if (news != null) {
            val viewModel = newsDetailViewModel
            // Runs on a standalone IO scope rather than lifecycleScope, which is cancelled with
            // the fragment, so the clean-up is not cut short by destruction.
            CoroutineScope(Dispatchers.IO + exceptionHandler).launch(
                block = { viewModel.clearContinueRead(news.newsId) }
            )
        }
        super.onDestroy()
        // news is cleared last, after its report-shown mark has been removed.
        news?.apply {
            RecommendModuleActionEvent.clearHasReportShow("Detail", resId)
        }
        this.news = null
    }

    /**
     * Closes a visit: stops the pending mark-read job, carries the time spent into newsStayMinTime
     * and sends the exit read event for plain news.
     */
    override fun onPause() {
        super.onPause()
        // Cancelling here keeps the news from being marked read while the page is not shown.
        updateContentJob?.cancel()

        if (nowTime != 0L) {
            newsStayMinTime -= System.currentTimeMillis() - nowTime
        }
        news?.newsId

        // Arms a second core-show report for the next return.
        if (reportDetailEvent) {
            needReportDetailAgain = true
        }

        if (needReportExitNewsEvent) {
            val currentTimeMillis = System.currentTimeMillis()
            val news = this.news
            if (news != null) {
                // Time since the last onResume.
                val useTime = currentTimeMillis - nowTime
                if (news.objType == ObjTypeEnum.New.type) {
                    var position = "top"
                    val newsEvent: String
                    // Example: from Local sends event local at position feed. From NewsDetail with
                    // news type ForYou-Top sends Detail at top. An unknown source sends other at
                    // feed. Only news whose objType is ObjTypeEnum.New is reported.
                    when (from) {
                        "TopNews_New" -> {
                            newsEvent = "foryou"
                        }

                        "Local" -> {
                            newsEvent = "local"
                            position = "feed"
                        }

                        "GoogleTrend" -> {
                            position = "google_trend"
                            newsEvent = "foryou"
                        }

                        "News_mostdiscussed_App" -> {
                            position = "hot_comment"
                            newsEvent = "foryou"
                        }

                        "NewsDetail" -> {
                            position = when (news.type) {
                                "ForYou-Top" -> "top"
                                "hot_comment" -> "hot_comment"
                                else -> "feed"
                            }
                            newsEvent = "Detail"
                        }

                        "LocalTop" -> {
                            newsEvent = "local"
                        }

                        "Foryou" -> {
                            newsEvent = "foryou"
                            position = "feed"
                        }

                        else -> {
                            newsEvent = "other"
                            position = "feed"
                        }
                    }
                    // The last argument is 1 for the web content fragment and 0 otherwise.
                    val isWebContent = if (this is NewsContentWebFragment) 1 else 0
                    NewsEvent.onNewsReadEvent(newsEvent, position, news, useTime, getContentType(), isWebContent)
                }
            }
            needReportExitNewsEvent = false
        }
    }

    /**
     * Acts on a pending needRefresh code and resets it to -1. It then starts a new visit: it
     * stamps nowTime, arms the exit report and restarts the mark-read countdown with what is left
     * of newsStayMinTime. When no code was pending, it also refreshes the native ad state and
     * rebinds the visible ad rows.
     */
    override fun onResume() {
        super.onResume()
        val refresh = needRefresh
        // Captured before the codes are consumed, because each branch resets needRefresh to -1.
        val shouldSwitchBack = refresh == -1
        when (refresh) {
            0 -> {
                val news = this.news
                if (news != null) {
                    val act = activity
                    if (act != null) {
                        // Opens the link page for the shown news through the launcher registered
                        // above.
                        mActivityResultLauncher2.launch(NewsLinkActivity.NewsLinkLauncher.createNewsIntent(act, news, true))
                    }
                }
                needRefresh = -1
            }

            1 -> {
                val news = relateNews2
                if (news != null) {
                    NewsDetailLauncher.openNewsDetail(
                        requireActivity(),
                        news,
                        newsFrom,
                        searchKey,
                        news?.newsId ?: 0L,
                        categoryId
                    )
                }
                needRefresh = -1
                relateNews2 = null
            }

            2 -> {
                needRefresh = -1
                if (isAdded) {
                    val act = activity
                    if (act != null) {
                        val news = relateNews
                        if (news != null) {
                            NewsLinkActivity.NewsLinkLauncher.startFromLink(act, news.linkUrl)
                        }
                    }
                }
            }

            3 -> {
                val news = relateNews2
                if (news != null) {
                    NewsDetailLauncher.jumpNewsDetail(requireActivity(), news)
                }
                needRefresh = -1
                relateNews2 = null
            }

            4 -> {
                needRefresh = -1
                val news = relateNews2
                if (news != null) {
                    NewsDetailLauncher.reopenNewsDetail(requireActivity(), news)
                }
                needRefresh = -1
                relateNews2 = null
            }
        }
        // A new visit starts here, so onPause measures the time from this moment.
        nowTime = System.currentTimeMillis()
        needReportExitNewsEvent = true
        news?.newsId

        updateContentJob?.cancel()
        // The job waits out the remaining stay time on the IO dispatcher, then marks the news
        // read. The previous job is cancelled first, so only one countdown runs.
        updateContentJob = lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
            delay(newsStayMinTime)
            markReadNewsCompleted()
        }

        if (isPushDialogTask) {
            if (NewsMelteVanHelper.hasLauncherManagerAccess()) {
                Objects.toString(PermissionType.DESK_WIDGET)
            }
        }

        // Ad rows are refreshed only on a resume with no pending action.
        if (shouldSwitchBack) {
            val adapter = this.adapter
            if (adapter != null) {
                val state = adapter.nativeAdState
                // The state is marked resumed with no loaded position, and a row with a known
                // position is redrawn with the resumeNative payload.
                state.isResumed = true
                state.loadedPosition = -1
                val position = state.position
                if (position != -1) {
                    adapter.notifyItemChanged(position, "resumeNative")
                }
            }
            val contentView = contentRecyclerView
            if (contentView != null) {
                val layoutManager = contentView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstOffset = layoutManager.findFirstVisibleItemPosition()
                    val lastOffset = layoutManager.findLastVisibleItemPosition()
                    for (i in lastOffset downTo firstOffset) {
                        val child = layoutManager.findViewByPosition(i) ?: continue
                        val holder = contentView.getChildViewHolder(child) ?: continue
                        val rect = visibleRect
                        if (holder is VipGuideAdHolder) {
                            if (child.getGlobalVisibleRect(rect)) {
                                // Clearing isBound first makes the visible guide-ad row bind
                                // again.
                                holder.isBound = false
                                holder.bindGuideAd()
                            } else {
                                holder.isBound = false
                                holder.ad?.destroy()
                                holder.ad = null
                            }
                        } else if (holder is RecommendAdHolder) {
                            if (child.getGlobalVisibleRect(rect)) {
                                if (!isInNewsDetailNativePosition) {
                                    holder.resetAd()
                                }
                                try {
                                    // Unlike reportVisibleItems, this resume path always passes
                                    // false for the forbidden flag.
                                    holder.loadRecommendAd({ shown -> ActionDispatcher(this, 11)(shown) }, false)
                                } catch (e: Throwable) {
                                    e.message
                                }
                            } else {
                                holder.resetAd()
                            }
                        }
                    }
                }
            }
            if (AdManager.insertSkipCount > 0) {
                AdManager.decrementInsertSkipCount("news content native not in screen")
            }
        }
    }

    /**
     * The subclass saves its own state before the base keys are written; the base values are then
     * read back in onCreate.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        saveCustomState()
        outState.putInt("restore_save_scroll_y", savedScrollY)
        outState.putBoolean("restore_save_force_image", forceImageLoad)
        outState.putBoolean("restore_save_report_detail_event", reportDetailEvent)
        super.onSaveInstanceState(outState)
    }

    /**
     * Area id for NewsCityCache. City news maps to the id of the followed city whose showName
     * equals the news's newsType, or empty when there is no match or the id is null. Local news
     * uses the current service city. Any other type gives an empty string.
     */
    fun safeLocateAreaId(): String {
        val type = news?.type
        var areaId = ""
        if (type == "city") {
            val item = FollowCityRepository.getFollowCityList().firstOrNull {
                it.showName == news?.newsType
            }
            if (item != null) {
                val id = item.id ?: return areaId
                areaId = id
            }
            return areaId
        }
        if (type == "local") {
            areaId = CityLocator.getCurrentServiceCityId()
        }
        return areaId
    }

    /**
     * Marks the shown news as read, once per fragment. On the IO dispatcher it loads the stored id
     * array, appends this id when it is absent, saves the array back and reports the reading
     * through NewsApi. A null news leaves hasMarkedRead unset, so a later call can still run.
     */
    fun markReadNewsCompleted() {
        if (!hasMarkedRead) {
            val news = this.news
            if (news != null) {
                hasMarkedRead = true
                CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                    val key = readNewsIdsKey
                    val readIds = ArrayList<Long>()
                    var tempValue = ""
                    try {
                        // Each entry is parsed as a JSON Long; empty entries are skipped.
                        val size = MmkvHelper.getInt(key + "_array_index")
                        for (i in 0 until size) {
                            tempValue = MmkvHelper.getString(key + i)
                            if (!TextUtils.isEmpty(tempValue)) {
                                val gson: Gson = HashUtil.getGson()
                                readIds.add(gson.fromJson(tempValue, object : TypeToken<Long>() {}.type))
                            }
                        }
                    } catch (e: Throwable) {
                        // A failed read is recorded with Crashlytics, then every entry and the
                        // count key are removed, so the next read starts from an empty array.
                        try {
                            val instance = FirebaseCrashlytics.getInstance()
                            instance.setCustomKey("User", UserManager.getUser()?.toString() ?: "")
                            FirebaseCrashlytics.getInstance().setCustomKey(
                                "Data",
                                "MMKV getArray key $key, tempValue $tempValue, class ${Long::class}"
                            )
                            FirebaseCrashlytics.getInstance().recordException(e)
                            val mmkv = MMKV.defaultMMKV()
                            val size = MmkvHelper.getInt(key + "_array_index")
                            for (i in 0 until size) {
                                mmkv.removeValueForKey(key + i)
                            }
                            mmkv.removeValueForKey(key + "_array_index")
                        } catch (e2: Exception) {
                            e2.toString()
                        }
                    }

                    if (!readIds.contains(news.newsId)) {
                        val size = readIds.size
                        val max = maxReadNewsIds
                        // Example: 100 stored ids are not over the cap, so the new id makes 101.
                        // With 101 stored, indices 10 to 99 are kept (90 ids) and the new one
                        // makes 91.
                        val keptIds = (if (size > max) readIds.subList(10, max) else readIds).toMutableList()
                        keptIds.add(news.newsId)
                        MmkvHelper.putArray(readNewsIdsKey, keptIds)
                    }

                    // Sent whether or not the id was new. A failure comes back in result.exception
                    // rather than being thrown.
                    val result = safeApiCall(ImmersiveReadRepository) { api: NewsApi ->
                        val map = HashMap<String, Any>()
                        map["news_id"] = news.newsId
                        api.reportNewsReading(map)
                    }
                    val exception = result.exception
                    if (exception != null) {
                        Objects.toString(exception)
                    } else {
                        news.newsId
                    }
                }
                val type = PermissionType.READ_NEWS
                news.newsId
                Objects.toString(type)
            }
        }
    }

    /**
     * Hook called once each time the source flag enters the view; it does nothing by default.
     */
    open fun onSourceShow() {}

    /**
     * Requests the continue-reading news on the IO dispatcher, passing the launched coroutine's
     * own scope as the second argument. Nothing is requested while news is null.
     */
    fun getRelateNews() {
        val news = this.news
        if (news != null) {
            val viewModel = newsDetailViewModel
            viewModel.viewModelScope.launch(
                Dispatchers.IO + exceptionHandler,
                block = { viewModel.continueReadNews(news, this) }
            )
        }
    }

    // GUESS: the tree holds no body for this; only its call site
    fun submitNewsRead() {}

    /**
     * Same as jumpToAuthorHome, including a subclass override of it.
     */
    fun openAuthorPage() = jumpToAuthorHome()

    /**
     * Called by showNews once the loaded news is set.
     */
    abstract fun refreshContent()

    /** Shows the news just loaded (NewsLoadHandler, after news is set): the page's refreshContent. */
    fun showNews() = refreshContent()

    /**
     * Called at the start of onSaveInstanceState, before the base keys are written.
     */
    abstract fun saveCustomState()

    abstract fun setPageVisible(visible: Boolean)

    override fun initData() {}

    /**
     * Sent as the content type of the exit read event in onPause.
     */
    abstract fun getContentType(): Int

    /**
     * Called at the end of initView, after the launch arguments are copied into fields.
     */
    abstract fun loadInitialData()

    /**
     * Called at the end of initListener, after the base observers.
     */
    abstract fun subscribeEventBus()

    abstract fun showParagraphs(list: ArrayList<ParagraphModel>)

    abstract fun onContentReady()

    abstract fun bindContentViews()

    companion object {
        @JvmStatic
        fun addAdParagraph(index: Int, list: MutableList<ParagraphModel>): Int {
            if (!AdManager.shouldSkipAds()) {
                if (index == 0) {
                    list.add(ParagraphModel.AdItem("Detail_First"))
                }
                if (!DeviceModelHelper.isLegacyDevice && index != 0 && index % 6 == 0) {
                    list.add(ParagraphModel.AdItem("NewsDetails_followup_" + index / 6))
                }
            }
            return index + 1
        }

        /** addAdParagraph under the name the recommended-news update calls (ContentUpdateHandler). */
        @JvmStatic
        fun appendAdItem(index: Int, list: MutableList<ParagraphModel>): Int = addAdParagraph(index, list)

        // Builds a new News from the named properties of media, then copies id, which is set after
        // construction rather than through a constructor parameter. Any property not listed keeps
        // whatever the constructor gives it.
        @JvmStatic
        fun copyNews(media: News): News {
            val mm = News(
                newsId = media.newsId,
                title = media.title,
                orgImgUrl = media.orgImgUrl,
                imgUrl = media.imgUrl,
                content = media.content,
                linkUrl = media.linkUrl,
                author = media.author,
                type = media.type,
                newsType = media.newsType,
                likeCount = media.likeCount,
                publishTime = media.publishTime,
                videoId = media.videoId,
                mediaId = media.mediaId,
                mediaName = media.mediaName,
                mediaIconUrl = media.mediaIconUrl,
                followed = media.followed,
                commentCount = media.commentCount,
                isRead = media.isRead,
                isShown = media.isShown,
                mediaHomeUrl = media.mediaHomeUrl,
                contentLength = media.contentLength,
                fullContent = media.fullContent,
                voiceId = media.voiceId,
                pushShown = media.pushShown,
                thumbnailUrl = media.thumbnailUrl,
                topicId = media.topicId,
                duplicateShow = media.duplicateShow,
                hotWordFlag = media.hotWordFlag,
                shareCount = media.shareCount,
                isLiked = media.isLiked,
                readCount = media.readCount,
                createTime = media.createTime,
                updateTime = media.updateTime,
                tags = media.tags,
                categoryId = media.categoryId,
                areaKeywords = media.areaKeywords,
                imageSize = media.imageSize,
                hotCommentJson = media.hotCommentJson,
                isWebView = media.isWebView,
                articleTag = media.articleTag,
                coverListJson = media.coverListJson,
                customInfoJson = media.customInfoJson,
                hotTags = media.hotTags,
                categoryTags = media.categoryTags,
                pushGroup = media.pushGroup,
                commentatorListJson = media.commentatorListJson,
                lastReadTime = media.lastReadTime,
                showContentType = media.showContentType,
                resId = media.resId,
                showFragment = media.showFragment,
                areaListJson = media.areaListJson,
                summary = media.summary,
                objType = media.objType,
                userContentJson = media.userContentJson,
                electionContentJson = media.electionContentJson,
                aiNewsFlag = media.aiNewsFlag,
                newsSourceTitle = media.newsSourceTitle,
                dayTime = media.dayTime,
                description = media.description,
                similarityFlag = media.similarityFlag,
                collectionCount = media.collectionCount,
            )
            mm.id = media.id
            return mm
        }

        // True only when the view has a visible part and its global bottom lies strictly above the
        // list's visible bottom. Example: with the list ending at 1800 on screen, a row whose
        // bottom is also 1800 gives false, and a wholly hidden row always gives false.
        @JvmStatic
        fun isAboveRecyclerViewBottom(view: View, recyclerView: RecyclerView): Boolean {
            val viewRect = Rect()
            if (!view.getGlobalVisibleRect(viewRect)) {
                return false
            }

            val recyclerViewRect = Rect()
            recyclerView.getGlobalVisibleRect(recyclerViewRect)

            return viewRect.bottom < recyclerViewRect.bottom
        }
    }
}
