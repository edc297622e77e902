/*
 * Runs the app's home screen: a bottom bar switches between five tab fragments (news, local, post
 * feed, video, me) that share one container, and intents from pushes, widgets, launcher shortcuts
 * and deep links are routed to a tab or a detail screen. initViews reuses or creates each fragment
 * under its class-name tag and picks the start tab from a MainRestoreBean saved in MMKV. It then
 * passes the launch intent through onNewIntent, the same routing that later intents take. initData
 * subscribes to event-bus events and view-model LiveData, with handler objects built around this
 * activity. switchNavTab is where tabs change: it records the shown tab in the static currentTag,
 * which setRefreshState, the menu updaters, updateBottomBarVisibility and onSaveInstanceState all
 * read back. A PopupQueueManager holds the startup popups; onPause closes it, and each onResume
 * opens it again through handleResumeDialogs.
 */
package com.telrenia.android.localnews.ui

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import app.callbacks4.DispatchingAction as ShortcutEventHandler
import ads3.AdManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.news.view.BaseDialogActivity
import eventbus.EventBusCore
import eventbus.EventBusProvider
import app.dispatch.ActionRunnable as EarthquakeTabRunnable
import app.dispatch.DeferredTaskRunnable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telrenia.analysis.AnalysisManager
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.NewsApplication.NewsApplicationHelper
import com.telrenia.android.localnews.core.eventbus.AddAppShortCutEvent
import com.telrenia.android.localnews.core.eventbus.DayNightEvent
import com.telrenia.android.localnews.core.eventbus.ForyouFirstPageNewsEvent
import com.telrenia.android.localnews.core.eventbus.GoogleReviewEvent
import com.telrenia.android.localnews.core.eventbus.HistoryTodayDialogEvent
import com.telrenia.android.localnews.core.eventbus.HtmlLinkClickEvent
import com.telrenia.android.localnews.core.eventbus.LoadDeepLink
import com.telrenia.android.localnews.core.eventbus.LocationModifyOpenEvent
import com.telrenia.android.localnews.core.eventbus.MainForyouEvent
import com.telrenia.android.localnews.core.eventbus.NewLocalNewsEvent
import com.telrenia.android.localnews.core.eventbus.OpenMainVideoEvent
import com.telrenia.android.localnews.core.eventbus.PostUserContentEvent
import com.telrenia.android.localnews.core.eventbus.PowerChangeEvent
import com.telrenia.android.localnews.core.eventbus.RateInvokeEvent
import com.telrenia.android.localnews.core.eventbus.RefreshEndEvent
import com.telrenia.android.localnews.core.eventbus.RefreshResetEvent
import com.telrenia.android.localnews.core.eventbus.RestartAppCommand
import com.telrenia.android.localnews.core.eventbus.SubscribeEvent
import com.telrenia.android.localnews.core.eventbus.SwitchNavBottomEvent
import com.telrenia.android.localnews.core.eventbus.TaskCompleteEvent
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.HomeTabModel
import com.telrenia.android.localnews.model.MainRestoreBean
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.PushClickParameter
import com.telrenia.android.localnews.model.deeplink.DeepLinkData
import com.telrenia.android.localnews.model.deeplink.DeepLinkEnum
import com.telrenia.android.localnews.network.event.CityLocationEvent
import com.telrenia.android.localnews.network.event.EmailClickActionEvent
import com.telrenia.android.localnews.ui.dialog.AddAppShortCutDialogFragment
import com.telrenia.android.localnews.ui.dialog.GoogleReviewDialogFragment
import com.telrenia.android.localnews.ui.dialog.HistoryTodayDialogFragment
import com.telrenia.android.localnews.ui.dialog.RateDialogFragment
import com.telrenia.android.localnews.ui.dialog.UpgradedDialogFragment
import com.telrenia.android.localnews.ui.home.LocationGuideActivity
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.MeFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.br.LotteryFragment
import com.telrenia.android.localnews.ui.home.en.ChildDetailActivity
import com.telrenia.android.localnews.ui.home.en.PersonDetailActivity
import com.telrenia.android.localnews.ui.home.en.SafetyWarningHomeFragment
import com.telrenia.android.localnews.ui.home.jp.EarthquakeInfoActivity
import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.home.video.HomeVideoFragment
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity
import com.telrenia.android.localnews.ui.news.hot.HotNewsActivity
import com.telrenia.android.localnews.ui.post.PostFeedFragment
import com.telrenia.android.localnews.ui.NotifySplashActivity as SplashActivity
import com.jalvator.ads.optAdApi.OptAdSdk
import com.tencent.mmkv.MMKV
import app.ui.binding.ActivityMainBinding
import deeplink.DeepLinkHandler
import app.newsdetail.NewsDetailLauncher
import app.callbacks2.ClickEventLambda as DayNightHandler
import app.callbacks2.UiActionHandler as DeepLinkLoadHandler
import app.callbacks2.ActionHandler as ForyouFirstPageHandler
import app.callbacks2.RepliesListModel as GoogleReviewHandler
import app.callbacks2.ActionCallback2 as PowerChangeHandler
import handlers.TopicNewsObserver
import app.json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.NavItemSelectedListener
import app.location.CityLocator
import app.event.ColorRes
import app.event.LocalTabRunnable
import app.event.ActivityResultHandler as LocationGuideResultCallback
import app.event.LocationNewsFunction
import app.event.MainClickFunction
import app.event.MainForyouHandler
import app.event.MainTabBackHandler
import app.event.MainTabRunnable
import app.event.NewsTabRunnable
import app.event.OpenVideoHandler
import app.event.OpenVideoTabRunnable
import app.event.PostContentHandler
import main.PushNewsRunnable
import app.event.RateInvokeHandler
import app.event.RefreshResetFunction
import app.event.RefreshSubscribeFunction
import app.event.RestartAppHandler
import app.event.SelectVideoTabRunnable
import app.event.SpinnerAnimatorListener
import app.event.TaskNewsFunction as TaskEventHandler
import main.preloadHomeAds
import app.syvonex.checkForUpMelteVan
import app.event.homeShowReportCoroutine as reportNewInstall
import app.resource.FcmTokenCheckCoroutine
import main.updateActionMapDot
import app.callbacks3.SwitchCallback as NewsPairObserver
import app.popup.DeepLinkNewsPop
import app.popup.MostCommentPop
import app.popup.RecommendNewsPop
import providers.UpdateHelperProvider
import com.telrenia.android.localnews.R
import app.util3.HashUtil
import home.tabs.TabItem
import app.ui.callback.DispatchTask as VideoNewsRunnable
import app.util2.AnalyticsReporter
import app.util2.Analytics
import app.news.home.fetchFollowedCityList
import app.util2.CheckUpdateAppHelper
import app.util2.MmkvHelper
import app.util2.NewsCoroutines
import app.util2.PopupQueueManager
import app.util2.applyDayNightMode
import app.util2.hideKeyboard
import app.util2.setDebouncedClickListener
import home.NewsViewModel
import viewmodel.openCategoryTab
import widget.RecoveryIconDrawable

class MainActivity : BaseDialogActivity<ActivityMainBinding>() {
    /**
     * Set in initViews, either to the fragment the FragmentManager already holds under the
     * class-name tag or to a new one. switchNavTab touches all five, so it fails with an exception
     * (caught, returning false) if it runs before initViews has set them.
     */
    lateinit var mainLocalFragment: MainLocalFragment
    lateinit var videoFragment: HomeVideoFragment
    lateinit var newsFragment: NewsFragment
    lateinit var meFragment: MeFragment
    lateinit var postFeedFragment: PostFeedFragment
    var rateDialog2: RateDialogFragment? = null
    var googleReviewDialog2: GoogleReviewDialogFragment? = null
    var upgradedDialog: UpgradedDialogFragment? = null
    /**
     * Written by refreshMeBadge as the negation of CityLocator.isOpenModifyFromMy(); while true,
     * the Me tab's badge shows even when the increment passed in is 0.
     */
    var needsLocationRefresh: Boolean = false
    /** Set by app/event/LocalBadgeCoroutine when it shows the Local tab's badge: true while no city is located. */
    var needLocate: Boolean = false
    /**
     * Activity-scoped NewsViewModel; getMainViewModel returns this same instance, and every
     * view-model load started here runs in its viewModelScope.
     */
    val viewModel by viewModels<NewsViewModel>()
    /**
     * Reset to 0 by onNewIntent on the push-source path.
     */
    var lastFromCode: Int = 0
    /**
     * Built on the first setRefreshState call and reused from then on as the icon of the
     * bottom-bar item that shows the refresh state.
     */
    var recoveryIcon: RecoveryIconDrawable? = null
    /**
     * Created by setRefreshState only on a call with reportEvent true: a 0 to 360 float animation
     * of 600 ms. Each menu updater cancels it when it restores an item's normal icon.
     */
    var refreshAnimator: ValueAnimator? = null

    /**
     * openNewsDetail moves AnalyticsReporter.firstLaunchTime in here and compares it with
     * AnalyticsReporter.lastLaunchTime to choose between the popup and a direct detail open; it
     * holds null whenever firstLaunchTime was null.
     */
    var pendingDeepLinkId: Long? = 0L

    /**
     * Null until initDeepLinkPop builds it. Until then openNewsDetail cannot use the popup and
     * parks its news in pendingNews.
     */
    var newsDispatcher: DeepLinkNewsPop? = null

    /**
     * The popup the back press and the deep-link callbacks act on: the deep-link news popup while
     * it shows. GUESS: the handlers' name; nothing else in the tree holds it.
     */
    val tipPopup: DeepLinkNewsPop? get() = newsDispatcher?.takeIf { it.isShowing }

    /** Back presses counted by MainTabBackHandler: news tab, exit tip, then finish. */
    var backPressCount = 0

