/*
 * Handles taps on notifications and forwards them to the real screen. Each tap is checked against
 * a timestamp kept in MMKV, and taps that come too soon after the last one are ignored. For an
 * accepted tap, the PushClickParameter parcel is unpacked into flat extras, the notification is
 * cancelled and the click is reported through PushClickTracker. The extras are then sent on to
 * MainActivity or SplashActivity. onCreate and onNewIntent share one path, because onCreate only
 * hands its launch intent to onNewIntent. The forward runs in a lifecycleScope coroutine: it
 * starts the target after 500 ms and finishes this screen 500 ms later, with transitions
 * suppressed both times.
 */
package com.telrenia.android.localnews.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.PushClickParameter
import com.telrenia.android.localnews.network.event.CoreBusinessEvent
import com.telrenia.android.localnews.network.event.CoustomNewsPushEvent
import com.telrenia.android.localnews.network.event.MediaNewsEvent
import com.telrenia.android.localnews.network.event.NewsletterEvent
import com.telrenia.android.localnews.ui.splash.SplashActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.fcm.NoticeTypeMapper
import app.push.NotificationHelper
import news.repository.DbNewsRepository
import app.settings.FirstLaunchStore
import app.event.ActivityTransitions.overrideTransitionNone
import app.util2.Analytics as AnalyticsReporter
import app.util2.NewsCoroutines
import java.util.Objects

/**
 * The activity keeps no fields of its own; what it remembers between taps is kept in MMKV under
 * the keys used in onNewIntent, so the debounce works across separate instances of this activity.
 */
class NotifySplashActivity : BaseActivity() {

    companion object {
        const val DEFAULT_ZERO = 0
    }

    /**
     * Holds no state; handlePushClick runs two independent matches in order, first on noticeType
     * for media-news clicks and then on from for the general click reports, so one click can hit
     * both.
     */
    object PushClickTracker {

