// Stand-in for the ad mediation SDK's BaseActualAdAdapter: a network's factory of platform ads of
// each format, and its bidding and error-position hooks.
package com.jalvator.ads.optActualAd.ad;

import android.app.Application;

import app.bid.BidLossReason;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.AppOpenAd2;
import com.jalvator.ads.optActualAd.impl.BannerAd2;
import com.jalvator.ads.optActualAd.impl.InterstitialAd2;
import com.jalvator.ads.optActualAd.impl.NativeAd2;
import com.jalvator.ads.optActualAd.impl.NativeLoadParams;
import com.jalvator.ads.optActualAd.impl.RewardedAd2;
import com.jalvator.ads.optActualAd.impl.RewardedInterstitialAd2;
import com.jalvator.ads.optActualAd.impl.VideoAd;

public abstract class BaseActualAdAdapter {
    private BaseBidConfig baseBidConfig;

    public abstract void onSdkInit(Application application);

    public abstract Class<? extends BaseBidConfig> getBidConfig();

    public abstract NativeAd2<?> createNative(NativeLoadParams loadParams);

    public abstract AppOpenAd2<?> createAppOpen(AdLoadParams loadParams);

    public abstract BannerAd2<?> createBanner(AdLoadParams loadParams);

    public abstract InterstitialAd2<?> createInterstitial(AdLoadParams loadParams);

    public abstract RewardedInterstitialAd2<?> createRewardedInterstitial(AdLoadParams loadParams);

    public abstract RewardedAd2<?> createRewarded(AdLoadParams loadParams);

    public abstract VideoAd<?> createVideo(AdLoadParams loadParams);

    public abstract String getBidBUrl(String bidNotifyUrl, OptAdInfoInner adInfoInner, double price);

    public abstract String getBidNUrl(String bidNotifyUrl, OptAdInfoInner adInfoInner, double price);

    public abstract String getBidLUrl(String bidLossUrl, OptAdInfoInner adInfoInner, double price, BidLossReason lossReason);

    public abstract boolean isSingleCache(int adType);

    public abstract String getRequestErrPosition(String error);

    public abstract String getShowErrPosition(String error);

    /** The network's bid config, made once from getBidConfig; null when the network has none. */
    public synchronized BaseBidConfig getBaseBidConfig() {
        if (baseBidConfig == null) {
            Class<? extends BaseBidConfig> type = getBidConfig();
            if (type == null) return null;
            try {
                baseBidConfig = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return baseBidConfig;
    }
}
