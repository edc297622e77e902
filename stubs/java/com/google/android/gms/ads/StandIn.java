// Helper of the Google Mobile Ads stand-ins: posts a load's "no fill" answer to the main thread,
// as the real SDK answers asynchronously.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    private StandIn() {}

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static LoadAdError noFill() {
        return LoadAdError.noFill();
    }
}
