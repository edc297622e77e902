/*
 * Adapter that turns load parameters into TradPlus ad objects for each format, and is the class
 * that TradplusPlatform names as its show adapter. Splash, banner and native objects get an empty
 * adId and an ecpm of 0.0 before they are returned. Interstitial, rewarded and video objects come
 * back with no presets, and rewarded interstitial returns null. Every bid config, bid URL and
 * error-position hook returns null.
 */
package com.jalvator.ads.adapter.tradplus;

import android.app.Application;

import app.bid.BidLossReason;

import ads.tradplus.TradplusSplashAd;
import ads.tradplus.TradplusBannerPlatform;
import ads.tradplus.TradplusInterstitialPlatform;
import ads.tradplus.TradplusNativeAd;
import ads.tradplus.TradplusRewardAd;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.BaseActualAdAdapter;
import com.jalvator.ads.optActualAd.ad.BaseBidConfig;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.AppOpenAd2;
import com.jalvator.ads.optActualAd.impl.BannerAd2;
import com.jalvator.ads.optActualAd.impl.InterstitialAd2;
import com.jalvator.ads.optActualAd.impl.NativeAd2;
import com.jalvator.ads.optActualAd.impl.NativeLoadParams;
import com.jalvator.ads.optActualAd.impl.RewardedAd2;
import com.jalvator.ads.optActualAd.impl.RewardedInterstitialAd2;
import com.jalvator.ads.optActualAd.impl.VideoAd;

/**
 * Tradplus适配层
 */
public class TradplusActualAdAdapter extends BaseActualAdAdapter {
    @Override
    public void onSdkInit(Application application) {

    }

    @Override
    public boolean isSingleCache(int loadTpye) {
        // Returns true for every load type; the argument is never read.
        return true;
    }

    @Override
    public AppOpenAd2<?> createAppOpen(AdLoadParams adLoadParams) {
        TradplusSplashAd splashAd = new TradplusSplashAd(adLoadParams);
        // Starts each splash ad with no id and a price of zero, so no value comes from the load
        // params.
        splashAd.adId = "";
        splashAd.ecpm = 0.0;
        return splashAd;
    }

    @Override
    public Class<? extends BaseBidConfig> getBidConfig() {
        return null;
    }

    @Override
    public BannerAd2<?> createBanner(AdLoadParams adLoadParams) {
        TradplusBannerPlatform bannerPlatform = new TradplusBannerPlatform(adLoadParams);
        // Banner height is fixed at 50 whatever the load params hold; id and price are cleared as
        // for splash.
        bannerPlatform.adHeight = 50;
        bannerPlatform.adId = "";
        bannerPlatform.ecpm = 0.0;
        return bannerPlatform;
    }

    @Override
    public String getBidBUrl(String s, OptAdInfoInner optAdInfoInner, double v) {
        return null;
    }

    @Override
    public String getBidLUrl(String s, OptAdInfoInner optAdInfoInner, double v, BidLossReason bidLossReason) {
        return null;
    }

    @Override
    public String getBidNUrl(String s, OptAdInfoInner optAdInfoInner, double v) {
        return null;
    }

    @Override
    public InterstitialAd2<?> createInterstitial(AdLoadParams adLoadParams) {
        // Built straight from the params, with no adId or ecpm preset here.
        return new TradplusInterstitialPlatform(adLoadParams);
    }

    @Override
    public String getShowErrPosition(String s) {
        return null;
    }

    @Override
    public String getRequestErrPosition(String s) {
        return null;
    }

    @Override
    public NativeAd2<?> createNative(NativeLoadParams nativeLoadParams) {
        // Native ads take NativeLoadParams instead of AdLoadParams, but get the same empty id and
        // zero ecpm.
        TradplusNativeAd nativeAd = new TradplusNativeAd(nativeLoadParams);
        nativeAd.adId = "";
        nativeAd.ecpm = 0.0;
        return nativeAd;
    }

    @Override
    public RewardedAd2<?> createRewarded(AdLoadParams adLoadParams) {
        return new TradplusRewardAd(adLoadParams);
    }

    @Override
    public RewardedInterstitialAd2<?> createRewardedInterstitial(AdLoadParams adLoadParams) {
        // No rewarded interstitial object exists for this network, so callers receive null for
        // that format.
        return null;
    }

    @Override
    public VideoAd<?> createVideo(AdLoadParams adLoadParams) {
        // Written with its full name because the imported VideoAd is the impl type used as the
        // return type.
        return new ads.tradplus.VideoAd(adLoadParams);
    }
}
