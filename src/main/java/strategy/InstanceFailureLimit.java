package strategy;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;

/** Whether an ad unit is held back from bidding after failed requests. */
public final class InstanceFailureLimit {
    private InstanceFailureLimit() {
    }

    // GUESS: the tree holds no body for this; only its call site (no failure limit is configured)
    public static boolean isLimited(Context context, OptAdInfoInner adInfo) {
        return false;
    }
}
