package strategy;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;

/** Whether an ad unit may still be requested under its request-count limit. */
public final class InstanceRequestLimit {
    private InstanceRequestLimit() {
    }

    // GUESS: the tree holds no body for this; only its call site (no request limit is configured)
    public static boolean canRequest(Context context, OptAdInfoInner adInfo) {
        return true;
    }
}
