// Stand-in for TradPlus TPInterstitialAdapter.
package com.tradplus.ads.base.adapter.interstitial;

public abstract class TPInterstitialAdapter extends com.tradplus.ads.base.adapter.TPBaseAdapter {
    public abstract boolean isReady();

    public abstract void showAd();
}
