/*
 * Declares the callbacks through which an ad's life cycle is reported: bid won, load success or
 * failure, platform switch, show, click, reward verification, close, paid-revenue records and eCPM
 * changes. Only signatures live here, so implementers decide what each event triggers.
 */
package app.ads.callback;

import com.jalvator.ads.optActualAd.ad.ActualAd;

import revenue.AdPaidRecord;

public interface ActualAdCallback {
    void onAdBidWon(ActualAd actualAd);

    void onAdClicked(int type, ActualAd actualAd);

    /**
     * Close is reported two ways: this form carries nothing, while onAdClose below carries the
     * type and the ad.
     */
    void onAdClosed();

    void onAdLoadFailed(int type, int code, int subCode, String message);

    void onLoadSuccess(int type, int platformId, ActualAd actualAd);

    void onAdPaidRecord(AdPaidRecord adPaidRecord, ActualAd actualAd);

    void onAdPlatformFailed(int type, int code, ActualAd actualAd);

    /**
     * Revenue and price values arrive as doubles.
     */
    void onAdRevenueReport(double value);

    void onAdRewardVerified(int type, int code, ActualAd actualAd);

    void onAdShow();

    void onAdShowFailed(int type, int code, int subCode, String message, ActualAd actualAd);

    void onAdShowSuccess(int type, ActualAd actualAd);

    void onAdSwitchPlatform(int type, ActualAd actualAd);

    void onAdLoaded();

    void onEcpmUpdated(double value);

    void onAdCompleted();

    void onAdClose(int type, ActualAd actualAd);

    void onClickEcpm(double value);

    void onLateLoadSuccess();

    void onEcpmChanged();
}
