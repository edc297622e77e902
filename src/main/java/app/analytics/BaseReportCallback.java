/*
 * Fixes BaseEvent's delivery hooks for one-shot reports. Retries and immediate reporting are off,
 * and the success and failure callbacks do nothing. URL lookup, failure handling and the device-ID
 * check are declared final, so subclasses keep the inherited behaviour. filter is the one hook
 * left open, and it returns true unless overridden.
 */
package app.analytics;

import android.content.Context;

import com.telrenia.analysis.BaseEvent;

public abstract class BaseReportCallback extends BaseEvent {

    @Override
    public final boolean autoRetry() {
        return false;
    }

    @Override
    public final void failed(Context context, String message) {
    }

    public boolean filter(Context context) {
        return true;
    }

    @Override
    public final String getUrl(Context context) {
        return super.getUrl(context);
    }

    @Override
    public final void handleFail(Context context, String message, boolean code) {
        super.handleFail(context, message, code);
    }

    @Override
    public final boolean isDeviceIDEmpty(Context context) {
        return super.isDeviceIDEmpty(context);
    }

    @Override
    public final boolean isReportImmediately(Context context) {
        return false;
    }

    @Override
    public final int retryDelay(int count) {
        return -1;
    }

    @Override
    public final void success(Context context) {
    }
}
