// Stand-in for TradPlus TPSplashAdapter.
package com.tradplus.ads.base.adapter.splash;

public abstract class TPSplashAdapter extends com.tradplus.ads.base.adapter.TPBaseAdapter {
    public abstract boolean isReady();

    public abstract void showAd();
}
