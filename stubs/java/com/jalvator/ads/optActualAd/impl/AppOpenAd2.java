// Stand-in base of the ad mediation SDK's app-open (splash) platform ads. The SDK calls load,
// loadWithBid, show, release, closeAdActivity and isInvalid; each passes on to the name the
// network adapter overrides.
package com.jalvator.ads.optActualAd.impl;

import android.app.Activity;

import app.bid.BidResult;

import java.util.HashMap;

public abstract class AppOpenAd2<T> extends PlatformAd<T> {
    protected AppOpenAd2(AdLoadParams loadParams) {
        super(loadParams);
    }

    public void load(String adId, HashMap<String, Object> params) { loadAd(adId, params); }

    public void loadAd(String adId, HashMap<String, Object> params) { startLoad(adId, params); }

    public void startLoad(String adId, HashMap<String, Object> params) {}

    public void loadWithBid(String adId, BidResult bidResult) { loadBidAd(adId, bidResult); }

    public void loadBidAd(String adId, BidResult bidResult) { loadBiddingAd(adId, bidResult); }

    public void loadBiddingAd(String adId, BidResult bidResult) {}

    public boolean show(Activity activity) { return showAd(activity); }

    public boolean showAd(Activity activity) { return false; }

    public void release() { destroyAd(); }

    public void destroyAd() { destroy(); }

    public void destroy() {}

    public boolean closeAdActivity() { return false; }

    public boolean isInvalid() { return isAdInvalid(); }

    public boolean isAdInvalid() { return false; }

    public void clearLoadState() {}
}
