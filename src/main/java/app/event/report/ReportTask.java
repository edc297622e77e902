/*
 * Runs one of two jobs, chosen by kind. With kind 0, target is an EventReporter and one batch is
 * sent under the reporter's lock, repeating tryUpload's batching without its batch-size and
 * 2-minute check. Any other kind casts target to TickerView and calls d() on it.
 */
package app.event.report;

import app.coroutine.HttpClient;

import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.datastore.preferences.protobuf.i1_2;

import app.config.ReportConfig.ReportListener;

import com.robinhood.ticker.TickerView;

import java.util.Iterator;

// kind 为 0 时批量上报缓存事件，其他值时刷新 TickerView
public final class ReportTask implements Runnable {
    /**
     * target must have the type the kind selects, otherwise the cast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ReportTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int batchSize;
        switch (kind) {
            default:
                AccelerateDecelerateInterpolator interpolator = TickerView.M;
                ((TickerView) target).d();
                return;
            case 0:
                EventReporter reporter = (EventReporter) target;
                synchronized (reporter) {
                    reporter.cachedEvents.size();
                    batchSize = reporter.batchSize;
                    ReportListener reportListener = reporter.callback;
                    if (reportListener != null) {
                        // A null listener doubles as the signal that uploading is not possible,
                        // whether there is no callback or no network.
                        reportListener = HttpClient.isNetworkAvailable() ? reportListener : null;
                    }
                    if (reportListener != null) {
                        try {
                            if (!reporter.cachedEvents.isEmpty() || !reporter.pendingEvents.isEmpty()) {
                                // If a batch is already in flight, this run does nothing.
                                if (reporter.uploading.compareAndSet(false, true)) {
                                    // Tops pendingEvents up to batchSize by copying from the head
                                    // of cachedEvents; with batchSize 5 and an empty pending
                                    // queue, up to 5 events are copied.
                                    int size = batchSize - reporter.pendingEvents.size();
                                    if (size > 0) {
                                        int i = 0;
                                        Iterator<EventRecord> it = reporter.cachedEvents.iterator();
                                        while (true) {
                                            int i2 = i + 1;
                                            if (i >= size || !it.hasNext()) {
                                                break;
                                            } else {
                                                reporter.pendingEvents.add(it.next());
                                                i = i2;
                                            }
                                        }
                                    }
                                    // Recorded even when upload fails, which also restarts
                                    // tryUpload's 2-minute wait.
                                    reporter.lastUploadTime = System.currentTimeMillis();
                                    if (!reporter.pendingEvents.isEmpty()) {
                                        if (reporter.upload(reporter.pendingEvents)) {
                                            // Sent events leave cachedEvents; uploading stays set
                                            // until the reporter's completion handlers clear it.
                                            reporter.cachedEvents.removeAll(reporter.pendingEvents);
                                            String str = "uploadEvents #### remove reportEvents, left events: " + reporter.cachedEvents.size();
                                            if (i1_2.showReportLog) {
                                                Log.e("report", str);
                                            }
                                            return;
                                        }
                                    }
                                    // Released when there was nothing to send or upload returned
                                    // false.
                                    reporter.uploading.set(false);
                                }
                            }
                        } catch (Exception ex) {
                            reporter.uploading.set(false);
                            ex.getMessage();
                        }
                    }
                    return;
                }
        }
    }
}
