// Helper of the TradPlus stand-ins: a load tells the layer listener it started and that all
// layers ended without an ad, then hands "no fill" to the ad listener, on the main thread.
package com.tradplus.ads.open;

import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdError;

public final class StandInLoad {
    private StandInLoad() {}

    public static void noFill(final String adUnitId, final LoadAdEveryLayerListener layers, final NoFill listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (layers != null) {
                layers.onAdStartLoad(adUnitId);
                layers.onAdAllLoaded(false);
            }
            if (listener != null) listener.onNoFill(new TPAdError(TPAdError.NO_FILL, "no fill (stand-in ad network)"));
        });
    }

    public interface NoFill {
        void onNoFill(TPAdError error);
    }
}
