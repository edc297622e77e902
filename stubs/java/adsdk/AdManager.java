package adsdk;

import android.view.View;
import android.view.ViewGroup;

import ads.NativeLoadListener;

/**
 * Stand-in for the ad networks' banner slots (they aren't rebuilt here): nothing fills, and every
 * show answers "no fill" through its listener, so the screen falls through to its content.
 */
public final class AdManager {
    public static final AdSlot banner = new AdSlot();
    public static final AdSlot nativeBanner = new AdSlot();

    private AdManager() {
    }

    /** Shows the native banner of placement in container with layoutId; with no fill returns null. */
    public static View showNativeBanner(ViewGroup container, String placement, int layoutId, NativeLoadListener listener) {
        listener.onAdFailed();
        return null;
    }
}
