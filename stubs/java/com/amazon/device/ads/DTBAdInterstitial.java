// Stand-in for Amazon Publisher Services DTBAdInterstitial: fetching a bid's creative reports
// failure, as nothing can be rendered here.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Bundle;

public class DTBAdInterstitial {
    private final DTBAdInterstitialListener listener;

    public DTBAdInterstitial(Context context, DTBAdInterstitialListener listener) {
        this.listener = listener;
    }

    public void fetchAd(Bundle bundle) {
        if (listener != null) listener.onAdFailed(null);
    }

    public void show() {}
}
