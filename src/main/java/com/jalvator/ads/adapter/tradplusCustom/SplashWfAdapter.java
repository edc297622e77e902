/*
 * Custom TradPlus splash adapter that reports a failed load on every request, after logging entry
 * "a" and its hash code when the string map is not null. It is never ready, and it names its
 * network "Wf" with an empty version.
 */
package com.jalvator.ads.adapter.tradplusCustom;

import android.content.Context;

import adbridge.ActionPopupMenu;

import com.jalvator.ads.admanager.log.AdLog;
import com.tradplus.ads.base.adapter.splash.TPSplashAdapter;

import java.util.Map;

public class SplashWfAdapter extends TPSplashAdapter {

    @Override
    public void loadCustomAd(Context context, Map<String, Object> map, Map<String, String> map1) {
        if (map1 != null) {
            // hashCode tells apart instances of this adapter in the log when several loads run.
            AdLog.d("virtual", "[TradplusVirtual] [开屏] 虚拟瀑布层load a: " + map1.get("a") + ", hashCode: " + hashCode());
        }
        ActionPopupMenu.notifyLoadFailed("Third-party network failed to provide an ad.", mLoadAdapterListener);
    }

    @Override
    public boolean isReady() {
        // Returns false in every case, matching a load that never succeeds.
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

    @Override
    public void clean() {

    }
}
