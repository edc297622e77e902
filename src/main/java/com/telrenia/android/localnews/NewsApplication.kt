/*
 * Sets up the process-wide application object. onCreate readies MMKV storage, lifts hidden-API
 * limits on Android P and later, and runs the SharedPreferences wait fix. It then publishes
 * INSTANCE and a language-wrapped BaseContext, registers the activity lifecycle callbacks with a
 * list of push activities to ignore, and launches the staged startup on the process lifecycle
 * scope. The companion holds mutable process-wide state and many accessors that return INSTANCE or
 * BaseContext, so each of them throws if read before onCreate assigns it. NewsApplicationHelper
 * reads settings from the default MMKV instance.
 */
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
import com.telrenia.android.localnews.service.JobSchedulerLiveService
import app.util.ContextUtils
import app.util2.Analytics as UserTypeUtils
import java.util.Objects

class NewsApplication : Application() {
    companion object {
        var isInitialized = false
        var isCallbackRegistered = false
        var stateFlag = false

        /**
         * Assigned only in onCreate, after super.onCreate(); reading it earlier, for example from
         * attachBaseContext, throws UninitializedPropertyAccessException.
         */
        lateinit var INSTANCE: NewsApplication
            private set

        var cachedAppVersion = -1

        /**
         * Set in onCreate to the language-wrapped context, or to the application itself when
         * wrapping returns null.
         */
        lateinit var BaseContext: Context
        var cachedLanguage = -1

        var cachedTheme = -1

        /**
         * -1 means not yet loaded; initPushDataEffectiveDays fills it once and skips when it holds
         * any other value.
         */
        var pushDataEffectiveDays = -1
        /**
         * Updated in this file only by onConfigurationChanged, so until the first change it stays
         * true whatever the starting orientation.
         */
        var isPortrait = true

        var cachedRegion = -1
        var cachedAdSwitch = -1
        var lastPauseTime = -1L
        var lastResumeTime = -1L
        var recordedTime = 0L
        val timeRecords = HashMap<String, Long>()
        /**
         * Key of the boolean that isDayNightModeEnabled reads from the default MMKV instance.
         */
        private const val DAY_NIGHT_MODE = "DAY_NIGHT_MODE"

        // The application under the names its callers use.
        @JvmStatic fun getApplication(): NewsApplication = INSTANCE
        @JvmStatic fun getInstance(): NewsApplication = INSTANCE
        @JvmStatic fun get(): NewsApplication = INSTANCE
        @JvmStatic fun getApp(): NewsApplication = INSTANCE
        @JvmStatic fun app(): NewsApplication = INSTANCE
        @JvmStatic fun getAppContext(): Context = INSTANCE
        @JvmStatic fun appContext(): Context = INSTANCE
        @JvmStatic fun getContext(): Context = INSTANCE
        @JvmStatic fun getGlobalContext(): Context = INSTANCE
        fun applicationContext(): Context = INSTANCE
        @JvmName("baseContextOf") fun getBaseContext(): Context = BaseContext
        /**
         * Each property below gets a JvmName because its default getter (getApplication,
         * getInstance, getApp, getContext, getAppContext) would have the same JVM signature as the
         * function of that name above.
         */
        val application: NewsApplication @JvmName("applicationValue") get() = INSTANCE
        val instance: NewsApplication @JvmName("instanceValue") get() = INSTANCE
        val app: NewsApplication @JvmName("appValue") get() = INSTANCE
        val context: Context @JvmName("contextValue") get() = INSTANCE
        val appContext: Context @JvmName("appContextValue") get() = INSTANCE
        val applicationContext: Context get() = INSTANCE
        val helper get() = NewsApplicationHelper
        val AppContextHolder get() = NewsApplicationHelper
        val timestamps get() = timeRecords

        @JvmField var started = false
        @JvmField var initialized = false
        var hasLaunchedOnce = false
        var startTime = 0L
        var enterTime = 0L
        var lastBackgroundTime = 0L
        var curNewsId = -1L
        var curNewsAutoId = -1L
        var needUpdateUserProperties = false
        var pushNewsPullInterval = -1
        var appConfigPushShow = -1
        var unlockPushShowCount = -1
        var maxNoticeShowSize = -1
        var clearCacheDays = -1

        fun isDayNightModeEnabled() = NewsApplicationHelper.isDayNightModeEnabled
        /**
         * Returns the same stored day-night setting as isDayNightModeEnabled, not the current UI
         * mode.
         */
        fun isNightMode() = NewsApplicationHelper.isDayNightModeEnabled
        fun initPushDataEffectiveDays() = NewsApplicationHelper.initPushDataEffectiveDays()

        /** Schedules the resident job that keeps push delivery alive. */
        fun startPushServices() = JobSchedulerLiveService.scheduleIfEnabled(INSTANCE)

        /**
         * Runs startup in stages, each inside its own supervisorScope, which waits for the stage's
         * children before returning and keeps one failing child from cancelling its siblings. The
         * order is: main init, a 1 s pause, background init, receiver registration, a 3 s pause,
         * then the delayed components.
         */
        suspend fun runStartupSequence(instance: NewsApplication) {
            supervisorScope { NewsApplicationInitCoroutine(this, instance).invokeSuspend() }

            delay(1000)

            supervisorScope { BackgroundInitCoroutine(instance).start(this) }

            // Only receiver registration moves to the main thread; the other stages run on the
            // caller's dispatcher, which is IO when launched from onCreate.
            withContext(Dispatchers.Main) { RegisterReceiversCoroutine(instance)() }

            delay(3000)
            // When ForceUpdateHelper reports stopped, the delayed components are skipped and the
            // process kills itself.
            if (!ForceUpdateHelper.isStopped()) {
                supervisorScope { InitDelayComponents(instance, this).start() }
            } else {
                Process.killProcess(Process.myPid())
            }
        }


    }

