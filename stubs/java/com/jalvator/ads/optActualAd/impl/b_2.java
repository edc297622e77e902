// Stand-in for the ad mediation SDK's app-open (splash) platform-ad base under its scrambled name
// (the readable form is AppOpenAd2): r release, s close the ad's activity, u load, v load with a
// bid, x show.
package com.jalvator.ads.optActualAd.impl;

import android.app.Activity;

import app.bid.BidResult;

import java.util.HashMap;

public abstract class b_2<T> extends AppOpenAd2<T> {
    protected b_2(AdLoadParams loadParams) {
        super(loadParams);
    }

    public void r() {}

    public boolean s() { return false; }

    public void u(String adId, HashMap params) {}

    public void v(String adId, BidResult bidResult) {}

    public boolean x(Activity activity) { return false; }

    @Override
    public void destroy() { r(); }

    @Override
    public boolean closeAdActivity() { return s(); }

    @Override
    public void startLoad(String adId, HashMap<String, Object> params) { u(adId, params); }

    @Override
    public void loadBiddingAd(String adId, BidResult bidResult) { v(adId, bidResult); }

    @Override
    public boolean showAd(Activity activity) { return x(activity); }
}
