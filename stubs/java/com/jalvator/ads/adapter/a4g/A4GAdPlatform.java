// Stand-in for the ad mediation SDK's A4G platform (com.jalvator.ads), which no registry here serves:
// platform id 28; its initialisation succeeds, and the app holds no A4G show adapter of its own
// (A4G's own stand-in answers every load with no fill).
package com.jalvator.ads.adapter.a4g;

import app.ads.callback.AdInitCallback;

import com.jalvator.ads.optActualAd.ad.BaseActualAdAdapter;
import com.jalvator.ads.optActualAd.impl.AdPlatform;

public class A4GAdPlatform extends AdPlatform {
    public A4GAdPlatform() {
    }

    @Override
    public int getAdPlatformId() {
        return 28;
    }

    @Override
    public Class<? extends BaseActualAdAdapter> getShowAdapterClass() {
        return null;
    }

    @Override
    public void initPlatform(AdInitCallback initCallback) {
        setInitSucceed(true);
        if (initCallback != null) initCallback.onInitSuccess(getAdPlatformId());
    }
}
