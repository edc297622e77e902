/*
 * Connects the Meta Audience Network wrappers and bid handling to the shared adapter contract.
 * Native, banner, interstitial and rewarded requests produce new wrappers with adId, and
 * clickCount where present, reset, while app-open, rewarded-interstitial and video return null.
 * The three bid URL builders fill the same placeholders in a notice URL template with the price
 * and an outcome code. The error-position lookups match raw error text against the lists in
 * FaceBookErrorPositions, and onSdkInit forwards the application to the base bid config's initBid.
 */
package com.jalvator.ads.adapter.facebook;

import android.app.Application;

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

import ads.meta.FaceBookErrorPositions;
import ads.meta.FaceBookRewardedAd;
import ads.meta.MetaBannerAd;
import ads.meta.MetaInterstitialAd;
import ads.meta.MetaNativeAd;

public class FaceBookActualAdAdapter extends BaseActualAdAdapter {

    @Override
    public void onSdkInit(Application application) {
        // Bid setup is delegated to the config object rather than done here.
        getBaseBidConfig().initBid(application);
    }

    @Override
    public Class<? extends BaseBidConfig> getBidConfig() {
        return FaceBookBidConfig.class;
    }

    @Override
    public String getBidBUrl(String bidNotifyUrl, OptAdInfoInner bidManager, double price) {
        // A null template yields null instead of being substituted.
        if (bidNotifyUrl == null) {
            return null;
        }
        // Win notice: both the price and the minimum-bid-to-win slots receive the same price, and
        // the loss slot gets 0. For example, price 1.5 turns "${AUCTION_PRICE}" into "1.5", while
        // Double.toString gives exponent form for small values, e.g. 0.0001 becomes "1.0E-4".
        return bidNotifyUrl.replace("${AUCTION_PRICE}", Double.toString(price)).replace("${MIN_BID_TO_WIN}", Double.toString(price)).replace("${AUCTION_LOSS}", Integer.toString(0));
    }

    @Override
    public String getBidNUrl(String bidLossUrl, OptAdInfoInner bidManager, double price) {
        if (bidLossUrl == null) {
            return null;
        }
        // Same substitution as the win URL, also with loss code 0.
        return bidLossUrl.replace("${AUCTION_PRICE}", Double.toString(price)).replace("${MIN_BID_TO_WIN}", Double.toString(price)).replace("${AUCTION_LOSS}", Integer.toString(0));
    }

    @Override
    public String getBidLUrl(String bidLossUrl, OptAdInfoInner bidManager, double price, BidLossReason lossReason) {
        if (bidLossUrl == null) {
            return null;
        }
        // The loss code comes from the reason: LOST_TO_HIGHER_BIDDER gives 102, AD_LOAD_FAIL gives
        // 9, and any other reason, including null, gives 2.
        return bidLossUrl.replace("${AUCTION_PRICE}", Double.toString(price)).replace("${MIN_BID_TO_WIN}", Double.toString(price)).replace("${AUCTION_LOSS}", Integer.toString(lossReason == BidLossReason.LOST_TO_HIGHER_BIDDER ? 102 : lossReason == BidLossReason.AD_LOAD_FAIL ? 9 : 2));
    }

    @Override
    public NativeAd2<?> createNative(NativeLoadParams loadParams) {
        MetaNativeAd metaNativeAd = new MetaNativeAd(loadParams);
        metaNativeAd.adId = "";
        return metaNativeAd;
    }

    @Override
    public AppOpenAd2<?> createAppOpen(AdLoadParams adLoadParams) {
        return null;
    }

    @Override
    public BannerAd2<?> createBanner(AdLoadParams adLoadParams) {
        MetaBannerAd metaBannerAd = new MetaBannerAd(adLoadParams);
        metaBannerAd.adId = "";
        return metaBannerAd;
    }

    @Override
    public InterstitialAd2<?> createInterstitial(AdLoadParams adLoadParams) {
        MetaInterstitialAd metaInterstitialAd = new MetaInterstitialAd(adLoadParams);
        metaInterstitialAd.adId = "";
        // clickCount starts at 0 for each new interstitial, as it does for rewarded ads below.
        metaInterstitialAd.clickCount = 0;
        return metaInterstitialAd;
    }

    @Override
    public RewardedInterstitialAd2<?> createRewardedInterstitial(AdLoadParams adLoadParams) {
        return null;
    }

    @Override
    public RewardedAd2<?> createRewarded(AdLoadParams adLoadParams) {
        FaceBookRewardedAd faceBookRewardedAd = new FaceBookRewardedAd(adLoadParams);
        faceBookRewardedAd.adId = "";
        faceBookRewardedAd.clickCount = 0;
        return faceBookRewardedAd;
    }

    @Override
    public VideoAd<?> createVideo(AdLoadParams adLoadParams) {
        return null;
    }

    @Override
    public boolean isSingleCache(int adType) {
        return false;
    }

    @Override
    public String getRequestErrPosition(String error) {
        // Returns the first request-list entry that occurs in the error text, so list order
        // decides which entry wins when several match; no match returns null.
        for (String errorInfo2 : FaceBookErrorPositions.requestErrPositions) {
            if (error.contains(errorInfo2)) {
                return errorInfo2;
            }
        }
        return null;
    }

    @Override
    public String getShowErrPosition(String error) {
        // Same first-match scan, over the show-error list.
        for (String errorInfo2 : FaceBookErrorPositions.showErrPositions) {
            if (error.contains(errorInfo2)) {
                return errorInfo2;
            }
        }
        return null;
    }
}
