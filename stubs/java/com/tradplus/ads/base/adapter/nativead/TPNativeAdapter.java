// Stand-in for TradPlus TPNativeAdapter.
package com.tradplus.ads.base.adapter.nativead;

public abstract class TPNativeAdapter extends com.tradplus.ads.base.adapter.TPBaseAdapter {
}
