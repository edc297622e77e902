/*
 * Routes app events to several sinks. Each report through reportEventInternal is queued as a
 * BehaviorReportTask on ReportManager's executor and is also logged to Firebase Analytics. Most
 * milestone events are sent to AppsFlyer as well. Many methods keep small persisted state in the
 * default MMKV store: once-only flags, JSON arrays of distinct act ids that drive numbered
 * milestone events, a queue of eCPM samples that is uploaded and then pruned, and campaign and CPI
 * values. The deep-link push path reads a stored deep link and news item, checks notification
 * permission and a once-only flag, then dispatches by link type to PushNotifyTask. Most MMKV and
 * parse failures are caught and swallowed, so reporting goes on with default values.
 */
package app.util2

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.core.eventbus.LoadDeepLink
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.deeplink.DeepLinkEnum
import com.telrenia.analysis.AnalysisManager
import com.tencent.mmkv.MMKV
import app.ads2.AdConfigStore
import app.api.ImmersiveReadRepository
import app.api.UserManager
import app.location.CityLocator
import app.analytics.BehaviorReportTask
import app.analytics.ReportManager
import viewmodel.events.EventViewModelProvider
import app.json.getGson
import app.network.collectFlow
import app.network.requestFlow
import app.splash.DataReportSplashBarrier
import deeplink.DeepLinkHandler
import ads.id.AdIdManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object Analytics {
    // One home for the state: AnalyticsReporter (the same object under its other name).
    var firstLaunchTime: Long? by AnalyticsReporter::firstLaunchTime
    var lastLaunchTime: Long? by AnalyticsReporter::lastLaunchTime

    // Event names excluded from reporting, loaded on first use.
    val reportedEvents: ArrayList<String> get() = AnalyticsReporter.reportedEvents
    var pendingFlag: Boolean by AnalyticsReporter::pendingFlag

    /**
     * Sends local_complete to reportEvent and AppsFlyer while the stored flag is false. The flag
     * is written only after both sends. If reading the flag throws, completed stays false, so the
     * event is sent again on a later call.
     */
    fun reportLocalComplete() {
        var completed = false
        try {
            completed = MMKV.defaultMMKV().decodeBool("mmkv_local_complete", false)
        } catch (e: Exception) {
            e.toString()
        }
        if (!completed) {
            reportEvent("local_complete")
            logAppsFlyerEvent("local_complete")
            try {
                MMKV.defaultMMKV().encode("mmkv_local_complete", true)
            } catch (e: Exception) {
                e.toString()
            }
        }
    }

    /**
     * Returns without touching the store when no deep link is stored or DeepLinkHandler.started is
     * set. Without permission, or after an earlier News or Category push, it only calls
     * PushNotifyTask.requestShow and leaves the stored link in place.
     */
    suspend fun handleDeepLinkPush() {
        val mData = DeepLinkHandler.DeepLinkStore.getDeepLinkData() ?: return
        if (DeepLinkHandler.started.get()) {
            return
        }
        val notificationsEnabled =
            (NewsApplication.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .areNotificationsEnabled()
        // Both the system notification setting and the stored acceptance flag must be true. A
        // failed read of the flag counts as no permission.
        val hasPermission = notificationsEnabled && try {
            MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        if (!hasPermission) {
            PushNotifyTask.requestShow()
            return
        }
        // The News and Category branch below sets this flag, so after one such push every later
        // call with permission stops here and only requests the generic show.
        val deepLinkPushed = try {
            MMKV.defaultMMKV().decodeBool("deep_link_push", false)
        } catch (e: Exception) {
            e.toString()
            false
        }
        if (deepLinkPushed) {
            PushNotifyTask.requestShow()
            return
        }
        var news: News? = null

        // A missing string becomes empty, and Gson returns null for empty input. Malformed JSON is
        // caught. In both cases news stays null and the News branch pushes nothing.
        try {
            val newsStr = try {
                MMKV.defaultMMKV().decodeString("deep_link_news") ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            news = getGson().fromJson(newsStr, News::class.java)
        } catch (e1: Exception) {
            e1.toString()
        }

        // parm1 must be a String or null, because any other type makes this cast throw. It is
        // passed unchanged to the child, wanted, earthquake and seek-person handlers.
        val parm = mData.parameterMap["parm1"] as String?
        mData.deepLinkType?.run {
            toString()
            when (this) {
                // Requests criminal news for the current city. The second lambda given to
                // collectFlow calls requestShow, and the trailing lambda pushes the fetched
                // criminal news.
                DeepLinkEnum.Criminal -> {
                    val pushTask = PushNotifyTask
                    val city = CityLocator.getCurrentCity()
                    val repository = ImmersiveReadRepository
                    repository.collectFlow(
                        repository.requestFlow { getCriminalNews(city) },
                        { pushTask.requestShow() }
                    ) { pushTask.pushCriminalNews(it) }
                }
                // The flag is written before the null check, so a stored link whose news item
                // failed to parse still counts as pushed.
                DeepLinkEnum.News, DeepLinkEnum.Category -> {
                    news.toString()

                    try {
                        MMKV.defaultMMKV().encode("deep_link_push", true)
                    } catch (e: Exception) {
                        e.toString()
                    }

                    if (news != null) {
                        news.id
                        news.toString()
                        PushNotifyTask.sendNewsPush(news)
                    }
                }

                DeepLinkEnum.Weather -> PushNotifyTask.sendDeepLinkWeatherPush()
                DeepLinkEnum.MissingChild -> PushNotifyTask.handleChildInfo(parm)
                DeepLinkEnum.Wanted -> PushNotifyTask.sendSafetyWarningType1(parm)
                DeepLinkEnum.EarthQuake -> PushNotifyTask.handleEarthquake(parm)
                DeepLinkEnum.SeekPerson -> PushNotifyTask.sendSafetyWarningType2(parm)
                // Lottery sends nothing but still reaches the clear below.
                DeepLinkEnum.Lottery -> {}
                else -> PushNotifyTask.requestShow()
            }
            // Clearing runs for every non-null link type, including Lottery and the else branch,
            // so a later call does not dispatch the same link again. A null deepLinkType skips
            // this whole block and keeps the link stored.
            DeepLinkHandler.DeepLinkStore.clearDeepLink()
        }
    }

    // save af camp data
    fun saveAfCampaignData(campaignName: String, campaignId: String, adChannel: String) {
        val adjustCampaignId = StringBuilder().append("id: ")
            .append(campaignId).append(", name: ").append(campaignName).toString()
        try {
            MMKV.defaultMMKV().encode("af_campaign_data", adjustCampaignId)
        } catch (e: Exception) {
            e.toString()
        }

        try {
            MMKV.defaultMMKV().encode("af_campaign_id", campaignId)
        } catch (e: Exception) {
            e.toString()
        }
        // The request map ends with four keys: campaign_id, campaign, ad_channel, and channel with
        // the fixed value ggps.
        val params =
            hashMapOf("campaign_id" to campaignId, "campaign" to campaignName)
                .apply { put("ad_channel", adChannel) }
                .also {
                    it.put("channel", "ggps")
                    it.toString()
                }
        // A new IO scope is created for each call, and nothing here keeps or cancels it.
        CoroutineScope(Dispatchers.IO + coroutineExceptionHandler).launch {
            val repository = ImmersiveReadRepository
            repository.collectFlow(repository.requestFlow { updateUserChannel(params) }) { cpiRsp ->
                val cpi = cpiRsp.cpi
                if (cpi != null) {
                    cpiRsp.cpi
                    saveCpiValue(cpi)
                }
            }
        }
    }

    // save cpi data
    fun saveCpiValue(cpi: String) {
        try {
            val doubleCpi = cpi.toDouble()
            if (doubleCpi > 0.0) {
                try {
                    MMKV.defaultMMKV().encode("cpi_value", doubleCpi)
                } catch (ex: Exception) {
                    ex.toString()
                }
            }
        } catch (e: Throwable) {
            e.toString()
        }
    }

    // report s2s ecpm
    fun reportTaiJiS2S(ecpm: Float) {
        val now = System.currentTimeMillis()
        var list: List<EcpmWithTime> = emptyList()
        if (ecpm > 0) {
            val key = "s2s_tai_ji25_ecpm"
            val mmkv = MMKV.defaultMMKV()
            val beanListString = mmkv.decodeString(key)
            val parsedList: List<EcpmWithTime>
            if (TextUtils.isEmpty(beanListString)) {
                parsedList = ArrayList()
            } else {
                // The TypeToken keeps the element type, so Gson builds EcpmWithTime objects
                // instead of generic maps.
                val type = object : TypeToken<List<EcpmWithTime>>() {}.type
                val gson = getGson()
                // On malformed JSON, the user and the raw stored string are attached to
                // Crashlytics as custom keys and the exception is recorded. Parsing then falls
                // back to an empty list, so the write below replaces the unreadable data.
                val result: List<EcpmWithTime>? = try {
                    gson.fromJson(beanListString, type)
                } catch (e: Exception) {
                    try {
                        val crashlytics = FirebaseCrashlytics.getInstance()
                        crashlytics.setCustomKey("User", UserManager.user?.toString() ?: "")
                        FirebaseCrashlytics.getInstance().setCustomKey(
                            "Data",
                            "MMKV getArrayV2 key $key, beanListString $beanListString, class ${EcpmWithTime::class}"
                        )
                        FirebaseCrashlytics.getInstance().recordException(e)
                    } catch (e1: Exception) {
                        e1.toString()
                    }
                    ArrayList()
                }
                parsedList = result!!
            }
            val beanList = parsedList.toMutableList()
            // list refers to the same mutable list as beanList, so the new sample added next is
            // part of the uploaded snapshot.
            list = beanList
            beanList.add(EcpmWithTime(now, ecpm))
            MmkvHelper.putJsonArray(key, list)
        }

        if (now < 500) {
            return
        }

        if (list.isEmpty()) {
            return
        }
        // The snapshot in list is fixed at this point. Only entries equal to it are removed after
        // the upload.
        NewsCoroutines.scope.launch {
            try {
                val repository = ImmersiveReadRepository
                repository.collectFlow(repository.requestFlow { uploadEcpmList(list) }) {
                    // 再把已上传的删掉
                    try {
                        val key = "s2s_tai_ji25_ecpm"
                        val mmkv = MMKV.defaultMMKV()
                        val beanListString = mmkv.decodeString(key)
                        val parsedList: List<EcpmWithTime>
                        if (TextUtils.isEmpty(beanListString)) {
                            parsedList = ArrayList()
                        } else {
                            val type = object : TypeToken<List<EcpmWithTime>>() {}.type
                            val gson = getGson()
                            val result: List<EcpmWithTime>? = try {
                                gson.fromJson(beanListString, type)
                            } catch (e: Exception) {
                                try {
                                    val crashlytics = FirebaseCrashlytics.getInstance()
                                    crashlytics.setCustomKey("User", UserManager.user?.toString() ?: "")
                                    FirebaseCrashlytics.getInstance().setCustomKey(
                                        "Data",
                                        "MMKV getArrayV2 key $key, beanListString $beanListString, class ${EcpmWithTime::class}"
                                    )
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                } catch (e1: Exception) {
                                    e1.toString()
                                }
                                ArrayList()
                            }
                            parsedList = result!!
                        }
                        val beanList = parsedList.toMutableList()
                        // removeAll compares entries with EcpmWithTime's equals against the
                        // uploaded snapshot. Samples appended by calls made during the upload are
                        // not in the snapshot and remain for the next upload.
                        beanList.removeAll(list.toSet())
                        MmkvHelper.putJsonArray(key, beanList)
                    } catch (e: Throwable) {
                        e.message
                    }
                }
            } catch (e: Throwable) {
                e.message
            }
        }
    }

    /**
     * Persists the user type, then asks AdIdManager for ids with a UserTypeGadIdListener built
     * from the same type and false.
     */
    fun saveUserType(type: Int) {
        try {
            MMKV.defaultMMKV().encode("key_from_e_user_type", type)
        } catch (e: Exception) {
            e.toString()
        }

        AdIdManager.requestIds(NewsApplication.getApplication(), UserTypeGadIdListener(type, false))
    }

    /**
     * Returns the id written by saveAfCampaignData. It returns an empty string when nothing is
     * stored or the read throws.
     */
    fun getAfCampaignId(): String {
        return try {
            MMKV.defaultMMKV().decodeString("af_campaign_id") ?: ""
        } catch (e: Exception) {
            e.toString()
            return ""
        } catch (e: Throwable) {
            e.toString()
            return ""
        }
    }

    // Reports news_subscription_0N once per distinct act, at most six acts are kept.
    fun recordFollowAct(actId: String) {
        if (!DataReportSplashBarrier.isSplashReady()) {
            return
        }
        val key = "mmkv_24h_follow_act"
        val mmkv = MMKV.defaultMMKV()
        val beanListString = mmkv.decodeString(key)
        val parsedList: List<String>
        if (TextUtils.isEmpty(beanListString)) {
            parsedList = ArrayList()
        } else {
            val type = object : TypeToken<List<String>>() {}.type
            val gson = getGson()
            val result: List<String>? = try {
                gson.fromJson(beanListString, type)
            } catch (e: Exception) {
                try {
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    crashlytics.setCustomKey("User", UserManager.user?.toString() ?: "")
                    FirebaseCrashlytics.getInstance().setCustomKey(
                        "Data",
                        "MMKV getArrayV2 key $key, beanListString $beanListString, class ${String::class}"
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)
                } catch (e1: Exception) {
                    e1.toString()
                }
                ArrayList()
            }
            parsedList = result!!
        }
        val beanList = parsedList.toMutableList()
        if (beanList.contains(actId) || beanList.size >= 6) {
            return
        }
        beanList.add(actId)
        MmkvHelper.putJsonArray(key, beanList)

        beanList.toString()
        // With the cap of six, only the lower bound matters here, so the first act never sends an
        // event.
        if (beanList.size in 2..6) {
            val name = "news_subscription_0" + beanList.size
            reportEvent(name)
            logAppsFlyerEvent(name)
        }
    }

    // Reports interact_N once per distinct act, at most eight acts are kept.
    fun recordInterAct(actId: String) {
        if (!DataReportSplashBarrier.isSplashReady()) {
            return
        }

        val key = "mmkv_24h_inter_act"
        val mmkv = MMKV.defaultMMKV()
        val beanListString = mmkv.decodeString(key)
        val parsedList: List<String>
        if (TextUtils.isEmpty(beanListString)) {
            parsedList = ArrayList()
        } else {
            val type = object : TypeToken<List<String>>() {}.type
            val gson = getGson()
            val result: List<String>? = try {
                gson.fromJson(beanListString, type)
            } catch (e: Exception) {
                try {
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    crashlytics.setCustomKey("User", UserManager.user?.toString() ?: "")
                    FirebaseCrashlytics.getInstance().setCustomKey(
                        "Data",
                        "MMKV getArrayV2 key $key, beanListString $beanListString, class ${String::class}"
                    )
                    FirebaseCrashlytics.getInstance().recordException(e)
                } catch (e1: Exception) {
                    e1.toString()
                }
                ArrayList()
            }
            parsedList = result!!
        }
        val beanList = parsedList.toMutableList()
        if (beanList.contains(actId) || beanList.size >= 8) {
            return
        }
        beanList.add(actId)
        MmkvHelper.putJsonArray(key, beanList)

        beanList.toString()
        if (beanList.size in 3..8) {
            val name = "interact_" + beanList.size
            reportEvent(name)
            logAppsFlyerEvent(name)
        }
    }

    // newsvideo
    fun recordReadNewsVideo(act: Long) {
        if (DataReportSplashBarrier.isSplashReady()) {
            val key = "mmkv_24h_read_news_video"
            val mmkv = MMKV.defaultMMKV()
            val beanListString = mmkv.decodeString(key)
            val parsedList: List<Long>
            if (TextUtils.isEmpty(beanListString)) {
                parsedList = ArrayList()
            } else {
                val type = object : TypeToken<List<Long>>() {}.type
                val gson = getGson()
                val result: List<Long>? = try {
                    gson.fromJson(beanListString, type)
                } catch (e: Exception) {
                    try {
                        val crashlytics = FirebaseCrashlytics.getInstance()
                        crashlytics.setCustomKey("User", UserManager.user?.toString() ?: "")
                        FirebaseCrashlytics.getInstance().setCustomKey(
                            "Data",
                            "MMKV getArrayV2 key $key, beanListString $beanListString, class ${Long::class}"
                        )
                        FirebaseCrashlytics.getInstance().recordException(e)
                    } catch (e1: Exception) {
                        e1.toString()
                    }
                    ArrayList()
                }
                parsedList = result!!
            }
            val beanList = parsedList.toMutableList()
            if (!beanList.contains(act) && beanList.size < 8) {
                beanList.add(act)
                MmkvHelper.putJsonArray(key, beanList)
                beanList.toString()

                if (beanList.size in 3..8) {
                    val name = "newscore_" + beanList.size
                    reportEvent(name)
                    logAppsFlyerEvent(name)
                }
            }
        }
        reportEvent("NEWSDETAIL_TIMES")
        logAppsFlyerEvent("NEWSDETAIL_TIMES")
    }

    /**
     * Empty names are dropped. Other names are sent with no params and with isImmediate false.
     */
    fun reportEvent(eventName: String) {
        if (TextUtils.isEmpty(eventName)) return
        reportEventInternal(eventName)
    }

    /**
     * All three strings must be non-empty, otherwise nothing is sent. The pair becomes the
     * sub_behavior_id "paramName=paramValue".
     */
    fun reportEventWithParam(eventName: String, paramName: String, paramValue: String) {
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(paramValue)) {
            reportEventInternal(eventName, params = listOf(paramName, paramValue))
        }
    }

    /**
     * 触发事件的数据，异步发送到服务端
     */
    fun reportEventWithParams(
        eventName: String,
        vararg args: String
    ) {
        if (TextUtils.isEmpty(eventName)) return
        // An odd number of args leaves the last one unpaired, and reportEventInternal ignores it.
        reportEventInternal(eventName, isImmediate = false, params = args.asList())
    }

    // The calling forms the callers use under other names: key/value params, all through
    // reportEventInternal; logMilestone is the AppsFlyer-only form.
    fun reportEventWithVarArgs(eventName: String, vararg args: Any?) = reportEventInternal(eventName, params = args.map { it?.toString() ?: "" })
    fun logEvent(eventName: String, vararg args: Any?) = reportEventWithVarArgs(eventName, *args)
    fun onEvent(eventName: String, vararg args: Any?) = reportEventWithVarArgs(eventName, *args)
    fun onEventWithParams(eventName: String, vararg args: Any?) = reportEventWithVarArgs(eventName, *args)
    fun logEventWithParams(eventName: String, vararg args: Any?) = reportEventWithVarArgs(eventName, *args)
    fun onEventWithParam(eventName: String, paramName: String, paramValue: Any?) = reportEventWithVarArgs(eventName, paramName, paramValue)
    fun logEventWithParam(eventName: String, paramName: String, paramValue: Any?) = reportEventWithVarArgs(eventName, paramName, paramValue)
    fun logMilestone(eventName: String) = logAppsFlyerEvent(eventName)

    /**
     * Each event not on the exclusion list goes to two sinks. The first is a BehaviorReportTask on
     * ReportManager's executor, which carries a JsonObject with sub_behavior_id only when at least
     * one pair had a non-empty key. The second is Firebase Analytics, which gets the same string
     * as a bundle param.
     */
    fun reportEventInternal(
        eventName: String,
        isImmediate: Boolean = false,
        params: List<String> = emptyList()
    ) {
        if (TextUtils.isEmpty(eventName)) return
        if (eventName.isNotEmpty()) {
            // The exclusion list is loaded only while it is empty. If the loaded list is itself
            // empty, it is loaded again on every call.
            if (reportedEvents.isEmpty()) {
                reportedEvents.addAll(AdConfigStore.loadDataReportBlackList())
            }
            if (reportedEvents.contains(eventName)) {
                return
            }
        }

        var subBehaviorId = ""
        var json: JsonObject? = null
        var sendEvent = false
        // Params are key/value pairs; they are joined as "key=value,..."
        params.forEachIndexed { index, s ->
            if (index % 2 == 0 && params.size > index + 1) {
                val value = params[index + 1]
                if (!TextUtils.isEmpty(s)) {
                    sendEvent = true
                    subBehaviorId += "$s=$value,"
                }
            }
        }
        if (sendEvent) {
            if (subBehaviorId.endsWith(",")) {
                subBehaviorId = subBehaviorId.substring(0, subBehaviorId.length - 1)
            }
            json = JsonObject()
            json.addProperty("sub_behavior_id", subBehaviorId)
            json.toString()
        }
        val analysisManager = AnalysisManager
        val reportManager = ReportManager.instance
        val context = analysisManager.context
        reportManager.executor.submit(
            BehaviorReportTask(
                reportManager,
                eventName,
                isImmediate,
                json,
                context
            )
        )

        // Firebase receives every event that passes the exclusion check. Its sub_behavior_id is an
        // empty string when no pair was kept.
        FirebaseAnalytics.getInstance(NewsApplication.getApplication())
            .logEvent(eventName, bundleOf("sub_behavior_id" to subBehaviorId))
    }

    /**
     * Uses two independent once-only flags, each defaulting to true, for user_TS_active and
     * user_TS_active_0. notification_def_up_event is shared with reportNotificationDefUpEvent, so
     * whichever method runs first sends user_TS_active_0 and the other skips it.
     */
    fun reportNotificationUpEvents() {
        val key = "notification_up_event"
        val notificationYesActiveEventState =
            MmkvHelper.getBooleanOrDefault(key, true)
        if (notificationYesActiveEventState) {
            logAppsFlyerEvent("user_TS_active")
            reportEvent("user_TS_active")
            MmkvHelper.putBoolean(key, false)

        }
        val notificationDefNoActiveEventState =
            MmkvHelper.getBooleanOrDefault("notification_def_up_event", true)
        if (notificationDefNoActiveEventState) {
            logAppsFlyerEvent("user_TS_active_0")
            reportEvent("user_TS_active_0")
            MmkvHelper.putBoolean("notification_def_up_event", false)
        }
    }

    /**
     * Uses the same once-only key through MMKV directly. If the read throws, notReported keeps its
     * default of true, so the event can be sent again.
     */
    fun reportNotificationDefUpEvent() {
        var notReported = true
        try {
            notReported = MMKV.defaultMMKV().decodeBool("notification_def_up_event", true)
        } catch (e: Exception) {
            e.toString()
        }
        if (notReported) {
            logAppsFlyerEvent("user_TS_active_0")
            reportEvent("user_TS_active_0")
            try {
                MMKV.defaultMMKV().encode("notification_def_up_event", false)
            } catch (e: Exception) {
                e.toString()
            }
        }
    }

    /**
     * Sends user_DW_active to AppsFlyer and reportEvent once, guarded by location_up_event. A
     * failed read counts as not yet reported.
     */
    fun reportLocationUpEvent() {
        var notReported = true
        try {
            notReported = MMKV.defaultMMKV().decodeBool("location_up_event", true)
        } catch (e: Exception) {
            e.toString()
        }
        if (notReported) {
            logAppsFlyerEvent("user_DW_active")
            reportEvent("user_DW_active")
            try {
                MMKV.defaultMMKV().encode("location_up_event", false)
            } catch (e: Exception) {
                e.toString()
            }
        }
    }

    /**
     * 点击通知上报
     */
    fun reportNotificationBarClick(where: String) {
        // An empty where sends nothing. Otherwise the event carries the sub_behavior_id
        // "Function=where".
        if (where.isEmpty()) return
        reportEventInternal(
            "Notification_Bar_Click",
            params = listOf("Function", where)
        )
    }

    /**
     * 触发事件的数据，异步发送到服务端
     */
    fun reportEventWithArgs(eventName: String, vararg args: String) {
        if (eventName.isEmpty()) return
        // Args are read as key/value pairs. An odd count leaves the last value unused.
        reportEventInternal(eventName, params = listOf(*args))
    }

    /**
     * Sends the name to AppsFlyer with an empty value map. The exclusion list used by
     * reportEventInternal does not apply here.
     */
    fun logAppsFlyerEvent(eventName: String) {
        AppsFlyerLib.getInstance().logEvent(
            NewsApplication.getApplication(),
            eventName,
            HashMap<String, Any?>()
        )
    }

    /**
     * Posts the event under the LoadDeepLink class name to the event view model, if one is
     * returned. When the app is not in the foreground, it also persists the event under
     * deeplink_event_key.
     */
    fun onLoadDeepLink(event: LoadDeepLink) {
        EventViewModelProvider.getEventViewModel()?.post(true, LoadDeepLink::class.java.name, event)
        if (!LocalNewsActivityLifecycle.isForeground) {
            MmkvHelper.putObject(event, "deeplink_event_key")
        }
    }

    /**
     * Only Firebase receives revenue. The name user_purchase is renamed to purchase, and other
     * names pass unchanged. Example: (2.5, "user_purchase", "USD") logs purchase with value 2.5
     * and currency USD.
     */
    fun reportRevenue(revenue: Double, event: String, currency: String) {
        val eventValues = Bundle()
        eventValues.putString("currency", currency)
        eventValues.putDouble("value", revenue)
        FirebaseAnalytics.getInstance(NewsApplication.getApplication()).logEvent(
            if (event == "user_purchase") {
                "purchase"
            } else event,
            eventValues
        )

    }
}
