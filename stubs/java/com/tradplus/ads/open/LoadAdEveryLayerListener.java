// Stand-in for TradPlus LoadAdEveryLayerListener: the per-layer progress of a waterfall load.
package com.tradplus.ads.open;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface LoadAdEveryLayerListener {
    void onAdStartLoad(String adUnitId);

    void oneLayerLoadStart(TPAdInfo adInfo);

    void oneLayerLoaded(TPAdInfo adInfo);

    void oneLayerLoadFailed(TPAdError error, TPAdInfo adInfo);

    void onAdAllLoaded(boolean success);

    void onBiddingStart(TPAdInfo adInfo);

    void onBiddingEnd(TPAdInfo adInfo, TPAdError error);

    void onAdIsLoading(String adUnitId);
}
