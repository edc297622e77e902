/*
 * A job service that, once started, runs in the foreground with notification 10001 and sends one
 * heartbeat broadcast after a three-second delay. scheduleIfEnabled queues job 1688 only when
 * three checks pass: the MMKV flag key_is_open_resident is on (default true), notifications are
 * enabled, and the service is not already in the foreground. The companion flags isForeground and
 * jobStarted are shared between scheduling and the service lifecycle. onDestroy clears both flags
 * and cancels the notification, which allows the next schedule and heartbeat.
 */
package com.telrenia.android.localnews.service

import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import broadcast.BroadcastIntents
import com.telrenia.android.localnews.NewsApplication
import com.tencent.mmkv.MMKV
import coroutine.AppScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.push.NotificationHelper

class JobSchedulerLiveService : JobService() {

    companion object {
        fun scheduleIfEnabled(context: Context) {
            // An MMKV read failure counts as disabled, so nothing is scheduled.
            val isOpen = try {
                MMKV.defaultMMKV().decodeBool("key_is_open_resident", true)
            } catch (e: Exception) {
                e.toString()
                false
            }
            if (isOpen) {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (notificationManager.areNotificationsEnabled() && !isForeground) {
                    try {
                        val jobScheduler =
                            context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                        // No constraints are set, so the job may run as soon as the scheduler
                        // allows it.
                        val jobInfo =
                            JobInfo.Builder(
                                1688,
                                ComponentName(context, JobSchedulerLiveService::class.java)
                            ).build()
                        // Scheduling again with the same id replaces a pending job instead of
                        // adding a second one.
                        jobScheduler.schedule(jobInfo)
                    } catch (t: Throwable) {
                        t.toString()
                        t.printStackTrace()
                    }
                }
            }
        }

        var jobStarted: Boolean = false
        var isForeground: Boolean = false
    }

    override fun onCreate() {
        super.onCreate()
        // Set before startForeground so scheduleIfEnabled skips while the service is up, and reset
        // below if promotion fails.
        isForeground = true
        try {
            // API 33 and later pass the location foreground type explicitly; earlier releases use
            // the two-argument call.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                startForeground(10001, NotificationHelper.createForegroundNotification(this))
            } else {
                startForeground(
                    10001,
                    NotificationHelper.createForegroundNotification(this),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                )
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            isForeground = false
            t.toString()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isForeground = false
        jobStarted = false
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(10001)
    }

    /**
     * jobStarted makes the heartbeat fire once per service instance, until onDestroy clears it;
     * returning true tells the scheduler that work continues after this method returns.
     */
    override fun onStartJob(jobParameters: JobParameters): Boolean {
        AppScope.global.launch {
            if (!jobStarted) {
                jobStarted = true
                delay(3000L)
                NewsApplication.getAppContext().sendBroadcast(BroadcastIntents.actionHeartbeatExternal(2))
            }
        }
        return true
    }

    /**
     * Returning false asks the scheduler not to reschedule the job after it is stopped.
     */
    override fun onStopJob(jobParameters: JobParameters): Boolean {
        return false
    }

}
