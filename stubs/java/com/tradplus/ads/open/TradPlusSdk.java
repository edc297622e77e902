// Stand-in for the TradPlus SDK entry point, which no registry here serves: initSdk marks it
// initialised and tells the listener at once.
package com.tradplus.ads.open;

import android.content.Context;

public final class TradPlusSdk {
    private static volatile boolean isInit;
    private static volatile TradPlusInitListener initListener;

    private TradPlusSdk() {}

    public static void setTradPlusInitListener(TradPlusInitListener listener) {
        initListener = listener;
    }

    public static void initSdk(Context context, String appId) {
        isInit = true;
        TradPlusInitListener listener = initListener;
        if (listener != null) listener.onInitSuccess();
    }

    public static boolean getIsInit() { return isInit; }

    public interface TradPlusInitListener {
        void onInitSuccess();
    }
}
