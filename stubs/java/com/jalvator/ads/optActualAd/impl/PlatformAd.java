// Stand-in base of the ad mediation SDK's platform ads (one network's ad of one format): holds the
// load's event sink and passes the ad's events on to it, under each of the names the network
// adapters call them by.
package com.jalvator.ads.optActualAd.impl;

import revenue.AdPaidRecord;

public abstract class PlatformAd<T> implements d_2 {
    public AdLoadParams loadParams;
    public double bidPrice;
    /** The eCPM that the network itself reported for its last load (0 when it failed). */
    public double networkEcpm;
    /** The network id of this ad's platform; -1 until the SDK assigns one. */
    public int adPlatformId = -1;

    protected PlatformAd(AdLoadParams loadParams) {
        this.loadParams = loadParams;
    }

    // Load.
    public void notifyLoaded() { if (loadParams != null) loadParams.onLoadSuccess(); }

    public void notifyAdLoaded() { notifyLoaded(); }

    public void onLoadSuccess() { notifyLoaded(); }

    public void reportLoadSuccess() { notifyLoaded(); }

    public void notifyLoadedWithCode(int subPlatform) { if (loadParams != null) loadParams.onLoadSuccessWithSubPlatform(subPlatform); }

    public void reportLoadSuccess(int subPlatform) { notifyLoadedWithCode(subPlatform); }

    public void notifyLoadedPlatform(int subPlatform) { notifyLoadedWithCode(subPlatform); }

    /** The network that served the loaded ad, once known (a platform id). */
    public void onRealPlatformIdResolved(int subPlatform) { notifyLoadedWithCode(subPlatform); }

    public void notifyLoaded(double price) { notifyLoadSuccess(price); }

    /** Load success at a price: the price is set first, then the load is reported. */
    public void notifyLoadSuccess(double price) {
        setBidPrice(price);
        notifyLoaded();
    }

    /** Reports the load that just finished (its price already set). */
    public void loadNext() { notifyLoaded(); }

    /** The stand-in keeps no load timer of its own, so there is none to cancel. */
    public void cancelLoadTimeout() {}

    public void notifyLoadFailed(int errorCode, int thirdPartyErrorCode, String errorMsg) {
        if (loadParams != null) loadParams.onLoadFail(errorCode, thirdPartyErrorCode, errorMsg);
    }

    public void notifyAdLoadFailed(int errorCode, int thirdPartyErrorCode, String errorMsg) { notifyLoadFailed(errorCode, thirdPartyErrorCode, errorMsg); }

    public void onLoadFailed(int errorCode, int thirdPartyErrorCode, String errorMsg) { notifyLoadFailed(errorCode, thirdPartyErrorCode, errorMsg); }

    public void onAdLoadFailed(int errorCode, int thirdPartyErrorCode, String errorMsg) { notifyLoadFailed(errorCode, thirdPartyErrorCode, errorMsg); }

    // The TopOn splash listener's names for the same events (ads.topon.SplashEventListener).
    public void onAdLoaded() { notifyLoaded(); }

    public void onAdLoaded(int subPlatform) { notifyLoadedWithCode(subPlatform); }

    public void onAdShown() { notifyShown(); }

    public void onAdShown(int subPlatform) { notifyShownWithCode(subPlatform); }

    public void onAdClicked() { notifyClicked(); }

    public void onAdClicked(int subPlatform) { notifyClickedWithCode(subPlatform); }

    public void onAdClosed() { notifyClosed(); }

    public void reportLoadFailed(int errorCode, int thirdPartyErrorCode, String errorMsg) { notifyLoadFailed(errorCode, thirdPartyErrorCode, errorMsg); }

    // Price.
    public void setBidPrice(double price) {
        this.bidPrice = price;
        if (loadParams != null) loadParams.updateEcpm(price);
    }

    public void updateEcpm(double price) { setBidPrice(price); }

    public void updateCpm(double price) { setBidPrice(price); }

    public void setEcpm(double price) { setBidPrice(price); }

    // Show.
    public void notifyShown() { if (loadParams != null) loadParams.onShowSuccess(); }

    public void notifyAdShown() { notifyShown(); }

    public void onShowSuccess() { notifyShown(); }

    public void reportShow() { notifyShown(); }

    public void notifyShownWithCode(int subPlatform) { if (loadParams != null) loadParams.onShowSuccessWithSubPlatform(subPlatform); }

    public void reportShowAt(int subPlatform) { notifyShownWithCode(subPlatform); }

    public void onShowSuccess(int subPlatform) { notifyShownWithCode(subPlatform); }

    public void notifyShownOnNetwork(int subPlatform) { notifyShownWithCode(subPlatform); }

