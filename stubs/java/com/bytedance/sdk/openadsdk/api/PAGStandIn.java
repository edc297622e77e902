// Helper of the Pangle stand-ins: every load answers "no fill" through the listener, posted to the
// main thread as the real SDK answers asynchronously.
package com.bytedance.sdk.openadsdk.api;

import android.os.Handler;
import android.os.Looper;

public final class PAGStandIn {
    /** Pangle's "no fill" error code. */
    public static final int NO_FILL = 20001;

    private PAGStandIn() {}

    public static void noFill(final PAGLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(NO_FILL, "no fill (stand-in ad network)");
        });
    }
}
