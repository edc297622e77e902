// Stand-in for TradPlus BannerAdListener.
package com.tradplus.ads.open.banner;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public abstract class BannerAdListener {
    public void onAdLoaded(TPAdInfo adInfo) {}

    public void onAdLoadFailed(TPAdError error) {}

    public void onAdImpression(TPAdInfo adInfo) {}

    public void onAdShowFailed(TPAdError error, TPAdInfo adInfo) {}

    public void onAdClicked(TPAdInfo adInfo) {}

    public void onAdClosed(TPAdInfo adInfo) {}
}
