// Stand-in for the ad mediation SDK's TopOn platform (com.jalvator.ads), which no registry here
// serves: platform id 26, built from the app id and key of the config; it keeps the set of ad ids
// with a load under way, and its initialisation succeeds (TopOn's own stand-in answers every load
// with no fill).
package com.jalvator.ads.adapter.topon;

import app.ads.callback.AdInitCallback;

import com.jalvator.ads.optActualAd.ad.BaseActualAdAdapter;
import com.jalvator.ads.optActualAd.impl.AdPlatform;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ToponPlatform extends AdPlatform {
    private final Set<String> loadedAdIds = Collections.synchronizedSet(new HashSet<>());
    public final String appId;
    public final String appKey;

    public ToponPlatform(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public int getAdPlatformId() {
        return 26;
    }

    /** The app holds no TopOn show adapter of its own. */
    @Override
    public Class<? extends BaseActualAdAdapter> getShowAdapterClass() {
        return null;
    }

    @Override
    public void initPlatform(AdInitCallback initCallback) {
        setInitSucceed(true);
        if (initCallback != null) initCallback.onInitSuccess(getAdPlatformId());
    }

    public void addLoadedAdId(String adId) {
        loadedAdIds.add(adId);
    }

    public void removeLoadedAdId(String adId) {
        loadedAdIds.remove(adId);
    }

    public boolean hasLoadedAdId(String adId) {
        return loadedAdIds.contains(adId);
    }
}
