// Base of the Meta Audience Network stand-ins: a load reports "no fill" to the configured
// listener, posted to the main thread as the real SDK answers asynchronously.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class StandInAd implements Ad {
    private final String placementId;

    protected StandInAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() { return placementId; }

    @Override
    public void loadAd() {}

    protected final void noFill(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onError(this, AdError.NO_FILL);
        });
    }

    @Override
    public void destroy() {}

    /** No load ever fills, so no ad here is ever valid to show. */
    @Override
    public boolean isAdInvalidated() { return true; }
}