    /**
     * Dismissed with guidePopup in onPause; nothing shown here assigns it.
     */
    var secondaryPopupWindow: RecommendNewsPop? = null
    /**
     * Timestamp of the last accepted spin in setRefreshState's default branch, used for its 700 ms
     * throttle. It starts at 0, so the first such call always passes.
     */
    var lastAnimationTime: Long = 0L
    /**
     * Set to true by onPause. While it is true, switchNavTab's news branch skips the refresh-flag
     * and updateActionAddVisibility step.
     */
    var isPaused: Boolean = false
    /**
     * Parsed once in initViews from the "restore_main_bean" JSON; null when the key is missing or
     * the JSON does not parse. A non-null record chooses the start tab, forces a fresh
     * NewsFragment, and can make onNewIntent skip intent routing when dayNightModeChange is set.
     */
    var restoreBean: MainRestoreBean? = null
    /**
     * Set to true by onNewIntent for intents that carry a server push type or a push-source from
     * code; switchNavTab's news branch clears it.
     */
    var needsRefresh2: Boolean = false
    /**
     * Set to true whenever this activity starts a detail screen. The next handleResumeDialogs call
     * with the activity visible consumes it and leaves the popup queue alone once, so returning
     * from that screen does not advance the queue.
     */
    var isOpeningDetail: Boolean = false
    /**
     * Set to false by onNewIntent's 100022 branch before it selects the news tab itself.
     */
    var shouldSelectNewsTab = true
    /**
     * Registered in initViews only while "first_click_main_local_donw" is still false. The
     * activity-result API needs registration before the activity starts, which is why this cannot
     * happen in showLocationGuideOnce; when the flag is already set it stays null and the guide
     * launch is skipped.
     */
    var locationGuideLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Read by handleResumeDialogs: with shouldProcess true and an AddAppShortCutDialogFragment as
     * the queue's current entry, a true value makes the queue drop that entry before it moves on.
     */
    var shortcutDialogShown: Boolean = false
    /**
     * handleResumeDialogs advances the popup queue only while this is true; otherwise it just sets
     * canShowDialogs to true.
     */
    var isVisibleToUser: Boolean = false
    /**
     * Written by handleResumeDialogs: false once the visible branch has run, true when a resume
     * finds the activity not visible to the user.
     */
    var canShowDialogs = true
    /**
     * Set in initViews and cleared by the first onResume, which then schedules initDeepLinkPop for
     * the next pre-draw; each activity instance builds its deep-link popup once this way.
     */
    var needsEntryAnimation: Boolean = false
    /**
     * The most-comment popup that showGuidePopup takes from the queue or creates. Tab switches and
     * onPause dismiss it, and every dismissal is wrapped in a catch.
     */
    var guidePopup: MostCommentPop? = null
    /**
     * Queue of startup dialogs and popups. onPause sets isReady to false and handleResumeDialogs
     * sets it back to true before calling processNext; current and isBusy describe the entry being
     * shown.
     */
    val dialogQueue2 = PopupQueueManager()
    var isFirstLaunch: Boolean = true

    /** Set by ShowStartupDialogs while a deep-link dialog it queued stands over the current tab. */
    @get:JvmName("getCurrentFragmentTopFlag")
    @set:JvmName("setCurrentFragmentTopFlag")
    var isCurrentFragmentTop = false
    /**
     * Set to true at the end of initDeepLinkPop; from then on showGuidePopup neither queues a
     * MostCommentPop nor requests recommended news.
     */
    var isFragmentsReady: Boolean = false
    /**
     * News that openNewsDetail could not hand to the popup because it did not exist yet;
     * initDeepLinkPop passes it on when it builds the popup.
     */
    var pendingNews: News? = null

    companion object {

        /**
         * Opens or offers one news item; a null news does nothing at all. The id moves from
         * AnalyticsReporter.firstLaunchTime into pendingDeepLinkId, the stored "deep_link_news" is
         * cleared, and notification 40001 is cancelled. For from 100016, the news goes to the
         * deep-link popup unless isNotification is set or pendingDeepLinkId equals lastLaunchTime,
         * in which cases the detail opens directly, labelled "DeepLink". For other sources, video
         * news is posted to the bottom bar, and from 29 always opens directly. For example, from 7
         * with ids 5 and 8 and isNotification false goes to the popup.
         */
        @JvmStatic
        fun openNewsDetail(
            activity: MainActivity,
            news: News?,
            from: Int = 100016,
            eventFrom: String = "",
            isNotification: Boolean = false
        ) {
            if (news != null) {
                // Stamps the from value on the activity's current intent; onNewIntent sets
                // "intent_param_from" back to -1 at the end of its routing.
                activity.intent?.putExtra("intent_param_from", from)
                activity.pendingDeepLinkId = AnalyticsReporter.firstLaunchTime
                // Clearing the static id means neither loadHotWordNews nor initDeepLinkPop's
                // fallback will load this deep link a second time.
                AnalyticsReporter.firstLaunchTime = null
                // Stores null under "deep_link_news", so a later 29 or 100016 intent in
                // onNewIntent finds no saved news to open.
                MmkvHelper.putObject(null, "deep_link_news")
                NotificationManagerCompat.from(NewsApplicationHelper.getApplication()).cancel(null, 40001)
                // forceType for the detail screen: "historyToday" for history news, "foryou" for
                // everything else.
                val objType = if (news.isHistoryNews()) "historyToday" else "foryou"
                if (from == 100016) {
                    // Example: pendingDeepLinkId 5, lastLaunchTime 7 and isNotification false give
                    // the popup path; an equal id, or isNotification true, opens the detail at
                    // once.
                    if (!isNotification && activity.pendingDeepLinkId != AnalyticsReporter.lastLaunchTime) {
                        val dispatcher = activity.newsDispatcher
                        if (dispatcher != null) {
                            // The popup gets the news together with a RestartAppHandler bound to
                            // this activity as its callback; initDeepLinkPop passes
                            // OpenVideoHandler instead for parked news.
                            dispatcher.setData(news, RestartAppHandler(activity, 1))
                        } else {
                            // Covers the time before the first onResume's pre-draw runs
                            // initDeepLinkPop.
                            activity.pendingNews = news
                        }
                    } else {
                        // Before leaving for the detail, the popup's dismissed flag is set, and
                        // isOpeningDetail makes the next resume skip the popup queue once.
                        activity.newsDispatcher?.dismissed = true
                        activity.isOpeningDetail = true
                        val params = NewsDetailLauncher.NewsDetailParams()
                        params.autoId = news.id
                        params.newsId = news.newsId
                        params.from = 100016
                        params.eventFrom = "DeepLink"
                        params.forceType = objType
                        NewsDetailLauncher.start(activity, params)
                    }
                } else if (news.objType == ObjTypeEnum.Video.type) {
                    activity.newsDispatcher?.dismissed = true
                    activity.binding.bottomBar.post(VideoNewsRunnable(9, activity, news))
                } else if (!isNotification && from != 29 && activity.pendingDeepLinkId != AnalyticsReporter.lastLaunchTime) {
                    val dispatcher = activity.newsDispatcher
                    if (dispatcher != null) {
                        dispatcher.setData(news, RestartAppHandler(activity, 1))
                    } else {
                        activity.pendingNews = news
                    }
                } else {
                    // Direct open that keeps the caller's from and eventFrom, unlike the 100016
                    // branch, which always sends 100016 and "DeepLink".
                    activity.newsDispatcher?.dismissed = true
                    activity.isOpeningDetail = true
                    val params = NewsDetailLauncher.NewsDetailParams()
                    params.autoId = news.id
                    params.newsId = news.newsId
                    params.from = from
                    params.eventFrom = eventFrom
                    params.forceType = objType
                    NewsDetailLauncher.start(activity, params)
                }
            }
        }

        /** openNewsDetail with the position its deep-link popup passes (ShowStartupDialogs); the position is not used. */
        @JvmStatic
        fun openNewsDetail(activity: MainActivity, news: News?, from: Int, eventFrom: String, isNotification: Boolean, position: Int) =
            openNewsDetail(activity, news, from, eventFrom, isNotification)

        /**
         * Static class name of the shown tab's fragment, written only by switchNavTab and by
         * onNewIntent's restore step. Being static, it outlives this activity, and isFeedTab,
         * setRefreshState and onSaveInstanceState read it.
         */
        @JvmField
        var currentTag: String = NewsFragment::class.java.name

        /**
         * Reset to false at the start of every onNewIntent and set to true by the branches that
         * route a push, widget, share or deep-link intent.
         */
        @JvmField
        var isFromPush = false

        @JvmField
        var hasPendingAction = false
    }

    /**
     * Builds intents for the splash activity, each carrying a PushClickParameter under
     * "intent_param_click", and classifies incoming intents for onNewIntent and onResume. Every
     * intent is built on the application context taken from NewsApplicationHelper.
     */
    object IntentFactory {
        /**
         * Fixed fromType 10013, fromText 30 and eventResult 0; eventFun fills both the eventFun
         * slot and the last positional slot.
         */
        fun createPushIntent(
            eventFun: String,
            pushId: String,
            noticeType: String
        ): Intent {
            val intent = Intent(NewsApplicationHelper.getApplication(), SplashActivity::class.java)
            intent.putExtra(
                "intent_param_click",
                PushClickParameter(10013, 30, 0, eventFun, noticeType, pushId, eventFun)
            )
            return intent
        }

        /**
         * Copies the news item's jump page, object type, news id, resource id and row id into the
         * click parameter, with click passed by name.
         */
        fun createNewsPushIntent(
            fromType: Int,
            pushId: String,
            fromText: Int,
            news: News,
            noticeType: String,
            eventFun: String,
            eventResult: Int,
            click: Boolean
        ): Intent {
            val intent = Intent(NewsApplicationHelper.getApplication(), SplashActivity::class.java)
            intent.putExtra(
                "intent_param_click",
                PushClickParameter(
                    fromType,
                    fromText,
                    eventResult,
                    eventFun,
                    noticeType,
                    pushId,
                    news.jumpPape,
                    news.objType,
                    news.newsId,
                    news.resId,
                    news.id,
                    click = click
                )
            )
            return intent
        }

        /**
         * Unlike the other factories, this one also puts push fields into plain extras
         * ("obj_type", "type", "comment_id", "reply_id") next to the click parameter.
         */
        fun createFcmPushIntent(
            from: Int,
            eventFun: String,
            fcmPush: FcmPush,
            isClickReply: String? = null,
            exData: Map<String, String> = emptyMap(),
            fromType: Int = 0
        ): Intent {
            val intent = Intent(NewsApplicationHelper.getApplication(), SplashActivity::class.java)
            val noticeType = fcmPush.noticeType
            val pushId = fcmPush.pushId
            val jumpPage = fcmPush.jumpPape
            var newsId = 0L
            // A newsId that is missing or not a number makes parseLong throw; the exception is
            // swallowed and 0 is sent. For example, "12a" gives 0.
            try {
                newsId = java.lang.Long.parseLong(fcmPush.newsId)
            } catch (e: Throwable) {
            }
            intent.putExtra(
                "intent_param_click",
                PushClickParameter(
                    fromType = fromType,
                    fromText = from,
                    eventFun = eventFun,
                    noticeType = noticeType,
                    eventId = pushId,
                    eventName = jumpPage,
                    newsId = newsId
                )
            )
            intent.putExtra("obj_type", fcmPush.objType)
            intent.putExtra("type", fcmPush.interactiveType)
            intent.putExtra("comment_id", fcmPush.commentInt.toString())
            intent.putExtra("reply_id", fcmPush.replyId.toString())
            // "is_click_reply" is added only when a value is given, so its absence and an explicit
            // value can be told apart.
            if (isClickReply != null) {
                intent.putExtra("is_click_reply", isClickReply)
            }
            // exData entries are written last, so a key that matches an earlier extra replaces it;
            // for example, exData["type"] = "x" overrides interactiveType.
            if (!exData.isEmpty()) {
                for ((key, value) in exData) {
                    intent.putExtra(key, value)
                }
            }
            return intent
        }

        /**
         * Fixed fromType 10008, fromText 24 and eventResult 0; the notice type and push id come
         * from the news item itself.
         */
        fun createNewsIntent(
            news: News,
            eventFun: String
        ): Intent {
            val intent = Intent(NewsApplicationHelper.getApplication(), SplashActivity::class.java)
            intent.putExtra(
                "intent_param_click",
                PushClickParameter(
                    10008,
                    24,
                    0,
                    eventFun,
                    news.noticeType,
                    news.pushId,
                    news.jumpPape,
                    news.objType,
                    news.newsId,
                    news.resId
                )
            )
            return intent
        }

