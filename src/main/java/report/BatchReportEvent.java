package report;

import android.content.Context;

import com.google.gson.JsonArray;
import com.telrenia.analysis.BaseEvent;

import app.analytics.ReportBatch;
import app.analytics.ReportManager;
import store.StoredEvent;

/**
 * Sends one batch of queued records at once; the outcome goes back to ReportManager, which drops
 * the batch from the queue when it was sent and schedules a retry when it wasn't.
 */
public final class BatchReportEvent extends BaseEvent {

    private final ReportBatch batch;

    private final int type;

    public BatchReportEvent(ReportBatch batch, int type) {
        this.batch = batch;
        this.type = type;
    }

    @Override
    public JsonArray getBody(Context context) {
        JsonArray array = new JsonArray();
        for (Object item : batch.items) {
            array.add(((StoredEvent) item).data);
        }
        return array;
    }

    @Override
    public boolean isReportImmediately(Context context) {
        return true;
    }

    @Override
    public boolean autoRetry() {
        return false;
    }

    @Override
    public void success(Context context) {
        ReportManager.instance.sendBatch(context, batch, true);
    }

    @Override
    public void failed(Context context, String error) {
        ReportManager.instance.sendBatch(context, batch, false);
    }
}
