// Stand-in for TradPlus GlobalTradPlus: keeps the context the app hands it.
package com.tradplus.ads.base;

import android.content.Context;

public final class GlobalTradPlus {
    private static final GlobalTradPlus INSTANCE = new GlobalTradPlus();
    private Context context;

    public static GlobalTradPlus getInstance() { return INSTANCE; }

    public void refreshContext(Context context) { this.context = context; }

    public Context getContext() { return context; }
}
