/*
 * Tracks when the app moves between foreground and background by counting started activities,
 * keeping the most recently started or resumed activity at the end of a shared list, and holding
 * weak references to the current activity. onActivityStarted detects a return to the foreground
 * through the isForeground flag. Depending on how long the app was away, it may open a transition
 * splash page or post a home refresh event. onActivityStopped treats the app as backgrounded only
 * when the started count reaches zero while the last callback was a pause; it then resets ad
 * preload flags, records the time and decides whether to request a push notification. Companion
 * flags such as pendingUpdateTip, pendingCount and skipPushOnStop can be set elsewhere and are
 * consumed by the next resume or background pass.
 */
package com.telrenia.android.localnews

import app.api.UserManager
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.telrenia.analysis.AnalysisManager
import com.telrenia.android.localnews.core.eventbus.RefreshHomeEvent
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.core.push.task.SuppleReadPushAgainCoroutine
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import com.telrenia.android.localnews.ui.splash.SplashActivity
import com.telrenia.android.localnews.ui.splash.SplashTransitionActivity
import com.tencent.mmkv.MMKV
import ad.o_2
import app.splash.BaseSplashActivity
import app.store.ForceUpdateHelper
import ads.id.AdIdManager
import app.settings.FirstLaunchStore
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.analytics.ReportManager as EventUploader
import app.event.ColorRes
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider
import app.util2.Analytics as AnalyticsReporter
import app.util2.NewsCoroutines
import app.util2.formatNumberWithComma
import app.util2.loadFailedNewsIds
import app.resource.ActivityStartHandler
import app.resource.LayoutRes
import app.resource.StringRes
import ads3.AdManager
import ad.novamob.NovamobAdUtil as AdEarningUtil
import app.ui.binding.ArticleDetailBinding
import app.ui.binding.NewsDetailBinding3
import app.ui.binding.WeatherScreenBinding
import deeplink.DeepLinkHandler

class LocalNewsActivityLifecycle : Application.ActivityLifecycleCallbacks {
    /**
     * Incremented on every start and decremented on every stop, so it is zero only when no
     * activity is started; e.g. A starts (1), B starts (2), A stops (1), B stops (0), and that
     * last stop runs the background handling.
     */
    var startedCount = 0
    /**
     * Updated by every pause and resume; onActivityStopped also requires it to be true, so the
     * background pass runs only if the last callback before the final stop was a pause.
     */
    var isPaused = false

    /**
     * 记录上次进入后台的时间戳
     * 用于判断用户离开的时长，从而执行启动过渡页或刷新逻辑
     */
    var lastBackgroundTime = 0L

