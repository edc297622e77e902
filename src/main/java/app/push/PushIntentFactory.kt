/*
 * Builds the PendingIntents attached to push and local notifications, so that a tap opens the app
 * with the data it needs to route and report the click. Most builders start the notify splash
 * activity with a PushClickParameter stored under "intent_param_click"; others take their Intent
 * from MainActivity.IntentFactory; two build broadcasts instead. Request codes are either fixed
 * constants near 30000 or sums of codes and ids. Every PendingIntent uses FLAG_UPDATE_CURRENT, so
 * a new request with the same code and an equal Intent replaces the earlier extras. FLAG_IMMUTABLE
 * is added on Android 12 and later, which requires an explicit mutability flag. Each
 * getActivity/getBroadcast call is wrapped in a try that prints the error and yields null, so
 * callers must handle a null result.
 */
package app.push

import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.push.receiver.ShortcutPushDeleteReceiver
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushClickParameter
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.NotifySplashActivity as SplashActivity

object PushIntentFactory {
    /**
     * Picks noticeType from the comment count: fewer than 10 comments gives 1, and 10 or more
     * gives 2. For example, 9 comments gives 1 and 10 gives 2.
     */
    fun getNewsPendingIntent(context: Context, requestCode: Int, noticeCode: Int, news: News, pushEvent: String): PendingIntent? {
        val noticeType = if (news.commentCount < 10) 1 else 2
        // The arguments are passed by position. The caller's requestCode lands in the `type`
        // parameter, and noticeCode lands in `requestCode`, which is the value the click type is
        // chosen from.
        return getNewsTypePendingIntent(context, requestCode, noticeCode, noticeType, news, pushEvent)
    }

    fun getFcmPendingIntent(context: Context, noticeCode: Int, fcmPush: FcmPush, pushEvent: String): PendingIntent? {
        val noticeType = if (fcmPush.commentCount < 10) 1 else 2
        // noticeCode is passed as the `type` parameter of getFcmNoticePendingIntent, so it both
        // selects the click type and seeds the request code.
        return getFcmNoticePendingIntent(context, noticeCode, noticeType, fcmPush, pushEvent)
    }

