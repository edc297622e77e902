// Stand-in for the ad mediation SDK's NativeAdAdapter, another name of its native platform-ad base.
package com.jalvator.ads.optActualAd.impl;

public abstract class NativeAdAdapter<T> extends NativeAd2<T> {
    protected NativeAdAdapter(AdLoadParams loadParams) {
        super(loadParams);
    }
}