    companion object {
        /**
         * Weak, so keeping the last resumed activity here does not stop a finished activity from
         * being collected; it is set for any package, and the UI helpers read it.
         */
        var currentActivity: WeakReference<Activity>? = null
        /**
         * Updated only for activities under the app's own package prefix, so activities from other
         * packages leave it pointing at the last in-app one; the push decision checks its type.
         */
        var localActivity: WeakReference<Activity>? = null

        /**
         * 当前应用的 Activity 栈
         * 使用手动维护的 ArrayList 模拟栈结构
         */
        val activityStack = arrayListOf<Activity>()

        /**
         * Chooses the branch in onActivityStarted: when true, a long absence opens the transition
         * page; when false, lastBackgroundTime is only refreshed. Within this class it is only
         * read.
         */
        var isColdStart = true

        /**
         * 推送相关的时间戳
         * - 进入后台处理完推送逻辑后置空
         */
        var pendingPushTime: Long? = null

        /**
         * 记录推送是否已经处理
         * - APP 进入前台时设置为 false
         */
        var isPushHandled = true

        /**
         * 控制是否在 Activity Stop 时跳过显示推送通知
         * - true: 本次 Stop 不执行 push 显示逻辑
         * - false: 按正常逻辑执行推送展示
         * - 一次性使用，执行后置回 false
         */
        var skipPushOnStop = false

        /**
         * 临时判断是否 APP 在前台
         * 用于区分 APP 是进入前台 或者还是在前台
         */
        var isForeground = false

        var isTokenReset = false

        /**
         * 是否需要在下次前台展示应用更新Snackbar
         */
        var pendingUpdateTip = false

        /**
         * 待显示的新闻数量
         */
        var pendingCount = 0

        /**
         * Compares the exact fully qualified class name with ignoredActivityNames. Any failure
         * while getting the name yields false, and an empty list means no activity is ignored.
         * Ignored activities never set isForeground, so they cannot start foreground handling.
         */
        fun isIgnoredActivity(activity: Activity): Boolean {
            val name = try {
                activity.javaClass.name
            } catch (t: Throwable) {
                t.printStackTrace()
                null
            }
            return name?.let { ignoredActivityNames.contains(it) } ?: false
        }

        /**
         * 不参与前后台切换处理的 Activity 类名列表
         */
        val ignoredActivityNames = arrayListOf<String>()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    /**
     * Drops the activity from the list so it holds no strong reference after destruction; removing
     * an absent entry, e.g. after the list was cleared on backgrounding, changes nothing.
     */
    override fun onActivityDestroyed(activity: Activity) {
        activityStack.remove(activity)
        activity.toString()
        val analysisManager = AnalysisManager.instance
        // Runs on every destroy, not only at the end of the app, and uses the analysis manager's
        // context.
        EventUploader.instance.scheduleRetry(3000, analysisManager.context, 1)
    }

    override fun onActivityPaused(activity: Activity) {
        isPaused = true
    }

    override fun onActivityResumed(activity: Activity) {
        // Cleared here and set on pause, so it tells onActivityStopped whether the last transition
        // was a pause.
        isPaused = false

        if (activity.javaClass.name.startsWith("com.telrenia.android.localnews")) {
            localActivity = WeakReference(activity)
        }
        // Moves the activity to the end, so the last element is the most recently resumed; e.g.
        // [A, B] with A resuming becomes [B, A].
        activityStack.run {
            if (!contains(activity)) {
                add(activity)
                activity.toString()
            } else {
                remove(activity)
                activity.toString()
                add(activity)
                activity.toString()
            }
        }
        // Must be set before the helpers below, because both read currentActivity to decide
        // whether and where to show UI.
        currentActivity = WeakReference(activity)

        //显示新版本提示
        ActivityUiHelper.showUpdateSnackbar()

        //显示新闻数量
        ActivityUiHelper.showNewCountToast()

        kotlin.run {
            val canLoadInterstitial = if (activity is SplashActivity ||
                activity is SplashTransitionActivity ||
                isIgnoredActivity(activity)
            ) {
                true
            } else {
                activity.javaClass.name.startsWith("com.telrenia.android.localnews").not() ||
                activity.javaClass.name.startsWith(".ad.")
            }
            if (canLoadInterstitial) {
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Counted before anything else, so each start is matched by the decrement in
        // onActivityStopped.
        startedCount++

        // 1.确定activity来源
        kotlin.run {
            try {
                activity.javaClass
                // Same move-to-end logic as on resume, so a started but not yet resumed activity
                // is already listed; any exception is swallowed and does not stop the start
                // handling.
                activityStack.run {
                    if (!contains(activity)) {
                        add(activity)
                        activity.toString()
                    } else {
                        remove(activity)
                        activity.toString()
                        add(activity)
                        activity.toString()
                    }
                }
            } catch (t: Throwable) {
                t.message
            }
        }

        // 2.LocalNews激活状态: true->来自后台, false->APP一直是激活状态
        val isActivated = kotlin.run {
            if (isIgnoredActivity(activity)) {
                false
            } else {
                val activated = isForeground.not()
                isForeground = true

                // Runs on every non-ignored start, not just when the app comes back.
                AdIdManager.fetchIds(
                    NewsApplication.application,
                    ActivityStartHandler(activity)
                )

                activated
            }
        }
        //激活状态
        if (isActivated) {
            // Set true here and set back to false in the background pass, so it marks one
            // foreground session.
            NewsApplication.hasLaunchedOnce = true

            //标记为未处理
            isPushHandled = false

            //上报 ad sdk session event
            val session = FirstLaunchStore.session
            // The session start event is sent before the session is marked foreground; the
            // background pass calls the same start event before marking it background.
            session.googleAdSessionStartEvent(activity)
            //更新session状态
            session.updateSessionForeground()

            // 关键判断
            if (!isIgnoredActivity(activity)) {
                val currentTime = System.currentTimeMillis()
                val backgroundTime = lastBackgroundTime
                // Milliseconds since the last background pass. While lastBackgroundTime is still
                // 0, this is the whole current epoch time, which is why the splash branch also
                // checks backgroundTime != 0L.
                val diff = currentTime - backgroundTime
                val diffUserFree = diff / (1000) // 秒

                if (isColdStart) {
                    // 在后台超过 1 分钟，显示启动过渡页
                    if (diff >= 60000L && backgroundTime != 0L &&
                        activity !is SplashActivity && activity !is SplashTransitionActivity
                    ) {
                        // For example, backgrounded at 10:00:00 and started at 10:01:30 gives
                        // 90000 ms ≥ 60000, so the transition page opens over the starting
                        // activity. The splash screens are excluded so the page is not stacked on
                        // them.
                        val intent = Intent(activity, SplashTransitionActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                    }
                } else {
                    // 热启动，更新时间戳
                    lastBackgroundTime = System.currentTimeMillis()
                }
                // 在后台超过 30 分钟，刷新首页
                if (diffUserFree >= 60 * 30) { // 30分钟
                    // diffUserFree is in whole seconds and 60 * 30 = 1800; e.g. 45 minutes away
                    // gives 2700, so the event is posted. If no EventViewModel is available,
                    // nothing is posted.
                    val event = RefreshHomeEvent()
                    val eventViewModel = EventViewModelProvider.getViewModel() as EventViewModel?
                    eventViewModel?.postEvent(false, RefreshHomeEvent::class.java.name, event)
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Decremented first, so the zero check below sees the count after this stop.
        startedCount--
        //确定activity来源
        try {
            activity.javaClass
        } catch (t: Throwable) {
            t.message
        }

        //LocalNews进入后台
        if (startedCount == 0 && isForeground) {
            // Both flags are cleared together, so the next non-ignored start counts as a return to
            // the foreground.
            if (isPaused) {
                isForeground = false

                // Both preload flags are reset on every background pass.
                AdManager.appOpenPreloaded.set(false)
                AdManager.interstitialPreloaded.set(false)

                // 记录进入后台的时间，作为下次启动时的判断依据
                lastBackgroundTime = System.currentTimeMillis()

                NewsCoroutines.ioScope.launch {
                }

                //全局推送控制
                if (skipPushOnStop.not()) {
                    // No push is requested when ForceUpdateHelper reports stopped, or when a user
                    // exists whose hotNewsNotice is 0. Any exception is printed, so the cleanup
                    // below still runs.
                    try {
                        if (!ForceUpdateHelper.isStopped()) {
                            val user = UserManager.getUser()
                            if (user == null || user.hotNewsNotice != 0) {
                                val deepLinkData = DeepLinkHandler.getDeepLinkData()
                                val started = DeepLinkHandler.started.get()
                                deepLinkData.toString()
                                // Deep link data that has not started yet takes priority:
                                // SuppleReadPushAgainCoroutine runs on the IO dispatcher with the
                                // shared exception handler instead of the normal push path.
                                if (deepLinkData != null && !started) {
                                    CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch {
                                        SuppleReadPushAgainCoroutine()
                                    }
                                } else if (isForeground.not()) {
                                    // 通知权限已开启且用户已接受时才展示
                                    val context = NewsApplication.application
                                    val notificationManager =
                                        context.getSystemService("notification") as NotificationManager
                                    // Sending needs both enabled system notifications and a stored
                                    // true KEY_HAS_ACCEPT_PERMISSION; a failed MMKV read counts as
                                    // false.
                                    val send = if (notificationManager.areNotificationsEnabled()) {
                                        try {
                                            MMKV.l().b("KEY_HAS_ACCEPT_PERMISSION", false)
                                        } catch (e: Exception) {
                                            e.toString()
                                            false
                                        }
                                    } else {
                                        false
                                    }
                                    if (send) {
                                        // If the last in-app activity was a splash or location
                                        // guide screen, a push is requested only when
                                        // pendingPushTime is set; otherwise only when
                                        // isPushHandled is still false after the last activation.
                                        when (localActivity?.get()) {
                                            is SplashActivity, is NewGuideLocationActivity -> {
                                                if (pendingPushTime != null) {
                                                    PushNotifyTask.requestShow()
                                                }
                                            }

                                            else -> {
                                                if (isPushHandled.not()) {
                                                    PushNotifyTask.requestShow()
                                                }
                                            }
                                        }
                                    } else {
                                        localActivity?.get().toString()
                                    }
                                } else {
                                    localActivity?.get().toString()
                                }
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }

                    // Cleared after every pass that did not skip, whether or not a push was
                    // requested.
                    pendingPushTime = null
                } else {
                    // 一次性跳过，重置
                    skipPushOnStop = false
                }

                BaseSplashActivity.isShowing
                // Reset on each background pass, together with the activity list and
                // hasLaunchedOnce below.
                AnalyticsReporter.firstLaunchTime = null

                //清除栈数据
                activityStack.clear()

                NewsApplication.hasLaunchedOnce = false

                // Marks the session as background after the push decision, mirroring the
                // foreground update in onActivityStarted.
                val session = FirstLaunchStore.session
                session.googleAdSessionStartEvent(activity)
                //更新session状态
                session.updateSessionBackground()
                activity.javaClass
                // Records the time only when the app leaves from one of the two news detail
                // screens.
                if (activity is NewsDetailActivity || (activity is NewsLinkActivity)) {
                    NewsApplication.startTime = System.currentTimeMillis()
                }

                val userEarn = AdEarningUtil.userEarn
                // These earning and reporting calls run once per background pass, with 0f passed
                // to the report.
                AdEarningUtil.initPlatforms()
                AnalyticsReporter.reportTaiJiS2S(0f)
            }
        }
    }

    /**
     * Both helpers run on each resume. They return early unless there is pending work and
     * currentActivity is under the app's package, and they clear the pending value only after
     * passing those checks, so pending work waits for the next in-app resume.
     */
    object ActivityUiHelper {
        fun showUpdateSnackbar() {
            if (pendingUpdateTip.not()) return
            val currentActivity =
                currentActivity?.get() ?: return
            val name = currentActivity.javaClass.name
            if (name.startsWith("com.telrenia.android.localnews").not()) return

            // A new update manager is made on each call; tapping the action calls completeUpdate
            // on it.
            val appUpdateManager = AppUpdateManagerFactory.create(currentActivity)

            //参照view
            val view: View = when (currentActivity) {
                is NewsDetailActivity -> (currentActivity.binding as ArticleDetailBinding).container

                is NewsLinkActivity -> (currentActivity.binding as NewsDetailBinding3).frameLayout

                is WeatherDetailActivity -> (currentActivity.binding as WeatherScreenBinding).scroller

                else -> currentActivity.findViewById<View>(android.R.id.content)
            }

            // The app name is inserted into the tip text. LENGTH_INDEFINITE keeps the bar shown
            // until it is dismissed or replaced. The three detail screens anchor it to a view from
            // their own binding, and other activities use the content root.
            val updateTip = Snackbar.make(
                view,
                //文字
                currentActivity.getString(StringRes.App_UpdateTip, currentActivity.getString(StringRes.App_Name)),
                Snackbar.LENGTH_INDEFINITE
            ).apply {
                //按钮
                setAction(currentActivity.getString(StringRes.App_Install_Now)) {
                    appUpdateManager.completeUpdate()
                }
                //背景颜色
                setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#CC000000")))
                //按钮颜色
                setActionTextColor(ContextCompat.getColor(currentActivity, ColorRes.c5))
            }

            //显示
            updateTip.show()

            //已显示，重置
            pendingUpdateTip = false
        }

        fun showNewCountToast() {
            // A zero or negative count returns at once without resetting pendingCount.
            if (pendingCount <= 0) return
            val currentActivity =
                currentActivity?.get() ?: return
            val name = currentActivity.javaClass.name
            if (name.startsWith("com.telrenia.android.localnews").not()) return

            //显示时重置为0
            val count = pendingCount
            val cnt = loadFailedNewsIds
            if (count > 0) {
                try {
                    if (o_2.b().not()) {
                        o_2.a(
                            NewsApplication.application,
                            cd.a_2(LayoutRes.toast_task)
                        )
                    }
                    val toastTask = LayoutRes.toast_task
                    o_2.c = cd.a_2(toastTask)
                    if (toastTask > 0) {
                        o_2.c = cd.a_2(
                            toastTask,
                            Gravity.CENTER,
                            o_2.c.d(),
                            o_2.c.f(),
                            o_2.c.a(),
                            o_2.c.b()
                        )
                    }
                    o_2.c = cd.b_2(
                        o_2.c,
                        Gravity.CENTER,
                        0
                    )
                    // The text is "+" followed by the count run through formatNumberWithComma. Any
                    // exception during setup or display is printed and swallowed, so pendingCount
                    // is still reset to 0 below.
                    o_2.c("+" + count.toLong().formatNumberWithComma())
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
            pendingCount = 0
        }
    }
}