        /**
         * news may be null: the numeric fields then fall back to 0, and the optional strings to
         * null. index goes into the sixth (event id) slot as a string and "1" into the seventh.
         * mediaId passes through a plain toString(), so a null news gives the text "null" there
         * rather than null.
         */
        fun createNewsClickIntent(
            fromType: Int,
            from: Int,
            news: News?,
            index: Int,
            eventResult: Int,
            funEvent: String
        ): Intent {
            val intent = Intent(NewsApplicationHelper.getApplication(), SplashActivity::class.java)
            intent.putExtra(
                "intent_param_click",
                PushClickParameter(
                    fromType,
                    from,
                    eventResult,
                    funEvent,
                    news?.pushType?.toString(),
                    index.toString(),
                    "1",
                    news?.objType ?: 0,
                    news?.newsId ?: 0L,
                    news?.resId ?: 0,
                    news?.id ?: 0L,
                    news?.eventId,
                    news?.mediaId.toString(),
                    news?.recommendType,
                    news?.stateName,
                    news?.cityName,
                    news?.iso,
                    false
                )
            )
            return intent
        }

        /**
         * Only the news id and the notice type are carried; click is passed as false by name.
         */
        fun createNewsIdIntent(
            fromType: Int,
            newsId: Long,
            from: Int,
            noticeType: String?,
            funEvent: String
        ): Intent {
            val intent = Intent(NewsApplicationHelper.getApplication(), SplashActivity::class.java)
            intent.putExtra(
                "intent_param_click",
                PushClickParameter(
                    fromType = fromType,
                    fromText = from,
                    eventFun = funEvent,
                    noticeType = noticeType,
                    newsId = newsId,
                    click = false
                )
            )
            return intent
        }

        /**
         * fromText is fixed at 5 and eventResult at 0.
         */
        fun createNoticeIntent(
            fromType: Int, eventFun: String, pushId: String, noticeType: String
        ): Intent {
            val intent = Intent(NewsApplicationHelper.getApplication(), SplashActivity::class.java)
            intent.putExtra(
                "intent_param_click",
                PushClickParameter(fromType, 5, 0, eventFun, noticeType, pushId)
            )
            return intent
        }

        // "intent_param_from" values set by push, widget and deep-link entry points
        fun isFromPushSource(intent: Intent?): Boolean {
            // A null intent gives null and a missing extra gives -1; neither is in the list, so
            // both return false. The list holds 33 codes; 23 and 100017 to 100024 are not among
            // them, so onNewIntent routes those in its non-push branch.
            val from = intent?.getIntExtra("intent_param_from", -1)
            return from == 2 || from == 3 || from == 7 || from == 21 || from == 5 || from == 6 ||
                    from == 1 || from == 100016 || from == 29 || from == 12 || from == 14 ||
                    from == 11 || from == 16 || from == 15 || from == 17 || from == 18 ||
                    from == 19 || from == 20 || from == 22 || from == 26 || from == 24 ||
                    from == 4 || from == 30 || from == 31 || from == 32 || from == 33 ||
                    from == 34 || from == 35 || from == 36 || from == 37 || from == 38 ||
                    from == 39 || from == 40
        }

        fun isFeedTab(): Boolean {
            // True for the post, news and local tabs, false for video and me; onResume decrements
            // the ad insert-skip count only when this is false.
            return MainActivity.currentTag == PostFeedFragment::class.java.name ||
                    MainActivity.currentTag == NewsFragment::class.java.name ||
                    MainActivity.currentTag == MainLocalFragment::class.java.name
        }

        fun hasServerPushType(intent: Intent?): Boolean {
            // Both a missing extra and an empty string count as no server push type.
            val stringExtra = intent?.getStringExtra("server_push_type")
            return stringExtra != null && stringExtra.isNotEmpty()
        }
    }

    override fun createBinding(container: ViewGroup?): ActivityMainBinding {
        // Inflates without attaching to the container; placing the root is left to the caller.
        return ActivityMainBinding.inflate(layoutInflater, container, false)
    }

    /**
     * Runs once per activity instance, before onNewIntent is called on the launch intent below;
     * the lateinit fragments must all be set here before any tab can be switched.
     */
    override fun initViews() {
        // Registers a fragment-result listener for the "CommonDialog" key, scoped to this
        // activity's lifecycle.
        supportFragmentManager.setFragmentResultListener(
            "CommonDialog",
            this,
            androidx.concurrent.futures.c_2(19)
        )

        // Hands window-inset dispatch for the tab container to a listener object.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.navHostContainer,
            androidx.fragment.app.l_2(14)
        )

        // One-shot "tutorial_complete" report guarded by the "mmkv_guide_complete" flag. A failed
        // MMKV read counts as not yet reported, so the event is sent and the flag written.
        val hasReported = try { MMKV.defaultMMKV().decodeBool("mmkv_guide_complete", false) } catch (e: Exception) { e.toString(); false }
        if (!hasReported) {
            AnalyticsReporter.reportEvent("tutorial_complete")
            Analytics.logAppsFlyerEvent("tutorial_complete")
            try { MMKV.defaultMMKV().encode("mmkv_guide_complete", true) } catch (e: Exception) { e.toString() }
        }

        // Arms the one-time deep-link popup setup that the first onResume performs.
        needsEntryAnimation = true
        // Runs the FCM token check in the app-wide NewsCoroutines.mainScope rather than this
        // activity's lifecycleScope.
        NewsCoroutines.mainScope.launch {
            FcmTokenCheckCoroutine()()
        }
        OptAdSdk.setBaseActivity(this)
        // A missing key becomes "", and Gson returns null for empty input, so restoreBean stays
        // null; malformed JSON is caught and also gives null.
        val str = try { MMKV.defaultMMKV().decodeString("restore_main_bean") ?: "" } catch (e: Exception) { e.toString(); "" }
        restoreBean = try { HashUtil.getGson().fromJson(str, MainRestoreBean::class.java) } catch (e: Exception) { e.toString(); null }
        restoreBean.toString()
        // With no restore record, the report coroutine is launched in the app-wide main scope.
        if (restoreBean == null) {
            NewsCoroutines.mainScope.launch { reportNewInstall(this@MainActivity) }
        }

