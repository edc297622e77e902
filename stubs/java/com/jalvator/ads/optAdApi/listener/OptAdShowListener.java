// Stand-in for the ad mediation SDK's OptAdShowListener: what happens to a shown ad.
package com.jalvator.ads.optAdApi.listener;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;

public interface OptAdShowListener {
    void onAdShowSuccess(OptAdInfo info);

    void onAdShowFailed(OptAdInfo info, OptAdError error);

    void onAdClicked(OptAdInfo info);

    void onAdClose(OptAdInfo info);

    void onAdReward(OptAdInfo info, int amount);

    void onAdmobPingBack(OptAdInfo info);
}
