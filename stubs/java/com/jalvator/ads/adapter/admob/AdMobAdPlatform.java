// Stand-in for the ad mediation SDK's AdMob platform (com.jalvator.ads), which no registry here serves:
// platform id 4; its initialisation succeeds, and the app holds no AdMob show adapter of its own
// (AdMob's own stand-in answers every load with no fill).
package com.jalvator.ads.adapter.admob;

import app.ads.callback.AdInitCallback;

import com.jalvator.ads.optActualAd.ad.BaseActualAdAdapter;
import com.jalvator.ads.optActualAd.impl.AdPlatform;

public class AdMobAdPlatform extends AdPlatform {
    public AdMobAdPlatform() {
    }

    @Override
    public int getAdPlatformId() {
        return 4;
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
