/*
 * Buffers report events and uploads them in batches. init opens the shared EventDatabase, makes
 * sure the table exists and queues LoadEventsTask, which puts stored rows ahead of the events in
 * memory. tryUpload, and ReportTask with kind 0, copy up to batchSize events from cachedEvents
 * into pendingEvents and send them, and the uploading flag keeps a single batch in flight.
 * onUploadFinished deletes the sent batch from the database and tries the next one, while
 * onUploadFailed only releases the flag, so pendingEvents is resent. A lone register event sent in
 * its own queue by EventUploadTask is handled apart from the batch.
 */
package app.event.report;

import app.coroutine.HttpClient;

import app.platform.CoreUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.datastore.preferences.protobuf.i1_2;

import app.config.ReportCallback;
import app.config.ReportConfig.ReportListener;
import app.net.JsonEncoder;
import app.net.ReportRequest;
import app.settings.AdSdkConfig;

import com.jalvator.ads.admanager.log.AdLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 核心上报引擎 (EventReporter.java)
 * 
 * <p><b>功能作用：</b> 缓存事件并分批上报，本地持久化由 {@link EventDatabase} 负责。</p>
 * 
 * <p><b>外部调用方式：</b> 
 * 通过 {@link SingletonHolder#INSTANCE} 获取单例。</p>
 */
public final class EventReporter {
    /**
     * Uploads go ahead only while this is non-null; the code here only tests it for null.
     */
    public ReportListener callback;
    /**
     * Once the merged queue grows past this, LoadEventsTask drops the overflow from the head,
     * skipping register events.
     */
    public final int maxCachedEvents = 3000;
    public EventDatabase database;
    /**
     * Events waiting to be sent, in queue order; each batch is copied from its head.
     */
    public final ConcurrentLinkedQueue<EventRecord> cachedEvents = new ConcurrentLinkedQueue<>();
    /**
     * The batch in flight or awaiting a retry; only onUploadFinished clears it, so a failed batch
     * is sent again before new events.
     */
    public final ConcurrentLinkedQueue<EventRecord> pendingEvents = new ConcurrentLinkedQueue<>();
    /**
     * Taken with compareAndSet before sending, so at most one batch is started at a time.
     */
    public final AtomicBoolean uploading = new AtomicBoolean(false);
    public int batchSize = 5;
    /**
     * Together with batchSize, this makes tryUpload send only a full batch or wait 2 minutes since
     * the last attempt.
     */
    public long lastUploadTime = 0;

    public static final class SingletonHolder {
        public static final EventReporter INSTANCE = new EventReporter();
    }

    /**
     * Elements must be EventRecord, because EventDatabase.deleteEvents iterates them as such; a
     * null or empty queue and any database error are ignored.
     */
    public final void deleteFromDatabase(ConcurrentLinkedQueue clearedEvents) {
        if (clearedEvents != null && !clearedEvents.isEmpty()) {
            try {
                EventDatabase database = this.database;
                if (database != null) {
                    database.deleteEvents(clearedEvents);
                }
            } catch (Throwable unused) {
            }
        }
    }

    public final void init(Context context) {
        // Opening the database and creating the table happen only on the first call, but every
        // call queues another reload of stored events.
        if (database == null) {
            EventDatabase eventDatabase = EventDatabase.instance;
            EventDatabase eventDatabase2 = null;
            // The class lock makes concurrent callers share one EventDatabase instance.
            synchronized (EventDatabase.class) {
                if (EventDatabase.instance == null) {
                    EventDatabase.instance = new EventDatabase(context, "eventsReport.db", null, 1);
                }
                eventDatabase2 = EventDatabase.instance;
            }
            try {
                eventDatabase2.getWritableDatabase();
                // The table has an autoincrement _id and an untyped event column; IF NOT EXISTS
                // makes repeat calls harmless, and errors are swallowed while the helper is still
                // assigned.
                eventDatabase2.db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY AUTOINCREMENT,event)");
            } catch (Exception unused) {
            }
            database = eventDatabase2;
        }
        LoadEventsTask task = new LoadEventsTask();
        // Stored events are loaded on the shared report pool, off the caller's thread.
        ReportExecutor.EXECUTOR.execute(task);
    }

    /**
     * Returns true once the request has been handed to ReportRequest.send, not when the server
     * accepts it; ReportCallback gets this reporter and this same queue object.
     */
    public final boolean upload(ConcurrentLinkedQueue reportEvents) {
        String jsonStr = null;
        ReportListener reportListener = callback;
        if (reportListener != null) {
            com.google.gson.JsonArray builder = new com.google.gson.JsonArray();
            try {
                Iterator it = reportEvents.iterator();
                while (it.hasNext()) {
                    EventRecord report = (EventRecord) it.next();
                    // Null records and empty texts are left out of the JSON array.
                    if (report != null) {
                        String content = report.eventName;
                        if (!TextUtils.isEmpty(content)) {
                            builder.add(CoreUtils.parseJsonString(content).d());
                        }
                    }
                }
                String json = new JsonEncoder().encode(builder);
                AdLog.d("report", "开始上报: " + json);
                ReportRequest.send(json, AdSdkConfig.getInstance().reportUrl, new ReportCallback(this, reportEvents));
                jsonStr = json;
            } catch (Exception ignored) {
            }
            // An exception while building or sending leaves jsonStr null, so the method returns
            // false.
            if (jsonStr != null) {
                return true;
            }
        }
        return false;
    }

    public final void onUploadFailed(ConcurrentLinkedQueue batchEvents, Exception exception) {
        // The loop body returns on its first pass. A lone register event in a queue other than
        // pendingEvents goes back into cachedEvents and the flag is left alone; otherwise only the
        // flag is released and pendingEvents keeps the batch.
        do {
            if (batchEvents != null && batchEvents.size() == 1) {
                if (!batchEvents.equals(pendingEvents)) {
                    for (Object obj : batchEvents) {
                        EventRecord eventRecord = (EventRecord) obj;
                        if (eventRecord != null && eventRecord.eventName.contains("register")) {
                            cachedEvents.addAll(batchEvents);
                            return;
                        } else continue;
                    }
                }
            }
            uploading.set(false);
            Objects.toString(exception);
            return;
        } while (true);
    }

    // 上报后处理：成功后从本地清除，并继续尝试上传更多积压数据
    public final void onUploadFinished(ConcurrentLinkedQueue batchEvents) {
        ConcurrentLinkedQueue<EventRecord> pendingEvents = this.pendingEvents;
        // ConcurrentLinkedQueue does not override equals, so this is an identity test that
        // separates EventUploadTask's own one-event queue from the shared pending batch.
        if (batchEvents != null && batchEvents.size() == 1 && !batchEvents.equals(pendingEvents)) {
            Iterator it = batchEvents.iterator();
            if (it.hasNext()) {
                EventRecord eventRecord = (EventRecord) it.next();
                if (eventRecord != null && eventRecord.eventName.contains("register")) {
                    // The register event has rowId 0, so its row is deleted by matching text; the
                    // uploading flag is not touched.
                    deleteFromDatabase(batchEvents);
                    tryUpload();
                    return;
                }
            }
        }
        // Anything else is treated as the pending batch: its rows are deleted, the queue is
        // emptied and the flag is freed before the next try.
        deleteFromDatabase(pendingEvents);
        pendingEvents.clear();
        uploading.set(false);
        tryUpload();
    }

    public final void tryUpload() {
        AtomicBoolean flag = this.uploading;
        ConcurrentLinkedQueue cached = this.cachedEvents;
        int size = cached.size();
        int batch = this.batchSize;
        // 积压事件数不足一批且距上次上报不足 2 分钟，或当前无法上报时，直接返回
        if (size < batch && System.currentTimeMillis() - this.lastUploadTime < 120000 || (this.callback != null ? !HttpClient.isNetworkAvailable() : true)) {
            return;
        }
        // 进行上报
        try {
            if (cached.isEmpty() && this.pendingEvents.isEmpty()) return;
            // Only one caller wins the flag; the others return without sending.
            if (!flag.compareAndSet(false, true)) return;

            // 从队列中取出事件补足 pending 队列至 batch 个
            ConcurrentLinkedQueue<EventRecord> pending = this.pendingEvents;

            // Events are copied, not removed. For example, with batch 5 and 2 events left in
            // pending, remaining is 3, so the next 3 cached events are appended.
            int remaining = batch - pending.size();
            if (remaining > 0) {
                int count = 0;
                Iterator iterator = cached.iterator();
                while (true) {
                    int i = count + 1;
                    if (count >= remaining || !iterator.hasNext()) {
                        break;
                    }
                    pending.add((EventRecord) iterator.next());
                    count = i;
                }
            }

            // Set before sending, so a failed attempt also restarts the 2-minute wait.
            this.lastUploadTime = System.currentTimeMillis();
            // 将上报事件 json 拼接并上报
            if (!pending.isEmpty()) {
                if (upload(pending)) {
                    // After the handoff the events exist only in pendingEvents and the database
                    // until onUploadFinished deletes them.
                    cached.removeAll(pending);
                    String msg = "uploadEvents #### remove reportEvents, left events: " + cached.size();
                    boolean showLog = i1_2.showReportLog;
                    if (!showLog) return;
                    Log.e("report", msg);
                    return;
                }
            }
            // Reached when pending is empty or upload returned false, so a later call can retry.
            flag.set(false);
        } catch (Exception e) {
            flag.set(false);
            e.getMessage();
        }
    }

    /**
     * Puts stored rows ahead of the events held in memory. For example, 2990 stored plus 20 in
     * memory gives 3010, so 10 non-register events are polled from the head and deleted from the
     * database, while any register events met on the way stay in front.
     */
    public final class LoadEventsTask implements Runnable {
        @Override
        public final void run() {
            EventReporter reporter = EventReporter.this;
            if (reporter.database != null) {
                // EventUploadTask and ReportTask lock the same reporter, so they cannot interleave
                // with the merge.
                synchronized (reporter) {
                    ArrayList<EventRecord> dbEvents = reporter.database.loadEvents();
                    ConcurrentLinkedQueue<EventRecord> tempEvents = new ConcurrentLinkedQueue<>(reporter.cachedEvents);
                    reporter.cachedEvents.clear();
                    reporter.cachedEvents.addAll(dbEvents);
                    reporter.cachedEvents.addAll(tempEvents);
                    // 超出上限时丢弃最早的非 register 事件，并从数据库删除
                    if (reporter.cachedEvents.size() > reporter.maxCachedEvents) {
                        int size = reporter.cachedEvents.size() - reporter.maxCachedEvents;
                        ConcurrentLinkedQueue<EventRecord> cEvents = new ConcurrentLinkedQueue<>();
                        ConcurrentLinkedQueue<EventRecord> kept = new ConcurrentLinkedQueue<>();
                        int index = 0;
                        // Stops after size non-register removals or when the queue runs empty;
                        // register events do not count toward size.
                        while (!reporter.cachedEvents.isEmpty() && index < size) {
                            EventRecord poll = reporter.cachedEvents.poll();
                            if (poll != null && poll.eventName.contains("register")) {
                                kept.add(poll);
                                continue;
                            }
                            cEvents.add(poll);
                            index++;
                        }
                        kept.addAll(reporter.cachedEvents);
                        reporter.cachedEvents.clear();
                        reporter.cachedEvents.addAll(kept);
                        // Dropped records that came from loadEvents carry row ids, so they are
                        // deleted by id.
                        reporter.deleteFromDatabase(cEvents);
                        cEvents.clear();
                    }
                }
            }
        }
    }
}
