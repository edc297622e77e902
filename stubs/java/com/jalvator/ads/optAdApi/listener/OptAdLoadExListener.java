// Stand-in for the ad mediation SDK's OptAdLoadExListener: a load listener that also hears of the
// first ad and of each instance's load.
package com.jalvator.ads.optAdApi.listener;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptStatus;

public interface OptAdLoadExListener extends OptAdLoadListener {
    void onAdLoadFirst(OptAdInfo info);

    void onInstanceLoadEnd(OptStatus status, OptAdInfo info, OptAdError error);
}
