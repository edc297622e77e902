package com.telrenia.android.localnews.core.push.task

import app.api.UserManager
import android.app.KeyguardManager
import android.content.Context
import android.text.TextUtils
import app.mmkv.NewsCategoryRepository
import app.lang.ListUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.PushResult
import com.telrenia.android.localnews.model.SafetyWarningMessage
import com.tencent.mmkv.MMKV
import app.fcm.FcmNotifyManager
import app.util3.HashUtil
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import json.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import localpush.LocalPushTask
import app.push2.PushDataManager
import news.repository.DbNewsRepository
import com.telrenia.android.localnews.R
import app.util2.AnalyticsReporter
import app.util2.MmkvHelper
import app.push.weather.WeatherPushSender

/**
 * Process-wide singleton through instance. The private one-shot flags are set and never cleared
 * within this class, so each guarded path runs at most once per process.
 */
class PushNotifyTask {
    private var pushSending = false
    private var busy = false
    private var deepLinkPushSent = false
    private var deepLinkHandled = false
    private var failed = false
    private var dailyPaperBusy = false

    val pushStore: NewsCategoryRepository = NewsCategoryRepository()
    val pushSettings: DbNewsRepository = DbNewsRepository
    val channel: PushDataManager = PushDataManager

    val pushHelper = LocalPushTask()

    /**
     * Bounded at 100 entries, so the queue never holds more than 100 ids.
     */
    private val pendingIds = LinkedBlockingQueue<Int>(100)
    private val counter = AtomicInteger(0)

    companion object {
        val instance = PushNotifyTask()
    }

    suspend fun sendNewsPush(news: News) {
        // Once set, every later call returns here, so at most one news push is ever sent through
        // this method.
        if (busy) return
        busy = true

        val pc = PushConfig().apply {
            pushType = "3"
            lightScreen = 1
            needSound = 1
            needVibrate = 1
            langscapeDisplay = 1
            receptionDisplay = 1
            showExpire = 0
        }

        FcmPush().apply {
            noticeType = "3"
            pushId = ""
            jumpPape = "1"
            config = Gson().toJson(pc)
            newsId = news.newsId.toString()
            title = news.title
            imgUrl = news.imgUrl
            tsfImgUrl = news.orgImgUrl
            objType = news.objType.toString()
            resId = news.resId.toString()
            // Inside apply, this is the FcmPush. The "DeepLinkNews" source makes dispatchPush use
            // the "DeepLink_Local" channel instead of deriving one from group and notice type.
            dispatchPush(this, 0, "DeepLinkNews")
        }
        // Outside apply, this is the task itself, so drainPending receives PushNotifyTask.
        drainPending(this)

    }

    suspend fun sendSafetyWarningType1(personId: String?) {
        // The lambda is inline, so each return below leaves sendSafetyWarningType1 itself. Any
        // exception is swallowed by onFailure.
        runCatching {
            // The flag is set before the fetch, so a failed fetch still blocks all later type 1
            // warnings.
            if (failed) return
            failed = true
            val data: SafetyWarningMessage = when {
                // With no person id, a generic warning is built and stamped with the current time.
                personId.isNullOrEmpty() -> {
                    SafetyWarningMessage(
                        type = 1,
                        personId = "",
                        digest = NewsApplication.context.getString(R.string.App_US_Warning16),
                        updateTime = System.currentTimeMillis()
                    )                }
                else -> {
                    // The network lookup runs on the IO dispatcher.
                    val apiresult = withContext(Dispatchers.IO) { fetchPersonInfo(personId) }
                    val err = apiresult.error
                    val res = apiresult.data
                    // On an error or empty result, this returns with no push and no drainPending
                    // call.
                    if (err != null || res == null) {
                        val info = err?.message
                        return
                    }
                    val body = (res as com.telrenia.android.localnews.network.rsp.BaseResponse<*>).data as com.telrenia.android.localnews.network.rsp.PersonInfo?
                    val found = body?.info?.toPushMessage(1)
                    // A person without push info ends the call, so nothing is sent.
                    found ?: return
                }
            }

            val pc = PushConfig().apply {
                pushType = "27"
                lightScreen = 1
                needSound = 1
                needVibrate = 1
                langscapeDisplay = 1
                receptionDisplay = 1
                showExpire = 0
            }

            FcmPush().apply {
                safetyWarningMsg = JsonUtils.getGson().toJson(data)
                noticeType = "27"
                pushId = ""
            }.also {
                // The PushConfig is passed separately; this FcmPush never sets its config field.
                sendSafetyWarningPush(it, pc, "", "27", "DeepLink_Local")
            }

            drainPending(this)

        }.onFailure { it.message }
    }

