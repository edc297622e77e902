// Stand-in for TradPlus SplashAdListener.
package com.tradplus.ads.open.splash;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

public abstract class SplashAdListener {
    public void onAdLoaded(TPAdInfo adInfo, TPBaseAd baseAd) {}

    public void onAdLoadFailed(TPAdError error) {}

    public void onAdImpression(TPAdInfo adInfo) {}

    public void onAdShowFailed(TPAdInfo adInfo, TPAdError error) {}

    public void onAdClicked(TPAdInfo adInfo) {}

    public void onAdClosed(TPAdInfo adInfo) {}
}
