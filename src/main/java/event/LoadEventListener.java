package event;

import com.jalvator.ads.ad.data.OptAdInfoInner;

/** What happens to one ad's load (and to its later show): the loader's view of a cache item. */
public interface LoadEventListener {
    void onLoadStart();

    void onBidProgress(double progress);

    void onBidUpdate(double weightEcpm);

    void onLoadCancel();

    void onLoadRetry();

    void onLoadFail(int code, int subCode, String message, String detail);

    void onLoadSuccess(OptAdInfoInner optAdInfoInner);

    void onShowFail(OptAdInfoInner optAdInfoInner);

    void onMaxRewardClose(OptAdInfoInner optAdInfoInner);

    void onTradplusShown(OptAdInfoInner optAdInfoInner);
}
