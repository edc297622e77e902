// Stand-in for the ad mediation SDK's InterstitialAdAdapter, another name of its interstitial
// platform-ad base.
package com.jalvator.ads.optActualAd.impl;

public abstract class InterstitialAdAdapter<T> extends InterstitialAd2<T> {
    protected InterstitialAdAdapter(AdLoadParams loadParams) {
        super(loadParams);
    }
}
