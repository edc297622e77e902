// Stand-in for the TradPlus ad exchange SDK's InnerTrackingManager, which is not served here: it sends no
// tracking request; only its listener type is named by the app.
package com.tp.adx.sdk.tracking;

public class InnerTrackingManager {
    public interface InnerTrackingListener {
        void onFailed(int code, String message);
    }
}
