/*
 * Turns TradPlus native ad callbacks into the owner's notify calls, and logs each one. The
 * callbacks also keep the loaded-id mark in the platform-22 TradplusPlatform up to date:
 * onAdLoaded sets it, and impression, load failure and show failure clear it through the owner.
 * adId is the id this listener was built for, and the duplicate check uses it as the key.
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
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.nativead.NativeAdListener;

public final class TradplusNativeListener extends NativeAdListener {
    public final String adId;

    public final TradplusNativeAd owner;

    public TradplusNativeListener(TradplusNativeAd owner, String adId) {
        this.owner = owner;
        this.adId = adId;
    }

    @Override
    public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
        PlatformConfigHolder platformConfigHolder = PlatformConfigHolder.getInstance();
        ActualAdPlatform platform = platformConfigHolder.getPlatform(22);
        // A result that arrives while the id is still marked loaded is reported as load failure
        // -2009 and never reaches notifyLoaded.
        if (platform instanceof TradplusPlatform && ((TradplusPlatform) platform).hasLoadedAdId(adId)) {
            AdLog.d("third", "[Tradplus] [原生] 已经调用加载，不允许重复加载，adId：" + adId);
            owner.notifyLoadFailed(-2009, 0, "load interstitial exception, platformId = 22" + "error : ad has loaded adId : " + adId);
            return;
        }
        ActualAdPlatform tradplusPlatform = PlatformConfigHolder.getInstance().getPlatform(22);
        if (tradplusPlatform instanceof TradplusPlatform) {
            ((TradplusPlatform) tradplusPlatform).addLoadedAdId(owner.adId);
        }
        AdLog.d("third", "[Tradplus] [原生] 加载成功，adId：" + adId + "networkFirmId：" + tpAdInfo.adNetworkId);
        if (tpAdInfo != null) {
            // Anything thrown while working out the eCPM or notifying is caught, so the
            // EventRunnable below is still posted; the eCPM stays on the owner for onAdImpression.
            try {
                owner.notifyLoaded(owner.ecpm = ActivityFollowedMediaBinding.getEcpm(tpAdInfo));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // EventRunnable action 0 maps the ad's network id to a platform id and passes it to the
        // owner's notifyLoadedPlatform.
        EventRunnable e = new EventRunnable(0, this, tpAdInfo);
        TaskExecutor.getInstance().post(e);
    }

    @Override
    public void onAdImpression(TPAdInfo tpAdInfo) {
        owner.removeLoadedAdId4();
        AdLog.d("third", "[Tradplus] [原生] show成功，adId：" + adId);
        int platformId = ActivityFollowedMediaBinding.toPlatformId(tpAdInfo.adNetworkId);
        // toPlatformId gives -1 or below when the network is not mapped, and then the generic
        // notifyShown is used; a mapped id of 4, for example, takes the platform branch and also
        // reports revenue.
        if (platformId > -1) {
            owner.notifyShownByPlatform(platformId);
        } else {
            owner.notifyShown();
        }
        if (platformId == 4) {
            owner.reportRevenue(ActivityFollowedMediaBinding.buildRevenueEvent(tpAdInfo, 3, owner.ecpm));
        }
    }

    @Override
    public void onAdLoadFailed(TPAdError tpAdError) {
        owner.removeLoadedAdId4();
        if (tpAdError != null) {
            int errorCode = tpAdError.getErrorCode();
            AdLog.d("third", "[Tradplus] [原生] 加载失败，adId：" + adId + " code：" + errorCode + " message：" + tpAdError.getErrorMsg());
            // The SDK's own code and message go along as the details of failure code -1001; a null
            // error only clears the mark.
            owner.notifyLoadFailed(-1001, errorCode, tpAdError.getErrorMsg());
        }
    }

    @Override
    public void onAdClicked(TPAdInfo tpAdInfo) {
        AdLog.d("third", "[Tradplus] [原生] 点击，adId：" + adId);
        owner.notifyClicked();
    }

    @Override
    public void onAdClosed(TPAdInfo tpAdInfo) {
        AdLog.d("third", "[Tradplus] [原生] 关闭，adId：" + adId);
        owner.notifyClosed();
    }

    @Override
    public void onAdShowFailed(TPAdError tpAdError, TPAdInfo tpAdInfo) {
        owner.removeLoadedAdId4();
        if (tpAdError != null) {
            AdLog.d("third", "[Tradplus] [原生] show失败，adId：" + adId + " code：" + tpAdError.getErrorCode() + " message：" + tpAdError.getErrorMsg());
            owner.notifyShowFailed(-4001, tpAdError.getErrorCode(), tpAdError.getErrorMsg());
        }
    }
}
