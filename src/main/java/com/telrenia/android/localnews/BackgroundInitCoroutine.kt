/*
 * Runs app startup work as independent child coroutines of the caller's scope. One reads stored
 * flags into analytics state, starts a recurring upload and fetches an instance ID if none is
 * stored. The others configure upgrade handling, setup, reporting and a factory holder, and one
 * clears stored values after a forced update. The children share no state and have no set order
 * among them.
 */
package com.telrenia.android.localnews

import android.text.TextUtils

import androidx.datastore.preferences.protobuf.i1_2

import cache.ListCache

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.internal.g_2
import com.telrenia.analysis.AnalysisManager
import com.tencent.mmkv.MMKV

import executor.TaskExecutor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import java.util.concurrent.TimeUnit

import params.CommonParams
import report.ReportSdk
import settings.AnalysisSettings
import setup.SetupHelper
import tools.InteractState
import app.util2.MmkvHelper as PrefsHelper
import upgrade.UpgradeListener
import upgradekit.UpgradeConfig
import upgradekit.UpgradeManager

class BackgroundInitCoroutine(private val application: NewsApplication) {
    /**
     * Returns the parent Job, so cancelling it also cancels every child launched below.
     */
    fun start(scope: CoroutineScope) = scope.launch {
        launch {
            val context = NewsApplication.getApplication()
            var firstInteractBooted = false
            try {
                // If the read throws, the flag stays false and the user is marked as new.
                firstInteractBooted = MMKV.defaultMMKV().decodeBool("first_interact_booted", false)
            } catch (e: Exception) {
                e.toString()
            }
            InteractState.isFirstInteractBooted = firstInteractBooted
            if (!firstInteractBooted) {
                AnalysisManager.isNewUser = true
            }
            val analysis = AnalysisManager.instance
            analysis.commonParams = CommonParams(context)
            analysis.init(context, AnalysisSettings.get())
            val future = analysis.uploadFuture
            // A new timer is scheduled only when none exists or the old one is done or cancelled,
            // so calling start again does not stack a second upload task.
            if (future == null || future.isDone) {
                // Periodic upload every minute
                analysis.uploadFuture = TaskExecutor.getInstance().scheduler.scheduleAtFixedRate(
                    Runnable { analysis.upload() },
                    60000L,
                    60000L,
                    TimeUnit.MILLISECONDS
                )
            }
            val events = AppEvents.eventList
            val eventFilter = analysis.eventFilter
            // Clearing before adding replaces the filter with AppEvents.eventList instead of
            // appending duplicates on repeated runs.
            eventFilter.clear()
            eventFilter.addAll(events)
            var instanceId = ""
            try {
                val saved = MMKV.defaultMMKV().decodeString("app_instance_id")
                if (saved != null) {
                    instanceId = saved
                }
            } catch (e: Exception) {
                e.toString()
            }
            // A null, empty or unreadable stored ID triggers the Firebase request. Its result
            // arrives asynchronously and is stored only on success, so this run continues without
            // it and a later start asks again.
            if (TextUtils.isEmpty(instanceId)) {
                FirebaseAnalytics.getInstance(context).appInstanceId.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        try {
                            MMKV.defaultMMKV().encode("app_instance_id", task.result)
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                }
            }
        }
        launch {
            val context = NewsApplication.getApplication()
            val listener = UpgradeListener()
            UpgradeConfig.action = "com.telrenia.localnews.en.upgrade.action"
            // The action and listener are assigned before UpgradeManager.init runs.
            UpgradeConfig.listener = listener
            UpgradeManager.init(context)
        }
        launch {
            SetupHelper.init(NewsApplication.getApplication(), null)
        }
        launch {
            ReportSdk.init(NewsApplication.getApplication())
        }
        launch {
            val factory = g_2()
            i1_2.application = application
            i1_2.factory = factory
            // The initialized flag is set only after application and factory are assigned.
            i1_2.initialized = true
        }
        launch {
            // Reset cached state once after a forced update
            if (PrefsHelper.getBoolean("key_update_app_now")) {
                PrefsHelper.putObject(null, "key_auth_model")
                ListCache.items
                PrefsHelper.putBoolean("key_update_app_now", false)
                PrefsHelper.putBoolean("key_update_app_now2", true)
                PrefsHelper.putString("key_push_strategy_update_date", "")
                PrefsHelper.putString("KEY_LAST_CHECK_NOTICE_DATE", "")
            }
        }
    }
}
