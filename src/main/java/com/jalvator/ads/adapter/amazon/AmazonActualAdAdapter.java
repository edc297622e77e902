/*
 * Plugs Amazon ads into the shared adapter contract. Only banner and interstitial creation return
 * real ad objects, each a new wrapper built from the caller's AdLoadParams. Every other factory,
 * the three bid URL builders and both error-position lookups return null, and onSdkInit does
 * nothing. No state is kept between calls, so every create call yields an independent object, and
 * isSingleCache answers false for every ad type.
 */
package com.jalvator.ads.adapter.amazon;

import android.app.Application;

import app.ads.amazon.AmazonBannerAd;
import app.ads.amazon.AmazonInterstitialAd;
import app.bid.BidLossReason;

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

public class AmazonActualAdAdapter extends BaseActualAdAdapter {

    @Override
    public void onSdkInit(Application application) {

    }

    @Override
    public Class<? extends BaseBidConfig> getBidConfig() {
        // No bid-config class is supplied for this platform.
        return null;
    }

    @Override
    public String getBidBUrl(String bidNotifyUrl, OptAdInfoInner bidManager, double price) {
        // Returns null for any input, so no win, notice or loss URL is ever produced here.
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
    public NativeAd2<?> createNative(NativeLoadParams loadParams) {
        // A null result here means this adapter builds no native object; the same holds for
        // app-open, rewarded-interstitial, rewarded and video below.
        return null;
    }

    @Override
    public AppOpenAd2<?> createAppOpen(AdLoadParams adLoadParams) {
        return null;
    }

    @Override
    public BannerAd2<?> createBanner(AdLoadParams adLoadParams) {
        // Each call builds a new banner wrapper around the given load params, then overwrites its
        // adId and adSize with fixed values before returning it.
        AmazonBannerAd amazonBannerAd = new AmazonBannerAd(adLoadParams);
        amazonBannerAd.adId = "";
        amazonBannerAd.adSize = -1;
        return amazonBannerAd;
    }

    @Override
    public InterstitialAd2<?> createInterstitial(AdLoadParams adLoadParams) {
        // A new interstitial wrapper per call, with only adId assigned after construction.
        AmazonInterstitialAd amazonInterstitialAd = new AmazonInterstitialAd(adLoadParams);
        amazonInterstitialAd.adId = "";
        return amazonInterstitialAd;
    }

    @Override
    public RewardedInterstitialAd2<?> createRewardedInterstitial(AdLoadParams adLoadParams) {
        return null;
    }

    @Override
    public RewardedAd2<?> createRewarded(AdLoadParams adLoadParams) {
        return null;
    }

    @Override
    public VideoAd<?> createVideo(AdLoadParams adLoadParams) {
        return null;
    }

    @Override
    public boolean isSingleCache(int adType) {
        // False for every adType value, including ones this adapter never creates.
        return false;
    }

    @Override
    public String getRequestErrPosition(String error) {
        // No error text is mapped to a position by either lookup.
        return null;
    }

    @Override
    public String getShowErrPosition(String error) {
        return null;
    }
}
