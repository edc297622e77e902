// Stand-in for the ad mediation SDK's Pangle platform (com.jalvator.ads), which no registry here serves:
// platform id 6, built from the app id of the config; its initialisation succeeds, and the app holds no Pangle show adapter of its own
// (Pangle's own stand-in answers every load with no fill).
package com.jalvator.ads.adapter.pangle;

import app.ads.callback.AdInitCallback;

import com.jalvator.ads.optActualAd.ad.BaseActualAdAdapter;
import com.jalvator.ads.optActualAd.impl.AdPlatform;

public class PangleAdPlatform extends AdPlatform {
    public final String appId;

    public PangleAdPlatform(String appId) {
        this.appId = appId;
    }

    @Override
    public int getAdPlatformId() {
        return 6;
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
