/*
 * Handles one event right away, under the reporter's lock. A non-empty event whose text contains
 * "register" is saved to the database and, when a callback is set and the network is available,
 * uploaded alone in its own one-element queue; all other events are ignored.
 */
package app.event.report;

import app.coroutine.HttpClient;

import android.text.TextUtils;

import app.config.ReportConfig.ReportListener;

import java.util.concurrent.ConcurrentLinkedQueue;

// 保存含 "register" 的事件并立即单独上报
public final class EventUploadTask implements Runnable {
    public final EventReporter reporter;
    public final String eventName;

    public EventUploadTask(EventReporter reporter, String eventName) {
        this.reporter = reporter;
        this.eventName = eventName;
    }

    @Override
    public final void run() {
        EventReporter reporter = this.reporter;
        String eventName = this.eventName;
        synchronized (reporter) {
            if (!TextUtils.isEmpty(eventName)) {
                if (eventName.contains("register")) {
                    EventDatabase database = reporter.database;
                    long j = -1;
                    if (database != null) {
                        database.saveEvent(eventName);
                        j = 0L;
                    }
                    // rowId always ends up 0, because the id returned by saveEvent is discarded,
                    // so a later delete matches by text.
                    EventRecord event = new EventRecord(j != -1 ? j : 0L, eventName);
                    ReportListener reportListener = reporter.callback;
                    boolean c = reportListener != null ? HttpClient.isNetworkAvailable() : false;
                    if (!c) {
                        return;
                    }
                    try {
                        // A fresh queue, not pendingEvents, so the completion handlers treat it as
                        // a lone register event and leave the batch flag alone.
                        ConcurrentLinkedQueue<EventRecord> v1 = new ConcurrentLinkedQueue<>();
                        v1.add(event);
                        // A false result is ignored; a saved event stays in the database for a
                        // later LoadEventsTask.
                        reporter.upload(v1);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }
    }
}
