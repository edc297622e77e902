// Stand-in for Amazon Publisher Services SDKUtilities.
package com.amazon.device.ads;

public final class SDKUtilities {
    private SDKUtilities() {}

    public static String getPricePoint(DTBAdResponse response) {
        return response == null ? null : response.getPricePoint();
    }
}