    /**
     * Runs before onCreate, so INSTANCE is not set yet. Any Throwable from the setup calls is
     * printed and swallowed; if ContextInstaller.install throws, the locale and ContextUtils steps
     * after it are skipped.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        try {
            ContextInstaller.install(this)
            // Takes the first entry of the default locale list and stores it in
            // LanguageManager.systemCurrentLocal.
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
        // Any orientation other than portrait, including undefined, counts as not portrait.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    override fun onCreate() {
        // The holder flag is set before initializing and cleared if initialize throws, so it stays
        // true only after a successful initialize. This runs before super.onCreate, so MMKV reads
        // work from the start.
        if (!MMKVHolder.initialized) {
            MMKVHolder.initialized = true
            try {
                MMKV.initialize(this)
            } catch (e: Throwable) {
                MMKVHolder.initialized = false
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // An empty prefix exempts every hidden API
            HiddenApiBypass.addHiddenApiExemptions("")
        }

        // Enables both the queue and work fixes; a failure is only logged, so startup continues.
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

        // Storage and the prefs fix are ready before super.onCreate(); INSTANCE is set right after
        // it, so the companion accessors work from here on.
        super.onCreate()
        INSTANCE = this

        try {
            val time = System.currentTimeMillis()
            // If wrapping throws, BaseContext stays unset and any later read of it throws.
            BaseContext = LanguageManager.wrapContext(this) ?: this
            val time5 = System.currentTimeMillis()

        } catch (e: Throwable) {
            e.printStackTrace()
        }

        val activityLifecycleCallbacks = LocalNewsActivityLifecycle()
        // Marked paused before registration, since no activity has resumed at this point.
        activityLifecycleCallbacks.isPaused = true


        // Class names of push and notification-settings activities, copied into
        // LocalNewsActivityLifecycle.ignoredActivityNames.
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
        // The shared list is cleared before it is filled, so a repeated call does not duplicate
        // names. It is filled before the callbacks are registered.
        list1.clear()
        list1.addAll(list)

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)

        // Runs on ProcessLifecycleOwner's scope on IO, so onCreate returns without waiting for the
        // staged startup. That scope lasts as long as the process.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            NewsApplication.runStartupSequence(this@NewsApplication)
        }
    }

    object NewsApplicationHelper {
        /**
         * Read fresh on every access. A null default MMKV instance or a decode failure yields
         * false.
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
        /**
         * The application and baseContext getters are given JvmNames so they do not clash with
         * getApplication() and getBaseContext() below.
         */
        val application: Application
            @JvmName("application") get() = INSTANCE

        val baseContext: Context
            @JvmName("baseContext") get() = com.telrenia.android.localnews.NewsApplication.BaseContext

        @JvmStatic fun getApplication(): Application = INSTANCE
        @JvmStatic fun getBaseContext(): Context = BaseContext
        @JvmStatic fun getContext(): Context = INSTANCE

        /**
         * Reads the stored user type, which is 0 when it is absent or unreadable. It is saved
         * through the Analytics alias only when it equals 3; other values are left as they are.
         */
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

            if (originalUserType == 3) {
                UserTypeUtils.saveUserType(originalUserType)
            }
        }

        /**
         * Loads the value only while the cache is -1. It parses the stored app config JSON with
         * the shared Gson and uses its pushDataEffectiveDays. It falls back to 1 when the read or
         * parse throws or the config is null. For example, a stored config with
         * pushDataEffectiveDays 7 sets 7, and later calls keep 7 even if the stored config
         * changes.
         */
        fun initPushDataEffectiveDays() {
            if (pushDataEffectiveDays == -1) {
                val config = try {
                    val json = try {
                        MMKV.defaultMMKV()!!.decodeString("key_app_config") ?: ""
                    } catch (e: Exception) {
                        e.toString()
                        ""
                    }
                    HashUtil.getGson().fromJson(json, AppConfig::class.java)
                } catch (e: Exception) {
                    e.toString()
                    null
                }
                pushDataEffectiveDays =
                    config?.pushDataEffectiveDays ?: 1
            }
        }
    }
}
