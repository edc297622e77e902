// Stand-in for TradPlus TPNativeAdRender: the app's layout for a native ad.
package com.tradplus.ads.open.nativead;

import android.view.ViewGroup;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;

public abstract class TPNativeAdRender {
    public abstract ViewGroup createAdLayoutView();

    public ViewGroup renderAdView(TPNativeAdView adView) {
        return createAdLayoutView();
    }
}