    public void notifyShownByPlatform(int subPlatform) { notifyShownWithCode(subPlatform); }

    public void notifyShowSuccess() { notifyShown(); }

    /** A show that the network reports without a platform id. */
    public void onShowFallback() { notifyShown(); }

    public void notifyShowFailed(int errorCode, int thirdPartyErrorCode, String errorMsg) {
        if (loadParams != null) loadParams.onShowFailed(errorCode, thirdPartyErrorCode, errorMsg);
    }

    public void onShowFailed(int errorCode, int thirdPartyErrorCode, String errorMsg) { notifyShowFailed(errorCode, thirdPartyErrorCode, errorMsg); }

    public void reportShowFailed(int errorCode, int thirdPartyErrorCode, String errorMsg) { notifyShowFailed(errorCode, thirdPartyErrorCode, errorMsg); }

    /** An impression is reported as a paid event at the instance's own price. */
    public void notifyImpression() { if (loadParams != null) loadParams.onEcpmUpdate(null); }

    public void notifyAdImpression() { notifyImpression(); }

    // Click and close.
    public void notifyClicked() { if (loadParams != null) loadParams.onAdClicked(); }

    public void notifyAdClicked() { notifyClicked(); }

    public void onClick() { notifyClicked(); }

    public void reportClick() { notifyClicked(); }

    public void notifyClickedWithCode(int subPlatform) { if (loadParams != null) loadParams.onAdClickedWithSubPlatform(subPlatform); }

    public void reportClickAt(int subPlatform) { notifyClickedWithCode(subPlatform); }

    public void notifyClosed() { if (loadParams != null) loadParams.onAdClose(); }

    public void notifyAdClosed() { notifyClosed(); }

    public void onClose() { notifyClosed(); }

    public void onDismissed() { notifyClosed(); }

    // Reward.
    public void notifyRewarded(int amount) { if (loadParams != null) loadParams.onAdReward(amount); }

    public void notifyRewardedWithCode(int amount, int subPlatform) { if (loadParams != null) loadParams.onAdRewardWithSubPlatform(amount, subPlatform); }

    // Revenue.
    public void notifyPaid(AdPaidRecord record) { if (loadParams != null) loadParams.onEcpmUpdate(record); }

    public void onPaid(AdPaidRecord record) { notifyPaid(record); }

    public void reportPaidRecord(AdPaidRecord record) { if (loadParams != null) loadParams.onAdmobPingBack(record); }

    public void trackPaid(AdPaidRecord record) { reportPaidRecord(record); }

    public void reportEvent(AdPaidRecord record) { reportPaidRecord(record); }

    public void reportRevenue(AdPaidRecord record) { reportPaidRecord(record); }

    public void reportImpression(AdPaidRecord record) { reportPaidRecord(record); }

    // The paid-event pair (record the revenue, then send it on) under the names the AdMob
    // interstitial and app-open handlers use.
    public void recordRevenue(AdPaidRecord record) { notifyPaid(record); }

    public void dispatchRevenue(AdPaidRecord record) { reportPaidRecord(record); }

    public void recordPaidAd(AdPaidRecord record) { notifyPaid(record); }

    public void uploadPaidRecord(AdPaidRecord record) { reportPaidRecord(record); }

    /** The eCPM that the network reported once its bid was settled. */
    public void reportEcpm(double networkEcpm) { b(networkEcpm); }

    public void notifyEcpm(double networkEcpm) { b(networkEcpm); }

    public void onEcpmResult(double networkEcpm) { b(networkEcpm); }

    // The same events under the scrambled names that some adapters call (see d_2).
    @Override public void a(double price) { setBidPrice(price); }

    @Override public void b(double networkEcpm) { this.networkEcpm = networkEcpm; }

    @Override public void d() { notifyClicked(); }

    @Override public void e(int subPlatform) { notifyClickedWithCode(subPlatform); }

    @Override public void f() { notifyClosed(); }

    @Override public void h(int errorCode, int thirdPartyErrorCode, String errorMsg) { notifyLoadFailed(errorCode, thirdPartyErrorCode, errorMsg); }

    @Override public void i() { notifyLoaded(); }

    @Override public void j(int subPlatform) { notifyLoadedWithCode(subPlatform); }

    @Override public void k(AdPaidRecord record) { reportPaidRecord(record); }

    @Override public void l(int errorCode, int thirdPartyErrorCode, String errorMsg) { notifyShowFailed(errorCode, thirdPartyErrorCode, errorMsg); }

    @Override public void m() { notifyShown(); }

    @Override public void n(int subPlatform) { notifyShownWithCode(subPlatform); }

    @Override public void o() { cancelLoadTimeout(); }

    @Override public void p() { notifyImpression(); }
}
