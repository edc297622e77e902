// Stand-in for TradPlus MediaVideoAdListener.
package com.tradplus.ads.open.mediavideo;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface MediaVideoAdListener {
    void onAdLoaded(TPAdInfo adInfo);

    void onAdFailed(TPAdError error);

    void onAdClicked(TPAdInfo adInfo);

    void onAdPause(TPAdInfo adInfo);

    void onAdResume(TPAdInfo adInfo);

    void onAdProgress(TPAdInfo adInfo, float progress, double duration);

    void onAdSkiped(TPAdInfo adInfo);

    void onAdTapped(TPAdInfo adInfo);

    void onAdVideoStart(TPAdInfo adInfo);

    void onAdVideoEnd(TPAdInfo adInfo);

    void onAdVideoError(TPAdInfo adInfo, TPAdError error);
}
