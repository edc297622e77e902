// Stand-in for TradPlus TPRewardAdapter.
package com.tradplus.ads.base.adapter.reward;

public abstract class TPRewardAdapter extends com.tradplus.ads.base.adapter.TPBaseAdapter {
    public abstract boolean isReady();

    public abstract void showAd();
}
