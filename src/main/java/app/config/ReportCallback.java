/*
 * OkHttp callback for an event upload. It hands the pending batch back to EventReporter as
 * finished when the response body is JSON with code 0. It reports the batch as failed on a network
 * error, a missing body, another code or a parse error.
 */
package app.config;

import com.jalvator.ads.admanager.log.AdLog;

import java.io.IOException;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.event.report.EventReporter;

public final class ReportCallback implements Callback {
    public final EventReporter reporter;
    public final ConcurrentLinkedQueue pending;

    public ReportCallback(EventReporter reporter, ConcurrentLinkedQueue pending) {
        this.reporter = reporter;
        this.pending = pending;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        AdLog.d("report", "上报失败: " + iOException.toString());
        this.reporter.onUploadFailed(this.pending, iOException);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        EventReporter reporter = this.reporter;
        ResponseBody body = response.body();
        ConcurrentLinkedQueue concurrentLinkedQueue = this.pending;
        if (body != null) {
            try {
                // string() reads the whole body; a non-JSON body or a missing code throws, is
                // caught below, and falls through to the failure path.
                String responseStr = body.string();
                int code = new JSONObject(responseStr).getInt("code");
                if (code == 0) {
                    AdLog.d("report", "上报成功");
                    reporter.onUploadFinished(concurrentLinkedQueue);
                    return;
                }
                AdLog.d("report", "上报失败，code：" + code + "json:" + responseStr);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        AdLog.d("report", "上报失败，异常");
        // A fresh Exception is passed because no cause is kept for these cases.
        reporter.onUploadFailed(concurrentLinkedQueue, new Exception());
    }
}
