/*
 * Provides one shared ScheduledThreadPoolExecutor with 20 core threads for the report tasks, and
 * tasks it rejects are silently dropped.
 */
package app.event.report;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 事件上报执行引擎 (ReportExecutor.java)
 * 
 * <p><b>功能作用：</b> 提供事件上报任务使用的线程池。</p>
 * 
 * <p><b>外部调用方式：</b> 
 * 由 {@code EventReporter} 内部使用。</p>
 */
public final class ReportExecutor {
    public static final ScheduledThreadPoolExecutor EXECUTOR;

    static {
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(20);
        EXECUTOR = scheduledThreadPoolExecutor;
        // By default the keep-alive applies only to threads beyond the core size, and core timeout
        // is not enabled here.
        scheduledThreadPoolExecutor.setKeepAliveTime(60L, TimeUnit.SECONDS);
        // 被拒绝的任务静默丢弃
        scheduledThreadPoolExecutor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            // This executor rejects tasks after it has been shut down; with the empty handler,
            // such a task just never runs.
            @Override
            public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
            }
        });
    }
}
