package adbridge;

import com.tradplus.ads.base.adapter.TPLoadAdapterListener;
import com.tradplus.ads.base.common.TPError;

/**
 * Bridge from the app's custom waterfall layers to the mediation network: reports a layer's load
 * result through the network's adapter listener.
 */
public class ActionPopupMenu {
    /** Error code the network uses for "no fill" from a custom layer. */
    public static final String NETWORK_NO_FILL = "3";

    /**
     * Reports a failed load with the given message; a missing listener gets nothing.
     */
    public static void notifyLoadFailed(String message, TPLoadAdapterListener listener) {
        if (listener == null) {
            return;
        }
        TPError error = new TPError(NETWORK_NO_FILL);
        error.setErrorMessage(message);
        listener.loadAdapterLoadFailed(error);
    }

    // GUESS: the tree holds no body for these three; only their call sites (BaseAdLoader2 answers a
    // TopOn custom layer's bid through them; nothing here builds such a layer, so they do nothing)
    public void onBidSuccess(double ecpm) {
    }

    public void onBidFail() {
    }

    public void release() {
    }
}
