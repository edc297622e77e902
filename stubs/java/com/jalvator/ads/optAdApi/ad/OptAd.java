// Stand-in for the ad mediation SDK's placement object (the base of OptInterstitial, OptReward,
// OptBanner, OptNative): one ad placement that loads and shows. No network is reached here, so
// every load ends "no fill" through its listener on the main thread, and nothing is ready unless a
// test's own call (setReadyForTest) puts an ad in the placement.
package com.jalvator.ads.optAdApi.ad;

import android.os.Handler;
import android.os.Looper;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptStatus;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

public abstract class OptAd {
    public static final int ERROR_NO_FILL = 3;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private volatile boolean loading;
    private volatile boolean autoLoad;
    private volatile OptAdInfo readyForTest;

    protected OptAd(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() { return placementId; }

    /** Loads the placement; autoLoad keeps it loading again after each show. */
    public void loadAd(boolean autoLoad, final OptAdLoadListener listener) {
        this.autoLoad = autoLoad;
        if (loading) {
            if (listener != null) {
                listener.cannotConcurrencyLoadByPlacementIsLoading();
            }
            return;
        }
        loading = true;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (listener != null) {
                    listener.onAdLoadEnd(OptStatus.STATUS_FAILED, null,
                            new OptAdError(ERROR_NO_FILL, 0, "no fill"));
                }
            }
        });
    }

    /** The best loaded ad, or null when none is ready. */
    public OptAdInfo isReady() { return readyForTest; }

    /** Only a test calls this: the ad this placement holds as loaded (null: none again). */
    public void setReadyForTest(OptAdInfo info) { readyForTest = info; }

    /** Records that the app would show this placement at positionId. */
    public void shouldShow(String positionId) {
    }

    public boolean isLoadComplete() { return !loading; }

    public boolean isAutoLoad() { return autoLoad; }

    public int getAvailableCacheNum() { return 0; }

    public void stopAutoLoad() { autoLoad = false; }

    public void destroy() { autoLoad = false; }
}
