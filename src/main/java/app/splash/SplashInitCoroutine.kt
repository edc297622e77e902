/*
 * Runs the splash screen's startup work as a suspend extension on BaseSplashActivity. It loads
 * templates, replays a saved deep link event, starts analysis and id fetching when the stored
 * first-boot flag is unset, then dispatches config and analytics events. The launch source is
 * worked out twice from bootTimeRef and the activity's intent: once for logStartSource and once
 * for setSourceTag. It also updates review-prompt flags stored through MmkvHelper. All steps run
 * in order on the caller's coroutine, and the only suspension is a 1500 ms delay when no user is
 * loaded.
 */
package app.splash

import ads.id.AdIdManager
import ads.ContextHelper
import com.telrenia.analysis.AnalysisInitializer
import com.telrenia.analysis.AnalysisManager
import com.telrenia.analysis.StartupCallback
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.core.eventbus.LoadDeepLink
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV
import json.JsonHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import observer.AnalyticsObserver
import observer.ConfigObserver
import app.push2.PushDataManager
import app.ads2.TemplateLoader
import app.api.UserManager
import app.util2.Analytics as AnalyticsReporter
import app.util2.DateUtils
import app.util2.MmkvHelper
import app.video.VideoTemplateLoader

internal suspend fun BaseSplashActivity.splashInitCoroutine(bootTimeRef: Ref.IntRef) {
    TemplateLoader.loadTemplate()

    // Replay a deep link event stored as JSON, if any
    val loadDeepLink: LoadDeepLink? = try {
        // A failed read, including a missing default MMKV instance, falls back to an empty string.
        // Any exception from the parser leaves loadDeepLink null, and the replay is then skipped.
        val json = try {
            MMKV.defaultMMKV()!!.decodeString("deeplink_event_key") ?: ""
        } catch (e: Exception) {
            ""
        }
        JsonHelper.parser().fromJson(json, LoadDeepLink::class.java)
    } catch (e: Exception) {
        null
    }
    if (loadDeepLink != null) {
        AnalyticsReporter.onLoadDeepLink(loadDeepLink)
    }

    VideoTemplateLoader.loadTemplate()

    // Runs only on the first interactive boot
    val needInit = !AnalyticsReporter.pendingFlag && !try {
        MMKV.defaultMMKV()!!.decodeBool("first_interact_booted", false)
    } catch (e: Exception) {
        false
    }
    if (needInit) {
        AnalyticsReporter.pendingFlag = true

        try {
            MMKV.defaultMMKV()!!.encode("first_interact_booted", true)
        } catch (e: Exception) {
            // ignored
        }

        AnalysisManager.isInitialized = false
        val context = ContextHelper.getAppContext(this)
        if (AnalysisManager.isInitialized) {
            AdIdManager.fetchIds(context, null)
        } else {
            AnalysisInitializer.initialize(this)
            AdIdManager.fetchIds(context, StartupCallback(AnalysisManager, 0))
        }
    }

    // The day's config fetch and the push start (StartupTask kind 1) run on each launch, once the
    // ids are read.
    AdIdManager.fetchIds(ContextHelper.getAppContext(this), StartupTask(PushNotifyTask, 1))

    val user = UserManager.user
    // With no user loaded yet, this waits 1500 ms before the event dispatches and the source
    // logging that follow.
    if (user == null) {
        delay(1500)
    }

    NewsApplication.getApplication()

    AnalysisManager.dispatchEvent(ConfigObserver.create())
    AnalysisManager.dispatchEvent(AnalyticsObserver())

    // Record where this launch came from
    val eventSource: String = if (bootTimeRef.element == 1) {
        if (MainActivity.IntentFactory.isFromPushSource(intent)) {
            if (intent?.getIntExtra("intent_param_from", -1) == 2) "NewUserNotification" else "NewUserPush"
        } else "NewUserGuid"
    } else {
        when (intent?.getIntExtra("intent_param_from", -1)) {
            -1 -> if (intent != null) {
                // 0x100000: Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
                if ((intent.flags and 0x100000) == 0) "Common,History=0" else "Common,History=1"
            } else "Common"
            2 -> "NotificationBar"
            3, 7, 21, 5, 6, 1, 100016, 29, 12, 14, 16, 15, 17, 18, 19, 20, 22, 26, 24, 4,
            30, 31, 32, 33, 34, 36, 35 -> "Push"
            13 -> "DeskShortCut"
            100017, 100018, 100022, 100023 -> "Widget"
            else -> "Others"
        }
    }
    logStartSource(eventSource)

    val gradeReview = MmkvHelper.getBooleanOrDefault("grade_review_supplement", false)
    // When both grade flags are true, the review guide is switched off. Otherwise a stored
    // boot_time of 2 or more switches it on, and this branch never switches it off.
    if (MmkvHelper.getBoolean("grade_view") && gradeReview) {
        MmkvHelper.putBoolean("show_guide_review", false)
    } else {
        MmkvHelper.getInt("boot_time")
        if (MmkvHelper.getInt("boot_time") >= 2) {
            MmkvHelper.putBoolean("show_guide_review", true)
        }
        if (!MmkvHelper.getBooleanOrDefault("grade_done", false)) {
            val time = MmkvHelper.getLongOrDefault("grade_review_dismiss_time", 0)
            if (DateUtils.formatDate(time) != DateUtils.formatDate(System.currentTimeMillis())) {
                val dismissTime = MmkvHelper.getLongOrDefault("grade_review_dismiss_time", 0)
                DateUtils.formatIsoDateTime(dismissTime)
                if (dismissTime != 0L) {
                    DateUtils.getDaysSince(dismissTime)
                }
            }
        }
    }
    // This is a separate classification for setSourceTag. The three shortcut actions take
    // priority, then intent_param_from 2 gives "NotificationBar". Any other launch keeps "Push"
    // only when the intent has a server push type or a push source; otherwise it maps 13 to
    // "DeskShortCut", the widget codes to "Widget", and everything else to "Others".
    val sourceFrom = intent?.getIntExtra("intent_param_from", -1)
    val action = intent?.action ?: ""
    var result = "Push"
    if (action == "com.telrenia.localnews.en.intent.shorts") {
        result = "LongIcon_video"
    } else if (action == "com.telrenia.localnews.en.intent.local") {
        result = "LongIcon_local"
    } else if (action == "com.telrenia.localnews.en.intent.foryou") {
        result = "LongIcon_foryou"
    } else if (sourceFrom != 2) {
        if (!MainActivity.IntentFactory.hasServerPushType(intent) && !MainActivity.IntentFactory.isFromPushSource(intent)) {
            result = when (sourceFrom) {
                13 -> "DeskShortCut"
                100017, 100018, 100022, 100023 -> "Widget"
                else -> "Others"
            }
        }
    } else {
        result = "NotificationBar"
    }
    setSourceTag(result)

    // This runs last, after the source tag has been set.
    PushDataManager.pullPushData(null)
}
