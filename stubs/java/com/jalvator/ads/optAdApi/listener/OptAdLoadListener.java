// Stand-in for the ad mediation SDK's OptAdLoadListener: the end of a placement's load.
package com.jalvator.ads.optAdApi.listener;

import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.bean.OptStatus;

public interface OptAdLoadListener {
    void onAdLoadEnd(OptStatus status, OptAdInfo info, OptAdError error);

    void cannotConcurrencyLoadByPlacementIsLoading();

    /** The placement's first loaded ad of a load; a listener that doesn't care ignores it. */
    default void onAdLoadFirst(OptAdInfo info) {
    }
}
