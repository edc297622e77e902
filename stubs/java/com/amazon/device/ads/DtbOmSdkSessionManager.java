// Stand-in for Amazon Publisher Services' DtbOmSdkSessionManager (its Open Measurement session), which is not
// served here: no session is ever opened, so its internal step does nothing.
package com.amazon.device.ads;

public class DtbOmSdkSessionManager {
    public static void e(DtbOmSdkSessionManager manager) {
    }

    public static void g(DtbOmSdkSessionManager manager) {
    }

    public static void i(DtbOmSdkSessionManager manager, android.webkit.WebView view) {
    }
}
