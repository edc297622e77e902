/*
 * Sends start-up reports. startReport hands a StartupTask to the report executor. reportRegister
 * reports a start event, starts ReverseGeocodeTask and sends a one-time register event guarded by
 * stored flags. It also starts a self-repeating scheduleRetry chain, once per reporter, through
 * the started flag.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.datastore.preferences.protobuf.i1_2;

import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.event.RegisterEvent;
import app.event.StartEvent;
import app.event.report.EventReporter;
import app.event.report.ReportExecutor;
import app.runtime.ExecutorUtil;
import app.startup.StartupState;
import app.startup.StartupTask;
import report.ReportDispatcher;
import app.util.PrefsUtil;

public final class AppStartReporter {
    /**
     * Becomes true on the first reportRegister, so the scheduleRetry chain starts only once.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public boolean registered = false;

    public AppStartReporter() {
    }

    public static volatile AppStartReporter instance;

    public static AppStartReporter getInstance() {
        if (instance == null) {
            synchronized (AppStartReporter.class) {
                if (instance == null) {
                    instance = new AppStartReporter();
                }
            }
        }
        return instance;
    }

    /**
     * A false online leaves i1_2.showReportLog as it was. A new StartReportListener replaces the
     * reporter's listener on every call.
     */
    public final void startReport(Context context, boolean online, boolean direct) {
        Context ctx = context.getApplicationContext();
        Object callback = new Object() {};
        StartReportListener listener = new StartReportListener();
        AtomicBoolean startupFlag = StartupState.STARTED;
        if (online) {
            i1_2.showReportLog = online;
        }
        EventReporter.Holder.INSTANCE.listener = listener;
        ReportExecutor.EXECUTOR.execute(new StartupTask(ctx, 5, callback));
    }

    /**
     * Each run schedules the next with the same direct flag. The delay is 1 minute when direct,
     * else 60 + nextInt(60), which is 60 to 119 minutes and is picked again on every run.
     */
    public final void scheduleRetry(Context context, boolean direct) {
        long delay;
        if (direct) {
            delay = 1L;
        } else {
            delay = 60 + new Random().nextInt(120 - 60);
        }
        ExecutorUtil.schedule(new Runnable() {
            @Override
            public void run() {
                scheduleRetry(context, direct);
            }
        }, delay, TimeUnit.MINUTES);
    }

    public static void reportRegister(AppStartReporter reporter, Context context, boolean direct, boolean checkNeedRegister) {
        StartEvent reportEvent = new StartEvent();
        reportEvent.type = 1;
        reportEvent.status = 1;
        ReportDispatcher.report(reportEvent);

        ReverseGeocodeTask.getInstance().start();

        // 需要检查时，只有标记了需要上报注册信息才继续
        boolean skipRegister = false;
        // With checking on, a missing preferences store or an unset key_need_report_register flag
        // skips the register event.
        if (checkNeedRegister) {
            SharedPreferences preferences = PrefsUtil.getPreferences(context);
            skipRegister = preferences == null || !preferences.getBoolean("key_need_report_register", false);
        }

        // 注册信息只上报一次，上报后本地持久化记录
        if (!skipRegister) {
            SharedPreferences preferences = PrefsUtil.getPreferences(context);
            // A missing store counts as not yet reported, so the event is sent.
            if (preferences == null || !preferences.getBoolean("key_has_report_register", false)) {
                RegisterEvent registerEvent = new RegisterEvent();
                registerEvent.type = 5;
                ReportDispatcher.report(registerEvent);

                PrefsUtil.putBoolean(context, "key_has_report_register", true);
            }
        }

        if (reporter.started.compareAndSet(false, true)) {
            reporter.scheduleRetry(context, direct);
        }
    }
}
