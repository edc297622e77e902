// Stand-in for Amazon Publisher Services DTBAdRequest: loadAd answers "no fill", posted to the main
// thread as the real SDK answers asynchronously.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
    private final List<DTBAdSize> sizes = new ArrayList<>();

    public void setSizes(DTBAdSize... sizes) {
        this.sizes.clear();
        this.sizes.addAll(Arrays.asList(sizes));
    }

    public void loadAd(final DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onFailure(new AdError(AdError.ErrorCode.NO_FILL, "no fill (stand-in ad network)"));
        });
    }

    public void stop() {}
}
