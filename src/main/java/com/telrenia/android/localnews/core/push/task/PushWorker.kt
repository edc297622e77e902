/*
 * Runs a WorkManager job that does periodic housekeeping. It records the run time and starts the
 * user-activity update and, once the date changes, the ad-config fetch. It then requests ad ids
 * before preloading ads, and runs a blocking check. While the app is in the background, it deletes
 * old news once per day. Finally it checks notification permission, re-queries billing for expired
 * VIP users and cleans FCM files. Most jobs are launched on NewsCoroutines.mainScope without
 * awaiting them. Day gates compare DateUtils.formatDate strings with MMKV values, and MMKV read
 * failures fall back to an empty string or false.
 */
package com.telrenia.android.localnews.core.push.task

import android.app.NotificationManager
import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import ads.id.AdIdManager

import app.ads2.fetchAdConfig as FetchAdConfigJob
import app.api.UserManager
import app.syvonex.checkForUpMelteVan as CheckUpMelteVanCoroutine
import app.news.ops.UiDbTaskFunction
import app.push3.UpdateUserActiveCoroutine
import app.util2.DateUtils
import app.util2.FcmFileCleanupFlow
import app.util2.NewsCoroutines
import news.repository.DbNewsRepository
import app.util2.lastDebounceTime

import billing.BillingClientWrapper
import billing.query

import com.telrenia.android.localnews.LocalNewsActivityLifecycle
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.network.event.PermissionStatusEvent
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class PushWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        val now = System.currentTimeMillis()
        // Skip when the system time lies within the first ten seconds of the epoch
        if (now in 1 until 10 * 1000) {
            return Result.success()
        }
        // Set only after the epoch check passes; a clock reading of 5000 ms returns before this
        // line.
        lastDebounceTime = now
        NewsCoroutines.mainScope.launch { UpdateUserActiveCoroutine() }
        val lastConfigReqTime: String = try {
            MMKV.defaultMMKV().decodeString("mmkv_ad_config_req_time") ?: ""
        } catch (e: Exception) {
            e.toString()
            ""
        }
        val today = DateUtils.formatDate(System.currentTimeMillis())
        // Launched when the stored request date differs from today's, for example when yesterday's
        // date is stored; this method never writes that key.
        if (lastConfigReqTime != today) NewsCoroutines.mainScope.launch { FetchAdConfigJob(today) }

        // Inside apply, PushNotifyTask is the implicit receiver for unqualified calls such as
        // preLoadAd and notifyPermissionGranted.
        PushNotifyTask.apply {
            // preLoadAd runs only inside the callback passed to requestIds.
            AdIdManager.requestIds(NewsApplication.application) {
                preLoadAd()
            }

            // Blocks the worker thread until the check ends, so everything below runs after it.
            runBlocking {
                CheckUpMelteVanCoroutine(false)
            }

            // Old-news deletion is attempted only while the app is not in the foreground.
            if (!LocalNewsActivityLifecycle.isForeground) {
                val today = DateUtils.formatDate(System.currentTimeMillis())
                val mmkvTime = try {
                    MMKV.defaultMMKV().decodeString("last_delete_old_news_time") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }
                //每天第一次执行新闻批删除
                if (today != mmkvTime) {
                    try {
                        val repository = DbNewsRepository.INSTANCE
                        try {
                            // launch only schedules the deletion; an exception thrown inside the
                            // coroutine does not reach this catch.
                            NewsCoroutines.mainScope.launch { repository.deleteNewsForWeekAgo() }
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                        //更新一次新闻批量删除时间
                        val deleteDate = DateUtils.formatDate(System.currentTimeMillis())
                        try {
                            // The date is saved as soon as deletion is launched, without waiting
                            // for it to finish.
                            MMKV.defaultMMKV().encode("last_delete_old_news_time", deleteDate)
                        } catch (e: Exception) {
                            e.toString()
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }

            PermissionStatusEvent.checkNoticePermissionStatus()
            val permissionDate = DateUtils.formatDate(System.currentTimeMillis())
            val lastPermissionDate = try {
                MMKV.defaultMMKV().decodeString("key_permission_status_last_date") ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            // Same-day runs call checkPermissionStatus; a new or missing stored date calls
            // onPermissionStatusEvent instead.
            if (lastPermissionDate == permissionDate) {
                PermissionStatusEvent.checkPermissionStatus()
            } else {
                PermissionStatusEvent.onPermissionStatusEvent()
            }

            // True only when notifications are enabled and the stored accept flag is true; the
            // flag is read only in the enabled case.
            if ((NewsApplication.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled().let {
                var mmkvHasAccept = false
                if (it) {
                    mmkvHasAccept = try {
                        MMKV.defaultMMKV().decodeBool("KEY_HAS_ACCEPT_PERMISSION", false)
                    } catch (e: Exception) {
                        e.toString()
                        false
                    }
                }
                mmkvHasAccept
            }) {
                notifyPermissionGranted()
            }

            val userPower = UserManager.getUserPower()
            // VIP here means a non-null user power with vip == 1, and billing is queried only if
            // it is also expired.
            val isVipUser = userPower != null && userPower.vip == 1
            if (isVipUser && UserManager.getUserPower()?.isExpired() == true) {
                BillingClientWrapper.query(1) { UiDbTaskFunction(2).invoke(it) }
            } else if (UserManager.isVip() && UserManager.getUserPower()?.isExpired() == true) {
            }

            NewsCoroutines.mainScope.launch {
                val application = NewsApplication.application
                // The file cleanup switches to Dispatchers.IO inside the main-scope coroutine,
                // keeping it off the main thread.
                val cleanFcmResult = withContext(Dispatchers.IO) {
                    FcmFileCleanupFlow(application)
                }
                cleanFcmResult.toString()
            }
        }

        // Success is returned whatever the launched jobs do, so their failures never make
        // WorkManager retry this run.
        return Result.success()
    }

}
