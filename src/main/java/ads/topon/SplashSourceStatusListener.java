/*
 * Relays per-source bidding callbacks from the splash load of one ad id to its SplashAdController,
 * acting only for sources that map to platform id 4. A filled bid schedules a task 30 ms later and
 * stores it in biddingTimeoutTask, which SplashEventListener.onAdLoaded cancels once the ad loads.
 * A failed bid calls notifyBiddingFailed on the controller's loadParams when they are present. The
 * other callbacks only log or do nothing.
 */
package ads.topon;

import ads.tradplus.AdEventRunnable;

import executor.ExecutorUtil;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.jalvator.ads.admanager.log.AdLog;

import java.util.concurrent.TimeUnit;

public final class SplashSourceStatusListener implements ATAdSourceStatusListener {
    public final String adId;
    public final SplashAdController splash;

    public SplashSourceStatusListener(SplashAdController splashAdController, String adId) {
        this.splash = splashAdController;
        this.adId = adId;
    }

    @Override
    public final void onAdSourceLoadFilled(ATAdInfo aTAdInfo) {
    }

    @Override
    public final void onAdSourceLoadFail(ATAdInfo aTAdInfo, AdError adError) {
    }

    @Override
    public final void onAdSourceAttempt(ATAdInfo aTAdInfo) {
    }

    @Override
    public final void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
        if (atAdInfo != null) {
            AdLog.d("third", "[Topon] [开屏] Source竞价成功，adId：" + this.adId + " atAdInfo:" + atAdInfo.getAdsourceId() + " ecpm:" + atAdInfo.getEcpm());
            if (AdNetworkUtils.toPlatformId(atAdInfo.getNetworkFirmId()) == 4) {
                // Each fill overwrites the stored handle, so only the latest scheduled task can be
                // cancelled from onAdLoaded.
                this.splash.biddingTimeoutTask = ExecutorUtil.schedule(new AdEventRunnable(10, this, atAdInfo), 30, TimeUnit.MILLISECONDS);
            }
        }
    }

    @Override
    public final void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
        if (atAdInfo != null) {
            AdLog.d("third", "[Topon] [开屏] Source竞价失败，adId：" + this.adId + " atAdInfo:" + atAdInfo.getAdsourceId() + " ecpm:" + atAdInfo.getEcpm());
            if (AdNetworkUtils.toPlatformId(atAdInfo.getNetworkFirmId()) == 4 && this.splash.loadParams != null) {
                this.splash.loadParams.notifyBiddingFailed();
            }
        }
    }

    @Override
    public final void onAdSourceBiddingAttempt(ATAdInfo aTAdInfo) {
        if (aTAdInfo != null) {
            AdLog.d("third", "[Topon] [开屏] Source开始竞价，adId：" + this.adId + " atAdInfo:" + aTAdInfo.getAdsourceId());
        }
    }
}
