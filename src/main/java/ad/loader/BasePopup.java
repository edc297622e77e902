package ad.loader;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.listener.OptAdLoadExListener;

/**
 * Posted by BaseAdLoader2 when one ad of the waterfall fails to load: a listener that follows each
 * instance hears the failure with its error (the success is AdEventRunnable kind 8).
 */
public final class BasePopup implements Runnable {
    public final BaseAdLoader2<?, ?> loader;
    public final OptAdInfo info;
    public final int errorCode;
    public final int errorSubCode;
    public final String errorMsg;

    public BasePopup(BaseAdLoader2<?, ?> loader, OptAdInfo info, int errorCode, int errorSubCode, String errorMsg) {
        this.loader = loader;
        this.info = info;
        this.errorCode = errorCode;
        this.errorSubCode = errorSubCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        if (loader.loadListener instanceof OptAdLoadExListener) {
            ((OptAdLoadExListener) loader.loadListener).onInstanceLoadEnd(OptStatus.STATUS_FAILED, info,
                    new OptAdError(errorCode, errorSubCode, errorMsg));
        }
    }
}
