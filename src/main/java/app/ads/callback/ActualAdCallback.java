package app.ads.callback;

import com.jalvator.ads.optActualAd.ad.ActualAd;

import revenue.AdPaidRecord;

/**
 * Per-ad event listener. Load and show failures carry type, code, subCode and a message, while
 * platform and reward events carry only type and code.
 */
public interface ActualAdCallback {
    void onAdBidWon(ActualAd actualAd);

    void onAdClick();

    void onAdClosed();

    void onAdLoadFailed(int type, int code, int subCode, String message);

    void onAdLoadSuccess(int type, ActualAd actualAd);

    void onAdPaidRecord(AdPaidRecord adPaidRecord, ActualAd actualAd);

    void onAdPlatformFailed(int type, int code, ActualAd actualAd);

    /**
     * Revenue, load and price values all arrive as doubles.
     */
    void onAdRevenueReport(double value);

    void onAdRewardVerified(int type, int code, ActualAd actualAd);

    void onAdShow();

    void onAdShowFailed(int type, int code, int subCode, String message, ActualAd actualAd);

    void onAdShowSuccess(int type, ActualAd actualAd);

    void onAdSwitchPlatform(int type, ActualAd actualAd);

    void onAdLoaded(double value);

    void onAdPriceReport(double value);

    void onAdCompleted();
}
