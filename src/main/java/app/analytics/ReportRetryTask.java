/*
 * Finishes a batch attempt on the ReportManager executor. With useBatch set, it deletes the
 * batch's events from the store, then schedules another flush 1000 to 4999 ms later if anything is
 * still cached or queued. Without it, the events stay stored and up to three retries are scheduled
 * with the same delay, counted in retryCount.
 */
package app.analytics;

import android.content.Context;

import com.telrenia.analysis.AnalysisConfig;

import util.SystemUtils;

public final class ReportRetryTask implements Runnable {

    public final ReportManager manager;

    public final boolean useBatch;

    public final ReportBatch batch;

    public final Context context;

    public ReportRetryTask(ReportManager manager, boolean batchSent, ReportBatch batch, Context context) {
        this.manager = manager;
        useBatch = batchSent;
        this.batch = batch;
        this.context = context;
    }

    @Override
    public final void run() {
        ReportManager manager = this.manager;
        boolean useBatch = this.useBatch;
        ReportBatch batch = this.batch;
        Context context = this.context;
        if (useBatch) {
            try {
                // The cache is cleared before deleting so that loadBatch cannot return events that
                // are being removed.
                manager.cachedBatch = null;
                manager.queue.delete(batch.items);
            } catch (Exception e) {
                // An Exception from delete is only logged. Any other Throwable releases sending
                // before it is rethrown, so the manager is not left blocked.
                e.printStackTrace();
            } catch (Throwable e) {
                manager.sending.set(false);
                throw e;
            }
        }
        manager.sending.set(false);

        if (useBatch) {
            ReportBatch cached = manager.cachedBatch;
            if ((cached == null ? 0 : cached.items.size()) > 0 || manager.queue.count() > 0) {
                AnalysisConfig instance = AnalysisConfig.INSTANCE;
                // -5 is negative, so scheduleRetry replaces any pending retry instead of keeping
                // it.
                manager.scheduleRetry(SystemUtils.RANDOM.nextInt(4000) + 1000, context, -5);
            }
        } else {
            int retryCount = manager.retryCount;
            // Example: retryCount 2 becomes 3 and one more retry is scheduled; at 3 no retry
            // follows until reportEvent resets the count.
            if (retryCount < 3) {
                retryCount++;
                manager.retryCount = retryCount;
                AnalysisConfig instance = AnalysisConfig.INSTANCE;
                manager.scheduleRetry(SystemUtils.RANDOM.nextInt(4000) + 1000, context, -5);
            }
        }
    }
}
