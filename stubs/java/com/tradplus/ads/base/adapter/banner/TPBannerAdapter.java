// Stand-in for TradPlus TPBannerAdapter.
package com.tradplus.ads.base.adapter.banner;

public abstract class TPBannerAdapter extends com.tradplus.ads.base.adapter.TPBaseAdapter {
}
