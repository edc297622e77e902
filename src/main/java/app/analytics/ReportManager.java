/*
 * Queues analytics events in an EventStore and sends them in batches of a single type. reportEvent
 * inserts events and drops the cached batch. Once the queue is large enough and five seconds have
 * passed since the last attempt, it calls reportIfFull, which loads a batch and starts a
 * BatchReportEvent. The sending flag allows only one batch in flight at a time. sendBatch hands a
 * batch and a result flag to ReportRetryTask on the executor; that task clears the flag and may
 * call scheduleRetry. cachedBatch keeps a loaded batch until its events are deleted or new events
 * arrive.
 */
package app.analytics;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import ads.id.PackageVersionInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.telrenia.analysis.AnalysisConfig;
import com.telrenia.analysis.BaseEvent;
import net.NetworkUtils;
import report.BatchReportEvent;
import report.ReportState;
import store.EventStore;
import store.StoredEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ReportManager {

    /**
     * Single-threaded, so retry flushes, network dispatches and ReportRetryTask runs execute one
     * at a time.
     */
    public final ScheduledExecutorService executor;

    /**
     * True while a batch report is in progress; it is claimed by compareAndSet in reportIfFull and
     * set back to false when the attempt ends or fails.
     */
    public final AtomicBoolean sending;

    public final EventStore queue;

    /**
     * Volatile because ReportRetryTask clears it on the executor thread while reportEvent and
     * loadBatch may run on other threads.
     */
    public volatile ReportBatch cachedBatch;

    /**
     * The latest delayed flush; scheduleRetry either keeps it or cancels it and replaces it.
     */
    public ScheduledFuture retryFuture;

    public NetworkAvailableCallback networkCallback;

    public static final ReportManager instance;

    public static boolean registered;

    /**
     * Wall-clock milliseconds of the last flush attempt started by reportEvent; the initial 0 lets
     * the first qualifying event flush at once.
     */
    public long lastFlushTime;

    /**
     * Counts retries after an unsent batch; ReportRetryTask stops at 3, and reportEvent resets it
     * to 0.
     */
    public int retryCount;

    static {
        instance = new ReportManager();
        registered = false;
    }

    {
        executor = Executors.newSingleThreadScheduledExecutor();
        queue = new EventStore();
        retryCount = 0;
        sending = new AtomicBoolean(false);
        cachedBatch = null;
        lastFlushTime = 0L;
    }

    /**
     * Schedules a ReportFlushTask, built from batchSize, this manager, the context and 1, to run
     * after delay milliseconds. At most one pending future is tracked in retryFuture.
     */
    public final void scheduleRetry(int delay, Context context, int batchSize) {

        Future future = this.retryFuture;

        // a pending retry is only replaced when no minimum batch size is requested
        if (!(future != null && !future.isDone()) || (batchSize <= -1)) {
            // Example: delay 2500 with batchSize -5 cancels an unfinished retry and schedules the
            // new task 2.5 s out.
            com.google.android.exoplayer2.drm.ReportFlushTask task =
                    new com.google.android.exoplayer2.drm.ReportFlushTask(batchSize, this, context, 1);
            long retryMillis = (long) delay;

            future = this.retryFuture;
            if (future != null && !future.isDone()) {
                // cancel(false) does not interrupt a retry that is already running; it only stops
                // one that has not yet started.
                future.cancel(false);
            }

            this.retryFuture = this.executor.schedule(task, retryMillis, TimeUnit.MILLISECONDS);
            return;
        }
    }

    /**
     * Returns the cached batch while it has items. Otherwise it reads the stored events and keeps
     * those whose type matches the first event's, so a batch never mixes types. Example: stored
     * types 2, 2, 3, 2 give a type-2 batch of three events. A read failure or an empty store
     * returns null, and an empty result is never cached.
     */
    public final ReportBatch loadBatch() {
        ReportBatch batch = cachedBatch;
        if ((batch == null ? 0 : batch.items.size()) > 0) {
            return cachedBatch;
        }

        try {
            List batchItems = queue.loadEvents();

            if (!batchItems.isEmpty()) {

                int firstType = ((StoredEvent) batchItems.get(0)).type;
                batch = new ReportBatch(firstType);

                for (StoredEvent event : (List<StoredEvent>) batchItems) {
                    if (event != null && event.type == batch.type) {
                        batch.items.add(event);
                    }
                }
            } else {
                batch = null;
            }
        } catch (Throwable ex) {
            batch = null;
        }

        boolean islol = batch == null || batch.items.size() == 0;
        if (!islol) {
            cachedBatch = batch;
        }

        return batch;
    }

    /**
     * Clears sending and stops when there is nothing to send, no application context is available,
     * or the executor rejects the task. Otherwise ReportRetryTask clears the flag later; batchSent
     * tells that task whether to delete the batch's events from the store.
     */
    public final void sendBatch(Context context, ReportBatch batch, boolean batchSent) {
        boolean condition = batch == null || batch.items.size() == 0;

        if (condition) {
            sending.set(false);
            return;
        }

        Context appContext = PackageVersionInfo.getAppContext(context);

        boolean condition2 = appContext == null;
        if (condition2) {
            sending.set(false);
            return;
        }

        try {
            executor.submit(new ReportRetryTask(this, batchSent, batch, appContext));
        } catch (Throwable ex) {
            sending.set(false);
        }
    }

    /**
     * Starts one batch report only if a registration time is stored, the device is online and no
     * other report holds the flag. A batchSize of -1 or below skips the size check. Example:
     * batchSize 10 with 7 loaded events releases the flag and leaves the events for later.
     */
    public final void reportIfFull(Context context, int batchSize) {
        AtomicBoolean flag = this.sending;
        boolean stateFlag = ReportState.flag;

        // A stored value of 0 under ANA_REGISTER_TIME, the default when the key is absent, stops
        // reporting before anything is loaded.
        long registerTime = MMKV.defaultMMKV().decodeLong("ANA_REGISTER_TIME", 0L);

        if (registerTime == 0L) {
            return;
        }

        if (!NetworkUtils.isConnected(context)) {
            return;
        }

        try {
            // compareAndSet claims the flag atomically, so a concurrent caller returns at once
            // while a report is under way.
            if (!flag.compareAndSet(false, true)) {
                return;
            }
            ReportBatch batch = loadBatch();
            if (batch == null) {
                flag.set(false);
                return;
            }

            ArrayList items = batch.items;
            if (batchSize <= -1 || items.size() >= batchSize) {
                if (items.size() == 0) {
                    flag.set(false);
                    return;
                }
                // The flag is not released on this path, so it stays set after the report starts.
                new BatchReportEvent(batch, batch.type).report(context);
                return;
            }
            flag.set(false);
        } catch (Throwable ex) {
            flag.set(false);
        }
    }

    /**
     * Stores data, inserting each element separately if it is a JsonArray, and tells baseEvent
     * whether every insert succeeded. Any insert that returns false or throws makes the result
     * false. The method then checks whether a flush is due.
     */
    public final void reportEvent(Context context, JsonElement data, int threshold, BaseEvent baseEvent) {
        boolean allSuccessful_Success;

        try {
            boolean representsEFCParam = data instanceof JsonArray;
            if (representsEFCParam) {

                JsonArray array = (JsonArray) data;
                allSuccessful_Success = true;

                Iterator itr = array.iterator();
                while (itr.hasNext()) {
                    JsonElement element = (JsonElement) itr.next();
                    boolean callResult = queue.insert(element);
                    if (!callResult) {
                        allSuccessful_Success = false;
                    }
                }
            } else {
                allSuccessful_Success = queue.insert(data);
            }

        } catch (Throwable ex_0) {
            allSuccessful_Success = false;
        }

        if (baseEvent != null) {
            try {
                // Exceptions from the callback are swallowed so they cannot stop the flush check
                // below.
                baseEvent.onCached(context, allSuccessful_Success);
            } catch (Throwable ex) {
            }
        }

        // Dropping the cache makes the next loadBatch reread the store, so the new events are
        // included; retryCount restarts because the queue has changed.
        cachedBatch = null;
        retryCount = 0;

        int eventQueueSize = queue.count();
        AnalysisConfig analysisConfig = AnalysisConfig.INSTANCE;

        // The threshold is raised to at least 2. Example: threshold 5 with 6 queued events flushes
        // if the last attempt was 5000 ms or more ago, while threshold 1 still needs 2 events.
        int queueSizeThreshold = Math.max(2, threshold);

        if (eventQueueSize >= queueSizeThreshold) {
            long currentTime = System.currentTimeMillis();

            if (currentTime - lastFlushTime >= 5000L) {
                lastFlushTime = currentTime;

                // -2 is at most -1, so reportIfFull sends whatever batch it loads regardless of
                // size.
                int maxRetryCount = -2;
                reportIfFull(PackageVersionInfo.getAppContext(context), maxRetryCount);
            }
        }
    }
}
