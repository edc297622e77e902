/*
 * Decides whether an FCM weather push may be shown and, if it may, builds it and posts it as
 * notification 10005, for a future-weather kind and a today-weather kind. The two send methods
 * check, in turn, the user's weather setting, system and stored notification permission, a
 * once-per-day date key, a first-day rule, a time window, a show interval and the foreground
 * state, then end in PushNotifyTask.requestShow. fetchWeatherAndPush with showWeatherNotification,
 * and handleWeatherPush with sendWeatherPushNotification, load cached weather for the current
 * city, check the keyguard and post the notification. The show methods write the date keys the
 * send methods compare against, which limits each kind to one display per formatted day.
 * Rejections report Sum_FcmPush_ShowFail with a code and call PushNotifyTask.drainPending; the
 * foreground case only clears busy.
 */
package app.push.weather

import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import app.api.UserManager
import app.fcm.FcmNotifyManager
import app.location.CityLocator
import app.mmkv.WeatherCache
import app.push.NotificationHelper
import app.push3.ShortcutRemoveCoroutine
import app.util2.AnalyticsReporter
import app.util2.CrashLogger
import app.util2.DateUtils
import app.util2.MmkvHelper
import app.util2.NewsCoroutines
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.weather.data.WeatherInfo
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import news.repository.DbNewsRepository
import java.util.ArrayList
import java.util.Objects
import java.util.Random

/**
 * 天气推送发送器
 */
object WeatherPushSender {
    private val repository = DbNewsRepository.INSTANCE

    /**
     * Runs the admission checks for a future-weather push in a fixed order and stops at the first
     * that fails: weather setting (code 16), permission (7), already shown today (17), null config
     * (no report), first-day rule (3), time window (12), show interval (no report), app in
     * foreground (5). Only a push that passes all of them is saved and passed to requestShow. Type
     * is eventFun for codes 16 and 17 and the fixed label New_Weather_Future for the rest.
     */
    @JvmStatic
    fun sendFutureWeatherPush(eventFun: String, pushNews: FcmPush) {
        val user = UserManager.getUser()
        // A null user makes null == 0, which is false, so a missing user does not block the push
        // here; only a stored weatherNotice of 0 does.
        val userWeatherNotice = user?.weatherNotice == 0
        // 检查用户是否允许天气推送
        if (userWeatherNotice) {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail", "Type", eventFun, "PushID", pushNews.pushId,
                "Code", FcmNotifyManager.NOTICE_TYPE_16.toString()
            )
            PushNotifyTask.drainPending()
            return
        }
        val notificationManager =
            NewsApplication.getContext().getSystemService("notification") as NotificationManager
        val areNotificationsEnabled = notificationManager.areNotificationsEnabled()
        // Permission counts only when the system reports notifications enabled and the stored
        // KEY_HAS_ACCEPT_PERMISSION flag is true; a missing flag or an MMKV exception counts as
        // not accepted.
        val isPermissionAccepted = if (areNotificationsEnabled) {
            try {
                MMKV.defaultMMKV().decodeBool(
                    "KEY_HAS_ACCEPT_PERMISSION",
                    false
                )
            } catch (e: Exception) {
                e.toString()
                false
            }
        } else {
            false
        }

