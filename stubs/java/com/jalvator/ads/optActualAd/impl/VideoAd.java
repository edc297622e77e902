// Stand-in base of the ad mediation SDK's in-stream video platform ads: shown in a container,
// then destroyed.
package com.jalvator.ads.optActualAd.impl;

import android.view.ViewGroup;

public abstract class VideoAd<T> extends PlatformAd<T> {
    protected VideoAd(AdLoadParams loadParams) {
        super(loadParams);
    }

    public boolean showInContainer(ViewGroup container) { return false; }

    public void destroy() {}
}
