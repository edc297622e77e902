// Stand-in for the ad mediation SDK's interstitial platform-ad base under its scrambled name (the
// readable form is InterstitialAd2): r release, s close the ad's activity, t expired, u load,
// v load with a bid, w reset, x show.
package com.jalvator.ads.optActualAd.impl;

import android.app.Activity;

import app.bid.BidResult;

import java.util.Map;

public abstract class e_2<T> extends InterstitialAd2<T> {
    protected e_2(AdLoadParams loadParams) {
        super(loadParams);
    }

    public void r() {}

    public boolean s() { return false; }

    public boolean t() { return false; }

    public void u(String adId, Map<String, Object> params) {}

    public void v(String adId, BidResult bidResult) {}

    public void w() {}

    public boolean x(Activity activity) { return false; }

    @Override
    public void destroyAd() { r(); }

    @Override
    public boolean closeAdActivity() { return s(); }

    @Override
    public boolean isExpired() { return t(); }

    @Override
    public void loadAd(String adId, Map<String, Object> params) { u(adId, params); }

    @Override
    public void bindListener(String adId, BidResult bidResult) { v(adId, bidResult); }

    @Override
    public void reset() { w(); }

    @Override
    public boolean showInterstitial(Activity activity) { return x(activity); }
}
