/*
 * Job service for Android 5.0 and later whose callbacks do no work beyond reading a debug
 * constant.
 */
package com.telrenia.android.daemon.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import oh.AppConstants;

/**
 * JobService for Android 5.0+
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {
    @Override
    public final boolean onStartJob(JobParameters params) {
        int debug = AppConstants.DEBUG;
        // Returning false tells the system no work continues elsewhere, so the job is finished at
        // once.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        return false;
    }
}
