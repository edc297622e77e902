/*
 * Custom TradPlus native adapter that never supplies an ad. Each load logs entry "a" and this
 * instance's hash code, then calls ActionPopupMenu.notifyLoadFailed with mLoadAdapterListener. It
 * reports "Wf" with an empty version.
 */
package com.jalvator.ads.adapter.tradplusCustom;

import android.content.Context;

import adbridge.ActionPopupMenu;

import com.jalvator.ads.admanager.log.AdLog;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdapter;

import java.util.Map;

public class NativeWfAdapter extends TPNativeAdapter {
    @Override
    public void loadCustomAd(Context context, Map<String, Object> map, Map<String, String> map1) {
        if (map1 != null) {
            AdLog.d("virtual", "[TradplusVirtual] [原生] 虚拟瀑布层load a: " + map1.get("a") + ", hashCode: " + hashCode());
        }
        // The same fixed failure message is used in every format's adapter.
        ActionPopupMenu.notifyLoadFailed("Third-party network failed to provide an ad.", mLoadAdapterListener);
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
