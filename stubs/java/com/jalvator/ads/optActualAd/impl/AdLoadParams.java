// Stand-in for the ad mediation SDK's AdLoadParams: the per-load event sink a platform ad reports
// to (the SDK's ActualAd implements it). Load start is reported under the names the adapters use.
package com.jalvator.ads.optActualAd.impl;

import revenue.AdPaidRecord;

public interface AdLoadParams {
    void onLoadSuccess();

    void onLoadSuccessWithSubPlatform(int subPlatform);

    void onLoadFail(int errorCode, int thirdPartyErrorCode, String errorMsg);

    void onShowSuccess();

    void onShowSuccessWithSubPlatform(int subPlatform);

    void onShowFailed(int errorCode, int thirdPartyErrorCode, String errorMsg);

    void onAdClicked();

    void onAdClickedWithSubPlatform(int subPlatform);

    void onAdClose();

    void onAdReward(int amount);

    void onAdRewardWithSubPlatform(int amount, int subPlatform);

    void onEcpmUpdate(AdPaidRecord record);

    void onAdmobPingBack(AdPaidRecord record);

    void updateEcpm(double price);

    default void onLoadStarted() {}

    default void startLoad() { onLoadStarted(); }

    default void notifyStartLoad() { onLoadStarted(); }

    /** An AdMob bid inside another network's auction lost; the stand-in keeps no bidding state. */
    default void notifyBiddingFailed() {}
}
