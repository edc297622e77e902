// Stand-in for Amazon Publisher Services DTBAdView: an empty frame; fetching a bid's creative
// reports failure, as nothing can be rendered here.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class DTBAdView extends FrameLayout {
    private final DTBAdBannerListener listener;

    public DTBAdView(Context context, DTBAdBannerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void fetchAd(Bundle bundle) {
        if (listener != null) listener.onAdFailed(this);
    }

    public void destroy() {}
}