        // The location-guide launcher is registered only until the local tab has been opened once
        // (see showLocationGuideOnce).
        val isFirst = try { MMKV.defaultMMKV().decodeBool("first_click_main_local_donw", false) } catch (e: Exception) { e.toString(); false }
        if (!isFirst) {
            locationGuideLauncher = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { LocationGuideResultCallback(this, 0).onActivityResult(it) }
        }
        // Each fragment is looked up by its class-name tag, so fragments the FragmentManager
        // restored after recreation are reused instead of a second copy being added to the
        // container.
        try {
            var existing = supportFragmentManager.findFragmentByTag(NewsFragment::class.java.name)
            when {
                // With a restore record, any existing NewsFragment is removed and a fresh one
                // added, while the other four tabs still reuse what they find.
                restoreBean != null -> {
                    existing?.let {
                        // State-loss-tolerant commits let setup run even after state has been
                        // saved; the transactions themselves execute later on the main thread.
                        supportFragmentManager.commit(allowStateLoss = true) {
                            remove(it)
                        }
                    }
                    newsFragment = NewsFragment()
                    supportFragmentManager.commit(allowStateLoss = true) {
                        add(R.id.nav_host_container, newsFragment, NewsFragment::class.java.name)
                    }
                }
                // The type check also smart-casts the found fragment for the assignment.
                existing != null && existing is NewsFragment -> newsFragment = existing
                else -> {
                    newsFragment = NewsFragment()
                    supportFragmentManager.commit(allowStateLoss = true) {
                        add(R.id.nav_host_container, newsFragment, NewsFragment::class.java.name)
                    }
                }
            }
            existing = supportFragmentManager.findFragmentByTag(MainLocalFragment::class.java.name)
            when {
                existing != null && existing is MainLocalFragment -> mainLocalFragment = existing
                else -> {
                    mainLocalFragment = MainLocalFragment()
                    supportFragmentManager.commit(allowStateLoss = true) {
                        add(R.id.nav_host_container, mainLocalFragment, MainLocalFragment::class.java.name)
                    }
                }
            }
            existing = supportFragmentManager.findFragmentByTag(PostFeedFragment::class.java.name)
            when {
                existing != null && existing is PostFeedFragment -> postFeedFragment = existing
                else -> {
                    // The post-feed tab is created with the argument "from" = "Post".
                    postFeedFragment = PostFeedFragment().apply {
                        arguments = Bundle().apply { putString("from", "Post") }
                    }
                    supportFragmentManager.commit(allowStateLoss = true) {
                        add(R.id.nav_host_container, postFeedFragment, PostFeedFragment::class.java.name)
                    }
                }
            }
            existing = supportFragmentManager.findFragmentByTag(HomeVideoFragment::class.java.name)
            when {
                existing != null && existing is HomeVideoFragment -> videoFragment = existing
                else -> {
                    videoFragment = HomeVideoFragment()
                    supportFragmentManager.commit(allowStateLoss = true) {
                        add(R.id.nav_host_container, videoFragment, HomeVideoFragment::class.java.name)
                    }
                }
            }
            existing = supportFragmentManager.findFragmentByTag(MeFragment::class.java.name)
            when {
                existing != null && existing is MeFragment -> meFragment = existing
                else -> {
                    meFragment = MeFragment()
                    supportFragmentManager.commit(allowStateLoss = true) {
                        add(R.id.nav_host_container, meFragment, MeFragment::class.java.name)
                    }
                }
            }
            // Start tab from the saved tag; no record or an unknown tag falls back to news.
            // isRefresh is true, but lastTag at this point is whatever currentTag held before, so
            // only a tab equal to it can take the reselect path.
            when (restoreBean?.currentTag) {
                null -> switchNavTab(R.id.navigation_news, true)
                NewsFragment::class.java.name -> switchNavTab(R.id.navigation_news, true)
                MainLocalFragment::class.java.name -> switchNavTab(R.id.navigation_local, true)
                MeFragment::class.java.name -> switchNavTab(R.id.navigation_me, true)
                HomeVideoFragment::class.java.name -> switchNavTab(R.id.navigation_video, true)
                PostFeedFragment::class.java.name -> switchNavTab(R.id.navigation_post, true)
                else -> switchNavTab(R.id.navigation_news, true)
            }
        } catch (e: Exception) {
            // Any failure in fragment setup is only printed; later code such as onNewIntent still
            // reads the lateinit fragments and relies on its own catch blocks.
            e.printStackTrace()
        }
        // With increment 0, the Me badge shows only when needsLocationRefresh comes out true.
        refreshMeBadge(0)
        binding.bottomBar.setOnItemSelectedListener(NavItemSelectedListener(this, 4))
        // From code 1 is blanked before routing. Otherwise onNewIntent would treat it as a push
        // source and stop after an update check; as -1 it takes the non-push branch instead, for
        // example the saved-launcher-news or deep-link lookup.
        if (intent.getIntExtra("intent_param_from", -1) == 1) {
            intent.putExtra("intent_param_from", -1)
        }
        // Routes the launch intent; because intent === this.intent here, onNewIntent also restores
        // the saved tab tag on this call only.
        onNewIntent(intent)
        // Publishes the stored current city as a CityLocationEvent.
        CityLocator.getCurrentCity().apply {
            CityLocationEvent.Companion.onEvent(
                lng,
                lat,
                cityName,
                adminCode,
                stateName
            )
        }
        // Home ads are preloaded on the IO dispatcher in lifecycleScope, with
        // NewsCoroutines.exceptionHandler catching failures.
        lifecycleScope.launch(NewsCoroutines.exceptionHandler + Dispatchers.IO) {
            preloadHomeAds(this@MainActivity)
        }
        // Both loads run on IO in the view model's scope, which survives configuration changes;
        // the two local values are the same instance.
        val crimeViewModel = getMainViewModel()
        crimeViewModel.viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            crimeViewModel.loadCrimeTypeConfig()
        }
        val cityViewModel = getMainViewModel()
        cityViewModel.viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            fetchFollowedCityList(cityViewModel)
        }
    }

    /**
     * Subscribes this activity to event-bus events, keyed by event class name and delivered on
     * Dispatchers.Main.immediate, and to LiveData. A null bus makes each ?. call skip its
     * subscription without error. Each handler object takes this activity plus an integer, and the
     * same class appears with different integers for different events (for example,
     * RefreshSubscribeFunction 1 for SubscribeEvent and 0 for RefreshEndEvent).
     */
    override fun initData() {
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEventDefault(
            this, TaskCompleteEvent::class.java.name, Dispatchers.Main.immediate, false, TaskEventHandler(this, 0)
        )
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this, ForyouFirstPageNewsEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, ForyouFirstPageHandler(this, 11)
        )
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEventDefault(
            this, AddAppShortCutEvent::class.java.name, Dispatchers.Main.immediate, false, ShortcutEventHandler(this, 15)
        )
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEventDefault(
            this, HistoryTodayDialogEvent::class.java.name, Dispatchers.Main.immediate, false, MainClickFunction(this, 1)
        )
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEventDefault(
            this, GoogleReviewEvent::class.java.name, Dispatchers.Main.immediate, false, GoogleReviewHandler(this, 4)
        )

        val topicNewsObserver = TopicNewsObserver(this, 13)
        // LiveData observers owned by this activity get values only while it is at least STARTED
        // and are removed when it is destroyed.
        getMainViewModel().topicNewsLiveData.observe(this) { topicNewsObserver(it) }

        val newsDetailObserver = TaskEventHandler(this, 1)
        getMainViewModel().newsDetailLiveData.observe(this) { newsDetailObserver(it) }

        val deepLinkNewsObserver = LocationNewsFunction(this, 1)
        getMainViewModel().deepLinkNewsLiveData.observe(this) { deepLinkNewsObserver(it) }

        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this, SubscribeEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, RefreshSubscribeFunction(this, 1)
        )
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this, NewLocalNewsEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, RefreshResetFunction(this, 1)
        )
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this, LocationModifyOpenEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, LocationNewsFunction(this, 0)
        )
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this, RefreshEndEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, RefreshSubscribeFunction(this, 0)
        )
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this, RefreshResetEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, RefreshResetFunction(this, 0)
        )
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this, SwitchNavBottomEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, MainTabBackHandler(this, 0)
        )
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEventDefault(
            this, MainForyouEvent::class.java.name, Dispatchers.Main.immediate, false, MainForyouHandler(this, 0)
        )
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this, LoadDeepLink::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, true, DeepLinkLoadHandler(this, 11)
        )
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this, RestartAppCommand::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, RestartAppHandler(this, 0)
        )
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this, DayNightEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, DayNightHandler(this, 11)
        )
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEvent(
            this, PostUserContentEvent::class.java.name, Lifecycle.State.CREATED,
            Dispatchers.Main.immediate, false, PostContentHandler(this, 0)
        )
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEventDefault(
            this, RateInvokeEvent::class.java.name, Dispatchers.Main.immediate, true, RateInvokeHandler(this, 0)
        )
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEventDefault(
            this, OpenMainVideoEvent::class.java.name, Dispatchers.Main.immediate, true, OpenVideoHandler(this, 0)
        )
        (EventBusProvider.getEventBus() as EventBusCore?)?.observeEventDefault(
            this, PowerChangeEvent::class.java.name, Dispatchers.Main.immediate, false, PowerChangeHandler(this, 13)
        )
        val newsPairObserver = NewsPairObserver(this, 11)
        // Pairs of news from the view model go to a NewsPairObserver bound to this activity.
        getMainViewModel().newsPairLiveData.observe(this) { newsPairObserver(it) }
        // Added without a lifecycle owner, so this back callback stays registered for the
        // dispatcher's lifetime; backPressCount holds its progress between presses.
        onBackPressedDispatcher.addCallback(onBackPressed = MainTabBackHandler(this, 1))
        // The map button in the main menu gets a debounced click handler.
        binding.mainMenu.actionMap.setDebouncedClickListener(MainClickFunction(this, 0))
    }

    /**
     * Light-theme styling for every tab except video: background c1 on the bar, root and
     * navigation bar; checked items c5; unchecked text t3 and icons i1. Goes through
     * applyStatusBarColor, unlike applyVideoNavColors, and forces the light-status-bar call with
     * false only when day/night mode is off.
     */
    fun applyNavColors() {
        val bgColor = ContextCompat.getColor(this, ColorRes.c1)
        binding.bottomBar.apply {
            setBackgroundColor(bgColor)
            itemTextColor = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                ),
                intArrayOf(
                    ContextCompat.getColor(this@MainActivity, ColorRes.c5),
                    ContextCompat.getColor(this@MainActivity, ColorRes.t3)
                )
            )
            itemIconTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                ),
                intArrayOf(
                    ContextCompat.getColor(this@MainActivity, ColorRes.c5),
                    ContextCompat.getColor(this@MainActivity, ColorRes.i1)
                )
            )
        }
        applyStatusBarColor(this, bgColor)
        binding.root.setBackgroundColor(bgColor)
        window.navigationBarColor = bgColor
        if (!NewsApplicationHelper.isDayNightModeEnabled) setLightStatusBar(false)
    }

    /**
     * Black styling used only by the video tab. The status bar color is set on the window
     * directly, and setLightStatusBar(true) is called every time; item text uses video_text for
     * both states.
     */
    fun applyVideoNavColors() {
        val bgColor = ContextCompat.getColor(this, R.color.black)
        binding.bottomBar.apply {
            setBackgroundColor(bgColor)
            itemTextColor = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                ),
                intArrayOf(
                    ContextCompat.getColor(this@MainActivity, R.color.video_text),
                    ContextCompat.getColor(this@MainActivity, R.color.video_text)
                )
            )
            itemIconTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                ),
                intArrayOf(
                    ContextCompat.getColor(this@MainActivity, R.color.white),
                    ContextCompat.getColor(this@MainActivity, ColorRes.white)
                )
            )
        }
        binding.root.setBackgroundColor(bgColor)
        window.statusBarColor = bgColor
        window.navigationBarColor = bgColor
        setLightStatusBar(true)
    }

    /**
     * Returns true for the five known tab ids, and false for any other id or after a caught
     * exception. Every branch sets currentTag first, then in one transaction hides the other four
     * fragments, shows the target and caps lifecycles so that only the target reaches RESUMED
     * while the rest stay STARTED. Reselecting the shown tab with isRefresh and data to load
     * starts a spinning refresh (-1); arriving from another tab calls setRefreshState(0, false),
     * which stops the spinner. The menu updaters then restore the other items' icons.
     */
    fun switchNavTab(tab: Int, isRefresh: Boolean): Boolean {
        try {
            this.hideKeyboard()
            // Without a restore record, tab-show reporting and the news refresh step default to
            // enabled.
            val eventReport = restoreBean?.isEventReport() ?: true
            // Tag of the tab shown before this switch
            val lastTag = currentTag
            when (tab) {
                R.id.navigation_news -> {
                    currentTag = NewsFragment::class.java.name
                    // Must follow the currentTag assignment, since updateBottomBarVisibility reads
                    // it.
                    updateBottomBarVisibility()
                    applyNavColors()
                    supportFragmentManager.beginTransaction().apply {
                        hide(mainLocalFragment)
                        hide(meFragment)
                        setMaxLifecycle(newsFragment, Lifecycle.State.RESUMED)
                        setMaxLifecycle(mainLocalFragment, Lifecycle.State.STARTED)
                        setMaxLifecycle(postFeedFragment, Lifecycle.State.STARTED)
                        setMaxLifecycle(videoFragment, Lifecycle.State.STARTED)
                        setMaxLifecycle(meFragment, Lifecycle.State.STARTED)
                        hide(videoFragment)
                        hide(postFeedFragment)
                        show(newsFragment)
                    }.commitAllowingStateLoss()
                    // Skipped while paused or when the restore record disables event reporting.
                    if (!isPaused && eventReport) {
                        if (needsRefresh2) {
                            needsRefresh2 = false
                        }
                        newsFragment.updateActionAddVisibility()
                    }
                    applyStatusBarColor(this@MainActivity, ContextCompat.getColor(this, ColorRes.c1))
                    // Example: from Me to News, lastTag is MeFragment, so setRefreshState(0,
                    // false) puts the recovery icon and "Refreshing" title on item 0 and cancels
                    // the animator; updateLocalMenu and updatePostMenu then reset items 1 and 2.
                    when (lastTag) {
                        NewsFragment::class.java.name -> {
                            if (isRefresh && newsFragment.shouldLoadData()) {
                                setRefreshState(-1, true)
                            }
                        }
                        else -> {
                            setRefreshState(0, false)
                            try {
                                guidePopup?.dismiss()
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // Drains actions queued on the news fragment in arrival order; poll removes
                    // each before invoking it, so an action that queues another is also run by
                    // this loop.
                    while (newsFragment.pendingActions.isNotEmpty()) {
                        newsFragment.pendingActions.poll()?.invoke()
                    }
                    updateLocalMenu()
                    updatePostMenu()
                    // Has an effect only until initDeepLinkPop has run (see isFragmentsReady).
                    showGuidePopup()
                    return true
                }
                R.id.navigation_local -> {
                    applyNavColors()
                    // The news fragment's tip popup is closed when leaving for another tab; a
                    // failure is sent to Crashlytics rather than aborting the switch.
                    try {
                        newsFragment.tipPopup?.dismiss()
                    } catch (e: Throwable) {
                        try {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                    currentTag = MainLocalFragment::class.java.name
                    updateBottomBarVisibility()
                    supportFragmentManager.beginTransaction().apply {
                        hide(newsFragment)
                        hide(meFragment)
                        hide(videoFragment)
                        hide(postFeedFragment)
                        setMaxLifecycle(newsFragment, Lifecycle.State.STARTED)
                        setMaxLifecycle(mainLocalFragment, Lifecycle.State.RESUMED)
                        setMaxLifecycle(postFeedFragment, Lifecycle.State.STARTED)
                        setMaxLifecycle(videoFragment, Lifecycle.State.STARTED)
                        setMaxLifecycle(meFragment, Lifecycle.State.STARTED)
                        show(mainLocalFragment)
                    }.commitAllowingStateLoss()
                    // Visiting the local tab hides its badge.
                    val orCreateBadge = binding.bottomBar.getOrCreateBadge(R.id.navigation_local)
                    orCreateBadge.setVisible(false)
                    applyStatusBarColor(this@MainActivity, ContextCompat.getColor(this, ColorRes.c1))
                    when (lastTag) {
                        MainLocalFragment::class.java.name -> {
                            if (isRefresh && mainLocalFragment.shouldLoadData()) {
                                setRefreshState(-1, true)
                            }
                        }
                        else -> {
                            setRefreshState(0, false)
                            // The guide popup stays open when MainLocalFragment.logTag is
                            // "LongIcon".
                            if (MainLocalFragment.logTag != "LongIcon") {
                                try {
                                    guidePopup?.dismiss()
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    refreshHomeMenu()
                    updateLocalMenu()
                    updatePostMenu()
                    // Launches the location guide the first time the local tab is reached.
                    showLocationGuideOnce()
                    return true
                }
                R.id.navigation_me -> {
                    currentTag = MeFragment::class.java.name
                    updateBottomBarVisibility()
                    try {
                        newsFragment.tipPopup?.dismiss()
                    } catch (e: Throwable) {
                        try {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                    applyNavColors()
                    try {
                        guidePopup?.dismiss()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    supportFragmentManager.beginTransaction().apply {
                        hide(mainLocalFragment)
                        hide(newsFragment)
                        hide(videoFragment)
                        hide(postFeedFragment)
                        setMaxLifecycle(newsFragment, Lifecycle.State.STARTED)
                        setMaxLifecycle(mainLocalFragment, Lifecycle.State.STARTED)
                        setMaxLifecycle(postFeedFragment, Lifecycle.State.STARTED)
                        setMaxLifecycle(videoFragment, Lifecycle.State.STARTED)
                        setMaxLifecycle(meFragment, Lifecycle.State.RESUMED)
                        show(meFragment)
                    }.commitAllowingStateLoss()
                    applyStatusBarColor(this@MainActivity, ContextCompat.getColor(this, ColorRes.c1))
                    // The Me tab refreshes its VIP display on every switch to it.
                    meFragment.bindVipState()
                    resetHomeMenu()
                    updateLocalMenu()
                    updatePostMenu()
                    // "Me_Show" is reported only when event reporting is enabled.
                    if (eventReport) AnalyticsReporter.reportEvent("Me_Show")
                    return true
                }
                R.id.navigation_video -> {
                    currentTag = HomeVideoFragment::class.java.name
                    updateBottomBarVisibility()
                    try {
                        newsFragment.tipPopup?.dismiss()
                    } catch (e: Throwable) {
                        try {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                    // Opening the video tab hides its badge for good (see hideVideoBadge).
                    hideVideoBadge()
                    try {
                        guidePopup?.dismiss()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    // Video styling is applied before the transaction, so the bar is already black
                    // when the video fragment appears.
                    applyVideoNavColors()
                    supportFragmentManager.beginTransaction().apply {
                        hide(mainLocalFragment)
                        hide(newsFragment)
                        hide(meFragment)
                        hide(postFeedFragment)
                        setMaxLifecycle(newsFragment, Lifecycle.State.STARTED)
                        setMaxLifecycle(mainLocalFragment, Lifecycle.State.STARTED)
                        setMaxLifecycle(postFeedFragment, Lifecycle.State.STARTED)
                        setMaxLifecycle(videoFragment, Lifecycle.State.RESUMED)
                        setMaxLifecycle(meFragment, Lifecycle.State.STARTED)
                        show(videoFragment)
                    }.commitAllowingStateLoss()
                    when (lastTag) {
                        HomeVideoFragment::class.java.name -> {
                            if (isRefresh && videoFragment.shouldLoadData()) {
                                setRefreshState(-1, true)
                            }
                        }
                        else -> {
                            setRefreshState(0, false)
                            try {
                                guidePopup?.dismiss()
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    }
                    updateLocalMenu()
                    refreshHomeMenu()
                    updatePostMenu()
                    return true
                }
                R.id.navigation_post -> {
                    currentTag = PostFeedFragment::class.java.name
                    updateBottomBarVisibility()
                    try {
                        newsFragment.tipPopup?.dismiss()
                    } catch (e: Throwable) {
                        try {
                            FirebaseCrashlytics.getInstance().recordException(e)
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                    applyNavColors()
                    try {
                        guidePopup?.dismiss()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    supportFragmentManager.beginTransaction().apply {
                        hide(mainLocalFragment)
                        hide(newsFragment)
                        hide(videoFragment)
                        hide(meFragment)
                        setMaxLifecycle(newsFragment, Lifecycle.State.STARTED)
                        setMaxLifecycle(mainLocalFragment, Lifecycle.State.STARTED)
                        setMaxLifecycle(postFeedFragment, Lifecycle.State.RESUMED)
                        setMaxLifecycle(videoFragment, Lifecycle.State.STARTED)
                        setMaxLifecycle(meFragment, Lifecycle.State.STARTED)
                        show(postFeedFragment)
                    }.commitAllowingStateLoss()
                    applyStatusBarColor(this@MainActivity, ContextCompat.getColor(this, ColorRes.c1))
                    when (lastTag) {
                        PostFeedFragment::class.java.name -> {
                            if (isRefresh && postFeedFragment.shouldLoadData()) {
                                setRefreshState(-1, true)
                            }
                        }
                        else -> {
                            setRefreshState(0, false)
                            try {
                                guidePopup?.dismiss()
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    }
                    resetHomeMenu()
                    updateLocalMenu()
                    // "Home_Posts_Show" is reported only when event reporting is enabled.
                    if (eventReport) AnalyticsReporter.reportEvent("Home_Posts_Show")
                    return true
                }
                else -> return false
            }
        } catch (e: Exception) {
            // Covers lateinit fragments that are not yet set and transaction failures; callers
            // receive false.
            e.printStackTrace()
            return false
        }
    }

    /**
     * Handles the three launcher-shortcut actions; any other action, or a null intent, does
     * nothing. Each action first sets both NewsApplication timestamps to -1, which keeps
     * onNewIntent's fallback branch, run later for the same intent, from reopening a "Launcher"
     * detail.
     */
    fun handleShortcutIntent(intent: Intent?) {
        if (intent == null) return
        when (intent.action) {
            "com.telrenia.localnews.en.intent.shorts" -> {
                NewsApplication.lastResumeTime = -1L
                NewsApplication.lastPauseTime = -1L
                binding.bottomBar.selectedItemId = R.id.navigation_video
                // Guarded because initViews may have failed before the video fragment was set.
                if (::videoFragment.isInitialized) {
                    videoFragment.sourceFrom = "LongIcon"
                }
                switchNavTab(R.id.navigation_video, true)
            }
            "com.telrenia.localnews.en.intent.foryou" -> {
                NewsApplication.lastResumeTime = -1L
                NewsApplication.lastPauseTime = -1L
                binding.bottomBar.selectedItemId = R.id.navigation_news
                // The news shortcut marks ForyouFragment's page source before switching.
                ForyouFragment.pageSource = "LongIcon"
                switchNavTab(R.id.navigation_news, true)
            }
            "com.telrenia.localnews.en.intent.local" -> {
                NewsApplication.lastResumeTime = -1L
                NewsApplication.lastPauseTime = -1L
                // The local shortcut switches by posting a runnable to the bottom bar instead of
                // calling switchNavTab directly.
                binding.bottomBar.post(MainTabRunnable(this, 0))
            }
        }
    }

    /**
     * Builds the deep-link news popup, fills it either with parked news or by starting a load of
     * the pending deep-link id, and queues it even when neither applies. Setting isFragmentsReady
     * stops showGuidePopup from adding anything afterwards. It runs on the first onResume's
     * pre-draw and through initNewsDispatch.
     */
    fun initDeepLinkPop() {
        newsDispatcher = DeepLinkNewsPop(this)
        val news = pendingNews
        if (news != null) {
            // Parked news gets OpenVideoHandler as its callback, whereas openNewsDetail passes
            // RestartAppHandler.
            newsDispatcher?.setData(news, OpenVideoHandler(this, 1))
        } else if (AnalyticsReporter.firstLaunchTime != null) {
            loadHotWordNews()
        }
        dialogQueue2.enqueue(newsDispatcher)
        isFragmentsReady = true
    }

    /**
     * The flag is written before the launch, so the guide is tried once at most; when initViews
     * found the flag already set, the launcher is null and nothing starts.
     */
    fun showLocationGuideOnce() {
        val hasLaunched =
            try { MMKV.defaultMMKV().decodeBool("first_click_main_local_donw", false) } catch (e: Exception) { e.toString(); false }
        if (!hasLaunched) {
            try { MMKV.defaultMMKV().encode("first_click_main_local_donw", true) } catch (e: Exception) { e.toString() }
            locationGuideLauncher?.launch(Intent(this, LocationGuideActivity::class.java))
        }
    }

    /**
     * Starts a background load of the pending deep-link news, taking the id from
     * AnalyticsReporter.firstLaunchTime; a null or zero id does nothing. initData observes
     * deepLinkNewsLiveData on the same view model.
     */
    fun loadHotWordNews() {
        val deepLinkId = AnalyticsReporter.firstLaunchTime
        if (deepLinkId != null) {
            val newsId = deepLinkId.toLong()
            if (newsId != 0L) {
                val mainViewModel = getMainViewModel()
                mainViewModel.viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
                    mainViewModel.loadDeepLinkNews(newsId)
                }
            }
        }
    }

    /**
     * Reads the deep-link data from MMKV ("deeplink_intent_data") rather than from the intent,
     * which only has to be non-null. "parm1" of parameterMap is the target id. Each handled type
     * calls DeepLinkHandler.clearDeepLink; a null type or any other type leaves the stored link in
     * place. Person and earthquake types open a detail screen when an id is present, and otherwise
     * select the matching tab. Example: MissingChild with parm1 "123" starts ChildDetailActivity
     * with that id, and without parm1 it selects the safety-warning tab with the missing-child
     * sub-tab.
     */
    fun handleDeepLink(intent: Intent?) {
        intent.toString()
        if (intent == null) return
        try {
            val str = try { MMKV.defaultMMKV().decodeString("deeplink_intent_data") ?: "" } catch (e: Exception) { e.toString(); "" }
            val deepLinkData = try { HashUtil.getGson().fromJson(str, DeepLinkData::class.java) } catch (e: Exception) { e.toString(); null }
            val deepId = deepLinkData?.parameterMap?.get("parm1")
            if (deepLinkData != null) {
                deepLinkData.toString()
                if (deepLinkData.deepLinkType != null) {
                    when (deepLinkData.deepLinkType) {
                        DeepLinkEnum.Top -> {
                            isOpeningDetail = true
                            val root = binding.root
                            // Waits for the next pre-draw so the hot-news screen starts once the
                            // home layout is about to draw.
                            root.doOnPreDraw {
                                startActivity(Intent(this, HotNewsActivity::class.java))
                            }
                            DeepLinkHandler.clearDeepLink()
                        }
                        DeepLinkEnum.Topic -> {
                            newsFragment.setTargetTab(HomeTabModel.TabTopic::class.java)
                            DeepLinkHandler.clearDeepLink()
                        }
                        DeepLinkEnum.Category -> {
                            isFromPush = true
                            // A null parameterMap or a non-numeric id throws here; the outer catch
                            // only logs it, and clearDeepLink below is skipped, so the link stays
                            // stored.
                            val categoryId = deepLinkData.parameterMap!!["parm1"]
                            if (!TextUtils.isEmpty(categoryId) && categoryId != null) {
                                val categoryIndex = Integer.parseInt(categoryId)
                                // The category tab is opened from the app-wide main scope with the
                                // parsed index.
                                NewsCoroutines.mainScope.launch {
                                    openCategoryTab(this@MainActivity, categoryIndex)
                                }
                            }
                            DeepLinkHandler.clearDeepLink()
                        }
                        DeepLinkEnum.Local -> {
                            binding.bottomBar.post(LocalTabRunnable(this, 0))
                            DeepLinkHandler.clearDeepLink()
                        }
                        DeepLinkEnum.MissingChild -> {
                            if (!deepId.isNullOrEmpty()) {
                                isOpeningDetail = true
                                val missingChildIntent = Intent(this, ChildDetailActivity::class.java)
                                missingChildIntent.putExtra("key_intent_person_id", deepId)
                                startActivity(missingChildIntent)
                            } else {
                                newsFragment.setTargetTab(HomeTabModel.TabSafetyWarning::class.java)
                                // The sub-tab is left in a static field for
                                // SafetyWarningHomeFragment to pick up.
                                SafetyWarningHomeFragment.pendingTabClass = TabItem.TabMissingChild::class.java
                            }
                            DeepLinkHandler.clearDeepLink()
                        }
                        DeepLinkEnum.Wanted -> {
                            if (!deepId.isNullOrEmpty()) {
                                isOpeningDetail = true
                                val wantedIntent = Intent(this, PersonDetailActivity::class.java)
                                wantedIntent.putExtra("key_intent_is_miss_person_detail", false)
                                wantedIntent.putExtra("key_intent_person_id", deepId)
                                startActivity(wantedIntent)
                            } else {
                                newsFragment.setTargetTab(HomeTabModel.TabSafetyWarning::class.java)
                                SafetyWarningHomeFragment.pendingTabClass = TabItem.TabWantedCriminal::class.java
                            }
                            DeepLinkHandler.clearDeepLink()
                        }
                        DeepLinkEnum.SeekPerson -> {
                            if (!deepId.isNullOrEmpty()) {
                                isOpeningDetail = true
                                val seekPersonIntent = Intent(this, PersonDetailActivity::class.java)
                                seekPersonIntent.putExtra("key_intent_is_miss_person_detail", true)
                                seekPersonIntent.putExtra("key_intent_person_id", deepId)
                                startActivity(seekPersonIntent)
                            } else {
                                newsFragment.setTargetTab(HomeTabModel.TabSafetyWarning::class.java)
                                SafetyWarningHomeFragment.pendingTabClass = TabItem.TabMissingPerson::class.java
                            }
                            DeepLinkHandler.clearDeepLink()
                        }
                        DeepLinkEnum.EarthQuake -> {
                            if (!deepId.isNullOrEmpty()) {
                                isOpeningDetail = true
                                val earthquakeIntent = Intent(this, EarthquakeInfoActivity::class.java)
                                earthquakeIntent.putExtra("KEY_EX_EARTHQUAKE_DETAIL_ID", deepId)
                                startActivity(earthquakeIntent)
                            } else {
                                newsFragment.setTargetTab(HomeTabModel.TabEarthquake::class.java)
                            }
                            DeepLinkHandler.clearDeepLink()
                        }
                        DeepLinkEnum.Lottery -> {
                            newsFragment.setTargetTab(HomeTabModel.TabLottery::class.java)
                            if (!deepId.isNullOrEmpty()) {
                                // A bad lottery type is caught here, so the tab is still selected
                                // and the link still cleared.
                                try {
                                    LotteryFragment.targetLotteryType = Integer.parseInt(deepId)
                                } catch (e: Throwable) {
                                    e.message
                                }
                            }
                            DeepLinkHandler.clearDeepLink()
                        }
                        else -> {}
                    }
                }
            }
        } catch (e: Throwable) {
            e.message
            e.printStackTrace()
        }
    }

    /**
     * The persisted flag stops onNewIntent from showing the video badge again.
     */
    fun hideVideoBadge() {
        try { MMKV.defaultMMKV().encode("key_video_badge_hint", true) } catch (e: Exception) { e.toString() }
        val badge = binding.bottomBar.getOrCreateBadge(R.id.navigation_video)
        badge.setVisible(false)
    }

    /**
     * Reached only for intents with a server push type. Codes 4, 34, 38, 39 and 40 select a tab or
     * open news through runnables posted to the bottom bar, so the switch happens after the
     * current main-thread work; any other code acts only when "jump_page" is "6".
     */
    fun handlePushIntent(intent: Intent?) {
        if (intent == null) return
        when (intent.getIntExtra("intent_param_from", -1)) {
            4 -> {
                isFromPush = true
                val newsId = intent.getLongExtra("intent_param_news_id", 0L)
                binding.bottomBar.post(PushNewsRunnable(this, newsId))
            }
            34 -> {
                binding.bottomBar.post(OpenVideoTabRunnable(this, 0))
            }
            38 -> {
                // Safety-warning types 1, 2 and 3 pick the sub-tab; any other value leaves
                // pendingTabClass as it was.
                when (intent.getIntExtra("intent_key_safety_warning_type", 0)) {
                    1 -> SafetyWarningHomeFragment.pendingTabClass = TabItem.TabMissingPerson::class.java
                    2 -> SafetyWarningHomeFragment.pendingTabClass = TabItem.TabWantedCriminal::class.java
                    3 -> SafetyWarningHomeFragment.pendingTabClass = TabItem.TabMissingChild::class.java
                }
                newsFragment.setTargetTab(HomeTabModel.TabSafetyWarning::class.java)
                binding.bottomBar.post(NewsTabRunnable(this, 0))
            }
            39 -> {
                newsFragment.setTargetTab(HomeTabModel.TabLottery::class.java)
                binding.bottomBar.post(EarthquakeTabRunnable(this, 8))
            }
            40 -> {
                newsFragment.setTargetTab(HomeTabModel.TabEarthquake::class.java)
                binding.bottomBar.post(EarthquakeTabRunnable(this, 8))
            }
            else -> {
                val jumpPage = intent.getStringExtra("jump_page")
                if (jumpPage == "6") {
                    isFromPush = true
                    // Posts a runnable built from this activity with argument 4.
                    binding.bottomBar.post(com.appsflyer.internal.d_2(this, 4))
                }
            }
        }
    }

    override fun onResume() {
        // Both timestamps are reset on every resume; onNewIntent's fallback branch treats -1 in
        // lastResumeTime as nothing to reopen.
        NewsApplication.lastResumeTime = -1L
        NewsApplication.lastPauseTime = -1L
        super.onResume()
        // Outside the feed tabs (video, me) each resume decrements the ad insert-skip count.
        if (!IntentFactory.isFeedTab()) {
            AdManager.decrementInsertSkipCount("main navigation is not feed")
        }
        // A non-empty "changeDayNight" value makes this resume apply the day/night mode and then
        // store "", so the mode is applied once per request.
        val shouldChangeIcon = try { MMKV.defaultMMKV().decodeString("changeDayNight") ?: "" } catch (e: Exception) { e.toString(); "" }
        if (shouldChangeIcon.isNotEmpty()) {
            applyDayNightMode()
            try { MMKV.defaultMMKV().encode("changeDayNight", "") } catch (e: Exception) { e.toString() }
        }
        // Opens the popup queue again after onPause closed it (see handleResumeDialogs).
        handleResumeDialogs(true)
        NewsCoroutines.mainScope.launch {
            // The update check runs in the app-wide main scope on every resume.
            checkForUpMelteVan(false)
        }
        // First resume only: the deep-link popup is built on the first pre-draw after it.
        if (needsEntryAnimation) {
            needsEntryAnimation = false
            val root = binding.root
            root.doOnPreDraw { initDeepLinkPop() }
        }
        updateBottomBarVisibility()
        // Each resume launches another updateActionMapDot coroutine in lifecycleScope, which
        // cancels it when the activity is destroyed.
        startBottomBarFlow()
    }

    /**
     * Selects a bottom tab by its index (0 news, 1 local, 2 video, 3 me, 4 post), the way a
     * SwitchNavBottomEvent does (LocationModifyCoroutine). GUESS: the callers' name; no body in the tree.
     */
    fun selectTab(index: Int) = MainTabBackHandler(this, 0)(SwitchNavBottomEvent(index))

    /**
     * Keeps the binding in a local, and the coroutine updates the map button's dot on
     * binding.mainMenu.
     */
    fun startBottomBarFlow() {
        val activityBinding = binding
        lifecycleScope.launch { updateActionMapDot(activityBinding.mainMenu) }
    }

    /**
     * Acts only before initDeepLinkPop has run and while no MostCommentPop has been shown. It
     * reuses a MostCommentPop already in the queue, or else creates and queues one, then asks the
     * view model for recommended popup news.
     */
    fun showGuidePopup() {
        if (!isFragmentsReady && !MostCommentPop.isPopupShown) {
            guidePopup = dialogQueue2.queue.firstOrNull { it is MostCommentPop } as MostCommentPop?
            if (guidePopup == null) {
                val popup = MostCommentPop(this)
                guidePopup = popup
                dialogQueue2.enqueue(popup)
            }
            val mainViewModel = getMainViewModel()
            mainViewModel.viewModelScope.launch {
                mainViewModel.loadRecommendPopupNews(true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the update helper; reading value here creates the helper if
        // onNewIntent has not done so yet.
        resultManager.value.onActivityResult(requestCode, resultCode)
    }

    /**
     * The update helper is created on first use of value, from the UpdateHelperProvider function
     * object bound to this activity.
     */
    val resultManager: Lazy<CheckUpdateAppHelper> = lazy(
        UpdateHelperProvider(this, 10)
    )

    /**
     * Routes one intent: it clears isFromPush, flags a refresh for push sources, shows the video
     * badge until hidden, and restores the saved tab tag. Unless a day/night restore is underway,
     * it then tries the shortcut action, a server push, the non-push from codes and finally the
     * push-source codes, and blanks "intent_param_from". Each path that completes, the day/night
     * skip included, ends with the update check and a NewsTabRunnable posted on the main menu; an
     * exception in restore or routing returns before it. Example: from 100017 with both ids opens
     * the widget detail, and with either id 0 it opens hot news.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        isFromPush = false
        // needsRefresh2 is set for the same intents that isFromPushSource or hasServerPushType
        // accept.
        if (IntentFactory.hasServerPushType(intent) || IntentFactory.isFromPushSource(intent)) {
            needsRefresh2 = true
        }
        // The video badge is shown on every routed intent until hideVideoBadge persists its flag.
        val hidden = try { MMKV.defaultMMKV().decodeBool("key_video_badge_hint", false) } catch (e: Exception) { e.toString(); false }
        if (!hidden) {
            val badge = binding.bottomBar.getOrCreateBadge(R.id.navigation_video)
            badge.backgroundColor = ContextCompat.getColor(this, ColorRes.c2)
            badge.setVisible(true)
        }
        val savedBean = try {
            restoreBean.toString()
            // A restore record puts back the saved tab tag for the launch intent only, and
            // reapplies day/night mode.
            restoreBean?.let {
                // The system's onNewIntent calls pass a new Intent object, so only the call from
                // initViews, with the launch intent, matches and restores the tag.
                if (intent === this.intent) currentTag = it.currentTag
                applyDayNightMode()
            }
            restoreBean
        } catch (e: Throwable) {
            e.printStackTrace()
            return
        }
        // A day/night restore skips intent handling and only runs the update check below
        if (savedBean == null || !savedBean.dayNightModeChange) {
            try {
                run {
                    // Runs before the push checks; a shortcut action is read independently of the
                    // from extras.
                    handleShortcutIntent(intent)
                    // Server pushes go only to handlePushIntent; return@run skips the code tables
                    // below but still blanks the from extra.
                    if (IntentFactory.hasServerPushType(intent)) {
                        handlePushIntent(intent)
                        return@run
                    }
                    IntentFactory.isFromPushSource(intent)
                    intent?.getIntExtra("intent_param_from", -1)
                    // Non-push codes (23 and 100017 to 100024) and the fallback for intents
                    // without a known push code.
                    if (!IntentFactory.isFromPushSource(intent)) {
                        when (intent?.getIntExtra("intent_param_from", -1)) {
                            100021, 23 -> {
                                // news_id falls back to intent_param_news_id; a nonzero result
                                // opens the detail from the HTML link, while 0 just selects the
                                // news tab.
                                val autoId = intent!!.getLongExtra("news_auto_id", 0L)
                                var newsId = intent.getLongExtra("news_id", 0L)
                                if (newsId == 0L) {
                                    newsId = intent.getLongExtra("intent_param_news_id", 0L)
                                }
                                val action = intent.getIntExtra("action", -1)
                                val tag = intent.getStringExtra("tag")
                                val htmlLink = (
                                    if (Build.VERSION.SDK_INT >= 33) {
                                        intent.getParcelableExtra("htmlLink", HtmlLinkClickEvent::class.java)
                                    } else {
                                        intent.getParcelableExtra<Parcelable>("htmlLink")
                                    }
                                    ) as HtmlLinkClickEvent?
                                if (newsId != 0L) {
                                    isFromPush = true
                                    isOpeningDetail = true
                                    NewsDetailLauncher.startFromHtmlLink(this, autoId, newsId, action, tag, htmlLink)
                                } else {
                                    binding.bottomBar.selectedItemId = R.id.navigation_news
                                }
                            }
                            100017 -> {
                                val autoId = intent!!.getLongExtra("news_auto_id", 0L)
                                val newsId = intent.getLongExtra("news_id", 0L)
                                isFromPush = true
                                // Both ids are needed for the "Widget" detail; otherwise the
                                // hot-news list opens, marked as from the widget.
                                if (autoId != 0L && newsId != 0L) {
                                    isOpeningDetail = true
                                    val params = NewsDetailLauncher.NewsDetailParams()
                                    params.autoId = autoId
                                    params.newsId = newsId
                                    params.from = 100017
                                    params.eventFrom = "Widget"
                                    params.forceType = "foryou"
                                    NewsDetailLauncher.start(this, params)
                                } else {
                                    val hotIntent = Intent(this, HotNewsActivity::class.java)
                                    hotIntent.putExtra("from", "Widget")
                                    startActivity(hotIntent)
                                }
                            }
                            100022 -> {
                                // Switches to news without a refresh, then asks the news fragment
                                // for the trend tab.
                                shouldSelectNewsTab = false
                                binding.bottomBar.selectedItemId = R.id.navigation_news
                                switchNavTab(R.id.navigation_news, false)
                                newsFragment.setTargetTab(HomeTabModel.TabGoogleTrend::class.java)
                            }
                            100023 -> {
                                isFromPush = true
                                // The crime-map widget is reported to analytics before its screen
                                // opens with from "icon".
                                AnalyticsReporter.recordEventWithParams("CrimeMap_Click", "From", "Widget")
                                val intentSecond = Intent(this, ZalveVanActivity::class.java)
                                intentSecond.putExtra("from", "icon")
                                startActivity(intentSecond)
                            }
                            100018 -> {
                                isOpeningDetail = true
                                isFromPush = true
                                // The weather screen gets the stored current city as JSON.
                                val city = CityLocator.getCurrentCity()
                                val weatherIntent = Intent(this, WeatherDetailActivity::class.java)
                                weatherIntent.putExtra("from", "Widget")
                                weatherIntent.putExtra("city", JsonUtils.toJson(city))
                                startActivity(weatherIntent)
                            }
                            100019 -> {
                                val messageId = intent!!.getLongExtra("news_auto_id", 0L)
                                val newsId = intent.getLongExtra("news_id", 0L)
                                val objType = intent.getIntExtra("obj_type", 0)
                                Log.e("preShareNews", "主页跳转: $newsId | $messageId | $objType")
                                // Share intents need both ids; video shares are posted to the
                                // video tab and others open as a detail from 29 labelled
                                // "FB_Share".
                                if (messageId != 0L && newsId != 0L) {
                                    isFromPush = true
                                    if (objType == ObjTypeEnum.Video.type) {
                                        binding.bottomBar.post(SelectVideoTabRunnable(this, newsId, true))
                                    } else {
                                        isOpeningDetail = true
                                        val params = NewsDetailLauncher.NewsDetailParams()
                                        params.autoId = messageId
                                        params.newsId = newsId
                                        params.from = 29
                                        params.eventFrom = "FB_Share"
                                        params.forceType = "foryou"
                                        NewsDetailLauncher.start(this, params)
                                    }
                                }
                            }
                            100024 -> {
                                isFromPush = true
                            }
                            else -> {
                                // Reopens the news held in the launcher timestamps, passing
                                // lastResumeTime as autoId and lastPauseTime as newsId. Example:
                                // startTime set 11 minutes ago gives 660000 > 600000, so isExpired
                                // is true; a startTime of 0 never counts as expired.
                                if (NewsApplication.lastResumeTime != -1L) {
                                    isFromPush = true
                                    val expired = NewsApplication.startTime != 0L &&
                                            System.currentTimeMillis() - NewsApplication.startTime > 600000L
                                    val params = NewsDetailLauncher.NewsDetailParams()
                                    params.autoId = NewsApplication.lastResumeTime
                                    params.newsId = NewsApplication.lastPauseTime
                                    params.from = 9
                                    params.eventFrom = "Launcher"
                                    params.isExpired = expired
                                    params.forceType = "foryou"
                                    NewsDetailLauncher.start(this, params)
                                } else if (AnalyticsReporter.firstLaunchTime != null) {
                                    // Without a saved launcher news, a pending deep-link id sets
                                    // the hot-word dialog flag and loads that news; only when
                                    // neither exists is the stored deep link handled.
                                    try { MMKV.defaultMMKV().encode("list_show_hot_word_dialog", true) } catch (e: Exception) { e.toString() }
                                    loadHotWordNews()
                                } else {
                                    handleDeepLink(intent)
                                }
                            }
                        }
                        // Ends the non-push branch so the push-source codes below are not
                        // examined.
                        return@run
                    }
                    lastFromCode = 0
                    if (intent == null) return@run
                    val fromType = intent.getIntExtra("intent_param_from", -1)
                    intent.getIntExtra("intent_key_push_action", -1)
                    // From code 1 runs only the update check here, and the final block runs it
                    // again.
                    if (fromType == 1) {
                        resultManager.value.checkUpdate()
                        return@run
                    }
                    when (fromType) {
                        3 -> {
                            // A news push's tap (PushIntentFactory's click type 3): the news that
                            // createNewsClickIntent's extras name, as the splash opens a news push's (7, 21).
                            isFromPush = true
                            isOpeningDetail = true
                            NewsDetailLauncher.openPush(this, intent.getLongExtra("intent_param_news", 0L), intent.getLongExtra("intent_param_news_id", 0L),
                                intent.getIntExtra("intent_key_push_action", -1), objType = intent.getIntExtra("intent_param_news_obj_type", 0))
                        }
                        // Opens the news stored under "deep_link_news" with from 29, which
                        // openNewsDetail always opens directly; the email-click event is
                        // dispatched even when no news was stored.
                        29 -> {
                            isFromPush = true
                            val json = try { MMKV.defaultMMKV().decodeString("deep_link_news") ?: "" } catch (e: Exception) { e.toString(); "" }
                            val news = try { HashUtil.getGson().fromJson(json, News::class.java) } catch (e: Exception) { e.toString(); null }
                            newsDispatcher?.dismissed = true
                            val eventFrom = intent.getStringExtra("nor_event_from_str") ?: ""
                            openNewsDetail(this, news, 29, eventFrom)
                            val deepLinkValue = intent.getStringExtra("deep_link_value") ?: ""
                            val newsIdValue = intent.getStringExtra("news_id") ?: ""
                            val email = intent.getStringExtra("email") ?: ""
                            val emailId = intent.getStringExtra("email_id") ?: ""
                            AnalysisManager.dispatchEvent(
                                EmailClickActionEvent(
                                    EmailClickActionEvent.Action.NEWS_DETAIL_SHOW,
                                    deepLinkValue,
                                    email,
                                    emailId,
                                    newsIdValue
                                )
                            )
                        }
                        // Drops "deeplink_event_key" and opens the stored news as a notification,
                        // which takes openNewsDetail's direct path.
                        100016 -> {
                            val json = try { MMKV.defaultMMKV().decodeString("deep_link_news") ?: "" } catch (e: Exception) { e.toString(); "" }
                            val news = try { HashUtil.getGson().fromJson(json, News::class.java) } catch (e: Exception) { e.toString(); null }
                            news.toString()
                            try { MMKV.defaultMMKV().removeValueForKey("deeplink_event_key") } catch (e: Exception) { e.toString() }
                            newsDispatcher?.dismissed = true
                            isFromPush = true
                            openNewsDetail(this, news, isNotification = true)
                        }
                        // Same sub-tab choice as handlePushIntent's 38 branch, but the tab switch
                        // is posted through LocalTabRunnable rather than NewsTabRunnable.
                        38 -> {
                            when (intent.getIntExtra("intent_key_safety_warning_type", 0)) {
                                1 -> SafetyWarningHomeFragment.pendingTabClass = TabItem.TabMissingPerson::class.java
                                2 -> SafetyWarningHomeFragment.pendingTabClass = TabItem.TabWantedCriminal::class.java
                                3 -> SafetyWarningHomeFragment.pendingTabClass = TabItem.TabMissingChild::class.java
                            }
                            newsFragment.setTargetTab(HomeTabModel.TabSafetyWarning::class.java)
                            binding.bottomBar.post(LocalTabRunnable(this, 1))
                        }
                        39 -> {
                            newsFragment.setTargetTab(HomeTabModel.TabLottery::class.java)
                            binding.bottomBar.post(MainTabRunnable(this, 1))
                        }
                        40 -> {
                            newsFragment.setTargetTab(HomeTabModel.TabEarthquake::class.java)
                            binding.bottomBar.post(DeferredTaskRunnable(9, this))
                        }
                        else -> {}
                    }
                }
                // Blanks the code on the intent object so later reads of it, such as a repeated
                // route of the launch intent, find no from code.
                intent?.putExtra("intent_param_from", -1)
            } catch (e: Throwable) {
                e.printStackTrace()
                return
            }
        }
        try {
            // Reached after the routing above, and directly after a day/night restore skips it;
            // the runnable is posted on the main menu's root view.
            resultManager.value.checkUpdate()
            binding.mainMenu.root.post(NewsTabRunnable(this, 1))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        // Closes the popup queue before the pause goes through; handleResumeDialogs opens it again
        // on resume.
        dialogQueue2.isReady = false
        super.onPause()
        isPaused = true
        try {
            // Both popups are closed on pause; a failure is sent to Crashlytics, and an error
            // inside that report is swallowed.
            guidePopup?.dismiss()
            secondaryPopupWindow?.dismiss()
        } catch (e: Throwable) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e)
            } catch (e: Exception) {
                e.toString()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // "first_request_hot_word_dialog" becomes false at the first stop and stays false; a
        // failed read counts as true and rewrites it.
        val isFirst = try { MMKV.defaultMMKV().decodeBool("first_request_hot_word_dialog", true) } catch (e: Exception) { e.toString(); true }
        if (isFirst) {
            try { MMKV.defaultMMKV().encode("first_request_hot_word_dialog", false) } catch (e: Exception) { e.toString() }
        }
    }

    /**
     * Saves currentTag into the MMKV restore record before the framework saves state, keeping any
     * other fields of an existing record; initViews treats any saved record as a restore. Example:
     * on the news tab with no record, a new MainRestoreBean holding NewsFragment's name is stored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val str = try { MMKV.defaultMMKV().decodeString("restore_main_bean") ?: "" } catch (e: Exception) { e.toString(); "" }
        val restoreBean = try { HashUtil.getGson().fromJson(str, MainRestoreBean::class.java) } catch (e: Exception) { e.toString(); null }
        if (restoreBean == null) {
            val newBean = MainRestoreBean(currentTag)
            MmkvHelper.putObject(newBean, "restore_main_bean")
            newBean.toString()
        } else {
            restoreBean.currentTag = currentTag
            MmkvHelper.putObject(restoreBean, "restore_main_bean")
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Puts the recovery icon and the "Refreshing" title on the current tab's item: 0 for news, 1
     * for local, 2 for post, and 0 for video and me; a menu with one item or none is left alone.
     * With reportEvent false the spinner is just cancelled. Otherwise state 0 stops it, state 1
     * plays one last 600 ms turn, and any other value (the -1 from switchNavTab) spins without end
     * and reloads the current tab's data.
     */
    fun setRefreshState(state: Int, reportEvent: Boolean) {
        val menu = binding.bottomBar.menu
        if (recoveryIcon == null) {
            recoveryIcon = RecoveryIconDrawable(
                resources,
                AppCompatResources.getDrawable(this, R.drawable.icon_recovery)
            )
        }
        val index = when (currentTag) {
            NewsFragment::class.java.name -> 0
            MainLocalFragment::class.java.name -> 1
            PostFeedFragment::class.java.name -> 2
            else -> 0
        }
        if (menu.size() > 1) {
            if (recoveryIcon != null) {
                menu.getItem(index).icon = recoveryIcon
            } else {
                menu.getItem(index).icon =
                    AppCompatResources.getDrawable(this, R.drawable.icon_recovery)
            }
            if (reportEvent) {
                if (refreshAnimator == null) {
                    // Created once and reused, so cancel followed by start restarts the same
                    // animation from 0; the update listener gets this activity.
                    refreshAnimator = ValueAnimator.ofFloat(0.0f, 360.0f).apply {
                        duration = 600L
                        repeatCount = ValueAnimator.INFINITE
                        interpolator = AccelerateDecelerateInterpolator()
                        addUpdateListener(SpinnerAnimatorListener(this@MainActivity))
                    }
                }
                when (state) {
                    0 -> {
                        refreshAnimator?.cancel()
                    }
                    1 -> {
                        // Setting repeatCount to 0 before the restart makes it finish a single 0
                        // to 360 turn and stop.
                        refreshAnimator?.repeatCount = 0
                        refreshAnimator?.cancel()
                        refreshAnimator?.start()
                    }
                    else -> {
                        // Example: calls at 1000 ms and 1500 ms, where the second is ignored (500
                        // is not over 700), then one at 1800 ms, which runs.
                        if (System.currentTimeMillis() - lastAnimationTime > 700L) {
                            lastAnimationTime = System.currentTimeMillis()
                            refreshAnimator?.repeatCount = ValueAnimator.INFINITE
                            refreshAnimator?.cancel()
                            refreshAnimator?.start()
                            // Each tab reloads through its own method; the Me tab reloads nothing.
                            when (currentTag) {
                                NewsFragment::class.java.name -> {
                                    newsFragment.onPrepare()
                                }
                                MainLocalFragment::class.java.name -> {
                                    mainLocalFragment.onPrepare()
                                }
                                HomeVideoFragment::class.java.name -> {
                                    videoFragment.refreshData()
                                }
                                PostFeedFragment::class.java.name -> {
                                    postFeedFragment.onPrepare()
                                }
                            }
                        }
                    }
                }
            } else {
                refreshAnimator?.cancel()
            }
            menu.getItem(index).title = getString(R.string.App_Menu_Refreshing)
        }
    }

    /**
     * Exposes the activity-scoped view model to this activity's helper objects.
     */
    fun getMainViewModel(): NewsViewModel = viewModel

    /**
     * Puts item 0 back to the home icon and title and stops the spinner; an empty menu is left
     * alone.
     */
    fun resetHomeMenu() {
        val menu = binding.bottomBar.menu
        if (menu.size() == 0) return
        menu.getItem(0).icon = AppCompatResources.getDrawable(this, R.drawable.ic_home_selector)
        menu.getItem(0).title = getString(R.string.App_Home)
        refreshAnimator?.cancel()
    }

    /**
     * Same reset of item 0 as resetHomeMenu, called from the local and video branches of
     * switchNavTab.
     */
    fun refreshHomeMenu() {
        val menu = binding.bottomBar.menu
        if (menu.size() == 0) return
        menu.getItem(0).icon = AppCompatResources.getDrawable(this, R.drawable.ic_home_selector)
        menu.getItem(0).title = getString(R.string.App_Home)
        refreshAnimator?.cancel()
    }

    /**
     * Restores item 1 only when the menu has at least two items.
     */
    fun updateLocalMenu() {
        val menu = binding.bottomBar.menu
        if (menu.size() > 1) {
            menu.getItem(1).icon = AppCompatResources.getDrawable(this, R.drawable.ic_find_selector)
            menu.getItem(1).title = getString(R.string.App_Home_Local)
            refreshAnimator?.cancel()
        }
    }

    /**
     * Restores item 2 only when the menu has at least three items.
     */
    fun updatePostMenu() {
        val menu = binding.bottomBar.menu
        if (menu.size() > 2) {
            menu.getItem(2).icon = AppCompatResources.getDrawable(this, R.drawable.ic_home_post_selector)
            menu.getItem(2).title = getString(R.string.App_Posts)
            refreshAnimator?.cancel()
        }
    }

    /**
     * Example: increment 0 with isOpenModifyFromMy() true hides the badge, while any positive
     * increment shows it. The visibility change runs in lifecycleScope, so it is dropped once the
     * activity is destroyed.
     */
    fun refreshMeBadge(increment: Int) {
        val badge = binding.bottomBar.getOrCreateBadge(R.id.navigation_me)
        needsLocationRefresh = !CityLocator.isOpenModifyFromMy()
        badge.backgroundColor = ContextCompat.getColor(this, ColorRes.c2)
        lifecycleScope.launch {
            badge.setVisible(needsLocationRefresh || increment > 0)
        }
    }

    /**
     * The property of the same name uses JvmName-renamed accessors so its getter does not clash
     * with this method on the JVM. Reports the current tab's needsLoadingState for news, local and
     * video; the Me and post tabs, a fragment that is not set, or an exception all give false.
     */
    fun isCurrentFragmentTop(): Boolean {
        try {
            if (currentTag == NewsFragment::class.java.name && ::newsFragment.isInitialized) {
                return newsFragment.needsLoadingState()
            }
            if (currentTag == MainLocalFragment::class.java.name && ::mainLocalFragment.isInitialized) {
                return mainLocalFragment.needsLoadingState()
            }
            if (currentTag == HomeVideoFragment::class.java.name && ::videoFragment.isInitialized) {
                return videoFragment.needsLoadingState()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * When visible, it closes canShowDialogs and either consumes a pending isOpeningDetail or
     * opens the queue and shows its next entry. With shouldProcess, an already-shown shortcut
     * dialog left as the current entry is cleared first so it cannot block the queue. When not
     * visible, it only sets canShowDialogs to true.
     */
    fun handleResumeDialogs(shouldProcess: Boolean) {
        if (isVisibleToUser) {
            canShowDialogs = false
            if (!isOpeningDetail) {
                dialogQueue2.isReady = true
                if (shouldProcess && dialogQueue2.current is AddAppShortCutDialogFragment && shortcutDialogShown) {
                    dialogQueue2.current = null
                    dialogQueue2.isBusy = false
                }
                dialogQueue2.processNext()
            } else {
                isOpeningDetail = false
            }
        } else {
            canShowDialogs = true
        }
    }

    /** The update check's end (CheckUpdateAppHelper.onDismiss): the startup dialogs are queued. */
    fun initDialogs() = ShowStartupDialogs(this).invoke()

    /** ShowStartupDialogs, once the queue has its fragment manager: the popup queue goes on. */
    fun resume() = dialogQueue2.resume()

    /** ShowStartupDialogs, for a deep link of news: the deep-link news popup is made and queued. */
    fun initNewsDispatch() = initDeepLinkPop()

    /**
     * Clears the queue's current slot only if it holds the history dialog, then resumes the queue
     * in either case.
     */
    fun dismissHistoryDialog() {
        if (dialogQueue2.current is HistoryTodayDialogFragment) {
            dialogQueue2.current = null
            dialogQueue2.isBusy = false
        }
        dialogQueue2.resume()
    }

    /**
     * Shows binding.mainMenu on the news, local and post tabs and hides it (GONE) on video and Me;
     * the bottom bar itself is not touched.
     */
    fun updateBottomBarVisibility() {
        val isVideo = currentTag == HomeVideoFragment::class.java.name
        val menuBinding = binding.mainMenu
        if (!isVideo && currentTag != MeFragment::class.java.name) {
            menuBinding.root.visibility = View.VISIBLE
        } else {
            menuBinding.root.visibility = View.GONE
        }
    }
}
