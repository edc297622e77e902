/*
 * Custom TradPlus interstitial adapter: every load logs entry "a" of the second map and this
 * instance's hash code, then reports a load failure at once. Its network name is "Wf".
 */
package com.jalvator.ads.adapter.tradplusCustom;

import android.content.Context;

import adbridge.ActionPopupMenu;

import com.jalvator.ads.admanager.log.AdLog;
import com.tradplus.ads.base.adapter.interstitial.TPInterstitialAdapter;

import java.util.Map;

public class InterstitialWfAdapter extends TPInterstitialAdapter {

    @Override
    public void loadCustomAd(Context context, Map<String, Object> map, Map<String, String> map1) {
        if (map1 != null) {
            AdLog.d("virtual", "[TradplusVirtual] [插页] 虚拟瀑布层load a: " + map1.get("a") + ", hashCode: " + hashCode());
        }
        // The failure is reported synchronously inside loadCustomAd, on whatever thread TradPlus
        // calls it from.
        ActionPopupMenu.notifyLoadFailed("Third-party network failed to provide an ad.", mLoadAdapterListener);
    }

    @Override
    public boolean isReady() {
        // Always false, so this adapter never reaches a state where it would be shown.
        return false;
    }

    @Override
    public void showAd() {

    }

    @Override
    public String getNetworkName() {
        return "Wf";
    }

    @Override
    public String getNetworkVersion() {
        return "";
    }
}
