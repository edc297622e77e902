/*
 * Receives per-source bidding callbacks from the TopOn banner load of one ad id and passes on to
 * the owning ToponBannerAd only those whose network firm id AdNetworkUtils maps to platform id 4.
 * A filled bid from such a source schedules a task 30 ms later and keeps its handle in the owner's
 * timeoutTask. A failed bid from such a source calls notifyBiddingFailed on the owner's
 * loadParams. The other callbacks only log or do nothing.
 */
package ads.topon;

import ads.tradplus.AdTaskRunnable;

import executor.ExecutorUtil;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.jalvator.ads.admanager.log.AdLog;

import java.util.concurrent.TimeUnit;

public final class BannerSourceStatusListener implements ATAdSourceStatusListener {
    public final ToponBannerAd owner;
    public final String adId;

    public BannerSourceStatusListener(ToponBannerAd owner, String adId) {
        this.owner = owner;
        this.adId = adId;
    }

    @Override
    public void onAdSourceLoadFilled(ATAdInfo aTAdInfo) {
    }

    @Override
    public void onAdSourceLoadFail(ATAdInfo aTAdInfo, AdError adError) {
    }

    @Override
    public void onAdSourceAttempt(ATAdInfo aTAdInfo) {
    }

    @Override
    public void onAdSourceBiddingFilled(ATAdInfo atAdInfo) {
        if (atAdInfo != null) {
            AdLog.d("third", "[Topon] [Banner] Source竞价成功，adId：" + this.adId + " atAdInfo:" + atAdInfo.getAdsourceId() + " ecpm:" + atAdInfo.getEcpm());
            if (AdNetworkUtils.toPlatformId(atAdInfo.getNetworkFirmId()) == 4) {
                // The handle lives on the owner so it can be cancelled there, and each later fill
                // overwrites the field.
                this.owner.timeoutTask = ExecutorUtil.schedule(new AdTaskRunnable(7, this, atAdInfo), 30, TimeUnit.MILLISECONDS);
            }
        }
    }

    @Override
    public void onAdSourceBiddingFail(ATAdInfo atAdInfo, AdError adError) {
        if (atAdInfo != null) {
            AdLog.d("third", "[Topon] [Banner] Source竞价失败，adId：" + this.adId + " atAdInfo:" + atAdInfo.getAdsourceId() + " ecpm:" + atAdInfo.getEcpm());
            // When the owner has no loadParams, the failure is only logged.
            if (AdNetworkUtils.toPlatformId(atAdInfo.getNetworkFirmId()) == 4 && this.owner.loadParams != null) {
                this.owner.loadParams.notifyBiddingFailed();
            }
        }
    }

    @Override
    public void onAdSourceBiddingAttempt(ATAdInfo aTAdInfo) {
        if (aTAdInfo != null) {
            AdLog.d("third", "[Topon] [Banner] Source开始竞价，adId：" + this.adId + " atAdInfo:" + aTAdInfo.getAdsourceId());
        }
    }
}
