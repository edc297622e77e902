// Stand-in for the ad mediation SDK's banner platform-ad base under its scrambled name (the
// readable form is BannerAd2): r release, s expired, t load, u load with a bid, v reset, w show.
package com.jalvator.ads.optActualAd.impl;

import android.view.ViewGroup;

import app.bid.BidResult;

import java.util.HashMap;

public abstract class c_2<T> extends BannerAd2<T> {
    protected c_2(AdLoadParams loadParams) {
        super(loadParams);
    }

    public void r() {}

    public boolean s() { return false; }

    public void t(int sizeType, String adId, HashMap extras) {}

    public void u(String adId, int sizeType, BidResult bidResult, HashMap extras) {}

    public void v() {}

    public boolean w(ViewGroup container) { return false; }

    @Override
    public void destroyAd() { r(); }

    @Override
    public boolean isExpired() { return s(); }

    @Override
    public void loadBanner(int sizeType, String adId, HashMap<String, Object> params) { t(sizeType, adId, params); }

    @Override
    public void loadBidAd(String adId, int sizeType, BidResult bidResult, HashMap<String, Object> params) { u(adId, sizeType, bidResult, params); }

    @Override
    public void reset() { v(); }

    @Override
    public boolean showBanner(ViewGroup container) { return w(container); }
}
