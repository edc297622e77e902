// Stand-in for the Vungle SDK's VungleWebClient, which is not served here: no ad page is ever loaded, so its
// internal step does nothing.
package com.vungle.ads.internal.ui;

public class VungleWebClient {
    public static void a(VungleWebClient client, android.webkit.WebView view) {
    }
}
