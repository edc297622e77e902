package adsdk;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for one banner slot of the ad networks (they aren't rebuilt here): no ad is ever
 * ready, and a show answers "no fill" through its listener.
 */
public class AdSlot {

    /** A loaded ad and what it pays. */
    public static class Ready {
        public final double ecpm;

        public Ready(double ecpm) {
            this.ecpm = ecpm;
        }
    }

    /** The loaded ad, or null while none is. */
    public Ready isReady() {
        return null;
    }

    /** Marks that the placement wanted an ad. */
    public void shouldShow(String placement) {
    }

    /** Shows the loaded banner in container; with none, tells the listener and returns null. */
    public View show(ViewGroup container, int backgroundColor, String placement, BannerShowListener listener) {
        listener.onAdFailed();
        return null;
    }
}
