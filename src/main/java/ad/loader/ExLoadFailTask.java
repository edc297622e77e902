/*
 * Runnable that reports one failed instance load of a BaseAdCache to its listener as a
 * STATUS_FAILED end event. The event carries an OptAdError built from the stored code, sub-code
 * and message.
 */
package ad.loader;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.listener.OptAdLoadExListener;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

public final class ExLoadFailTask implements Runnable {

    public final OptAdInfo adInfo;
    public final BaseAdCache loader;
    public final int code;
    public final int subCode;
    public final String message;

    public ExLoadFailTask(BaseAdCache loader, OptAdInfo adInfo, int code, int subCode, String message) {
        this.loader = loader;
        this.adInfo = adInfo;
        this.code = code;
        this.subCode = subCode;
        this.message = message;
    }

    @Override
    public void run() {
        // The listener is read when the task runs, and only an OptAdLoadExListener is notified; a
        // plain listener gets nothing.
        OptAdLoadListener listener = loader.listener;
        if (listener instanceof OptAdLoadExListener) {
            ((OptAdLoadExListener) listener).onInstanceLoadEnd(
                    OptStatus.STATUS_FAILED, adInfo,
                    new OptAdError(code, subCode, message)
            );
        }
    }
}
