// Stand-in for the ad mediation SDK's RewardedAdAdapter, another name of its rewarded
// platform-ad base.
package com.jalvator.ads.optActualAd.impl;

public abstract class RewardedAdAdapter<T> extends RewardedAd2<T> {
    protected RewardedAdAdapter(AdLoadParams loadParams) {
        super(loadParams);
    }
}
