// Helper of the TopOn stand-ins: a load's "no fill" answer, posted to the main thread as the real
// SDK answers asynchronously.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    private StandIn() {}

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static AdError noFill() {
        return new AdError(AdError.NO_FILL, "no fill (stand-in ad network)");
    }
}
