// Stand-in for the ad mediation SDK's OptAdRenderShowListener: a show listener of rendered
// (banner) ads, which also hears of refreshes and of a delayed ad being ready.
package com.jalvator.ads.optAdApi.listener;

import com.jalvator.ads.optAdApi.bean.OptAdInfo;

public interface OptAdRenderShowListener extends OptAdShowListener {
    void onAdRefresh(OptAdInfo info);

    void onAdDelayReady();
}
