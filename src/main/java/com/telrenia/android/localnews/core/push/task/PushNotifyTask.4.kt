package com.telrenia.android.localnews.core.push.task

import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Context
import bp.a0_2
import callback.NewsBitmapCallback
import callback.PushBitmapCallback
import app.mmkv.NewsCategoryRepository
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.PushNews
import com.tencent.mmkv.MMKV
import app.fcm.FcmNotifyManager
import app.store.ForceUpdateHelper
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import logging.NewsLogger
import app.push.NotificationHelper
import app.push2.PushDataManager
import app.push3.PushBitmapCallback2
import app.push3.PushTaskCallback
import news.repository.DbNewsRepository
import app.util2.AnalyticsReporter
import app.util2.DateUtils
import app.push.weather.WeatherPushSender

/**
 * Holds the busy flags, the id queue and the counter that the static dispatch helpers in the
 * companion read and change through the task they are given.
 */
class PushNotifyTask {
    object PushDispatcherHolder {

        @JvmStatic
        fun getInstance(): PushNotifyTask = INSTANCE
    }

    var busy = false
    var dailyPaperBusy = false
    var pushShowing = false
    var pushChecking = false

    val pushStore = NewsCategoryRepository()
    val pushSettings = DbNewsRepository
    val channel = PushDataManager
    /**
     * The capacity is fixed at 100: once full, offer returns false and put blocks until an id is
     * taken.
     */
    val pendingIds = LinkedBlockingQueue<Int>(100)
    val counter = AtomicInteger(0)


