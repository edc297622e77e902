// Stand-in for the ad mediation SDK's BaseVideoAd, another name of its video platform-ad base.
package com.jalvator.ads.optActualAd.impl;

public abstract class BaseVideoAd<T> extends VideoAd<T> {
    protected BaseVideoAd(AdLoadParams loadParams) {
        super(loadParams);
    }
}
