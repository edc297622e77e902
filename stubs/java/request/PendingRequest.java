// Stand-in for the TradPlus ad exchange SDK's pending tracking request (named request.PendingRequest by the
// app's code), which is not served here: no request is ever queued or sent.
package request;

import com.tp.adx.sdk.tracking.InnerTrackingManager;

public class PendingRequest {
    public Object params;
    public Callback callback;

    public void start(Object params) {
    }

    public static class Callback {
        public InnerTrackingManager.InnerTrackingListener listener;
    }
}