        // 1. 检查权限
        if (isPermissionAccepted) {
            val todayString = DateUtils.formatDate(System.currentTimeMillis())
            // showWeatherNotification writes this key after a successful display; a null value or
            // a read error becomes an empty string for the comparison below.
            val lastPushDayString = try {
                MMKV
                    .defaultMMKV().decodeString("last_future_weather_push_show_date") ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }

            // 2. 检查每日推送限制
            if (todayString != lastPushDayString) {
                // 3. 解析配置
                val config = pushNews.pushConfigFromJson
                if (config != null) {
                    // The notice type goes into the config, and the config's screenStatus and
                    // showExpire go onto the push before it is saved below, so the stored push
                    // carries the config's values.
                    config.pushType = pushNews.noticeType
                    pushNews.screenStatus = config.screenStatus
                    pushNews.showExpire = config.showExpire

                    // 4. 检查首日展示配置
                    if(config.firstDayShow == 0 && DateUtils.getPermissionGuideDays() < 2){
                        AnalyticsReporter.reportEventWithVarArgs(
                            "Sum_FcmPush_ShowFail", "Type", "New_Weather_Future", "PushID", pushNews.pushId,
                            "Code", FcmNotifyManager.NOTICE_TYPE_3.toString()
                        )
                        PushNotifyTask.drainPending()
                        return
                    }

                    val startTime = config.startTime
                    val endTime = config.endTime
                    val currentTime: Long = DateUtils.getMillisSinceMidnight()

                    // The window is half-open in milliseconds since midnight: with startTime
                    // 28,800,000 (08:00) and endTime 72,000,000 (20:00), 08:00:00.000 passes and
                    // 20:00:00.000 fails. If startTime is not below endTime, no time of day
                    // passes, so a window that crosses midnight always fails here.
                    if (currentTime >= startTime && currentTime < endTime) {

                        // The push is saved before the interval and foreground checks, so it stays
                        // stored even when those checks stop it.
                        FcmNotifyManager.saveFcmPushNews(pushNews)
                        val pushTaskManager = PushNotifyTask
                        pushNews.screenStatus

                        if (pushTaskManager.isConfigWithinInterval(config)) {
                            pushTaskManager.drainPending()
                            return
                        }

                        if (LocalNewsActivityLifecycle.isForeground) {
                            AnalyticsReporter.reportEventWithVarArgs(
                                "Sum_FcmPush_ShowFail", "Type", "New_Weather_Future", "PushID", pushNews.pushId,
                                "Code", FcmNotifyManager.NOTICE_TYPE_5.toString()
                            )
                            // This exit clears busy directly and does not call drainPending,
                            // unlike every other rejection in this method.
                            pushTaskManager.busy = false
                            return
                        }
                        // This method does not call drainPending on the path that reaches
                        // requestShow.
                        pushTaskManager.requestShow(pushNews)
                    } else {
                        AnalyticsReporter.reportEventWithVarArgs(
                            "Sum_FcmPush_ShowFail", "Type", "New_Weather_Future", "PushID", pushNews.pushId,
                            "Code", FcmNotifyManager.NOTICE_TYPE_12.toString()
                        )
                        // 5.3 不在推送时间内
                        PushNotifyTask.drainPending()
                        pushNews.newsId
                    }
                } else {
                    // A null config ends the task with no analytics report.
                    PushNotifyTask.drainPending()
                }
            } else {
                // 5.2 在冷却时间内
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail", "Type", eventFun, "PushID", pushNews.pushId,
                    "Code", FcmNotifyManager.NOTICE_TYPE_17.toString()
                )
                // Only the already-shown-today rejection deletes the stored push, and it deletes
                // by push ID; the other rejections in this method delete nothing.
                FcmNotifyManager.deleteNewsByPushId(pushNews.pushId)
                PushNotifyTask.drainPending()
            }
        } else {
            // 9. 未授予通知权限
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail", "Type", "New_Weather_Future", "PushID", pushNews.pushId,
                "Code", FcmNotifyManager.NOTICE_TYPE_7.toString()
            )
            PushNotifyTask.drainPending()
        }
    }

    /**
     * Same checks in the same order as sendFutureWeatherPush, with two differences: the
     * once-per-day key is last_weather_push_show_date, written by sendWeatherPushNotification, and
     * the fixed Type label is Weather_Today. Because the keys differ, a future-weather push and a
     * today-weather push can each be shown once on the same day.
     */
    @JvmStatic
    fun sendTodayWeatherPush(eventFun: String, pushNews: FcmPush) {
        val user = UserManager.getUser()
        val userWeatherNotice = user?.weatherNotice == 0
        // 检查用户是否允许天气推送
        if (userWeatherNotice) {
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail", "Type", eventFun, "PushID", pushNews.pushId,
                "Code", FcmNotifyManager.NOTICE_TYPE_16.toString()
            )
            PushNotifyTask.drainPending()
            return
        }
        val notificationManager =
            NewsApplication.getContext().getSystemService("notification") as NotificationManager
        val areNotificationsEnabled = notificationManager.areNotificationsEnabled()
        val isPermissionAccepted = if (areNotificationsEnabled) {
            try {
                MMKV.defaultMMKV().decodeBool(
                    "KEY_HAS_ACCEPT_PERMISSION",
                    false
                )
            } catch (e: Exception) {
                e.toString()
                false
            }
        } else {
            false
        }

        // 1. 检查权限
        if (isPermissionAccepted) {
            val todayString = DateUtils.formatDate(System.currentTimeMillis())
            val lastPushDayString = try {
                // sendWeatherPushNotification writes this key before it builds the notification,
                // so a today push whose notification failed to build still makes later today
                // pushes stop here with code 17.
                MMKV
                    .defaultMMKV().decodeString("last_weather_push_show_date") ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }

            // 2. 检查每日推送限制
            if (todayString != lastPushDayString) {
                // 3. 解析配置
                val config = pushNews.pushConfigFromJson
                if (config != null) {
                    config.pushType = pushNews.noticeType
                    pushNews.screenStatus = config.screenStatus
                    pushNews.showExpire = config.showExpire

                    // 4. 检查首日展示配置
                    if(config.firstDayShow == 0 && DateUtils.getPermissionGuideDays() < 2){
                        AnalyticsReporter.reportEventWithVarArgs(
                            "Sum_FcmPush_ShowFail", "Type", "Weather_Today", "PushID", pushNews.pushId,
                            "Code", FcmNotifyManager.NOTICE_TYPE_3.toString()
                        )
                        PushNotifyTask.drainPending()
                        return
                    }

                    val startTime = config.startTime
                    val endTime = config.endTime
                    val currentTime: Long = DateUtils.getMillisSinceMidnight()

                    // Same half-open window as the future push; a currentTime equal to endTime is
                    // already outside.
                    if (currentTime >= startTime && currentTime < endTime) {

                        FcmNotifyManager.saveFcmPushNews(pushNews)
                        val pushTaskManager = PushNotifyTask
                        pushNews.screenStatus

                        if (pushTaskManager.isConfigWithinInterval(config)) {
                            pushTaskManager.drainPending()
                            return
                        }

                        if (LocalNewsActivityLifecycle.isForeground) {
                            AnalyticsReporter.reportEventWithVarArgs(
                                "Sum_FcmPush_ShowFail", "Type", "Weather_Today", "PushID", pushNews.pushId,
                                "Code", FcmNotifyManager.NOTICE_TYPE_5.toString()
                            )
                            pushTaskManager.busy = false
                            return
                        }
                        pushTaskManager.requestShow(pushNews)
                    } else {
                        AnalyticsReporter.reportEventWithVarArgs(
                            "Sum_FcmPush_ShowFail", "Type", "Weather_Today", "PushID", pushNews.pushId,
                            "Code", FcmNotifyManager.NOTICE_TYPE_12.toString()
                        )
                        // 5.3 不在推送时间内
                        PushNotifyTask.drainPending()
                        pushNews.newsId
                    }
                } else {
                    PushNotifyTask.drainPending()
                }
            } else {
                // 5.2 在冷却时间内
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail", "Type", eventFun, "PushID", pushNews.pushId,
                    "Code", FcmNotifyManager.NOTICE_TYPE_17.toString()
                )
                FcmNotifyManager.deleteNewsByPushId(pushNews.pushId)
                PushNotifyTask.drainPending()
            }
        } else {
            // 9. 未授予通知权限
            AnalyticsReporter.reportEventWithVarArgs(
                "Sum_FcmPush_ShowFail",
                "Type", "Weather_Today",
                "PushID", pushNews.pushId,
                "Code", FcmNotifyManager.NOTICE_TYPE_7.toString()
            )
            PushNotifyTask.drainPending()
        }
    }

    /**
     * Loads the next hours and the current weather for the current city from WeatherCache with the
     * argument "FCM", and rejects with code 8 if the weather is null, the hourly list is empty or
     * the weather has no main data. It then needs a config, returns early if isWithinShowInterval
     * is true, and posts through showWeatherNotification only when
     * checkKeyguard(config.screenStatus) is true, otherwise reporting code 4. The daily date key
     * is not checked here. Any Throwable, including one from the cache calls, ends in
     * drainPending.
     */
    suspend fun fetchWeatherAndPush(fcmPush: FcmPush) {
        try {
            val hourlyList = WeatherCache.getNextHours(CityLocator.getCurrentCity(), "FCM")
            val weatherInfo = WeatherCache.getCurrentWeather(CityLocator.getCurrentCity(), "FCM")
            if (weatherInfo != null && hourlyList.isNotEmpty()) {
                if (weatherInfo.main == null) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_FcmPush_ShowFail", "Type", "New_Weather_Future", "PushID", fcmPush.pushId,
                        "Code", FcmNotifyManager.NOTICE_TYPE_8.toString()
                    )
                    // Deletion here goes by notice type, whereas the already-shown rejection in
                    // the send methods deletes by push ID.
                    FcmNotifyManager.deleteNewsByNoticeType(fcmPush.noticeType)
                    fcmPush.screenStatus
                    PushNotifyTask.drainPending()
                    return
                }
                val config = fcmPush.pushConfigFromJson
                if (config != null) {
                    config.pushType = fcmPush.noticeType
                    val pushTaskManager = PushNotifyTask
                    fcmPush.screenStatus
                    // This checks the whole push, while the send methods check only the config
                    // with isConfigWithinInterval.
                    val isOn = pushTaskManager.isWithinShowInterval(fcmPush)
                    if (isOn) {
                        pushTaskManager.drainPending()
                        return
                    }
                    // The current time and the key last_weather_data_fetch_time are passed to MMKV
                    // only on this accepted path, and an exception there is swallowed so the
                    // notification is still shown.
                    if (pushTaskManager.checkKeyguard(config.screenStatus)) {
                        val currentTime = System.currentTimeMillis()
                        try {
                            MMKV.defaultMMKV().p(currentTime, "last_weather_data_fetch_time")
                        } catch (e: Exception) {
                            e.toString()
                        }
                        showWeatherNotification(weatherInfo, hourlyList, config, fcmPush)
                    } else {
                        // On this rejection drainPending runs before code 4 is reported.
                        pushTaskManager.drainPending()
                        config.screenStatus
                        val manager = NewsApplication.getContext().getSystemService("keyguard") as KeyguardManager
                        manager.isKeyguardSecure
                        manager.isKeyguardLocked
                        manager.isDeviceLocked
                        manager.isDeviceSecure
                        manager.isKeyguardLocked
                        AnalyticsReporter.reportEventWithVarArgs(
                            "Sum_FcmPush_ShowFail", "Type", "New_Weather_Future", "PushID", fcmPush.pushId,
                            "Code", FcmNotifyManager.NOTICE_TYPE_4.toString()
                        )
                    }
                } else {
                    PushNotifyTask.drainPending()
                }
            } else {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail", "Type", "New_Weather_Future", "PushID", fcmPush.pushId,
                    "Code", FcmNotifyManager.NOTICE_TYPE_8.toString()
                )
                FcmNotifyManager.deleteNewsByNoticeType(fcmPush.noticeType)
                fcmPush.screenStatus
                PushNotifyTask.drainPending()
            }
        } catch (t: Throwable) {
            PushNotifyTask.drainPending()
        }
    }

    /**
     * Builds the future-weather notification with createWeatherNotification and posts it under ID
     * 10005, the same ID sendWeatherPushNotification uses. After posting it records today's date
     * under last_future_weather_push_show_date, the key sendFutureWeatherPush compares against,
     * adds one to the show count, deletes stored pushes of this notice type and runs
     * afterPushToDo. It returns 0 on every path, whether the notification was shown, was null or
     * an exception was thrown, so the result does not tell the outcome.
     */
    suspend fun showWeatherNotification(
        weatherInfo: WeatherInfo?,
        hourlyList: List<WeatherInfo>,
        config: PushConfig,
        pushNews: FcmPush
    ): Int {
        try {
            // The config is stored before the notification is built, so it is kept even when
            // building fails; sendWeatherPushNotification stores it only after its try block
            // completes.
            MmkvHelper.putObject(config, "key_daily_paper_config")
            val context = NewsApplication.getAppContext()
            // A null weather fails here and ends in the catch below, which completes the task.
            val notification: Notification? = NotificationHelper.createWeatherNotification(
                context, weatherInfo!!, hourlyList, config, pushNews
            )
            if (notification != null) {
                FcmNotifyManager.trimNotifications()
                NotificationHelper.showNotification(
                    10005,
                    notification
                )
                val now = System.currentTimeMillis()
                // The date is written only after showNotification, so if building or posting
                // throws, the day stays unrecorded and a later future push on the same day can
                // pass the daily check.
                MmkvHelper.putString("last_future_weather_push_show_date", DateUtils.formatDate(now))
                // 更新推送管理
                val pushTaskManager = PushNotifyTask
                pushTaskManager.addShowCount(1)
                FcmNotifyManager.deleteNewsByNoticeType(pushNews.noticeType)
                // The time key last_weather_push_show_time is the same one the today path passes
                // to afterPushToDo, so both kinds share it.
                pushTaskManager.pushHelper.afterPushToDo(
                    pushNews.noticeType,
                    config,
                    "last_weather_push_show_time",
                    "New_Weather_Future",
                    10005,
                    notification,
                    ""
                )

                // The shortcut removal is launched on the IO scope and not awaited, so this method
                // can return before it finishes.
                if (pushNews.isMessageStyle) {
                    NewsCoroutines.ioScope.launch {
                        ShortcutRemoveCoroutine(notification).removeShortcut()
                    }
                }
            } else {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail", "Type", "New_Weather_Future", "PushID", pushNews.pushId,
                    "Code", FcmNotifyManager.NOTICE_TYPE_1.toString()
                )
                PushNotifyTask.drainPending()
            }
        } catch (t: Throwable) {
            PushNotifyTask.drainPending()
        }
        return 0
    }

    /**
     * Today-weather counterpart of fetchWeatherAndPush: reads local weather for the current city,
     * rejects with code 8 when it is null or has no main data, needs a config and a true
     * checkKeyguard (else code 4), then takes today's hours and hands everything to
     * sendWeatherPushNotification. Unlike fetchWeatherAndPush it makes no isWithinShowInterval
     * check. Reports use the caller's eventFun as Type, and any Throwable ends in drainPending.
     */
    suspend fun handleWeatherPush(pushNews: FcmPush, eventFun: String) {
        try {
            val weatherInfo = WeatherCache.getLocalWeather(CityLocator.getCurrentCity())
            Objects.toString(weatherInfo)
            if (weatherInfo == null ) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail", "Type", eventFun, "PushID", pushNews.pushId,
                    "Code", FcmNotifyManager.NOTICE_TYPE_8.toString()
                )
                FcmNotifyManager.deleteNewsByNoticeType(pushNews.noticeType)
                pushNews.screenStatus
                PushNotifyTask.drainPending()
                return
            }
            if (weatherInfo.main == null) {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail", "Type", eventFun, "PushID", pushNews.pushId,
                    "Code", FcmNotifyManager.NOTICE_TYPE_8.toString()
                )
                FcmNotifyManager.deleteNewsByNoticeType(pushNews.noticeType)
                pushNews.screenStatus
                PushNotifyTask.drainPending()
                return
            }
            // The task is completed before this return.
            val config = pushNews.pushConfigFromJson?: run {
                PushNotifyTask.drainPending()
                return
            }
            config.pushType = pushNews.noticeType
            val pushTaskManager = PushNotifyTask
            val isOk = (pushTaskManager.checkKeyguard(config.screenStatus))
            if (isOk) {
                val currentTime = System.currentTimeMillis()
                try {
                    MMKV.defaultMMKV().p(currentTime, "last_weather_data_fetch_time")
                } catch (e: Exception) {
                    e.toString()
                }
                // The cast requires getTodayHours to return an ArrayList; any other list type
                // throws ClassCastException, which the outer catch turns into drainPending.
                val filteredList = WeatherCache.getTodayHours(CityLocator.getCurrentCity()) as ArrayList<WeatherInfo>
                // 4.5 构建并显示通知Notification
                sendWeatherPushNotification(weatherInfo, filteredList, config, pushNews,eventFun)
            } else {
                config.screenStatus
                val manager = NewsApplication.getContext().getSystemService("keyguard") as KeyguardManager
                manager.isKeyguardSecure
                manager.isKeyguardLocked
                manager.isDeviceLocked
                manager.isDeviceSecure
                manager.isKeyguardLocked
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail", "Type", eventFun, "PushID", pushNews.pushId,
                    "Code", FcmNotifyManager.NOTICE_TYPE_4.toString()
                )
                pushNews.screenStatus
                PushNotifyTask.drainPending()
            }
        } catch (t: Throwable) {
            t.message
            PushNotifyTask.drainPending()
            pushNews.screenStatus
        }
    }

    /**
     * Posts the today-weather notification under ID 10005 and returns 0, or NOTICE_TYPE_1 when an
     * exception is thrown. A null notification reports code 1 but still returns 0 and still stores
     * the config. last_weather_push_show_date is written once before building and again after
     * posting; the first write alone makes sendTodayWeatherPush reject further today pushes with
     * code 17.
     */
    suspend fun sendWeatherPushNotification(
        weatherInfo: WeatherInfo?,
        hourlyList: ArrayList<WeatherInfo>,
        config: PushConfig,
        pushNews: FcmPush,
        eventFun: String
    ) : Int {
        try {
            // 记录推送日期
            val now = System.currentTimeMillis()
            val todayString = DateUtils.formatDate(now)
            try {
                // Written before the notification exists, so a null notification or a build error
                // still counts as today's push having been shown.
                MMKV.defaultMMKV().encode("last_weather_push_show_date", todayString)
            } catch (e: Exception) {
                e.toString()
            }
            val context =   NewsApplication.getAppContext()
            // The builder of this push is NotificationHelper.buildWeatherPushNotification (the
            // same six parameters); a null weather ends in the catch below.
            val notification = NotificationHelper.buildWeatherPushNotification(
                context, weatherInfo!!, hourlyList, config, pushNews, eventFun
            )

            if(notification != null){
                FcmNotifyManager.trimNotifications()
                NotificationHelper.showNotification(
                    10005,
                    notification
                )

                // 更新推送管理
                val pushTaskManager = PushNotifyTask
                pushTaskManager.addShowCount(1)
                val nowDateStr = DateUtils.formatDate(System.currentTimeMillis())
                try {
                    // This second write sets the same key again; as only the formatted date is
                    // stored, the two writes differ only if the day changes between them.
                    MMKV.defaultMMKV().encode("last_weather_push_show_date", nowDateStr)
                } catch (e: Exception) {
                    e.toString()
                }
                FcmNotifyManager.deleteNewsByNoticeType(pushNews.noticeType)
                pushTaskManager.pushHelper.afterPushToDo(
                    pushNews.noticeType, config, "last_weather_push_show_time",
                    eventFun, 10005, notification, ""
                )

                if (pushNews.isMessageStyle) {
                    try {
                        // The launch is wrapped in its own try, so an exception from launch itself
                        // does not reach the outer catch and does not turn the result into
                        // NOTICE_TYPE_1.
                        NewsCoroutines.ioScope.launch {
                            ShortcutRemoveCoroutine(notification).removeShortcut()
                        }
                    } catch (t: Throwable) {
                    }
                }
            } else {
                AnalyticsReporter.reportEventWithVarArgs(
                    "Sum_FcmPush_ShowFail", "Type", eventFun, "PushID", pushNews.pushId,
                    "Code", FcmNotifyManager.NOTICE_TYPE_1.toString()
                )
                PushNotifyTask.drainPending()
            }
        } catch (t: Throwable) {
            // 一秒内最多直接上报一次
            if (System.currentTimeMillis() - CrashLogger.lastReportMillis > 1000) {
                CrashLogger.lastReportMillis = System.currentTimeMillis()
                FirebaseCrashlytics.getInstance().recordException(t)
            } else {
                val delayTime = Random().nextInt(50) * 10L
                NewsCoroutines.runAfterDelay(delayTime) {
                    FirebaseCrashlytics.getInstance().recordException(t)
                }
            }
            PushNotifyTask.drainPending()
            // Only this exception path returns NOTICE_TYPE_1 and skips the config store below.
            return FcmNotifyManager.NOTICE_TYPE_1
        }
        // Reached after a posted notification or a null one, so the config is stored in both cases
        // but not after an exception.
        MmkvHelper.putObject(config, "key_daily_paper_config")
        return 0
    }
}
