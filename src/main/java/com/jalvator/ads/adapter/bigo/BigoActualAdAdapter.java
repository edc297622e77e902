/*
 * Maps ad-format requests onto the Bigo wrapper classes. Native, app-open (splash), banner,
 * interstitial and rewarded requests each get a new wrapper built from the given load params,
 * while rewarded-interstitial and video return null. Bidding is not wired in: there is no
 * bid-config class, every bid URL builder returns null and onSdkInit is empty. isSingleCache is
 * false for every ad type and both error-position lookups return null, so no error text is
 * classified.
 */
package com.jalvator.ads.adapter.bigo;

import android.app.Application;

import ads4.BannerAdImpl;
import ads4.InterstitialAdImpl;
import ads4.NativeAdAdapter;
import ads4.RewardVideoAdAdapter;
import ads4.SplashAdImpl;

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

import app.bid.BidLossReason;

public class BigoActualAdAdapter extends BaseActualAdAdapter {

    @Override
    public void onSdkInit(Application application) {
    }

    @Override
    public Class<? extends BaseBidConfig> getBidConfig() {
        return null;
    }

    @Override
    public NativeAd2<?> createNative(NativeLoadParams loadParams) {
        // Native takes NativeLoadParams rather than AdLoadParams; the wrapper is returned with no
        // further setup.
        NativeAdAdapter nativeAdAdapter = new NativeAdAdapter(loadParams);
        return nativeAdAdapter;
    }

    @Override
    public AppOpenAd2<?> createAppOpen(AdLoadParams adLoadParams) {
        // Only the splash wrapper has its adId assigned after construction; the other wrappers are
        // returned as built.
        SplashAdImpl splashAdImpl = new SplashAdImpl(adLoadParams);
        splashAdImpl.adId = "";
        return splashAdImpl;
    }

    @Override
    public BannerAd2<?> createBanner(AdLoadParams adLoadParams) {
        BannerAdImpl bannerAdImpl = new BannerAdImpl(adLoadParams);
        return bannerAdImpl;
    }

    @Override
    public InterstitialAd2<?> createInterstitial(AdLoadParams adLoadParams) {
        InterstitialAdImpl interstitialAdImpl = new InterstitialAdImpl(adLoadParams);
        return interstitialAdImpl;
    }

    @Override
    public RewardedInterstitialAd2<?> createRewardedInterstitial(AdLoadParams adLoadParams) {
        return null;
    }

    @Override
    public RewardedAd2<?> createRewarded(AdLoadParams adLoadParams) {
        // Rewarded requests are served by a rewarded-video wrapper.
        RewardVideoAdAdapter rewardAdAdapter = new RewardVideoAdAdapter(adLoadParams);
        return rewardAdAdapter;
    }

    @Override
    public VideoAd<?> createVideo(AdLoadParams adLoadParams) {
        return null;
    }

    @Override
    public String getBidBUrl(String bidNotifyUrl, OptAdInfoInner bidManager, double price) {
        // Null for any input; the notice and loss builders below behave the same way.
        return null;
    }

    @Override
    public String getBidNUrl(String bidLossUrl, OptAdInfoInner bidManager, double price) {
        return null;
    }

    @Override
    public String getBidLUrl(String bidLossUrl, OptAdInfoInner bidManager, double price, BidLossReason lossReason) {
        return null;
    }

    @Override
    public boolean isSingleCache(int adType) {
        // False whatever the ad type.
        return false;
    }

    @Override
    public String getRequestErrPosition(String error) {
        return null;
    }

    @Override
    public String getShowErrPosition(String error) {
        return null;
    }
}
