package ads.tradplus;

import listener.TradplusLoadListener;

/**
 * Passes its label and ad id straight to TradplusLoadListener and overrides no callbacks.
 */
public final class NativeLoadCallback extends TradplusLoadListener {
    public NativeLoadCallback(String string, String string1) {
        super(string, string1);
    }
}
