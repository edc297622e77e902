// Stand-in base of the ad mediation SDK's interstitial platform ads. The SDK calls load,
// loadWithBid, show, release, reset, closeAdActivity and isExpired; each passes on to the name the
// network adapter overrides.
package com.jalvator.ads.optActualAd.impl;

import android.app.Activity;

import app.bid.BidResult;

import java.util.Map;

public abstract class InterstitialAd2<T> extends PlatformAd<T> {
    protected InterstitialAd2(AdLoadParams loadParams) {
        super(loadParams);
    }

    public void load(String adId, Map<String, Object> params) { loadAd(adId, params); }

    public void loadAd(String adId, Map<String, Object> params) {}

    public void loadWithBid(String adId, BidResult bidResult) { loadBidAd(adId, bidResult); }

    public void loadBidAd(String adId, BidResult bidResult) { bindToAdView(adId, bidResult); }

    public void bindToAdView(String adId, BidResult bidResult) { bindListener(adId, bidResult); }

    public void bindListener(String adId, BidResult bidResult) {}

    public boolean show(Activity activity) { return showAd(activity); }

    public boolean showAd(Activity activity) { return showInterstitial(activity); }

    public boolean showInterstitial(Activity activity) { return false; }

    public void release() { destroyAd(); }

    public void destroyAd() {}

    public void reset() {}

    public boolean closeAdActivity() { return false; }

    public boolean isExpired() { return false; }
}
