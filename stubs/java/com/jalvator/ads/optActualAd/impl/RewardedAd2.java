// Stand-in base of the ad mediation SDK's rewarded platform ads. The SDK calls load, loadWithBid,
// show, release, checkReady and reload; each passes on to the name the network adapter overrides.
package com.jalvator.ads.optActualAd.impl;

import android.app.Activity;

import app.bid.BidResult;

import java.util.Map;

public abstract class RewardedAd2<T> extends PlatformAd<T> {
    protected RewardedAd2(AdLoadParams loadParams) {
        super(loadParams);
    }

    public void load(String adId, Map<String, Object> params) { loadAd(adId, params); }

    public void loadAd(String adId, Map<String, Object> params) { requestAd(adId, params); }

    public void requestAd(String adId, Map<String, Object> params) {}

    public void loadWithBid(String adId, BidResult bidResult) { loadBidAd(adId, bidResult); }

    public void loadBidAd(String adId, BidResult bidResult) { requestBidAd(adId, bidResult); }

    public void requestBidAd(String adId, BidResult bidResult) { setCallback(adId, bidResult); }

    public void setCallback(String adId, BidResult bidResult) { bindListener(adId, bidResult); }

    public void bindListener(String adId, BidResult bidResult) {}

    public boolean show(Activity activity) { return showAd(activity); }

    public boolean showAd(Activity activity) { return false; }

    public void release() { destroyAd(); }

    public void destroyAd() {}

    public boolean checkReady() { return false; }

    public void reload() {}
}
