package executor;

import android.os.Looper;

import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Background work of the ad loaders: execute runs a task now, schedule runs it after a delay and
 * hands back the future that cancel takes to drop it before it runs.
 */
public final class ExecutorUtil {
    private static final ScheduledThreadPoolExecutor EXECUTOR = new ScheduledThreadPoolExecutor(2);

    static {
        EXECUTOR.setRemoveOnCancelPolicy(true);
    }

    private ExecutorUtil() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static RunnableScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return (RunnableScheduledFuture<?>) EXECUTOR.schedule(task, delay, unit);
    }

    public static void cancel(RunnableScheduledFuture<?> future) {
        if (future != null) {
            future.cancel(false);
        }
    }

    /** Runs the task off the main thread: on the pool when called from it, else right here. */
    public static void runInBackground(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            EXECUTOR.execute(task);
        } else {
            task.run();
        }
    }
}
