package com.telrenia.android.localnews

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.os.Process
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.network.rsp.AppConfig
import com.telrenia.android.localnews.ui.push.CrimeReportPushActivity
import com.telrenia.android.localnews.ui.push.ForceNewsPushActivity
import com.telrenia.android.localnews.ui.push.HistoryTodayNewsPushActivity
import com.telrenia.android.localnews.ui.push.MorningNightPaperActivity
import com.telrenia.android.localnews.ui.push.WeatherPushActivity
import com.telrenia.android.localnews.ui.push.WeatherWarningPushActivity
import com.tencent.mmkv.MMKV
import app.util3.HashUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import app.locale.LanguageManager
import org.lsposed.hiddenapibypass.HiddenApiBypass
import app.push4.NormalPushActivity
import app.resource.InitDelayComponents
import app.resource.RegisterReceiversCoroutine
import app.settings2.NotificationSettingsCompatActivity
import spwait.SharedPrefsWaitKiller
import startup.ContextInstaller
import storage.MMKVHolder
import app.store.ForceUpdateHelper
import util.ContextUtils
import util.UserTypeUtils
import java.util.Objects

class NewsApplication : Application() {
    companion object {
        var isInitialized = false
        var isCallbackRegistered = false
        var stateFlag = false

        lateinit var INSTANCE: NewsApplication
            private set

        var cachedAppVersion = -1

        lateinit var BaseContext: Context
        var cachedLanguage = -1

        var cachedTheme = -1

        var pushDataEffectiveDays = -1
        var isPortrait = true

        var cachedRegion = -1
        var cachedAdSwitch = -1
        var lastPauseTime = -1L
        var lastResumeTime = -1L
        var recordedTime = 0L
        val timeRecords = HashMap<String, Long>()
        private const val DAY_NIGHT_MODE = "DAY_NIGHT_MODE"

        /**
         * Each step finishes before the next starts: prefetch, then 1 s, ad reporting, receiver
         * registration, then 3 s before the final step.
         */
        suspend fun runStartupSequence(instance: NewsApplication) {
            supervisorScope(RemoteResourcesViewModelPrefetchCoroutine(instance))

            delay(1000)

            supervisorScope(AdReporter(instance))

            // Receivers are registered on the main thread, while the rest of the sequence runs on
            // IO.
            withContext(
                Dispatchers.Main,
                RegisterReceiversCoroutine(instance)
            )

            delay(3000)
            // If ForceUpdateHelper reports stopped, the process is killed instead of starting the
            // delayed components.
            if (!ForceUpdateHelper.isStopped()) {
                supervisorScope(InitDelayComponents(instance))
            } else {
                Process.killProcess(Process.myPid())
            }
        }


    }

    /**
     * Runs before onCreate. The system locale is captured here, before LanguageManager wraps any
     * context. Failures are only printed, so startup goes on.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        try {
            ContextInstaller.install(this)
            // The first entry is the highest-priority locale in the user's list.
            val locale = LocaleList.getDefault()[0]
            Objects.toString(locale)
            Objects.toString(locale)
            LanguageManager.systemCurrentLocal = locale

            ContextUtils.init(this)

        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    override fun onCreate() {
        // Initialises MMKV once per process. The flag is set before the call and reset on failure,
        // so a later caller can retry.
        if (!MMKVHolder.isInitialized) {
            MMKVHolder.isInitialized = true
            try {
                MMKV.initialize(this)
            } catch (e: Throwable) {
                MMKVHolder.isInitialized = false
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // An empty prefix exempts every hidden API
            HiddenApiBypass.addHiddenApiExemptions("")
        }

        // Runs before super.onCreate. Any exception is only logged and does not stop startup.
        val builder = SharedPrefsWaitKiller.Builder()
        builder.context = this
        builder.queueFixEnabled = true
        builder.workFixEnabled = true
        val waitKiller = SharedPrefsWaitKiller(builder)
        try {
            if (!waitKiller.workFinished) {
                waitKiller.doWork()
                waitKiller.workFinished = true
            }
        } catch (e: Exception) {
            Log.e("SpWaitKillerException", "catch Exception \n" + Log.getStackTraceString(e))
        }

        // INSTANCE is lateinit, so reading NewsApplicationHelper.application before this line
        // throws.
        super.onCreate()
        INSTANCE = this

        try {
            val time = System.currentTimeMillis()
            // Falls back to the application itself when wrapContext returns null.
            BaseContext = LanguageManager.wrapContext(this) ?: this
            val time5 = System.currentTimeMillis()

        } catch (e: Throwable) {
            e.printStackTrace()
        }

        val activityLifecycleCallbacks = LocalNewsActivityLifecycle()
        // Starts paused, because no activity has resumed yet.
        activityLifecycleCallbacks.isPaused = true


        val list = arrayListOf(
            ForceNewsPushActivity::class.java.name,
            NormalPushActivity::class.java.name,
            MorningNightPaperActivity::class.java.name,
            NotificationSettingsCompatActivity::class.java.name,
            HistoryTodayNewsPushActivity::class.java.name,
            WeatherPushActivity::class.java.name,
            CrimeReportPushActivity::class.java.name,
            WeatherWarningPushActivity::class.java.name
        )
        val list1 =
            LocalNewsActivityLifecycle.ignoredActivityNames
        // Clearing first replaces the shared list, so repeated setup does not duplicate names.
        list1.clear()
        list1.addAll(list)

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)

        // Tied to the process lifecycle scope, so the sequence runs once per process on IO.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            NewsApplication.runStartupSequence(this@NewsApplication)
        }
    }

    object NewsApplicationHelper {
        /**
         * Returns false when the key is absent or MMKV throws.
         */
        val isDayNightModeEnabled: Boolean
            get() {
                var enable = false
                try {
                    enable = MMKV.defaultMMKV()!!.decodeBool(DAY_NIGHT_MODE, false)
                } catch (e: Exception) {
                    e.toString()
                }
                return enable
            }
        val application: Application
            get() = INSTANCE

        val baseContext: Context
            get() = com.telrenia.android.localnews.NewsApplication.BaseContext

        fun migrateUserType() {
            try {
                MMKV.defaultMMKV()!!.decodeInt("key_from_e_user_type")
            } catch (e: Exception) {
                e.toString()
            }
            var originalUserType = 0
            try {
                originalUserType = MMKV.defaultMMKV()!!.decodeInt("key_from_e_user_type")
            } catch (e: Exception) {
                e.toString()
            }

            // Only user type 3 is saved. A missing key decodes as 0 and is ignored.
            if (originalUserType == 3) {
                UserTypeUtils.saveUserType(originalUserType)
            }
        }

        fun initPushDataEffectiveDays() {
            // -1 means not yet loaded, so the config is parsed at most once.
            if (pushDataEffectiveDays == -1) {
                val config = try {
                    val json = try {
                        MMKV.defaultMMKV()!!.decodeString("key_app_config") ?: ""
                    } catch (e: Exception) {
                        e.toString()
                        ""
                    }
                    // An empty string parses to null, giving the default below.
                    HashUtil.getGson().fromJson(json, AppConfig::class.java)
                } catch (e: Exception) {
                    e.toString()
                    null
                }
                // With no stored config or a parse failure, the value defaults to 1 day.
                pushDataEffectiveDays =
                    config?.pushDataEffectiveDays ?: 1
            }
        }
    }
}
