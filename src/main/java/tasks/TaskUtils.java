package tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Delayed work for the analytics retries: delay(ms) gives a task that completes after ms, and a
 * continuation added with continueWith runs on the given executor once it has.
 */
public final class TaskUtils {

    public static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    private TaskUtils() {
    }

    public interface Continuation<R> {
        R then(Task task) throws Exception;
    }

    public static final class Task {
        private Runnable onDone;
        private boolean done;

        synchronized void complete() {
            done = true;
            if (onDone != null) {
                onDone.run();
            }
        }

        public synchronized <R> void continueWith(final Continuation<R> continuation, final Executor executor) {
            Runnable run = () -> executor.execute(() -> {
                try {
                    continuation.then(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            if (done) {
                run.run();
            } else {
                onDone = run;
            }
        }
    }

    public static Task delay(long millis) {
        Task task = new Task();
        SCHEDULER.schedule(task::complete, Math.max(0L, millis), TimeUnit.MILLISECONDS);
        return task;
    }
}