    suspend fun sendSafetyWarningType2(personId: String?) {
        runCatching {
            // Type 2 has its own flag, so type 1 and type 2 each fire once, independently of each
            // other.
            if (dailyPaperBusy) return
            dailyPaperBusy = true
            val data: SafetyWarningMessage = when {
                personId.isNullOrEmpty() -> {
                    SafetyWarningMessage(
                        type = 2,
                        personId = "",
                        digest = NewsApplication.context.getString(R.string.App_US_Warning16),
                        updateTime = System.currentTimeMillis()
                    )                }
                else -> {
                    val apiresult = withContext(Dispatchers.IO) { fetchPersonInfo(personId) }
                    val err = apiresult.error
                    val res = apiresult.data
                    if (err != null || res == null) {
                        val info = err?.message
                        return
                    }
                    val body = (res as com.telrenia.android.localnews.network.rsp.BaseResponse<*>).data as com.telrenia.android.localnews.network.rsp.PersonInfo?
                    val found = body?.info?.toPushMessage(2)
                    found ?: return
                }
            }

            val pc = PushConfig().apply {
                pushType = "27"
                lightScreen = 1
                needSound = 1
                needVibrate = 1
                langscapeDisplay = 1
                receptionDisplay = 1
                showExpire = 0
            }

            FcmPush().apply {
                safetyWarningMsg = JsonUtils.getGson().toJson(data)
                noticeType = "27"
                pushId = ""
            }.also {
                sendSafetyWarningPush(it, pc, "", "27", "DeepLink_Local")
            }

            drainPending(this)

        }.onFailure { it.message }
    }

    suspend fun sendDeepLinkWeatherPush() {
        // Repeat calls send nothing but still drain the pending queue.
        if (deepLinkPushSent) {
            drainPending(this)
            return
        }
        deepLinkPushSent = true
        val pc = PushConfig().apply {
            pushType = "30"
            lightScreen = 1
            needSound = 1
            needVibrate = 1
            langscapeDisplay = 1
            receptionDisplay = 1
            showExpire = 0
        }

        FcmPush().apply {
            noticeType = "30"
            pushId = ""
            config = Gson().toJson(pc)
        }.also {
            WeatherPushSender.handleWeatherPush(it, "DeepLink_Local")
        }
        drainPending(this)

    }

    suspend fun showEarthquakePush(push: FcmPush) {
        // With no parsable config, this returns silently, with no report and no drain.
        val config = push.pushConfigFromJson ?: return
        // The config takes its pushType from the push's noticeType.
        config.pushType = push.noticeType
        if (checkKeyguard(push.screenStatus)) {
            sendEarthquakePush(
                message = push.earthquakeMsgFromJson,
                config = config,
                pushId = push.pushId,
                noticeType = push.noticeType,
                category = "Earthquake",
                mixArgument = push.mixNewsArgument
            )
        } else {
            // If the keyguard check fails, the failure is reported with code NOTICE_TYPE_4 and the
            // queue is drained.
            AnalyticsReporter.reportEventWithVarArgs("Sum_FcmPush_ShowFail", "Type", "Earthquake", "PushID", push.pushId, "Code", FcmNotifyManager.NOTICE_TYPE_4.toString())
            drainPending(this)
            config.screenStatus
            val context = NewsApplication.context
            val manager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            manager.isKeyguardSecure
            manager.isKeyguardLocked
            manager.isDeviceLocked
            manager.isDeviceSecure
            manager.isKeyguardLocked
            config.useAc
        }
    }

