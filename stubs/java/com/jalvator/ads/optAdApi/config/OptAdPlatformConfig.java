// Stand-in for the ad mediation SDK's OptAdPlatformConfig: the networks registered, by id.
package com.jalvator.ads.optAdApi.config;

import android.util.SparseArray;

import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;

public class OptAdPlatformConfig {
    private final SparseArray<ActualAdPlatform> adPlatforms = new SparseArray<>();

    public SparseArray<ActualAdPlatform> getAdPlatforms() { return adPlatforms; }

    public void addAdPlatform(ActualAdPlatform platform) {
        if (platform != null) adPlatforms.put(platform.getAdPlatformId(), platform);
    }

    public void removeAdPlatform(int platformId) { adPlatforms.remove(platformId); }
}
