// Stand-in for TradPlus TPBaseAdapter, the base of custom network adapters.
package com.tradplus.ads.base.adapter;

import android.content.Context;

import java.util.Map;

public abstract class TPBaseAdapter {
    protected TPLoadAdapterListener mLoadAdapterListener;

    public void setLoadAdapterListener(TPLoadAdapterListener listener) { this.mLoadAdapterListener = listener; }

    public abstract void loadCustomAd(Context context, Map<String, Object> localExtras, Map<String, String> serverExtras);

    public abstract String getNetworkName();

    public abstract String getNetworkVersion();

    public void clean() {}
}