    suspend fun dispatchPush(push: FcmPush, id: Int, source: String) {
        // A push inside the show interval is skipped, but the pending queue still advances.
        if (isWithinShowInterval(push)) { drainPending(this); return }
        var pushResultList = ArrayList<PushResult>()
        var tempValue = ""
        // Reads the stored push results; a broken entry clears the whole stored list
        try {
            // Results are stored as numbered keys with a count. For example, count 3 means
            // key_push_result_list0, 1 and 2; empty entries are skipped.
            val key_push_result_list_array_index = MmkvHelper.getInt("key_push_result_list_array_index")
            for (i in 0 until key_push_result_list_array_index) {
                tempValue = MmkvHelper.getString("key_push_result_list$i")
                if (!TextUtils.isEmpty(tempValue)) {
                    pushResultList.add(HashUtil.getGson().fromJson(tempValue, object : TypeToken<PushResult>() {}.type))
                }
            }
        } catch (throwable: Throwable) {
            // Entries parsed before the failure stay in pushResultList, while every stored entry
            // and the count are deleted.
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("User", UserManager.user?.toString() ?: "")
                FirebaseCrashlytics.getInstance().setCustomKey("Data", "MMKV getArray key key_push_result_list, tempValue $tempValue, class ${PushResult::class}")
                FirebaseCrashlytics.getInstance().recordException(throwable)
                val mmkv = MMKV.defaultMMKV()
                // This builds the same count key as the read above.
                val key_push_result_list_array_index = MmkvHelper.getInt("key_push_result_list" + "_array_index")
                for (i in 0 until key_push_result_list_array_index) {
                    mmkv.removeValueForKey("key_push_result_list$i")
                }
                mmkv.removeValueForKey("key_push_result_list" + "_array_index")
            } catch (e: Exception) {
                e.toString()
            }
        }

        // Duplicates are dropped before showNewsPush receives the list.
        pushResultList = ListUtils.dedupe(pushResultList)

        val channel = if (source == "DeepLinkNews") "DeepLink_Local" else getChannelName(push.group, push.noticeType)

        // Without a config, the failure is reported with code NOTICE_TYPE_10, the queue is
        // drained, and the push stops here.
        val config = push.pushConfigFromJson ?: run {
            AnalyticsReporter.reportEventWithVarArgs("Sum_FcmPush_ShowFail", "Type", channel, "PushID", push.pushId, "Code", FcmNotifyManager.NOTICE_TYPE_10.toString())
            drainPending(this)
            return
        }

        config.toString()

        if (checkKeyguard(push.screenStatus)) {
            // showNewsPush runs on the IO dispatcher.
            withContext(Dispatchers.IO) {
                showNewsPush(push, config, channel, pushResultList, source)
            }
        } else {
            // Unlike the earthquake path, the drain here happens at the end of the branch.
            AnalyticsReporter.reportEventWithVarArgs("Sum_FcmPush_ShowFail", "Type", channel, "PushID", push.pushId, "Code", FcmNotifyManager.NOTICE_TYPE_4.toString())
            config.screenStatus
            val context = NewsApplication.context
            val manager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            manager.isKeyguardSecure
            manager.isKeyguardLocked
            manager.isDeviceLocked
            manager.isDeviceSecure
            manager.isKeyguardLocked
            drainPending(this)
        }

    }

    suspend fun sendPushWithType(push: FcmPush, type: String) {
        // The type argument serves both as the channel and as the reported Type.
        val config = push.pushConfigFromJson ?: return
        config.pushType = push.noticeType
        if (checkKeyguard(push.screenStatus)) {
            sendSafetyWarningPush(
                push = push,
                config = config,
                pushId = push.pushId,
                noticeType = push.noticeType,
                channel = type
            )
        } else {
            AnalyticsReporter.reportEventWithVarArgs("Sum_FcmPush_ShowFail", "Type", type, "PushID", push.pushId, "Code", FcmNotifyManager.NOTICE_TYPE_4.toString())

            drainPending(this)
            config.screenStatus
            val context = NewsApplication.context
            val manager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            manager.isKeyguardSecure
            manager.isKeyguardLocked
            manager.isDeviceLocked
            manager.isDeviceSecure
            manager.isKeyguardLocked
            config.useAc
        }
    }
}
