/*
 * Sends install-age and home-screen analytics for MainActivity. On install day 2, 3 or 7 it
 * reports a matching user_dayN_active event to both AnalyticsReporter and EventLogger. Each report
 * is gated by an MMKV call b on a key of the same name, and afterwards r is called with true on
 * that key. It then reports Home_Show with a From value chosen from the boot_time entry and the
 * activity's launch intent. Despite its name it is a plain, non-suspending function.
 */
package app.event

import app.util2.Analytics as AnalyticsReporter
import app.util2.DateUtils
import app.util2.EventLogger
import com.telrenia.android.localnews.ui.MainActivity
import com.tencent.mmkv.MMKV

internal fun homeShowReportCoroutine(activity: MainActivity) {
    // Only days 2, 3 and 7 have branches; any other day count goes straight to the Home_Show
    // report.
    when (DateUtils.getDaysSinceInstall()) {
        2 -> {
            var day2 = false
            // If b throws, day2 keeps its false default, so the event is still sent.
            try {
                day2 = MMKV.defaultMMKV().b("user_day2_active", false)
            } catch (e: Exception) {
                e.toString()
            }
            if (!day2) {
                AnalyticsReporter.logAppsFlyerEvent("user_day2_active")
                EventLogger.log(null, "user_day2_active")
                try {
                    // r runs only after both reports have been made, and with the same key string
                    // that b checked.
                    MMKV.defaultMMKV().r("user_day2_active", true)
                } catch (e: Exception) {
                    e.toString()
                }
            }
        }
        3 -> {
            var day3 = false
            try {
                day3 = MMKV.defaultMMKV().b("user_day3_active", false)
            } catch (e: Exception) {
                e.toString()
            }
            if (!day3) {
                AnalyticsReporter.logAppsFlyerEvent("user_day3_active")
                EventLogger.log(null, "user_day3_active")
                try {
                    MMKV.defaultMMKV().r("user_day3_active", true)
                } catch (e: Exception) {
                    e.toString()
                }
            }
        }
        7 -> {
            var day7 = false
            try {
                day7 = MMKV.defaultMMKV().b("user_day7_active", false)
            } catch (e: Exception) {
                e.toString()
            }
            if (!day7) {
                AnalyticsReporter.logAppsFlyerEvent("user_day7_active")
                EventLogger.log(null, "user_day7_active")
                try {
                    MMKV.defaultMMKV().r("user_day7_active", true)
                } catch (e: Exception) {
                    e.toString()
                }
            }
        }
    }
    var newUser = 0
    try {
        // A boot_time value of exactly 1 marks a new user; if g throws, newUser stays 0 and the
        // Common source is reported.
        newUser = MMKV.defaultMMKV().g("boot_time")
    } catch (e: Exception) {
        e.toString()
    }
    if (newUser == 1) {
        val isFromNotification = MainActivity.IntentFactory.isFromPushSource(activity.intent)
        if (isFromNotification) {
            // An intent_param_from extra of 2 selects NewUserNotification. A missing extra reads
            // as -1, and a null intent makes the comparison false; both give NewUserPush.
            val fromNotification = activity.intent?.getIntExtra("intent_param_from", -1) == 2
            if (fromNotification) {
                AnalyticsReporter.reportEventWithParams("Home_Show", "From", "NewUserNotification")
            } else {
                AnalyticsReporter.reportEventWithParams("Home_Show", "From", "NewUserPush")
            }
        } else {
            AnalyticsReporter.reportEventWithParams("Home_Show", "From", "NewUserGuid")
        }
    } else {
        AnalyticsReporter.reportEventWithParams("Home_Show", "From", "Common")
    }
}
