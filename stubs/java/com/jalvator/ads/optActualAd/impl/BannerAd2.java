// Stand-in base of the ad mediation SDK's banner platform ads. The SDK calls load, loadWithBid,
// show, release, reset and isExpired; each passes on to the name the network adapter overrides.
package com.jalvator.ads.optActualAd.impl;

import android.view.ViewGroup;

import app.bid.BidResult;

import java.util.HashMap;

public abstract class BannerAd2<T> extends PlatformAd<T> {
    protected BannerAd2(AdLoadParams loadParams) {
        super(loadParams);
    }

    public void load(int sizeType, String adId, HashMap<String, Object> params) { loadAd(sizeType, adId, params); }

    public void loadAd(int sizeType, String adId, HashMap<String, Object> params) { loadBanner(sizeType, adId, params); }

    public void loadBanner(int sizeType, String adId, HashMap<String, Object> params) {}

    public void loadWithBid(String adId, int sizeType, BidResult bidResult, HashMap<String, Object> params) {
        bindToAdView(adId, sizeType, bidResult, params);
    }

    public void bindToAdView(String adId, int sizeType, BidResult bidResult, HashMap<String, Object> params) {
        loadBidBanner(adId, sizeType, bidResult, params);
    }

    public void loadBidBanner(String adId, int sizeType, BidResult bidResult, HashMap<String, Object> params) {
        loadBidAd(adId, sizeType, bidResult, params);
    }

    public void loadBidAd(String adId, int sizeType, BidResult bidResult, HashMap<String, Object> params) {}

    public boolean show(ViewGroup container) { return showAd(container); }

    public boolean showAd(ViewGroup container) { return showBanner(container); }

    public boolean showBanner(ViewGroup container) { return false; }

    public void release() { destroyAd(); }

    public void destroyAd() {}

    public void reset() {}

    public boolean isExpired() { return false; }
}