        // 上报推送点击相关事件
        fun handlePushClick(param: PushClickParameter) {

            param.from
            val pushId = param.pushId
            val eventFun = param.eventFun
            val defaultNoticeId = DEFAULT_ZERO
            val action = param.action
            val noticeType = param.noticeType
            // Maps the numeric action to the label passed as the third argument to
            // CoreBusinessEvent.onClickEvent; for example, action 2 gives "comment", and any value
            // below 0 or above 6 gives "replace".
            val pushActionRes = when (param.action) {
                0 -> "news"
                1, 2 -> "comment"
                3 -> "like"
                4 -> "bookmark"
                5 -> "share"
                6 -> "not_interested"
                else -> "replace"
            }
            LocalNewsActivityLifecycle.isForeground
            val contentId = param.from
            val eventDesc = param.eventFun
            val from = param.from
            val pushType = param.noticeType
            val originNoticeType = param.originNoticeType
            val id = param.newsId
            val objType = param.resId
            val fromFCM = param.fromFcm

            // The strings "15", "16" and "17" all report the same media click with the full
            // parameter; any other noticeType, null included, reports nothing here.
            when (pushType) {
                "15" -> {
                    MediaNewsEvent.onMediaNewsCLickEvent(
                        "click", param
                    )
                }

                "16" -> {
                    MediaNewsEvent.onMediaNewsCLickEvent(
                        "click", param
                    )
                }

                "17" -> {
                    MediaNewsEvent.onMediaNewsCLickEvent(
                        "click", param
                    )

                }

                else -> {

                }
            }
            // The codes 100016, 20, 12, 14, 21, 24 and 15 are matched here first, and every other
            // value drops to the nested match below.
            when (from) {
                100016 -> {
                    AnalyticsReporter.reportEventWithArgs("Sum_Push_Click")
                    CoreBusinessEvent.onClickEvent(eventDesc)
                }

                20 -> {
                    AnalyticsReporter.reportEventWithArgs("Sum_Push_Click")

                    CoreBusinessEvent.onClickEvent(eventDesc, noticeType, pushActionRes)
                    // The not-interested click is reported only if the news id is found in the
                    // local database; the lookup runs in a coroutine, so handlePushClick returns
                    // before it finishes.
                    NewsCoroutines.mainScope.launch {
                        val bean = DbNewsRepository.getNewsByNewsId(id)
                        if (bean != null) {
                            // fromFcm picks between the FCM case and the local case of the event;
                            // branches 12, 14, 3 and 4 make the same choice.
                            val pushEventCase =
                                if (fromFCM) "normal_push2" else "local_push2"
                            NewsletterEvent.onClickNotInterestedEvent(
                                id, objType, pushEventCase
                            )
                        }
                    }
                }

                12 -> {
                    val pushEventCase =
                        if (fromFCM) "normal_push2" else "local_push2"
                    NewsletterEvent.onClickEvent(id, objType, pushEventCase)
                    CoustomNewsPushEvent.onPushEvent("click", id.toString())
                    AnalyticsReporter.reportEventWithArgs("Sum_Push_Click")
                    CoreBusinessEvent.onClickEvent(eventDesc, noticeType, pushActionRes)
                }

                14 -> {
                    val pushEventCase =
                        if (fromFCM) "normal_push2" else "local_push2"
                    NewsletterEvent.onClickEvent(id, objType, pushEventCase)
                    // The custom-push event is sent here only for the News_coustom event name,
                    // while branch 12 sends it every time.
                    if (eventDesc == "News_coustom") {
                        CoustomNewsPushEvent.onPushEvent("click", id.toString())
                    }
                    AnalyticsReporter.reportEventWithArgs("Sum_Push_Click")
                    CoreBusinessEvent.onClickEvent(eventDesc, noticeType, pushActionRes)
                }

                21 -> {
                    NotificationHelper.cancelNotification(10007)
                    AnalyticsReporter.reportEventWithArgs("Sum_Push_Click")
                    CoreBusinessEvent.onClickEvent(eventDesc, noticeType)
                }

                24 -> {
                    NotificationHelper.cancelNotification(10008)
                    AnalyticsReporter.reportEventWithArgs("Sum_Push_Click")
                    CoreBusinessEvent.onClickEvent(eventDesc, noticeType)
                }

                15 -> {
                    // This branch uses a fixed retention case and ignores fromFcm.
                    NewsletterEvent.onClickEvent(id, objType, "local_retain_push2")
                    AnalyticsReporter.reportEventWithArgs("Sum_Push_Click")
                    CoreBusinessEvent.onClickEvent(eventDesc, noticeType, pushActionRes)
                }

                else -> {
                    // Matches the same value again and is reached only for codes not listed above.
                    when (from) {
                        2 -> {
                            NewsletterEvent.onClickEvent(
                                id, objType, "resident_push2"
                            )
                            // Resident notifications report a notification-bar click instead of
                            // Sum_Push_Click.
                            AnalyticsReporter.reportNotificationBarClick("NEWS")
                        }

                        5, 6 -> {
                            AnalyticsReporter.reportEventWithArgs("Sum_Push_Click")
                            // TextUtils.isEmpty treats null as empty, so the inner null check only
                            // narrows the type; when an original notice type is present, its
                            // mapped name and the type itself take the place of eventDesc and
                            // noticeType in the report.
                            if (!TextUtils.isEmpty(originNoticeType)) {
                                if (originNoticeType != null) {
                                    CoreBusinessEvent.onClickEvent(
                                        NoticeTypeMapper.mapToName(
                                            originNoticeType
                                        ), originNoticeType
                                    )
                                }
                            } else {
                                CoreBusinessEvent.onClickEvent(eventDesc, noticeType)
                            }
                        }

                        7 -> {
                            NotificationHelper.cancelNotification(10007)
                            AnalyticsReporter.reportEventWithArgs("Sum_Push_Click")
                            CoreBusinessEvent.onClickEvent(eventDesc, noticeType)
                        }

                        3, 4 -> {
                            val pushEventCase =
                                if (fromFCM) "normal_push2" else "local_push2"
                            NewsletterEvent.onClickEvent(id, objType, pushEventCase)
                            AnalyticsReporter.reportEventWithArgs("Sum_Push_Click")
                            CoreBusinessEvent.onClickEvent(eventDesc, noticeType, pushActionRes)
                        }

                        17 -> {
                            AnalyticsReporter.reportNotificationBarClick("Weather")
                        }

                        // Follows the same reporting rule as codes 5 and 6.
                        30, 31, 32, 33, 34, 35, 36, 38, 39, 40 -> {
                            AnalyticsReporter.reportEventWithArgs("Sum_Push_Click")
                            if (!TextUtils.isEmpty(originNoticeType)) {
                                if (originNoticeType != null) {
                                    CoreBusinessEvent.onClickEvent(
                                        NoticeTypeMapper.mapToName(
                                            originNoticeType
                                        ), originNoticeType
                                    )
                                }
                            } else {
                                CoreBusinessEvent.onClickEvent(eventDesc, noticeType)
                            }
                        }

                        else -> {

                        }
                    }
                }
            }
            // Any Exception from the storage call is caught and dropped, so it does not reach
            // onNewIntent.
            try {
                val mmkv = MMKV.l()
                mmkv.o(-2, "intent_key_ac_push_id")
            } catch (e: Exception) {
                e.toString()
            }
        }

    }

