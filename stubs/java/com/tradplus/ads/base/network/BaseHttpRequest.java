// Stand-in for the TradPlus SDK's BaseHttpRequest, which is not served here: the SDK sends no request, so its
// internal step does nothing.
package com.tradplus.ads.base.network;

public class BaseHttpRequest {
    public static void a(BaseHttpRequest request) {
    }
}
