package ads.tradplus;

import listener.AdLoadListener2;

/**
 * Passes its label and ad id straight to AdLoadListener2 and overrides no callbacks.
 */
public final class NativeLoadCallback extends AdLoadListener2 {
    public NativeLoadCallback(String string, String string1) {
        super(string, string1);
    }
}