    //主Activity启动前Splash页
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash2)
        // Sends the launch intent through onNewIntent, which makes intent === this.intent true
        // there, so a first launch that gets debounced finishes this activity.
        onNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // --- 记录本次推送点击 ---
        try {
            // The click marker is written before the debounce check, so it is set even for taps
            // that are then ignored.
            val mmkv = MMKV.l()
            // 我们用一个独特的 key 来标记这次点击
            mmkv.r("mmkv_push_click_done", true)
        } catch (e: Exception) {
            e.toString()
        }

        // --- 防抖检查 ---
        val pushActionTimeMmkvKey = "mmkv_push_action_time"
        // If the read throws, lastPushTime stays 0, so the elapsed time is large and the tap
        // passes.
        var lastPushTime: Long = 0
        try {
            val mmkv = MMKV.l()
            // 从磁盘读取上次点击的时间戳
            lastPushTime = mmkv.i(pushActionTimeMmkvKey)
        } catch (e: Exception) {
            e.toString()
        }

        // Example: a stored stamp of 10,000 and a current time of 11,200 give 1,200 ms, so the tap
        // is dropped and the stamp becomes 11,200; a tap at 12,800 is then 1,600 ms later and goes
        // through. Each dropped tap moves the stamp, so taps that keep coming less than 1,500 ms
        // apart keep being dropped.
        val now = System.currentTimeMillis()
        now - lastPushTime

        // 如果距离上次点击不到 1500 毫秒，则将本次点击视为无效
        if (System.currentTimeMillis() - lastPushTime < 1500) {

            // 更新时间戳，为下一次可能的点击重置计时器
            val currentTime = System.currentTimeMillis()
            try {
                val mmkv = MMKV.l()
                // 向磁盘写入新的时间戳
                mmkv.p(currentTime, pushActionTimeMmkvKey)
            } catch (e: Exception) {
                e.toString()
            }

            // Only a rejected launch intent finishes the activity; a rejected tap delivered to a
            // running instance just returns, leaving that instance and its pending forward in
            // place.
            if (intent === this.intent) {
                finish()
            }
            return
        }

        // --- 防抖通过 ---
        val currentTimeForWrite = System.currentTimeMillis()
        try {
            val mmkv = MMKV.l()
            // Accepted taps also refresh the stamp, so the window is measured from the last tap of
            // either kind.
            mmkv.p(currentTimeForWrite, pushActionTimeMmkvKey)
        } catch (e: Exception) {
            e.toString()
        }

        // 1. 决定最终要启动的 Activity
        FirstLaunchStore.isFirstInteractBooted()
        NewsApplication.isInitialized

        // MainActivity is chosen only when both the first-interaction flag and
        // NewsApplication.hasLaunchedOnce are true; otherwise the full SplashActivity runs.
        val finalTargetClass =
            if (FirstLaunchStore.isFirstInteractBooted() && NewsApplication.hasLaunchedOnce) {
                MainActivity::class.java
            } else {
                SplashActivity::class.java
            }

        val targetIntent = Intent(this, finalTargetClass)
        val clazz = finalTargetClass.toString()

        val extras = intent?.extras
        if (extras != null) {
            val clickParams =
                try {
                    // The typed getParcelable is present only from API 33 on; older runtimes throw
                    // NoSuchMethodError, and the untyped form is used instead.
                    extras.getParcelable("intent_param_click", PushClickParameter::class.java)
                } catch (e: NoSuchMethodError) {
                    extras.getParcelable<PushClickParameter>("intent_param_click")
                }
            if (clickParams != null) {
                val noticeType = clickParams.noticeType
                // Flattens the parcel into separate keys, overwriting any values the bundle
                // already holds under those names.
                extras.putInt("intent_param_from", clickParams.from)
                extras.putInt("intent_key_push_action", clickParams.action)
                extras.putInt("intent_key_notice_id", clickParams.noticeId)
                extras.putInt("intent_param_news_obj_type", clickParams.objType)
                extras.putInt("intent_param_res_id", clickParams.resId)
                extras.putLong("intent_param_news", clickParams.autoId)
                extras.putString("intent_key_push_id", clickParams.pushId)
                extras.putString("intent_key_notice_type", noticeType)
                extras.putString("jump_page", clickParams.jumpPape)
                extras.putLong("intent_param_news_id", clickParams.newsId)
                extras.putBoolean("intent_param_from_fcm_push", clickParams.fromFcm)
                LocalNewsActivityLifecycle.isForeground
                LocalNewsActivityLifecycle.pendingPushTime = clickParams.newsId
                clickParams.from
                clickParams.pushId
                clickParams.action
                clickParams.jumpPape
                clickParams.noticeType
                clickParams.noticeId
                clickParams.newsId
                clickParams.resId
                clickParams.eventFun
                val noticeId = clickParams.noticeId
                // Removes the tapped notification by the id carried in the parcel before the click
                // is reported.
                NotificationHelper.cancelNotification(noticeId)
                PushClickTracker.handlePushClick(clickParams)
            }
            // Copied even when there is no click parcel, so any other extras the notification
            // carried still reach the target.
            targetIntent.putExtras(extras)
            LocalNewsActivityLifecycle.isForeground
        }
        intent?.action?.let {
            // Keeps the incoming action, so the target sees the same intent action.
            targetIntent.action = it
        }
        // lifecycleScope is cancelled when this activity is destroyed, so if that happens during
        // either delay, the remaining steps of this coroutine do not run.
        lifecycleScope.launch {
            // 2. 在子 Activity 启动前，先通过协程安排好后续所有操作
            delay(500) // 0.5 秒后

            startActivity(targetIntent)
            try {
                // API 34 and later use the helper, and older versions use the deprecated call; a
                // Throwable is caught so that a failing transition override does not stop the
                // steps that follow.
                if (Build.VERSION.SDK_INT >= 34) {
                    overrideTransitionNone(this@NotifySplashActivity)
                } else {
                    @Suppress("DEPRECATION")
                    overridePendingTransition(0, 0)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // 3. 再延迟 0.5 秒后，finish 当前 Activity
          delay(500) // 整个过程总共延迟 0.5 + 0.5 = 1 秒
            // 切换到主线程来安全地操作 finish
           withContext(Dispatchers.Main) {
               Objects.toString(this)
               // Finishing comes 500 ms after startActivity, and the override below removes this
               // screen's closing animation.
               finish()

               try {
                   if (Build.VERSION.SDK_INT >= 34) {
                       overrideTransitionNone(this@NotifySplashActivity)
                   } else {
                       @Suppress("DEPRECATION")
                       overridePendingTransition(0, 0)
                   }
               } catch (e: Throwable) {
                   e.printStackTrace()
               }
           }
        }
    }

}