    /**
     * Opens MainActivity through createFcmPushIntent, with noticeType passed as fromType and the
     * caller's requestCode used unchanged. The Application parameter means only an application
     * context is accepted here.
     */
    fun getFcmClickPendingIntent(context: Application, requestCode: Int, pushEvent: String, noticeType: Int, fcmPush: FcmPush, useTime: String?): PendingIntent? {
        var intent: PendingIntent? = null
        try {
            val mainActivity = MainActivity.isFromPush
            intent = PendingIntent.getActivity(context, requestCode, MainActivity.IntentFactory.createFcmPushIntent(11, pushEvent, fcmPush, useTime, fromType = noticeType), PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return intent
    }

    fun getExtraDataPendingIntent(context: Context, noticeType: Int, pushEvent: String, pushType: String, pushId: String, pushDataMap: Map<*, *>): PendingIntent? {
        var intent: PendingIntent? = null
        try {
            // Only pushId and noticeType are set on this FcmPush; every other field keeps its
            // default value.
            val fcmPush = FcmPush()
            fcmPush.pushId = pushId
            fcmPush.noticeType = pushType
            val mainActivity = MainActivity.isFromPush
            // The map cast is unchecked, so the map must already hold String keys and values.
            // Because the request code is the fixed 30041, each new call replaces the extras of
            // the previous PendingIntent for an equal Intent.
            intent = PendingIntent.getActivity(context, 30041, MainActivity.IntentFactory.createFcmPushIntent(36, pushEvent, fcmPush, null, pushDataMap as Map<String, String>, noticeType), PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return intent
    }

    /**
     * Returns null when news is null, with no Intent built. Otherwise clickType is 21 when
     * isFromNews is true and 7 when it is false.
     */
    fun getNewsDetailPendingIntent(context: Context, isFromNews: Boolean, pushId: String, news: News?, pushEvent: String): PendingIntent? {
        val id = news?.id
        val newsId = news?.newsId
        val noticeType = news?.noticeType
        var activity: PendingIntent? = null
        if (news != null) {
            val clickType = if (isFromNews) 21 else 7
            val mainActivity = MainActivity.isFromPush
            val noticeType2 = news.noticeType
            val jumpPape = news.jumpPape
            val objType = news.objType
            val id2 = news.newsId
            val resId = news.resId
            val application = NewsApplication.getApplication()
            val intent = Intent(application, SplashActivity::class.java)
            intent.putExtra("intent_param_click", PushClickParameter(
                clickNoticeCode = 10007, clickType = clickType, 0, pushId = pushId,
                funcEvent = pushEvent, noticeType = noticeType2, jumpPape = jumpPape,
                objType = objType, newsId = id2, resId = resId
            ))
            // Offsets the base code by the news id, so each news item gets its own PendingIntent.
            // For example, id 5 gives 30012. toInt keeps only the low 32 bits, and the Int
            // addition wraps on overflow.
            val requestCode = 30007 + news.id.toInt()
            try {
                activity = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
        return activity
    }

    /**
     * Opens MainActivity with report_type fixed to 1 and the city id. Intent creation happens
     * before the try, so only getActivity failures become null.
     */
    fun getReportPendingIntent(context: Context, pushId: String, pushEvent: String, cityId: Int): PendingIntent? {
        var intent: PendingIntent?
        val mainActivityIntent = MainActivity.IntentFactory.createPushIntent(pushEvent, pushId, "22")
        mainActivityIntent.putExtra("report_type", 1)
        mainActivityIntent.putExtra("for_city", cityId)
        try {
            intent = PendingIntent.getActivity(context, 30031, mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
        } catch (th: Throwable) {
            th.printStackTrace()
            intent = null
        }
        return intent
    }

    /**
     * The earthquake id travels as a separate extra next to the click parameter. The fixed code
     * 30044 means a newer earthquake notification overwrites the extras of an older one.
     */
    fun getEarthquakePendingIntent(context: Context, pushId: String, pushEvent: String, earthquakeId: String, oldPushType: String): PendingIntent? {
        val mainActivity = MainActivity.isFromPush
        val application = NewsApplication.getApplication()
        val intent = Intent(application, SplashActivity::class.java)
        intent.putExtra("intent_param_click", PushClickParameter(
            clickNoticeCode = 10020, clickType = 40, 0, pushId = pushId,
            funcEvent = pushEvent, noticeType = "28", oldPushType = oldPushType
        ))
        intent.putExtra("KEY_EX_EARTHQUAKE_DETAIL_ID", earthquakeId)
        var activity: PendingIntent? = null
        try {
            activity = PendingIntent.getActivity(context, 30044, intent, PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return activity
    }

    /**
     * SignIN的PendingIntent
     */
    fun getSignReminderPendingIntent(context: Context): PendingIntent? {
        val mainActivity = MainActivity.isFromPush
        val application = NewsApplication.getApplication()
        val intent = Intent(application, SplashActivity::class.java)
        intent.putExtra("intent_param_click", PushClickParameter(
            clickNoticeCode = 10014, clickType = 32, 0, pushId = "0",
            funcEvent = "New_SignReminder_Local"
        ))
        var activity: PendingIntent? = null
        try {
            // The fixed code 30033 and the fixed pushId "0" make every sign-in reminder share one
            // PendingIntent.
            activity = PendingIntent.getActivity(context, 30033, intent, PendingIntent.FLAG_UPDATE_CURRENT
                    or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return activity
    }


    /**
     * The click type comes from requestCode through the table below. Any code not listed, such as
     * 30002, falls back to 3.
     */
    fun getNewsTypePendingIntent(context: Context, type: Int, requestCode: Int, noticeType: Int, news: News?, pushEvent: String): PendingIntent? {
        val clickType: Int
        val newsId = news?.newsId
        // Maps the notification code to the click type reported on open
        when (requestCode) {
            30001 -> clickType = 2
            30003 -> clickType = 3
            30011 -> clickType = 100016
            30017 -> clickType = 15
            30019 -> clickType = 4
            30024 -> clickType = 20
            30035 -> clickType = 33
            30014 -> clickType = 12
            30015 -> clickType = 14
            else -> clickType = 3
        }
        val noticeType22 = MainActivity.isFromPush
        val intent = MainActivity.IntentFactory.createNewsClickIntent(type, clickType, news, 0, noticeType, pushEvent)
        // The three values are summed to spread notifications across request codes. For example,
        // requestCode 30003 with noticeType 2 and type 7 gives 30012. Different triples with the
        // same sum share one PendingIntent.
        val pendingRequestCode = requestCode + noticeType + type
        var activity: PendingIntent? = null
        try {
            activity = PendingIntent.getActivity(context, pendingRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT
                    or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return activity
    }

    /**
     * The table matches the one in getNewsTypePendingIntent except that it has no 30035 branch, so
     * 30035 maps to 3 here.
     */
    fun getFcmNoticePendingIntent(context: Context, type: Int, noticeType: Int, fcmPush: FcmPush, pushEvent: String): PendingIntent? {
        val clickType: Int
        // Maps the notification code to the click type reported on open
        when (type) {
            30001 -> clickType = 2
            30003 -> clickType = 3
            30011 -> clickType = 100016
            30017 -> clickType = 15
            30019 -> clickType = 4
            30024 -> clickType = 20
            30014 -> clickType = 12
            30015 -> clickType = 14
            else -> clickType = 3
        }
        val noticeType22 = MainActivity.isFromPush
        val noticeId = fcmPush.noticeId
        val id = fcmPush.id
        val resId = fcmPush.resId
        val newsId = fcmPush.newsId
        val jumpPape = fcmPush.jumpPape
        val application = NewsApplication.getApplication()
        val intent = Intent(application, SplashActivity::class.java)
        // Notice type "41" is reported as "3", and all other types pass through unchanged. The
        // third positional argument carries the Int noticeType here, where the other builders pass
        // 0. The numeric conversions run outside the try, so any exception they throw reaches the
        // caller.
        intent.putExtra("intent_param_click", PushClickParameter(
            clickNoticeCode = fcmPush.noticeId, clickType = clickType, noticeType, pushId = fcmPush.pushId,
            funcEvent = pushEvent, noticeType = if (fcmPush.noticeType == "41") "3" else fcmPush.noticeType, jumpPape = fcmPush.jumpPape,
            objType = fcmPush.objType.toInt(), newsId = fcmPush.newsId.toLong(), resId = fcmPush.resId.toInt(), newsEvent = fcmPush.newsEvent, mediaId = fcmPush.mediaId.toString(),
            recommendType = fcmPush.recommendType, stateName = fcmPush.stateName, cityName = fcmPush.cityName, iso = fcmPush.iso
        ))
        var array: PendingIntent? = null
        try {
            val currentNoticeId = fcmPush.noticeId
            // The request code is type + noticeId + noticeType. For example, 30003 + 5 + 2 gives
            // 30010.
            array = PendingIntent.getActivity(context, type + currentNoticeId + noticeType, intent, PendingIntent.FLAG_UPDATE_CURRENT
                    or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return array
    }

    /**
     * The click is reported with notice type "39" and click type 35. The caller's noticeType Int
     * becomes clickNoticeCode.
     */
    fun getShortcutPendingIntent(context: Context, shortcutId: String, type: Int, noticeType: Int, pushId: String, pushEvent: String, newsId: Long, clickReply: Boolean): PendingIntent? {

        val isFromPush = MainActivity.isFromPush
        val isClickReply = if (clickReply) "1" else "0"
        val application = NewsApplication.getApplication()
        val intent = Intent(application, SplashActivity::class.java)
        intent.putExtra("intent_param_click", PushClickParameter(
            clickNoticeCode = noticeType, clickType = 35, 0,
            pushId = pushId, funcEvent = pushEvent, noticeType = "39", newsId = newsId
        ))
        // The reply flag is stored as the string "1" or "0", not as a Boolean.
        intent.putExtra("is_click_reply", isClickReply)
        intent.putExtra("shortcut_id",shortcutId)

        var activity: PendingIntent? = null
        try {
            // type is used unchanged as the request code, so callers choose it to keep separate
            // shortcut notifications apart.
            activity = PendingIntent.getActivity(context, type, intent, PendingIntent.FLAG_UPDATE_CURRENT
                    or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return activity
    }

    /**
     * The warning type and id are sent as their own extras next to the click parameter, under the
     * fixed code 30042.
     */
    fun getSafetyWarningPendingIntent(context: Context, pushId: String, pushEvent: String, safetyWarningId: String, oldPushType: String, safetyWarningType: Int): PendingIntent? {
        val mainActivity = MainActivity.isFromPush
        val application = NewsApplication.getApplication()
        val intent = Intent(application, SplashActivity::class.java)
        intent.putExtra("intent_param_click", PushClickParameter(
            clickNoticeCode = 10018, clickType = 38, 0, pushId = pushId,
            funcEvent = pushEvent, noticeType = "27", oldPushType = oldPushType
        ))
        intent.putExtra("intent_key_safety_warning_type", safetyWarningType)
        intent.putExtra("intent_key_safety_warning_id", safetyWarningId)
        var activity: PendingIntent? = null
        try {
            activity = PendingIntent.getActivity(context, 30042, intent, PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return activity
    }

    @JvmStatic
    fun getGoogleTrendsPendingIntent(context: Context, pushId: String): PendingIntent? {
        val mainActivity = MainActivity.isFromPush
        val application = NewsApplication.getApplication()
        val intent = Intent(application, SplashActivity::class.java)
        intent.putExtra("intent_param_click", PushClickParameter(
            clickNoticeCode = 10017, clickType = 34, 0, pushId = pushId,
            funcEvent = "Google_Trends", noticeType = "25"
        ))
        var activity: PendingIntent? = null
        try {
            activity = PendingIntent.getActivity(context, 30037, intent, PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return activity
    }

    /**
     * Reports notice type "29" with click type 39, under the fixed code 30043.
     */
    @JvmStatic
    fun getCategory29PendingIntent(context: Context, pushId: String, pushEvent: String): PendingIntent? {
        val mainActivity = MainActivity.isFromPush
        val application = NewsApplication.getApplication()
        val intent = Intent(application, SplashActivity::class.java)
        intent.putExtra("intent_param_click", PushClickParameter(
            clickNoticeCode = 10019, clickType = 39, 0, pushId = pushId,
            funcEvent = pushEvent, noticeType = "29"
        ))
        var activity: PendingIntent? = null
        try {
            activity = PendingIntent.getActivity(context, 30043, intent, PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return activity
    }

    /**
     * The Intent carries only an action, no component, so whichever receiver is registered for
     * "INTENT_KEY_FROM" gets it. requestCode serves both as the PendingIntent code and as the
     * INTENT_KEY_ID extra, which lets the receiver read back which one fired.
     */
    @JvmStatic
    fun getIdBroadcastPendingIntent(context: Context, requestCode: Int): PendingIntent? {
        return try {
            val intent = Intent("INTENT_KEY_FROM")
            intent.putExtra("INTENT_KEY_ID", requestCode)
            val broadcast = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
            )
            broadcast
        } catch (th: Throwable) {
            th.printStackTrace()
            null
        }
    }

    /**
     * Keying the broadcast on notificationId gives each notification its own PendingIntent. The
     * notification and shortcut ids in the extras tell ShortcutPushDeleteReceiver's action handler
     * which pair it belongs to.
     */
    @JvmStatic
    fun getShortcutDeletePendingIntent(context: Context, notificationId: Int, shortcutId: String): PendingIntent? {
        return try {
            val intent = Intent(ShortcutPushDeleteReceiver.deleteAction)
            intent.putExtra("notification_id", notificationId)
            intent.putExtra("shortcut_id", shortcutId)
            val broadcast = PendingIntent.getBroadcast(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
            )
            broadcast
        } catch (th: Throwable) {
            th.printStackTrace()
            null
        }
    }

    @JvmStatic
    fun getHistoryTodayPendingIntent(context: Context, news: News): PendingIntent? {
        val noticeType = news.noticeType
        val id = news.id
        val newsId = news.newsId
        val jumpPage = news.jumpPape
        val isFromPush = MainActivity.isFromPush
        // The event name is fixed to "New_HistoryToday", and MainActivity.IntentFactory builds the
        // Intent.
        val intent = MainActivity.IntentFactory.createNewsIntent(news, "New_HistoryToday")
        // Uses the same id-offset scheme as the news detail builder but from base 30025, so id 5
        // gives 30030. The two ranges can collide; for example, detail id 23 also gives 30030.
        val requestCode = 30025 + news.id.toInt()
        var activity: PendingIntent? = null
        try {
            activity = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT
                    or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return activity
    }
}
