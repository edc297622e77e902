/*
 * Turns TradPlus reward ad callbacks into the owner's notify calls, and logs each one. The
 * callbacks keep the platform-22 loaded-id mark up to date: onAdLoaded sets it, and impression,
 * load failure and video error clear it through removeLoadedAdId5. Video start and end are left
 * empty, and onAdReward grants one reward through notifyRewarded(1).
 */
package ads.tradplus;

import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;

import app.config.PlatformConfigHolder;
import executor.TaskExecutor;

import com.jalvator.ads.adapter.tradplus.TradplusPlatform;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdPlatform;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.reward.RewardAdListener;

public final class TradplusRewardListener implements RewardAdListener {

    public final String adId;

    public final TradplusRewardAd owner;

    public TradplusRewardListener(TradplusRewardAd owner, String adId) {
        this.owner = owner;
        this.adId = adId;
    }

    @Override
    public void onAdLoaded(TPAdInfo tpAdInfo) {
        PlatformConfigHolder platformConfigHolder = PlatformConfigHolder.getInstance();
        ActualAdPlatform platform = platformConfigHolder.getPlatform(22);
        // If the id is still marked loaded, the result is reported as load failure -2009 and
        // notifyLoaded is skipped.
        if (platform instanceof TradplusPlatform && ((TradplusPlatform) platform).hasLoadedAdId(adId)) {
            AdLog.d("third", "[Tradplus] [激励] 已经调用加载，不允许重复加载，adId：" + adId);
            owner.notifyLoadFailed(-2009, 0, "load interstitial exception, platformId = 22" + "error : ad has loaded adId : " + adId);
            return;
        }
        ActualAdPlatform tradplusPlatform = PlatformConfigHolder.getInstance().getPlatform(22);
        if (tradplusPlatform instanceof TradplusPlatform) {
            ((TradplusPlatform) tradplusPlatform).addLoadedAdId(owner.adId);
        }
        AdLog.d("third", "[Tradplus] [激励] 加载成功，adId：" + adId + ", networkFirmId：" + tpAdInfo.adNetworkId);
        if (tpAdInfo != null) {
            // Errors while working out the eCPM or notifying are caught, so the event below is
            // still posted; the eCPM stays on the owner for the revenue report on impression.
            try {
                owner.notifyLoaded(owner.ecpm = ActivityFollowedMediaBinding.getEcpm(tpAdInfo));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        AdEventRunnable e = new AdEventRunnable(0, this, tpAdInfo);
        TaskExecutor.getInstance().post(e);
    }

    @Override
    public void onAdImpression(TPAdInfo tpAdInfo) {
        owner.removeLoadedAdId5();
        AdLog.d("third", "[Tradplus] [激励] show成功，adId：" + adId);
        int platformId = ActivityFollowedMediaBinding.toPlatformId(tpAdInfo.adNetworkId);
        // A platform id of -1 or below means the network is not mapped, so the generic notifyShown
        // is used; a mapped id of 4 also reports revenue, built with the eCPM saved at load.
        if (platformId > -1) {
            owner.notifyShownByPlatform(platformId);
        } else {
            owner.notifyShown();
        }
        if (platformId == 4) {
            owner.reportRevenue(ActivityFollowedMediaBinding.buildRevenueEvent(tpAdInfo, 4, owner.ecpm));
        }
    }

    @Override
    public void onAdFailed(TPAdError tpAdError) {
        owner.removeLoadedAdId5();
        if (tpAdError != null) {
            int errorCode = tpAdError.getErrorCode();
            AdLog.d("third", "[Tradplus] [激励] 加载失败，adId：" + adId + " code：" + errorCode + " message：" + tpAdError.getErrorMsg());
            // Unlike the native listener, this one only logs the SDK's message; the owner gets the
            // fixed text failedToReceiveAd with the SDK's code under -1001.
            owner.notifyLoadFailed(-1001, errorCode, "failedToReceiveAd");
        }
    }

    @Override
    public void onAdClicked(TPAdInfo tpAdInfo) {
        AdLog.d("third", "[Tradplus] [激励] 点击，adId：" + adId);
        owner.notifyClicked();
    }

    @Override
    public void onAdClosed(TPAdInfo tpAdInfo) {
        AdLog.d("third", "[Tradplus] [激励] 关闭，adId：" + adId);
        owner.notifyClosed();
    }

    @Override
    public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
        owner.removeLoadedAdId5();
        if (tpAdError != null) {
            int errorCode = tpAdError.getErrorCode();
            AdLog.d("third", "[Tradplus] [插页] show失败，adId：" + adId + " code：" + errorCode + " message：" + tpAdError.getErrorMsg());
            // A playback error is reported as show failure -4002, with the owner's tag (the
            // class's simple name) in front of the SDK message.
            owner.notifyShowFailed(-4002, errorCode, owner.tag + " | " + tpAdError.getErrorMsg());
        }
    }

    @Override
    public void onAdVideoStart(TPAdInfo tpAdInfo) {

    }

    @Override
    public void onAdVideoEnd(TPAdInfo tpAdInfo) {

    }

    @Override
    public void onAdReward(TPAdInfo tpAdInfo) {
        AdLog.d("third", "[Tradplus] [激励] 获奖，adId：" + adId);
        owner.notifyRewarded(1);
    }
}