    companion object {

        // True when the push was sent on another day than today.
        @JvmStatic
        fun isDifferentDay(task: PushNotifyTask, push: FcmPush): Boolean {
            // Compares the formatted strings of both timestamps rather than their millisecond gap,
            // so what counts as another day follows the granularity of DateUtils.formatDate.
            val now = System.currentTimeMillis()
            val lastTime = push.timestamp

            val nowDate = DateUtils.formatDate(now)
            val lastDate = DateUtils.formatDate(lastTime)
            push.screenStatus
            val isPass = (nowDate != lastDate)
            return isPass
        }

        // Shows the queued pushes one by one, each by the sender for its notice type.
        @JvmStatic
        suspend fun dispatchPushes(task: PushNotifyTask, infos: ArrayList<FcmPush>, isActive: Int) {
            val app = NewsApplication.getApplication()
            val mNotificationManagerCompat =
                app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Pushes are shown only if system notifications are enabled and the stored permission
            // flag is true.
            var canSendPush: Boolean
            if (mNotificationManagerCompat.areNotificationsEnabled()) {
                // Any failure reading the flag counts as not accepted, so the batch is dropped.
                canSendPush = try {
                    MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                } catch (e: Exception) {
                    e.toString()
                    false
                }
            } else {
                canSendPush = false
            }
            // Clears busy before leaving so a later batch is not held back by this one.
            if (!canSendPush) {
                task.busy = false
                return
            }
            if (ForceUpdateHelper.launchForceUpdate(NewsApplication.getApplication())) {
                return
            }

            // With nothing to show, the pending queue is drained instead.
            if (infos.isEmpty()) {
                drainPending(task)
                return
            }
            // Pushes are handled in list order, and each is routed by its noticeType string.
            for (value in infos) {
                val type = getChannelName(value.group, value.noticeType)
                // Leaves the whole method, not just this item: the rest of the batch is dropped
                // while the app is in the foreground. The show-fail event carries NOTICE_TYPE_5 as
                // its code.
                if (LocalNewsActivityLifecycle.isForeground) {
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Sum_FcmPush_ShowFail",
                        "Type",
                        type,
                        "PushID",
                        value.pushId,
                        "Code",
                        FcmNotifyManager.NOTICE_TYPE_5.toString()
                    )
                    task.busy = false
                    return
                }

                // An unlisted noticeType falls to the empty else branch and the loop moves on to
                // the next push.
                when (value.noticeType) {
                    "33" -> {
                        value.pushId
                        postUserBlockedPush(value)
                    }
                    "41" -> {
                        // Within "41", mixNewsArgument picks the route; any value other than "1",
                        // "2" or "3" shows nothing.
                        if (value.mixNewsArgument == "1") {
                            task.dispatchPush(value, isActive, "News")
                        } else if (value.mixNewsArgument == "2") {
                            value.pushId
                            task.sendPushWithType(
                                value, BackgroundWorker.NoticeLabels.getNoticeLabel(value)
                            )
                        } else if (value.mixNewsArgument == "3") {
                            value.pushId
                            task.sendEarthquakePush(value)

                        }
                    }
                    "15",
                    "16",
                    "17",
                    "3",
                    "9",
                    "10",
                    "12" -> {
                        task.dispatchPush(value, isActive, "News")

                    }

                    "4" -> {
                        value.pushId
                        task.showInteractivePush(value)
                    }
                    "39" -> {
                        value.pushId
                        val config = value.getPushConfigFromJson()
                        if (config != null) {
                            // The config is tagged with the push's noticeType before the bitmap
                            // callback takes it over. Without a config nothing is shown.
                            config.pushType = (value.noticeType)
                            NotificationHelper.getAvatarBitmap(
                                value.imgUrl,
                                PushBitmapCallback(
                                    3,
                                    value,
                                    PushBitmapCallback2(task, value, "Post", config)
                                )
                            )
                        }


                    }
                    "5" -> {
                        value.pushId
                        value.noticeType
                        var pushNewsList: ArrayList<PushNews>? = null

                        // The list is built only when the JSON news list is non-empty. Otherwise
                        // pushNewsList stays null and the whole block is skipped without draining
                        // the queue.
                        if (!value.getNewsListFromJson().isNullOrEmpty()) {
                            value.newsList
                            pushNewsList = buildNewsFromPush(value)
                        }

                        pushNewsList?.let {
                            if (it.isEmpty()) {
                                return@let
                            }
                            it.size
                            val data = value.getPushConfigFromJson()
                            // A missing config skips the push without draining the queue.
                            if (data == null) {
                                return@let
                            }
                            data.pushType = (value.noticeType)
                            // Showing depends on the screen state required by the push. If the
                            // check fails, a show-fail event with code NOTICE_TYPE_4 is reported
                            // and the pending queue is drained.
                            val isKeyguardPass = checkKeyguard(value.screenStatus)
                            data.toString()
                            if (isKeyguardPass) {
                                // The boolean is true for this daily paper and false for the "6"
                                // top-news one.
                                task.showDailyPaperPush(
                                    it, data,
                                    true, value, "New_MorningPaper"
                                )
                            } else {
                                AnalyticsReporter.reportEventWithVarArgs(
                                    "Sum_FcmPush_ShowFail",
                                    "Type",
                                    "New_MorningPaper",
                                    "PushID",
                                    value.pushId,
                                    "Code",
                                    FcmNotifyManager.NOTICE_TYPE_4.toString()
                                )

                                drainPending(task)
                                data.screenStatus.toString()
                                val context = NewsApplication.getApplication()
                                val keyguardManager =
                                    context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

                                keyguardManager.isKeyguardSecure.toString()
                                keyguardManager.isKeyguardLocked.toString()
                                keyguardManager.isDeviceLocked.toString()
                                keyguardManager.isDeviceSecure.toString()
                                keyguardManager.isKeyguardLocked.toString()
                                data.useAc.toString()


                            }
                        }


                    }
                    "6" -> {
                        value.pushId
                        val pushConfig = value.getPushConfigFromJson()
                        if (pushConfig != null) {
                            val newsList = buildNewsFromPush(value)
                            // An empty built list drains the pending queue. A missing config does
                            // not.
                            if (!newsList.isEmpty()) {
                                newsList.size
                                val isKeyguardPass = checkKeyguard(value.screenStatus)
                                if (isKeyguardPass) {
                                    task.showDailyPaperPush(
                                        newsList, pushConfig,
                                        false, value, "New_Topnews"
                                    )
                                } else {
                                    AnalyticsReporter.reportEventWithVarArgs(
                                        "Sum_FcmPush_ShowFail",
                                        "Type",
                                        "New_Topnews",
                                        "PushID",
                                        value.pushId,
                                        "Code",
                                        FcmNotifyManager.NOTICE_TYPE_4.toString()
                                    )
                                    pushConfig.screenStatus.toString()
                                    val context = NewsApplication.getApplication()
                                    val km =
                                        context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

                                    km.isKeyguardSecure.toString()
                                    km.isKeyguardLocked.toString()
                                    km.isDeviceLocked.toString()
                                    km.isDeviceSecure.toString()
                                    km.isKeyguardLocked.toString()
                                    pushConfig.useAc.toString()

                                    drainPending(task)
                                }
                            } else {
                                drainPending(task)
                            }
                        }

                    }
                    "7" -> {
                        value.pushId
                        val config = value.getPushConfigFromJson()
                        if (config != null) {
                            // The push is shown only when it carries a config.
                            task.showPush(value, config)
                        }

                    }
                    "22" -> {
                        value.pushId
                        task.handleCrimeReport(value, "New_CrimeMap")
                    }
                    "25" -> {
                        value.pushId
                        val jsonNews = value.getNewsListFromJson()
                        var news: PushNews? = null
                        // news stays null when the JSON list is absent, and the callback still
                        // receives it.
                        if (jsonNews != null)
                            news = a0_2.F(jsonNews)
                        value.content
                        NewsLogger.logNews(news)

                        val config = value.getPushConfigFromJson()
                        if (config != null) {
                            config.pushType = (value.noticeType)
                            val pushBitmapCallback =
                                PushTaskCallback(task, value, news, config)
                            // A null news, or one without an image, requests the bitmap with an
                            // empty URL.
                            val imgUrl: String = news?.imgUrl ?: ""
                            NotificationHelper.getAvatarBitmap(
                                imgUrl,
                                NewsBitmapCallback(2, news, pushBitmapCallback)
                            )
                        }
                    }
                    "26" -> {
                        value.pushId
                        task.showFcmPush(value, "New_BadWeather_Local")
                    }
                    "30" -> {
                        value.pushId
                        WeatherPushSender.handleWeatherPush(value, "Weather_Today")
                    }
                    "31" -> {
                        value.pushId
                        WeatherPushSender.fetchWeatherAndPush(value)
                    }
                    "27" -> {
                        value.pushId
                        task.sendPushWithType(
                            value, BackgroundWorker.NoticeLabels.getNoticeLabel(value)
                        )

                    }
                    "28" -> {
                        value.pushId
                        task.sendEarthquakePush(value)
                    }
                    "29" -> {
                        value.pushId
                        value.title
                        value.content
                        val config = value.getPushConfigFromJson()
                        if (config != null) {
                            config.pushType = (value.noticeType)
                            // Uses the same screen-state gate as the daily papers. On failure, the
                            // show-fail event uses the "Lottery" type with code NOTICE_TYPE_4.
                            val isKeyguardPass = checkKeyguard(value.screenStatus)
                            if (isKeyguardPass) {
                                task.sendLotteryPush(
                                    value.getLotteryListFromJson(),
                                    config, value.pushId, value.noticeType,
                                    "Lottery"
                                )
                            } else {
                                AnalyticsReporter.reportEventWithVarArgs(
                                    "Sum_FcmPush_ShowFail",
                                    "Type",
                                    "Lottery",
                                    "PushID",
                                    value.pushId,
                                    "Code",
                                    FcmNotifyManager.NOTICE_TYPE_4.toString()
                                )

                                drainPending(task)
                                config.screenStatus.toString()
                                val context = NewsApplication.getApplication()
                                val keyguardManager =
                                    context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

                                keyguardManager.isKeyguardSecure.toString()
                                keyguardManager.isKeyguardLocked.toString()
                                keyguardManager.isDeviceLocked.toString()
                                keyguardManager.isDeviceSecure.toString()
                                keyguardManager.isKeyguardLocked.toString()
                                config.useAc.toString()


                            }
                        }
                    }
                    else -> {
                    }

                }
                // Each branch only starts its sender, and the loop moves straight on to the next
                // push.
                continue
            }
        }

    }

}
