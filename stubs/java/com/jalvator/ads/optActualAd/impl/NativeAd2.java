// Stand-in base of the ad mediation SDK's native platform ads. The SDK calls load, loadWithBid,
// show, release, checkReady and reload; each passes on to the name the network adapter overrides.
package com.jalvator.ads.optActualAd.impl;

import adview.AdContainerView;

import app.bid.BidResult;

import java.util.Map;

public abstract class NativeAd2<T> extends PlatformAd<T> {
    protected NativeAd2(AdLoadParams loadParams) {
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

    public boolean show(AdContainerView container) { return showAd(container); }

    public boolean showAd(AdContainerView container) { return showNative(container); }

    public boolean showNative(AdContainerView container) { return false; }

    public void release() { destroyAd(); }

    public void destroyAd() {}

    public boolean checkReady() { return false; }

    public void reload() {}
}
